/*
 * Extends the base holder binding with a PaotuiOrderHolder row's extra TextViews and its remarks
 * FrameLayout. Construction runs the base lookups first and then these. Unbinding calls the base
 * unbind first and then nulls these fields, using a target reference taken before the base clears
 * its own.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$PaotuiOrderHolder_ViewBinding<T extends OrderDetailAct.PaotuiOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public OrderDetailAct$PaotuiOrderHolder_ViewBinding(T target, View source) {
    // The base lookups run first, so a missing base view throws before any field below is
    // assigned.
    super(target, source);

    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.recerverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'recerverTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.recerveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'recerveAddressTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
    // This binds the same change_order id that the base stores in changeOrder, so changeTv and
    // changeOrder refer to the same TextView.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Target must be read before super.unbind(), because the base sets this.target to null. Read
    // afterwards, it would be null and the first assignment below would fail. A repeated unbind
    // throws inside super before these lines run.
    T target = this.target;

    super.unbind();

    target.delayTv = null;
    target.senderTv = null;
    target.recerverTv = null;
    target.sendAddressTv = null;
    target.recerveAddressTv = null;
    target.paotuiTv = null;
    target.changeTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
  }
}
