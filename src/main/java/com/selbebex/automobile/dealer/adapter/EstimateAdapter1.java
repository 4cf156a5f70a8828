/*
 * Lists estimate lines with an editable rate, a quantity and a GST percentage picker, and computes
 * each line's total as rate times quantity plus that percentage of it. The GST choices come from
 * the app info, which the constructor reads once. Every bind attaches new text watchers and a
 * spinner listener. These write rate, quantity and total straight into the row's Description and
 * refresh the row's total label, then call onUpdateItem when a total is set or zeroed. Deletes go
 * to the listener, and the delete icon is hidden when isCompleted is set.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.Description;
import com.selbebex.automobile.dealer.modal.GstPercentage;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EstimateAdapter1 extends RecyclerView.Adapter<EstimateAdapter1.EstimateViewHolder> {
    private List<Description> complaintsList;
    private Activity activity;
    private EstimationListener listener;
    /**
     * When true, the delete icon is hidden on every row; it is set only in the constructor.
     */
    private boolean isCompleted;
    /**
     * amount, TotalAmount, gstString, quanty and rate are shared by all rows' callbacks, and each
     * callback that uses one writes it before reading it, so they act as scratch values rather
     * than per-row state.
     */
    private double amount;
    private double TotalAmount;
    private String gstString, quanty;
    private String rate;
    private List<GstPercentage> gstPercentagesList;
    /**
     * Display strings for the spinner, in the same order as gstPercentagesList, so one spinner
     * position indexes both lists alike.
     */
    private List<String> gstPercentageString;
    private AppInfo appInfo;

    public EstimateAdapter1(Activity activity, List<Description> complaintsList, EstimationListener listener, boolean isCompleted) {
        this.activity = activity;
        this.complaintsList = complaintsList;
        this.listener = listener;

        this.isCompleted = isCompleted;
        gstPercentageString = new ArrayList<>();
        // With no app info or no GST list, gstPercentagesList stays null and the spinner list
        // stays empty.
        appInfo = AppUtils.getAppInfo(activity.getApplication());
        if (appInfo != null && appInfo.getGstList() != null) {
            gstPercentagesList = appInfo.getGstList();
            for (int i = 0; i < gstPercentagesList.size(); i++) {
                gstPercentageString.add(gstPercentagesList.get(i).getGstPercentage());
            }
        }

    }

    @Override
    public EstimateViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_estimates, parent, false);

        return new EstimateViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final EstimateViewHolder holder, int position) {
        final Description complaints = complaintsList.get(position);
        // A recycled holder still carries the watchers of the row it showed before
        holder.amountEditText.removeTextChangedListener(holder.rateWatcher);
        holder.qtyEditText.removeTextChangedListener(holder.qtyWatcher);
        ArrayAdapter<String> gstControl = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, gstPercentageString);

        // The adapter is set before the selection below. For rate 100, qty 2 and a stored amount
        // of 236, 236 / 200 is 1.18; 1.18 minus 1, times 100, rounds to 18, so the entry whose
        // text is "18" is picked. When no entry equals that text, indexOf gives -1 and max turns
        // it into 0.
        holder.gstSpinner.setAdapter(gstControl);
        // Selects the GST the stored amount was worked out with (the first entry when none fits)
        holder.gstSpinner.setSelection(Math.max(0, gstPercentageString.indexOf(String.valueOf(
                Math.round((complaints.getAmount() / (complaints.getRate() * complaints.getQty()) - 1) * 100)))));

        // When typing at the end, DecimalDigitsInputFilter(15, 2) stops the rate at 15 digits
        // before the point and 2 after, as traced at the filter.
        holder.amountEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(15, 2)});
        // A zero rate or zero quantity shows as an empty field, so for the watchers an empty field
        // and 0 mean the same.
        if (complaints.getRate() != 0) {
            holder.amountEditText.setText(String.valueOf(complaints.getRate()));
        } else {
            holder.amountEditText.setText("");
        }
        holder.descriptionEditText.setText(complaints.getDescription());
        if (complaints.getQty() != 0) {
            holder.qtyEditText.setText(String.valueOf(complaints.getQty()));
        } else {
            holder.qtyEditText.setText("");
        }

        holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(complaints.getAmount())));
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's own Description so the host can remove it; this adapter does
                // not change the list itself.
                listener.onDeletedItem(complaints);
            }
        });
        holder.deleteImageView.setVisibility(isCompleted ? View.GONE : View.VISIBLE);


        // The text above is set before the new watchers are attached, so filling the fields does
        // not write back into the row.
        holder.rateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lone "." that the filter lets in first is no number yet, so it counts as empty.
                if (TextUtils.isEmpty(s) || s.toString().equals(".")) {
                    complaints.setRate(0);
                    complaints.setAmount(0);
                    holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(complaints.getAmount())));
                    listener.onUpdateItem();
                } else {
                    double rate = Double.valueOf(s.toString());
                    String quanty = holder.qtyEditText.getText().toString();
                    gstString = (String) holder.gstSpinner.getSelectedItem();

                    // With no quantity yet, only the rate is stored below; the total and label
                    // keep their previous value and the listener is not called.
                    if (!TextUtils.isEmpty(quanty)) {
                        int quantity = Integer.valueOf(quanty);
                        double amount = rate * quantity;
                        // total = rate * qty plus the selected GST percentage of it
                        double gst = (Double.parseDouble(gstString) / 100) * amount;
                        // For rate 250, quantity 2 and GST "18": 500 + 0.18 × 500 = 590 is stored
                        // and shown.
                        TotalAmount = amount + gst;
                        complaints.setAmount(TotalAmount);
                        holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(TotalAmount)));
                        listener.onUpdateItem();
                    }
                    // Stored after the total, whether or not a quantity was present.
                    complaints.setRate(rate);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.amountEditText.addTextChangedListener(holder.rateWatcher);
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                    // Clearing quantity zeroes qty and the amount.
                    complaints.setQty(0);
                    complaints.setAmount(0);
                    holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(complaints.getAmount())));
                    listener.onUpdateItem();
                } else {
                    // Quantity text is parsed as an int, so this field is expected to hold digits
                    // only.
                    int qty = Integer.valueOf(s.toString());
                    String rate = holder.amountEditText.getText().toString();
                    gstString = (String) holder.gstSpinner.getSelectedItem();

                    // Same rule as the rate watcher: a rate that is empty or only a point leaves
                    // the total untouched, and only the quantity is stored.
                    if (!TextUtils.isEmpty(rate) && !rate.equals(".")) {
                        double rateValue = Double.parseDouble(rate);
                        double amount = rateValue * qty;
                        double gst = (Double.parseDouble(gstString) / 100) * amount;
                        TotalAmount = amount + gst;
                        complaints.setAmount(TotalAmount);
                        holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(TotalAmount)));
                        listener.onUpdateItem();
                    }
                    complaints.setQty(qty);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.qtyEditText.addTextChangedListener(holder.qtyWatcher);
        // setAdapter and setSelection on the bind above usually trigger onItemSelected for the
        // selected entry, so the total is recomputed with that GST once both fields hold values.
        holder.gstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Overwritten below by the displayed item, which holds the same string since both
                // come from the same list index.
                gstString = String.valueOf(gstPercentagesList.get(position).getGstPercentage());
                quanty = holder.qtyEditText.getText().toString();
                rate = holder.amountEditText.getText().toString();
                // Only when both fields are filled does the row take the field values as its rate
                // and qty and get a new total.
                if (!TextUtils.isEmpty(quanty) && !TextUtils.isEmpty(rate) && !rate.equals(".")) {
                    int quantity1 = Integer.valueOf(quanty);
                    double rateValue1 = Double.parseDouble(rate);
                    gstString = (String) holder.gstSpinner.getSelectedItem();
                    complaints.setRate(rateValue1);
                    complaints.setQty(quantity1);
                    amount = rateValue1 * quantity1;

                    double gst = (Double.parseDouble(gstString) / 100) * amount;
                    TotalAmount = amount + gst;
                    complaints.setAmount(TotalAmount);
                    holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(TotalAmount)));
                }

                // Recomputes the total from the same inputs, written as (gst × amount) / 100, and
                // unlike the block above it notifies the listener.
                if (!TextUtils.isEmpty(rate) && !rate.equals(".") && !TextUtils.isEmpty(quanty)) {
                    gstString = (String) holder.gstSpinner.getSelectedItem();
                    double rateValue = Double.parseDouble(rate);
                    double amount = rateValue * Integer.valueOf(quanty);
                    double gst = (Double.parseDouble(gstString) * amount) / 100;
                    TotalAmount = amount + gst;
                    complaints.setAmount(TotalAmount);

                    holder.amountTextView.setText(activity.getString(R.string.rs).concat(String.valueOf(TotalAmount)));
                    listener.onUpdateItem();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; the caller has to do that.
     */
    public void setComplaintsList(List<Description> complaintsList) {
        this.complaintsList = complaintsList;
    }

    /**
     * Returns the live list the rows write into, so it reflects every typed rate, quantity and
     * total.
     */
    public List<Description> getComplaintsList() {
        return complaintsList;
    }

    public class EstimateViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionEditText;
        private EditText amountEditText;
        private EditText qtyEditText;
        private TextView amountTextView;
        private Spinner gstSpinner;
        private ImageView deleteImageView;
        /**
         * Kept per holder so the next bind removes exactly the watchers it added.
         */
        private TextWatcher rateWatcher, qtyWatcher;

        public EstimateViewHolder(View itemView) {
            super(itemView);


            descriptionEditText = itemView.findViewById(R.id.descriptionTextView);
            amountEditText = itemView.findViewById(R.id.amountEditText);
            qtyEditText = itemView.findViewById(R.id.quantityEditText);
            amountTextView = itemView.findViewById(R.id.amountTextView);
            gstSpinner = itemView.findViewById(R.id.gstSpinner);
            deleteImageView = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * onDeletedItem receives the tapped row's Description; onUpdateItem fires after a row's total
     * is set or zeroed.
     */
    public interface EstimationListener {
        void onDeletedItem(Description complaints);

        void onUpdateItem();
    }

    // Rejects input once the current text no longer fits the allowed digits before/after the decimal point
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (15, 2), the first alternative allows up to 14 digits, held possessively, then
            // optionally a point followed by at most one digit; the other two alternatives accept
            // empty text or a lone ".".
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The text already in the field is tested, not the incoming characters. Returning null
            // keeps the edit as typed, and returning "" drops the inserted characters. So "1.5"
            // still matches and accepts one more digit to become "1.55", after which "1.55" no
            // longer matches and further input is refused.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

}
