/*
 * Ties the acknowledgeLayout view of an InProgressAdapter.ProgressViewHolder to its holder when
 * constructed, and clears that field in unbind. findRequiredViewAsType throws when the id is
 * missing or the view is not a LinearLayout. The holder's field is package-private so that this
 * class can assign it.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class InProgressAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private InProgressAdapter.ProgressViewHolder target;

  @UiThread
  public InProgressAdapter$ProgressViewHolder_ViewBinding(InProgressAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    target.acknowledgeLayout = Utils.findRequiredViewAsType(source, R.id.acknowledgeLayout, "field 'acknowledgeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InProgressAdapter.ProgressViewHolder target = this.target;
    // unbind works only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acknowledgeLayout = null;
  }
}
