/*
 * Runs the delivery tab with R2, which gets to-pick-up and to-deliver sub-tabs, and with R1, whose
 * list starts in the intelligent mode with a task count. Rows are found by their text and acted on
 * through their buttons. Each action's outcome is read back from list rows, counts, badges, toasts
 * or dialogs, and sometimes from the stub server through asRider. Further tests cover calls,
 * problem reports, and handing an order to another rider found by search. They also cover how that
 * search handles typed-over input, a stopped server and a refused pull-to-refresh.
 */
package com.norsalia.dispatch.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norsalia.dispatch.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/** The delivery tab (DispatchFragment) from the app's start. */
public class DeliveryJobsTest extends RiderTestBase {
    private View list;

    private void openDeliveries(String phone, String firstRow) {
        start(phone);
        tab(1);
        list = screen(DispatchFragment.class);
        // The wait also requires task_tv to show for R1 only, so the list has taken its final mode
        // before the tests read it.
        waitUntil("list", () -> order(firstRow) != null && shows(list, R.id.order_list_rv)
                && shows(list, R.id.task_tv) == phone.equals(R1));
    }

    private View order(String text) {
        return row(list, R.id.order_list_rv, text);
    }

    private int orders() {
        return rows(list, R.id.order_list_rv);
    }

    private void subTab(int index) {
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        step();
    }

    /** Confirms the call dialog and returns the number it dialled. */
    private String call(String phone) {
        // Both the number and the 呼叫 label must be on the dialog, so the call confirmation isn't
        // mistaken for the shop-number chooser that comes before it.
        waitUntil("call " + phone, () -> dialogWith(phone) != null && dialogWith("呼叫") != null);
        dialogWith("呼叫").findViewById(R.id.notice_sure_tv).performClick();
        // Confirming starts a dial intent, not a call, so the number comes back as its tel: data.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    @Test
    public void plainRiderSeesToPickUpAndToDeliverTabsWithCounts() {
        openDeliveries(R2, "鲜果时光");
        assertTrue(shows(list, R.id.tab_layout));
        // There is one row, one order to pick up and one to deliver. The delivery tab's badge of 2
        // is their sum, just as it later reads 1 when only one order is left to deliver.
        assertEquals("1 1 1", orders() + " " + text(list, R.id.wait_pick_number_tv) + " " + text(list, R.id.wait_send_number_tv));
        assertEquals("已到店", text(order("鲜果时光"), R.id.operate_btn));
        assertEquals("相距0.82Km", text(order("鲜果时光"), R.id.distance_tv));
        assertEquals("2", badge(1));
        subTab(1);
        waitUntil("to deliver", () -> order("西溪湿地东门") != null && orders() == 1);
        assertEquals("已送达", text(order("西溪湿地东门"), R.id.operate_btn));
    }

    @Test
    public void intelligentListSwitchesToTabsWhenTheModeWasClosed() throws IOException {
        openDeliveries(R1, "核对编号：31");
        assertEquals("4 6", orders() + " " + text(list, R.id.task_places_number_tv));
        // Acting as R1 on the server, the test sets the job status to '2' behind the app's back.
        // The next action on the intelligent list then meets the mode-closed notice.
        asRider(R1, "qsmessage", "upMyStatus", "jobStatus", "2");
        tap(order("核对编号：31"), R.id.content_layout);
        String closed = main.getString(R.string.intelli_mode_closed);
        waitUntil("closed notice", () -> dialogWith(closed) != null);
        dialogWith(closed).findViewById(R.id.notice_sure_tv).performClick();
        // Confirming the notice swaps the intelligent list for the tab list, which holds 2 rows
        // for R1.
        waitUntil("tab list", () -> shows(list, R.id.tab_layout) && orders() == 2);
    }

    @Test
    public void arriveAtTheShopAfterTheModeWasClosedShowsTheNotice() throws IOException {
        openDeliveries(R1, "核对编号：31");
        asRider(R1, "qsmessage", "upMyStatus", "jobStatus", "2");
        tap(order("核对编号：31"), R.id.operate_btn);
        String closed = main.getString(R.string.intelli_mode_closed);
        waitUntil("closed notice", () -> dialogWith(closed) != null);
    }

    @Test
    public void tapOnARowWhileTheListIsReplacedIsIgnored() {
        openDeliveries(R2, "鲜果时光");
        View row = order("鲜果时光");
        ((RecyclerView) list.findViewById(R.id.order_list_rv)).getAdapter().notifyDataSetChanged();
        tap(row, R.id.operate_btn);
        assertEquals("已到店", text(order("鲜果时光"), R.id.operate_btn));
    }

    @Test
    public void arrivePickUpAndDeliverFromTheList() throws IOException {
        openDeliveries(R2, "鲜果时光");
        tap(order("鲜果时光"), R.id.operate_btn);
        waitUntil("arrived", () -> "已取货".equals(text(order("鲜果时光"), R.id.operate_btn)));
        tap(order("鲜果时光"), R.id.operate_btn);
        tapInDialog("确认已取货");
        // After pick-up the order leaves the to-pick-up list, and the to-deliver count goes from 1
        // to 2.
        waitUntil("picked up", () -> orders() == 0 && "2".equals(text(list, R.id.wait_send_number_tv)));
        subTab(1);
        waitUntil("to deliver", () -> orders() == 2);
        tap(order("鲜果时光"), R.id.operate_btn);
        tapInDialog("确认已送达");
        waitUntil("delivered", () -> orders() == 1 && "1".equals(badge(1)));
        // The server's history, queried as R2, now answers for order L1201, so the delivery
        // reached the server.
        assertEquals("0", asRider(R2, "historyOrder", "queryHistoryOrderDetail", "logisticsId", "L1201").getString("resultcode"));
    }

    @Test
    public void callsGoToTheChosenShopNumberAndToTheDispatcher() {
        openDeliveries(R1, "好邻居便利店");
        tap(order("好邻居便利店"), R.id.call_tv);
        // A shop with two numbers offers both in a chooser; the second is picked and its call
        // confirmed.
        assertNotNull(dialogWith("商家1:0571-87005555"));
        tapInDialog("商家2:13900005555");
        assertEquals("tel:13900005555", call("13900005555"));
        // The list's right_tv calls 0571-88880001, the same number the auto-login stores as
        // SERVICETEL.
        tap(list, R.id.right_tv);
        assertEquals("tel:0571-88880001", call("0571-88880001"));
    }

    @Test
    public void problemsAreReportedWithAListedOrAWrittenReason() {
        openDeliveries(R2, "鲜果时光");
        tap(order("鲜果时光"), R.id.report_tv);
        waitUntil("reasons", () -> dialogWith("商家出餐慢") != null);
        // A listed reason is sent at once, and the order leaves the list.
        tapInDialog("商家出餐慢");
        waitUntil("reported", () -> orders() == 0 && "0".equals(text(list, R.id.wait_pick_number_tv)));
        subTab(1);
        waitUntil("to deliver", () -> orders() == 1);
        tap(order("西溪湿地东门"), R.id.report_tv);
        waitUntil("reasons", () -> dialogWith("其它原因") != null);
        tapInDialog("其它原因");
        View commit = dialogWith("请填写原因").findViewById(R.id.commit_tv);
        // A written reason can't be sent while its field is empty.
        assertFalse(commit.isEnabled());
        ((EditText) dialogWith("请填写原因").findViewById(R.id.reason_et)).setText("收件人改约明天");
        commit.performClick();
        waitUntil("reported", () -> orders() == 0 && "0".equals(text(list, R.id.wait_send_number_tv)));
    }

    @Test
    public void orderIsHandedToARiderFoundBySearch_onlyOnceAtATime() throws IOException {
        openTransfer();
        String title = main.getString(R.string.exchange_order);
        ((EditText) dialogWith(title).findViewById(R.id.phone_et)).setText("张");
        waitUntil("rider found", () -> dialogWith("张三") != null);
        View rider = dialogWith("张三").findViewById(R.id.rider_name);
        // Climbs from the name view up to the row that is a direct child of the RecyclerView,
        // where the row's click is handled.
        while (!(rider.getParent() instanceof RecyclerView)) {
            rider = (View) rider.getParent();
        }
        rider.performClick();
        // Choosing a rider fills the field with that rider's phone, which here is R1's.
        assertEquals(R1, ((EditText) dialogWith(title).findViewById(R.id.phone_et)).getText().toString());
        tapInDialog(main.getString(R.string.sure_str));
        waitUntil("sent", () -> "已发送请求".equals(lastToast()));
        // Seen as R1, the first waiting order is marked isTurn '1', a pending handover.
        assertEquals("1", asRider(R1, "graporder", "waitGrapOrder", "page", "1")
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("isTurn"));

        tap(order("鲜果时光"), R.id.change_order);
        // A second handover of the same order is refused with a toast, and no dialog opens while
        // the first request waits for an answer.
        waitUntil("refused", () -> "该订单已有转单请求在等待对方回应".equals(lastToast()));
        assertNull(dialogWith(title));
    }

    private Dialog openTransfer() {
        openDeliveries(R2, "鲜果时光");
        tap(order("鲜果时光"), R.id.change_order);
        waitUntil("transfer dialog", () -> dialogWith(main.getString(R.string.exchange_order)) != null);
        return dialogWith(main.getString(R.string.exchange_order));
    }

    @Test
    public void riderSearchShowsOnlyTheLastTypedSearch() {
        Dialog transfer = openTransfer();
        EditText phone = transfer.findViewById(R.id.phone_et);
        phone.setText("张");
        // Two searches are typed one after the other, and only the results for 赵 may stay, so a
        // late reply to the first must not add or replace rows.
        phone.setText("赵");
        waitUntil("riders of the last search", () -> dialogWith("赵六") != null && rows(transfer.getWindow().getDecorView(), R.id.recyclerView) == 1);
        // settle gives any late reply time to arrive before the count is checked again.
        settle();
        assertEquals(1, rows(transfer.getWindow().getDecorView(), R.id.recyclerView));
    }

    @Test
    public void riderSearchThatCannotReachTheServerShowsTheErrorState() {
        Dialog transfer = openTransfer();
        // The server stops after the dialog has opened, so only the search itself fails.
        server.stop();
        ((EditText) transfer.findViewById(R.id.phone_et)).setText("张");
        waitUntil("error state", () -> transfer.findViewById(R.id.define_error_view).isShown());
    }

    @Test
    @GraphicsMode(NATIVE)
    public void riderListPulledWhenTheServerRefusesEndsItsSpinner() {
        // Native graphics and drawingFrames let the SwipeRefreshLayout lay out and animate, so
        // that the drag can start a refresh.
        MineTestBase.drawingFrames(() -> {
            Dialog transfer = openTransfer();
            ((EditText) transfer.findViewById(R.id.phone_et)).setText("张");
            waitUntil("rider found", () -> dialogWith("张三") != null);
            // From here on, the rider list query is refused with an expired session, so the pull's
            // reply fails and the spinner must stop alongside the error view.
            server.answerWith("deliverystaff.turnRiderList", "{resultcode:'1001',resultdesc:'登录已失效，请重新登录'}");
            SwipeRefreshLayout spring = transfer.findViewById(R.id.spring_view);
            MineTestBase.drag(spring, 2000);
            waitUntil("refused", () -> transfer.findViewById(R.id.define_error_view).isShown() && !spring.isRefreshing());
        });
    }
}
