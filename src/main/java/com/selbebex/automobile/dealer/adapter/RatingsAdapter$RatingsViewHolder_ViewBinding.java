/*
 * Connects RatingsViewHolder's fields to the views of a row: the constructor looks each one up by
 * ID, failing with the field's description if a view is missing or of another type, and unbind
 * clears them again.
 */
package com.selbebex.automobile.dealer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class RatingsAdapter$RatingsViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null to detect a second call.
   */
  private RatingsAdapter.RatingsViewHolder target;

  @UiThread
  public RatingsAdapter$RatingsViewHolder_ViewBinding(RatingsAdapter.RatingsViewHolder target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    // The addressTextView field is bound to the mobileNumberTextView ID, matching the @BindView on
    // that field.
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.mobileNumberTextView, "field 'addressTextView'", TextView.class);
    target.serviceNameTextView = Utils.findRequiredViewAsType(source, R.id.serviceNameTextView, "field 'serviceNameTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.feedbackTextView = Utils.findRequiredViewAsType(source, R.id.feedbackTextView, "field 'feedbackTextView'", TextView.class);
    target.ratingsLayout = Utils.findRequiredViewAsType(source, R.id.ratingsLayout, "field 'ratingsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingsAdapter.RatingsViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.addressTextView = null;
    target.serviceNameTextView = null;
    target.dateTextView = null;
    target.feedbackTextView = null;
    target.ratingsLayout = null;
  }
}
