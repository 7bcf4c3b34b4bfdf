package com.brivenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivenor.Brivenor.BarCodeType;
import com.brivenor.Brivenor.Readable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import printer.StandInPrinter;

/** The WiFi link to the stand-in printer on this machine, as a caller of the SDK uses it. */
@RunWith(RobolectricTestRunner.class)
public class SdkLinkTest {
    private StandInPrinter printer;

    @Before
    public void open() throws Exception {
        printer = new StandInPrinter().startTcp(9100);
        assertTrue(Brivenor.openport("127.0.0.1:9100", Brivenor.connectionType.WiFi));
    }

    @After
    public void close() throws Exception {
        // The port is closed before the printer so the SDK does not see a peer that has already
        // gone away.
        Brivenor.close();
        printer.close();
    }

    @Test
    public void commandsAndRepliesTravelOverTcp() throws Exception {
        assertTrue(Brivenor.sendCommand("~S,CHECK"));
        String[] reply = new String[1];
        // read returns the reply length, which is 4 for the two status characters and CRLF.
        assertEquals(4, Brivenor.read(reply));
        assertEquals("00\r\n", reply[0]);

        printer.status = "04";
        assertEquals("04\r\n", Brivenor.CheckStatus());

        // The printer's reported value picks the DPI: 156 maps to 300, 312 to 600, and a value it
        // does not know gives -1.
        printer.tphValue = 156;
        assertEquals(300, Brivenor.getPrinterDPI());
        printer.tphValue = 312;
        assertEquals(600, Brivenor.getPrinterDPI());
        printer.tphValue = 999;
        assertEquals(-1, Brivenor.getPrinterDPI());
        assertFalse(Brivenor.printPDF(new File("missing.pdf").getPath(), 203, Brivenor.ImageDithering.None));

        assertTrue(Brivenor.writeByte("~X6\r\n".getBytes(StandardCharsets.US_ASCII)));
        byte[] bytes = new byte[64];
        int n = Brivenor.readByte(bytes);
        assertEquals("TPH MILEAGE: 1234 m\r\n", new String(bytes, 0, n, StandardCharsets.US_ASCII));
        // The raw read took the whole reply, so nothing is left for read.
        assertEquals(0, Brivenor.read(reply));
    }

    @Test
    public void sendingTwinsSendWhatTheirCmdTwinsBuild() throws Exception {
        File file = File.createTempFile("label", ".cmd");
        Files.write(file.toPath(), "^Q25,3\r\nE\r\n".getBytes(StandardCharsets.US_ASCII));
        // Clearing what the printer took at connect time leaves only the bytes of this test to
        // compare.
        printer.clearReceived();
        assertTrue(Brivenor.setup("50", "30", "4", "1", "3", "0"));
        Brivenor.Bar_1D(BarCodeType.ISBT, 10, 20, 2, 3, 50, 0, Readable.None, "=A1");
        Brivenor.InternalFont_TextOut(Brivenor.InternalFontID.A, 1, 2, 1, 1, 0, "N", "Hi");
        assertTrue(Brivenor.printCmdFile(file.getPath()));
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(Brivenor.Cmd_setup("50", "30", "4", "1", "3", "0"));
        expected.write(Brivenor.Cmd_Bar_1D(BarCodeType.ISBT, 10, 20, 2, 3, 50, 0, Readable.None, "=A1"));
        expected.write(Brivenor.Cmd_InternalFont_TextOut(Brivenor.InternalFontID.A, 1, 2, 1, 1, 0, "N", "Hi"));
        expected.write(Files.readAllBytes(file.toPath()));
        long end = System.currentTimeMillis() + 3000;
        while (printer.receivedBytes().length < expected.size() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertArrayEquals(expected.toByteArray(), printer.receivedBytes());
    }

    @Test
    public void aPortWithNothingBehindItDoesNotOpen() throws Exception {
        // The port opened in open is closed first, so neither open attempt can find a link that is
        // already up.
        Brivenor.close();
        assertFalse(Brivenor.openport("127.0.0.1:1", 1));
        assertFalse(Brivenor.openport("127.0.0.1", 0));
    }
}
