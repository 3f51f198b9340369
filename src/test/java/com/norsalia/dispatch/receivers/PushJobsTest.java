/*
 * Feeds push notifications to the app as the push library's broadcast actions, sent to the app's
 * own package, and idles the main looper so the receiver runs at once. The test registers itself
 * on the default EventBus around each test and counts the PushOrderEvent posts in reloads.
 * started() drains the services started since its last call, naming each one by class and relId
 * and leaving out ForeGroundService. Tests compare the reload count, toasts, started services, the
 * push alias and tags, and the screens and tabs opened by tapped notifications.
 */
package com.norsalia.dispatch.receivers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norsalia.dispatch.AppTestBase;
import com.norsalia.dispatch.activitys.HistoryOrderDetailAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.services.PlayMusicService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes reach the app as the push service's broadcasts to the manifest's receiver. */
public class PushJobsTest extends AppTestBase {
    /**
     * A new test instance starts at 0, and only PushOrderEvent posts add to it.
     */
    public int reloads;

    /**
     * EventBus calls this on the thread that posts the event, so each push has been counted once
     * the looper is idle.
     */
    @Subscribe
    public void onReload(PushOrderEvent event) {
        reloads++;
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** The push service's broadcast for a notification with the given extras. */
    private void push(String action, String json) {
        // setPackage limits delivery to this app; the extra carries the notification's JSON.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void received(String type, String relId) {
        // relId is always sent as a JSON string, even when it holds digits.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"" + type + "\",\"relId\":\"" + relId + "\"}");
    }

    /** The services started since the last call, as "Class" or "Class:relId". */
    private List<String> started() {
        List<String> all = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            // The package prefix is cut off, e.g. ".services.PlayMusicService" becomes
            // "PlayMusicService".
            String name = i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
            // relId is read as an int with a default of 0.
            all.add(i.hasExtra("relId") ? name + ":" + i.getIntExtra("relId", 0) : name);
        }
        // Every ForeGroundService entry is removed, not just the first.
        all.removeAll(Collections.singleton("ForeGroundService"));
        return all;
    }

    @Test
    public void eachReceivedPushDoesItsBranch() {
        startLoggedIn("13800000001", MainTabAct.class);
        // Services started by the app's startup are drained so that only the pushes below are
        // compared.
        started();
        received("5", "6");
        received("31", "");
        received("17", "M2");
        received("54", "");
        assertEquals(1, reloads);
        // Types 5 and 31 start PlayMusicService with relIds 6 and 31, type 17 starts
        // GetOrderCountService, type 54 starts PlayMusicService with 31, and only one of the four
        // posts a reload.
        assertEquals(Arrays.asList("PlayMusicService:6", "PlayMusicService:31", "GetOrderCountService", "PlayMusicService:31"), started());
        // A cleared alias and a leftover tag make the changes from type 34 visible.
        JPushInterface.alias = null;
        JPushInterface.tags.add("1");
        received("34", "2");
        assertEquals(2, reloads);
        // Type 34 clears the tags at once; the alias and the relId as the new tag are set only a
        // second later.
        assertEquals(0, JPushInterface.tags.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ContactUitls.USERKEY, JPushInterface.alias);
        assertEquals(Collections.singleton("2"), JPushInterface.tags);
    }

    @Test
    public void transferOutcomeIsToldOnTheMainScreen() {
        startLoggedIn("13800000001", MainTabAct.class);
        // Reset after startup so that only the three pushes below are counted.
        reloads = 0;
        received("55", "");
        assertEquals("你的转单请求已被同意", lastToast());
        received("56", "");
        assertEquals("你的转单请求已被拒绝", lastToast());
        received("57", "");
        assertEquals("转单请求已超时", lastToast());
        // Of the three outcome types, two post a reload.
        assertEquals(2, reloads);
    }

    @Test
    public void unknownTypeOrNonNumericRelIdChangesNothing() {
        // Without a logged-in start, type 99 starts no service.
        received("99", "5");
        assertEquals(Arrays.asList(), started());
        received("5", "abc");
        Intent intent = shadowOf(app).getNextStartedService();
        // A relId that is not a number reaches PlayMusicService as -1.
        assertEquals(-1, intent.getIntExtra("relId", 0));
        Robolectric.buildService(PlayMusicService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Running the service with relId -1 shows no toast and posts no reload.
        assertNull(lastToast());
        assertEquals(0, reloads);
    }

    private void opened(String type, String relId, String url) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"" + type + "\",\"relId\":\"" + relId + "\",\"url\":\"" + url + "\"}");
    }

    /**
     * A tab counts as shown when its fragment is not hidden.
     */
    private boolean shown(Activity main, Class<?> fragment) {
        return !((MainTabAct) main).getSupportFragmentManager().findFragmentByTag(fragment.getName()).isHidden();
    }

    @Test
    public void tappedPushOpensItsTabAndScreen() {
        opened("17", "M2", "");
        // With nothing running, the tapped push starts MainTabAct; running that intent opens the
        // message detail on the 我 tab.
        Activity main = show(shadowOf(app).getNextStartedActivity());
        assertEquals("M2", waitFor(MessageDetailAct.class).getIntent().getStringExtra("messageId"));
        assertTrue(shown(main, MineFragment.class));

        opened("5", "9", "L1101");
        // MainTabAct is singleTask: the running one gets the new intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        // The url becomes the logisticsId of the detail screen, and the delivery tab is the one
        // shown.
        assertEquals("L1101", waitFor(OrderDetailAct.class).getIntent().getStringExtra("logisticsId"));
        assertTrue(shown(main, DispatchFragment.class));
        opened("5", "7", "L1301");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        // The same push type with order L1301 opens the history detail screen instead.
        assertEquals("L1301", waitFor(HistoryOrderDetailAct.class).getIntent().getStringExtra("logisticsId"));
    }
}
