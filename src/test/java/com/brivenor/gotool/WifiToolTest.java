package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiToolTest extends AppTestBase {
    private WifiTool scan() throws Exception {
        WifiTool wifi = openTool(R.id.btn3_WifiTool, WifiTool.class);
        ListView list = wifi.findViewById(R.id.list4_AP);
        // The scan reply arrives asynchronously, so the test waits up to 30 seconds for the list
        // to get an adapter.
        waitFor(() -> list.getAdapter() != null, 30000);
        // The scan command must be the first thing the tool sends to the printer.
        assertTrue(printer.receivedText().startsWith("^NW,WSETSCAN,1\r\n"));
        return wifi;
    }

    private void connect(WifiTool wifi, int position, String password) throws Exception {
        shadowOf((ListView) wifi.findViewById(R.id.list4_AP)).performItemClick(position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tb_ConnectAP_Password)).setText(password);
        // Clearing here leaves only the join command in the received bytes for the later
        // exact-match assertion.
        printer.clearReceived();
        dialog.findViewById(R.id.btn_ConnectAP_Connect).performClick();
        waitFor(wifi::isFinishing, 5000);
        // The tool finishes with result code 2 after sending the join command.
        assertEquals(2, shadowOf(wifi).getResultCode());
    }

    @Test
    public void listsNetworksAndJoinsASecuredOne() throws Exception {
        WifiTool wifi = scan();
        ListView list = wifi.findViewById(R.id.list4_AP);
        assertEquals(3, list.getAdapter().getCount());
        // Each entry is the SSID between line breaks, followed by a marker: a symbol for a secured
        // network and a single space for an open one.
        assertEquals("\r\nOfficeNet\r\n\ud83d\udd10", list.getAdapter().getItem(0));
        assertEquals("\r\nGuestNet\r\n ", list.getAdapter().getItem(1));
        connect(wifi, 0, "secret12");
        // The network number is the 1-based list position, so row 0 becomes 1, and the printer
        // maps it back to OfficeNet.
        assertEquals("^NW,WSETJBSS,1,secret12\r\n", printer.receivedText());
        assertEquals("OfficeNet", printer.joinedNetwork);
    }

    @Test
    public void anOpenNetworkSendsNoPassword() throws Exception {
        connect(scan(), 1, "ignored");
        // GuestNet is open, so the typed password is dropped and only the network number 2 is
        // sent.
        assertEquals("^NW,WSETJBSS,2\r\n", printer.receivedText());
        assertEquals("GuestNet", printer.joinedNetwork);
    }
}
