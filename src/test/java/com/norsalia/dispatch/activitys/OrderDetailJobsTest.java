/*
 * Drives OrderDetailAct through the app: each test starts as a rider, opens the delivery tab,
 * waits for a list row and taps it to open the detail. The stub server's replies, sometimes
 * replaced through answerWith, decide what the page shows. The cases are an empty page, an errand,
 * full details with a map marker, the arrive, pick-up and deliver steps, the handover dialog, the
 * 30 s distance poll, and the error state with retry. The list field keeps the delivery tab so
 * tests can check its reload after the detail closes.
 */
package com.norsalia.dispatch.activitys;

import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.RiderTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The order detail (OrderDetailAct), opened from the delivery list. */
public class OrderDetailJobsTest extends RiderTestBase {
    private View list;

    private View deliveryRow(String phone, String text) {
        start(phone);
        tab(1);
        list = screen(DispatchFragment.class);
        // task_tv must be shown exactly when the rider is R1, so the wait also holds until the
        // list has the mode that rider gets, not only until the row appears.
        waitUntil("order " + text, () -> row(list, R.id.order_list_rv, text) != null && shows(list, R.id.order_list_rv)
                && shows(list, R.id.task_tv) == phone.equals(R1));
        return row(list, R.id.order_list_rv, text);
    }

    private View open(View row) {
        // The row's content area is tapped rather than its buttons, which act on the order instead
        // of opening it.
        tap(row, R.id.content_layout);
        return waitFor(OrderDetailAct.class).getWindow().getDecorView();
    }

    private void enterPhone(String phone) {
        // Dialogs are found by their text: the input_phone dialog holds the phone field, and
        // sure_str names the button that sends it.
        waitUntil("phone asked", () -> dialogWith(main.getString(R.string.input_phone)) != null);
        ((EditText) dialogWith(main.getString(R.string.input_phone)).findViewById(R.id.order_notice_phone_et)).setText(phone);
        tapInDialog(main.getString(R.string.sure_str));
    }

    /** Opens the row while the server answers the detail with the given result. */
    private View openAnswered(View row, String result) {
        // The reply is wrapped as a success with resultcode '0' around the given result, so a
        // result of {} gives a detail with no logisticsInfo.
        server.answerWith("dispatchdelivery.dispatchDetail", "{resultcode:'0',result:" + result + "}");
        View page = open(row);
        // Waits for the latest dialog, the loading one, to close, so the page has handled the
        // reply.
        waitUntil("answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        return page;
    }

    @Test
    public void detailWithoutLogisticsInfoShowsAnEmptyPage() {
        View page = openAnswered(deliveryRow(R2, "鲜果时光"), "{}");
        assertTrue(shows(page, R.id.main_sv));
    }

    @Test
    public void errandDetailWithoutOrderInfoShowsNoTip() {
        // With orderType '2' the goods name goes to paotui_goods_name, and with no orderInfo the
        // tip row stays hidden.
        View page = openAnswered(deliveryRow(R2, "鲜果时光"), "{logisticsInfo:{logisticsId:'L2',orderType:'2',logisticsStatus:'3',goodsName:'文件'}}");
        waitUntil("errand goods", () -> "文件".equals(text(page, R.id.paotui_goods_name)));
        assertFalse(shows(page, R.id.dashang_ll));
    }

    @Test
    public void detailShowsGoodsAmountsAndTheRiderOnTheMap_aMapTapNavigatesToTheShop() {
        View page = open(deliveryRow(R1, "核对编号：31"));
        waitUntil("detail", () -> "18.00元".equals(text(page, R.id.tv_totalAmount)));
        assertEquals("鸡蛋面 1 小碗", text(page, R.id.goods_name_tv) + " " + text(page, R.id.goods_number_tv) + " " + text(page, R.id.goods_sku_tv));
        assertEquals("3元", text(page, R.id.dashang_amount));
        assertEquals("4.00元", text(page, R.id.order_dispatch_amount));
        // The marker's info window exists only once the rider's fix has been placed on the map.
        waitUntil("rider on the map", () -> page.findViewById(R.id.infowindow_tv) != null);
        assertEquals("距离商家618m", text(page, R.id.infowindow_tv));

        View map = page.findViewById(R.id.psy_mv);
        // A down and an up 80 ms apart near the map's bottom-left corner form a tap, which starts
        // a geo: view intent at the shop's coordinates.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, map.getHeight() - 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, map.getHeight() - 10, 0));
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("geo:30.2760,120.1610?q=30.2760,120.1610", navigation.getDataString());
    }

    @Test
    public void arrivePickUpAndDeliverOnTheDetail_thenTheListReloads() {
        View page = open(deliveryRow(R2, "鲜果时光"));
        waitUntil("detail", () -> "已到店".equals(text(page, R.id.operate_btn)));
        tap(page, R.id.operate_btn);
        waitUntil("arrived", () -> "已取货".equals(text(page, R.id.operate_btn)));
        tap(page, R.id.operate_btn);
        tapInDialog("确认已取货");
        waitUntil("picked up", () -> "已送达".equals(text(page, R.id.operate_btn)));
        tap(page, R.id.operate_btn);
        tapInDialog("确认已送达");
        // top is the detail activity here; it is kept so its result can be read after it finishes.
        OrderDetailAct detail = (OrderDetailAct) top;
        waitUntil("closed", detail::isFinishing);
        // Robolectric doesn't deliver a finished activity's result on its own. The detail's
        // intent, result code and data are therefore handed to the main activity, and its fragment
        // then reloads the list.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil("list reloaded", () -> rows(list, R.id.order_list_rv) == 0 && "1".equals(text(list, R.id.wait_send_number_tv)));
    }

    @Test
    public void handOverFromTheDetailTakesOnlyAnElevenDigitPhone() throws IOException {
        View page = open(deliveryRow(R2, "鲜果时光"));
        waitUntil("detail", () -> "已到店".equals(text(page, R.id.operate_btn)));
        tap(page, R.id.change_order);
        // A seven-digit number is refused with a toast asking for eleven digits, and the dialog is
        // then reopened for R1.
        enterPhone("1380000");
        waitUntil("refused", () -> "请输入11位正确的手机账号".equals(lastToast()));
        tap(page, R.id.change_order);
        enterPhone(R1);
        waitUntil("sent", () -> "已发送请求".equals(lastToast()));
        // Checked from the server side: R1's waiting list holds the request along with the sending
        // rider's name.
        assertEquals("李四", asRider(R1, "graporder", "waitGrapOrder", "page", "1")
                .getJSONObject("result").getJSONArray("list").getJSONObject(0).getString("riderName"));
    }

    @Test
    public void handOverBeforeAnyFixIsSent() throws IOException {
        View page = open(deliveryRow(R2, "鲜果时光"));
        waitUntil("detail", () -> "已到店".equals(text(page, R.id.operate_btn)));
        // With no fix at all, the handover request is still sent.
        ContactUitls.baseLocation = null;
        tap(page, R.id.change_order);
        enterPhone(R1);
        waitUntil("sent", () -> "已发送请求".equals(lastToast()));
    }

    /** The rider reaches the shop 鲜果时光 (120.1500,30.2800) while the detail is open: the next poll, 30 s on, shows it. */
    @Test
    public void distancePollFollowsTheRider() {
        View row = deliveryRow(R2, "鲜果时光");
        // The detail's poll runs on RxJava's computation scheduler. Installing a TestScheduler
        // before the page opens lets advanceTimeBy take the 30 s step at once.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            View page = open(row);
            waitUntil("rider on the map", () -> page.findViewById(R.id.infowindow_tv) != null);
            String before = text(page, R.id.infowindow_tv);
            Location atShop = new Location("gps");
            atShop.setLatitude(30.28);
            atShop.setLongitude(120.15);
            // The new fix is set where the app reads the current location, so the next poll
            // measures from the shop itself and shows 0 m.
            ContactUitls.baseLocation = new AMapLocation(atShop);
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            waitUntil("rider at the shop", () -> text(page, R.id.infowindow_tv).endsWith("距离商家0m"));
            assertFalse(before.endsWith("距离商家0m"));
        } finally {
            // Restored even when the test fails, so that later tests get the real computation
            // scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void unreachableServerShowsTheErrorState_untilARetryGetsThrough() {
        View row = deliveryRow(R2, "鲜果时光");
        // Nothing listens on port 1 at localhost, so the detail request fails. The property is
        // read again on retry, which is why restoring it below lets the page load.
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        View page = open(row);
        waitUntil("error state", () -> shows(page, R.id.define_error_view)
                && main.getString(R.string.bad_network).equals(lastToast()));
        System.setProperty("dispatch.server", "http://127.0.0.1:" + server.getPort());
        tap(page, R.id.define_retry_btn);
        waitUntil("loaded", () -> "30.00元".equals(text(page, R.id.tv_totalAmount)));
    }
}
