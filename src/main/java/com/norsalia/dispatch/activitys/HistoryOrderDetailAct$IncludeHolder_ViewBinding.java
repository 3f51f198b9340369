/*
 * Base Butter Knife binding for HistoryOrderDetailAct.IncludeHolder that binds the arrow icon and
 * owns the target reference that the Paotui, Pintuan and Waimai holder bindings extend.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderDetailAct$IncludeHolder_ViewBinding<T extends HistoryOrderDetailAct.IncludeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryOrderDetailAct$IncludeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Subclasses call this after saving target, so this check also stops their own field clearing
    // on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrowIv = null;

    this.target = null;
  }
}
