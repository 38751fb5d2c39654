/*
 * Applies one operation to the PDF passed as docBean, chosen by the target string from the intent:
 * compress, rotate, image extraction or, for any other target, a text watermark. init shows the
 * file's details, plus the text field for the watermark target only, and the start button runs
 * edit on a new thread. edit opens the file with a PdfReader and sends it through compress, rotate
 * or watermark into base_target.pdf in MyApp.DEST_FILE_DIR. For extraction it writes the images
 * into a folder named base there instead. It then shows the outputs with showResults on the UI
 * thread.
 */
package com.tallaria.pdfseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tallaria.pdfseries.MyApp;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.bean.RecordBean;
import com.tallaria.pdfseries.databinding.ActivityPdfEditctivityBinding;
import com.tallaria.pdfseries.task.Watermark;
import com.tallaria.pdfseries.task.WatermarkPageEvent;
import com.tallaria.pdfseries.utils.StatusbarUtils;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRIndirectReference;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PDF压缩、旋转、图片提取、添加水印：处理所选PDF，结果记录并显示
 */
public class PdfEditctivity extends MainActivity {
    private ActivityPdfEditctivityBinding b;
    private DocBean docBean;
    private String target;

    public static void start(Activity activity, String target, DocBean docBean) {
        Intent intent = new Intent(activity, PdfEditctivity.class);
        intent.putExtra("target", target);
        intent.putExtra("docBean", docBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        b = ActivityPdfEditctivityBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        StatusbarUtils.setBlackTextTransparentStatusBar(activity);

        target = getIntent().getStringExtra("target");
        docBean = (DocBean) getIntent().getSerializableExtra("docBean");
    }

    @Override
    protected void init() {
        b.titleBar.setActivity(activity);
        // The target string serves as the title and, in edit, as the suffix of the output name.
        b.titleBar.setTitleName(target);

        b.fileIcon.setImageResource(docBean.getIconId());
        b.fileName.setText(docBean.getName());
        b.fileTime.setText(MyApp.getTime(docBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        b.fileSize.setText(MyApp.formatFileSize(docBean.getSize()));
        // Only the watermark target needs text; for the others the field stays hidden and its text
        // is ignored.
        b.editWatermark.setVisibility(target.equals(RecordBean.TARGET_ADD_WATERMARK) ? View.VISIBLE : View.GONE);

        b.startBtn.setOnClickListener(v -> {
            // Trimmed first, so text made only of spaces counts as empty and is refused.
            String text = b.editWatermark.getText().toString().trim();
            if (target.equals(RecordBean.TARGET_ADD_WATERMARK) && text.isEmpty()) {
                say("请输入水印文字");
                return;
            }
            setLoading(true, "正在处理");
            new Thread(() -> edit(text)).start();
        });
        b.cancelBtn.setOnClickListener(v -> finish());
    }

    /**
     * Runs on a worker thread; reads the decrypted copy where the chooser made one. Results go to
     * MyApp.DEST_FILE_DIR as name_功能.pdf, or the images to the folder name/.
     */
    private void edit(String text) {
        String name = docBean.getName();
        // "report.pdf" becomes "report", and the output is then report_ plus the target plus .pdf;
        // only the last suffix is dropped.
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
        File[] files;
        try {
            // An empty correctPath means no decrypted copy exists, so the original path is read.
            PdfReader reader = new PdfReader(TextUtils.isEmpty(docBean.getCorrectPath()) ? docBean.getPath() : docBean.getCorrectPath());
            if (target.equals(RecordBean.TARGET_PIC_EXTRACTION)) {
                files = extractImages(reader, new File(MyApp.DEST_FILE_DIR, base));
            } else {
                files = new File[]{new File(MyApp.DEST_FILE_DIR, base + "_" + target + ".pdf")};
                // The stream is closed when the block ends, whether the operation finished or
                // threw.
                try (FileOutputStream out = new FileOutputStream(files[0])) {
                    if (target.equals(RecordBean.TARGET_COMPRESS)) {
                        compress(reader, out);
                    } else if (target.equals(RecordBean.TARGET_ROTATE)) {
                        rotate(reader, out);
                    } else {
                        watermark(reader, out, text);
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            setLoading(false, null);
            // Any error while reading or writing ends the run with a message naming the target.
            say(target + "失败");
            return;
        }
        // Only extraction can yield no files; every other target returns exactly one.
        if (files.length == 0) {
            setLoading(false, null);
            say("该PDF中没有图片");
            return;
        }
        runOnUiThread(() -> {
            setLoading(false, null);
            showResults(files);
        });
    }

    /**
     * Page contents at the best compression level, objects in compressed object streams with a
     * compressed cross-reference, unused objects dropped.
     */
    private static void compress(PdfReader reader, OutputStream out) throws Exception {
        // PDF 1.5 is requested because the compressed object streams and cross-reference streams
        // that setFullCompression writes need that version.
        PdfStamper stamper = new PdfStamper(reader, out, PdfWriter.VERSION_1_5);
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            // Each page's content stream is rewritten at BEST_COMPRESSION, level 9. Pages are
            // numbered from 1, hence the loop bounds.
            reader.setPageContent(i, reader.getPageContent(i), PdfStream.BEST_COMPRESSION);
        }
        stamper.getWriter().setCompressionLevel(PdfStream.BEST_COMPRESSION);
        stamper.setFullCompression();
        // Objects no longer reached from the document are dropped before close writes the output,
        // so they add no bytes.
        reader.removeUnusedObjects();
        stamper.close();
    }

    /**
     * Every page 90° clockwise: its /Rotate plus 90.
     */
    private static void rotate(PdfReader reader, OutputStream out) throws Exception {
        PdfStamper stamper = new PdfStamper(reader, out);
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            // getPageRotation gives a value from 0 to 359, so adding 90 modulo 360 steps round:
            // 270 becomes 0 and 0 becomes 90. Setting /Rotate on the page dictionary only changes
            // how viewers turn the page; its content stays as it is.
            reader.getPageN(i).put(PdfName.ROTATE, new PdfNumber((reader.getPageRotation(i) + 90) % 360));
        }
        stamper.close();
    }

    /**
     * Every page copied into a new PDF of the same page size; WatermarkPageEvent draws the text on
     * each.
     */
    private static void watermark(PdfReader reader, OutputStream out, String text) throws Exception {
        // Starts at page 1's size; each page below sets its own size before newPage, so pages of
        // mixed sizes keep theirs.
        Document document = new Document(reader.getPageSizeWithRotation(1));
        PdfWriter writer = PdfWriter.getInstance(document, out);
        WatermarkPageEvent event = new WatermarkPageEvent();
        event.setWatermark(new Watermark(text, 45, Font.HELVETICA, 48, Font.BOLD, new Color(0xCC, 0xCC, 0xCC)));
        // Attached before open, so the writer reports every page to the event, the first one
        // included.
        writer.setPageEvent(event);
        document.open();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            Rectangle size = reader.getPageSizeWithRotation(i);
            document.setPageSize(size);
            document.newPage();
            // a turned page draws in turned coordinates: the imported page is turned back into them
            PdfImportedPage page = writer.getImportedPage(reader, i);
            switch (size.getRotation()) {
                case 90:
                    // The matrix sends a source point (x, y) to (y, H − x), H being
                    // size.getHeight(). A 600×800 page turned 90° has size 800×600, so (0, 0)
                    // lands at (0, 600) and (600, 800) at (800, 0), filling the page.
                    writer.getDirectContent().addTemplate(page, 0, -1, 1, 0, 0, size.getHeight());
                    break;
                case 180:
                    // (x, y) goes to (W − x, H − y): the page turns half round about its centre
                    // and stays within W×H.
                    writer.getDirectContent().addTemplate(page, -1, 0, 0, -1, size.getWidth(), size.getHeight());
                    break;
                case 270:
                    // (x, y) goes to (W − y, x), W being size.getWidth(). For a 600×800 page
                    // turned 270°, size is 800×600 and (0, 0) lands at (800, 0).
                    writer.getDirectContent().addTemplate(page, 0, 1, -1, 0, size.getWidth(), 0);
                    break;
                default:
                    writer.getDirectContent().addTemplate(page, 0, 0);
            }
        }
        document.close();
    }

    /**
     * Each image XObject of the pages once, numbered in the folder: JPEG streams as they are (.jpg),
     * other images decoded (.png). Returns no files when the PDF has no images.
     */
    private static File[] extractImages(PdfReader reader, File dir) throws Exception {
        List<File> files = new ArrayList<>();
        // Object numbers of images already saved, so an image referenced from several pages, such
        // as a logo on every page, is written once.
        Set<Integer> seen = new HashSet<>();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            PdfDictionary resources = reader.getPageN(i).getAsDict(PdfName.RESOURCES);
            PdfDictionary xObjects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
            if (xObjects == null) {
                continue;
            }
            for (PdfName key : xObjects.getKeys()) {
                PdfObject ref = xObjects.get(key);
                PdfObject object = PdfReader.getPdfObject(ref);
                // Three kinds of entry are skipped: anything that is not a stream; streams whose
                // /Subtype is not /Image, which includes form XObjects, so images nested inside
                // forms are not reached; and indirect images whose number is already in seen.
                // seen.add returns false for a repeat, so it both tests and records the number.
                // Direct objects have no number and are never deduplicated.
                if (!(object instanceof PRStream) || !PdfName.IMAGE.equals(((PRStream) object).getAsName(PdfName.SUBTYPE))
                        || ref instanceof PRIndirectReference && !seen.add(((PRIndirectReference) ref).getNumber())) {
                    continue;
                }
                PRStream stream = (PRStream) object;
                // Created only once an image is found, so a PDF without images leaves no folder.
                dir.mkdirs();
                // Numbered by the files saved so far, so an image that decode rejects leaves no
                // gap: a folder named report gets report_1, report_2 and so on.
                String fileName = dir.getName() + "_" + (files.size() + 1);
                // A /DCTDecode stream's raw bytes already form a JPEG file, so they are written
                // without decoding. A /Filter given as an array is not a name and goes to decode
                // instead.
                if (PdfName.DCTDECODE.equals(stream.getAsName(PdfName.FILTER))) {
                    File file = new File(dir, fileName + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(PdfReader.getStreamBytesRaw(stream));
                    }
                    files.add(file);
                } else {
                    Bitmap bitmap = decode(stream);
                    if (bitmap != null) {
                        File file = new File(dir, fileName + ".png");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // PNG is lossless, so the quality of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        files.add(file);
                    }
                }
            }
        }
        return files.toArray(new File[0]);
    }

    /**
     * An 8-bit gray, RGB or indexed (RGB palette) image as a Bitmap; null for other kinds.
     */
    private static Bitmap decode(PRStream stream) throws Exception {
        int width = stream.getAsNumber(PdfName.WIDTH).intValue();
        int height = stream.getAsNumber(PdfName.HEIGHT).intValue();
        PdfNumber bits = stream.getAsNumber(PdfName.BITSPERCOMPONENT);
        byte[] data = PdfReader.getStreamBytes(stream);
        // colors is bytes per pixel of the decoded data. A 10×10 RGB image has 300 bytes and gives
        // 3, gray and indexed images give 1, and CMYK gives 4, which is refused below.
        int colors = data.length / (width * height);
        PdfObject space = PdfReader.getPdfObject(stream.get(PdfName.COLORSPACE));
        byte[] palette = null;
        // An /Indexed color space is [/Indexed base hival lookup]. Element 3 is the lookup table,
        // either a stream or a string, and it is read here as 3 bytes per entry.
        if (space instanceof PdfArray && PdfName.INDEXED.equals(((PdfArray) space).getAsName(0))) {
            PdfObject lookup = PdfReader.getPdfObject(((PdfArray) space).getPdfObject(3));
            palette = lookup instanceof PRStream ? PdfReader.getStreamBytes((PRStream) lookup) : ((PdfString) lookup).getOriginalBytes();
        }
        // Only 8 bits per component with 1 or 3 bytes per pixel is drawn. Anything else, a missing
        // /BitsPerComponent included, gives null and so no file.
        if (bits == null || bits.intValue() != 8 || (colors != 1 && colors != 3)) {
            return null;
        }
        // a pixel's red, green and blue stand at o, o + step, o + 2 * step of its source
        byte[] source = palette == null ? data : palette;
        // A step of 0 for plain gray makes red, green and blue all read the same byte, giving a
        // gray pixel; RGB data and palettes use a step of 1.
        int step = palette == null && colors == 1 ? 0 : 1;
        int[] pixels = new int[width * height];
        for (int p = 0; p < pixels.length; p++) {
            // Without a palette, pixel 4 of an RGB image starts at byte 12; with one, an index
            // byte of 5 starts at palette byte 15.
            int o = palette == null ? p * colors : (data[p] & 0xff) * 3;
            // 0xff000000 makes every pixel opaque. Red, green and blue are masked to 0–255 and
            // packed into bits 16–23, 8–15 and 0–7 of an ARGB_8888 pixel.
            pixels[p] = 0xff000000 | (source[o] & 0xff) << 16 | (source[o + step] & 0xff) << 8 | (source[o + 2 * step] & 0xff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDestroy() {
        b.titleBar.onDestroy();
        super.onDestroy();
    }
}
