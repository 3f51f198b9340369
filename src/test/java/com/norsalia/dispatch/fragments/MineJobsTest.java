/*
 * Exercises the 我 tab (MineFragment): mine(phone) logs in, opens that tab and waits until the
 * nickname shows, and each test then taps an entry and reads what it changes or opens. Job status
 * is checked through the static ContactUitls.JOB_STATUS and through the pending jobs of the system
 * JobScheduler. Message screens are reached through open(), and their return to MainTabAct is
 * replayed with receiveResult so the activity reacts as it does when that screen closes.
 */
package com.norsalia.dispatch.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.services.GetOrderCountService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

/** The 我 tab's profile, job status, messages (rider 5: 11) and the guide. */
public class MineJobsTest extends MineTestBase {

    /**
     * Waits until the newest dialog is showing and contains the notice text view, then dismisses
     * it; the text is still read from the dismissed dialog's view and returned so callers can
     * check its opening words.
     */
    private String tapForNotice(int id) {
        mine.findViewById(id).performClick();
        waitUntil("notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.notice_content_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.notice_content_tv)).getText().toString();
    }

    @Test
    public void profile() {
        mine("13800000001");
        // MineTestBase's text() gives "" for a hidden view, which would leave a doubled space, so
        // this single comparison also checks that all five fields are shown.
        assertEquals("张三 13800000001 西湖区 工号：QS1001 已认证", text(mine, R.id.nickname_tv) + " " + text(mine, R.id.phone_tv) + " "
                + text(mine, R.id.address_tv) + " " + text(mine, R.id.number_tv) + " " + text(mine, R.id.ren_zheng_tv));
        assertTrue("unread messages", shown(mine, R.id.right_tv));
        assertTrue("new rating", shown(mine, R.id.apprise_num_iv));
    }

    @Test
    public void switchJobStatus() {
        mine("13800000001");
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Going busy sets status 2 and schedules exactly one job; going off work removes that job
        // and switches the hall to its off-work panel.
        assertTrue(tapForNotice(R.id.busy_ll).startsWith("忙碌状态"));
        assertEquals(2, ContactUitls.JOB_STATUS);
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertTrue(tapForNotice(R.id.work_out_ll).startsWith("下班咯"));
        assertEquals(0, jobs.getAllPendingJobs().size());
        View orders = main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName()).getView();
        assertEquals(app.getString(R.string.you_are_off_work), text(orders, R.id.state_error_title));
        // After a fresh start the status is 3, the value the server kept, not the local one.
        startApp();
        assertEquals("kept by the server", 3, ContactUitls.JOB_STATUS);
    }

    @Test
    public void forcedOffDutyCannotStartWork() {
        mine("13800000004");
        assertEquals(3, ContactUitls.JOB_STATUS);
        // Rider 4 starts forced off duty, so the tap only brings a refusal toast and the status
        // stays 3.
        mine.findViewById(R.id.work_on_ll).performClick();
        waitUntil("refusal", () -> "您已被强制下班，请联系调度".equals(lastToast()));
        assertEquals(3, ContactUitls.JOB_STATUS);
    }

    @Test
    public void readMessages() {
        mine("13800000001");
        MessageAct list = open(R.id.msg_ll, MessageAct.class);
        // Row 2 starts with the version-notes message; row 0 is the message opened below.
        assertTrue(texts(row(list.findViewById(R.id.content_ll), R.id.recyclerView, 2)).startsWith("新版本说明"));
        MessageDetailAct detail = open(row(list.findViewById(R.id.content_ll), R.id.recyclerView, 0), MessageDetailAct.class);
        waitUntil("message", () -> text(detail.getWindow().getDecorView(), R.id.message_content_tv).equals("雨天路滑，请注意骑行安全。"));
        detail.finish();
        list.finish();
        // Emptying the started-service queue first means the next service taken from it was
        // started by this result.
        shadowOf(app).clearStartedServices();
        shadowOf(main).receiveResult(new Intent(main, MessageAct.class), Activity.RESULT_CANCELED, null);
        assertEquals(GetOrderCountService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void profileAnsweredAfterTheDeviceTurnedFillsTheNewScreen() {
        mine("13800000001");
        open(R.id.msg_ll, MessageAct.class).finish();
        // Back from the messages the profile is asked for again, and the device turns before it comes.
        shadowOf(main).receiveResult(new Intent(main, MessageAct.class), Activity.RESULT_CANCELED, null);
        top = main;
        // The wait looks up the fragment on the rebuilt activity; its view can be null until that
        // activity has laid it out.
        MainTabAct turned = (MainTabAct) recreate();
        waitUntil("new profile", () -> {
            View view = turned.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
            return view != null && text(view, R.id.nickname_tv).equals("张三");
        });
    }

    @Test
    @GraphicsMode(NATIVE)
    public void messagesLoadMoreAndPullToRefresh() {
        // Rider 5 has 11 messages: a first page of 10, one more after dragging up, and 10 again
        // after pulling down to refresh.
        drawingFrames(() -> {
            mine("13800000005");
            View list = open(R.id.msg_ll, MessageAct.class).findViewById(R.id.recyclerView);
            waitUntil("first page", () -> items(list) == 10);
            drag(list, -2000);
            waitUntil("next page", () -> items(list) == 11);
            drag(top.findViewById(R.id.spring_view), 2000);
            waitUntil("first page again", () -> items(list) == 10);
        });
    }

    @Test
    public void newRiderGuide() {
        mine("13800000001");
        NewGuideAct guide = open(R.id.new_user_ll, NewGuideAct.class);
        // The guide is read as the joined text of every visible view in its window.
        assertTrue(texts(guide.getWindow().getDecorView()).contains("上班后才会收到派单"));
    }
}
