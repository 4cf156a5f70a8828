/*
 * Lists spare-part and labour lines read-only. Each row shows the name with its amount, the
 * quantity, the unit rate, the tax percentage and amount, and a line total, with currency amounts
 * preceded by the text of R.string.rs. ButterKnife fills the holder's views from their @BindView
 * ids. The divider under each row is hidden only on the last row. The list can be read or swapped,
 * and after a swap the caller must notify the adapter.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Description;
import com.selbebex.automobile.dealer.modal.SpareLabour;

import java.util.List;

public class DescriptionAdapter1 extends RecyclerView.Adapter<DescriptionAdapter1.DescriptionViewHolder>{

    private Activity activity;
    private String type;
    private List<SpareLabour> spareLabourList;
    private WorkItemListener listener;
    private boolean isCompleted;

    public DescriptionAdapter1(Activity activity, List<SpareLabour> spareLabourList) {
        this.activity = activity;
        this.spareLabourList = spareLabourList;
    }


    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_description1, parent, false);
        return new DescriptionViewHolder(view);
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;
        @BindView(R.id.quantityTextView)
        TextView quantityTextView;
        @BindView(R.id.rateTextView)
        TextView rateTextView;
        @BindView(R.id.gstAmountTextView)
        TextView gstAmountTextView;
        @BindView(R.id.totalAmountTextView)
        TextView totalAmountTextView;
        @BindView(R.id.spareAndLabourView)
        View spareAndLabourView;


        public DescriptionViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row, so a missing id fails here when the holder
            // is created, not later during a bind.
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public void onBindViewHolder(final DescriptionViewHolder holder, int position) {

        SpareLabour spareAndLabour = spareLabourList.get(position);
        // Name and unit amount are separated by two spaces, then the currency text and the amount.
        holder.descriptionTextView.setText(spareAndLabour.getItemName() + "  " + activity.getResources().getString(R.string.rs) +" " +spareAndLabour.getItemAmount() );
        holder.quantityTextView.setText("Qty  " + String.valueOf(spareAndLabour.getQty()));
        holder.rateTextView.setText(activity.getResources().getString(R.string.rs) + " " + String.valueOf(spareAndLabour.getItemAmount()));
        // Shows the tax percentage in brackets, then a dash and the tax amount with the currency
        // text.
        holder.gstAmountTextView.setText("Gst " + "(" + String.valueOf(spareAndLabour.getItemTaxPercentage()) + " %)" + "  " + "-" + "  " + activity.getResources().getString(R.string.rs) + " " + String.valueOf(spareAndLabour.getItemTaxAmount()));

        // The total is quantity times unit amount plus quantity times tax amount, so the tax
        // amount counts once per unit. With qty 2, amount 100 and tax 18 this gives 200 + 36 =
        // 236.0, and String.valueOf prints it as a double.
        double totalAmount = (double) spareAndLabour.getQty() * spareAndLabour.getItemAmount() + ((double) spareAndLabour.getQty() * spareAndLabour.getItemTaxAmount());
        holder.totalAmountTextView.setText("  Total Price" + " - " + activity.getResources().getString(R.string.rs) + " " + String.valueOf(totalAmount));

        // Hides the divider only under the last row. Both branches are set because holders are
        // recycled.
        if (position == spareLabourList.size()-1){
            holder.spareAndLabourView.setVisibility(View.GONE);
        } else {
            holder.spareAndLabourView.setVisibility(View.VISIBLE);
        }
    }

    public List<SpareLabour> getSpareLabourList() {
        return spareLabourList;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter for the rows to change.
     */
    public void setSpareLabourList(List<SpareLabour> spareLabourList) {
        this.spareLabourList = spareLabourList;
    }

    @Override
    public int getItemCount() {
        return spareLabourList.size();
    }

    public interface WorkItemListener {
        void onDeletedItem(Description description, String type);
    }
}
