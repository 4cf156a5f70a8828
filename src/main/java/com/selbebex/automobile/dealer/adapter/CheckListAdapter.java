/*
 * Shows a list of CheckOut items as rows with a title, a square checkbox and, for checked items of
 * type "Multiple", a strip of five options with one marked selected. onBindViewHolder reads
 * isChecked, getType and getCount from each item to draw its row. When the adapter is built with
 * isCompleted false, it also attaches listeners that write back into the same CheckOut objects
 * through setChecked and setCount. The list passed to the constructor or setCheckOutList is
 * therefore shared state, and getCheckOutList returns it with the user's choices. With isCompleted
 * true no listeners are attached and the rows are read-only.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.CheckOut;

import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckViewHolder>{

    /**
     * Same list object the caller passed, not a copy; rows bind to it by position and the click
     * listeners change its elements in place.
     */
    private List<CheckOut> checkOutList;
    private Activity activity;
    /**
     * Fixed at construction; when true, onBindViewHolder attaches no click listeners, so neither
     * the checkbox nor the options can be changed.
     */
    private boolean isCompleted;

    public CheckListAdapter(Activity activity, List<CheckOut> checkOutList, boolean isCompleted) {
        this.activity = activity;
        this.checkOutList = checkOutList;
        this.isCompleted = isCompleted;
    }

    @Override
    public CheckViewHolder onCreateViewHolder (ViewGroup parent,
                                               int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row root's layout params are resolved against it.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_check_list, parent,
                        false);
        return new CheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder (@NonNull CheckViewHolder holder,
                                  int position) {
        // position must be a valid index of checkOutList. The listeners below capture this item,
        // so they act on it until the holder is bound again.
        CheckOut checkOut = checkOutList.get(position);
        holder.titleTextView.setText(checkOut.getTitle());
        // Every branch sets the checkbox image, the strip visibility and all five markers, because
        // a recycled holder would otherwise keep the previous row's drawing.
        if(checkOut.isChecked()){
            holder.checkBoxImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_square_select));
            // getType must not be null, or equals throws; any type other than the exact string
            // "Multiple" takes the else branch and hides the strip.
            if(checkOut.getType().equals("Multiple")){
                holder.checkListLayout.setVisibility(View.VISIBLE);
                // Count selects the single marked option: count 3 marks only the third. A count of
                // 0 draws the same as 1, marking the first option. A count outside 0 to 5 matches
                // no case, so this switch sets no marker.
                switch (checkOut.getCount()){
                    case 0 :
                        holder.oneImageView.setImageResource(R.drawable.ic_selected);
                        holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                        holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                        break;
                    case 1 :
                        holder.oneImageView.setImageResource(R.drawable.ic_selected);
                        holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                        holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                        break;
                    case 2 :
                        holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                        holder.twoImageView.setImageResource(R.drawable.ic_selected);
                        holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                        break;
                    case 3 :
                        holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                        holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                        holder.threeImageView.setImageResource(R.drawable.ic_selected);
                        holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                        break;
                    case 4 :
                        holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                        holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                        holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fourImageView.setImageResource(R.drawable.ic_selected);
                        holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                        break;
                    case 5 :
                        holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                        holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                        holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                        holder.fiveImageView.setImageResource(R.drawable.ic_selected);
                        break;
                }
            }else{
                // A checked item that is not "Multiple" hides the strip, and its markers are reset
                // to the first option.
                holder.checkListLayout.setVisibility(View.GONE);
                holder.oneImageView.setImageResource(R.drawable.ic_selected);
                holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
            }
        }else{
            // An unchecked item shows the empty square and hides the strip whatever its type, with
            // the markers reset to the first option.
            holder.checkBoxImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_square_unselect));
            holder.checkListLayout.setVisibility(View.GONE);
            holder.oneImageView.setImageResource(R.drawable.ic_selected);
            holder.twoImageView.setImageResource(R.drawable.ic_unselected);
            holder.threeImageView.setImageResource(R.drawable.ic_unselected);
            holder.fourImageView.setImageResource(R.drawable.ic_unselected);
            holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
        }

        // Listeners are attached only for editable lists. Each bind replaces the listeners this
        // holder already had, so taps always act on the item currently shown in the row.
        if(!isCompleted){
            holder.checkBoxImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    // Toggling updates the views directly. Unchecking hides the options but keeps
                    // the stored count; checking rebinds the row, so the options show that count.
                    if(checkOut.isChecked()){
                        checkOut.setChecked(false);
                        holder.checkBoxImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_square_unselect));
                        holder.checkListLayout.setVisibility(View.GONE);
                    }else{
                        checkOut.setChecked(true);
                        holder.checkBoxImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_square_select));
                        // The rebind this requests runs on a later layout pass, so the visibility
                        // lines below take effect first and the rebind then draws the row again
                        // from the item's stored state.
                        notifyItemChanged(holder.getAdapterPosition());
                        if(checkOut.getType().equals("Multiple")){
                            holder.checkListLayout.setVisibility(View.VISIBLE);
                        }else{
                            holder.checkListLayout.setVisibility(View.GONE);

                        }
                    }
                }
            });

            // Each option click marks only its own option and stores its number, 1 to 5, as the
            // count. It does not change isChecked, and the strip it sits in is visible only while
            // the item is checked and "Multiple".
            holder.oneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    holder.oneImageView.setImageResource(R.drawable.ic_selected);
                    holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                    holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                    // After a rebind, case 1 of the switch redraws this same marking, so the
                    // choice survives scrolling.
                    checkOut.setCount(1);
                }
            });

            holder.twoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                    holder.twoImageView.setImageResource(R.drawable.ic_selected);
                    holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                    checkOut.setCount(2);
                }
            });

            holder.threeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                    holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                    holder.threeImageView.setImageResource(R.drawable.ic_selected);
                    holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                    checkOut.setCount(3);
                }
            });

            holder.fourLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                    holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                    holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fourImageView.setImageResource(R.drawable.ic_selected);
                    holder.fiveImageView.setImageResource(R.drawable.ic_unselected);
                    checkOut.setCount(4);
                }
            });

            holder.fiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    holder.oneImageView.setImageResource(R.drawable.ic_unselected);
                    holder.twoImageView.setImageResource(R.drawable.ic_unselected);
                    holder.threeImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fourImageView.setImageResource(R.drawable.ic_unselected);
                    holder.fiveImageView.setImageResource(R.drawable.ic_selected);
                    // 5 is the highest count the bind switch draws.
                    checkOut.setCount(5);
                }
            });
        }
    }

    @Override
    public int getItemCount () {
        // Follows whichever list is current, so after setCheckOutList the count reflects the new
        // list.
        return checkOutList.size();
    }

    public void setCheckOutList(List<CheckOut> checkOutList){
        // Swaps the reference only and sends no change notification; rows already on screen keep
        // the old data until the caller notifies the adapter.
        this.checkOutList = checkOutList;
    }

    public List<CheckOut> getCheckOutList(){
        // Returns the live list, including the checked state and counts the row listeners wrote
        // into its items.
        return checkOutList;
    }

    /**
     * Holds the row's views. The fields have package access so the binding class in the same
     * package can assign and clear them.
     */
    public class CheckViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.checkListLayout)
        LinearLayout checkListLayout;
        @BindView(R.id.oneLayout)
        LinearLayout oneLayout;
        @BindView(R.id.twoLayout)
        LinearLayout twoLayout;
        @BindView(R.id.threeLayout)
        LinearLayout threeLayout;
        @BindView(R.id.fourLayout)
        LinearLayout fourLayout;
        @BindView(R.id.fiveLayout)
        LinearLayout fiveLayout;
        @BindView(R.id.oneImageView)
        AppCompatImageView oneImageView;
        @BindView(R.id.twoImageView)
        AppCompatImageView twoImageView;
        @BindView(R.id.threeImageView)
        AppCompatImageView threeImageView;
        @BindView(R.id.fourImageView)
        AppCompatImageView fourImageView;
        @BindView(R.id.fiveImageView)
        AppCompatImageView fiveImageView;
        @BindView(R.id.oneText)
        TextView oneText;
        @BindView(R.id.twoText)
        TextView twoText;
        @BindView(R.id.threeText)
        TextView threeText;
        @BindView(R.id.fourText)
        TextView fourText;
        @BindView(R.id.fiveText)
        TextView fiveText;
        @BindView(R.id.item)
        TextView titleTextView;
        @BindView(R.id.checkboxImageView)
        ImageView checkBoxImageView;

        public CheckViewHolder(View view) {
            super(view);
            // Binding happens here, before any bind call; if any of the eighteen ids is missing
            // from adapter_check_list, building the holder fails.
            ButterKnife.bind(this, view);
        }
    }
}
