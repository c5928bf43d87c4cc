/*
 * Builds the settings screen and wires each button to a screen push, a full data sync, an SMS
 * composer, or the stored distance-unit preference. onCreateView registers a back-stack listener,
 * and onDestroyView removes it. The listener reruns onResume whenever a SettingsFragment is back
 * on top of the content area, so the tracker checklist label is recomputed after the checklist
 * modal closes. The label's percentage comes from checkListPercentage, which counts six
 * PermissionsUtils checks. The mileage switch reads and writes the "Mileage_metric" key, so the
 * preferences must be loaded before setupMetricView runs.
 */
package com.lorlazo.app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.time_clock.R;

/**
 * Lives in the top-level nav stack, so every navigation here goes through findTopLevelNavFragment,
 * with either a modal push or a normal push.
 */
public class SettingsFragment extends TopLevelNavFragment.ToolbarFragment {

    /**
     * Kept as a field so onResume can rewrite its label after the view is built.
     */
    private Button trackerChecklistButton;
    /**
     * Assigned in onCreateView before setupMetricView, which reads it immediately and again on
     * each switch click.
     */
    private SharedPreferences sharedPreferences;
    private SwitchCompat mMileageMetricSwitch;
    /**
     * Holding the exact instance lets onDestroyView remove it; otherwise each view creation would
     * leave another listener on the parent manager.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Refresh the checklist percentage when this fragment comes back on top of the stack
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getParentFragmentManager() == null) {
                    return;
                }
                // Any back-stack change fires this, so only a SettingsFragment sitting in the
                // content area triggers a refresh.
                Fragment fragment = getParentFragmentManager().findFragmentById(R.id.nav_stack_content_area);
                if( fragment instanceof SettingsFragment){
                    // Calls onResume directly to reuse its label refresh, not to drive the
                    // lifecycle.
                    SettingsFragment.this.onResume();
                }
            }
        };
        getParentFragmentManager().addOnBackStackChangedListener(backStackListener);
        View layout = inflater.inflate(R.layout.fragment_settings, container, false);
        Toolbar toolbar = layout.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_settings));
        setHasOptionsMenu(true);

        Button acctInfoButton = layout.findViewById(R.id.acctInfoButton);
        acctInfoButton.setOnClickListener((v) -> openAccountInfo());

        Button notificationSettingsButton = layout.findViewById(R.id.notificationSettingsButton);
        notificationSettingsButton.setOnClickListener((v) -> openNotificationSettings());

        Button autoClockInOutSettingsButton = layout.findViewById(R.id.autoClockInOutSettingsButton);
        autoClockInOutSettingsButton.setOnClickListener((v) -> openClockInOutSettings());

        // When the feature is off, the whole section is removed from layout, not only the button.
        if (!FeatureUtils.hasAutoClockInOut()) {
            LinearLayout autoClockInOutSection = layout.findViewById(R.id.auto_clock_in_out_section);
            autoClockInOutSection.setVisibility(View.GONE);
        }

        Button syncButton = layout.findViewById(R.id.syncButton);
        syncButton.setOnClickListener((v) -> syncAll());

        Button contactUsButton = layout.findViewById(R.id.contactUsButton);
        contactUsButton.setOnClickListener((v) -> openChat());

        Button referralButton = layout.findViewById(R.id.referralButton);
        referralButton.setOnClickListener((v) -> openReferralsPage());

        trackerChecklistButton = layout.findViewById(R.id.tracker_checklist_button);
        trackerChecklistButton.setOnClickListener((v) -> openTrackerChecklist());
        // The label is the title, a fixed run of spaces, and the percentage, for example "…
        // 50%". onResume builds the same string, so the two must stay in step.
        String checklist = (getString(R.string.tracker_checklist) + "           "+checkListPercentage());
        trackerChecklistButton.setText(checklist);

        // Mode 0 is Context.MODE_PRIVATE. This must run before setupMetricView, which dereferences
        // the field.
        sharedPreferences = Application.getInstance().getSharedPreferences("com.lorlazo.Application", 0);

        setupMetricView(layout);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        String checklist = (getString(R.string.tracker_checklist) + "           "+checkListPercentage());
        trackerChecklistButton.setText(checklist);
    }

    @Override
    public void onDestroyView() {
        if (backStackListener != null) {
            // Removed before super.onDestroyView, and the field is cleared so a second call does
            // nothing.
            getParentFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    // Share of the six tracker checks that currently pass, as a whole percentage
    private String checkListPercentage(){
        // Float arithmetic, then an int cast that truncates: 4 passing checks give 400/6 = 66.67,
        // shown as "66%"; 0 gives "0%" and 6 give "100%".
        float result = 0;
        float hasGPSResult = PermissionsUtils.hasGPS() ? 1 : 0;
        result += hasGPSResult;

        float backgroundAccessResult = PermissionsUtils.hasBackgroundLocationAccess(getContext()) ? 1 : 0;
        result += backgroundAccessResult;

        float preciseLocationAccessResult = PermissionsUtils.hasPreciseLocationAccess(getContext()) ? 1 : 0;
        result += preciseLocationAccessResult;

        float ignoringBatteryOptimizationResult = PermissionsUtils.ignoringBatteryOptimization() ? 1 : 0;
        result += ignoringBatteryOptimizationResult;

        float physicalActivityResult = PermissionsUtils.hasPhysicalActivity(getActivity()) ? 1 : 0;
        result += physicalActivityResult;

        float wifiResult = PermissionsUtils.hasWifi(getActivity()) ? 1 : 0;
        result += wifiResult;
        // The denominator is hard-coded, so adding or removing a check means changing this value
        // and the sum above together.
        float outOf6 = 6;
        return String.valueOf((int) (result * 100 / outOf6))+"%";
    }


    private void setupMetricView(View view)
    {
        mMileageMetricSwitch = (SwitchCompat) view.findViewById(R.id.switch_distance_metric);
        // OnClickListener runs after the toggle, so isChecked is the new state: unchecked stores
        // "miles", checked stores "km".
        mMileageMetricSwitch.setOnClickListener(v -> {
            if (!mMileageMetricSwitch.isChecked()) {
                sharedPreferences.edit().putString("Mileage_metric", "miles").apply();
            }
            else {
                sharedPreferences.edit().putString("Mileage_metric", "km").apply();
            }
        });

        // A missing key falls back to "miles", so the switch starts off.
        String uom = sharedPreferences.getString("Mileage_metric", "miles");

        // setChecked does not fire the click listener, so restoring the state here writes nothing
        // back.
        mMileageMetricSwitch.setChecked(TextUtils.equals(uom, "km"));
    }

    private void openAccountInfo() {
        TopLevelNavFragment.findTopLevelNavFragment(this).pushModalFragment(AccountInfoFragment.newInstance());
    }

    private void openTrackerChecklist() {
        TopLevelNavFragment.findTopLevelNavFragment(this).pushModalFragment(TrackerChecklistFragment.newInstance());
    }

    private void syncAll() {
        // The toast appears before the sync calls. Profile, notification center, timesheet, user
        // and geolocation always sync; jobs, time off, schedule and announcements sync only when
        // their feature flag is on.
        Toast.makeText(getContext(), R.string.settings_syncing, Toast.LENGTH_LONG).show();
        Application.getInstance().getProfileSyncAdapter().performSync();
        Application.getInstance().getNotificationCenterSyncAdapter().performSync();
        if (FeatureUtils.hasJobs()) {
            Application.getInstance().getJobSyncAdapter().performSync();
        }
        Application.getInstance().getTimesheetSyncAdapter().performSync();
        if (FeatureUtils.hasTimeOff()) {
            Application.getInstance().getTimeOffSyncAdapter().performSync();
        }
        Application.getInstance().getUserSyncAdapter().performSync();
        Application.getInstance().getGeolocationSyncAdapter().performSync();
        if (FeatureUtils.hasScheduling()) {
            Application.getInstance().getScheduleSyncAdapter().performSync();
        }
        if (FeatureUtils.hasMessages()) {
            Application.getInstance().getAnnouncementSyncAdapter().performSync();
        }
    }

    private void openChat(){
        try{
            // getDefaultSmsPackage returns null when the device has no default SMS app, and then
            // the tap does nothing. Any exception while launching is printed and swallowed.
            if(getDefaultSmsAppPackageName(getContext()) != null){
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);

                // The MIME type targets the SMS composer, and the "address" extra pre-fills the
                // recipient.
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", "5555550100");
                smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(smsIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getDefaultSmsAppPackageName(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    private void openNotificationSettings() {
        TopLevelNavFragment.findTopLevelNavFragment(this).pushFragment(NotificationSettingsFragment.newInstance());
    }

    private void openClockInOutSettings() {
        // Auto clock in/out settings open only when the cached account flag allows geofence
        // punches; otherwise the user gets a toast.
        if (GlobalCache.getInstance().getAllowGeofencePunches()) {
            TopLevelNavFragment.findTopLevelNavFragment(this).pushFragment(AutomaticClockInOutSettingsFragment.newInstance());
        } else {
            Toast.makeText(getContext(), R.string.auto_punches_not_allowed, Toast.LENGTH_LONG).show();
        }
    }

    private void openReferralsPage() {
        TopLevelNavFragment.findTopLevelNavFragment(this).pushFragment(ReferralFragment.newInstance());
    }

    public View getSnackbarView() {
        // Uses getView, so call it only while this fragment's view exists.
        return getView().findViewById(R.id.main_content_coordinator);
    }
}
