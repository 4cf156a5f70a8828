/*
 * Lists the spare parts and labour items of a job, one row per item, with the item's rate,
 * quantity, tax and total. Each holder's views are bound through ButterKnife when the holder is
 * built, and onBindViewHolder fills them from the SpareLabour at that position using the
 * activity's currency string.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.SpareLabour;

import java.util.List;

public class VehicleReadyAdapter extends RecyclerView.Adapter<VehicleReadyAdapter.VehicleReadyViewHolder> {

    /**
     * Supplies the currency string through getString.
     */
    private Activity activity;
    private List<SpareLabour> spareLabourList;

    public VehicleReadyAdapter(Activity activity, List<SpareLabour> spareLabourList) {
        this.activity = activity;
        this.spareLabourList = spareLabourList;
    }

    @NonNull
    @Override
    public VehicleReadyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vehicle_ready, parent, false);
        return new VehicleReadyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleReadyViewHolder holder, int position) {

        SpareLabour spareLabour = spareLabourList.get(position);
        // Reads as the name, "- ", the currency string, a space, then the unit amount.
        holder.descriptionTextView.setText(spareLabour.getItemName().concat("- ").concat(activity.getString(R.string.rs)).concat(" ").concat(String.valueOf(spareLabour.getItemAmount())));
        holder.rateTextView.setText(activity.getString(R.string.rs).concat(" ").concat(String.valueOf(spareLabour.getItemAmount())));
        holder.quantityCountTextView.setText("Qty " + String.valueOf(spareLabour.getQty()));

        // Built as "Gst (percentage) - " followed by the currency string and the tax amount, with
        // no space between them.
        holder.gstAmountTextView.setText("Gst ("+ spareLabour.getItemTaxPercentage() + ")" + " - " + activity.getString(R.string.rs) + spareLabour.getItemTaxAmount());
        // The divider view is hidden under the last row only, so the list does not end with a
        // line.
        if (position == spareLabourList.size() - 1) {
            holder.spareAndLabourListView.setVisibility(View.GONE);
        } else {
            holder.spareAndLabourListView.setVisibility(View.VISIBLE);
        }
        // Tax is treated as a per-unit amount and multiplied by the quantity like the price:
        // quantity 2, amount 100 and tax 18 give 200 + 36 = 236.0, printed with the decimal
        // because the sum is a double.
        double totalAmount = spareLabour.getQty() * spareLabour.getItemAmount() + spareLabour.getQty() * spareLabour.getItemTaxAmount();
        holder.totalAmountTextView.setText("Total price" + " - " + activity.getString(R.string.rs) + totalAmount);
    }

    @Override
    public int getItemCount() {
        return spareLabourList.size();
    }

    public List<SpareLabour> getSpareLabourList() {
        return spareLabourList;
    }

    /**
     * Swaps the list the adapter reads; rows already bound keep their text until they are bound
     * again.
     */
    public void setSpareLabourList(List<SpareLabour> spareLabourList) {
        this.spareLabourList = spareLabourList;
    }

    public class VehicleReadyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.rateTextView)
        TextView rateTextView;
        @BindView(R.id.quantityCountTextView)
        TextView quantityCountTextView;
        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;
        @BindView(R.id.gstAmountTextView)
        TextView gstAmountTextView;
        @BindView(R.id.totalAmountTextView)
        TextView totalAmountTextView;
        @BindView(R.id.spareAndLabourListView)
        View spareAndLabourListView;

        public VehicleReadyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
