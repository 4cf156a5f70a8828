/*
 * Shows the bill summary for a booking: spare and labour cost totals, their GST amounts, a grand
 * total and two itemised lists. onCreate reads the booking from the intent, sets up one
 * VehicleReadyAdapter per list and then calls getWorkList. getWorkList either shows an offline
 * message or posts a single request through ServiceManager. The response callback fills the text
 * views, swaps the new lists into the adapters and decides whether the bill layout or the
 * no-result message is visible. The isService flag and the progress dialog messages are shared
 * between the request start and both callbacks.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.VehicleReadyAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.modal.SpareLabour;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BillAmountActivity extends BaseActivity {

    @BindView(R.id.spareRecyclerView)
    RecyclerView spareRecyclerView;
    @BindView(R.id.labourRecyclerView)
    RecyclerView labourRecyclerView;
    @BindView(R.id.labouTextView)
    TextView labourTextView;
    @BindView(R.id.spareTextView)
    TextView spareTextView;
    @BindView(R.id.totalTextView)
    TextView totalTextView;
    @BindView(R.id.labourGstCost)
    TextView labourGstCost;
    @BindView(R.id.spareGstCost)
    TextView spareGstCost;
    @BindView(R.id.billLayout)
    LinearLayout billLayout;
    @BindView(R.id.noResultFound)
    TextView noResultFound;
    @BindView(R.id.addSpareLayout)
    LinearLayout spareLayout;
    @BindView(R.id.addLabourLayout)
    LinearLayout labourLayout;
    private Context context;
    /**
     * True while a request is in flight. It is set before the call and cleared first thing in
     * either callback, so a second getWorkList call is ignored until the first one finishes.
     */
    private boolean isService;
    /**
     * Null unless the intent carried BillAmountExtra; getWorkList reads its booking id without a
     * check.
     */
    private DealerBooking booking;
    private VehicleReadyAdapter labourAdapter;
    private VehicleReadyAdapter spareAdapter;
    /**
     * Starts empty so the adapters can be created before any data arrives; the response later
     * supplies new list objects.
     */
    private List<SpareLabour> labourList = new ArrayList<>();
    private List<SpareLabour> spareList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_amount);
        setTitle("Bill Summary");
        ButterKnife.bind(this);
        context = this;
        // Must run before getWorkList, because the request is built from the booking read here.
        getBundle();
        labourRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        labourAdapter = new VehicleReadyAdapter(this, labourList);
        labourRecyclerView.setAdapter(labourAdapter);
        spareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        spareAdapter = new VehicleReadyAdapter(this, spareList);
        spareRecyclerView.setAdapter(spareAdapter);
        // The adapters are attached first, so the callback only needs to replace their lists and
        // notify them.
        getWorkList();
    }

    /**
     * Gets the values passed through bundle.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("BillAmountExtra")) {
                booking = (DealerBooking) bundle.getSerializable("BillAmountExtra");
            }
        }
    }

    /**
     * method is used to get the spare and labour list of the booking.
     */
    private void getWorkList() {
        // An offline device never sends the request; the bill is hidden and the internet failure
        // message is shown instead.
        if (DeviceManager.isDeviceOffline(context)) {
            billLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.internet_failed_toast));
        } else {
            RequestParams params = new RequestParams();
            params.put("booking_id", String.valueOf(booking.getBookingId()));
            // Only the first page is ever requested, so the lists show whatever that page returns.
            params.put("page_no", String.valueOf(1));
            params.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());

            // Guards against overlapping requests; the flag is reset in both onSuccess and
            // onFailure.
            if (!isService) {
                isService = true;
                // 101 shows the progress dialog, 102 hides it
                mainCategoryHandler.sendEmptyMessage(101);
                ServiceManager.getServiceSpareLabourList(context,
                        params, new ServiceResponseListener<DescriptionListResponse>() {
                            @Override
                            public void onSuccess(DescriptionListResponse response) {
                                isService = false;
                                // Hides the progress dialog before any branch runs, so it is
                                // dismissed even when the response is null or an error.
                                mainCategoryHandler.sendEmptyMessage(102);
                                if (response != null && !response.isError()) {
                                    // Each amount is prefixed with the rs string resource: for a
                                    // spare cost of 250 the view shows that prefix followed by
                                    // 250.
                                    spareTextView.setText(getString(R.string.rs).concat(String.valueOf(response.getSpareCost())));
                                    labourTextView.setText(getString(R.string.rs).concat(String.valueOf(response.getLabourCost())));
                                    spareGstCost.setText(getString(R.string.rs)+response.getSpareGstCost());
                                    labourGstCost.setText(getString(R.string.rs)+response.getLabourGstCost());
                                    // A final cost of zero is taken to mean none is set yet, so
                                    // the estimate is shown instead. With final 0 and estimate
                                    // 1200 the view shows the rs prefix followed by 1200, while a
                                    // final cost of 1500 shows 1500 whatever the estimate is.
                                    if (response.getFinalCost() != 0) {
                                        totalTextView.setText(getString(R.string.rs).concat(String.valueOf(response.getFinalCost())));
                                    } else {
                                        totalTextView.setText(getString(R.string.rs).concat(String.valueOf(response.getEstimateCost())));
                                    }
                                    if (response.getLabours() != null && response.getLabours().size() > 0) {
                                        labourRecyclerView.setVisibility(View.VISIBLE);
                                        // The field now refers to the response's list, and the
                                        // adapter is given the same list before it is told to
                                        // redraw.
                                        labourList = response.getLabours();
                                        labourAdapter.setSpareLabourList(labourList);
                                        labourAdapter.notifyDataSetChanged();
                                        labourLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // A null or empty labour list hides its whole section.
                                        labourLayout.setVisibility(View.GONE);
                                    }
                                    if (response.getSpares() != null && response.getSpares().size() > 0) {
                                        spareRecyclerView.setVisibility(View.VISIBLE);
                                        spareList = response.getSpares();
                                        spareAdapter.setSpareLabourList(spareList);
                                        spareAdapter.notifyDataSetChanged();
                                        spareLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        spareLayout.setVisibility(View.GONE);
                                    }
                                    // The bill stays visible when at least one of the two lists
                                    // has items. Only when both are empty is it replaced by the
                                    // no-result message, even though the cost texts were already
                                    // filled.
                                    if ((response.getLabours() != null && response.getLabours().size() > 0) ||
                                            (response.getSpares() != null && response.getSpares().size() > 0)) {
                                        billLayout.setVisibility(View.VISIBLE);
                                        noResultFound.setVisibility(View.GONE);
                                    } else {
                                        billLayout.setVisibility(View.GONE);
                                        noResultFound.setVisibility(View.VISIBLE);
                                        noResultFound.setText(getString(R.string.no_results_found));
                                    }
                                } else if (response != null && response.isError()) {
                                    billLayout.setVisibility(View.GONE);
                                    noResultFound.setVisibility(View.VISIBLE);
                                    noResultFound.setText(getString(R.string.no_results_found));
                                } else {
                                    billLayout.setVisibility(View.GONE);
                                    noResultFound.setVisibility(View.VISIBLE);
                                    noResultFound.setText(getString(R.string.internet_failed_toast));
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable, String errorMsg) {
                                // Failure clears the flag and hides the dialog just as success
                                // does, so a later getWorkList call can run again.
                                isService = false;
                                mainCategoryHandler.sendEmptyMessage(102);
                                billLayout.setVisibility(View.GONE);
                                noResultFound.setVisibility(View.VISIBLE);
                                noResultFound.setText(getString(R.string.internet_failed_toast));
                            }
                        });
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On Lollipop and later the activity finishes after its exit transition, while older
            // versions simply finish. The item is passed to super in either case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
