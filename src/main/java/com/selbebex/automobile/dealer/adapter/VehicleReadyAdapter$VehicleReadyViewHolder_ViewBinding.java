/*
 * Connects a VehicleReadyViewHolder's annotated fields to the views in its row and disconnects
 * them again, as ButterKnife binding expects. The constructor looks each view up by id in the row
 * and stores it in the holder; unbind sets every one of those fields back to null and may run only
 * once.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class VehicleReadyAdapter$VehicleReadyViewHolder_ViewBinding implements Unbinder {
  private VehicleReadyAdapter.VehicleReadyViewHolder target;

  @UiThread
  public VehicleReadyAdapter$VehicleReadyViewHolder_ViewBinding(
      VehicleReadyAdapter.VehicleReadyViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field so that a missing id fails with a message pointing at it; the
    // typed lookups also require a TextView.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.rateTextView = Utils.findRequiredViewAsType(source, R.id.rateTextView, "field 'rateTextView'", TextView.class);
    target.quantityCountTextView = Utils.findRequiredViewAsType(source, R.id.quantityCountTextView, "field 'quantityCountTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.gstAmountTextView = Utils.findRequiredViewAsType(source, R.id.gstAmountTextView, "field 'gstAmountTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.spareAndLabourListView = Utils.findRequiredView(source, R.id.spareAndLabourListView, "field 'spareAndLabourListView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleReadyAdapter.VehicleReadyViewHolder target = this.target;
    // Clearing this.target right after this check makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineView = null;
    target.rateTextView = null;
    target.quantityCountTextView = null;
    target.descriptionTextView = null;
    target.gstAmountTextView = null;
    target.totalAmountTextView = null;
    target.spareAndLabourListView = null;
  }
}
