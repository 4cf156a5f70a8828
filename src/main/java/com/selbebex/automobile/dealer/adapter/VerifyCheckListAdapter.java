/*
 * Shows a checklist where each row is an item title and a checkbox mirroring that item's verified
 * flag. While the list is not completed, ticking or unticking a box writes the flag straight back
 * to the CheckOut object in the shared list. In completed mode no listener is attached, so the
 * boxes only display the stored state.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.CheckOut;

import java.util.List;

public class VerifyCheckListAdapter extends RecyclerView.Adapter<VerifyCheckListAdapter.CheckViewHolder> {

    private Activity activity;
    private List<CheckOut> checkOutList;
    /**
     * Fixed at construction; there is no setter.
     */
    private boolean isCompleted;

    public VerifyCheckListAdapter(Activity activity, List<CheckOut> checkOutList, boolean isCompleted) {
        this.activity = activity;
        this.checkOutList = checkOutList;
        this.isCompleted = isCompleted;
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_check_verify_list, parent, false);
        return new CheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        final CheckOut checkOut = checkOutList.get(position);
        String title = checkOut.getTitle();
        // Items of type "Multiple", case ignored, show their count after the title: title "Tyre"
        // with count 4 becomes "Tyre(4)".
        if (checkOut.getType().equalsIgnoreCase("Multiple")) {
            title = title + "(" + checkOut.getCount() + ")";
        }
        holder.titleTextView.setText(title);

        if (!isCompleted) {
            // A new listener replaces the one a recycled holder had, so ticks always update the
            // item now bound.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        checkOut.setVerified(true);
                    } else {
                        checkOut.setVerified(false);
                    }
                }
            });
        }

        // Runs after the listener is attached; if the box changes state here, the listener fires
        // and stores the value the model already holds.
        holder.checkBox.setChecked(checkOut.isVerified());

        // The divider is hidden under the last row only.
        if (position == checkOutList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return checkOutList.size();
    }

    public void setCheckOutList(List<CheckOut> checkOutList) {
        this.checkOutList = checkOutList;
    }

    public List<CheckOut> getCheckOutList() {
        return checkOutList;
    }

    public class CheckViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private CheckBox checkBox;
        private View viewLine;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.item);
            checkBox = itemView.findViewById(R.id.checkbox);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }
}
