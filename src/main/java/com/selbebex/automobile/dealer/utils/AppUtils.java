/*
 * Static helpers used across the app's screens. Session data is read and written through the
 * LoginManager singleton, and the two getters return null when the singleton or its stored value
 * is missing. Most other methods parse or format date strings with a new SimpleDateFormat on each
 * call, using the device's default locale and time zone, and return an empty string or null when
 * parsing fails. The rest correct image rotation from EXIF data, recompress a bitmap into a cache
 * file, resolve a MediaStore path, schedule a daily alarm near 09:00 using the request code from
 * AppConstants, start RegistrationIntentService when Google Play services is available, and launch
 * call and share intents.
 */
package com.selbebex.automobile.dealer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.framework.utils.Constants;
import com.selbebex.automobile.dealer.listener.RegistrationIntentService;
import com.selbebex.automobile.dealer.manager.LoginManager;
import com.selbebex.automobile.dealer.manager.SharedPreferenceManager;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.WorkshopInfo;
import com.selbebex.automobile.dealer.receiver.AlarmManagerReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    /**
     * Returns null when there is no singleton or it holds no info; otherwise getAppInfo is called
     * a second time to produce the result.
     */
    public static AppInfo getAppInfo(Application application) {
        if (null != LoginManager.getInstance() && null != LoginManager.getInstance().getAppInfo(application)) {
            return LoginManager.getInstance().getAppInfo(application);
        } else {
            return null;
        }
    }

    /**
     * Unlike the getters, there is no null check on the singleton, so this requires getInstance to
     * return an instance.
     */
    public static void setAppInfo(AppInfo appInfo,Application application) {
        LoginManager.getInstance().setAppInfo(appInfo,application);
    }

    public static boolean isAuthenticatedAppInfo(Application application) {
        return null != LoginManager.getInstance() && null != LoginManager.getInstance().getAppInfo(application);
    }

    /**
     * Null or empty input returns false before the pattern runs, so the matcher never receives
     * null.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void clearAppInfo(Application application) {
        LoginManager.getInstance().clearAppInfo(application);
    }

    public static void setLogoutDeatails(Application application) {
        LoginManager.getInstance().setLogoutDetails(application);
    }

    public static WorkshopInfo getWorkshopInfo(Application application) {
        if (null != LoginManager.getInstance() && null != LoginManager.getInstance().getWorkshopInfo(application)) {
            return LoginManager.getInstance().getWorkshopInfo(application);
        } else {
            return null;
        }
    }

    public static void setWorkshopInfo(WorkshopInfo workshopInfo,Application application) {
        // Delegates to setUserInfo, and like setAppInfo it needs a non-null singleton.
        LoginManager.getInstance().setUserInfo(workshopInfo,application);
    }

    public static boolean isAuthenticatedDealerInfo(Application application) {
        return null != LoginManager.getInstance() && null != LoginManager.getInstance().getWorkshopInfo(application);
    }

    /**
     * Keeps only the date, so "2020-03-05 14:30:00" becomes "Mar 05, 2020" under an English
     * default locale. Unparseable text gives an empty string, but null input throws a
     * NullPointerException from parse, which the catch does not cover.
     */
    public static String convertDateTimeStringTodate(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    /**
     * parse reads from the start of the string and ignores trailing text, so a full timestamp such
     * as "2020-03-05 14:30:00" also gives "Mar 05, 2020".
     */
    public static String convertDateStringTodate(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    /**
     * Uses the same two patterns as convertDateStringTodate, so it returns the same result for any
     * input.
     */
    public static String convertstringTodate1(String converdate){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Keeps only the clock time, in 12-hour form, so "2020-03-05 14:30:00" becomes "02:30 PM".
     */
    public static String convertstringToTime(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    /**
     * The input pattern expects a marker token after the minutes; without one, parsing fails and
     * the result is empty.
     */
    public static String convertstringToAMPM(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    /**
     * Takes the same input shape as convertstringToAMPM but keeps the day, written day-month-year
     * with dashes.
     */
    public static String convertstringToPickupDate(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    /**
     * Reorders an ISO date, so "2020-03-05" becomes "05-03-2020".
     */
    public static String convertstringTodate2(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    /**
     * Converts a slash-separated day-first date to ISO order, so "05/03/2020" becomes
     * "2020-03-05".
     */
    public static String convertstringTodate3(String converdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;

    }

    public static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        return sdf.format(cal.getTime());
    }

    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
            // Produces the same yyyy-MM-dd shape that getDateFormat and getDateTimeFormat1 parse
            // back.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(cal.getTime());
    }

    /**
     * Parses and reprints with a single pattern, so valid input comes back normalised (for example
     * "9:5 AM" becomes "09:05 AM") and invalid input becomes an empty string.
     */
    public static String responseTime(String converdate){
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(converdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Unparseable input gives an empty string, the same as the other converters.
     */
    public static String getDeliveryDate(String conversdate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 12-hour hour beside the marker, e.g. "Mar 05, 2020 02:30 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(conversdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }
    /**
     * Uses the same patterns as convertstringToTime and gives the same result.
     */
    public static String getDeliveryTime(String conversdate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // hh is the 1-12 hour, so half past noon prints "12:30 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String convertedDate = "";
        try {
            convertedDate = sdf.format(formatter.parse(conversdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }


    /**
     * The initial new Date() is always either overwritten or replaced by null, so callers never
     * get the current time as a fallback. Parsing is lenient by default, so "2020-02-30" rolls
     * over to 1 March 2020.
     */
    public static Date getDateTimeFormat1(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return d;
    }

    public static void registerNotification(Context context) {
        // When Play services is missing or needs attention, nothing is started and the caller is
        // not told.
        if (checkPlayServices(context)) {
            Intent intentService = new Intent(context, RegistrationIntentService.class);
            context.startService(intentService);
        }
    }

     public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, including one that only asks for an update, counts as
        // unavailable.
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // getCurrentFocus is null when no view has focus; a new unattached view is used instead so
        // that getWindowToken can still be called.
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Schedules a broadcast to AlarmManagerReceiver that repeats daily at about 09:00 local time,
     * then records IS_ALARM_SET.
     */
    public static void setAppInfoAlarmManager(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = AlarmManager.INTERVAL_DAY;
        Intent alarmIntent = new Intent(context, AlarmManagerReceiver.class);
        // The same request code and intent match an existing PendingIntent, so calling this again
        // replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AppConstants.MORNING_ALARM_REQ_CODE, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // At 10:15, cal is set to 09:00 today, which is before now, so a day is added and the
        // first run is 09:00 tomorrow. At 08:00 the first run is 09:00 today. Milliseconds are not
        // reset and keep the current value.
        Calendar current = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        if (current.after(cal)) {
            cal.add(Calendar.DATE, 1);
        }
        // Inexact repeating lets the system shift or batch delivery, so 09:00 is approximate;
        // RTC_WAKEUP wakes the device to deliver it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                cal.getTimeInMillis(), interval, pendingIntent);
       // The flag is written only after scheduling has returned without throwing.
       SharedPreferenceManager.savePreferences(context,SharedPreferenceManager.Keys.IS_ALARM_SET, true);
    }

    /**
     * Uses the same pattern and the same null-on-failure rule as getDateTimeFormat1.
     */
    public static Date getDateFormat(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return d;
    }

    public static Date getDateFormat1(String date) {
        // Expects a day-first date with dashes, so "05-03-2020" is 5 March 2020; returns null on
        // failure.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date d = new Date();
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return d;
    }

    public static Date getDateTimeFormat(String date) {
        // Expects a 12-hour time with a marker, so "05-03-2020 02:30 PM" is read as 14:30.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        Date d = new Date();
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return d;
    }

    public static Date getDateTimeFormat2(String date) {
        // With no marker, hh values are read as AM: "05-03-2020 02:30" is 02:30, and an hour of 12
        // is read as midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm");
        Date d = new Date();
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        return d;
    }

    public static File getRotatedPictureFile(Uri uri) {
        // The path of a file: URI, without its scheme.
        return new File(uri.getPath());
    }

    /**
     * Decodes the whole file at full size, then rotates it by the degrees taken from its EXIF
     * orientation tag.
     */
    public static Bitmap getRotatedBitmap(String file) {

        int orientation = 0;
        try {
            File f = new File(file);
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
             orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored and transposed orientations
            // fall to the default and are left unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;
            }
        } catch (IOException e) {
            // If the EXIF header cannot be read, orientation stays 0 and the image is returned
            // unrotated.
            e.printStackTrace();
        }
        Bitmap myBitmap;
        myBitmap = BitmapFactory.decodeFile(file);
        // rotate the decoded image upright according to its EXIF orientation
        Matrix rotationMatrix = new Matrix();
        // A 90 or 270 degree turn swaps the dimensions, so a 4000x3000 image comes back 3000x4000.
        // At 0 degrees, createBitmap may return the source bitmap itself.
        rotationMatrix.postRotate(orientation);
        return Bitmap.createBitmap(myBitmap, 0, 0,
                myBitmap.getWidth(), myBitmap.getHeight(), rotationMatrix, true);
    }

    /**
     * Recompresses the bitmap to JPEG at quality 20 into one fixed cache file, so each call
     * overwrites the previous result. The returned File is never null, but after an IOException
     * its contents may be empty or partial.
     */
    public static File getRotatedPictureFile(Context context, Bitmap bitmap) {
        File f = null;
        try {
            f = new File(context.getCacheDir(), "temp.jpg");
            // createNewFile returns false when temp.jpg already exists; that result is ignored,
            // and FileOutputStream truncates the old contents anyway.
            f.createNewFile();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    public static String getImagePath(Activity context, Uri uri) {
        String res = Constants.EMPTY;
        String[] proj = {MediaStore.Images.Media.DATA};
        // The query can return null, and a cursor with no rows makes getString fail; both need a
        // MediaStore URI that has a DATA column. The caller handles the exception; the cursor is
        // closed either way.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        try {
            cursor.moveToFirst();
            // getColumnIndex returns -1 when the column is absent, and only the first row is read.
            int column_index = cursor.getColumnIndex(proj[0]);
            res = cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    public static void makeCall(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is appended exactly as given, so the caller must pass a dialable string.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Without the CALL_PHONE permission the method returns silently and does not ask for the
        // permission.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Wraps plain text in a chooser titled Share, so the user picks the target app on every call.
     */
    public static void ShareIntentMessage(Activity activity, String message)
    {
       Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,message);
        intent.setType("text/plain");
        // The new-task flag is set on the inner intent, not on the chooser that is actually
        // started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent,"Share"));
    }
}
