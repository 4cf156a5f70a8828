/*
 * Lists completed bookings, one row per Booking with customer name, vehicle number, brand and
 * model, service date and rating. Tapping a row opens CompletedDetailsActivity with that Booking
 * as the extra "BookingDetails". The view holder looks up its views once with findViewById.
 * onBindViewHolder then fills them and replaces the row's click listener on each bind.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.CompletedDetailsActivity;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.CompletedViewHolder>{

    private List<Booking> bookingList;
    private Activity activity;


    public CompletedAdapter(Activity activity,List<Booking> bookingList) {
        this.activity = activity;
        this.bookingList = bookingList;
    }

    @Override
    public CompletedViewHolder onCreateViewHolder (ViewGroup parent,
                                                   int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_completed,
                        parent, false);
        return new CompletedViewHolder(view);
    }

    @Override
    public void onBindViewHolder (CompletedViewHolder holder,
                                  int position) {
        final Booking  booking = bookingList.get(position);
        holder.nameTextView.setText(booking.getCustomerName());
        holder.vehicleNoTextView.setText(booking.getVehicleNo());
        // Brand and model are joined with one space; by Java string concatenation, a null part
        // prints as "null".
        holder.modalTextView.setText(booking.getBrand() + " " + booking.getModal());
        holder.dateTextView.setText(AppUtils.convertDateTimeStringTodate(booking.getServiceDate()));
        if(booking.getRatting() != null){
            // The rating string sets both the star count and the fill. The star count is the
            // rating rounded up: "3.5" gives ceil 4.0, so four stars with three and a half filled.
            // A string that is not a number throws NumberFormatException here.
            Double d = Math.ceil(Double.valueOf(booking.getRatting()));
            holder.ratingBar.setNumStars(d.intValue());
            holder.ratingBar.setRating(Float.valueOf(booking.getRatting()));
        } else {
            // An unrated booking shows the bar's five empty stars, whatever the row showed before.
            holder.ratingBar.setNumStars(5);
            holder.ratingBar.setRating(0);
        }

        // Set on every bind so a recycled row opens the booking it currently shows, captured in
        // the final local above.
        holder.completedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                Intent intent = new Intent(activity,CompletedDetailsActivity.class);
                // This call compiles only because Booking is Serializable or Parcelable; the
                // booking travels inside the Intent under this key.
                intent.putExtra("BookingDetails",booking);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount () {
        return bookingList.size();
    }

    public void setBookingList(List<Booking> bookingList){
        // Swaps the reference only; rows already shown keep the old bookings until the caller
        // notifies the adapter.
        this.bookingList = bookingList;
    }

    public class CompletedViewHolder extends RecyclerView.ViewHolder{
        private TextView nameTextView, vehicleNoTextView, modalTextView, dateTextView;
        private RatingBar ratingBar;
        private LinearLayout completedLayout;
        public CompletedViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.nameTextView);
            // The vehicle number is shown in the view whose id is addressTextView.
            vehicleNoTextView = view.findViewById(R.id.addressTextView);
            modalTextView = view.findViewById(R.id.modalTextView);
            dateTextView = view.findViewById(R.id.dateTextView);
            ratingBar = view.findViewById(R.id.ratingBar);
            completedLayout = view.findViewById(R.id.completedLayout);
        }
    }
}
