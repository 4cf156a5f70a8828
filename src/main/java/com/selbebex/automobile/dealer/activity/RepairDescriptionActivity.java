/*
 * Shows the labour and spare work items of one booking and lets the user add blank rows, delete
 * rows and send new rows to the server. onCreate reads the booking from the launching intent,
 * builds one DescriptionAdapter per list and fetches the saved items with getWorkList; the
 * adapters report deletions back through onDeletedItem. Before editing a list, onDeletedItem and
 * updateWorkList read it from its adapter through getDescriptionList. When the booking is
 * delivered, adding and updating are hidden. The update button posts only rows that have no server
 * id yet and closes the screen with RESULT_OK on success.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.DescriptionAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.AddWorkItem;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DeleteResponse;
import com.selbebex.automobile.dealer.modal.Description;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own click listener for the update button and as the WorkItemListener that both
 * adapters call when a row is deleted.
 */
public class RepairDescriptionActivity extends BaseActivity implements View.OnClickListener, DescriptionAdapter.WorkItemListener {


    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.description1Layout)
    LinearLayout description1Layout;
    @BindView(R.id.noResultFound)
    TextView noResultFound;
    @BindView(R.id.descriptionLayout)
    LinearLayout descriptionLayout;
    @BindView(R.id.addLabourButton)
    Button addLabourButton;
    @BindView(R.id.addSpareButton)
    Button addSpareButton;
    @BindView(R.id.labourRecyclerView)
    RecyclerView labourRecyclerView;
    @BindView(R.id.spareRecyclerView)
    RecyclerView spareRecyclerView;
    private Context context;
    /**
     * True while the work-list fetch is in flight; getWorkList returns early while it is set, and
     * both fetch callbacks clear it.
     */
    private boolean isService = false;
    /**
     * Static, so shared by every instance of this activity; used only for the update post.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * loopj 1.4.4 reaches a response handler only through a WeakReference, so the update's handler
     * is held here or its answer may be lost.
     */
    private AsyncHttpResponseHandler updateHandler;
    private DescriptionAdapter labourAdapter;
    private DescriptionAdapter spareAdapter;
    /**
     * Both lists start empty. The fetch replaces them with the server's lists when items come
     * back; otherwise it appends one blank row.
     */
    private List<Description> labourList = new ArrayList<>();
    private List<Description> spareList = new ArrayList<>();
    /**
     * Looked up by findViewById in initializeViews rather than bound by ButterKnife, so
     * initializeViews must run before onCreate sets its visibility.
     */
    private Button updateButton;
    /**
     * Stays null unless the intent carries AddDescriptionExtra; onCreate dereferences it right
     * away, so the caller must supply that extra.
     */
    private DealerBooking booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_description);
        ButterKnife.bind(this);
        setTitle("Spares and Labours");
        context = this;
        initializeViews();
        // Must come before the adapters are created, because they read the booking's status.
        getBundle();
        labourRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The last argument is true when the booking status matches vehicleDeliveredKey, ignoring
        // case. The same test hides the update and add buttons below, so a delivered booking is
        // read-only.
        labourAdapter = new DescriptionAdapter(this, "labour", labourList, this, booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)));
        labourRecyclerView.setAdapter(labourAdapter);
        spareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        spareAdapter = new DescriptionAdapter(this, "spares", spareList, this, booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)));
        spareRecyclerView.setAdapter(spareAdapter);

        // Runs once per creation; the adapters already exist, so the callbacks can push results
        // straight into them.
        getWorkList();
        updateButton.setVisibility(booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)) ? View.GONE : View.VISIBLE);
        addLabourButton.setVisibility(booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)) ? View.GONE : View.VISIBLE);
        addSpareButton.setVisibility(booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)) ? View.GONE : View.VISIBLE);
        updateButton.setOnClickListener(this);
    }
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("AddDescriptionExtra")) {
                booking = (DealerBooking) bundle.getSerializable("AddDescriptionExtra");

        }
    }


    /**
     * Fetches page 1 of the booking's saved work items and fills the description text, both lists
     * and the empty-state text from the answer.
     */
    private void getWorkList() {
        // When offline, the content is hidden, the no-result text shows the connection-failed
        // string, and no request is made.
        if (DeviceManager.isDeviceOffline(context)) {
            descriptionLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.internet_failed_toast));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("booking_id", String.valueOf(booking.getBookingId()));
        requestParams.put("page_no", String.valueOf(1));
        requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
        // If a fetch is already running, this call does nothing and the params built above are
        // dropped.
        if (isService) {
            return;
        }
        isService = true;
        // 101 is sent as the request starts and 102 in each callback, so either outcome pairs the
        // two messages.
        mainCategoryHandler.sendEmptyMessage(101);
        ServiceManager.getCheckInWorkList(context, requestParams, new ServiceResponseListener<DescriptionListResponse>() {
            @Override
            public void onSuccess(DescriptionListResponse descriptionListResponse) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                // There are three outcomes. A response without error fills the lists, an error
                // response shows no_results_found, and a null response shows the connection-failed
                // text.
                if ( descriptionListResponse != null && !descriptionListResponse.isError()) {
                    if (descriptionListResponse.getDescription() != null) {
                        descriptionTextView.setText(descriptionListResponse.getDescription());
                        description1Layout.setVisibility(View.VISIBLE);
                    } else {
                        description1Layout.setVisibility(View.GONE);
                    }
                    if (descriptionListResponse.getLabourList() != null && descriptionListResponse.getLabourList().size() > 0) {
                        labourRecyclerView.setVisibility(View.VISIBLE);
                        // The field now points at the server's list, replacing the empty list
                        // created at construction.
                        labourList = descriptionListResponse.getLabourList();
                        labourAdapter.setDescriptionList(labourList);
                        labourAdapter.notifyDataSetChanged();
                    } else {
                        // With no saved labour, one blank Description is appended so the list
                        // shows a single empty row to fill in. Setting the adapter again rebinds
                        // the whole list.
                        Description desc=new Description();
                        labourList.add(desc);
                        labourAdapter.setDescriptionList(labourList);
                        labourRecyclerView.setAdapter(labourAdapter);
                    }
                    if (descriptionListResponse.getSpareList() != null && descriptionListResponse.getSpareList().size() > 0) {
                        spareRecyclerView.setVisibility(View.VISIBLE);
                        spareList = descriptionListResponse.getSpareList();
                        spareAdapter.setDescriptionList(spareList);
                        spareAdapter.notifyDataSetChanged();
                    } else {
                        // Spares get the same fallback of one blank row.
                        Description desc=new Description();
                        spareList.add(desc);
                        spareAdapter.setDescriptionList(spareList);
                        spareRecyclerView.setAdapter(spareAdapter);
                    }
                    descriptionLayout.setVisibility(View.VISIBLE);
                } else if (descriptionListResponse != null && descriptionListResponse.isError()) {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.no_results_found));
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                    noResultFound.setVisibility(View.VISIBLE);
                    noResultFound.setText(getString(R.string.internet_failed_toast));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                isService = false;
                mainCategoryHandler.sendEmptyMessage(102);
                descriptionLayout.setVisibility(View.GONE);
                noResultFound.setVisibility(View.VISIBLE);
                noResultFound.setText(getString(R.string.internet_failed_toast));
            }
        });
    }

    private void initializeViews() {
         updateButton = (Button) findViewById(R.id.updateButton);
    }



    /**
     * Appends a blank labour row, then sets the adapter on the RecyclerView again so every row is
     * rebound. The button is visible only for a booking that is not delivered.
     */
    @OnClick(R.id.addLabourButton)
    public void onAddLabour() {

        Description desc=new Description();
        labourList.add(desc);
        labourAdapter.setDescriptionList(labourList);
        labourRecyclerView.setAdapter(labourAdapter);
    }

    /**
     * Spare counterpart of onAddLabour: appends one blank spare row and rebinds the spare list.
     */
    @OnClick(R.id.addSpareButton)
    public void onAddSpare() {

        Description desc=new Description();
        spareList.add(desc);
        spareAdapter.setDescriptionList(spareList);
        spareRecyclerView.setAdapter(spareAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addButton:
                Description desc=new Description();
                spareList.add(desc);
                labourAdapter.setDescriptionList(spareList);
                spareRecyclerView.setAdapter(labourAdapter);
                break;
            case R.id.updateButton:
                // Encoding and JSON errors raised while building the body are only logged. Nothing
                // is posted and the screen stays as it is.
                if (labourAdapter != null) {
                    try {
                        updateWorkList();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Collects rows from both adapters that have no server id (id 0) and a non-empty description,
     * and posts them as JSON. For example, labours [id 7 "Oil change", id 0 "Brake pads", id 0 ""]
     * give one new labour, "Brake pads"; the saved row and the blank row are skipped.
     */
    private void updateWorkList() throws UnsupportedEncodingException, JSONException {
        List<Description> labours = labourAdapter.getDescriptionList();
        List<Description> spares = spareAdapter.getDescriptionList();
        ArrayList<AddWorkItem> newLabours = new ArrayList<>();
        for(Description labourItem:labours){
            if(labourItem.getId()==0&&labourItem.getDescription()!=null&&!TextUtils.isEmpty(labourItem.getDescription())){
                AddWorkItem item=new AddWorkItem( labourItem.getDescription());
                newLabours.add(item);
            }
        }
       ArrayList<AddWorkItem> newSpares = new ArrayList<>();
        for(Description spareItem:spares){
            if(spareItem.getId()==0&&spareItem.getDescription()!=null&&!TextUtils.isEmpty(spareItem.getDescription())){
                AddWorkItem item=new AddWorkItem(spareItem.getDescription());
                newSpares.add(item);
            }
        }
        // If neither list has a new row, only the noNewDesAdded toast shows and no request is
        // sent.
        if(newLabours.size()>0||newSpares.size()>0) {

            JSONArray labourArray = new JSONArray();
            for (int i = 0; i < newLabours.size(); i++) {
                AddWorkItem addItem = newLabours.get(i);
                labourArray.put(addItem.getJSONObject());
            }

            JSONArray spareArray = new JSONArray();
            for (int i = 0; i < newSpares.size(); i++) {
                AddWorkItem addItem = newSpares.get(i);
                spareArray.put(addItem.getJSONObject());
            }

            // The body holds booking_id as a string, auth_token, and the labour_list and
            // spares_list arrays. Either array may be empty when only the other list gained rows.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("booking_id", String.valueOf(booking.getBookingId()));
            jsonParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
            jsonParams.put("labour_list", labourArray);
            jsonParams.put("spares_list", spareArray);
            // StringEntity(String) can throw UnsupportedEncodingException, which propagates up to
            // onClick.
            StringEntity entity = new StringEntity(jsonParams.toString());
            client.post(RepairDescriptionActivity.this, ServiceManager.getServiceAPIUrl("AddCheckInWorkList"), entity, "application/json",
                    new AsyncHttpResponseHandler() {
                        {
                            // The instance initializer runs while the handler is constructed, so
                            // the field holds it before client.post receives it.
                            updateHandler = this;
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Paired with the 102 in onFinish, which the library runs after both
                            // success and failure.
                            mainCategoryHandler.sendEmptyMessage(101);
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                // The reply must be JSON with a boolean "error" and a string
                                // "message". If either is missing or the body does not parse, the
                                // exception is only logged and no toast shows.
                                JSONObject jsonObject = new JSONObject(content);
                                boolean errorStatus = jsonObject.getBoolean("error");
                                String message = jsonObject.getString("message");
                                // The server message is toasted either way. Only a non-error reply
                                // sets RESULT_OK and closes the screen, which tells the launching
                                // activity that the update went through.
                                if (!errorStatus) {
                                    Toast.makeText(RepairDescriptionActivity.this, message, Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(RepairDescriptionActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            // OK is passed as the alert's button listener; its onClick does
                            // nothing.
                            showAlert(RepairDescriptionActivity.this,
                                    getResources().getString(R.string.server_failed),
                                    getResources().getString(R.string.server_unavailable),
                                    getResources().getString(R.string.ok), OK, null, null);

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mainCategoryHandler.sendEmptyMessage(102);
                        }
                    });
        }else{
            Toast.makeText(context,getString(R.string.noNewDesAdded),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            // Either call finish() or supportFinishAfterTransition().
            // If Activity was launched with an Activity Transition then we must call supportFinishAfterTransition otherwise transition animation won't run
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Listener with an empty onClick, used as the button action of the update-failure alert.
     */
    public DialogInterface.OnClickListener OK = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };


    @Override
    public void onDeletedItem(final Description item, final String type) {
      if(item.getId()!=0) {
          // Saved rows need the server: when offline, the data-connection alert shows and the row
          // stays.
          if (DeviceManager.isDeviceOffline(context)) {
              showAlert(context,
                      getResources().getString(R.string.title_of_data_connection),
                      getResources().getString(R.string.title_of_data_message),
                      getResources().getString(R.string.ok), null, null, null);
              return;
          }
          mainCategoryHandler.sendEmptyMessage(101);
          if (isService) return;
          RequestParams requestParams = new RequestParams();
          requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
          requestParams.put("item_id", String.valueOf(item.getId()));
          requestParams.put("type", type);

          // The row leaves the list only after the server confirms. An error response leaves it in
          // place and shows nothing.
          ServiceManager.deleteCheckInWorkList(getApplicationContext(), requestParams, new ServiceResponseListener<DeleteResponse>() {
              @Override
              public void onSuccess(DeleteResponse deleteResponse) {
                  isService = false;
                  mainCategoryHandler.sendEmptyMessage(102);
                  if (deleteResponse != null && !deleteResponse.isError()) {
                      if (type.equalsIgnoreCase("labour")) {
                          labourList = labourAdapter.getDescriptionList();
                          // remove(Object) drops the first entry equal to the reported item. The
                          // adapter is then set again so the list redraws.
                          labourList.remove(item);
                          labourAdapter.setDescriptionList(labourList);
                          labourRecyclerView.setAdapter(labourAdapter);
                      } else {
                          spareList = spareAdapter.getDescriptionList();
                          spareList.remove(item);
                          spareAdapter.setDescriptionList(spareList);
                          spareRecyclerView.setAdapter(spareAdapter);
                      }

                  }

              }

              @Override
              public void onFailure(Throwable error, String content) {
                  isService = false;
                  mainCategoryHandler.sendEmptyMessage(102);
                  showAlert(context,
                          getResources().getString(R.string.server_failed),
                          getResources().getString(R.string.server_unavailable),
                          getResources().getString(R.string.ok), null, null, null);

              }
          });
      }else{
          // An unsaved row gets the same removal as a row whose delete the server confirmed.
          if (type.equalsIgnoreCase("labour")) {
              labourList = labourAdapter.getDescriptionList();
              labourList.remove(item);
              labourAdapter.setDescriptionList(labourList);
              labourRecyclerView.setAdapter(labourAdapter);
          } else {
              spareList = spareAdapter.getDescriptionList();
              spareList.remove(item);
              spareAdapter.setDescriptionList(spareList);
              spareRecyclerView.setAdapter(spareAdapter);
          }
      }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }
}
