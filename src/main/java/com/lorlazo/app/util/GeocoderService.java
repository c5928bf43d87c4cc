/*
 * Runs on IntentService's worker thread, handling one intent at a time. It checks for a geocoder,
 * then chooses forward or reverse lookup from the "Service" extra. Each I/O or argument error
 * becomes an error code. Each path ends in one send to the receiver, with the first address or a
 * failure reason.
 */
package com.lorlazo.app.util;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes an address ("Service" = "Geocode", "AddressExtra") or reverse geocodes a location
 * ("Service" = "ReverseGeocode", "LocationExtra") off the main thread. The answer goes to the
 * "Receiver" ResultReceiver: SUCCESS_RESULT with the first Address under "ResultAddress", or
 * FAILURE_RESULT with one of the ERROR_ codes under "ErrorReason".
 */
public class GeocoderService extends IntentService {

    private static final String TAG = "GeocoderService";

    /**
     * Result codes are passed to ResultReceiver.send.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    /**
     * Error codes travel in the bundle, apart from the result code, so FAILURE_RESULT and
     * ERROR_NO_GEOCODER can both be 1.
     */
    public static final int ERROR_NO_GEOCODER = 1;
    public static final int ERROR_SERVICE_UNAVAILABLE = 2;
    public static final int ERROR_INVALID_INPUT = 3;
    public static final int ERROR_NO_ADDRESS_FOUND = 4;

    public GeocoderService() {
        // The name labels the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("Receiver");

        // Checked first, so a device without a geocoding backend fails at once without a lookup.
        if (!Geocoder.isPresent()) {
            deliverFailure(receiver, ERROR_NO_GEOCODER);
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try {
            // Any other "Service" value, including a missing one, takes the reverse path.
            if ("Geocode".equals(intent.getStringExtra("Service"))) {
                // Asks for one match, because only the first address is sent back.
                addresses = geocoder.getFromLocationName(intent.getStringExtra("AddressExtra"), 1);
            } else {
                Location location = intent.getParcelableExtra("LocationExtra");
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (IOException e) {
            // Geocoder throws IOException when the network or the backend fails.
            Log.e(TAG, "Geocoder service not available", e);
            deliverFailure(receiver, ERROR_SERVICE_UNAVAILABLE);
            return;
        } catch (IllegalArgumentException e) {
            // Geocoder rejects a null address, or a latitude or longitude out of range such as
            // latitude 91.
            Log.e(TAG, "Invalid address or location", e);
            deliverFailure(receiver, ERROR_INVALID_INPUT);
            return;
        }

        // A null list and an empty one are both reported as no address found.
        if (addresses == null || addresses.isEmpty()) {
            deliverFailure(receiver, ERROR_NO_ADDRESS_FOUND);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("ResultAddress", addresses.get(0));
        receiver.send(SUCCESS_RESULT, bundle);
    }

    /**
     * A failure bundle carries only the reason code.
     */
    private void deliverFailure(ResultReceiver receiver, int errorReason) {
        Bundle bundle = new Bundle();
        bundle.putInt("ErrorReason", errorReason);
        receiver.send(FAILURE_RESULT, bundle);
    }
}
