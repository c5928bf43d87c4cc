package com.lorlazo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lorlazo.app.sync.geolocation.LocationUpdatesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What Android does for the app in a test: binding its local service, and letting the main looper run. */
public final class AppTestSupport {
    private AppTestSupport() {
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
        long end = System.currentTimeMillis() + 10000;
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
