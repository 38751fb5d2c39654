/*
 * Exercises the feedback list, the add screen, the details with its reply thread, and the picture
 * preview under Robolectric. setUp runs LaunchActivity through to HomeActivity and waits for the
 * OSS parameters, so every test starts with a bound device and uploads can work. Server data is
 * created through the SDK's HttpUtils calls, whose callbacks the sdk helper waits for. The screens
 * are then opened directly or built from the intents the app started. RecyclerView rows are
 * reached by laying out the view at a fixed size. The server's feedback map is changed through
 * reflection to make a reply fail.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.follow;
import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.texts;
import static com.tallaria.pdfseries.TestSupport.toast;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.tallaria.pdfseries.activity.AddFeedActivity;
import com.tallaria.pdfseries.activity.FeedDetailsActivity;
import com.tallaria.pdfseries.activity.FeedListActivity;
import com.tallaria.pdfseries.activity.HomeActivity;
import com.tallaria.pdfseries.activity.LaunchActivity;
import com.tallaria.pdfseries.activity.PicPreViewActivity;
import com.tallaria.pdfseries.adapter.FeedListAdapter;
import com.tallaria.pdfseries.adapter.FeedPicAdapter;
import com.tallaria.pdfseries.bean.PicInfo;
import com.tallaria.pdfseries.http.OkHttpUtils;
import com.tallaria.pdfseries.interfaces.CustomCallBack;
import com.tallaria.pdfseries.widget.FeedPicRecycle;
import com.tallaria.pdfseries.widget.NoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.Response;
import standin.BackendApi;

/** The feedback list, adding feedback, its details and replies, picture preview. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A picture path given to seeded feedback. Details and preview must show it, loaded through
     * OkHttpUtils.serverUrl.
     */
    private static final String SEED_PIC = "https://pdfseries.oss-cn-hangzhou.aliyuncs.com/seed.png";

    /**
     * Set by openList. openDetails, openAdd and later assertions use list and rows, so openList
     * must run first in each test.
     */
    private FeedListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The launch binds the device and fetches the OSS parameters, as the app does.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        follow(HomeActivity.class);
        waitFor("OSS parameters", () -> Utils.getAliOssParam() != null);
    }

    /** The list screen as the 我的 page's 问题反馈 row opens it, once its list arrived. */
    private void openList(int expected) {
        list = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        rows = list.findViewById(R.id.feedListRecycle);
        View noBean = list.findViewById(R.id.noBean);
        // For an empty list, the wait is for the noBean placeholder to show, since a count of 0
        // cannot tell "loaded" from "not loaded yet". Otherwise the wait is for the expected row
        // count.
        waitFor("list", () -> expected == 0 ? noBean.getVisibility() == View.VISIBLE
                : rows.getAdapter().getItemCount() == expected);
    }

    /** Test data: an SDK call made for this device, waited for. */
    private static void sdk(java.util.function.Consumer<CustomCallBack<String>> call) {
        // A one-element array, so the anonymous callback can set a flag that the lambda below
        // reads.
        boolean[] done = {false};
        call.accept(new CustomCallBack<String>() {
            public void OnBefore() {
            }

            public void OnSuccess(Response response, String body) {
                // Done only when the body reports "issucc":true. A refused or failed call leaves
                // the flag false, so the wait does not end on a failure.
                done[0] = body.contains("\"issucc\":true");
            }

            public void OnFailed() {
            }
        });
        waitFor("sdk call", () -> done[0]);
    }

    private static void seed(String title, String type, String img) {
        // The content is the title plus "的内容", which tests later look for, e.g. "卡顿的内容". img is a
        // comma-terminated list of picture paths.
        sdk(c -> HttpUtils.getInstance().postAddService(title, title + "的内容", type, img, c));
    }

    private static View row(RecyclerView recycle, int position) {
        // The view must be measured and laid out before it creates and binds holders. Without
        // that, findViewHolderForAdapterPosition has no holder to return.
        recycle.measure(0, 0);
        recycle.layout(0, 0, 1080, 1920);
        return recycle.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Activity followStarted(Class<? extends Activity> cls, Intent intent) {
        // Checks the intent's target before building the screen, so a wrong destination fails here
        // rather than creating a different activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the add cell and checks the first picture in the picker. */
    private static File pick(FeedPicRecycle recycle) throws Exception {
        // Writes an 8x8 PNG named shot.png into the public Pictures directory. Tests later expect
        // that name in the uploaded file's URL.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File(dir, "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Grants the storage permissions up front, so tapping the add cell goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position 0 is the add cell. One picked picture raises the adapter count by exactly one.
        int before = recycle.adapter.getItemCount();
        row(recycle, 0).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the first listed picture, then confirms with the positive button.
        shadowOf(picker).clickOnItem(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("picked", () -> recycle.adapter.getItemCount() == before + 1);
        return png;
    }

    /** What the Glide request on the view loads (the view keeps its request as a tag). */
    private static String loading(ImageView img) {
        // String.valueOf turns a missing tag into "null". The request's text contains
        // "model=<source>,", which the preview test matches.
        return String.valueOf(img.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private FeedDetailsActivity openDetails() {
        // Opens row 0 and builds the details screen from the intent it started. It then idles the
        // main looper and waits until the title is filled.
        row(rows, 0).performClick();
        FeedDetailsActivity details = (FeedDetailsActivity) followStarted(FeedDetailsActivity.class, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView title = details.findViewById(R.id.title);
        waitFor("details", () -> title.getText().length() > 0);
        return details;
    }

    @Test
    public void listShowsTheUsersFeedbackAndReloadsOnBroadcast() {
        // The list starts empty, so its placeholder shows the 暂无数据 text.
        openList(0);
        assertEquals("暂无数据", ((NoBean) list.findViewById(R.id.noBean)).markName.getText().toString());
        seed("闪退", "程序BUG", "");
        seed("卡顿", "其他", "");
        // The refresh broadcast makes the open list reload both seeded entries.
        FeedListActivity.sendRefreshBroadcast(list, true);
        FeedListAdapter adapter = (FeedListAdapter) rows.getAdapter();
        waitFor("reload", () -> adapter.getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.noBean).getVisibility());
        // Row 0 holds 卡顿, the entry seeded last, so the newest entry comes first. Ending it
        // through the SDK must turn its state to 已完成 after a reload.
        sdk(c -> HttpUtils.getInstance().postEndService(adapter.getServiceBean(0).getId(), c));
        FeedListActivity.sendRefreshBroadcast(list, true);
        waitFor("reload", () -> "已完成".contentEquals(((TextView) row(rows, 0).findViewById(R.id.stateName)).getText()));

        String ended = texts(row(rows, 0));
        assertTrue(ended, ended.contains("其他") && ended.contains("卡顿的内容"));
        // The row must show a timestamp of the form yyyy-MM-dd HH:mm:ss.
        assertTrue(ended, ended.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        TextView endedState = row(rows, 0).findViewById(R.id.stateName);
        // Ended entries use colour c10d57e; entries waiting for a reply use cff644b.
        assertEquals(list.getColor(R.color.c10d57e), endedState.getCurrentTextColor());
        TextView openState = row(rows, 1).findViewById(R.id.stateName);
        assertEquals("待回复", openState.getText().toString());
        assertEquals(list.getColor(R.color.cff644b), openState.getCurrentTextColor());

        // Row 1 is 闪退. Its ServiceItemBean travels to the details screen in the "serviceItemBean"
        // extra.
        row(rows, 1).performClick();
        Intent details = nextStarted();
        assertEquals(FeedDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("闪退", ((ServiceItemBean) details.getSerializableExtra("serviceItemBean")).getTitle());
        list.findViewById(R.id.rightText).performClick();
        assertEquals(AddFeedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private AddFeedActivity openAdd() {
        list.findViewById(R.id.rightText).performClick();
        return (AddFeedActivity) followStarted(AddFeedActivity.class, nextStarted());
    }

    private static void send(Activity add, String msg) {
        add.findViewById(R.id.sendFeedBtn).performClick();
        waitFor("toast " + msg, () -> msg.equals(toast()));
    }

    private static void fill(AddFeedActivity add, String title) {
        ((TextView) add.findViewById(R.id.editTitle)).setText(title);
        ((TextView) add.findViewById(R.id.editText)).setText(title + "的内容");
        // Type position 2, which the list later shows as 功能建议.
        row(add.findViewById(R.id.feedTypeRecycle), 2).performClick();
    }

    @Test
    public void addChecksInOrderThenSendsAndTheListShowsIt() {
        openList(0);
        AddFeedActivity add = openAdd();
        // The checks run in a fixed order: title, then content, then type. Each send fills only
        // the field just reported, so each toast names the next missing one.
        send(add, "请先输入反馈标题");
        ((TextView) add.findViewById(R.id.editTitle)).setText("导出失败");
        send(add, "请先输入您的建议或问题");
        ((TextView) add.findViewById(R.id.editText)).setText("导出失败的内容");
        send(add, "请先选择问题类型");
        row(add.findViewById(R.id.feedTypeRecycle), 2).performClick();
        send(add, "反馈提交成功");
        // A successful send finishes the screen, and the list reloads with the new entry.
        assertTrue(add.isFinishing());
        waitFor("list reload", () -> rows.getAdapter().getItemCount() == 1);
        String shown = texts(row(rows, 0));
        assertTrue(shown, shown.contains("功能建议") && shown.contains("导出失败的内容") && shown.contains("待回复"));
        assertEquals(View.GONE, list.findViewById(R.id.noBean).getVisibility());
    }

    @Test
    public void addWithPicturesUploadsThemFirstAndSendsTheirUrls() throws Exception {
        openList(0);
        AddFeedActivity add = openAdd();
        fill(add, "截图");
        File png = pick(add.findViewById(R.id.addPicRecycle));
        send(add, "反馈提交成功");
        waitFor("list reload", () -> rows.getAdapter().getItemCount() == 1);

        FeedDetailsActivity details = openDetails();
        FeedPicRecycle pics = details.findViewById(R.id.detailsRecycle);
        // One picture gives two positions, with the picture at position 1.
        assertEquals(2, pics.adapter.getItemCount());
        String url = pics.adapter.getPhoto(1).getPath();
        // The uploaded picture's URL keeps the picked file's name under "pdfseries".
        assertEquals(MyApp.getFileUrl("pdfseries", "shot.png"), url);
        // The file served at that URL must be byte-for-byte the PNG that was picked.
        try (InputStream in = new URL(OkHttpUtils.serverUrl(url)).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void detailsShowTheEntryAndItsThreadReplyAndEnd() throws Exception {
        // The trailing comma matches the comma-terminated list the app sends.
        seed("无法打开", "网络问题", SEED_PIC + ",");
        openList(1);
        FeedDetailsActivity details = openDetails();
        String shown = texts(details.findViewById(R.id.msgBar));
        assertTrue(shown, shown.contains("无法打开") && shown.contains("网络问题") && shown.contains("无法打开的内容")
                && shown.contains("待回复") && shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        FeedPicRecycle pics = details.findViewById(R.id.detailsRecycle);
        assertEquals(SEED_PIC, pics.adapter.getPhoto(1).getPath());

        details.findViewById(R.id.openReplyBtn).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        // An empty reply is refused locally with a toast.
        reply.findViewById(R.id.sendReplyBtn).performClick();
        assertEquals("请先输入一些内容", toast());
        ((TextView) reply.findViewById(R.id.editReply)).setText("还是打不开");
        pick(reply.findViewById(R.id.addPicRecycle));
        // BackendApi.FEEDBACK is reached by reflection, so a reply can be sent for an entry the
        // server no longer has.
        java.lang.reflect.Field field = BackendApi.class.getDeclaredField("FEEDBACK");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.TreeMap<Integer, Object> feedback = (java.util.TreeMap<Integer, Object>) field.get(null);
        java.util.Map.Entry<Integer, Object> entry;
        // The map is changed while holding the lock on BackendApi.class, so the change does not
        // interleave with code that synchronizes on that class.
        synchronized (BackendApi.class) {
            // The last key is the only seeded entry, and it is kept to be put back below.
            entry = feedback.pollLastEntry(); // gone from the server: the reply is refused
        }
        reply.findViewById(R.id.sendReplyBtn).performClick();
        waitFor("refusal", () -> "反馈不存在".equals(toast()));
        // A refused reply leaves the dialog open with the typed text intact, so the user can send
        // again.
        assertTrue(reply.isShowing());
        assertEquals("还是打不开", ((TextView) reply.findViewById(R.id.editReply)).getText().toString());
        synchronized (BackendApi.class) {
            // Restores the entry under its old key, so the next send is accepted.
            feedback.put(entry.getKey(), entry.getValue());
        }
        reply.findViewById(R.id.sendReplyBtn).performClick();
        RecyclerView thread = details.findViewById(R.id.replyRecycle);
        waitFor("reply shown", () -> thread.getAdapter().getItemCount() == 1);
        // A sent reply closes the dialog and appears as the first row of the thread.
        assertFalse(reply.isShowing());
        assertTrue(texts(row(thread, 0)).contains("还是打不开"));

        // Ending the feedback turns the state to 已完成 and hides both the reply and the end buttons.
        details.findViewById(R.id.finishServiceBtn).performClick();
        TextView state = details.findViewById(R.id.state);
        waitFor("ended", () -> "已完成".contentEquals(state.getText()));
        assertEquals(View.GONE, details.findViewById(R.id.openReplyBtn).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.finishServiceBtn).getVisibility());
        // Reloading the details shows each picture once.
        assertEquals(2, pics.adapter.getItemCount());
        FeedPicRecycle replyPics = row(thread, 0).findViewById(R.id.replayPicRecycle);
        // The reply's single picture gives two positions, with the uploaded shot.png at position
        // 1.
        assertEquals(2, replyPics.adapter.getItemCount());
        assertEquals(MyApp.getFileUrl("pdfseries", "shot.png"), replyPics.adapter.getPhoto(1).getPath());
    }

    @Test
    public void aRowThatShowedThePlaceholderShowsItsPictureWhenReused() {
        // Runs once with the adapter in adding mode and once in display mode.
        for (boolean adding : new boolean[]{true, false}) {
            FeedPicAdapter adapter = new FeedPicAdapter(RuntimeEnvironment.getApplication(), adding);
            adapter.addItem(List.of(new PicInfo("", SEED_PIC)));
            RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
            parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
            @SuppressWarnings({"rawtypes", "unchecked"})
            RecyclerView.Adapter<RecyclerView.ViewHolder> raw = (RecyclerView.Adapter) adapter;
            RecyclerView.ViewHolder holder = raw.createViewHolder(parent, 0);
            // Binding position 0 and then position 1 on the same holder reproduces a reused row.
            // The picture must then be visible and have a positive size.
            raw.bindViewHolder(holder, 0);
            raw.bindViewHolder(holder, 1);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.img).getVisibility());
            assertTrue(holder.itemView.getLayoutParams().width > 0 && holder.itemView.getLayoutParams().height > 0);
            // The delete button is visible only in adding mode.
            assertEquals(adding ? View.VISIBLE : View.INVISIBLE, holder.itemView.findViewById(R.id.delBtn).getVisibility());
            holder.itemView.findViewById(R.id.delBtn).performClick(); // no adapter position (-1): nothing to delete
            assertEquals(2, adapter.getItemCount());
        }
    }

    @Test
    public void previewShowsReceivedAndPickedPictures() throws Exception {
        seed("花屏", "其他", SEED_PIC + ",");
        openList(1);
        FeedDetailsActivity details = openDetails();
        row(details.findViewById(R.id.detailsRecycle), 1).performClick();
        Activity preview = followStarted(PicPreViewActivity.class, nextStarted());
        // A received picture is previewed from its server URL.
        assertTrue(loading(preview.findViewById(R.id.img)).contains("model=" + OkHttpUtils.serverUrl(SEED_PIC) + ","));

        details.findViewById(R.id.openReplyBtn).performClick();
        FeedPicRecycle picked = ShadowDialog.getLatestDialog().findViewById(R.id.addPicRecycle);
        // A picked picture that has not been sent yet is previewed from its local file path.
        File png = pick(picked);
        row(picked, 1).performClick();
        preview = followStarted(PicPreViewActivity.class, nextStarted());
        assertTrue(loading(preview.findViewById(R.id.img)).contains("model=" + png.getAbsolutePath() + ","));
    }
}
