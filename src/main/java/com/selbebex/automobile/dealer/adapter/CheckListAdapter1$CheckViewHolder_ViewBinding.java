/*
 * Binds and clears the single title view of a CheckListAdapter1.CheckViewHolder. The constructor
 * stores the view with id item into titleTextView and fails if that view is missing; unbind nulls
 * it once and throws on any later call.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class CheckListAdapter1$CheckViewHolder_ViewBinding implements Unbinder {
  private CheckListAdapter1.CheckViewHolder target;

  @UiThread
  public CheckListAdapter1$CheckViewHolder_ViewBinding(CheckListAdapter1.CheckViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListAdapter1.CheckViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
