/*
 * Connects a HistoryListRecyclerAdapter.MyViewHolder to the views in its item layout and later
 * detaches them. The constructor fills each annotated field from the source view, and unbind nulls
 * them all and forgets the target, so it may be called only once.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.ExpandLinearLayout;

public class HistoryListRecyclerAdapter$MyViewHolder_ViewBinding<T extends HistoryListRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryListRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the stated type; the
    // quoted field name is used in that error message.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowIv'", ImageView.class);
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.recyclerView = null;
    target.moreLayout = null;
    target.activityContentLl = null;
    target.openTv = null;
    target.arrowIv = null;
    target.activityLl = null;

    // Dropping the target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
