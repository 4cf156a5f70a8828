/*
 * Opens the bill from a job card's details and checks the amounts it shows for two seeded
 * bookings. openBill waits until the total is filled before any check runs, and rs builds the
 * expected prefixed strings.
 */
package com.selbebex.automobile.dealer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The bill of a job card: spare and labour costs, their GST, and the total. */
public class BillAmountActivityTest extends AppTest {

    @Test
    public void billShowsCostsGstAndTheEstimateAsTotal() {
        login();
        BillAmountActivity bill = openBill(3);

        assertEquals(rs("600.0"), text(bill, R.id.spareTextView));
        assertEquals(rs("72.0"), text(bill, R.id.spareGstCost));
        assertEquals(rs("300.0"), text(bill, R.id.labouTextView));
        assertEquals(rs("54.0"), text(bill, R.id.labourGstCost));
        // The total is the job card's estimate, not a sum of the lines: 600 + 72 + 300 + 54 would
        // give only 1026.
        assertEquals(rs("4200.0"), text(bill, R.id.totalTextView));
        assertEquals(1, ((RecyclerView) bill.findViewById(R.id.spareRecyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) bill.findViewById(R.id.labourRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void readyJobCardTotalsItsFinalAmountAndHidesMissingSpares() {
        login();
        BillAmountActivity bill = openBill(5);

        assertEquals(rs("1200.0"), text(bill, R.id.labouTextView));
        assertEquals(rs("216.0"), text(bill, R.id.labourGstCost));
        // For a job card whose vehicle is ready, the total is the labour plus its GST: 1200 + 216
        // = 1416.
        assertEquals(rs("1416.0"), text(bill, R.id.totalTextView));
        // This job card has no spares, so their section is hidden.
        assertEquals(View.GONE, bill.findViewById(R.id.addSpareLayout).getVisibility());
    }

    private static BillAmountActivity openBill(int bookingId) {
        BookingDetailsActivity details = details(bookingId);
        click(details, R.id.billLayout);
        BillAmountActivity bill = start(BillAmountActivity.class, nextStarted(details, BillAmountActivity.class));
        // The total is filled only once the bill's data arrives, so an empty total means not
        // loaded yet.
        waitFor(() -> text(bill, R.id.totalTextView).length() > 0);
        return bill;
    }

    /** An amount as the bill shows it, after the "Rs. " prefix. */
    private static String rs(String amount) {
        return "Rs. " + amount;
    }
}
