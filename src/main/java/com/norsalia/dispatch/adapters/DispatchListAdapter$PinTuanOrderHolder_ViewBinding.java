/*
 * Binds the PinTuan row's extra views, the shop, receiver and check-code views of
 * item_pintuan_dispatch, once the base binding has filled the shared ones. It clears them after
 * the base unbind. Every lookup is required, so the layout must hold each id with the stated view
 * class.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$PinTuanOrderHolder_ViewBinding<T extends DispatchListAdapter.PinTuanOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public DispatchListAdapter$PinTuanOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    // No userApplyReturn lookup here. PinTuanOrderHolder uses the base field, which super has
    // already bound.
    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // rev_name_lin must be a LinearLayout in the layout.
    target.rev_name_lin = Utils.findRequiredViewAsType(source, R.id.rev_name_lin, "field 'rev_name_lin'", LinearLayout.class);
    // Bound again into PinTuanOrderHolder's own changeOrder, the same view the base field already
    // holds.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind clears this.target. A second unbind throws in super, so these
    // fields are cleared only once.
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
  }
}
