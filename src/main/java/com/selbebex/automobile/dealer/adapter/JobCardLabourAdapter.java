/*
 * Shows job card labour lines with an editable quantity and, when allowed, an editable unit
 * amount. It keeps each SpareLabour item's quantity, amount, tax and line total in step with those
 * fields. On bind it computes the line total as amount × qty and GST as total × rate / 100. It
 * then attaches fresh TextWatchers that redo those sums as the user types, write them into the
 * item and call LabourListener.onUpdateItem. The delete icon hands the item to onRemoveLabour.
 * isDelivered locks the fields and hides delete; editing the amount also needs the app setting
 * isEditJobCardPrice.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.SpareLabour;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class JobCardLabourAdapter extends RecyclerView.Adapter<JobCardLabourAdapter.DescriptionViewHolder> {

    private Activity activity;
    private List<SpareLabour> labourList;
    /**
     * Fixed at construction. When true, the quantity and amount fields cannot take focus and the
     * delete icon is hidden.
     */
    private boolean isDelivered;

    public JobCardLabourAdapter(Activity activity, List<SpareLabour> labourList, LabourListener labourListener, boolean isDelivered) {
        this.activity = activity;
        this.labourList = labourList;
        this.labourListener = labourListener;
        this.isDelivered = isDelivered;
    }
    /**
     * Receives removal requests and a signal after each edit. The adapter itself never removes
     * items or notifies RecyclerView.
     */
    private LabourListener labourListener;

    public  interface LabourListener{
        public void onRemoveLabour(SpareLabour spareLabour);
        /**
         * Called after every quantity or amount change, including the resets to 1.
         */
        public void onUpdateItem();
    }


    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_spare_details, parent, false);

        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DescriptionViewHolder holder, int position) {

        final SpareLabour spareLabour = labourList.get(position);
        // A recycled holder still carries the watchers of the item it showed before
        holder.quantityEditText.removeTextChangedListener(holder.quantityWatcher);
        holder.amountEditText.removeTextChangedListener(holder.amountWatcher);

        holder.labourNameTextView.setText(spareLabour.getItemName());

        holder.amountEditText.setText(String.valueOf(spareLabour.getItemAmount()));
        // Worked example: amount 500, rate 18 and qty 2 give total 1000, GST 180 and totalAmount
        // 1180.
        double amount = spareLabour.getItemAmount();
        double gstPercentage = spareLabour.getItemTaxPercentage();
        double total = amount * spareLabour.getQty();
        double gstAmount = total * gstPercentage / 100;
        double totalAmount;
        String gstText = "Gst (" + spareLabour.getItemTaxPercentage() + "%) - " + activity.getString(R.string.rs) + "";

        // A stored quantity of 0 is shown as 1, and the totals are computed for one unit; amount
        // 500 at 18 gives GST 90 and total 590. The item's own qty is not changed here, since no
        // watcher is attached yet.
        if (spareLabour.getQty() == 0) {

            holder.quantityEditText.setText("1");

            total = 1 * amount;
            gstAmount = total * gstPercentage / 100;

            holder.gstAmountTextView.setText(activity.getString(R.string.rs) + gstAmount);

            totalAmount = gstAmount + total;
            gstText = gstText + "  |  Total Price - " + activity.getString(R.string.rs);

        } else {

            holder.quantityEditText.setText(String.valueOf(spareLabour.getQty()));

            holder.gstAmountTextView.setText(activity.getString(R.string.rs) + gstAmount);

            totalAmount = gstAmount + total;
            gstText = gstText + "  |  Total Price - " + activity.getString(R.string.rs);

        }

        // Both branches set every flag, so a recycled holder never keeps another row's lock state.
        if(isDelivered){

            holder.deleteImageView.setVisibility(View.GONE);
            holder.quantityEditText.setFocusable(false);
            holder.quantityEditText.setFocusableInTouchMode(false);
            holder.quantityEditText.setClickable(false);

        } else{

            holder.deleteImageView.setVisibility(View.VISIBLE);
            holder.quantityEditText.setFocusable(true);
            holder.quantityEditText.setFocusableInTouchMode(true);
            holder.quantityEditText.setClickable(true);

        }

        //Check for edit job card price
        if(AppUtils.getAppInfo(activity.getApplication()).isEditJobCardPrice() && !isDelivered) {
            // Amount editing needs both the app-wide setting and an undelivered job card. In every
            // other case the field is locked, including on recycled holders.
            holder.amountEditText.setFocusable(true);
            holder.amountEditText.setFocusableInTouchMode(true);
            holder.amountEditText.setClickable(true);
        }else{
            holder.amountEditText.setFocusable(false);
            holder.amountEditText.setFocusableInTouchMode(false);
            holder.amountEditText.setClickable(false);
        }

        // The label shown holds only the tax rate; the rupee amounts go to their own text views.
        gstText = "GST - " + spareLabour.getItemTaxPercentage() + "%";

        holder.gstTextView.setText(gstText);

        // String concatenation of a double, so 1180 is shown as "1180.0".
        holder.totalAmountTextView.setText(activity.getString(R.string.rs) + totalAmount);

        // The text above is set before the new watchers are attached, so filling the fields does
        // not write back into the item.
        holder.quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The GST rate is the one captured at bind time; the amount is the item's current
                // one, which an edit of the amount field may have changed.
                if (!TextUtils.isEmpty(s) && !s.equals(".")) {

                    // Parses the whole text as an integer. Example: typing 3 with amount 500 at 18
                    // gives total 1500, GST 270 and totalAmount 1770.
                    int qty = Integer.valueOf(s.toString());
                    double total = spareLabour.getItemAmount() * qty;
                    double gstAmount = total * gstPercentage / 100;
                    double totalAmount = gstAmount + total;
                    // Stores the line total including GST; this watcher leaves the item's per-unit
                    // tax amount unchanged.
                    spareLabour.setQtyTotalAmount(totalAmount);
                    holder.gstAmountTextView.setText(activity.getString(R.string.rs) + gstAmount);
                    holder.totalAmountTextView.setText(activity.getString(R.string.rs) + totalAmount);
                    // The quantity is written after the totals, so the item's qty changes only
                    // when the typed text parses.
                    spareLabour.setQty(qty);



                } else {

                    // Clearing the quantity resets it to 1. The setText call re-enters this method
                    // with "1", which takes the other branch and recomputes the totals.
                    spareLabour.setQty(1);
                    holder.quantityEditText.setText("1");
                }

                // Runs in both branches, so a reset to 1 notifies twice: once from the nested call
                // caused by setText and once here.
                labourListener.onUpdateItem();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.quantityEditText.addTextChangedListener(holder.quantityWatcher);

        //Labour Amount Edit Text Watcher
        holder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The quantity comes from the field, not from the item, so the two watchers agree
                // on what is shown.
                String qtyText = holder.quantityEditText.getText().toString();

                // An emptied amount, or a lone "." that is no number yet, becomes 1; writing "1"
                // re-enters this watcher with non-empty text.
                if (TextUtils.isEmpty(s) || s.toString().equals(".")) {

                    spareLabour.setItemAmount(1);
                    holder.amountEditText.setText("1");

                } else {

                    // Needs the quantity field to hold an integer; an emptied quantity is reset to 1
                    // at once.
                    int qty = Integer.valueOf(qtyText);
                    // Example: amount 250 with qty 2 at 18 gives total 500, GST 90 and totalAmount
                    // 590.
                    double amount = Double.valueOf(s.toString());
                    double total = qty * amount;
                    double gstAmount = total * gstPercentage / 100;
                    double totalAmount = gstAmount + total;
                    spareLabour.setQtyTotalAmount(totalAmount);
                    spareLabour.setItemAmount(amount);
                    // The per-unit tax is stored on the item, here 250 × 18 / 100 = 45.
                    spareLabour.setItemTaxAmount(amount * gstPercentage / 100);
                    holder.gstAmountTextView.setText(activity.getString(R.string.rs) + gstAmount);
                    holder.totalAmountTextView.setText(activity.getString(R.string.rs) + totalAmount);
                    // Writes back the field's quantity as well, so the item matches both fields
                    // after an amount edit.
                    spareLabour.setQty(qty);


                }

                labourListener.onUpdateItem();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.amountEditText.addTextChangedListener(holder.amountWatcher);

        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only hands the item to the listener; removing it from the list and refreshing
                // the rows are left to the caller.
                labourListener.onRemoveLabour(spareLabour);


            }
        });

    }

    /**
     * Returns the adapter's own list instance, so the caller sees the values the watchers wrote
     * into each item.
     */
    public List<SpareLabour> getLabourList() {
        return labourList;
    }

    /**
     * Swaps the reference only; the caller has to notify the adapter for rows to redraw.
     */
    public void setLabourList(List<SpareLabour> labourList) {
        this.labourList = labourList;
    }

    @Override
    public int getItemCount() {
        return labourList.size();
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder {

        private TextView labourNameTextView, gstTextView, totalAmountTextView, gstAmountTextView;
        private EditText amountEditText, quantityEditText;
        private ImageView deleteImageView;
        /**
         * Kept per holder so the next bind can detach them before setting new text.
         */
        private TextWatcher quantityWatcher, amountWatcher;

        public DescriptionViewHolder(View itemView) {
            super(itemView);

            labourNameTextView = (TextView) itemView.findViewById(R.id.spareNameTextView);
            quantityEditText = (EditText) itemView.findViewById(R.id.quantityEditText);
            amountEditText = (EditText) itemView.findViewById(R.id.amountTextView);
            totalAmountTextView = (TextView) itemView.findViewById(R.id.TotalAmountTextView);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete);
            gstAmountTextView = (TextView) itemView.findViewById(R.id.gstAmountTextView);
            gstTextView = (TextView) itemView.findViewById(R.id.gstTextView);

        }
    }
}
