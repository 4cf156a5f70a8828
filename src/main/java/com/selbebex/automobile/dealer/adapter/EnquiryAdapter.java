/*
 * Shows customer enquiries as rows and opens a details screen for the row tapped. Each row shows
 * the customer name, the make and model joined by a space, the vehicle number and the date, all
 * read from the list entry at that position. The list is held by reference, so the row count
 * follows whichever list was last passed in.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.EnquiryDetailsActivity;
import com.selbebex.automobile.dealer.modal.CustomerEnquiry;

import java.util.List;

public class EnquiryAdapter extends RecyclerView.Adapter<EnquiryAdapter.EnquiryViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<CustomerEnquiry> enquiryList;
    private Activity activity;

    public EnquiryAdapter(Activity activity, List<CustomerEnquiry> enquiryList) {
        this.activity = activity;
        this.enquiryList = enquiryList;
    }

    @Override
    public EnquiryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_enquiry, parent, false);

        return new EnquiryViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final EnquiryViewHolder holder, int position) {
        // Captured final so the click listener set below opens the enquiry this row was last bound
        // to; rebinding a recycled row replaces that listener.
        final CustomerEnquiry enquiry = enquiryList.get(position);
        holder.nameTextView.setText(enquiry.getCustomerName());
        holder.makeTextView.setText(enquiry.getMake() + " " + enquiry.getModel());
        holder.vehicleNoTextView.setText(enquiry.getVehicleNo());
        holder.dateTextView.setText(enquiry.getDate());
        holder.enquiryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EnquiryDetailsActivity.class);
                // The receiving activity has to read the enquiry back under this same key.
                intent.putExtra("EnquiryDetailsExtra", enquiry);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return enquiryList.size();
    }


    /**
     * Only swaps the reference; nothing here tells the RecyclerView, so the caller must notify the
     * adapter for rows to redraw.
     */
    public void setEnquiryList(List<CustomerEnquiry> enquiryList) {
        this.enquiryList = enquiryList;
    }

    public class EnquiryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView, makeTextView,requirementTextView, vehicleNoTextView, dateTextView;
        private LinearLayout enquiryLayout;

        public EnquiryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            nameTextView = itemView.findViewById(R.id.customerNameTextView);
            makeTextView = itemView.findViewById(R.id.makeTextView);
            vehicleNoTextView = itemView.findViewById(R.id.vehicleNoTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            enquiryLayout = itemView.findViewById(R.id.enquiryLayout);
        }
    }
}
