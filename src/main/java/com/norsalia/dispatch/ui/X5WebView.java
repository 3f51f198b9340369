/*
 * Web view for the agreement pages (XieyiAct). Stands in for the Tencent X5 web view with the
 * platform WebView: JavaScript on, and links open inside the view.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
