/*
 * Shows a paged list of dealer bookings from the workshop job-card service, under the title Rating
 * List. A scroll listener calls loadNextListProduct when the last row comes into view.
 * getBookingList sends the page number and stored auth token, and its callback appends rows to
 * bookingList before updateUi binds them and advances currentPageNumber. isService keeps one
 * request in flight, and totalPageCount from the latest response caps paging.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.framework.utils.DeviceManager;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.adapter.DealerBookingAdapter1;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
import com.selbebex.automobile.dealer.modal.DealerBookingListResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MenuRatingListActivity  extends BaseActivity {

	private Context context;

	private RecyclerView productRecyclerView;

	private DealerBookingAdapter1 completedAdapter1;

	private LinearLayoutManager layoutManager;

	private boolean isService = false;

	/**
	 * Next page to ask for. It starts at 1 and rises only after a non-empty page arrives.
	 */
	private int currentPageNumber = 1;

	private int totalPageCount;

	private boolean isFirstPage = false;

	private List<DealerBooking> bookingList = new ArrayList<>();

	private String customerId;

	private TextView noResultFound;

	private String SEARCH_KEY = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compelted_list1);
		setTitle("Rating List");

		initializeViews();
		ButterKnife.bind(this);
		getBundle();
		context = this;

		layoutManager = new LinearLayoutManager(this);
		productRecyclerView.setLayoutManager(layoutManager);
		productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int childCount = layoutManager.getChildCount();
				int totalCount = layoutManager.getItemCount();
				// Position just past the last visible row. It equals totalCount only when the
				// final row is on screen; for example, 3 visible rows from position 17 out of 20
				// gives 20.
				int lastInScreen = childCount + layoutManager.findFirstVisibleItemPosition();
				loadNextListProduct(totalCount, lastInScreen);
			}
		});

		getBookingList(currentPageNumber, true, SEARCH_KEY);

	}

	/**
	 * Reads an optional CompleteCustomerId extra. With no extras, or no such key, customerId stays
	 * null.
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("CompleteCustomerId")) {
				customerId = bundle.getString("CompleteCustomerId");
			}
		}
	}

	private void initializeViews() {

		productRecyclerView = findViewById(R.id.bookingRecyclerView);
		noResultFound = findViewById(R.id.noResultFound);


	}

	public void loadNextListProduct(int totalCount, int lastInScreen) {
		// Loading continues only while no request is running and currentPageNumber does not exceed
		// the reported page count.
		if (lastInScreen == totalCount) {
			if (DeviceManager.isDeviceOffline(this)) {
				return;
			}
			if (!isService) {
				if (totalPageCount != 0 && currentPageNumber <= totalPageCount) {
					if (!isService) {
						getBookingList(currentPageNumber, false, SEARCH_KEY);
					}
					return;
				}
			}
		}
	}

	private void getBookingList(int currentPageNumber, boolean isFirstPage, String searchKey) {
		if (DeviceManager.isDeviceOffline(context)) {
			productRecyclerView.setVisibility(View.GONE);
			noResultFound.setVisibility(View.VISIBLE);
			noResultFound.setText(getString(R.string.title_of_data_message));
			return;
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("page_no", String.valueOf(currentPageNumber));
		requestParams.put("auth_token", AppUtils.getWorkshopInfo(getApplication()).getAuthToken());
		// Stored in the field because the callback reads it after this method returns.
		this.isFirstPage = isFirstPage;
		if (!isService) {
			isService = true;
			if (isFirstPage) {
				mainCategoryHandler.sendEmptyMessage(101);
			}
			ServiceManager.getWorkShopJobCardList(context, requestParams, new ServiceResponseListener<DealerBookingListResponse>() {
				@Override
				public void onSuccess(DealerBookingListResponse bookingListResponse) {
					isService = false;
					mainCategoryHandler.sendEmptyMessage(102);
					// Any null, error or empty reply replaces the list with the no-service
					// message, whatever page was asked for.
					if (bookingListResponse != null && !bookingListResponse.isError() && bookingListResponse
							.getBookingList() != null && bookingListResponse.getBookingList().size() > 0) {
						noResultFound.setVisibility(View.GONE);
						productRecyclerView.setVisibility(View.VISIBLE);
						if (MenuRatingListActivity.this.isFirstPage) {
							completedAdapter1 = null;
							bookingList.clear();
						}
						bookingList.addAll(bookingListResponse.getBookingList());
						totalPageCount = bookingListResponse.getTotal_count();
						// The page count is kept and compared with currentPageNumber for further
						// scroll loads.
						totalPageCount = bookingListResponse.getPage_count();
						updateUi();
					} else {
						noResultFound.setVisibility(View.VISIBLE);
						productRecyclerView.setVisibility(View.GONE);
						noResultFound.setText(getString(R.string.no_service_found));
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					isService = false;
					mainCategoryHandler.sendEmptyMessage(102);
					productRecyclerView.setVisibility(View.GONE);
					noResultFound.setVisibility(View.VISIBLE);
					noResultFound.setText(getString(R.string.server_unavailable));
				}
			});
		}
	}

	private void updateUi() {
		// The adapter is built once over bookingList and refreshed afterwards. A first-page reply
		// nulls it, so a new one is made.
		if (completedAdapter1 == null) {
			completedAdapter1 = new DealerBookingAdapter1(this, bookingList, true);
			productRecyclerView.setAdapter(completedAdapter1);
		}
		else {
			completedAdapter1.setBookingList(bookingList);
			completedAdapter1.notifyDataSetChanged();
		}
		currentPageNumber++;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch ( item.getItemId())
		{
			case android.R.id.home:
				// Home acts like the back key; the event is still passed to the superclass.
				onBackPressed();
				break;
			default:

		}

		return super.onOptionsItemSelected(item);
	}
}
