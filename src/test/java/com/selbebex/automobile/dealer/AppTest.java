package com.selbebex.automobile.dealer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.LoginResponse;
import com.selbebex.automobile.dealer.modal.WorkshopInfo;
import com.selbebex.automobile.dealer.utils.AppUtils;
import com.android.framework.utils.Utils;
import com.android.network.listener.ServiceResponseListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on the port of
 * the app's config (on a free port when that one is taken), or, with -Dbackend.running=true, against
 * the stand-in already running at the configured URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String EMAIL = "workshop@example.com";
    protected static final String PASSWORD = "workshop123";

    private static BackendServer server;
    private static boolean started;

    protected Application app;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        if (!started) {
            started = true;
            if (!Boolean.getBoolean("backend.running")) {
                try {
                    server = BackendServer.start(configuredPort());
                } catch (RuntimeException portTaken) {
                    server = BackendServer.start(0);
                }
            }
        }
        if (server != null) {
            apiService().put("serviceUrl", "http://127.0.0.1:" + server.port() + "/");
            server.reset();
        }
    }

    /**
     * Robolectric never destroys a test's activities, so a HomeActivity would stay on the default
     * EventBus and take later tests' RefreshHome: each test starts with a fresh bus, as a new process does.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    protected static BackendServer server() {
        return server;
    }

    private static Map<String, String> apiService() {
        return Utils.getResponse().getdata().getApiservice();
    }

    private static int configuredPort() {
        return URI.create(apiService().get("serviceUrl")).getPort();
    }

    /** Idles the main looper until the condition holds, as the app's answers arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        // Robolectric fakes the clocks the app sees, so the wait is counted in real sleeps.
        for (int wait = 0; wait < 6000 && !condition.getAsBoolean(); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs the seeded workshop in through the app's own login call and stores it as LoginActivity does. */
    protected WorkshopInfo login() {
        RequestParams params = new RequestParams();
        params.put("email_id", EMAIL);
        params.put("password", PASSWORD);
        AtomicReference<LoginResponse> answer = new AtomicReference<>();
        ServiceManager.doLogin(app, params, new ServiceResponseListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Throwable e, String message) {
                throw new AssertionError(message, e);
            }
        });
        waitFor(() -> answer.get() != null);
        AppUtils.setWorkshopInfo(answer.get().getWorkshopInfo(), app);
        return answer.get().getWorkshopInfo();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The next activity the given one started, checked against the expected screen. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return next;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
