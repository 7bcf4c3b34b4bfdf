package com.brivenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivenor.Brivenor.BarCodeType;
import com.brivenor.Brivenor.Readable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Label commands and command files: the bytes each Cmd_ call builds. */
@RunWith(RobolectricTestRunner.class)
public class SdkCommandsTest {
    private static String s(byte[] b) {
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void setupLayoutsFollowTheDensityField() {
        assertEquals("^Q50,3\r\n^H30\r\n^S4\r\n", s(Brivenor.Cmd_setup("50", "30", "4", "0", "3", "1")));
        assertEquals("^Q50,0,3\r\n^H30\r\n^S4\r\n", s(Brivenor.Cmd_setup("50", "30", "4", "1", "3", "1")));
        assertEquals("^Q50,3,1\r\n^H30\r\n^S4\r\n", s(Brivenor.Cmd_setup("50", "30", "4", "2", "3", "1")));
    }

    @Test
    public void barcodesWriteTheirFieldsInOrder() {
        assertEquals("BQI,10,20,2,3,50,0,3,=A1234\r\n",
                s(Brivenor.Cmd_Bar_1D(BarCodeType.ISBT, 10, 20, 2, 3, 50, 0, Readable.Bottom_Centered, "=A1234")));
        assertEquals("BA3,1,2,3,4,5,90,0,CODE39\r\n",
                s(Brivenor.Cmd_Bar_1D(BarCodeType.Code39, 1, 2, 3, 4, 5, 90, Readable.None, "CODE39")));
        assertEquals("B55,1,2,3,4,5,0,6,0101\r\n",
                s(Brivenor.Cmd_Bar_GS1Databar(Brivenor.BarGS1Type.Expanded, 1, 2, 3, 4, 5, 0, Readable.Top_Right, "0101")));
        assertEquals("P1,2,3,4,5,0,3,4,2\nABCD\r\n", s(Brivenor.Cmd_Bar_PDF147(1, 2, 3, 4, 5, 0, 3, 2, "ABCD")));
        assertEquals("M1,2,2,0,0,0,12345,0,0,DATA\r\n", s(Brivenor.Cmd_Bar_Maxicode(1, 2, 2, 0, 0, 0, "12345", 0, 0, "DATA")));
        assertEquals("XRB1,2,4,0,5\rHELLO\r\n", s(Brivenor.Cmd_Bar_DataMatrix(1, 2, 4, "0", "HELLO")));
        assertEquals("W1,2,3,0,M,2,1,5,0\rHELLO\r\n", s(Brivenor.Cmd_Bar_QRCode(1, 2, 3, 0, "M", 2, 1, 0, "HELLO")));
        assertEquals("Z1,2,3,4,A,5,C,5\rHELLO\r\n", s(Brivenor.Cmd_Bar_Aztec(1, 2, 3, 4, "A", 5, "C", "HELLO")));
    }

    @Test
    public void fontTextCommands() throws Exception {
        assertEquals("AB,1,2,1,1,0,N,Hi\r\n", s(Brivenor.Cmd_InternalFont_TextOut(Brivenor.InternalFontID.B, 1, 2, 1, 1, 0, "N", "Hi")));
        assertArrayEquals("AZ1,1,2,1,1,0,N,中文\r\n".getBytes("BIG5"),
                Brivenor.Cmd_AsiaFont_TextOut(Brivenor.AsianFontID.Z1, 1, 2, 1, 1, 0, "N", "中文", Brivenor.AsiaEncoding.BIG5));
        assertEquals("VC,1,2,1,1,0,N,Hi\r\n", s(Brivenor.Cmd_SoftFont_TextOut(Brivenor.DownloadFontID.C, 1, 2, 1, 1, 0, "N", "Hi")));
        assertEquals("AT,1,2,3,4,0,N,0,0,Hi\r\n",
                s(Brivenor.Cmd_TrueTypeFont_TextOut(Brivenor.DownloadFontID.None, 1, 2, 3, 4, 0, "N", "Hi")));
        assertEquals("ATA,1,2,3,4,0,NE,A,0,Hi\r\n",
                s(Brivenor.Cmd_TrueTypeFont_TextOut(Brivenor.DownloadFontID.A, 1, 2, 3, 4, 0, "N", "Hi")));
    }

    @Test
    public void commandFileBytesGoOutUnchanged() throws Exception {
        byte[] bytes = "^Q25,3\r\n^W50\r\n\u0000\u00ffE\r\n".getBytes(StandardCharsets.ISO_8859_1);
        File file = File.createTempFile("label", ".cmd");
        Files.write(file.toPath(), bytes);
        assertArrayEquals(bytes, Brivenor.Cmd_printCmdFile(file.getPath()));
    }

    @Test
    public void bmpAndPcxFilesAreWrappedAsDownloads() throws Exception {
        byte[] data = {'B', 'M', 1, 2, 3, 0, (byte) 0xFF};
        for (String type : new String[] {"bmp", "PCX"}) {
            File file = File.createTempFile("logo", "." + type);
            Files.write(file.toPath(), data);
            String head = type.equals("bmp") ? "~EB" : "~EP";
            assertEquals("~MDELG,LOGO\r\n" + head + ",LOGO,7\r\n" + s(data) + "\r\n", s(Brivenor.Cmd_loadImage(file.getPath(), "LOGO")));
        }
        assertTrue(unknownTypeIsRefused());
    }

    private static boolean unknownTypeIsRefused() throws Exception {
        try {
            Brivenor.Cmd_loadImage(File.createTempFile("logo", ".gif").getPath(), "LOGO");
            return false;
        } catch (java.io.FileNotFoundException expected) {
            return true;
        }
    }
}
