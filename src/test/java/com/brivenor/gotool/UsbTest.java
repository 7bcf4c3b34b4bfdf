/*
 * Drives the Main activity under Robolectric to check its USB printer path. Each test lays out the
 * fake USB bus with plugIn, taps the USB button through tapUsb, and then checks the next screen,
 * the latest toast or the bytes the shared printer received. Radios.PrinterUsbConnection is
 * installed as a shadow for the whole class, and only tests that expect traffic call
 * attach(printer), before plugging the device in. One test skips the UI and calls the SDK directly
 * to see how it reports failed transfers.
 */
package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.brivenor.Brivenor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Radios.PrinterUsbConnection.class)
public class UsbTest extends AppTestBase {
    private Main main;

    @Before
    public void startMain() {
        // setup() runs create, start, resume and visible, so the button clicked in tapUsb already
        // belongs to a laid-out activity.
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    private void plugIn(boolean permitted) {
        // Interface class 7, subclass 1 and protocol 2 are the USB printer class, printer subclass
        // and bidirectional protocol, which is what lets the app recognise the device as a
        // printer.
        UsbInterface printerClass = new UsbInterface(0, 0, "printer", 7, 1, 2);
        // Address 0x81 is IN endpoint 1 and 0x01 is OUT endpoint 1; attribute 2 marks both as
        // bulk, with 64-byte packets, giving the app one pipe in each direction.
        printerClass.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 50);
        config.setInterfaces(new Parcelable[] {printerClass});
        // Device class 0 leaves the class to each interface, so the printer class comes only from
        // the interface built above.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 6495, 1, 0, 0, 0, "Brivenor", "Printer", "1.0",
                new UsbConfiguration[] {config}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The second argument sets whether the shadow UsbManager reports permission for this
        // device, which picks between the connect path and the permission-request path.
        shadowOf((UsbManager) main.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, permitted);
    }

    private void tapUsb() {
        main.findViewById(R.id.btn1_USBPrinter).performClick();
    }

    @Test
    public void permittedPrinterConnectsAndOpensToolList() throws Exception {
        // Attach before plugging in and tapping, so the bytes the app writes over USB reach the
        // shared printer.
        Radios.PrinterUsbConnection.attach(printer);
        plugIn(true);
        tapUsb();
        ToolList tools = follow(main, ToolList.class);
        assertConnected(tools, "USB");
        // The first line the app sends over the new connection must be the ~B query.
        assertTrue(printer.receivedText().startsWith("~B\r\n"));
    }

    @Test
    public void withoutPermissionItAsksAndOpensNothing() throws Exception {
        plugIn(false);
        tapUsb();
        // A toast here would mean the app gave up instead of asking for permission.
        assertNull("the permission request failed", ShadowToast.getTextOfLatestToast());
        Intent answer = new Intent("com.android.example.USB_PERMISSION").setPackage(main.getPackageName());
        // FLAG_NO_CREATE yields null unless a matching PendingIntent already exists, and the
        // package is part of the match, so a non-null result shows the app registered the
        // permission answer for its own package only.
        assertNotNull("the answer may go to another app", PendingIntent.getBroadcast(main, 0, answer, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
        assertNull(nextStarted(main));
        assertEquals("", printer.receivedText());
    }

    @Test
    public void theSdkReportsFailedTransfersAsFalse() throws Exception {
        Brivenor.getMainContext(main);
        Radios.PrinterUsbConnection.attach(printer);
        plugIn(true);
        // With a permitted device on the bus, opening USB succeeds even though the address is
        // empty.
        assertTrue(Brivenor.openport("", Brivenor.connectionType.USB));
        // The stall is switched on only after the port is open, so opening still succeeds and only
        // the writes fail.
        Radios.PrinterUsbConnection.stalled = true;
        assertFalse(Brivenor.writeByte(new byte[100]));
        // A short buffer and a large one must both come back as false, not as an exception.
        assertFalse(Brivenor.writeByte(new byte[40000]));
        // Closing still reports success after failed writes.
        assertTrue(Brivenor.close());
    }

    @Test
    public void noPrinterShowsCannotConnect() {
        // No device is plugged in, so the tap can only end in the cannot-connect toast.
        tapUsb();
        assertEquals(main.getString(R.string.notification_cannotConnetPrinter), ShadowToast.getTextOfLatestToast());
    }
}
