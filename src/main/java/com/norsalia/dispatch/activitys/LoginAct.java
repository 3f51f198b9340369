/*
 * Runs the login screen: an account, password and SMS code form that can request a code, submit
 * the login and open the main tab screen on success. Typing in the account or password field
 * rechecks whether the login button is enabled. Typing in the code field shows or hides the clear
 * control. Both network requests post their outcome as a Message to mHandler. mHandler does all
 * view, toast and navigation work, registers the push alias and tags, fills the shared
 * ContactUitls fields and saves the credentials. A successful code request starts a 60-second
 * countdown that keeps the code button disabled until it ends.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录Act
 */
public class LoginAct extends BaseActivity {
    /**
     * These view fields are filled by LoginAct_ViewBinding when ButterKnife.bind runs in onCreate,
     * and they stay null before that.
     */
    @BindView(R.id.account_et)
    EditText accountEt;//账号
    @BindView(R.id.pass_et)
    EditText passEt;//密码
    @BindView(R.id.code_et)
    EditText code_et;//验证码
    @BindView(R.id.clear_tv)
    TextView clear_tv;
    @BindView(R.id.login_btn)
    Button loginBtn;//登录
    @BindView(R.id.registerTv)
    TextView registerTv;//注册
    @BindView(R.id.code_tv)
    TextView code_tv;//获取验证码
    /**
     * account is captured from the field each time a request is sent, and the SMS success toast
     * reads it later; pass is captured only at login.
     */
    private String account;
    private String pass;
    /**
     * Message codes that the network callbacks put in what for mHandler to switch on.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAIL = 2;
    private static final int SMS_SUCCESS = 3;
    private static final int SMS_FAIL = 4;
    /**
     * Countdown length and tick step in milliseconds: 60 seconds in 1-second steps.
     */
    private final long TIME = 60000;
    private final long INTERVAL = 1000;
    private MyCountDownTimer timer;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initView(View view) {
        // Prefills the account stored by saveAccountAndPass; the empty-string default leaves the
        // field blank before any successful login.
        String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        accountEt.setText(account);
    }

    @Override
    public void doBusiness(Context mContext) {
        loginBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        code_tv.setOnClickListener(this);
        clear_tv.setOnClickListener(this);
        // The shared watcher keeps the login button in step with these two fields only; the code
        // field is not part of that check, so doLogin tests it again.
        accountEt.addTextChangedListener(textWatcher);
        passEt.addTextChangedListener(textWatcher);
        setEditTextInhibitInputSpace(passEt);
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows clear_tv only while the code field has text; clicking it empties the
                // field, which hides it again through this same callback.
                if (s.length() != 0) {
                    clear_tv.setVisibility(View.VISIBLE);
                } else {
                    clear_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 禁止EditText输入空格的方法
     *
     * @param editText
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // Only an insertion whose text is exactly one space is dropped, because returning an empty
        // string replaces it; returning null keeps the input unchanged, so longer pasted text that
        // contains spaces passes.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }

                return null;
            }
        };
        // The new array replaces any filters already set on the view.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * The button is enabled only when account and password are both non-empty; for example,
     * account "a" with an empty password leaves it disabled.
     */
    private void isLoginBtnEnable() {
        if (TextUtils.isEmpty(accountEt.getText().toString()) || TextUtils.isEmpty(passEt.getText().toString())) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isLoginBtnEnable();
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.registerTv:
                startActivity(RegisterAct.class);
                break;
            case R.id.code_tv:
                sendCode();
                break;
            case R.id.clear_tv:
                code_et.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // When the account is empty, nothing is sent and no loading indicator appears.
        account = accountEt.getText().toString();
        if (!TextUtils.isEmpty(account)) {
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", account);
            params.put("type", "8");
            params.put("typeSign", "1");
            params.put("source", "6");
            OkHttpUtils.getInstance().doPost("http://write.service.example/write_interface/cmd/", "sms", "sendSms", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(SMS_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A non-2xx status, an unreadable body and a body that parses to null all
                        // end as SMS_FAIL, the same outcome as a network failure.
                        if (response.isSuccessful()) {
                            String resultStr = response.body().string();
                            Log.i("test2", resultStr);
                            ResultBean resultBean = JSON.parseObject(resultStr, ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            // Success here depends only on parsing returning an object; the
                            // server's resultcode is checked later in mHandler.
                            msg.what = resultBean == null ? SMS_FAIL : SMS_SUCCESS;
                            msg.obj = resultBean;
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(SMS_FAIL);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(SMS_FAIL);
                    }
                }
            });
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        account = accountEt.getText().toString();
        pass = passEt.getText().toString();
        String code = code_et.getText().toString().trim();
        // All three fields must be non-empty; the code is trimmed first, so a code of only spaces
        // counts as empty and nothing is sent.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(code)) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            // The password is sent as its digest from Tools.md5, next to the device id from
            // Tools.getDeviceId.
            params.put("password", Tools.md5(pass));
            params.put("deviceNo", Tools.getDeviceId(this));
            params.put("checkCode", "1");
            params.put("code", code);
            OkHttpUtils.getInstance().doPost("https://write.service.example/write_interface/cmd/", "login", "dispatchLogin", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            String resultStr = response.body().string();
                            LoginResult result = JSON.parseObject(resultStr, LoginResult.class);
                            Message msg = mHandler.obtainMessage();
                            // As with the code request, only a null parse result counts as failure
                            // at this point.
                            msg.what = result == null ? LOGIN_FAIL : LOGIN_SUCCESS;
                            msg.obj = result;
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(LOGIN_FAIL);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(LOGIN_FAIL);
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, the handler is tied to the looper of the thread that
     * creates the activity, so results from the request callbacks reach the views only through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    hideLoading();
                    LoginResult resultBean = (LoginResult) msg.obj;
                    // Only resultcode "0" is accepted; any other code shows the server's
                    // resultdesc and stays on this screen.
                    if ("0".equals(resultBean.getResultcode())) {
                        LoginResult.LoginBean userBean = resultBean.getResult();
                        // With jobStatus "3", push alias "0" and tag "1" are set; otherwise the
                        // alias is the user key and the tag is the area id. Both calls pass
                        // sequence 0.
                        if ("3".equals(userBean.getJobStatus())) {
                            JPushInterface.setAlias(LoginAct.this.getApplicationContext(), 0, "0");
                            Set<String> tags = new HashSet<>();
                            tags.add("1");
                            JPushInterface.setTags(LoginAct.this.getApplicationContext(), 0, tags);
                        } else {
                            JPushInterface.setAlias(LoginAct.this.getApplicationContext(), 0, userBean.getUserKey());
                            Set<String> tags = new HashSet<>();
                            tags.add(userBean.getAreaId());
                            JPushInterface.setTags(LoginAct.this.getApplicationContext(), 0, tags);
                        }
                        ContactUitls.custId = userBean.getCustId();
                        ContactUitls.USERKEY = userBean.getUserKey();
                        // An empty job status is stored as 3; for example, "" gives 3 and "2"
                        // gives 2. A non-numeric value makes parseInt throw.
                        ContactUitls.JOB_STATUS = Integer.parseInt(TextUtils.isEmpty(userBean.getJobStatus()) ? "3" : userBean.getJobStatus());
                        ContactUitls.SERVICETEL = userBean.getServiceTel();
                        ContactUitls.areaName = userBean.getAreaName();
                        // The fields are read again when the reply arrives, so their contents at
                        // that moment are saved rather than the values that were sent.
                        saveAccountAndPass(accountEt.getText().toString(), passEt.getText().toString(), code_et.getText().toString());
                        startActivityFinishThis(MainTabAct.class);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case LOGIN_FAIL://登录失败
                    hideLoading();
                    // A network failure and an unusable reply both show the same bad_network
                    // toast.
                    toast(R.string.bad_network);
                    break;
                case SMS_SUCCESS: {
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    if ("0".equals(bean.getResultcode())) {
                        // account holds the value sent with the code request, unless a later login
                        // attempt has overwritten it.
                        toast("已向手机号" + account + "发送验证码！");
                        startTimer();
                    } else {
                        toast(bean.getResultdesc());
                        // A rejected code request clears any code already typed.
                        code_et.setText("");
                    }
                }
                break;
                case SMS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    code_et.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    /**
     * 保存账号和密码
     *
     * @param account
     * @param password
     * @param verCode
     */
    private void saveAccountAndPass(String account, String password, String verCode) {
        // Stores the account that initView reads back, the MD5 digest of the password under both
        // password and oldpassword, IS_LOGOUT as "0", and the raw code.
        SPreUtils.setParam(getApplicationContext(), "account", account);
        SPreUtils.setParam(getApplicationContext(), "password", Tools.md5(password));
        SPreUtils.setParam(getApplicationContext(), "oldpassword", Tools.md5(password));
        SPreUtils.setParam(getApplicationContext(), "IS_LOGOUT", "0");
        SPreUtils.setParam(getApplicationContext(), "code", verCode);
    }

    private void startTimer() {
        // Disables the code button at once, so it cannot be clicked again before the first tick
        // arrives.
        code_tv.setEnabled(false);
        // A timer left from an earlier run is reused, and calling start on it begins the full 60
        // seconds again.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference makes the next startTimer build a fresh timer.
            timer = null;
        }
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 45300 ms left shows "45s".
            long second = millisUntilFinished / 1000;
            code_tv.setText(second + "s");
            code_tv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            code_tv.setText("获取验证码");
            code_tv.setEnabled(true);
            cancelTimer();
        }
    }
}
