/*
 * Lets the user type feedback, submits it to the server and closes the screen once the server
 * accepts it. initView sets up the title bar and a live character counter. widgetClick sends the
 * back controls to finish and the right-hand text to submitFeedBack, which posts the text on
 * OkHttp's background thread. That callback hands either the parsed ResultBean or a failure code
 * to mHandler, which runs on the main thread, hides the loading indicator and shows a toast.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.feed_et)
    EditText feedEt;
    @BindView(R.id.num_tv)
    TextView numTv;
    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by matching their ids in this activity's view hierarchy;
        // until this runs those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_feed_back;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.feed_back);
        rightTv.setText("提交");
        rightTv.setVisibility(View.VISIBLE);
        // The activity itself is the click listener, and widgetClick handles exactly the ids
        // registered here: back_iv, back_tv and right_tv.
        rightTv.setOnClickListener(this);
        rightIv.setVisibility(View.GONE);
        backTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setText(R.string.set);
        feedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the whole text after the edit, so typing 12 characters shows
                // "12/500"; the 500 only appears in the label and nothing here caps the length.
                numTv.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                submitFeedBack();
                break;
        }
    }

    private void submitFeedBack() {
        // Only a completely empty field is rejected; text made only of spaces passes and is sent
        // as is.
        if (TextUtils.isEmpty(feedEt.getText().toString())) {
            toast(R.string.input_feed_back_content);
        } else {
            // The loading indicator shown here is hidden again in mHandler for both the success
            // and the failure message.
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("content", feedEt.getText().toString());
            // The text is sent as the single "content" parameter of the feed/addFeedBack command;
            // OkHttp runs these callbacks off the main thread, which is why the UI work is passed
            // to mHandler.
            OkHttpUtils.getInstance().doPost("http://write.dispatch.example/xtwl_write_interface/cmd/", "feed", "addFeedBack", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            hideLoading();
                            // A response body can be read only once, so it is read into str and
                            // then parsed from that copy.
                            String str = response.body().string();
                            ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = resultBean == null ? ADD_FAIL : ADD_SUCCESS;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(ADD_FAIL);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(ADD_FAIL);
                    }
                }
            });
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it; field initialisers run
     * when the activity is constructed on the main thread, so handleMessage may touch views and
     * toasts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // A result code of "0" counts as success and closes the screen; any other code
                    // keeps the screen open and shows the server's resultdesc text.
                    if ("0".equals(resultBean.getResultcode())) {
                        toast(R.string.add_feed_success);
                        finish();
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case ADD_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    /**
     * These codes only need to differ from each other, because only mHandler reads msg.what.
     */
    private static final int ADD_SUCCESS = 1;
    private static final int ADD_FAIL = 2;
}
