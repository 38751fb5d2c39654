/*
 * Runs each PDF tool end to end on real files that the com.lowagie PDF library writes into the
 * chooser's download folder. A test builds its input, opens the tool either directly with intent
 * extras or the way a user would through launch, home and the chooser, then clicks start. result()
 * follows the job to ConvertSuccessActivity and checks what it lists against the files on disk,
 * the SqlUtils records and the broadcasts. It returns the output paths, which are read back with
 * PdfReader or BitmapFactory to check text, page count, page size, rotation and pixels. Refused or
 * failed jobs are checked through toasts and through noResultAfter, which waits on the activity's
 * private task field. The download folder keeps files from earlier tests, so rows are always found
 * by file name.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.doc;
import static com.tallaria.pdfseries.TestSupport.follow;
import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.texts;
import static com.tallaria.pdfseries.TestSupport.toast;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tallaria.pdfseries.activity.ChooseDocActivity;
import com.tallaria.pdfseries.activity.ConvertSuccessActivity;
import com.tallaria.pdfseries.activity.HomeActivity;
import com.tallaria.pdfseries.activity.ImgToPdfActivity;
import com.tallaria.pdfseries.activity.LaunchActivity;
import com.tallaria.pdfseries.activity.PdfEditctivity;
import com.tallaria.pdfseries.activity.PdfMergeActivity;
import com.tallaria.pdfseries.activity.PdfSavaActivity;
import com.tallaria.pdfseries.activity.PdfSplitActivity;
import com.tallaria.pdfseries.activity.PdfToImgActivity;
import com.tallaria.pdfseries.adapter.ConvertRecordAdapter;
import com.tallaria.pdfseries.bean.ChooseDocBean;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.sql.SqlUtils;
import com.tallaria.pdfseries.widget.CustomViewPager;
import com.tallaria.pdfseries.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Split, merge, image to PDF, encrypt / decrypt, PDF to images, the PDF edit tools. */
@RunWith(RobolectricTestRunner.class)
public class PdfToolsTest {
    /**
     * The Robolectric application; tests use it to build intents, grant permissions and read sent
     * broadcasts.
     */
    private Application app;
    /**
     * ChooseDocActivity's download folder, where every test writes its input files.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The folder the chooser lists (set once per test JVM, like the app's other statics).
        dir = new File(ChooseDocActivity.DIR_PATH_DOWNLOAD);
        dir.mkdirs();
        TestSupport.freshDevice();
    }

    // ---------- test data ----------

    /** A PDF with one page per text. */
    private File pdf(String name, String... pages) throws Exception {
        // Writes one page per string into the download folder and returns the file.
        return TestSupport.pdf(new File(dir, name), pages);
    }

    /** A PDF of an upright A4 page and a turned one (A4.rotate(): read back as /Rotate 90). */
    private File turnedPdf(String name) throws Exception {
        // Page 1 is portrait A4, 595 by 842 points. setPageSize only affects the page that comes
        // after it, so it must come before newPage for page 2 to be the turned 842 by 595 page.
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(new File(dir, name)));
        document.open();
        document.add(new com.lowagie.text.Paragraph("upright"));
        document.setPageSize(com.lowagie.text.PageSize.A4.rotate());
        document.newPage();
        document.add(new com.lowagie.text.Paragraph("turned"));
        document.close();
        return new File(dir, name);
    }

    private File image(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
        File file = new File(dir, name);
        // A solid red bitmap, so any pixel of the decoded output can be checked against Color.RED.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 matters only for JPEG; PNG ignores it.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /** The text of each page; a null password opens a plain file. */
    private static List<String> pages(String path, String password) throws Exception {
        // A null password opens the file as plain; otherwise the bytes are given as the password,
        // which the reader needs to open an encrypted file.
        PdfReader reader = password == null ? new PdfReader(path) : new PdfReader(path, password.getBytes());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        List<String> out = new ArrayList<>();
        // PdfReader numbers pages from 1 up to getNumberOfPages inclusive.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            // Trimmed so that line breaks the extractor adds around the text do not affect the
            // comparisons.
            out.add(extractor.getTextFromPage(i).trim());
        }
        reader.close();
        return out;
    }

    /**
     * extras is read as key and value pairs. String and String[] values get their own putExtra
     * overloads, and anything else is cast to Serializable, so an odd count or a value of another
     * kind throws.
     */
    private <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            } else if (extras[i + 1] instanceof String[]) {
                intent.putExtra((String) extras[i], (String[]) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            }
        }
        // setup() runs create, start and resume, so onCreate has read the extras before the test
        // clicks anything.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void layout(RecyclerView recycle) {
        // measure(0, 0) is UNSPECIFIED both ways. The fixed 1080 by 1920 layout then creates
        // holders only for the rows that fit in that area.
        recycle.measure(0, 0);
        recycle.layout(0, 0, 1080, 1920);
    }

    /**
     * Follows the job to ConvertSuccessActivity and checks that every result it lists is shown, exists,
     * is recorded and that the record broadcasts went out. Returns the result paths in order.
     */
    private List<String> result() {
        // Builds the success screen the job started; follow fails if the job never got that far.
        ConvertSuccessActivity done = follow(ConvertSuccessActivity.class);
        // The success screen receives its results as a DocBean array under docBeans.
        DocBean[] results = (DocBean[]) done.getIntent().getSerializableExtra("docBeans");
        RecyclerView recycle = done.findViewById(R.id.fileRecycle);
        layout(recycle);
        String shown = texts(recycle);
        List<String> recorded = new ArrayList<>();
        // Paths of every record in the database, used to check that each result was saved.
        for (DocBean record : SqlUtils.getInstance().getAllBean()) {
            recorded.add(record.getPath());
        }
        List<String> paths = new ArrayList<>();
        for (DocBean result : results) {
            // Every result must be listed by name, exist as a file and have a record.
            assertTrue(result.getName(), shown.contains(result.getName()));
            assertTrue(result.getPath(), new File(result.getPath()).isFile());
            assertTrue(result.getPath(), recorded.contains(result.getPath()));
            paths.add(result.getPath());
        }
        List<String> actions = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            actions.add(broadcast.getAction());
        }
        // Both broadcasts must have been sent during the test: one to refresh the convert record
        // and one to close the chooser.
        assertTrue(actions.toString(), actions.contains("refreshConvertRecord") && actions.contains("closeChooseDoc"));
        return paths;
    }

    /** Lets the activity's task run to its end, then checks the job opened no result. */
    private static void noResultAfter(Activity screen) throws Exception {
        // getDeclaredField only looks at the concrete class, so the activity itself must declare a
        // field named task.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField("task");
        field.setAccessible(true);
        // Waits for the AsyncTask status to reach FINISHED, so any result it was going to start
        // would already have been started.
        waitFor("task end", () -> ((AsyncTask<?, ?, ?>) getField(field, screen)).getStatus() == AsyncTask.Status.FINISHED);
        // Empties the whole started-intent queue and fails if any intent in it targets
        // ConvertSuccessActivity.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(started.getComponent().getClassName(), started.getComponent().getClassName().equals(ConvertSuccessActivity.class.getName()));
        }
    }

    private static Object getField(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Rethrown as an AssertionError so it can be thrown from inside the waitFor lambda.
            throw new AssertionError(e);
        }
    }

    private static void waitToast(String text) {
        // Waits until the latest toast equals text, for checks that answer from a background task.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    // ---------- 6. split ----------

    @Test
    public void splitShowsTheFileAndWritesOnePdfPerPage() throws Exception {
        // Three pages, each with its own word, so each output file can be matched to its page.
        File file = pdf("report.pdf", "alpha", "beta", "gamma");
        PdfSplitActivity split = open(PdfSplitActivity.class, "chooseDocBean", new ChooseDocBean(false, "全部文件", 0, doc(file)));
        String shown = texts(split.getWindow().getDecorView());
        // The screen shows the name, the size formatted by MyApp.formatFileSize and the
        // modification time in yyyy-MM-dd HH:mm:ss.
        assertTrue(shown, shown.contains("report.pdf") && shown.contains(MyApp.formatFileSize(file.length()))
                && shown.contains(MyApp.getTime(file.lastModified(), "yyyy-MM-dd HH:mm:ss")));

        split.findViewById(R.id.startSplitBtn).performClick();
        // Taken right after the click: the newest dialog is the split progress.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && texts(progress.getWindow().getDecorView()).contains("正在拆分中"));
        List<String> paths = result();
        // The dialog still shows the final progress when the result screen opens.
        assertEquals("100.0%", ((TextView) progress.findViewById(R.id.progressNum)).getText().toString());
        assertEquals(3, paths.size());
        String[] words = {"alpha", "beta", "gamma"};
        for (int i = 0; i < 3; i++) {
            // The parts go into a folder named after the file without its extension, numbered from
            // 1: report/report_1.pdf to report_3.pdf.
            assertTrue(paths.get(i), paths.get(i).endsWith("report" + File.separator + "report_" + (i + 1) + ".pdf"));
            assertEquals(List.of(words[i]), pages(paths.get(i), null));
        }

        File upper = pdf("SCAN.PDF", "one", "two"); // an upper-case extension still gives a file per page
        open(PdfSplitActivity.class, "chooseDocBean", new ChooseDocBean(false, "全部文件", 0, doc(upper)))
                .findViewById(R.id.startSplitBtn).performClick();
        paths = result();
        assertTrue(paths.toString(), paths.size() == 2 && paths.get(1).endsWith("SCAN_2.pdf"));
        assertEquals(List.of("two"), pages(paths.get(1), null));
    }

    @Test
    public void splitCancelStopsAndOnePagePdfIsRefused() throws Exception {
        // 300 pages keep the split running long enough for the cancel click to land while it
        // works.
        String[] texts = new String[300];
        java.util.Arrays.fill(texts, "page");
        File big = pdf("big.pdf", texts);
        PdfSplitActivity split = open(PdfSplitActivity.class, "chooseDocBean", new ChooseDocBean(false, "全部文件", 0, doc(big)));
        split.findViewById(R.id.startSplitBtn).performClick();
        // Cancel closes the progress dialog at once; noResultAfter then checks that the task still
        // opens no result.
        split.proCancelBtn.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        noResultAfter(split);
        String[] written = new File(MyApp.DEST_FILE_DIR, "big").list(); // none when cancelled before it began
        // The cancel must stop the split before all 300 parts are written.
        assertTrue(written == null || written.length < 300);

        File single = pdf("single.pdf", "only");
        split = open(PdfSplitActivity.class, "chooseDocBean", new ChooseDocBean(false, "全部文件", 0, doc(single)));
        split.findViewById(R.id.startSplitBtn).performClick();
        // A one-page file is refused with a toast, and the progress dialog then closes without a
        // result.
        waitToast("所选择PDF不能被分拆，因为它只有1页！");
        waitFor("progress closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        noResultAfter(split);
    }

    // ---------- 7. merge ----------

    private ChooseDocActivity chooser(String[] patterns, String target, String operation) {
        // Grants storage permissions, then opens the chooser with the name patterns, the target
        // and the operation as extras.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return downloads(open(ChooseDocActivity.class, "searchFileType", patterns, "targetFileType", target, "operation", operation));
    }

    /** Opens the chooser's 下载文档 folder dialog. */
    private static ChooseDocActivity downloads(ChooseDocActivity choose) {
        RecyclerView types = choose.findViewById(R.id.chooseTypeRecycle);
        layout(types);
        types.findViewHolderForAdapterPosition(2).itemView.performClick(); // 下载文档
        // Moves the main looper 400 ms forward before the folder dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return choose;
    }

    /** The rows of the download-folder dialog, laid out. */
    private static RecyclerView dirRows() {
        // Uses the first shown dialog that holds the folder list; fails if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            RecyclerView rows = dialog.findViewById(R.id.dirRecycle);
            if (rows != null && dialog.isShowing()) {
                layout(rows);
                return rows;
            }
        }
        throw new AssertionError("no folder dialog");
    }

    /** The row of the file, scrolled into view (the folder also holds the files of earlier tests). */
    private static View row(String name) {
        RecyclerView rows = dirRows();
        // Searches the adapter's list rather than the views, because rows outside the 1920-pixel
        // area have no views until scrolled to.
        List<ChooseDocBean> listed = ((ConvertRecordAdapter) rows.getAdapter()).getList();
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).getDocBean().getName().equals(name)) {
                rows.scrollToPosition(i);
                layout(rows);
                // Laid out again after scrolling, so the holder for row i exists.
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String badge(String name) {
        return ((TextView) row(name).findViewById(R.id.stateText)).getText().toString();
    }

    /** Picks the files in order in the chooser, checks the numbered badges, confirms. */
    private static void pickAndConfirm(ChooseDocActivity choose, String... names) {
        // Waits until the folder lists at least as many files as will be picked, since the listing
        // fills in later.
        waitFor("folder listing", () -> dirRows().getAdapter().getItemCount() >= names.length);
        for (String name : names) {
            row(name).performClick();
        }
        // Each picked row shows its pick number, starting at 1, in the order of the clicks.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], String.valueOf(i + 1), badge(names[i]));
        }
        ((TitleBar) choose.findViewById(R.id.titleBar)).rightText.performClick();
    }

    @Test
    public void mergeJoinsThePickedPdfsInPickOrder() throws Exception {
        pdf("first.pdf", "a1", "a2");
        pdf("second.pdf", "b1");
        pdf("third.pdf", "c1");
        // The chooser lists PDF files and starts the merge screen once the picks are confirmed.
        ChooseDocActivity choose = chooser(new String[]{"%.pdf"}, "合并", "文档处理");
        waitFor("folder listing", () -> dirRows().getAdapter().getItemCount() >= 3);
        // Picking shows badge 1, and a second click on the same row unpicks it and clears the
        // badge.
        row("third.pdf").performClick();
        assertEquals("1", badge("third.pdf"));
        row("third.pdf").performClick(); // unpicked again: the badge goes
        assertEquals("", badge("third.pdf"));
        pickAndConfirm(choose, "second.pdf", "first.pdf");
        // Unpicking third.pdf left it out of the numbering: the later picks are numbered 1 and 2.
        assertEquals("", badge("third.pdf"));
        PdfMergeActivity merge = follow(PdfMergeActivity.class);
        // A second screen built from the same intent; its cancel button finishes only that screen,
        // and the first is then used to merge.
        PdfMergeActivity cancelled = Robolectric.buildActivity(PdfMergeActivity.class, merge.getIntent()).setup().get();
        cancelled.findViewById(R.id.cancelBtn).performClick();
        assertTrue(cancelled.isFinishing());
        merge.findViewById(R.id.startMergeBtn).performClick();
        // The second tap comes while the first merge runs; the single output and single record
        // below show that it starts no second merge.
        merge.findViewById(R.id.startMergeBtn).performClick(); // a second tap while it merges
        List<String> paths = result();
        assertEquals(1, paths.size());
        // Pages follow the pick order: second.pdf (b1), then first.pdf (a1, a2).
        assertEquals(List.of("b1", "a1", "a2"), pages(paths.get(0), null));
        noResultAfter(merge);
        assertEquals(1, SqlUtils.getInstance().getAllBean().size());
    }

    @Test
    public void mergeWithABrokenInputSaysItFailed() throws Exception {
        File good = pdf("good.pdf", "g1");
        File broken = new File(dir, "broken.pdf");
        java.nio.file.Files.write(broken.toPath(), "not a pdf at all".getBytes());
        // Opened directly with docBeans so that the unreadable file gets past the chooser.
        PdfMergeActivity merge = open(PdfMergeActivity.class, "docBeans", new DocBean[]{doc(good), doc(broken)});
        // Counts the files in DEST_FILE_DIR whose names start with "merge", before and after the
        // failed run.
        java.io.FilenameFilter merged = (d, name) -> name.startsWith("merge");
        File out = new File(MyApp.DEST_FILE_DIR);
        out.mkdirs();
        int before = out.list(merged).length;
        merge.findViewById(R.id.startMergeBtn).performClick();
        waitToast("合并失败");
        noResultAfter(merge);
        assertEquals(before, out.list(merged).length); // no partial output stays
    }

    // ---------- 8. image to PDF ----------

    @Test
    public void imagesBecomeOnePdfOrOnePdfEach() throws Exception {
        // The images have different sizes, so each page can be matched to its image: the PNG is 40
        // by 30 and the JPEG 20 by 50.
        image("photo.png", 40, 30, Bitmap.CompressFormat.PNG);
        image("photo.jpg", 20, 50, Bitmap.CompressFormat.JPEG);
        ChooseDocActivity choose = chooser(new String[]{"%.jpg", "%.jpeg", "%.png"}, "图片转PDF", "其它转PDF");
        // The JPEG is picked first, so it comes first in the output.
        pickAndConfirm(choose, "photo.jpg", "photo.png");
        Intent started = nextStarted();
        assertEquals(ImgToPdfActivity.class.getName(), started.getComponent().getClassName());

        // Both runs are built from the same started intent, so they convert the same two images.
        ImgToPdfActivity toPdf = Robolectric.buildActivity(ImgToPdfActivity.class, started).setup().get();
        toPdf.findViewById(R.id.startChangeBtn).performClick();
        List<String> paths = result();
        assertEquals(1, paths.size());
        // One PDF in pick order whose page sizes equal the image pixel sizes: 20 by 50, then 40 by
        // 30.
        assertPageSizes(paths.get(0), 20, 50, 40, 30);

        toPdf = Robolectric.buildActivity(ImgToPdfActivity.class, started).setup().get();
        // morePdfBtn switches to one PDF per image. Both images are named photo, so the first
        // gives photo.pdf and the second photo1.pdf.
        toPdf.findViewById(R.id.morePdfBtn).performClick();
        toPdf.findViewById(R.id.startChangeBtn).performClick();
        paths = result();
        assertEquals(2, paths.size());
        assertTrue(paths.toString(), paths.get(0).endsWith("photo.pdf") && paths.get(1).endsWith("photo1.pdf"));
        assertPageSizes(paths.get(0), 20, 50);
        assertPageSizes(paths.get(1), 40, 30);
    }

    /**
     * sizes is read as width and height pairs, one pair per page, compared with a tolerance of
     * half a point.
     */
    private static void assertPageSizes(String path, int... sizes) throws Exception {
        PdfReader reader = new PdfReader(path);
        assertEquals(sizes.length / 2, reader.getNumberOfPages());
        for (int i = 0; i < sizes.length / 2; i++) {
            assertEquals(sizes[2 * i], reader.getPageSize(i + 1).getWidth(), 0.5);
            assertEquals(sizes[2 * i + 1], reader.getPageSize(i + 1).getHeight(), 0.5);
        }
        reader.close();
    }

    // ---------- 9. encrypt / decrypt ----------

    private PdfSavaActivity security(String target, File file) {
        // target chooses between 加密 and 解密 on the same screen.
        return open(PdfSavaActivity.class, "target", target, "docBean", doc(file));
    }

    private static void run(PdfSavaActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.editPass)).setText(password);
        screen.findViewById(R.id.operationBtn).performClick();
    }

    @Test
    public void encryptThenDecryptWithThePassword() throws Exception {
        File plain = pdf("secret.pdf", "hidden text");
        PdfSavaActivity encrypt = security("加密", plain);
        EditText pass = encrypt.findViewById(R.id.editPass);
        CheckBox visible = encrypt.findViewById(R.id.passwordVisibleBtn);
        // Ticking the box shows the password as plain text, and unticking it masks it again.
        visible.setChecked(true);
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        visible.setChecked(false);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        run(encrypt, "1234");
        String encrypted = result().get(0);
        // The output keeps the input's base name and adds _encrypted.
        assertTrue(encrypted, encrypted.endsWith("secret_encrypted.pdf"));
        try {
            // Opening without the password must throw an IOException.
            new PdfReader(encrypted);
            fail("opened without the password");
        } catch (java.io.IOException expected) {
            // a password is needed
        }
        // The user password alone opens the file and gives back the original text.
        assertEquals(List.of("hidden text"), pages(encrypted, "1234"));
        try {
            new PdfReader(encrypted, "pwd_master".getBytes());
            fail("opened with a built-in owner password");
        } catch (java.io.IOException expected) {
            // the owner password is this device's own
        }

        // Decrypting with the same password writes a plain copy named with the suffix asserted
        // below.
        run(security("解密", new File(encrypted)), "1234");
        String decrypted = result().get(0);
        assertTrue(decrypted, decrypted.endsWith("secret_encrypted_dencrypted.pdf"));
        assertEquals(List.of("hidden text"), pages(decrypted, null));

        // An upper-case .PDF extension still gives the _encrypted name.
        run(security("加密", pdf("SCAN.PDF", "upper")), "1234");
        assertTrue(result().get(0).endsWith("SCAN_encrypted.pdf"));

        File foreign = new File(dir, "foreign.pdf"); // encrypted elsewhere: its owner password is not ours
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        // User password 5678, a different owner password, no permissions, AES-128. Decrypting with
        // only the user password must still give a plain readable file.
        com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(foreign))
                .setEncryption("5678".getBytes(), "their owner".getBytes(), 0, com.lowagie.text.pdf.PdfWriter.ENCRYPTION_AES_128);
        document.open();
        document.add(new com.lowagie.text.Paragraph("foreign text"));
        document.close();
        run(security("解密", foreign), "5678");
        assertEquals(List.of("foreign text"), pages(result().get(0), null));
    }

    @Test
    public void securityRefusesEmptyPasswordWrongPasswordAndFilesAlreadyDone() throws Exception {
        File plain = pdf("open.pdf", "text");
        PdfSavaActivity screen = security("加密", plain);
        // An empty password is refused before any work starts.
        run(screen, "");
        assertEquals("请输入密码", toast());
        // Decrypting a file that is not encrypted is refused.
        run(security("解密", plain), "1234");
        assertEquals("此文件已经是未加密文件", toast());

        run(security("加密", plain), "1234");
        File encrypted = new File(result().get(0));
        // Encrypting an already encrypted file is refused.
        run(security("加密", encrypted), "1234");
        assertEquals("此文件已经是加密文件", toast());
        screen = security("解密", encrypted);
        // A wrong password gives a toast, leaves the screen open and starts nothing.
        run(screen, "9999");
        assertEquals("此密码看来并不正确，或者您可能已更改主密码", toast());
        assertFalse(screen.isFinishing());
        assertNull(nextStarted());
    }

    // ---------- 10. PDF to images ----------

    @Test
    public void pdfBecomesOneLongImageOrOneImagePerPage() throws Exception {
        // The first run makes one long image by default.
        File file = turnedPdf("pages.pdf");
        PdfToImgActivity toImg = open(PdfToImgActivity.class, "docBean", doc(file));
        toImg.findViewById(R.id.startChangeBtn).performClick();
        List<String> paths = result();
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).startsWith(MyApp.DEST_FILE_DIR) && paths.get(0).endsWith("pages_long.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths.get(0), size);
        // The long image is as wide as the widest page and as tall as both pages stacked: pages of
        // 595 by 842 and 842 by 595 give 842 by 842 + 595 = 1437.
        assertArrayEquals(new int[]{842, 842 + 595}, new int[]{size.outWidth, size.outHeight});

        toImg = open(PdfToImgActivity.class, "docBean", doc(file));
        // morePngPicBtn writes one PNG per page, named pages_1.png and pages_2.png, each the size
        // of its own page.
        toImg.findViewById(R.id.morePngPicBtn).performClick();
        toImg.findViewById(R.id.startChangeBtn).performClick();
        paths = result();
        assertEquals(2, paths.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(paths.get(i), paths.get(i).endsWith("pages_" + (i + 1) + ".png"));
            BitmapFactory.decodeFile(paths.get(i), size);
            assertArrayEquals(i == 0 ? new int[]{595, 842} : new int[]{842, 595}, new int[]{size.outWidth, size.outHeight});
        }
    }

    // ---------- 24. PDF edit tools ----------

    /**
     * As a user goes: launch → home → the tile of 文件处理 on the page (0 首页, 2 工具) → the chooser's
     * 下载文档 → the file → the edit screen.
     */
    private PdfEditctivity editScreen(int page, int tile, File file) throws Exception {
        // Starts the server and grants permissions first, because this path goes through launch
        // and home like a user.
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        HomeActivity home = follow(HomeActivity.class);
        ((CustomViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(page);
        // Idling the main looper lets the selected page's fragment create its view before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the fragment at index page in the fragment manager is the one shown for that
        // pager page.
        RecyclerView tiles = home.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.fileProcessingRecycle);
        layout(tiles);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        // The tile opens the chooser, and the file is then picked from its 下载文档 folder.
        downloads(follow(ChooseDocActivity.class));
        waitFor("folder listing", () -> dirRows().getAdapter().getItemCount() > 0);
        row(file.getName()).performClick();
        return follow(PdfEditctivity.class);
    }

    @Test
    public void compressWritesTheSamePagesSmaller() throws Exception {
        File file = new File(dir, "plain.pdf");
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        // Compression level 0 writes uncompressed content streams, so a compressed output must
        // come out smaller.
        com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(file)).setCompressionLevel(0);
        document.open();
        for (int i = 0; i < 3; i++) {
            document.newPage();
            // Long repeated text on each page gives the compression something to remove.
            document.add(new com.lowagie.text.Paragraph(("page " + i + " ").repeat(200)));
        }
        document.close();
        // Tile 2 on page 0 (首页) is the compress tool, which the screen's title confirms.
        PdfEditctivity edit = editScreen(0, 2, file);
        assertTrue(texts(edit.getWindow().getDecorView()).contains("压缩"));
        edit.findViewById(R.id.startBtn).performClick();
        String compressed = result().get(0);
        // The output name adds _压缩, and the page texts must equal the input's.
        assertTrue(compressed, compressed.endsWith("plain_压缩.pdf") && new File(compressed).length() < file.length());
        assertEquals(pages(file.getPath(), null), pages(compressed, null));

        File broken = new File(dir, "broken.pdf");
        java.nio.file.Files.write(broken.toPath(), "not a pdf at all".getBytes());
        // A broken input gives the failure toast and starts no result.
        open(PdfEditctivity.class, "target", "压缩", "docBean", doc(broken)).findViewById(R.id.startBtn).performClick();
        waitToast("压缩失败");
        assertNull(nextStarted());
    }

    @Test
    public void rotateTurnsEveryPageClockwise() throws Exception {
        File file = turnedPdf("turn.pdf");
        // Tile 3 on page 2 (工具) is rotate. Each page gains 90 degrees: the upright page goes from
        // 0 to 90 and the turned page from 90 to 180.
        editScreen(2, 3, file).findViewById(R.id.startBtn).performClick();
        PdfReader rotated = new PdfReader(result().get(0));
        assertArrayEquals(new int[]{90, 180}, new int[]{rotated.getPageRotation(1), rotated.getPageRotation(2)});
        rotated.close();
    }

    @Test
    public void imageExtractionSavesEachImageOrSaysThereIsNone() throws Exception {
        // The JPEG's bytes are kept so that the extracted file can be compared with them byte for
        // byte.
        byte[] jpeg = java.nio.file.Files.readAllBytes(image("a.jpg", 30, 20, Bitmap.CompressFormat.JPEG).toPath());
        File file = new File(dir, "pictures.pdf");
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(com.lowagie.text.Image.getInstance(jpeg));
        document.newPage();
        // The PNG is added by path; its extracted copy is checked by size and pixel colour rather
        // than by bytes.
        document.add(com.lowagie.text.Image.getInstance(image("b.png", 40, 25, Bitmap.CompressFormat.PNG).getPath()));
        document.close();
        editScreen(0, 4, file).findViewById(R.id.startBtn).performClick();
        List<String> paths = result();
        assertEquals(2, paths.size());
        for (String path : paths) {
            // Extracted images go into a folder named after the PDF.
            assertTrue(path, path.contains(File.separator + "pictures" + File.separator));
            if (path.endsWith(".jpg")) {
                assertArrayEquals(jpeg, java.nio.file.Files.readAllBytes(new File(path).toPath()));
            } else {
                Bitmap png = BitmapFactory.decodeFile(path);
                // 40 by 25 as drawn, and the pixel at (20, 12) near the centre is still the fill
                // red.
                assertArrayEquals(new int[]{40, 25, Color.RED}, new int[]{png.getWidth(), png.getHeight(), png.getPixel(20, 12)});
            }
        }

        // A PDF with text only gives a toast and starts no result.
        PdfEditctivity edit = open(PdfEditctivity.class, "target", "图片提取", "docBean", doc(pdf("words.pdf", "no pictures")));
        edit.findViewById(R.id.startBtn).performClick();
        waitToast("该PDF中没有图片");
        assertNull(nextStarted());
    }

    @Test
    public void watermarkDrawsTheTextOnEveryPage() throws Exception {
        // Tile 5 on page 2 (工具) is watermark. The first start with no text is refused with a
        // toast.
        PdfEditctivity edit = editScreen(2, 5, pdf("memo.pdf", "first page", "second page"));
        edit.findViewById(R.id.startBtn).performClick();
        assertEquals("请输入水印文字", toast());
        ((EditText) edit.findViewById(R.id.editWatermark)).setText("CONFIDENTIAL");
        edit.findViewById(R.id.startBtn).performClick();
        List<String> marked = pages(result().get(0), null);
        assertEquals(2, marked.size());
        assertTrue(marked.toString(), marked.get(0).contains("first page") && marked.get(1).contains("second page"));
        for (String page : marked) {
            // The watermark text must be extracted from every page, and each page keeps its
            // original text.
            assertTrue(page, page.contains("CONFIDENTIAL"));
        }
    }
}
