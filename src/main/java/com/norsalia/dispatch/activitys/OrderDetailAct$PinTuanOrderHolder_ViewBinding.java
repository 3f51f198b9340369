/*
 * Adds a PinTuanOrderHolder row's shop, receiver and remarks views to the bindings made by the
 * base holder binding. The base constructor runs first, then these lookups. On unbind the base
 * fields and target are cleared first, then the fields listed here.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$PinTuanOrderHolder_ViewBinding<T extends OrderDetailAct.PinTuanOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public OrderDetailAct$PinTuanOrderHolder_ViewBinding(T target, View source) {
    // Base fields are bound before the ones below, so any failure in the base lookups leaves these
    // fields unassigned.
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // The base binding already placed the view with id change_order in changeOrder, so changeTv
    // receives that same TextView instance.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The base unbind nulls this.target, so the reference has to be saved first for the
    // assignments below. If bindings were already cleared, super.unbind() throws and none of these
    // lines run.
    T target = this.target;

    super.unbind();

    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.changeTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
  }
}
