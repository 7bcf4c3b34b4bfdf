package com.brivenor.gotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GoDoctorTest extends AppTestBase {
    private GoDoctor doctor;

    private String tap(int button, String until, long ms) throws Exception {
        doctor.findViewById(button).performClick();
        TextView out = doctor.findViewById(R.id.tb_GoDoctorReceive);
        waitFor(() -> out.getText().toString().contains(until) && out.isEnabled()
                && doctor.findViewById(R.id.btn_GoDoctorClearData).isEnabled(), ms);
        return out.getText().toString();
    }

    @Test
    public void queriesShowThePrinterReplies() throws Exception {
        doctor = openTool(R.id.btn3_GoDoctor, GoDoctor.class);
        assertTrue(tap(R.id.btn_GoDoctorGetconfig, "MODEL: RT200", 10000).contains("DARKNESS: 8"));
        assertTrue(tap(R.id.btn_GoDoctorTPHMileage, "TPH MILEAGE: 1234 m", 10000).startsWith("Getting TPH Mileage"));
        assertTrue(tap(R.id.btn_GoDoctorTPHDotTest, "Average: 651 ohm", 20000).contains("DOT 1: 650 ohm"));
        printer.status = "04";
        assertEquals("Printer Head Open (04)", tap(R.id.btn_GoDoctorPrinterStatus, "(", 1000));
        printer.status = "00";
        assertEquals("Ready (00)", tap(R.id.btn_GoDoctorPrinterStatus, "(", 1000));
        printer.tphValue = 156;
        assertEquals("Printer DPI: \r\n300", tap(R.id.btn_GoDoctorPrinterDPI, "DPI", 1000));
        String comm = tap(R.id.btn_GoDoctorCommuniTest, "Test Finish", 40000);
        for (int i = 1; i <= 5; i++) assertTrue(comm, comm.matches("(?s).*Test-\\(" + i + "/5\\)：OK\t\\d+\\(ms\\).*"));
    }

    @Test
    public void lostPrinterShowsReconnectDialogAndDisablesButtons() throws Exception {
        doctor = openTool(R.id.btn3_GoDoctor, GoDoctor.class);
        Main.printerAddress = "127.0.0.1:1";
        doctor.findViewById(R.id.btn_GoDoctorPrinterStatus).performClick();
        assertEquals(doctor.getString(R.string.notification_cannotConnetPrinter),
                ((TextView) doctor.findViewById(R.id.tb_GoDoctorReceive)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Reconnect", shadowOf(dialog).getTitle().toString());
        assertFalse(doctor.findViewById(R.id.btn_GoDoctorGetconfig).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(doctor::isFinishing, 3000);
        assertEquals(2, shadowOf(doctor).getResultCode());
    }

    @Test
    public void calibrationsSendTheirCommandsAndFinish() throws Exception {
        doctor = openTool(R.id.btn3_GoDoctor, GoDoctor.class);
        int[] buttons = {R.id.btn_GoDoctorAutocalibra, R.id.btn_GoDoctorReflectiveSensing, R.id.btn_GoDoctorSeeThroughSensing};
        String[] sensors = {"2", "0", "1"};
        for (int i = 0; i < buttons.length; i++) {
            printer.clearReceived();
            assertTrue(tap(buttons[i], "Finished", 15000).endsWith("...\r\nFinished"));
            assertEquals("^G" + sensors[i] + "\r\n~S,SENSOR\r\n", printer.receivedText());
            assertEquals(sensors[i], printer.sensor);
        }
    }

    @Test
    public void buzzerCutterAndDumpMode() throws Exception {
        doctor = openTool(R.id.btn3_GoDoctor, GoDoctor.class);
        doctor.findViewById(R.id.btn_GoDoctorBuzzerTest).performClick();
        received("^XSET,BEEP,1\r\n");

        assertTrue(tap(R.id.btn_GoDoctorCutterTest, "Test Finish", 15000).contains("00\r\nCutter Test OK"));
        printer.cutterFitted = false;
        assertTrue(tap(R.id.btn_GoDoctorCutterTest, "Test Finish", 15000).contains("10\r\nNo Cutter"));
        assertTrue(printer.receivedText().endsWith("~S,CANCEL\r\n"));

        Button dump = doctor.findViewById(R.id.btn_GoDoctorDumpMode);
        dump.performClick();
        received("~S,DUMP\r\n");
        assertTrue(printer.dumpMode);
        assertFalse(doctor.findViewById(R.id.btn_GoDoctorGetconfig).isEnabled());
        assertTrue(doctor.findViewById(R.id.btn_GoDoctorPrinterStatus).isEnabled());
        dump.performClick();
        received("~S,FEED\r\n");
        assertFalse(printer.dumpMode);
        assertTrue(doctor.findViewById(R.id.btn_GoDoctorGetconfig).isEnabled());

        doctor.findViewById(R.id.btn_GoDoctorStartTerminal).performClick();
        assertEquals(Terminal.class.getName(), nextStarted(doctor).getComponent().getClassName());
        ((TextView) doctor.findViewById(R.id.tb_GoDoctorReceive)).setText("x");
        doctor.findViewById(R.id.btn_GoDoctorClearData).performClick();
        assertEquals("", ((TextView) doctor.findViewById(R.id.tb_GoDoctorReceive)).getText().toString());
    }

    @Test
    public void factoryDefaultAfterConfirmingAndReset() throws Exception {
        doctor = openTool(R.id.btn3_GoDoctor, GoDoctor.class);
        printer.dark = "15";
        doctor.findViewById(R.id.btn_GoDoctorFactoryDefault).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(doctor::isFinishing, 5000);
        assertEquals("^Z\r\n", printer.receivedText());
        assertEquals("8", printer.dark);
        assertEquals(2, shadowOf(doctor).getResultCode());

        doctor = openTool(R.id.btn3_GoDoctor, GoDoctor.class);
        doctor.findViewById(R.id.btn_GoDoctorResetPrinter).performClick();
        assertEquals("~Z\r\n", printer.receivedText());
        assertTrue(doctor.isFinishing());
        assertEquals(2, shadowOf(doctor).getResultCode());
    }
}
