/*
 * Common notice dialog: an optional title, a message and cancel/confirm buttons. A button click
 * closes the dialog and then tells the DialogBtnClickListener.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.dispatch.R;

/**
 * Built completely in the constructor, so the setters can be called before show.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private TextView cancelTv;
    private TextView sureTv;
    /**
     * Null until setDialogBtnClick is called; the buttons then only close the dialog.
     */
    private DialogBtnClickListener dialogBtnClick;

    /**
     * One of these is called per button click, after the dialog is dismissed.
     */
    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }

    /**
     * Uses the app's MyDialogStyle theme.
     */
    public NoticeDialog(@NonNull Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Inflates the layout with no parent, routes both buttons to this dialog's onClick, then sizes
     * the window.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice, null);
        titleTv = view.findViewById(R.id.notice_title_tv);
        contentTv = view.findViewById(R.id.notice_content_tv);
        cancelTv = view.findViewById(R.id.notice_cancel_tv);
        sureTv = view.findViewById(R.id.notice_sure_tv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window width is 80% of the display width, e.g. 864 px on a 1080 px display; the
        // height follows the content.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        // A tap outside does not close it; the back key still can, since cancelable is left
        // unchanged.
        setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * Takes a string resource id, not a number to show.
     */
    public void setContent(@StringRes int content) {
        contentTv.setText(content);
    }

    /**
     * A string id of 0 hides that button and a colour of 0 keeps the layout colour.
     */
    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor) {
        setBtn(cancelTv, cancelStr, cancelColor);
        setBtn(sureTv, sureStr, sureColor);
    }

    /**
     * Chainable form that only changes the cancel button, with the same rules as setBtn.
     */
    public NoticeDialog setCancelTxtColor(@StringRes int cancelStr, @ColorRes int cancelColor) {
        setBtn(cancelTv, cancelStr, cancelColor);
        return this;
    }

    public NoticeDialog setSureTxtColor(@StringRes int sureStr, @ColorRes int sureColor) {
        setBtn(sureTv, sureStr, sureColor);
        return this;
    }

    /**
     * A 0 string id hides the button, e.g. setSureTxtColor(0, 0) hides confirm; any other id shows
     * it again, so a button hidden earlier comes back.
     */
    private void setBtn(TextView btn, @StringRes int str, @ColorRes int color) {
        if (str == 0) {
            btn.setVisibility(View.GONE);
            return;
        }
        btn.setVisibility(View.VISIBLE);
        btn.setText(str);
        if (color != 0) {
            btn.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * An empty title hides it; a colour of 0 keeps the layout colour.
     */
    public void setTitleContent(String title, @ColorRes int titleColor, String content, @ColorRes int contentColor) {
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
            if (titleColor != 0) {
                titleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        }
        // The message is set even when empty, and a 0 colour keeps its current colour.
        contentTv.setText(content);
        if (contentColor != 0) {
            contentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
        }
    }

    /**
     * Overrides the visibility set by setBtnTv and the other button setters; whichever is called
     * last wins.
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable) {
        cancelTv.setVisibility(isCancelBtnVisiable ? View.VISIBLE : View.GONE);
        sureTv.setVisibility(isSureBtnVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Aligns the message text only, not the dialog window.
     */
    public void setGravity(int gravity) {
        contentTv.setGravity(gravity);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the listener runs after the dialog is gone and may open another one.
        dismiss();
        if (dialogBtnClick == null) {
            return;
        }
        // Any click that is not on the cancel view counts as confirm.
        if (v == cancelTv) {
            dialogBtnClick.cancelBtn();
        } else {
            dialogBtnClick.sureBtn();
        }
    }
}
