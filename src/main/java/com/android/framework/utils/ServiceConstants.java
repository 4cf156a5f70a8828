/*
 * Holds shared compile-time constants: integer status codes with one matching message string, then
 * string keys and operation names that other code can refer to instead of repeating the literals.
 * Every member is public static final with no methods or state. Each int and String here is a
 * constant expression, so Java inlines its value into the classes that use it, and changing a
 * value means those classes must be recompiled too.
 */
package com.android.framework.utils;

/**
 * ServiceConstants contains all the service URL constants used for service call
 * 
 */
public class ServiceConstants {
	/* Service response constants */
	public static final int SUCCESS_CODE = 200;

	/**
	 * The four status codes (200, 400, 501 and 404) are all different, so a code compared against
	 * them in turn matches at most one.
	 */
	public static final int FAILURE_CODE = 400;

	public static final int LoginInvalid = 501;

	public static final int NETWORk_ERROR = 404;

	/**
	 * This message text sits beside NETWORk_ERROR but is a separate constant, so changing one
	 * leaves the other as it is.
	 */
	public static final String NETWORk_ERROR_STRING = "Network Error";

	public static final String API_URL_ENDPOINT = "apiEnpoint";

	public static final String IMAGE_URL_ENDPOINT = "imageEndPoint";

	/**
	 * Differs from IMAGE_URL_ENDPOINT only in the case of one letter ("imageEndpoint" versus
	 * "imageEndPoint"). String equals is case-sensitive, so the two are distinct keys.
	 */
	public static final String IMAGE_ENDPOINT_URL = "imageEndpoint";
	
	public static final String IMAGE_ICON_URL_ENDPOINT = "ORU_service_icons";
	/* URL */
	public static final String APP_CONFIG_ENDPOINT = "appConfig";

	/**
	 * Has the same value as APP_CONFIG_ENDPOINT, so both names give the string "appConfig".
	 * Because String constants are interned, both refer to the same object.
	 */
	public static final String GET_APP_INFO = "appConfig";

	public static final String SERVER_URL_KEY = "serviceUrl";

	/**
	 * From here on the values are bare operation names, with no host or path separator in any of
	 * them.
	 */
	public static final String CATEGORY_URL = "categoryListing";

	/* Login related URLs */

	public static final String WORKSHOP_LOGIN = "WorkshopLogin";

	public static final String DEALER_LOGIN = "DealerLogin";

	public static final String GET_HOME_DETAILS = "GetHomeDetails";

	public static final String GET_CUSTOMER_LIST = "GetCustomerList";

	public static final String ADD_BOOKING = "AddNewBooking";

	public static final String EDIT_BOOKING = "EditBooking";

	public static final String DELETE_BOOKING = "DeleteBooking";

	public static final String CUSTOMER_DETAILS = "CustomerDetails";

	public static final String GET_BOOKING_LIST = "GetBookingList";

	public static final String GET_BOOKING_AMOUNT = "GetBookingAmount";

	public static final String GET_LABOUR_LIST = "LabourList";

	public static final String GET_SPARE_LIST = "SpareList";

	public static final String GET_INSTANT_SERVICE_LIST = "GetInstantServiceList";
	
	public static final String UPDATE_BOOKING_STATUS = "UpdateBookingStatus";

	public static final String GET_REMAINDER_LIST = "GetRemainderList";
	public static final String ADD_REMAINDER ="AddRemainder";
	public static final String UPDATE_REMAINDER ="UpdateRemainder";
	public static final String DELETE_REMAINDER ="DeleteRemainder";

	// verify checklist
	public static final String GET_CHECK_LIST = "GetCheckList";
	public static final String UPDATE_CHECK_LIST = "UpdateCheckList";
	
	public static final String UPDATE_VERIFY_CHECK_LIST = "UpdateVerifyCheckList";
	
	//Inspection Check List 
	public static final String GET_DESCRIPTION_LIST = "GetDescriptionList";
	
	public static final String UPDATE_WORK_CHECK_LIST = "UpdateWorkCheckList";
	
	public static final String UPDATE_GCM_ID = "UpdateGCMId";
	
	public static final String ADD_IMAGE = "AddImage";
	
	public static final String DELETE_IMAGE = "DeleteImage";

	public static final String ADD_CHECK_IN_WORK_LIST ="AddCheckInWorkList";
	
	public static final String DELETE_CHECK_IN_WORK_LIST ="DeleteCheckInWorkList";
	
	public static final String GET_CHECK_IN_WORK_LIST ="GetCheckInWorkList";
	
	public static final String GET_CHECK_IN_SPARE_LIST ="GetCheckInSpareList";
	
	public static final String ADD_WORK_ITEMS ="AddWorkItems";
	
	public static final String DELETE_WORK_ITEM ="DeleteWorkItem";
	
	public static final String ADD_ACTION = "AddAction";
	
	public static final String GET_ENQUIRY_LIST = "GetEnquiryList";
	
	public static final String GET_EMPLOYEE_LIST = "GetEmployeeList";
	public static final String ADD_EMPLOYEE = "AddEmployee";
	public static final String EDIT_EMPLOYEE = "EditEmployee";
	public static final String DELETE_EMPLOYEE = "DeleteEmployee";

	public static final String UPDATE_INSPECTION_AMOUNT = "UpdateInspectionAmount";
	
	public static final String FORGOT_PASSWORD = "ForgotPassword";
	
	public static final String GET_COMPLETED_LIST = "GetCompletedList";
	
	public static final String UPDATE_FINAL_AMOUNT = "UpdateFinalAmount";
	
	public static final String ADD_ESTIMATE_AMOUNT = "AddEstimateAmount";
	
	public static final String GET_BOOKING_IMAGE_LIST = "GetBookingImageList";
	
	public static final String ACKNOWLEDGEMENT_BOOKING = "AcknowledgementBooking";
	
	/**
	 * Unlike the other operation names, this value starts with a lowercase letter, so it must be
	 * used exactly as written wherever case matters.
	 */
	public static final String GET_JOB_CARD_LIST = "getJobCardList";

}
