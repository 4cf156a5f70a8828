/*
 * Wires RatingsActivity's rating RecyclerView and its no-result TextView from the layout into the
 * activity's fields, and nulls them on unbind. Lookups start at the window's decor view unless a
 * source view is passed in. A lookup fails with an exception if an id is absent or has another
 * type. Because target is cleared first, unbind works once and throws when called again.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class RatingsActivity_ViewBinding implements Unbinder {
  private RatingsActivity target;

  @UiThread
  public RatingsActivity_ViewBinding(RatingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingsActivity_ViewBinding(RatingsActivity target, View source) {
    this.target = target;

    target.ratingRecyclerView = Utils.findRequiredViewAsType(source, R.id.ratingRecyclerView, "field 'ratingRecyclerView'", RecyclerView.class);
    target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingRecyclerView = null;
    target.noResultFound = null;
  }
}
