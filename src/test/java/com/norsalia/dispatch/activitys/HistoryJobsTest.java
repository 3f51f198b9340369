/*
 * Checks the history order screens reached from the 我 tab: the months with their days, one day's
 * orders, the same day by distance, and an order's detail. One test drives
 * HistoryListRecyclerAdapter directly, without an activity, to check how it collapses day rows.
 * Expected day strings are today's date minus a number of days, matching the stub server's orders.
 * The order type is switched through the popup menu opened from the title.
 */
package com.norsalia.dispatch.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.HistoryListRecyclerAdapter;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.fragments.MineTestBase;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History by month and day, one day's orders, the same day by distance, an order's detail. */
public class HistoryJobsTest extends MineTestBase {
    private final LocalDate yesterday = LocalDate.now().minusDays(1);

    /** 我 → 历史订单 (takeaway) → yesterday's row (rider 1 delivered L1301 takeaway and L1302 errand then). */
    private HistoryOrderListAct yesterdaysOrders() {
        mine("13800000001");
        HistoryOrderAct months = open(R.id.history_ll, HistoryOrderAct.class);
        View month = row(months.findViewById(R.id.content_ll), R.id.recyclerView, 0);
        // Unlike the bill screens, "MM" pads the month here. The row starts with the month
        // heading, followed by yesterday's day row with its single order.
        assertTrue(texts(month).startsWith(yesterday.format(DateTimeFormatter.ofPattern("yyyy年MM月 MM月dd日 完成1单"))));
        // The first child of `activity_ll` is the month's first day row; opening it lists that
        // day's orders.
        return open(((ViewGroup) month.findViewById(R.id.activity_ll)).getChildAt(0), HistoryOrderListAct.class);
    }

    @Test
    public void historyByMonthAndDay() {
        HistoryOrderListAct day = yesterdaysOrders();
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("MM月dd日")), text(day.findViewById(R.id.title_fg), R.id.title_tv));
    }

    /** 我 → 历史订单 → title → 跑腿, then the day of rider 2's errand L1402 (12 days ago) by distance. */
    @Test
    public void titleMenuChoosesTheTypeThatADayHandsOn() {
        mine("13800000002");
        HistoryOrderAct months = open(R.id.history_ll, HistoryOrderAct.class);
        RecyclerView list = months.findViewById(R.id.recyclerView);
        // The first row is looked up before the takeaway adapter is captured. The reload after
        // switching is then recognised as a different adapter that has children.
        row(months.findViewById(R.id.content_ll), R.id.recyclerView, 0);
        RecyclerView.Adapter<?> takeaway = list.getAdapter();
        months.findViewById(R.id.title_tv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.paotuiOrderTv).performClick();
        assertEquals("跑腿订单", text(months.getWindow().getDecorView(), R.id.title_tv));
        waitUntil("reloaded", () -> list.getAdapter() != null && list.getAdapter() != takeaway && list.getChildCount() > 0);
        String errandDay = LocalDate.now().minusDays(12).format(DateTimeFormatter.ofPattern("MM月dd日"));
        View day = null;
        // Scans the day rows of every shown month card for the errand day; if several match, the
        // last one is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup days = list.getChildAt(i).findViewById(R.id.activity_ll);
            for (int j = 0; j < days.getChildCount(); j++) {
                if (texts(days.getChildAt(j)).contains(errandDay)) {
                    day = days.getChildAt(j);
                }
            }
        }
        HistoryOrderListAct orders = open(day, HistoryOrderListAct.class);
        HistoryDistanceAct byDistance = open(orders.findViewById(R.id.right_tv), HistoryDistanceAct.class);
        String errand = texts(row(byDistance.findViewById(R.id.content_ll), R.id.recyclerView, 0));
        // The errand L1402 earned 8.00.
        assertTrue(errand, errand.endsWith("1单 8.00元"));
    }

    /** Rider 2's days: yesterday's takeaway L1401 under the first type, the errand L1402 (12 days ago) under 跑腿. */
    @Test
    public void theChosenTypeListsItsOwnDays() {
        mine("13800000002");
        HistoryOrderAct months = open(R.id.history_ll, HistoryOrderAct.class);
        View content = months.findViewById(R.id.content_ll);
        String takeaway = yesterday.format(DateTimeFormatter.ofPattern("MM月dd日"));
        String errand = LocalDate.now().minusDays(12).format(DateTimeFormatter.ofPattern("MM月dd日"));
        // Each wait requires one day present and the other absent, so it fails if a list mixes
        // both order types.
        waitUntil("takeaway days", () -> texts(content).contains(takeaway) && !texts(content).contains(errand));
        months.findViewById(R.id.title_tv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.paotuiOrderTv).performClick();
        waitUntil("errand days", () -> texts(content).contains(errand) && !texts(content).contains(takeaway));
    }

    @Test
    public void monthsOfMoreThanThreeDaysCollapse() {
        // Five days in one month: more than the three a collapsed card shows.
        String days = "[{historyDate:'05-01',orderCount:'1'},{historyDate:'05-02',orderCount:'2'},{historyDate:'05-03',orderCount:'1'},"
                + "{historyDate:'05-04',orderCount:'3'},{historyDate:'05-05',orderCount:'1'}]";
        HistoryListRecyclerAdapter adapter = new HistoryListRecyclerAdapter(app,
                JSON.parseArray("[{historyMonth:'2026-05',list:" + days + "}]", HistoryListBean.class));
        // The FrameLayout only serves as the parent for inflating the card; view type 0 is the
        // only kind used.
        HistoryListRecyclerAdapter.MyViewHolder card = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(card, 0);
        ViewGroup dayRows = card.itemView.findViewById(R.id.activity_ll);
        // Collapsed, the card shows three of the five days. Tapping `more_layout` shows all five,
        // and tapping again goes back to three.
        assertEquals(3, dayRows.getChildCount());
        assertEquals("全部展开", text(card.itemView, R.id.open_tv));
        card.itemView.findViewById(R.id.more_layout).performClick();
        assertEquals(5, dayRows.getChildCount());
        assertEquals("收起", text(card.itemView, R.id.open_tv));
        card.itemView.findViewById(R.id.more_layout).performClick();
        assertEquals(3, dayRows.getChildCount());
    }

    @Test
    public void oneDaysOrders() {
        HistoryOrderListAct day = yesterdaysOrders();
        View list = day.findViewById(R.id.content_ll);
        String summary = texts(row(list, R.id.recyclerView, 0));
        // The summary row lists one total per order type: 6.00 for L1301, 9.00 for L1302 and 0.00
        // for a type with no orders.
        assertTrue(summary, summary.contains("共1笔 6.00元") && summary.contains("共1笔 9.00元") && summary.contains("共0笔 0.00元"));
        // Row 1 is the first order after the summary row, the 9.00 errand L1302.
        assertTrue(texts(row(list, R.id.recyclerView, 1)).contains("预计收入：¥9.00"));
    }

    @Test
    public void sameDayByDistance() {
        HistoryOrderListAct day = yesterdaysOrders();
        HistoryDistanceAct byDistance = open(day.findViewById(R.id.right_tv), HistoryDistanceAct.class);
        // Moving between the day list and the by-distance view finishes the screen left behind, so
        // the two swap places instead of stacking.
        assertTrue(day.isFinishing());
        assertTrue(texts(row(byDistance.findViewById(R.id.content_ll), R.id.recyclerView, 0)).endsWith("1单 6.00元"));
        open(byDistance.findViewById(R.id.right_tv), HistoryOrderListAct.class);
        assertTrue(byDistance.isFinishing());
    }

    @Test
    public void deliveredOrderDetail() {
        HistoryOrderListAct day = yesterdaysOrders();
        HistoryOrderDetailAct detail = open(row(day.findViewById(R.id.content_ll), R.id.recyclerView, 1), HistoryOrderDetailAct.class);
        // The detail loads after the screen opens, so the test waits for the order number before
        // checking the timeout tag, the dispatch type and the income.
        waitUntil("detail", () -> texts(detail.getWindow().getDecorView()).contains("P202312302"));
        String all = texts(detail.getWindow().getDecorView());
        assertTrue(all, all.contains("取货超时") && all.contains("人工派单") && all.contains("预计收入：¥9.00"));
    }
}
