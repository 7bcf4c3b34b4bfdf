package com.brivenor.gotool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenor.Bluetooth_LE;
import com.brivenor.Brivenor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest extends AppTestBase {
    /**
     * The dual-mode address is expected twice in the list, once as BLE and once as Classic.
     */
    static final String BLE = "00:1A:FF:00:00:01", CLASSIC = "00:1A:FF:00:00:02", DUAL = "00:1A:FF:00:00:03";
    /**
     * Of the two scan records, the search keeps the device sending PRINTER_RECORD and drops the
     * one sending OTHER_RECORD.
     */
    static final byte[] PRINTER_RECORD = {2, 1, 6, 6, (byte) 0xFF, 0x19, 0x5F, 0x00, 0x01, 0x10};
    static final byte[] OTHER_RECORD = {2, 1, 6, 3, (byte) 0xFF, 0x4C, 0x00};
    private BluetoothAdapter adapter;
    private DeviceList list;

    @Before
    public void radioOn() {
        // Both runtime rights are granted up front; the permission test takes one back itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * getRemoteDevice returns the same shadow for a given address, so setting the name and type
     * here is what later scans and broadcasts report.
     */
    private BluetoothDevice device(String address, String name, int type) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        return device;
    }

    private List<String> entries() {
        ListAdapter a = ((ListView) list.findViewById(R.id.list2_Device)).getAdapter();
        List<String> items = new ArrayList<>();
        // A list with no adapter yet gives an empty list instead of failing.
        for (int i = 0; a != null && i < a.getCount(); i++) items.add((String) a.getItem(i));
        return items;
    }

    /** Main's BT button, one BLE scan, then classic discovery. */
    private void search() throws Exception {
        list = deviceList(R.id.btn1_SearchBTPrinter);
        ListView view = list.findViewById(R.id.list2_Device);
        // The scan callback exists only once the device list has started its LE scan, so the test
        // waits for it before reporting devices.
        waitFor(() -> view.getAdapter() != null && !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 5000);
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        scan.onLeScan(device(BLE, "BP-BLE", BluetoothDevice.DEVICE_TYPE_LE), -50, PRINTER_RECORD);
        scan.onLeScan(device("11:22:33:44:55:66", "Phone", BluetoothDevice.DEVICE_TYPE_LE), -50, OTHER_RECORD);
        scan.onLeScan(device(DUAL, "BP-DUAL", BluetoothDevice.DEVICE_TYPE_DUAL), -50, PRINTER_RECORD);

        // Advancing the main looper 5 s lets the LE scan end and classic discovery begin, which
        // the next line checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(adapter.isDiscovering());
        for (BluetoothDevice found : new BluetoothDevice[] {device(CLASSIC, "BP-BT", BluetoothDevice.DEVICE_TYPE_CLASSIC),
                device("AA:BB:CC:00:00:01", "Speaker", BluetoothDevice.DEVICE_TYPE_CLASSIC)}) {
            list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        // Running the looper delivers the ACTION_FOUND broadcasts to the list's receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<ToolList> connect(String entry, String link) throws Exception {
        // The entry is found by its full displayed text, so the name, address and link label must
        // match exactly.
        shadowOf((ListView) list.findViewById(R.id.list2_Device)).performItemClick(entries().indexOf(entry));
        return connectFrom(list, link);
    }

    /** The tool list's Back finishes it; the system then destroys it. */
    private static void back(ActivityController<ToolList> tools) {
        tools.get().findViewById(R.id.img3_Back).performClick();
        assertTrue(tools.get().isFinishing());
        // Finishing alone does not run onDestroy under Robolectric, so the controller moves the
        // activity through pause, stop and destroy.
        tools.pause().stop().destroy();
    }

    @Test
    public void searchListsBleAdvertisersThenClassicPrinters() throws Exception {
        search();
        // The phone and the speaker are left out, and the dual device appears once for each link
        // type.
        assertEquals(List.of("BP-BLE\r\n" + BLE + " (BLE)", "BP-DUAL\r\n" + DUAL + " (BLE)", "BP-DUAL\r\n" + DUAL + " (Classic)",
                "BP-BT\r\n" + CLASSIC + " (Classic)"), entries());
    }

    @Test
    public void bleConnectsOverGattAndKeepsThePortForGoDoctor() throws Exception {
        search();
        Radios.ble(adapter.getRemoteDevice(BLE), printer);
        ToolList tools = connect("BP-BLE\r\n" + BLE + " (BLE)", "BLE").get();
        // Connecting sends "~B" first; AppTestBase expects the model name from its reply.
        assertTrue(printer.receivedText().startsWith("~B\r\n"));
        assertTrue(Brivenor.getBLEStatus() && Brivenor.getBLEThroughputStatus());
        // The SDK's count of BLE bytes sent equals what the printer received, and it returns to 0
        // after reset.
        assertEquals(printer.receivedBytes().length, Brivenor.getBLEDataSent());
        Brivenor.resetBLEDataSent();
        assertEquals(0, Brivenor.getBLEDataSent());

        tools.findViewById(R.id.btn3_GoDoctor).performClick();
        GoDoctor doctor = follow(tools, GoDoctor.class);
        printer.status = "20";
        doctor.findViewById(R.id.btn_GoDoctorPrinterStatus).performClick();
        TextView receive = doctor.findViewById(R.id.tb_GoDoctorReceive);
        assertEquals("Paused (20)", receive.getText().toString());

        // A reply whose lines come 800 ms apart is read whole.
        printer.linePauseMs = 800;
        doctor.findViewById(R.id.btn_GoDoctorGetconfig).performClick();
        waitFor(() -> receive.getText().toString().contains("MODEL: RT200"), 10000);
        assertTrue(receive.getText().toString().contains("CUTTER: YES"));
    }

    @Test
    public void aSecondBleConnectWaitsForItsOwnLinkAndOutlivesTheFirstOnesLateDisconnect() throws Exception {
        BluetoothDevice printerDevice = device(BLE, "BP-BLE", BluetoothDevice.DEVICE_TYPE_LE);
        Radios.ble(printerDevice, printer);
        Bluetooth_LE ble = new Bluetooth_LE(RuntimeEnvironment.getApplication());
        // Two connects to the same address open two GATT clients, and the second of them is the
        // one connected.
        assertTrue(ble.ConnectBLE(BLE));
        assertTrue(ble.ConnectBLE(BLE));
        List<BluetoothGatt> gatts = shadowOf(printerDevice).getBluetoothGatts();
        assertTrue(shadowOf(gatts.get(1)).isConnected());

        // A disconnect delivered late for the first client must not drop the second link, so the
        // send that follows still arrives.
        shadowOf(gatts.get(0)).getGattCallback().onConnectionStateChange(gatts.get(0), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        printer.clearReceived();
        assertTrue(ble.BLESend("~S,CHECK\r\n".getBytes()));
        received("~S,CHECK\r\n");
    }

    @Test
    public void aBleConnectThatTimesOutClosesItsClient() {
        BluetoothDevice silent = device(BLE, "BP-BLE", BluetoothDevice.DEVICE_TYPE_LE);
        // No printer is set up for this device, so the connect times out, and the GATT client it
        // opened must be closed.
        assertFalse(new Bluetooth_LE(RuntimeEnvironment.getApplication()).ConnectBLE(BLE));
        assertTrue(shadowOf(shadowOf(silent).getBluetoothGatts().get(0)).isClosed());
    }

    @Test
    public void anInsecureRfcommLinkIsClosedByClose() throws Exception {
        device(CLASSIC, "BP-BT", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // Insb is a static on Brivenor, so the finally block resets it to keep it from reaching
        // other tests.
        Brivenor.Insb = true;
        try {
            assertTrue(Brivenor.openport(CLASSIC, Brivenor.connectionType.BT));
            assertTrue(Brivenor.close());
            // After close, sending fails, which shows the RFCOMM link is gone.
            assertFalse(Brivenor.sendCommand("~S,CHECK"));
        } finally {
            Brivenor.Insb = false;
        }
    }

    @Test
    public void withoutTheConnectRightTheBluetoothButtonOnlyAsksForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.btn1_SearchBTPrinter).performClick();
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_CONNECT}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The button only requests BLUETOOTH_CONNECT; no activity is started.
        assertNull(nextStarted(main));
    }

    @Test
    public void aRescanAfterAPickFallsBackToClassicDiscovery() throws Exception {
        search();
        shadowOf((ListView) list.findViewById(R.id.list2_Device)).performItemClick(entries().indexOf("BP-BLE\r\n" + BLE + " (BLE)"));
        // Picking an entry stops classic discovery.
        assertFalse(adapter.isDiscovering());
        list.findViewById(R.id.img2_Refresh).performClick();
        // Refresh starts a new LE scan, and 5 s later classic discovery runs again.
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void backClosesTheBleLinkAfterALanLinkWasClosed() throws Exception {
        list = deviceList(R.id.btn1_SearchLANPrinter);
        ((EditText) list.findViewById(R.id.tb2_PrinterAddress)).setText("127.0.0.1");
        // A LAN link is opened and closed through Back first, so the BLE link that follows comes
        // after it.
        back(connectFrom(list, "WiFi"));

        search();
        Radios.ble(adapter.getRemoteDevice(BLE), printer);
        ActivityController<ToolList> ble = connect("BP-BLE\r\n" + BLE + " (BLE)", "BLE");
        assertTrue(Brivenor.getBLEStatus());
        back(ble);
        assertFalse(Brivenor.getBLEStatus());
    }

    @Test
    public void classicConnectsOverRfcomm() throws Exception {
        search();
        Radios.rfcomm(adapter.getRemoteDevice(CLASSIC), printer);
        connect("BP-BT\r\n" + CLASSIC + " (Classic)", "BT");
    }

    @Test
    public void failedClassicIsRetriedOverBle() throws Exception {
        search();
        BluetoothDevice dual = adapter.getRemoteDevice(DUAL);
        // The RFCOMM socket is closed and set to fail on connect, so the classic attempt fails and
        // the app must end up connected over BLE.
        BluetoothSocket socket = Radios.rfcomm(dual, printer);
        socket.close();
        shadowOf(socket).setConnectException(new IOException("no RFCOMM"));
        Radios.ble(dual, printer);
        connect("BP-DUAL\r\n" + DUAL + " (Classic)", "BLE");
    }
}
