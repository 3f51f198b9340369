/*
 * Order notice dialog with a title, a message and two buttons. With an empty message it shows a
 * phone field instead, and confirming hands the typed phone to surePhone rather than calling
 * sureBtn. A button click closes the dialog and then tells the DialogBtnClickListener.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norsalia.dispatch.R;

/**
 * Sized and wired entirely in the constructor, with its own listener interface that adds the phone
 * callback.
 */
public class OrderNoticeDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private EditText phoneEt;
    private TextView cancelTv;
    private TextView sureTv;
    /**
     * The last text passed to setContent; it is null until then, which onClick treats like empty
     * text, that is phone mode.
     */
    private String content;
    private DialogBtnClickListener dialogBtnClick;

    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();

        /**
         * Gets the trimmed phone text, which may be empty.
         */
        void surePhone(String phone);
    }

    public OrderNoticeDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_notice, null);
        titleTv = view.findViewById(R.id.order_notice_title_tv);
        contentTv = view.findViewById(R.id.order_notice_content_tv);
        // Shown or hidden only by setContent; until then its visibility comes from the layout.
        phoneEt = view.findViewById(R.id.order_notice_phone_et);
        cancelTv = view.findViewById(R.id.order_notice_cancel_tv);
        sureTv = view.findViewById(R.id.order_notice_sure_tv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window width is 80% of the display, e.g. 576 px on a 720 px display; the height
        // wraps the content.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        // Taps outside do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setTitleTxt(@StringRes int title) {
        titleTv.setText(title);
    }

    /**
     * Non-empty text is shown as the message; empty text shows the phone field instead.
     */
    public void setContent(String content) {
        // Stored so that onClick picks the confirm callback from the same text that chose which
        // view is shown.
        this.content = content;
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
            phoneEt.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            phoneEt.setVisibility(View.GONE);
            contentTv.setText(content);
        }
    }

    /**
     * Both ids must be string resources; there is no 0 case here to hide a button.
     */
    public void setBtnTv(@StringRes int cancelStr, @StringRes int sureStr) {
        cancelTv.setText(cancelStr);
        sureTv.setText(sureStr);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    @Override
    public void onClick(View v) {
        // Closes before calling back; the phone field still holds its text when it is read below.
        dismiss();
        if (dialogBtnClick == null) {
            return;
        }
        if (v == cancelTv) {
            dialogBtnClick.cancelBtn();
        } else if (TextUtils.isEmpty(content)) {
            dialogBtnClick.surePhone(phoneEt.getText().toString().trim());
        } else {
            dialogBtnClick.sureBtn();
        }
    }
}
