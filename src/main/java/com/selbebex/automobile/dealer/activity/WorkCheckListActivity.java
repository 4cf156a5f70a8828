/*
 * Shows the spare parts and labour items recorded against one dealer booking, lets the user edit
 * them through two adapters, and posts the edited lists back to the server. onCreate reads the
 * booking from the intent extras. It then builds both adapters, marking them completed when the
 * booking's status matches the delivered key, and fetches the lists once. The fetch fills the
 * labourList and spareList fields and switches the section layouts and the empty-state text on or
 * off. Update reads the lists back from the adapters, turns each item into JSON and posts them; a
 * reply without an error closes the screen with RESULT_OK.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selbebex.automobile.dealer.adapter.WorkCheckListAdapter;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.modal.SpareLabour;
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

public class WorkCheckListActivity extends BaseActivity {

	@BindView(R.id.spareRecyclerView)
	RecyclerView spareRecyclerView;
	@BindView(R.id.labourRecyclerView)
	RecyclerView labourRecyclerView;
	@BindView(R.id.checkLayout)
	LinearLayout checkLayout;
	@BindView(R.id.updateButton)
	Button updateButton;
	@BindView(R.id.noResultFound)
	TextView noResultFound;
	@BindView(R.id.addSpareLayout)
	LinearLayout spareLayout;
	@BindView(R.id.addLabourLayout)
	LinearLayout labourLayout;

	/**
	 * Set only by getBundle from the "WorkCheckListExtra" extra, and onCreate reads its status
	 * right after that call, so getBundle must run first.
	 */
	private DealerBooking booking;
	/**
	 * True only when the booking status equals the delivered key, ignoring case; both adapters
	 * receive it when they are built.
	 */
	private boolean isCompleted;
	private WorkCheckListAdapter spareAdapter, labourAdapter;
	private Context context;
	private List<SpareLabour> labourList = new ArrayList<>();
	private List<SpareLabour> spareList = new ArrayList<>();
	/**
	 * Guards getAddedSpareList so that only one fetch runs at a time; both the success and the
	 * failure callbacks clear it.
	 */
	private boolean isService = false;
	/**
	 * Static, so every instance of this activity shares the one client.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * loopj 1.4.4 reaches a response handler only through a WeakReference, so the update's handler
	 * is held here or its answer may be lost.
	 */
	private AsyncHttpResponseHandler updateHandler;
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_check_ist);
		setTitle("Spares and Labours");
		ButterKnife.bind(this);
		context = this;
		getBundle();
		// The same comparison is repeated when setting the update button's visibility, so a
		// delivered booking shows no update button.
		if(booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)))
		isCompleted = true;
		labourRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		// The fourth argument is false here and true for spares. Both adapters start on the empty
		// field lists, and the fetch replaces those lists through setSpareLabourList.
		labourAdapter = new WorkCheckListAdapter(this, "labour", labourList, false, isCompleted);
		labourRecyclerView.setAdapter(labourAdapter);
		spareRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		spareAdapter = new WorkCheckListAdapter(this, "spares", spareList, true, isCompleted);
		spareRecyclerView.setAdapter(spareAdapter);
		updateButton.setVisibility(booking.getStatus().equalsIgnoreCase(getString(R.string.vehicleDeliveredKey)) ? View.GONE : View.VISIBLE);
		// Runs after both adapters exist, because the success callback calls into them.
		getAddedSpareList();
	}

	@OnClick(R.id.updateButton)
	public void onUpdatedClicked(){
		try {
			// Both checked exceptions are only printed, so a failure here gives the user no
			// feedback.
			updateSpareLabourList();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/* get list of spares and labours which added by the dealer against a booking Id
	and show it the recycler view */
	private void getAddedSpareList() {
		// When offline, no request is sent and the internet-failed text takes the place of the
		// lists.
		if (DeviceManager.isDeviceOffline(context)){
			checkLayout.setVisibility(View.GONE);
			noResultFound.setVisibility(View.VISIBLE);
			noResultFound.setText(getString(R.string.internet_failed_toast));
		}
		else {
			RequestParams params = new RequestParams();
			params.put("booking_id",String.valueOf(booking.getBookingId()));
			// Always asks for page 1.
			params.put("page_no", String.valueOf(1));
			params.put("auth_token",AppUtils.getWorkshopInfo(getApplication()).getAuthToken());

			if (!isService){
				isService = true;
				// Sends 101 before the request, and both callbacks send 102.
				mainCategoryHandler.sendEmptyMessage(101);
				ServiceManager.getServiceSpareLabourList(context, params, new ServiceResponseListener<DescriptionListResponse>() {
					@Override
					public void onSuccess(DescriptionListResponse response) {
						isService = false;
						mainCategoryHandler.sendEmptyMessage(102);
						if (response != null && !response.isError()) {
							if (response.getLabours() != null && response.getLabours().size() > 0) {
								// The field is pointed at the response's list, and the adapter is
								// given that same list.
								labourList = response.getLabours();
								labourAdapter.setSpareLabourList(labourList);
								labourAdapter.notifyDataSetChanged();
								labourLayout.setVisibility(View.VISIBLE);
								noResultFound.setVisibility(View.GONE);
							}
							else labourLayout.setVisibility(View.GONE);
							if (response.getSpares() != null && response.getSpares().size() > 0){
								spareList = response.getSpares();
								spareAdapter.setSpareLabourList(spareList);
								spareAdapter.notifyDataSetChanged();
								spareLayout.setVisibility(View.VISIBLE);
								noResultFound.setVisibility(View.GONE);
							}
							else spareLayout.setVisibility(View.GONE);
							// Example: 0 labours and 3 spares hides the labour section, shows the
							// spare section and keeps checkLayout visible; only when both lists
							// are null or empty does the no-results text appear.
							if ((response.getLabours() == null || response.getLabours().size() <= 0)
									&& (response.getSpares() == null || response.getSpares().size() <= 0)){
								checkLayout.setVisibility(View.GONE);
								noResultFound.setVisibility(View.VISIBLE);
								noResultFound.setText(getString(R.string.no_results_found));}
							else {
								checkLayout.setVisibility(View.VISIBLE);
								noResultFound.setVisibility(View.GONE);
							}
						} else if (response != null){
							checkLayout.setVisibility(View.GONE);
							noResultFound.setVisibility(View.VISIBLE);
							noResultFound.setText(response.getMessage());
						}
						else {
							checkLayout.setVisibility(View.GONE);
							noResultFound.setVisibility(View.VISIBLE);
							noResultFound.setText(getString(R.string.tryAgainLater));
						}
					}

					@Override
					public void onFailure(Throwable error, String message) {
						isService = false;
						checkLayout.setVisibility(View.GONE);
						noResultFound.setVisibility(View.VISIBLE);
						noResultFound.setText(getResources().getString(R.string.title_of_data_message));
						mainCategoryHandler.sendEmptyMessage(102);
					}
				});
			}
		}
	}

	/**
	 * Without the extra, booking stays null.
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			if (bundle.containsKey("WorkCheckListExtra"))
				booking = (DealerBooking) bundle.getSerializable("WorkCheckListExtra");
		}
	}

	/* final update button to update the spares and labours to server */
	private void updateSpareLabourList() throws UnsupportedEncodingException, JSONException {

		List<SpareLabour> labours = labourAdapter.getSpareLabourList();
		List<SpareLabour> spares = spareAdapter.getSpareLabourList();

		// Example: with both adapter lists empty, a noDataUpdated toast appears and no request is
		// sent.
		if (labours.size() > 0 || spares.size() > 0){

			JSONArray spareArray = new JSONArray();
			for (int i = 0; i < spares.size(); i++) {
				// Each item builds its own JSON through getStatusJSONObject, so the request only
				// carries what that method includes.
				JSONObject spareJSONObject = spares.get(i).getStatusJSONObject();
				spareArray.put(spareJSONObject);
			}
			JSONArray labourArray = new JSONArray();
			for (int i = 0; i < labours.size(); i++) {
				JSONObject libourJSONObject = labours.get(i).getStatusJSONObject();
				labourArray.put(libourJSONObject);
			}

			JSONObject requestBodyParams = new JSONObject();
			// The booking id is sent as a string, as it is in the fetch.
			requestBodyParams.put("booking_id",String.valueOf(booking.getBookingId()));
			requestBodyParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
			requestBodyParams.put("labour_list",labourArray);
			requestBodyParams.put("spares_list",spareArray);

			// Can throw UnsupportedEncodingException, which onUpdatedClicked catches.
			StringEntity entity = new StringEntity(requestBodyParams.toString());
			client.post(this, ServiceManager.getServiceAPIUrl("UpdateWorkCheckList"), entity, "application/json",
					new AsyncHttpResponseHandler() {
						{
							// The instance initializer stores the handler in the field as soon as
							// it is built, before post runs.
							updateHandler = this;
						}

						@Override
						public void onStart() {
							super.onStart();
							// Paired with onFinish sending 102, so each request gets one 101 and
							// one 102 whether it succeeds or fails.
							mainCategoryHandler.sendEmptyMessage(101);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode,content);
							JSONObject response = null;
							try {
								response = new JSONObject(content);
								// getBoolean and getString throw if "error" or "message" is
								// missing. That case lands in the catch, which asks the user to try
								// again, and the screen stays open.
								boolean isError = response.getBoolean("error");
								String message = response.getString("message");
								if (!isError){
									Toast.makeText(WorkCheckListActivity.this, message, Toast.LENGTH_SHORT).show();
									// RESULT_OK tells the calling screen that the update went
									// through.
									setResult(RESULT_OK);
									finish();
								}
								else Toast.makeText(WorkCheckListActivity.this, message, Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(WorkCheckListActivity.this, getString(R.string.tryAgainLater), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// The dialog's OK listener does nothing, so pressing it only dismisses
							// the alert.
							showAlert(WorkCheckListActivity.this, getResources().getString(R.string.server_failed),
									getResources().getString(R.string.server_unavailable),
									getResources().getString(R.string.ok), OK, null, null);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							mainCategoryHandler.sendEmptyMessage(102);
						}
					});
		}
		else Toast.makeText(context, getString(R.string.noDataUpdated), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Empty listener, used as the alert's positive action.
	 */
	public DialogInterface.OnClickListener OK = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			// On Lollipop and later the screen finishes with its shared-element transition; in
			// both cases control still falls through to the superclass.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				supportFinishAfterTransition();
			else finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
