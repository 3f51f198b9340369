/*
 * Binds a WaimaiOrderHolder row's shop, receiver and remarks views on top of the base holder
 * binding, and clears them on unbind. The base constructor runs first, then these lookups. The
 * unbind method calls the base unbind first, then nulls these fields using a target captured
 * beforehand.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$WaimaiOrderHolder_ViewBinding<T extends OrderDetailAct.WaimaiOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public OrderDetailAct$WaimaiOrderHolder_ViewBinding(T target, View source) {
    // The shared holder views are bound here first. If one of them is missing, the exception
    // leaves every field below unset.
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // The id change_order is also bound by the base into changeOrder, so both fields end up
    // holding one TextView.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() because the base clears this.target. Without
    // this step the nulling below would dereference null. A second unbind stops with an exception
    // inside super.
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
