/*
 * Implements Unbinder for OldMonthFragment and covers all twelve of its TextViews. The constructor
 * pairs each R.id with the field of the same name. findRequiredViewAsType fails when an id is
 * absent from the root view or the view is not a TextView, so each listed id must appear in the
 * fragment's layout. unbind checks target first, then clears every field, and clears target last.
 * After that, the fragment no longer references the views, and a repeated call fails instead of
 * running twice.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OldMonthFragment_ViewBinding<T extends OldMonthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OldMonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is the label used in the failure message when this lookup cannot find
    // or cast the view.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any code that writes to these fields, such as setDataInfo, would
    // meet null, so it must run only while the views are bound.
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

    // Clearing target last means the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
