/*
 * Binds AppriseFragment's annotated view fields to views found in the inflated layout and clears
 * them again on unbind. Construction fails if any id is absent or holds a view of the wrong class.
 * unbind may run only once, because it nulls target and throws when target is already null.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class AppriseFragment_ViewBinding<T extends AppriseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppriseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in that error.
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageRecyclerView = null;
    target.springView = null;
    target.contentLl = null;
    target.errorLayout = null;
    target.ratingBar = null;
    target.shopScoreTv = null;
    target.gradeTv = null;

    // After this the binding holds no reference to the fragment, and the fragment's view fields
    // are already null.
    this.target = null;
  }
}
