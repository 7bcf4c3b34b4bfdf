/*
 * Start screen for choosing how to reach a printer (Wi-Fi, Bluetooth or USB), plus the send and
 * receive layer that the other screens inherit by extending Main. A click records the link in the
 * static type and opens DeviceList. For USB, the click instead connects right away on a worker
 * thread and then opens ToolList. The static fields type, printerAddress and printerName are the
 * state every screen shares, and connectToPrinter fills printerName from the printer's answer to
 * "~B\r\n". For LAN and USB each helper opens the port, talks and closes it. For BT and BLE the
 * helpers rely on a port opened earlier, as connectToPrinter does, and leave it open.
 */
package com.brivenor.gotool;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.brivenor.Brivenor;

import java.util.HashMap;
import java.util.Iterator;

public class Main extends Activity {
    /**
     * None and Debug have no case in the send helpers. For them, sendCmdAndGetResult returns an
     * empty string and sendCmdWithoutResult returns true without any I/O.
     */
    public enum connectionType{
        None,
        LAN,
        BT,
        USB,
        BLE,
        BLERead,
        Debug;
    }
    /**
     * Static, so the link chosen here is the one every later screen uses, since each extends Main;
     * it starts as null until something assigns it.
     */
    public static connectionType type;

    /**
     * Filled in onCreate: sdkVersion from Brivenor.getVersion(), appVersion from the package's
     * versionName. appVersion keeps "0" if that lookup throws.
     */
    public static String sdkVersion = "0";
    public static String appVersion = "0";

    /**
     * Passed to Brivenor.openport together with type.ordinal(), so the enum order above is part of
     * that call and must not be reordered.
     */
    public static String printerAddress = "";
    /**
     * Overwritten by connectToPrinter with the name text cut from the printer's reply; "Printer"
     * remains if that step never succeeds.
     */
    public static String printerName = "Printer";

    private ImageView img_Info;
    private ImageView btn_SearchLANPrinter;
    private ImageView btn_SearchBTPrinter;
    private ImageView btn_USBPrinter;

    /**
     * Also runs for every subclass screen, because Terminal and ToolList call super.onCreate. The
     * library setup and listener wiring below therefore repeat there before those screens set
     * their own layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_1);

        Brivenor.debug(0);
        Brivenor.getMainContext(this);

        sdkVersion = Brivenor.getVersion();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Fetched from the application context and captured by the LAN click handler below.
        final WifiManager wifiSwitch = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The default adapter is null on a device without Bluetooth, and the Bluetooth click then
        // does nothing.
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        Info infoDialog = new Info(this);

        try {
            // Flags 0, since only versionName is read from the result.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {

        }

        img_Info = findViewById(R.id.img1_Info);
        img_Info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                infoDialog.showDialog();
            }
        });

        btn_SearchLANPrinter = findViewById(R.id.btn1_SearchLANPrinter);
        btn_SearchLANPrinter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With Wi-Fi off, the click only opens the system connectivity panel. The search
                // starts on a later click, once Wi-Fi is on.
                if (!wifiSwitch.isWifiEnabled()) {
                    Intent panelIntent = new Intent(android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    startActivity(panelIntent);
                    return;
                }
                // Set before DeviceList starts so that screen and the send helpers work over LAN.
                type = connectionType.LAN;
                Toast.makeText(getApplicationContext(), R.string.common_searchingDevice,Toast.LENGTH_LONG).show();
                LANList();

            }
        });

        btn_SearchBTPrinter = findViewById(R.id.btn1_SearchBTPrinter);
        btn_SearchBTPrinter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (btAdapter == null) {
                    return;
                }
                // From API 31 the runtime Bluetooth permissions are needed. Without connect or
                // scan rights the click ends here after the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Each missing permission is requested in turn with request code 1, and the
                    // click stops; the user has to click again after granting it.
                    if (ActivityCompat.checkSelfPermission(Main.this,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
                        return;
                    }
                    if (ActivityCompat.checkSelfPermission(Main.this,Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);
                        return;
                    }
                }
                // If Bluetooth is off, this click only shows the system enable prompt. The search
                // runs on a later click.
                if (!btAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(enableBtIntent);
                }
                else {
                    // The Bluetooth search is recorded as BLE, not BT, so the send helpers later
                    // read one chunk per reply.
                    type = connectionType.BLE;
                    Toast.makeText(getApplicationContext(), R.string.common_searchingDevice,Toast.LENGTH_LONG).show();
                    BTList();
                }
            }
        });

        btn_USBPrinter = findViewById(R.id.btn1_USBPrinter);
        btn_USBPrinter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                type =connectionType.USB;
                // Built on the main thread, so the callback runs there: what 1 opens ToolList, any
                // other value shows the cannot-connect toast. Returning false lets the Handler's
                // own handleMessage run as well.
                Handler connectionHandler = new Handler(msg -> {
                    if (msg.what == 1) {
                        ToolList_Main();
                    }else {
                        Toast.makeText(getApplicationContext(), R.string.notification_cannotConnetPrinter,Toast.LENGTH_LONG).show();
                    }

                    return false;
                });
                UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
                HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
                UsbDevice targetDevice = null;
                // The first attached device with product ID 1 and vendor ID 6495 is picked; if
                // several match, the map's iteration order decides.
                if (!deviceList.isEmpty()) {
                    Iterator<UsbDevice> iterator = deviceList.values().iterator();

                    while(iterator.hasNext()) {
                        UsbDevice device = iterator.next();
                        if (device.getProductId() == 1 && device.getVendorId() == 6495) {
                            targetDevice = device;
                            break;
                        }
                    }
                }

                if(null!= targetDevice) {
                    for(int i = 0; i < targetDevice.getInterfaceCount(); ++i) {
                        UsbInterface intf = targetDevice.getInterface(i);
                        if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER && intf.getInterfaceSubclass() == 1 && intf.getInterfaceProtocol() == 2) {
                            break;
                        }
                    }

                    // Without USB permission this click only asks for it. The connect path in the
                    // else branch runs on a later click, once hasPermission is true.
                    if (!manager.hasPermission(targetDevice)) {
                        try {
                            int flag = 0;
                            // From API 31 a PendingIntent must state its mutability; on older
                            // versions the flag stays 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                flag = PendingIntent.FLAG_MUTABLE;
                            }
                            // setPackage limits the permission broadcast to this app's own
                            // package.
                            manager.requestPermission(targetDevice, PendingIntent.getBroadcast(Main.this, 0, new Intent("com.android.example.USB_PERMISSION").setPackage(getPackageName()), flag));
                        } catch (Exception e1) {
                            Toast.makeText(getApplicationContext(),"Couldn't request permission for USB device",Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        Loading loading = new Loading(Main.this);
                        loading.showDialog();
                        // connectToPrinter sleeps and blocks on I/O, so it runs on a worker thread
                        // and reports back only through connectionHandler's message.
                        new Thread(() -> {
                            Message msg = Message.obtain();

                            if(connectToPrinter())
                            {
                                msg.what = 1;
                                connectionHandler.sendMessage(msg);
                            }
                            else
                            {
                                msg.what = 0;
                                connectionHandler.sendMessage(msg);
                            }
                            loading.closeDialog();
                        }).start();
                    }
                }
                else{
                    Toast.makeText(Main.this,R.string.notification_cannotConnetPrinter, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time this screen or a subclass screen starts. It asks for the Bluetooth scan
        // permission from API 31 and for fine location below that, both with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);
        }
        else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    void ToolList_Main()
    {
        Intent intent = new Intent(this, ToolList.class);
        startActivity(intent);
    }

    /**
     * BTList and LANList both open DeviceList; they differ only in the type the caller set just
     * before.
     */
    public void BTList()
    {
        Intent intent = new Intent(this, DeviceList.class);
        startActivity(intent);
    }

    public void LANList()
    {
        Intent intent = new Intent(this, DeviceList.class);
        startActivity(intent);
    }

    /**
     * Sends cmd over the current link and gathers the reply as text. Returns null when the LAN/USB
     * port won't open or the BT/BLE send fails, and an empty string for None or Debug.
     */
    public String sendCmdAndGetResult(String cmd)
    {
        StringBuilder result = new StringBuilder();
        switch(type)
        {
            case LAN:
            case USB:
                if (Brivenor.openport(printerAddress,type.ordinal())) {
                    Brivenor.sendCommand(cmd);
                } else {
                    return null;
                }

                // Each round sleeps 200 ms and then reads; a chunk resets the counter, and the
                // second empty read in a row ends the loop. Example: data, empty (1), data (0),
                // empty (1), empty (2 > 1) stops after about 400 ms of silence.
                int nTimeoutCount = 0;
                while (true) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }

                    String[] readData = new String[1];
                    if (Brivenor.read(readData) > 0) {
                        nTimeoutCount = 0;
                        result.append(readData[0]);
                    } else if (++nTimeoutCount > 1) {
                        break;
                    }
                }

                // LAN and USB use a fresh port per command, closed here; errors from close are
                // ignored.
                try {
                    Brivenor.close();
                } catch (Exception e) {
                }
                break;
            case BT:
            case BLE:
                // No openport here: BT and BLE send over a port left open by an earlier openport,
                // such as the one in connectToPrinter.
                if (Brivenor.sendCommand(cmd, -1)) {
                    while (true) {
                        String[] readData = new String[1];
                        try {
                            Thread.sleep(200);
                        } catch (Exception e) {
                        }

                        // For BT, reading continues until the first empty read after a 200 ms
                        // sleep.
                        if (Brivenor.read(readData) <= 0) {
                            break;
                        }

                        result.append(readData[0]);
                        // BLE returns a single chunk
                        if(type == connectionType.BLE)
                            break;
                    }
                } else {
                    return null;
                }
                break;
        }

        return result.toString();
    }

    /**
     * Static send that reads no reply. Returns false only when a LAN/USB port can't be opened. BT
     * and BLE return true whatever sendCommand reports, and None or Debug send nothing and return
     * true.
     */
    public static boolean sendCmdWithoutResult(String cmd)
    {
        switch(type)
        {
            case LAN:
            case USB:
                if (Brivenor.openport(printerAddress,type.ordinal())) {
                    Brivenor.sendCommand(cmd);
                } else {
                    return false;
                }

                try {
                    Brivenor.close();
                } catch (Exception e) {
                }
                break;
            case BT:
            case BLE:
                Brivenor.sendCommand(cmd);
                break;
        }

        return true;
    }

    /**
     * Same open, write, close pattern as sendCmdWithoutResult, but for raw bytes such as file
     * contents; the caller gets no success or failure signal.
     */
    public static void sendByteWithoutResult(byte[] cmd)
    {
        switch(type)
        {
            case LAN:
            case USB:
                if (Brivenor.openport(printerAddress,type.ordinal())) {
                    Brivenor.writeByte(cmd);
                } else {
                    return ;
                }

                try {
                    Brivenor.close();
                } catch (Exception e) {
                }
                break;
            case BT:
            case BLE:
                Brivenor.writeByte(cmd);
                break;
        }
    }

    /**
     * For commands whose reply takes time: waits nWaitSeconds before reading. For example, 3 gives
     * a 3000 ms sleep, and the long literal keeps that product in long arithmetic.
     */
    public String sendCmdAndWaitResult(String cmd,int nWaitSeconds)
    {
        StringBuilder result = new StringBuilder();
        switch(type)
        {
            case LAN:
            case USB:
                if (Brivenor.openport(printerAddress,type.ordinal())) {
                    Brivenor.sendCommand(cmd);
                } else {
                    return null;
                }

                try {
                    Thread.sleep(nWaitSeconds * 1000L);
                } catch (InterruptedException e) {
                }

                // Stops on the first chunk containing "Average", or on an empty read once more
                // than 1000 characters have come in. It also stops after six empty reads in a row,
                // each followed by 500 ms (about 3 s); any chunk resets the count.
                int nTimeoutCount = 0;
                while (true) {
                    String[] readData = new String[1];
                    if (Brivenor.read(readData) > 0) {
                        result.append(readData[0]);
                        nTimeoutCount = 0;
                        if (readData[0].contains("Average")) {
                            break;
                        }
                    } else {
                        if (result.length() > 1000) {
                            break;
                        }

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (++nTimeoutCount > 5) {
                            break;
                        }
                    }
                }

                try {
                    Brivenor.close();
                } catch (Exception e) {
                }
                break;
            case BT:
            case BLE:
                if (Brivenor.sendCommand(cmd)) {
                    try {
                        Thread.sleep(nWaitSeconds * 1000L);
                    } catch (InterruptedException e) {
                    }

                    // The counter declared in the LAN/USB case is in scope here but not assigned
                    // when control jumps to this case, so it must be set before use. The stop
                    // rules below match the LAN/USB loop.
                    nTimeoutCount = 0;
                    while (true) {
                        String[] readData = new String[1];
                        if (Brivenor.read(readData) > 0) {
                            nTimeoutCount = 0;
                            result.append(readData[0]);
                            if (readData[0].contains("Average")) {
                                break;
                            }
                        } else {
                            if (result.length() > 1000) {
                                break;
                            }

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (++nTimeoutCount > 5) {
                                break;
                            }
                        }
                    }
                } else {
                    return null;
                }
                break;
        }

        return result.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Opens the port for the current link, asks the printer with "~B\r\n" and stores the name text
     * in printerName. Returns true on success and for Debug, and false for None. Anything thrown
     * below closes the port and yields false.
     */
    public boolean connectToPrinter() {
        boolean openResult = false;
        try {
            switch(type)
            {
                case LAN:
                case USB:{
                    // Up to eight open attempts: after each failure the count is checked first,
                    // then raised. Tries happen at counts 0 through 7, with 200 ms between them
                    // (1.4 s of waiting), before "Connect Fail" is thrown.
                    int nConnectTryCount = 0;
                    do {
                        openResult = Brivenor.openport(printerAddress,type.ordinal());
                        if (openResult) {
                            break;
                        }

                        if (nConnectTryCount > 6) {
                            throw new Exception("Connect Fail");
                        }

                        ++nConnectTryCount;
                        Thread.sleep(200);
                    } while (true);
                    // The port is already open, so the reply is read inline here rather than
                    // through sendCmdAndGetResult, which would open it again.
                    Brivenor.sendCommand("~B\r\n");
                    StringBuilder sb = new StringBuilder();
                    int nTimeoutCount = 0;
                    while (true) {
                        Thread.sleep(200);
                        String[] readData = new String[1];
                        if (Brivenor.read(readData) > 0) {
                            sb.append(readData[0]);
                            nTimeoutCount = 0;
                        } else if (++nTimeoutCount > 1) {
                            // The reply is split into lines, and from the second line the
                            // characters from index 6 up to the last space are kept. Example:
                            // "abcdefModel X 2.0" gives "Model X". Fewer than two lines, or a last
                            // space before index 6, throws and ends in the catch below as false.
                            String[] result = sb.toString().split("\r\n");
                            String hwString = result[1];
                            printerName = hwString.substring(6, hwString.lastIndexOf(" "));
                            Brivenor.close();
                            break;
                        }

                    }

                }break;
                case BT:
                case BLE:
                {
                    // Same retry rule as for LAN and USB, eight tries, but 500 ms apart (3.5 s of
                    // waiting).
                    int nConnectTryCount = 0;
                    do {
                        openResult = Brivenor.openport(printerAddress,type.ordinal());
                        if (openResult) {
                            break;
                        }

                        if (nConnectTryCount > 6) {
                            throw new Exception("Connect Fail");
                        }

                        ++nConnectTryCount;
                        Thread.sleep(500);
                    } while (true);

                    // For BT and BLE, sendCmdAndGetResult neither opens nor closes the port, so it
                    // talks over the port just opened, which stays open afterwards.
                    String result = sendCmdAndGetResult("~B\r\n");
                    String[] hardwareFirmware = result.split("\r\n");
                    String hwString = hardwareFirmware[1];
                    printerName = hwString.substring(6, hwString.lastIndexOf(" "));
                }break;
                // Debug reports success without touching the port.
                case Debug:
                    openResult = true;
                    break;
            }

        } catch (Exception e) {
            // Any failure, including a reply too short to parse, calls close before returning
            // false; errors from close are ignored.
            try {
                Brivenor.close();
            } catch (Exception e1) {
            }

            Log.d("E",e.toString());
            return false;
        }
        return openResult;
    }
}
