/*
 * Binds the date text views of a BookingDetailsActivity, and the layouts that contain them, into
 * its fields, and clears them again in unbind. Only field lookups happen here and no listeners are
 * set, so unbind has nothing to detach and just nulls the fields. Each lookup fails with an
 * exception naming the field when its id is absent from the layout or the view is not of the
 * expected type.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbebex.automobile.dealer.R;

public class BookingDetailsActivity_ViewBinding implements Unbinder {
    private BookingDetailsActivity target;

    @UiThread
    public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
        // Searches from the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target, View source) {
        this.target = target;

        // The four date text views are bound first and their four container layouts after them,
        // each layout matched by its own id.
        target.checkInDateTextView = Utils.findRequiredViewAsType(source, R.id.checkInDateTextView, "field 'checkInDateTextView'", TextView.class);
        target.serviceProgressDate = Utils.findRequiredViewAsType(source, R.id.serviceProgressDate, "field 'serviceProgressDate'", TextView.class);
        target.vehicleReadyDate = Utils.findRequiredViewAsType(source, R.id.vehicleReadyDate, "field 'vehicleReadyDate'", TextView.class);
        target.vehicleDeliveredDate = Utils.findRequiredViewAsType(source, R.id.vehicleDeliveredDate, "field 'vehicleDeliveredDate'", TextView.class);
        target.vehicleDeliveredDateLayout = Utils.findRequiredViewAsType(source, R.id.vehicleDeliveredDateLayout, "field 'vehicleDeliveredDateLayout'", LinearLayout.class);
        target.vehicleReadyDateLayout = Utils.findRequiredViewAsType(source, R.id.vehicleReadyDateLayout, "field 'vehicleReadyDateLayout'", LinearLayout.class);
        target.serviceProgressDateLayout = Utils.findRequiredViewAsType(source, R.id.serviceProgressDateLayout, "field 'serviceProgressDateLayout'", LinearLayout.class);
        target.checkinDateLayout = Utils.findRequiredViewAsType(source, R.id.checkinDateLayout, "field 'checkinDateLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingDetailsActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor field for field; a view added there must also be nulled here.
        target.checkInDateTextView = null;
        target.serviceProgressDate = null;
        target.vehicleReadyDate = null;
        target.vehicleDeliveredDate = null;
        target.vehicleDeliveredDateLayout = null;
        target.vehicleReadyDateLayout = null;
        target.serviceProgressDateLayout = null;
        target.checkinDateLayout = null;
    }
}
