/*
 * Links UserBookingDetailActivity's annotated fields to views found by id under a root view, and
 * routes acknowledge-button clicks to AckButtonClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind undoes the link: it clears the fields, removes the
 * click listener and drops the target, so a second call throws.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class UserBookingDetailActivity_ViewBinding implements Unbinder {
  private UserBookingDetailActivity target;

  /**
   * Keeps the acknowledge button so unbind can remove its click listener.
   */
  private View view2131296314;

  @UiThread
  public UserBookingDetailActivity_ViewBinding(UserBookingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBookingDetailActivity_ViewBinding(final UserBookingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.ackButton, "field 'ackButton' and method 'AckButtonClicked'");
    target.ackButton = Utils.castView(view, R.id.ackButton, "field 'ackButton'", Button.class);
    view2131296314 = view;
    // DebouncingOnClickListener filters quick repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.AckButtonClicked(clickedView);
      }
    });
    target.pickUpTimeTextView = Utils.findRequiredViewAsType(source, R.id.pickUpTimeTextView, "field 'pickUpTimeTextView'", TextView.class);
    target.pickUpDateTextView = Utils.findRequiredViewAsType(source, R.id.pickUpDateTextView, "field 'pickUpDateTextView'", TextView.class);
    target.pickUpTimeLayout = Utils.findRequiredViewAsType(source, R.id.pickUpTimeLayout, "field 'pickUpTimeLayout'", LinearLayout.class);
    target.pickUpDateLayout = Utils.findRequiredViewAsType(source, R.id.pickUpDateLayout, "field 'pickUpDateLayout'", LinearLayout.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBookingDetailActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ackButton = null;
    target.pickUpTimeTextView = null;
    target.pickUpDateTextView = null;
    target.pickUpTimeLayout = null;
    target.pickUpDateLayout = null;
    target.mapLayout = null;

    // Removing the listener stops later clicks from reaching the released activity.
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
