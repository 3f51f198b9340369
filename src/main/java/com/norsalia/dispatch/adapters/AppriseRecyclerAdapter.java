/*
 * Shows a list of ratings, one row per AppriseBean, inflated from whatever layout the caller
 * passes. The adapter keeps the caller's own list object, so loadMore appends to that same list
 * and then redraws every row.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.AppriseBean;

import java.util.List;

/**
 * 评价列表：评价人、评分、内容、时间
 */
public class AppriseRecyclerAdapter extends RecyclerView.Adapter<AppriseRecyclerAdapter.MyViewHolder> {
    private Context context;
    private int layoutId;
    /**
     * Must not be null, because getItemCount and loadMore use it directly.
     */
    private List<AppriseBean> list;

    /**
     * handler and type are what AppriseFragment hands over; the rows need neither.
     */
    public AppriseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<AppriseBean> list, Handler handler, int type) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public void loadMore(List<AppriseBean> more) {
        list.addAll(more);
        // notifyDataSetChanged rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppriseBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        holder.timeTv.setText(bean.getCreateTime());
        holder.contentTv.setText(bean.getContent());
        // TextUtils.isEmpty is true for both null and "", and either one skips setRating so the
        // bar keeps its current value. Otherwise the text is parsed: "4.5" gives 4.5 stars. Text
        // that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(bean.getScore())) {
            holder.ratingBar.setRating(Float.valueOf(bean.getScore()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        RatingBar ratingBar;
        TextView contentTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.apprise_name_tv);
            timeTv = itemView.findViewById(R.id.apprise_time_tv);
            ratingBar = itemView.findViewById(R.id.apprise_rating);
            contentTv = itemView.findViewById(R.id.apprise_content_tv);
        }
    }
}
