/*
 * Shows one message's title, time and content, fetched by the id the opener passes as the
 * "messageId" extra. BaseActivity.onCreate calls initParms before doBusiness, so messageId is
 * already set when doBusiness opens the loading dialog and posts queryMessageDetail. The network
 * callback does not touch views. It sends either the parsed bean or a failure code to mHandler.
 * mHandler's handleMessage then closes the dialog and fills the three text views or shows a toast.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.MessageDetailBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息详情
 */
public class MessageDetailAct extends BaseActivity {
    /**
     * What codes mHandler receives: INFO_SUCCESS carries the parsed MessageDetailBean in obj, and
     * INFO_FAIL carries nothing and stands for an IOException or a non-2xx response.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

    ImageView backIv;
    TextView titleTv;
    TextView msgTitleTv;
    TextView msgTimeTv;
    TextView msgContentTv;

    /**
     * Null when the screen opens without a "messageId" extra, because BaseActivity then passes an
     * empty Bundle; the request is still sent with that null value.
     */
    private String messageId;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {
        messageId = parms.getString("messageId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_detail;
    }

    @Override
    public void initView(View view) {
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        msgTitleTv = view.findViewById(R.id.message_title_tv);
        msgTimeTv = view.findViewById(R.id.message_time_tv);
        msgContentTv = view.findViewById(R.id.message_content_tv);
        titleTv.setText(R.string.message_detail);
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("messageId", messageId);
        // Both outcomes are sent to mHandler rather than handled here, so the view updates and
        // hideLoading all happen in handleMessage.
        OkHttpUtils.getInstance().doPost("http://read.service.example/read_interface/cmd/", "message", "queryMessageDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Only a 2xx response has its body read and parsed; any other status counts as
                    // a failure, like a network error.
                    MessageDetailBean bean = JSON.parseObject(response.body().string(), MessageDetailBean.class);
                    mHandler.obtainMessage(INFO_SUCCESS, bean).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * As a field initializer this runs when the activity object is built, before onCreate, so
     * mHandler exists by the time doBusiness sends to it; the no-argument Handler uses the looper
     * of the thread that builds the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the dialog from doBusiness closes whatever the outcome.
            hideLoading();
            switch (msg.what) {
                case INFO_SUCCESS:
                    MessageDetailBean resultBean = (MessageDetailBean) msg.obj;
                    // Resultcode "0" is success; any other code shows the server's resultdesc. A
                    // success with a null result leaves the views as the layout set them.
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            msgTitleTv.setText(resultBean.getResult().getTitle());
                            msgTimeTv.setText(resultBean.getResult().getCreateTime());
                            msgContentTv.setText(resultBean.getResult().getContent());
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
}
