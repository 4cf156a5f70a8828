/*
 * Pages through vehicles in a ViewPager, one page per vehicle, showing the same fields as the list
 * row and letting a tap mark one vehicle as selected. instantiateItem inflates and fills a page,
 * adds it to the pager and returns the page view itself as the page's key; isViewFromObject and
 * destroyItem rely on that key being the page's root LinearLayout. The selected flag is kept on
 * the Vehicle objects, and a tap reports both the vehicle and its page index to the listener.
 */
package com.selbebex.automobile.dealer.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Vehicle;

import java.util.List;

public class VehiclePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Vehicle> vehicleList;
    private VehicleSelectListener selectListener;
    private LayoutInflater inflater;

    /**
     * Hold the views of whichever page was instantiated last; each call overwrites them, and the
     * click handler does not read them.
     */
    private TextView stateEditText, areaEditText, serialEditText,
            serialNoEditText, makeTextView, modelTextView, fuelTypeTextView;
    private LinearLayout vehicleLayout;

    public VehiclePagerAdapter(Context context, List<Vehicle> vehicles, VehicleSelectListener listener) {
        this.context = context;
        this.vehicleList = vehicles;
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return vehicleList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated root view, so a page owns the key
        // exactly when they are the same object; the cast requires that root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    /**
     * setBackground below needs API level 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The view is inflated without attaching so that addView below adds it exactly once.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = inflater.inflate(R.layout.adapter_vehicle_list, container, false);

        stateEditText = itemView.findViewById(R.id.stateCode);
        areaEditText = itemView.findViewById(R.id.areaCode);
        serialEditText = itemView.findViewById(R.id.serialText);
        serialNoEditText = itemView.findViewById(R.id.serialNo);
        makeTextView = itemView.findViewById(R.id.makeTextView);
        modelTextView = itemView.findViewById(R.id.modalTextView);

        fuelTypeTextView = itemView.findViewById(R.id.fuelTypeTextView);
        vehicleLayout = itemView.findViewById(R.id.vehicleLayout);

        final Vehicle vehicle = vehicleList.get(position);
        // Same "A/B/C/D" layout as the list adapter: a number with fewer parts leaves the fields
        // empty.
        if (vehicle.getVehicleNo() != null && vehicle.getVehicleNo().split("/").length > 3) {
            String[] vehicleNo = vehicle.getVehicleNo().split("/");
            stateEditText.setText(vehicleNo[0]);
            areaEditText.setText(vehicleNo[1]);
            serialEditText.setText(vehicleNo[2]);
            serialNoEditText.setText(vehicleNo[3]);
        }

        makeTextView.setText(vehicle.getMake());
        modelTextView.setText(vehicle.getModel());
        fuelTypeTextView.setText(vehicle.getFuelType());

        // The drawable is chosen only here, when the page is built; the click handler updates
        // flags but no drawables.
        if (vehicle.isSelected()) {
            vehicleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.buttonprimarybgselect1));
        } else {
            vehicleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.buttonbggray));
        }

        vehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the vehicleList field at tap time, so after setVehicleList it clears the
                // flags of the new list.
                for (int i = 0; i < vehicleList.size(); i++) {
                    vehicleList.get(i).setSelected(false);
                }
                vehicle.setSelected(true);
                // position is the page index captured when the page was built.
                selectListener.onSelectVehicle(vehicle, position);
            }
        });

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    /**
     * Replaces the list read by getCount, instantiateItem and the click handler; pages already
     * built keep the vehicles they were filled from.
     */
    public void setVehicleList(List<Vehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public List<Vehicle> getVehicleList() {
        return vehicleList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((LinearLayout) object);

    }

    public interface VehicleSelectListener {
        void onSelectVehicle(Vehicle vehicle, int position);
    }
}
