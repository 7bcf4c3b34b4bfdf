package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanTest extends AppTestBase {

    private DeviceList searchFromMain() throws Exception {
        DeviceList list = deviceList(R.id.btn1_SearchLANPrinter);
        ListView lv = list.findViewById(R.id.list2_Device);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 15000);
        return list;
    }

    @Test
    public void searchListsThePrinterThenConnectOpensToolList() throws Exception {
        DeviceList list = searchFromMain();
        ListView lv = list.findViewById(R.id.list2_Device);
        assertEquals("BRIVENOR-PRN\r\n127.0.0.1\r\nRT200\r\n00:1A:FF:12:34:56", lv.getAdapter().getItem(0));

        shadowOf(lv).performItemClick(0);
        assertEquals("127.0.0.1", ((TextView) list.findViewById(R.id.tb2_PrinterAddress)).getText().toString());
        connectFrom(list, "WiFi");
    }

    @Test
    public void wifiOffOpensTheConnectivityPanelAndNoSearch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        main.findViewById(R.id.btn1_SearchLANPrinter).performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, nextStarted(main).getAction());
        assertNull(nextStarted(main));
    }

    @Test
    public void emptyAddressDoesNothingAndDeadAddressShowsToast() throws Exception {
        DeviceList list = searchFromMain();
        EditText address = list.findViewById(R.id.tb2_PrinterAddress);
        list.findViewById(R.id.btn2_Connect).performClick();
        Thread.sleep(300);
        assertNull(nextStarted(list));
        assertFalse(printer.receivedText().contains("~B"));

        address.setText("127.0.0.1:1");
        list.findViewById(R.id.btn2_Connect).performClick();
        String cannot = list.getString(R.string.notification_cannotConnetPrinter);
        waitFor(() -> cannot.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(nextStarted(list));
    }
}
