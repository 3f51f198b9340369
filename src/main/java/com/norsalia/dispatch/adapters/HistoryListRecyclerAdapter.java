/*
 * Shows a history list with one card per month, each filled with a daily row per entry giving that
 * day's completed order count, which collapses to three rows once a month has more than three
 * days. onBindViewHolder works out how many rows to show from the month bean's open flag, and
 * setData builds the rows by hand into the holder's LinearLayout. Tapping the more_layout toggle
 * flips that flag on the bean, so the state lasts when the view is recycled. Tapping a day row
 * hands the month and day strings to the registered OnDateClickListener.
 */
package com.norsalia.dispatch.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.HistoryItemBean;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.ui.ExpandLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each position is one HistoryListBean (a month); its day entries are inflated inside the item,
 * not given their own adapter positions.
 */
public class HistoryListRecyclerAdapter extends RecyclerView.Adapter<HistoryListRecyclerAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, so loadMore appends straight into it.
     */
    private List<HistoryListBean> historyMonthList;      // 数据
    private OnDateClickListener mListener = null;
    /**
     * Shared by onBindViewHolder, the toggle listener and setData: setData reads this field, not a
     * parameter, so it must be set to the right month's list before each setData call.
     */
    private List<HistoryItemBean> dayList = new ArrayList<>();
    private HistoryItemRecyclerAdapter historyItemRecyclerAdapter = null;
    private boolean isExpand = false;

    public HistoryListRecyclerAdapter(Context context, List<HistoryListBean> list){
        this.context = context;
        this.historyMonthList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a page of months and redraws every row, since the whole data set is marked changed.
     */
    public void loadMore(List<HistoryListBean> recordListBeen){
        historyMonthList.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's before the holder is built, because
        // MyViewHolder.init reads it for its layout manager.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String month = historyMonthList.get(position).getHistoryMonth();

        // The month is expected as "X-Y" and shown as "X年Y月"; a null value or one that does not
        // split into exactly two parts leaves the text unchanged.
        if (month != null) {
            String[] split = month.split("-");
            if (split.length == 2) {
                holder.monthTv.setText(split[0] + "年" + split[1] + "月");
            }
        }

        dayList = historyMonthList.get(position).getList();
        if(dayList != null && dayList.size()>0){
            // With more than three days the toggle is shown and the bean's open flag picks its
            // label and whether all rows or only the first three are drawn.
            if(dayList.size()>3){
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.arrowIv.setRotation(historyMonthList.get(position).isOpen() ? 180f : 0f);
                if (historyMonthList.get(position).isOpen()) {
                    holder.openTv.setText("收起");
                    setData(holder.activityLl,position,true);
                } else {
                    holder.openTv.setText("全部展开");
                    setData(holder.activityLl,position,false);
                }
            }else{
                // Three days or fewer: all are drawn and the toggle is hidden, since there is
                // nothing to collapse.
                setData(holder.activityLl,position,true);
                holder.moreLayout.setVisibility(View.GONE);
            }

            // Set again on every bind; the listener captures this bind's position and holder.
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloaded because dayList may since have been overwritten by binding another
                    // month.
                    dayList = historyMonthList.get(position).getList();
                    if (historyMonthList.get(position).isOpen()) {
                        // Rotates the arrow back from 180° to 0° on collapse, and from 0° to 180°
                        // on expand in the other branch.
                        ObjectAnimator.ofFloat(holder.arrowIv, "rotation", -180f, 0f).start();
                        holder.openTv.setText("全部展开");
                        historyMonthList.get(position).setOpen(false);
                        setData(holder.activityLl,position,false);
                    } else {
                        ObjectAnimator.ofFloat(holder.arrowIv, "rotation", 0f, 180f).start();
                        holder.openTv.setText("收起");
                        historyMonthList.get(position).setOpen(true);
                        setData(holder.activityLl,position,true);
                    }
                }
            });
        } else {
            holder.activityLl.removeAllViews();
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isOpen true draws every entry of dayList; false draws only its first three, which is only
     * reached when dayList has more than three.
     */
    private void setData(LinearLayout activityLl, int position, final boolean isOpen) {

        // The holder may be recycled from another month, so old rows are cleared before new ones
        // are added.
        activityLl.removeAllViews();

        // 默认数据
        List<HistoryItemBean> baseList = new ArrayList<>();
        // For example, 5 days collapsed gives entries 0 to 2; 5 days open or 2 days in any state
        // gives the whole list.
        if(dayList.size()>3){
            if(isOpen){
                baseList = dayList;
            }else{
                for(int i = 0;i<3;i++){
                    baseList.add(dayList.get(i));
                }
            }
        }else{
            baseList = dayList;
        }

        for(final HistoryItemBean dayBean:baseList){
            View dayItemView = mInflater.inflate(R.layout.item_history_child, null);
            TextView monthTv = dayItemView.findViewById(R.id.month_tv);
            TextView numTv = dayItemView.findViewById(R.id.num_tv);

            // A day value "X-Y" is shown as "X月Y日"; other shapes leave the text as inflated.
            String monthStr = dayBean.getHistoryDate();
            if (monthStr != null) {
                String[] split = monthStr.split("-");
                if (split.length == 2) {
                    monthTv.setText(split[0] + "月" + split[1] + "日");
                }
            }
            numTv.setText("完成" + dayBean.getOrderCount() + "单");

            dayItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The month is read by the position captured when these rows were built, and
                    // the day comes from this row's own bean.
                    HistoryListBean historyListBean = historyMonthList.get(position);
                    if(mListener != null){
                        mListener.onDateClick(historyListBean.getHistoryMonth(),dayBean.getHistoryDate());
                    }
                }
            });

            activityLl.addView(dayItemView);
        }
    }

    public void setOnItemClickListener(OnDateClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return historyMonthList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.month_tv)
        TextView monthTv;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.open_tv)
        TextView openTv;
        @BindView(R.id.arrow_img)
        ImageView arrowIv;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;

        /**
         * Looks each view up directly; init must run after recyclerView is assigned.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            monthTv = itemView.findViewById(R.id.month_tv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            activityContentLl = itemView.findViewById(R.id.activity_content_ll);
            moreLayout = itemView.findViewById(R.id.more_layout);
            openTv = itemView.findViewById(R.id.open_tv);
            arrowIv = itemView.findViewById(R.id.arrow_img);
            activityLl = itemView.findViewById(R.id.activity_ll);
            init();
        }

        private void init() {
            // Uses the adapter's context field, which onCreateViewHolder sets to the parent's
            // context just before building this holder.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);// 使RecyclerView保持固定的大小
        }

    }

    /**
     * 日期点击事件接口
     */
    public interface OnDateClickListener {
        /**
         * Receives the month string of the card and the date string of the tapped row, both in
         * their raw "X-Y" form.
         */
        void onDateClick(String month , String date);
    }
}
