/*
 * Drives the account screens through AppTestBase: each test reaches LoginAct through the
 * first-start agreement dialog, or starts as a returning rider and goes to the settings screen. It
 * then types into fields, clicks, and waits for a toast text or a screen. SMS codes are read from
 * the stub server's console output, captured by swapping `System.out` while the code is requested.
 * Failure paths point dispatch.server at a port with no listener, after which each request is
 * expected to show the bad-network toast.
 */
package com.norsalia.dispatch.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norsalia.dispatch.AppTestBase;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS code, login, registration, the agreement pages, password change and logout. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Compared with `equals` against the latest toast, so it must match the app's text exactly.
     */
    private static final String BAD_NETWORK = "网络异常，请稍后重试";

    /** A new user's first start: agreeing to the terms leads to LoginAct. */
    private LoginAct toLogin() {
        fix(30.274, 120.155);
        startApp();
        // On a new user's first start the latest dialog is the agreement one. Tapping its agree
        // button dismisses it, and the app is expected to move on to LoginAct.
        ShadowDialog.getLatestDialog().findViewById(R.id.xieyi_sure_tv).performClick();
        return waitFor(LoginAct.class);
    }

    private void type(int id, String text) {
        ((EditText) top.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) top.findViewById(id)).getText().toString();
    }

    private void serverUnreachable() throws Exception {
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago
        // and now has no listener, so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("dispatch.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    private void toastIs(String text) {
        // `lastToast()` may be null; `text.equals(null)` is simply false, so the wait keeps
        // stepping, for up to 100 steps.
        waitUntil("toast " + text, () -> text.equals(lastToast()));
    }

    /** Asks for a code for the phone on LoginAct and reads it as the rider reads the SMS (the server's console). */
    private String requestCode(String phone) {
        type(R.id.account_et, phone);
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Auto-flush sends each server line to the buffer at once. The `finally` restores the real
        // console even when the wait fails, so later tests print normally.
        System.setOut(new PrintStream(console, true));
        try {
            click(R.id.code_tv);
            waitUntil("code sent", () -> console.toString().contains("SMS code for " + phone));
        } finally {
            System.setOut(out);
        }
        // `(?s)` lets `.*` span lines, and the greedy prefix makes the last code printed for this
        // phone win. For example, "...SMS code for 13800000001: 482913\n" yields "482913".
        return console.toString().replaceAll("(?s).*SMS code for " + phone + ": (\\d{6}).*", "$1");
    }

    private void login(String phone, String password) {
        // The code is requested first because `requestCode` also types the phone into the account
        // field.
        String code = requestCode(phone);
        type(R.id.pass_et, password);
        type(R.id.code_et, code);
        click(R.id.login_btn);
    }

    /** 我 → 设置. */
    private void toSettings(String phone) {
        startLoggedIn(phone, MainTabAct.class);
        ((ViewGroup) top.findViewById(R.id.tab_pnv)).getChildAt(2).performClick();
        click(R.id.setting_ll);
        waitFor(SettingAct.class);
    }

    private void logout() {
        click(R.id.logout_btn);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items_ll)).getChildAt(0).performClick();
        waitFor(LoginAct.class);
    }

    @Test
    public void smsCodeStartsTheSixtySecondCountdown() {
        toLogin();
        requestCode("13800000001");
        toastIs("已向手机号13800000001发送验证码！");
        assertFalse(top.findViewById(R.id.code_tv).isEnabled());
        // The pattern accepts 50s to 69s, allowing for the looper time that passed while waiting
        // for the code. Idling 60 s then runs the countdown out.
        assertTrue(text(R.id.code_tv).matches("[56]\\ds"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(R.id.code_tv));
        assertTrue(top.findViewById(R.id.code_tv).isEnabled());
    }

    @Test
    public void loginWithPasswordAndCodeOpensTheMainScreenAndStoresTheAccount() {
        toLogin();
        login("13800000002", PASSWORD);
        waitFor(MainTabAct.class);
        assertEquals("13800000002 " + Tools.md5(PASSWORD) + " " + Tools.md5(PASSWORD) + " 0", SPreUtils.getParam(app, "account", "") + " "
                + SPreUtils.getParam(app, "password", "") + " " + SPreUtils.getParam(app, "oldpassword", "") + " "
                + SPreUtils.getParam(app, "IS_LOGOUT", ""));
        assertEquals(6, ((String) SPreUtils.getParam(app, "code", "")).length());
        assertEquals("西湖区", ContactUitls.areaName);
    }

    @Test
    public void loginRefusalsShowTheServersReasonOrBadNetwork() throws Exception {
        LoginAct login = toLogin();
        // Tapping for a code with no phone typed, and logging in without a code, should both show
        // no toast at all; `assertNull` after `settle()` checks both.
        click(R.id.code_tv);
        type(R.id.account_et, "13800000001");
        // With only the phone typed, login stays disabled. Typing the password enables it, which
        // `click` asserts.
        assertFalse(top.findViewById(R.id.login_btn).isEnabled());
        type(R.id.pass_et, "654321");
        click(R.id.login_btn);
        settle();
        assertNull(lastToast());
        type(R.id.code_et, "000000");
        click(R.id.login_btn);
        // With both the password and the code wrong, the server is expected to report the password
        // first. Once the password is right, the code error is reported.
        toastIs("密码错误");
        type(R.id.pass_et, PASSWORD);
        click(R.id.login_btn);
        toastIs("验证码错误或已过期");
        serverUnreachable();
        click(R.id.login_btn);
        toastIs(BAD_NETWORK);
        // Clearing the toasts stops the next `toastIs` from passing on the previous toast with the
        // same text.
        ShadowToast.reset();
        click(R.id.code_tv);
        toastIs(BAD_NETWORK);
        // None of the failures should leave LoginAct.
        assertSame(login, top);
    }

    @Test
    public void registeredAccountCanLogIn() {
        LoginAct login = toLogin();
        click(R.id.registerTv);
        waitFor(RegisterAct.class);
        type(R.id.account_et, "13900000009");
        type(R.id.password_et, "abc123");
        type(R.id.confirm_password_et, "abc123");
        ((CheckBox) top.findViewById(R.id.checkbox)).setChecked(true);
        click(R.id.registerTv);
        waitUntil("register closed", () -> top.isFinishing());
        // A finished RegisterAct starts nothing new, so the base class still holds it as `top`.
        // The LoginAct kept from `toLogin` is put back before logging in.
        top = login;
        login("13900000009", "abc123");
        waitFor(MainTabAct.class);
    }

    @Test
    public void registrationNeedsTheAgreementAndAFreshAccount() throws Exception {
        toLogin();
        click(R.id.registerTv);
        Activity register = waitFor(RegisterAct.class);
        // A ten-digit phone keeps register disabled; the eleven-digit one below enables it.
        type(R.id.account_et, "1380000000");
        type(R.id.password_et, PASSWORD);
        type(R.id.confirm_password_et, PASSWORD);
        assertFalse(top.findViewById(R.id.registerTv).isEnabled());
        type(R.id.account_et, "13800000001");
        click(R.id.registerTv);
        // The agreement checkbox is checked before any server call, and only then is the
        // already-registered number refused.
        toastIs("请先同意注册协议和隐私政策");
        ((CheckBox) top.findViewById(R.id.checkbox)).setChecked(true);
        click(R.id.registerTv);
        toastIs("该手机号已注册");
        serverUnreachable();
        click(R.id.registerTv);
        toastIs(BAD_NETWORK);
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementPageShowsItsTitleAndUrlAndBackClosesIt() {
        toLogin();
        click(R.id.registerTv);
        waitFor(RegisterAct.class);
        click(R.id.privacy_protocol_tv);
        waitFor(XieyiAct.class);
        assertEquals("隐私政策", text(R.id.title_tv));
        // The privacy link opens XieyiAct with its title and this URL loaded in the WebView.
        assertEquals("https://m.provider.example/riderprivacy?appType=1",
                shadowOf((WebView) top.findViewById(R.id.tencet_tbs_webview)).getLastLoadedUrl());
        click(R.id.back_iv);
        assertTrue(top.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        toSettings("13800000001");
        // Kept because finishing ChangePassAct does not change `top`; the test restores it by hand
        // before logging out.
        Activity settings = top;
        click(R.id.change_pass_ll);
        waitFor(ChangePassAct.class);
        type(R.id.old_pass_et, PASSWORD);
        type(R.id.new_pass_et, "654321");
        type(R.id.comfirm_pass_et, "654321");
        click(R.id.right_tv);
        toastIs("密码修改成功");
        assertTrue(top.isFinishing());
        top = settings;
        logout();
        // A fresh code is requested, and the old password is refused. Only the password field is
        // then retyped, so the same code is reused with the new password.
        login("13800000001", PASSWORD);
        toastIs("密码错误");
        type(R.id.pass_et, "654321");
        click(R.id.login_btn);
        waitFor(MainTabAct.class);
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheOldPassword() throws Exception {
        toSettings("13800000001");
        click(R.id.change_pass_ll);
        waitFor(ChangePassAct.class);
        click(R.id.right_tv);
        toastIs("请填写完整密码");
        type(R.id.old_pass_et, "111111");
        type(R.id.new_pass_et, "654321");
        type(R.id.comfirm_pass_et, "654320");
        click(R.id.right_tv);
        toastIs("两次密码不一致");
        type(R.id.new_pass_et, "65432");
        type(R.id.comfirm_pass_et, "65432");
        click(R.id.right_tv);
        toastIs("请输入6~26位密码");
        type(R.id.new_pass_et, "654321");
        type(R.id.comfirm_pass_et, "654321");
        click(R.id.right_tv);
        toastIs("原密码错误");
        serverUnreachable();
        click(R.id.right_tv);
        toastIs(BAD_NETWORK);
        assertFalse(top.isFinishing());
    }

    @Test
    public void logoutOpensLoginAndStopsLocationWork() {
        toSettings("13800000001");
        // The service is started by hand so that a location listener is registered before logout.
        // Logout must then store IS_LOGOUT "1", leave USERKEY reading as "0", and remove every
        // listener.
        Robolectric.buildService(ForeGroundService.class, new Intent(app, ForeGroundService.class)).create().startCommand(0, 1);
        assertFalse(shadowOf(locationManager).getRequestLocationUpdateListeners().isEmpty());
        logout();
        assertEquals("1 0", SPreUtils.getParam(app, "IS_LOGOUT", "") + " " + ContactUitls.USERKEY);
        assertTrue(shadowOf(locationManager).getRequestLocationUpdateListeners().isEmpty());
    }
}
