/*
 * Looks up the bill summary views in a BillAmountActivity's layout and stores them in its fields,
 * then clears those fields again in unbind. The binding holds the activity between construction
 * and unbind. Each lookup fails with an exception naming the field if its id is missing or the
 * view is of the wrong type.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class BillAmountActivity_ViewBinding implements Unbinder {
    private BillAmountActivity target;

    @UiThread
    public BillAmountActivity_ViewBinding(BillAmountActivity target) {
        // Using the decor view as the root searches the whole window, so the content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillAmountActivity_ViewBinding(BillAmountActivity target, View source) {
        this.target = target;

        target.spareRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareRecyclerView, "field 'spareRecyclerView'", RecyclerView.class);
        target.labourRecyclerView = Utils.findRequiredViewAsType(source, R.id.labourRecyclerView, "field 'labourRecyclerView'", RecyclerView.class);
        // The layout id is spelled labouTextView while the field keeps the full spelling, so the
        // two names must stay paired.
        target.labourTextView = Utils.findRequiredViewAsType(source, R.id.labouTextView, "field 'labourTextView'", TextView.class);
        target.labourGstCost = Utils.findRequiredViewAsType(source, R.id.labourGstCost, "field 'labourGstCost'", TextView.class);
        target.spareTextView = Utils.findRequiredViewAsType(source, R.id.spareTextView, "field 'spareTextView'", TextView.class);
        target.totalTextView = Utils.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
        target.billLayout = Utils.findRequiredViewAsType(source, R.id.billLayout, "field 'billLayout'", LinearLayout.class);
        target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
        // The addSpareLayout and addLabourLayout ids fill spareLayout and labourLayout, the
        // sections the activity hides when a list is empty.
        target.spareLayout = Utils.findRequiredViewAsType(source, R.id.addSpareLayout, "field 'spareLayout'", LinearLayout.class);
        target.labourLayout = Utils.findRequiredViewAsType(source, R.id.addLabourLayout, "field 'labourLayout'", LinearLayout.class);
        target.spareGstCost = Utils.findRequiredViewAsType(source, R.id.spareGstCost, "field 'spareGstCost'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillAmountActivity target = this.target;
        // Unbinding twice fails here, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the set of fields the constructor filled; a field added to one list must
        // also be added to the other.
        target.spareRecyclerView = null;
        target.labourRecyclerView = null;
        target.labourTextView = null;
        target.labourGstCost = null;
        target.spareTextView = null;
        target.totalTextView = null;
        target.billLayout = null;
        target.noResultFound = null;
        target.spareLayout = null;
        target.labourLayout = null;
        target.spareGstCost = null;
    }
}
