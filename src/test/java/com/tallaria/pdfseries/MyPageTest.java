/*
 * Covers the 我的 tab and the screens its rows open. A test may first save a user the way a code
 * login does, then launch LaunchActivity, follow it to HomeActivity, tap the bottom bar's item 3
 * and take the view of the MyPage fragment. Rows are tapped by finding their name in
 * MyPageListAdapter.name, so the tests follow that array's order. Effects are read from started
 * intents, shown dialogs, toasts, the clipboard and MyApp.isLogin. The update and payment tests
 * change static state in BackendApi and BillingStandIn and put it back in finally blocks, so later
 * tests are not affected.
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

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfo;
import com.tallaria.pdfseries.activity.AboutUsActivity;
import com.tallaria.pdfseries.activity.Html1Activity;
import com.tallaria.pdfseries.activity.HomeActivity;
import com.tallaria.pdfseries.activity.LaunchActivity;
import com.tallaria.pdfseries.activity.LoginActivity;
import com.tallaria.pdfseries.activity.VipActivity;
import com.tallaria.pdfseries.adapter.MyPageListAdapter;
import com.tallaria.pdfseries.fragment.MyPage;
import com.tallaria.pdfseries.utils.UserMsgUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.BackendApi;
import standin.BillingStandIn;

/** My page and its rows, the update, VIP payment, about us. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    /**
     * Set by openMyPage; both stay null in tests that never open the page.
     */
    private HomeActivity home;
    private View page;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /** Saves the user as LoginActivity does after a code login. */
    private static void login(String tel) {
        // Gson reads this relaxed JSON, with unquoted keys and single quotes, without complaint.
        String json = "{issucc:true,data:{user_id:'10001',tel:'" + tel + "',nickname:'用户',headimg:''}}";
        // The anonymous TypeToken subclass keeps the generic argument, so data is read as a
        // LoginInfo rather than as a map.
        DataResultBean<LoginInfo> bean = new Gson().fromJson(json, new TypeToken<DataResultBean<LoginInfo>>() {
        }.getType());
        UserMsgUtils.saveAllUserBean(bean, "tel", null);
    }

    /** Launches the app and opens the 我的 tab. */
    private void openMyPage() {
        // Only the launch is built here; follow then returns the HomeActivity the launch goes on
        // to start.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        home = follow(HomeActivity.class);
        // Position 3 of the bottom bar is the 我的 tab.
        tap(home.findViewById(R.id.bottomRecycle), 3);
        waitFor("my page", () -> true);
        // Keeps the view of the MyPage fragment; page stays null if none is attached, and later
        // lookups on it would then fail.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPage) {
                page = f.getView();
            }
        }
        // Empties the queue of started intents, so later nextStarted calls see only what the test
        // itself triggers.
        while (nextStarted() != null) {
            // drop what launch started
        }
    }

    private static void tap(RecyclerView recycle, int position) {
        // A RecyclerView makes no view holders until it is measured and laid out. The width is
        // exactly 1080, and the height spec 0 is UNSPECIFIED, so every row fits and gets a holder.
        recycle.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        recycle.layout(0, 0, 1080, recycle.getMeasuredHeight());
        // Throws a NullPointerException if the position has no laid-out holder, for example when a
        // name lookup returned -1.
        recycle.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void row(String name) {
        // indexOf gives -1 for a name not in MyPageListAdapter.name, and tap then fails.
        tap(page.findViewById(R.id.myPageListRecycle), Arrays.asList(MyPageListAdapter.name).indexOf(name));
    }

    private String name() {
        return ((TextView) page.findViewById(R.id.name)).getText().toString();
    }

    /**
     * The html extra carries the page itself, so its title tag identifies which asset was loaded.
     */
    private static void assertPage(Intent intent, String title, String asset) {
        assertEquals(Html1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("html").contains("<title>" + asset + "</title>"));
    }

    @Test
    public void myPageShowsUserVipQqAndItsRowsWork() {
        login("13812341234");
        openMyPage();
        String shown = texts(page);
        // The number is shown masked (138****1234), together with the not-yet-VIP text and the QQ
        // contact.
        assertTrue(shown, shown.contains("138****1234") && shown.contains("暂未开通") && shown.contains("QQ:800012345"));

        row("立即分享");
        Intent share = nextStarted();
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is read back from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        row("联系我们");
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact row copies the bare QQ number to the clipboard and confirms this with a
        // toast.
        assertEquals("800012345", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("QQ号已复制"));
        row("免责声明");
        assertPage(nextStarted(), "《免责声明》", "免责声明");
        row("用户协议");
        assertPage(nextStarted(), "《用户协议》", "用户协议");
        row("隐私政策");
        // This page is built through follow so the test can check that the title really appears on
        // screen.
        Html1Activity html = follow(Html1Activity.class);
        assertTrue(texts(html.getWindow().getDecorView()).contains("《隐私政策》"));

        // Logging out resets the name row to 未登录 at once and clears the login.
        row("退出登录");
        assertEquals("未登录", name());
        assertFalse(MyApp.isLogin(null, false));
    }

    @Test
    public void closingTheAccountAsksFirstThenClearsTheUser() {
        login("13812341234");
        openMyPage();
        row("注销账号");
        // dialogWith finds the shown dialog holding this text. Cancel keeps the user, while sure
        // clears it.
        dialogWith("注销后账号信息将被清除，确定要注销吗？").findViewById(R.id.cancel).performClick();
        assertEquals("138****1234", name());
        row("注销账号");
        dialogWith("注销后账号信息将被清除，确定要注销吗？").findViewById(R.id.sure).performClick();
        assertEquals("未登录", name());
        assertFalse(MyApp.isLogin(null, false));
    }

    @Test
    public void noNewerVersionSaysSo() {
        openMyPage();
        row("检查更新");
        // No new version is set on the backend here, so the check answers with the up-to-date
        // toast.
        waitFor("answer", () -> ShadowToast.showedToast("已经是最新版本了"));
    }

    @Test
    public void updateDownloadsTheApkRetriesAndOpensTheInstaller() throws Exception {
        // Storage permissions are granted first, because the download writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.getParentFile().mkdirs();
        // A plain file named Download sits where the folder must go, so the first download fails.
        // Deleting it before the retry lets the second try succeed.
        assertTrue(download.createNewFile()); // a file in the way: the first download fails
        // Reset to null in finally, so later tests get no update offer.
        BackendApi.setNewVersion("修复了转换失败的问题");
        try {
            openMyPage();
            row("检查更新");
            dialogWith("修复了转换失败的问题").findViewById(R.id.updateBtn).performClick();
            android.app.Dialog retry = dialogWith("下载出问题了，是否重试？");
            assertTrue(download.delete());
            retry.findViewById(R.id.sure).performClick();
            Intent[] install = new Intent[1];
            // The one-slot array carries the intent out of the lambda, which may only capture
            // effectively final locals.
            waitFor("installer", () -> (install[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The installer is sent a content URI from the app's file provider authority, typed as
            // an APK.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("content", install[0].getData().getScheme());
            assertEquals("com.tallaria.pdfseries.fileProvider", install[0].getData().getAuthority());
            assertTrue(new File(download, "update.apk").length() > 0);
        } finally {
            BackendApi.setNewVersion(null);
        }
    }

    /**
     * Opens the VIP screen from the button on my page, whether or not a user is saved.
     */
    private VipActivity openVip() {
        openMyPage();
        page.findViewById(R.id.openVipBtn).performClick();
        return follow(VipActivity.class);
    }

    @Test
    public void vipListsPlansAndPayReachesBilling() {
        login("13812341234");
        VipActivity vip = openVip();
        RecyclerView plans = vip.findViewById(R.id.vipPriceRecycle);
        // Tapping the first plan starts the Alipay flow, which with the billing answer in place at
        // that point ends in the cancelled toast.
        tap(plans, 0);
        String shown = texts(plans);
        assertTrue(shown, shown.contains("月度会员") && shown.contains("季度会员") && shown.contains("年度会员"));
        assertTrue(ShadowToast.showedToast("支付宝支付"));
        waitFor("unpaid tip", () -> "已取消支付".equals(TestSupport.toast()));

        // The billing answer is set to 9000 for the WeChat part and set back to 6001 in finally,
        // so later tests get that answer.
        BillingStandIn.answerForTests("9000");
        try {
            vip.findViewById(R.id.payTypeWx).performClick();
            assertTrue(ShadowToast.showedToast("微信支付"));
            waitFor("paid tip", () -> ShadowToast.showedToast("支付成功"));
            // After a paid order the app data is fetched again, shown by the "update" toast.
            waitFor("app data refreshed", () -> "update".equals(TestSupport.toast()));
        } finally {
            BillingStandIn.answerForTests("6001");
        }
    }

    @Test
    public void payWithoutLoginOpensLoginFirst() {
        VipActivity vip = openVip();
        vip.findViewById(R.id.payBtn).performClick();
        // With no saved user, pay opens LoginActivity before any payment starts, so no toast
        // appears.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aboutUsShowsVersionAndOpensItsPages() {
        openMyPage();
        row("关于我们");
        AboutUsActivity about = follow(AboutUsActivity.class);
        // The about screen shows the app's version.
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本号：1.0"));
        RecyclerView rows = about.findViewById(R.id.htmlRecycle);
        // Row 0 opens the user agreement and row 1 the privacy policy.
        tap(rows, 0);
        assertPage(nextStarted(), "《用户协议》", "用户协议");
        tap(rows, 1);
        assertPage(nextStarted(), "《隐私政策》", "隐私政策");
    }
}
