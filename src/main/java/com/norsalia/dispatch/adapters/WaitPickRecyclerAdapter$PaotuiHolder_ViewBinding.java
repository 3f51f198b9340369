/*
 * Binds the three views that only PaotuiHolder has, after the parent binding has filled the shared
 * ones, and clears them once the parent's unbind has run.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$PaotuiHolder_ViewBinding<T extends WaitPickRecyclerAdapter.PaotuiHolder> extends WaitPickRecyclerAdapter$OrderHolder_ViewBinding<T> {
  @UiThread
  public WaitPickRecyclerAdapter$PaotuiHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.sendAddress = Utils.findRequiredViewAsType(source, R.id.send_address, "field 'sendAddress'", TextView.class);
    target.receiveAddress = Utils.findRequiredViewAsType(source, R.id.receive_address, "field 'receiveAddress'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is read before super.unbind because the parent sets this.target to null; reading the
    // field afterwards would yield null.
    T target = this.target;

    super.unbind();

    target.sendAddress = null;
    target.receiveAddress = null;
    target.paotuiTv = null;
  }
}
