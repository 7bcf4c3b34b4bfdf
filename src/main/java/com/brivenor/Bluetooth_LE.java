/*
 * Manages one Bluetooth LE link to a printer. ConnectBLE opens a GATT client and blocks until the
 * callback marks the link ready; BLESend splits outgoing bytes and writes them to one chosen
 * characteristic; BLERead gathers incoming notification chunks. The callback drives setup in
 * sequence: connection, a 2 s pause, service discovery, choosing a write characteristic (and on
 * the A002 service an indicate one), enabling notifications, and, for the 512 plan, an MTU request
 * whose reply sets `connecting` and sends a buffer-warning command. Negotiated sizes live in
 * Brivenor.BLE_MTU and Brivenor.BLE_MAX_SIZE, which enableNotifications sets and BLESend reads.
 * Received chunks sit in a list shared by the callback thread and readers, and the
 * `bufferAvailable` flag from device status messages paces sends when the delay is 0.
 */
package com.brivenor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

public class Bluetooth_LE {
    /**
     * Set by ConnectBLE; enableNotifications later asks it about 2M PHY support, so setup depends
     * on a connect having run first.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private Context context;
    private final String TAG = "BLE SDK";
    /**
     * Written by callbacks and polled by ConnectBLE on the caller's thread; it becomes true in the
     * notify branch of enableNotifications or when any MTU reply arrives, and false again when the
     * current client disconnects.
     */
    public volatile boolean connecting = false;
    private String macAddr;
    /**
     * Notification payloads other than buffer status messages, appended on the callback thread and
     * drained by BLERead; every change to the list happens while holding the list's own monitor.
     */
    private ArrayList<byte[]> BLE_receive_data = new ArrayList<byte[]>();

    private BluetoothGatt bluetoothGatt = null;
    /**
     * Target of every write; chosen in onServicesDiscovered and reset to null when the current
     * client disconnects.
     */
    private BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
    /**
     * Set only for the A002 service: its indicate characteristic, enabled so that replies arrive
     * through onCharacteristicChanged.
     */
    private BluetoothGattCharacteristic bluetoothGattCharacteristic_Read = null;
    /**
     * Kept upper case because onServicesDiscovered upper-cases each discovered UUID before
     * comparing with equals.
     */
    private final String[] use_service = {"0000FFF0-0000-1000-8000-00805F9B34FB","3A1BC6E0-FB06-11E1-B9C2-0002A5D5C51B","0000A002-0000-1000-8000-00805F9B34FB"};

    /**
     * Standard Client Characteristic Configuration descriptor; writing it on the peer switches
     * indications or notifications on.
     */
    private final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Running total of bytes accepted by BLEsendcommand, counted per chunk.
     */
    public int dataSent = 0;
    /**
     * Cleared and set by status strings from the device; a send with delay 0 waits in 100 ms steps
     * while this is false.
     */
    public boolean bufferAvailable = true;
    public String bufAvaString = "";

    public Bluetooth_LE(Context context) {
        this.context = context;
    }

    /**
     * Only requests the disconnect; the client is closed and the fields reset later in
     * onConnectionStateChange. Pending received chunks are dropped at once, and true is returned
     * whether or not a client existed.
     */
    public boolean DisconnectBLE() {
        Log.d(TAG,"DisconnectBLE");
        if(bluetoothGatt != null)
            bluetoothGatt.disconnect();
        synchronized (BLE_receive_data) {
            BLE_receive_data.clear();
        }
        return true;
    }


    /**
     * Returns true only after a callback sets `connecting`; BLESend depends on that, since the
     * write characteristic and chunk size are chosen during setup.
     */
    public boolean ConnectBLE(String macAddr) {


        this.macAddr = macAddr;
        // Reset before connecting so the wait loop below waits for this attempt's callbacks, not a
        // flag left from a previous link.
        connecting = false;


        // getRemoteDevice rejects a malformed address string with an exception; autoConnect is
        // false, so connectGatt attempts a direct connection.
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(macAddr);
        // TRANSPORT_LE asks for an LE link on a dual-mode device. Below API 23 the
        // four-argument overload is tried through reflection and, if that fails, the default
        // transport is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = mDevice.connectGatt(context.getApplicationContext(), false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            Log.d("[BLE SDK Connect]","Use new method for dual module");
        }else{
            try {
                Method connectGatt = mDevice.getClass().getMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class, int.class);
                bluetoothGatt = (BluetoothGatt) connectGatt.invoke(mDevice, context.getApplicationContext(), false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            } catch (Exception e) {
                // call old method to deal
                bluetoothGatt = mDevice.connectGatt(context.getApplicationContext(), false, bluetoothGattCallback);
            }
        }


        // Polls every 200 ms and gives up after 51 checks, about 10.2 s, closing the client. An
        // interrupt ends the wait and returns false.
        int cnt = 0;
        try{
            while (!connecting) {
                Thread.sleep(200);
                if (cnt++ >= 50) {
                    Log.d("[BLE SDK Connect]", "Timeout " + cnt * 0.2 + " sec");
                    if (bluetoothGatt != null) bluetoothGatt.close();
                    return false;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * These methods run on a thread of the Bluetooth stack, not the caller of ConnectBLE, so they
     * share fields with the polling and sending threads.
     */
    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    try {
                        // Blocks this callback thread for 2 s before discovery starts; discovery
                        // uses the field rather than the gatt argument, so it targets the most
                        // recently created client.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // Handle exception
                    }
                    bluetoothGatt.discoverServices();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    // Closes the client that disconnected; the link state is cleared only when
                    // that client is the current one, so a late callback leaves a newer link up.
                    gatt.close();
                    if (gatt != bluetoothGatt) break;
                    connecting = false;
                    bluetoothGatt = null;
                    bluetoothGattCharacteristic = null;
                    bluetoothGattCharacteristic_Read = null;


                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.d("[BLE SDK Connect]","gatt Services:"+gatt.getServices().size());
            if(status == BluetoothGatt.GATT_SUCCESS)
            {
                // Every discovered service is checked against use_service. For the other two UUIDs
                // the first characteristic writable with or without response is taken and that
                // service's scan stops; a later matching service can still replace it. Under A002
                // the last writable and the last indicating characteristic win.
                for (BluetoothGattService service : gatt.getServices()) {
                    for (String serviceUuid : use_service) {
                        if (service.getUuid().toString().toUpperCase().equals(serviceUuid)) {
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                //ESP32 other two UUID also have properties > 0, So use this way to choose BLE chat.
                                if( serviceUuid.equals("0000A002-0000-1000-8000-00805F9B34FB")){
                                    if (( characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                                        bluetoothGattCharacteristic = characteristic;
                                    }
                                    if (( characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                                        bluetoothGattCharacteristic_Read = characteristic;
                                    }
                                }else {
                                    if (( characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0|| ( characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                                        bluetoothGattCharacteristic = characteristic;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // If nothing matched, the write characteristic is null and enableNotifications
                // returns false, so `connecting` stays false and ConnectBLE times out. The write
                // characteristic goes first so that a write-only A002 match can pick the 512 plan
                // before the read characteristic's descriptor write leads to onDescriptorWrite and
                // its MTU request.
                enableNotifications(bluetoothGattCharacteristic);
                if (bluetoothGattCharacteristic_Read != null)
                    enableNotifications(bluetoothGattCharacteristic_Read);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The payload is decoded with the platform default charset only to search for status
            // text; queued data keeps the raw bytes. Status messages toggle bufferAvailable and
            // are not queued: a chunk containing "Data buffer is full" pauses delay-0 sends until
            // one containing "Data buffer isn't full" arrives.
            byte[] rebyte = characteristic.getValue();
            String tmpstr = new String(rebyte, 0, rebyte.length);
            Log.d("[BLE SDK Handshake]", "Received String: " + tmpstr);

            // Check if buffer is full or not
            if (tmpstr.contains("Data buffer is full")){
                bufferAvailable = false;
            }else if (tmpstr.contains("Data buffer isn't full")){
                bufferAvailable = true;
            }else {
                synchronized (BLE_receive_data) {
                    BLE_receive_data.add(rebyte);
                }
            }

            Log.d("[BLE SDK Handshake]", "bufferAvailable: " + bufferAvailable);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Any MTU reply, successful or not, marks the link ready and releases ConnectBLE. The
            // ~S,BUFUSAGEWARNING command goes out only when the granted MTU equals the planned
            // one, and BLESend blocks this callback for at least its 100 ms default delay.
            connecting = true;
            if (status == BluetoothGatt.GATT_SUCCESS && Brivenor.BLE_MTU == mtu) {
                BLESend("~S,BUFUSAGEWARNING\r\n".getBytes());
                Log.d("[BLE SDK Handshake]", "Send: ~S,BUFUSAGEWARNING");
            }
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {

            // The base method is called only from API 26, where PHY updates are reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            // Runs after each descriptor write. The MTU request is made only when
            // enableNotifications chose the 512 plan; with the notify plan the MTU stays 23 and
            // readiness was already set there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Brivenor.BLE_MTU == 512) {
                bluetoothGatt.requestMtu(Brivenor.BLE_MTU);
            }
        }
    };

    /**
     * Returns whether the setup step was started. The notify branch sets `connecting` before
     * issuing its descriptor write, so ConnectBLE can return before that write completes.
     */
    private final boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        boolean result=false;
        if(bluetoothGatt==null || characteristic ==null) {
            Log.d("[BLE SDK Connect]","No matching char");
            return false;
        }
        // Which branch matches depends on the characteristic's properties and sets the MTU plan.
        // Indicate writes the client configuration descriptor. Notify fixes MTU 23 with 20-byte
        // payloads. A write-only ESP32 characteristic selects 512/500, and the request is sent
        // later from onDescriptorWrite.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {


            // Enables local delivery of value changes; the peer starts indicating only once the
            // descriptor write below takes effect.
            bluetoothGatt.setCharacteristicNotification(characteristic, true);

            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            result=false;
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                result = bluetoothGatt.writeDescriptor(descriptor);
            }
            return result;
        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            // The default ATT MTU of 23 minus the 3-byte ATT header leaves 20 payload bytes per
            // write.
            Brivenor.BLE_MTU = 23;
            Brivenor.BLE_MAX_SIZE =  20;
            bluetoothGatt.setCharacteristicNotification(characteristic, true);

            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            result=false;
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                connecting = true;
                result = bluetoothGatt.writeDescriptor(descriptor);
            }
            return result;
        }else if( (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE)!= 0 && characteristic.getService().getUuid().toString().equalsIgnoreCase("0000A002-0000-1000-8000-00805F9B34FB")){
            // ESP32 dual
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // BLESend then cuts data into 500-byte chunks, e.g. 1200 bytes go out as 500, 500
                // and 200.
                Brivenor.BLE_MTU = 512;
                Brivenor.BLE_MAX_SIZE = 500;
                try {
                    Log.d("[BLE SDK Connect]","Set ESP32 Phy/Priority");
                    Thread.sleep(100);
                    // prefer the 2M PHY when the adapter supports it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (mBluetoothAdapter.isLe2MPhySupported()) {
                            bluetoothGatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                            Thread.sleep(100);
                        }
                    }
                    // High priority asks for a short connection interval. Any exception here,
                    // including an interrupted sleep, makes this branch return false after the
                    // sizes have already been changed.
                    bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        }


       // Reached only when the characteristic has none of the handled properties, so result is
       // still false.
       return result;
    }

    /**
     * request mtu set
     * for android 5.0 or upper only
     */
    public boolean setBLEMTU(int size) {
        boolean ret=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Call only after ConnectBLE has created a client, since bluetoothGatt is used without
            // a null check; the granted size arrives later in onMtuChanged.
            ret=bluetoothGatt.requestMtu(size);
        }
        return ret;
    }



    /**
     * Pauses 100 ms after each accepted write.
     */
    public boolean BLESend(byte[] rawData){
        return BLESend(rawData, 100);
    }
    public boolean BLESend(byte[] rawData, int delay ){
        boolean result=false;

        // Data longer than BLE_MAX_SIZE is cut into full chunks plus a remainder: 45 bytes at size
        // 20 give cnt 2 and left 5, sent as bytes 0-19, 20-39 and 40-44. With 40 bytes, left is 0
        // and the extra pass breaks. A failed chunk stops the loop and its false is returned, with
        // earlier chunks already sent.
        if(rawData.length>Brivenor.BLE_MAX_SIZE)
        {
            int cnt=rawData.length/Brivenor.BLE_MAX_SIZE;
            int left=rawData.length % Brivenor.BLE_MAX_SIZE;
            byte []tmpdata;
            for(int i=0;i<=cnt;i++)
            {
                if(i!=cnt)
                {
                    tmpdata=new byte[Brivenor.BLE_MAX_SIZE];
                    for(int j=(Brivenor.BLE_MAX_SIZE *i),k=0;j<((Brivenor.BLE_MAX_SIZE *i)+Brivenor.BLE_MAX_SIZE);j++,k++)
                    {

                        tmpdata[k]=rawData[j];
                    }
                }else {
                    if(i==cnt && left==0)
                        break;
                    else
                        tmpdata = new byte[left];
                    for(int j=(Brivenor.BLE_MAX_SIZE *i),k=0;j<((Brivenor.BLE_MAX_SIZE *i)+left);j++,k++)
                    {
                        tmpdata[k]=rawData[j];
                    }
                }

                result = BLEsendcommand(tmpdata, delay);
                if(result==false){
                    break;
                }
            }
            return result;

        }else
        {
            // Data of at most BLE_MAX_SIZE bytes, including an empty array, goes out as a single
            // write.
            return BLEsendcommand(rawData, delay);
        }
    }

    private boolean BLEsendcommand(byte[] rawData){

        // -1 = Disable Checking
        if (Brivenor.BLE_MTU == 512)
            return BLEsendcommand(rawData, -1);
        else
            return BLEsendcommand(rawData, 100);
    }

    /**
     * perform BLE send
     */
    private boolean BLEsendcommand(byte[] rawData, int delay)  {

        boolean ret = false;
        try {
                // The value is staged on the shared characteristic before writing; if none was
                // selected this throws and the catch returns false.
                bluetoothGattCharacteristic.setValue(rawData);
                // Delay 0 is flow-controlled: it waits while the device reports a full buffer,
                // then polls the stack's busy flag in 1 ms steps and, once more than 1000 ms have
                // accumulated, in 10 s steps. delayedMs counts only busy-flag waiting, not buffer
                // waits.
                if (delay == 0) {
                    int delayedMs = 0;
                    while (true){
                        if(bufferAvailable) {
                            if (isDeviceBusy()) {
                                // sleep 10 seconds, or sleep 1ms
                                if (delayedMs > 1000) {
                                    Log.d("[BLE SDK Write]", "Write Delay [10000] " + delayedMs);
                                    Thread.sleep(1000 * 10);
                                    delayedMs += 1000 * 10;
                                } else {
                                    Thread.sleep(1);
                                    delayedMs += 1;
                                }
                            } else {
                                // Rejected writes are retried every 1 ms with no limit, so this
                                // branch ends only once the stack accepts one.
                                do{
                                    ret = bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
                                    //if request fail(ret = false), Waiting for 1 ms before resend.
                                    Thread.sleep(1);
                                    if(ret==false){
                                        Log.d("[BLE SDK Write]", "Write "+ ret+". Delay "+delayedMs );
                                    }
                                } while(ret==false);
                                Log.d("[BLE SDK Write]", "Write " + ret);

                                break;

                            }
                        }else {
                            Thread.sleep(100);
                        }
                    }

                }else if(delay < 0) {
                    // A negative delay skips both the buffer check and the busy check and retries
                    // until a write is accepted.
                    do {
                        ret = bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
                        //if request fail(ret = false), Waiting for 1 ms before resend.
                        Thread.sleep(1);
                        if (ret == false) {
                            Log.d("BLE SDK Write TEST", "Write " + ret + ". Delay "+ delay);
                        }
                    } while (ret == false);
                    Log.d("BLE SDK Write TEST", "Write " + ret+ ". Delay "+ delay);
                }else{
                    // A positive delay sleeps that long after every attempt, accepted or not,
                    // which also spaces the consecutive chunks sent by BLESend.
                    do {
                        ret = bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
                        Log.d("BLE SDK Write TEST", "Write " + ret+ ". Delay "+ delay);
                        Thread.sleep(delay); // delay

                        if (ret == false) {
                            Log.d("BLE SDK Write TEST", "Write " + ret+ ". Delay "+ delay);
                        }
                    } while (ret == false);
                }
        }catch (Exception e){
            Log.d("[BLE SDK Write]", "Write exception: "+e.getMessage());
            return false;
        }
            // Counted only when no exception occurred; each branch loops until ret is true, so
            // reaching here adds the chunk length.
            dataSent += rawData.length;

        return ret;
    }



    /**
     * Read data back once no new data has arrived for several polls
     */
    public byte[] BLERead(){

        byte[] data_receive = null;
        boolean reading = true;
        int silentPolls = 0;
        int chunkCount = 0;
        while (reading) {
            try {
                Thread.sleep(300);
                // A poll that sees no new chunks increments silentPolls and one that does resets
                // it; the loop ends on the third silent poll in a row, so with a 300 ms sleep a
                // reply needs about 900 ms of silence before it is returned.
                if (chunkCount != BLE_receive_data.size()) {
                    chunkCount = BLE_receive_data.size();
                    silentPolls = 0;
                } else if (silentPolls++ > 1) {
                    reading = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        // The copy runs under the list's lock so no chunk is added between sizing, copying and
        // clearing; chunks of 20 and 7 bytes give one 27-byte array. With nothing received the
        // result is an empty array, not null.
        synchronized (BLE_receive_data) {
            int totalDataSize = 0;
            for (byte[] data_piece : BLE_receive_data) {
                totalDataSize = totalDataSize + data_piece.length;
            }

            int index = 0;
            data_receive = new byte[totalDataSize];

            for (byte[] data_piece : BLE_receive_data) {
                System.arraycopy(data_piece, 0, data_receive, index, data_piece.length);
                index = index + data_piece.length;
            }
            BLE_receive_data.clear();
        }

        return data_receive;

    }

    // reads the hidden busy flag of BluetoothGatt through reflection
    private boolean isDeviceBusy(){

        // A missing or inaccessible field reads as not busy, so delay-0 sends then write without
        // waiting for the stack.
        boolean mDeviceBusy = false;
        try {
            mDeviceBusy = (boolean) readField(bluetoothGatt, "mDeviceBusy");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mDeviceBusy;
    }

    private Object readField(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> targetCls = target.getClass();

        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared on that exact class.
        Field field = targetCls.getDeclaredField(fieldName);
        field.setAccessible(true);

        return field.get(target);
    }


}
