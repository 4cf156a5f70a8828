/*
 * Lists in-progress bookings, filling each row with the customer name, brand and model, formatted
 * service date and service type. An acknowledge section is shown only when the booking's
 * isAcknowledged value is 1. Row taps are passed, with the tapped Booking, to a
 * BookingClickListener supplied by the caller. The acknowledge layout is bound through
 * ButterKnife, while the holder's constructor looks up the other views by id.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Booking;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class InProgressAdapter extends RecyclerView.Adapter<InProgressAdapter.ProgressViewHolder> {

    private Activity activity;
    private List<Booking> bookingList;
    private BookingClickListener listener;

    public InProgressAdapter(Activity activity, List<Booking> bookingList, BookingClickListener listener) {
        this.activity = activity;
        this.bookingList = bookingList;
        this.listener = listener;
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_inprogress, parent, false);

        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressViewHolder holder, int position) {

        // Final so the click listener below can capture the booking of this bind.
        final Booking booking = bookingList.get(position);

        holder.nameTextView.setText(booking.getCustomerName());

        // Brand and model are joined with one space; a null part prints as "null".
        holder.modalTextView.setText(booking.getBrand() + " " + booking.getModal());

        holder.dateTextView.setText(AppUtils.convertstringTodate1(booking.getServiceDate()));

        // Any value other than 1 hides the section. The else branch is needed so a recycled row
        // does not keep the previous booking's visibility.
        if (booking.getIsAcknowledged() == 1) {

            holder.acknowledgeLayout.setVisibility(View.VISIBLE);

        } else {

            holder.acknowledgeLayout.setVisibility(View.GONE);

        }

        holder.serviceName.setText(booking.getServiceType());

        holder.completedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener given to the constructor is used without a null check, so it has to
                // be non-null before any row is tapped.
                listener.onUserBookingClicked(booking);

            }
        });

    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    /**
     * Only replaces the reference; RecyclerView redraws rows only after the caller invokes one of
     * the notify methods.
     */
    public void setBookingList(List<Booking> bookingList) {
        this.bookingList = bookingList;
    }

    public interface BookingClickListener {
        void onUserBookingClicked(Booking booking);
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private, not private, so InProgressAdapter$ProgressViewHolder_ViewBinding in the
         * same package can assign it.
         */
        @BindView(R.id.acknowledgeLayout)
        LinearLayout acknowledgeLayout;
        private TextView nameTextView, modalTextView, dateTextView, vehicleNoTextView, serviceName, makeTextView;
        private LinearLayout completedLayout;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            // Fills acknowledgeLayout; it has to run before onBindViewHolder touches that field.
            ButterKnife.bind(this, itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            vehicleNoTextView = (TextView) itemView.findViewById(R.id.addressTextView);
            modalTextView = (TextView) itemView.findViewById(R.id.modalTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            completedLayout = (LinearLayout) itemView.findViewById(R.id.completedLayout);
            serviceName = (TextView) itemView.findViewById(R.id.serviceTextView);
            makeTextView = (TextView) itemView.findViewById(R.id.makeTextView);


        }
    }
}
