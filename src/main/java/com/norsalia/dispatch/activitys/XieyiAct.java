/*
 * Shows a titled page that loads a url in an X5WebView, with a back arrow that closes it. The
 * title and url come from the launching Bundle and are read in initParms before the views are set
 * up.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.ui.X5WebView;

public class XieyiAct extends BaseActivity {

    private String mTitle, mUrl, mSharePicture;
    private boolean isShowShare = true;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tencet_tbs_webview)
    X5WebView xieyiWv;

    @Override
    public void initParms(Bundle parms) {
        // Missing keys leave the title and url null; isShowShare defaults to true when it is
        // absent.
        isShowShare = parms.getBoolean("isShowShare", true);
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
        mSharePicture = parms.getString("sharePic");
    }

    @Override
    public int getLayout() {
        return R.layout.act_xieyi;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        titleTv.setText(mTitle);
    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        xieyiWv.loadUrl(mUrl);
    }

    @Override
    public void widgetClick(View v) {
        // Only the back arrow is handled, and it closes this page.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity after the base class's onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        // Always false here, unlike WelcomeAct, whose value depends on whether it is the task
        // root.
        return false;
    }

}
