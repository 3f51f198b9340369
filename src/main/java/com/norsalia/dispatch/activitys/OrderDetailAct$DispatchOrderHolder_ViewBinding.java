/*
 * Looks up the views of one order row inside the given root view and stores them in the holder's
 * fields, then clears those fields again on unbind. The Paotui, PinTuan and Waimai holder bindings
 * extend this class. Their constructors run this one first, and their unbind methods call this
 * one. The target field is the shared state: the constructor sets it, unbind nulls it, and a null
 * target is the only sign that the bindings were already cleared.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$DispatchOrderHolder_ViewBinding<T extends OrderDetailAct.DispatchOrderHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is protected so that a subclass unbind can capture
   * it before calling this unbind, which sets it to null.
   */
  protected T target;

  @UiThread
  public OrderDetailAct$DispatchOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing view
    // or a wrong type throws IllegalStateException naming the quoted field, so construction either
    // fills every field or stops partway, with the earlier fields left set.
    target.urged_type = Utils.findRequiredViewAsType(source, R.id.urged_type, "field 'urged_type'", TextView.class);
    target.over_time_type = Utils.findRequiredViewAsType(source, R.id.over_time_type, "field 'over_time_type'", TextView.class);
    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    // This field is typed as Chronometer, so the view at time_tick_tv must be a Chronometer or a
    // subclass of it; a plain TextView there fails the cast check.
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
    target.user_apply_return = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'user_apply_return'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here before touching any field. Subclass unbind
    // methods depend on this so they stop before nulling their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.urged_type = null;
    target.over_time_type = null;
    target.promiseTimeTv = null;
    target.orderReceiveType = null;
    target.operateBtn = null;
    target.timeTickTv = null;
    target.getGoodsTv = null;
    target.sendGoodsTv = null;
    target.distanceTv = null;
    target.callTv = null;
    target.reportTv = null;
    target.contentLayout = null;
    target.arrowIv = null;
    target.changeOrder = null;
    target.countTimerPickOrderTv = null;
    target.user_apply_return = null;

    // Clearing target after the fields is what makes the next unbind call hit the exception above.
    this.target = null;
  }
}
