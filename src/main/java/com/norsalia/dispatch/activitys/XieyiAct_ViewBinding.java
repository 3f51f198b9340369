/*
 * Fills XieyiAct's back button, title and X5WebView fields by view id from the given root view,
 * and clears all three again in unbind.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.X5WebView;

public class XieyiAct_ViewBinding<T extends XieyiAct> implements Unbinder {
  protected T target;

  @UiThread
  public XieyiAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has another
    // type, and the quoted field name goes into the error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.xieyiWv = Utils.findRequiredViewAsType(source, R.id.tencet_tbs_webview, "field 'xieyiWv'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.xieyiWv = null;

    this.target = null;
  }
}
