package com.lorlazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import android.Manifest;
import android.widget.EditText;

import com.lorlazo.app.auth.LoginActivity;
import com.lorlazo.app.sync.geolocation.LocationUpdatesService;
import com.lorlazo.time_clock.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What Android does for the app in a test: binding its local service, and letting the main looper run. */
public final class AppTestSupport {
    public static final String EMPLOYEE = "employee@stub.example";
    public static final String EMPLOYEE_PASSWORD = "employee-pass";
    public static final String MANAGER = "manager@stub.example";
    public static final String MANAGER_PASSWORD = "manager-pass";

    private static StubServer sServer;

    private AppTestSupport() {
    }

    /**
     * The one stub server of this JVM. ServiceCalls reads its URL once, so this must run before the app first
     * talks to the server.
     */
    public static StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start(0, new File("stubs/server/seed.json"));
            System.setProperty("lorlazo.server.url", sServer.baseUrl());
        }
        return sServer;
    }

    /**
     * Each test is a new start of the app, but Robolectric keeps the static fields of the last one: a new process
     * holds none of Application's lazily made singletons (caches, location manager, sync adapters, service calls).
     */
    public static void newProcess() {
        for (java.lang.reflect.Field field : Application.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                    && !field.getName().equals("sInstance")) {
                org.robolectric.util.ReflectionHelpers.setStaticField(Application.class, field.getName(), null);
            }
        }
        // So is the work queue of JobIntentService, which is tied to the application that made it.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    /** Opens the login screen, as the user gets it after granting the permissions it asks for. */
    public static LoginActivity openLogin() {
        server();
        newProcess();
        bindLocationService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the credentials into the login screen and presses log in. */
    public static void typeAndLogIn(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.usernameText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordText)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
    }

    /** Logs in through the login screen and waits until the session is stored. */
    public static void logIn(String email, String password) {
        typeAndLogIn(openLogin(), email, password);
        idleUntil(Application::isLoggedIn);
    }

    /** Android hands BaseActivity the service's own binder when it binds LocationUpdatesService. */
    public static void bindLocationService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationUpdatesService.class);
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(RuntimeEnvironment.getApplication(), LocationUpdatesService.class), service.onBind(intent));
    }

    /** Runs the main looper until the condition holds, for answers that arrive from the network. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
