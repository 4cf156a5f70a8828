/*
 * Shows the ratings in a vertical RecyclerView whose RatingsAdapter reads ratingList. In onCreate,
 * the layout is set first, then the views are bound, then the list is set up. If ratingList is
 * empty at that point, the list is hidden in favour of the message view. The home button closes
 * the screen.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.RatingsAdapter;
import com.selbebex.automobile.dealer.modal.Rating;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Ratings list. No service returns ratings and nothing starts this screen, so the list is empty and
 * the no-result text shows.
 */
public class RatingsActivity extends BaseActivity {

    /**
     * Package-visible so RatingsActivity_ViewBinding can fill it.
     */
    @BindView(R.id.ratingRecyclerView)
    RecyclerView ratingRecyclerView;
    @BindView(R.id.noResultFound)
    TextView noResultFound;

    /**
     * Handed to the adapter in onCreate; it starts empty and nothing in this class adds to it.
     */
    private List<Rating> ratingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratings);
        setTitle(getString(R.string.ratingsTitle));
        // Binding looks up views in the layout set just above, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        ratingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ratingRecyclerView.setAdapter(new RatingsAdapter(this, ratingList));
        // Checked once, at creation; later changes to the list do not switch the views back.
        if (ratingList.isEmpty()) {
            ratingRecyclerView.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.no_results_found));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only finishes the screen; the item is still passed on to the base class.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
