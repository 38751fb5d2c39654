/*
 * Renders a PDF's pages to bitmaps and saves them either as one tall JPEG or as one JPEG or PNG
 * file per page. The mode field is set by the three option buttons and defaults to the long image
 * in init. It decides both which icon is marked and how save writes the files. startChange runs a
 * PdfToPicTask; the task's onSuccess hands the bitmaps to a new thread running save. save writes
 * each file through saveBitmap, then returns to the UI thread to close the dialog and call
 * showResults. The dialog's cancel button cancels the same task reference.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.databinding.ActivityPdfToImgBinding;
import com.tallaria.pdfseries.interfaces.OnPdfToPicListener;
import com.tallaria.pdfseries.task.PdfToPicTask;
import com.tallaria.pdfseries.utils.StatusbarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PDF转图片：一张长图，或每页一张JPG / PNG
 */
public class PdfToImgActivity extends MainActivity {
    /**
     * Plain int modes, compared by equality in both setMode and save.
     */
    private static final int MODE_LONG = 0, MODE_JPG = 1, MODE_PNG = 2;
    private ActivityPdfToImgBinding b;
    private DocBean docBean;
    /**
     * save reads this when the bitmaps arrive, not when the start button was pressed.
     */
    private int mode = MODE_LONG;
    private PdfToPicTask task;

    public static void start(Activity activity, DocBean docBean) {
        Intent intent = new Intent(activity, PdfToImgActivity.class);
        intent.putExtra("docBean", docBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityPdfToImgBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        docBean = (DocBean) getIntent().getSerializableExtra("docBean");
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);

        b.fileIcon.setImageResource(docBean.getIconId());
        b.fileName.setText(docBean.getName());
        b.fileTime.setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        b.fileSize.setText(MyApp.formatFileSize(docBean.getSize()));

        b.singlePicBtn.setOnClickListener(v -> setMode(MODE_LONG));
        b.moreJpgPicBtn.setOnClickListener(v -> setMode(MODE_JPG));
        b.morePngPicBtn.setOnClickListener(v -> setMode(MODE_PNG));
        setMode(MODE_LONG);

        b.startChangeBtn.setOnClickListener(v -> startChange());
        proCancelBtn.setOnClickListener(v -> {
            if (task != null) {
                task.cancel(true);
            }
            progressDia.dismiss();
        });
    }

    /**
     * All three icons are set on every call, so exactly one shows as selected.
     */
    private void setMode(int mode) {
        this.mode = mode;
        b.singleStateIcon.setImageResource(mode == MODE_LONG ? R.mipmap.pay_type_select_icon : R.mipmap.pay_type_unselect_icon);
        b.jpgStateIcon.setImageResource(mode == MODE_JPG ? R.mipmap.pay_type_select_icon : R.mipmap.pay_type_unselect_icon);
        b.pngStateIcon.setImageResource(mode == MODE_PNG ? R.mipmap.pay_type_select_icon : R.mipmap.pay_type_unselect_icon);
    }

    private void startChange() {
        setProgressDia("正在转换", new DocBean[]{docBean}, "正在转换中", MyApp.formatFileSize(docBean.getSize()), "取消转换");
        setPro(0);
        progressDia.show();
        task = new PdfToPicTask(context, new OnPdfToPicListener() {
            @Override
            public void onPro(float pro) {
                // The task reports a percentage.
                if (progressDia.isShowing()) {
                    setPro(pro);
                }
            }

            @Override
            public void onFail(String msg) {
                // Called on the worker thread.
                runOnUiThread(() -> progressDia.dismiss());
                say(msg);
            }

            @Override
            public void onSuccess(Bitmap[] bitmaps) {
                // Saving runs on its own thread, and save posts back to the UI thread itself for
                // the dialog and the results.
                new Thread(() -> save(bitmaps)).start();
            }
        });
        task.execute(docBean);
    }

    /**
     * Runs on a worker thread; files go to MyApp.DEST_FILE_DIR as name_long.jpg or name_N.jpg/png.
     */
    private void save(Bitmap[] bitmaps) {
        String name = docBean.getName();
        // Only the last extension is removed: report.v2.pdf gives report.v2, and a name with no
        // dot is kept whole.
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
        File[] files;
        try {
            if (mode == MODE_LONG) {
                // The canvas is as wide as the widest page and as tall as all pages stacked; pages
                // of 600x800 and 500x900 give a 600x1700 canvas.
                int width = 0, height = 0;
                for (Bitmap bitmap : bitmaps) {
                    width = Math.max(width, bitmap.getWidth());
                    height += bitmap.getHeight();
                }
                Bitmap longBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(longBitmap);
                int top = 0;
                for (Bitmap bitmap : bitmaps) {
                    // Every page is drawn at x 0, so narrower pages leave the right edge
                    // transparent, and saveBitmap fills that with white when writing JPEG.
                    canvas.drawBitmap(bitmap, 0, top, null);
                    top += bitmap.getHeight();
                }
                files = new File[]{saveBitmap(longBitmap, base + "_long.jpg", Bitmap.CompressFormat.JPEG)};
            } else {
                String ext = mode == MODE_JPG ? ".jpg" : ".png";
                Bitmap.CompressFormat format = mode == MODE_JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                files = new File[bitmaps.length];
                for (int i = 0; i < bitmaps.length; i++) {
                    // Numbering starts at 1, so the third page of report.pdf becomes report_3.png
                    // or report_3.jpg.
                    files[i] = saveBitmap(bitmaps[i], base + "_" + (i + 1) + ext, format);
                }
            }
        } catch (IOException e) {
            // An IOException on any page abandons the whole set, and files already written stay on
            // disk.
            runOnUiThread(() -> progressDia.dismiss());
            say("图片保存失败");
            return;
        }
        runOnUiThread(() -> {
            progressDia.dismiss();
            showResults(files);
        });
    }

    private File saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) throws IOException {
        File file = new File(MyApp.DEST_FILE_DIR, fileName);
        // JPEG has no alpha, so the page is drawn on white first.
        if (format == Bitmap.CompressFormat.JPEG && bitmap.hasAlpha()) {
            // The white copy has the same size as the source, and the original bitmap is not
            // changed.
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = opaque;
        }
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it. Quality 100 is passed for both formats, and PNG, being lossless, ignores it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
