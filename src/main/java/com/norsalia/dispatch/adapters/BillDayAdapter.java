/*
 * Lists the days of one month, one row per BillDayBean list item, showing its date, a "完成N单" count
 * and a "N元" income. It uses the same item_bill_row layout as BillListRecyclerAdapter.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.BillDayBean;

import java.util.List;

/**
 * 一个月的每日账单：日期、完成单数、收入
 */
public class BillDayAdapter extends RecyclerView.Adapter<BillDayAdapter.MyViewHolder> {
    private Context context;
    private List<BillDayBean.ResultBean.ListBean> list;

    public BillDayAdapter(Context context, List<BillDayBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BillDayBean.ResultBean.ListBean bean = list.get(position);
        holder.dateTv.setText(bean.getDate());
        // For example, orderCount 12 gives "完成12单" and bounty 35.5 gives "35.5元"; a getter that
        // returns null shows as "null" inside the text.
        holder.countTv.setText("完成" + bean.getOrderCount() + "单");
        holder.bountyTv.setText(bean.getBounty() + "元");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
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
}
