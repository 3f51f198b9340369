/*
 * Shows a courier's delivery orders in one of two modes: a single "intelligent" list, or two tabs
 * for orders waiting for pickup and waiting for delivery. The class also carries out the actions
 * each row offers. Every list load goes through getData, which posts the courier's location and
 * the current orderListType, then passes counts and rows to setData and the adapter; most
 * successful actions end by calling getData again. In intelligent mode, row actions first ask the
 * server whether that mode is still switched on, and a closed switch offers a move to the tab
 * lists. Reassignment checks, reassignment and call logging use OkHttp callbacks that report
 * through mHandler, while the other requests are RxJava chains whose subscriptions mostly land in
 * disposables.
 */
package com.norsalia.dispatch.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.adapters.DispatchListAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.CheckIntelliResult;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListResult;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.ShouldShowIntelliResult;
import com.norsalia.dispatch.beans.TabEntity;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.ChangeRiderEvent;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.exceptions.IntelliCloseException;
import com.norsalia.dispatch.exceptions.InterfaceFailException;
import com.norsalia.dispatch.exceptions.NoLocationException;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.tools.JsonUtils;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DispatchFragment extends BaseFragment implements DispatchListAdapter.OnClickListener {
    /**
     * Request code for OrderDetailAct; onActivityResult reloads the list only when that screen
     * comes back with RESULT_OK under this code.
     */
    private final int REQUEST_ORDER_DETAIL = 1;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.order_list_rv)
    RecyclerView orderListRv;
    @BindView(R.id.task_places_number_tv)
    TextView taskPlacesNumberTv;
    @BindView(R.id.wait_pick_number_tv)
    TextView waitPickNumberTv;
    @BindView(R.id.wait_send_number_tv)
    TextView waitSendNumberTv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.task_tv)
    TextView taskTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    /**
     * Current list mode, sent as the "type" request parameter and handed to the adapter. Because
     * it starts as TYPE_INTELLI, the first changeOrderListLayout call in initData flips it to
     * TYPE_GET_GOODS, so the fragment opens on the pickup tab; TYPE_SEND_GOODS is set only by tab
     * selection.
     */
    private OrderListType orderListType = OrderListType.TYPE_INTELLI;
    /**
     * Collects the subscriptions of list loads and row actions so that tab changes and
     * onDestroyView can dispose all pending requests at once, keeping late replies away from views
     * that no longer match.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The subscription of the latest getData call, kept apart from disposables so a new load can
     * cancel only the previous load and leave other pending actions running.
     */
    private Disposable getListDisposable;
    /**
     * 网络请求失败
     */
    private static final int INFO_FAIL = 2;
    /**
     * 改派请求返回
     */
    private static final int INFO_SUCCESS = 3;
    /**
     * 能否改派
     */
    private static final int CAN_CHANGE_ORDER = 4;
    /**
     * Order id remembered by onChangeClick; the reassign dialog built in mHandler and
     * onChangeRiderReceive both read it later, so reassignment always targets the order whose
     * change button was pressed last.
     */
    private String logisticsId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dispatch;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Clicks on these three views are handled by the id switch in widgetClick.
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        // The retry button of the error layout reloads with the current orderListType; this is the
        // way back after getData turns a failed request into showError.
        errorLayout.bindView(orderListRv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        backIv.setImageResource(R.drawable.ic_route_planning);
        backTv.setText(R.string.route_planning);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);

        // The title starts from the job status held in ContactUitls; later changes arrive through
        // UpdateJobStatusEvent.
        setJobStatus(ContactUitls.JOB_STATUS);

        //初始化tablayout
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab positions are fixed: 0 maps to TYPE_GET_GOODS and 1 to TYPE_SEND_GOODS in the
        // listener below, and setData uses the same indexes for the badge counts.
        tabEntities.add(new TabEntity("待取货", 0, 0));
        tabEntities.add(new TabEntity("待送货", 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 or 1 leaves orderListType as it was but still clears
                // and reloads.
                if (position == 0) {
                    orderListType = OrderListType.TYPE_GET_GOODS;
                } else if (position == 1) {
                    orderListType = OrderListType.TYPE_SEND_GOODS;
                }
                // Clearing disposables cancels every pending request, including a load still
                // running for the previous tab, before the new type is fetched.
                disposables.clear();
                getData();
            }

            @Override
            public void onTabReselect(int position) {
                //重复点击当前tab重新请求数据
                disposables.clear();
                getData();
            }
        });

        orderListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListRv.addItemDecoration(new OrderItemDecoration());
        // With no item animator, adapter updates replace rows without the default change
        // animation.
        orderListRv.setItemAnimator(null);
    }

    @Subscribe
    public void onPushReceive(PushOrderEvent event) {
        getData();
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops pending replies from touching views that are being torn down;
        // unregistering pairs with the register call in initData.
        disposables.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // EventBus registration must come before events can be delivered. changeOrderListLayout
        // then performs the first load, and because the mode starts as TYPE_INTELLI it opens the
        // pickup tab.
        EventBus.getDefault().register(this);
        changeOrderListLayout();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                // From the tab lists, the return to the intelligent list depends on the server
                // switch. If isOpen is "1", the layout toggles; otherwise the notice dialog opens
                // with needChange false, so the tab lists stay; a non-zero code shows its
                // description. From the intelligent list the toggle happens directly below.
                if (orderListType != OrderListType.TYPE_INTELLI) {
                    //切换回智能排单前需要检查智能调度开关
                    checkIsIntelliObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResultBean<CheckIntelliResult>>() {
                                @Override
                                public void accept(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                                    if ("0".equals(resultBean.getResultcode())) {
                                        // A "0" reply with a null result does nothing at all.
                                        if (resultBean.getResult() != null) {
                                            if ("1".equals(resultBean.getResult().getIsOpen())) {
                                                changeOrderListLayout();
                                            } else {
                                                showIntelliCloseDialog(false);
                                            }
                                        }
                                    } else {
                                        toast(resultBean.getResultdesc());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Only network errors are reported; other failures of the
                                    // check end without a message.
                                    if (throwable instanceof IOException) {
                                        toast(R.string.bad_network);
                                    }
                                }
                            });
                    break;
                }
                changeOrderListLayout();
                break;
            case R.id.right_tv:
                // The dispatcher number comes from ContactUitls.SERVICETEL, and the call is placed
                // only after the confirm button of the notice dialog.
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)) {
                    showPhoneNoticeDialog(ContactUitls.SERVICETEL, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {
                        }

                        @Override
                        public void sureBtn() {
                            // Tools.callPhone receives the activity along with the number; the
                            // dial starts only from this confirm callback.
                            Tools.callPhone(mActivity, ContactUitls.SERVICETEL);
                        }
                    });
                } else {
                    toast("获取调度电话失败");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //每次显示页面时，请求判断智能调度接口，更新列表
        if (!hidden) {
            HashMap<String, Object> params = new HashMap<>(10);
            // judgeIntelligent is sent with an empty parameter map; its isOpen value decides which
            // mode the page should be in.
            Observable.create(new GeneralOnSubscribe<ShouldShowIntelliResult>("http://read.dispatch.example/read_interface/cmd/", "dispatchdelivery", "judgeIntelligent", params, ShouldShowIntelliResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<ShouldShowIntelliResult>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Adding to disposables lets onDestroyView and tab changes cancel this
                            // check; showLoading is paired with hideLoading in onError and
                            // onComplete.
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@NonNull GeneralResultBean<ShouldShowIntelliResult> resultBean) {
                            // On code "0" the reply sets the mode, and each branch loads exactly
                            // once because changeOrderListLayout calls getData itself. isOpen "1"
                            // in the tab lists switches to intelligent, while "1" in intelligent
                            // mode just reloads. Any other value in intelligent mode switches to
                            // the tab lists, and in the tab lists just reloads.
                            if ("0".equals(resultBean.getResultcode())) {
                                ShouldShowIntelliResult result = resultBean.getResult();
                                if (result != null) {
                                    if ("1".equals(result.getIsOpen())) {
                                        //如果开着，切换到一键排单
                                        if (orderListType != OrderListType.TYPE_INTELLI) {
                                            changeOrderListLayout();
                                        } else {
                                            getData();
                                        }
                                    } else {
                                        //如果关着，切换到取送货列表
                                        if (orderListType == OrderListType.TYPE_INTELLI) {
                                            changeOrderListLayout();
                                        } else {
                                            getData();
                                        }
                                    }
                                }
                            } else {
                                toast(resultBean.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (e instanceof NullPointerException) {
                                toast("操作失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: a cancelled detail screen, or a result for another request
        // code, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ORDER_DETAIL) {
                getData();
            }
        }
    }

    /**
     * 切换列表样式，刷新列表
     */
    private void changeOrderListLayout() {
        // Works as a toggle. From TYPE_INTELLI it shows the tabs on tab 0 with the three counters
        // reset to "0". From either tab type it returns to TYPE_INTELLI with the tabs hidden and
        // the task text shown. The back views get a different label and icon in each branch, and
        // both branches end in getData, so callers never reload themselves.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            backTv.setText(R.string.route_planning);
            backIv.setImageResource(R.drawable.ic_route_planning);

            // The type is set before setCurrentTab and getData, so the load below already asks for
            // the pickup list.
            orderListType = OrderListType.TYPE_GET_GOODS;
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setCurrentTab(0);
            taskTv.setVisibility(View.GONE);

            // Counters are zeroed so the numbers of the previous mode are not shown while the new
            // list loads.
            taskPlacesNumberTv.setText("0");
            waitPickNumberTv.setText("0");
            waitSendNumberTv.setText("0");

            getData();
        } else {
            backTv.setText(R.string.all_orders);
            backIv.setImageResource(R.drawable.dd);

            // Only this branch shows taskTv, which sits in the tab layout's place while in
            // intelligent mode.
            orderListType = OrderListType.TYPE_INTELLI;
            tabLayout.setVisibility(View.GONE);
            taskTv.setVisibility(View.VISIBLE);

            getData();
        }
    }

    /**
     * 获取页面数据
     */
    private void getData() {
        // Disposing the previous load means only the newest request can reach setData; without it,
        // a slower earlier reply for another tab could overwrite the rows and counters.
        if (getListDisposable != null) {
            getListDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<GeneralResultBean>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralResultBean> e) throws Exception {
                HashMap<String, Object> params = new HashMap<>(15);
                // Without a location fix the request is never sent; the NoLocationException
                // reaches onError, which shows a "locating" toast and the empty state.
                if (ContactUitls.baseLocation == null) {
                    throw new NoLocationException();
                }
                // The coordinates and the mode type are the whole request; the server's reply for
                // that type fills both the counters and the rows.
                params.put("userLongitude", ContactUitls.baseLocation.getLongitude());
                params.put("userLatitude", ContactUitls.baseLocation.getLatitude());
                if (orderListType != null) {
                    params.put("type", orderListType.getType());
                }
                Response response = OkHttpUtils.getInstance().doPostExcute("http://read.dispatch.example/read_interface/cmd/", "dispatchdelivery", "intelligentDelivery", params);
                // A non-2xx status closes the response and is turned into an IOException, so
                // onError shows the error layout with its retry button.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException();
                }
                // The finally block closes the body even when reading or parsing throws; the
                // exception still propagates, and Observable.create routes it to onError.
                ResponseBody body = null;
                try {
                    body = response.body();
                    String str = body.string();
                    Log.i("test2", str);
                    // The result is parsed as OrderListResult here, which is why onNext can cast
                    // getResult to that type.
                    GeneralResultBean<OrderListResult> resultBean = JsonUtils.parseGeneralResult(str, OrderListResult.class);
                    e.onNext(resultBean);
                    e.onComplete();
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The error layout covers the list with its loading state until onNext or
                        // onError moves it to the success, empty or error state.
                        errorLayout.showLoading();
                        getListDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // Code "0" with a list present updates counts and rows. An empty list
                        // still goes through setData, so counters and badges drop to the new
                        // values before the empty state shows. Other codes show the empty state
                        // plus the server's description.
                        if ("0".equals(resultBean.getResultcode())) {
                            OrderListResult result = (OrderListResult) resultBean.getResult();
                            if (result != null && result.getList() != null) {
                                setData(result);
                                if (result.getList().size() == 0) {
                                    errorLayout.showEmpty();
                                } else {
                                    errorLayout.showSuccess();
                                }
                            } else {
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showEmpty();
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof IOException) {
                            errorLayout.showError();
                        } else if (e instanceof NoLocationException) {
                            toast("正在定位，请稍候");
                            errorLayout.showEmpty();
                        } else if (e instanceof NullPointerException) {
                            errorLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置列表其他数据
     */
    private void setData(@android.support.annotation.NonNull OrderListResult listResult) {
        // The counts arrive as strings: pick and send are parsed to drive the tab badges, and the
        // text views take the raw strings. For example, waitPickCount "3" and waitSendCount "0"
        // put a badge of 3 on tab 0, hide the badge on tab 1, and post a total of 3.
        int pick = Integer.valueOf(listResult.getWaitPickCount());
        int send = Integer.valueOf(listResult.getWaitSendCount());
        // undoneCount is only displayed; it plays no part in the badges or the posted total.
        taskPlacesNumberTv.setText(listResult.getUndoneCount());
        waitPickNumberTv.setText(listResult.getWaitPickCount());
        waitSendNumberTv.setText(listResult.getWaitSendCount());
        if (pick > 0) {
            tabLayout.showMsg(0, pick);
        } else {
            tabLayout.hideMsg(0);
        }
        if (send > 0) {
            tabLayout.showMsg(1, send);
        } else {
            tabLayout.hideMsg(1);
        }
        setOrderList(listResult.getList());

        //更新首页数量
        BigDecimal waitPick = MoneyUtils.getBigDecimal(listResult.getWaitPickCount());
        BigDecimal waitSend = MoneyUtils.getBigDecimal(listResult.getWaitSendCount());
        // The two counts are summed as BigDecimal and truncated by intValue, so "2" and "5" post
        // 7; RefreshDispatchOrdersEvent carries that total to any subscriber outside this
        // fragment.
        int totalCount = waitPick.add(waitSend).intValue();
        EventBus.getDefault().post(new RefreshDispatchOrdersEvent(totalCount));
    }

    /**
     * 设置刷出列表数据
     *
     * @param list 数据
     */
    private void setOrderList(List<OrderBean> list) {
        // The adapter is created once and then reused through setData, which receives the current
        // type along with the rows. setListener(this) makes this fragment the receiver of every
        // row callback below.
        DispatchListAdapter adapter = getAdapter();
        if (adapter == null) {
            adapter = new DispatchListAdapter(getContext(), orderListType, list);
            adapter.setListener(this);
            orderListRv.setAdapter(adapter);
        } else {
            adapter.setData(orderListType, list);
        }
    }

    /**
     * Returns null before the first successful load, when no adapter is attached. The cast relies
     * on setOrderList being the only place that sets an adapter, and it always sets a
     * DispatchListAdapter.
     */
    private DispatchListAdapter getAdapter() {
        if (orderListRv != null) {
            RecyclerView.Adapter adapter = orderListRv.getAdapter();
            if (adapter != null) {
                return (DispatchListAdapter) adapter;
            }
        }
        return null;
    }

    @Override
    public void onArriveShopClick(int position, OrderBean orderBean) {
        // In intelligent mode the arrive-at-shop request runs only after checkIsIntelliObservable
        // reports isOpen "1". The flatMap turns a closed switch, a null result or a non-zero code
        // into IntelliCloseException or InterfaceFailException, so one onError handles every
        // outcome. Other modes send the request directly.
        Observable<GeneralResultBean<Object>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI) {
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                @Override
                public ObservableSource<GeneralResultBean<Object>> apply(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            if ("1".equals(resultBean.getResult().getIsOpen())) {
                                return arriveShopObservable(orderBean);
                            } else {
                                return Observable.error(new IntelliCloseException());
                            }
                        } else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    } else {
                        return Observable.error(new InterfaceFailException(resultBean.getResultdesc()));
                    }
                }
            });
        } else {
            observable = arriveShopObservable(orderBean);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // Code "0" reloads the list; "0002" shows its description and also
                        // reloads, and any other code only shows the description.
                        if ("0".equals(resultBean.getResultcode())) {
                            getData();
                        } else {
                            toast(resultBean.getResultdesc());
                            //返回码为0002时也刷新列表
                            if ("0002".equals(resultBean.getResultcode())) {
                                getData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError hides the loading indicator itself because onComplete is not
                        // called after an error.
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof IntelliCloseException) {
                            // needChange true means confirming the notice moves the page from the
                            // intelligent list to the tab lists.
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onChangeClick(int position, OrderBean orderBean) {
        // The id is kept in a field because the reassign dialog is built later, inside mHandler,
        // and its confirm callback needs it.
        logisticsId = orderBean.getLogisticsId();
        isCanChangeOrder(logisticsId);
    }

    private void isCanChangeOrder(String logisticsId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        // The queryTurnAbility reply is parsed on the OkHttp callback thread and posted to
        // mHandler as CAN_CHANGE_ORDER; the handler opens the reassign dialog when the code is
        // "0". Transport failures, non-successful statuses and read errors post INFO_FAIL.
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/read_interface/cmd/", "deliverystaff", "queryTurnAbility", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body is read once into a string and parsed with fastjson into a
                        // ResultBean that travels as msg.obj.
                        String str = response.body().string();
                        ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CAN_CHANGE_ORDER;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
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

    private void changeOrder(String phone, String
            logisticsId) {
        showLoading();
        // Both callers check ContactUitls.baseLocation for null before calling, because the point
        // string reads it directly; the format is "longitude,latitude".
        String point = ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude();
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        // This is the same logisticsOpe command that orderFlowObservable uses, here with opeType
        // "10" and the rider account typed into the dialog or carried by ChangeRiderEvent.
        params.put("opeType", "10");
        params.put("riderAccount", phone);
        params.put("point", point);
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        // The parsed reply is posted as INFO_SUCCESS; mHandler reads its result
                        // code, and on "0" it shows a toast and reloads the list.
                        UserInfoBean resultBean = JSON.parseObject(str, UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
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
    public void onPickGoodsClick(int position, final OrderBean orderBean) {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem("确认已取货", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Confirming sends a normal status step with no description, so the operation type
                // comes from the order's current status plus one.
                onOrderFlow(orderBean, false, null);
            }
        });
        dialog.show();
    }

    @Override
    public void onSendFinishClick(int position, final OrderBean orderBean) {
        // The pickup and delivery actions differ only in the sheet's title and item text;
        // onOrderFlow derives the operation from the order's status.
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.setTitle(getString(R.string.send_goods_warning))
                .addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onOrderFlow(orderBean, false, null);
                    }
                }).show();
    }

    @Override
    public void onCallClick(final String tel, final String logisticsId) {
        // In intelligent mode the call dialog appears only when the switch check returns isOpen
        // "1"; a closed switch opens the notice with needChange true. Other modes show the call
        // dialog at once.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            checkIsIntelliObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> resultBean) {
                            if ("0".equals(resultBean.getResultcode())) {
                                if (resultBean.getResult() != null) {
                                    if ("1".equals(resultBean.getResult().getIsOpen())) {
                                        showCallDialog(tel, logisticsId);
                                    } else {
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            } else {
                                toast(resultBean.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        } else {
            showCallDialog(tel, logisticsId);
        }
    }

    /**
     * 拨打电话前请求riderTalk接口
     */
    private void riderTalk(String logisticsId) {
        // Sent as soon as the call dialog is about to show, whether or not a call is then placed.
        // Only a non-successful status or a transport failure is reported to the user, through
        // INFO_FAIL.
        HashMap<String, String> params = new HashMap<>();
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "dispatchdelivery", "riderTalk", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        ResultBean bean = JSON.parseObject(str, ResultBean.class);
                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onErrorClick(int position, OrderBean orderBean) {
        // Loads the server's list of error reasons and then shows them in an action sheet for this
        // order.
        getErrorList(position, orderBean);
    }

    /**
     * Hands OkHttp callback results to the Looper this Handler was bound to when the fragment was
     * constructed, where views can be touched. Messages that arrive while the fragment is being
     * removed are dropped by the isRemoving check, and each case hides the loading indicator
     * first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isRemoving()) {
                switch (msg.what) {
                    case CAN_CHANGE_ORDER:
                        hideLoading();
                        final ResultBean changeOrderBean = (ResultBean) msg.obj;
                        // A "0" reply opens the reassign dialog. Its confirm callback accepts only
                        // a non-empty phone of exactly 11 characters and needs a location fix
                        // before calling changeOrder with the logisticsId field set in
                        // onChangeClick.
                        if ("0".equals(changeOrderBean.getResultcode())) {
                            ChangeOrderNoticeDialog nd = new ChangeOrderNoticeDialog(mActivity, R.style.MyDialogStyle);
                            nd.setTitleStr(R.string.exchange_order, 0);
                            nd.setContentStr("");
                            nd.setBtnTv(R.string.cancel_str, R.string.sure_str);
                            nd.setDialogBtnClick(new ChangeOrderNoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {
                                }

                                @Override
                                public void sureBtn(String phone) {
                                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                                        toast("请输入11位正确的手机账号");
                                    } else {
                                        if (ContactUitls.baseLocation != null) {
                                            changeOrder(phone, logisticsId);
                                        } else {
                                            toast("正在获取定位");
                                        }
                                    }
                                }

                                @Override
                                public void surePhone(String phone) {

                                }
                            });
                            nd.show();
                        } else {
                            toast(changeOrderBean.getResultdesc());
                        }
                        break;
                    case INFO_FAIL:
                        hideLoading();
                        // The same network-failure toast is used for every INFO_FAIL, whichever
                        // request sent it.
                        toast(R.string.bad_network);
                        break;
                    case INFO_SUCCESS:
                        hideLoading();
                        ResultBean resultBean = (ResultBean) msg.obj;
                        if ("0".equals(resultBean.getResultcode())) {
                            toast("已发送请求");
                            getData();
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                        break;
                }
            }
        }
    };

    @Subscribe
    public void onChangeRiderReceive(ChangeRiderEvent event) {
        // A ChangeRiderEvent carrying a phone sends changeOrder for the order saved by the last
        // onChangeClick, again only once a location fix exists.
        if (event != null) {
            if (ContactUitls.baseLocation != null) {
                changeOrder(event.getPhone(), logisticsId);
            } else {
                toast("正在获取定位");
            }
        }
    }

    /**
     * 展示拨打电话弹框
     *
     * @param tel         要拨打的电话，一个或两个，两个需要用逗号隔开，如133XXXX或133XXXX,134XXXX
     * @param logisticsId 订单号
     */
    private void showCallDialog(final String tel, final String logisticsId) {
        // riderTalk fires first, before the user confirms anything. A single number such as "A"
        // opens one confirm dialog. Two comma-separated numbers such as "A,B" open a sheet with a
        // pickup-user item and a delivery-user item. Three or more parts show no dialog.
        riderTalk(logisticsId);
        final String[] split = tel.split(",");
        if (split.length == 1) {
            showPhoneNoticeDialog(tel, new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {

                }

                @Override
                public void sureBtn() {
                    Tools.callPhone(mActivity, tel);
                }
            });
        } else if (split.length == 2) {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext());
            dialog.addSheetItem("取货用户：" + split[0], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    // The dialled number is chosen by the index the sheet passes to its listener;
                    // with an index counted from 1, the first item dials split[0] and the second
                    // split[1].
                    showPhoneNoticeDialog(split[which - 1], new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, split[which - 1]);
                        }
                    });
                }
            });
            dialog.addSheetItem("送货用户：" + split[1], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    showPhoneNoticeDialog(split[which - 1], new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, split[which - 1]);
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onItemClick(int position, final OrderBean orderBean) {
        // The foreground service starts on every row tap, before the switch check, so it starts
        // even when the detail screen does not open.
        startForegroundService();
        if (orderListType == OrderListType.TYPE_INTELLI) {
            checkIsIntelliObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> resultBean) {
                            if ("0".equals(resultBean.getResultcode())) {
                                if (resultBean.getResult() != null) {
                                    if ("1".equals(resultBean.getResult().getIsOpen())) {
                                        // The detail screen opens for a result; a RESULT_OK return
                                        // reloads the list through onActivityResult.
                                        jumpToOrderDetail(orderBean.getLogisticsId());
                                    } else {
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            } else {
                                toast(resultBean.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        } else {
            jumpToOrderDetail(orderBean.getLogisticsId());
        }
    }

    private void jumpToOrderDetail(String logisticsId) {
        Bundle b = new Bundle();
        b.putString("logisticsId", logisticsId);
        startActivityForResult(OrderDetailAct.class, b, REQUEST_ORDER_DETAIL);
    }

    private void getErrorList(final int position, final OrderBean orderBean) {
        // showLoading is called before subscribing because the Consumer-based subscribe below has
        // no onSubscribe hook; both consumers hide it. The flatMap gate matches the one in
        // onArriveShopClick.
        showLoading();
        Observable<GeneralResultBean<ErrorListBean>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI) {
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<ErrorListBean>>>() {
                @Override
                public ObservableSource<GeneralResultBean<ErrorListBean>> apply(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            if ("1".equals(resultBean.getResult().getIsOpen())) {
                                return errorListObservable();
                            } else {
                                return Observable.error(new IntelliCloseException());
                            }
                        } else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    } else {
                        return Observable.error(new InterfaceFailException(resultBean.getResultdesc()));
                    }
                }
            });
        } else {
            observable = errorListObservable();
        }
        Disposable d = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(GeneralResultBean resultBean) throws Exception {
                        hideLoading();
                        if ("0".equals(resultBean.getResultcode())) {
                            showErrorActionSheet(position, orderBean, (ErrorListBean) resultBean.getResult());
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (throwable instanceof InterfaceFailException) {
                            toast(throwable.getMessage());
                        } else if (throwable instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }
                });
        // Adding the returned Disposable lets onDestroyView and tab changes cancel the reason
        // lookup as well.
        disposables.add(d);
    }

    private Observable<GeneralResultBean<ErrorListBean>> errorListObservable() {
        // The reason list is requested with no parameters, so it does not depend on the order; the
        // order matters only once a reason is chosen.
        HashMap<String, Object> params = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<ErrorListBean>("http://read.dispatch.example/read_interface/cmd/", "dispatchdelivery", "queryErrorList", params, ErrorListBean.class));
    }

    private void showErrorActionSheet(final int position, final OrderBean orderBean, final ErrorListBean error) {
        // A null result or an empty reason list shows nothing. Each reason becomes one sheet item
        // whose listener keeps its own text.
        if (error != null) {
            List<String> list = error.getList();
            if (list != null && list.size() > 0) {
                ActionSheetDialog dialog = new ActionSheetDialog(getContext());
                dialog.setTitle(getString(R.string.error_report_title));
                for (final String s : list) {
                    dialog.addSheetItem(s, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The item "其它原因" opens the free-text sheet instead of reporting
                            // directly; any other item is reported with its own text as the
                            // description.
                            if (TextUtils.equals("其它原因", s)) {
                                showBottomSheetDialog(orderBean);
                            } else {
                                onOrderFlow(orderBean, true, s);
                            }
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    /**
     * 展示底部填写原因的弹窗
     */
    private void showBottomSheetDialog(final OrderBean orderBean) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reason, null);
        TextView cancle = dialogView.findViewById(R.id.cancel_tv);
        final TextView commit = dialogView.findViewById(R.id.commit_tv);
        final EditText reasonEt = dialogView.findViewById(R.id.reason_et);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit sends the typed text as an error report through onOrderFlow with
                // isErrorReport true, then closes the sheet before the request finishes.
                onOrderFlow(orderBean, true, reasonEt.getText().toString());
                dialog.dismiss();
            }
        });
        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After each edit, commit is enabled only while the field holds at least one
                // character, and its colour changes with that state, so an emptied field cannot be
                // committed.
                int len = s.length();
                if (len == 0) {
                    commit.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    commit.setEnabled(false);
                } else {
                    commit.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    commit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Touches outside the sheet are ignored; the cancel and commit buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 订单状态流转（取货、送达）或异常上报
     */
    private void onOrderFlow(final OrderBean orderBean, boolean isErrorReport, String errorDesc) {
        Observable<GeneralResultBean<Object>> observable;
        // Only normal status steps in intelligent mode go through the switch check; error reports
        // go straight to orderFlowObservable in every mode.
        if (orderListType == OrderListType.TYPE_INTELLI && !isErrorReport) {
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                @Override
                public ObservableSource<GeneralResultBean<Object>> apply(GeneralResultBean<CheckIntelliResult> resultBean) throws Exception {
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            if ("1".equals(resultBean.getResult().getIsOpen())) {
                                // Building the request inside flatMap means its parameters,
                                // including the location, are read only after the switch check
                                // succeeds.
                                return orderFlowObservable(orderBean, isErrorReport, errorDesc);
                            } else {
                                return Observable.error(new IntelliCloseException());
                            }
                        } else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    } else {
                        return Observable.error(new InterfaceFailException(resultBean.getResultdesc()));
                    }
                }
            });
        } else {
            observable = orderFlowObservable(orderBean, isErrorReport, errorDesc);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        if ("0".equals(resultBean.getResultcode())) {
                            // On success the list reloads and GetOrderCountService is started; on
                            // any other code only the server's description is shown.
                            getData();
                            getContext().startService(new Intent(getContext(), GetOrderCountService.class));
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * 订单状态流转或异常上报Observable
     */
    private Observable<GeneralResultBean<Object>> orderFlowObservable(OrderBean orderBean, boolean
            isErrorReport, String errorDesc) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", orderBean.getLogisticsId());
        int opeType;
        // A status step sends the order's logisticsStatus plus one, so a status of "2" sends
        // opeType 3. An error report always sends 4, with the chosen or typed reason as
        // description.
        if (!isErrorReport) {
            opeType = Integer.valueOf(orderBean.getLogisticsStatus()) + 1;
        } else {
            opeType = 4;
            params.put("description", errorDesc);
        }
        params.put("opeType", opeType);
        // Without a location fix the point parameter is simply left out instead of failing the
        // request; when present it is "longitude,latitude".
        if (ContactUitls.baseLocation != null) {
            String point = String.valueOf(ContactUitls.baseLocation.getLongitude()).concat(",").concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));
            params.put("point", point);
        }
        // The same write command serves status steps, error reports and, via changeOrder,
        // reassignment; only opeType and the extra parameters differ.
        return Observable.create(new GeneralOnSubscribe<Object>("http://write.dispatch.example/write_interface/cmd/", "logistics", "logisticsOpe", params, Object.class));
    }

    /**
     * 到店Observable
     */
    private Observable<GeneralResultBean<Object>> arriveShopObservable(OrderBean orderBean) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", orderBean.getLogisticsId());
        // Only the order id is sent; the command is not given a target status.
        return Observable.create(new GeneralOnSubscribe<Object>("http://write.dispatch.example/write_interface/cmd/", "dispatchdelivery", "changeLogisticsStatus", params, Object.class));
    }

    /**
     * 判断智能调度开关Observable
     */
    private Observable<GeneralResultBean<CheckIntelliResult>> checkIsIntelliObservable() {
        // Sends no parameters; every caller reads code "0" together with isOpen "1" as an open
        // switch.
        HashMap<String, Object> params = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<CheckIntelliResult>("http://read.dispatch.example/read_interface/cmd/", "dispatchdelivery", "checkIsIntelligent", params, CheckIntelliResult.class));
    }

    /**
     * 展示一键调度开关关闭弹窗
     *
     * @param needChange 点击确定后是否切换列表样式
     */
    private void showIntelliCloseDialog(boolean needChange) {
        NoticeDialog dialog = new NoticeDialog(getActivity());
        dialog.setContent(R.string.intelli_mode_closed);
        dialog.setBtnVisiable(false, true);
        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                // Row actions in intelligent mode pass true, so confirming moves to the tab lists;
                // widgetClick passes false because the page is already on the tab lists.
                if (needChange) {
                    changeOrderListLayout();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Cancels the adapter's timers before the fragment is destroyed; when no list was ever
        // loaded there is no adapter and nothing to cancel.
        if (getAdapter() != null) {
            getAdapter().cancelAllTimers();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置工作状态：上班 1，忙碌 2，下班 3
     */
    private void setJobStatus(int jobStatus) {
        // Any status other than 1, 2 or 3 leaves the title unchanged.
        if (jobStatus == 1) {
            titleTv.setText("上班中");
        } else if (jobStatus == 2) {
            titleTv.setText("忙碌中");
        } else if (jobStatus == 3) {
            titleTv.setText("下班中");
        }
    }

    private void startForegroundService() {
        // Called on every row tap; startService on a service that is already running delivers a
        // new start request to it instead of creating a second instance.
        mContext.startService(new Intent(mContext, ForeGroundService.class));
    }

    /**
     * 设置工作状态
     */
    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event) {
        // Delivered through EventBus while the fragment is registered, so status changes after
        // creation update the title too.
        setJobStatus(event.getJobStatus());
    }
}
