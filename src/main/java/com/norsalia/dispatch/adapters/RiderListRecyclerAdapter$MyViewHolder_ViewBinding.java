/*
 * Connects a RiderListRecyclerAdapter.MyViewHolder to its four text views and detaches them again.
 * unbind nulls each field and the target, so a later unbind throws.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class RiderListRecyclerAdapter$MyViewHolder_ViewBinding<T extends RiderListRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RiderListRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not a TextView.
    target.riderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'riderName'", TextView.class);
    target.workStateTv = Utils.findRequiredViewAsType(source, R.id.work_state_tv, "field 'workStateTv'", TextView.class);
    target.workNum = Utils.findRequiredViewAsType(source, R.id.work_num, "field 'workNum'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.riderName = null;
    target.workStateTv = null;
    target.workNum = null;
    target.phone = null;

    // Clearing the target makes any further unbind hit the check above.
    this.target = null;
  }
}
