/*
 * Binds the PAOTUI row's extra views once the base binding has filled the shared ones, and clears
 * them after the base unbind. Each lookup fails if item_paotui_dispatch lacks the id or the view
 * is not a TextView.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$PaotuiOrderHolder_ViewBinding<T extends DispatchListAdapter.PaotuiOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public DispatchListAdapter$PaotuiOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    // Id receiverTv goes into field recerverTv, and receiveAddressTv goes into recerveAddressTv.
    target.recerverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'recerverTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.recerveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'recerveAddressTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
    // Looked up again into PaotuiOrderHolder's own changeOrder, which shadows the base field but
    // points at the same view.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind nulls this.target, so the subclass fields can still
    // be cleared. A repeated unbind throws inside super before reaching them.
    T target = this.target;
    super.unbind();

    target.delayTv = null;
    target.senderTv = null;
    target.recerverTv = null;
    target.sendAddressTv = null;
    target.recerveAddressTv = null;
    target.paotuiTv = null;
    target.changeOrder = null;
  }
}
