/*
 * Shows the rider's order statistics for the value of type, which defaults to 1 and can be
 * replaced from the bundle passed to initParms. initData starts getData, which posts the type and
 * hands the parsed bean or a failure code to mHandler. On success the handler calls setDataInfo,
 * which writes each counter into its TextView and substitutes "0" for missing values. Failures
 * only show a toast; no error or empty layout is used here.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 统计
 */
public class CountFragment extends BaseFragment {

    @BindView(R.id.tv_finish_number)
    TextView tv_finish_number;
    @BindView(R.id.tv_number_ranking)
    TextView tv_number_ranking;
    @BindView(R.id.tv_punctuality_rank)
    TextView tv_punctuality_rank;
    @BindView(R.id.tv_w_number)
    TextView tv_w_number;
    @BindView(R.id.tv_r_number)
    TextView tv_r_number;
    @BindView(R.id.tv_error_number)
    TextView tv_error_number;
    @BindView(R.id.tv_grab_number)
    TextView tv_grab_number;
    @BindView(R.id.tv_dispatch_number)
    TextView tv_dispatch_number;
    @BindView(R.id.tv_punctuality_ratio)
    TextView tv_punctuality_ratio;
    @BindView(R.id.tv_p_number)
    TextView tv_p_number;
    @BindView(R.id.tv_z_number)
    TextView tv_z_number;

    /**
     * Sent as the request's type; stays 1 unless initParms supplies another value before getData
     * runs.
     */
    private int type = 1;

    /**
     * Message codes passed from the network callbacks to mHandler.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_count;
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
        // A bundle without "type" falls back to 1, the same as the field's default.
        type = parms.getInt("type", 1);
    }

    @Override
    public void widgetClick(View v) {

    }

    // 设置订单统计数据
    public void setDataInfo(HistoryStatisticBean.ResultBean mResultBean) {
        if (mResultBean != null) {
            tv_finish_number.setText(!TextUtils.isEmpty(mResultBean.getFinishNumber()) ? mResultBean.getFinishNumber() : "0");
            // The ranking lines keep their label prefix, e.g. a ranking of "3" shows "订单量排名：3" and
            // a missing one "订单量排名：0".
            tv_number_ranking.setText("订单量排名：" + (!TextUtils.isEmpty(mResultBean.getNumberRanking()) ? mResultBean.getNumberRanking() : "0"));
            tv_punctuality_rank.setText("准时率排名：" + (!TextUtils.isEmpty(mResultBean.getPunctualityRanking()) ? mResultBean.getPunctualityRanking() : "0"));
            tv_w_number.setText(!TextUtils.isEmpty(mResultBean.getwNumber()) ? mResultBean.getwNumber() : "0");
            tv_r_number.setText(!TextUtils.isEmpty(mResultBean.getRunNumber()) ? mResultBean.getRunNumber() : "0");
            tv_error_number.setText(!TextUtils.isEmpty(mResultBean.getErrorNumber()) ? mResultBean.getErrorNumber() : "0");
            tv_grab_number.setText(!TextUtils.isEmpty(mResultBean.getGrabNumber()) ? mResultBean.getGrabNumber() : "0");
            tv_dispatch_number.setText(!TextUtils.isEmpty(mResultBean.getDispatchNumber()) ? mResultBean.getDispatchNumber() : "0");
            // The percent sign is appended after the fallback, so "95" shows "95%" and a missing
            // ratio shows "0%".
            tv_punctuality_ratio.setText((!TextUtils.isEmpty(mResultBean.getPunctualityRatio()) ? mResultBean.getPunctualityRatio() : "0") + "%");
            tv_p_number.setText(!TextUtils.isEmpty(mResultBean.getGroupNumber()) ? mResultBean.getGroupNumber() : "0");
            tv_z_number.setText(!TextUtils.isEmpty(mResultBean.getSystemNumber()) ? mResultBean.getSystemNumber() : "0");
        }
    }

    // 获取统计数据信息
    private void getData() {
        // Loading is shown here and hidden in the handler on both the success and failure paths.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        OkHttpUtils.getInstance().doPost("http://read.dispatch.example/xtwl_read_interface/cmd/", "historyOrder", "riderStatistic", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2", str);
                        HistoryStatisticBean resultBean = JSON.parseObject(str, HistoryStatisticBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = resultBean == null ? INFO_FAIL : INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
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

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean resultBean = (HistoryStatisticBean) msg.obj;
                    // Only result code "0" with a non-null result updates the views; any other
                    // code shows the server's description, and "0" without a result changes
                    // nothing.
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            setDataInfo(resultBean.getResult());
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // A transport failure, unsuccessful HTTP status or empty reply only shows a toast,
                // and the previously shown figures stay.
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

}
