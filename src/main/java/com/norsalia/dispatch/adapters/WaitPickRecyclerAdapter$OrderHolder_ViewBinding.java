/*
 * Assigns the nine shared OrderHolder view fields from a row view and clears them again on unbind.
 * Each lookup goes through findRequiredViewAsType, which fails with the quoted field name when the
 * id is missing or the view has a different type, so both row layouts must contain all nine ids.
 * The subclass bindings extend this one, reuse the protected target, and chain both construction
 * and unbinding through it.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$OrderHolder_ViewBinding<T extends WaitPickRecyclerAdapter.OrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WaitPickRecyclerAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.getDistanceTv = Utils.findRequiredViewAsType(source, R.id.get_distance_tv, "field 'getDistanceTv'", TextView.class);
    target.sendDistanceTv = Utils.findRequiredViewAsType(source, R.id.send_distance_tv, "field 'sendDistanceTv'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.selectTimeKeywords = Utils.findRequiredViewAsType(source, R.id.selectTimeKeywords, "field 'selectTimeKeywords'", TextView.class);
    target.refuse_tv = Utils.findRequiredViewAsType(source, R.id.refuse_tv, "field 'refuse_tv'", TextView.class);
    target.agree_tv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agree_tv'", TextView.class);
    target.rider_name_tv = Utils.findRequiredViewAsType(source, R.id.rider_name_tv, "field 'rider_name_tv'", TextView.class);
    target.opera_layout = Utils.findRequiredViewAsType(source, R.id.opera_layout, "field 'opera_layout'", RelativeLayout.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first. Subclasses rely on
    // this check running before they clear their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.getDistanceTv = null;
    target.sendDistanceTv = null;
    target.selectTime = null;
    target.selectTimeKeywords = null;
    target.refuse_tv = null;
    target.agree_tv = null;
    target.rider_name_tv = null;
    target.opera_layout = null;
    target.countTimerPickOrderTv = null;

    this.target = null;
  }
}
