/*
 * Butter Knife view binding for BillDayAct that fills the activity's back icon, title and bill
 * list fields from the source layout and nulls them again in unbind.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class BillDayAct_ViewBinding<T extends BillDayAct> implements Unbinder {
  protected T target;

  @UiThread
  public BillDayAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.billRv = Utils.findRequiredViewAsType(source, R.id.bill_rv, "field 'billRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the method cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.billRv = null;

    // Dropping the reference lets the activity be collected and arms the check above.
    this.target = null;
  }
}
