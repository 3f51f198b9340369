/*
 * Binds the views of an OrderFragment to its fields and later clears them, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under the given root and casts it to
 * the field's type. unbind nulls the same fields and forgets the target. The two lists must stay
 * paired: a field bound in the constructor but not cleared in unbind keeps its view reachable
 * after unbinding.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, since it reads the view tree.
   */
  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class. The quoted text names the field in that error.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // Bound as a plain View, so no cast is applied to the title frame.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.stateErrorLayout = Utils.findRequiredViewAsType(source, R.id.state_error_layout, "field 'stateErrorLayout'", FrameLayout.class);
    target.stateErrorTitle = Utils.findRequiredViewAsType(source, R.id.state_error_title, "field 'stateErrorTitle'", TextView.class);
    target.stateErrorTip = Utils.findRequiredViewAsType(source, R.id.state_error_tip, "field 'stateErrorTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.titleFg = null;
    target.errorLayout = null;
    target.recyclerView = null;
    target.springView = null;
    target.stateErrorLayout = null;
    target.stateErrorTitle = null;
    target.stateErrorTip = null;

    // Dropping the reference lets the fragment go and arms the check above for any later call.
    this.target = null;
  }
}
