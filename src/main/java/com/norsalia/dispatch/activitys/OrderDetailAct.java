/*
 * Shows the detail screen for one delivery order, identified by the "logisticsId" extra, and lets
 * the rider move it through pickup and delivery. getData fetches the order, and setData then fills
 * a per-order-type holder, the goods list and the fee rows. While the order is waiting for pickup
 * or delivery, setData also places shop and buyer markers and starts a 30-second polling loop
 * (getNewDistance) that redraws the rider marker with the remaining distance. Rider actions
 * (arrived, picked up, delivered, error report, transfer) post to the server and then reload the
 * detail or close the screen. RxJava requests are tracked in one CompositeDisposable, while the
 * OkHttp callbacks return their results through mHandler.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderDetailBean;
import com.norsalia.dispatch.beans.OrderDetailBean.LogisticsInfoBean;
import com.norsalia.dispatch.beans.OrderDetailDistance;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.MapContainer;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.NoticeDialog.DialogBtnClickListener;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OrderDetailAct extends BaseActivity {

    /**
     * Message codes for mHandler. The OkHttp callbacks send these so that network results reach
     * the main thread before any UI is touched.
     */
    private static final int INFO_FAIL = 2;
    private static final int INFO_SUCCESS = 3;
    private static final int CAN_CHANGE_ORDER = 4;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    /**
     * Not bound by ButterKnife: initView looks it up by id. The lifecycle forwarding methods below
     * assume that lookup has already happened.
     */
    MapView psyMv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.stateLayout)
    DefineErrorLayout stateLayout;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.paotui_pick_goods_time)
    TextView paotuiPickGoodsTime;
    @BindView(R.id.paotui_goods_name)
    TextView paotuiGoodsName;
    @BindView(R.id.paotuiGoodsLayout)
    LinearLayout paotuiGoodsLayout;
    @BindView(R.id.order_dispatch_amount)
    TextView orderDispatchAmount;
    @BindView(R.id.dispatch_ll)
    LinearLayout dispatchLl;
    @BindView(R.id.dashang_amount)
    TextView dashangAmount;
    @BindView(R.id.dashang_ll)
    LinearLayout dashangLl;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.tv_shopAcceptTime)
    TextView tv_shopAcceptTime;
    @BindView(R.id.lin_shopAcceptTime)
    LinearLayout lin_shopAcceptTime;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;
    /**
     * Map instance taken from psyMv once in initMapView. Every marker, camera move and click
     * listener in this class goes through it.
     */
    private AMap aMap;
    private final long INTERVAL_TIME = 30000;
    /**
     * Each marker is created at most once per screen (initMarker checks for null), except the
     * rider marker, which addPsyMarker removes and re-adds on every distance refresh.
     */
    private Marker mShopMarker;
    private Marker mBuyerMarker;
    private Marker mRunnerMarker;
    /**
     * Built lazily on the first rider-marker draw and reused afterwards. Only its position and
     * snippet change between polls.
     */
    private MarkerOptions mRunnerMarkerOptions;
    Runnable runnable;
    /**
     * Handle on the current distance polling loop, so a new call to getNewDistance can stop the
     * previous loop before starting another.
     */
    private Disposable getNewDistanceDisposable;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Created on the first successful load by setData, based on the order type, then reused for
     * every reload of the same screen.
     */
    private DispatchOrderHolder holder;
    /**
     * Latest detail from the server. Click handlers and the map listener read it, so they do
     * nothing until the first load succeeds.
     */
    private OrderDetailBean orderDetailBean;
    private String logisticsId;
    /**
     * Ten animation frames for the rider marker, filled once on first use in addPsyMarker.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();
    /**
     * Resolved in initView and used for every highlight span. They must be set before any binding
     * runs, or the spans would use color 0.
     */
    private int COLOR_FF2422;
    private int COLOR_999999;
    /**
     * Collects every RxJava request and the polling loop, so that onDestroy can cancel them all in
     * one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Running pickup countdowns, keyed by the hash code of the TextView they update.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on BaseActivity having already called initView during super.onCreate, because
        // psyMv is only assigned there. The map view needs the saved state forwarded to restore
        // itself.
        psyMv.onCreate(savedInstanceState);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView does not observe the activity lifecycle itself, so each callback here
        // forwards the matching call.
        psyMv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        psyMv.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing first disposes pending requests and the repeating distance poll, so no callback
        // reaches views that are being torn down.
        disposables.clear();
        for (int i = 0; i < countDownMap.size(); i++) {
            countDownMap.valueAt(i).cancel();
        }
        super.onDestroy();
        psyMv.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        psyMv.onSaveInstanceState(outState);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initView(View view) {
        // Must run before initMapView at the end of this method, which reads the map from this
        // view.
        psyMv = findViewById(R.id.psy_mv);

        titleTv.setText(R.string.order_detail);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");

        // The state layout switches the scroll view between content, empty and error states. Its
        // retry button reloads with the same logisticsId.
        stateLayout.bindView(mainSv);
        stateLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(logisticsId);
            }
        });

        // Lets the map container coordinate touch handling with the scroll view, so dragging the
        // map does not scroll the page.
        mapContainer.setScrollView(mainSv);
        // Colors are cached as ints because every span built later takes a resolved color, not a
        // resource id.
        COLOR_999999 = ContextCompat.getColor(this, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(this, R.color.color_ff2422);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        initMapView();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a "logisticsId" extra nothing is requested and the screen keeps its initial
        // state.
        Bundle extras = this.getIntent().getExtras();
        if (null != extras) {
            logisticsId = extras.getString("logisticsId");
        }
        if (null != logisticsId)
            getData(logisticsId);
    }

    @Override
    public void widgetClick(View v) {
        // The right-hand title action offers to call the dispatcher number from ContactUitls, and
        // shows a toast when that number is empty.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)) {
                    NoticeDialog nd = new NoticeDialog(this, R.style.MyDialogStyle).setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF).setSureTxtColor(R.string.call,
                            R.color.color_34AEFF);
                    nd.setTitleContent("", 0, ContactUitls.SERVICETEL, 0);
                    nd.setDialogBtnClick(new DialogBtnClickListener() {

                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, ContactUitls.SERVICETEL);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                    nd.show();
                } else {
                    toast("获取调度电话失败");
                }

                break;

            // Calls whichever party is relevant to the current stage: the sender's number while
            // waiting for pickup, the receiver's number while waiting to send. Other statuses do
            // nothing.
            case R.id.call_tv:
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                    if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
                        onCallClick(logisticsInfo.getSendPhoneNum());
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                        onCallClick(logisticsInfo.getRevPhoneNum());
                    }
                }

                break;
            case R.id.report_tv:
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    onErrorClick(orderDetailBean.getLogisticsInfo());
                }

                break;
            // Same decision as the holder's operate button. While waiting for pickup, an empty
            // shop handover time means the rider has not yet reported arriving, so the first press
            // reports arrival and later presses confirm pickup. While waiting to send, it confirms
            // delivery.
            case R.id.operate_btn:
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                    if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
                        if (TextUtils.isEmpty(logisticsInfo.getShopHandoverTime())) {
                            onArriveShop(logisticsInfo);
                        } else {
                            onPickGoodsClick(logisticsInfo);
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                        onSendFinishClick(logisticsInfo);
                    }
                }

                break;

        }
    }

    /**
     * The null check lets this run again without replacing the map. The camera starts at zoom 14
     * and the built-in zoom buttons are hidden.
     */
    private void initMapView() {
        if (aMap == null) {
            aMap = psyMv.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);// 不显示缩放按钮
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(14);
        aMap.animateCamera(cameraUpdate);
        // A tap anywhere on the map opens navigation to the current target: the shop while waiting
        // for pickup, the receiver while waiting to send.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        if (logisticsInfo != null) {
                            String shopCoordinate = logisticsInfo.getShopCoordinate();
                            if (shopCoordinate != null) {
                                // Coordinates arrive as "longitude,latitude", so the latitude is
                                // passed first. For "120.1,30.2", navigation gets "30.2" then
                                // "120.1". Strings without a comma are ignored.
                                String[] split = shopCoordinate.split(",");
                                if (split.length > 1)
                                    Tools.navigation(OrderDetailAct.this, split[1], split[0]);
                            }
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        if (logisticsInfo != null) {
                            String revCoordinate = logisticsInfo.getRevCoordinate();
                            if (revCoordinate != null) {
                                String[] split = revCoordinate.split(",");
                                if (split.length > 1)
                                    Tools.navigation(OrderDetailAct.this, split[1], split[0]);
                            }
                        }
                    }
                }
            }
        });
        aMap.getUiSettings().setLogoPosition(0);
        // One info-window view is inflated once and reused for every marker. Its text is refilled
        // from the marker's snippet each time a window is shown.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(OrderDetailAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            // The snippet holds HTML font tags built in addPsyMarker, so it is converted with
            // Tools.getHtmlStr rather than set as plain text.
            public void render(Marker marker, View view) {
                TextView tv = view.findViewById(R.id.infowindow_tv);
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }

            // Returning null here leaves the whole window to getInfoWindow above.
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Loads the order detail on the io scheduler and handles it on the main thread. The same call
     * is used for the first load, the retry button, and the refresh after every successful status
     * change.
     */
    private void getData(@NonNull String logisticsId) {
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("logisticsId", logisticsId);
        Observable.create(new GeneralOnSubscribe<OrderDetailBean>("http://read.example/read_interface/cmd/",
                "dispatchdelivery", "dispatchDetail", params, OrderDetailBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can cancel it. The loading indicator is
                        // hidden in onComplete or onError.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(GeneralResultBean<OrderDetailBean> resultBean) {
                        // A result code of "0" with a non-null body shows the content and binds
                        // it. Any other code shows the empty state and the server's message. A
                        // code of "0" with a null body leaves the state layout unchanged.
                        if ("0".equals(resultBean.getResultcode())) {
                            if (resultBean.getResult() != null) {
                                stateLayout.showSuccess();
                                String.valueOf(resultBean.getResult().getLogisticsInfo());
                                setData(resultBean.getResult());
                            }
                        } else {
                            stateLayout.showEmpty();
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                        stateLayout.showError();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Stores the detail first, because the binding code and later click handlers read it through
     * orderDetailBean. Everything below depends on logisticsInfo being present.
     */
    private void setData(@NonNull OrderDetailBean detail) {
        this.orderDetailBean = detail;
        if (detail.getLogisticsInfo() != null) {
            LogisticsInfoBean logisticsInfo = detail.getLogisticsInfo();
            // The holder type is fixed on the first load. Takeaway and group-buy orders hide the
            // errand goods block, and all other order types use the errand layout.
            if (holder == null) {
                if (OrderType.WAIMAI.getType().equals(logisticsInfo.getOrderType())) {
                    paotuiGoodsLayout.setVisibility(View.GONE);
                    View view = getLayoutInflater().inflate(R.layout.item_dispatch, contentLl, false);
                    holder = new WaimaiOrderHolder(view);
                    // Inserted at index 0 so the order card sits above the content already
                    // declared in contentLl.
                    contentLl.addView(view, 0);
                } else if (OrderType.PinTuan.getType().equals(logisticsInfo.getOrderType())) {
                    paotuiGoodsLayout.setVisibility(View.GONE);
                    View view = getLayoutInflater().inflate(R.layout.item_pintuan_dispatch, contentLl, false);
                    holder = new PinTuanOrderHolder(view);
                    contentLl.addView(view, 0);

                } else {
                    paotuiGoodsLayout.setVisibility(View.VISIBLE);
                    View view = getLayoutInflater().inflate(R.layout.item_paotui_dispatch, contentLl, false);
                    holder = new PaotuiOrderHolder(view);
                    contentLl.addView(view, 0);
                }
            }
            // Runs on every reload, so countdowns, labels and distances always reflect the latest
            // detail.
            onBindViewHolder(holder, orderDetailBean);

            // Markers and the distance poll apply only to the two active stages. For any other
            // status the map keeps whatever it already shows.
            if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus()) ||
                    LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                initMarker(logisticsInfo);
                getNewDistance();
            }
            // Takeaway and group-buy orders list their goods through setOrderInfo. Errand orders
            // show the accept time and goods name from logisticsInfo and fill only the two code
            // fields.
            if (OrderType.WAIMAI.getType().equals(logisticsInfo.getOrderType())) {
                if (detail.getOrderInfo() != null) {
                    setOrderInfo(detail.getOrderInfo());
                }
            } else if (OrderType.PinTuan.getType().equals(logisticsInfo.getOrderType())) {
                if (detail.getOrderInfo() != null) {
                    setOrderInfo(detail.getOrderInfo());
                }
            } else {
                paotuiPickGoodsTime.setText(logisticsInfo.getAcceptTime());
                paotuiGoodsName.setText(logisticsInfo.getGoodsName());
                if (detail.getOrderInfo() != null) {
                    OrderInfoBean orderInfo = detail.getOrderInfo();
                    orderNumberTv.setText(orderInfo.getOrderCode());
                    logisticNumberTv.setText(orderInfo.getLogisticsCode());
                }
            }
            // The tip row is hidden when there is no order info or its bounty is empty or exactly
            // "0". Otherwise it shows the amount followed by the yuan suffix.
            if (detail.getOrderInfo() == null || TextUtils.isEmpty(detail.getOrderInfo().getBounty())||TextUtils.equals("0",detail.getOrderInfo().getBounty()))
                dashangLl.setVisibility(View.GONE);
            else {
                dashangLl.setVisibility(View.VISIBLE);
                dashangAmount.setText(detail.getOrderInfo().getBounty() + "元");
            }
            // The freight row is only ever made visible here, never hidden, so it keeps the
            // visibility from the layout until a freight value arrives.
            if(detail.getOrderInfo() != null && detail.getOrderInfo().getFreight()!=null){
                dispatchLl.setVisibility(View.VISIBLE);
                orderDispatchAmount.setText(detail.getOrderInfo().getFreight()+"元");
            }
            if (detail.getOrderInfo() != null) {
                tv_shopAcceptTime.setText(detail.getOrderInfo().getShopAcceptTime());
                tv_totalAmount.setText(detail.getOrderInfo().getTotalAmount()+"元");
            }
            // The shop accept time row is shown only for order types "1" and "4".
            if ("1".equals(logisticsInfo.getOrderType()) || "4".equals(logisticsInfo.getOrderType()))
                lin_shopAcceptTime.setVisibility(View.VISIBLE);
            else {
                lin_shopAcceptTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the logistics info in an OrderBean and fills the shared header of the card: countdown,
     * urge and overtime badges, then the stage texts set in setPartialContent. After that it fills
     * the fields specific to the holder's subclass.
     */
    public void onBindViewHolder(final DispatchOrderHolder holder, @NonNull OrderDetailBean detail) {
        // A new OrderBean is built on each bind, so its cached distance span always starts empty
        // and is rebuilt in setPartialContent.
        OrderBean orderBean = new OrderBean(detail.getLogisticsInfo());
        String remainGrapTime = orderBean.getCountdown();
        holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(remainGrapTime)) {

            long time = 0;

            try {
                // The countdown arrives in seconds, so "90" becomes 90000 ms. A value that does
                // not parse leaves time at 0, which hides the countdown.
                time = Long.parseLong(remainGrapTime) * 1000;
            } catch (NumberFormatException e) {
            }
            Log.i("test2", "time=" + time);
            if (time > 0) {
                // Cancelling the previous timer prevents two timers from writing to the same
                // TextView after a reload.
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                // Ticks once a second. When it finishes the countdown view is hidden instead of
                // showing zero.
                holder.countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The formatted time is split on colons into three fields. A first field
                        // of "0" or "00" is dropped, so a remaining time under an hour shows as
                        // two fields only.
                        String[] times = TimeTools.getCountTimeByLong(millisUntilFinished).split(":");
                        String showTimeStr;
                        if ("0".equals(times[0]) || "00".equals(times[0])) {
                            showTimeStr = times[1] + ":" + times[2];
                        } else {
                            showTimeStr = times[0] + ":" + times[1] + ":" + times[2];
                        }
                        holder.countTimerPickOrderTv.setText(showTimeStr);
                    }

                    @Override
                    public void onFinish() {
                        holder.countTimerPickOrderTv.setVisibility(View.GONE);
                    }
                }.start();
                // Recorded so that onDestroy can cancel it. Cancelling on reload goes through
                // holder.countDownTimer.
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }
        } else {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
        }
        // The urged badge is suppressed once the order is overtime, so at most one of the two
        // badges is visible.
        if ("1".equals(orderBean.getIsUrged()) && !"1".equals(orderBean.getIsOverTime()))
            holder.urged_type.setVisibility(View.VISIBLE);
        else holder.urged_type.setVisibility(View.GONE);

        if ("1".equals(orderBean.getIsOverTime()))
            holder.over_time_type.setVisibility(View.VISIBLE);
        else
            holder.over_time_type.setVisibility(View.GONE);

        // Runs after the countdown setup on purpose: for errand holders it overrides the countdown
        // visibility based on the order type.
        setPartialContent(orderBean, holder);
        if (holder instanceof WaimaiOrderHolder) {
            WaimaiOrderHolder wh = (WaimaiOrderHolder) holder;
            // Shows the refund-request badge only when isRefunding is exactly "1".
            if (orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding()))
                wh.user_apply_return.setVisibility(View.VISIBLE);
            else
                wh.user_apply_return.setVisibility(View.GONE);
            String numberFormat = "核对编号：%s";
            wh.checkNumberTv.setText(String.format(numberFormat, orderBean.getCheckCode()));
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                wh.shopAddressTv.setVisibility(View.VISIBLE);
                wh.shopAddressTv.setText(orderBean.getShopAddress());

            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                wh.shopAddressTv.setVisibility(View.GONE);
                wh.shopAddressTv.setText("");
            }

            if (!TextUtils.isEmpty(orderBean.getRevName())) {
                wh.revNameTv.setVisibility(View.VISIBLE);
                wh.revNameTv.setText(orderBean.getRevName());
            } else {
                wh.revNameTv.setVisibility(View.GONE);
            }

            // A literal "null" string from the server is treated as missing, like an empty name.
            if (!TextUtils.isEmpty(orderBean.getShopName()) && !"null".equals(orderBean.getShopName())) {
                wh.shopNameTv.setVisibility(View.VISIBLE);
                wh.shopNameTv.setText(orderBean.getShopName());
            } else {
                wh.shopNameTv.setVisibility(View.GONE);
            }
            wh.shopNameTv.setText(orderBean.getShopName());
            wh.receiveLbsTv.setText(orderBean.getLbsName());
            wh.receiveAddressTv.setText(orderBean.getRevAddress());
            if (detail.getOrderInfo() != null && !TextUtils.isEmpty(detail.getOrderInfo().getBuyerRemark())) {
                wh.remarksLayout.setVisibility(View.VISIBLE);
                wh.remarksTv.setText(detail.getOrderInfo().getBuyerRemark());
            } else {
                wh.remarksLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof PinTuanOrderHolder) {
            PinTuanOrderHolder wh = (PinTuanOrderHolder) holder;
            if (orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding()))
                wh.user_apply_return.setVisibility(View.VISIBLE);
            else
                wh.user_apply_return.setVisibility(View.GONE);
            // Group-buy cards never show the pickup countdown, regardless of what was set above.
            wh.countTimerPickOrderTv.setVisibility(View.GONE);
            String numberFormat = "核对编号：%s";
            wh.checkNumberTv.setText(String.format(numberFormat, orderBean.getCheckCode()));
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                wh.shopAddressTv.setVisibility(View.VISIBLE);
                wh.shopAddressTv.setText(orderBean.getShopAddress());

            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                wh.shopAddressTv.setVisibility(View.GONE);
                wh.shopAddressTv.setText("");
            }

            if (!TextUtils.isEmpty(orderBean.getRevName())) {
                wh.revNameTv.setVisibility(View.VISIBLE);
                wh.revNameTv.setText(orderBean.getRevName());
            } else {
                wh.revNameTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(orderBean.getShopName()) && !"null".equals(orderBean.getShopName())) {
                wh.shopNameTv.setVisibility(View.VISIBLE);
                wh.shopNameTv.setText(orderBean.getShopName());
            } else {
                wh.shopNameTv.setVisibility(View.GONE);
            }
            wh.shopNameTv.setText(orderBean.getShopName());
            wh.receiveLbsTv.setText(orderBean.getLbsName());
            wh.receiveAddressTv.setText(orderBean.getRevAddress());
            if (detail.getOrderInfo() != null && !TextUtils.isEmpty(detail.getOrderInfo().getBuyerRemark())) {
                wh.remarksLayout.setVisibility(View.VISIBLE);
                wh.remarksLayout.setBackgroundResource(R.color.color_ffffff);
                wh.remarksTv.setText(detail.getOrderInfo().getBuyerRemark());
            } else {
                wh.remarksLayout.setVisibility(View.GONE);
            }

        } else {
            // Any holder that is neither takeaway nor group-buy is cast to the errand holder. The
            // late label uses INVISIBLE rather than GONE, so the row layout keeps its space.
            PaotuiOrderHolder ph = (PaotuiOrderHolder) holder;
            ph.delayTv.setVisibility("1".equals(orderBean.getIsAcceptTimeOut()) ? View.VISIBLE : View.INVISIBLE);
            ph.sendAddressTv.setText(orderBean.getShopAddress());
            ph.recerveAddressTv.setText(orderBean.getRevAddress());
            if (!TextUtils.isEmpty(orderBean.getShopName()) && !"null".equals(orderBean.getShopName())) {
                ph.senderTv.setVisibility(View.VISIBLE);
                ph.senderTv.setText(orderBean.getShopName());
            } else {
                ph.senderTv.setVisibility(View.GONE);
            }
            // Order type "3" is labelled as a purchase-on-behalf order. Every other errand type
            // gets the errand label.
            if ("3".equals(orderBean.getOrderType())) {
                ph.paotuiTv.setText("代购订单");
            } else {
                ph.paotuiTv.setText("跑腿订单");
            }
            ph.recerverTv.setText(orderBean.getRevName());
            if (detail.getOrderInfo() != null && !TextUtils.isEmpty(detail.getOrderInfo().getBuyerRemark())) {
                ph.remarksLayout.setVisibility(View.VISIBLE);
                ph.remarksTv.setText(detail.getOrderInfo().getBuyerRemark());
            } else {
                ph.remarksLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sets the dispatch-type label, the highlighted promise-time line, the stage colors, the
     * distance text and the operate button label. A dispatch type that matches none of the three
     * known types leaves the previous label in place.
     */
    private void setPartialContent(OrderBean orderBean, DispatchOrderHolder holder) {
        if (DispatchType.TYPE_GRAB.getType().equals(orderBean.getDispatchType()))
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        else if (DispatchType.TYPE_MANUALLY.getType().equals(orderBean.getDispatchType()))
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        else if (DispatchType.TYPE_INTELLI.getType().equals(orderBean.getDispatchType()))
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());

        // Takeaway and group-buy cards always show the buyer's requested delivery time, whatever
        // the stage.
        if (holder instanceof WaimaiOrderHolder || holder instanceof PinTuanOrderHolder) {
            if (!TextUtils.isEmpty(orderBean.getUserSelectTime())) {
                String ptFormat = "要求%s送达";
                String ptString = String.format(ptFormat, orderBean.getUserSelectTime());
                SpannableString ptSpan = new SpannableString(ptString);
                // The first two characters (the fixed prefix) are grey, the inserted time is red,
                // and the suffix is grey. For a time of "12:30", red covers indices 2 to 7 and
                // grey runs from 7 to the end.
                ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, 2 + orderBean.getUserSelectTime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 2 + orderBean.getUserSelectTime().length(), ptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.promiseTimeTv.setText(ptSpan);
            } else {
                holder.promiseTimeTv.setText("");
            }
        } else {
            // Errand cards show the pickup deadline while waiting for pickup, worded as a delivery
            // deadline for order type "3". In the later stage they show the estimated delivery
            // time.
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                if (!TextUtils.isEmpty(orderBean.getPickUpTime())) {
                    String ptFormat = "要求%s取货";
                    if ("3".equals(orderBean.getOrderType())) {
                        ptFormat = "要求%s送达";
                    }
                    String ptString = String.format(ptFormat, orderBean.getPickUpTime());
                    SpannableString ptSpan = new SpannableString(ptString);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, 2 + orderBean.getPickUpTime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 2 + orderBean.getPickUpTime().length(), ptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(ptSpan);
                } else {
                    holder.promiseTimeTv.setText("");
                }

            } else {
                if (!TextUtils.isEmpty(orderBean.getEstimateTime())) {
                    String ptFormat = "预计%s送达";
                    String ptString = String.format(ptFormat, orderBean.getEstimateTime());
                    SpannableString ptSpan = new SpannableString(ptString);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, 2 + orderBean.getEstimateTime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 2 + orderBean.getEstimateTime().length(), ptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(ptSpan);
                } else {
                    holder.promiseTimeTv.setText("");
                }
            }
            // For errand cards, the pickup countdown is hidden only for order type "2".
            if ("2".equals(orderBean.getOrderType())) {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            }
        }


        // While waiting for pickup, the "pick" step is highlighted red and the "send" step grey.
        // The distance is formatted with Tools.makeDistance, and everything after the
        // two-character prefix is red.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);
            // The span is cached on the OrderBean, but since a fresh OrderBean is built on each
            // bind, it is effectively rebuilt every time.
            if (orderBean.getDistanceSpan() == null) {
                String dFormat = "相距%sKm";
                String distance = String.format(dFormat, Tools.makeDistance(orderBean.getDistance()));
                SpannableString dSpan = new SpannableString(distance);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(dSpan);

            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());
            String shopHandoverTime = orderBean.getShopHandoverTime();

            // With no shop handover time yet, the button reads as an arrival action: worded for a
            // shop on takeaway cards and as a generic arrival otherwise. Once the handover time
            // exists, it becomes the pickup confirmation, matching the operate-button logic.
            if (TextUtils.isEmpty(shopHandoverTime)) {
                if (holder instanceof WaimaiOrderHolder) {
                    holder.operateBtn.setText("已到店");
                } else {
                    holder.operateBtn.setText("已到达");
                }
            } else {
                holder.operateBtn.setText("已取货");
                long time = Long.valueOf(shopHandoverTime) * 1000;
            }
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);
            if (orderBean.getDistanceSpan() == null) {
                String dFormat = "离你%sKm";
                String distance = String.format(dFormat, Tools.makeDistanceLimited(orderBean.getDistance()));
                SpannableString dSpan = new SpannableString(distance);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(dSpan);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());
            holder.operateBtn.setText("已送达");
        }
    }

    /**
     * Rebuilds the goods list from scratch on every call. Removing the old rows first keeps
     * reloads from appending duplicate rows.
     */
    private void setOrderInfo(@NonNull OrderInfoBean orderInfo) {
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());
        goodsLayout.removeAllViews();
        List<GoodsBean> goods = orderInfo.getGoods();
        if (goods != null) {
            for (GoodsBean goodsBean : goods) {
                View view = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView goodsName = view.findViewById(R.id.goods_name_tv);
                goodsName.setText(goodsBean.getGoodsName());
                TextView goodsCount = view.findViewById(R.id.goods_number_tv);
                goodsCount.setText(goodsBean.getQuantity());
                TextView goodsSku = view.findViewById(R.id.goods_sku_tv);
                goodsSku.setText(goodsBean.getSpec());
                goodsLayout.addView(view);
            }
        }

    }

    /**
     * Places the shop and buyer markers once per screen, only when the coordinate strings are
     * non-empty. Both strings are "longitude,latitude", so index 1 becomes the latitude.
     */
    private void initMarker(@NonNull OrderDetailBean.LogisticsInfoBean logisticsInfo) {
        if (mShopMarker == null && !TextUtils.isEmpty(logisticsInfo.getShopCoordinate())) {
            String[] shopLlStrs = logisticsInfo.getShopCoordinate().split(",");
            // Assumes a comma-separated pair. For "120.1,30.2" the marker is placed at latitude
            // 30.2 and longitude 120.1.
            LatLng shopLl = new LatLng(Double.parseDouble(shopLlStrs[1]), Double.parseDouble(shopLlStrs[0]));
            addShopViewMarker(logisticsInfo.getShopLogo(), shopLl);
        }
        if (mBuyerMarker == null && !TextUtils.isEmpty(logisticsInfo.getRevCoordinate())) {
            String[] buyerLlStrs = logisticsInfo.getRevCoordinate().split(",");
            LatLng buyerLl = new LatLng(Double.parseDouble(buyerLlStrs[1]), Double.parseDouble(buyerLlStrs[0]));
            mBuyerMarker = aMap.addMarker(generateMarkOptions(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
        }
    }

    /**
     * Without a logo URL, a bundled small shop icon is used straight away. With a URL, the logo is
     * loaded as a bitmap into a marker layout, that whole view is drawn to a bitmap, and the
     * result becomes the marker, so the shop marker appears only after the image arrives.
     */
    private void addShopViewMarker(String shopUrl, final LatLng shopLl) {
        final View view = View.inflate(this, R.layout.view_marker, null);
        final RoundedImageView shoplogoIv = view.findViewById(R.id.shoplogo_iv);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        options.error(R.drawable.list_default_img);
        
        if (TextUtils.isEmpty(shopUrl))
            mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, BitmapFactory.decodeResource(getResources(), R.drawable.sj_small), false));
        else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(Tools.getPngUrl(shopUrl))
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {

                        // Runs on the main thread once Glide has the bitmap. The view is converted
                        // only after the logo is set, so the logo appears in the marker image.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            shoplogoIv.setImageBitmap(resource);
                            mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, Tools.convertViewToBitmap(view), false));
                        }
                    });
        }
    }

    /**
     * Builds a fixed, non-draggable marker with the given bitmap as its icon. Empty title and
     * snippet are set only when an info window is requested, and every caller here passes false.
     */
    private MarkerOptions generateMarkOptions(LatLng latlng, Bitmap bmp, boolean isShowInfoWindow) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (isShowInfoWindow)
            markerOption.title("").snippet("");
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        return markerOption;
    }


    /**
     * Redraws the rider marker at the polled position, with an info window describing the distance
     * to the current target. The camera then centers on the rider at zoom 14.
     */
    private void addPsyMarker(LatLng psyLl, String distance) {
        Log.i("test2", "addPsyMarker");
        // The previous rider marker is removed first, so each poll leaves exactly one rider marker
        // on the map.
        if (mRunnerMarker != null) {
            mRunnerMarker.remove();
        }
        // Icons and flags are set once. Later calls only move the position and replace the
        // snippet.
        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();
            if (mRunnerIconList.size() == 0) {
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy2));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy3));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy4));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy5));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy6));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy7));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy8));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy9));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy10));
            }
            mRunnerMarkerOptions.draggable(false);
            mRunnerMarkerOptions.icons(mRunnerIconList);
            // The ten icons form an animated marker, and period sets how fast the frames cycle.
            mRunnerMarkerOptions.period(1);
        }
        mRunnerMarkerOptions.position(psyLl);
        String str = "";
        String distanceStr = "0";
        String unitName = "m";
        // Distances are in meters. Above 1000 they are shown in km through makeDistanceLimited.
        // Otherwise the meters are truncated to an integer, so "850.7" shows as 850m. An empty
        // distance shows "0m".
        if (!TextUtils.isEmpty(distance)) {
            if (Double.parseDouble(distance) > 1000) {
                distanceStr = Tools.makeDistanceLimited(distance);
                unitName = "km";
            } else {
                distanceStr = String.valueOf((int) Double.parseDouble(distance));
                unitName = "m";
            }
        }
        // The label names the target for the stage: shop or pickup point before pickup, user or
        // drop-off point after, depending on whether the order is takeaway. Any other status
        // leaves the snippet empty.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            if (OrderType.WAIMAI.getType().equals(orderDetailBean.getLogisticsInfo().getOrderType())) {
                str = "<font color='#999999'>距离商家</font><font color='#ff2422'>" + distanceStr+unitName + "</font>";
            } else {
                str = "<font color='#999999'>距离取货点</font><font color='#ff2422'>" + distanceStr+unitName + "</font>";
            }

        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            if (OrderType.WAIMAI.getType().equals(orderDetailBean.getLogisticsInfo().getOrderType())) {
                str = "<font color='#999999'>距离用户</font><font color='#ff2422'>" + distanceStr+unitName + "</font>";
            } else {
                str = "<font color='#999999'>距离送货点</font><font color='#ff2422'>" + distanceStr+unitName + "</font>";
            }
        }
        mRunnerMarkerOptions.title("").snippet(str);
        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        // The info window is opened right away so the distance is visible without tapping the
        // marker.
        mRunnerMarker.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 14));
    }


    /**
     * Starts a polling loop that sends the rider's location for this order and receives the
     * current distances. Each success starts the foreground service and redraws the rider marker.
     * Errors retry after 5 seconds, and each completed request repeats 30 seconds later, until the
     * loop is disposed.
     */
    private void getNewDistance() {
        // Only one loop may run. setData calls this on every reload, so the previous loop is
        // stopped first.
        if (getNewDistanceDisposable != null && !getNewDistanceDisposable.isDisposed()) {
            getNewDistanceDisposable.dispose();
        }
        // With no logisticsId or no known location, no poll is started at all.
        if (logisticsId != null && ContactUitls.baseLocation != null) {
            final HashMap<String, Object> params = new HashMap<>(10);
            params.put("logisticsId", logisticsId);
            final double lat = ContactUitls.baseLocation.getLatitude();
            final double lon = ContactUitls.baseLocation.getLongitude();
            // The location known when the loop starts is the first one sent. Every repeat puts the
            // latest known location in its place before its request, and the marker is drawn at
            // the coordinate that request sent.
            String coordinate = String.valueOf(lon).concat(",").concat(String.valueOf(lat));
            params.put("coordinate", coordinate);
            Disposable d = Observable.create(new GeneralOnSubscribe<OrderDetailDistance>("http://read.example/read_interface/cmd/",
                    "dispatchdelivery", "detailDistance", params, OrderDetailDistance.class))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            AMapLocation location = ContactUitls.baseLocation;
                            if (location != null) {
                                params.put("coordinate", String.valueOf(location.getLongitude()).concat(",").concat(String.valueOf(location.getLatitude())));
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                            return throwableObservable.delay(5, TimeUnit.SECONDS);
                        }
                    })
                    .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(@NonNull Observable<Object> objectObservable) throws Exception {
                            return objectObservable.delay(30, TimeUnit.SECONDS);
                        }
                    }).subscribe(new Consumer<GeneralResultBean<OrderDetailDistance>>() {
                        @Override
                        public void accept(GeneralResultBean<OrderDetailDistance> resultBean) throws Exception {
                            if ("0".equals(resultBean.getResultcode())) {
                                if (resultBean.getResult() != null) {

                                    startForegroundService();
                                    String[] sent = ((String) params.get("coordinate")).split(",");
                                    refreshDistance(new LatLng(Double.parseDouble(sent[1]), Double.parseDouble(sent[0])), resultBean.getResult());
                                }
                            } else {
                                toast(resultBean.getResultdesc());
                            }
                        }
                    }, new Consumer<Throwable>() {

                        // Since retryWhen resubscribes after upstream errors, this mostly receives
                        // exceptions thrown by the success consumer. Such an exception also ends
                        // the loop.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
            // Stored both for cancellation by the next call and in disposables for onDestroy.
            getNewDistanceDisposable = d;
            disposables.add(d);
        }

    }

    /**
     * While waiting for pickup, only the rider marker is redrawn, using the distance to the shop.
     * While waiting to send, the card's distance text is also rebuilt from the distance to the
     * target, with the same grey-prefix and red-value span as in setPartialContent.
     */
    private void refreshDistance(@NonNull LatLng latLng, @NonNull OrderDetailDistance distanceBean) {
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            Tools.makeDistance(distanceBean.getDistance());
            addPsyMarker(latLng, distanceBean.getDistance());
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            String distance = Tools.makeDistanceLimited(distanceBean.getToTargetDistance());
            String dFormat = "离你%sKm";
            String distanceText = String.format(dFormat, distance);
            SpannableString dSpan = new SpannableString(distanceText);
            dSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (holder != null)
                holder.distanceTv.setText(dSpan);
            addPsyMarker(latLng, distanceBean.getToTargetDistance());
        }
    }

    /**
     * Reports arrival at the shop. On success the caller is told the order changed, and the detail
     * is reloaded, so a handover time appears and the operate button switches to the pickup
     * confirmation.
     */
    private void onArriveShop(@NonNull final LogisticsInfoBean logisticsInfo) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", logisticsInfo.getLogisticsId());

        Observable.create(new GeneralOnSubscribe<Object>("http://write.example/write_interface/cmd/",
                "dispatchdelivery", "changeLogisticsStatus", params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // Any other code shows the server's message and leaves the screen as it
                        // is.
                        if ("0".equals(resultBean.getResultcode())) {
                            setResult(RESULT_OK);
                            getData(logisticsInfo.getLogisticsId());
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

    }


    /**
     * Asks for confirmation before moving the order from pickup to sending through onOrderFlow.
     */
    public void onPickGoodsClick(final LogisticsInfoBean logisticsInfo) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem("确认已取货",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onOrderFlow(logisticsInfo, false, null);

                    }
                });
        dialog.show();
    }

    /**
     * Asks for confirmation before marking the order delivered. The success path in onOrderFlow
     * then closes the screen.
     */
    public void onSendFinishClick(final LogisticsInfoBean logisticsInfo) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setTitle(getString(R.string.send_goods_warning));
        dialog.addSheetItem("确认已送达",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onOrderFlow(logisticsInfo, false, null);
                    }
                });
        dialog.show();

    }

    /**
     * Accepts one number, or two numbers joined by a comma. A single number goes straight to a
     * confirm-and-dial dialog. Two numbers get an action sheet with the pickup user first and the
     * delivery user second. Any other count shows nothing.
     */
    public void onCallClick(final String tel) {
        // The rider-contact report is sent before any dialog appears, whether or not a call is
        // actually made.
        riderTalk(logisticsId);
        final String[] split = tel.split(",");
        if (split.length == 1) {
            showPhoneNoticeDialog(tel, new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {

                }

                @Override
                public void sureBtn() {
                    Tools.callPhone(OrderDetailAct.this, tel);
                }
            });
        } else if (split.length == 2) {
            ActionSheetDialog dialog = new ActionSheetDialog(OrderDetailAct.this);
            // which is treated as 1-based, so the first sheet item dials split[0] and the second
            // dials split[1].
            dialog.addSheetItem("取货用户：" + split[0], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    showPhoneNoticeDialog(split[which - 1], new DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, split[which - 1]);
                        }

                        @Override
                        public void cancelBtn() {
                        }
                    });
                }
            });
            dialog.addSheetItem("送货用户：" + split[1], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    showPhoneNoticeDialog(split[which - 1], new DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, split[which - 1]);
                        }

                        @Override
                        public void cancelBtn() {
                        }
                    });
                }
            });
            dialog.show();

        }
    }

    /**
     * Posts a rider-contact record for the order. A failed or unsuccessful response sends
     * INFO_FAIL to mHandler, which shows the network error toast.
     */
    private void riderTalk(String logisticsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "dispatchdelivery", "riderTalk", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp worker thread, so UI updates on failure go through
                // mHandler.
                try {
                    if (response.isSuccessful()) {
                        hideLoading();

                        String str = response.body().string();
                        ResultBean bean = JSON.parseObject(str, ResultBean.class);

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

    /**
     * Error reporting starts by fetching the list of reasons from the server.
     */
    public void onErrorClick(final LogisticsInfoBean logisticsInfo) {
        getErrorList(logisticsInfo);
    }

    /**
     * Sends an order operation. A normal step uses the current status plus one as the operation
     * type. An error report uses type 4 with the description. The rider's location is attached as
     * "longitude,latitude" when it is known.
     */
    private void onOrderFlow(final LogisticsInfoBean logisticsInfo, final boolean isErrorReport, String errorDesc) {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("logisticsId", logisticsInfo.getLogisticsId());
        int opeType;
        if (!isErrorReport) {
            // The status string is parsed as an integer. For example, status "2" produces opeType
            // 3.
            opeType = Integer.valueOf(logisticsInfo.getLogisticsStatus()) + 1;
        } else {
            opeType = 4;
            params.put("description", errorDesc);
        }

        params.put("opeType", opeType);
        if (ContactUitls.baseLocation != null) {
            String point = String.valueOf(ContactUitls.baseLocation.getLongitude())
                    .concat(",")
                    .concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));
            params.put("point", point);
        }
        Observable.create(new GeneralOnSubscribe<Object>("http://write.example/write_interface/cmd/",
                "logistics", "logisticsOpe", params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean resultBean) {
                        // The status tested here is the one from before the operation. A completed
                        // pickup reloads the detail for the sending stage. A completed delivery or
                        // any error report closes the screen, and RESULT_OK lets the previous
                        // screen refresh.
                        if ("0".equals(resultBean.getResultcode())) {
                            setResult(RESULT_OK);
                            if (isErrorReport) {
                                finish();
                            } else {
                                if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
                                    getData(logisticsInfo.getLogisticsId());
                                } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                                    finish();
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

    }

    /**
     * Fetches the error reasons with no parameters. The loading indicator is hidden in both the
     * success and the error consumer.
     */
    private void getErrorList(final LogisticsInfoBean logisticsInfo) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>(10);
        Disposable d = Observable.create(new GeneralOnSubscribe<ErrorListBean>("http://read.example/read_interface/cmd/",
                "dispatchdelivery", "queryErrorList", params, ErrorListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(GeneralResultBean resultBean) throws Exception {
                        hideLoading();
                        if ("0".equals(resultBean.getResultcode())) {
                            showErrorActionSheet(logisticsInfo, (ErrorListBean) resultBean.getResult());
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
                        }
                    }
                });
        disposables.add(d);
    }

    /**
     * Builds one sheet item per reason. A null or empty list shows nothing, with no message.
     */
    private void showErrorActionSheet(final LogisticsInfoBean logisticsInfo, ErrorListBean error) {
        if (error != null) {
            List<String> list = error.getList();
            if (list != null && list.size() > 0) {
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.setTitle(getString(R.string.error_report_title));
                for (final String s : list) {
                    dialog.addSheetItem(s,
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    // The reason that exactly matches the "other reason" text
                                    // opens a free-text dialog. Every other reason is reported
                                    // directly as the description.
                                    if (TextUtils.equals("其它原因", s)) {
                                        showBottomSheetDialog(logisticsInfo);
                                    } else
                                        onOrderFlow(logisticsInfo, true,
                                                s);

                                }
                            });
                }
                dialog.show();
            }
        }
    }

    /**
     * Views and click handling shared by every order card. Subclasses bind extra fields from the
     * same inflated view, and all handlers read the activity's current orderDetailBean, so they
     * keep working across reloads.
     */
    class DispatchOrderHolder {
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;
        @BindView(R.id.user_apply_return)
        TextView user_apply_return;
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.change_order)
        TextView changeOrder;
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;
        @BindView(R.id.promise_time_tv)
        TextView promiseTimeTv;
        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;
        @BindView(R.id.urged_type)
        TextView urged_type;
        @BindView(R.id.over_time_type)
        TextView over_time_type;
        /**
         * The card's current pickup countdown. onBindViewHolder cancels it before starting a new
         * one.
         */
        public CountDownTimer countDownTimer;

        /**
         * ButterKnife binds the fields declared by the runtime subclass as well, so subclass
         * fields are ready once this returns.
         */
        public DispatchOrderHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            initView();
        }

        private void initView() {
            // The arrow is hidden but keeps its space, since the card is not expandable on this
            // screen.
            arrowIv.setVisibility(View.INVISIBLE);

            // Same three-way decision as the operate_btn case in widgetClick: report arrival,
            // confirm pickup, or confirm delivery.
            operateBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        if (LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            if (TextUtils.isEmpty(logisticsInfo.getShopHandoverTime())) {
                                onArriveShop(logisticsInfo);
                            } else {
                                onPickGoodsClick(logisticsInfo);
                            }
                        } else if (LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfo.getLogisticsStatus())) {
                            onSendFinishClick(logisticsInfo);
                        }
                    }
                }
            });

            // Lists the receiver's number, then each shop number. A comma-separated shop number
            // becomes numbered entries. strlist is filled in the same order as the sheet items, so
            // the 1-based which maps to strlist.get(which - 1).
            callTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        List<SheetItemBean> beans = new ArrayList<SheetItemBean>();
                        final List<String> strlist = new ArrayList<String>();
                        if (!TextUtils.isEmpty(logisticsInfo.getRevPhoneNum())) {
                            beans.add(new SheetItemBean("用户:" + logisticsInfo.getRevPhoneNum(), R.color.color_34AEFF));
                            strlist.add(logisticsInfo.getRevPhoneNum());
                        }
                        if (!TextUtils.isEmpty(logisticsInfo.getSendPhoneNum())) {
                            String SendPhoneNum = logisticsInfo.getSendPhoneNum();
                            // For example, "111,222" becomes two entries, numbered 1 and 2, each
                            // dialed separately.
                            if (SendPhoneNum.indexOf(",") != -1) {
                                String[] arr = SendPhoneNum.split(",");
                                for (int i = 0; i < arr.length; i++) {
                                    beans.add(new SheetItemBean("商家" + (i + 1) + ":" + arr[i], R.color.color_34AEFF));
                                    strlist.add(arr[i]);
                                }
                            } else {
                                beans.add(new SheetItemBean("商家:" + logisticsInfo.getSendPhoneNum(), R.color.color_34AEFF));
                                strlist.add(logisticsInfo.getSendPhoneNum());
                            }

                        }
                        Tools.showActionAccountSheet(OrderDetailAct.this, "",
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The chosen number goes through onCallClick, so the
                                        // rider-contact report is also sent for this call.
                                        String tel = strlist.get(which - 1);
                                        onCallClick(tel);
                                    }
                                }, beans);
                    }
                }
            });

            reportTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        LogisticsInfoBean logisticsInfo = orderDetailBean.getLogisticsInfo();
                        onErrorClick(logisticsInfo);
                    }
                }
            });
            // Starts the transfer flow: first ask the server whether this order can be
            // transferred, with the rest handled in mHandler.
            changeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCanChangeOrder(logisticsId);
                }
            });
        }
    }

    /**
     * Card for takeaway orders, with receiver, shop, check number and buyer remark fields.
     */
    class WaimaiOrderHolder extends DispatchOrderHolder {

        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;

        WaimaiOrderHolder(View view) {
            super(view);


        }
    }

    /**
     * Card for group-buy orders. It has the same fields as the takeaway card but its own layout.
     */
    class PinTuanOrderHolder extends DispatchOrderHolder {

        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;

        PinTuanOrderHolder(View view) {
            super(view);
        }
    }


    /**
     * Card for errand orders, showing sender and receiver with their addresses plus a late marker.
     */
    class PaotuiOrderHolder extends DispatchOrderHolder {

        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;
        @BindView(R.id.delayTv)
        TextView delayTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiverTv)
        TextView recerverTv;
        @BindView(R.id.receiveAddressTv)
        TextView recerveAddressTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;

        public PaotuiOrderHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Started on every successful distance poll. Repeated startService calls on a running service
     * are delivered again to its onStartCommand.
     */
    private void startForegroundService() {
        startService(new Intent(this, ForeGroundService.class));
    }


    /**
     * Created with the main looper when the activity is constructed, so handleMessage runs on the
     * UI thread. INFO_FAIL shows the network error, INFO_SUCCESS handles the transfer result, and
     * CAN_CHANGE_ORDER handles the transfer check.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // A successful transfer reloads the detail so the screen shows the order's new
                // state.
                case INFO_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        toast("已发送请求");
                        getData(logisticsId);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // When the transfer check returns "0", a dialog asks for the target rider's phone
                // number. Only its phone callback acts, and the plain confirm and cancel buttons
                // do nothing.
                case CAN_CHANGE_ORDER:
                    hideLoading();
                    final ResultBean changeOrderBean = (ResultBean) msg.obj;
                    if ("0".equals(changeOrderBean.getResultcode())) {
                        orderNoticeDialog("", R.string.input_phone, R.string.cancel_str, R.string.sure_str, new OrderNoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                            }

                            @Override
                            public void surePhone(String phone) {
                                // Only an input of exactly 11 characters is sent. Anything else
                                // shows a toast and the dialog result is dropped.
                                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                                    changeOrder(phone);
                                } else {
                                    toast("请输入11位正确的手机账号");
                                }
                            }
                        });
                    } else {
                        toast(changeOrderBean.getResultdesc());
                    }
                    break;
            }
        }
    };

    //判断是否可以转单
    private void isCanChangeOrder(String logisticsId) {
        // Asks the server whether the order may be transferred. The parsed result is passed to
        // mHandler as CAN_CHANGE_ORDER, and failures as INFO_FAIL.
        showLoading();

        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);        // 配送单id

        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "deliverystaff", "queryTurnAbility", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read on the worker thread and only the parsed bean is handed to
                    // the main thread.
                    if (response.isSuccessful()) {
                        hideLoading();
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

    //转单
    private void changeOrder(String phone) {
        // Transfers the order to the rider with the given phone number, using operation type "10".
        // The result comes back as INFO_SUCCESS.
        showLoading();
        // As in onOrderFlow, the point is sent only when a location is known: a null value is left
        // out of the request.
        String point = ContactUitls.baseLocation == null ? null : ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude();

        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);        // 配送单id
        params.put("opeType", "10");                   // 操作类型
        params.put("riderAccount", phone);
        params.put("point", point);                    // 坐标

        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new Callback() {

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
                        ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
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

    /**
     * Free-text dialog for the "other reason" choice. Submitting sends an error report with the
     * typed text and dismisses the dialog.
     */
    private void showBottomSheetDialog(final LogisticsInfoBean logisticsInfo) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reason, null);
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
                onOrderFlow(logisticsInfo, true, reasonEt.getText().toString());
                dialog.dismiss();
            }
        });
        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is disabled and greyed out while the text is empty, and re-enabled in the
                // accent color once at least one character is typed.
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
        // Tapping outside does not close it, so the only ways out are the cancel and submit
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
