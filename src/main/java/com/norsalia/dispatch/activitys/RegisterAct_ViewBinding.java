/*
 * Binds and releases RegisterAct's view fields. The constructor looks up every id in the given
 * source view and writes the typed view into the matching field of the target; unbind sets them
 * all back to null. The lookups use ButterKnife's required-view helpers, which throw and name the
 * quoted field if an id is absent or the view has the wrong class. The target is held only between
 * construction and unbind, and unbind can succeed only once.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Generic on T so that a subclass of RegisterAct can be bound by the same class.
 */
public class RegisterAct_ViewBinding<T extends RegisterAct> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread once the layout is inflated. titleFg uses findRequiredView without a
   * cast because its field is a plain View.
   */
  @UiThread
  public RegisterAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.clearAccountIv = Utils.findRequiredViewAsType(source, R.id.clear_account_iv, "field 'clearAccountIv'", ImageView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.clearPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_password_iv, "field 'clearPasswordIv'", ImageView.class);
    target.showPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_password_iv, "field 'showPasswordIv'", ImageView.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    target.clearConfirmPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_confirm_password_iv, "field 'clearConfirmPasswordIv'", ImageView.class);
    target.showConfirmPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_confirm_password_iv, "field 'showConfirmPasswordIv'", ImageView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.registerTv, "field 'registerTv'", TextView.class);
    target.register_protocol_tv = Utils.findRequiredViewAsType(source, R.id.register_protocol_tv, "field 'register_protocol_tv'", TextView.class);
    target.privacy_protocol_tv = Utils.findRequiredViewAsType(source, R.id.privacy_protocol_tv, "field 'privacy_protocol_tv'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the view tree. Code that reads these
    // fields afterwards sees null.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.accountEt = null;
    target.clearAccountIv = null;
    target.passwordEt = null;
    target.clearPasswordIv = null;
    target.showPasswordIv = null;
    target.confirmPasswordEt = null;
    target.clearConfirmPasswordIv = null;
    target.showConfirmPasswordIv = null;
    target.registerTv = null;
    target.register_protocol_tv = null;
    target.privacy_protocol_tv = null;
    target.checkbox = null;
    // Clearing the held target is what makes any later unbind throw.
    this.target = null;
  }
}
