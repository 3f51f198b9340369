/*
 * Hosts the three bottom tabs of the main screen and keeps background location work running.
 * doBusiness adds all three fragments once (a recreated activity takes back the restored ones),
 * then builds the tab strip, whose selection listener passes the chosen fragment to
 * showOrHideFragment. The activity starts and binds
 * ForeGroundService, arms a repeating alarm plus a periodic job, and reacts to EventBus events:
 * job status and logout events start or stop that work, count events set the tab badges, and
 * transfer events show toasts. Push extras arrive either at creation or through onNewIntent, and
 * their type and relId codes pick a tab and a detail screen.
 */
package com.norsalia.dispatch.activitys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.LogoutEvent;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.RefreshWaitPickOrdersEvent;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.LocationSchedulerService;
import com.norsalia.dispatch.services.UpdateLocationService;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTabAct extends BaseActivity {

    @BindView(R.id.tab_pnv)
    PageNavigationView tabPnv;
    @BindView(R.id.main_content_ll)
    LinearLayout mainContentLl;

    private NavigationController navigationController;

    /**
     * Filled in tab order by setDefaultFragment and handed to showOrHideFragment with the fragment
     * to show.
     */
    List<BaseFragment> fragments;

    /**
     * Fixed id, so scheduling again with it replaces the earlier job, and stopIntervalJob cancels
     * the job by this same id.
     */
    private static final int JOB_ID = 2018;
    /**
     * 5 * 60 * 1000 = 300000 ms, so the job is asked to run every five minutes.
     */
    private static final long JOB_SCHEDULAR_INTERVAL = 5 * 60 * 1000L;
    /**
     * 60 * 1000 = 60000 ms between repeating alarm deliveries.
     */
    private static final long ALARM_INTERVAL = 60 * 1000L;

    OrderFragment orderFragment;
    DispatchFragment dispatchFragment;
    MineFragment mineFragment;

    /**
     * Last dispatch count taken from an event; addNavigationControllerCount shows one more than
     * this.
     */
    int dispatchCount;

    ForeGroundService mService;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and onDestroy; onDestroy
     * checks it before unbinding.
     */
    boolean mBound = false;

    /**
     * Receives the bound ForeGroundService so that job status and logout events can start or
     * cancel its location updates. mService stays null until the bind completes, which is why
     * every use checks it for null.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to ForeGroundService, take its instance from the binder
            ForeGroundService.LocalBinder binder = (ForeGroundService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Called when the service's process goes away unexpectedly, so the reference is
            // dropped to stop further calls into it.
            mService = null;
            mBound = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // Started only here, unlike ForeGroundService, which is started again on every resume and
        // on every new intent.
        startService(new Intent(MainTabAct.this, GetOrderCountService.class));
        final PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean != null) {
            // Posting defers the routing until after onCreate returns. The Runnable calls
            // setSelect without a null check, so navigationController must already have been built
            // by initTabItem when it runs.
            new Handler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Type "5" selects tab index 1. relId "5", "6", "9" or "10" then opens
                            // OrderDetailAct, and "7" opens HistoryOrderDetailAct, both with the
                            // push url passed as logisticsId. Any other relId only switches the
                            // tab.
                            if ("5".equals(pushBean.getType())) {
                                navigationController.setSelect(1);
                                if ("6".equals(pushBean.getRelId())
                                        || "5".equals(pushBean.getRelId())
                                        || "9".equals(pushBean.getRelId())
                                        || "10".equals(pushBean.getRelId())) {
                                    String logisticsId = pushBean.getUrl();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("logisticsId", logisticsId);
                                    startActivity(OrderDetailAct.class, mBundle);
                                } else if ("7".equals(pushBean.getRelId())) {
                                    String logisticsId = pushBean.getUrl();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("logisticsId", logisticsId);
                                    startActivity(HistoryOrderDetailAct.class, mBundle);
                                }
                            } else if ("17".equals(pushBean.getType())) {
                                navigationController.setSelect(2);
                                String msgId = pushBean.getRelId();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("messageId", msgId);
                                startActivity(MessageDetailAct.class, mBundle);
                            }
                        }
                    }
            );
        }
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the foreground service is started again if it has stopped;
        // startService on a running service only delivers another start command.
        startForegroundService();
        // Checked on every resume, so the dialog appears again each time the user returns while
        // notifications are still off. The cancel callback does nothing.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            NoticeDialog dialog = new NoticeDialog(this);
            dialog.setContent("通知权限没有打开，可能无法获取通知");
            dialog.setBtnTv(R.string.cancel_str, R.color.color_34AEFF, R.string.go_to_settings, R.color.color_34AEFF);
            dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {

                }

                @Override
                public void sureBtn() {
                    NotificationUtils.openSettings(MainTabAct.this);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startForegroundService();
        if (intent != null) {
            PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBean");
            if (pushBean != null) {
                if ("5".equals(pushBean.getType())) {
                    navigationController.setSelect(1);
                    if ("6".equals(pushBean.getRelId())
                            || "5".equals(pushBean.getRelId())
                            || "9".equals(pushBean.getRelId())
                            || "10".equals(pushBean.getRelId())) {
                        String logisticsId = pushBean.getUrl();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("logisticsId", logisticsId);
                        startActivity(OrderDetailAct.class, mBundle);
                    } else if ("7".equals(pushBean.getRelId())) {
                        String logisticsId = pushBean.getUrl();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("logisticsId", logisticsId);
                        startActivity(HistoryOrderDetailAct.class, mBundle);
                    }
                } else if ("17".equals(pushBean.getType())) {
                    navigationController.setSelect(2);
                    String msgId = pushBean.getRelId();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("messageId", msgId);
                    startActivity(MessageDetailAct.class, mBundle);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a destroyed activity. The unbind is
        // guarded by mBound, and the flag is cleared so the unbind runs at most once.
        EventBus.getDefault().unregister(this);
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The list must exist before setDefaultFragment adds to it, and the fragments must exist
        // before initTabItem's listener can show them.
        fragments = new ArrayList<BaseFragment>();
        startForegroundService();
        startIntervalJob();
        // The connection reaches mConnection asynchronously, so mService may still be null when
        // the first events arrive.
        bindService(new Intent(this, ForeGroundService.class), mConnection, Context.BIND_AUTO_CREATE);
        setDefaultFragment();
        initTabItem();

    }

    @Subscribe
    public void onUpdateJobStatusEvent(UpdateJobStatusEvent event) {
        if (event != null) {
            // Statuses 1 and 2 both restart the interval work and ask for location updates, 3
            // stops both, and any other value is ignored.
            switch (event.getJobStatus()) {
                case 1:
                    startIntervalJob();
                    if (mService != null) {
                        mService.requestUpdatingLocation();
                    }
                    break;
                case 2:
                    startIntervalJob();
                    if (mService != null) {
                        mService.requestUpdatingLocation();
                    }
                    break;
                case 3:
                    stopIntervalJob();
                    if (mService != null) {
                        mService.cancelUpdatingLocation();
                    }
                    break;

            }
        }
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Stops the alarm, the job and the location updates before opening login. NEW_TASK with
        // CLEAR_TASK removes this activity and everything else in the task, so Back cannot return
        // here.
        stopIntervalJob();
        if (mService != null) {
            mService.cancelUpdatingLocation();
        }
        Intent intent = new Intent(MainTabAct.this, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe
    public void onOrderChangeEvent(PushOrderExchangeBean event) {
        if (TextUtils.equals("55", event.getFlag())) {//同意转单
            toast("你的转单请求已被同意");
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals("56", event.getFlag())) {//拒绝转单
            toast("你的转单请求已被拒绝");
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals("57", event.getFlag())) {//转单超时
            toast("转单请求已超时");
        } else if (TextUtils.equals("54", event.getFlag())) {
            EventBus.getDefault().post(new PushOrderEvent());
        }
    }

    private void startForegroundService() {
        // Starting, not binding, keeps the service running independently of the binding made in
        // doBusiness.
        startService(new Intent(this, ForeGroundService.class));
    }

    /**
     * Sets up two triggers. A wakeup alarm delivers the ForeGroundService intent now and then
     * every ALARM_INTERVAL, and from API 21 a persisted job runs LocationSchedulerService every
     * JOB_SCHEDULAR_INTERVAL. Calling this again does not stack triggers: FLAG_UPDATE_CURRENT
     * reuses the matching PendingIntent, so setRepeating replaces the earlier alarm, and the fixed
     * JOB_ID replaces the earlier job.
     */
    private void startIntervalJob() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), ForeGroundService.class);
        PendingIntent mSchedule = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger time is elapsedRealtime() itself, so the first delivery is immediate.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), ALARM_INTERVAL, mSchedule);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(getApplicationContext(), LocationSchedulerService.class));
            // A persisted job survives reboots, which requires the app to hold the
            // RECEIVE_BOOT_COMPLETED permission.
            builder.setPersisted(true);
            builder.setPeriodic(JOB_SCHEDULAR_INTERVAL);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            int result = jobScheduler.schedule(builder.build());
            if (result == JobScheduler.RESULT_SUCCESS) {
                Log.i("Location JobScheduler", "SUCCESS");
            }
        }

    }

    /**
     * Looks up the PendingIntent for the ForeGroundService intent of startIntervalJob with
     * FLAG_NO_CREATE, which returns null instead of creating one, so the alarm cancel runs only
     * when such a PendingIntent exists. The job is cancelled by JOB_ID.
     */
    private void stopIntervalJob() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), ForeGroundService.class);
        PendingIntent mSchedule = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (mSchedule != null) {
            alarmManager.cancel(mSchedule);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(JOB_ID);
        }
    }

    private void initTabItem() {

        // The order in which items are added fixes the indexes used everywhere: 0 is waiting
        // orders, 1 is in delivery and 2 is the user's page. changeShowFragment and the badge
        // setters rely on these indexes.
        navigationController = tabPnv.custom()
                .addItem(newItem(R.drawable.order, R.drawable.order_y, "待抢单"))
                .addItem(newItem(R.drawable.psz, R.drawable.psz_y, "配送中"))
                .addItem(newItem(R.drawable.me, R.drawable.me_y, "我"))
                .build();

        // Both a new selection and a repeat tap call changeShowFragment, so tapping the current
        // tab shows its fragment again.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                changeShowFragment(index);

            }

            @Override
            public void onRepeat(int index) {
                changeShowFragment(index);
            }
        });

    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        // The checked and default text colours are the same, so only the icon changes on
        // selection.
        normalItemView.setTextCheckedColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        normalItemView.setTextDefaultColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        return normalItemView;
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * A recreated activity takes back the fragments that the fragment manager restored under their
     * tags. Each fragment is created and added only if it is not there, and all three go into
     * fragments in tab order 0, 1, 2. The new ones are added in one transaction, and orderFragment
     * is then passed to showOrHideFragment so the first tab's fragment is the one shown.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
        dispatchFragment = (DispatchFragment) getSupportFragmentManager().findFragmentByTag(DispatchFragment.class.getName());
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        if (orderFragment == null) {
            orderFragment = new OrderFragment();
            transaction.add(R.id.main_content_ll, orderFragment, orderFragment.getClass().getName());
        }
        fragments.add(orderFragment);
        if (dispatchFragment == null) {
            dispatchFragment = new DispatchFragment();
            transaction.add(R.id.main_content_ll, dispatchFragment, dispatchFragment.getClass().getName());
        }
        fragments.add(dispatchFragment);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.main_content_ll, mineFragment, mineFragment.getClass().getName());
        }
        fragments.add(mineFragment);
        transaction.commit();
        showOrHideFragment(orderFragment, fragments);
    }

    /**
     * An index outside 0..2 changes nothing.
     */
    private void changeShowFragment(int position) {
        switch (position) {
            case 0:
                showOrHideFragment(orderFragment, fragments);
                break;
            case 1:
                showOrHideFragment(dispatchFragment, fragments);
                break;
            case 2:
                showOrHideFragment(mineFragment, fragments);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to exit, and other keys fall through to the default
        // handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = false;
            exit();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * A first Back press, or one more than 2000 ms after the last recorded one, only shows a toast
     * and records the time. A second press within 2000 ms finishes the activity. For example,
     * presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the toast twice.
     */
    public void exit() {
        if ((System.currentTimeMillis() - lastClickTime) > 2000) {
            toast(getString(R.string.exit_notice_str) + getResources().getString(R.string.app_name));
            lastClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Subscribe
    public void onUpdateCountEvent(UpdateCountEvent event) {
        // Tab 1 gets the dispatch count as a number and tab 2 gets only a dot when count is
        // positive. dispatchCount is stored only once the strip exists.
        if (navigationController != null) {
            navigationController.setMessageNumber(1, event.getDispatchCount());
            navigationController.setHasMessage(2, event.getCount() > 0 ? true : false);
            dispatchCount = event.getDispatchCount();
        }
    }

    @Subscribe
    public void onRefreshWaitPickOrdersEvent(RefreshWaitPickOrdersEvent event) {
        if (navigationController != null) {
            navigationController.setMessageNumber(0, event.getCount());
        }
    }

    @Subscribe
    public void onRefreshDispatchOrdersEvent(RefreshDispatchOrdersEvent event) {
        if (navigationController != null) {
            navigationController.setMessageNumber(1, event.getCount());
        }
        // Unlike in onUpdateCountEvent, the count is stored even before the tab strip is built.
        dispatchCount = event.getCount();
    }

    /**
     * Shows one more than the stored count without changing dispatchCount, so repeated calls keep
     * showing the same value. For example, a stored 3 shows 4 every time.
     */
    public void addNavigationControllerCount() {
        if (navigationController != null) {
            navigationController.setMessageNumber(1, dispatchCount + 1);
        }
    }

}
