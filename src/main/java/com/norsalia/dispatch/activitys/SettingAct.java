/*
 * Runs a settings screen that shows a fixed version label and the current cache size, and routes
 * clicks to password change, feedback, voice settings, the two agreement pages, cache clearing and
 * logout. Cache size is the internal cache directory plus the external one when storage is
 * mounted, formatted by DataCleanManager, and it is measured again right after clearing. Logout is
 * confirmed through an ActionSheetDialog. It then stores IS_LOGOUT, sets the push alias, tags and
 * ContactUitls.USERKEY to "0", and posts a LogoutEvent on the default EventBus.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.events.LogoutEvent;
import com.norsalia.dispatch.tools.DataCleanManager;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SettingAct extends BaseActivity {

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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.version_code)
    TextView versionCode;
    @BindView(R.id.change_pass_ll)
    LinearLayout changePassLl;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;
    @BindView(R.id.clear_size)
    TextView clearSize;
    @BindView(R.id.clear_ll)
    LinearLayout clearLl;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.voice_ll)
    LinearLayout voiceLl;

    @BindView(R.id.protocol_ll)
    LinearLayout protocol_ll;
    @BindView(R.id.privacy_ll)
    LinearLayout privacy_ll;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_setting;
    }

    @Override
    public void initView(View view) {

    }

    /**
     * All listener wiring happens here rather than in initView. If measuring the cache fails, the
     * stack trace is printed and the size label keeps the text the layout gave it.
     */
    @Override
    public void doBusiness(Context mContext) {
        // The version label is a hard-coded string prefixed with "V", not read from the package.
        versionCode.setText(String.format("V%s", "7.2"));
        titleTv.setText(R.string.set);
        backTv.setText(R.string.me);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        changePassLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        clearLl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        voiceLl.setOnClickListener(this);
        privacy_ll.setOnClickListener(this);
        protocol_ll.setOnClickListener(this);
        try {
            clearSize.setText(getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Both the back icon and the back text close the screen.
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.change_pass_ll:
                startActivity(ChangePassAct.class);
                break;
            case R.id.feedback_ll:
                startActivity(FeedBackAct.class);
                break;
            case R.id.voice_ll:
                startActivity(VoiceSetAct.class);
                break;

            case R.id.protocol_ll:
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", "用户协议");
                wapBundle.putString("sharePic", "");
                wapBundle.putString("url", "https://m.provider.example/riderprotocol?appType=1");
                wapBundle.putBoolean("isShowShare", false);
                startActivity(XieyiAct.class, wapBundle);
                break;
            case R.id.privacy_ll:
                Bundle wapBundle1 = new Bundle();
                wapBundle1.putString("title", "隐私政策");
                wapBundle1.putString("sharePic", "");
                wapBundle1.putString("url", "https://m.provider.example/riderprivacy?appType=1");
                wapBundle1.putBoolean("isShowShare", false);
                startActivity(XieyiAct.class, wapBundle1);
                break;
            // Clears the cache first, then measures again so the label shows what actually
            // remains. The success toast appears even if the later size lookup throws.
            case R.id.clear_ll:
                DataCleanManager.clearAllCache(this);
                toast(R.string.clear_success);
                try {
                    clearSize.setText(getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.logout_btn:
                // Nothing changes until the sheet item is picked; dismissing the dialog leaves the
                // session as it was.
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.addSheetItem("退出登录", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The logout flag is stored before the push identity is reset and before
                        // the event is posted. Alias and tags are replaced with "0" rather than
                        // removed, and the in-memory USERKEY gets the same "0".
                        SPreUtils.setParam(getApplicationContext(), "IS_LOGOUT", "1");
                        JPushInterface.setAlias(SettingAct.this.getApplicationContext(), 0, "0");
                        Set<String> tags = new HashSet<>();
                        tags.add("0");
                        JPushInterface.setTags(SettingAct.this.getApplicationContext(), 0, tags);
                        ContactUitls.USERKEY = "0";
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * The internal cache is always counted; getExternalCacheDir is read only when external storage
     * reports MEDIA_MOUNTED. For example, 1 MB internal plus 2 MB external is formatted as the
     * text for 3 MB. Exceptions from DataCleanManager propagate, and both callers catch and print
     * them.
     */
    public String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        }
        return DataCleanManager.getFormatSizeInMB(cacheSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
