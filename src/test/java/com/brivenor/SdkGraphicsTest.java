/*
 * Checks the graphic commands against what they encode by decoding the bytes again rather than
 * matching them whole. Raster reads a Q or QA header and its rows, and white reads a 1-bit BMP
 * embedded in a download, so each test builds a bitmap, font text or PDF, asks the SDK for a
 * command and samples pixels from the decoded result. The tests run with native graphics and a
 * shadowed PDF renderer, so real PNG encoding, font drawing and page rendering take part. All
 * sizes in the expected headers follow from the picture sizes chosen here.
 */
package com.brivenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.brivenor.Brivenor.ImageDithering;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.zip.Inflater;

import pdf.ShadowPdfRenderer;

/** Images, rendered text and PDF pages: the rasters and downloads the SDK builds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class SdkGraphicsTest {
    /** A Q or QA raster: bytes per row, rows, and the (inflated) bits, 1 for dark. */
    static final class Raster {
        /**
         * r is bytes per row, h is rows, and end is the index just past the raster data in the
         * command, so a caller can read on from there.
         */
        int r, h, end;
        byte[] bits;

        Raster(byte[] b, int from) throws Exception {
            int nl = indexOf(b, (byte) '\n', from);
            String head = new String(b, from, nl - from, StandardCharsets.US_ASCII);
            // Stripping the Q or QA leaves x,y,bytes-per-row,rows, so "Q5,6,2,3" gives r = 2 and h
            // = 3.
            String[] f = head.replaceFirst("^QA?", "").split(",");
            r = Integer.parseInt(f[2]);
            h = Integer.parseInt(f[3]);
            if (head.startsWith("QA")) {
                Inflater inflater = new Inflater();
                // Inflation starts right after the header's newline and runs to the end of the
                // array, because the compressed length is not written anywhere.
                inflater.setInput(b, nl + 1, b.length - nl - 1);
                bits = new byte[r * h];
                inflater.inflate(bits);
                // Whatever input the inflater did not use is taken off the total, so end lands on
                // the first byte after the compressed stream, for example the E of a following
                // print command.
                end = b.length - inflater.getRemaining();
            } else {
                bits = Arrays.copyOfRange(b, nl + 1, nl + 1 + r * h);
                end = nl + 1 + r * h;
            }
        }

        /**
         * Pixels are packed most significant bit first; x = 9 reads byte 1 of the row and shifts
         * it by 7 - 1 = 6.
         */
        boolean dark(int x, int y) {
            return (bits[y * r + x / 8] >> (7 - x % 8) & 1) == 1;
        }

        int darkCount() {
            int n = 0;
            // Masking with 0xFF keeps a negative byte from adding sign bits to the count.
            for (byte v : bits) n += Integer.bitCount(v & 0xFF);
            return n;
        }
    }

    static int indexOf(byte[] b, byte v, int from) {
        for (int i = from; i < b.length; i++) if (b[i] == v) return i;
        return -1;
    }

    /** In a 1-bit BMP starting at off: true where the pixel is white. */
    static boolean white(byte[] b, int off, int x, int y) {
        // Width and height are read from the standard BMP header at offsets 18 and 22, low byte
        // only, so these tests keep images under 256 pixels each way.
        int w = b[off + 18] & 0xFF, h = b[off + 22] & 0xFF;
        // Each row is padded to a multiple of four bytes; 10 pixels need 2 bytes, which round up
        // to 4.
        int stride = ((w + 7) / 8 + 3) / 4 * 4;
        // Pixel data starts after the 14-byte file header, the 40-byte info header and a
        // two-colour table, which is offset 62, and BMP rows run bottom-up, so y = 0 is the last
        // row stored.
        return (b[off + 62 + (h - 1 - y) * stride + x / 8] >> (7 - x % 8) & 1) == 1;
    }

    static File png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Every third diagonal is black, which gives a pattern in which no two adjacent rows match and
    // the row needs a second byte for x = 8 and 9.
    static Bitmap pattern() {
        Bitmap bitmap = Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 10; x++) bitmap.setPixel(x, y, (x + y) % 3 == 0 ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    // A 10 by 2 image gives rows of 4 bytes, so the BMP is 62 + 2 * 4 = 70 bytes; that size
    // appears in the ~Eb header, and the command ends with two more bytes for the closing CRLF.
    @Test
    public void pngIsLoadedAsOneBitBmp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 5; x++) bitmap.setPixel(x, 1, Color.BLACK);
        byte[] cmd = Brivenor.Cmd_loadImage(png(bitmap).getPath(), "LOGO");
        String head = "~MDELG,LOGO\r\n~Eb,LOGO,70\r\n";
        assertEquals(head, new String(cmd, 0, head.length(), StandardCharsets.US_ASCII));
        assertEquals(head.length() + 70 + 2, cmd.length);
        assertEquals('B', cmd[head.length()]);
        assertTrue(white(cmd, head.length(), 0, 0));
        // Row 1 has black up to x = 4 and white from x = 5, which checks both sides of the edge
        // and the padding bits of the second byte.
        assertTrue(!white(cmd, head.length(), 4, 1) && white(cmd, head.length(), 5, 1) && white(cmd, head.length(), 9, 1));
    }

    // An 8 by 8 image gives rows of 4 bytes and a BMP of 62 + 8 * 4 = 94 bytes for each dithering.
    @Test
    public void eachDitheringDecidesWhichGrayPixelsTurnBlack() throws Exception {
        Bitmap gray = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        gray.eraseColor(Color.rgb(100, 100, 100));
        String path = png(gray).getPath();
        // One slot for each ImageDithering value, indexed by ordinal; this assumes the enum has
        // four values.
        boolean[][] row0 = new boolean[4][];
        for (ImageDithering type : ImageDithering.values()) {
            byte[] cmd = Brivenor.Cmd_loadImage(path, "G", type);
            int off = indexOf(cmd, (byte) '\n', "~MDELG,G\r\n".length()) + 1;
            assertTrue(new String(cmd, 0, off, StandardCharsets.US_ASCII).endsWith("~EB,G,94\n"));
            row0[type.ordinal()] = new boolean[8];
            for (int x = 0; x < 8; x++) row0[type.ordinal()][x] = white(cmd, off, x, 0);
        }
        // With None, every pixel in row 0 of the flat gray comes out black.
        assertArrayEquals(new boolean[8], row0[ImageDithering.None.ordinal()]);
        // Cluster thresholds 115,144,129,107,79,93 and dispersed 3,231,44,212,5,216,34,198 against luminance 100.
        assertArrayEquals(new boolean[] {false, false, false, false, true, true, false, false}, row0[ImageDithering.Cluster.ordinal()]);
        assertArrayEquals(new boolean[] {true, false, true, false, true, false, true, false}, row0[ImageDithering.Dipersed.ordinal()]);
        // Darkness 155 a pixel, 7/16 of the rest carried right: white, white, white, then black.
        assertArrayEquals(new boolean[] {true, true, true, false}, Arrays.copyOf(row0[ImageDithering.Diffusion.ordinal()], 4));
    }

    // The 10 by 3 pattern needs 2 bytes per row and 3 rows, as the expected header shows.
    @Test
    public void putImageRowsDecodeBackToTheImageWithAndWithoutCompression() throws Exception {
        Bitmap bitmap = pattern();
        for (boolean compress : new boolean[] {false, true}) {
            // Both overloads of putImage, with and without a dithering argument, must give the
            // same raster.
            byte[][] cmds = {Brivenor.Cmd_putImage(5, 6, bitmap, compress), Brivenor.Cmd_putImage(5, 6, bitmap, ImageDithering.None, compress)};
            for (byte[] cmd : cmds) {
                assertTrue(new String(cmd, StandardCharsets.ISO_8859_1).startsWith(compress ? "QA5,6,2,3\n" : "Q5,6,2,3\n"));
                Raster raster = new Raster(cmd, 0);
                // end equal to the command's length shows that nothing follows the raster,
                // compressed or not.
                assertEquals(cmd.length, raster.end);
                for (int y = 0; y < 3; y++)
                    for (int x = 0; x < 10; x++) assertEquals(x + "," + y, (x + y) % 3 == 0, raster.dark(x, y));
            }
        }
    }

    @Test
    public void renderedTextIsDrawnIntoTheRaster() throws Exception {
        File font = File.createTempFile("Roboto", ".ttf");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/Roboto-Regular.ttf")) {
            Files.copy(in, font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Raster plain = new Raster(Brivenor.Cmd_ecTextOut(0, 0, Typeface.DEFAULT, Typeface.NORMAL, 32, 0, false, false, false, "HELLO"), 0);
        // Each byte holds 8 pixels, so this is the pixel count of the raster.
        int total = plain.r * 8 * plain.h;
        assertTrue(plain.darkCount() > 50 && plain.darkCount() < total / 2);
        // Column 3 has ink at mid-height but not in row 1, which places the glyphs inside the
        // raster with blank space above them.
        assertTrue(plain.dark(3, plain.h / 2) && !plain.dark(3, 1));
        Raster inverse = new Raster(Brivenor.Cmd_ecTextOut(0, 0, Typeface.DEFAULT, Typeface.NORMAL, 32, 0, true, false, false, "HELLO"), 0);
        assertTrue(inverse.darkCount() > total / 2);
        // The font is copied out of the test resources to a temporary file because this overload
        // takes a file path.
        Raster fromFile = new Raster(Brivenor.Cmd_ecTextOut(0, 0, font.getPath(), 32, 0, false, false, false, "HELLO"), 0);
        assertTrue(fromFile.darkCount() > 50);

        Raster wrapped = new Raster(Brivenor.Cmd_ecTextOutWordWrap(0, 0, Typeface.DEFAULT, Typeface.NORMAL, 32, 120, 0,
                false, false, false, "HELLO WORLD HELLO"), 0);
        // A wrap width of 120 dots gives 120 / 8 = 15 bytes per row.
        assertEquals(15, wrapped.r);
        // Three words at this width must break into about three lines, so the height is close to
        // three plain lines and the ink is more than that of two.
        assertTrue(wrapped.h >= 3 * plain.h - 3 && wrapped.darkCount() > 2 * plain.darkCount());
        assertTrue(new Raster(Brivenor.Cmd_ecTextOutWordWrap(0, 0, font.getPath(), 32, 120, 0, false, false, false, "HELLO WORLD"), 0).darkCount() > 50);

        for (byte[] cmd : new byte[][] {Brivenor.Cmd_ecTextDownload(Typeface.DEFAULT, Typeface.BOLD, 32, 0, false, false, false, "TXT", "Hi"),
                Brivenor.Cmd_ecTextDownload(font.getPath(), 32, 0, false, false, false, "TXT", "Hi")}) {
            int off = indexOf(cmd, (byte) '\n', 0) + 1;
            // The length in the header equals every byte after the header line, so the download
            // holds the BMP and nothing after it.
            assertEquals("~Eb,TXT," + (cmd.length - off) + "\r\n", new String(cmd, 0, off, StandardCharsets.US_ASCII));
            int w = cmd[off + 18] & 0xFF, h = cmd[off + 22] & 0xFF, black = 0;
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) if (!white(cmd, off, x, y)) black++;
            assertTrue(black > 20 && black < w * h / 2);
        }
    }

    @Test
    public void eachPdfPageBecomesFeedRasterAndPrint() throws Exception {
        File file = File.createTempFile("label", ".pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int page = 0; page < 2; page++) {
                // Each page is 100 by 50 points with one filled half, the left half on page 0 and
                // the right half on page 1.
                PDPage p = new PDPage(new PDRectangle(100, 50));
                doc.addPage(p);
                try (PDPageContentStream content = new PDPageContentStream(doc, p)) {
                    content.addRect(page * 50, 0, 50, 50);
                    content.fill();
                }
            }
            doc.save(file);
        }
        byte[] cmd = Brivenor.Cmd_printPDF(file.getPath(), 0, 0, 203, 0, 20, 0, ImageDithering.None);
        int at = 0;
        for (int page = 0; page < 2; page++) {
            // Each page starts with "^L" and CRLF, then a raster of 20 bytes (160 dots) per row
            // and 79 rows.
            assertEquals("^L\r\nQ0,0,20,79\n", new String(cmd, at, 15, StandardCharsets.US_ASCII));
            // The raster is read from 4 bytes in, past the "^L" line.
            Raster raster = new Raster(cmd, at + 4);
            // x = 20 lies in the left half of the 160-dot row and x = 140 in the right half, so
            // each page shows ink only on its own side.
            assertEquals(page == 0, raster.dark(20, 40));
            assertEquals(page == 1, raster.dark(140, 40));
            assertEquals("E\r\n", new String(cmd, raster.end, 3, StandardCharsets.US_ASCII));
            // Each page closes with "E" and CRLF; the next page starts just after it, and at the
            // end at must reach the command's last byte.
            at = raster.end + 3;
        }
        assertEquals(cmd.length, at);
    }
}
