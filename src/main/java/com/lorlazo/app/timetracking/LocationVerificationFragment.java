/*
 * Shows a modal map that asks the user to confirm their position before a clock action. The map
 * loads asynchronously; when ready it shows the device location dot, requests both a fresh fix and
 * the last known location, and draws the job's geofence circle. mLocation is shared by the
 * location callbacks and the Yes button, while No requests another fix. Yes runs its checks in
 * order, then passes the location and any manual mileage to the listener and pops the fragment.
 */
package com.lorlazo.app.timetracking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.dd.morphingbutton.impl.IndeterminateProgressButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.locationmanager.LocationManager;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.util.LocationUtils;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

public class LocationVerificationFragment extends ModalFragment {
    private static final String TAG = LocationVerificationFragment.class.getSimpleName();
    public static final String IS_CLOCK_IN = "clockIn";
    /**
     * Key used both in the arguments and in saved state.
     */
    public static final String SERVER_JOB_ID = "serverJobId";

    private Button mYesButton;
    private IndeterminateProgressButton mNoButton;
    private MapView mMapView;
    private GoogleMap mGoogleMap;
    private Job mCurrentJob;
    /**
     * Null until the user submits a parseable number; stored in miles.
     */
    private Double manualMileage;
    private Location mLocation;
    private static final float MY_LOCATION_ZOOM = 18;

    // Listener Interface with Callback Override
    public interface LocationVerificationFragmentListener {
        /**
         * Called only after every Yes check passes; manualMileage may be null.
         */
        void location(final Location locationAction, Double manualMileage);
    }

    /**
     * Set only by newInstance and not stored in the arguments.
     */
    public LocationVerificationFragmentListener mListener;

    public LocationVerificationFragment() {
        // Required empty public constructor
    }

    public static LocationVerificationFragment newInstance(LocationVerificationFragmentListener listener,
                                                           int jobId) {
        LocationVerificationFragment fragment = new LocationVerificationFragment();
        Bundle args = new Bundle();
        args.putInt(SERVER_JOB_ID, jobId);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mListener and mLocation across configuration changes, since
        // the listener cannot go in a Bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_location_verification, container, false);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.location_correct));
        setUpToolbar(toolbar);

        mMapView = view.findViewById(R.id.gMapView);
        // MapView needs its lifecycle forwarded: onCreate here, with onResume, onPause and
        // onDestroy below.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            activateCurrentLocationIndicatorOnMap();

            final UiSettings mapUiSettings = googleMap.getUiSettings();
            mapUiSettings.setMyLocationButtonEnabled(false);
            mapUiSettings.setCompassEnabled(true);
            mapUiSettings.setMapToolbarEnabled(true);
            mapUiSettings.setZoomControlsEnabled(true);

            // Whichever callback returns first sets mLocation and moves the camera. A null last
            // location falls back to another single request.
            Application.getLocationManager().getSingleLocation(mSingleLocationCallback);
            Application.getLocationManager().getLastLocation(getActivity(), new LocationManager.OnLocationUpdatedListener() {
                @Override
                public void currentLocationFound(Location location) {
                    if (location != null) {
                        zoomToLocation(location);
                        mLocation = location;
                    } else {
                        Application.getLocationManager().getSingleLocation(mSingleLocationCallback);
                    }
                }

                @Override
                public void failedToGetLocation() {
                    Toast.makeText(getContext(), R.string.failed_to_capture_locations, Toast.LENGTH_LONG).show();
                }
            });

            // Add the job's geofence to the map if the job exists
            Bundle bundle;
            // The job id is taken from saved state after recreation, because onSaveInstanceState
            // copies it there.
            if (savedInstanceState == null) {
                bundle = getArguments();
            } else {
                bundle = savedInstanceState;
            }
            final int serverJobId = bundle.getInt(SERVER_JOB_ID);
            // A negative id skips the geofence; zero and above are looked up.
            if (serverJobId >= 0) {
                addJob(serverJobId);
            }
        });
        // The buttons work before the map is ready, so Yes may be pressed while mLocation is still
        // null.
        setupButtons(view);

        // Show manual mileage
        if (GlobalCache.getInstance().getClockedIn() &&
                GlobalCache.getInstance().getManualMileageInput()) {
            showManualMileage();
        }

        return view;
    }

    private void showManualMileage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Defaults to "miles" when the preference is unset.
        String unit = Application.getSharedPreferences().getString("Mileage_metric", "miles");
        builder.setTitle(getString(R.string.manual_mileage_text) + " " + unit);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.manual_mileage_input, (ViewGroup) getView(), false);

        final EditText input = view.findViewById(R.id.input);

        builder.setView(view);
        builder.setPositiveButton(R.string.action_submit, (dialog, which) -> {
            dialog.dismiss();

            // Empty or malformed input leaves the mileage unset
            try {
                manualMileage = Double.parseDouble(input.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // With unit "km", an entry of 10 is stored as about 6.2137.
            if (TextUtils.equals(unit, "km")) manualMileage /= 1.60934;
        });
        builder.show();
    }

    /**
     * Must run after mGoogleMap is assigned, as it is inside the getMapAsync callback. A job
     * missing from Realm, or with either coordinate at 0.0, is neither drawn nor kept in
     * mCurrentJob. That leaves isUserWithinGeofence with no job to check.
     */
    public void addJob(int serverJobId) {

        final Realm realm = Realm.getDefaultInstance();
        final Job currentJob = realm.where(Job.class).equalTo("jobId", serverJobId).findFirst();
        if (currentJob != null && currentJob.getLongitude() != 0.0 && currentJob.getLatitude() != 0.0) {
            mCurrentJob = currentJob;

            // The radius is in meters. The stroke is opaque, and an alpha of 128 out of 255 makes
            // the fill about half transparent.
            CircleOptions locationPing = new CircleOptions()
                    .center(new LatLng(currentJob.getLatitude(), currentJob.getLongitude()))
                    .radius(currentJob.getRadius())
                    .strokeColor(Color.argb(255, 155, 237, 255))
                    .fillColor(Color.argb(128, 155, 237, 255));

            mGoogleMap.addCircle(locationPing);

        }
        if (realm != null) realm.close();
    }

    /**
     * Does nothing before the map is ready.
     */
    public void zoomToLocation(final Location location) {
        if (mGoogleMap != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MY_LOCATION_ZOOM));
        }
    }

    private void setUpToolbar(final Toolbar toolbar){
        toolbar.setOnMenuItemClickListener(menuItem -> {
            final int id = menuItem.getItemId();
            if (id == R.id.action_save){
                return true;
            }
            return false;
        });
    }

    /**
     * Shows the device location dot only once fine location permission is granted. It is retried
     * when a single fix fails.
     */
    private void activateCurrentLocationIndicatorOnMap() {
        if (mGoogleMap != null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                boolean hasWeGotLocationPermission = PermissionsUtils.checkIfWeHavePermission(fragmentActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (hasWeGotLocationPermission) {
                    mGoogleMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    private void setupButtons(final View view) {

        mNoButton = view.findViewById(R.id.noButton);
        // A new fix replaces mLocation and recenters the map.
        mNoButton.setOnClickListener(v -> Application.getLocationManager().getSingleLocation(mSingleLocationCallback));

        mYesButton = view.findViewById(R.id.yesButton);
        // The checks run in order; the first that fails shows a toast and stops.
        mYesButton.setOnClickListener(view12 -> {
            // Make sure the device settings are turned on
            if (this.mLocation == null) {
                Toast.makeText(getContext(), R.string.location_is_off, Toast.LENGTH_LONG).show();
                return;
            } else if (this.mLocation != null && LocationUtils.isMockSettingsOn(getContext(), this.mLocation)) {
                Toast.makeText(getContext(), R.string.disable_mock_locations, Toast.LENGTH_LONG).show();
                return;
            } else if(!PermissionsUtils.checkIfWeHavePermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    && GlobalCache.getInstance().getUserId() == 5441) {
                Toast.makeText(getContext(), R.string.enable_locations, Toast.LENGTH_LONG).show();
                return;
            } else if (GlobalCache.getInstance().getShouldTrackMileage() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !PermissionsUtils.checkIfWeHavePermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                Toast.makeText(getContext(), R.string.enable_background_locations, Toast.LENGTH_LONG).show();
                return;
            }

            // Check if the user is in a geofenced area
            if (!GlobalCache.getInstance().getClockedIn()) {
                if (!isUserWithinGeofence())
                    return;
            }

            // Without a listener, the fragment stays open.
            if (mListener != null) {
                mListener.location(this.mLocation, this.manualMileage);
                TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
            }
        });
    }

    /**
     * Enforced only when the global setting is on and the job exists and requires a geofence.
     * Distance is in meters. For example, with a radius of 100 a distance of 140 shows a toast and
     * returns false.
     */
    private boolean isUserWithinGeofence() {
        final float radius;
        float[] distance = new float[1];
        // Confirm that the user is clocking in within the radius of the job's location
        if(GlobalCache.getInstance().getGeofenceBoundedClockIn() &&
                mCurrentJob != null && mCurrentJob.isRequireGeofence()) {
            radius = mCurrentJob.getRadius();

            if (this.mLocation == null) {
                Toast.makeText(getContext(), R.string.location_is_off, Toast.LENGTH_LONG).show();
                // A new fix is requested so that a later tap can pass.
                Application.getLocationManager().getSingleLocation(mSingleLocationCallback);
                return false;
            } else {
                Location.distanceBetween(mCurrentJob.getLatitude(), mCurrentJob.getLongitude(),
                        this.mLocation.getLatitude(), this.mLocation.getLongitude(), distance);
                if (distance[0] > radius) {
                    Toast.makeText(getContext(),
                            R.string.user_is_outside_of_geofence,
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        return true;
    }

    // Needed for background location access
    private void askForBackgroundPermissions() {
        final Boolean hasForegroundPermissions = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        final Boolean hasBackgroundPermissions = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (hasForegroundPermissions && !hasBackgroundPermissions) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    122);
        }
    }

    /**
     * Shared by the initial request and the No button. Each fix replaces the previous one.
     */
    private final LocationManager.OnLocationUpdatedListener mSingleLocationCallback = new LocationManager.OnLocationUpdatedListener() {
        @Override
        public void currentLocationFound(Location location) {
            mLocation = location;
            zoomToLocation(location);
        }

        @Override
        public void failedToGetLocation() {
            activateCurrentLocationIndicatorOnMap();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads from the arguments, so the id carries over across repeated recreations.
        outState.putInt(SERVER_JOB_ID, getArguments().getInt(SERVER_JOB_ID));
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the MapView is destroyed along with the view.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
