/*
 * Lists delivery distance bands, each row showing the band text, the order count with "单" and the
 * income with "元". The list passed in is kept and grown in place by loadMore, which then rebinds
 * every row.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DistanceBean;

import java.util.List;

/**
 * 一天的订单按配送距离分段：距离段、单数、收入
 */
public class DistanceRecyclerAdapter extends RecyclerView.Adapter<DistanceRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<DistanceBean> list;

    public DistanceRecyclerAdapter(Context context, List<DistanceBean> list) {
        this.context = context;
        this.list = list;
    }

    public void loadMore(List<DistanceBean> more) {
        list.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_distance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DistanceBean bean = list.get(position);
        // The band text is shown exactly as DistanceBean holds it.
        holder.rangeTv.setText(bean.getDistanceRange());
        // For example, orderCount 3 and bounty 18 give "3单" and "18元".
        holder.countTv.setText(bean.getOrderCount() + "单");
        holder.bountyTv.setText(bean.getBounty() + "元");
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list must be non-null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rangeTv;
        TextView countTv;
        TextView bountyTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            rangeTv = itemView.findViewById(R.id.distance_range_tv);
            countTv = itemView.findViewById(R.id.distance_count_tv);
            bountyTv = itemView.findViewById(R.id.distance_bounty_tv);
        }
    }
}
