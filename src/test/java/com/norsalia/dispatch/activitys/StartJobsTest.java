/*
 * Starts the app from its welcome screen and follows the start-up. This covers the agreement
 * dialog on a first start, and the version check, whose answer may open a forced or an optional
 * update. It also covers the auto-login of a rider who logged in before, including its refusals
 * and the logged-out case. Each case is set up before startApp through the stub server's version
 * data, answers and address, and through the stored preferences.
 */
package com.norsalia.dispatch.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.norsalia.dispatch.AppTestBase;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.UpdateDialog;
import com.norsalia.dispatch.ui.XieYiDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement on a first start, the start-up checks with the update dialogs, the auto-login. */
public class StartJobsTest extends AppTestBase {

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Publishes a version newer than the app's on the server, and starts the app as a rider logged in before. */
    private void startWithNewVersion(String isForced) {
        // 7.3 is newer than the app's own version. As the two tests using this show, isForced '2'
        // makes the update forced and '3' makes it optional.
        server.getVersion().put("latest", "7.3");
        server.getVersion().put("isForced", isForced);
        loggedInBefore("13800000001");
        fix(30.274, 120.155);
        startApp();
    }

    @Test
    public void firstStartAgreementLinksOpenThePagesAndAgreeGoesOnToLogin() {
        fix(30.274, 120.155);
        startApp();
        Activity welcome = top;
        Dialog xieyi = dialog();
        assertTrue(xieyi instanceof XieYiDialog && xieyi.isShowing());
        TextView content = xieyi.findViewById(R.id.xieyi_content_tv);
        // Each clickable link in the agreement text is clicked in turn. The XieyiAct it opens
        // carries the page URL as the 'url' extra, and top is put back on the welcome screen so
        // the next link is clicked from there.
        String urls = "";
        for (ClickableSpan link : ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)) {
            link.onClick(content);
            urls += waitFor(XieyiAct.class).getIntent().getStringExtra("url") + " ";
            top = welcome;
        }
        assertEquals("https://m.example/riderprotocol?appType=1 https://m.example/riderprivacy?appType=1 ", urls);
        // Agreeing records that the first start is done and stores the device id. The app then
        // goes on to login and obtains a first fix.
        xieyi.findViewById(R.id.xieyi_sure_tv).performClick();
        waitFor(LoginAct.class);
        assertEquals(false, SPreUtils.getParam(app, "isfirst_login", true));
        assertEquals(Tools.getDeviceId(app), SPreUtils.getParam(app, "device_no", ""));
        waitUntil("first fix", () -> ContactUitls.baseLocation != null);
    }

    @Test
    public void forcedUpdateHandsTheServersFileToTheInstallerAndCancelClosesTheApp() throws Exception {
        startWithNewVersion("2");
        Dialog notice = dialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        assertEquals("修复了已知问题", text(notice.getWindow().getDecorView(), R.id.notice_content_tv).trim());
        // A forced notice has no cancel, so the only way on is to update.
        assertEquals(View.GONE, notice.findViewById(R.id.notice_cancel_tv).getVisibility());
        notice.findViewById(R.id.notice_sure_tv).performClick();
        Dialog update = dialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        waitUntil("downloaded", () -> "下载完成".equals(text(update.getWindow().getDecorView(), R.id.update_progress_tv)));
        // The installer is started outside the app, so its intent is read from startedElsewhere.
        waitUntil("installer started", () -> !startedElsewhere.isEmpty());
        Intent install = startedElsewhere.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the read-grant bit is compared, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The file behind the intent's content URI must match, byte for byte, the APK the stub
        // server serves.
        assertArrayEquals(Okio.buffer(Okio.source(getClass().getResourceAsStream("/stubserver/download/dispatch.apk"))).readByteArray(),
                Okio.buffer(Okio.source(app.getContentResolver().openInputStream(install.getData()))).readByteArray());
        // Cancelling the update dialog finishes the app's top activity.
        update.findViewById(R.id.update_cancel_tv).performClick();
        assertTrue(top.isFinishing());
    }

    @Test
    public void optionalUpdateMayBeDeclinedAndTheStartGoesOn() {
        startWithNewVersion("3");
        Dialog notice = dialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        // Declining an optional update lets the start continue up to the main screen.
        notice.findViewById(R.id.notice_cancel_tv).performClick();
        waitFor(MainTabAct.class);
    }

    @Test
    public void versionCheckWithoutServerShowsRetryWhichGoesOnOnceItAnswers() throws Exception {
        int closed;
        // A port is taken from a socket opened on port 0 and then closed, so nothing listens there
        // and the version check can't connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The stub server's address is kept so it can be restored before the retry.
        String address = System.getProperty("dispatch.server");
        System.setProperty("dispatch.server", "http://127.0.0.1:" + closed);
        loggedInBefore("13800000001");
        startApp();
        waitUntil("error shown", () -> top.findViewById(R.id.define_error_view).getVisibility() == View.VISIBLE);
        System.setProperty("dispatch.server", address);
        click(R.id.define_retry_btn);
        waitFor(MainTabAct.class);
    }

    @Test
    public void versionCheckAnsweredWithNullGoesOnToTheAutoLogin() {
        // A literal null reply to the version check is not treated as an error, and the start goes
        // on to the auto-login.
        server.answerWith("version.checkVersionUpdate", "null");
        startLoggedIn("13800000001", MainTabAct.class);
    }

    @Test
    public void autoLoginFillsTheSessionAndOpensTheMainScreen() {
        startLoggedIn("13800000001", MainTabAct.class);
        // The login reply fills custId, areaName, JOB_STATUS and SERVICETEL, and it sets a
        // USERKEY.
        assertEquals("1001 西湖区 1 0571-88880001", ContactUitls.custId + " " + ContactUitls.areaName + " "
                + ContactUitls.JOB_STATUS + " " + ContactUitls.SERVICETEL);
        assertTrue(ContactUitls.USERKEY.length() > 1);
    }

    @Test
    public void autoLoginRefusedShowsTheServersReasonAndOpensLogin() {
        loggedInBefore("13800000001");
        // The stored password hash is replaced by the hash of a wrong password. The server
        // therefore refuses the auto-login, and its reason is shown as a toast.
        SPreUtils.setParam(app, "password", Tools.md5("654321"));
        startApp();
        waitFor(LoginAct.class);
        assertEquals("密码错误", lastToast());
    }

    @Test
    public void afterLogoutTheStartOpensLogin() {
        loggedInBefore("13800000001");
        // With IS_LOGOUT set to '1', the start goes straight to login and USERKEY is left null.
        SPreUtils.setParam(app, "IS_LOGOUT", "1");
        startApp();
        waitFor(LoginAct.class);
        assertEquals(null, ContactUitls.USERKEY);
    }
}
