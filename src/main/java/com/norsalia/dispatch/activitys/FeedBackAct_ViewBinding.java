/*
 * Butter Knife view binding for FeedBackAct. The constructor copies seven views from the source
 * layout into the activity's fields, including the feedback input and the counter text. unbind
 * sets each field back to null before forgetting the target.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class FeedBackAct_ViewBinding<T extends FeedBackAct> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackAct_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this constructor throw, with the quoted field
    // name in the message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.feedEt = Utils.findRequiredViewAsType(source, R.id.feed_et, "field 'feedEt'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the end of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.feedEt = null;
    target.numTv = null;

    this.target = null;
  }
}
