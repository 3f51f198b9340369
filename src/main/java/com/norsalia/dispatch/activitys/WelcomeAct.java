/*
 * Runs the launch sequence: an agreement dialog on first run, a permission request, a one-shot
 * location fetch, a device-change check and a version check. It then shows either an update prompt
 * or an automatic login, and the login decides between the main screen and the login screen.
 * Network replies come back through OkHttp callbacks and are handed as messages to mHandler, which
 * does all view work and starts each next step. mUpdateResultBean carries the version reply from
 * the handler to the update dialog's buttons. A successful login copies user fields into static
 * fields of ContactUitls for later screens.
 */
package com.norsalia.dispatch.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.beans.UpdateResultBean;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.LocationUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.UpdateDialog;
import com.norsalia.dispatch.ui.XieYiDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeAct extends BaseActivity {
    /**
     * Message codes for mHandler. Together with LOGIN_SUCCESS and LOGIN_FAIL the four values 0 to
     * 3 must stay distinct, since handleMessage switches on them.
     */
    private static final int GET_VERSION_SUCCESS = 0;
    private static final int GET_VERSION_FAIL = 1;
    /**
     * Sent unchanged as the port and appType fields of the version-check request.
     */
    private static final String APP_PORT = "5";
    private static final String APP_TYPE = "3";
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Holds the last version-check reply, set in mHandler. The update dialog's cancel button and
     * download step read it later, so it is set before showUpdateDialog can run.
     */
    private UpdateResultBean mUpdateResultBean;
    /**
     * Created on first use in showUpdateDialog and reused afterwards, so its cancel listener is
     * attached only once.
     */
    private UpdateDialog ud;
    private static final int LOGIN_SUCCESS = 2;
    private static final int LOGIN_FAIL = 3;
    /**
     * Buttons of the update notice: cancel skips the update and goes on to auto-login, and confirm
     * opens the download dialog.
     */
    private NoticeDialog.DialogBtnClickListener dialogBtnClickListener = new NoticeDialog.DialogBtnClickListener() {
        @Override
        public void cancelBtn() {
            doAutoLogin();
        }

        @Override
        public void sureBtn() {
            showUpdateDialog();
        }
    };
    /**
     * Built with the no-argument constructor while the activity is created, so it binds to the
     * main looper. The OkHttp callbacks post here so that views, dialogs and navigation are
     * touched only on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VERSION_SUCCESS:
                    //更新请求成功
                    errorLayout.showSuccess();
                    mUpdateResultBean = (UpdateResultBean) msg.obj;
                    // A null reply or any resultcode other than "0" does not show the error
                    // screen. The message, if there is one, is toasted and launch goes straight on
                    // to auto-login.
                    if (mUpdateResultBean == null || !"0".equals(mUpdateResultBean.getResultcode())) {
                        if (mUpdateResultBean != null)
                            toast(mUpdateResultBean.getResultdesc());
                        doAutoLogin();
                        return;
                    }
                    UpdateResultBean.UpdateResult.InfoBean updateInfoBean = mUpdateResultBean.getResult().getInfo();
                    String isForced = updateInfoBean.getIsForced();
                    String updateDesc = updateInfoBean.getDescription();
                    // Only isForced values "2" and "3" show the notice, and they differ only in
                    // the first flag passed. Any other value, for example "1", skips the notice
                    // and goes to auto-login. The description is HTML, so it is reduced to plain
                    // text first.
                    if (isForced.equals("2"))
                        showNoticeDialog(Html.fromHtml(updateDesc).toString(), false, true, Gravity.LEFT, dialogBtnClickListener);
                    else if (isForced.equals("3"))
                        showNoticeDialog(Html.fromHtml(updateDesc).toString(), true, true, Gravity.LEFT, dialogBtnClickListener);
                    else
                        doAutoLogin();
                    break;
                // Shows the error layout; its retry button, set in initView, runs the whole
                // loadData sequence again.
                case GET_VERSION_FAIL:
                    //更新请求失败
                    errorLayout.showError();
                    break;
                case LOGIN_SUCCESS:
                    hideLoading();
                    LoginResult resultBean = (LoginResult) msg.obj;
                    // Only resultcode "0" counts as logged in. Any other code toasts the server's
                    // message and falls back to the login screen.
                    if ("0".equals(resultBean.getResultcode())) {
                        LoginResult.LoginBean userBean = resultBean.getResult();
                        // When jobStatus is "3", the push alias and tag are the fixed values
                        // "-999" and "0". Otherwise the user key becomes the alias and the area id
                        // becomes the only tag.
                        if ("3".equals(userBean.getJobStatus())) {
                            JPushInterface.setAlias(getApplicationContext(), 0, "-999");
                            Set<String> set = new HashSet<>();set.add("0");
                            JPushInterface.setTags(getApplicationContext(), 0, set);
                        }else{
                            JPushInterface.setAlias(getApplicationContext(), 0, userBean.getUserKey());
                            Set<String> set = new HashSet<>();set.add(userBean.getAreaId());
                            JPushInterface.setTags(getApplicationContext(), 0, set);
                        }
                        // Later screens read these static fields, and they are all filled before
                        // MainTabAct starts.
                        ContactUitls.custId = userBean.getCustId();
                        ContactUitls.USERKEY = userBean.getUserKey();
                        ContactUitls.SERVICETEL = userBean.getServiceTel();
                        ContactUitls.areaName = userBean.getAreaName();
                        // An empty or null jobStatus is stored as 3. For example, "" gives 3 and
                        // "1" gives 1.
                        ContactUitls.JOB_STATUS = Integer.parseInt(TextUtils.isEmpty(userBean.getJobStatus()) ? "3" : userBean.getJobStatus());

                        startActivityFinishThis(MainTabAct.class);
                    } else {
                        toast(resultBean.getResultdesc());
                        startActivityFinishThis(LoginAct.class);
                    }
                    break;
                // Reached on a network failure, a non-2xx reply, an unreadable body or a null
                // parse result; each of these sends the user to the login screen.
                case LOGIN_FAIL:
                    hideLoading();
                    startActivityFinishThis(LoginAct.class);
                    break;
            }
        }
    };


    /**
     * Tries to log in silently with the account, password and code saved in preferences, and
     * reports the outcome to mHandler as LOGIN_SUCCESS or LOGIN_FAIL. It is reached from the
     * version-check result, the update notice's cancel button and the update dialog's cancel
     * button.
     */
    private void doAutoLogin() {
        final String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        final String password = (String) SPreUtils.getParam(getApplicationContext(), "password", "");
        final String isLogout = (String) SPreUtils.getParam(getApplicationContext(), "IS_LOGOUT", "1");
        final String code = (String) SPreUtils.getParam(getApplicationContext(), "code", "1");
        // Only a stored IS_LOGOUT of "0" attempts auto-login. The default "1", used when the key
        // was never saved, and any other value go straight to the login screen.
        if(isLogout.equals("0")) {
            // READ_PHONE_STATE is requested here because the device id is sent with the login; a
            // denial shows a toast.
            Tools.requestPermission(this, new PermissionListener() {
                @Override
                public void onGranted() {
                    // Both login branches of mHandler hide this loading indicator again.
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("account", account);
                    params.put("password", password);
                    params.put("deviceNo",Tools.getDeviceId(WelcomeAct.this));
                    params.put("checkCode", "0");
                    params.put("code", code);
                    OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "login", "dispatchLogin", params, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(LOGIN_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                if (response.isSuccessful()) {
                                    String str = response.body().string();
                                    LoginResult loginResult = JSON.parseObject(str, LoginResult.class);
                                    Message msg = mHandler.obtainMessage();
                                    // A null parse result is reported as LOGIN_FAIL, so the
                                    // handler never reads fields of a null LoginResult.
                                    msg.what = loginResult == null ? LOGIN_FAIL : LOGIN_SUCCESS;
                                    msg.obj = loginResult;
                                    msg.sendToTarget();
                                } else {
                                    // The body is not read in this branch, so the response is
                                    // closed explicitly to release its connection.
                                    response.close();
                                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                                }
                            } catch (IOException e) {
                                // Reading the body can throw; that case is reported as a failed
                                // login instead of leaving the screen waiting.
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(LOGIN_FAIL);
                            }
                        }
                    });
                }

                @Override
                public void onDenied() {
                    toast(R.string.permission_notice_str);
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }else{
            startActivityFinishThis(LoginAct.class);
        }

    }

    /**
     * Opens the download dialog and starts fetching the update file from the url in the last
     * version reply. The download is skipped if that reply lacks a result or info.
     */
    private void showUpdateDialog() {
        if (ud == null) {
            ud = new UpdateDialog(WelcomeAct.this, R.style.MyDialogStyle);
            ud.setCancelBtnClickListener(new UpdateDialog.CancelBtnClickListener() {
                @Override
                public void cancelClick() {
                    // This dialog is reached only after a notice for isForced "2" or "3". With
                    // "2", cancelling the download closes the activity; with "3", launch continues
                    // to auto-login.
                    String isForced = mUpdateResultBean.getResult().getInfo().getIsForced();
                    if (isForced.equals("2")) {
                        finish();
                    } else if (isForced.equals("3")) {
                        doAutoLogin();
                    }
                }
            });
        }
        ud.show();
        if (mUpdateResultBean != null && mUpdateResultBean.getResult() != null && mUpdateResultBean.getResult().getInfo() != null)
            ud.startDownload(mUpdateResultBean.getResult().getInfo().getUrl());
    }

    @Override
    protected boolean onBeforeSetContent() {
        // Returns true only when this activity is not the root of its task, for example when it is
        // started on top of other activities already in that task. The base class decides what the
        // flag does.
        return !isTaskRoot();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        // Window features must be requested before the content view is set, so these calls rely on
        // getLayout running before the layout is inflated. The screen has no title bar and fills
        // the whole display.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.act_welcome;
    }

    @Override
    public void initView(View view) {
        // Ties the error layout to the content layout so that showSuccess and showError in
        // mHandler switch between them. The retry button restarts the whole loadData sequence.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Launch starts here: the agreement dialog is shown, or loadData runs directly when the
        // agreement was already accepted.
        showXieyiDialog();

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Requests five permissions. Once they are granted, it starts a one-shot location fetch and,
     * without waiting for it, checks whether the device changed; if it did not, it asks the server
     * about a version update.
     */
    private void loadData() {
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted() {
                // The location fix is kept in ContactUitls.baseLocation. Error code 0 stores it,
                // any other code clears it, and a null callback leaves the old value in place.
                LocationUtils.getInstance().onceLocate(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                Log.i("poiName", aMapLocation.getPoiName());
                                ContactUitls.baseLocation = aMapLocation;
                            } else {
                                ContactUitls.baseLocation = null;
                                Log.e("locationError", "errCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                            }
                        }
                    }
                });
                //判读设备是不是更换,更换的话强制退出登录
                String deviceNo = Tools.getDeviceId(WelcomeAct.this);
                // On first install nothing is stored, so the default "" differs from any non-empty
                // current id and the user is sent to the login screen. From then on the stored id
                // matches unless the device id changes.
                String lastDeviceNo = (String) SPreUtils.getParam(WelcomeAct.this, "device_no", "");
                // The current id is saved before the comparison. A change therefore forces the
                // login screen once, and the next launch compares against the new id.
                SPreUtils.setParam(WelcomeAct.this, "device_no", deviceNo);
                if (!deviceNo.equals(lastDeviceNo)) {
                    //设备更换
                    startActivityFinishThis(LoginAct.class);
                }else{
                    Map<String, String> params = new HashMap<>();
                    params.put("code", Tools.getVersion(getApplicationContext()));
                    params.put("port", APP_PORT);
                    params.put("appType", APP_TYPE);
                    params.put("deviceNum", deviceNo);
                    OkHttpUtils.getInstance().doPostUpdate("http://read.example/read_interface/cmd/", "version", "checkVersionUpdate", params, new okhttp3.Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(GET_VERSION_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String rv = response.body().string();
                                // An empty body is reported as a failure, so the error layout is
                                // shown instead of an empty string being parsed.
                                if (!TextUtils.isEmpty(rv)) {
                                    UpdateResultBean updateBean = JSON.parseObject(rv, UpdateResultBean.class);
                                    Message msg = new Message();
                                    msg.what = GET_VERSION_SUCCESS;
                                    // The parsed bean may still be null; mHandler handles that
                                    // case by going to auto-login.
                                    msg.obj = updateBean;
                                    mHandler.sendMessage(msg);
                                } else {
                                    mHandler.sendEmptyMessage(GET_VERSION_FAIL);
                                }
                            } else {
                                // Closed for the same reason as in the login call: its body is
                                // never read.
                                response.close();
                                mHandler.sendEmptyMessage(GET_VERSION_FAIL);
                            }
                        }
                    });
                }

            }

            @Override
            public void onDenied() {
                // A denial offers a choice: confirm asks for all five permissions again through
                // loadData, and cancel closes the activity.
                showNoticeDialog(getString(R.string.permission_notice_str), new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                        finish();
                    }

                    @Override
                    public void sureBtn() {
                        loadData();
                    }
                });
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Shows the user-agreement and privacy text on each launch until the user agrees. Both buttons
     * still go on to loadData.
     */
    private void showXieyiDialog() {
        // Defaults to true when the key is missing, so a fresh install shows the dialog.
        boolean isFirstLogin = (boolean) SPreUtils.getParam(mContext, "isfirst_login", true);
        if (!isFirstLogin) {
            loadData();
        } else {
            String text1 = "感谢您信任并使用“" + getString(R.string.app_name) + "”，我们依据最新法律法规、监管政策要求及业务实际情况，更新了《用户协议》和《隐私政策》，特此向您说明如下：\n\n" +
                    "1、为向您提供基本服务，我们会收集、使用必要的信息，您可以查看完整版";
            String clickTxt1 = "《用户协议》";

            String text2 = "和";
            String clickTxt2 = "《隐私政策》";

            String text3 = "以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施；\n\n2.基于您的授权我们可能会收集和使用您的位置信息和设备信息，您有权拒绝或取消授权;\n\n3、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息;\n\n4、您可以访问、更正、删除及注销您的个人信息。\n\n请您务必仔细阅读并透彻理解相关条款内容，在确认充分理解并同意后使用“" +
                    getString(R.string.app_name) + "”相关产品或服务。点击同意，代表您已阅读并同意《用户协议》和《隐私政策》，如果您不同意，将可能影响使用我们的产品和服务。";
            // The two clickable titles are found by string lengths. The span offsets below
            // therefore depend on the exact order text1, clickTxt1, text2, clickTxt2, text3.
            SpannableString spannableInfo = new SpannableString(text1 + clickTxt1 + text2 + clickTxt2 + text3);
            // If text1 has L characters, this span covers [L, L+6), the six characters of
            // clickTxt1.
            spannableInfo.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The default link style is applied first; then its colour is replaced and the
                    // underline is removed.
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(WelcomeAct.this, R.color.color_34AEFF));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // XieyiAct reads these four keys in initParms; isShowShare false overrides its
                    // default of true.
                    Bundle wapBundle = new Bundle();
                    wapBundle.putString("title", "用户协议");
                    wapBundle.putString("sharePic", "");
                    wapBundle.putString("url", "https://m.example/riderprotocol?appType=1");
                    wapBundle.putBoolean("isShowShare", false);
                    startActivity(XieyiAct.class, wapBundle);
                }
            }, text1.length(), text1.length() + clickTxt1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Starts after clickTxt1 and the one-character text2, so with L as above it covers
            // [L+7, L+13).
            spannableInfo.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(WelcomeAct.this, R.color.color_34AEFF));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "隐私政策");
                    bundle1.putString("sharePic", "");
                    bundle1.putString("url", "https://m.example/riderprivacy?appType=1");
                    bundle1.putBoolean("isShowShare", false);
                    startActivity(XieyiAct.class, bundle1);
                }
            }, text1.length() + clickTxt1.length() + text2.length(), text1.length() + clickTxt1.length() + text2.length() + clickTxt2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            XieYiDialog xieYiDialog = new XieYiDialog(this, R.style.CommonDialogStyle);
            // Cancelling does not store the flag, so the dialog appears again on the next launch.
            // Only agreeing writes isfirst_login as false.
            xieYiDialog.setDialogBtnClick(new XieYiDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {
                    loadData();
                }

                @Override
                public void sureBtn() {
                    loadData();
                    SPreUtils.setParam(mContext, "isfirst_login", false);
                }
            });
            xieYiDialog.setShowText(spannableInfo);
            xieYiDialog.show();
        }
    }

    /**
     * Starts this activity with the existing task cleared, so the launch sequence runs again from
     * the start with WelcomeAct as the task root.
     */
    public static void restart(Context context) {
        Intent intent = new Intent(context, WelcomeAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后重新启动
        context.startActivity(intent);
    }
}
