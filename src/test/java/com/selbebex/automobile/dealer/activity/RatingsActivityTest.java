/*
 * Checks the two ratings screens after signing in: RatingsActivity shows its title and the
 * no-results message, while MenuRatingListActivity loads the rated job cards into a RecyclerView
 * and binds each field of the newest one.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RatingsActivityTest extends AppTest {

    @Test
    public void ratingsScreenShowsWhenStarted() {
        login();
        RatingsActivity ratings = start(RatingsActivity.class);
        assertEquals(ratings.getString(R.string.ratingsTitle), ratings.getTitle().toString());
        assertEquals(View.VISIBLE, ratings.findViewById(R.id.noResultFound).getVisibility());
        assertEquals(ratings.getString(R.string.no_results_found), text(ratings.getWindow().getDecorView(), R.id.noResultFound));
    }

    @Test
    public void ratingListShowsTheRatedJobCards() {
        login();
        MenuRatingListActivity ratings = start(MenuRatingListActivity.class);
        RecyclerView rows = ratings.findViewById(R.id.bookingRecyclerView);
        // The adapter is set only once the ratings answer is in, so its presence is the wait
        // condition.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        // The list is measured with unspecified specs and laid out by hand so view holders exist;
        // the 5000-pixel height leaves room for row 0 to be bound.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        View latest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chitra Devi", text(latest, R.id.nameTextView));
        assertEquals("9000000003", text(latest, R.id.mobileNoTextView));
        assertEquals("Maruti Suzuki Baleno", text(latest, R.id.modalTextView));
        assertEquals("Wheel Alignment", text(latest, R.id.serviceTypeTextView));
        assertEquals("Ravi Kumar", text(latest, R.id.advisorNameTextView));
        // The rating is a float compared with zero tolerance, so the seeded rating must be exactly
        // 3.
        assertEquals(3f, ((RatingBar) latest.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("Took longer than promised", text(latest, R.id.ratingDescriptionTextview));
    }
}
