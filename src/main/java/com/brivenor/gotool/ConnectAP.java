/*
 * Shows a modal dialog for joining one network and sends the matching join command to the
 * connected device. The network arrives as a CRLF-separated string (number, SSID, security); the
 * dialog hides the inputs that this security type does not use and builds the command from them.
 * The command runs on a worker thread. The result comes back to the UI thread through a Handler,
 * which reports success to onDialogRespond. Build with the two-argument constructor and then call
 * showDialog. The caller must set onDialogRespond before Connect can succeed.
 */
package com.brivenor.gotool;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectAP extends Activity {
    /**
     * Holds at least three CRLF-separated fields: network number, SSID, security. showDialog reads
     * indexes 0 to 2.
     */
    String AP;
    private Activity activity;
    AlertDialog.Builder mBuilder;
    private AlertDialog dialog;
    View view;
    TextView lb_Number, tb_Number, tb_SSID, tb_Security, lb_Password, tb_Password, lb_WEPType, lb_Index;
    Spinner sp_WEPType, sp_Index;
    Button btn_Cancel, btn_Connect;
    OnDialogRespond onDialogRespond;
    Handler handler;

    public ConnectAP() {
    }

    public ConnectAP(Activity con, String AP) {
        activity = con;
        this.AP = AP;
        // The view is inflated once here, and showDialog looks up all of its widgets from it.
        view = LayoutInflater.from(con).inflate(R.layout.sub_connectap, null);
    }

    public void showDialog() {
        int type = 0;

        mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setView(view);
        mBuilder.setCancelable(false);
        // For example, "3\r\nHome\r\nWPA2" gives number 3, SSID Home and security WPA2. A string
        // with fewer than three fields throws ArrayIndexOutOfBoundsException at the lookups below.
        String[] APinfo = AP.split("\r\n");
        lb_Number = view.findViewById(R.id.lb_ConnectAP_Number);
        lb_Number.setVisibility(View.INVISIBLE);
        tb_Number = view.findViewById(R.id.tb_ConnectAP_Number);
        tb_Number.setText(APinfo[0]);
        // The number stays hidden from the user, but the Connect listener still reads it back to
        // address the network.
        tb_Number.setVisibility(View.INVISIBLE);
        tb_SSID = view.findViewById(R.id.tb_ConnectAP_SSID);
        tb_SSID.setText(APinfo[1]);
        tb_Security = view.findViewById(R.id.tb_ConnectAP_Security);
        tb_Security.setText(APinfo[2]);
        lb_Password = view.findViewById(R.id.lb_ConnectAP_Password);
        tb_Password = view.findViewById(R.id.tb_ConnectAP_Password);
        lb_WEPType = view.findViewById(R.id.lb_ConnectAP_WEPType);
        lb_Index = view.findViewById(R.id.lb_ConnectAP_Index);

        sp_WEPType = view.findViewById(R.id.sp_ConnectAP_WEPType);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("Open System");
        adapter.add("Shared Key");
        sp_WEPType.setAdapter(adapter);
        // Since type is 0, Open System starts selected. The selected position (0 or 1) is sent
        // later as the WEP type.
        sp_WEPType.setSelection(type);

        sp_Index = view.findViewById(R.id.sp_ConnectAP_Index);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter2.add("1");
        adapter2.add("2");
        adapter2.add("3");
        adapter2.add("4");
        sp_Index.setAdapter(adapter2);
        sp_Index.setSelection(0);

        btn_Cancel = view.findViewById(R.id.btn_ConnectAP_Cancel);
        btn_Cancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_Connect = view.findViewById(R.id.btn_ConnectAP_Connect);
        btn_Connect.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commandStr = "^NW,WSETJBSS,";
                String networkNumber = tb_Number.getText().toString().trim();
                String sec = tb_Security.getText().toString();
                String pwd = tb_Password.getText().toString();
                final int WEPType = sp_WEPType.getSelectedItemPosition();
                // The index is sent as the label string "1" to "4", not as the spinner position.
                final String index = (String) sp_Index.getSelectedItem();
                // Checks run in this order: an exact NONE, then anything containing WPA, then WEP.
                // For number 3 and password abc, WPA2 gives "^NW,WSETJBSS,3,abc". WEP with index 2
                // and Shared Key gives "^NW,WSETJBSS,3,abc,2,1". Any other security keeps the bare
                // prefix, with no number.
                if (sec.equalsIgnoreCase("NONE")) {
                    commandStr = "^NW,WSETJBSS," + networkNumber.trim();
                } else if (sec.toUpperCase().contains("WPA")) {
                    commandStr = "^NW,WSETJBSS," + networkNumber + "," + pwd;
                } else if (sec.toUpperCase().contains("WEP")) {
                    commandStr = "^NW,WSETJBSS," + networkNumber + "," + pwd + "," + index + "," + WEPType;
                }
                Loading loading = new Loading(activity);
                loading.showDialog();
                // Created on the UI thread, so the toast and the dismiss run there. When the
                // result is false, nothing happens and the dialog stays open for another try.
                Handler handler_ = new Handler(msg -> {
                    if ((boolean) msg.obj){
                        Toast.makeText(activity, "Success! Restart in progress...", Toast.LENGTH_LONG).show();
                        onDialogRespond.onRespond("0");
                        dialog.dismiss();
                    }
                    return false;
                });
                // A copy is needed because the lambda cannot capture commandStr, which is
                // reassigned above.
                String finalCommandStr = commandStr;
                new Thread(() -> {
                    Message msg = Message.obtain();
                    msg.obj = Main.sendCmdWithoutResult(finalCommandStr);
                    try {
                        // Waits one second after the send, then closes the loading dialog and
                        // posts the result.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    loading.closeDialog();
                    handler_.sendMessage(msg);
                }).start();
            }
        });

        // Uses the same security matching as Connect to decide which inputs to show. NONE hides
        // the password, index and WEP type. WPA hides only the index and WEP type. WEP and any
        // other value leave every input visible.
        String sec = tb_Security.getText().toString();
        if (sec.equalsIgnoreCase("NONE")) {
            lb_Password.setVisibility(View.INVISIBLE);
            tb_Password.setVisibility(View.INVISIBLE);
            lb_Index.setVisibility(View.INVISIBLE);
            sp_Index.setVisibility(View.INVISIBLE);
            lb_WEPType.setVisibility(View.INVISIBLE);
            sp_WEPType.setVisibility(View.INVISIBLE);
        } else if (sec.toUpperCase().contains("WPA")) {
            lb_Index.setVisibility(View.INVISIBLE);
            sp_Index.setVisibility(View.INVISIBLE);
            lb_WEPType.setVisibility(View.INVISIBLE);
            sp_WEPType.setVisibility(View.INVISIBLE);
        } else if (sec.toUpperCase().contains("WEP")) {

        } else {

        }


        // The dialog is assigned before it is shown, so the button listeners never see it as null.
        dialog = mBuilder.create();
        dialog.show();
        handler = new Handler(msg -> {
            return false;
        });
    }

    /**
     * After three seconds, posts one empty message to handler, which showDialog must have created
     * first.
     */
    private void setTimerTask (Timer timer){
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                handler.sendMessage(msg);
            }
        }, 3000);
    }

    public void closeDialog() {
        // Works only after showDialog has set dialog.
        dialog.cancel();
    }

    /**
     * Receives "0" after the command reports success.
     */
    interface OnDialogRespond {
        void onRespond(String s);
    }
}
