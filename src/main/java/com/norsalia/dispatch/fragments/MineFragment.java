/*
 * Shows the user's profile screen. It fetches the user's record, fills the name, phone, city, job
 * number and badge views, and lets the user switch between three job states or open other screens.
 * Profile loading goes through an OkHttp callback that hands its result to mHandler, so view
 * updates run on the thread that built the fragment. Status changes go through an RxJava chain
 * that delivers on the main thread. Both paths write the shared ContactUitls.JOB_STATUS, and a
 * confirmed change also re-registers the JPush alias and tags and posts an UpdateJobStatusEvent on
 * the default EventBus.
 */
package com.norsalia.dispatch.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.AppriseAct;
import com.norsalia.dispatch.activitys.BillAllAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.StateResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.ui.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户主页fragment
 */

public class MineFragment extends BaseFragment {
    /**
     * Message codes for mHandler. getUserInfo sends INFO_SUCCESS or INFO_FAIL, and handleMessage
     * acts on INFO_SUCCESS, INFO_FAIL and UPDATE_STATUS_FAIL.
     */
    private static final int INFO_SUCCESS = 0x01, INFO_FAIL = 0x02, UPDATE_STATUS_SUCCESS = 0x03, UPDATE_STATUS_FAIL = 0x04;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.nickname_tv)
    TextView nickname;//用户昵称
    @BindView(R.id.phone_tv)
    TextView phone;//用户手机号
    @BindView(R.id.address_tv)
    TextView addressTv;//所在城市
    @BindView(R.id.number_tv)
    TextView numberTv;//用户的工号
    @BindView(R.id.work_on_img)
    ImageView workOnImg;//上班图标
    @BindView(R.id.work_on_txt)
    TextView workOnTxt;//上班文字
    @BindView(R.id.work_on_ll)
    LinearLayout workOnLl;//上班图标容器
    @BindView(R.id.busy_img)
    ImageView busyImg;//忙碌图标
    @BindView(R.id.busy_tv)
    TextView busyTv;//忙碌文字
    @BindView(R.id.busy_ll)
    LinearLayout busyLl;//忙碌图标容器
    @BindView(R.id.work_out_img)
    ImageView workOutImg;//下班图标
    @BindView(R.id.work_out_tv)
    TextView workOutTv;//下班文字
    @BindView(R.id.work_out_ll)
    LinearLayout workOutLl;//下班图标容器
    @BindView(R.id.history_ll)
    LinearLayout historyLl;//历史订单
    @BindView(R.id.total_ll)
    LinearLayout totalLl;//统计
    @BindView(R.id.new_user_ll)
    LinearLayout newUserLl;//新手引导
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;//设置
    @BindView(R.id.ren_zheng_tv)
    TextView renZhengTv;
    @BindView(R.id.bill_ll)
    LinearLayout billLl ;
    @BindView(R.id.apprise_num_iv)
    ImageView appriseNumIv;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl ;
    @BindView(R.id.msg_ll)
    RelativeLayout msgLl ;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * view fields are usable only between those two calls.
     */
    Unbinder unbinder;
    /**
     * Holds the subscriptions made by updateJobStatus, so onDestroyView can drop pending callbacks
     * before the views are unbound.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copied from the profile response; any value other than 0 makes rightTv visible, and 0
     * removes it from the layout.
     */
    private int count = 0;
    /**
     * Request code that lets onActivityResult recognise a return from MessageAct.
     */
    private final int REQUEST_READ_MESSAGE = 5;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment. getUserInfo's network callback posts here so that views are touched only from
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive while the fragment is being removed are dropped without hiding
            // the loading indicator.
            if (isRemoving()) {
                return;
            }
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    UserInfoBean resultBean = (UserInfoBean) msg.obj;
                    // A result code of "0" marks success; any other code shows the server's
                    // description as a toast.
                    if ("0".equals(resultBean.getResultcode())) {
                        // A null payload, or a view already torn down (getView() returns null),
                        // skips the update so unbound view fields are not touched.
                        if (resultBean.getResult() == null || getView() == null) {
                            return;
                        }
                        setUserInfo(resultBean.getResult());
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case UPDATE_STATUS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    /**
     * Area id from the last successful status update. The delayed JPush task for states 1 and 2
     * reads it when it runs, and it keeps its initial value until updateJobStatus gets a non-null
     * result.
     */
    private String areaid = "";

    /**
     * Applies a job state. Each of 1, 2 and 3 sets the title, highlights one of the three icons
     * and its text with the accent colour, and greys the other two. isNotice shows a
     * state-specific notice dialog whose button callbacks do nothing, and updatePush == 1 updates
     * the JPush registration. Example: job 2 with true and 1 highlights the busy icon, shows the
     * busy notice, and one second later re-sends the alias and area tag.
     */
    private void setJobStatus(int job, boolean isNotice, int updatePush) {
        // Written first, so the shared state changes even when job is not 1, 2 or 3; such a value
        // leaves the views as they were but still posts the event.
        ContactUitls.JOB_STATUS = job;
        if (job == 1) {
            titleTv.setText("上班中");
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (isNotice) {
                activityNoticeDialog("骑士，整装待发吧\n一天的工作开始了", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
            }

            // For states 1 and 2 the alias and area tag are re-sent after 1000 ms through a new
            // Handler on the current thread. The task reads areaid when it runs, not when it is
            // posted.
            if(updatePush == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(mActivity, 0, ContactUitls.USERKEY);
                        Set<String> sets = new HashSet<>();
                        sets.add(areaid);
                        JPushInterface.setTags(mActivity, 0, sets);
                    }
                }, 1000);
            }

        }
        if (job == 2) {
            titleTv.setText("忙碌中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (isNotice) {
                activityNoticeDialog("忙碌状态可以抢单，但无法\n为您智能派单，不忙的时候\n记得切换为上班状态哦", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
            }
            if(updatePush == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(mActivity, 0, ContactUitls.USERKEY);
                        Set<String> sets = new HashSet<>();
                        sets.add(areaid);
                        JPushInterface.setTags(mActivity, 0, sets);
                    }
                }, 1000);
            }
        }
        if (job == 3) {
            titleTv.setText("下班中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            if (isNotice) {
                activityNoticeDialog("下班咯，下班状态时您不会\n收到任何订单信息", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
            }
            // State 3 replaces the alias and tag with fixed values right away, without the delay
            // used by states 1 and 2.
            if(updatePush ==1){
                JPushInterface.setAlias(mActivity, 0, "-999");
                Set<String> sets = new HashSet<>();
                sets.add("0");
                JPushInterface.setTags(mActivity, 0, sets);
            }
        }

        // Posted on every call, including the silent one from initView.
        EventBus.getDefault().post(new UpdateJobStatusEvent(job));
    }

    /**
     * Fills the profile views from a successful response and mirrors the job state into
     * ContactUitls. Unlike setJobStatus, it leaves the title text unchanged, posts no event and
     * does not touch the push registration.
     */
    private void setUserInfo(UserInfoBean.ResultBean userinfo) {
        renZhengTv.setText("已认证");
        nickname.setText(userinfo.getName());//用户昵称
        phone.setText(userinfo.getAccount());//用户手机号
        addressTv.setText(userinfo.getAreaName());//所在城市
        numberTv.setText("工号："+userinfo.getJobNum());//工号
        // A forced flag of "1" overrides the server's job status with 3; otherwise the reported
        // status is copied as is.
        String isForceJobstatus = userinfo.getIsForceJobstatus();
        if(TextUtils.equals("1",isForceJobstatus)){
            ContactUitls.JOB_STATUS = 3;
        }else {
            ContactUitls.JOB_STATUS = userinfo.getJobStatus(); // 1 空闲 2 忙碌 3 下班
        }
        ContactUitls.areaName = userinfo.getAreaName();
        count = userinfo.getCount();
        if (ContactUitls.JOB_STATUS == 1){
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (ContactUitls.JOB_STATUS == 2){
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (ContactUitls.JOB_STATUS == 3){
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
        }
        if (count != 0) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }

        // An isHealthy value of 1 shows the certified text. Any other value sets the uncertified
        // text but also makes the view INVISIBLE, so it keeps its space in the layout.
        renZhengTv.setText(1 == userinfo.getIsHealthy()?"已认证":"未认证");
        renZhengTv.setVisibility(1 == userinfo.getIsHealthy()?View.VISIBLE:View.INVISIBLE);
        // The badge shows only when isRead equals 1; otherwise it is INVISIBLE.
        appriseNumIv.setVisibility(1 == userinfo.getIsRead()?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Redraws the last known ContactUitls.JOB_STATUS with no dialog and no push update, then
        // registers the fragment itself as click listener for each row.
        setJobStatus(ContactUitls.JOB_STATUS, false,0);
        backIv.setVisibility(View.GONE);
        settingLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
        totalLl.setOnClickListener(this);
        newUserLl.setOnClickListener(this);
        workOnLl.setOnClickListener(this);
        busyLl.setOnClickListener(this);
        workOutLl.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        billLl.setOnClickListener(this);
        appriseLl.setOnClickListener(this);
        msgLl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // First profile fetch. onResume and onHiddenChanged also fetch, so more than one request
        // can be in flight at once.
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        // Disposing the status subscriptions before unbind keeps their onNext from reaching null
        // view fields. The profile request is not cancelled; it depends on the getView() check in
        // mHandler instead.
        disposables.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取用户数据
     */
    private void getUserInfo() {
        // Shows the loading indicator and posts an empty parameter map. A transport failure, a
        // non-success status or a read error each send INFO_FAIL to mHandler. A parsed body sends
        // INFO_SUCCESS with the bean.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.service.example/read_interface/cmd/", "readqsmessage", "queryMyMessage", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body is read here on the callback thread, and only the parsed bean
                        // is passed to mHandler.
                        String json = response.body().string();
                        UserInfoBean resultBean = JSON.parseObject(json, UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        // A null parse result is reported as INFO_FAIL, so the handler's success
                        // branch can assume a bean is present.
                        msg.what = resultBean == null ? INFO_FAIL : INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // Unsuccessful responses are closed without reading the body.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetches the profile each time the fragment becomes visible again.
        if(!hidden){
            getUserInfo();
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Dispatches row clicks. The message entry is reached from both rightTv and msgLl, the
        // three status rows call updateJobStatus with 1, 2 or 3, and the rest open their screens
        // without expecting a result.
        switch (v.getId()) {
            //消息
            case R.id.right_tv:
            // Falls through from right_tv, so both views open MessageAct for a result.
            case R.id.msg_ll:
                startActivityForResult(MessageAct.class, REQUEST_READ_MESSAGE);
                break;
            //上班
            case R.id.work_on_ll:
                updateJobStatus(1);
                break;
            //忙碌
            case R.id.busy_ll:
                updateJobStatus(2);
                break;
            //下班
            case R.id.work_out_ll:
                updateJobStatus(3);
                break;
            //历史
            case R.id.history_ll:
                startActivity(HistoryOrderAct.class);
                break;
            //统计
            case R.id.total_ll:
                startActivity(MyCountAct.class);
                break;
            //账单
            case R.id.bill_ll:
                startActivity(BillAllAct.class);
                break;
            //评价
            case R.id.apprise_ll:
                startActivity(AppriseAct.class);
                break;
            //新手引导
            case R.id.new_user_ll:
                startActivity(NewGuideAct.class);
                break;
            //设置
            case R.id.setting_ll:
                startActivity(SettingAct.class);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from MessageAct restarts GetOrderCountService and reloads the profile,
        // so count and the badges are refreshed.
        if(REQUEST_READ_MESSAGE==requestCode){
            getContext().startService(new Intent(getContext(), GetOrderCountService.class));
            getUserInfo();
        }
    }

    /**
     * @param job 1 空闲 2 忙碌 3 下班
     */
    private void updateJobStatus(int job) {
        // Sends the requested status as a string. The local screen changes only after the server
        // answers with code "0", so a failed request leaves the old state shown.
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("jobStatus", String.valueOf(job));

        String url = "http://write.service.example/write_interface/cmd/";
        String classify = "qsmessage";
        String method = "upMyStatus";
        // GeneralOnSubscribe runs on the io scheduler and results are observed on the main thread,
        // so onNext can touch views directly.
        Observable.create(new GeneralOnSubscribe<StateResultBean>(url, classify, method, params, StateResultBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GeneralResultBean<StateResultBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Tracking the disposable lets onDestroyView cancel the request. The
                        // loading indicator shown here is hidden again in onError or onComplete.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<StateResultBean> resultBean) {
                        if ("0".equals(resultBean.getResultcode())) {
                            if (resultBean.getResult() != null) {
                                // Stored before setJobStatus posts its delayed JPush task, which
                                // reads this field for the area tag.
                                areaid = resultBean.getResult().getAreaId();
                            }
                            // true and 1 show the notice for the new state and update the push
                            // registration.
                            setJobStatus(job, true,1);
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hideLoading();
                        // Only I/O failures get the network toast; other errors just hide the
                        // loading indicator.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile on every resume, for example on returning from one of the screens
        // opened in widgetClick.
        getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super, which returns the root view the lookups search. The Unbinder
        // is kept for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
