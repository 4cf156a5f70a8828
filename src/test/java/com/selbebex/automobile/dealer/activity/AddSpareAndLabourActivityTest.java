/*
 * Covers the spares and labour screen opened from a job card's details. It checks that a spare
 * with linked labour is confirmed and then saved with GST totals, that row edits recompute totals
 * from the current price and quantity, and that deleting a row leaves the others as they were. It
 * also checks that saving with nothing added is refused while a spare alone is accepted.
 * openSpares waits for the lists to load, and pick types a search and chooses the single
 * suggestion as the drop-down would. Each test signs in and loads app info before opening the
 * details.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddSpareAndLabourActivityTest extends AppTest {

    /** The spares and labour screen from the details screen's row, once its lists have loaded. */
    private AddSpareAndLabourActivity openSpares(BookingDetailsActivity details) {
        click(details, R.id.checkInDesc);
        AddSpareAndLabourActivity spares = start(AddSpareAndLabourActivity.class, nextStarted(details, AddSpareAndLabourActivity.class));
        // The description layout shows only once the screen's lists have loaded, so the helper
        // waits for it before returning.
        waitFor(() -> spares.findViewById(R.id.descriptionLayout).getVisibility() == View.VISIBLE);
        return spares;
    }

    /** Types into the search field and taps the first suggestion, as its drop-down does. */
    private static void pick(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        // The typed text must narrow the suggestions to exactly one, which is then at position 0.
        waitFor(() -> field.getAdapter().getCount() == 1);
        // A ListView carrying the field's adapter is passed as the parent so the listener can read
        // the item at position 0 from it.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
    }

    @Test
    public void spareWithItsLinkedLabourIsSavedWithGstTotals() {
        login();
        loadAppInfo();
        BookingDetailsActivity details = details(1);
        AddSpareAndLabourActivity spares = openSpares(details);
        pick(spares.findViewById(R.id.searchSpareAutoCompleteTextView), "engine oil");

        // A spare with linked labour opens a confirmation screen before either is added.
        Intent confirm = nextStarted(spares, AddSubSpareLabourActivity.class);
        AddSubSpareLabourActivity linked = start(AddSubSpareLabourActivity.class, confirm);
        assertEquals("Engine oil 3.5 L", text(linked, R.id.nameTextView));
        RecyclerView rows = linked.findViewById(R.id.spareLabourRecyclerView);
        // The rows are measured and laid out by hand so a holder exists for position 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View labourRow = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Oil change labour", ((TextView) labourRow.findViewById(R.id.subItemNameTextView)).getText().toString());
        // The linked labour comes ticked, so submitting as is adds it with the spare.
        assertTrue(((CheckBox) labourRow.findViewById(R.id.subItemCheckBox)).isChecked());
        click(linked, R.id.submitButton);
        assertTrue(linked.isFinishing());
        // The confirmation's result is replayed to the spares screen, which then adds both rows.
        shadowOf(spares).receiveResult(confirm, shadowOf(linked).getResultCode(), shadowOf(linked).getResultIntent());

        String rs = spares.getString(R.string.rs) + " ";
        assertEquals(1, ((RecyclerView) spares.findViewById(R.id.spareRecyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) spares.findViewById(R.id.labourRecyclerView)).getAdapter().getItemCount());
        // 1800 of spares at 18 percent gives 324 of GST.
        assertEquals(rs + "1800.0", text(spares, R.id.spareCostTextView));
        assertEquals(rs + "324.0", text(spares, R.id.spareGSTTextView));
        assertEquals(rs + "300.0", text(spares, R.id.labourCostTextView));
        // 300 of labour at 18 percent gives 54.
        assertEquals(rs + "54.0", text(spares, R.id.labourGstTextView));
        // The total is 1800 + 324 + 300 + 54 = 2478.
        assertEquals(rs + "2478.0", text(spares, R.id.totalCostTextView));
        click(spares, R.id.updateButton);
        waitFor(spares::isFinishing);
        assertEquals("Spares and labour saved successfully", toast());

        // Reopening loads the rows from what was saved, so the same total proves the save kept
        // both rows.
        AddSpareAndLabourActivity reopened = openSpares(details);
        waitFor(() -> ((RecyclerView) reopened.findViewById(R.id.spareRecyclerView)).getAdapter().getItemCount() == 1);
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.labourRecyclerView)).getAdapter().getItemCount());
        assertEquals(rs + "2478.0", text(reopened, R.id.totalCostTextView));
    }

    @Test
    public void rowEditsReckonWithTheCurrentPriceAndQuantity() {
        login();
        loadAppInfo();
        AddSpareAndLabourActivity spares = openSpares(details(3));
        String rs = spares.getString(R.string.rs);
        View spare = row(spares.findViewById(R.id.spareRecyclerView), 0);
        TextView price = spare.findViewById(R.id.amountTextView);
        // A lone dot is not a number, so the price field falls back to 0.0.
        price.setText(".");
        assertEquals("0.0", price.getText().toString());
        price.setText("500");
        ((TextView) spare.findViewById(R.id.quantityEditText)).setText("2");
        // 500 × 2 = 1000, and with 12 percent GST the row total is 1120.
        assertEquals(rs + "1120.0", text(spare, R.id.TotalAmountTextView));

        View labour = row(spares.findViewById(R.id.labourRecyclerView), 0);
        TextView quantity = labour.findViewById(R.id.quantityEditText);
        // An empty quantity falls back to 1, and the amount stays at the row's 300.
        quantity.setText("");
        assertEquals("1", quantity.getText().toString());
        assertEquals("300.0", text(labour, R.id.amountTextView));
        ((TextView) labour.findViewById(R.id.amountTextView)).setText("400");
        quantity.setText("3");
        // 400 × 3 = 1200, and with 18 percent GST the row total is 1416.
        assertEquals(rs + "1416.0", text(labour, R.id.TotalAmountTextView));
        // The overall total reckons the GST of the edited prices too.
        assertEquals(rs + " 2536.0", text(spares, R.id.totalCostTextView));
    }

    @Test
    public void deletingARowLeavesTheOthersAsTheyWere() {
        login();
        loadAppInfo();
        AddSpareAndLabourActivity spares = openSpares(details(4));
        pick(spares.findViewById(R.id.searchLabourAutoCompleteTextView), "AC gas");
        pick(spares.findViewById(R.id.searchSpareAutoCompleteTextView), "air filter");
        // One labour and two spares are added to the rows the job card already has, so each list
        // has a row 1 to delete.
        pick(spares.findViewById(R.id.searchSpareAutoCompleteTextView), "wiper");
        // The rows below the deleted one are bound again, in holders that showed other rows.
        for (int list : new int[]{R.id.labourRecyclerView, R.id.spareRecyclerView}) {
            RecyclerView rows = spares.findViewById(list);
            // Deleting row 1 shifts the later rows up, and asking for row 1 again rebinds it in a
            // reused holder.
            row(rows, 1).findViewById(R.id.delete).performClick();
            row(rows, 1);
        }
        String rs = spares.getString(R.string.rs) + " ";
        // The cost totals stay as they were for the rows that remain after the deletions.
        assertEquals(rs + "1700.0", text(spares, R.id.labourCostTextView));
        assertEquals(rs + "2200.0", text(spares, R.id.spareCostTextView));
    }

    @Test
    public void savingWithNothingAddedIsRefusedAndASpareAloneIsSaved() {
        login();
        loadAppInfo();
        AddSpareAndLabourActivity spares = openSpares(details(2));
        // With no rows, saving is refused with a toast and the screen stays open.
        click(spares, R.id.updateButton);
        assertEquals(spares.getString(R.string.addSpareErr), toast());
        assertFalse(spares.isFinishing());

        // A single spare with no labour is enough to save.
        pick(spares.findViewById(R.id.searchSpareAutoCompleteTextView), "air filter");
        click(spares, R.id.updateButton);
        waitFor(spares::isFinishing);
        assertEquals("Spares and labour saved successfully", toast());
    }
}
