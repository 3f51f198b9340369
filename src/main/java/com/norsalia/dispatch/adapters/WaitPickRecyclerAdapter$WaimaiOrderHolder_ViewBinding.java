/*
 * Binds the four views that only WaimaiOrderHolder has, after the parent constructor has filled
 * the shared ones, and clears them after the parent's unbind.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$WaimaiOrderHolder_ViewBinding<T extends WaitPickRecyclerAdapter.WaimaiOrderHolder> extends WaitPickRecyclerAdapter$OrderHolder_ViewBinding<T> {
  @UiThread
  public WaitPickRecyclerAdapter$WaimaiOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
  }

  @Override
  public void unbind() {
    // Saved locally first because super.unbind nulls this.target. If the bindings were already
    // cleared, super.unbind throws and these fields are left untouched.
    T target = this.target;

    super.unbind();

    target.shopAddress = null;
    target.userAddress = null;
    target.shopName = null;
    target.userHome = null;
  }
}
