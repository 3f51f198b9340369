/*
 * Checks the bill, statistics and rating screens reached from the 我 tab, using helpers inherited
 * from MineTestBase. Each test opens the tab for a rider by phone, opens one screen from it, and
 * compares rows and texts with the stub server's data. Expected month and day strings are built
 * from `LocalDate.now()`, so they match whatever day the test runs. Paged screens are reached
 * through `page`, which taps a tab and waits for that fragment's view.
 */
package com.norsalia.dispatch.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.fragments.MineTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/** Bills by month and day, statistics, ratings (rider 1; rider 5 has 11 user ratings; yesterday L1301 6.00 on time, L1302 9.00 late). */
public class BillJobsTest extends MineTestBase {
    /**
     * Computed once per test instance; every expected date string below is derived from it.
     */
    private final LocalDate yesterday = LocalDate.now().minusDays(1);

    /** The page of a tab pager, after tapping its tab. */
    private View page(int tabs, int pager, int index) {
        ((ViewGroup) ((ViewGroup) top.findViewById(tabs)).getChildAt(0)).getChildAt(index).performClick();
        ViewPager vp = top.findViewById(pager);
        assertEquals(index, vp.getCurrentItem());
        Fragment fragment = ((FragmentPagerAdapter) vp.getAdapter()).getItem(index);
        waitUntil("page " + index, () -> fragment.getView() != null);
        return fragment.getView();
    }

    private BillAllAct months() {
        mine("13800000001");
        BillAllAct months = open(R.id.bill_ll, BillAllAct.class);
        // "M" leaves single-digit months unpadded, so this matches the month row's heading.
        assertTrue(texts(row(months.findViewById(R.id.content_ll), R.id.recyclerView, 0))
                .startsWith(yesterday.format(DateTimeFormatter.ofPattern("yyyy年M月 完成"))));
        return months;
    }

    @Test
    public void billsByMonth() {
        BillAllAct months = months();
        assertEquals("全部历史订单", text(months.findViewById(R.id.title_fg), R.id.title_tv));
    }

    @Test
    public void monthsBillByDay() {
        BillAllAct months = months();
        BillDayAct days = open(row(months.findViewById(R.id.content_ll), R.id.recyclerView, 0), BillDayAct.class);
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("yyyy年M月")), text(days.getWindow().getDecorView(), R.id.title_tv));
        // Yesterday's two orders add up to 6.00 + 9.00 = 15.00. `LocalDate.toString` gives the ISO
        // year-month-day form that the row starts with.
        assertEquals(yesterday + " 完成2单 15.00元", texts(row(days.getWindow().getDecorView(), R.id.bill_rv, 0)));
    }

    @Test
    public void statistics() {
        mine("13800000001");
        open(R.id.total_ll, MyCountAct.class);
        View yesterdays = page(R.id.order_tab, R.id.orders_vp, 0);
        waitUntil("yesterday", () -> text(yesterdays, R.id.tv_finish_number).equals("2"));
        // Rider 1 has one of the two orders on time, hence 50%.
        assertEquals("订单量排名：1 准时率排名：2 50%", text(yesterdays, R.id.tv_number_ranking) + " "
                + text(yesterdays, R.id.tv_punctuality_rank) + " " + text(yesterdays, R.id.tv_punctuality_ratio));
        View lastMonth = page(R.id.order_tab, R.id.orders_vp, 2);
        // Page 2 only has to show a number, since last month's count depends on when the test
        // runs.
        waitUntil("last month", () -> text(lastMonth, R.id.tv_finish_number).matches("\\d+"));
    }

    @Test
    public void statisticsAnsweredEmptyShowBadNetwork() {
        mine("13800000001");
        // The empty answer is set before the screen opens, so its first statistics request gets
        // it.
        server.answerWith("historyOrder.riderStatistic", "");
        open(R.id.total_ll, MyCountAct.class);
        waitUntil("bad network", () -> app.getString(R.string.bad_network).equals(lastToast()));
    }

    @Test
    public void ratingsFromUsersAndShops() {
        mine("13800000001");
        open(R.id.apprise_ll, AppriseAct.class);
        View users = page(R.id.apprise_tab, R.id.apprise_vp, 0);
        waitUntil("user ratings", () -> text(users, R.id.shop_score_tv).equals("4.0"));
        assertTrue(texts(row(users, R.id.message_recyclerView, 0)).contains("送餐很快，服务很好"));
        View shops = page(R.id.apprise_tab, R.id.apprise_vp, 1);
        waitUntil("shop ratings", () -> text(shops, R.id.shop_score_tv).equals("4.5"));
        assertEquals("商家评分", text(shops, R.id.grade_tv));
        assertTrue(texts(row(shops, R.id.message_recyclerView, 1)).contains("鲜果时光"));
    }

    @Test
    @GraphicsMode(NATIVE)
    public void ratingsLoadMoreAndPullToRefresh() {
        // Rider 5's 11 user ratings fill a first page of 10. Dragging the list up loads the 11th,
        // and pulling the refresh view down reloads only the first page of 10.
        drawingFrames(() -> {
            mine("13800000005");
            open(R.id.apprise_ll, AppriseAct.class);
            View users = page(R.id.apprise_tab, R.id.apprise_vp, 0), list = users.findViewById(R.id.message_recyclerView);
            waitUntil("first page", () -> items(list) == 10);
            drag(list, -2000);
            waitUntil("next page", () -> items(list) == 11);
            drag(users.findViewById(R.id.spring_view), 2000);
            waitUntil("first page again", () -> items(list) == 10);
        });
    }
}
