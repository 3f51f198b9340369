/*
 * Fetches a rider statistics record over HTTP when the fragment loads its data, then shows each
 * figure in a bound text view. getData posts the request through OkHttpUtils. The callback parses
 * the JSON body with fastjson and passes the bean to mHandler, so all view updates happen in
 * handleMessage. The handler hides the loading indicator, checks the result code, and then either
 * fills the views through setDataInfo or shows a toast. The view fields must already be bound when
 * a response arrives, because setDataInfo writes to them directly.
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
import okhttp3.Callback;
import okhttp3.Response;

public class LastMonthFragment extends BaseFragment {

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
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    /**
     * Built with the Looper of the thread that creates the fragment. Both outcomes hide the
     * loading indicator. Only a result code of "0" leads to the views being filled, and any other
     * code shows the server's resultdesc as a toast. A null result with code "0" leaves the views
     * as they were.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean resultBean = (HistoryStatisticBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        if(resultBean.getResult()!=null) {
                            setDataInfo(resultBean.getResult());
                        }
                    } else {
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

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so every missing figure shows "--". Only
     * the punctuality ratio gets a suffix: "95" becomes "95%", while an empty value shows "--"
     * with no percent sign.
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
        if (result != null) {
            finishNum.setText(!TextUtils.isEmpty(result.getFinishNumber())?result.getFinishNumber():"--");
            finishRank.setText(!TextUtils.isEmpty(result.getNumberRanking())?result.getNumberRanking():"--");
            onTime.setText(!TextUtils.isEmpty(result.getPunctualityRatio())?result.getPunctualityRatio()+"%":"--");
            onTimeRank.setText(!TextUtils.isEmpty(result.getPunctualityRanking())?result.getPunctualityRanking():"--");
            zhinengNum.setText(!TextUtils.isEmpty(result.getSystemNumber())?result.getSystemNumber():"--");
            pickNum.setText(!TextUtils.isEmpty(result.getGrabNumber())?result.getGrabNumber():"--");
            peopleNum.setText(!TextUtils.isEmpty(result.getDispatchNumber())?result.getDispatchNumber():"--");
            waimaiNumTv.setText(!TextUtils.isEmpty(result.getwNumber())?result.getwNumber():"--");
            paotuiNumTv.setText(!TextUtils.isEmpty(result.getRunNumber())?result.getRunNumber():"--");
            errorOrderTv.setText(!TextUtils.isEmpty(result.getErrorNumber()) ? result.getErrorNumber():"--");
        }
    }

    @Override
    protected int getLayoutId() {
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

    private void getData() {
        // The indicator is shown before the request, and each path that posts a handler message
        // hides it again.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "historyOrder", "riderStatistic", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-successful HTTP status goes down the same INFO_FAIL path as a
                    // transport failure, so the user sees the bad-network toast.
                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body can be read only once, so it is kept in a local variable before
                        // parsing.
                        String body = response.body().string();
                        HistoryStatisticBean resultBean = JSON.parseObject(body, HistoryStatisticBean.class);
                        // obtainMessage takes a message from the shared pool, which is why the
                        // fields are set on it rather than a new Message being built.
                        Message msg = mHandler.obtainMessage();
                        msg.what = resultBean == null ? INFO_FAIL : INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    // If reading the body throws, the stack trace is printed and INFO_FAIL is
                    // posted as for a transport failure. By then hideLoading has already run.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }


    @Override
    public void widgetClick(View v) {

    }
}
