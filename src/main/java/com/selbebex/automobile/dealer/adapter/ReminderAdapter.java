/*
 * Lists follow-up reminders as rows showing the customer, vehicle number, make and model,
 * follow-up date and service name. Tapping a row opens ReminderDetailsActivity with that Reminder
 * as an extra. It is started for a result, so the outcome returns to the hosting activity under
 * ReminderListActivity.REMINDER_REQ_CODE. setReminders swaps the backing list without notifying
 * the view.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.ReminderDetailsActivity;
import com.selbebex.automobile.dealer.activity.ReminderListActivity;
import com.selbebex.automobile.dealer.modal.Reminder;
import com.selbebex.automobile.dealer.utils.AppUtils;

import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.RemainderViewHolder> {

    private List<Reminder> reminders;
    private Activity activity;

    public ReminderAdapter(Activity activity, List<Reminder> reminders) {
        this.activity = activity;
        this.reminders = reminders;
    }

    @Override
    public RemainderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_remainder, parent, false);
        return new RemainderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RemainderViewHolder holder, int position) {
        // The click listener below captures this object, so a tap opens the reminder that was
        // bound, not whatever the position holds later.
        Reminder reminder = reminders.get(position);

        holder.nameTextView.setText(reminder.getCustomerName());
        holder.vehicleNoTextView.setText(reminder.getVehicleNo());
        holder.modalTextView.setText(reminder.getMakeName() + " " + reminder.getModel());
        holder.dateTextView.setText(AppUtils.convertstringTodate1(reminder.getFollowUpDate()));
        holder.serviceName.setText(reminder.getServiceName());


        holder.remainderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ReminderDetailsActivity.class);
                // Passed under the key RemainderDetails; putExtra takes it as an object only
                // because Reminder is Serializable or Parcelable.
                intent.putExtra("RemainderDetails", reminder);
                // Started on the activity itself, so that activity's onActivityResult receives the
                // request code.
                activity.startActivityForResult(intent, ReminderListActivity.REMINDER_REQ_CODE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    /**
     * Replaces the reference only; nothing here calls a notify method.
     */
    public void setReminders(List<Reminder> reminders) {
        this.reminders = reminders;
    }

    public class RemainderViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView vehicleNoTextView;
        private TextView modalTextView;
        private TextView dateTextView;

        @BindView(R.id.serviceTextView)
        TextView serviceName;

        private LinearLayout remainderLayout;

        public RemainderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills only serviceName; the other views are looked up by hand below.
            ButterKnife.bind(this, itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            vehicleNoTextView = (TextView) itemView.findViewById(R.id.vehicleNoTextView);
            modalTextView = (TextView) itemView.findViewById(R.id.modalTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            remainderLayout = (LinearLayout) itemView.findViewById(R.id.remainderLayout);
        }
    }
}
