/*
 * Stand-in for Android's PDF renderer, which Robolectric does not shadow (its native calls do
 * nothing there): a Robolectric shadow of PdfRenderer and PdfRenderer.Page that hands the page
 * count, the page size and the drawing to Apache PDFBox. Tests enable it with
 * @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class}).
 */
package pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer real;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            document = Loader.loadPDF(in.readAllBytes());
        }
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    /**
     * Android's openPage throws IllegalStateException while another page is still open and
     * IllegalArgumentException for an index outside the document; this shadow checks neither.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        shadow.document = document;
        shadow.index = index;
        return page;
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        private PDRectangle box() {
            return document.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getWidth() {
            return Math.round(box().getWidth());
        }

        @Implementation
        protected int getHeight() {
            return Math.round(box().getHeight());
        }

        /** Draws the page scaled to fill the bitmap, over what the bitmap already holds. */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int mode) throws IOException {
            // Clip, transform and mode are ignored, and any bitmap config is accepted, unlike
            // Android, which applies the clip and transform and throws for a bitmap that is not
            // ARGB_8888.
            int w = destination.getWidth(), h = destination.getHeight();
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setBackground(new Color(0, 0, 0, 0));
            new PDFRenderer(document).renderPageToGraphics(index, g, w / box().getWidth(), h / box().getHeight());
            g.dispose();
            int[] below = new int[w * h];
            destination.getPixels(below, 0, w, 0, 0, w, h);
            int[] above = image.getRGB(0, 0, w, h, null, 0, w);
            for (int i = 0; i < below.length; i++) {
                int a = above[i] >>> 24;
                int mixed = 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = ((above[i] >> shift & 0xFF) * a + (below[i] >> shift & 0xFF) * (255 - a)) / 255;
                    mixed |= c << shift;
                }
                below[i] = mixed;
            }
            destination.setPixels(below, 0, w, 0, 0, w, h);
        }

        /**
         * Empty here, unlike Android, where close frees the page and a later render on it throws.
         */
        @Implementation
        protected void close() {
        }
    }
}
