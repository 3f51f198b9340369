/*
 * Starts the app with R1 and checks the main activity's three bottom tabs: the badges they carry,
 * which fragment each tab shows, and the double Back press that exits. It also checks that after
 * recreation only one tab fragment is visible.
 */
package com.norsalia.dispatch.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.fragments.RiderTestBase;
import com.norsalia.dispatch.services.GetOrderCountService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, badges and leaving with Back. */
public class MainTabJobsTest extends RiderTestBase {

    @Test
    public void tabsShowTheirScreensWithBadges_andBackTwiceLeaves() {
        start(R1);
        // Badges 0 and 1 carry counts from the server, while badge 2 starts as null, meaning no
        // badge at all.
        waitUntil("badges", () -> "5".equals(badge(0)) && "4".equals(badge(1)));
        assertNull(badge(2));
        Intent count;
        // Robolectric only records started services, so the queue is drained up to the order-count
        // service's intent, and that service is then created and run by hand.
        do {
            count = shadowOf(app).getNextStartedService();
        } while (!count.getComponent().getClassName().equals(GetOrderCountService.class.getName()));
        Robolectric.buildService(GetOrderCountService.class, count).create().startCommand(0, 1);
        // An empty-string badge is the bare dot shown for unread messages, unlike the null checked
        // before the service ran.
        waitUntil("unread messages dot", () -> "".equals(badge(2)));

        assertTrue(screen(OrderFragment.class).isShown());
        tab(1);
        assertTrue(screen(DispatchFragment.class).isShown());
        assertFalse(screen(OrderFragment.class).isShown());
        tab(2);
        assertTrue(screen(MineFragment.class).isShown());

        // The first Back only toasts the exit notice followed by the app name. The second, while
        // that notice stands, finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_notice_str) + main.getString(R.string.app_name), lastToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** The screen turned (the activity is recreated): the tab strip still shows one screen at a time. */
    @Test
    public void recreatedMainShowsOneScreenAtATime() {
        start(R1);
        // main is reassigned to the new instance so that the later calls act on it rather than on
        // the destroyed one.
        main = (MainTabAct) recreate();
        tab(1);
        int shown = 0;
        // Only visible BaseFragment instances are counted, so other fragments the manager holds
        // are ignored. A restored tab fragment left visible beside the chosen one would make this
        // 2.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown += f instanceof BaseFragment && f.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(screen(DispatchFragment.class).isShown());
    }
}
