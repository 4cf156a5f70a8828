/*
 * Binds the single annotated field of the reminder row holder, the service name view, to its view
 * by ID and clears it on unbind, throwing if it is absent.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class ReminderAdapter$RemainderViewHolder_ViewBinding implements Unbinder {
  private ReminderAdapter.RemainderViewHolder target;

  @UiThread
  public ReminderAdapter$RemainderViewHolder_ViewBinding(
      ReminderAdapter.RemainderViewHolder target, View source) {
    this.target = target;

    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceTextView, "field 'serviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderAdapter.RemainderViewHolder target = this.target;
    // Throws on a repeat call because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceName = null;
  }
}
