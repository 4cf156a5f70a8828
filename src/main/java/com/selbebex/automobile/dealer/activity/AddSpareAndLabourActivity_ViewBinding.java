/*
 * Connects AddSpareAndLabourActivity to its layout. The constructor looks up each view by id in a
 * source view, casts it and stores it in the matching field of the activity. It also wires the
 * update button to onUpdateClicked through a debouncing listener. unbind reverses this by clearing
 * every field and the click listener, and can be called only once per binding.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class AddSpareAndLabourActivity_ViewBinding implements Unbinder {
  private AddSpareAndLabourActivity target;

  private View updateButtonView;

  @UiThread
  public AddSpareAndLabourActivity_ViewBinding(AddSpareAndLabourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpareAndLabourActivity_ViewBinding(final AddSpareAndLabourActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout that does not match fails at bind time rather than later.
    target.searchSpareAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.searchSpareAutoCompleteTextView, "field 'searchSpareAutoCompleteTextView'", AutoCompleteTextView.class);
    target.labourAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.searchLabourAutoCompleteTextView, "field 'labourAutoCompleteTextView'", AutoCompleteTextView.class);
    target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
    target.labourRecyclerView = Utils.findRequiredViewAsType(source, R.id.labourRecyclerView, "field 'labourRecyclerView'", RecyclerView.class);
    target.spareRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareRecyclerView, "field 'spareRecyclerView'", RecyclerView.class);
    target.addSpareLayout = Utils.findRequiredViewAsType(source, R.id.addSpareLayout, "field 'addSpareLayout'", LinearLayout.class);
    target.addLabourLayout = Utils.findRequiredViewAsType(source, R.id.addLabourLayout, "field 'addLabourLayout'", LinearLayout.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", LinearLayout.class);
    target.costLinearLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'costLinearLayout'", LinearLayout.class);
    target.labourCostTextView = Utils.findRequiredViewAsType(source, R.id.labourCostTextView, "field 'labourCostTextView'", TextView.class);
    target.spareCostTextView = Utils.findRequiredViewAsType(source, R.id.spareCostTextView, "field 'spareCostTextView'", TextView.class);
    target.labourGSTextView = Utils.findRequiredViewAsType(source, R.id.labourGstTextView, "field 'labourGSTextView'", TextView.class);
    target.spareGSTTextView = Utils.findRequiredViewAsType(source, R.id.spareGSTTextView, "field 'spareGSTTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalCostTextView, "field 'totalTextView'", TextView.class);
    // The update button is also kept in updateButtonView, so unbind can still remove its listener
    // after the activity's field is cleared.
    view = Utils.findRequiredView(source, R.id.updateButton, "field 'updateButton' and method 'onUpdateClicked'");
    target.updateButton = Utils.castView(view, R.id.updateButton, "field 'updateButton'", Button.class);
    updateButtonView = view;
    // The debouncing listener drops taps that arrive in quick succession, which keeps a burst of
    // taps from running onUpdateClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
    target.addSpareAndLabour = Utils.findRequiredViewAsType(source, R.id.addSpareAndLabour, "field 'addSpareAndLabour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpareAndLabourActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchSpareAutoCompleteTextView = null;
    target.labourAutoCompleteTextView = null;
    target.noResultFound = null;
    target.labourRecyclerView = null;
    target.spareRecyclerView = null;
    target.addSpareLayout = null;
    target.addLabourLayout = null;
    target.descriptionLayout = null;
    target.costLinearLayout = null;
    target.labourCostTextView = null;
    target.spareCostTextView = null;
    target.labourGSTextView = null;
    target.spareGSTTextView = null;
    target.totalTextView = null;
    target.updateButton = null;
    target.addSpareAndLabour = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
