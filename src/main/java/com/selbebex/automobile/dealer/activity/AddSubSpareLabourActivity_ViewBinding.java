/*
 * Wires the views of an AddSubSpareLabourActivity into its fields and sends the submit button's
 * clicks to onSubmitClicked, then undoes all of that in unbind. The binding holds the activity and
 * the submit view between the two calls, so unbind must run only once and only after construction.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class AddSubSpareLabourActivity_ViewBinding implements Unbinder {
    private AddSubSpareLabourActivity target;
    private View submitButton;

    @UiThread
    public AddSubSpareLabourActivity_ViewBinding(AddSubSpareLabourActivity target) {
        // The activity form uses the window's decor view as the root, so every id below is
        // searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSubSpareLabourActivity_ViewBinding(final AddSubSpareLabourActivity target, View source) {
        this.target = target;

        target.spareLabourRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareLabourRecyclerView, "field 'spareLabourRecyclerView'", RecyclerView.class);
        // The layout id nameTextView fills the titleTextView field, so a rename on either side
        // must keep this pairing.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'titleTextView'", TextView.class);
        target.closeImage = Utils.findRequiredViewAsType(source, R.id.closeImage, "field 'closeImage'", ImageView.class);
        target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
        // The view is kept in a field only so that unbind can later detach its listener.
        View view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
        submitButton = view;
        // Debouncing drops a second click that arrives right after the first, so a double tap does
        // not run onSubmitClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubmitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSubSpareLabourActivity target = this.target;
        // A second unbind call fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spareLabourRecyclerView = null;
        target.titleTextView = null;
        target.closeImage = null;
        target.noResultFound = null;

        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
