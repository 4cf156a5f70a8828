/*
 * Binds EstimateActivity's five annotated fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, so setContentView must run first.
 * Each lookup requires the view to exist with the field's type. unbind nulls every field and the
 * held target, and a second call throws.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class EstimateActivity_ViewBinding implements Unbinder {
  private EstimateActivity target;

  @UiThread
  public EstimateActivity_ViewBinding(EstimateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstimateActivity_ViewBinding(EstimateActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type.
    target.labourRecyclerView = Utils.findRequiredViewAsType(source, R.id.labourRecyclerView, "field 'labourRecyclerView'", RecyclerView.class);
    target.spareRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareRecyclerView, "field 'spareRecyclerView'", RecyclerView.class);
    target.labourLayout = Utils.findRequiredViewAsType(source, R.id.labourLayout, "field 'labourLayout'", LinearLayout.class);
    target.spareLayout = Utils.findRequiredViewAsType(source, R.id.spareLayout, "field 'spareLayout'", LinearLayout.class);
    target.totalEditText = Utils.findRequiredViewAsType(source, R.id.totalEditText, "field 'totalEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateActivity target = this.target;
    // Because target is nulled below, a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labourRecyclerView = null;
    target.spareRecyclerView = null;
    target.labourLayout = null;
    target.spareLayout = null;
    target.totalEditText = null;
  }
}
