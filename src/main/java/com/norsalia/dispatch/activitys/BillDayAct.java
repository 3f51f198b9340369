/*
 * Shows the per-day bill breakdown for one month chosen in BillAllAct. initView reads the "time"
 * extra, builds the title from it and sets up the list. doBusiness calls getBillDay, which sends
 * the time field that initView stored and forwards either the parsed BillDayBean or a failure code
 * to mHandler. mHandler shows the day list through setBillDayInfo, or shows a toast on error.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.BillDayAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.BillDayBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 月账单明细
 */
public class BillDayAct extends BaseActivity{
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.bill_rv)
    RecyclerView billRv;

    /**
     * Month key in year-month form, passed from BillAllAct. initView sets it and getBillDay sends
     * it unchanged as the "time" parameter.
     */
    private String time;
    /**
     * Null until the first usable reply; setBillDayInfo builds it only once.
     */
    private BillDayAdapter mAdapter;

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hides the loading indicator for every message before the switch, so both branches
            // leave it hidden.
            hideLoading();
            switch (msg.what){
                case INFO_SUCCESS:
                    BillDayBean resultBean = (BillDayBean) msg.obj;
                    // Code "0" with a null result does nothing more; any other code shows the
                    // server's description as a toast.
                    if ("0".equals(resultBean.getResultcode())) {
                        if(resultBean.getResult() != null){
                            setBillDayInfo(resultBean.getResult());
                        }
                    }else{
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    private void setBillDayInfo(BillDayBean.ResultBean bean){
        // Only the first result builds and attaches the adapter; later calls made while an adapter
        // exists change nothing.
        if(mAdapter == null){
            mAdapter = new BillDayAdapter(mContext,bean.getList());
            billRv.setAdapter(mAdapter);
        }
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        // The extra is required, because split is called on it directly.
        time = getIntent().getStringExtra("time");
        String[] split = time.split("-");
        // With parts A and B the title becomes A年B月; a value without '-' splits into one part and
        // leaves the title as the layout set it.
        if(split.length > 1){
            titleTv.setText(String.format("%s年%s月",split[0],split[1]));
        }
        billRv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void doBusiness(Context mContext) {
        getBillDay();
    }
    //月明细
    private void getBillDay(){
        showLoading();
        HashMap<String,String> params = new HashMap<>();
        // The month key is the only parameter in this request.
        params.put("time",time);
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/read_interface/cmd/", "historyOrder", "queryRiderBillByDays", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String resultString = response.body().string();
                        BillDayBean resultBean = JSON.parseObject(resultString, BillDayBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        // A non-2xx status ends in the same bad-network toast as a connection
                        // failure.
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }


}
