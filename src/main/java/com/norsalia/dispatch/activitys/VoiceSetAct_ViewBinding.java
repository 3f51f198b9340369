/*
 * Connects VoiceSetAct's annotated view fields to the views of a layout and later releases them.
 * The constructor looks up each id in the source view and stores the view on the target. unbind
 * sets the same fields to null so the activity no longer holds the views, and it may run only once
 * per binding.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class VoiceSetAct_ViewBinding<T extends VoiceSetAct> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws an error naming the field, such as "field 'backIv'", if an id is
   * missing from source or its view is not the given type.
   */
  @UiThread
  public VoiceSetAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rengong_switch = Utils.findRequiredViewAsType(source, R.id.rengong_switch, "field 'rengong_switch'", Switch.class);
    target.gaipai_switch = Utils.findRequiredViewAsType(source, R.id.gaipai_switch, "field 'gaipai_switch'", Switch.class);
    target.dating_switch = Utils.findRequiredViewAsType(source, R.id.dating_switch, "field 'dating_switch'", Switch.class);
    target.tuikuan_switch = Utils.findRequiredViewAsType(source, R.id.tuikuan_switch, "field 'tuikuan_switch'", Switch.class);
    target.close_switch = Utils.findRequiredViewAsType(source, R.id.close_switch, "field 'close_switch'", Switch.class);
    target.xitong_switch = Utils.findRequiredViewAsType(source, R.id.xitong_switch, "field 'xitong_switch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.rengong_switch = null;
    target.gaipai_switch = null;
    target.dating_switch = null;
    target.tuikuan_switch = null;
    target.close_switch = null;
    target.xitong_switch = null;

    // Clearing target is what lets the check above catch a repeat call.
    this.target = null;
  }
}
