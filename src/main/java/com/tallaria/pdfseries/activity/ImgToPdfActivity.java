/*
 * Turns the images passed in the intent into PDFs in MyApp.DEST_FILE_DIR, either all in one file
 * or one file per image. The two choice buttons set isSingle and swap their icons. The start
 * button shows the loading indicator and runs change on a new thread. change names the output
 * files and calls makePdf for each, then hands the files to showResults on the UI thread; it reads
 * images and isSingle, which initLayout and init have already set.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.R;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.databinding.ActivityImgToPdfBinding;
import com.tallaria.pdfseries.utils.PDFEncryptionUtility;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片转PDF：全部图片合成一个PDF，或每张图片一个PDF
 */
public class ImgToPdfActivity extends MainActivity {
    private ActivityImgToPdfBinding b;
    private DocBean[] images;
    private boolean isSingle = true;//true：合成一个PDF

    public static void start(Activity activity, DocBean[] images) {
        Intent intent = new Intent(activity, ImgToPdfActivity.class);
        intent.putExtra("images", images);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityImgToPdfBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        images = (DocBean[]) getIntent().getSerializableExtra("images");
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);

        b.singlePdfBtn.setOnClickListener(v -> setSingle(true));
        b.morePdfBtn.setOnClickListener(v -> setSingle(false));
        // Applied once at start so the icons match the default isSingle of true.
        setSingle(true);

        b.startChangeBtn.setOnClickListener(v -> {
            setLoading(true, "正在转换");
            new Thread(this::change).start();
        });
    }

    private void setSingle(boolean single) {
        isSingle = single;
        b.singleIcon.setImageResource(single ? R.mipmap.pay_type_select_icon : R.mipmap.pay_type_unselect_icon);
        b.moreIcon.setImageResource(single ? R.mipmap.pay_type_unselect_icon : R.mipmap.pay_type_select_icon);
    }

    /**
     * Runs on a worker thread.
     */
    private void change() {
        File[] files;
        try {
            if (isSingle) {
                // The name carries a 14-digit timestamp down to the second.
                String name = "图片转PDF_" + MyApp.getTime(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".pdf";
                files = new File[]{makePdf(images, name)};
            } else {
                files = new File[images.length];
                // a name that is taken (a.png and a.jpg both give a.pdf) gets a number: a1.pdf
                PDFEncryptionUtility names = new PDFEncryptionUtility(activity);
                for (int i = 0; i < images.length; i++) {
                    String name = images[i].getName();
                    // Only the last suffix is dropped: "scan.page1.png" gives "scan.page1", and a
                    // name without a dot is used whole.
                    String base = name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
                    String path = names.getUniqueFileName(new File(MyApp.DEST_FILE_DIR, base + ".pdf").getPath());
                    files[i] = makePdf(new DocBean[]{images[i]}, new File(path).getName());
                }
            }
        } catch (Exception e) {
            setLoading(false, null);
            say("转换失败");
            return;
        }
        // The catch above returns, so files is always set here; the loading view and showResults
        // are touched only on the UI thread.
        runOnUiThread(() -> {
            setLoading(false, null);
            showResults(files);
        });
    }

    /**
     * One page per image, each page the size of its image.
     */
    private File makePdf(DocBean[] pics, String fileName) throws Exception {
        File file = new File(MyApp.DEST_FILE_DIR, fileName);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        for (int i = 0; i < pics.length; i++) {
            Image image = Image.getInstance(pics[i].getPath());
            // The page size is set before open for the first image and before newPage for the
            // others, because the document takes the size when it starts a page. A 1200×800 image
            // thus gets a 1200×800 page.
            document.setPageSize(new Rectangle(image.getScaledWidth(), image.getScaledHeight()));
            // Zero margins and the absolute position (0, 0) put the image flush in the page's
            // lower-left corner, so it covers the page exactly.
            document.setMargins(0, 0, 0, 0);
            if (i == 0) {
                document.open();
            } else {
                document.newPage();
            }
            image.setAbsolutePosition(0, 0);
            document.add(image);
        }
        document.close();
        return file;
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
