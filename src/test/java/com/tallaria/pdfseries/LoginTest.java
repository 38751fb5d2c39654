/*
 * Drives the phone login screen under Robolectric. Each test starts the server through
 * TestSupport, opens LoginActivity with the isLogin extra, and works the TelLogin panel through
 * its fields, checkbox and buttons. Results are read from the latest toast, from the main looper's
 * clock for the countdown, and afterwards from what SpUtils holds and what MyApp.isLogin reports.
 * clickLoginExpecting and requestCode wait on TestSupport.waitFor, so a check that answers later
 * than the click is still seen.
 */
package com.tallaria.pdfseries;

import static com.tallaria.pdfseries.TestSupport.nextStarted;
import static com.tallaria.pdfseries.TestSupport.toast;
import static com.tallaria.pdfseries.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.tallaria.pdfseries.activity.Html1Activity;
import com.tallaria.pdfseries.activity.LoginActivity;
import com.tallaria.pdfseries.utils.UserMsgUtils;
import com.tallaria.pdfseries.widget.TelLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.BackendApi;

/** Phone + SMS code login, its checks, the countdown, the panels and the pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven digits that pass the format check, unlike the seven-digit number the first test uses
     * to reach the format toast.
     */
    private static final String TEL = "13812341234";

    private LoginActivity login;
    private TelLogin tel;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the server is in place for every request the
        // screen makes.
        TestSupport.server();
        // MyPage opens the screen this way when the user is signed out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isLogin", true);
        // setup() drives the activity through create, start and resume, so the views exist when
        // the tests look them up.
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        tel = login.findViewById(R.id.telLogin);
    }

    /**
     * Clicks login and then blocks in waitFor until the latest toast equals msg, so a toast that
     * appears after the click is still caught.
     */
    private void clickLoginExpecting(String msg) {
        login.findViewById(R.id.loginBtn).performClick();
        waitFor("toast " + msg, () -> msg.equals(toast()));
    }

    /**
     * The label changing to the 60-second text is the sign that sending succeeded, and it also
     * starts the countdown the first test times.
     */
    private void requestCode() {
        tel.getYzmBtn.performClick();
        waitFor("code sent", () -> "60S后重新发送".contentEquals(tel.getYzmBtn.getText()));
    }

    @Test
    public void checksInOrderThenCodeLoginSavesUserAndCloses() {
        // The toast order pins the order of checks: empty phone, then empty code, then phone
        // format (a seven-digit number with a code filled in), then the unticked agreement box.
        clickLoginExpecting("请先输入手机号码");
        tel.editTel.setText("1381234");
        clickLoginExpecting("请先输入验证码");
        tel.editYzm.setText("0000");
        clickLoginExpecting("请输入正确的手机号码");
        tel.editTel.setText(TEL);
        clickLoginExpecting("您还没有同意用户协议以及隐私政策");
        tel.checkbox.setChecked(true);

        requestCode();
        // The button counts down for 60 seconds, then offers the code again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(tel.getYzmBtn.getText().toString().matches("[23]\\dS后重新发送"));
        // 35 more seconds makes 65 in all, past the 60-second end, so the original label must be
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("发送验证码", tel.getYzmBtn.getText().toString());

        // The code BackendApi holds for TEL is the value that lets the login pass.
        tel.editYzm.setText(BackendApi.lastSmsCode(TEL));
        login.findViewById(R.id.loginBtn).performClick();
        // The screen finishing marks the end of the success path; the toast and saved values are
        // only checked after it.
        waitFor("login closes", login::isFinishing);
        assertEquals("登录成功", toast());
        // The app data was fetched again (under its loading dialog) before the screen closed.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> TestSupport.texts(d.getWindow().getDecorView()).contains("更新数据")));
        // The login type is saved as "tel" along with the number, and MyApp.isLogin(null, false)
        // then reports a signed-in user.
        assertEquals("tel", SpUtils.getInstance().getString(UserMsgUtils.LOGINTYPE));
        assertEquals(TEL, SpUtils.getInstance().getString(UserMsgUtils.TEL));
        assertTrue(MyApp.isLogin(null, false));
    }

    @Test
    public void wrongCodeShowsServerMessageAndKeepsUserOut() {
        tel.editTel.setText(TEL);
        tel.checkbox.setChecked(true);
        requestCode();
        String code = BackendApi.lastSmsCode(TEL);
        // Chooses a code that cannot match: 1111 when the real code is 0000, otherwise 0000.
        tel.editYzm.setText(code.equals("0000") ? "1111" : "0000");
        clickLoginExpecting("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(MyApp.isLogin(null, false));
        // A refused login must leave no "var_code" value saved.
        assertNull(SpUtils.getInstance().getString("var_code", null));
    }

    @Test
    public void panelsSwitchAndAgreementPagesOpen() {
        // The two panels swap: whichever is shown, the other is GONE.
        View wx = login.findViewById(R.id.wxLogin);
        tel.findViewById(R.id.turnToWxLoginBtn).performClick();
        assertEquals(View.VISIBLE, wx.getVisibility());
        assertEquals(View.GONE, tel.getVisibility());
        wx.findViewById(R.id.turnToTelLoginBtn).performClick();
        assertEquals(View.GONE, wx.getVisibility());
        assertEquals(View.VISIBLE, tel.getVisibility());

        // The agreement link on the phone panel and the policy link on the WeChat panel each open
        // Html1Activity with a title and the asset's HTML from MyApp.getPrivacy.
        tel.findViewById(R.id.agreement).performClick();
        Intent page = nextStarted();
        assertEquals(Html1Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("《用户协议》", page.getStringExtra("title"));
        assertEquals(MyApp.getPrivacy(login, "agreement.html"), page.getStringExtra("html"));
        wx.findViewById(R.id.policy).performClick();
        page = nextStarted();
        assertEquals("《隐私政策》", page.getStringExtra("title"));
        assertEquals(MyApp.getPrivacy(login, "policy.html"), page.getStringExtra("html"));
        // Makes sure the policy HTML really has content, so the equality above does not hold with
        // both sides empty.
        assertTrue(page.getStringExtra("html").length() > 0);
    }
}
