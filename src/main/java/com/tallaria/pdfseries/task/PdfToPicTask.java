/*
 * Renders every page of one PDF into full-page ARGB bitmaps on a background thread with Android's
 * PdfRenderer, then hands the array to the listener. doInBackground reads only the first DocBean,
 * preferring its corrected path, and publishes a percentage after each page. onPostExecute
 * delivers a non-null array to onSuccess. An empty document or an exception produces onFail and a
 * null result, so onSuccess is skipped.
 */
package com.tallaria.pdfseries.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.OnPdfToPicListener;

import java.io.File;

/**
 *pdf转图片
 */

public class PdfToPicTask extends AsyncTask<DocBean, Float, Bitmap[]> {
    private Context context;
    private OnPdfToPicListener pdfToPicListener;

    public PdfToPicTask(Context context, OnPdfToPicListener pdfToPicListener) {
        this.context = context;
        this.pdfToPicListener = pdfToPicListener;

    }

    @Override
    protected Bitmap[] doInBackground(DocBean... docs) {
        DocBean doc = docs[0];
        String path = TextUtils.isEmpty(doc.getCorrectPath()) ? doc.getPath() : doc.getCorrectPath();
        try {
            // The renderer takes ownership of this read-only descriptor and closes it when the
            // renderer is closed.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            //获取pdf总页码
            PdfRenderer renderer = new PdfRenderer(pfd);
            int pageCount = renderer.getPageCount();
            if (pageCount > 0) {
                Bitmap[] pages = new Bitmap[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // PdfRenderer page sizes are in points, so an A4 page gives a 595 by 842 pixel
                    // bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages[i] = bitmap;
                    // Percent complete after this page: with 4 pages the values are 25, 50, 75 and
                    // 100.
                    publishProgress((float) (i + 1) / pageCount*100);
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next one is opened.
                    page.close();
                }
                renderer.close();
                return pages;
            } else {
                renderer.close();
                if (pdfToPicListener != null) {
                    pdfToPicListener.onFail("该文件可能是空文件");
                }
            }
        } catch (Exception ex) {
            if (pdfToPicListener != null) {
                pdfToPicListener.onFail("转换过程中出问题了");
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (pdfToPicListener != null) {
            pdfToPicListener.onPro(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        super.onPostExecute(bitmaps);
        if (bitmaps != null && pdfToPicListener != null) {
            pdfToPicListener.onSuccess(bitmaps);
        }
    }
}
