package com.lorlazo.app.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** What Android does for the app's background jobs: starting it in a new process, reporting locations, running a sync. */
public final class Host {
    private Host() {
    }

    /** Some seconds later, the device's GPS reports a fix. */
    public static void reportLocation(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As the sync framework does: binds the adapter's service, starts a sync of the authority (a string resource) on
     * it, and waits until it has finished, the answer it asked the server for included.
     */
    public static void runSync(Class<? extends Service> service, int authority) {
        Intent intent = new Intent("android.content.SyncAdapter").setClass(RuntimeEnvironment.getApplication(), service);
        CountDownLatch finished = new CountDownLatch(1);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        try {
            ISyncAdapter.Stub.asInterface(Robolectric.buildService(service, intent).create().get().onBind(intent)).startSync(
                    new ISyncContext.Stub() {
                        @Override
                        public void sendHeartbeat() {
                        }

                        @Override
                        public void onFinished(SyncResult result) {
                            finished.countDown();
                        }
                    }, RuntimeEnvironment.getApplication().getString(authority), Application.getAccount(), new Bundle());
        } catch (RemoteException e) {
            throw new AssertionError(e);
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
        AppTestSupport.idleUntil(() -> finished.getCount() == 0);
        // What the adapter hands to the main thread runs on there until the server's answer is handled.
        GlobalCache cache = GlobalCache.getInstance();
        AppTestSupport.idleUntil(() -> !cache.isJobSyncing && !cache.isTimeSheetSyncing && !cache.isGeolocationSyncing && !cache.isSchedulingSyncing);
    }
}
