/*
 * Robolectric tests that drive three screens: the conversion result screen, the records tab of the
 * home screen and the document preview. Helpers write real result files into MyApp.DEST_FILE_DIR
 * and can also store their DocBeans through SqlUtils. They start the app from LaunchActivity, lay
 * out lists so their rows exist, and read row texts. Each test pulls the intents it starts from
 * TestSupport.nextStarted, in order. So a test drains that queue before the click it checks, and
 * the next intent it reads then belongs to that click.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.dialogWith;
import static com.tallaria.pdfseries.TestSupport.follow;
import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.texts;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.tallaria.pdfseries.activity.ConvertSuccessActivity;
import com.tallaria.pdfseries.activity.DocPerViewActivity;
import com.tallaria.pdfseries.activity.HomeActivity;
import com.tallaria.pdfseries.activity.LaunchActivity;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.sql.SqlUtils;
import com.tallaria.pdfseries.widget.CustomViewPager;
import com.tallaria.pdfseries.widget.NoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The result screen, the 记录 tab and the preview. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Date pattern used with MyApp.getTime to build the time text that a record row is expected to
     * show.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Before
    public void setUp() throws Exception {
        // Both flags are reset before every test, so each preview starts as if the reader kernel
        // were neither downloaded nor initialised. The pdf test depends on this to see the
        // download prompt.
        TestSupport.server();
        DocPerViewActivity.isDownLoad = false;
        DocPerViewActivity.isX5Init = false;
    }

    /** A result file as a job writes it, with its DocBean. */
    private static DocBean file(String name, String text) throws Exception {
        // The extension picks the format: .pdf goes through TestSupport.pdf, and .docx becomes a
        // zip with only word/document.xml holding the text in one run. Anything else is written as
        // plain text, so "a.html" holds the markup verbatim.
        File file = new File(MyApp.DEST_FILE_DIR, name);
        if (name.endsWith(".pdf")) {
            TestSupport.pdf(file, text);
        } else if (name.endsWith(".docx")) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                zip.putNextEntry(new ZipEntry("word/document.xml"));
                zip.write(("<w:document><w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>").getBytes("UTF-8"));
            }
        } else {
            Files.writeString(file.toPath(), text);
        }
        return TestSupport.doc(file);
    }

    /**
     * The time set here overrides the one the file got, and the records tab sorts on it. It is set
     * before addBean, so the stored row carries it.
     */
    private static DocBean record(String name, long time) throws Exception {
        DocBean doc = file(name, "text of " + name);
        doc.setTime(time);
        SqlUtils.getInstance().addBean(doc);
        return doc;
    }

    /**
     * Starts the app through its real launch path and returns the HomeActivity that the launcher
     * leads to.
     */
    private static HomeActivity launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return follow(HomeActivity.class);
    }

    /** The 记录 tab, brought up by its bottom-bar button. */
    private static View recordsTab(HomeActivity home) {
        // findViewHolderForAdapterPosition returns holders only for laid-out children, so the
        // bottom bar is laid out first; position 1 is the records button.
        RecyclerView bottom = home.findViewById(R.id.bottomRecycle);
        layout(bottom);
        bottom.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("records tab", () -> ((CustomViewPager) home.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        // Assumes that fragment index 1 in the fragment manager is the page the pager just
        // selected.
        return home.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static void layout(View view) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0. The fixed 1080x1920 layout then
        // gives a RecyclerView room to create its visible rows, and without it getChildCount stays
        // 0.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns only the rows attached after layout, in screen order. That is every record only
     * while they all fit in 1920 pixels, which holds for the few records these tests create.
     */
    private static List<View> rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.recordRecycle);
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(View tab) {
        List<String> names = new ArrayList<>();
        for (View row : rows(tab)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Fails unless the intent targets DocPerViewActivity, then returns the path of the DocBean
     * passed as "docBean". A null intent, meaning nothing was started, throws instead.
     */
    private static String previewed(Intent intent) {
        assertEquals(DocPerViewActivity.class.getName(), intent.getComponent().getClassName());
        return ((DocBean) intent.getSerializableExtra("docBean")).getPath();
    }

    /**
     * Unwraps the chooser to its inner ACTION_SEND intent and returns the EXTRA_STREAM value as
     * text. Callers check only the ending file name.
     */
    private static String shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    /**
     * Discards every intent started so far, for example those from launching the app, so the next
     * nextStarted belongs to the click under test.
     */
    private static void drainStarted() {
        while (nextStarted() != null) {
            // drop what came before
        }
    }

    @Test
    public void resultPreviewsSharesAndOpensTheRecordsTab() throws Exception {
        HomeActivity home = launch();
        DocBean[] results = {file("report_1.pdf", "one"), file("report_2.pdf", "two")};
        Intent intent = new Intent(home, ConvertSuccessActivity.class).putExtra("docBeans", results);
        // The result screen gets both files as the "docBeans" array; tapping row 1 selects
        // report_2.pdf.
        ConvertSuccessActivity done = Robolectric.buildActivity(ConvertSuccessActivity.class, intent).setup().get();
        RecyclerView list = done.findViewById(R.id.fileRecycle);
        layout(list);
        assertTrue(texts(list).contains("report_2.pdf"));
        list.getChildAt(1).performClick();
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick(); // tapped before that update is laid out (no position): the selection stays

        // Preview and share must both act on the selected second file, not on the first row.
        done.findViewById(R.id.preViewBtn).performClick();
        assertEquals(results[1].getPath(), previewed(nextStarted()));
        done.findViewById(R.id.shareBtn).performClick();
        assertTrue(shared(nextStarted()).endsWith("report_2.pdf"));

        drainStarted();
        // The records button finishes the result screen and switches the home pager to page 1. It
        // brings the existing HomeActivity forward with FLAG_ACTIVITY_REORDER_TO_FRONT rather than
        // starting a fresh one.
        done.findViewById(R.id.openRecordBtn).performClick();
        assertTrue(done.isFinishing());
        waitFor("records tab", () -> ((CustomViewPager) home.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        Intent front = nextStarted();
        assertEquals(HomeActivity.class.getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void recordsTabListsTheResultsNewestFirstAndPreviewsTheTappedOne() throws Exception {
        long now = System.currentTimeMillis();
        // Inserted as 2h old, now, then 1h old, so the expected order new, mid, old can only come
        // from the stored times, not from insertion order.
        record("old.pdf", now - 7200_000L);
        DocBean newest = record("new.txt", now);
        DocBean middle = record("mid.docx", now - 3600_000L);
        View tab = recordsTab(launch());
        assertEquals(List.of("new.txt", "mid.docx", "old.pdf"), names(tab));
        String row = texts(rows(tab).get(1));
        // Row 1 is mid.docx. The expected time and size come from the app's own formatters, so the
        // check holds whatever format they produce.
        assertTrue(row, row.contains(MyApp.getTime(middle.getTime(), TIME)) && row.contains(MyApp.formatFileSize(middle.getSize())));

        drainStarted();
        rows(tab).get(0).performClick();
        assertEquals(newest.getPath(), previewed(nextStarted()));
    }

    @Test
    public void recordsSearchShareDeleteAfterConfirmAndReloadOnBroadcast() throws Exception {
        long now = System.currentTimeMillis();
        DocBean report = record("report.pdf", now);
        record("notes.txt", now - 1000);
        HomeActivity home = launch();
        View tab = recordsTab(home);
        EditText search = tab.findViewById(R.id.editSearch);
        // "rep" matches only report.pdf, so after searching the list holds a single row.
        search.setText("rep");
        tab.findViewById(R.id.searchBtn).performClick();
        assertEquals(List.of("report.pdf"), names(tab));

        drainStarted();
        rows(tab).get(0).findViewById(R.id.shareBtn).performClick();
        assertTrue(shared(nextStarted()).endsWith("report.pdf"));

        // The more button opens the delete confirmation. Cancel must leave both the file and the
        // record, while confirm removes the file from disk and its row from the database.
        rows(tab).get(0).findViewById(R.id.moreSet).performClick();
        dialogWith("确定要删除吗？").findViewById(R.id.cancel).performClick();
        assertTrue(new File(report.getPath()).exists());
        rows(tab).get(0).findViewById(R.id.moreSet).performClick();
        dialogWith("确定要删除吗？").findViewById(R.id.sure).performClick();
        assertFalse(new File(report.getPath()).exists());
        assertEquals(List.of("notes.txt"), SqlUtils.getInstance().getAllBean().stream().map(DocBean::getName).toList());
        // After the delete the filtered list is empty, so the empty-state view shows its no-data
        // label.
        NoBean noBean = tab.findViewById(R.id.noBean);
        assertEquals(View.VISIBLE, noBean.getVisibility());
        assertEquals("暂无数据", noBean.markName.getText().toString());

        // The search is cleared first, so the reload triggered by the broadcast lists every
        // record: later.pdf (now + 1s) before notes.txt (now - 1s).
        search.setText("");
        record("later.pdf", now + 1000);
        MyApp.sendBroadcast(home, "refreshConvertRecord");
        // Polled, because the broadcast and the reload it starts are handled asynchronously.
        waitFor("reload", () -> names(tab).equals(List.of("later.pdf", "notes.txt")));
        assertEquals(View.GONE, noBean.getVisibility());
    }

    private static DocPerViewActivity preview(DocBean doc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocPerViewActivity.class).putExtra("docBean", doc);
        DocPerViewActivity view = Robolectric.buildActivity(DocPerViewActivity.class, intent).setup().get();
        // Idling the main looper for 400 ms lets work that the activity posts with a delay run
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return view;
    }

    @Test
    public void previewShowsTextAndHtmlInTheWebView() throws Exception {
        // Text and HTML both load straight into the WebView as a file: URL, and neither raises the
        // kernel prompt.
        for (String name : new String[]{"a.txt", "a.html"}) {
            DocBean doc = file(name, "<p>hello</p>");
            DocPerViewActivity view = preview(doc);
            WebView webView = view.findViewById(R.id.webView);
            assertEquals(View.VISIBLE, webView.getVisibility());
            assertEquals("file:" + doc.getPath(), shadowOf(webView).getLastLoadedUrl());
            assertEquals(0, kernelPrompts());
        }
    }

    private static long kernelPrompts() {
        // Counts every dialog shown so far in the test whose text contains the kernel phrase,
        // including dialogs already dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(d -> texts(d.getWindow().getDecorView()).contains("“X5”内核")).count();
    }

    @Test
    public void previewOfPdfDownloadsTheReaderKernelThenShowsTheFileAndWordFollowsWithoutPrompt() throws Exception {
        DocBean pdf = file("result.pdf", "converted words");
        DocPerViewActivity view = preview(pdf);
        // For a pdf the WebView stays hidden until the kernel is available, and confirming the
        // prompt starts the download.
        assertEquals(View.GONE, view.findViewById(R.id.webView).getVisibility());
        dialogWith("我们需要下载“X5”内核用来实现预览功能").findViewById(R.id.sure).performClick();

        TextView progress = null;
        // Picks the dialog that is still showing and has a progress view. If none is found,
        // progress stays null and the loop below throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.progress) != null) {
                progress = dialog.findViewById(R.id.progress);
            }
        }
        // Runs main-looper tasks one at a time until the text reads 100%, with at most 20 steps so
        // a stalled download ends the loop instead of hanging.
        for (int i = 0; i < 20 && !"100%".equals(progress.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("100%", progress.getText().toString());
        TextView shown = progress;
        waitFor("reader", () -> texts(view.findViewById(R.id.rootLayout)).contains("converted words"));
        assertTrue(texts(view.findViewById(R.id.rootLayout)).contains("result.pdf"));
        // The shown text is cleared once the reader appears, which is how this check tells that
        // the download dialog closed.
        assertEquals("", shown.getText().toString()); // the download dialog closed
        assertTrue(SpUtils.getInstance().getBoolean("x5_down_load", false));

        // Only isX5Init is reset. isDownLoad and the saved x5_down_load preference stay set, so
        // the docx preview must open without a second prompt, leaving the count at the pdf's one.
        DocPerViewActivity.isX5Init = false;
        DocPerViewActivity word = preview(file("result.docx", "word words"));
        waitFor("reader", () -> texts(word.findViewById(R.id.rootLayout)).contains("word words"));
        assertEquals(1, kernelPrompts());
    }
}
