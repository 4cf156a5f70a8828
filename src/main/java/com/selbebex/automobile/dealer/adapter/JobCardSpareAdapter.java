/*
 * Shows the spare and labour items of a job card as editable rows, each with quantity, unit price,
 * GST amount and a tax-inclusive total. Binding fills a row from its SpareLabour item and then
 * attaches two text watchers. These write quantity and price edits back into that same item object
 * and recompute the row's figures. After each such edit they call SpareListener.onUpdateItem, and
 * the delete icon passes the item to onRemoveSpare. The isDelivered flag and the app's edit-price
 * setting decide which fields accept input.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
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

public class JobCardSpareAdapter extends RecyclerView.Adapter<JobCardSpareAdapter.DescriptionViewHolder> {

    /**
     * Items are used by reference, so watcher edits change the caller's objects in place, and
     * getDescriptionList returns them with those edits.
     */
    private List<SpareLabour> spareLabourList;
    private Activity activity;
    private SpareListener spareListener;
    /**
     * Fixed at construction; when true, the quantity field cannot be focused and the delete icon
     * is hidden.
     */
    private boolean isDelivered;

    /**
     * Host callbacks: onRemoveSpare receives the tapped row's item object, and onUpdateItem fires
     * after a quantity or price edit has been written into an item.
     */
    public interface SpareListener {
        void onRemoveSpare(SpareLabour spareLabour);

        void onUpdateItem();
    }

    public JobCardSpareAdapter(Activity activity, List<SpareLabour> spareLabourList,
                               SpareListener spareListener, boolean isDelivered) {
        this.activity = activity;
        this.spareLabourList = spareLabourList;
        this.spareListener = spareListener;
        this.isDelivered = isDelivered;
    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_spare_details, parent, false);
        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DescriptionViewHolder holder, int position) {
        SpareLabour spareLabour = spareLabourList.get(position);
        // A recycled holder still carries the watchers of the item it showed before
        holder.quantityEditText.removeTextChangedListener(holder.quantityWatcher);
        holder.amountEditText.removeTextChangedListener(holder.amountWatcher);
        holder.spareNameTextView.setText(spareLabour.getItemName());
        holder.amountEditText.setText(String.valueOf(spareLabour.getItemAmount()));

        // Row figures: amount = unit price × quantity, and tax = amount × percent / 100; e.g.
        // price 250, qty 2 and 18% give amount 500, tax 90 and total 590.
        double price = spareLabour.getItemAmount();
        double taxPercent = spareLabour.getItemTaxPercentage();
        double amount = price * spareLabour.getQty();
        double taxAmount = (amount * taxPercent) / 100;
        String totalText = "";

        // A stored quantity of 0 is shown as 1 and the figures are recomputed for one unit; the
        // item's own quantity is not set here.
        if (spareLabour.getQty() == 0) {
            holder.quantityEditText.setText("1");
            amount = price * 1;
            taxAmount = (amount * taxPercent) / 100;

            holder.gstAmountTextView.setText(activity.getString(R.string.rs) + taxAmount);
            totalText = activity.getString(R.string.rs) + (taxAmount + amount);
        } else {
            holder.quantityEditText.setText(String.valueOf(spareLabour.getQty()));
            holder.gstAmountTextView.setText(activity.getString(R.string.rs) + taxAmount);
            totalText = activity.getString(R.string.rs) + (amount + taxAmount);
        }

        // All three input flags are set in both branches because a recycled holder may still carry
        // the other branch's state.
        if (isDelivered) {
            holder.deleteImageView.setVisibility(View.GONE);
            holder.quantityEditText.setFocusable(false);
            holder.quantityEditText.setFocusableInTouchMode(false);
            holder.quantityEditText.setClickable(false);
        } else {
            holder.deleteImageView.setVisibility(View.VISIBLE);
            holder.quantityEditText.setFocusable(true);
            holder.quantityEditText.setFocusableInTouchMode(true);
            holder.quantityEditText.setClickable(true);
        }

        // Price input needs both the app setting read through AppUtils and a card that is not
        // delivered; either one alone locks the field.
        if (AppUtils.getAppInfo(activity.getApplication()).isEditJobCardPrice() && !isDelivered) {
            holder.amountEditText.setFocusable(true);
            holder.amountEditText.setFocusableInTouchMode(true);
            holder.amountEditText.setClickable(true);
        } else {
            holder.amountEditText.setFocusable(false);
            holder.amountEditText.setFocusableInTouchMode(false);
            holder.amountEditText.setClickable(false);
        }

        holder.gstTextView.setText("GST - " + spareLabour.getItemTaxPercentage() + "%");
        holder.totalAmountTextView.setText(totalText);

        // The text above is set before the new watchers are attached, so filling the fields does
        // not write back into the item.
        holder.quantityWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // An empty field sets the item's quantity to 1 and writes "1" back. Because this
            // watcher is still attached, that write fires it again with "1", which recomputes the
            // totals for one unit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    spareLabour.setQty(1);
                    holder.quantityEditText.setText("1");
                } else {
                    // Uses the item's current price, which a price edit may have changed since.
                    int qty = Integer.valueOf(s.toString());
                    double amou = spareLabour.getItemAmount() * qty;
                    // taxPercent is the value captured at bind time; e.g. qty 3 at price 100 and
                    // 18% gives 300 + 54 = 354, stored as the item's quantity total.
                    double taxamt = (amou * taxPercent) / 100;
                    double totAmt = amou + taxamt;
                    spareLabour.setQtyTotalAmount(totAmt);
                    holder.gstAmountTextView.setText(activity.getString(R.string.rs) + taxamt);
                    holder.totalAmountTextView.setText(activity.getString(R.string.rs) + totAmt);
                    spareLabour.setQty(qty);
                }
                // Runs in both branches, so the host is told even when the field was only reset.
                spareListener.onUpdateItem();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.quantityEditText.addTextChangedListener(holder.quantityWatcher);

        holder.amountWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lone "." is no number yet, so it is taken as an empty price.
                if (TextUtils.isEmpty(s) || s.toString().equals(".")) {
                    // Writing "0.0" re-enters this watcher with text that parses, so the else
                    // branch then records a zero total for the current quantity.
                    spareLabour.setItemAmount(0);
                    holder.amountEditText.setText("0.0");
                } else {
                    // Quantity comes from the field rather than the item. Bind always fills that
                    // field, and its watcher turns an empty field back into "1", so it holds
                    // digits here.
                    int itemQty = Integer.valueOf(holder.quantityEditText.getText().toString());
                    double itemAmt = Double.valueOf(s.toString());
                    double totalAmt = itemQty * itemAmt;
                    // E.g. qty 2, price 99.5 and 18% give 199.0 + 35.82 = 234.82 as the stored
                    // total.
                    double taxamt = (totalAmt * taxPercent) / 100;
                    double totAmt = totalAmt + taxamt;
                    spareLabour.setQtyTotalAmount(totAmt);
                    spareLabour.setItemAmount(itemAmt);
                    // Stored tax is per unit (99.5 × 18 / 100 = 17.91 in the example above),
                    // unlike the quantity total.
                    spareLabour.setItemTaxAmount((itemAmt * taxPercent) / 100);
                    holder.gstAmountTextView.setText(activity.getString(R.string.rs) + taxamt);
                    holder.totalAmountTextView.setText(activity.getString(R.string.rs) + totAmt);
                    spareLabour.setQty(itemQty);
                }
                spareListener.onUpdateItem();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.amountEditText.addTextChangedListener(holder.amountWatcher);

        // Hands over the item captured at bind time rather than a position.
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spareListener.onRemoveSpare(spareLabour);
            }
        });
    }

    public List<SpareLabour> getDescriptionList() {
        return spareLabourList;
    }

    /**
     * Only the reference is swapped; no notify call follows here, so any redraw is up to the
     * caller.
     */
    public void setDescriptionList(List<SpareLabour> spareLabourList) {
        this.spareLabourList = spareLabourList;

    }

    @Override
    public int getItemCount() {
        return spareLabourList.size();
    }

    /**
     * Besides the row's views, it keeps the two watchers attached at the last bind so the next
     * bind can detach exactly those.
     */
    public class DescriptionViewHolder extends RecyclerView.ViewHolder {
        private TextView spareNameTextView;
        private EditText quantityEditText;
        /**
         * Looked up as a plain TextView; watchers and focus flags, which are all that bind uses on
         * it, are TextView features.
         */
        private TextView amountEditText;
        private TextView totalAmountTextView;
        private TextView gstAmountTextView;
        private TextView gstTextView;
        private ImageView deleteImageView;
        private TextWatcher quantityWatcher, amountWatcher;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            spareNameTextView = (TextView) itemView.findViewById(R.id.spareNameTextView);
            quantityEditText = (EditText) itemView.findViewById(R.id.quantityEditText);
            amountEditText = (TextView) itemView.findViewById(R.id.amountTextView);
            totalAmountTextView = (TextView) itemView.findViewById(R.id.TotalAmountTextView);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete);
            gstAmountTextView = (TextView) itemView.findViewById(R.id.gstAmountTextView);
            gstTextView = (TextView) itemView.findViewById(R.id.gstTextView);
        }
    }

}
