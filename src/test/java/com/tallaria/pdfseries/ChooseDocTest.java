/*
 * Robolectric tests for ChooseDocActivity. A fake media provider feeds it file rows, real PDFs are
 * written to emulated external storage, and each test taps through the list and its dialogs. The
 * tests then check the rows, the files on disk and the PdfSplitActivity intent that is started.
 * Each test begins from TestSupport.freshDevice with an empty MEDIA list. choose grants storage
 * only when asked, and scan must run after anything that starts a delayed scan and before the list
 * is read. names and row lay out the RecyclerView so its row views exist.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.dialogWith;
import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.texts;
import static com.tallaria.pdfseries.TestSupport.toast;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tallaria.pdfseries.activity.ChooseDocActivity;
import com.tallaria.pdfseries.activity.PdfSplitActivity;
import com.tallaria.pdfseries.bean.ChooseDocBean;
import com.tallaria.pdfseries.widget.NoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Choosing the document a job works on. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDocTest {
    /**
     * Both permissions are granted together and passed to the result callback in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static so the provider instance that Robolectric builds can read it; setUp clears it so one
     * test never sees another test's files.
     */
    private static final List<File> MEDIA = new ArrayList<>();
    private Application app;
    private File docs;

    /** This test's media provider: the files in MEDIA whose path matches the LIKE pattern. */
    public static class FakeMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row fills three columns, id, path and size, so the caller's projection must
            // list exactly those, in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Turns the first selection argument, a SQL LIKE pattern, into a regex: "%.pdf"
            // becomes "%\.pdf" and then ".*\.pdf". Dots are escaped before % is replaced; the
            // other order would also escape the dot of ".*". Both sides are lowercased, so "A.PDF"
            // matches too.
            String like = args[0].toLowerCase(Locale.ROOT).replace(".", "\\.").replace("%", ".*");
            for (int i = 0; i < MEDIA.size(); i++) {
                File f = MEDIA.get(i);
                if (f.getAbsolutePath().toLowerCase(Locale.ROOT).matches(like)) {
                    // Ids count from 1 by position in MEDIA, so the second file added gets id 2.
                    cursor.addRow(new Object[]{i + 1, f.getAbsolutePath(), f.length()});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDevice();
        app = RuntimeEnvironment.getApplication();
        MEDIA.clear();
        // Registers the fake under the "media" authority, so the activity's MediaStore queries
        // reach it.
        Robolectric.buildContentProvider(FakeMedia.class).create("media");
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
    }

    private static File pdf(File file, String text, String userPassword) throws Exception {
        // Creates missing parents, such as the sub folder in the download-folder test.
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        if (userPassword != null) { // as the app's own encryption writes it: owner password "pwd_master"
            // Encryption has to be set before document.open, which starts the writer's output.
            writer.setEncryption(userPassword.getBytes(), "pwd_master".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        }
        document.open();
        document.add(new Paragraph(text));
        document.close();
        return file;
    }

    /** Files on the device and in the media index. */
    private File media(String name) throws Exception {
        // Names ending in .pdf become real one-page PDFs whose text is the name. Any other name
        // becomes a small text file that still goes into MEDIA, so only the query pattern keeps it
        // out.
        File file = name.endsWith(".pdf") ? pdf(new File(docs, name), name, null) : new File(docs, name);
        // Only non-PDF names reach this write, because pdf has already created the file.
        if (!file.exists()) {
            Files.writeString(file.toPath(), "some text of " + name);
        }
        MEDIA.add(file);
        return file;
    }

    /** The chooser as a tile opens it, after its 300 ms delay and the scan. */
    private ChooseDocActivity choose(String target, String operation, boolean granted) {
        if (granted) {
            // Granting before setup means the activity's permission check passes while it starts.
            shadowOf(app).grantPermissions(STORAGE);
        }

        Intent intent = new Intent(app, ChooseDocActivity.class)
                .putExtra("searchFileType", new String[]{"%.pdf"})
                .putExtra("targetFileType", target)
                .putExtra("operation", operation);
        // setup takes the activity through create, start, resume and visible.
        ChooseDocActivity choose = Robolectric.buildActivity(ChooseDocActivity.class, intent).setup().get();
        // Without permission no scan starts, so there is nothing to wait for.
        if (granted) {
            scan();
        }
        return choose;
    }

    /** Lets the 300 ms delay pass and waits for the scan's loading dialog to close. */
    private static void scan() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Taken after the delay, so this is the loading dialog the scan opened.
        Dialog loading = TestSupport.dialog();
        waitFor("scan", () -> !loading.isShowing());
    }

    private static List<String> names(RecyclerView list) {
        // measure and layout make the adapter bind rows. Only rows that fit in 1080 by 1920 become
        // children, so a longer list would be cut short.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // A missing name gives index -1 and getChildAt returns null, so a later click on it
        // throws.
        return list.getChildAt(names(list).indexOf(name));
    }

    private static String started(Intent intent) {
        // Fails unless the next started activity is PdfSplitActivity; returns the path of the
        // document the chooser passed on.
        assertEquals(PdfSplitActivity.class.getName(), intent.getComponent().getClassName());
        return ((ChooseDocBean) intent.getSerializableExtra("chooseDocBean")).getDocBean().getPath();
    }

    @Test
    public void listsTheMatchingFilesAndStartsTheJobWithTheTappedOne() throws Exception {
        media("a.pdf");
        File b = media("b.pdf");
        media("c.docx");
        ChooseDocActivity choose = choose("拆分", "文档处理", true);
        RecyclerView list = choose.findViewById(R.id.recordRecycle);
        // c.docx is in MEDIA too, but the %.pdf pattern keeps it out of the cursor.
        assertEquals(List.of("a.pdf", "b.pdf"), names(list));
        // The row must show the same size string that MyApp.formatFileSize gives for the file's
        // length.
        assertTrue(texts(row(list, "b.pdf")).contains(MyApp.formatFileSize(b.length())));

        row(list, "b.pdf").performClick();
        assertEquals(b.getAbsolutePath(), started(nextStarted()));
    }

    @Test
    public void downloadFolderDialogListsItsFilesAndStartsTheJob() throws Exception {
        // Nothing is added to MEDIA in this test, so these files can only reach the dialog from
        // the folder on disk.
        File download = new File(ChooseDocActivity.DIR_PATH_DOWNLOAD);
        // Placed in a subfolder, so the listing has to look inside folders.
        File x = pdf(new File(download, "sub/x.pdf"), "x", null);
        // Named .pdf but not a real PDF; the expected rows leave it out, along with y.txt.
        Files.writeString(new File(download, "tiny.pdf").toPath(), "tiny");
        Files.writeString(new File(download, "y.txt").toPath(), "not a pdf at all");
        ChooseDocActivity choose = choose("拆分", "文档处理", true);
        RecyclerView types = choose.findViewById(R.id.chooseTypeRecycle);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 300);
        // Position 2 of the type tiles opens the download-folder dialog; its view holder exists
        // only after the layout above.
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog dialog = dialogWith("下载文档");
        RecyclerView rows = dialog.findViewById(R.id.dirRecycle);
        // The dialog starts its own delayed scan, so the test waits again before reading its rows.
        scan();
        assertEquals(List.of("x.pdf"), names(rows));

        row(rows, "x.pdf").performClick();
        assertEquals(x.getAbsolutePath(), started(nextStarted()));
    }

    @Test
    public void sharesAndDeletesOnlyAfterTheConfirm() throws Exception {
        File a = media("a.pdf");
        ChooseDocActivity choose = choose("拆分", "文档处理", true);
        RecyclerView list = choose.findViewById(R.id.recordRecycle);

        row(list, "a.pdf").findViewById(R.id.shareBtn).performClick();
        // Sharing goes through a system chooser that wraps an ACTION_SEND whose stream URI names
        // the file.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.pdf"));

        row(list, "a.pdf").findViewById(R.id.moreSet).performClick();
        // Cancelling must leave the file on disk.
        dialogWith("确定要删除吗？").findViewById(R.id.cancel).performClick();
        assertTrue(a.exists());
        row(list, "a.pdf").findViewById(R.id.moreSet).performClick();
        dialogWith("确定要删除吗？").findViewById(R.id.sure).performClick();
        // Confirming deletes the file and removes its row. With the list then empty, the
        // placeholder shows.
        assertFalse(a.exists());
        assertEquals(List.of(), names(list));
        assertEquals(View.VISIBLE, choose.findViewById(R.id.noBean).getVisibility());
    }

    @Test
    public void withoutStoragePermissionAsksAndGrantingListsTheFiles() throws Exception {
        media("a.pdf");
        ChooseDocActivity choose = choose("拆分", "文档处理", false);
        NoBean noBean = choose.findViewById(R.id.noBean);
        // Without storage permission the placeholder, with a tap-to-grant hint, shows in place of
        // the list.
        assertEquals(View.VISIBLE, noBean.getVisibility());
        assertTrue(noBean.markName.getText().toString().endsWith("点击立即授权"));

        noBean.performClick();
        // Tapping the placeholder requests storage with request code 200.
        assertEquals(200, shadowOf(choose).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        // The grant is applied to the shadow and the result callback is called directly, standing
        // in for the system's reply.
        choose.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView list = choose.findViewById(R.id.recordRecycle);
        // Granting starts a new scan, which has to finish before the placeholder hides.
        scan();
        assertEquals(View.GONE, noBean.getVisibility());
        assertEquals(List.of("a.pdf"), names(list));
    }

    @Test
    public void searchFiltersTheShownListByName() throws Exception {
        media("report.pdf");
        media("notes.pdf");
        ChooseDocActivity choose = choose("拆分", "文档处理", true);
        RecyclerView list = choose.findViewById(R.id.recordRecycle);
        EditText search = choose.findViewById(R.id.editSearch);
        View searchBtn = choose.findViewById(R.id.searchBtn);

        search.setText("rep");
        // "rep" matches report.pdf only.
        searchBtn.performClick();
        assertEquals(List.of("report.pdf"), names(list));
        row(list, "report.pdf").findViewById(R.id.moreSet).performClick();
        // The file is deleted while the list is filtered. The later empty search shows it is gone
        // from the full list too.
        dialogWith("确定要删除吗？").findViewById(R.id.sure).performClick();
        search.setText("none");
        searchBtn.performClick();
        assertEquals(List.of(), names(list));
        // When nothing matches, the placeholder shows the default text rather than the permission
        // hint.
        assertEquals("暂无数据", ((NoBean) choose.findViewById(R.id.noBean)).markName.getText().toString());
        search.setText("");
        searchBtn.performClick();
        // An empty query brings back the full list, which no longer holds the deleted report.pdf.
        assertEquals(List.of("notes.pdf"), names(list));
        assertEquals(View.GONE, choose.findViewById(R.id.noBean).getVisibility());
    }

    @Test
    public void encryptedPdfAsksForThePasswordAndTheJobGoesOnWithTheDecryptedCopy() throws Exception {
        // Written with user password 1234, so opening it needs that password.
        File secret = pdf(new File(docs, "secret.pdf"), "hidden words", "1234");
        // Added to MEDIA directly, because media would overwrite it with an unencrypted PDF.
        MEDIA.add(secret);
        ChooseDocActivity choose = choose("拆分", "文档处理", true);
        RecyclerView list = choose.findViewById(R.id.recordRecycle);
        row(list, "secret.pdf").performClick();
        Dialog pass = dialogWith("该文件已加密,请输入密码");
        EditText editPass = pass.findViewById(R.id.editPass);
        // Nothing starts until a password is accepted.
        assertNull(nextStarted());

        editPass.setText("0000");
        pass.findViewById(R.id.sure).performClick();
        // A wrong password shows this toast and keeps the dialog open for another try.
        assertEquals("此密码看来并不正确，或者您可能已更改主密码", toast());
        assertTrue(pass.isShowing());
        assertNull(nextStarted());

        editPass.setText("1234");
        pass.findViewById(R.id.sure).performClick();
        assertFalse(pass.isShowing());
        Intent split = nextStarted();
        // The bean still carries the original encrypted file's path.
        assertEquals(secret.getAbsolutePath(), started(split));
        // getCorrectPath points to a decrypted copy: it opens without a password and keeps the
        // page text.
        String copy = ((ChooseDocBean) split.getSerializableExtra("chooseDocBean")).getDocBean().getCorrectPath();
        PdfReader reader = new PdfReader(copy);
        assertFalse(reader.isEncrypted());
        assertEquals("hidden words", new PdfTextExtractor(reader).getTextFromPage(1).trim());
    }
}
