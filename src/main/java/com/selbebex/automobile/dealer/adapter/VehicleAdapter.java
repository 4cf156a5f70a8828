/*
 * Shows a list of vehicles as rows, each with its registration number split into four fields, plus
 * make, model and fuel type, and keeps at most one vehicle selected after a tap.
 * onCreateViewHolder inflates a row, and the holder looks up its views once; onBindViewHolder
 * fills them from the vehicle at that position. The selected flag lives on the Vehicle objects in
 * the shared list, so a tap changes the model first and then rebinds all rows to repaint their
 * backgrounds.
 */
package com.selbebex.automobile.dealer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Vehicle;

import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    /**
     * Used only to resolve the row background colours.
     */
    private Context context;
    /**
     * Held by reference, not copied, so selection flags written by the click handler land on the
     * caller's Vehicle objects.
     */
    private List<Vehicle> vehicleList;
    private VehicleSelectListener selectListener;

    public VehicleAdapter(Context context, List<Vehicle> vehicles, VehicleSelectListener listener) {
        this.context = context;
        this.vehicleList = vehicles;
        this.selectListener = listener;
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vehicle_list, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position) {
        // Final so the click listener below acts on the vehicle bound at this moment.
        final Vehicle vehicle = vehicleList.get(position);
        // The number is stored as four parts joined by "/", as in "A/B/C/D"; a number with fewer
        // parts leaves the fields empty.
        if (vehicle.getVehicleNo() != null && vehicle.getVehicleNo().split("/").length > 3) {
            String[] vehicleNo = vehicle.getVehicleNo().split("/");
            holder.stateEditText.setText(vehicleNo[0]);
            holder.areaEditText.setText(vehicleNo[1]);
            holder.serialEditText.setText(vehicleNo[2]);
            holder.serialNoEditText.setText(vehicleNo[3]);
        }

        holder.makeTextView.setText(vehicle.getMake());
        holder.modelTextView.setText(vehicle.getModel());
        holder.fuelTypeTextView.setText(vehicle.getFuelType());

        // The background follows the model flag rather than holder state, so a recycled row shows
        // the right colour for its new vehicle.
        if (vehicle.isSelected()) {
            holder.vehicleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ripple_color));
        } else {
            holder.vehicleLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.vehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting one keeps the selection single: with three
                // vehicles and the second tapped, the flags end as false, true, false.
                for (int i = 0; i < vehicleList.size(); i++) {
                    vehicleList.get(i).setSelected(false);
                }
                vehicle.setSelected(true);
                // The listener must be non-null; it is called before the refresh, with the flags
                // already updated.
                selectListener.onSelectVehicle(vehicle);
                // Rebinds every row so the previously selected row loses its highlight too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text and colours.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder {

        private TextView stateEditText, areaEditText, serialEditText,
                serialNoEditText, makeTextView, modelTextView, fuelTypeTextView;
        private LinearLayout vehicleLayout;

        public VehicleViewHolder(@NonNull View itemView) {
            super(itemView);
            stateEditText = itemView.findViewById(R.id.stateCode);
            areaEditText = itemView.findViewById(R.id.areaCode);
            serialEditText = itemView.findViewById(R.id.serialText);
            serialNoEditText = itemView.findViewById(R.id.serialNo);
            makeTextView = itemView.findViewById(R.id.makeTextView);
            modelTextView = itemView.findViewById(R.id.modalTextView);
            fuelTypeTextView = itemView.findViewById(R.id.fuelTypeTextView);
            vehicleLayout = itemView.findViewById(R.id.vehicleLayout);
        }
    }

    /**
     * Receives the vehicle just tapped.
     */
    public interface VehicleSelectListener {
        void onSelectVehicle(Vehicle vehicle);
    }
}
