/*
 * Splits one PDF, given by its path, into single-page PDFs in a folder under the app's output
 * directory, on an AsyncTask background thread. The folder is named after the source file without
 * its extension or whitespace. Each page becomes a file named after the source with a _N suffix
 * before the extension. onPreExecute clears the success flag, doInBackground sets it only after
 * every page is written, and onPostExecute reports the new paths only when it is set. Failures and
 * single-page input go to onPdfSplitFailed instead.
 */
package com.tallaria.pdfseries.task;

import android.os.AsyncTask;

import com.tallaria.pdfseries.MyApp;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 分割单个pdf
 */

public class SplitSinglePDFTask extends AsyncTask<String, Float, ArrayList<String>> {

    // =========================常量==============================
    private final static String pdfExtension = ".pdf";

    // =============================成员============================
    private final PdfSplitListener pdfSplitListener;
    private boolean success;

    public SplitSinglePDFTask(PdfSplitListener pdfSplitListener) {
        this.pdfSplitListener = pdfSplitListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // reset
        success = false;
    }

    @Override
    protected ArrayList<String> doInBackground(String... strings) {
        final ArrayList<String> result = new ArrayList<String>();
        final String pdfToSplit = strings[0];
        try {
            // create output directory
            final String dirName = getNameFromFileName(getFileName(pdfToSplit));
            final String outputDirPath = MyApp.DEST_FILE_DIR + File.separator + dirName;
            final PdfReader reader = new PdfReader(pdfToSplit);
            final int n = reader.getNumberOfPages();
            // Documents with one page, or none, skip the split and go to onPdfSplitFailed.
            if (n > 1) {
                final File dir = new File(outputDirPath);
                if (!dir.exists()) dir.mkdirs();
                {
                    // split pdf
                    for (int i = 1; i < n + 1; i++) {
                        // A cancelled run returns the files written so far, but success stays
                        // false, so no finish callback follows.
                        if (isCancelled()) {
                            // cancel
                            reader.close();
                            return result;
                        }
                        // single page pdf; the extension matches in any case, so "A.PDF" gives "A_1.pdf"
                        final String newFile = (outputDirPath + File.separator + getFileName(pdfToSplit)).replaceAll("(?i)" + Pattern.quote(pdfExtension), "_" + i + pdfExtension);
                        Document document = new Document();
                        final PdfCopy copy = new PdfCopy(document, new FileOutputStream(newFile));
                        document.open();
                        copy.addPage(copy.getImportedPage(reader, i));
                        document.close();
                        result.add(newFile);
                        // Progress is a fraction, not a percentage: with 4 pages the values are
                        // 0.25, 0.5, 0.75 and 1.0.
                        publishProgress((float) i / n);
                    }
                    success = true;
                }
                reader.close();

            } else {
                reader.close();
                if (pdfSplitListener != null) {
                    pdfSplitListener.onPdfSplitFailed("所选择PDF不能被分拆，因为它只有1页！");
                }
            }
        } catch (IOException | DocumentException | IllegalArgumentException e) {
            // The exception's own message is reported, and the method still returns the possibly
            // partial result list.
            if (pdfSplitListener != null) {
                pdfSplitListener.onPdfSplitFailed(e.getMessage());
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);
        // notify
        if (pdfSplitListener != null && success)
            pdfSplitListener.onPdfSplitFinished(result);

    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if (pdfSplitListener != null) {
            pdfSplitListener.onPdfSplitProgress(values[0]);
        }
    }

    // ================================Utils=================================
    private String getFileName(String filePath) {
        if (filePath == null) return null;
        // Returns the text after the last separator, or the whole string when there is none, since
        // lastIndexOf then gives -1.
        int separatorIndex = filePath.lastIndexOf(File.separator);
        return (separatorIndex < filePath.length()) ? filePath.substring(separatorIndex + 1) : null;
    }

    private String getNameFromFileName(String filename) {
        // Cuts at the last dot and removes all whitespace, so "My Report.pdf" gives "MyReport";
        // the name must contain a dot, or substring throws.
        return filename.substring(0, filename.lastIndexOf(".")).replaceAll("\\s*", "");
    }

    // ===============================Interface=======================================
    public interface PdfSplitListener {
        void onPdfSplitFinished(ArrayList<String> result);

        void onPdfSplitFailed(String message);

        void onPdfSplitProgress(float progress);
    }
}
