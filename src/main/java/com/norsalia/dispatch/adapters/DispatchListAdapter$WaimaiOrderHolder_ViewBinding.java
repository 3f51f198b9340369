/*
 * Binds the WAIMAI row's extra views from item_dispatch once the base binding has filled the
 * shared ones, and clears them after the base unbind. Every lookup is required, so a missing id or
 * a view of another class makes binding fail. The holder's shadowing fields, changeOrder and
 * userApplyReturn, are filled here with the same views the base fields hold.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$WaimaiOrderHolder_ViewBinding<T extends DispatchListAdapter.WaimaiOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public DispatchListAdapter$WaimaiOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // rev_name_lin must be a LinearLayout in item_dispatch.
    target.rev_name_lin = Utils.findRequiredViewAsType(source, R.id.rev_name_lin, "field 'rev_name_lin'", LinearLayout.class);
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    // Bound into WaimaiOrderHolder's own userApplyReturn, which onBindViewHolder uses for the
    // refund marker on WAIMAI rows.
    target.userApplyReturn = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'userApplyReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind nulls this.target, so the subclass fields can still be cleared.
    // A repeated unbind throws in super first.
    T target = this.target;
    super.unbind();

    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.rev_name_lin = null;
    target.changeOrder = null;
    target.userApplyReturn = null;
  }
}
