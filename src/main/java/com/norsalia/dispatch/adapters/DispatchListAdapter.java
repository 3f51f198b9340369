/*
 * Shows a list of OrderBean dispatch orders in a RecyclerView. Each order gets one of three row
 * layouts based on its order type. onBindViewHolder fills each row, starts a per-row
 * CountDownTimer from the order's countdown seconds, and hands the dispatch-type label, promise
 * time, distance, step colours and action button text to setPartialContent. Every started timer is
 * recorded in countDownMap, so the owner can stop them all with cancelAllTimers. Clicks on a row's
 * controls look up the current OrderBean by the holder's adapter position at click time and pass
 * it to the single OnClickListener given through setListener.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DispatchListAdapter extends RecyclerView.Adapter<DispatchListAdapter.DispatchOrderHolder> {
    /**
     * Receives every row action. It may be null: each click handler checks it first and does
     * nothing without it.
     */
    private OnClickListener listener;
    /**
     * Resolved once from resources in the constructor. It colours the fixed prefix and suffix of
     * every two-colour span, and the step label that is not current.
     */
    private final int COLOR_999999;
    /**
     * Highlight colour for the variable middle of each span and for the current step label.
     */
    private final int COLOR_FF2422;
    /**
     * The phone action sheet is shown with this context. onCreateViewHolder fills it from the
     * parent when it is null.
     */
    private Context context;
    private OrderListType orderListType;
    /**
     * Held by reference, not copied. Click handlers index into it with the holder's current
     * adapter position, so any change to it must be followed by a notify call.
     */
    private List<OrderBean> list;
    /**
     * Holds every timer started in onBindViewHolder, keyed by the hash code of the row's countdown
     * TextView. Rebinding the same view replaces its entry instead of adding a new one.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * Replaces both the list type and the list, then redraws every row. Running timers stop only
     * when their row is rebound or when cancelAllTimers is called.
     */
    public void setData(OrderListType orderListType, List<OrderBean> list){
        this.orderListType = orderListType;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Colours are resolved here, so the context passed in is used right away.
     */
    public DispatchListAdapter(Context context, OrderListType orderListType, List<OrderBean> list) {
        this.context = context;
        this.list = list;
        this.orderListType = orderListType;
        countDownMap = new SparseArray<>();
        COLOR_999999 = ContextCompat.getColor(this.context, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(this.context, R.color.color_ff2422);
    }

    /**
     * Maps the order type string to a view type. WAIMAI orders give WAIMAI's ordinal and PinTuan
     * orders give PinTuan's ordinal. Every other value, null included, falls to PAOTUI's ordinal.
     */
    @Override
    public int getItemViewType(int position) {
        OrderBean orderBean = list.get(position);
        return OrderType.WAIMAI.getType().equals(orderBean.getOrderType()) ? OrderType.WAIMAI.ordinal() : OrderType.PinTuan.getType().equals(orderBean.getOrderType()) ? OrderType.PinTuan.ordinal() : OrderType.PAOTUI.ordinal();
    }

    /**
     * The three holders differ only in layout and extra views. Any view type other than the WAIMAI
     * and PinTuan ordinals yields a PaotuiOrderHolder.
     */
    @Override
    public DispatchOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DispatchOrderHolder holder;
        if (context == null)
            context = parent.getContext();
        if (viewType == OrderType.WAIMAI.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch, parent, false);
            holder = new WaimaiOrderHolder(view);
        }
        else if(viewType == OrderType.PinTuan.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_dispatch, parent, false);
            holder = new PinTuanOrderHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_dispatch, parent, false);
            holder = new PaotuiOrderHolder(view);
        }
        return holder;
    }

    /**
     * Rebinds a possibly recycled holder. Most visibilities are set on both branches so the
     * previous order's state does not carry over. setPartialContent then adds the status-dependent
     * parts, and a per-type branch fills the layout's own views last.
     */
    @Override
    public void onBindViewHolder(DispatchOrderHolder holder, int position) {
        OrderBean orderBean = list.get(position);
        String remainGrapTime = orderBean.getCountdown();
        // A recycled holder can still own the running timer of the order it showed before.
        // Cancelling it first stops that timer from writing into this row.
        if (holder.countDownTimer != null)
            holder.countDownTimer.cancel();
        // Shown by default. It is hidden again below when there is no positive countdown;
        // setPartialContent and the PinTuan branch may override it later.
        holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
        //处理备注
        if(!TextUtils.isEmpty(orderBean.getBuyerRemark())){
            holder.remarksLayout.setVisibility(View.VISIBLE);
            holder.remarksTv.setText(orderBean.getBuyerRemark());
        }else{
            holder.remarksLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(remainGrapTime)) {
            // The countdown arrives as seconds in a string, e.g. "90" becomes 90000 ms. A value
            // that does not parse leaves time at 0, which hides the label.
            long time = 0;
            try {

                time = Long.parseLong(remainGrapTime) * 1000;
            } catch (NumberFormatException e) {

            }
            if (time > 0) {
                // Fires every 1000 ms. Each tick splits TimeTools' text on colons and uses the
                // first three parts as hours, minutes and seconds. The hour part is dropped when
                // it reads 0 or 00, e.g. 00:05:30 shows as 05:30 and 01:05:30 stays whole.
                holder.countDownTimer = new CountDownTimer(time, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        String[] times = TimeTools.getCountTimeByLong(millisUntilFinished).split(":");  //将倒计时的时间处理成String字符串
                        String showTimeStr;  //需要显示的时间
                        if ("0".equals(times[0]) || "00".equals(times[0]))//当小时为0时
                        {
                            showTimeStr = times[1] + ":" + times[2]; //显示分钟和秒数
                        } else//当小时不为零时
                        {
                            showTimeStr = times[0] + ":" + times[1] + ":" + times[2]; //显示小时，分钟和秒数
                        }
                        holder.countTimerPickOrderTv.setText(showTimeStr);   //为TextView填充时间
                    }

                    @Override
                    public void onFinish() {
                        // When the time runs out the label disappears. It only comes back when the
                        // row is bound again.
                        holder.countTimerPickOrderTv.setVisibility(View.GONE);
                    }
                };
                holder.countDownTimer.start();
                // Recorded so cancelAllTimers can stop it even after this holder has moved on to
                // another order.
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }
        } else {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
        }

        // The urged badge shows only when the order is urged and not overtime, so the overtime
        // badge wins. Flags are compared against the string 1, so null counts as off.
        if ("1".equals(orderBean.getIsUrged()) && !"1".equals(orderBean.getIsOverTime()))
            holder.urged_type.setVisibility(View.VISIBLE);
        else
            holder.urged_type.setVisibility(View.GONE);

        if ("1".equals(orderBean.getIsOverTime()))
            holder.over_time_type.setVisibility(View.VISIBLE);
        else
            holder.over_time_type.setVisibility(View.GONE);

        setPartialContent(orderBean, holder);

        if (holder instanceof WaimaiOrderHolder) {
            WaimaiOrderHolder wh = (WaimaiOrderHolder) holder;
            // The refund marker shows only when isRefunding is the string 1.
            if(orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding()))
                wh.userApplyReturn.setVisibility(View.VISIBLE);
            else
                wh.userApplyReturn.setVisibility(View.GONE);
            // e.g. check code 12 renders as 核对编号：12. A null code renders as the text null, per
            // String.format.
            String numberFormat = "核对编号：%s";
            wh.checkNumberTv.setText(String.format(numberFormat, orderBean.getCheckCode()));
            // Both the waiting-to-pick and waiting-to-send states show the shop address the same
            // way.
            if(LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())){
                wh.shopAddressTv.setVisibility(View.VISIBLE);
                wh.shopAddressTv.setText(orderBean.getShopAddress());
            }
            else if(LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())){
                wh.shopAddressTv.setVisibility(View.VISIBLE);
                wh.shopAddressTv.setText(orderBean.getShopAddress());
            }
            // The receiver name view collapses entirely when the name is null or empty.
            if(!TextUtils.isEmpty(orderBean.getRevName())){
                wh.revNameTv.setVisibility(View.VISIBLE);
                wh.revNameTv.setText(orderBean.getRevName());
            }else{
                wh.revNameTv.setVisibility(View.GONE);
            }
            wh.shopNameTv.setText(orderBean.getShopName());
            wh.receiveLbsTv.setText(orderBean.getLbsName());
            wh.receiveAddressTv.setText(orderBean.getRevAddress());
        }else if(holder instanceof PinTuanOrderHolder){
            PinTuanOrderHolder wh = (PinTuanOrderHolder) holder;
            if(orderBean.getIsRefunding() != null && "1".equals(orderBean.getIsRefunding()))
                wh.userApplyReturn.setVisibility(View.VISIBLE);
            else
                wh.userApplyReturn.setVisibility(View.GONE);
            // PinTuan rows never show the countdown. This runs after the timer logic and
            // setPartialContent, so it overrides both; a started timer still updates the hidden
            // text.
            wh.countTimerPickOrderTv.setVisibility(View.GONE);
            String numberFormat = "核对编号：%s";
            wh.checkNumberTv.setText(String.format(numberFormat, orderBean.getCheckCode()));
            if(LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())){
                wh.shopAddressTv.setVisibility(View.VISIBLE);
                wh.shopAddressTv.setText(orderBean.getShopAddress());
            }
            else if(LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())){
                wh.shopAddressTv.setVisibility(View.VISIBLE);
                wh.shopAddressTv.setText(orderBean.getShopAddress());
            }
            if(!TextUtils.isEmpty(orderBean.getRevName())){
                wh.revNameTv.setVisibility(View.VISIBLE);
                wh.revNameTv.setText(orderBean.getRevName());
            }else{
                wh.revNameTv.setVisibility(View.GONE);
            }
            wh.shopNameTv.setText(orderBean.getShopName());
            wh.receiveLbsTv.setText(orderBean.getLbsName());
            wh.receiveAddressTv.setText(orderBean.getRevAddress());
        }else {
            PaotuiOrderHolder ph = (PaotuiOrderHolder) holder;
            // INVISIBLE rather than GONE keeps the delay badge's space, so the rest of the row
            // does not move.
            ph.delayTv.setVisibility("1".equals(orderBean.getIsAcceptTimeOut()) ? View.VISIBLE : View.INVISIBLE);
            ph.sendAddressTv.setText(orderBean.getShopAddress());
            ph.recerveAddressTv.setText(orderBean.getRevAddress());
            // The sender line is hidden both for an empty name and for the literal string null.
            if(!TextUtils.isEmpty(orderBean.getShopName()) && !"null".equals(orderBean.getShopName())){
                ph.senderTv.setVisibility(View.VISIBLE);
                ph.senderTv.setText(orderBean.getShopName());
            }else{
                ph.senderTv.setVisibility(View.GONE);
            }
            // Order type 3 gets the 代购 label. Any other type reaching this branch gets 取送件.
            if ("3".equals(orderBean.getOrderType()))
                ph.paotuiTv.setText("代购");
            else
                ph.paotuiTv.setText("取送件");
            ph.recerverTv.setText(orderBean.getRevName());
        }
    }

    /**
     * Fills the parts that depend on dispatch type and logistics status: the dispatch-type label,
     * the coloured promise line, the distance line, the step colours and the operate button text.
     * It runs before the per-type branch in onBindViewHolder, so that branch can still override
     * countdown visibility.
     */
    private void setPartialContent(OrderBean orderBean, DispatchOrderHolder holder) {
        // Only the three known dispatch types set the label. Any other value leaves the text as it
        // was.
        if (DispatchType.TYPE_GRAB.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }
        // WAIMAI and PinTuan rows use the user-selected time. PAOTUI rows use pick-up or estimate
        // time depending on status.
        if(holder instanceof WaimaiOrderHolder || holder instanceof PinTuanOrderHolder){
            if (!TextUtils.isEmpty(orderBean.getUserSelectTime())) {
                String ptFormat = "要求%s送达";
                String ptString = String.format(ptFormat, orderBean.getUserSelectTime());
                SpannableString ptSpan = new SpannableString(ptString);
                // The offsets assume the format's fixed prefix is two characters. e.g. time 12:30
                // gives 要求12:30送达: grey over 0–2, red over 2–7, grey over 7–9.
                ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getUserSelectTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getUserSelectTime().length() + 2, ptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.promiseTimeTv.setText(ptSpan);
            }
            else {
                // Cleared so a recycled row does not keep the previous order's time.
                holder.promiseTimeTv.setText("");
            }
        }else{
            // For statuses other than waiting-to-pick and waiting-to-send, the PAOTUI promise line
            // is not set here.
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                if (!TextUtils.isEmpty(orderBean.getPickUpTime())) {
                    String ptFormat = "要求%s取货";
                    // Order type 3 still shows the pick-up time but words it as a delivery
                    // deadline. The prefix stays two characters, so the span offsets still hold.
                    if("3".equals(orderBean.getOrderType())){
                        ptFormat = "要求%s送达";
                    }
                    String ptString = String.format(ptFormat, orderBean.getPickUpTime());
                    SpannableString ptSpan = new SpannableString(ptString);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getPickUpTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getPickUpTime().length() + 2, ptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(ptSpan);
                }
                else {
                    holder.promiseTimeTv.setText("");
                }
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                if (!TextUtils.isEmpty(orderBean.getEstimateTime())) {
                    // 预计 is also two characters, so the same offsets apply to the estimate time.
                    String ptFormat = "预计%s送达";
                    String ptString = String.format(ptFormat, orderBean.getEstimateTime());
                    SpannableString ptSpan = new SpannableString(ptString);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getEstimateTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getEstimateTime().length() + 2, ptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(ptSpan);
                }
                else {
                    holder.promiseTimeTv.setText("");
                }
            }
        }


        // Waiting-to-pick highlights the pick step and greys the send step. Waiting-to-send does
        // the reverse.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);
            // The distance span is built once and cached on the OrderBean, and rebuilt only while
            // the cache is null. Whichever status formats it first therefore decides its prefix.
            if (orderBean.getDistanceSpan() == null) {
                String dFormat = "相距%sKm";
                // e.g. if makeDistance returns 1.2, the text is 相距1.2Km, grey over 相距 and red from
                // index 2 to the end.
                String distance = String.format(dFormat, Tools.makeDistance(orderBean.getDistance()));
                SpannableString dSpan = new SpannableString(distance);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(dSpan);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());
            String shopHandoverTime = orderBean.getShopHandoverTime();
            long handoverMillis;
            // An empty handover time gives the arrival label: 已到店 for WAIMAI holders and 已到达 for
            // the others. Once it is set, the button reads 已取货. initView's click handler makes the
            // same test to choose between onArriveShopClick and onPickGoodsClick.
            if (TextUtils.isEmpty(shopHandoverTime)){
                if(holder instanceof WaimaiOrderHolder)
                    holder.operateBtn.setText("已到店");
                else
                    holder.operateBtn.setText("已到达");
            }

            else {
                holder.operateBtn.setText("已取货");
                handoverMillis = Long.valueOf(shopHandoverTime) * 1000;
            }
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);
            if (orderBean.getDistanceSpan() == null) {
                String dFormat = "离你%sKm";
                // Uses makeDistanceLimited and the 离你 prefix. That prefix is also two characters,
                // so the red span again starts at index 2.
                String distance = String.format(dFormat, Tools.makeDistanceLimited(orderBean.getDistance()));
                SpannableString dSpan = new SpannableString(distance);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(dSpan);
            }
            holder.distanceTv.setText(orderBean.getDistanceSpan());
            // While waiting to send, order type 2 hides the countdown label and every other type
            // shows it. This overrides the choice made earlier from the countdown value.
            if ("2".equals(orderBean.getOrderType())) {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            }
            holder.operateBtn.setText("已送达");
        }

    }

    /**
     * Stops every timer recorded in countDownMap without removing the entries. Each row keeps its
     * last shown countdown text until it is rebound.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.valueAt(i);
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Acts only when the bean at position is the very same object passed in, so a position that no
     * longer matches is ignored. Setting the handover time to 0 makes the next bind show 已取货 and
     * sends the next button click to onPickGoodsClick.
     */
    public void setArriveShop(int position, OrderBean orderBean) {
        if (list != null) {
            OrderBean target = list.get(position);
            if (target != null && target == orderBean) {
                target.setShopHandoverTime("0");
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Views shared by all three layouts, bound by ButterKnife in the constructor, so every row
     * layout must contain each of these ids. The holder also owns the row's current CountDownTimer
     * and attaches all click handlers once.
     */
    class DispatchOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.over_time_type)
        TextView over_time_type;
        @BindView(R.id.urged_type)
        TextView urged_type;
        @BindView(R.id.promise_time_tv)
        TextView promiseTimeTv;
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;
        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;
        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;
        @BindView(R.id.change_order)
        TextView changeOrder;
        /**
         * Replaced on each bind that has a positive countdown. onBindViewHolder cancels the old
         * timer before that.
         */
        public CountDownTimer countDownTimer;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.user_apply_return)
        TextView userApplyReturn;
        public DispatchOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once per holder and read the adapter position at click time,
            // so they follow the holder through recycling.
            initView();
        }

        private void initView() {
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    // Mirrors setPartialContent's button text. Waiting-to-pick with no handover
                    // time means arrive-shop, otherwise pick-goods; waiting-to-send means
                    // send-finish. Any other status does nothing.
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                        if (TextUtils.isEmpty(orderBean.getShopHandoverTime())) {
                            if (listener != null)
                                listener.onArriveShopClick(getAdapterPosition(), orderBean);
                        } else {
                            if (listener != null)
                                listener.onPickGoodsClick(getAdapterPosition(), orderBean);
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                        if (listener != null)
                            listener.onSendFinishClick(getAdapterPosition(), orderBean);
                    }
                }
            });

            callTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // strlist runs parallel to beans, one phone number per sheet entry in the same
                    // order. A sheet index therefore maps straight back to a number.
                    List<String> strlist = new ArrayList<>();
                    OrderBean orderBean = list.get(getAdapterPosition());

                    List<SheetItemBean> beans = new ArrayList<>();
                    if (!TextUtils.isEmpty(orderBean.getRevPhoneNum())) {
                        beans.add(new SheetItemBean("用户:" + orderBean.getRevPhoneNum(), R.color.color_34AEFF));
                        strlist.add(orderBean.getRevPhoneNum());
                    }

                    if (!TextUtils.isEmpty(orderBean.getSendPhoneNum())) {
                        String sendPhoneNum = orderBean.getSendPhoneNum();
                        // A comma-separated merchant field becomes one numbered entry per number.
                        // e.g. 111,222 gives 商家1:111 and 商家2:222.
                        if(sendPhoneNum.indexOf(",")!=-1){
                            String arr[] = sendPhoneNum.split(",");
                            for (int i = 0; i< arr.length;i++){
                                beans.add(new SheetItemBean("商家"+(i+1)+":" + arr[i], R.color.color_34AEFF));
                                strlist.add(arr[i]);
                            }
                        }else{
                            beans.add(new SheetItemBean("商家:" + orderBean.getSendPhoneNum(), R.color.color_34AEFF));
                            strlist.add(orderBean.getSendPhoneNum());
                        }
                    }
                    Tools.showActionAccountSheet(context, "", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The callback index is treated as one-based, so which 1 maps to the
                            // first number in strlist.
                            String tel = strlist.get(which - 1);
                            if (listener != null) {
                                listener.onCallClick(tel, orderBean.getLogisticsId());
                            }
                        }
                    }, beans);
                }
            });
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null)
                        listener.onErrorClick(getAdapterPosition(), orderBean);
                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null)
                        listener.onItemClick(getAdapterPosition(), orderBean);
                }
            });
            changeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null)
                        listener.onChangeClick(getAdapterPosition(),orderBean);
                }
            });
        }
    }

    /**
     * Adds item_dispatch's shop, receiver and check-code views. Its own binding class fills them
     * after the base views.
     */
    class WaimaiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.rev_name_lin)
        LinearLayout rev_name_lin;
        /**
         * Shadows the base changeOrder field. Both are bound to the same view, and the click
         * handler is attached through the base field.
         */
        @BindView(R.id.change_order)
        TextView changeOrder;
        /**
         * Shadows the base field. The WAIMAI branch of onBindViewHolder writes the refund marker
         * through this one.
         */
        @BindView(R.id.user_apply_return)
        TextView userApplyReturn;

        WaimaiOrderHolder(View view){
            super(view);
        }
    }

    /**
     * Same extra views as WaimaiOrderHolder but with no userApplyReturn of its own. The PinTuan
     * branch sets the refund marker through the base field.
     */
    class PinTuanOrderHolder extends  DispatchOrderHolder{

        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.rev_name_lin)
        LinearLayout rev_name_lin;
        @BindView(R.id.change_order)
        TextView changeOrder;

        PinTuanOrderHolder(View view) {
            super(view);
        }
    }

    /**
     * Extra views of item_paotui_dispatch: the delay badge, sender and receiver, both addresses,
     * and the 代购/取送件 label.
     */
    class PaotuiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.delayTv)
        TextView delayTv;
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.receiverTv)
        TextView recerverTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiveAddressTv)
        TextView recerveAddressTv;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;
        @BindView(R.id.change_order)
        TextView changeOrder;

        public PaotuiOrderHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Callbacks for row actions. Positions are adapter positions at click time, and beans are the
     * list entries at those positions. onCallClick gets the chosen number and the order's
     * logistics id.
     */
    public interface OnClickListener {
        void onSendFinishClick(int position, OrderBean orderBean);

        void onPickGoodsClick(int position, OrderBean orderBean);

        void onArriveShopClick(int position, OrderBean orderBean);

        void onCallClick(String tel, String logisticsId);

        void onErrorClick(int position, OrderBean orderBean);

        void onItemClick(int position, OrderBean orderBean);

        void onChangeClick(int position,OrderBean orderBean);

    }

    public OnClickListener getListener() {
        return listener;
    }

    /**
     * Replaces the only receiver. Passing null silences all row actions.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

}
