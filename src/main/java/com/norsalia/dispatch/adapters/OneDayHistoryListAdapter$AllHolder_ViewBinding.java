/*
 * Binds the six summary TextViews of an AllHolder to views found by id in the given source view,
 * and clears them again on unbind. Every lookup is required and typed, so a missing view or a view
 * of another class makes construction fail.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Holds the bound holder until unbind; T may be AllHolder or a subclass of it.
 */
public class OneDayHistoryListAdapter$AllHolder_ViewBinding<T extends OneDayHistoryListAdapter.AllHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OneDayHistoryListAdapter$AllHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.wOrderNum = Utils.findRequiredViewAsType(source, R.id.w_order_num, "field 'wOrderNum'", TextView.class);
    target.wOrderMoney = Utils.findRequiredViewAsType(source, R.id.w_order_money, "field 'wOrderMoney'", TextView.class);
    target.rOrderNum = Utils.findRequiredViewAsType(source, R.id.r_order_num, "field 'rOrderNum'", TextView.class);
    target.rOrderMoney = Utils.findRequiredViewAsType(source, R.id.r_order_money, "field 'rOrderMoney'", TextView.class);
    target.pOrderNum = Utils.findRequiredViewAsType(source, R.id.p_order_num, "field 'pOrderNum'", TextView.class);
    target.pOrderMoney = Utils.findRequiredViewAsType(source, R.id.p_order_money, "field 'pOrderMoney'", TextView.class);
  }

  /**
   * unbind can run only once. It nulls the six fields and then clears target, so a second call
   * hits the exception at the check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wOrderNum = null;
    target.wOrderMoney = null;
    target.rOrderNum = null;
    target.rOrderMoney = null;
    target.pOrderNum = null;
    target.pOrderMoney = null;

    this.target = null;
  }
}
