/*
 * Checks and requests Android runtime permissions, and reads device states that location and
 * activity features need: whether GPS is on, whether battery optimisation is ignored, and whether
 * Wi-Fi is enabled. Static request codes label each request so that the activity's
 * permission-result callback can tell requests apart. checkAndRequestPermissionsIfNeeded either
 * returns true at once or starts an asynchronous request, sometimes after a rationale dialog, and
 * returns false. Callers must then wait for the activity's result callback. Several checks take
 * their context from Application rather than from a parameter.
 */
package com.lorlazo.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlazo.app.Application;
import com.lorlazo.time_clock.R;

import java.util.HashMap;
import java.util.Map;

public class PermissionsUtils {

    private Activity mActivity;

    // Camera & Location permissions
    public static final int CAMERA = 120;
    public static final int PHOTO_GALLERY = 121;
    /**
     * Has the same value, 120, as CAMERA, so a result callback sees the same code for both
     * requests.
     */
    public static final int LOCATION_REQUEST = 120;
    // Location permissions for Android 10 (changing background location)
    public static final int ACCESS_BACKGROUND_LOCATION = 122;
    //Storage permisions
    public static final int STORAGE_REQUEST = 110;
    public static final int CALANDAR_REQUEST_A = 101;
    public static final int CALANDAR_REQUEST_B = 102;
    public static final int POST_NOTIFICATIONS = 123;
    public static final int READ_MEDIA_IMAGES = 124;

    private Map<String, Integer> requestCodeMap = new HashMap<String, Integer>();

    public PermissionsUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns true only when the permission is already granted, and then shows nothing. Otherwise
     * it returns false on both paths. It shows a rationale dialog only when the system asks for
     * one and explainMsg is non-zero. A zero explainMsg gives a null explanation, which sends the
     * flow to a direct request.
     */
    public static boolean checkAndRequestPermissionsIfNeeded(final Activity activity, final String permissionRequested, final int requestCode, @StringRes int explainMsg) {
        final String explanation = (explainMsg != 0) ? Application.getInstance().getResources().getString(explainMsg) : null;
        boolean gotPermission = true;

        // If we don't have the requested permission...
        if (ContextCompat.checkSelfPermission(activity, permissionRequested) != PackageManager.PERMISSION_GRANTED) {

            // First we should explain why, but also protect against a null explanation message
            if (activity.shouldShowRequestPermissionRationale(permissionRequested) && explanation != null) {
                // The dialog has only a positive button, so closing it any other way makes no
                // request.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Explanation message
                builder.setMessage(explanation);

                //Positive button
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is made only after the user taps OK, so the result callback
                        // arrives later still.
                        ActivityCompat.requestPermissions(activity, new String[]{permissionRequested}, requestCode);
                    }
                });

                // We don't have the permission yet
                gotPermission = false;

                // Display the alert dialog
                builder.show();
            }

            // Else, request the permission directly.  In either case, we have to wait for the
            // user's response
            else {

                // The system returns requestCode with the result, which is how callers match it to
                // the constants above.
                ActivityCompat.requestPermissions(activity, new String[]{permissionRequested}, requestCode);

                // We don't have the permission yet
                gotPermission = false;
            }

        }
        return gotPermission;

    }

    public static boolean checkIfWeHavePermission(Context context, String permission) {
        boolean have_perm = false;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            have_perm = true;
        }
        return have_perm;
    }

    /**
     * Shows a one-button message whose button has no action beyond closing the dialog.
     */
    public static void ShowDialog(final Activity context, String message, String Btntext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Explanation message
        builder.setMessage(message);

        //Positive button
        builder.setPositiveButton(Btntext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Display the alert dialog
        builder.show();
    }

    /**
     * Reports whether the GPS provider is switched on in settings, regardless of whether the app
     * holds location permission.
     */
    public static boolean hasGPS() {
        LocationManager service = (LocationManager) Application.getInstance().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    /**
     * checks whether we have permission to access the user's location in the background
     *
     * @return true if we have permission, false otherwise
     */
    public static boolean hasBackgroundLocationAccess(Context context) {

        // Fine location is a precondition, so without it the method returns false whatever the
        // background grant.
        boolean permissionFG = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permissionFG) return false;

        boolean permissionBackgroundAccess = false;
        // Android 10 (Q) and later grant background location separately. On earlier versions the
        // foreground grant covers background access, hence the true below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionBackgroundAccess = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
            return permissionBackgroundAccess;
        }

        return true;
    }

    public static boolean hasPreciseLocationAccess(Context context) {
        // Needs both the GPS provider on and fine location granted. With GPS off it returns false
        // even when permission is granted.
        boolean LocationEnabled = hasGPS();
        if (!LocationEnabled) return false;

        boolean permissionFI = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return permissionFI;

    }

    /**
     * background data is always treated as enabled
     *
     * @return always true
     */
    private boolean hasBackgroundDataEnabled() {
        return true;
    }


    /**
     * True when the user has exempted this package from the system's battery optimisation.
     */
    public static boolean ignoringBatteryOptimization() {
        Context context = Application.getInstance().getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getApplicationContext()
                .getPackageName());
    }

    public static boolean hasPhysicalActivity(Context context) {
        // Checks the ACTIVITY_RECOGNITION runtime permission, which physical-activity detection
        // needs.
        boolean permissionPA = ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
        return permissionPA;
    }

    public static boolean hasWifi(Context context) {
        boolean isWifi = false;
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectionManager.getAllNetworkInfo();

        WifiManager wifi = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        // Only the Wi-Fi radio's on/off state decides the result; being connected to a network is
        // not required.
        if (wifi.isWifiEnabled()) {
            isWifi = true;
        }

        return isWifi;
    }
}
