/*
 * Drives the employee list screen through Robolectric, from signing in to acting on rows.
 * openEmployees reaches the list the way a user does, through the dashboard drawer. The add and
 * edit tests fill AddEmployeeActivity and then use returnTo to hand its result back to the list,
 * which reloads. Further tests cover the form's checks, paging on scroll, a reload while offline,
 * deleting after a confirmation dialog, and the call intent. Rows are read through row, which lays
 * the RecyclerView out first, because view holders exist only for positions that have been laid
 * out.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.selbebex.automobile.dealer.AppTest;
import com.loopj.android.http.RequestParams;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddEmployeeResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class EmployeeListActivityTest extends AppTest {

    /** Signs in, opens the dashboard until appConfig is stored, and opens employees from its drawer. */
    private EmployeeListActivity openEmployees() {
        login();
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> AppUtils.getAppInfo(app) != null);
        ListView drawer = home.findViewById(R.id.navListView);
        // Drawer position 2 is the employees entry. ListView.performItemClick passes this position
        // and id to the item listener even when the view is null.
        drawer.performItemClick(null, 2, drawer.getItemIdAtPosition(2));
        // The intent that the dashboard started is used to start the list, so the list gets the
        // same extras a real navigation would give it.
        EmployeeListActivity list = start(EmployeeListActivity.class, nextStarted(home, EmployeeListActivity.class));
        // Waiting for an adapter means callers never read rows from a list that is still null or
        // empty before its first load.
        waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.productRecyclerView);
    }

    private static View row(Activity list, int position) {
        RecyclerView rows = rows(list);
        // Both measure specs are 0, which means UNSPECIFIED with size 0. This lets the
        // RecyclerView size itself before layout.
        rows.measure(0, 0);
        // A 5000px-high layout gives room for every row these tests read.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, and
        // the itemView read below would then throw.
        rows.layout(0, 0, 1080, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Feeds the closed form's result back to the list, as the system does, and waits for the reload. */
    private static void returnTo(EmployeeListActivity list, Intent form, AddEmployeeActivity closed, int expectedRows) {
        waitFor(closed::isFinishing);
        // The result code is checked first, so a form that failed to save fails here and not later
        // as a timeout on the row count.
        assertEquals(Activity.RESULT_OK, shadowOf(closed).getResultCode());
        // Passing back the same intent the list started lets Robolectric match it to its request
        // code before it calls onActivityResult.
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        waitFor(() -> rows(list).getAdapter().getItemCount() == expectedRows);
    }

    @Test
    public void drawerListsTheEmployees() {
        EmployeeListActivity list = openEmployees();
        // The server answers with four employees, and the first row shows the first record's name,
        // designation and number.
        assertEquals(4, rows(list).getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Ravi Kumar", text(first, R.id.nameTextView));
        assertEquals("Service Advisor", text(first, R.id.designationTextView));
        assertEquals("9876500001", text(first, R.id.mobileNoTextView));
    }

    @Test
    public void addRefusesAShortMobileNumberThenAddsTheEmployee() {
        EmployeeListActivity list = openEmployees();
        click(list, R.id.addEmployee);
        Intent form = nextStarted(list, AddEmployeeActivity.class);
        AddEmployeeActivity add = start(AddEmployeeActivity.class, form);
        ((EditText) add.findViewById(R.id.employeeName)).setText("Vijay Anand");
        EditText number = add.findViewById(R.id.employeeNo);
        number.setText("98765");
        ((Spinner) add.findViewById(R.id.designationSpinner)).setSelection(2);
        click(add, R.id.addButton);
        // A five-digit number puts the error on the number field, and the form stays open.
        assertEquals(add.getString(R.string.invalidMobilNo), number.getError().toString());
        assertFalse(add.isFinishing());

        number.setText("9876500005");
        click(add, R.id.addButton);
        // A valid save grows the list from 4 to 5 rows, and the new employee appears last, at
        // position 4.
        returnTo(list, form, add, 5);
        View added = row(list, 4);
        assertEquals("Vijay Anand", text(added, R.id.nameTextView));
        assertEquals("Mechanic", text(added, R.id.designationTextView));
    }

    @Test
    public void formRefusesAMissingNameOrDesignationAndShowsTheServersRefusal() {
        login();
        start(HomeActivity.class);
        waitFor(() -> AppUtils.getAppInfo(app) != null);
        // Started with no extras, after appConfig is stored. The form is checked on its own, not
        // opened from the list.
        AddEmployeeActivity add = start(AddEmployeeActivity.class);
        EditText name = add.findViewById(R.id.employeeName);
        ((EditText) add.findViewById(R.id.employeeNo)).setText("98765abcde");
        click(add, R.id.addButton);
        // With the name empty, the name error is the first check to fail, before the designation
        // check.
        assertEquals(add.getString(R.string.enterEmployeeName), name.getError().toString());

        name.setText("Vijay Anand");
        click(add, R.id.addButton);
        // With a name but no designation chosen, the form shows a toast, not a field error.
        assertEquals(add.getString(R.string.selectDesignation), toast());

        ((Spinner) add.findViewById(R.id.designationSpinner)).setSelection(1);
        click(add, R.id.addButton);
        // Once name and designation pass, the server refuses the number. Its message arrives as a
        // toast and the form stays open.
        waitFor(() -> "Invalid mobile number".equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        login();
        for (int i = 0; i < 7; i++) {
            RequestParams params = new RequestParams();
            params.put("auth_token", AppUtils.getWorkshopInfo(app).getAuthToken());
            params.put("employee_name", "Helper " + i);
            // Each number is ten digits, from 9876500100 for i = 0 to 9876500106 for i = 6.
            params.put("employee_no", "987650010" + i);
            params.put("designation_id", "2");
            AddEmployeeResponse response = answer(listener -> ServiceManager.addEmployee(app, params, listener));
            // The server's message is used as the failure text if any add is refused.
            assertFalse(response.getMessage(), response.isError());
        }
        // The server now holds 4 + 7 = 11 employees, and only the first page of 10 is shown.
        EmployeeListActivity list = openEmployees();
        RecyclerView rows = rows(list);
        rows.measure(0, 0);
        // At 400px high only some rows fit, so the list has room to scroll toward its end.
        rows.layout(0, 0, 1080, 400);
        // Runs the main-thread work posted by the layout before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, rows.getAdapter().getItemCount());
        // A reload asked for while the next page loads replaces that load, and paging starts over.
        click(list, R.id.addEmployee);
        Intent form = nextStarted(list, AddEmployeeActivity.class);
        // The first page's adapter is kept so the test can detect when the reload replaces it.
        RecyclerView.Adapter<?> firstPage = rows.getAdapter();
        // Scrolling far past the end asks for the next page.
        rows.scrollBy(0, 100000);
        // The form's result reaches the list while that page is still loading.
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        waitFor(() -> rows.getAdapter() != firstPage);
        // The new adapter holds 10 rows, not 11, so the pending page was dropped and paging began
        // again at the first page.
        assertEquals(10, rows.getAdapter().getItemCount());
        // The new adapter's rows are laid out again before scrolling, so the scroll can reach its
        // end.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 400);
        rows.scrollBy(0, 100000);
        // 11 rows: the four original employees plus the seven added above.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // The last employee added is at position 10, so new employees come after the older ones.
        assertEquals("Helper 6", text(row(list, 10), R.id.nameTextView));
    }

    @Test
    public void aLoadAfterAnOfflineOneShowsTheListAgain() {
        EmployeeListActivity list = openEmployees();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored for the second reload.
        NetworkInfo online = network.getActiveNetworkInfo();
        click(list, R.id.addEmployee);
        Intent form = nextStarted(list, AddEmployeeActivity.class);
        // A null active network makes the device look offline to the list.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        // A reload while offline hides the list.
        assertEquals(View.GONE, rows(list).getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        click(list, R.id.addEmployee);
        shadowOf(list).receiveResult(nextStarted(list, AddEmployeeActivity.class), Activity.RESULT_OK, null);
        // Once a connected reload answers, the empty message is hidden and the list is shown
        // again.
        waitFor(() -> list.findViewById(R.id.noResultFound).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rows(list).getVisibility());
    }

    @Test
    public void editIconOpensTheFilledFormAndSavesTheChange() {
        EmployeeListActivity list = openEmployees();
        row(list, 1).findViewById(R.id.editImage).performClick();
        Intent form = nextStarted(list, AddEmployeeActivity.class);
        AddEmployeeActivity edit = start(AddEmployeeActivity.class, form);
        EditText name = edit.findViewById(R.id.employeeName);
        assertEquals("Suresh Babu", name.getText().toString());
        // The form opens filled with row 1's name and designation.
        assertEquals("Mechanic", ((Spinner) edit.findViewById(R.id.designationSpinner)).getSelectedItem());
        name.setText("Suresh B");
        click(edit, R.id.addButton);
        // An edit keeps the count at 4. The reload then shows the new name at the same position.
        returnTo(list, form, edit, 4);
        waitFor(() -> "Suresh B".equals(text(row(list, 1), R.id.nameTextView)));
    }

    @Test
    public void deleteIconAsksThenRemovesTheEmployee() {
        EmployeeListActivity list = openEmployees();
        row(list, 3).findViewById(R.id.deleteImage).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).getAdapter().getItemCount() == 3);
        // The stored app info shrinks to 3 employees along with the list, so deleting also updates
        // that cache.
        assertEquals(3, AppUtils.getAppInfo(app).getEmployeeList().size());
        for (int i = 0; i < 3; i++) {
            // None of the remaining rows shows the deleted employee.
            assertNotEquals("Karthik S", text(row(list, i), R.id.nameTextView));
        }
    }

    @Test
    public void callIconCallsTheEmployee() {
        EmployeeListActivity list = openEmployees();
        // CALL_PHONE is granted before the click so the tap leads to a direct call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 2).findViewById(R.id.callButton).performClick();
        // The started intent is read raw, because the call target is not one of the app's own
        // screens.
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The URI carries row 2's number.
        assertEquals(Uri.parse("tel:9876500003"), call.getData());
    }
}
