/*
 * Replaces the device geocoder with a shadow that knows one address, then stores job 5 with that
 * address. It asks the job to geocode itself, which starts GeocoderService. The test runs that
 * service from the started intent, waits for the success callback and checks the job's coordinates
 * and its sync flag.
 */
package com.lorlazo.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.realm.models.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;

/**
 * The shadow applies to every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderServiceTest.DeviceGeocoder.class)
public class GeocoderServiceTest {

    /** The device's geocoder: knows one address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // The geocoder reports itself as present, so the geocoding path is taken rather than
            // skipped.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Only this exact string gets a result; any other name gets an empty list. The job's
            // street, city, state and zip must therefore be joined exactly like this.
            if (!name.equals("100 Oak St, San Francisco, CA 94102")) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            address.setLatitude(37.7749);
            address.setLongitude(-122.4194);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void jobAddressIsGeocodedThroughTheServiceIntoTheStoredJob() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            Job job = r.createObject(Job.class, 5);
            job.newJob();
            job.setStreet("100 Oak St");
            job.setCity("San Francisco");
            job.setState("CA");
            job.setZipCode("94102");
        });
        Job job = Job.getJobWithLocalId(5, realm);
        // The anonymous listener cannot set a local boolean, so it writes into a one-element array
        // that the idleUntil condition reads.
        boolean[] done = new boolean[1];
        job.setCoordinateFromAddress(5, RuntimeEnvironment.getApplication(), new Job.GeocodeListener() {
            @Override
            public void onGeocodeSuccess(Job geocoded) {
                done[0] = true;
            }

            @Override
            public void onGeocodeFail(Job geocoded, int failCode) {
                fail("Geocoding failed: " + failCode);
            }
        });

        // Robolectric only records started services, so the test takes the intent the job started
        // and runs GeocoderService with it, using flags 0 and start id 1.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GeocoderService.class, intent).create().startCommand(0, 1);
        AppTestSupport.idleUntil(() -> done[0]);

        // The instance read before the update is live
        assertEquals(37.7749, job.getLatitude(), 1e-9);
        assertEquals(-122.4194, job.getLongitude(), 1e-9);
        // After geocoding, the job is marked to be synced, so its new coordinates go to the
        // server.
        assertTrue(job.isShouldSync());
    }
}
