/*
 * Implements Unbinder for MyCountFragment. The constructor looks up order_tab and orders_vp under
 * the given root view and assigns them to the fragment's fields. The lookup fails if either view
 * is missing or has the wrong type. unbind clears both fields and the target.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;

public class MyCountFragment_ViewBinding<T extends MyCountFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.ordersVp = Utils.findRequiredViewAsType(source, R.id.orders_vp, "field 'ordersVp'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second call to unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTab = null;
    target.ordersVp = null;

    this.target = null;
  }
}
