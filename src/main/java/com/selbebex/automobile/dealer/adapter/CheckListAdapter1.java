/*
 * Shows a read-only check list: each adapter_check_list1 row shows only the title of its CheckOut
 * item, with no checkbox, no options and no listeners. The list is held by reference,
 * setCheckOutList swaps it without notifying RecyclerView, and getCheckOutList returns that same
 * list.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.CheckOut;

import java.util.List;

public class CheckListAdapter1 extends RecyclerView.Adapter<CheckListAdapter1.CheckViewHolder>{

    private List<CheckOut> checkOutList;
    private Activity activity;

    public CheckListAdapter1(Activity activity, List<CheckOut> checkOutList) {
        this.activity = activity;
        this.checkOutList = checkOutList;
    }

    @Override
    public CheckViewHolder onCreateViewHolder (ViewGroup parent,
                                               int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_check_list1, parent,
                        false);
        // The holder binds its title view in its constructor, so the adapter_check_list1 layout
        // must contain a view with id item.
        return new CheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder (@NonNull CheckViewHolder holder,
                                  int position) {
        // position must be a valid index of the current list, whose size getItemCount reports.
        CheckOut checkOut = checkOutList.get(position);
        holder.titleTextView.setText(checkOut.getTitle());
    }

    @Override
    public int getItemCount () {
        return checkOutList.size();
    }

    public void setCheckOutList(List<CheckOut> checkOutList){
        // Replaces the list without a change notification; the caller must notify the adapter for
        // rows to redraw.
        this.checkOutList = checkOutList;
    }

    public List<CheckOut> getCheckOutList(){
        return checkOutList;
    }

    public class CheckViewHolder extends RecyclerView.ViewHolder{

        /**
         * Bound from the id item, the same id CheckListAdapter uses for its title.
         */
        @BindView(R.id.item)
        TextView titleTextView;

        public CheckViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
