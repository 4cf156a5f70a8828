/*
 * Binds each DealerBooking in a list to one RecyclerView card, filling customer, vehicle, adviser,
 * service and date fields and choosing a status label, colour and icon from the booking's status
 * string. Tapping a card opens BookingDetailsActivity for that booking through
 * startActivityForResult on the constructor's activity, so the result comes back to that activity
 * under DealerBookingsActivity.STATUS_UPDATE_REQ_CODE. Each holder keeps the status text's colours
 * as inflated, so a bind can restore them after an earlier bind recoloured the same recycled view.
 * The list can be swapped through setBookingList.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.BookingDetailsActivity;
import com.selbebex.automobile.dealer.activity.DealerBookingsActivity;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class DealerBookingAdapter extends RecyclerView.Adapter<DealerBookingAdapter.BookingViewHolder> {

    /**
     * Starts the detail screen and receives its result, and supplies the strings, colours and
     * drawables used while binding.
     */
    private Activity activity;
    private List<DealerBooking> bookingList;
    private boolean isCompleted;

    public DealerBookingAdapter(Activity activity, List<DealerBooking> bookingList, boolean isCompleted) {
        this.activity = activity;
        this.bookingList = bookingList;
        this.isCompleted = isCompleted;
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_dealer_booking, parent, false);
        return new BookingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {

        // Final so that the click listener created below refers to this position's booking.
        final DealerBooking booking = bookingList.get(position);

        holder.nameTextView.setText(booking.getCustomerName());
        holder.vehicleNoTextView.setText(booking.getVehicleNo());
        holder.mobileNoTextView.setText(booking.getMobileNo());
        holder.advisorNameTextView.setText(booking.getAdviserName());
        holder.serviceTypeTextView.setText(booking.getServiceName());
        // Make and model are joined with one space: make "Alpha" and model "Two" give "Alpha Two".
        // A null or empty model leaves the make on its own.
        String makeName = booking.getMakeName();
        String modalName = booking.getModel();
        if (modalName != null && !TextUtils.isEmpty(modalName)) {
            makeName = makeName + " " + modalName;
        }
        holder.modalTextView.setText(makeName);

        holder.deliveryDateTextView.setText(AppUtils.convertDateStringTodate(booking.getServiceDate()));
        // A new listener is set on every bind and replaces the one from the holder's previous
        // booking, so a recycled card opens the booking it now shows.
        holder.completedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BookingDetailsActivity.class);
                // The booking object goes into the intent under the key "BookingDetails", so
                // DealerBooking must fit one of Intent.putExtra's overloads, and the detail screen
                // must read it back under that key.
                intent.putExtra("BookingDetails", booking);

                activity.startActivityForResult(intent, DealerBookingsActivity.STATUS_UPDATE_REQ_CODE);
            }
        });

        // Status matching ignores case and compares against string resources, so the status values
        // must equal those resource texts. The first match wins, and a status equal to none of the
        // five keys changes neither the label, its colour nor the icon.
        if (booking.getStatus().equalsIgnoreCase(activity.getString(R.string.checkInCompletedKey))) {
            holder.statusTextView.setText(activity.getString(R.string.serviceCheckIn));
            holder.statusTextView.setTextColor(activity.getResources().getColor(R.color.checkin_completed_color));
            holder.progressImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_checkandestimate));
        }
       else if (booking.getStatus().equalsIgnoreCase(activity.getString(R.string.serviceUnderProgressKey))) {
            holder.statusTextView.setText(activity.getString(R.string.serviceProgress));
            holder.statusTextView.setTextColor(activity.getResources().getColor(R.color.service_inprogress_color));
            holder.progressImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_serviceinprogress_color));
            holder.progressImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_serviceinprogress_color));

        }
        else if (booking.getStatus().equalsIgnoreCase(activity.getString(R.string.vehicleReadyKey))) {
            // This status has no colour of its own, so the text takes the layout's colour back.
            holder.statusTextView.setText(activity.getString(R.string.serviceVehicleReady));
            holder.statusTextView.setTextColor(holder.statusColors);
            holder.progressImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vehicle_ready));
        }
        else if (booking.getStatus().equalsIgnoreCase(activity.getString(R.string.vehicleDeliveredKey))) {
            holder.statusTextView.setText(activity.getString(R.string.serviceVehicleDelivered));
            holder.statusTextView.setTextColor(activity.getResources().getColor(R.color.service_completed_color));
            holder.progressImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_vehicle_ready_color));
        }
        else if (booking.getStatus().equalsIgnoreCase(activity.getString(R.string.queuedVehicleKey))) {
            holder.statusTextView.setText(activity.getString(R.string.queuedService));
            holder.statusTextView.setTextColor(activity.getResources().getColor(R.color.service_open_color));
            holder.progressImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_open_icon));
        }
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    /**
     * Only replaces the reference. The caller must notify the adapter afterwards for the cards on
     * screen to change.
     */
    public void setBookingList(List<DealerBooking> bookingList) {
        this.bookingList = bookingList;
    }

    public class BookingViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout advisorLayout;
        private TextView dateTextView;
        private TextView nameTextView;
        private TextView mobileNoTextView;
        private TextView vehicleNoTextView;
        private TextView modalTextView;
        private LinearLayout completedLayout;
        private TextView serviceTypeTextView;
        private ImageView progressImageView;
        private TextView statusTextView;
        private TextView advisorNameTextView;
        private TextView deliveryDateTextView;
        private ColorStateList statusColors;

        public BookingViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            mobileNoTextView = (TextView) itemView.findViewById(R.id.mobileNoTextView);
            vehicleNoTextView = (TextView) itemView.findViewById(R.id.vehicleNoTextView);
            modalTextView = (TextView) itemView.findViewById(R.id.modalTextView);
            completedLayout = (LinearLayout) itemView.findViewById(R.id.completedLayout);
            serviceTypeTextView = (TextView) itemView.findViewById(R.id.serviceTextView);
            progressImageView = (ImageView) itemView.findViewById(R.id.progressImageView);
            statusTextView = (TextView) itemView.findViewById(R.id.statusTextView);
            // Read right after the view is found and before any bind sets a colour, so it holds
            // the colours the layout declares.
            statusColors = statusTextView.getTextColors();
            advisorNameTextView = (TextView) itemView.findViewById(R.id.advisorNameTextView);
            deliveryDateTextView = (TextView) itemView.findViewById(R.id.deliveryDateTextView);
        }
    }
}
