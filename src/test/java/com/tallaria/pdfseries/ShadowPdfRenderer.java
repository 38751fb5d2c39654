/*
 * Robolectric shadows for PdfRenderer and its Page. The renderer's constructor reads every page
 * size once into sizes, and each Page constructor looks up its own entry there through
 * Shadow.extract on the owning renderer. Page dimensions therefore match the real file, while
 * rendering paints only white.
 */
package com.tallaria.pdfseries;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android's PDF renderer on the Robolectric host (robolectric.properties installs it):
 * the framework's PdfRenderer has no working implementation there (it fails with a
 * NoSuchMethodError inside ParcelFileDescriptor). This one reads the page count and page sizes
 * with OpenPDF and renders every page as a plain white page.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * One {width, height} pair per page, with list index 0 for pdf page 1. Values are in points
     * truncated to int, with page rotation applied, so a 90-degree page has its sides swapped.
     */
    private final List<int[]> sizes = new ArrayList<>();
    @RealObject
    private PdfRenderer real;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        PdfReader reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            sizes.add(new int[]{(int) reader.getPageSizeWithRotation(i).getWidth(), (int) reader.getPageSizeWithRotation(i).getHeight()});
        }
        reader.close();
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls the real Page constructor by reflection, which ShadowPage intercepts. The index is
        // not checked here, so an out-of-range page fails in sizes.get with
        // IndexOutOfBoundsException.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
            // Clip, transform and mode are ignored, and the whole bitmap is filled white.
            bitmap.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
