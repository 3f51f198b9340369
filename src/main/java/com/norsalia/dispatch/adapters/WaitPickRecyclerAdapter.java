/*
 * Feeds a RecyclerView of orders waiting to be picked up, choosing one of two row layouts per
 * order and routing taps to two caller-supplied listeners. The list given to the constructor or
 * setData is held by reference, and loadMore appends into that same list; every change goes
 * through notifyDataSetChanged and a full rebind. onBindViewHolder fills the shared OrderHolder
 * views first, then the views specific to the subtype. It then shows either the pick button or the
 * agree/refuse pair, and finally tags the row with its position for onClick. Row taps go to
 * OnItemClickListener, and button taps go to PickerOrderListener with the bean at the bound
 * position.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

public class WaitPickRecyclerAdapter extends RecyclerView.Adapter<WaitPickRecyclerAdapter.OrderHolder> implements View.OnClickListener {

    /**
     * Receives whole-row taps; while it is null, onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    private List<WaitPickBean> waitPickBeans;
    /**
     * Holds CountDownTimers keyed by int; cancelAllTimers cancels every entry but leaves them in
     * the map.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private android.os.Handler mHandler;

    /**
     * The list may be null, in which case getItemCount reports 0 and loadMore adopts the first
     * list it is given. The context is replaced by the parent's context on the first
     * onCreateViewHolder.
     */
    public WaitPickRecyclerAdapter(Context context, List<WaitPickBean> waitPickBeans, Handler mHandler) {
        this.context = context;
        this.waitPickBeans = waitPickBeans;
        this.mHandler = mHandler;
        countDownMap = new SparseArray<CountDownTimer>();
    }




    private PickerOrderListener pickerOrderListener;


    public PickerOrderListener getPickerOrderListener() {
        return pickerOrderListener;
    }

    public void setPickerOrderListener(PickerOrderListener pickerOrderListener) {
        this.pickerOrderListener = pickerOrderListener;
    }

    /**
     * Replaces the list reference and rebinds all rows; null is allowed and shows an empty list.
     */
    public void setData(List<WaitPickBean> recordListBeen) {
        this.waitPickBeans = recordListBeen;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. With no current list, the given one is adopted as is. Otherwise
     * its items are appended to the held list, which is the same object the caller passed to the
     * constructor or setData, so that caller's list grows too. Both paths redraw the whole list
     * rather than announcing an inserted range.
     */
    public void loadMore(List<WaitPickBean> list){
        if(list != null){
            if (waitPickBeans == null) {
                this.waitPickBeans = list;
                notifyDataSetChanged();
            } else {
                int startIndex = getItemCount();
                waitPickBeans.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancels each timer still in countDownMap without removing it; a null map or null entries are
     * skipped.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.valueAt(i);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Holds the views present in both row layouts. ButterKnife.bind in the constructor fills
     * these, and because binding follows the runtime class it fills the subclass fields too, so
     * WaimaiOrderHolder and PaotuiHolder only call super.
     */
    class OrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.get_distance_tv)
        TextView getDistanceTv;
        @BindView(R.id.send_distance_tv)
        TextView sendDistanceTv;
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.selectTimeKeywords)
        TextView selectTimeKeywords;

        @BindView(R.id.refuse_tv)
        TextView refuse_tv;
        @BindView(R.id.agree_tv)
        TextView agree_tv;
        @BindView(R.id.rider_name_tv)
        TextView rider_name_tv;
        @BindView(R.id.opera_layout)
        RelativeLayout opera_layout;

        CountDownTimer countDownTimer;

        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;


        OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class WaimaiOrderHolder extends OrderHolder {
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.user_home)
        TextView userHome;

        WaimaiOrderHolder(View itemView) {
            super(itemView);
        }
    }

    class PaotuiHolder extends OrderHolder {
        @BindView(R.id.send_address)
        TextView sendAddress;
        @BindView(R.id.receive_address)
        TextView receiveAddress;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;

        PaotuiHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on orderType: the WAIMAI type string selects WAIMAI, and any
        // other value, including null, selects PAOTUI. The ordinals are the view-type ints that
        // onCreateViewHolder compares against.
        WaitPickBean waitPickBean = waitPickBeans.get(position);

        if (OrderType.WAIMAI.getType().equals(waitPickBean.getOrderType())) {
            return OrderType.WAIMAI.ordinal();
        } else {
            return OrderType.PAOTUI.ordinal();
        }
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context with the RecyclerView's own, which onBindViewHolder
        // later uses for string lookups.
        context = parent.getContext();
        OrderHolder holder;
        if (viewType == OrderType.WAIMAI.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_pick, parent, false);
            // The adapter itself is every row's click listener; onClick depends on the tag set at
            // the end of onBindViewHolder.
            itemView.setOnClickListener(this);
            holder = new WaimaiOrderHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_wait_pick, parent, false);
            itemView.setOnClickListener(this);
            holder = new PaotuiHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderHolder mholder, final int position) {
        mholder.selectTime.setText(waitPickBeans.get(position).getUserSelectTime());
        // Whatever makeDistanceLimited returns is followed by the unit; for example, a result of
        // 1.5 gives the text "1.5Km".
        String format = "%sKm";
        String getDistance = String.format(format, Tools.makeDistanceLimited(waitPickBeans.get(position).getToShopDistance()));
        mholder.getDistanceTv.setText(getDistance);
        String sendDistance = String.format(format, Tools.makeDistanceLimited(waitPickBeans.get(position).getToUserDistance()));
        mholder.sendDistanceTv.setText(sendDistance);


        if (mholder instanceof WaimaiOrderHolder) {
            WaimaiOrderHolder holder = (WaimaiOrderHolder) mholder;
            holder.selectTimeKeywords.setText("送达");
            holder.shopName.setText(waitPickBeans.get(position).getShopName());
            holder.shopAddress.setText(waitPickBeans.get(position).getShopAddress());
            holder.userHome.setText(waitPickBeans.get(position).getLbsName());
            holder.userAddress.setText(waitPickBeans.get(position).getRevAddress());

            holder.countTimerPickOrderTv.setText(context.getString(R.string.pick));
            // The listener captures the position at bind time. After setData or loadMore, the
            // notifyDataSetChanged rebind installs a fresh listener with the current position.
            holder.countTimerPickOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPickerOrderListener() != null)
                        getPickerOrderListener().pickOrderResult(waitPickBeans.get(position));
                }
            });

        } else if (mholder instanceof PaotuiHolder) {
            PaotuiHolder holder = (PaotuiHolder) mholder;

            // Paotui rows are split further by the raw orderType: "3", "2" and "4" each set their
            // own tag label and time keyword, with "2" using a different keyword from the other
            // two. Any other value leaves both views with whatever text the recycled holder last
            // showed.
            if ("3".equals(waitPickBeans.get(position).getOrderType())) {
                holder.paotuiTv.setText("代购");
                holder.selectTimeKeywords.setText("送达");
            } else if ("2".equals(waitPickBeans.get(position).getOrderType())) {
                holder.paotuiTv.setText("取送件");
                holder.selectTimeKeywords.setText("取货");
            } else if ("4".equals(waitPickBeans.get(position).getOrderType())) {
                holder.paotuiTv.setText("拼团");
                holder.selectTimeKeywords.setText("送达");
            }

            holder.sendAddress.setText(waitPickBeans.get(position).getShopAddress());
            holder.receiveAddress.setText(waitPickBeans.get(position).getRevAddress());

            // The text is set on every bind, so a recycled view always shows the pick label here.
            holder.countTimerPickOrderTv.setText(context.getString(R.string.pick));

            holder.countTimerPickOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPickerOrderListener() != null)
                        getPickerOrderListener().pickOrderResult(waitPickBeans.get(position));
                }
            });

        }

        // Transfer request from another rider: show agree/refuse instead of the pick button
        if (TextUtils.equals("1", waitPickBeans.get(position).getIsTurn())) {
            mholder.countTimerPickOrderTv.setVisibility(View.GONE);
            mholder.opera_layout.setVisibility(View.VISIBLE);
            mholder.rider_name_tv.setVisibility(View.VISIBLE);
            // A null or empty rider name leaves this line blank; otherwise the name is followed by
            // a fixed suffix.
            mholder.rider_name_tv.setText(TextUtils.isEmpty(waitPickBeans.get(position).getRiderName()) ? "" : waitPickBeans.get(position).getRiderName() + "的转单请求");
            mholder.refuse_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPickerOrderListener() != null)
                        getPickerOrderListener().refuse(waitPickBeans.get(position));
                }
            });
            mholder.agree_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPickerOrderListener() != null)
                        getPickerOrderListener().agree(waitPickBeans.get(position));
                }
            });
        } else {
            // A recycled holder may come from a transfer-request row, so both branches set all
            // three visibilities explicitly.
            mholder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            mholder.rider_name_tv.setVisibility(View.GONE);
            mholder.opera_layout.setVisibility(View.GONE);
        }
        // Stored as a boxed Integer; onClick reads it back and unboxes it to report which row was
        // tapped.
        mholder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position as of the row's last bind.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown until setData or loadMore supplies one.
        return waitPickBeans == null ? 0 : waitPickBeans.size();
    }

    //待接单Adapter中的接单结果监听器
    public interface PickerOrderListener {
        /**
         * Receives the bean of the row whose pick button was tapped; refuse and agree receive the
         * bean of a transfer-request row.
         */
        void pickOrderResult(WaitPickBean waitPickBean);

        void refuse(WaitPickBean waitPickBean);//拒绝

        void agree(WaitPickBean waitPickBean);//同意
    }
}
