/*
 * Lets the user turn six voice-notification switches on or off and keeps each switch's state in
 * SPreUtils settings under its own key, so the choice lasts after the screen closes. initView
 * fills the title bar and loads every switch from its key, passing true as the default. doBusiness
 * then attaches one listener per switch, which writes each new state back under the same key at
 * once; there is no separate save step. widgetClick closes the screen for the back ids.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.tools.SPreUtils;

/**
 * 语音通知设置
 */
public class VoiceSetAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.rengong_switch)
    Switch rengong_switch;
    @BindView(R.id.gaipai_switch)
    Switch gaipai_switch;
    @BindView(R.id.dating_switch)
    Switch dating_switch;
    @BindView(R.id.tuikuan_switch)
    Switch tuikuan_switch;
    @BindView(R.id.close_switch)
    Switch close_switch;
    @BindView(R.id.xitong_switch)
    Switch xitong_switch;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_voice_set;
    }

    @Override
    public void initView(View mainView) {
        titleTv.setText("语音通知设置");
        // The activity itself becomes the click listener for the back icon and the back text.
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setText(R.string.set);
        // The right-hand title-bar views are hidden because this screen has no action for them.
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        // Every switch starts checked, and the stored values read below then replace these states.
        rengong_switch.setChecked(true);
        gaipai_switch.setChecked(true);
        xitong_switch.setChecked(true);
        dating_switch.setChecked(true);
        close_switch.setChecked(true);
        tuikuan_switch.setChecked(true);

        // Each cast assumes the value under that key is a Boolean; any other stored type throws
        // ClassCastException. setChecked fires any listener already attached, and the listeners
        // that write these keys are only added in doBusiness.
        close_switch.setChecked((Boolean) SPreUtils.getParam(VoiceSetAct.this, "close", true));
        dating_switch.setChecked((Boolean) SPreUtils.getParam(VoiceSetAct.this, "dating", true));
        gaipai_switch.setChecked((Boolean) SPreUtils.getParam(VoiceSetAct.this, "gaipai", true));
        rengong_switch.setChecked((Boolean) SPreUtils.getParam(VoiceSetAct.this, "rengong", true));
        tuikuan_switch.setChecked((Boolean) SPreUtils.getParam(VoiceSetAct.this, "tuikuan", true));
        xitong_switch.setChecked((Boolean) SPreUtils.getParam(VoiceSetAct.this, "xitong", true));
    }

    @Override
    public void doBusiness(Context mContext) {

        // Each listener must use the same key its switch was loaded from in initView, or a switch
        // would show one setting and save another. Example: turning off close_switch stores false
        // under "close", so the next initView reads false and leaves the switch unchecked.
        close_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, "close", isChecked);
            }
        });
        dating_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, "dating", isChecked);
            }
        });
        gaipai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, "gaipai", isChecked);
            }
        });
        rengong_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, "rengong", isChecked);
            }
        });
        tuikuan_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, "tuikuan", isChecked);
            }
        });
        xitong_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext, "xitong", isChecked);
            }
        });
    }

    /**
     * Both back ids end the activity; any other id matches no case and does nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }
}
