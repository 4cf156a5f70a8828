/*
 * Fills ExistingBookingActivity's eleven annotated fields from views found by id, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so it works only
 * after the activity has set its content view. Each lookup requires the id to exist and the view
 * to match the field's type. unbind nulls the target reference first and then every field, so a
 * second call throws.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class ExistingBookingActivity_ViewBinding implements Unbinder {
  private ExistingBookingActivity target;

  @UiThread
  public ExistingBookingActivity_ViewBinding(ExistingBookingActivity target) {
    // The decor view covers the whole window, so ids anywhere in the layout that was set are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExistingBookingActivity_ViewBinding(ExistingBookingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception whose message names the field,
    // for example "field 'mobileNoTextView'".
    target.mobileNoTextView = Utils.findRequiredViewAsType(source, R.id.mobileNoTextView, "field 'mobileNoTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.mobileNumberTextView, "field 'addressTextView'", TextView.class);
    target.vehicleNoTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'vehicleNoTextView'", TextView.class);
    target.MakeTextView = Utils.findRequiredViewAsType(source, R.id.MakeTextView, "field 'MakeTextView'", TextView.class);
    target.ModelTextView = Utils.findRequiredViewAsType(source, R.id.ModelTextView, "field 'ModelTextView'", TextView.class);
    target.serviceSpinner = Utils.findRequiredViewAsType(source, R.id.serviceSpinner, "field 'serviceSpinner'", Spinner.class);
    target.serviceDate = Utils.findRequiredViewAsType(source, R.id.serviceDate, "field 'serviceDate'", EditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
    target.addMoreButton = Utils.findRequiredViewAsType(source, R.id.addMoreButton, "field 'addMoreButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExistingBookingActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so any later use of them throws
    // NullPointerException.
    target.mobileNoTextView = null;
    target.nameTextView = null;
    target.emailTextView = null;
    target.addressTextView = null;
    target.vehicleNoTextView = null;
    target.MakeTextView = null;
    target.ModelTextView = null;
    target.serviceSpinner = null;
    target.serviceDate = null;
    target.descriptionEditText = null;
    target.addMoreButton = null;
  }
}
