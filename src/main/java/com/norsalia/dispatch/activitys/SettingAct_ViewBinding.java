/*
 * Binds SettingAct's fifteen view fields from the source view using ButterKnife's required-view
 * helpers, which fail and name the quoted field when an id is missing or has another class. unbind
 * sets every field and the held target back to null.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Generic on T so that a subclass of SettingAct can be bound by the same class.
 */
public class SettingAct_ViewBinding<T extends SettingAct> implements Unbinder {
  protected T target;

  /**
   * Requires the act_setting content to be present in source. titleFg is found as a plain View,
   * and every other view is cast to its field type.
   */
  @UiThread
  public SettingAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    target.changePassLl = Utils.findRequiredViewAsType(source, R.id.change_pass_ll, "field 'changePassLl'", LinearLayout.class);
    target.feedbackLl = Utils.findRequiredViewAsType(source, R.id.feedback_ll, "field 'feedbackLl'", LinearLayout.class);
    target.clearSize = Utils.findRequiredViewAsType(source, R.id.clear_size, "field 'clearSize'", TextView.class);
    target.clearLl = Utils.findRequiredViewAsType(source, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    target.voiceLl = Utils.findRequiredViewAsType(source, R.id.voice_ll, "field 'voiceLl'", LinearLayout.class);
    target.protocol_ll = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocol_ll'", LinearLayout.class);
    target.privacy_ll = Utils.findRequiredViewAsType(source, R.id.privacy_ll, "field 'privacy_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling releases the activity's references to its views; SettingAct code that runs after
    // this sees null fields.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.versionCode = null;
    target.changePassLl = null;
    target.feedbackLl = null;
    target.clearSize = null;
    target.clearLl = null;
    target.logoutBtn = null;
    target.voiceLl = null;
    target.protocol_ll = null;
    target.privacy_ll = null;

    this.target = null;
  }
}
