/*
 * Binds DispatchFragment's title bar views, tab layout, order list, three counter TextViews, task
 * text and error layout to views in the inflated layout, and clears every one on unbind. All
 * lookups are required, so a missing id fails during construction and names the field in the
 * error. unbind may be called only once: it nulls the fields and target, and a second call throws.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class DispatchFragment_ViewBinding<T extends DispatchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DispatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The typed lookups check the view against the declared class, e.g. back_iv must hold an
    // ImageView, and a TextView there throws.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg uses findRequiredView without a class check, so any View under this id is accepted.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.orderListRv = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'orderListRv'", RecyclerView.class);
    target.taskPlacesNumberTv = Utils.findRequiredViewAsType(source, R.id.task_places_number_tv, "field 'taskPlacesNumberTv'", TextView.class);
    target.waitPickNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_pick_number_tv, "field 'waitPickNumberTv'", TextView.class);
    target.waitSendNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_send_number_tv, "field 'waitSendNumberTv'", TextView.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached only after an earlier unbind has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.tabLayout = null;
    target.orderListRv = null;
    target.taskPlacesNumberTv = null;
    target.waitPickNumberTv = null;
    target.waitSendNumberTv = null;
    target.taskTv = null;
    target.errorLayout = null;

    // Nulling target makes a later unbind fail at the check above.
    this.target = null;
  }
}
