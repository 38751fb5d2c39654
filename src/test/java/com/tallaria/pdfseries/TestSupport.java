/*
 * Test helpers that reset Robolectric state between tests and drive the app until it reaches an
 * expected state. A test normally calls server() first: it runs freshDevice(), starts one
 * StandInServer that all tests in the JVM share, and publishes its base URL as a system property.
 * waitFor is the polling loop that follow and dialogWith build on. Each pass idles the main looper
 * so that callbacks posted from background threads run, then checks the condition. texts flattens
 * the visible TextView texts so assertions can look for substrings.
 */
package com.tallaria.pdfseries;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared by the tests: the stand-in server, waiting on the main looper, started screens. */
public final class TestSupport {
    /**
     * Shared by every test in the JVM and started lazily by the synchronized server(); nothing
     * here stops it.
     */
    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * A fresh device for each test: drops what an earlier test's application left in statics (the
     * records database helper, FileProvider's cached roots) and mounts external storage.
     */
    public static void freshDevice() throws Exception {
        // getDeclaredField throws NoSuchFieldException, failing the test, if SqlUtils has no field
        // of exactly this name.
        java.lang.reflect.Field instance = com.tallaria.pdfseries.sql.SqlUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps its roots in this private static map, so they outlive the application
        // that built them unless cleared.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Without this, external storage would not report itself as mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Starts the stand-in server once, points the setting at it, and freshens the device. */
    public static synchronized String server() throws Exception {
        // Runs on every call, even when the server is already up, so each test starts with cleared
        // statics.
        freshDevice();
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Set again on every call, so the property names this server even if something changed it
        // after an earlier test.
        System.setProperty(StandInServer.PROPERTY, server.baseUrl);
        return server.baseUrl;
    }

    /** Runs the main looper until the condition holds (background work included), or fails. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock deadline of 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs every task due on the main looper, including callbacks that background threads
            // post there, such as the Handler posts in HttpUtils.post.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition runs on the test thread after each idle, so it sees the effects of the
            // callbacks that just ran.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives background threads time to post their results. That allows
                // roughly 20000 / 20 = 1000 passes, minus the time spent idling.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // fail throws an AssertionError whose message names what was awaited.
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call removes the intent from Robolectric's queue, so the same start is returned
        // only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of that class and builds it as the system would. */
    public static <T extends Activity> T follow(Class<T> cls) {
        // A one-element array lets the lambda pass the match out, since it may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i = nextStarted();
            // Intents that do not match are consumed and dropped. With the queue [Main, Viewer],
            // follow(Viewer.class) discards Main and returns Viewer, and a later
            // follow(Main.class) would time out.
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
                i = nextStarted();
            }
            found[0] = i;
            return i != null;
        });
        // Passing the intent makes getIntent() return its extras; setup() drives the activity
        // through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** A PDF the test makes with OpenPDF, one page per text. */
    public static java.io.File pdf(java.io.File file, String... pages) throws Exception {
        com.lowagie.text.Document document = new com.lowagie.text.Document();
        com.lowagie.text.pdf.PdfWriter.getInstance(document, new java.io.FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages.length; i++) {
            // A new page comes before every text except the first, so three texts give three
            // pages.
            if (i > 0) {
                document.newPage();
            }
            document.add(new com.lowagie.text.Paragraph(pages[i]));
        }
        // The file is complete only after close, which finishes the PDF and closes the stream.
        document.close();
        return file;
    }

    /** The DocBean the chooser lists for a file. */
    public static com.tallaria.pdfseries.bean.DocBean doc(java.io.File file) {
        // Metadata is read at call time; for a missing file, length and lastModified are 0.
        com.tallaria.pdfseries.bean.DocBean doc = new com.tallaria.pdfseries.bean.DocBean();
        doc.setName(file.getName());
        doc.setPath(file.getAbsolutePath());
        doc.setSize(file.length());
        doc.setTime(file.lastModified());
        doc.setIconId(MyApp.getIcon(file.getName()));
        return doc;
    }

    /** The dialog shown last, or null. */
    public static android.app.Dialog dialog() {
        // This can be a dialog that was already dismissed, which is why dialogWith also checks
        // isShowing.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Waits for a shown dialog whose texts contain the text, and returns it. */
    public static android.app.Dialog dialogWith(String text) {
        // dialog() is read again on every pass because a newer dialog may replace it; the match is
        // a substring, so text can be part of one line.
        waitFor("dialog with " + text, () -> dialog() != null && dialog().isShowing()
                && texts(dialog().getWindow().getDecorView()).contains(text));
        return dialog();
    }

    /** The text of the toast shown last, or null. */
    public static String toast() {
        // null when no toast has been shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * empty TextViews add nothing. For example, a layout holding TextView "A" and a GONE TextView
     * "B" gives "A\n".
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
