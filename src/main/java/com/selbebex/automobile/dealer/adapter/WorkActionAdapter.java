/*
 * Lists work entries as editable rows, each with an action field, a description field and a delete
 * button. Every keystroke is copied into the Description object the row shows, so the list itself
 * holds the edited text and no save step needs to read the fields. Deleting is passed to the
 * ActionListener, and the completed flag only hides the delete button. Each holder keeps its two
 * text watchers so a rebind can detach the old ones before the new item's text goes in.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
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

public class WorkActionAdapter extends RecyclerView.Adapter<WorkActionAdapter.ActionViewHolder> {

    private Activity activity;
    /**
     * Held by reference, so text edits and the item passed on delete are the caller's own objects.
     */
    private List<Description> complaintsList;
    private ActionListener listener;
    private boolean isCompleted;

    public WorkActionAdapter(Activity activity, List<Description> complaintsList, ActionListener listener, boolean isCompleted) {
        this.activity = activity;
        this.complaintsList = complaintsList;
        this.listener = listener;
        this.isCompleted = isCompleted;
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_work_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        final Description complaints = complaintsList.get(position);

        // A recycled holder still carries the watchers of the item it showed before
        if (holder.actionWatcher != null) {
            holder.actionEditText.removeTextChangedListener(holder.actionWatcher);
        }
        if (holder.descriptionWatcher != null) {
            holder.descriptionEditText.removeTextChangedListener(holder.descriptionWatcher);
        }

        // Text is set before the new watchers are attached, so filling the fields does not write
        // back into the model. A null action or description leaves the field empty.
        holder.actionEditText.setText(complaints.getAction());
        holder.descriptionEditText.setText(complaints.getDescription());

        // Captures this position's Description, so edits go to the item now bound even after the
        // holder is reused.
        holder.actionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the whole field text on each change: typing "Oil" into an empty field
                // sets the action to "O", then "Oi", then "Oil".
                complaints.setAction(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.actionEditText.addTextChangedListener(holder.actionWatcher);

        holder.descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                complaints.setDescription(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.descriptionEditText.addTextChangedListener(holder.descriptionWatcher);

        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the item and refreshing the list are left to the listener; the adapter
                // changes nothing here.
                listener.onDeletedItem(complaints);
            }
        });

        // Only the button is hidden when completed; the text fields still accept edits and still
        // write to the model.
        holder.deleteImageView.setVisibility(isCompleted ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

    /**
     * Swaps the list read by getItemCount and binding; rows already bound keep their watchers on
     * the items of the old list until they are rebound.
     */
    public void setComplaintsList(List<Description> complaintsList) {
        this.complaintsList = complaintsList;
    }

    public List<Description> getComplaintsList() {
        return complaintsList;
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {

        private EditText descriptionEditText, actionEditText;
        private ImageView deleteImageView;
        /**
         * Null until the holder's first bind; onBindViewHolder replaces them on every bind.
         */
        private TextWatcher actionWatcher, descriptionWatcher;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionEditText = itemView.findViewById(R.id.description);
            actionEditText = itemView.findViewById(R.id.action);
            deleteImageView = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Receives the Description whose delete button was tapped.
     */
    public interface ActionListener {
        public void onDeletedItem(Description complaints);
    }
}
