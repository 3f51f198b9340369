/*
 * Binds the two views that MainTabAct reads, finding them by id in the given root view and failing
 * if either is missing or of the wrong type. unbind clears them again.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainTabAct_ViewBinding<T extends MainTabAct> implements Unbinder {
  protected T target;

  @UiThread
  public MainTabAct_ViewBinding(T target, View source) {
    this.target = target;

    target.tabPnv = Utils.findRequiredViewAsType(source, R.id.tab_pnv, "field 'tabPnv'", PageNavigationView.class);
    target.mainContentLl = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'mainContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabPnv = null;
    target.mainContentLl = null;

    this.target = null;
  }
}
