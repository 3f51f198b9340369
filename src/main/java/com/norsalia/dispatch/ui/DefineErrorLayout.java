/*
 * State layout for a list or page: loading, empty, error (with a retry button) or success. The
 * content view given to bindView is shown only in the success state; without one only this
 * layout's own state views change. Its own visibility is left to the caller.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norsalia.dispatch.R;

public class DefineErrorLayout extends FrameLayout {
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public DefineErrorLayout(Context context) {
        this(context, null);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_define_error, this, true);
        loadingView = findViewById(R.id.define_loading_view);
        emptyView = findViewById(R.id.define_empty_view);
        errorView = findViewById(R.id.define_error_view);
    }

    public void bindView(View content) {
        this.contentView = content;
    }

    public void setOnButtonClick(OnClickListener listener) {
        findViewById(R.id.define_retry_btn).setOnClickListener(listener);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showSuccess() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(shown == contentView ? VISIBLE : GONE);
        }
    }
}
