/*
 * Feeds a RecyclerView with one day's finished delivery orders, preceded by a single summary row.
 * Positions are shifted by one: position 0 is the summary built from the InfoBean totals, and
 * position n shows element n-1 of oneDayOrders. getItemViewType, onBindViewHolder and getItemCount
 * all rely on that offset. getItemViewType picks one of three order layouts from the order's type
 * string, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires
 * its buttons. A row tap reports the order's logistics id to the OnItemClickListener, while the
 * call button opens an action sheet of phone numbers and passes the chosen one to the Oncall
 * callback.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener attached to every order row when the row is inflated; see
 * onClick below.
 */
public class OneDayHistoryListAdapter extends RecyclerView.Adapter<OneDayHistoryListAdapter.HistoryOrderHolder> implements View.OnClickListener {
    /**
     * Used for color lookups and for the phone action sheet. It is replaced by the parent's
     * context each time a holder is created.
     */
    private Context context;
    /**
     * The constructor keeps the caller's list reference, so loadMore appends to that same list and
     * the caller sees the additions.
     */
    private List<OrderListBean> oneDayOrders;
    /**
     * Null until setOnItemClickListener is called; every click path checks for null before using
     * it.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Totals shown in the summary row. When null, that row keeps whatever text its layout starts
     * with.
     */
    private OrderListResultBean.ResultBean.InfoBean info = null;

    public OneDayHistoryListAdapter(Context context, List<OrderListBean> oneDayOrders, OrderListResultBean.ResultBean.InfoBean info) {
        this.context = context;
        this.oneDayOrders = oneDayOrders;
        this.info = info;
    }

    /**
     * Appends the next page after the existing orders and redraws every row; an empty page still
     * triggers a full refresh. Because of the summary row, new orders start at position oldSize +
     * 1.
     */
    public void loadMore(List<OrderListBean> recordListBeen) {
        this.oneDayOrders.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    /**
     * Returns an OrderType ordinal as the view type. Position 0 is always the summary row; any
     * other position looks up the order at position-1, so with orders [A, B] position 2 examines
     * B.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return OrderType.ALL.ordinal();
        }
        OrderListBean orderListBean = oneDayOrders.get(position-1);
        // WAIMAI is checked first, then PinTuan; a type string equal to neither falls through to
        // PAOTUI.
        if (OrderType.WAIMAI.getType().equals(orderListBean.getOrderType())) {
            return OrderType.WAIMAI.ordinal();
        }
        if (OrderType.PinTuan.getType().equals(orderListBean.getOrderType())) {
            return OrderType.PinTuan.ordinal();
        }
        return OrderType.PAOTUI.ordinal();
    }

    /**
     * Inflates the layout for the view type and wraps it in the matching holder, and the three
     * order layouts get this adapter as click listener. Any type other than ALL, WAIMAI and
     * PinTuan lands in the PaotuiHolder branch, matching the default in getItemViewType.
     */
    @Override
    public HistoryOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's context, which the later
        // color lookups and the action sheet in call use.
        context = parent.getContext();
        HistoryOrderHolder holder;
        if (viewType == OrderType.ALL.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_order_num, parent, false);
            holder = new AllHolder(itemView);
        } else if (viewType == OrderType.WAIMAI.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);
            itemView.setOnClickListener(this);
            holder = new WaimaiHolder(itemView);
        } else if (viewType == OrderType.PinTuan.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_history_order, parent, false);
            itemView.setOnClickListener(this);
            holder = new PintuanHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_history_order, parent, false);
            itemView.setOnClickListener(this);
            holder = new PaotuiHolder(itemView);
        }
        return holder;
    }

    /**
     * Fills a holder according to its runtime class. The three order branches share the same
     * steps: read the order at position-1, set the time, distance, status and dispatch labels,
     * build or reuse the colored distance text, then attach call and row-tap listeners that
     * capture this order. The waimai test is a separate if, while pintuan and paotui form an
     * if/else-if chain; a holder has exactly one class, so only one branch runs.
     */
    @Override
    public void onBindViewHolder(HistoryOrderHolder vh, final int position) {
        if (vh instanceof AllHolder) {
            AllHolder holder = (AllHolder) vh;
            // Without totals, the six summary fields are left untouched.
            if (info != null) {
                // Each count and each amount is wrapped in fixed prefix and suffix text taken
                // straight from the info getters.
                holder.wOrderNum.setText("共" + info.getWCount() + "笔");
                holder.wOrderMoney.setText(info.getWBounty() + "元");
                holder.rOrderNum.setText("共" + info.getTCount() + "笔");
                holder.rOrderMoney.setText(info.getTBounty() + "元");
                holder.pOrderNum.setText("共" + info.getPCount() + "笔");
                holder.pOrderMoney.setText(info.getPBounty() + "元");
            }
        }
        if (vh instanceof WaimaiHolder) {
            WaimaiHolder holder = (WaimaiHolder) vh;
            final OrderListBean orderListBean = oneDayOrders
                    .get(position-1);
            holder.selectTime.setText("完成时间 "+orderListBean.getCompleteTime());
            holder.useTime.setText("用时" + orderListBean.getUseTime() + "分钟");

            holder.disDistance.setText("配送距离："+orderListBean.getDisDistance()+"km");

            BigDecimal distanceBD = MoneyUtils
                    .getBigDecimal(orderListBean.getDisDistance());
            double toNearDistance = distanceBD.doubleValue() * 1000;
            Tools.makeDistanceLimited(String
                    .valueOf(toNearDistance));

            holder.distanceTv.setText("核对编号："+orderListBean.getCheckCode());
            // The timeout code chooses label and color: "1" is red, and "0" and "2" are dark gray
            // in this branch. Any other code leaves the label as it was.
            String timeOut = orderListBean.getIsTimeOut();
            if (timeOut.equals("1")) {//超时
                holder.moreTv.setText("超时");
                holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            } else if (timeOut.equals("0")) {//未超时
                holder.moreTv.setText("未超时");
                holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            } else if (timeOut.equals("2")) {
                holder.moreTv.setText("订单已关闭");
                holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            }
            // Dispatch codes "1", "2" and "3" each set their own label. The checks are separate
            // ifs, but the codes exclude each other, so at most one applies.
            String dispatchType = orderListBean.getDispatchType();
            if (dispatchType.equals("1")) {
                holder.dispatch_type.setText("抢单");
            }
            if (dispatchType.equals("2")) {
                holder.dispatch_type.setText("人工派单");
            }
            if (dispatchType.equals("3")) {
                holder.dispatch_type.setText("智能派单");
            }
            // In this layout only order type "1" writes the type label.
            if ("1".equals(orderListBean.getOrderType())) {
                holder.order_type.setText("外卖");
            }
            // The distance text is built once per order and cached on the bean, so later binds of
            // the same order reuse it. The string is a two-character prefix, then the distance,
            // then the two-character "Km". The prefix and unit are dark gray and the number
            // between them is red. For a distance of "1.5" the string has 7 characters and the
            // spans cover 0–2, 2–5 and 5–7.
            if (orderListBean.getDistanceSpan() == null) {
                String distanceText = "相距" + orderListBean.getDisDistance() + "Km";
                SpannableString dSpan = new SpannableString(distanceText);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff2422)), 2, distanceText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), distanceText.length() - 2, distanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderListBean.setDistanceSpan(dSpan);
            }
            holder.distance.setText(orderListBean.getDistanceSpan());

            holder.yuji.setText("预计收入：¥" + orderListBean.getBounty());
            holder.shopName.setText(orderListBean.getSendName());
            holder.shopAddress.setText(orderListBean.getSendAddress());
            // Made visible on every bind, so no earlier visibility state carries over.
            holder.shopAddress.setVisibility(View.VISIBLE);
            holder.userHome.setText((orderListBean.getRevLbsAddress()));
            holder.userAddress.setText(orderListBean.getRevAddress());

            // Stores the order index (position minus one) on the row, which the adapter-level
            // onClick reads back.
            holder.itemView.setTag(position-1);
            // The listener captures this bind's order, so a recycled holder calls the order it
            // currently shows.
            holder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(orderListBean);
                }
            });

            // Replaces the adapter listener set at inflation. From now on a tap reports the
            // captured order's logistics id directly instead of looking it up through the tag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
                    }
                }
            });
        }

        // Follows the same steps as the waimai branch, except that status "2" is shown in red and
        // only order type "4" writes the type label.
        if (vh instanceof PintuanHolder) {
            PintuanHolder holder = (PintuanHolder) vh;
            final OrderListBean orderListBean = oneDayOrders
                    .get(position-1);
            holder.selectTime.setText("完成时间 "+orderListBean.getCompleteTime());
            holder.useTime.setText("用时" + orderListBean.getUseTime() + "分钟");

            holder.disDistance.setText("配送距离："+orderListBean.getDisDistance()+"km");
            BigDecimal distanceBD = MoneyUtils
                    .getBigDecimal(orderListBean.getDisDistance());
            double toNearDistance = distanceBD.doubleValue() * 1000;
            Tools.makeDistanceLimited(String
                    .valueOf(toNearDistance));

            holder.distanceTv.setText("核对编号："+orderListBean.getCheckCode());
            String timeOut = orderListBean.getIsTimeOut();
            if (timeOut.equals("1")) {//超时
                holder.moreTv.setText("超时");
                holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            } else if (timeOut.equals("0")) {//未超时
                holder.moreTv.setText("未超时");
                holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            } else if (timeOut.equals("2")) {
                holder.moreTv.setText("订单已关闭");
                holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            }
            String dispatchType = orderListBean.getDispatchType();
            if (dispatchType.equals("1")) {
                holder.dispatch_type.setText("抢单");
            }
            if (dispatchType.equals("2")) {
                holder.dispatch_type.setText("人工派单");
            }
            if (dispatchType.equals("3")) {
                holder.dispatch_type.setText("智能派单");
            }
            if ("4".equals(orderListBean.getOrderType())) {
                holder.order_type.setText("拼团");
            }
            if (orderListBean.getDistanceSpan() == null) {
                String distanceText = "相距" + orderListBean.getDisDistance() + "Km";
                SpannableString dSpan = new SpannableString(distanceText);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff2422)), 2, distanceText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), distanceText.length() - 2, distanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderListBean.setDistanceSpan(dSpan);
            }
            holder.distance.setText(orderListBean.getDistanceSpan());
            holder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(orderListBean);
                }
            });
            holder.yuji.setText("预计收入：¥" + orderListBean.getBounty());
            holder.shopName.setText(orderListBean.getSendName());
            holder.shopAddress.setText(orderListBean.getSendAddress());
            holder.shopAddress.setVisibility(View.VISIBLE);
            holder.userHome.setText((orderListBean.getRevLbsAddress()));
            holder.userAddress.setText(orderListBean.getRevAddress());

            holder.itemView.setTag(position-1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
                    }
                }
            });
        } else if (vh instanceof PaotuiHolder) {
            // Errand rows use their own layout. The check-code view is hidden, the status comes
            // from getIsAcceptTimeOut with "1" shown as a pickup timeout, and sender and receiver
            // fields take the place of shop and user address.
            final OrderListBean orderListBean = oneDayOrders
                    .get(position-1);
            PaotuiHolder holder = (PaotuiHolder) vh;
            holder.orderFinishTimeTv.setText("完成时间 "+orderListBean.getCompleteTime());
            holder.userClaimPickUpTimeTv.setText("用时" + orderListBean.getUseTime() + "分钟");

            holder.disDistance.setText("配送距离："+orderListBean.getDisDistance()+"km");
            BigDecimal distanceBD = MoneyUtils
                    .getBigDecimal(orderListBean.getDisDistance());
            double toNearDistance = distanceBD.doubleValue() * 1000;
            Tools.makeDistanceLimited(String
                    .valueOf(toNearDistance));

            // Set to GONE on every bind, so the check-code line of this layout is never shown by
            // the adapter.
            holder.distanceTv.setVisibility(View.GONE);
            String timeOut = orderListBean.getIsAcceptTimeOut();
            if (timeOut.equals("1")) {//超时
                holder.historyStatus.setText("取货超时");
                holder.historyStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            } else if (timeOut.equals("0")) {//未超时
                holder.historyStatus.setText("未超时");
                holder.historyStatus.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            } else if (timeOut.equals("2")) {
                holder.historyStatus.setText("订单已关闭");
                holder.historyStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            }
            if (orderListBean.getDistanceSpan() == null) {
                String distanceText = "相距" + orderListBean.getDisDistance() + "Km";
                SpannableString dSpan = new SpannableString(distanceText);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff2422)), 2, distanceText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), distanceText.length() - 2, distanceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderListBean.setDistanceSpan(dSpan);
            }
            holder.distance.setText(orderListBean.getDistanceSpan());
            String dispatchType = orderListBean.getDispatchType();
            if (dispatchType.equals("1")) {
                holder.dispatchType.setText("抢单");
            }
            if (dispatchType.equals("2")) {
                holder.dispatchType.setText("人工派单");
            }
            if (dispatchType.equals("3")) {
                holder.dispatchType.setText("智能派单");
            }
            // Types "2" and "3" each write their own label; any other type leaves the label
            // unchanged.
            if ("2".equals(orderListBean.getOrderType())) {
                holder.order_type.setText("取送件");
            }
            if ("3".equals(orderListBean.getOrderType())) {
                holder.order_type.setText("代购");
            }
            // The sender name is shown only when it is non-empty and not the literal text "null";
            // otherwise the view is collapsed so no blank line remains.
            if (!TextUtils.isEmpty(orderListBean.getSendName()) && !"null".equals(orderListBean.getSendName())) {
                holder.senderTv.setText(orderListBean.getSendName());
                holder.senderTv.setVisibility(View.VISIBLE);
            } else {
                holder.senderTv.setVisibility(View.GONE);
            }
            holder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(orderListBean);
                }
            });
            holder.yuji.setText("预计收入：¥" + orderListBean.getBounty());
            holder.sendAddressTv.setText(orderListBean.getSendAddress());
            holder.receiverTv.setText(orderListBean.getRevName());
            holder.receiveAddressTv.setText(orderListBean.getRevAddress());
            holder.itemView.setTag(position-1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
                    }
                }
            });
        }
    }

    /**
     * Builds two parallel lists in the same order: display labels in beans and raw numbers in
     * strlist. It then shows the labels in an action sheet. The receiver's phone comes first if
     * present. For a receiver phone plus a sender field holding two comma-separated numbers, the
     * sheet has three entries and strlist holds [receiver, first, second]. If both fields are
     * empty, the sheet is shown with no entries.
     */
    public void call(final OrderListBean orderBean) {
        final List<String> strlist = new ArrayList<String>();
        List<SheetItemBean> beans = new ArrayList<SheetItemBean>();
        if (!TextUtils.isEmpty(orderBean.getRevPhone())) {
            beans.add(new SheetItemBean("用户:" + orderBean.getRevPhone(), R.color.color_34AEFF));
            strlist.add(orderBean.getRevPhone());
        }
        if (!TextUtils.isEmpty(orderBean.getSendPhoneNum())) {
            String sendPhoneNum = orderBean.getSendPhoneNum();
            // A comma means several numbers. Each one gets its own entry, numbered from 1 in the
            // order the split produces.
            if (sendPhoneNum.indexOf(",") != -1) {
                String[] arr = sendPhoneNum.split(",");
                for (int i = 0;i<arr.length;i++) {
                    beans.add(new SheetItemBean("商家" + (i + 1) + ":" + arr[i], R.color.color_34AEFF));
                    strlist.add(arr[i]);
                }
            } else {
                beans.add(new SheetItemBean("商家:" + orderBean.getSendPhoneNum(), R.color.color_34AEFF));
                strlist.add(orderBean.getSendPhoneNum());
            }
        }
        // The picked index is mapped into strlist with which - 1, so the sheet's indices are taken
        // to start at 1. The number is handed to Oncall only when a callback is set.
        Tools.showActionAccountSheet(context, "", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                String tel = strlist.get(which - 1);
                if (getOncall() != null) {
                    getOncall().click(tel);
                }
            }
        }, beans);
    }

    /**
     * Receives the phone number the user picked in the action sheet opened by call.
     */
    public interface Oncall {
        public void click(String phone);
    }

    /**
     * Public, and also reachable through the getter and setter; while it is null, picks from the
     * sheet are ignored.
     */
    public Oncall oncall;

    public Oncall getOncall() {
        return oncall;
    }

    public void setOncall(Oncall oncall) {
        this.oncall = oncall;
    }

    /**
     * Row listener installed on every order row at inflation. It reads the order index from the
     * view's tag, returns when the list is null or the index is 0, and otherwise reports that
     * order's logistics id. Each bind of an order row installs its own listener on itemView, which
     * replaces this one.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (oneDayOrders == null || position == 0) {
            return;
        }
        OrderListBean orderListBean = oneDayOrders.get(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
        }
    }

    public interface OnItemClickListener {
        public abstract void onItemClick(String orderId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * One extra row for the summary at position 0, so an empty order list still shows one row.
     */
    @Override
    public int getItemCount() {
        return oneDayOrders.size() + 1;
    }

    /**
     * Common base type that lets the adapter return all four holder kinds from one method.
     */
    public class HistoryOrderHolder extends RecyclerView.ViewHolder {

        public HistoryOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the summary row: a count and a money total for each of three order categories,
     * filled from info.
     */
    public class AllHolder extends HistoryOrderHolder {
        @BindView(R.id.w_order_num)
        TextView wOrderNum;
        @BindView(R.id.w_order_money)
        TextView wOrderMoney;
        @BindView(R.id.r_order_num)
        TextView rOrderNum;
        @BindView(R.id.r_order_money)
        TextView rOrderMoney;
        @BindView(R.id.p_order_num)
        TextView pOrderNum;
        @BindView(R.id.p_order_money)
        TextView pOrderMoney;

        /**
         * Looks up every field by id directly, with no binder involved.
         */
        private AllHolder(View itemView) {
            super(itemView);
            wOrderNum = itemView.findViewById(R.id.w_order_num);
            wOrderMoney = itemView.findViewById(R.id.w_order_money);
            rOrderNum = itemView.findViewById(R.id.r_order_num);
            rOrderMoney = itemView.findViewById(R.id.r_order_money);
            pOrderNum = itemView.findViewById(R.id.p_order_num);
            pOrderMoney = itemView.findViewById(R.id.p_order_money);
        }
    }

    /**
     * Holder for waimai rows. The fields carry ButterKnife annotations, but the constructor below
     * finds each view by id itself.
     */
    public class WaimaiHolder extends HistoryOrderHolder {
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.more_time)
        TextView moreTv;
        @BindView(R.id.use_time)
        TextView useTime;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.dispatch_type)
        TextView dispatch_type;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.call_tv)
        TextView call_tv;
        @BindView(R.id.yuji)
        TextView yuji;
        @BindView(R.id.distance)
        TextView distance;

        private WaimaiHolder(View itemView) {
            super(itemView);
            selectTime = itemView.findViewById(R.id.select_time);
            shopName = itemView.findViewById(R.id.shop_name);
            shopAddress = itemView.findViewById(R.id.shop_address);
            userHome = itemView.findViewById(R.id.user_home);
            userAddress = itemView.findViewById(R.id.user_address);
            moreTv = itemView.findViewById(R.id.more_time);
            useTime = itemView.findViewById(R.id.use_time);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            dispatch_type = itemView.findViewById(R.id.dispatch_type);
            disDistance = itemView.findViewById(R.id.disdistance);
            order_type = itemView.findViewById(R.id.order_type);
            call_tv = itemView.findViewById(R.id.call_tv);
            yuji = itemView.findViewById(R.id.yuji);
            distance = itemView.findViewById(R.id.distance);
        }
    }

    /**
     * Holder for pintuan rows, with the same fields and ids as WaimaiHolder over its own layout.
     */
    public class PintuanHolder extends HistoryOrderHolder {
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.more_time)
        TextView moreTv;
        @BindView(R.id.use_time)
        TextView useTime;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.dispatch_type)
        TextView dispatch_type;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.call_tv)
        TextView call_tv;
        @BindView(R.id.yuji)
        TextView yuji;
        @BindView(R.id.distance)
        TextView distance;

        private PintuanHolder(View itemView) {
            super(itemView);
            selectTime = itemView.findViewById(R.id.select_time);
            shopName = itemView.findViewById(R.id.shop_name);
            shopAddress = itemView.findViewById(R.id.shop_address);
            userHome = itemView.findViewById(R.id.user_home);
            userAddress = itemView.findViewById(R.id.user_address);
            moreTv = itemView.findViewById(R.id.more_time);
            useTime = itemView.findViewById(R.id.use_time);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            dispatch_type = itemView.findViewById(R.id.dispatch_type);
            disDistance = itemView.findViewById(R.id.disdistance);
            order_type = itemView.findViewById(R.id.order_type);
            call_tv = itemView.findViewById(R.id.call_tv);
            yuji = itemView.findViewById(R.id.yuji);
            distance = itemView.findViewById(R.id.distance);
        }
    }

    /**
     * Holder for errand rows, used for every type not matched as waimai or pintuan.
     */
    class PaotuiHolder extends HistoryOrderHolder {
        @BindView(R.id.orderFinishTimeTv)
        TextView orderFinishTimeTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.dispatch_type)
        TextView dispatchType;
        @BindView(R.id.get_tv)
        TextView getTv;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.send_tv)
        TextView sendTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.receiveAddressTv)
        TextView receiveAddressTv;
        @BindView(R.id.receiverTv)
        TextView receiverTv;
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;
        @BindView(R.id.userClaimPickUpTimeTv)
        TextView userClaimPickUpTimeTv;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.history_status)
        TextView historyStatus;
        @BindView(R.id.call_tv)
        TextView call_tv;
        @BindView(R.id.yuji)
        TextView yuji;
        @BindView(R.id.distance)
        TextView distance;

        PaotuiHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields first; yuji and distance are then looked up
            // again by id.
            ButterKnife.bind(this, view);
            yuji = itemView.findViewById(R.id.yuji);
            distance = itemView.findViewById(R.id.distance);
        }
    }
}
