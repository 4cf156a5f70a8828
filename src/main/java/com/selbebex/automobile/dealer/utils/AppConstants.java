/*
 * Shared keys and codes for the app: string names for Intent extras passed between screens, string
 * status codes, checkout choices, and the request code for the daily alarm. Most are compile-time
 * constants, but SinatureBitmap and MORNING_ALARM_REQ_CODE are mutable statics, so any code in the
 * process can change them for every other reader.
 */
package com.selbebex.automobile.dealer.utils;

import android.graphics.Bitmap;

public class AppConstants {

    /**
     * Process-wide mutable slot that stays null until some code assigns it, and it keeps the
     * bitmap referenced until it is set back to null.
     */
    public static Bitmap SinatureBitmap = null;
    public static final String ADD_IMAGE_EXTRA = "AddImageExtra";

    /**
     * Request code for the PendingIntent built in AppUtils.setAppInfoAlarmManager; changing it at
     * run time makes a new PendingIntent, so a later call would add a second alarm rather than
     * replace the first.
     */
    public static Integer MORNING_ALARM_REQ_CODE = 444;
    public static final int CLOSE_REMINDER = 854;
    public static final String ADD_REMOVE_EXTRA ="AddRemoveExtra";
    public static final String BOOKING_DETAILS_EXTRA = "BookingDetails";
    public static final String BOOKING_VEHICLE_TYPE_EXTRA = "BookingVehicleType";
    public static final String REMAINDER_DETAILS_EXTRA = "RemainderDetails";
    public static final String INSTANT_SERVICE_DETAILS_EXTRA = "InstantServiceDetails";
    public static final String SPARE_LIST = "spares";
    public static final String LABOUR_LIST = "labour";
    public static  final  String CHECK_LIST_STATUS_EXTRA ="CheckListStatusExtra";

    /**
     * Numeric statuses are held as strings, so compare them with equals rather than by reference.
     */
    public static final String INPROGRESS_BOOKING = "2";
    public static final String COMPLETED_BOOKING = "3";
    public static final String OPEN_BOOKING = "1";
    public static final  String STATUSTYPE ="5";
    /**
     * Same text as COMPLETED_BOOKING, so an equality test on the value alone cannot tell these two
     * apart.
     */
    public static final String CHECKANDESTIMATE ="3";

    public final static String STATUS_CHECK_IN = "check_in";
    public final static String QUEUEDFORSERVICE = "queued_for_service";
    public final static String SERVICE_UNDER_PROGRESS = "service_under_progress";
    /**
     * The value is vehicle_delivered, so compare against the constant rather than assume its text
     * from the name.
     */
    public final static String SERVICE_COMPLETED = "vehicle_delivered";
    public final static String VEHICLE_READY = "vehicle_ready";
    public final static String CHECKINCOMPLETED = "check_in_completed";

    public static final String CHECKOUT_SINGLE_KEY = "Single";
    public static final String CHECKOUT_MULTIPLE_KEY = "Multiple";

    /**
     * Extra keys work only when the sender and receiver use the same constant; a mismatched key
     * makes the extra read back as absent.
     */
    public static final String CUSTOMER_DETAILS_EXTRA = "CustomerDetailsExtra";
    public static final String COMPLETE_CUSTOMER_ID = "CompleteCustomerId";
    /**
     * These two keys contain spaces, which Intent extras accept like any other string key.
     */
    public static final String FULLSIZE_IMAGE_POSITION = "Fullsize Image Position";
    public static final String FULLSIZE_IMAGE_EXTRA = "Fullsize Image extra";
    public static final String SPARE_LABOUR_EXTRA = "SpareLabourExtra";
    public static final String ADD_CHECK_LIST_EXTRA = "AddCheckListExtra";
    public static final String WORK_CHECK_LIST_EXTRA = "WorkCheckListExtra";
    public static final String BILL_AMOUNT_EXTRA = "BillAmountExtra";
    public static final String MOBILE_NO_EXTRA ="MobileNoExtra";
    public static final String ADD_DESCRIPTION_EXTRA = "AddDescriptionExtra" ;
    public static final String RATINGS_DETAILS_EXTRA = "RatingsDetailsExtra";
    public static final String USER_BOOKING_DETAILS_EXTRA = "UserBookingDetails";
    public static final String EMPLOYEE_DETAILS_EXTRA = "EmployeeDetails";
    public static final String ENQUIRY_DETAILS_EXTRA = "EnquiryDetailsExtra";
    public static final String UPDATE_HOME_PAGE = "UpdateHomePage";
    public static final String REMOVE_TYPE = "RemoveType";
    public static final String ADD_TYPE = "AddType";
    public static final String IMAGE_DELETE_OPTION = "ImageDeleteOption";
    public static final String SPARE_LABOUR_TYPE_EXTRA = "SpareLabourTypeExtra";
    public static final String STATUS_TYPE_STRING = "StatusTypeString";
    public static final String EMPLOYEE_ID_EXTRA = "EmployeeIdExtra";
    public static final String APP_UPDATE_SKIP ="AppUpdateSkip";
    public static final String APP_UPDATE_FLOW = "AppUpdateFlow";


}
