/*
 * Signs a workshop user in by email and password, and can request a password reset for the entered
 * email. The login button and the keyboard Done action check input in the same order: empty email,
 * email format, then empty password, with a toast for the first failure. doLogin and
 * forgotPassword share the isService flag so only one request runs at a time. Each brackets its
 * call with messages 101 and 102 to mainCategoryHandler. A successful login stores the workshop
 * info through AppUtils, opens HomeActivity, registers for notifications and closes this screen.
 * The eye icon separately toggles whether the password is masked.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.framework.utils.DeviceManager;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;
import com.android.theme.activity.BaseActivity;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.ForgotPasswordResponse;
import com.selbebex.automobile.dealer.modal.LoginResponse;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.loopj.android.http.RequestParams;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while the password is shown in plain text. Each tap on the eye icon flips it, and it
     * starts false so the first tap reveals the password.
     */
    private boolean isPasswordVisible;
    private EditText userNameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private TextView forgotTextView;
    /**
     * Read from the fields just before each check or request, so these hold the last submitted
     * text.
     */
    private String userName;
    private Context context;
    /**
     * Set when a login or reset request is sent and cleared in its callbacks. A tap while it is
     * true sends nothing.
     */
    private boolean isService = false;
    private String password;
    private ImageView passEyeIcon;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        hideToolbar();
        initializeViews();
        loginButton.setOnClickListener( this);
        forgotTextView.setOnClickListener( this);
        passEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                if (isPasswordVisible) {
                    isPasswordVisible = false;
                    // PasswordTransformationMethod masks the text again. The cursor is moved to
                    // the end because swapping the transformation method can reset it.
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passEyeIcon.setImageResource(R.drawable.ic_hide_password);
                    passwordEditText.setSelection(passwordEditText.getText().length());
                } else {
                    isPasswordVisible = true;
                    // HideReturnsTransformationMethod displays the password characters as typed.
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passEyeIcon.setImageResource(R.drawable.ic_show__password);
                    passwordEditText.setSelection(passwordEditText.getText().length());
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged( Editable editable) {

                password = passwordEditText.getText().toString();
                // The eye icon appears only while there is text to reveal and is hidden when the
                // field is emptied.
                if (password.length() > 0) {
                    passEyeIcon.setVisibility(View.VISIBLE);
                    // The icon image follows the current state: ic_show__password while revealed,
                    // ic_hide_password while masked.
                    passEyeIcon.setImageResource(isPasswordVisible ? R.drawable.ic_show__password : R.drawable.ic_hide_password);
                } else {
                    passEyeIcon.setVisibility(View.GONE);
                }
            }
        });
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action submits. It repeats validateData's checks, so the keyboard
                // path and the button path reject the same inputs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    userName = userNameEditText.getText().toString();
                    password = passwordEditText.getText().toString();
                    if (TextUtils.isEmpty(userName)) {
                        Toast.makeText(context, getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
                    } else if (!AppUtils.isValidEmail(userName)) {
                        Toast.makeText(context, getString(R.string.invalidEmail), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(password)) {
                        Toast.makeText(context, getString(R.string.enterPassword), Toast.LENGTH_SHORT).show();
                    } else {
                        doLogin();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
    }

    private void initializeViews() {
        userNameEditText = findViewById(R.id.userNameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        forgotTextView = findViewById(R.id.forgotPassword);
        passEyeIcon = findViewById(R.id.passEyeIcon);
    }

    @Override
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                validateData();
                break;
            case R.id.forgotPassword:
                // A reset needs only a valid email, so the password field is not checked here.
                userName = userNameEditText.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(context, getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isValidEmail(userName)) {
                    Toast.makeText(context, getString(R.string.invalidEmail), Toast.LENGTH_SHORT).show();
                } else {
                    forgotPassword(userName);
                }
                break;
        }
    }

    private void validateData() {
        userName = userNameEditText.getText().toString();
        password = passwordEditText.getText().toString();
        // Checks run in order and stop at the first failure, so a missing email hides any password
        // problem. doLogin runs only when all of them pass.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, getString(R.string.enterEmail), Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidEmail(userName)) {
            Toast.makeText(context, getString(R.string.invalidEmail), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, getString(R.string.enterPassword), Toast.LENGTH_SHORT).show();
        } else {
            doLogin();
        }
    }

    private void doLogin() {
        // When offline, an alert is shown and no request is built or sent.
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources()
                    .getString(R.string.title_of_data_message), getResources().getString(R.string.ok), null, null, null);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("email_id", userName);
        requestParams.put("password", password);
        // The guard drops repeat taps while a login or reset request is still outstanding.
        if (!isService) {
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.doLogin(context, requestParams, new ServiceResponseListener<LoginResponse>() {
                @Override
                public void onSuccess( LoginResponse loginResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    if (loginResponse != null && !loginResponse.isError()) {
                        // Workshop info is saved before HomeActivity starts. Other screens read
                        // its auth token from AppUtils for their requests.
                        AppUtils.setWorkshopInfo(loginResponse.getWorkshopInfo(), getApplication());
                        startActivity(new Intent(context, HomeActivity.class));
                        AppUtils.registerNotification(getApplicationContext());
                        // Finishing removes the login screen from the back stack, so pressing back
                        // from HomeActivity does not return here.
                        finish();
                    } else if (loginResponse != null) {
                        String message = loginResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure( Throwable e, String s) {
                    // Failures clear the flag first so the user can try again.
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    showAlert(context, getResources().getString(R.string.server_failed), getResources()
                            .getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
    }

    private void forgotPassword( String userName) {
        // Parameters are built before the offline check; when offline they are discarded unsent.
        RequestParams requestParams = new RequestParams();
        requestParams.put("email_id", userName);
        if (DeviceManager.isDeviceOffline(context)) {
            showAlert(context, getResources().getString(R.string.title_of_data_connection), getResources()
                    .getString(R.string.title_of_data_message), getResources().getString(R.string.ok), null, null, null);
            return;
        }
        if (!isService) {
            mainCategoryHandler.sendEmptyMessage(101);
            isService = true;
            ServiceManager.forgotPassword(context, requestParams, new ServiceResponseListener<ForgotPasswordResponse>() {
                @Override
                public void onSuccess( ForgotPasswordResponse forgotPasswordResponse) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    // Success and error replies are shown the same way, as a toast of the server
                    // message. A null reply shows nothing.
                    if (forgotPasswordResponse != null && !forgotPasswordResponse.isError()) {
                        String message = forgotPasswordResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    } else if (forgotPasswordResponse != null) {
                        String message = forgotPasswordResponse.getMessage();
                        Utils.displayToast(context, message, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure( Throwable e, String s) {
                    isService = false;
                    mainCategoryHandler.sendEmptyMessage(102);
                    showAlert(context, getResources().getString(R.string.server_failed), getResources()
                            .getString(R.string.server_unavailable), getResources().getString(R.string.ok), null, null, null);
                }
            });
        }
    }


    @Override
    protected void attachBaseContext( Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
