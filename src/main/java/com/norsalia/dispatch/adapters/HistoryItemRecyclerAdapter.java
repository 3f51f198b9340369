/*
 * Lists dates with the number of orders completed on each, one row per HistoryItemBean, inflated
 * from item_history_child.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.HistoryItemBean;

import java.util.List;

/**
 * 一个月内每天的完成单数
 */
public class HistoryItemRecyclerAdapter extends RecyclerView.Adapter<HistoryItemRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<HistoryItemBean> list;

    public HistoryItemRecyclerAdapter(Context context, List<HistoryItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_child, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HistoryItemBean bean = list.get(position);
        // The date text is shown exactly as the bean holds it.
        holder.monthTv.setText(bean.getHistoryDate());
        // For example, orderCount 8 gives "完成8单".
        holder.numTv.setText("完成" + bean.getOrderCount() + "单");
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        TextView numTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            monthTv = itemView.findViewById(R.id.month_tv);
            numTv = itemView.findViewById(R.id.num_tv);
        }
    }
}
