/*
 * Binds and releases the three views of a WorkCheckListAdapter.WorkViewHolder: the constructor
 * looks up each view by id in the row view and stores it in the holder's field, and unbind clears
 * those fields again.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class WorkCheckListAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  private WorkCheckListAdapter.WorkViewHolder target;

  @UiThread
  public WorkCheckListAdapter$WorkViewHolder_ViewBinding(WorkCheckListAdapter.WorkViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", TextView.class);
    target.spareIconCheck = Utils.findRequiredViewAsType(source, R.id.spareIcon, "field 'spareIconCheck'", ImageView.class);
    target.serviceCompletedIcon = Utils.findRequiredViewAsType(source, R.id.serviceCompletedIcon, "field 'serviceCompletedIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCheckListAdapter.WorkViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionEditText = null;
    target.spareIconCheck = null;
    target.serviceCompletedIcon = null;
  }
}
