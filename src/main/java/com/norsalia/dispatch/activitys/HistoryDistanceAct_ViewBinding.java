/*
 * Butter Knife view binding for HistoryDistanceAct that looks up nine views and writes them into
 * the activity's fields: the header icons and texts, the list, its SpringView pull container, the
 * content container and the error layout. unbind reverses this by nulling every field it set and
 * then its own target reference, so a binding serves exactly one bind and one unbind.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class HistoryDistanceAct_ViewBinding<T extends HistoryDistanceAct> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryDistanceAct_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order; the first absent or mistyped id throws, leaving later fields
    // unset.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against a double unbind: target is null only after this method has finished once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.recyclerView = null;
    target.springView = null;
    target.contentLl = null;
    target.errorLayout = null;

    // Clearing this last both frees the activity and arms the guard above.
    this.target = null;
  }
}
