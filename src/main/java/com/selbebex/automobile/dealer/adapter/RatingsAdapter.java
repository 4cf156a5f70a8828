/*
 * Shows a list of Rating items as RecyclerView rows inflated from adapter_ratings. The row count
 * is the size of the list given to the constructor. Each holder gets its views through
 * ButterKnife, which fills the @BindView fields by way of the matching _ViewBinding class.
 */
package com.selbebex.automobile.dealer.adapter;

import android.app.Activity;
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
import com.selbebex.automobile.dealer.modal.Rating;

import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RatingsAdapter.RatingsViewHolder> {

    private List<Rating> ratingLists;
    private Activity activity;

    public RatingsAdapter(Activity activity, List<Rating> ratingLists) {
        this.activity = activity;
        this.ratingLists = ratingLists;
    }

    @Override
    public RatingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ratings, parent, false);
        return new RatingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RatingsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return ratingLists.size();
    }

    public void setRatingList(List<Rating> ratingLists) {

    }

    /**
     * Fields are package-private because the generated binding class assigns them directly.
     */
    public class RatingsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTextView)
        TextView nameTextView;

        @BindView(R.id.mobileNumberTextView)
        TextView addressTextView;

        @BindView(R.id.serviceNameTextView)
        TextView serviceNameTextView;

        @BindView(R.id.dateTextView)
        TextView dateTextView;

        @BindView(R.id.feedbackTextView)
        TextView feedbackTextView;

        @BindView(R.id.ratingsLayout)
        LinearLayout ratingsLayout;

        public RatingsViewHolder(View view) {
            super(view);
            // Looks up every annotated field's view in the row by ID; a missing ID makes this
            // throw.
            ButterKnife.bind(this, view);
        }
    }
}
