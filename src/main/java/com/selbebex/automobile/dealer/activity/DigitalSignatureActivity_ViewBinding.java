/*
 * Binds the 28 annotated views of a DigitalSignatureActivity into its fields and routes clicks on
 * the approximate delivery date and time texts to onClickDate and onClickTime; unbind clears the
 * fields and detaches both listeners.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

/**
 * Each instance belongs to one DigitalSignatureActivity and must be kept for a single unbind call
 * when the views are released.
 */
public class DigitalSignatureActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private DigitalSignatureActivity target;

    /**
     * The date and time views are kept so that unbind can detach their click listeners.
     */
    private View checkListDateTextViewView;
    private View checkListTimeTextViewView;

    @UiThread
    public DigitalSignatureActivity_ViewBinding(DigitalSignatureActivity target) {
        // Uses the window's decor view as the root, so the ids are searched in the whole activity
        // layout. The content view must already be set, or the first required view is missing and
        // the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DigitalSignatureActivity_ViewBinding(final DigitalSignatureActivity target, View source) {
        this.target = target;

        // Reused for the two clickable views, which need both a field assignment and a listener.
        View view;
        // findRequiredViewAsType throws if the id is not in the source hierarchy or the view is
        // not of the given class; the quoted text names the field in that error.
        target.checkRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkRecyclerView, "field 'checkRecyclerView'", RecyclerView.class);
        target.spareRecyclerView = Utils.findRequiredViewAsType(source, R.id.spareRecyclerView, "field 'spareRecyclerView'", RecyclerView.class);
        target.labourRecyclerView = Utils.findRequiredViewAsType(source, R.id.labourRecyclerView, "field 'labourRecyclerView'", RecyclerView.class);
        target.horizontalRecyclerViewImageList = Utils.findRequiredViewAsType(source, R.id.horizontalRecyclerViewImageList, "field 'horizontalRecyclerViewImageList'", RecyclerView.class);
        target.noLabursFound = Utils.findRequiredViewAsType(source, R.id.noLabursFound, "field 'noLabursFound'", TextView.class);
        target.noSparesFound = Utils.findRequiredViewAsType(source, R.id.noSparesFound, "field 'noSparesFound'", TextView.class);
        target.kmsDriven = Utils.findRequiredViewAsType(source, R.id.kmsDriven, "field 'kmsDriven'", TextView.class);
        target.anyOthers = Utils.findRequiredViewAsType(source, R.id.anyOthers, "field 'anyOthers'", TextView.class);
        target.noSparesAndLabours = Utils.findRequiredViewAsType(source, R.id.noSparesAndLabours, "field 'noSparesAndLabours'", TextView.class);
        target.noCheckListFound = Utils.findRequiredViewAsType(source, R.id.noCheckListFound, "field 'noCheckListFound'", TextView.class);
        target.noResultFound = Utils.findRequiredViewAsType(source, R.id.noResultFound, "field 'noResultFound'", TextView.class);
        target.spareAndLabourLayout = Utils.findRequiredViewAsType(source, R.id.spareAndLabourLayout, "field 'spareAndLabourLayout'", LinearLayout.class);
        target.spareLabourLayout = Utils.findRequiredViewAsType(source, R.id.spareLabourLayout, "field 'spareLabourLayout'", CardView.class);
        target.spareLayout = Utils.findRequiredViewAsType(source, R.id.spareLayout, "field 'spareLayout'", LinearLayout.class);
        target.labourLayout = Utils.findRequiredViewAsType(source, R.id.labourLayout, "field 'labourLayout'", LinearLayout.class);
        target.imageListLayout = Utils.findRequiredViewAsType(source, R.id.imageListLayout, "field 'imageListLayout'", LinearLayout.class);
        target.checkListLayout = Utils.findRequiredViewAsType(source, R.id.checkListLayout, "field 'checkListLayout'", LinearLayout.class);
        target.digitalLayout = Utils.findRequiredViewAsType(source, R.id.digitalLayout, "field 'digitalLayout'", LinearLayout.class);
        target.noInternetConnection = Utils.findRequiredViewAsType(source, R.id.noInternetConnection, "field 'noInternetConnection'", TextView.class);
        target.signImageView = Utils.findRequiredViewAsType(source, R.id.signImageView, "field 'signImageView'", ImageView.class);
        target.clickSignPageButton = Utils.findRequiredViewAsType(source, R.id.clickSignPageButton, "field 'clickSignPageButton'", Button.class);
        // The element with id updateButtonLayout has to be a Button for this cast to succeed.
        target.updateButtonLayout = Utils.findRequiredViewAsType(source, R.id.updateButtonLayout, "field 'updateButtonLayout'", Button.class);
        // Lookup and cast are split here so the raw View can be saved for unbind; the message
        // names both the field and the method the view serves.
        view = Utils.findRequiredView(source, R.id.checkListDateTextView, "field 'checkListDateTextView' and method 'onClickDate'");
        target.checkListDateTextView = Utils.castView(view, R.id.checkListDateTextView, "field 'checkListDateTextView'", TextView.class);
        checkListDateTextViewView = view;
        // DebouncingOnClickListener drops a repeat tap that arrives right after the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is not passed on; onClickDate is called on the activity that
                // was bound.
                target.onClickDate();
            }
        });
        // Same pattern as the date view: field, saved view and listener.
        view = Utils.findRequiredView(source, R.id.checkListTimeTextView, "field 'checkListTimeTextView' and method 'onClickTime'");
        target.checkListTimeTextView = Utils.castView(view, R.id.checkListTimeTextView, "field 'checkListTimeTextView'", TextView.class);
        checkListTimeTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Runs the activity's onClickTime with no arguments.
                target.onClickTime();
            }
        });
        // The remaining views take no listener, so only their fields are set.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.termsAndConditionTextView = Utils.findRequiredViewAsType(source, R.id.termsAndConditionTextView, "field 'termsAndConditionTextView'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.termsAndConditionCheckbox = Utils.findRequiredViewAsType(source, R.id.termsAndConditionCheckbox, "field 'termsAndConditionCheckbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the view fields below can still be
        // nulled through it.
        DigitalSignatureActivity target = this.target;
        // A second unbind finds target already null and throws instead of running the nulling
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 28 bound fields are set to null, so activity code that reads them after unbind gets
        // null.
        target.checkRecyclerView = null;
        target.spareRecyclerView = null;
        target.labourRecyclerView = null;
        target.horizontalRecyclerViewImageList = null;
        target.noLabursFound = null;
        target.noSparesFound = null;
        target.kmsDriven = null;
        target.anyOthers = null;
        target.noSparesAndLabours = null;
        target.noCheckListFound = null;
        target.noResultFound = null;
        target.spareAndLabourLayout = null;
        target.spareLabourLayout = null;
        target.spareLayout = null;
        target.labourLayout = null;
        target.imageListLayout = null;
        target.checkListLayout = null;
        target.digitalLayout = null;
        target.noInternetConnection = null;
        target.signImageView = null;
        target.clickSignPageButton = null;
        target.updateButtonLayout = null;
        target.checkListDateTextView = null;
        target.checkListTimeTextView = null;
        target.nestedScrollView = null;
        target.termsAndConditionTextView = null;
        target.scrollView = null;
        target.termsAndConditionCheckbox = null;

        // The anonymous listeners keep a reference to target, so removing them from the views ends
        // that hold; the saved view references are then dropped.
        checkListDateTextViewView.setOnClickListener(null);
        checkListDateTextViewView = null;
        checkListTimeTextViewView.setOnClickListener(null);
        checkListTimeTextViewView = null;
    }
}
