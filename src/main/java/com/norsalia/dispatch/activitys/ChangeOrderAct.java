/*
 * Asks the rider to accept or refuse an order transfer announced by a push message, then sends the
 * answer to the server. The PushBean comes from the "pushBean" intent extra. showDialog builds a
 * prompt from it and wires the refuse and agree buttons to answerOrder with operation codes "12"
 * and "11". Both buttons need ContactUitls.baseLocation, whose coordinates go into the request.
 * mHandler closes the activity on every reply and, when the server returns code "0", posts a
 * PushOrderEvent on the default EventBus.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//转单
public class ChangeOrderAct extends BaseActivity {
    private static final int ANSWER_ORDER_SUCCESS = 1;
    private static final int ANSWER_ORDER_FAIL = 2;
    private static final int AGGREE_ORDER_SUCCESS = 3;
    private static final int AGGREE_ORDER_FAIL = 4;

    /**
     * Transfer request from the push. It is read in both initParms and onCreate, and showDialog
     * dereferences it.
     */
    PushBean pushBean = null;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {
        pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_change_order;
    }

    @Override
    public void initView(View view) {
        showDialog();
    }

    /**
     * Reads the extra again and opens the dialog only when it is present; initView calls
     * showDialog without that check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if(pushBean != null){
            showDialog();
        }
    }

    private void showDialog(){
        // The prompt names the requester through pushBean.getUrl(), which gives
        // 骑手<value>向您发起了转单的请求.
        String name = "骑手"+pushBean.getUrl()+"向您发起了转单的请求";
        orderNoticeDialog(name, R.string.exchange_ask, R.string.refuse, R.string.agree, new OrderNoticeDialog.DialogBtnClickListener() {
            //拒绝
            @Override
            public void cancelBtn() {
                // Without a location fix nothing is sent and the rider only sees a toast, because
                // answerOrder reads baseLocation and needs it to be non-null.
                if (ContactUitls.baseLocation != null) {
                    // Refuse sends opeType "12".
                    answerOrder(pushBean, "12");
                } else {
                    toast("正在获取定位");
                }
            }
            //同意
            @Override
            public void sureBtn() {
                if (ContactUitls.baseLocation != null) {
                    // Agree sends opeType "11".
                    answerOrder(pushBean, "11");
                } else {
                    toast("正在获取定位");
                }
            }

            @Override
            public void surePhone(String phone) {

            }
        });
    }

    private void answerOrder(PushBean pushBean, String opeType) {
        // Sized with an initial capacity of 15 for the three entries below.
        HashMap<String, String> params = new HashMap<>(15);
        // logisticsId is the push's relId, which ties the answer to the transfer being offered.
        params.put("logisticsId", pushBean.getRelId());
        params.put("opeType", opeType);
        // Longitude first, then latitude, joined by a comma: longitude 1.5 and latitude 2.5 give
        // "1.5,2.5".
        params.put("point", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
        OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Reading the body can throw an IOException, which the catch turns into
                        // ANSWER_ORDER_FAIL.
                        String jsonString = response.body().string();
                        UserInfoBean resultBean = JSON.parseObject(jsonString, UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = ANSWER_ORDER_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                }
            }
        });


    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANSWER_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // finish is called before the result check, so the activity closes on both
                    // success and server error; the error toast still shows after it.
                    finish();
                    if ("0".equals(resultBean.getResultcode())) {
                        // Success is reported only through this event; this screen does nothing
                        // more.
                        EventBus.getDefault().post(new PushOrderEvent());

                    } else {
                        toast(resultBean.getResultdesc());
                    }

                    break;
                case ANSWER_ORDER_FAIL:
                    // A network or HTTP failure also closes the screen, so the rider gets no retry
                    // here.
                    finish();
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case AGGREE_ORDER_SUCCESS:

                    break;
                case AGGREE_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Nothing is loaded on start; all requests begin from the dialog buttons.
     */
    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {

    }

}
