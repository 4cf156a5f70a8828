/*
 * Shows a list of SpareLabour items as rows, each with a name, a completed toggle and, when
 * isSpare is set, an issued toggle. onBindViewHolder draws both icons from the item's flags.
 * Unless the whole list is marked completed, it also attaches click listeners that flip those
 * flags on the shared SpareLabour objects, so the caller's list holds the edits. When isCompleted
 * is set, no listeners are attached and both icons are disabled. Each click calls
 * notifyDataSetChanged, which rebinds every row from the list.
 */
package com.selbebex.automobile.dealer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.SpareLabour;

import java.util.List;

public class WorkCheckListAdapter extends RecyclerView.Adapter<WorkCheckListAdapter.WorkViewHolder> {

    private Context context;
    private String type;
    private List<SpareLabour> spareLabourList;
    private boolean isSpare;
    /**
     * When true the rows are read-only: no listeners are attached on any bind and both icons are
     * disabled.
     */
    private boolean isCompleted;

    public WorkCheckListAdapter(Context context, String type, List<SpareLabour> spareLabourList, boolean isSpare, boolean isCompleted) {
        this.context = context;
        this.type = type;
        this.spareLabourList = spareLabourList;
        this.isSpare = isSpare;
        this.isCompleted = isCompleted;
    }


    @Override
    public WorkViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_work_check_list, parent, false);
        return new WorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WorkViewHolder workViewHolder, final int position) {
        // The listeners below capture this item and this holder; rebinding the holder replaces
        // them, so a recycled row edits the item it now shows.
        final SpareLabour spareLabour = spareLabourList.get(position);
        workViewHolder.descriptionEditText.setText(spareLabour.getItemName());
        if (spareLabour.isCompleted()) {
            workViewHolder.serviceCompletedIcon.setImageResource(R.drawable.work_select);
        } else {
            workViewHolder.serviceCompletedIcon.setImageResource(R.drawable.work_unselect);
        }
        if (spareLabour.isIssued()) {
            workViewHolder.spareIconCheck.setImageResource(R.drawable.spare_select);
        } else {
            workViewHolder.spareIconCheck.setImageResource(R.drawable.spare_unselect);
        }

        if (!isCompleted) {

            workViewHolder.serviceCompletedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A spare part can only be completed once it has been issued
                    if (isSpare && !spareLabour.isIssued()) {
                        Toast.makeText(context, "Please update issued status", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the completed flag flips here; with isSpare false the issued check
                        // is skipped, so labour rows toggle freely.
                        spareLabour.setCompleted(!spareLabour.isCompleted());
                        if (spareLabour.isCompleted()) {
                            workViewHolder.serviceCompletedIcon.setImageResource(R.drawable.work_select);
                        } else {
                            workViewHolder.serviceCompletedIcon.setImageResource(R.drawable.work_unselect);
                        }
                    }
                    // Rebinds all rows; on the toast path no flag changed, so the rows redraw the
                    // same state.
                    notifyDataSetChanged();
                }
            });

            workViewHolder.spareIconCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: clicking an issued, completed spare leaves it neither issued nor
                    // completed, because un-issuing clears completion first; clicking an unissued
                    // spare only sets issued.
                    if (spareLabour.isIssued()) {
                        spareLabour.setCompleted(false);
                        workViewHolder.serviceCompletedIcon.setImageResource(R.drawable.work_unselect);
                    }
                    spareLabour.setIssued(!spareLabour.isIssued());
                    if (spareLabour.isIssued()) {
                        workViewHolder.spareIconCheck.setImageResource(R.drawable.spare_select);
                    } else {
                        workViewHolder.spareIconCheck.setImageResource(R.drawable.spare_unselect);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        // Visibility is set on every bind because holders are recycled between rows.
        if (!isSpare) {
            workViewHolder.spareIconCheck.setVisibility(View.GONE);
        } else {
            workViewHolder.spareIconCheck.setVisibility(View.VISIBLE);
        }
        if (isCompleted) {
            workViewHolder.serviceCompletedIcon.setEnabled(false);
            workViewHolder.spareIconCheck.setEnabled(false);
        }else {
            workViewHolder.serviceCompletedIcon.setEnabled(true);
            workViewHolder.spareIconCheck.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be set before the RecyclerView asks for items, since a null list throws
        // here.
        return spareLabourList.size();
    }

    public class WorkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.descriptionEditText)
        TextView descriptionEditText;

        @BindView(R.id.spareIcon)
        ImageView spareIconCheck;

        @BindView(R.id.serviceCompletedIcon)
        ImageView serviceCompletedIcon;

        public WorkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the same list the rows edit, so a caller reads the toggled flags from it.
     */
    public List<SpareLabour> getSpareLabourList() {
        return spareLabourList;
    }

    /**
     * Replaces the list without notifying; the caller must call notifyDataSetChanged for the rows
     * to refresh.
     */
    public void setSpareLabourList(List<SpareLabour> spareLabourList) {
        this.spareLabourList = spareLabourList;
    }
}
