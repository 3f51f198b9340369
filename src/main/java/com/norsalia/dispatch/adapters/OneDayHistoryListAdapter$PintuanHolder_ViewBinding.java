/*
 * Binds the fourteen TextView fields of a PintuanHolder to views in the source view and nulls them
 * again on unbind. The field set and ids are exactly those of the waimai binding, so both layouts
 * must offer the same ids. Every lookup is required, so a missing id or a non-TextView view makes
 * construction fail with the field named in the message.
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
 * Stays set from construction until unbind clears it.
 */
public class OneDayHistoryListAdapter$PintuanHolder_ViewBinding<T extends OneDayHistoryListAdapter.PintuanHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OneDayHistoryListAdapter$PintuanHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are independent of one another; each one writes one field directly on target, so
    // the holder's fields must not be private.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'moreTv'", TextView.class);
    target.dispatch_type = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatch_type'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  /**
   * unbind is single-use. The null check rejects a second call, and each field is reset to null
   * before target is dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.disDistance = null;
    target.order_type = null;
    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.userAddress = null;
    target.useTime = null;
    target.selectTime = null;
    target.distanceTv = null;
    target.moreTv = null;
    target.dispatch_type = null;
    target.call_tv = null;
    target.yuji = null;
    target.distance = null;

    this.target = null;
  }
}
