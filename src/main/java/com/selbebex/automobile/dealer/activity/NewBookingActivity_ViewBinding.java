/*
 * Binds three views from NewBookingActivity's layout into its search text, search icon and add-new
 * button fields, and clears them again on unbind. The one-argument constructor looks the views up
 * under the activity window's decor view. Each lookup needs the id to exist with the given type,
 * or it throws an exception that names the field. unbind nulls target before the fields, so it can
 * run only once, and a second call throws.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class NewBookingActivity_ViewBinding implements Unbinder {
  private NewBookingActivity target;

  @UiThread
  public NewBookingActivity_ViewBinding(NewBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBookingActivity_ViewBinding(NewBookingActivity target, View source) {
    this.target = target;

    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
    target.addNewButton = Utils.findRequiredViewAsType(source, R.id.addNewButton, "field 'addNewButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.searchIcon = null;
    target.addNewButton = null;
  }
}
