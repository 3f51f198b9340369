/*
 * Opens the 我 tab's entries for riders and server states that cannot give normal data: a rider
 * with no history, a server restarted without the login's session, a stopped server, and a reply
 * cut off mid-way. List screens are expected to end on their empty or error view with no loading
 * dialog left. The total and busy entries, and some list screens, only toast. Each checked screen
 * is finished before the next entry is opened from the tab.
 */
package com.norsalia.dispatch.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.fragments.MineTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DispatchServer;


/** The branches the 我 tab's screens check: empty lists, a refusing server, no server. */
public class MineErrorPathsTest extends MineTestBase {
    /**
     * Toast the app shows when the server answers that the session has expired.
     */
    private static final String EXPIRED = "登录已失效，请重新登录";

    /** Waits for the screen's state with no loading dialog left on it (hideLoading may come from another thread). */
    private void waitShown(Activity screen, int state) {
        // Both parts must hold in the same check, so a screen whose dialog still shows can't pass
        // on its state alone.
        waitUntil(screen.getClass().getSimpleName() + " state, loading off",
                () -> shown(screen.getWindow().getDecorView(), state) && !loading(screen));
        // Finishing the screen returns to the tab, so the next open starts from there.
        screen.finish();
    }

    private boolean loading(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity that built it, so unwrapping one level tells
            // whose loading dialog this is. Dialogs of other screens are ignored.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return true;
            }
        }
        return false;
    }

    private void toastAfter(int entry, String toast) {
        // These entries toast without opening a screen. top is pointed back at main, since earlier
        // opens moved it to other screens, and old toasts are cleared so they can't match.
        top = main;
        ShadowToast.reset();
        mine.findViewById(entry).performClick();
        waitUntil(toast, () -> toast.equals(lastToast()));
    }

    @Test
    public void riderWithoutHistoryGetsEmptyLists() {
        mine("13800000003");
        waitShown(open(R.id.history_ll, HistoryOrderAct.class), R.id.define_empty_view);
        waitShown(open(R.id.bill_ll, BillAllAct.class), R.id.define_empty_view);
        waitShown(open(R.id.apprise_ll, AppriseAct.class), R.id.define_empty_view);
    }

    @Test
    public void serverThatForgotTheSessionIsAnswered() {
        mine("13800000001");
        // Restarting on the same port keeps the app's address valid, but the new server holds none
        // of the sessions the login created. The app then hears this as an expired login.
        int port = server.getPort();
        server.stop();
        server = DispatchServer.start(port);
        waitShown(open(R.id.history_ll, HistoryOrderAct.class), R.id.define_error_view);
        waitShown(open(R.id.bill_ll, BillAllAct.class), R.id.define_error_view);
        // Cleared so an earlier toast can't satisfy the wait on the ratings screen, which toasts
        // here instead of showing an error view.
        ShadowToast.reset();
        open(R.id.apprise_ll, AppriseAct.class);
        waitUntil("apprise", () -> EXPIRED.equals(lastToast()));
        toastAfter(R.id.total_ll, EXPIRED);
        toastAfter(R.id.busy_ll, EXPIRED);
    }

    @Test
    public void unreachableServer() {
        mine("13800000001");
        server.stop();
        String bad = app.getString(R.string.bad_network);
        waitShown(open(R.id.history_ll, HistoryOrderAct.class), R.id.define_error_view);
        waitShown(open(R.id.bill_ll, BillAllAct.class), R.id.define_error_view);
        waitShown(open(R.id.msg_ll, MessageAct.class), R.id.define_error_view);
        waitShown(open(R.id.apprise_ll, AppriseAct.class), R.id.define_error_view);
        toastAfter(R.id.total_ll, bad);
        toastAfter(R.id.busy_ll, bad);
    }

    @Test
    public void ratingsWhoseReplyBreaksOff() {
        mine("13800000001");
        // Only the next reply to the ratings query is broken off, and the app answers it with the
        // bad-network toast.
        server.cutNextReply("commect.queryAllDispatchCommect");
        AppriseAct ratings = open(R.id.apprise_ll, AppriseAct.class);
        waitUntil("ratings", () -> app.getString(R.string.bad_network).equals(lastToast()) && !loading(ratings));
    }

    @Test
    public void unreachableServerOnOpenedScreens() {
        mine("13800000001");
        BillAllAct months = open(R.id.bill_ll, BillAllAct.class);
        // Rows are taken while the server still answers. The first month row is tapped at the end,
        // and the first day cell of the history leads to its order list.
        View month = row(months.findViewById(R.id.content_ll), R.id.recyclerView, 0);
        HistoryOrderAct history = open(R.id.history_ll, HistoryOrderAct.class);
        View day = ((ViewGroup) row(history.findViewById(R.id.content_ll), R.id.recyclerView, 0).findViewById(R.id.activity_ll)).getChildAt(0);
        HistoryOrderListAct orders = open(day, HistoryOrderListAct.class);
        row(orders.findViewById(R.id.content_ll), R.id.recyclerView, 0);
        // Stopped only after the order list has loaded, so the following switches between the
        // distance and list views are what fail.
        server.stop();
        HistoryDistanceAct byDistance = open(orders.findViewById(R.id.right_tv), HistoryDistanceAct.class);
        waitShown(byDistance, R.id.define_error_view);
        waitShown(open(byDistance.findViewById(R.id.right_tv), HistoryOrderListAct.class), R.id.define_error_view);
        // top is put back on the month screen, because the opens since then moved it, so the saved
        // month row is tapped from there.
        top = months;
        BillDayAct days = open(month, BillDayAct.class);
        waitUntil("bill days", () -> app.getString(R.string.bad_network).equals(lastToast()) && !loading(days));
    }
}
