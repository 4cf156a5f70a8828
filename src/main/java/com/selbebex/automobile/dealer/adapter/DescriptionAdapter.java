/*
 * Shows Description entries as editable text rows, and typing is written straight back into each
 * Description, so the list from getDescriptionList holds the current edits. A row's delete icon
 * reports its entry, together with the type string fixed at construction, to a WorkItemListener.
 * isCompleted hides the icon on every row. Because holders are recycled, each bind detaches the
 * previous watcher, sets the text, and only then attaches a watcher tied to the new entry.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Description;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder> {

    private Activity activity;
    private String type;
    private List<Description> descriptionList;
    /**
     * Called with the entry and this adapter's type whenever a row's delete icon is tapped. The
     * adapter itself removes nothing.
     */
    private WorkItemListener listener;
    private boolean isCompleted;

    public DescriptionAdapter(Activity activity, String type, List<Description> descriptionList, WorkItemListener listener, boolean isCompleted) {
        this.activity = activity;
        this.type = type;
        this.descriptionList = descriptionList;
        this.listener = listener;
        this.isCompleted = isCompleted;
    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_description, parent, false);
        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DescriptionViewHolder holder, int position) {

        final Description description = descriptionList.get(position);
        // Detach the watcher of the previously bound item so it doesn't receive this item's text
        if (holder.descWatcher != null) {
            holder.descEditText.removeTextChangedListener(holder.descWatcher);
        }
        // Set while no watcher is attached, so loading the text writes nothing back into any
        // Description.
        holder.descEditText.setText(description.getDescription());

        holder.descWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change as the user types and replaces the whole description with
                // the field's current text.
                description.setDescription(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.descEditText.addTextChangedListener(holder.descWatcher);

        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type passed to the constructor is handed on unchanged with the entry.
                listener.onDeletedItem(description, type);

            }
        });

        // Both branches set visibility because a recycled row may still have the other state.
        if (isCompleted) {
            holder.deleteImageView.setVisibility(View.GONE);
        } else {
            holder.deleteImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the same list the rows are bound from, so it reflects the edits typed into them.
     */
    public List<Description> getDescriptionList() {
        return descriptionList;
    }

    public void setDescriptionList(List<Description> descriptionList) {
        this.descriptionList = descriptionList;
    }

    @Override
    public int getItemCount() {
        return descriptionList.size();
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder {
        private EditText descEditText;
        private ImageView deleteImageView;
        /**
         * Kept so the next bind of this holder can detach it. Otherwise typing would also keep
         * overwriting the Description the row showed before.
         */
        private TextWatcher descWatcher;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            descEditText = (EditText) itemView.findViewById(R.id.description);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

    public interface WorkItemListener {
        void onDeletedItem(Description description, String type);
    }
}
