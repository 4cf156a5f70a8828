/*
 * Lists customers with name, mobile number and email, and passes two row actions to a
 * CustomerClickListener supplied by the caller. Tapping the view-completed-service text calls
 * onViewCompletedService, and tapping the call icon calls onCallCustomer, each with that row's
 * Customer. The adapter starts nothing itself; what each action does is up to the listener.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.Customer;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder>{

    private List<Customer> customerList;
    private Activity activity;
    /**
     * Must not be null: both row click handlers call it without a check.
     */
    private CustomerClickListener listener;

    public CustomerAdapter(Activity activity, List<Customer> customerList,
                           CustomerClickListener listener) {
        this.activity = activity;
        this.customerList = customerList;
        this.listener = listener;
    }

    @Override
    public CustomerViewHolder onCreateViewHolder (ViewGroup parent,
                                                  int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_customers,
                        parent, false);
        return new CustomerViewHolder(view);
}

    @Override
    public void onBindViewHolder (CustomerViewHolder holder,
                                  int position) {
        final Customer  customer = customerList.get(position);
        holder.nameTextView.setText(customer.getName());
        holder.mobileTextView.setText(customer.getMobileNo());
        holder.emailTextView.setText(customer.getEmail());

        // Listeners are replaced on every bind, so each tap reports the customer now shown in the
        // row, not one from before the holder was recycled.
        holder.viewCompletedServiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                listener.onViewCompletedService(customer);
            }
        });

        holder.callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                listener.onCallCustomer(customer);
            }
        });
    }

    @Override
    public int getItemCount () {
        return customerList.size();
    }

    public void setCustomerList(List<Customer> customerList){
        // Replaces the list without notifying RecyclerView; the caller must notify the adapter for
        // rows to redraw.
        this.customerList = customerList;
    }

    /**
     * Callback for the two row actions; each method receives the Customer of the tapped row.
     */
    public interface CustomerClickListener{
        void onViewCompletedService(Customer customer);
        void onCallCustomer(Customer customer);
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder{
        private TextView viewCompletedServiceTextView;
        private ImageView callImageView;
        private TextView nameTextView, mobileTextView, emailTextView;
        public CustomerViewHolder(View view) {
            super(view);

            nameTextView = view.findViewById(R.id.nameTextView);
            mobileTextView = view.findViewById(R.id.mobileNumberTextView);
            emailTextView = view.findViewById(R.id.emailTextView);
            // The call icon is looked up by the id calImageView.
            callImageView = view.findViewById(R.id.calImageView);
            viewCompletedServiceTextView = view.findViewById(R.id.viewCompletedServiceTextView);
        }
    }
}
