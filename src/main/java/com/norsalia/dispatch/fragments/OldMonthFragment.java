/*
 * Fetches one set of rider order statistics and shows them in bound TextViews. initData calls
 * getData, which shows a loader and posts a request with a fixed type through OkHttpUtils. The
 * callback parses the body into a HistoryStatisticBean and passes it to mHandler as INFO_SUCCESS,
 * or sends INFO_FAIL. The handler hides the loader. If resultcode is "0", it fills the views
 * through setDataInfo; otherwise it toasts the server's resultdesc.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.HistoryStatisticBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OldMonthFragment extends BaseFragment {

    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.finish_rank)
    TextView finishRank;
    @BindView(R.id.on_time)
    TextView onTime;
    @BindView(R.id.on_time_rank)
    TextView onTimeRank;
    @BindView(R.id.zhineng_num)
    TextView zhinengNum;
    @BindView(R.id.news_number)
    TextView newsNumber;
    @BindView(R.id.pick_num)
    TextView pickNum;
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.people_num)
    TextView peopleNum;
    @BindView(R.id.waimaiNumTv)
    TextView waimaiNumTv;
    @BindView(R.id.paotuiNumTv)
    TextView paotuiNumTv;
    @BindView(R.id.errorOrderTv)
    TextView errorOrderTv;
    /**
     * These are the message codes passed from the HTTP callback to mHandler; each case in
     * handleMessage must match one of them.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage and the view updates it makes run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean resultBean = (HistoryStatisticBean) msg.obj;
                    // "0".equals is null-tolerant: a missing resultcode goes to the else branch
                    // and toasts resultdesc.
                    if ("0".equals(resultBean.getResultcode())) {
                        // A success code with no result body leaves every view unchanged.
                        if (resultBean.getResult() != null) {
                            setDataInfo(resultBean.getResult());
                        }

                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    hideLoading();
                    // Transport failures, non-2xx responses and empty replies end here, and all
                    // show the same bad-network toast.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Each field falls back to "--" when the value is null or empty, because TextUtils.isEmpty
     * treats null as empty.
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {

        if (result != null) {
            finishNum.setText(!TextUtils.isEmpty(result.getFinishNumber()) ? result.getFinishNumber() : "--");
            finishRank.setText(!TextUtils.isEmpty(result.getNumberRanking()) ? result.getNumberRanking() : "--");
            // Only the punctuality ratio gets a unit appended: "95" displays as "95%", while an
            // empty value displays as "--" with no percent sign.
            onTime.setText(!TextUtils.isEmpty(result.getPunctualityRatio()) ? result.getPunctualityRatio() + "%" : "--");
            onTimeRank.setText(!TextUtils.isEmpty(result.getPunctualityRanking()) ? result.getPunctualityRanking() : "--");
            zhinengNum.setText(!TextUtils.isEmpty(result.getSystemNumber()) ? result.getSystemNumber() : "--");
            pickNum.setText(!TextUtils.isEmpty(result.getGrabNumber()) ? result.getGrabNumber() : "--");
            peopleNum.setText(!TextUtils.isEmpty(result.getDispatchNumber()) ? result.getDispatchNumber() : "--");
            waimaiNumTv.setText(!TextUtils.isEmpty(result.getwNumber()) ? result.getwNumber() : "--");
            paotuiNumTv.setText(!TextUtils.isEmpty(result.getRunNumber()) ? result.getRunNumber() : "--");
            errorOrderTv.setText(!TextUtils.isEmpty(result.getErrorNumber()) ? result.getErrorNumber() : "--");

        }
    }

    @Override
    protected int getLayoutId() {
        // Every id bound by OldMonthFragment_ViewBinding must exist in this layout, because each
        // lookup is required.
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The type is a fixed value here, unlike the pages built by MyCountFragment, which receive
        // their type through arguments.
        params.put("type", "3");
        String url = "http://api.example/interface/cmd/";
        OkHttpUtils.getInstance().doPost(url, "historyOrder", "riderStatistic", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This only signals failure; hiding the loader and showing the toast happen in the
                // handler.
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String result = response.body().string();
                        HistoryStatisticBean resultBean = JSON.parseObject(result, HistoryStatisticBean.class);
                        // obtainMessage takes a pooled Message that is already targeted at
                        // mHandler, so sendMessage delivers it back to handleMessage.
                        Message msg = mHandler.obtainMessage();
                        msg.what = resultBean == null ? INFO_FAIL : INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // A response with a non-2xx status is treated the same as a network
                        // failure.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

}
