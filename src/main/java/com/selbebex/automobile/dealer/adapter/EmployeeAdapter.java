/*
 * Shows employees as rows with name, designation and phone number, plus edit, delete and call
 * icons. The edit icon opens AddEmployeeActivity with the employee in the intent, started for a
 * result under EmployeeListActivity.EDIT_REQ_CODE so the hosting activity receives the outcome.
 * Delete and call are handed to an EmployeeListener, which decides what they do. Listeners are set
 * again on every bind, so a recycled row acts on the employee it now shows.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.activity.AddEmployeeActivity;
import com.selbebex.automobile.dealer.activity.EmployeeListActivity;
import com.selbebex.automobile.dealer.modal.Employee;

import java.util.List;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.EmployeeViewHolder> {

    /**
     * Starts the edit screen and receives its result, so it has to be the screen that handles
     * EDIT_REQ_CODE.
     */
    private Activity activity;
    private List<Employee> employeeList;
    private EmployeeListener employeeListener;

    public EmployeeAdapter(Activity activity, List<Employee> employeeList, EmployeeListener employeeListener) {
        this.activity = activity;
        this.employeeList = employeeList;
        this.employeeListener = employeeListener;
    }

    @Override
    public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_employee, parent, false);
        return new EmployeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmployeeViewHolder holder, int position) {
        // Final so that the three click listeners below can capture this row's employee.
        final Employee employee = employeeList.get(position);

        holder.nameTextView.setText(employee.getEmpName());
        holder.designationTextView.setText(employee.getDesignation());
        holder.mobileNoTextView.setText(employee.getEmpPhoneNo());

        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddEmployeeActivity.class);
                // Sent under the key "EmployeeDetails", and the edit screen must read it back
                // under that key.
                intent.putExtra("EmployeeDetails", employee);
                activity.startActivityForResult(intent, EmployeeListActivity.EDIT_REQ_CODE);
            }
        });

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter changes nothing itself. Removing the employee and refreshing the
                // list are up to the listener.
                employeeListener.onDeletedItem(employee);
            }
        });

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's employee goes to the listener unchanged, and the listener does the
                // calling.
                employeeListener.onCall(employee);
            }
        });
    }

    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    /**
     * Only replaces the reference. The caller must notify the adapter afterwards.
     */
    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView mobileNoTextView;
        private TextView designationTextView;
        private ImageView editImage;
        private ImageView deleteImage;
        private ImageView callButton;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            mobileNoTextView = (TextView) itemView.findViewById(R.id.mobileNoTextView);
            designationTextView = (TextView) itemView.findViewById(R.id.designationTextView);
            editImage = (ImageView) itemView.findViewById(R.id.editImage);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
            callButton = (ImageView) itemView.findViewById(R.id.callButton);
        }
    }

    /**
     * Callbacks for the delete and call icons, each given the employee of the tapped row.
     */
    public interface EmployeeListener {
        void onDeletedItem(Employee employee);

        void onCall(Employee employee);
    }
}
