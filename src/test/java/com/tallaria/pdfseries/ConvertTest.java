/*
 * Drives the conversion screens end to end under Robolectric. Each test builds OtherToPdfActivity
 * or PdfToOtherActivity with a DocBean and a "target" extra, then taps the start button. It
 * follows the app to ConvertSuccessActivity and checks the output file and the first SqlUtils
 * record. setUp swaps the static client in OkHttpUtils for a copy whose interceptor passes every
 * request through the `fault` field, so a test can rewrite, delay or break requests while a
 * conversion runs. tearDown puts the original client back. The input .docx and .pdf files are
 * written into the application cache directory.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.dialogWith;
import static com.tallaria.pdfseries.TestSupport.follow;
import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.tallaria.pdfseries.activity.ConvertSuccessActivity;
import com.tallaria.pdfseries.activity.LaunchActivity;
import com.tallaria.pdfseries.activity.MainActivity;
import com.tallaria.pdfseries.activity.OtherToPdfActivity;
import com.tallaria.pdfseries.activity.PdfToOtherActivity;
import com.tallaria.pdfseries.bean.DocBean;
import com.tallaria.pdfseries.http.OkHttpUtils;
import com.tallaria.pdfseries.sql.SqlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import standin.GatewayApi;

/** Word/Excel/PPT to PDF and PDF to other formats through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    /**
     * The unwrapped client, kept so that tearDown can restore it. Without it, every setUp would
     * wrap an already wrapped client, and the interceptors would stack from test to test.
     */
    private OkHttpClient client;
    /**
     * The test thread writes this field while OkHttp's call threads read it inside the
     * interceptor. volatile makes a new value visible to the next request without locking. Null
     * means requests pass unchanged.
     */
    private volatile Interceptor fault;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Read before the swap below, so this is the plain client that tearDown restores.
        client = OkHttpUtils.getClient();
        // requests pass through `fault` when a test sets it (a bad signature, a broken download)
        clientField().set(null, client.newBuilder().addInterceptor(chain -> {
            // Read once into a local, so the null check and the call see the same interceptor even
            // if a test replaces `fault` between them.
            Interceptor f = fault;
            return f == null ? chain.proceed(chain.request()) : f.intercept(chain);
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        // Static field, hence the null receiver. Restoring it keeps later tests free of this
        // test's interceptor.
        clientField().set(null, client);
    }

    private static Field clientField() throws Exception {
        // getDeclaredField plus setAccessible lets the test write the field whatever its access
        // modifier is.
        Field f = OkHttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        return f;
    }

    /** A .docx with the text, padded by a stored entry of `padding` random bytes. */
    private static File docx(String name, String text, int padding) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            // A minimal .docx, one zip entry holding one paragraph run. The text is joined into
            // the XML without escaping, so it must not contain '<' or '&'.
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document><w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p></w:body></w:document>")
                    .getBytes(StandardCharsets.UTF_8));
            if (padding > 0) {
                byte[] pad = new byte[padding];
                // The fixed seed gives the same bytes on every run. Random bytes barely shrink
                // under deflate, so the file ends up longer than `padding`, which the large-file
                // test asserts.
                new Random(1).nextBytes(pad);
                zip.putNextEntry(new ZipEntry("word/media/image1.bin"));
                zip.write(pad);
            }
        }
        return f;
    }

    private static File pdf(String name, String text) throws Exception {
        return TestSupport.pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), text);
    }

    /** Opens the screen with the extras the chooser sends for a file it listed, and taps 开始转换. */
    private static <T extends Activity> T convert(Class<T> screen, File file, String target) {
        DocBean doc = TestSupport.doc(file);
        // "target" chooses the conversion the screen runs, e.g. "WORD转PDF" or "PDF转TXT".
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("docBean", doc).putExtra("target", target);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        T activity = Robolectric.buildActivity(screen, it).setup().get();
        activity.findViewById(R.id.startChangeBtn).performClick();
        return activity;
    }

    /** Waits for the result screen and checks that it shows and records DEST_FILE_DIR/name. */
    private static File result(String name) {
        ConvertSuccessActivity done = follow(ConvertSuccessActivity.class);
        File file = new File(MyApp.DEST_FILE_DIR, name);
        // Both the first "docBeans" entry and the first stored record must equal
        // DEST_FILE_DIR/name. For example, "华东区.docx" is expected as "华东区.pdf". When a test
        // converts twice, the second call expects the newest record at index 0.
        assertEquals(file.getPath(), ((DocBean[]) done.getIntent().getSerializableExtra("docBeans"))[0].getPath());
        assertEquals(file.getPath(), SqlUtils.getInstance().getAllBean().get(0).getPath());
        return file;
    }

    private static String pdfText(File pdf) throws IOException {
        // Only page 1 is read, so each generated PDF must carry its text on its first page.
        return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
    }

    @Test
    public void wordToPdfPostsSmallFileAndRecordsThePdf() throws Exception {
        // The text mixes ASCII and Chinese, so it checks that non-Latin characters and the Chinese
        // file name survive the whole round trip.
        convert(OtherToPdfActivity.class, docx("华东区.docx", "quarterly report 华东区季度报告", 0), "WORD转PDF");
        assertTrue(pdfText(result("华东区.pdf")).contains("quarterly report 华东区季度报告"));
    }

    @Test
    public void cancelClosesTheScreenAndACancelledConversionRecordsNothing() throws Exception {
        // First case: cancel without starting a conversion must finish the screen.
        Activity screen = Robolectric.buildActivity(OtherToPdfActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OtherToPdfActivity.class).putExtra("docBean", TestSupport.doc(docx("idle.docx", "idle", 0)))).setup().get();
        screen.findViewById(R.id.cancelBtn).performClick();
        assertTrue(screen.isFinishing());

        // Run 0 is Word to PDF, run 1 is PDF to Word. Both screens are assigned to MainActivity,
        // which holds proCancelBtn.
        for (int i = 0; i < 2; i++) {
            MainActivity converting = i == 0 ? convert(OtherToPdfActivity.class, docx("stop.docx", "stop", 0), "WORD转PDF")
                    : convert(PdfToOtherActivity.class, pdf("stop.pdf", "stop"), "PDF转WORD");
            TextView percent = TestSupport.dialog().findViewById(R.id.progressNum);
            // The regex matches only "20.0%" or "60.0%". A poll has therefore answered, and the
            // cancel lands mid-conversion rather than before the upload.
            waitFor("polling", () -> percent.getText().toString().matches("[26]0\\.0%"));
            converting.proCancelBtn.performClick();
            assertTrue(converting.isFinishing() && !TestSupport.dialog().isShowing());
        }
        long end = System.currentTimeMillis() + 3000; // the gateway is done after three polls, a second apart
        waitFor("the gateway's time", () -> System.currentTimeMillis() > end);
        // Drains every activity start recorded meanwhile. None may be the result screen, which
        // shows that poll answers arriving after the cancel were ignored.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(started.getComponent().getClassName().equals(ConvertSuccessActivity.class.getName()));
        }
        // A cancelled conversion also writes no record.
        assertTrue(SqlUtils.getInstance().getAllBean().isEmpty());
    }

    private static void waitMillis(long millis) {
        // The condition turns true only after the deadline, e.g. 2500 ms in the poll-count checks.
        long end = System.currentTimeMillis() + millis;
        waitFor(millis + " ms", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void slowAnswersStillGiveOneDownloadAndOneRecord() throws Exception {
        java.util.concurrent.atomic.AtomicInteger downloads = new java.util.concurrent.atomic.AtomicInteger();
        fault = chain -> { // each poll and download answers after 1.5 s, so the one-second polls overlap
            // Only download requests are counted, because their paths start with "/files/".
            if (chain.request().url().encodedPath().startsWith("/files/")) {
                downloads.incrementAndGet();
            }
            // Calls under "/sdk" are not delayed. Everything else, polls included, waits 1.5 s.
            if (!chain.request().url().encodedPath().startsWith("/sdk")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // The interceptor may throw only IOException, so an interruption is wrapped in
                    // one.
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        };
        convert(OtherToPdfActivity.class, docx("slow.docx", "slow", 0), "WORD转PDF");
        result("slow.pdf");
        // This conversion starts only after the first one's result screen. The first conversion's
        // delayed polls are therefore still in flight while this one runs.
        convert(PdfToOtherActivity.class, pdf("late.pdf", "late"), "PDF转TXT");
        result("late.txt");
        waitMillis(4000); // the polls still on their way
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(started.getComponent().getClassName().equals(ConvertSuccessActivity.class.getName()));
        }
        // Exactly one record and one download per conversion, 2 and 2, even though several
        // overlapping polls may report the job as done.
        assertEquals(2, SqlUtils.getInstance().getAllBean().size());
        assertEquals(2, downloads.get());
    }

    @Test
    public void pollingStopsOnAnErrorCodeAndWhenTheScreenCloses() throws Exception {
        java.util.concurrent.atomic.AtomicInteger polls = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.atomic.AtomicBoolean unknownToken = new java.util.concurrent.atomic.AtomicBoolean(true);
        // Only "/q" poll requests are counted. While unknownToken is true, each poll is rewritten
        // to carry an unknown token.
        fault = chain -> {
            okhttp3.Request request = chain.request();
            if (request.url().encodedPath().equals("/q")) {
                polls.incrementAndGet();
                if (unknownToken.get()) { // the gateway answers 404 "token不存在"
                    // setQueryParameter replaces the token the app sent rather than adding a
                    // second one.
                    request = request.newBuilder().url(request.url().newBuilder().setQueryParameter("token", "gone").build()).build();
                }
            }
            return chain.proceed(request);
        };
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                convert(OtherToPdfActivity.class, docx("lost.docx", "lost", 0), "WORD转PDF");
            } else {
                convert(PdfToOtherActivity.class, pdf("lost.pdf", "lost"), "PDF转WORD");
            }
            Dialog progress = TestSupport.dialog();
            // The conversion must end on its own: the progress dialog closes and the gateway's
            // message appears as a toast.
            waitFor("the error code to end the conversion", () -> !progress.isShowing() && "token不存在".equals(TestSupport.toast()));
            int sent = polls.get();
            // 2500 ms covers more than two one-second poll periods. An unchanged count shows that
            // polling stopped at the error code.
            waitMillis(2500);
            assertEquals(sent, polls.get());
        }

        // Second case: polls now pass unchanged, so only closing the screen can stop them.
        unknownToken.set(false);
        org.robolectric.android.controller.ActivityController<OtherToPdfActivity> screen = Robolectric.buildActivity(OtherToPdfActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherToPdfActivity.class).putExtra("docBean", TestSupport.doc(docx("left.docx", "left", 0)))).setup();
        screen.get().findViewById(R.id.startChangeBtn).performClick();
        TextView percent = TestSupport.dialog().findViewById(R.id.progressNum);
        waitFor("first poll", () -> "20.0%".contentEquals(percent.getText()));
        // The screen is torn down through its lifecycle without the cancel button. Polling must
        // stop when the activity is destroyed.
        screen.pause().stop().destroy();
        int sent = polls.get();
        waitMillis(2500);
        assertEquals(sent, polls.get());
    }

    @Test
    public void largeFileGoesThroughOssAndItsCopyIsDeleted() throws Exception {
        // the OSS parameters come the way the app gets them: from the launch
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The OSS upload needs these parameters, which the launch stores through Utils.
        waitFor("OSS parameters", () -> Utils.getAliOssParam() != null);
        // Padding of FILE_SIZE_8M bytes pushes the file past that size, asserted next, so the app
        // takes the OSS path instead of posting the file directly.
        File big = docx("big.docx", "big file text", (int) MyApp.FILE_SIZE_8M);
        assertTrue(big.length() > MyApp.FILE_SIZE_8M);
        convert(OtherToPdfActivity.class, big, "WORD转PDF");
        // The object key is "pdfseries/" plus the file name. It appears once the upload has
        // finished.
        waitFor("upload to OSS", () -> GatewayApi.OBJECTS.containsKey("pdfseries/big.docx"));
        assertTrue(pdfText(result("big.pdf")).contains("big file text"));
        // After the result is recorded, the uploaded copy must be removed from GatewayApi.OBJECTS.
        waitFor("OSS copy deleted", () -> !GatewayApi.OBJECTS.containsKey("pdfseries/big.docx"));
    }

    @Test
    public void pdfToTxtSavesThePdfText() throws Exception {
        convert(PdfToOtherActivity.class, pdf("notes.pdf", "hello gateway"), "PDF转TXT");
        // The whole .txt must equal the PDF text, with nothing added around it.
        assertEquals("hello gateway", new String(Files.readAllBytes(result("notes.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void noNetworkSaysSoAndAFailedConversionOffersRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the original network can be restored once the no-network case has been checked.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the app must report 网络不可用 instead of sending anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity screen = convert(PdfToOtherActivity.class, pdf("plan.pdf", "plan text"), "PDF转WORD");
        waitFor("toast", () -> "网络不可用".equals(TestSupport.toast()));
        shadowOf(cm).setActiveNetworkInfo(network);
        // The next conversion fails with this reason, which the retry dialog quotes.
        GatewayApi.failNextReason = "文件已损坏";
        screen.findViewById(R.id.startChangeBtn).performClick();
        // Confirming retries the conversion. The output .docx is then compared as plain UTF-8 text
        // with "plan text".
        dialogWith("转换失败：文件已损坏，是否重试？").findViewById(R.id.sure).performClick();
        assertEquals("plan text", new String(Files.readAllBytes(result("plan.docx").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void badSignatureAndFailedDownloadEachOfferTheirRetry() throws Exception {
        // Every request gets an Authorization header that cannot be verified. The resulting error
        // message is quoted in the first retry dialog.
        fault = chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "hmac id=\"x\"").build());
        convert(OtherToPdfActivity.class, docx("memo.docx", "memo text", 0), "WORD转PDF");
        Dialog retry = dialogWith("转换出错：HMAC signature cannot be verified，是否重试?");
        // On the retry the signature passes, but each download throws. This leads to the
        // download-specific retry dialog.
        fault = chain -> {
            if (chain.request().url().encodedPath().startsWith("/files/")) {
                throw new IOException("connection reset");
            }
            return chain.proceed(chain.request());
        };
        retry.findViewById(R.id.sure).performClick();
        retry = dialogWith("下载失败，是否重试？");
        // Cleared before the last retry, so that retry completes and the PDF is checked.
        fault = null;
        retry.findViewById(R.id.sure).performClick();
        assertTrue(pdfText(result("memo.pdf")).contains("memo text"));
    }
}
