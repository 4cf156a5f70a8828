/*
 * Lists instant service requests, showing the customer name, model, vehicle number, service name
 * and a formatted date and time for each. Tapping a row starts InstantDetailsActivity with the
 * tapped InstantService as the "InstantServiceDetails" extra; no result is awaited. setServiceList
 * swaps the backing list without notifying RecyclerView.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.InstantDetailsActivity;
import com.selbebex.automobile.dealer.modal.InstantService;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class InstantServiceAdapter extends RecyclerView.Adapter<InstantServiceAdapter.InstantViewHolder> {

    private Activity activity;
    /**
     * Read by position in onBindViewHolder and sized in getItemCount; it can be replaced through
     * setServiceList.
     */
    private List<InstantService> serviceList;

    public InstantServiceAdapter(Activity activity, List<InstantService> serviceList) {
        this.activity = activity;
        this.serviceList = serviceList;
    }

    @Override
    public InstantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_instantbooking, parent, false);

        return new InstantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InstantViewHolder holder, int position) {

        // Final so the click listener captures this bind's item. A recycled row gets a new
        // listener on its next bind, so taps always open the item currently shown.
        final InstantService service = serviceList.get(position);

        holder.nameTextView.setText(service.getCustomerName());

        holder.modelTextView.setText(service.getModel());

        holder.vehicleNoTextView.setText(service.getVehicleNo());

        holder.requirementTextView.setText(service.getServiceName());

        // The raw date from the model is formatted through AppUtils before display.
        holder.dateTextView.setText(AppUtils.convertDateTimeStringTodate(service.getDate()));

        holder.bookingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, InstantDetailsActivity.class);
                // This putExtra overload compiles only because InstantService is Serializable or
                // Parcelable, and the detail screen reads it back under this exact key.
                intent.putExtra("InstantServiceDetails", service);
                // Plain startActivity: unlike the image galleries, nothing is returned to the host
                // activity.
                activity.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter so rows redraw.
     */
    public void setServiceList(List<InstantService> serviceList) {
        this.serviceList = serviceList;
    }

    public class InstantViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by id in the constructor and reused on every bind of this holder.
         */
        private TextView nameTextView, modelTextView, vehicleNoTextView, requirementTextView, dateTextView;
        private LinearLayout bookingLayout;

        public InstantViewHolder(View itemView) {
            super(itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            modelTextView = (TextView) itemView.findViewById(R.id.modalTextView);
            vehicleNoTextView = (TextView) itemView.findViewById(R.id.vehicleNoTextView);
            requirementTextView = (TextView) itemView.findViewById(R.id.serviceTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            bookingLayout = (LinearLayout) itemView.findViewById(R.id.bookingLayout);

        }

    }
}
