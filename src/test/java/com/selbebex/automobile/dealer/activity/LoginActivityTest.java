/*
 * Exercises the sign-in screen against the seeded account whose EMAIL and PASSWORD come from
 * AppTest. The tests type credentials, press login, then check the toasts, the stored workshop
 * info and the push-token registration that follows. Each test fills both fields through typeIn,
 * which starts a fresh screen on every call, so a refused attempt and a later one never share
 * field state. The password eye toggle and the forgot-password request are checked the same way,
 * by reading view state or the latest toast after the click.
 */
package com.selbebex.automobile.dealer.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.selbebex.automobile.dealer.AppTest;
import com.selbebex.automobile.dealer.R;
import com.selbebex.automobile.dealer.listener.RegistrationIntentService;
import com.selbebex.automobile.dealer.manager.SharedPreferenceManager;
import com.selbebex.automobile.dealer.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Starts a new LoginActivity on each call and sets both fields; an empty string leaves a field
     * blank, which is how the refusal tests reach the missing-email path.
     */
    private LoginActivity typeIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        return login;
    }

    @Test
    public void seededAccountLogsInAndRegistersItsPushToken() {
        LoginActivity login = typeIn(EMAIL, PASSWORD);
        click(login, R.id.loginButton);
        // Finishing is the sign that login succeeded; only after it is HomeActivity expected as
        // the next started activity and the workshop info stored.
        waitFor(login::isFinishing);
        nextStarted(login, HomeActivity.class);
        assertEquals(EMAIL, AppUtils.getWorkshopInfo(app).getWorkshopEmail());

        // Login also queues RegistrationIntentService, but Robolectric only records started
        // services, so the test runs it by hand and then waits for the SENT_TOKEN_TO_SERVER flag.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        waitFor(() -> SharedPreferenceManager.getPreferenceBooleanValue(app,
                SharedPreferenceManager.Keys.SENT_TOKEN_TO_SERVER));
    }

    @Test
    public void loginIsRefusedWithoutEmailAndWithAWrongPassword() {
        // An empty email is rejected before any request, so the enterEmail toast is read right
        // after the click with no wait.
        LoginActivity login = typeIn("", PASSWORD);
        click(login, R.id.loginButton);
        assertEquals(login.getString(R.string.enterEmail), toast());

        LoginActivity refused = typeIn(EMAIL, "wrong-password");
        click(refused, R.id.loginButton);
        // The wrong-password answer arrives later; a latest toast that differs from the enterEmail
        // one shows the server's reply is in.
        waitFor(() -> !refused.getString(R.string.enterEmail).equals(toast()));
        assertEquals("Invalid email or password", toast());
        assertFalse(refused.isFinishing());
        // A refused login must store no workshop info, so getWorkshopInfo still returns null.
        assertNull(AppUtils.getWorkshopInfo(app));
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        LoginActivity login = start(LoginActivity.class);
        EditText password = login.findViewById(R.id.passwordEditText);
        View eye = login.findViewById(R.id.passEyeIcon);
        // The eye icon stays hidden while the password is empty and appears once text is typed;
        // each click then flips between shown and masked text.
        assertEquals(View.GONE, eye.getVisibility());
        password.setText("secret");
        assertEquals(View.VISIBLE, eye.getVisibility());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgotPasswordToastsTheServersAnswer() {
        LoginActivity login = typeIn(EMAIL, "");
        click(login, R.id.forgotPassword);
        // This first request is for the seeded email; its toast is kept so the second request's
        // answer can be told apart by waiting for a different toast.
        waitFor(() -> toast() != null);
        String sent = toast();

        click(typeIn("nobody@example.com", ""), R.id.forgotPassword);
        waitFor(() -> !sent.equals(toast()));
        // The toast text is passed as the assertion message, so a failure prints what the server
        // answered.
        assertTrue(sent, sent.contains(EMAIL));
        assertEquals("Email not registered", toast());
    }
}
