/*
 * Lets the rider change the login password and call the service number. widgetClick handles the
 * back controls in the header, the contact number and the save button. Save checks the three
 * fields and then calls changePass. changePass sends the old and new passwords through Tools.md5
 * and passes either the parsed ResultBean or a failure code to mHandler. mHandler shows the
 * outcome as a toast and closes the screen only when the server returns code "0". onCreate binds
 * the annotated view fields with ButterKnife after the base onCreate.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改登录密码
 */
public class ChangePassAct extends BaseActivity {
    private static final int UPDATE_SUCCESS = 1;
    private static final int UPDATE_FAIL = 2;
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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.old_pass_et)
    EditText oldPassEt;
    @BindView(R.id.new_pass_et)
    EditText newPassEt;
    @BindView(R.id.comfirm_pass_et)
    EditText comfirmPassEt;
    @BindView(R.id.contact_tv)
    TextView contactTv;

    /**
     * Copied from the inputs on each save tap; changePass reads oldPass and newPass from these
     * fields, not from the views.
     */
    private String oldPass;
    private String newPass;
    private String surePass;//确定新密码

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_change_pass;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.change_pass);
        backIv.setVisibility(View.VISIBLE);
        backTv.setText(R.string.set);
        rightTv.setText(R.string.save);
        rightTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // The same TextView shows the service number and, when tapped, dials whatever text it
        // holds.
        contactTv.setOnClickListener(this);
        //设置联系方式
        contactTv.setText(ContactUitls.SERVICETEL);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.contact_tv:
                // Dials the text on screen, which initView sets to ContactUitls.SERVICETEL.
                Tools.callPhone(this, contactTv.getText().toString());
                break;
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                oldPass = oldPassEt.getText().toString();
                newPass = newPassEt.getText().toString();
                surePass = comfirmPassEt.getText().toString();
                // Any empty field stops here with one shared hint, before the match and length
                // checks run.
                if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(surePass)) {//检查用户的新旧密码
                    toast(R.string.change_pass_hint1);
                } else {
                    // The comparison is exact and counts spaces, so "abc123 " and "abc123" do not
                    // match.
                    if (newPass.equals(surePass)) {
                        // Length is counted in chars, from 6 to 26 inclusive: "abc12" (5) is
                        // refused and "abc123" (6) is sent.
                        if (newPass.length() >= 6 && newPass.length() <= 26) {
                            changePass();
                        } else {
                            toast("请输入6~26位密码");
                        }
                    } else {
                        toast(R.string.sure_pass_error);
                    }
                }
                break;

        }
    }

    private void changePass() {
        // Both branches of mHandler hide this indicator again.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Both values go through Tools.md5 before they enter the request, and the typed strings
        // themselves are never put into params.
        params.put("oldPassword", Tools.md5(oldPass));
        params.put("password", Tools.md5(newPass));
        OkHttpUtils.getInstance().doPost("https://write.dispatch.example/write_interface/cmd/", "feed", "updateRiderPassword", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(UPDATE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String jsonString = response.body().string();
                        ResultBean resultBean = JSON.parseObject(jsonString, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        // A body that parses to null is sent as UPDATE_FAIL, so the UPDATE_SUCCESS
                        // branch always receives a non-null bean.
                        msg.what = resultBean == null ? UPDATE_FAIL : UPDATE_SUCCESS;
                        msg.obj = resultBean;
                        // sendToTarget delivers the message to mHandler, the handler that
                        // obtainMessage was called on.
                        msg.sendToTarget();
                    } else {
                        // A non-2xx status is reported like a network failure.
                        mHandler.sendEmptyMessage(UPDATE_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(UPDATE_FAIL);
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // The server's description is shown for both outcomes. Only code "0" also
                    // closes the screen; otherwise the fields stay filled for another try.
                    toast(resultBean.getResultdesc());
                    if ("0".equals(resultBean.getResultcode())) {
                        finish();
                    }
                    break;
                case UPDATE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through ChangePassAct_ViewBinding. Each lookup throws if its
        // view is missing from the current layout, so this runs after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }
}
