/*
 * Binds the order-detail screen's views in the given root into the OrderDetailAct target: header
 * icons and titles, amount and time TextViews, goods and content layouts, the scroll view, the
 * MapContainer and the DefineErrorLayout. The constructor fills every field, or throws on the
 * first id that is missing or of the wrong type. Unbind nulls all the fields and then target, so a
 * binding supports one unbind; a second unbind throws.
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
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.MapContainer;

public class OrderDetailAct_ViewBinding<T extends OrderDetailAct> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; its null state alone records that the
   * bindings were cleared. It is protected so that an overriding unbind can capture it before
   * calling this one.
   */
  protected T target;

  @UiThread
  public OrderDetailAct_ViewBinding(T target, View source) {
    // Target is stored before the lookups. If a lookup throws, the constructor does not complete,
    // and the fields assigned before the failure stay set on the activity.
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.tv_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_shopAcceptTime, "field 'tv_shopAcceptTime'", TextView.class);
    target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.orderDispatchAmount = Utils.findRequiredViewAsType(source, R.id.order_dispatch_amount, "field 'orderDispatchAmount'", TextView.class);
    target.dashangAmount = Utils.findRequiredViewAsType(source, R.id.dashang_amount, "field 'dashangAmount'", TextView.class);
    target.dashangLl = Utils.findRequiredViewAsType(source, R.id.dashang_ll, "field 'dashangLl'", LinearLayout.class);
    target.dispatchLl = Utils.findRequiredViewAsType(source, R.id.dispatch_ll, "field 'dispatchLl'", LinearLayout.class);
    // This lookup has no type, so a view of any class with id title_fg passes; only a missing id
    // fails.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // These lookups cast to NestedScrollView, MapContainer and DefineErrorLayout, so the layout
    // must use those classes, or subclasses of them, at these ids; otherwise construction throws
    // IllegalStateException.
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.paotuiPickGoodsTime = Utils.findRequiredViewAsType(source, R.id.paotui_pick_goods_time, "field 'paotuiPickGoodsTime'", TextView.class);
    target.paotuiGoodsName = Utils.findRequiredViewAsType(source, R.id.paotui_goods_name, "field 'paotuiGoodsName'", TextView.class);
    target.paotuiGoodsLayout = Utils.findRequiredViewAsType(source, R.id.paotuiGoodsLayout, "field 'paotuiGoodsLayout'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DefineErrorLayout.class);
    target.lin_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.lin_shopAcceptTime, "field 'lin_shopAcceptTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeat call, after the previous unbind has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.tv_shopAcceptTime = null;
    target.tv_totalAmount = null;
    target.orderDispatchAmount = null;
    target.dashangAmount = null;
    target.dashangLl = null;
    target.dispatchLl = null;
    target.titleFg = null;
    target.goodsLayout = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.mapContainer = null;
    target.paotuiPickGoodsTime = null;
    target.paotuiGoodsName = null;
    target.paotuiGoodsLayout = null;
    target.stateLayout = null;
    target.lin_shopAcceptTime = null;

    // Cleared after the fields, so a repeat call fails at the check above instead of nulling the
    // fields again.
    this.target = null;
  }
}
