/*
 * Binds all eighteen view fields of a PaotuiHolder from the source view and nulls them on unbind.
 * PaotuiHolder's constructor gets this binding through ButterKnife.bind. Every field uses a
 * required lookup, so the errand layout must contain each listed id with a compatible view class,
 * or construction fails with the field named in the message.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Set in the constructor and kept until unbind clears it.
 */
public class OneDayHistoryListAdapter$PaotuiHolder_ViewBinding<T extends OneDayHistoryListAdapter.PaotuiHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OneDayHistoryListAdapter$PaotuiHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup assigns one field directly on target, which is why the holder's fields are not
    // private.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.orderFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.orderFinishTimeTv, "field 'orderFinishTimeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.dispatchType = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatchType'", TextView.class);
    target.getTv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'getTv'", TextView.class);
    // line is bound as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'receiveAddressTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    // arrowIv is the only ImageView here, so its id must name an ImageView in the layout.
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.userClaimPickUpTimeTv = Utils.findRequiredViewAsType(source, R.id.userClaimPickUpTimeTv, "field 'userClaimPickUpTimeTv'", TextView.class);
    target.historyStatus = Utils.findRequiredViewAsType(source, R.id.history_status, "field 'historyStatus'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
    // yuji and distance are bound here as well; the holder's constructor then assigns them again
    // by findViewById with the same ids.
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  /**
   * Nulls every field bound above so the holder drops its views, then clears target. Calling
   * unbind again throws at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.disDistance = null;
    target.order_type = null;
    target.orderFinishTimeTv = null;
    target.distanceTv = null;
    target.dispatchType = null;
    target.getTv = null;
    target.line = null;
    target.sendTv = null;
    target.sendAddressTv = null;
    target.senderTv = null;
    target.receiveAddressTv = null;
    target.receiverTv = null;
    target.arrowIv = null;
    target.userClaimPickUpTimeTv = null;
    target.historyStatus = null;
    target.call_tv = null;
    target.yuji = null;
    target.distance = null;

    this.target = null;
  }
}
