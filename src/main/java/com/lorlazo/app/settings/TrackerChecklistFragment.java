/*
 * Shows six tracker conditions as buttons: a passing condition shows a check icon with no text,
 * and a failing one shows "fix" and opens the matching system setting or permission request.
 * reloadButtons re-evaluates all six and runs on view creation, on every resume, and on each
 * PermissionsUpdatedEvent delivered through EventBus. The fragment registers with EventBus at view
 * creation and unregisters in onDestroy. The six checks match those behind SettingsFragment's
 * checklist percentage.
 */
package com.lorlazo.app.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.time_clock.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackerChecklistFragment extends ModalFragment {

    public static TrackerChecklistFragment newInstance() {
        return new TrackerChecklistFragment();
    }

    /**
     * Assigned in onCreateModalView; reloadButtons and the event handler dereference them, so both
     * need the view built first.
     */
    Button gpsButton;
    Button backgroundLocationButton;
    Button locationAccuracyButton;
    Button batteryOptimizationButton;
    Button physicalActivityButton;
    Button wifiButton;


    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tracker_checklist, container, false);
        Toolbar toolbar = layout.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tracker_checklist));
        gpsButton = (Button) layout.findViewById(R.id.gps_status_button);
        backgroundLocationButton = (Button) layout.findViewById(R.id.background_location_button);
        locationAccuracyButton = (Button) layout.findViewById(R.id.location_accuracy_button);
        batteryOptimizationButton = (Button) layout.findViewById(R.id.battery_optimization_button);
        physicalActivityButton = (Button) layout.findViewById(R.id.physical_activity_button);
        wifiButton = (Button) layout.findViewById(R.id.wifi_button);

        reloadButtons();
        // Registers only after every button field is assigned, so an early event finds them
        // non-null.
        EventBus.getInstance().register(this);
        return layout;
    }

    private void reloadButtons()
    {
        setupGPSButton(gpsButton);
        setupBackgroundLocationButton(backgroundLocationButton);
        setupLocationAccuracyButton(locationAccuracyButton);
        setupBatteryOptimizationButton(batteryOptimizationButton);
        setupPhysicalActivityButton(physicalActivityButton);
        setupWifiButton(wifiButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a system settings screen or permission dialog resumes this fragment, so
        // the buttons reflect any change the user just made.
        reloadButtons();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreateModalView, and ends event-driven reloads.
        EventBus.getInstance().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it, because the handler
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.PermissionsUpdatedEvent event) {
        reloadButtons();
    }

    private void setupGPSButton(Button button)
    {
        if (PermissionsUtils.hasGPS()) {
            button.setBackgroundResource(R.drawable.check_circle_48px);
            // Null text together with the check drawable leaves only the icon. A listener set
            // while the check was failing stays on the button.
            button.setText(null);
        } else {
            // Clearing the background removes the default button look, so only the "fix" text
            // shows.
            button.setBackground(null);
            button.setText(getString(R.string.fix));
            button.setOnClickListener((v) -> openLocationSettings());
        }
    }

    private void setupBackgroundLocationButton(Button button)
    {
        if (PermissionsUtils.hasBackgroundLocationAccess(getContext())) {
            button.setBackgroundResource(R.drawable.check_circle_48px);
            button.setText(null);
        } else {
            button.setBackground(null);
            button.setText(getString(R.string.fix));
            button.setOnClickListener((v) -> openBackgroundLocationSettings());
        }
    }

    private void setupLocationAccuracyButton(Button button)
    {
        if (PermissionsUtils.hasPreciseLocationAccess(getContext())) {
            button.setBackgroundResource(R.drawable.check_circle_48px);
            button.setText(null);
        } else {
            button.setBackground(null);
            button.setText(getString(R.string.fix));
            button.setOnClickListener((v) -> openLocationAccuracySettings());
        }
    }

    private void setupBatteryOptimizationButton(Button button)
    {
        if (PermissionsUtils.ignoringBatteryOptimization()) {
            button.setBackgroundResource(R.drawable.check_circle_48px);
            button.setText(null);
        } else {
            button.setBackground(null);
            button.setText(getString(R.string.fix));
            button.setOnClickListener((v) -> openBatteryOptimizationSettings());
        }
    }


    private void setupPhysicalActivityButton(Button button)
    {
        if (PermissionsUtils.hasPhysicalActivity(getActivity())) {
            button.setBackgroundResource(R.drawable.check_circle_48px);
            button.setText(null);
        } else {
            button.setBackground(null);
            button.setText(getString(R.string.fix));
            button.setOnClickListener((v) -> openPhysicalActivitySettings());
        }
    }

    private void setupWifiButton(Button button)
    {
        if (PermissionsUtils.hasWifi(getActivity())) {
            button.setBackgroundResource(R.drawable.check_circle_48px);
            button.setText(null);
        } else {
            button.setBackground(null);
            button.setText(getString(R.string.fix));
            button.setOnClickListener((v) -> openWifiSettings());
        }
    }


    private void openLocationSettings() {
        // Rechecks at tap time, so a listener left over from a failing state does nothing once the
        // condition passes.
        if (!PermissionsUtils.hasGPS()) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
    private void openBackgroundLocationSettings() {
        if (!PermissionsUtils.hasBackgroundLocationAccess(getContext())) {
            // Checks ACCESS_FINE_LOCATION first. Background location is requested directly only
            // once this is granted; otherwise the fine-location request goes through
            // PermissionsUtils with its rationale string.
            Boolean isLocationAlwaysPermissionAllowed = ActivityCompat.checkSelfPermission(
                    getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (isLocationAlwaysPermissionAllowed) {

                Boolean isBackgroundPermissionAllowed = ActivityCompat.checkSelfPermission(
                        getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED;

                if (!isBackgroundPermissionAllowed) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            122
                    );
                }
            } else {
                // Uses an instance tied to the activity, unlike the static checks used elsewhere
                // in this class.
                PermissionsUtils permissions = new PermissionsUtils(getActivity());
                permissions.checkAndRequestPermissionsIfNeeded(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION, PermissionsUtils.LOCATION_REQUEST, R.string.need_locations);
            }
        }
    }
    private void openBatteryOptimizationSettings() {
        if (!PermissionsUtils.ignoringBatteryOptimization()) {
            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }
    private void openLocationAccuracySettings() {
            // Unlike the other handlers there is no recheck, so any tap opens the location source
            // settings.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
    private void openPhysicalActivitySettings() {
        if (!PermissionsUtils.hasPhysicalActivity(getActivity())) {
            // Requested through the activity, so the result goes to the activity. The buttons
            // update on the next resume or on a PermissionsUpdatedEvent.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                    1000
            );
        }
    }
    private void openWifiSettings() {
        if (!PermissionsUtils.hasWifi(getActivity())) {
            // Opens the system Wi-Fi screen only while hasWifi still reports failure.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
