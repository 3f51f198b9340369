/*
 * Lists riders with name, job number, phone and a colored job-status label, and reports which
 * rider was tapped. onBindViewHolder maps the status code to a label and style, and sets a click
 * listener that passes the rider's phone and id to the RiderClickListener, if one is set. loadMore
 * appends further pages into the caller's list.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.ChangeRiderBean;

import java.util.List;

public class RiderListRecyclerAdapter extends RecyclerView.Adapter<RiderListRecyclerAdapter.MyViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list of riders, kept by reference.
     */
    private List<ChangeRiderBean.ResultBean.ListBean> riderList;      // 数据

    private RiderClickListener riderClickListener;

    public RiderListRecyclerAdapter(Context context, List<ChangeRiderBean.ResultBean.ListBean> list){
        this.context = context;
        this.riderList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void loadMore(List<ChangeRiderBean.ResultBean.ListBean> recordListBeen){
        riderList.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced by the parent's context, which is later used to resolve the status text colors.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_rider, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ChangeRiderBean.ResultBean.ListBean bean = riderList.get(position);
        holder.riderName.setText(bean.getName());
        holder.workNum.setText("工号："+bean.getJobNum());
        holder.phone.setText(bean.getPhone());
        // Status "1" is shown as 上班 in green, "2" as 忙碌 in red, and any other value as 下班 in the
        // row layout's plain grey.
        if(bean.getJobStatus().equals("1")){
            holder.workStateTv.setText("上班");
            holder.workStateTv.setBackgroundResource(R.drawable.shape_round2_59a40f_bg);
            holder.workStateTv.setTextColor(ContextCompat.getColor(context,R.color.color_59a40f));
        }else if(bean.getJobStatus().equals("2")){
            holder.workStateTv.setText("忙碌");
            holder.workStateTv.setBackgroundResource(R.drawable.shape_round2_ff5148_bg);
            holder.workStateTv.setTextColor(ContextCompat.getColor(context,R.color.color_ff5148));
        }else{
            holder.workStateTv.setText("下班");
            holder.workStateTv.setBackgroundResource(0);
            holder.workStateTv.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
        }


        // The listener captures this position's bean, so a tap reports the rider that was bound
        // here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if(getRiderClickListener() != null){
                    getRiderClickListener().riderClick(bean.getPhone() , bean.getRiderId());
                }
            }
        });

    }

    public RiderClickListener getRiderClickListener() {
        return riderClickListener;
    }

    public void setRiderClickListener(RiderClickListener riderClickListener) {
        this.riderClickListener = riderClickListener;
    }

    @Override
    public int getItemCount() {
        return riderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rider_name)
        TextView riderName;
        @BindView(R.id.work_state_tv)
        TextView workStateTv;
        @BindView(R.id.work_num)
        TextView workNum;
        @BindView(R.id.phone)
        TextView phone;

        /**
         * Looks each of the four text views up by id in the item view.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            riderName = itemView.findViewById(R.id.rider_name);
            workStateTv = itemView.findViewById(R.id.work_state_tv);
            workNum = itemView.findViewById(R.id.work_num);
            phone = itemView.findViewById(R.id.phone);
        }
    }

    public interface RiderClickListener {
        /**
         * Gets the tapped rider's phone and rider id, in that order.
         */
        void riderClick(String phone , String riderId);
    }
}
