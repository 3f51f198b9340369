/*
 * Connects ChangePassAct's annotated view fields to the views in its layout and later disconnects
 * them. The constructor looks up each id under source and assigns the view to the matching field
 * on target. unbind sets the same fields to null and drops target, so a second unbind fails.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Generic in T, so a subclass of ChangePassAct can use these same bindings.
 */
public class ChangePassAct_ViewBinding<T extends ChangePassAct> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePassAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // and casts the found view to the given class.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is declared as a plain View, so no cast is needed.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.oldPassEt = Utils.findRequiredViewAsType(source, R.id.old_pass_et, "field 'oldPassEt'", EditText.class);
    target.newPassEt = Utils.findRequiredViewAsType(source, R.id.new_pass_et, "field 'newPassEt'", EditText.class);
    target.comfirmPassEt = Utils.findRequiredViewAsType(source, R.id.comfirm_pass_et, "field 'comfirmPassEt'", EditText.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
  }

  /**
   * Any subclass binding that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.oldPassEt = null;
    target.newPassEt = null;
    target.comfirmPassEt = null;
    target.contactTv = null;

    // Dropping the reference releases the activity and marks the binding as cleared.
    this.target = null;
  }
}
