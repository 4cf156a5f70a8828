/*
 * Binds the views of RepairDescriptionActivity's layout into its fields and routes clicks on the
 * two add buttons to onAddLabour and onAddSpare. The constructors do all lookups once. unbind
 * undoes them by clearing the fields and detaching the two click listeners. A lookup throws when
 * its id is missing from the layout or the view has a different type, and the message names the
 * field.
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

public class RepairDescriptionActivity_ViewBinding implements Unbinder {
  private RepairDescriptionActivity target;

  /**
   * Keeps the two clickable views so that unbind can remove their listeners.
   */
  private View view2131296348;

  private View view2131296356;

  @UiThread
  public RepairDescriptionActivity_ViewBinding(RepairDescriptionActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDescriptionActivity_ViewBinding(final RepairDescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.description1Layout = Utils.findRequiredViewAsType(source, R.id.description1Layout, "field 'description1Layout'", LinearLayout.class);
    target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addLabourButton, "field 'addLabourButton' and method 'onAddLabour'");
    target.addLabourButton = Utils.castView(view, R.id.addLabourButton, "field 'addLabourButton'", Button.class);
    view2131296348 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap adds one row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddLabour();
      }
    });
    view = Utils.findRequiredView(source, R.id.addSpareButton, "field 'addSpareButton' and method 'onAddSpare'");
    target.addSpareButton = Utils.castView(view, R.id.addSpareButton, "field 'addSpareButton'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddSpare();
      }
    });
    target.labourRecyclerView = Utils.findRequiredViewAsType(source, R.id.labourRecyclerView, "field 'labourRecyclerView'", RecyclerView.class);
    target.spareRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareRecyclerView, "field 'spareRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDescriptionActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.description1Layout = null;
    target.noResultFound = null;
    target.descriptionLayout = null;
    target.addLabourButton = null;
    target.addSpareButton = null;
    target.labourRecyclerView = null;
    target.spareRecyclerView = null;

    // Detaching the listeners releases their references to the activity.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
