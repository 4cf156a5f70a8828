/*
 * Lists estimate lines and keeps each line's amount in step with what is typed in that row's
 * amount field. ButterKnife looks up the views when a holder is made. Each bind swaps in a fresh
 * text watcher that parses the field's text as a number and writes it into that row's Description.
 * Edits therefore land directly in the list objects, which getComplaintsList hands back to the
 * caller.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Description;

import java.util.List;

public class EstimateAdapter extends RecyclerView.Adapter<EstimateAdapter.EstimateViewHolder> {
    private List<Description> complaintsList;
    private Activity activity;
    private EstimationListener listener;
    private boolean isCompleted;

    public EstimateAdapter(Activity activity, List<Description> complaintsList, EstimationListener listener, boolean isCompleted) {
        this.activity = activity;
        this.complaintsList = complaintsList;
        this.listener = listener;
        this.isCompleted = isCompleted;
    }

    @Override
    public EstimateViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_estimates, parent, false);

        return new EstimateViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final EstimateViewHolder holder, int position) {
        // Captured final so the watcher made below writes into this row's Description, not into
        // whichever one the holder shows later.
        final Description complaints = complaintsList.get(position);
        // A recycled holder still carries the watcher of the row it showed before
        holder.amountTextView.removeTextChangedListener(holder.amountWatcher);
        // A zero amount shows as an empty field, so an empty field and zero mean the same.
        if (complaints.getAmount() != 0) {
            holder.amountTextView.setText(String.valueOf(complaints.getAmount()));
        } else {
            holder.amountTextView.setText("");
        }
        // Attached after the text is set, so filling the field does not write back into the row.
        holder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // An emptied field stores 0, which matches the bind rule that 0 shows as an
                    // empty field.
                    complaints.setAmount(0);
                } else {
                    // Any non-empty text is parsed as a double, e.g. "1250.5" stores 1250.5.
                    complaints.setAmount(Double.valueOf(s.toString()));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.amountTextView.addTextChangedListener(holder.amountWatcher);
    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

    public void setComplaintsList(List<Description> complaintsList) {
        this.complaintsList = complaintsList;
    }

    /**
     * Returns the same list the rows edit, so callers see typed amounts without a copy step.
     */
    public List<Description> getComplaintsList() {
        return complaintsList;
    }

    public class EstimateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields bound by annotation are package-private because the binding class, a separate
         * class in this package, assigns them directly.
         */
        @BindView(R.id.quantityEditText)
        EditText quantity;
        @BindView(R.id.amountEditText)
        EditText rate;
        private EditText amountEditText;
        private EditText descriptionEditText;
        private ImageView deleteImageView;
        @BindView(R.id.amountTextView)
        TextView amountTextView;
        /**
         * Kept on the holder so the next bind can detach exactly this watcher.
         */
        private TextWatcher amountWatcher;

        public EstimateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host to hear that a line was deleted.
     */
    public interface EstimationListener {
        void onDeletedItem(Description complaints);
    }
}
