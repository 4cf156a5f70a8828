package com.selbebex.automobile.dealer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.SpareLabour;

import java.util.List;

/**
 * Rows of the spares or labours linked to the item being added ("AddType") or removed
 * ("RemoveType"). A ticked row is added or removed along with that item: the tick is the item's
 * isAdded flag, which the caller reads after the dialog returns. Rows whose isCanRemove() is false
 * are fixed: when adding they are already selected, when removing other selections still use them.
 */
public class SubSpareLabourAdapter extends RecyclerView.Adapter<SubSpareLabourAdapter.SubItemViewHolder> {

    private Context context;
    private List<SpareLabour> itemList;
    private String addRemoveType;

    public SubSpareLabourAdapter(Context context, List<SpareLabour> itemList, String addRemoveType) {
        this.context = context;
        this.itemList = itemList;
        this.addRemoveType = addRemoveType;
    }

    @Override
    public SubItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_spare_labour, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubItemViewHolder holder, int position) {
        final SpareLabour item = itemList.get(position);
        boolean isRemoveType = "RemoveType".equals(addRemoveType);
        holder.nameTextView.setText(item.getItemName());
        holder.amountTextView.setText(context.getString(R.string.rs) + " " + String.valueOf(item.getItemAmount()));
        // The listener is dropped before setChecked so a recycled row does not write into the
        // item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (item.isCanRemove()) {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(item.isAdded());
            holder.hintTextView.setVisibility(View.GONE);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setAdded(isChecked);
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.toggle();
                }
            });
        } else {
            // A fixed row shows what will happen to it: kept selected when adding, kept in the
            // list when removing.
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(!isRemoveType);
            holder.hintTextView.setVisibility(View.VISIBLE);
            holder.hintTextView.setText(context.getString(isRemoveType ? R.string.subItemStillUsed : R.string.subItemAlreadyAdded));
            holder.itemLayout.setOnClickListener(null);
            holder.itemLayout.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The same list instance, with the isAdded flags the user set.
     */
    public List<SpareLabour> getItemList() {
        return itemList;
    }

    public class SubItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private CheckBox checkBox;
        private TextView nameTextView;
        private TextView hintTextView;
        private TextView amountTextView;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.subItemLayout);
            checkBox = (CheckBox) itemView.findViewById(R.id.subItemCheckBox);
            nameTextView = (TextView) itemView.findViewById(R.id.subItemNameTextView);
            hintTextView = (TextView) itemView.findViewById(R.id.subItemHintTextView);
            amountTextView = (TextView) itemView.findViewById(R.id.subItemAmountTextView);
        }
    }
}
