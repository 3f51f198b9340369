/*
 * Butter Knife binding for HistoryOrderDetailAct.PaotuiHolder that extends the include-holder
 * binding. The superclass binds the arrow icon and keeps the target. This class then binds
 * nineteen more views covering order type, times, distances, status, sender and receiver details,
 * remarks and the call text. unbind first lets the superclass clear its field and reference, then
 * clears the nineteen fields set here.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderDetailAct$PaotuiHolder_ViewBinding<T extends HistoryOrderDetailAct.PaotuiHolder> extends HistoryOrderDetailAct$IncludeHolder_ViewBinding<T> {
  @UiThread
  public HistoryOrderDetailAct$PaotuiHolder_ViewBinding(T target, View source) {
    // super must run first: it stores target, which unbind later reads, and binds arrowIv.
    super(target, source);

    target.getTv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'getTv'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.dispatchType = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatchType'", TextView.class);
    // line is bound as a plain View, so any view class with this id is accepted without a type
    // check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.orderFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.orderFinishTimeTv, "field 'orderFinishTimeTv'", TextView.class);
    target.userClaimPickUpTimeTv = Utils.findRequiredViewAsType(source, R.id.userClaimPickUpTimeTv, "field 'userClaimPickUpTimeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // The ids disdistance and distance_tv feed separate fields, and the holder's layout must
    // provide both.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.historyStatus = Utils.findRequiredViewAsType(source, R.id.history_status, "field 'historyStatus'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'receiveAddressTv'", TextView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind() because the superclass sets this.target to null. If
    // the binding was already cleared, super throws and the lines below never run.
    T target = this.target;
    super.unbind();

    target.getTv = null;
    target.order_type = null;
    target.dispatchType = null;
    target.line = null;
    target.orderFinishTimeTv = null;
    target.userClaimPickUpTimeTv = null;
    target.distanceTv = null;
    target.disDistance = null;
    target.historyStatus = null;
    target.distance = null;
    target.sendTv = null;
    target.senderTv = null;
    target.sendAddressTv = null;
    target.receiverTv = null;
    target.receiveAddressTv = null;
    target.remarkLl = null;
    target.remarksTv = null;
    target.yuji = null;
    target.call_tv = null;
  }
}
