/*
 * Shows one rider's statistics for the previous day. initData calls getData, which posts a
 * request; the OkHttp callback parses the JSON body into a HistoryStatisticBean on a background
 * thread and passes it to mHandler in a Message. The handler hides the loading indicator, then
 * either fills the bound text views through setDataInfo or shows a toast. Network failures and
 * non-2xx responses arrive as INFO_FAIL and show a generic network-error string.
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

/**
 * 说明:昨日数据
 */

public class YesterdayFragment extends BaseFragment {


    /**
     * Assigned by YesterdayFragment_ViewBinding, which looks each one up by id and fails if the
     * layout lacks it; setDataInfo writes ten of these twelve views.
     */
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
     * Message codes for mHandler: INFO_SUCCESS carries the parsed bean in obj, while INFO_FAIL
     * carries nothing.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

    /**
     * 设置数据
     *
     * @param result
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
        // A null result leaves every view showing its previous text.
        if (result != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one shows "--": a
            // getFinishNumber of "" shows "--", and "12" shows "12".
            finishNum.setText(!TextUtils.isEmpty(result.getFinishNumber()) ? result.getFinishNumber() : "--");
            finishRank.setText(!TextUtils.isEmpty(result.getNumberRanking()) ? result.getNumberRanking() : "--");
            // Only the punctuality ratio gets a suffix: "95" is shown as "95%", while an empty
            // value still shows just "--".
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

    /**
     * Bound to the looper of the thread that constructs the fragment, so messages sent from the
     * OkHttp worker thread run there and the views are touched on that thread, not the network
     * one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    // Reaching this case means only that the HTTP status was 2xx and the body parsed;
                    // the server's own resultcode decides below whether data or an error text is shown.
                    HistoryStatisticBean info = (HistoryStatisticBean) msg.obj;
                    // A resultcode of "0" with a null result changes nothing on screen; any other
                    // code toasts the server's resultdesc.
                    if ("0".equals(info.getResultcode())) {
                        if (info.getResult() != null) {
                            setDataInfo(info.getResult());
                        }
                    } else {
                        toast(info.getResultdesc());
                    }

                    break;
                case INFO_FAIL:
                    // Reached for a transport failure, a non-2xx status and an empty reply, so all
                    // show the same string.
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void initData() {
        // Each call starts a fresh request and shows the loading indicator again.
        getData();
    }

    private void getData() {
        // The INFO_SUCCESS and INFO_FAIL branches of mHandler hide this indicator again.
        showLoading();
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1"); // 1昨日数据
        // The callback methods run on an OkHttp background thread, which is why results go through
        // mHandler instead of touching views here.
        OkHttpUtils.getInstance().doPost("http://dispatch-api.example/read_interface/cmd/", "historyOrder", "riderStatistic", paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // string() reads the whole body; an IOException while reading is caught
                        // below and sent as INFO_FAIL.
                        String body = response.body().string();
                        // fastjson maps the JSON fields onto HistoryStatisticBean by property
                        // name.
                        HistoryStatisticBean info = JSON.parseObject(body, HistoryStatisticBean.class);
                        // obtainMessage takes a pooled Message that already targets mHandler.
                        Message msg = mHandler.obtainMessage();
                        msg.what = info == null ? INFO_FAIL : INFO_SUCCESS;
                        msg.obj = info;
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

    @Override
    public void initParms(Bundle parms) {

    }
}
