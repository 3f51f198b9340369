/*
 * Looks up each TextView in the inflated view by id and assigns it to the matching field of a
 * LastMonthFragment; unbind later clears them. One instance is made per inflated view, and unbind
 * may run only once: it nulls target, so a second call throws IllegalStateException. The ids,
 * field names and types here must match the @BindView fields in the fragment.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class LastMonthFragment_ViewBinding<T extends LastMonthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LastMonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error message.
    target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    target.finishRank = Utils.findRequiredViewAsType(source, R.id.finish_rank, "field 'finishRank'", TextView.class);
    target.onTime = Utils.findRequiredViewAsType(source, R.id.on_time, "field 'onTime'", TextView.class);
    target.onTimeRank = Utils.findRequiredViewAsType(source, R.id.on_time_rank, "field 'onTimeRank'", TextView.class);
    target.zhinengNum = Utils.findRequiredViewAsType(source, R.id.zhineng_num, "field 'zhinengNum'", TextView.class);
    target.newsNumber = Utils.findRequiredViewAsType(source, R.id.news_number, "field 'newsNumber'", TextView.class);
    target.pickNum = Utils.findRequiredViewAsType(source, R.id.pick_num, "field 'pickNum'", TextView.class);
    target.newsNumber5 = Utils.findRequiredViewAsType(source, R.id.news_number5, "field 'newsNumber5'", TextView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
    target.waimaiNumTv = Utils.findRequiredViewAsType(source, R.id.waimaiNumTv, "field 'waimaiNumTv'", TextView.class);
    target.paotuiNumTv = Utils.findRequiredViewAsType(source, R.id.paotuiNumTv, "field 'paotuiNumTv'", TextView.class);
    target.errorOrderTv = Utils.findRequiredViewAsType(source, R.id.errorOrderTv, "field 'errorOrderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to views it no longer uses.
    target.finishNum = null;
    target.finishRank = null;
    target.onTime = null;
    target.onTimeRank = null;
    target.zhinengNum = null;
    target.newsNumber = null;
    target.pickNum = null;
    target.newsNumber5 = null;
    target.peopleNum = null;
    target.waimaiNumTv = null;
    target.paotuiNumTv = null;
    target.errorOrderTv = null;

    // Clearing target makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
