/*
 * Binds the activity's seven annotated view fields to the views found by id in the given root. It
 * also sends clicks on the update button to onUpdatedClicked through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the root. unbind clears every field and
 * the listener, and it can be called only once.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class WorkCheckListActivity_ViewBinding implements Unbinder {
  private WorkCheckListActivity target;

  private View updateButtonView;

  @UiThread
  public WorkCheckListActivity_ViewBinding(WorkCheckListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkCheckListActivity_ViewBinding(final WorkCheckListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when a view with the id is missing or has another type, so
    // the layout must contain all seven views.
    target.spareRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareRecyclerView, "field 'spareRecyclerView'", RecyclerView.class);
    target.labourRecyclerView = Utils.findRequiredViewAsType(source, R.id.labourRecyclerView, "field 'labourRecyclerView'", RecyclerView.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.checkLayout, "field 'checkLayout'", LinearLayout.class);
    // The button view is kept in updateButtonView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.updateButton, "field 'updateButton' and method 'onUpdatedClicked'");
    target.updateButton = Utils.castView(view, R.id.updateButton, "field 'updateButton'", Button.class);
    updateButtonView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a quick
    // double tap does not call onUpdatedClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdatedClicked();
      }
    });
    target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
    target.spareLayout = Utils.findRequiredViewAsType(source, R.id.addSpareLayout, "field 'spareLayout'", LinearLayout.class);
    target.labourLayout = Utils.findRequiredViewAsType(source, R.id.addLabourLayout, "field 'labourLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCheckListActivity target = this.target;
    // target is nulled on the next line, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spareRecyclerView = null;
    target.labourRecyclerView = null;
    target.checkLayout = null;
    target.updateButton = null;
    target.noResultFound = null;
    target.spareLayout = null;
    target.labourLayout = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
