/*
 * Shows the rider's bill history as a list of months and opens the day-level detail for a tapped
 * month. doBusiness and the error layout's retry button both call getBillList, which sends a
 * request and hands either the parsed BillMonthBean or a failure code to mHandler. mHandler runs
 * on the thread that created the activity. It switches the error layout between its success, empty
 * and error states and fills the RecyclerView. The adapter is built from the first non-empty
 * result and reused afterwards, and later results go to its loadMore.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.BillListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.BillBean;
import com.norsalia.dispatch.beans.BillMonthBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部历史订单
 */
public class BillAllAct extends BaseActivity{
    /**
     * Message codes shared by the network callback and mHandler: the callback only sends them and
     * mHandler only reads them.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    //内容布局
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.recyclerView)
    RecyclerView    recyclerView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Holds the month list from the latest successful reply and is replaced on each one.
     */
    private List<BillBean> billBeans;
    /**
     * Stays null until the first non-empty reply; this null check decides between building the
     * adapter and calling loadMore.
     */
    private BillListRecyclerAdapter mAdapter;


    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.bill_all_act;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("全部历史订单");
        backIv.setOnClickListener(this);
        errorLayout.bindView(contentLl);//绑定内容布局
        errorLayout.setOnButtonClick(new View.OnClickListener() {//点击重新加载页面
            @Override
            public void onClick(View view) {
                getBillList(true,true);//重新更新数据
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));//布局管理器
        // Tells RecyclerView that adapter changes don't alter the list's own size, so it can skip
        // measuring itself again when items change.
        recyclerView.setHasFixedSize(true);

        //添加分割线
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1)));

    }
    //获取数据
    private void getBillList(boolean isRefresh,boolean isShowLoading){
        // The base-class loading indicator shows on every call, while isShowLoading only decides
        // whether the error layout also shows its loading state.
        showLoading();
        if(isShowLoading){
            errorLayout.showLoading();
        }
        // The map stays empty, so this request sends no filters of its own.
        Map<String, String> params = new HashMap<>();

        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/read_interface/cmd/", "historyOrder", "queryRiderBillByMonth", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//错误回调
                // Failures go through mHandler so the error layout is changed on the handler's
                // thread, not inside the callback.
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            public void onResponse(Call call, Response response) throws IOException {//返回回调
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // body().string() reads the whole body in one go; an IOException while
                        // reading is caught below and reported as GET_DATA_FAIL.
                        String jsonString = response.body().string();
                        BillMonthBean resultBean = JSON.parseObject(jsonString,BillMonthBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // A non-2xx reply is closed without reading its body and then treated like
                        // a network failure.
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }
    @Override
    public void doBusiness(Context mContext) {
        getBillList(true,true);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }



    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that initializes this field, which is where the views are touched.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    hideLoading();
                    BillMonthBean resultBean = (BillMonthBean) msg.obj;
                    // Only resultcode "0" counts as success; any other code shows the error view,
                    // even if the reply carries a list.
                    if ("0".equals(resultBean.getResultcode())) {
                        billBeans = resultBean.getResult().getList();
                        // A null or zero-length list shows the empty view and leaves any existing
                        // adapter as it is.
                        if(billBeans != null && billBeans.size() > 0){
                            errorLayout.showSuccess();
                            if(mAdapter == null){
                                mAdapter = new BillListRecyclerAdapter(mContext, billBeans);
                                mAdapter.setOnItemClickListener(new BillListRecyclerAdapter.OnDateClickListener() {
                                    @Override
                                    public void onDateClick(String year, String month) {
                                        Intent intent = new Intent(BillAllAct.this, BillDayAct.class);
                                        // Removes the 月 suffix so BillDayAct receives year-month.
                                        // For example, year "Y" and month "3月" give "Y-3", which
                                        // BillDayAct splits on '-' to build its title.
                                        intent.putExtra("time",year+"-"+month.replace("月",""));
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setAdapter(mAdapter);
                            }else{
                                // Later successful loads, such as after a retry, give the new list
                                // to the existing adapter's loadMore instead of building a new
                                // adapter.
                                mAdapter.loadMore(billBeans);
                            }
                        }else{//没有数据
                            errorLayout.showEmpty();
                        }
                    }else{
                        errorLayout.showError();
                    }
                    break;
                // Every kind of failure (network error, HTTP status or read error) ends here with
                // the error view, whose button retries.
                case GET_DATA_FAIL:
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

}
