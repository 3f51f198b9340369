/*
 * A static guide page that only sets its title and wires the back button, so it has no extras to
 * read and nothing to load.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;

/**
 * 新手引导
 */
public class NewGuideAct extends BaseActivity {
    ImageView backIv;
    TextView titleTv;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_new_guide;
    }

    @Override
    public void initView(View view) {
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(R.string.new_guide);
        // The click reaches widgetClick through BaseActivity.onClick, and widgetClick closes the
        // screen.
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
