/*
 * Lists months, each row showing year and month joined with 年 and 月, the completed count and the
 * income. Tapping a row passes that row's year and month to the OnDateClickListener. loadMore
 * appends to the caller's list and redraws every row.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.BillBean;

import java.util.List;

/**
 * 按月账单：每月完成单数与收入，点击进入该月的每日账单
 */
public class BillListRecyclerAdapter extends RecyclerView.Adapter<BillListRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<BillBean> list;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnDateClickListener mListener = null;

    public BillListRecyclerAdapter(Context context, List<BillBean> list) {
        this.context = context;
        this.list = list;
    }

    public void loadMore(List<BillBean> more) {
        list.addAll(more);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnDateClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BillBean bean = list.get(position);
        // For example, month 5 gives text ending in "5月", with the year placed before 年 as the
        // bean holds it.
        holder.dateTv.setText(bean.getYear() + "年" + bean.getMonth() + "月");
        holder.countTv.setText("完成" + bean.getOrderCount() + "单");
        holder.bountyTv.setText(bean.getBounty() + "元");
        // A new listener is set on every bind, so a recycled row reports the bean it now shows.
        // mListener is read only at tap time, so a listener set after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The year goes out unchanged, and only the month gets the "月" suffix.
                    mListener.onDateClick(bean.getYear(), bean.getMonth() + "月");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike BillDayAdapter, there is no null check here, so the list must be non-null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView countTv;
        TextView bountyTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.bill_date_tv);
            countTv = itemView.findViewById(R.id.bill_count_tv);
            bountyTv = itemView.findViewById(R.id.bill_bounty_tv);
        }
    }

    public interface OnDateClickListener {
        /**
         * month 带“月”字，例如 "5月"
         */
        void onDateClick(String year, String month);
    }
}
