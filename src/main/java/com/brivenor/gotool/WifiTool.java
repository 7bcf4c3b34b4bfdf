/*
 * Lists the Wi-Fi access points reported by the connected device and lets the user pick one to
 * connect to. On creation the hidden refresh control is clicked programmatically. That click shows
 * a loading dialog, sends a scan command on a worker thread, and parses each reply line into two
 * parallel lists. It then posts to a main-thread Handler that rebinds the list view. Tapping a row
 * opens ConnectAP with the matching raw entry, and a response from it ends this activity with
 * result code 2.
 */
package com.brivenor.gotool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class WifiTool extends Main {
    /**
     * Column widths used to slice each fixed-width scan line. The SSID is the only variable-width
     * column, so the other columns are measured back from the line's end.
     */
    private static final int RSSI_LENGTH = 3;
    private static final int SECURITY_LENGTH = 16;
    private static final int MAC_LENGTH = 18;
    private static final int TYPE_LENGTH = 3;

    private ListView mList;
    private ArrayAdapter arrayAdapter;
    /**
     * List_APName holds RSSI, SSID and security joined by CRLF, for ConnectAP; List_DispAP holds
     * the shown text. Both are appended in pairs, so a list position refers to the same access
     * point in each.
     */
    private ArrayList<String> List_APName;
    private ArrayList<String> List_DispAP;
    private ImageView img_Refresh;
    private ImageView img_Close;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifitool_4);

        List_APName = new ArrayList<>();
        List_DispAP = new ArrayList<>();


        // <------------------------ Start Refresh Button ------------------------> //
        img_Refresh = findViewById(R.id.w4_img4_Refresh);
        img_Refresh.setVisibility(View.INVISIBLE);
        img_Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View btn ) {

                Loading ldDialog = new Loading(WifiTool.this);
                ldDialog.showDialog();

                // Created on the UI thread inside onClick, so its callback runs there and may
                // touch mList. It rebuilds the adapter over List_DispAP after the worker thread
                // sends its message.
                Handler handler = new Handler(msg -> {
                    arrayAdapter = new ArrayAdapter<>(WifiTool.this, android.R.layout.simple_list_item_1, List_DispAP);
                    mList.setAdapter(arrayAdapter);

                    return false;
                });

                new Thread(() -> {
                    Message msg = Message.obtain();

                    String result = sendCmdAndWaitResult("^NW,WSETSCAN,1", 2);

                    //Format Syntax
                    //RSSI,     SSID,                       SECURITY,       MAC ADDRESS,        TYPE,
                    //-49,  somenetwork_name,           WPA2_AES/SM4,   26:a4:3s:s4:44:54,  Infra

                    String[] resultArray = result.split("\r\n");
                    // The first reply line is treated as a header; the loop below starts at index
                    // 1 and skips it.
                    msg.obj = resultArray[0];

                    for(int i = 1; i < resultArray.length; i++) {
                        String APSetting = resultArray[i];

                        StringBuilder stringBuilder_APName = new StringBuilder();
                        StringBuilder stringBuilder_dispName = new StringBuilder();
                        StringBuilder stringBuilder_RSSI = new StringBuilder();
                        StringBuilder stringBuilder_SSID = new StringBuilder();
                        StringBuilder stringBuilder_Security = new StringBuilder();
                        StringBuilder stringBuilder_MAC = new StringBuilder();
                        StringBuilder stringBuilder_Type = new StringBuilder();

                        int lineLength = APSetting.length();

                        // For a 70-character line the slices are: type 67–70, MAC 49–67, security
                        // 33–49, SSID from the first space up to 30, and RSSI 0–3. Every data line
                        // must be long enough for these fixed columns, or substring throws.
                        int index_RSSI_begin = 0;
                        int index_SSID_begin = APSetting.indexOf(" ");
                        int index_TYPE_begin = lineLength - TYPE_LENGTH;
                        int index_MAC_begin = lineLength - TYPE_LENGTH - MAC_LENGTH;
                        int index_Security_begin = lineLength - TYPE_LENGTH - MAC_LENGTH - SECURITY_LENGTH;

                        int index_RSSI_end = RSSI_LENGTH;
                        int index_SSID_end = lineLength - TYPE_LENGTH - MAC_LENGTH - SECURITY_LENGTH - 3;
                        int index_TYPE_end = lineLength;
                        int index_MAC_end = lineLength - TYPE_LENGTH;
                        int index_Security_end = lineLength - TYPE_LENGTH - MAC_LENGTH;

                        stringBuilder_RSSI.append(APSetting.substring(index_RSSI_begin, index_RSSI_end)).append("\r\n");
                        String ssid = APSetting.substring(index_SSID_begin, index_SSID_end).trim();
                        stringBuilder_SSID.append(ssid).append("\r\n");                                             // Append return char
                        // The display text starts with CRLF and reuses the SSID builder, which
                        // already ends in CRLF, so the icon or space lands on a third line.
                        stringBuilder_dispName.append("\r\n").append(stringBuilder_SSID);
                        String security = APSetting.substring(index_Security_begin, index_Security_end).trim();

                        stringBuilder_Security.append(security);
                        stringBuilder_MAC.append(APSetting.substring(index_MAC_begin, index_MAC_end).trim());
                        stringBuilder_Type.append(APSetting.substring(index_TYPE_begin, index_TYPE_end).trim());

                        stringBuilder_APName.append(stringBuilder_RSSI).append(stringBuilder_SSID).append(stringBuilder_Security);

                        // Add Lock Icon if with security
                        if (security.equalsIgnoreCase("NONE")) {
                            stringBuilder_dispName.append(" ");

                        } else {
                            stringBuilder_dispName.append("\ud83d\udd10");
                        }

                        List_APName.add(stringBuilder_APName.toString());
                        List_DispAP.add(stringBuilder_dispName.toString());
                    }

                    ldDialog.closeDialog();
                    handler.sendMessage(msg);
                }).start();
            }
        });

        img_Close = findViewById(R.id.w4_img4_Close);
        img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View btn ) {
                List_APName.clear();
                List_DispAP.clear();

                finish();
            }
        });

        mList = findViewById(R.id.list4_AP);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

                // The raw RSSI/SSID/security entry is handed to ConnectAP, not the display text.
                // Once ConnectAP responds, result code 2 is returned to the launching activity.
                ConnectAP dialog = new ConnectAP(WifiTool.this, List_APName.get(position));
                dialog.showDialog();
                dialog.onDialogRespond = new ConnectAP.OnDialogRespond() {
                    @Override
                    public void onRespond( String networkName ) {
                        setResult(2);
                        finish();
                    }
                };
            }
        });

        // Triggers the first scan immediately even though the refresh icon is invisible, because
        // performClick runs the listener regardless of visibility.
        img_Refresh.performClick();
    }
}
