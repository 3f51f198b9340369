/*
 * Shows the full details of one finished delivery order. doBusiness reads a logisticsId extra, and
 * getOrderDetail fetches the record on an io thread and passes a successful result to setDetail on
 * the main thread. setDetail fills the shared fields at the top of the screen. It then inflates
 * one of three card layouts, chosen by order type, into contentLl once, keeps that card's view
 * holder in holder, and fills the card; takeaway and group-buy cards also list goods through
 * setOrderInfo. Each card's call button opens a sheet of receiver and sender phone numbers through
 * call, and the pending request is tracked in disposables and cleared in onDestroy.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.HistoryOrderDetailResult;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Supplies the layout, view setup, data loading and click handling that BaseActivity declares as
 * overridable hooks.
 */
public class HistoryOrderDetailAct extends BaseActivity {

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.tv_shopAcceptTime)
    TextView tv_shopAcceptTime;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;
    @BindView(R.id.order_dispatch_amount)
    TextView orderDispatchAmount;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.dashang_amount)
    TextView dashangAmount;
    @BindView(R.id.dashang_ll)
    LinearLayout dashangLl;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    /**
     * View holder of the card inflated into contentLl. It stays null until the first setDetail,
     * and after that its runtime class (WaimaiHolder, PintuanHolder or PaotuiHolder) picks which
     * branch of setDetail fills it.
     */
    IncludeHolder holder;
    /**
     * Buyer remark of the last loaded order, or an empty string when the result has no order info.
     * Every card branch shows the remark row only when this is non-empty, and TextUtils.isEmpty
     * also treats a null remark as empty.
     */
    private String remark = "";
    /**
     * 跑腿订单的商品
     */
    @BindView(R.id.paotui_goods_name)
    TextView paotuiGoodsName;
    @BindView(R.id.paotui_pick_goods_time)
    TextView paotuiPickGoodsTime;
    @BindView(R.id.lin_shopAcceptTime)
    LinearLayout lin_shopAcceptTime;
    @BindView(R.id.paotuiGoodsLayout)
    LinearLayout paotuiGoodsLayout;
    
    /**
     * Holds the subscription of the detail request so that onDestroy can dispose it and stop
     * results from reaching views of a destroyed screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order_detail;
    }

    @Override
    public void initView(View view) {
        // Both back controls use the activity as listener, and widgetClick finishes the screen for
        // either id.
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");
        titleTv.setText(R.string.order_detail);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without extras no request is sent and the screen keeps its layout defaults. A missing
        // logisticsId key still sends a request, with a null value in the parameter map.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String logisticsId = bundle.getString("logisticsId");
            getOrderDetail(logisticsId);
        }
    }

    /**
     * Only the two back ids are handled; other clicks routed here do nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy means a late onNext cannot call setDetail on views of a
        // finished activity.
        disposables.clear();
        super.onDestroy();
    }

    private void getOrderDetail(String logisticsId) {
        // The only parameter is the logisticsId taken from the intent.
        HashMap<String, Object> param = new HashMap<>(10);
        param.put("logisticsId", logisticsId);
        // GeneralOnSubscribe builds the request from the endpoint, the module and command names,
        // the parameter map and the result class. subscribeOn runs it on the io scheduler and
        // observeOn moves every callback to the main thread, so the observer may update views
        // directly.
        Observable
                .create(new GeneralOnSubscribe<HistoryOrderDetailResult>("http://read.example/read_interface/cmd/", "historyOrder", "queryHistoryOrderDetail",
                        param, HistoryOrderDetailResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<HistoryOrderDetailResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading indicator is shown on subscribe and hidden in onError or
                        // onComplete. Registering d lets onDestroy cancel the request.
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<HistoryOrderDetailResult> resultBean) {
                        // Result code "0" marks success. A successful response with a null result
                        // leaves the screen untouched, and any other code shows the server's
                        // description as a toast.
                        if ("0".equals(resultBean.getResultcode())) {
                            if (null != resultBean.getResult()) {
                                setDetail(resultBean.getResult());
                            }
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only an IOException produces the network toast; any other failure just
                        // hides the loading indicator without a message.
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
     * Fills the screen from one detail record: shared fields first, then the card is created if
     * needed and filled by the branch matching holder's class. remark must be assigned before the
     * branches, because each of them reads it.
     */
    private void setDetail(@android.support.annotation.NonNull final HistoryOrderDetailResult detail) {
        // The shop accept time is always written, but its row is made visible only for order types
        // "1" and "4" below.
        tv_shopAcceptTime.setText(detail.getShopAcceptTime());

        // Total and remark both depend on order info; without it the total keeps its layout text
        // and remark becomes empty.
        if (detail.getOrderInfo() != null)
            tv_totalAmount.setText(detail.getOrderInfo().getTotalAmount() + "元");

        remark = detail.getOrderInfo() != null ? detail.getOrderInfo().getBuyerRemark() : "";

        if ("1".equals(detail.getOrderType()) || "4".equals(detail.getOrderType())) {
            lin_shopAcceptTime.setVisibility(View.VISIBLE);
        } else {
            lin_shopAcceptTime.setVisibility(View.GONE);
        }

        orderDispatchAmount.setText(detail.getFreight() + "元");

        // The reward row shows only when the amount is non-empty and not exactly the string "0".
        // The comparison is textual, so "0.00" still shows the row as 0.00元.
        if (!TextUtils.isEmpty(detail.getRewardAmount())&&!TextUtils.equals("0",detail.getRewardAmount())) {
            dashangLl.setVisibility(View.VISIBLE);
            dashangAmount.setText(detail.getRewardAmount() + "元");
        } else {
            dashangLl.setVisibility(View.GONE);
        }

        // The card is inflated only on the first call; later calls reuse holder and only refill
        // it. Any type other than the takeaway and group-buy values of OrderType falls to the
        // errand card, and each card is inserted at index 0 so it sits above the views already in
        // contentLl.
        if (holder == null)
            if (OrderType.WAIMAI.getType().equals(detail.getOrderType())) {
                View view = getLayoutInflater().inflate(R.layout.item_history_order, contentLl, false);
                holder = new WaimaiHolder(view);
                contentLl.addView(view, 0);
            } else if (OrderType.PinTuan.getType().equals(detail.getOrderType())) {
                View view = getLayoutInflater().inflate(R.layout.item_pintuan_history_order, contentLl, false);
                holder = new PintuanHolder(view);
                contentLl.addView(view, 0);
            }else {
                View view = getLayoutInflater().inflate(R.layout.item_paotui_history_order, contentLl, false);
                holder = new PaotuiHolder(view);
                contentLl.addView(view, 0);
            }

        // In the takeaway card, distanceTv carries the check code rather than a distance.
        if (holder instanceof WaimaiHolder) {
            WaimaiHolder waimaiHolder = (WaimaiHolder) holder;
            waimaiHolder.selectTime.setText("完成时间 " + detail.getCompleteTime());
            waimaiHolder.useTime.setText("用时" + detail.getUseTime() + "分钟");
            // The distance is parsed to BigDecimal, turned into a double and multiplied by 1000
            // before formatting. For example, "1.5" becomes 1500.0, and the string "1500.0" goes
            // to Tools.makeDistanceLimited.
            BigDecimal distanceBD = MoneyUtils.getBigDecimal(detail.getDisDistance());
            String distance = Tools.makeDistanceLimited(String.valueOf(distanceBD.doubleValue() * 1000));
            waimaiHolder.disDistance.setText("配送距离：" + distance + "km");
            waimaiHolder.distanceTv.setText("核对编号：" + detail.getCheckCode());
            // Flags "1" and "2" show red labels and "0" a dark one; any other value leaves moreTv
            // as the layout set it.
            String isTimeOut = detail.getIsTimeOut();
            if (isTimeOut.equals("1")) {
                waimaiHolder.moreTv.setText("超时");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                waimaiHolder.moreTv.setText("未超时");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                waimaiHolder.moreTv.setText("订单已关闭");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            }
            // The coloured distance text is built once and cached on detail, so calling again with
            // the same object reuses it. Spans split it into the two-character prefix, the value
            // and the two-character Km suffix: with "1.5" the text 相距1.5Km has length 7, giving
            // gray [0,2), red [2,5) and gray [5,7).
            if (detail.getDistanceSpan() == null) {
                String distanceText = "相距" + detail.getDisDistance() + "Km";
                SpannableString dSpan = new SpannableString(distanceText);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333)), 0, 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff2422)), 2, distanceText.length
                        () - 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333)), distanceText.length
                        () - 2, distanceText.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                detail.setDistanceSpan(dSpan);
            }
            waimaiHolder.distance.setText(detail.getDistanceSpan());
            // Three independent checks map dispatch types 1, 2 and 3 to their labels; any other
            // value leaves the layout text in place.
            String dispatchType = detail.getDispatchType();
            if (dispatchType.equals("1")) {
                waimaiHolder.dispatch_type.setText("抢单");
            }
            if (dispatchType.equals("2")) {
                waimaiHolder.dispatch_type.setText("人工派单");
            }
            if (dispatchType.equals("3")) {
                waimaiHolder.dispatch_type.setText("智能派单");
            }

            // Only type "1" sets the takeaway label; a card reached with another type value keeps
            // the layout's text.
            if ("1".equals(detail.getOrderType())) {
                waimaiHolder.order_type.setText("外卖");
            }

            waimaiHolder.shopName.setText(detail.getSendName());
            waimaiHolder.shopAddress.setText(detail.getSendAddress());
            waimaiHolder.shopAddress.setVisibility(View.VISIBLE);

            waimaiHolder.userHome.setText(detail.getRevLbsAddress());
            waimaiHolder.userAddress.setText(detail.getRevAddress());
            if (!TextUtils.isEmpty(remark)) {
                waimaiHolder.remarkLl.setVisibility(View.VISIBLE);
                waimaiHolder.remarksTv.setText("备注：" + remark);
            } else {
                waimaiHolder.remarkLl.setVisibility(View.GONE);
            }
            // The bounty is shown unformatted after the ¥ sign.
            waimaiHolder.yuji.setText("预计收入：¥" + detail.getBounty());

            // Order numbers and goods rows are filled only when order info exists; setOrderInfo
            // appends to goodsLayout without clearing it first.
            if (detail.getOrderInfo() != null)
                setOrderInfo(detail.getOrderInfo());

            // The listener captures this detail, so the phone sheet uses the numbers of the record
            // shown in this call.
            waimaiHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(detail);
                }
            });
        } else if (holder instanceof PintuanHolder) {
            // The group-buy card mirrors the takeaway card, except that disDistance shows the raw
            // server distance, distanceTv shows the value scaled by 1000, and the type label is
            // set only for "4".
            PintuanHolder pintuanHolder = (PintuanHolder) holder;
            pintuanHolder.selectTime.setText("完成时间 " + detail.getCompleteTime());
            pintuanHolder.useTime.setText("用时" + detail.getUseTime() + "分钟");
            pintuanHolder.disDistance.setText("配送距离：" + detail.getDisDistance() + "km");
            BigDecimal distanceBD = MoneyUtils.getBigDecimal(detail.getDisDistance());
            String distance = Tools.makeDistanceLimited(String.valueOf(distanceBD.doubleValue() * 1000));
            pintuanHolder.distanceTv.setText("配送距离：" + distance + "km");
            String isTimeOut = detail.getIsTimeOut();
            if (isTimeOut.equals("1")) {
                pintuanHolder.moreTv.setText("超时");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                pintuanHolder.moreTv.setText("未超时");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                pintuanHolder.moreTv.setText("订单已关闭");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            }
            if (detail.getDistanceSpan() == null) {
                String distanceText = "相距" + detail.getDisDistance() + "Km";
                SpannableString dSpan = new SpannableString(distanceText);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333)), 0, 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff2422)), 2, distanceText.length
                        () - 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333)), distanceText.length
                        () - 2, distanceText.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                detail.setDistanceSpan(dSpan);
            }
            pintuanHolder.distance.setText(detail.getDistanceSpan());
            String dispatchType = detail.getDispatchType();
            if (dispatchType.equals("1")) {
                pintuanHolder.dispatch_type.setText("抢单");
            }
            if (dispatchType.equals("2")) {
                pintuanHolder.dispatch_type.setText("人工派单");
            }
            if (dispatchType.equals("3")) {
                pintuanHolder.dispatch_type.setText("智能派单");
            }

            if ("4".equals(detail.getOrderType())) {
                pintuanHolder.order_type.setText("拼团");
            }

            pintuanHolder.shopName.setText(detail.getSendName());
            pintuanHolder.shopAddress.setText(detail.getSendAddress());
            pintuanHolder.shopAddress.setVisibility(View.VISIBLE);

            pintuanHolder.userHome.setText(detail.getRevLbsAddress());
            pintuanHolder.userAddress.setText(detail.getRevAddress());
            if (!TextUtils.isEmpty(remark)) {
                pintuanHolder.remarkLl.setVisibility(View.VISIBLE);
                pintuanHolder.remarksTv.setText("备注：" + remark);
            } else {
                pintuanHolder.remarkLl.setVisibility(View.GONE);
            }
            pintuanHolder.yuji.setText("预计收入：¥" + detail.getBounty());

            if (detail.getOrderInfo() != null) {
                setOrderInfo(detail.getOrderInfo());
            }

            pintuanHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(detail);
                }
            });

        }else if (holder instanceof PaotuiHolder){
            // For the errand card, the goods row in the activity layout is made visible and the
            // order numbers are written here, because setOrderInfo is not called and no goods list
            // is built.
            paotuiGoodsLayout.setVisibility(View.VISIBLE);
            paotuiGoodsName.setText(detail.getGoodsName());
            paotuiPickGoodsTime.setText(detail.getAcceptTime());
            if (detail.getOrderInfo() !=null){
                OrderInfoBean orderBean = detail.getOrderInfo();
                orderNumberTv.setText(orderBean.getOrderCode());
                logisticNumberTv.setText(orderBean.getLogisticsCode());
            }

            PaotuiHolder paotuiHolder = (PaotuiHolder) this.holder;
            paotuiHolder.orderFinishTimeTv.setText("完成时间 " + detail.getCompleteTime());
            paotuiHolder.userClaimPickUpTimeTv.setText("用时" + detail.getUseTime() + "分钟");
            paotuiHolder.disDistance.setText("配送距离：" + detail.getDisDistance() + "km");
            BigDecimal distanceBD = MoneyUtils.getBigDecimal(detail.getDisDistance());
            String distance = Tools.makeDistanceLimited(String.valueOf(distanceBD.doubleValue() * 1000));
            paotuiHolder.distanceTv.setText("配送距离：" + distance + "km");

            // Errand orders read the pickup timeout flag instead of the overall one, and "1" shows
            // as a pickup timeout in red.
            String isTimeOut = detail.getIsAcceptTimeOut();
            if (isTimeOut.equals("1")) {
                paotuiHolder.historyStatus.setText("取货超时");
                paotuiHolder.historyStatus.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                paotuiHolder.historyStatus.setText("未超时");
                paotuiHolder.historyStatus.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                paotuiHolder.historyStatus.setText("订单已关闭");
                paotuiHolder.historyStatus.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            }

            if (detail.getDistanceSpan() == null) {
                String distanceText = "相距" + detail.getDisDistance() + "Km";
                SpannableString dSpan = new SpannableString(distanceText);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333)), 0, 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff2422)), 2, distanceText.length
                        () - 2, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333)), distanceText.length
                        () - 2, distanceText.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                detail.setDistanceSpan(dSpan);
            }
            paotuiHolder.distance.setText(detail.getDistanceSpan());

            String dispatchType = detail.getDispatchType();
            if (dispatchType.equals("1")) {
                paotuiHolder.dispatchType.setText("抢单");
            }
            if (dispatchType.equals("2")) {
                paotuiHolder.dispatchType.setText("人工派单");
            }
            if (dispatchType.equals("3")) {
                paotuiHolder.dispatchType.setText("智能派单");
            }

            // Types "2" and "3" get their own labels; other values leave order_type unchanged.
            if ("2".equals(detail.getOrderType())) {
                paotuiHolder.order_type.setText("取送件");
            }
            if ("3".equals(detail.getOrderType())) {
                paotuiHolder.order_type.setText("代购");
            }
            // The sender row is hidden when the name is empty or is the literal text "null".
            if (TextUtils.isEmpty(detail.getSendName()) || "null".equals(detail.getSendName())){
                paotuiHolder.senderTv.setVisibility(View.GONE);
            }else {
                paotuiHolder.senderTv.setText(detail.getSendName());
                paotuiHolder.senderTv.setVisibility(View.VISIBLE);
            }
            paotuiHolder.yuji.setText("预计收入：¥" + detail.getBounty());
            // The call button opens the phone sheet for this detail, as in the other cards.
            paotuiHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(detail);
                }
            });

            paotuiHolder.sendAddressTv.setText(detail.getSendAddress());
            // This card shows the receiver name from getRevName where the other cards show
            // getRevLbsAddress.
            paotuiHolder.receiverTv.setText(detail.getRevName());
            paotuiHolder.receiveAddressTv.setText(detail.getRevAddress());

            if (!TextUtils.isEmpty(remark)) {
                paotuiHolder.remarkLl.setVisibility(View.VISIBLE);
                paotuiHolder.remarksTv.setText("备注：" + remark);
            } else {
                paotuiHolder.remarkLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a phone choice sheet with the receiver number first when present, then the sender
     * numbers, with strlist holding the raw numbers in the same order as the labelled beans. With
     * a receiver number and a sender value "a,b", beans are 用户:…, 商家1:a and 商家2:b, and strlist has
     * three entries. If both numbers are empty, the sheet gets an empty list.
     */
    public void call(final HistoryOrderDetailResult orderBean) {
        final List<String> strlist = new ArrayList<>();
        List<SheetItemBean> beans = new ArrayList<>();
        if (!TextUtils.isEmpty(orderBean.getRevPhone())) {
            beans.add(new SheetItemBean("用户:" + orderBean.getRevPhone(), R.color.color_34AEFF));
            strlist.add(orderBean.getRevPhone());
        }
        if (!TextUtils.isEmpty(orderBean.getSendPhoneNum())) {
            String SendPhoneNum = orderBean.getSendPhoneNum();
            // A comma-separated sender value yields one entry per part, numbered from 1. Parts are
            // not trimmed, so a space after a comma stays in the dialled number.
            if (SendPhoneNum.indexOf(",") != -1) {
                String[] arr = SendPhoneNum.split(",");
                for (int i = 0; i < arr.length; i++) {
                    beans.add(new SheetItemBean("商家" + (i + 1) + ":" + arr[i], R.color.color_34AEFF));
                    strlist.add(arr[i]);
                }
            } else {
                beans.add(new SheetItemBean("商家:" + orderBean.getSendPhoneNum(), R.color.color_34AEFF));
                strlist.add(orderBean.getSendPhoneNum());
            }

        }

        // The sheet title is empty. The handler reads strlist at which - 1, so click positions are
        // treated as counting from 1 and must follow the same order as beans.
        Tools.showActionAccountSheet(HistoryOrderDetailAct.this, "", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                String tel = strlist.get(which - 1);
                Tools.callPhone(HistoryOrderDetailAct.this, tel);
            }
        }, beans);
    }

    /**
     * Writes the order and logistics numbers, then appends one view_order_goods row per goods item
     * to goodsLayout; a null goods list adds nothing.
     */
    private void setOrderInfo(@NonNull OrderInfoBean orderInfo){
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());

        List<GoodsBean> goods = orderInfo.getGoods();
        if (null != goods) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds every @BindView field of the activity once super.onCreate has returned; those
        // fields are null before this line.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Base of the three card holders. ButterKnife.bind(this, v) also binds the fields of the
     * concrete subclass, so every id a holder declares must exist in its layout. arrow_iv must
     * exist in all three card layouts, and INVISIBLE hides it while keeping its space.
     */
    class IncludeHolder {
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;

        public IncludeHolder(View v) {
            ButterKnife.bind(this, v);
            arrowIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 外卖
     */
    class WaimaiHolder extends IncludeHolder {
        /**
         * Views of the item_history_order card, bound through IncludeHolder's constructor.
         */
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.use_time)
        TextView useTime;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.dispatch_type)
        TextView dispatch_type;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.more_time)
        TextView moreTv;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.call_tv)
        TextView call_tv;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.remark_ll)
        LinearLayout remarkLl;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.yuji)
        TextView yuji;

        private WaimaiHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the item_paotui_history_order card, used for every order type that is neither
     * takeaway nor group-buy.
     */
    class PaotuiHolder extends IncludeHolder {
        @BindView(R.id.get_tv)
        TextView getTv;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.dispatch_type)
        TextView dispatchType;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.orderFinishTimeTv)
        TextView orderFinishTimeTv;
        @BindView(R.id.userClaimPickUpTimeTv)
        TextView userClaimPickUpTimeTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.history_status)
        TextView historyStatus;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.send_tv)
        TextView sendTv;
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiverTv)
        TextView receiverTv;
        @BindView(R.id.receiveAddressTv)
        TextView receiveAddressTv;
        @BindView(R.id.remark_ll)
        LinearLayout remarkLl;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.yuji)
        TextView yuji;
        @BindView(R.id.call_tv)
        TextView call_tv;

        PaotuiHolder(View view){
            super(view);
        }
    }

    /**
     * 拼团
     */
    class PintuanHolder extends IncludeHolder {
        /**
         * Views of item_pintuan_history_order; its fields match WaimaiHolder so setDetail can fill
         * both cards the same way.
         */
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.use_time)
        TextView useTime;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.dispatch_type)
        TextView dispatch_type;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.more_time)
        TextView moreTv;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.call_tv)
        TextView call_tv;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.remark_ll)
        LinearLayout remarkLl;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.yuji)
        TextView yuji;

        private PintuanHolder(View itemView) {
            super(itemView);
        }
    }
}
