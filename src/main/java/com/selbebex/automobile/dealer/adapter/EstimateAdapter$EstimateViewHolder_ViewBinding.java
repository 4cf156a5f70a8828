/*
 * Wires an EstimateAdapter row holder to its views and later releases them. The constructor looks
 * up each view by id in the row and assigns it to the holder's field, and unbind clears those
 * fields and refuses a second call.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class EstimateAdapter$EstimateViewHolder_ViewBinding implements Unbinder {
  private EstimateAdapter.EstimateViewHolder target;

  @UiThread
  public EstimateAdapter$EstimateViewHolder_ViewBinding(EstimateAdapter.EstimateViewHolder target,
      View source) {
    this.target = target;

    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantityEditText, "field 'quantity'", EditText.class);
    // The holder's rate field is tied to the amountEditText view, while amountTextView has its own
    // id.
    target.rate = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'rate'", EditText.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateAdapter.EstimateViewHolder target = this.target;
    // Nulling target before the fields are cleared makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantity = null;
    target.rate = null;
    target.amountTextView = null;
  }
}
