/*
 * Concatenates the pages of several PDF documents, in the order they are passed, into one new PDF
 * in the app's output directory, working on an AsyncTask background thread. doInBackground creates
 * the output file, copies each source page with PdfCopy and returns the output path. onPostExecute
 * hands a non-empty path to the listener's onSuccess, while a failure is reported through onFail
 * from inside doInBackground. A cancelled or failed run returns null.
 */
package com.tallaria.pdfseries.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.interfaces.OnMergeListener;
import com.tallaria.pdfseries.utils.MyLogUtils;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *合并多个pdf
 */

public class MergePDFsTask extends AsyncTask<DocBean, Float, String> {
    private OnMergeListener mergeListener;

    public MergePDFsTask(OnMergeListener mergeListener) {
        this.mergeListener = mergeListener;
    }

    @Override
      protected String doInBackground(DocBean... docs) {
        String path = MyApp.DEST_FILE_DIR + File.separator + "merge" + MyApp.getLongTime() + ".pdf";
        File file = new File(path);
        // If createNewFile fails it is only logged; the FileOutputStream below then throws and the
        // run ends in the catch block.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception ex) {
                MyLogUtils.e("创建文件失败");
            }
        }

        FileOutputStream out = null;
        boolean merged = false;
        try {
            Document document = new Document();
            out = new FileOutputStream(path);
            PdfCopy copy = new PdfCopy(document, out);
            document.open();
            for (DocBean doc : docs) {
                // Reads the corrected copy when one is set, else the original file.
                String correctPath = TextUtils.isEmpty(doc.getCorrectPath()) ? doc.getPath() : doc.getCorrectPath();
                PdfReader reader = new PdfReader(correctPath);
                int pages = reader.getNumberOfPages();
                if (pages > 0) {
                    for (int i = 0; i < pages; ) {
                        // Cancellation is checked before every page, so a long merge stops within
                        // one page of the cancel request.
                        if (isCancelled()) {
                            reader.close();
                            return null;
                        }else {
                            // PdfReader numbers pages from 1, so i is bumped before the import:
                            // with 3 pages the imported pages are 1, 2 and 3, and the loop stops
                            // once i reaches 3.
                            ++i;
                            copy.addPage(copy.getImportedPage(reader, i));
                        }
                    }
                }
                reader.close();
            }
            document.close();
            // Set only after document.close() has finished the file, so any earlier exit, by
            // return or exception, leaves it false.
            merged = true;
            return path;
        } catch (Exception ex) {
            if (mergeListener != null) {
                mergeListener.onFail("合并失败");
            }
        } finally {
            // A cancelled or failed merge closes its output and leaves no partial file behind.
            if (!merged) {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignored) {
                }
                file.delete();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            if (mergeListener != null) {
                mergeListener.onSuccess(result);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (mergeListener != null) {
            mergeListener.onProgress(values[0]);
        }
    }
}
