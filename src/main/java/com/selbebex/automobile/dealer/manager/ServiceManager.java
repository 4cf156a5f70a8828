/*
 * Wraps each backend operation of the app in a static method that sends a POST and hands the
 * decoded JSON result back through a callback. Every method follows the same path:
 * getServiceAPIUrl turns a key into a full URL, a ServiceRequest is built with the caller's
 * RequestParams, NetworkManager.executeJsonAsync runs it with the class to decode into, and an
 * anonymous ResponseListener passes success or failure on to the caller's ServiceResponseListener.
 * The URL parts come from configuration read through Utils.getResponse(), so that data has to be
 * in place before any method is called, getAppInfo included. A second deleteWorkItem overload
 * adapts the same flow to a UiUpdateListener.
 */
package com.selbebex.automobile.dealer.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.framework.utils.Constants;
import com.android.framework.utils.Utils;
import com.android.network.beans.HttpVerb;
import com.android.network.beans.ServiceRequest;
import com.android.network.listener.ResponseListener;
import com.android.network.listener.ServiceResponseListener;
import com.android.network.manager.NetworkManager;
import com.selbebex.automobile.dealer.listener.UiUpdateListener;
import com.selbebex.automobile.dealer.modal.AcknowledgementBookingResponse;
import com.selbebex.automobile.dealer.modal.AddBookingResponse;
import com.selbebex.automobile.dealer.modal.AddEmployeeResponse;
import com.selbebex.automobile.dealer.modal.AddImageResponse;
import com.selbebex.automobile.dealer.modal.AddRemainderResponse;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.BookingDetailsResponse;
import com.selbebex.automobile.dealer.modal.BookingImageListResponse;
import com.selbebex.automobile.dealer.modal.BookingListResponse;
import com.selbebex.automobile.dealer.modal.CheckListResponse;
import com.selbebex.automobile.dealer.modal.CompletedListResponse;
import com.selbebex.automobile.dealer.modal.CustomerEnquiryListResponse;
import com.selbebex.automobile.dealer.modal.CustomerListResponse;
import com.selbebex.automobile.dealer.modal.CustomerSearchResponse;
import com.selbebex.automobile.dealer.modal.DealerBookingListResponse;
import com.selbebex.automobile.dealer.modal.DeleteBookingResponse;
import com.selbebex.automobile.dealer.modal.DeleteResponse;
import com.selbebex.automobile.dealer.modal.DescriptionListResponse;
import com.selbebex.automobile.dealer.modal.EditBookingResponse;
import com.selbebex.automobile.dealer.modal.EmployeeListResponse;
import com.selbebex.automobile.dealer.modal.ForgotPasswordResponse;
import com.selbebex.automobile.dealer.modal.GCMIdBaseResponse;
import com.selbebex.automobile.dealer.modal.HomeResponse;
import com.selbebex.automobile.dealer.modal.InstantServiceListResponse;
import com.selbebex.automobile.dealer.modal.LoginResponse;
import com.selbebex.automobile.dealer.modal.ReminderListResponse;
import com.selbebex.automobile.dealer.modal.SpareLabourResponse;
import com.selbebex.automobile.dealer.modal.UpdateRemainderResponse;
import com.selbebex.automobile.dealer.modal.UpdateStatusResponse;
import com.loopj.android.http.RequestParams;

/**
 * No instances are needed: every method is static, and each call builds its own request and
 * listener objects, so separate calls share only the configuration read in getServiceAPIUrl.
 */
public class ServiceManager {

	private static boolean isDummyService = false;

	/**
	 * Posts requestParams to the endpoint stored under the "appConfig" key and returns an AppInfo
	 * through listener. Like every request method here, it returns as soon as the request is
	 * handed to NetworkManager, and the result arrives later through the callback.
	 */
	public static void getAppInfo(Context context, RequestParams requestParams,
			final ServiceResponseListener<AppInfo> listener)
	{
		// The argument is a lookup key, not a path. getServiceAPIUrl joins the value stored for it
		// with the base URL and endpoint prefix from the same configuration.
		final String serviceUrl = getServiceAPIUrl("appConfig");
		// The verb is fixed to POST. This method adds no fields of its own, so everything sent
		// comes from requestParams.
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// AppInfo.class tells NetworkManager which type to decode the JSON body into. The
			// anonymous listener below then turns each NetworkManager callback into a call on the
			// caller's ServiceResponseListener.
			NetworkManager.executeJsonAsync(context, request, AppInfo.class,
					new ResponseListener<AppInfo>() {
						@Override
						public Class<AppInfo> getTargetType() {
							// Returns null. The type to decode into is already passed to
							// executeJsonAsync as its third argument.
							return null;
						}

						@Override
						public void onSuccess(AppInfo response) {
							// Because of this check, a caller can pass a null listener and simply
							// ignore the decoded result.
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// This overload receives a raw String rather than a decoded object.
							// The caller gets onSuccess with null, so a null response in the
							// caller means this text path was taken.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							// Both the exception and the server's error text are passed on
							// unchanged, so the caller chooses which one to show.
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						// onFinish and onStart do nothing here. Any progress display has to be
						// started by the caller and stopped in its own onSuccess or onFailure.
						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// Handles an exception thrown while the request is being started, before any callback
			// has run. Only the cause is forwarded, and the empty string takes the place of an
			// error body.
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts requestParams to the "WorkshopLogin" key and delivers a LoginResponse. The method name
	 * and the configuration key differ, so look up the key when tracing which server call is made.
	 */
	public static void doLogin(Context context, RequestParams requestParams,
			final ServiceResponseListener<LoginResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("WorkshopLogin");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, LoginResponse.class,
					new ResponseListener<LoginResponse>() {
						@Override
						public Class<LoginResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(LoginResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						// As in getAppInfo, a text-only result reaches the caller as a null
						// LoginResponse rather than a parsed object.
						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// An exception while starting the login request is reported right away through
			// onFailure, with an empty string for the error text.
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Sends requestParams to the "ForgotPassword" key and returns a ForgotPasswordResponse. Its
	 * structure is identical to doLogin; only the key and the decode type change.
	 */
	public static void forgotPassword(Context context, RequestParams requestParams,
			final ServiceResponseListener<ForgotPasswordResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("ForgotPassword");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, ForgotPasswordResponse.class,
					new ResponseListener<ForgotPasswordResponse>() {
						@Override
						public Class<ForgotPasswordResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(ForgotPasswordResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						// The raw-string path forwards null, so the caller cannot read a parsed
						// ForgotPasswordResponse here.
						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// Start-up exceptions are reduced to their cause; the caller receives an empty string
			// in place of server text.
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Requests the employee list stored under the "GetEmployeeList" key, decoded as an
	 * EmployeeListResponse. Any filtering or paging depends only on what the caller places in
	 * requestParams.
	 */
	public static void getEmployeeList(Context context, RequestParams requestParams,
			final ServiceResponseListener<EmployeeListResponse> listener)
	{
		// Only the key differs from the other list requests; the base URL and endpoint prefix are
		// shared through getServiceAPIUrl.
		final String serviceUrl = getServiceAPIUrl("GetEmployeeList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, EmployeeListResponse.class,
					new ResponseListener<EmployeeListResponse>() {
						@Override
						public Class<EmployeeListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(EmployeeListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						// A string-only response arrives as null, so list screens must treat null
						// as "no parsed list".
						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts a new employee record to the "AddEmployee" key. editEmployee decodes into the same
	 * AddEmployeeResponse, so both share one result class.
	 */
	public static void addEmployee(Context context, RequestParams requestParams,
			final ServiceResponseListener<AddEmployeeResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("AddEmployee");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// AddEmployeeResponse.class chooses the decode type. A change to that class affects
			// both addEmployee and editEmployee.
			NetworkManager.executeJsonAsync(context, request, AddEmployeeResponse.class,
					new ResponseListener<AddEmployeeResponse>() {
						@Override
						public Class<AddEmployeeResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(AddEmployeeResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts edited employee data to the "EditEmployee" key. The reply is decoded as an
	 * AddEmployeeResponse, the same type addEmployee uses, so callers of both read one shape.
	 */
	public static void editEmployee(Context context, RequestParams requestParams,
			final ServiceResponseListener<AddEmployeeResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("EditEmployee");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// The decode type is AddEmployeeResponse even though the endpoint is the edit one.
			NetworkManager.executeJsonAsync(context, request, AddEmployeeResponse.class,
					new ResponseListener<AddEmployeeResponse>() {
						@Override
						public Class<AddEmployeeResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(AddEmployeeResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Sends a delete request to the "DeleteEmployee" key. DeleteResponse is shared with
	 * deleteRemainder, deleteCheckInWorkList and deleteWorkItem, so all four decode the same
	 * structure.
	 */
	public static void deleteEmployee(Context context, RequestParams requestParams,
			final ServiceResponseListener<DeleteResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("DeleteEmployee");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// DeleteResponse.class is the shared decode type for the delete calls listed above.
			NetworkManager.executeJsonAsync(context, request, DeleteResponse.class,
					new ResponseListener<DeleteResponse>() {
						@Override
						public Class<DeleteResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DeleteResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Fetches the list stored under "GetCompletedList" as a CompletedListResponse. Like the other
	 * list calls, it is still a POST, with any criteria carried in requestParams.
	 */
	public static void getCompletedList(Context context, RequestParams requestParams,
			final ServiceResponseListener<CompletedListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetCompletedList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, CompletedListResponse.class,
					new ResponseListener<CompletedListResponse>() {
						@Override
						public Class<CompletedListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(CompletedListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// A result delivered only as text is forwarded as null.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Fetches bookings via the "GetBookingList" key, decoded as a BookingListResponse.
	 * getWorkShopJobCardList uses a separate type, DealerBookingListResponse, for its own
	 * booking-style list.
	 */
	public static void getBookingList(Context context, RequestParams requestParams,
			final ServiceResponseListener<BookingListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetBookingList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, BookingListResponse.class,
					new ResponseListener<BookingListResponse>() {
						@Override
						public Class<BookingListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(BookingListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// A failure while starting the request reaches the caller with the exception's cause
			// and an empty message.
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Retrieves enquiries through the "GetEnquiryList" key and decodes them as a
	 * CustomerEnquiryListResponse. The method name drops "Customer", but the result type keeps it.
	 */
	public static void getEnquiryList(Context context, RequestParams requestParams,
			final ServiceResponseListener<CustomerEnquiryListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetEnquiryList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, CustomerEnquiryListResponse.class,
					new ResponseListener<CustomerEnquiryListResponse>() {
						@Override
						public Class<CustomerEnquiryListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(CustomerEnquiryListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
  /**
   * Requests the list under "GetInstantServiceList", decoded as an InstantServiceListResponse. Its
   * flow is the same as the other list fetches.
   */
  public static void getInstantServiceList(Context context, RequestParams requestParams,
			final ServiceResponseListener<InstantServiceListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetInstantServiceList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, InstantServiceListResponse.class,
					new ResponseListener<InstantServiceListResponse>() {
						@Override
						public Class<InstantServiceListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(InstantServiceListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// The text-only path gives the caller null instead of an
							// InstantServiceListResponse.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
  
  /**
   * Despite its name, this method calls the "GetHomeDetails" key and decodes a HomeResponse.
   * Search for that key, not the method name, when matching it to the backend.
   */
  public static void getAnalysisReport(Context context, RequestParams requestParams,
			final ServiceResponseListener<HomeResponse> listener)
	{
		// The key is "GetHomeDetails", which has no link to "AnalysisReport" in the method name.
		final String serviceUrl = getServiceAPIUrl("GetHomeDetails");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, HomeResponse.class,
					new ResponseListener<HomeResponse>() {
						@Override
						public Class<HomeResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(HomeResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
  
  /**
   * Posts to the "UpdateGCMId" key and returns a GCMIdBaseResponse. The id value itself is
   * whatever the caller put into requestParams; this method adds nothing.
   */
  public static void sendGCMId(Context context, RequestParams requestParams,
			final ServiceResponseListener<GCMIdBaseResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("UpdateGCMId");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, GCMIdBaseResponse.class,
					new ResponseListener<GCMIdBaseResponse>() {
						@Override
						public Class<GCMIdBaseResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(GCMIdBaseResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// A string-only reply is reported as success with null, so a caller
							// that only needs acknowledgement can ignore the argument.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Creates a booking by posting to the "AddNewBooking" key; the reply is decoded as an
	 * AddBookingResponse. The key name carries "New", while the method name does not.
	 */
	public static void addBooking(Context context, RequestParams requestParams,
			final ServiceResponseListener<AddBookingResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("AddNewBooking");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, AddBookingResponse.class,
					new ResponseListener<AddBookingResponse>() {
						@Override
						public Class<AddBookingResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(AddBookingResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// Exceptions before dispatch are turned into onFailure with the cause and an empty
			// error string.
			listener.onFailure(e.getCause(), "");
		}
	}
	
  /**
   * Posts to "DeleteBooking" and decodes a DeleteBookingResponse. That is a different type from
   * the DeleteResponse used by the other delete calls, so the two result shapes are not
   * interchangeable.
   */
  public static void deleteBooking(Context context, RequestParams requestParams,
			final ServiceResponseListener<DeleteBookingResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("DeleteBooking");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// DeleteBookingResponse.class is specific to this call; no other method here decodes
			// into it.
			NetworkManager.executeJsonAsync(context, request, DeleteBookingResponse.class,
					new ResponseListener<DeleteBookingResponse>() {
						@Override
						public Class<DeleteBookingResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DeleteBookingResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts to the "AcknowledgementBooking" key and decodes an AcknowledgementBookingResponse. All
	 * booking details sent come from requestParams.
	 */
	public static void acknowledgementBooking(Context context, RequestParams requestParams,
			final ServiceResponseListener<AcknowledgementBookingResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("AcknowledgementBooking");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, AcknowledgementBookingResponse.class,
					new ResponseListener<AcknowledgementBookingResponse>() {
						@Override
						public Class<AcknowledgementBookingResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(AcknowledgementBookingResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// The text path forwards null rather than an acknowledgement object.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}

	/**
	 * Posts to the "UpdateFinalAmount" key, even though the method is named updateStatus. The
	 * reply is decoded as an UpdateStatusResponse, the same type updateBookingStatus uses for
	 * "UpdateBookingStatus".
	 */
	public static void updateStatus(Context context, RequestParams requestParams,
			final ServiceResponseListener<UpdateStatusResponse> listener)
	{	
		// The key is "UpdateFinalAmount". Two different endpoints, this one and
		// updateBookingStatus's, feed the same result type.
		final String serviceUrl = getServiceAPIUrl("UpdateFinalAmount");		
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, UpdateStatusResponse.class,
					new ResponseListener<UpdateStatusResponse>() {
						@Override
						public Class<UpdateStatusResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(UpdateStatusResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}

	/**
	 * Fetches job cards through the key "getJobCardList", which starts with a lowercase letter
	 * unlike most keys here. The reply is decoded as a DealerBookingListResponse.
	 */
	public static void getWorkShopJobCardList(Context context, RequestParams requestParams,
			final ServiceResponseListener<DealerBookingListResponse> listener)
	{
		// The key is passed exactly as written, lowercase first letter included.
		final String serviceUrl = getServiceAPIUrl("getJobCardList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DealerBookingListResponse.class,
					new ResponseListener<DealerBookingListResponse>() {
						@Override
						public Class<DealerBookingListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DealerBookingListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts image data held in requestParams to the "AddImage" key and decodes an
	 * AddImageResponse. deleteImage reuses the same response type.
	 */
	public static void addImage(Context context, RequestParams requestParams,
			final ServiceResponseListener<AddImageResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("AddImage");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// AddImageResponse.class is shared with deleteImage, so both read the reply the same
			// way.
			NetworkManager.executeJsonAsync(context, request, AddImageResponse.class,
					new ResponseListener<AddImageResponse>() {
						@Override
						public Class<AddImageResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(AddImageResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Requests the images for a booking through "GetBookingImageList" and decodes a
	 * BookingImageListResponse. Which booking is chosen depends only on requestParams.
	 */
	public static void getBookingImageList(Context context, RequestParams requestParams,
			final ServiceResponseListener<BookingImageListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetBookingImageList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, BookingImageListResponse.class,
					new ResponseListener<BookingImageListResponse>() {
						@Override
						public Class<BookingImageListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(BookingImageListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// A string-only reply reaches the caller as a null image list.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	  
	
	 /**
	  * Posts to the "DeleteImage" key but decodes the reply as an AddImageResponse, the same type
	  * addImage uses. Callers read both outcomes through one class.
	  */
	 public static void deleteImage(Context context, RequestParams requestParams,
				final ServiceResponseListener<AddImageResponse> listener)
		{
			final String serviceUrl = getServiceAPIUrl("DeleteImage");
			final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
					.verb(HttpVerb.POST).addRequestParams(requestParams).build();
			try {
				// The decode type is AddImageResponse, not a delete-specific class.
				NetworkManager.executeJsonAsync(context, request, AddImageResponse.class,
						new ResponseListener<AddImageResponse>() {
							@Override
							public Class<AddImageResponse> getTargetType() {
								return null;
							}

							@Override
							public void onSuccess(AddImageResponse response) {
								if (listener != null) {
									listener.onSuccess(response);
								}
							}

							@Override
							public void onSuccess(String response) {
								listener.onSuccess(null);
							}

							@Override
							public void onFailure(Throwable exp,
									String errorResponse) {
								if (listener != null) {
									listener.onFailure(exp, errorResponse);
								}
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onStart() {
							}
						});
			} catch (Exception e) {
				listener.onFailure(e.getCause(), "");
			}
		}
		
	 /**
	  * Creates an entry through the "AddRemainder" key and decodes an AddRemainderResponse. The
	  * spelling of the key matters because it is looked up in the configuration as given.
	  */
	 public static void addRemainder(Context context, RequestParams requestParams,
				final ServiceResponseListener<AddRemainderResponse> listener)
		{
			final String serviceUrl = getServiceAPIUrl("AddRemainder");
			final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
					.verb(HttpVerb.POST).addRequestParams(requestParams).build();
			try {
				NetworkManager.executeJsonAsync(context, request, AddRemainderResponse.class,
						new ResponseListener<AddRemainderResponse>() {
							@Override
							public Class<AddRemainderResponse> getTargetType() {
								return null;
							}

							@Override
							public void onSuccess(AddRemainderResponse response) {
								if (listener != null) {
									listener.onSuccess(response);
								}
							}

							@Override
							public void onSuccess(String response) {
								// The text-only path gives the caller null in place of an
								// AddRemainderResponse.
								listener.onSuccess(null);
							}

							@Override
							public void onFailure(Throwable exp,
									String errorResponse) {
								if (listener != null) {
									listener.onFailure(exp, errorResponse);
								}
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onStart() {
							}
						});
			} catch (Exception e) {
				listener.onFailure(e.getCause(), "");
			}
		}
		
	
	 /**
	  * Lists entries through "GetRemainderList", while the decode type is named
	  * ReminderListResponse. The key and the class are spelled differently.
	  */
	 public static void getRemainderList(Context context, RequestParams requestParams,
				final ServiceResponseListener<ReminderListResponse> listener)
		{
			final String serviceUrl = getServiceAPIUrl("GetRemainderList");
			final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
					.verb(HttpVerb.POST).addRequestParams(requestParams).build();
			try {
				// ReminderListResponse.class is the decode type, spelled differently from the key
				// used just above.
				NetworkManager.executeJsonAsync(context, request, ReminderListResponse.class,
						new ResponseListener<ReminderListResponse>() {
							@Override
							public Class<ReminderListResponse> getTargetType() {
								return null;
							}

							@Override
							public void onSuccess(ReminderListResponse response) {
								if (listener != null) {
									listener.onSuccess(response);
								}
							}

							@Override
							public void onSuccess(String response) {
								listener.onSuccess(null);
							}

							@Override
							public void onFailure(Throwable exp,
									String errorResponse) {
								if (listener != null) {
									listener.onFailure(exp, errorResponse);
								}
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onStart() {
							}
						});
			} catch (Exception e) {
				listener.onFailure(e.getCause(), "");
			}
		}
	
	
	/**
	 * Deletes an entry through "DeleteRemainder" and decodes the shared DeleteResponse, as
	 * deleteEmployee does.
	 */
	public static void deleteRemainder(Context context, RequestParams requestParams,
			final ServiceResponseListener<DeleteResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("DeleteRemainder");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DeleteResponse.class,
					new ResponseListener<DeleteResponse>() {
						@Override
						public Class<DeleteResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DeleteResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// Exceptions raised before dispatch go to onFailure with their cause and an empty
			// string.
			listener.onFailure(e.getCause(), "");
		}
	}


	/**
	 * Posts changes to "UpdateRemainder" and decodes an UpdateRemainderResponse. This is the only
	 * update call here with its own result type, apart from the two that share
	 * UpdateStatusResponse.
	 */
	public static void updateRemainder(Context context, RequestParams requestParams,
			final ServiceResponseListener<UpdateRemainderResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("UpdateRemainder");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, UpdateRemainderResponse.class,
					new ResponseListener<UpdateRemainderResponse>() {
						@Override
						public Class<UpdateRemainderResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(UpdateRemainderResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Fetches a single booking through the "BookingDetails" key, which has no "Get" prefix. The
	 * reply is decoded as a BookingDetailsResponse.
	 */
	public static void getBookingDetails(Context context, RequestParams requestParams,
			final ServiceResponseListener<BookingDetailsResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("BookingDetails");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, BookingDetailsResponse.class,
					new ResponseListener<BookingDetailsResponse>() {
						@Override
						public Class<BookingDetailsResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(BookingDetailsResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// A text-only reply arrives as null, so detail screens should handle a
							// missing BookingDetailsResponse.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	
	/**
	 * Retrieves the list under "GetCheckList" as a CheckListResponse. The flow is the same as the
	 * other fetches; only the key and the type change.
	 */
	public static void getCheckList(Context context, RequestParams requestParams,
			final ServiceResponseListener<CheckListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetCheckList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, CheckListResponse.class,
					new ResponseListener<CheckListResponse>() {
						@Override
						public Class<CheckListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(CheckListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Requests "GetDescriptionList" and decodes a DescriptionListResponse. The same type is used
	 * by getCheckInWorkList, getServiceSpareLabourList and getInspectionList, so a change to it
	 * affects all four.
	 */
	public static void getDescriptionList(Context context, RequestParams requestParams,
			final ServiceResponseListener<DescriptionListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetDescriptionList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// DescriptionListResponse.class is the shared decode type for the four calls named
			// above.
			NetworkManager.executeJsonAsync(context, request, DescriptionListResponse.class,
					new ResponseListener<DescriptionListResponse>() {
						@Override
						public Class<DescriptionListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DescriptionListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts to "GetCheckInWorkList" and reuses DescriptionListResponse for the reply, reading it
	 * the same way as getDescriptionList.
	 */
	public static void getCheckInWorkList(Context context, RequestParams requestParams,
			final ServiceResponseListener<DescriptionListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetCheckInWorkList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DescriptionListResponse.class,
					new ResponseListener<DescriptionListResponse>() {
						@Override
						public Class<DescriptionListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DescriptionListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// The string path delivers null instead of a DescriptionListResponse.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}

	/**
	 * Posts to the "SpareList" key and decodes a SpareLabourResponse. getLabourList uses the same
	 * type for the "LabourList" key.
	 */
	public static void getSpareList(Context context, RequestParams requestParams,
			final ServiceResponseListener<SpareLabourResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("SpareList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			// SpareLabourResponse.class is shared with getLabourList.
			NetworkManager.executeJsonAsync(context, request, SpareLabourResponse.class,
					new ResponseListener<SpareLabourResponse>() {
						@Override
						public Class<SpareLabourResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(SpareLabourResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts to "LabourList" and decodes the same SpareLabourResponse as getSpareList. Which list
	 * comes back depends only on the key.
	 */
	public static void getLabourList(Context context, RequestParams requestParams,
			final ServiceResponseListener<SpareLabourResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("LabourList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, SpareLabourResponse.class,
					new ResponseListener<SpareLabourResponse>() {
						@Override
						public Class<SpareLabourResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(SpareLabourResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// A start-up exception is reported with its cause and an empty error string.
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Calls the "GetCheckInSpareList" key, not one named after the method, and decodes the shared
	 * DescriptionListResponse.
	 */
	public static void getServiceSpareLabourList(Context context, RequestParams requestParams,
			final ServiceResponseListener<DescriptionListResponse> listener)
	{
		// The key is "GetCheckInSpareList"; the method name mentions labour, but the key does not.
		final String serviceUrl = getServiceAPIUrl("GetCheckInSpareList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DescriptionListResponse.class,
					new ResponseListener<DescriptionListResponse>() {
						@Override
						public Class<DescriptionListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DescriptionListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Removes entries through "DeleteCheckInWorkList" and decodes the shared DeleteResponse.
	 */
	public static void deleteCheckInWorkList(Context context, RequestParams requestParams,
			final ServiceResponseListener<DeleteResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("DeleteCheckInWorkList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DeleteResponse.class,
					new ResponseListener<DeleteResponse>() {
						@Override
						public Class<DeleteResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DeleteResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// The text-only reply is forwarded as null.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	
	/**
	 * Named for inspections, but it calls the "GetBookingAmount" key and decodes a
	 * DescriptionListResponse. It is the fourth user of that type.
	 */
	public static void getInspectionList(Context context, RequestParams requestParams,
			final ServiceResponseListener<DescriptionListResponse> listener)
	{
		// The key is "GetBookingAmount"; match on this value when tracing the backend call.
		final String serviceUrl = getServiceAPIUrl("GetBookingAmount");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DescriptionListResponse.class,
					new ResponseListener<DescriptionListResponse>() {
						@Override
						public Class<DescriptionListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DescriptionListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts to "UpdateBookingStatus" and decodes an UpdateStatusResponse, the type shared with
	 * updateStatus and its "UpdateFinalAmount" key.
	 */
	public static void updateBookingStatus(Context context, RequestParams requestParams,
			final ServiceResponseListener<UpdateStatusResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("UpdateBookingStatus");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, UpdateStatusResponse.class,
					new ResponseListener<UpdateStatusResponse>() {
						@Override
						public Class<UpdateStatusResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(UpdateStatusResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// A string-only reply comes through as null rather than an
							// UpdateStatusResponse.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Posts to "DeleteWorkItem" and decodes the shared DeleteResponse. The UiUpdateListener
	 * overload below runs through this method.
	 */
	public static void deleteWorkItem(Context context, RequestParams requestParams,
			final ServiceResponseListener<DeleteResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("DeleteWorkItem");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, DeleteResponse.class,
					new ResponseListener<DeleteResponse>() {
						@Override
						public Class<DeleteResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(DeleteResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			// When this catch runs, the overload below passes the empty string to OnFailure as its
			// message.
			listener.onFailure(e.getCause(), "");
		}
	}
	
	/**
	 * Deletes a work item and forwards the result to the given UI listener.
	 */
	public static void deleteWorkItem(Context context, RequestParams requestParams,
			final UiUpdateListener uiUpdateListener)
	{
		// Delegates to the ServiceResponseListener version above and wraps uiUpdateListener, so
		// the request, key and decode type are the same.
		deleteWorkItem(context, requestParams, new ServiceResponseListener<DeleteResponse>() {
			
			// Success becomes OnUpdateUI. If the text path ran, the null produced there is passed
			// through, so OnUpdateUI can receive null.
			@Override
			public void onSuccess(DeleteResponse response) {
				if (uiUpdateListener != null) {
					uiUpdateListener.OnUpdateUI(response);
				}
			}
			
			// Only the error text reaches the UI listener, and the Throwable is dropped. For an
			// exception raised while starting the request, that text is the empty string from the
			// catch block.
			@Override
			public void onFailure(Throwable exp, String errorResponse) {
				if (uiUpdateListener != null) {
					uiUpdateListener.OnFailure(errorResponse);
				}
			}
		});
	}
	
	
	/**
	 * Fetches customers through "GetCustomerList" and decodes a CustomerListResponse.
	 * getCustomerDetails uses a different type for single-customer data.
	 */
	public static void getCustomerList(Context context, RequestParams requestParams,
			final ServiceResponseListener<CustomerListResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("GetCustomerList");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
			NetworkManager.executeJsonAsync(context, request, CustomerListResponse.class,
					new ResponseListener<CustomerListResponse>() {
						@Override
						public Class<CustomerListResponse> getTargetType() {
							return null;
						}

						@Override
						public void onSuccess(CustomerListResponse response) {
							if (listener != null) {
								listener.onSuccess(response);
							}
						}

						@Override
						public void onSuccess(String response) {
							// The text path gives the caller null instead of a customer list.
							listener.onSuccess(null);
						}

						@Override
						public void onFailure(Throwable exp,
								String errorResponse) {
							if (listener != null) {
								listener.onFailure(exp, errorResponse);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onStart() {
						}
					});
		} catch (Exception e) {
			listener.onFailure(e.getCause(), "");
		}
	}
	
	 /**
	  * Posts to "CustomerDetails" and decodes a CustomerSearchResponse. The type name refers to a
	  * search, while the method and key refer to details.
	  */
	 public static void getCustomerDetails(Context context, RequestParams requestParams,
				final ServiceResponseListener<CustomerSearchResponse> listener)
		{
			final String serviceUrl = getServiceAPIUrl("CustomerDetails");
			final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
					.verb(HttpVerb.POST).addRequestParams(requestParams).build();
			try {
				// CustomerSearchResponse.class is the decode type for this details call.
				NetworkManager.executeJsonAsync(context, request, CustomerSearchResponse.class,
						new ResponseListener<CustomerSearchResponse>() {
							@Override
							public Class<CustomerSearchResponse> getTargetType() {
								return null;
							}

							@Override
							public void onSuccess(CustomerSearchResponse response) {
								if (listener != null) {
									listener.onSuccess(response);
								}
							}

							@Override
							public void onSuccess(String response) {
								listener.onSuccess(null);
							}

							@Override
							public void onFailure(Throwable exp,
									String errorResponse) {
								if (listener != null) {
									listener.onFailure(exp, errorResponse);
								}
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onStart() {
							}
						});
			} catch (Exception e) {
				listener.onFailure(e.getCause(), "");
			}
		}
	 
	/**
	 * Sends edited booking data to "EditBooking" and decodes an EditBookingResponse, separate from
	 * the AddBookingResponse used for creation.
	 */
	public static void editBooking(Context context, RequestParams requestParams,
					final ServiceResponseListener<EditBookingResponse> listener)
	{
		final String serviceUrl = getServiceAPIUrl("EditBooking");
		final ServiceRequest request = new ServiceRequest.Builder(serviceUrl)
				.verb(HttpVerb.POST).addRequestParams(requestParams).build();
		try {
				NetworkManager.executeJsonAsync(context, request, EditBookingResponse.class,
						new ResponseListener<EditBookingResponse>() {
							@Override
							public Class<EditBookingResponse> getTargetType() {
								return null;
							}

							@Override
							public void onSuccess(EditBookingResponse response) {
								if (listener != null) {
									listener.onSuccess(response);
								}
							}

							@Override
							public void onSuccess(String response) {
								// A string-only reply reaches the caller as a null
								// EditBookingResponse.
								listener.onSuccess(null);
							}

							@Override
							public void onFailure(Throwable exp,
									String errorResponse) {
								if (listener != null) {
									listener.onFailure(exp, errorResponse);
								}
							}

							@Override
							public void onFinish() {
							}
	
							@Override
							public void onStart() {
							}
						});
			} catch (Exception e) {
				// Exceptions raised while starting the edit request are passed on with their cause
				// and an empty message.
				listener.onFailure(e.getCause(), "");
			}
	}

	/**
	 * Get Service API url with given method id
	 */
	public static String getServiceAPIUrl(final String id) 
	{
		// TextUtils.isEmpty is true for both null and "", so either returns Constants.EMPTY
		// without reading the configuration. Every caller in this class passes a non-empty
		// literal, so this branch only matters for outside callers.
		if (TextUtils.isEmpty(id))
			return Constants.EMPTY;
		
		// Joins three configuration values in order: the value for "serviceUrl", then the value
		// for "apiEnpoint", then the value stored under id. For example, if those hold "A", "B/"
		// and "C" for id "GetCheckList", the result is "AB/C". The id only selects the last part
		// and is not added to the URL itself.
		return Utils.getResponse().getdata().getApiservice().get("serviceUrl") + Utils.getResponse().getdata().getApiservice().get("apiEnpoint") + Utils.getResponse().getdata().getApiservice().get(id);
	}
}
