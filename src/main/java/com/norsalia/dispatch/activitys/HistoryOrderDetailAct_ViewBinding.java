/*
 * Binds the views of the order detail layout to fields of HistoryOrderDetailAct and clears them
 * again. The constructor looks up each view by resource id inside the given root view and stores
 * it on the target activity. unbind nulls the same fields and then drops the target. Construction
 * must come first, and unbind can succeed only once, because a second call finds no target and
 * throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * The type parameter lets a subclass of HistoryOrderDetailAct reuse the same bindings while
 * keeping its own type.
 */
public class HistoryOrderDetailAct_ViewBinding<T extends HistoryOrderDetailAct> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it stays non-null from construction until unbind,
   * and null means the bindings are cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must contain every id looked up below.
   */
  @UiThread
  public HistoryOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted field name appears in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is stored as a plain View, so no type check is made for it.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.paotuiPickGoodsTime = Utils.findRequiredViewAsType(source, R.id.paotui_pick_goods_time, "field 'paotuiPickGoodsTime'", TextView.class);
    target.paotuiGoodsName = Utils.findRequiredViewAsType(source, R.id.paotui_goods_name, "field 'paotuiGoodsName'", TextView.class);
    target.paotuiGoodsLayout = Utils.findRequiredViewAsType(source, R.id.paotuiGoodsLayout, "field 'paotuiGoodsLayout'", LinearLayout.class);
    target.tv_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_shopAcceptTime, "field 'tv_shopAcceptTime'", TextView.class);
    target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.lin_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.lin_shopAcceptTime, "field 'lin_shopAcceptTime'", LinearLayout.class);
    target.orderDispatchAmount = Utils.findRequiredViewAsType(source, R.id.order_dispatch_amount, "field 'orderDispatchAmount'", TextView.class);
    target.dashangAmount = Utils.findRequiredViewAsType(source, R.id.dashang_amount, "field 'dashangAmount'", TextView.class);
    target.dashangLl = Utils.findRequiredViewAsType(source, R.id.dashang_ll, "field 'dashangLl'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call super so these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds the target already cleared and fails here with a clear message
    // instead of a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view reference lets the views be garbage-collected even while the activity
    // object itself is still reachable.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.goodsLayout = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.paotuiPickGoodsTime = null;
    target.paotuiGoodsName = null;
    target.paotuiGoodsLayout = null;
    target.tv_shopAcceptTime = null;
    target.tv_totalAmount = null;
    target.lin_shopAcceptTime = null;
    target.orderDispatchAmount = null;
    target.dashangAmount = null;
    target.dashangLl = null;

    // The target is cleared only after its fields, and this is what makes the guard above catch a
    // repeated call.
    this.target = null;
  }
}
