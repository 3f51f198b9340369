/*
 * Keeps the rider's periodic location reporting alive as a bindable, sticky service. Each start
 * checks the shared login state in ContactUitls. With no user key it tries a silent login from
 * saved preferences; otherwise the job status decides whether interval locating plus a foreground
 * notification runs, or both are stopped. The listener stores each fix in
 * ContactUitls.baseLocation and uploads it to the server. Network callbacks report back through
 * the handler, which logs upload results and, after a login, restores the user fields, push alias
 * and tags before choosing again between starting and stopping location.
 */
package com.norsalia.dispatch.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.LocationUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ForeGroundService extends Service {

    /**
     * Message codes for the handler; the first two come from the coordinate upload, the last two
     * from the auto-login request.
     */
    private static final int UPDATE_LOCATE_SUCCESS = 0;
    private static final int UPDATE_LOCATE_FAIL = 1;
    private static final int LOGIN_SUCCESS = 2;
    private static final int LOGIN_FAIL = 3;

    private static final String NOTIFICATION_CHANNEL_NAME = "后台定位通知，请务必设置允许通知";
    private static final int NOTIFICATION_ID = 2001;

    /**
     * Fetched lazily in buildNotification, and only on Android O and newer.
     */
    private NotificationManager notificationManager = null;
    /**
     * Ensures the notification channel is registered at most once per service instance.
     */
    private boolean isCreateChannel = false;
    /**
     * Tracks whether startForeground is in effect, so requestUpdatingLocation does not repost the
     * notification on every start; cancelForegroundNotification resets it.
     */
    private boolean isShown = false;

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Lets a client in the same process that binds to this service get the instance and call its
     * public start and stop methods directly.
     */
    public class LocalBinder extends Binder {
        public ForeGroundService getService() {
            return ForeGroundService.this;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An empty key or the key "0" counts as logged out, and the login result then decides in
        // the handler whether to locate. Job status 3 stops locating; any other value starts it.
        if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
            doAutoLogin();
        } else if (3 != ContactUitls.JOB_STATUS) {
            requestUpdatingLocation();
        } else {
            cancelUpdatingLocation();
        }

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // then null, which does no harm because it is never read.
        return Service.START_STICKY;
    }

    /**
     * Calls intervalLocate every time, even when already showing; the isShown flag only keeps the
     * notification from being rebuilt.
     */
    public void requestUpdatingLocation() {
        startLocation();
        if (!isShown) {
            showForegroundNotification();
        }
    }

    public void cancelUpdatingLocation() {
        stopLocation();
        cancelForegroundNotification();
    }

    private void startLocation() {
        Log.i("定位", "定位开始");
        LocationUtils.getInstance().intervalLocate(listener);
    }

    private void stopLocation() {
        LocationUtils.getInstance().stopLocation();
    }

    /**
     * 开启前置通知
     */
    public void showForegroundNotification() {
        startForeground(NOTIFICATION_ID, buildNotification());
        isShown = true;
    }

    /**
     * 关闭前置通知
     */
    public void cancelForegroundNotification() {
        // Passing true also removes the notification from the status bar.
        stopForeground(true);
        isShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O上，使用builder时需要传channelId
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }

            // The package name serves as the single channel id, so every build on O and newer
            // reuses the same channel.
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }

            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        /** 新建一个intent，打开MainTabAct */
        Intent nfIntent = new Intent(this, MainTabAct.class);
        // Request code 0 and flags 0; tapping the notification opens MainTabAct.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setSmallIcon(R.drawable.app_dispatch_logo)
                .setContentTitle("幸福圣骑")
                .setContentText("正在后台定位")
                .setWhen(System.currentTimeMillis());
        return builder.build();
    }

    //获取定位结果的回调函数
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.i("poiName", aMapLocation.getPoiName());
                    // Keeps the previous value before overwriting it, so the first good fix after
                    // none can be detected below. This covers a fresh start and a fix following a
                    // failed one, which cleared the location.
                    AMapLocation lastLocation = ContactUitls.baseLocation;
                    ContactUitls.baseLocation = aMapLocation;
                    // A fix with no logged-in user triggers the auto-login instead of an upload;
                    // this repeats on every successful fix while the key is still empty or "0".
                    if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
                        doAutoLogin();
                    } else {
                        uploadRiderLocation();
                        // PushOrderEvent is posted only on the change from no location to a
                        // location, e.g. the first fix after start, or the first good fix after an
                        // error set baseLocation to null.
                        if (lastLocation == null) {
                            EventBus.getDefault().post(new PushOrderEvent());
                        }
                    }
                } else {
                    // Clearing the location makes uploadRiderLocation skip, and lets the next good
                    // fix count as a first fix.
                    ContactUitls.baseLocation = null;
                    //定位失败时，记录ErrCode（错误码）和errInfo（错误信息）
                    Log.e("locationError", "errCode:" + aMapLocation.getErrorCode() +
                            ", errInfo:" + aMapLocation.getErrorInfo());
                    /** 定位失败   */
                    if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
                        // A failed fix while logged out restarts the UI at WelcomeAct in a fresh
                        // task; NEW_TASK is required to start an activity from a service context.
                        Intent intent = new Intent(ForeGroundService.this, WelcomeAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                }
            }
        }
    };

    private void uploadRiderLocation() {
        if (ContactUitls.baseLocation != null) {
            Map<String, String> params = new HashMap<>();
            // The coordinate is sent as longitude first, then latitude, joined by a comma, e.g.
            // "120.1,30.2".
            params.put("coordinate", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
            OkHttpUtils.getInstance().doPost("http://write.dispatch.example/write_interface/cmd/", "deliverystaff", "uploadRiderCoordinate",
                    params, new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // OkHttp callbacks run off the main thread, so results are passed on
                            // through the handler.
                            handler.sendEmptyMessage(UPDATE_LOCATE_FAIL);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The body is not needed; closing it frees the connection, and the
                            // status code can still be read afterwards.
                            response.close();
                            if (response.isSuccessful()) {
                                // The coordinate string rides along as msg.obj for the success
                                // log.
                                handler.obtainMessage(UPDATE_LOCATE_SUCCESS, params.get("coordinate")).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(UPDATE_LOCATE_FAIL);
                            }
                        }
                    });
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LOCATE_SUCCESS:
                    Log.i("upload success", (String) msg.obj);
                    break;
                case UPDATE_LOCATE_FAIL:
                    Log.i("upload", "fail");
                    break;
                case LOGIN_SUCCESS:
                    LoginResult loginResult = (LoginResult) msg.obj;
                    // Result code "0" is the only one treated as a successful login; any other
                    // code stops location.
                    if ("0".equals(loginResult.getResultcode())) {
                        final LoginResult.LoginBean userBean = loginResult.getResult();
                        /** 恢复登陆态 */
                        if ("3".equals(userBean.getJobStatus())) {
                            JPushInterface.setAlias(getApplicationContext(), 0, "-999");
                            final Set<String> tagSet = new HashSet<>();
                            tagSet.add("0");
                            JPushInterface.setTags(getApplicationContext(), 0, tagSet);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JPushInterface.setAlias(getApplicationContext(), 0, userBean.getUserKey());
                                    final Set<String> tagSet = new HashSet<>();
                                    tagSet.add(userBean.getAreaId());
                                    JPushInterface.setTags(getApplicationContext(), 0, tagSet);
                                }
                            }, 1000);
                        }
                        ContactUitls.custId = userBean.getCustId();
                        ContactUitls.USERKEY = userBean.getUserKey();
                        ContactUitls.SERVICETEL = userBean.getServiceTel();
                        ContactUitls.areaName = userBean.getAreaName();
                        // An empty job status falls back to "3", so location is cancelled; a
                        // non-numeric value would make parseInt throw NumberFormatException.
                        ContactUitls.JOB_STATUS = Integer.parseInt(TextUtils.isEmpty
                                (userBean.getJobStatus()) ? "3" : userBean.getJobStatus());
                        // Same rule as onStartCommand: status 3 stops locating, anything else
                        // starts it.
                        if (3 != ContactUitls.JOB_STATUS) {
                            requestUpdatingLocation();
                        } else {
                            cancelUpdatingLocation();
                        }
                    } else {
                        cancelUpdatingLocation();
                    }
                    break;
                case LOGIN_FAIL:
                    cancelUpdatingLocation();
                    break;
                default:
                    break;
            }
        }
    };

    private void doAutoLogin() {
        // Credentials and flags come from shared preferences. IS_LOGOUT defaults to "1", so with
        // nothing saved no request is made and LOGIN_FAIL stops location.
        final String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        final String password = (String) SPreUtils.getParam(getApplicationContext(), "password", "");
        final String isLogout = (String) SPreUtils.getParam(getApplicationContext(), "IS_LOGOUT", "1");
        final String code = (String) SPreUtils.getParam(getApplicationContext(), "code", "1");
        if ("0".equals(isLogout)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("account", account);
            params.put("password", password);
            params.put("deviceNo", Tools.getDeviceId(getApplicationContext()));
            // checkCode is fixed at "0" for this silent login, while the stored code is sent as
            // code.
            params.put("checkCode", "0");
            params.put("code", code);
            OkHttpUtils.getInstance().doPost("https://write.dispatch.example/write_interface/cmd/",
                    "login", "dispatchLogin", params, new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            handler.sendEmptyMessage(LOGIN_FAIL);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read and parsed with fastjson here on the OkHttp
                                // thread, before the object is handed to the main thread.
                                String str = response.body().string();
                                Log.i("test2", "login response received");
                                LoginResult loginResult = JSON.parseObject(str, LoginResult.class);
                                Message msg = handler.obtainMessage();
                                msg.what = LOGIN_SUCCESS;
                                msg.obj = loginResult;
                                msg.sendToTarget();
                            } else {
                                handler.sendEmptyMessage(LOGIN_FAIL);
                            }
                        }

                    });
        } else {
            handler.sendEmptyMessage(LOGIN_FAIL);
        }
    }
}
