/*
 * Connects the six view fields of a DescriptionAdapter1.DescriptionViewHolder to views found by id
 * inside the given row, and clears them again on unbind. Each lookup is required, so ButterKnife
 * throws when an id is missing or its view has the wrong type. Unbind first drops the stored
 * holder and then nulls its fields, which makes a second unbind fail.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class DescriptionAdapter1$DescriptionViewHolder_ViewBinding implements Unbinder {
  private DescriptionAdapter1.DescriptionViewHolder target;

  @UiThread
  public DescriptionAdapter1$DescriptionViewHolder_ViewBinding(DescriptionAdapter1.DescriptionViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error message when this lookup fails.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantityTextView, "field 'quantityTextView'", TextView.class);
    target.rateTextView = Utils.findRequiredViewAsType(source, R.id.rateTextView, "field 'rateTextView'", TextView.class);
    target.gstAmountTextView = Utils.findRequiredViewAsType(source, R.id.gstAmountTextView, "field 'gstAmountTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    // The field is a plain View, so this lookup does no type check.
    target.spareAndLabourView = Utils.findRequiredView(source, R.id.spareAndLabourView, "field 'spareAndLabourView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionAdapter1.DescriptionViewHolder target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.quantityTextView = null;
    target.rateTextView = null;
    target.gstAmountTextView = null;
    target.totalAmountTextView = null;
    target.spareAndLabourView = null;
  }
}
