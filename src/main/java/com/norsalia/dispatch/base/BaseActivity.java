/*
 * Base of every screen. onCreate runs the subclass steps in this order: onBeforeSetContent (true
 * finishes at once), initParms with the extras (an empty Bundle when there are none), getLayout
 * (before setContentView, so it may request window features), setContentView, ButterKnife.bind,
 * initView and doBusiness. Clicks on views given this as listener go to widgetClick. Also holds
 * the loading dialog, toasts, the notice dialogs, start helpers and runtime permission requests.
 */
package com.norsalia.dispatch.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_PERMISSIONS = 100;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected long lastClickTime;
    private ProgressDialog loadingDialog;
    private PermissionListener permissionListener;

    protected abstract boolean onBeforeSetContent();

    public abstract void initParms(Bundle parms);

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        if (onBeforeSetContent()) {
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        initParms(extras != null ? extras : new Bundle());
        View view = mInflater.inflate(getLayout(), null);
        setContentView(view);
        ButterKnife.bind(this);
        initView(view);
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void toast(String msg) {
        ToastUtils.getInstance(getApplicationContext()).showMessage(msg);
    }

    public void toast(@StringRes int msg) {
        ToastUtils.getInstance(getApplicationContext()).showMessage(msg);
    }

    /**
     * May be called from any thread; the dialog is shown on the main thread.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                    loadingDialog.setMessage(getString(R.string.ui_loading));
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * May be called from any thread (network callbacks do); dismissing happens on the main thread.
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityFinishThis(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    /**
     * Shows show and hides every other fragment of all in one transaction, so each gets
     * onHiddenChanged.
     */
    public void showOrHideFragment(BaseFragment show, List<BaseFragment> all) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : all) {
            if (fragment != show) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show);
        transaction.commit();
    }

    public void setSheetStatusBar(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    public void showNoticeDialog(String content, NoticeDialog.DialogBtnClickListener listener) {
        showNoticeDialog(content, true, true, 0, listener);
    }

    /**
     * contentGravity 0 keeps the layout's centred text; without the cancel button the dialog can
     * not be closed with Back either.
     */
    public void showNoticeDialog(String content, boolean showCancelBtn, boolean showSureBtn, int contentGravity, NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog dialog = new NoticeDialog(this);
        dialog.setContent(content);
        dialog.setBtnVisiable(showCancelBtn, showSureBtn);
        if (contentGravity != 0) {
            dialog.setGravity(contentGravity);
        }
        dialog.setCancelable(showCancelBtn);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }

    /**
     * Asks before dialling phone; the listener dials in sureBtn.
     */
    public void showPhoneNoticeDialog(String phone, NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog dialog = new NoticeDialog(this).setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.call, R.color.color_34AEFF);
        dialog.setTitleContent("", 0, phone, 0);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }

    /**
     * An empty content shows a phone field instead, whose text goes to surePhone.
     */
    public void orderNoticeDialog(String content, @StringRes int title, @StringRes int cancelTxt, @StringRes int sureTxt, OrderNoticeDialog.DialogBtnClickListener listener) {
        OrderNoticeDialog dialog = new OrderNoticeDialog(this);
        dialog.setTitleTxt(title);
        dialog.setContent(content);
        dialog.setBtnTv(cancelTxt, sureTxt);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }

    /**
     * Calls onGranted at once when every permission is already granted; otherwise asks for the
     * missing ones and answers in onRequestPermissionsResult.
     */
    public void requestPermissions(PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionListener == null) {
            return;
        }
        PermissionListener listener = permissionListener;
        permissionListener = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
