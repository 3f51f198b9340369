/*
 * Base of every fragment. onCreateView inflates getLayoutId, binds the @BindView fields, hands the
 * arguments to initParms (an empty Bundle when there are none) and calls initView; initData runs
 * once per created view, after onCreateView. Clicks on views given this as listener go to
 * widgetClick. Also holds the loading dialog, toasts, notice dialogs and start helpers.
 */
package com.norsalia.dispatch.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.ui.NoticeDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;
    private ProgressDialog loadingDialog;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void initParms(Bundle parms);

    public abstract void widgetClick(View v);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        Bundle arguments = getArguments();
        initParms(arguments != null ? arguments : new Bundle());
        initView(root, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void toast(String msg) {
        ToastUtils.getInstance(mContext.getApplicationContext()).showMessage(msg);
    }

    public void toast(@StringRes int msg) {
        ToastUtils.getInstance(mContext.getApplicationContext()).showMessage(msg);
    }

    /**
     * May be called from any thread; the dialog is shown on the main thread.
     */
    public void showLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(mActivity);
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
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * Started through the Fragment, so the result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showNoticeDialog(String content, boolean showCancelBtn, NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog dialog = new NoticeDialog(mActivity);
        dialog.setContent(content);
        dialog.setBtnVisiable(showCancelBtn, true);
        dialog.setCancelable(showCancelBtn);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }

    public void showNoticeDialog(@StringRes int cancelTxt, @ColorRes int cancelColor, @StringRes int sureTxt, @ColorRes int sureColor,
                                 String title, @ColorRes int titleColor, String content, @ColorRes int contentColor,
                                 NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog dialog = new NoticeDialog(mActivity);
        dialog.setBtnTv(cancelTxt, cancelColor, sureTxt, sureColor);
        dialog.setTitleContent(title, titleColor, content, contentColor);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }

    /**
     * Asks before dialling phone; the listener dials in sureBtn.
     */
    public void showPhoneNoticeDialog(String phone, NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog dialog = new NoticeDialog(mActivity).setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.call, R.color.color_34AEFF);
        dialog.setTitleContent("", 0, phone, 0);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }

    /**
     * A notice with only the confirm button, as after a change of job status.
     */
    public void activityNoticeDialog(String content, NoticeDialog.DialogBtnClickListener listener) {
        NoticeDialog dialog = new NoticeDialog(mActivity);
        dialog.setContent(content);
        dialog.setBtnVisiable(false, true);
        dialog.setDialogBtnClick(listener);
        dialog.show();
    }
}
