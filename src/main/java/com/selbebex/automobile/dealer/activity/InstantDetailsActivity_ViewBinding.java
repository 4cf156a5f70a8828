/*
 * Binds and releases the costTextView field of InstantDetailsActivity. The one-argument
 * constructor searches the activity's whole window. findRequiredViewAsType fails when the id is
 * missing or the view is not a TextView.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class InstantDetailsActivity_ViewBinding implements Unbinder {
  private InstantDetailsActivity target;

  @UiThread
  public InstantDetailsActivity_ViewBinding(InstantDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstantDetailsActivity_ViewBinding(InstantDetailsActivity target, View source) {
    this.target = target;

    target.costTextView = Utils.findRequiredViewAsType(source, R.id.costTextView, "field 'costTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantDetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costTextView = null;
  }
}
