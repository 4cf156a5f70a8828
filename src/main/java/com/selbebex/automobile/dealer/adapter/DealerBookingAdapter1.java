/*
 * Binds rated DealerBooking entries to cards that show customer, vehicle, service, make and model,
 * a read-only rating bar with its description and rating date, and the adviser's name only when
 * one is assigned. No view on a card reacts to taps. The list can be replaced through
 * setBookingList, and the caller must then notify the adapter.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class DealerBookingAdapter1 extends RecyclerView.Adapter<DealerBookingAdapter1.BookingViewHolder> {

    private Activity activity;
    private List<DealerBooking> bookingList;
    private boolean isCompleted;

    public DealerBookingAdapter1(Activity activity, List<DealerBooking> bookingList, boolean isCompleted) {
        this.activity = activity;
        this.bookingList = bookingList;
        this.isCompleted = isCompleted;
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_dealer_booking1, parent, false);
        return new BookingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {

        DealerBooking booking = bookingList.get(position);

        holder.nameTextView.setText(booking.getCustomerName());
        holder.vehicleNoTextView.setText(booking.getVehicleNo());
        holder.mobileNoTextView.setText(booking.getMobileNo());
        holder.serviceTypeTextView.setText(booking.getServiceName());
        // The stored rating count sets how many stars are filled.
        holder.ratingBar.setRating(booking.getRatingCount());
        holder.ratingDescriptionTextview.setText(booking.getRatingDescription());

        // The rating's date and time go through AppUtils' date-time conversion before display.
        holder.ratingDateTextView.setText(AppUtils.convertDateTimeStringTodate(booking.getDateOfRating()));
        // Disabled so the stars only show the stored rating and take no touch input.
        holder.ratingBar.setEnabled(false);
        String makeName = booking.getMakeName();
        String modalName = booking.getModel();
        // Same joining as the service cards: a null or empty model leaves only the make, otherwise
        // make, one space, then model.
        if (modalName != null && !TextUtils.isEmpty(modalName)) {
            makeName = makeName + " " + modalName;
        }
        holder.modalTextView.setText(makeName);

        // An adviser id of 0 counts as no adviser, and the whole adviser row is hidden instead of
        // showing an empty name. Both branches set visibility because a recycled holder may still
        // carry the other state.
        if (booking.getAdviserId() != 0){
            holder.advisorNameTextView.setText(booking.getAdviserName());
            holder.advisorLayout.setVisibility(View.VISIBLE);
        } else {
            holder.advisorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    /**
     * Only replaces the reference. Call a notify method afterwards for the cards to refresh.
     */
    public void setBookingList(List<DealerBooking> bookingList) {
        this.bookingList = bookingList;
    }

    public class BookingViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView mobileNoTextView;
        private TextView vehicleNoTextView;
        private TextView modalTextView;
        private LinearLayout completedLayout;
        private TextView serviceTypeTextView;
        private ImageView progressImageView;
        private TextView serviceStatusTextView;
        private TextView advisorNameTextView;
        private TextView dateTextView;
        private LinearLayout advisorLayout;
        private RatingBar ratingBar;
        private TextView ratingDateTextView;
        private TextView ratingDescriptionTextview;

        public BookingViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            mobileNoTextView = (TextView) itemView.findViewById(R.id.mobileNoTextView);
            // In this layout the vehicle number is shown in the view with id addressTextView.
            vehicleNoTextView = (TextView) itemView.findViewById(R.id.addressTextView);
            modalTextView = (TextView) itemView.findViewById(R.id.modalTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            completedLayout = (LinearLayout) itemView.findViewById(R.id.completedLayout);
            serviceTypeTextView = (TextView) itemView.findViewById(R.id.serviceTypeTextView);
            advisorNameTextView = (TextView) itemView.findViewById(R.id.advisorNameTextView);
            advisorLayout = (LinearLayout) itemView.findViewById(R.id.advisorLayout);
            // These lookups use the generic findViewById, which infers the view type, so no cast
            // is needed.
            ratingBar = itemView.findViewById(R.id.ratingBar);
            ratingDescriptionTextview = itemView.findViewById(R.id.ratingDescriptionTextview);
            ratingDateTextView = itemView.findViewById(R.id.ratingDateTextView);
        }
    }
}
