/*
 * Butter Knife binding for HistoryOrderDetailAct.WaimaiHolder on top of the include-holder
 * binding. After the superclass has bound the arrow icon, the same sixteen ids as the Pintuan
 * binding are looked up in the holder's view and assigned to this holder's fields. unbind runs the
 * superclass first, which clears arrowIv and the target reference, then nulls the sixteen fields.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderDetailAct$WaimaiHolder_ViewBinding<T extends HistoryOrderDetailAct.WaimaiHolder> extends HistoryOrderDetailAct$IncludeHolder_ViewBinding<T> {
  @UiThread
  public HistoryOrderDetailAct$WaimaiHolder_ViewBinding(T target, View source) {
    // Must precede the lookups below so the target reference exists for unbind.
    super(target, source);

    // A missing or mistyped id throws here with the quoted field name, leaving later fields unset.
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.dispatch_type = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatch_type'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    // moreTv reads the view whose id is more_time.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'moreTv'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied first because super.unbind() nulls this.target and, on a repeated call, throws before
    // reaching the field clearing.
    T target = this.target;
    super.unbind();

    target.selectTime = null;
    target.useTime = null;
    target.disDistance = null;
    target.dispatch_type = null;
    target.order_type = null;
    target.moreTv = null;
    target.distance = null;
    target.distanceTv = null;
    target.call_tv = null;
    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.userAddress = null;
    target.remarkLl = null;
    target.remarksTv = null;
    target.yuji = null;
  }
}
