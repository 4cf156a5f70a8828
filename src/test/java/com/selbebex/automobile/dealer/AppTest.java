package com.selbebex.automobile.dealer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbebex.automobile.dealer.activity.BookingDetailsActivity;
import com.selbebex.automobile.dealer.manager.ServiceManager;
import com.selbebex.automobile.dealer.modal.DealerBooking;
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
import java.util.function.Consumer;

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

    /** Makes one of ServiceManager's calls through the app's own code and waits for its answer; a failure fails the test. */
    protected static <T> T answer(Consumer<ServiceResponseListener<T>> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(new ServiceResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Throwable e, String message) {
                throw new AssertionError(message, e);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Signs the seeded workshop in through the app's own login call and stores it as LoginActivity does. */
    protected WorkshopInfo login() {
        RequestParams params = new RequestParams();
        params.put("email_id", EMAIL);
        params.put("password", PASSWORD);
        LoginResponse response = answer(listener -> ServiceManager.doLogin(app, params, listener));
        AppUtils.setWorkshopInfo(response.getWorkshopInfo(), app);
        return response.getWorkshopInfo();
    }

    /** The app config (employees, GST rates) stored as HomeActivity stores it. */
    protected void loadAppInfo() {
        RequestParams params = new RequestParams();
        params.put("auth_token", AppUtils.getWorkshopInfo(app).getAuthToken());
        AppUtils.setAppInfo(answer(listener -> ServiceManager.getAppInfo(app, params, listener)), app);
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

    /** BookingDetailsActivity opened with the extra DealerBookingAdapter passes, once its details have loaded. */
    protected static BookingDetailsActivity details(int bookingId) {
        DealerBooking booking = new DealerBooking();
        booking.setBookingId(bookingId);
        BookingDetailsActivity details = start(BookingDetailsActivity.class, new Intent().putExtra("BookingDetails", booking));
        waitFor(() -> text(details, R.id.vehicleNoTextView).length() > 0);
        return details;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position, once the list has loaded and laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at position, laid out on a phone-sized screen first (Robolectric lays out no list by itself); null if it has none. */
    protected static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
