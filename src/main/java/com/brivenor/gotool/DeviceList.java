/*
 * Lists printers found over LAN, Bluetooth Classic or BLE, depending on the type inherited from
 * Main. The user picks one to fill the address field, then connects and opens ToolList. Display
 * strings in List_DeviceName and BluetoothDevice objects in mDeviceListAdapter are filled in step,
 * so one list position indexes both. scanDevice starts and stops searches; the broadcast receiver
 * (Classic) and mLeScanCallback (BLE) feed results through setList. When ToolList returns, this
 * activity stops scanning and closes.
 */
package com.brivenor.gotool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brivenor.Brivenor;

import java.util.ArrayList;

public class DeviceList extends Main {
    private TextView tb_PrinterAddress;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True while a search runs. mContinueScan lets the delayed BLE stop chain into Classic
     * discovery unless scanning was stopped in between.
     */
    private boolean mScanning;
    private boolean mContinueScan = true;
    private Button btn_Rescan, btn_Connect;
    private ImageView img_Refresh, img_Close;
    private ListView mList;
    private ArrayAdapter arrayAdapter;
    /**
     * Entries look like "name\r\naddress (BLE)" or "... (Classic)". For LAN, the whole list is
     * replaced by the search result.
     */
    private ArrayList<String> List_DeviceName;
    private DeviceListAdapter mDeviceListAdapter;
    private BluetoothDevice device;
    private ProgressBar pb_Refresh;
    private Handler mHandler;
    private Switch swFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created on the main thread, so runnables posted to it by scanDevice run on the UI thread
        // even when scanDevice is called from a worker.
        mHandler = new Handler();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicelist_2);

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        mDeviceListAdapter = new DeviceListAdapter();
        List_DeviceName = new ArrayList<String>();

        tb_PrinterAddress = findViewById(R.id.tb2_PrinterAddress);
        pb_Refresh = findViewById(R.id.pb2_Refresh);
        btn_Rescan = findViewById(R.id.btn2_Reset);
        btn_Rescan.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the inherited printerAddress and the field, then starts a fresh scan
                // through the refresh icon.
                printerAddress = "";
                tb_PrinterAddress.setText("");
                img_Refresh.performClick();
            }
        });
        btn_Connect = findViewById(R.id.btn2_Connect);
        btn_Connect.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                printerAddress = tb_PrinterAddress.getText().toString();

                // Does nothing when no device is chosen.
                if (printerAddress.equals("")) return;
                Loading loading = new Loading(DeviceList.this);
                loading.showDialog();
                Handler handler = new Handler(msg_ -> {
                    // A what of 1 means connectToPrinter succeeded and ToolList was started. On
                    // failure over BT, type switches to BLE and the click repeats. Since type is
                    // no longer BT, a second failure shows the toast instead of retrying again.
                    if (msg_.what == 1) {
                    } else {
                        // a failed Classic connection is retried once over BLE
                        if (type == connectionType.BT) {
                            type = connectionType.BLE;
                            btn_Connect.performClick();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.notification_cannotConnetPrinter, Toast.LENGTH_LONG).show();
                        }
                    }
                    return false;
                });

                new Thread(() -> {
                    Message msg = Message.obtain();
                    // Both the connect and the start of ToolList run on this worker thread. The
                    // loading dialog closes after the result is posted.
                    if (connectToPrinter()) {
                        ToolList_DeviceList();

                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    loading.closeDialog();
                }).start();
            }
        });

        img_Refresh = findViewById(R.id.img2_Refresh);
        img_Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any running search before starting a new one.
                if (mScanning) {
                    scanDevice(false);
                }
                if (type != connectionType.LAN) {
                    pb_Refresh.setVisibility(View.VISIBLE);
                }
                // Both lists are cleared together to keep positions aligned.
                mDeviceListAdapter.clear();
                List_DeviceName.clear();
                Loading loading = new Loading(DeviceList.this);
                loading.showDialog();
                Handler handler = new Handler(msg_ -> {
                    // Rebuilt after the scan thread returns. For LAN it wraps the list returned by
                    // the search. For Bluetooth it wraps the list that the callbacks keep
                    // appending to.
                    arrayAdapter = new ArrayAdapter<String>(DeviceList.this, android.R.layout.simple_list_item_1, List_DeviceName);
                    mList.setAdapter(arrayAdapter);

                    return false;
                });
                new Thread(() -> {
                    scanDevice(true);
                    loading.closeDialog();
                    Message msg = Message.obtain();
                    handler.sendMessage(msg);
                }).start();
            }
        });

        img_Close = findViewById(R.id.img2_Close);
        img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceListAdapter.clear();
                List_DeviceName.clear();
                scanDevice(false);
                finish();
            }
        });

        swFilter = findViewById(R.id.sw2_Filter);
        mList = findViewById(R.id.list2_Device);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The device is looked up at the same position as its display string; for LAN it
                // stays null.
                device = null;
                if (type != connectionType.LAN) {
                    device = mDeviceListAdapter.getDevice(position);
                }

                if (type == connectionType.BT || type == connectionType.BLE) {
                    scanDevice(false);
                    // Choosing a Classic or BLE entry switches type to match, so a dual-mode
                    // printer can be reached either way.
                    if (List_DeviceName.get(position).contains("Classic")) {
                        type = connectionType.BT;
                    } else if (List_DeviceName.get(position).contains("BLE")) {
                        type = connectionType.BLE;
                    }
                }

                try {
                    String address;
                    // A LAN entry is split on CRLF and its second field is used as the address.
                    // Bluetooth entries use the device's own address. Any exception, such as an
                    // entry without CRLF, is swallowed and leaves the field unchanged.
                    if (type == connectionType.LAN) {
                        String s = List_DeviceName.get(position);
                        String[] sPrinterDevice = s.split("\r\n");
                        address = sPrinterDevice[1];
                    } else {
                        address = device.getAddress();
                    }
                    tb_PrinterAddress.setText(address);
                } catch (Exception e) {
                }
            }
        });

        // The receiver is registered only in Bluetooth modes, which is why onDestroy guards the
        // unregister.
        if (type == connectionType.BT || type == connectionType.BLE) {
            IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            registerReceiver(mReceiver, intent);

            intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(mReceiver, intent);
        }

        if (type == connectionType.BLE) {
            swFilter.setChecked(true);
        }

        // Starts the first scan as soon as the screen opens.
        img_Refresh.performClick();
        if (type == connectionType.LAN) {
            pb_Refresh.setVisibility(View.INVISIBLE);
        }

        // The filter switch and refresh icon are hidden, but Rescan still triggers refresh through
        // performClick.
        swFilter.setVisibility(View.INVISIBLE);
        img_Refresh.setVisibility(View.INVISIBLE);
    }

    /**
     * With true, schedules a five-second check and starts the search for the current type. In BLE
     * mode, that check stops the LE scan and, if still allowed, starts Classic discovery, so BLE
     * mode finds both kinds. BT discovery ends when ACTION_DISCOVERY_FINISHED arrives. With false,
     * stops both LE scan and discovery.
     */
    private void scanDevice(boolean enable) {
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == connectionType.BLE) {
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                        if (mContinueScan) {
                            // If Classic discovery cannot start, scanning ends here and the
                            // progress bar is hidden.
                            if (!mBluetoothAdapter.startDiscovery()) {
                                mScanning = false;
                                pb_Refresh.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    invalidateOptionsMenu();
                }
            }, 5000);
            mScanning = true;
            mContinueScan = true;
            switch (type) {
                case LAN:
                    // This search is synchronous and replaces the list reference, so scanning ends
                    // at once.
                    List_DeviceName = Brivenor.WiFiPrinterSearch();
                    mScanning = false;
                    break;
                case BT:
                    if (!mBluetoothAdapter.startDiscovery()) {
                        mScanning = false;
                    }
                    break;
                case BLE:
                    if (!mBluetoothAdapter.startLeScan(mLeScanCallback)) {
                        mScanning = false;
                    }
                    break;
                default:
                    break;
            }
        } else {
            mScanning = false;
            mContinueScan = false;
            pb_Refresh.setVisibility(View.INVISIBLE);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mBluetoothAdapter.cancelDiscovery();
        }
        invalidateOptionsMenu();
    }

    /**
     * When the filter is on, devices with a null or empty name are dropped. A display string
     * already listed is skipped, so each device appears at most once per suffix. Strings and
     * devices are appended together to keep positions matched.
     */
    private void setList(BluetoothDevice device, String str) {
        String deviceName = device.getName();
        // filter NULL device name
        if (swFilter.isChecked()) {
            if (deviceName != null && deviceName.length() > 0) {
            } else {
                return;
            }
        }

        if (!List_DeviceName.contains(str)) {
            List_DeviceName.add(str);
            mDeviceListAdapter.addDevice(device);
        }
        mList.setAdapter(arrayAdapter);
    }

    /**
     * Work is posted to the UI thread because the callback touches views and the shared lists.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String str;
                    String scanRecord_string = bytesToHex(scanRecord);
                    // Keeps only advertisements whose hex form contains one of two fixed patterns.
                    // bytesToHex outputs lowercase, so the hex is uppercased before matching.
                    if (!(scanRecord_string.toUpperCase().contains("FF195F0001") || scanRecord_string.toUpperCase().contains("FF01F0FFF1FF"))) {
                        return;
                    }

                    str = device.getName() + "\r\n" + device.getAddress() + " (BLE)";
                    setList(device, str);

                    // A dual-mode device also gets a Classic entry, added after its BLE entry.
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                        str = device.getName() + "\r\n" + device.getAddress() + " (Classic)";
                        setList(device, str);
                    }
                }
            });
        }
    };
    /**
     * Turns each byte into two lowercase hex digits. Masking with 0xFF stops sign extension: byte
     * -1 gives "ff" rather than "ffffffff". For example, {0x0A, (byte) 0xF0} gives "0af0".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hexString.append(String.format("%02x", 0xFF & b));
        }
        return hexString.toString();
    }

    /**
     * A plain device list whose positions match List_DeviceName; it is not an Android adapter.
     */
    private class DeviceListAdapter {
        private ArrayList<BluetoothDevice> mLeDevices;

        public DeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
        }


        public void addDevice(BluetoothDevice device) {
            mLeDevices.add(device);
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }


    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String str;

                // Classic results are kept only when the address starts with this fixed prefix.
                if (!device.getAddress().startsWith("00:1A:FF")) {
                    return;
                }

                str = device.getName() + "\r\n" + device.getAddress() + " (Classic)";
                setList(device, str);

                // A dual-mode device also gets a BLE entry, added after its Classic entry.
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                    str = device.getName() + "\r\n" + device.getAddress() + " (BLE)";
                    setList(device, str);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery is over, so the scan flag and progress bar are reset.
                mScanning = false;
                pb_Refresh.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as happens in LAN mode.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {

        }

    }

    void ToolList_DeviceList() {
        Intent intent = new Intent(DeviceList.this, ToolList.class);
        // Starts ToolList with request code 0; onActivityResult ignores the code and the result.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from ToolList clears the selection and runs Close, which stops scanning and
        // finishes this activity.
        device = null;
        img_Close.performClick();
    }
}
