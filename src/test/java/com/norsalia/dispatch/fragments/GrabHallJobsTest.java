/*
 * Drives the grab-hall tab (OrderFragment) of a logged-in rider through its views while asRider
 * changes the server's state as the rider's other device would. openHall starts the app, keeps the
 * hall's root view in hall and waits for an exact row count. order and orders read that list
 * through RiderTestBase, whose rows() gives -1 until every adapter item is laid out. Server
 * replies arrive asynchronously, so outcomes are polled with waitUntil. Switching to another tab
 * and back is how a test makes the hall load again.
 */
package com.norsalia.dispatch.fragments;

import android.view.View;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.*;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/** The grab hall (OrderFragment) from the app's start (rider 5: 12 open orders in another area). */
public class GrabHallJobsTest extends RiderTestBase {
    /**
     * Root view of the hall fragment, set by openHall or directly; later checks read it again
     * after tab switches, so they rely on that view being kept.
     */
    private View hall;

    /**
     * Waiting on equality with rows only passes once the adapter holds exactly that many items and
     * all are laid out; with 0 it passes when the adapter is missing or empty.
     */
    private void openHall(String phone, int rows) {
        start(phone);
        hall = screen(OrderFragment.class);
        waitUntil("hall rows", () -> orders() == rows);
    }

    /**
     * Null when no laid-out row shows the text; text() accepts that null, but tap() on it would
     * throw.
     */
    private View order(String text) {
        return row(hall, R.id.recyclerView, text);
    }

    private int orders() {
        return rows(hall, R.id.recyclerView);
    }

    /**
     * The title resource is resolved through the main activity, and the panel layout must also be
     * visible, not just filled in.
     */
    private void assertPanel(int title) {
        assertEquals(main.getString(title), text(hall, R.id.state_error_title));
        assertTrue(shows(hall, R.id.state_error_layout));
    }

    @Test
    public void hallListsTakeawayAndErrandOrdersWithDistancesAndReloadsWhenShownAgain() throws IOException {
        // Rider 1 starts with five open orders in the hall.
        openHall(R1, 5);
        assertEquals("上班中", text(hall, R.id.title_tv));
        assertEquals("0.6Km", text(order("老张面馆"), R.id.get_distance_tv));
        assertEquals("1.7Km", text(order("老张面馆"), R.id.send_distance_tv));
        assertEquals("取送件", text(order("文一路 100 号 2 单元"), R.id.paotuiTv));
        // Tab 0's badge mirrors the hall's row count.
        assertEquals("5", badge(0));
        // Rider 2 grabs L1005 (opeType 1), the order of the fruit shop row checked below.
        asRider(R2, "logistics", "logisticsOpe", "logisticsId", "L1005", "opeType", "1");
        tab(1);
        tab(0);
        // After the reload the list, the badge and the missing row must all agree: 5 - 1 = 4.
        waitUntil("reloaded", () -> orders() == 4 && "4".equals(badge(0)) && order("鲜果时光") == null);
    }

    @Test
    public void grabbedOrderGoesToTheDeliveryTabAndOneTakenMeanwhileShowsANotice() throws IOException {
        openHall(R1, 5);
        tap(order("老张面馆"), R.id.counttimer_pickorder_tv);
        waitUntil("grabbed", () -> "抢单成功，请尽快到店取货".equals(lastToast()) && orders() == 4);
        // Rider 2 takes L1005 while its row still shows here, so the tap below gets a refusal.
        asRider(R2, "logistics", "logisticsOpe", "logisticsId", "L1005", "opeType", "1");
        tap(order("鲜果时光"), R.id.counttimer_pickorder_tv);
        // The refusal is shown in a dialog, and the count falls from 4 to 3 because the taken
        // order is gone too.
        waitUntil("taken", () -> dialogWith("手慢了，该订单已被其他骑手抢走") != null && orders() == 3);
        tab(1);
        // The grabbed order must now be a row of the delivery list.
        waitUntil("in delivery", () -> row(screen(DispatchFragment.class), R.id.order_list_rv, "核对编号：11") != null);
    }

    @Test
    public void transferOffersFromAnotherRiderAreAcceptedOrRefused() throws IOException {
        // Two transfer offers (opeType 10) from rider 2 to rider 1 add two rows to rider 1's five:
        // 5 + 2 = 7.
        asRider(R2, "logistics", "logisticsOpe", "logisticsId", "L1201", "opeType", "10", "riderAccount", R1);
        asRider(R2, "logistics", "logisticsOpe", "logisticsId", "L1202", "opeType", "10", "riderAccount", R1);
        openHall(R1, 7);
        // The delivery tab badge counts rider 1's deliveries; accepting one transfer raises it
        // from 4 to 5.
        waitUntil("delivery count", () -> "4".equals(badge(1)));
        assertEquals("李四的转单请求", text(order("翠苑三区"), R.id.rider_name_tv));
        // A transfer row shows accept and refuse buttons instead of the grab button.
        assertFalse(shows(order("翠苑三区"), R.id.counttimer_pickorder_tv));
        tap(order("翠苑三区"), R.id.agree_tv);
        waitUntil("accepted", () -> "订单已转入列表".equals(lastToast()) && orders() == 6);
        assertEquals("5", badge(1));
        tap(order("西溪湿地东门"), R.id.refuse_tv);
        waitUntil("refused", () -> "提交成功".equals(lastToast()) && orders() == 5);
    }

    @Test
    public void hallThatCannotReachTheServerShowsTheErrorState() {
        openHall(R1, 5);
        // With the server gone, the reload that follows the tab switch can only fail.
        server.stop();
        tab(1);
        tab(0);
        waitUntil("error state", () -> shows(hall, R.id.define_error_view) && !shows(hall, R.id.define_loading_view));
    }

    @Test
    public void grabAnsweredAfterTheMainScreenIsRebuiltIsLeftToTheNewScreen() throws IOException {
        openHall(R1, 5);
        // A plain performClick skips the step() that tap() runs, so the grab's reply is still
        // pending when the activity is rebuilt.
        order("老张面馆").findViewById(R.id.counttimer_pickorder_tv).performClick();
        main.recreate();
        waitUntil("grabbed", () -> {
            try {
                // Success is checked on the server: rider 1's hall list has fallen from 5 to 4.
                return asRider(R1, "graporder", "waitGrapOrder", "page", "1").getJSONObject("result").getJSONArray("list").size() == 4;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        settle();
    }

    @Test
    public void grabWhoseReplyBreaksOffReportsTheFailureAndReloads() {
        openHall(R1, 5);
        // Only the reply to the next grab is broken off; the drop to 4 rows shows the reload no
        // longer finds that order.
        server.cutNextReply("logistics.logisticsOpe");
        tap(order("老张面馆"), R.id.counttimer_pickorder_tv);
        waitUntil("failure reported", () -> "抢单失败".equals(lastToast()) && orders() == 4);
    }

    @Test
    public void offDutyRiderSeesTheOffWorkPanel() {
        // Rider 4 is off duty, so the hall stays empty.
        openHall("13800000004", 0);
        assertEquals("下班中", text(hall, R.id.title_tv));
        assertPanel(R.string.you_are_off_work);
    }

    @Test
    public void riderWithoutAnAreaSeesTheNoAreaPanel() throws IOException {
        // A null userKey goes out as the text "null"; the new account gets no area.
        send(null, "rider", "addRiderAccount", "account", "13800000009", "password", PASSWORD, "pwdAgain", PASSWORD);
        openHall("13800000009", 0);
        assertPanel(R.string.no_area_now);
    }

    @Test
    public void withoutALocationYetTheListsWaitForTheFix() {
        // No location fix has been given yet, so both lists show their empty view and a waiting
        // toast.
        loggedInBefore(R1);
        startApp();
        main = waitFor(MainTabAct.class);
        hall = screen(OrderFragment.class);
        assertEquals("正在定位，请稍候", lastToast());
        assertTrue(shows(hall, R.id.define_empty_view));
        // Clearing the toast makes sure the toast awaited below comes from the delivery tab.
        ShadowToast.reset();
        tab(1);
        waitUntil("delivery list waits", () -> "正在定位，请稍候".equals(lastToast()));
        assertTrue(shows(screen(DispatchFragment.class), R.id.define_empty_view));
        // Once a location is fixed, going back to the hall loads its five orders.
        fix(30.274, 120.155);
        tab(0);
        waitUntil("hall after the fix", () -> orders() == 5);
    }

    @Test
    @GraphicsMode(NATIVE)
    public void loadMoreAppendsTheNextPageAndPullToRefreshReloadsTheFirst() {
        // Rider 5 has 12 orders: the first page holds 10, dragging up loads the remaining 2, and
        // pulling down on spring_view goes back to the first 10.
        MineTestBase.drawingFrames(() -> {
            openHall("13800000005", 10);
            MineTestBase.drag(hall.findViewById(R.id.recyclerView), -2000);
            waitUntil("next page", () -> orders() == 12);
            MineTestBase.drag(hall.findViewById(R.id.spring_view), 2000);
            waitUntil("first page again", () -> orders() == 10);
        });
    }
}
