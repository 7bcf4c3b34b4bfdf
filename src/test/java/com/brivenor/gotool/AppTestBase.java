package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import printer.StandInPrinter;

/** Starts the stand-in printer on this machine (TCP 9100, search on UDP 18888) around each test. */
public abstract class AppTestBase {
    protected StandInPrinter printer;

    @Before
    public void startPrinter() throws Exception {
        System.setProperty("brivenor.search", "127.0.0.1:18888");
        printer = new StandInPrinter().startTcp(9100).startUdp(18888);
    }

    @After
    public void stopPrinter() throws Exception {
        printer.close();
    }

    /** Connects over LAN as Main does. */
    protected void connectLan() {
        Main.type = Main.connectionType.LAN;
        Main.printerAddress = "127.0.0.1";
        assertTrue(Robolectric.buildActivity(Main.class).setup().get().connectToPrinter());
        printer.clearReceived();
    }

    /** Connects over LAN, then opens the tool list. */
    protected ToolList connectedToolList() {
        connectLan();
        return Robolectric.buildActivity(ToolList.class).setup().get();
    }

    /** Taps a tool list button and opens the screen it starts. */
    protected <T extends Activity> T openTool(int button, Class<T> cls) throws InterruptedException {
        ToolList tools = connectedToolList();
        tools.findViewById(button).performClick();
        return follow(tools, cls);
    }

    /** Taps a search button on a new Main and opens the device list it starts. */
    protected static DeviceList deviceList(int button) throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(button).performClick();
        return follow(main, DeviceList.class);
    }

    /** Taps the device list's Connect and opens the tool list, checking that it is connected with link. */
    protected static ActivityController<ToolList> connectFrom(DeviceList list, String link) throws InterruptedException {
        list.findViewById(R.id.btn2_Connect).performClick();
        ActivityController<ToolList> tools = start(list, ToolList.class);
        assertConnected(tools.get(), link);
        return tools;
    }

    /** Waits for the tool list to show the model from the printer's "~B" reply, then checks the link it names. */
    protected static void assertConnected(ToolList tools, String link) throws InterruptedException {
        TextView name = tools.findViewById(R.id.tb3_PrinterName);
        waitFor(() -> "RT200".contentEquals(name.getText()), 5000);
        assertEquals("Connected With " + link, ((TextView) tools.findViewById(R.id.tb3_Connection)).getText().toString());
    }

    /** Waits until the printer has taken what it was sent, ending in tail. */
    protected void received(String tail) throws InterruptedException {
        waitFor(() -> printer.receivedText().endsWith(tail), 3000);
    }

    /** Runs main-looper work until cond holds, failing after ms milliseconds. */
    protected static void waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The next activity that from started, passing over the permission requests of Main.onStart. */
    protected static Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Starts the activity that from asks for next (waiting up to 10 s), as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) throws InterruptedException {
        return start(from, cls).get();
    }

    /** As follow, keeping the controller that takes the activity through the rest of its lifecycle. */
    protected static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted(from)) != null, 10000);
        assertTrue("no " + cls.getSimpleName() + " started", cls.getName().equals(intent[0].getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent[0]).setup();
    }
}
