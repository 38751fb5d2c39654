/*
 * Checks the launch sequence and home navigation. launch() runs LaunchActivity and follows it to
 * HomeActivity, after which tests read what the launch stored through SpUtils and DataSaveUtils.
 * The server address is switched through the StandInServer.PROPERTY system property to make
 * requests fail. The HttpUtils client is replaced through reflection so registration returns a
 * refusal. Tile tests switch pager pages, drain earlier activity starts, tap a tile and check the
 * ChooseDocActivity intent extras.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.dialogWith;
import static com.tallaria.pdfseries.TestSupport.follow;
import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.tallaria.pdfseries.activity.ChooseDocActivity;
import com.tallaria.pdfseries.activity.HomeActivity;
import com.tallaria.pdfseries.activity.LaunchActivity;
import com.tallaria.pdfseries.widget.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import standin.BackendApi;
import standin.StandInServer;

/** Launch, the home tabs, the first page's and the tools page's tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The address TestSupport.server() returned. It is put back into StandInServer.PROPERTY after
     * a test points that property at an unreachable port.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private HomeActivity launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return follow(HomeActivity.class);
    }

    private static void tap(RecyclerView recycle, int position) {
        // The view must be measured and laid out before a holder exists for the position.
        recycle.measure(0, 0);
        recycle.layout(0, 0, 1080, 1920);
        recycle.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void launchRegistersFetchesAppDataAndOpensHome() {
        HomeActivity home = launch();
        // The flag defaults to true when missing. false shows that registration succeeded.
        assertFalse(SpUtils.getInstance().getBoolean("tallaria_first_register", true));
        // The launch must have fetched and stored the app data, three entries.
        assertEquals(3, DataSaveUtils.getInstance().getAllGds().size());
        String shown = TestSupport.texts(home.getWindow().getDecorView());
        for (String tab : new String[]{"首页", "记录", "工具", "我的"}) {
            assertTrue(tab, shown.contains(tab));
        }
    }

    @Test
    public void failedRequestOffersRetryThatRepeatsIt() {
        // Nothing listens on port 1 of the loopback address, so the launch request fails and the
        // retry dialog opens.
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:1");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog retry = dialogWith("网络请求出问题了，是否重试");
        // The address is restored before confirming, so the repeated request reaches the server.
        System.setProperty(StandInServer.PROPERTY, server);
        retry.findViewById(R.id.sure).performClick();
        follow(HomeActivity.class);

        // registered now; without a network the app data can't come, and the launch offers to try again
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Second case: the device is registered, but with no active network the launch offers a
        // retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        retry = dialogWith("网络不可用，是否重试");
        shadowOf(cm).setActiveNetworkInfo(network);
        retry.findViewById(R.id.sure).performClick();
        follow(HomeActivity.class);
    }

    @Test
    public void refusedRegistrationStillOpensHomeAndRegistersNextTime() throws Exception {
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(HttpUtils.getInstance());
        // The interceptor answers "/sdk/register" with issucc false without contacting the server.
        // All other requests pass unchanged.
        field.set(HttpUtils.getInstance(), client.newBuilder().addInterceptor(chain -> !chain.request().url().encodedPath().equals("/sdk/register")
                ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"issucc\":false,\"msg\":\"注册失败\"}")).build()).build());
        try {
            launch();
            assertEquals("注册失败", TestSupport.toast());
            // The flag is still unset, so the next launch registers again.
            assertTrue(SpUtils.getInstance().getBoolean("tallaria_first_register", true));
        } finally {
            // Restored in finally, because HttpUtils is a shared instance and later tests would
            // otherwise keep the refusal.
            field.set(HttpUtils.getInstance(), client);
        }
    }

    @Test
    public void tabsSwitchPagesAndBroadcastsOpenRecords() {
        HomeActivity home = launch();
        CustomViewPager pager = home.findViewById(R.id.viewPager);
        RecyclerView bottom = home.findViewById(R.id.bottomRecycle);
        // Bottom tab positions map to pager pages, e.g. tab 2 opens page 2.
        tap(bottom, 2);
        assertEquals(2, pager.getCurrentItem());
        tap(bottom, 3);
        assertEquals(3, pager.getCurrentItem());
        // The "openConvertRecord" broadcast must switch the pager to page 1, the records tab.
        MyApp.sendBroadcast(home, "openConvertRecord");
        waitFor("records tab", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void newerVersionOffersTheUpdateDialog() {
        // Reset in finally, so a failed check does not leave the update offer for later tests.
        BackendApi.setNewVersion("修复了一些问题");
        try {
            launch();
            dialogWith("修复了一些问题");
        } finally {
            BackendApi.setNewVersion(null);
        }
    }

    private Intent tapTile(HomeActivity home, int page, int recycleId, int position) {
        CustomViewPager pager = home.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        waitFor("page", () -> true);
        // Reads the fragment at the page's index, so fragment order must follow page order.
        View root = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments().get(page).getView();
        // Drains earlier starts, so the next nextStarted() returns the tile's intent.
        while (nextStarted() != null) {
            // drop what launch started
        }
        tap(root.findViewById(recycleId), position);
        return nextStarted();
    }

    private static void assertChoose(Intent intent, String[] patterns, String target, String operation) {
        assertEquals(ChooseDocActivity.class.getName(), intent.getComponent().getClassName());
        // The "searchFileType" patterns carry the extensions the chooser lists, e.g. "%.doc" and
        // "%.docx" for WORD转PDF.
        assertArrayEquals(patterns, intent.getStringArrayExtra("searchFileType"));
        assertEquals(target, intent.getStringExtra("targetFileType"));
        assertEquals(operation, intent.getStringExtra("operation"));
    }

    @Test
    public void firstPageTilesOpenTheChooserWithTheirTarget() {
        HomeActivity home = launch();
        assertChoose(tapTile(home, 0, R.id.otherToPdfRecycle, 0), new String[]{"%.doc", "%.docx"}, "WORD转PDF", "其它转PDF");
        assertChoose(tapTile(home, 0, R.id.otherToPdfRecycle, 3), new String[]{"%.jpg", "%.jpeg", "%.png"}, "图片转PDF", "其它转PDF");
        assertChoose(tapTile(home, 0, R.id.fileProcessingRecycle, 1), new String[]{"%.pdf"}, "合并", "文档处理");
        assertChoose(tapTile(home, 0, R.id.fileSaveRecycle, 1), new String[]{"%.pdf"}, "解密", "文档安全");
        // PDF to TXT is opened by its own button on page 0 rather than by a tile.
        home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.pdfToTxtBtn).performClick();
        assertChoose(nextStarted(), new String[]{"%.pdf"}, "PDF转TXT", "PDF转其它");
    }

    @Test
    public void toolsTilesOpenTheChooser() {
        HomeActivity home = launch();
        assertChoose(tapTile(home, 2, R.id.fileProcessingRecycle, 0), new String[]{"%.pdf"}, "拆分", "文档处理");
        assertChoose(tapTile(home, 2, R.id.fileSaveRecycle, 0), new String[]{"%.pdf"}, "加密", "文档安全");
    }
}
