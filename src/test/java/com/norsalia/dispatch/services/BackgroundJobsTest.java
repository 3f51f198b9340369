/*
 * Robolectric tests that drive the app's background services and transfer screen by the intents
 * that start them, then check toasts, media players, notifications, alarms, jobs and the distance
 * the server reports. A push reaches the app as a notification-received broadcast, and its
 * receiver's service start is taken from the shadow application's queue. Robolectric only records
 * started services, so each one is built and started by hand with run(). Timed work (sound length,
 * upload ticks, location ticks) happens only when the main looper is advanced with idleFor. The
 * tests share static state: the ContactUitls session globals and JPushInterface's alias and tags.
 */
package com.norsalia.dispatch.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.AppTestBase;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.ChangeOrderAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services and the transfer screen, started by the intents the app (or the system for it) sends. */
public class BackgroundJobsTest extends AppTestBase {
    /**
     * Written as longitude,latitude, the order the upload's toast and log carry; fix(...) takes
     * latitude first, so fix(30.276, 120.161) is this point and makes the server distance "0".
     */
    private static final String S1 = "120.161,30.276"; // shop s1 of order L1101
    /**
     * Filled in creation order by the create listener, so index 0 is the first sound of the test;
     * JUnit makes a fresh instance per test, so each test starts with an empty list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The sounds play 1 s. */
    @Before
    public void oneSecondSounds() {
        // Every source reports 1000 ms, so a sound ends after 1 s of looper time; 2 s of idling is
        // then enough to finish one alert and start the next queued one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The push service's broadcast for a received dispatch push; returns the service start it led to. */
    private Intent dispatchPush(String relId) {
        // setPackage makes the broadcast explicit to the app; type is always 5 here and relId
        // picks the alert, e.g. "6", "5" and "10" give different toasts and sounds in the tests
        // below.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"5\",\"relId\":\"" + relId + "\"}"));
        // The receiver runs on the main looper, so it has to be idled before its service start can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started no service.
        return shadowOf(app).getNextStartedService();
    }

    /** The next service start the app asked for of this class (others skipped). */
    private Intent nextStart(Class<?> service) {
        Intent i;
        // The empty body is intended: each getNextStartedService call removes one start, so starts
        // of other services are dropped until a match or null.
        while ((i = shadowOf(app).getNextStartedService()) != null && !i.getComponent().getClassName().equals(service.getName())) {
        }
        return i;
    }

    private static <T extends android.app.Service> T run(Class<T> cls, Intent intent) {
        // Flags 0 and start id 1; further commands in the tests pass ids 2, 3, 4.
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
    }

    /** A server call as the logged-in rider, through the app's own client. */
    private JSONObject call(String module, String method, String... kv) {
        HashMap<String, Object> p = new HashMap<>();
        // kv holds key and value in turn, e.g. ("logisticsId", "L1101") becomes one entry.
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        try {
            return JSON.parseObject(OkHttpUtils.getInstance().doPostExcute("http://read.example/read_interface/cmd/", module, method, p)
                    .body().string());
        } catch (IOException e) {
            // An I/O failure becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Where the server places the rider, as the distance (m) to order L1101's shop s1. */
    private String serverDistanceToS1() {
        // "0" means the server places the rider exactly at s1.
        return call("dispatchdelivery", "detailDistance", "logisticsId", "L1101").getJSONObject("result").getString("distance");
    }

    @Test
    public void voiceAlertsPlayOneAfterAnother() {
        PlayMusicService music = run(PlayMusicService.class, dispatchPush("6"));
        assertEquals("你有一笔系统派单", lastToast());
        assertEquals(R.raw.intelligent, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
        assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        // A second alert while the first 1 s sound plays is queued; the toast still shows the
        // first one until the sound ends.
        music.onStartCommand(dispatchPush("10"), 0, 2);
        assertEquals("你有一笔系统派单", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("你有一笔正在配送的订单，用户申请退款", lastToast());
        assertEquals(R.raw.orderrefund, players.get(1).getSourceResId());
    }

    @Test
    public void voiceSwitchOffShowsTheAlertSilently() {
        // With this preference false, the type 5 alert shows its toast but plays no sound and does
        // not vibrate.
        SPreUtils.setParam(app, "rengong", false);
        PlayMusicService music = run(PlayMusicService.class, dispatchPush("5"));
        assertEquals("你有一笔人工派单", lastToast());
        assertTrue(players.isEmpty());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // a silent alert queued behind a sound does not hold up the alerts queued after it
        music.onStartCommand(dispatchPush("6"), 0, 2);
        music.onStartCommand(dispatchPush("5"), 0, 3);
        music.onStartCommand(dispatchPush("10"), 0, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, players.size());
        assertEquals(R.raw.orderrefund, players.get(1).getSourceResId());
    }

    private TextView badge(int tab) {
        // The badge is the second child of the tab's view inside the tab bar; tab 1 shows a count,
        // tab 2 only a dot.
        return (TextView) ((ViewGroup) ((ViewGroup) top.findViewById(R.id.tab_pnv)).getChildAt(tab)).getChildAt(1);
    }

    @Test
    public void badgeCountsComeFromTheServer() {
        startLoggedIn("13800000001", MainTabAct.class);
        assertEquals(View.GONE, badge(2).getVisibility());
        // The main screen asked for this service; it runs only now, so the badge stays hidden
        // until then.
        run(GetOrderCountService.class, nextStart(GetOrderCountService.class));
        waitUntil("unread dot on 我", () -> badge(2).getVisibility() == View.VISIBLE);
        assertEquals("4", badge(1).getText().toString());
    }

    @Test
    public void foregroundServiceShowsItsNotificationAndUploadsTheFix() {
        startLoggedIn("13800000001", MainTabAct.class);
        // The same point as S1, so the upload of this fix should make the distance "0".
        fix(30.276, 120.161);
        ForeGroundService service = run(ForeGroundService.class, nextStart(ForeGroundService.class));
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("幸福圣骑", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在后台定位", n.extras.getString(Notification.EXTRA_TEXT));
        waitUntil("fix taken", () -> ContactUitls.baseLocation != null && ContactUitls.baseLocation.getLongitude() == 120.161);
        settle();
        assertEquals("the fix just taken is uploaded", "0", serverDistanceToS1());
        fix(30.274, 120.155);
        // 20 s is the upload period, so one more fix is taken and uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitUntil("next fix taken", () -> ContactUitls.baseLocation.getLongitude() == 120.155);
        settle();
        assertFalse("0".equals(serverDistanceToS1()));
    }

    @Test
    public void serviceLogsInSilentlyWhenTheKeyIsGone() {
        loggedInBefore("13800000001");
        fix(30.274, 120.155);
        // Cleared so that the check below proves the service registered the tags again itself.
        JPushInterface.tags.clear();
        // the process was restarted: the alarm or the job starts the service with empty session globals
        ForeGroundService service = run(ForeGroundService.class, new Intent(app, ForeGroundService.class));
        // The service logs in with the stored account, which fills the session key.
        waitUntil("logged in", () -> ContactUitls.USERKEY != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ContactUitls.USERKEY, JPushInterface.alias);
        assertEquals(Collections.singleton("1"), JPushInterface.tags);
        // A foreground notification is still posted after the silent login.
        assertEquals(2001, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void alarmAndJobKeepTheServiceUpUntilOffDuty() throws Exception {
        startLoggedIn("13800000001", MainTabAct.class);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // A repeating alarm every 60 s whose pending intent starts ForeGroundService.
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals(ForeGroundService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Job 2018 repeats and survives a reboot.
        assertTrue(jobs.getPendingJob(2018).isPeriodic() && jobs.getPendingJob(2018).isPersisted());
        // Cleared so that the two nextStart checks see only starts caused by the alarm and the
        // job.
        shadowOf(app).clearStartedServices();
        alarm.operation.send();
        assertNotNull(nextStart(ForeGroundService.class));
        // The job's start alone, even with null parameters, starts the foreground service.
        Robolectric.buildService(LocationSchedulerService.class).create().get().onStartJob(null);
        assertNotNull(nextStart(ForeGroundService.class));
        // Going off duty cancels both the alarm and the job.
        click(R.id.work_out_ll);
        waitUntil("alarm cancelled", () -> shadowOf(alarms).peekNextScheduledAlarm() == null);
        assertNull(jobs.getPendingJob(2018));
    }

    @Test
    public void updateLocationServiceUploadsTheStoredFix() {
        loggedInBefore("13800000001");
        fix(30.276, 120.161);
        ForeGroundService service = run(ForeGroundService.class, new Intent(app, ForeGroundService.class));
        waitUntil("the service's own upload answered", () -> !ShadowLog.getLogsForTag("upload success").isEmpty());
        service.cancelUpdatingLocation(); // its own uploads stop, the stored fix stays
        assertEquals("0", serverDistanceToS1());
        // the rider's position moves on the server, as another upload of the rider's would move it
        call("deliverystaff", "uploadRiderCoordinate", "coordinate", "120.155,30.274");
        assertFalse("0".equals(serverDistanceToS1()));
        // This service uploads the fix stored by the foreground service; its toast shows the
        // coordinates sent, which equal S1.
        run(UpdateLocationService.class, new Intent(app, UpdateLocationService.class));
        waitUntil("upload answered", () -> S1.equals(lastToast()));
        assertEquals("0", serverDistanceToS1());
        // and again every 20 s
        call("deliverystaff", "uploadRiderCoordinate", "coordinate", "120.155,30.274");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitUntil("uploaded again", () -> "0".equals(serverDistanceToS1()));
    }

    @Test
    public void anUploadAnsweredAfterTheFixIsLostIsLogged() {
        startLoggedIn("13800000001", MainTabAct.class);
        fix(30.276, 120.161);
        // While this thread holds the server's monitor the answer waits; leaving the block lets it
        // through.
        synchronized (server) { // the server answers the upload only once the fix is lost
            run(ForeGroundService.class, nextStart(ForeGroundService.class));
            waitUntil("fix taken", () -> ContactUitls.baseLocation != null && ContactUitls.baseLocation.getLongitude() == 120.161);
            // With GPS off and 20 s passed, the next tick brings no fix and the global location is
            // cleared.
            shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertNull(ContactUitls.baseLocation);
        }
        waitUntil("upload answered", () -> !ShadowLog.getLogsForTag("upload success").isEmpty());
        // The log carries the coordinates sent with the request, not the lost fix.
        assertEquals(S1, ShadowLog.getLogsForTag("upload success").get(0).msg);
    }

    private Activity transferRequest(String from, String logisticsId) {
        PushBean bean = new PushBean();
        // The requesting rider's name goes in the url field and the order id in relId.
        bean.setUrl(from);
        bean.setRelId(logisticsId);
        return show(new Intent(app, ChangeOrderAct.class).putExtra("pushBean", bean));
    }

    @Test
    public void changeOrderActAnswersATransferRequest() {
        // Rider ...01 logs in directly on the server and, with opeType 10, names rider ...02 for
        // order L1103.
        String key = call("login", "dispatchLogin", "account", "13800000001", "password", Tools.md5(PASSWORD), "checkCode", "0")
                .getJSONObject("result").getString("userKey");
        call("logistics", "logisticsOpe", "userKey", key, "logisticsId", "L1103", "opeType", "10", "riderAccount", "13800000002");
        startLoggedIn("13800000002", MainTabAct.class);
        Activity screen = transferRequest("张三", "L1103");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("骑手张三向您发起了转单的请求", ((TextView) dialog.findViewById(R.id.order_notice_content_tv)).getText().toString());
        // Accepting sends the answer; the screen finishes once the server replies.
        dialog.findViewById(R.id.order_notice_sure_tv).performClick();
        waitUntil("answered", screen::isFinishing);
        // The order detail call succeeds for rider ...02, now logged in.
        assertEquals("0", call("dispatchdelivery", "detailDistance", "logisticsId", "L1103").getString("resultcode"));
    }

    @Test
    public void withoutAFixNoCoordinatesAreSent() {
        loggedInBefore("13800000001");
        fix(30.274, 120.155);
        run(ForeGroundService.class, new Intent(app, ForeGroundService.class));
        waitUntil("fix taken and uploaded", () -> !ShadowLog.getLogsForTag("upload success").isEmpty());
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(ContactUitls.baseLocation);
        run(UpdateLocationService.class, new Intent(app, UpdateLocationService.class));
        settle();
        // With no fix the service shows no toast, so it sent no coordinates.
        assertNull(lastToast());
        Activity screen = transferRequest("张三", "L1103");
        ShadowDialog.getLatestDialog().findViewById(R.id.order_notice_sure_tv).performClick();
        // Accepting without a fix only shows this toast and keeps the screen open.
        assertEquals("正在获取定位", lastToast());
        assertFalse(screen.isFinishing());
    }
}
