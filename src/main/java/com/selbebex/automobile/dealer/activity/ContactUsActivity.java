/*
 * Fills four text views with the admin and technical emails and phone numbers from the app info
 * stored through AppUtils, or shows a no-results message when that info or its contact details are
 * absent. All four views share one click handler: an email view opens a mailto intent, and a phone
 * view stores its text in mobileNumber and then goes through onMakeCall. When the CALL_PHONE
 * permission has to be requested, the call finishes later in onRequestPermissionsResult using that
 * stored number, so mobileNumber must be set before onMakeCall runs. The rationale dialog's Try
 * button asks for the permission again and its No button does nothing.
 */
package com.selbebex.automobile.dealer.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.Utils;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.modal.AppInfo;
import com.selbebex.automobile.dealer.modal.ContactUs;
import com.selbebex.automobile.dealer.utils.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the admin and technical contacts from the stored app info. Tapping a number calls it and
 * tapping an email address opens a mail app; nothing is loaded from the server here.
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView adminEmailTextView;
    private TextView adminMobileTextView;
    private TextView technicalEmailTextView;
    private TextView technicalMobileTextView;
    private TextView noResultFound;
    private LinearLayout contactLayout;
    /**
     * Number to call, kept because the call may happen later in onRequestPermissionsResult.
     */
    private String mobileNumber;
    /**
     * Request code shared by both permission requests and the check in onRequestPermissionsResult;
     * any value works as long as all three agree.
     */
    private final int CALL_REQUEST_PERMISSION = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle(getString(R.string.contactUsTitle));
        context = this;
        initializeViews();

        AppInfo appInfo = AppUtils.getAppInfo(getApplication());
        // Missing app info is treated the same as missing contact details, so both reach the
        // no-results branch.
        ContactUs contactUs = appInfo != null ? appInfo.getContactDetails() : null;
        if (contactUs != null) {
            contactLayout.setVisibility(View.VISIBLE);
            noResultFound.setVisibility(View.GONE);
            adminEmailTextView.setText(contactUs.getAdminEmail());
            adminMobileTextView.setText(contactUs.getAdminMobile());
            technicalEmailTextView.setText(contactUs.getTechnicalEmail());
            technicalMobileTextView.setText(contactUs.getTechnicalMobileNo());
        } else {
            contactLayout.setVisibility(View.GONE);
            noResultFound.setVisibility(View.VISIBLE);
            noResultFound.setText(getString(R.string.no_results_found));
        }

        adminEmailTextView.setOnClickListener(this);
        adminMobileTextView.setOnClickListener(this);
        technicalEmailTextView.setOnClickListener(this);
        technicalMobileTextView.setOnClickListener(this);
    }

    private void initializeViews() {
        adminEmailTextView = (TextView) findViewById(R.id.adminEmailTextView);
        adminMobileTextView = (TextView) findViewById(R.id.adminMobileTextView);
        technicalEmailTextView = (TextView) findViewById(R.id.technicalEmailTextView);
        technicalMobileTextView = (TextView) findViewById(R.id.technicalMobileTextView);
        noResultFound = (TextView) findViewById(R.id.noResultFound);
        contactLayout = (LinearLayout) findViewById(R.id.contactLayout);
    }

    @Override
    public void onClick(View v) {
        // The address or number is read from the tapped view's current text rather than from
        // ContactUs, so whatever is displayed is what gets used.
        switch (v.getId()) {
            case R.id.adminEmailTextView:
            case R.id.technicalEmailTextView:
                sendEmail(((TextView) v).getText().toString());
                break;
            case R.id.adminMobileTextView:
            case R.id.technicalMobileTextView:
                String number = ((TextView) v).getText().toString();
                // An empty number skips the call and leaves the previously stored mobileNumber
                // unchanged.
                if (!TextUtils.isEmpty(number)) {
                    mobileNumber = number;
                    onMakeCall();
                }
                break;
        }
    }

    private void sendEmail(String email) {
        // An empty address opens nothing.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps; when none is
            // installed, startActivity throws ActivityNotFoundException and a toast is shown
            // instead.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        } catch (ActivityNotFoundException e) {
            Utils.displayToast(context, getString(com.android.framework.R.string.app_not_available), Toast.LENGTH_SHORT);
        }
    }

    /**
     * On API 23 and above, CALL_PHONE must be granted at runtime. If it is missing, this shows the
     * rationale dialog or asks for the permission directly, and the call is made in
     * onRequestPermissionsResult.
     */
    private void onMakeCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                AppUtils.makeCall(this, mobileNumber);
            } else {
                // Android returns true here after an earlier denial without "don't ask again", so
                // the dialog explains the need first; otherwise the system prompt is shown
                // directly.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    showAlert(context, getString(R.string.callpermission), getString(R.string.callpermissiondesc), "Try", tryCallListener, "No", cancelListener);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
                }
            }
        } else {
            // Below API 23 the manifest permission is granted at install time, so the call can be
            // made at once.
            AppUtils.makeCall(this, mobileNumber);
        }
    }

    DialogInterface.OnClickListener tryCallListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Uses the same request code as onMakeCall, so the answer reaches the same branch in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_PERMISSION);
        }
    };
    /**
     * Declining in the rationale dialog makes no call and requests nothing.
     */
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == CALL_REQUEST_PERMISSION) {
            // grantResults is empty when the request is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the number stored at tap time, because the click that started the request
                // has already returned.
                AppUtils.makeCall(this, mobileNumber);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen; super still handles the item afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
