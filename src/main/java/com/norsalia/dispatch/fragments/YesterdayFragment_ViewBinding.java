/*
 * Connects YesterdayFragment's twelve TextView fields to views in an inflated layout and later
 * disconnects them. The constructor looks up each id in source and assigns the view straight to
 * the target's package-visible field. unbind clears every field and then the target reference, so
 * the fragment stops holding the views; a second unbind throws.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * The type parameter lets a subclass of YesterdayFragment use this binding too.
 */
public class YesterdayFragment_ViewBinding<T extends YesterdayFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign that it has already run.
   */
  protected T target;

  @UiThread
  public YesterdayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView; the quoted field name goes into that error message.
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
    // A repeated unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Cleared last, so the check above trips on any later call.
    this.target = null;
  }
}
