/*
 * First-start agreement dialog: the given text (with clickable links to the agreements) and
 * disagree/agree buttons. A button click closes the dialog and then tells the listener.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.norsalia.dispatch.R;

public class XieYiDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so `onClick` can tell the disagree button apart by identity.
     */
    private TextView contentTv;
    private View cancelTv;
    private DialogBtnClickListener dialogBtnClick;

    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }

    public XieYiDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_xieyi);
        contentTv = findViewById(R.id.xieyi_content_tv);
        // Without `LinkMovementMethod`, clickable spans in the agreement text would not react to
        // taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        cancelTv = findViewById(R.id.xieyi_cancel_tv);
        cancelTv.setOnClickListener(this);
        findViewById(R.id.xieyi_sure_tv).setOnClickListener(this);
        // Back and outside touches do not close the dialog, so only the two buttons end it.
        setCancelable(false);
    }

    public void setShowText(CharSequence text) {
        contentTv.setText(text);
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the null check, so a click closes the dialog even when no
        // listener is set. The listener always runs after the dialog is gone.
        dismiss();
        if (dialogBtnClick == null) {
            return;
        }
        // Any clicked view other than `cancelTv` counts as agree; only the sure button is
        // registered besides it.
        if (v == cancelTv) {
            dialogBtnClick.cancelBtn();
        } else {
            dialogBtnClick.sureBtn();
        }
    }
}
