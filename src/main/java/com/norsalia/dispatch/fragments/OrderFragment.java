/*
 * Shows a paged, pull-to-refresh list of orders waiting to be grabbed near the courier's current
 * location, and lets the courier grab, accept or refuse each row's order. Loading goes through
 * getOrder, which builds an RxJava request on an IO thread and hands the reply to refreshConsumer
 * (page 1, replaces rows) or loadMoreConsumer (next page, appends rows); both share the page
 * counter and the disposables container. Grab, accept and refuse calls post with OkHttp and report
 * back through mHandler messages, most of which reload the first page. EventBus events for
 * job-status changes and pushed orders also trigger reloads, between registration in initData and
 * unregistration in onDestroyView. With no area set, or when off work, a separate state layout
 * replaces the list.
 */
package com.norsalia.dispatch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.adapters.WaitPickRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.beans.WaitGrabResult;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshWaitPickOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFragment extends BaseFragment {


    /**
     * These codes are public, and mHandler is passed to the WaitPickRecyclerAdapter constructor,
     * so they must not clash with the private message codes 1, 2, 6 and 7 declared below.
     */
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;
    public static final int REFRESH_LIST = 5;//刷新列表
    /**
     * Grab replies with either of these result codes get a notice dialog instead of a toast.
     */
    private static final String PICKORDER_ERROR_CODE_9006 = "9006";
    private static final String PICKORDER_ERROR_CODE_9009 = "9009";


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.state_error_layout)
    FrameLayout stateErrorLayout;
    @BindView(R.id.state_error_title)
    TextView stateErrorTitle;
    @BindView(R.id.state_error_tip)
    TextView stateErrorTip;

    /**
     * Not sent to the server; only used to detect the last page. A reply with fewer rows than
     * this, e.g. 7, marks load-more as finished.
     */
    private final int PAGE_SIZE = 10;
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    private static final int ANSWER_ORDER_SUCCESS = 6;
    private static final int ANSWER_ORDER_FAIL = 7;
    private static final int REFRESH_ORDER_TIME = 30 * 1000;
    /**
     * Holds the subscription of the current list request. It is cleared at the start of every
     * getOrder call, when going off work and in onDestroyView, so a stale reply never reaches a
     * consumer.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Next page to request on load-more. A successful refresh sets it to 1 and then to 2 if page 1
     * had rows; a full load-more of page 2 moves it to 3.
     */
    private int page = 1;
    private List<WaitPickBean> orderBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_pick_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The title and visible layout come from the global JOB_STATUS. For status 1 or 2 this
        // already starts a page-1 load through showOperateLayout; any later getOrder call disposes
        // that request.
        setJobStatus(ContactUitls.JOB_STATUS);
        backIv.setVisibility(View.INVISIBLE);
        // errorLayout switches springView between loading, empty, error and success states.
        errorLayout.bindView(springView);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads page 1 and shows the loading state again.
                getOrder(true, true);
            }
        });
        // With auto load-more off, the next page loads only when the user pulls up, which calls
        // getOrder(false, false).
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollDrag(false);
        springView.setEnableOverScrollBounce(false);
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reloads page 1 without the loading overlay, because the refresh header
                // is already showing progress.
                getOrder(true, false);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOrder(false, false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_f2f2f2)
                .sizeResId(R.dimen.dp_15)
                .build());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Subscribes to UpdateJobStatusEvent and PushOrderEvent. The matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // A missing area takes priority over off-work status. The list loads only when an area is
        // set and the status is not 3.
        if (TextUtils.isEmpty(ContactUitls.areaName)) {
            showNoArea();
        } else {
            if (ContactUitls.JOB_STATUS == 3) {
                //下班中
                showOffWork();
            } else {
                getOrder(true, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, page 1 reloads with the loading state.
        if (!hidden) {
            getOrder(true, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the request before the view goes away stops a late reply from touching views
        // that no longer exist.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The adapter exists only after a non-empty refresh, so the null check covers screens that
        // never showed rows.
        if (getAdapter() != null) {
            getAdapter().cancelAllTimers();
        }
        super.onDestroy();
    }

    /**
     * opeType is "11" to agree or "12" to refuse. The reply is parsed on OkHttp's thread, and arg1
     * carries the parsed opeType so the handler can pick the right toast.
     */
    private void answerOrder(String logisticsId, final String opeType) {
        Map<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        params.put("opeType", opeType);//11：同意 12：拒绝
        // The point is "longitude,latitude". With no location each side is an empty string, so the
        // value sent is just ",".
        params.put("point", new StringBuilder().append(String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLongitude()))
                .append(",")
                .append(String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLatitude())).toString());
        // This callback runs off the main thread, so every result is forwarded through mHandler
        // rather than touching views directly.
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        UserInfoBean resultBean = JSON.parseObject(str, UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = ANSWER_ORDER_SUCCESS;
                        msg.obj = resultBean;
                        msg.arg1 = Integer.parseInt(opeType);
                        mHandler.sendMessage(msg);
                    } else {
                        // A non-2xx response body is never read, so it is closed here before
                        // reporting failure.
                        response.close();
                        mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Messages run on the thread that created the fragment. The isAdded guard drops replies that
     * arrive after detach, when getContext() and getActivity() would no longer be usable.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case PICK_SUCCESS:
                    hideLoading();
                    ResultBean pickResult = (ResultBean) msg.obj;
                    // Result code "0" means success, and the server's description is shown as the
                    // toast.
                    if ("0".equals(pickResult.getResultcode())) {
                        toast(pickResult.getResultdesc());
                    } else {
                        // For 9006 and 9009 the dialog's buttons do nothing; the dialog only
                        // informs. All other failure codes become a toast.
                        if (PICKORDER_ERROR_CODE_9006.equals(pickResult.getResultcode()) ||
                                PICKORDER_ERROR_CODE_9009.equals(pickResult.getResultcode())) {
                            showNoticeDialog(pickResult.getResultdesc(), false, new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                }
                            });
                        } else {
                            toast(pickResult.getResultdesc());
                        }
                    }
                    // Runs for every reply that reached the server, whatever its result code, so
                    // the order count service is restarted after each grab attempt.
                    getContext().startService(new Intent(getContext(), GetOrderCountService.class));
                    // 重新调取附近单子接口
                    getOrder(true, true);

                    break;
                case PICK_FAIL:
                    hideLoading();
                    toast("抢单失败");
                    // 重新调取附近单子接口
                    getOrder(true, true);
                    break;
                // Not sent anywhere in this class. Whoever holds mHandler can send it to force a
                // page-1 reload with the loading state.
                case REFRESH_LIST:
                    getOrder(true, true);
                    break;
                case ANSWER_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        // Agreeing ("11") also bumps the navigation count on the host activity,
                        // which must therefore be a MainTabAct.
                        if (msg.arg1 == 11) {
                            toast("订单已转入列表");
                            ((MainTabAct) getActivity()).addNavigationControllerCount();
                        } else if (msg.arg1 == 12) {
                            toast("提交成功");
                        }
                        // Reloads silently and only on success; a refused answer leaves the list
                        // as it was.
                        getOrder(true, false);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case ANSWER_ORDER_FAIL:
                    hideLoading();
                    // A network failure on an answer shows a toast but does not reload the list.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Runs on the main thread because of observeOn. On result code "0" it resets paging, posts the
     * server's count, then creates the adapter (first time) or swaps its data. Example: a page-1
     * reply with 4 rows ends with page 2 and load-more finished.
     */
    private Consumer<GeneralResultBean<WaitGrabResult>> refreshConsumer = new Consumer<GeneralResultBean<WaitGrabResult>>() {
        @Override
        public void accept(GeneralResultBean<WaitGrabResult> resultBean) throws Exception {
            if ("0".equals(resultBean.getResultcode())) {
                // Clears an earlier "no more data" flag so a list that was previously exhausted
                // can page again after a refresh.
                springView.resetNoMoreData();
                page = 1;
                WaitGrabResult result = resultBean.getResult();
                if (result != null) {
                    // The count event is posted before the list is checked, so listeners get the
                    // count even when the list is empty.
                    EventBus.getDefault().post(new RefreshWaitPickOrdersEvent(result.getCount()));
                    List<WaitPickBean> list = result.getList();
                    if (list == null || list.size() == 0) {
                        errorLayout.showEmpty();
                        springView.finishRefresh(true);
                    } else {
                        errorLayout.showSuccess();
                        springView.finishRefresh(true);
                        WaitPickRecyclerAdapter adapter = getAdapter();
                        // The adapter and its listener are created only once; later refreshes
                        // replace its rows through setData.
                        if (adapter == null) {
                            adapter = new WaitPickRecyclerAdapter(getContext(), list, mHandler);
                            adapter.setPickerOrderListener(new WaitPickRecyclerAdapter.PickerOrderListener() {
                                @Override
                                public void pickOrderResult(WaitPickBean bean) {
                                    pickOrder(bean);
                                }

                                @Override
                                public void refuse(WaitPickBean bean) {
                                    answerOrder(bean.getLogisticsId(), "12");
                                }

                                @Override
                                public void agree(WaitPickBean bean) {
                                    answerOrder(bean.getLogisticsId(), "11");
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(list);
                        }
                    }
                    // After a non-empty page 1, page becomes 2, which is the page the next
                    // load-more will request.
                    if (list != null && list.size() > 0) {
                        page++;
                    }
                    // A null list leaves the load-more state untouched; only a short non-null page
                    // marks the end.
                    if (list != null && list.size() < PAGE_SIZE) {
                        springView.setLoadmoreFinished(true);
                    }
                } else {
                    toast("操作失败");
                    springView.finishRefresh(false);
                    errorLayout.showEmpty();
                }
            } else {
                springView.finishRefresh(false);
                errorLayout.showEmpty();
                toast(resultBean.getResultdesc());
            }
        }
    };

    /**
     * Appends the next page. The page counter advances only when rows came back, so an empty reply
     * is retried at the same page number on the next pull.
     */
    private Consumer<GeneralResultBean<WaitGrabResult>> loadMoreConsumer = new Consumer<GeneralResultBean<WaitGrabResult>>() {
        @Override
        public void accept(GeneralResultBean<WaitGrabResult> resultBean) throws Exception {
            if ("0".equals(resultBean.getResultcode())) {
                WaitGrabResult result = resultBean.getResult();
                if (result != null) {
                    EventBus.getDefault().post(new RefreshWaitPickOrdersEvent(result.getCount()));
                    List<WaitPickBean> list = result.getList();
                    if (list != null && list.size() > 0) {
                        WaitPickRecyclerAdapter adapter = getAdapter();
                        // Rows are appended only when an adapter exists from an earlier non-empty
                        // refresh.
                        if (adapter != null) {
                            adapter.loadMore(list);
                        }
                    }
                    if (list != null && list.size() > 0) {
                        page++;
                    }
                    // Example: 10 rows finish after 200 ms with more data possible; 3 rows finish
                    // with no more data; a null list reports a failed load.
                    if (list == null) {
                        springView.finishLoadmore(false);
                    } else if (list.size() < PAGE_SIZE) {
                        springView.finishLoadmore(200, true, true);
                    } else {
                        springView.finishLoadmore(200, true, false);
                    }
                } else {
                    springView.finishLoadmore(false);
                    toast("操作失败");
                }
            } else {
                springView.finishLoadmore(false);
                toast(resultBean.getResultdesc());
            }
        }
    };

    /**
     * The request is lazy: GeneralOnSubscribe does nothing until subscribed. Coordinates become
     * empty strings when no location exists, although getOrder only calls this method when a
     * location is set.
     */
    private Observable<GeneralResultBean<WaitGrabResult>> getOrderObservable(int page) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("userLongitude", String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLongitude()));
        params.put("userLatitude", String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLatitude()));
        params.put("page", String.valueOf(page));
        return Observable.create(new GeneralOnSubscribe<>("http://read.example/read_interface/cmd/", "graporder", "waitGrapOrder", params, WaitGrabResult.class));
    }

    /**
     * isRefresh chooses page 1 and refreshConsumer, or the current page and loadMoreConsumer.
     * isShowLoading only controls whether errorLayout shows its loading state.
     */
    private void getOrder(final boolean isRefresh, final boolean isShowLoading) {
        // Any request still in flight is cancelled, so a refresh discards a pending load-more and
        // the reverse; only the newest reply is delivered.
        disposables.clear();
        if (ContactUitls.baseLocation != null) {
            Observable<GeneralResultBean<WaitGrabResult>> orderObservable;
            if (isRefresh) {
                // A refresh always asks for page 1. The page field itself changes only when the
                // reply arrives.
                orderObservable = getOrderObservable(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                orderObservable = getOrderObservable(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
            Consumer<GeneralResultBean<WaitGrabResult>> consumer = isRefresh ? refreshConsumer : loadMoreConsumer;
            // On error, a refresh shows the error state while a load-more only stops the footer.
            // Only IOException adds a network toast.
            orderObservable.subscribe(consumer, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (isRefresh) {
                        springView.finishRefresh(false);
                        errorLayout.showError();
                    } else {
                        springView.finishLoadmore(false);
                    }
                    if (throwable instanceof IOException) {
                        toast(R.string.bad_network);
                    }
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            }, new Consumer<Disposable>() {
                // This runs when subscribing, before the request starts. Storing the disposable
                // lets the next getOrder call or onDestroyView cancel the request.
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (isShowLoading) {
                        errorLayout.showLoading();
                    }
                    disposables.add(disposable);
                }
            });
        } else {
            // Without a location nothing is requested and this method schedules no retry. A later
            // call, such as a pull, a push event or a visibility change, tries again.
            errorLayout.showEmpty();
            toast("正在定位，请稍候");
        }
    }

    @Override
    public void widgetClick(View v) {
    }


    /**
     * Sends opeType "1" (grab) with the current point, which requires ContactUitls.baseLocation to
     * be set. The loading dialog shown here is hidden by the PICK_SUCCESS or PICK_FAIL handler
     * case.
     */
    private void pickOrder(WaitPickBean waitPickBean) {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("logisticsId", waitPickBean.getLogisticsId());
        params.put("opeType", "1");
        params.put("point", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());

        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.sendEmptyMessage(PICK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        ResultBean pickResult = JSON.parseObject(str, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = PICK_SUCCESS;
                        msg.obj = pickResult;
                        // sendToTarget delivers to mHandler, the handler that supplied the message
                        // through obtainMessage.
                        msg.sendToTarget();
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(PICK_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(PICK_FAIL);
                }
            }
        });
    }

    /**
     * Returns null when the view is not bound or no list has loaded yet. Any adapter set on the
     * list is assumed to be a WaitPickRecyclerAdapter.
     */
    private WaitPickRecyclerAdapter getAdapter() {
        return recyclerView == null ? null : recyclerView.getAdapter() == null ? null : (WaitPickRecyclerAdapter) recyclerView.getAdapter();
    }

    /**
     * Status 1 (on duty) and 2 (busy) show the list and reload page 1. Status 3 shows the off-work
     * layout. Any other value leaves the title and layout unchanged.
     */
    private void setJobStatus(int jobStatus) {
        if (jobStatus == 1) {
            titleTv.setText("上班中");
            showOperateLayout();
        } else if (jobStatus == 2) {
            titleTv.setText("忙碌中");
            showOperateLayout();
        } else if (jobStatus == 3) {
            titleTv.setText("下班中");
            showOffWork();
            // Cancelling after showOffWork prevents a reply still in flight from switching the
            // list state back on.
            disposables.clear();
        }
    }

    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event) {
        // The area check runs after setJobStatus, so a missing area overrides whichever layout the
        // status chose, even though a load may already have started.
        setJobStatus(event.getJobStatus());
        if (TextUtils.isEmpty(ContactUitls.areaName)) {
            showNoArea();
        }
    }


    /**
     * showNoArea and showOffWork share one state layout and differ only in text; the list's
     * errorLayout is hidden but keeps its state.
     */
    private void showNoArea() {
        errorLayout.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.no_area_now);
        stateErrorTip.setText(R.string.contact_dispatcher_to_set_area);
    }

    private void showOffWork() {
        errorLayout.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.you_are_off_work);
        stateErrorTip.setText(R.string.change_job_status);
    }

    /**
     * Reverses the state-layout swap and immediately reloads page 1 with the loading state.
     */
    private void showOperateLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        stateErrorLayout.setVisibility(View.INVISIBLE);
        getOrder(true, true);
    }

    private void showdialog() {

        showNoticeDialog(R.string.cancel_str, R.color.color_333333, R.string.call, R.color.color_34aeff, "订单超时", R.color.color_333333, "你的该订单已超时，请及时联系用户并说明情况    5550100555", R.color.color_606060, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
                //取消
            }

            @Override
            public void sureBtn() {
                //呼叫
            }
        });
    }

    @Subscribe
    public void onPushReceive(PushOrderEvent event) {
        getOrder(true, false);
    }

}
