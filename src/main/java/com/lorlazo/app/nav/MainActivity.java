/*
 * Hosts the top-level screens behind a bottom TabLayout whose tab positions index mScreens. Each
 * screen's TopLevelNavFragment is shown by hiding the others and is added under a per-class tag on
 * first use. The activity starts background services in onStart and routes the toolbar up button
 * and back press to the visible screen. It turns activity and permission results into EventBus
 * posts for the fragments. Bus events drive logout, a rebuild of the tabs after a plan change, and
 * geofence registration for jobs with arrival or departure actions.
 */
package com.lorlazo.app.nav;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.activityrecognition.ActivityPermissionHelperKt;
import com.lorlazo.app.activityrecognition.DetectedActivityService;
import com.lorlazo.app.announcement.AnnouncementFragment;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.geofence.GeofenceHelper;
import com.lorlazo.app.management.ManagementFragment;
import com.lorlazo.app.notificationCenter.NotificationCenterFragment;
import com.lorlazo.app.realm.models.GeofenceModel;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.schedule.ScheduleFragment;
import com.lorlazo.app.settings.SettingsFragment;
import com.lorlazo.app.sync.geolocation.LocationUpdatesService;
import com.lorlazo.app.timeoff.TimeOffFragment;
import com.lorlazo.app.timetracking.TimeCardFragment;
import com.lorlazo.app.timetracking.breaks.TimeBreakCounterReceiver;
import com.lorlazo.app.timetracking.fileattachment.FileAttachmentsListFragment;
import com.lorlazo.app.timetracking.reports.ReportsFragment;
import com.lorlazo.app.timetracking.timesheet.TimesheetFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.app.util.TimeBreakUtils;
import com.lorlazo.app.util.UserPermissionUtils;
import com.lorlazo.time_clock.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The app's home screen. It hosts one TopLevelNavFragment per top-level screen that the user's
 * features and permissions allow, reached through the tabs at the bottom, and handles what the
 * screens hand up to their activity: the toolbar's up button, activity and permission results, and
 * the app events that no screen handles.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    public static final String EXTRA_ACTIVITY_KEY = "activity_key";
    /**
     * A screen's fragment tag is this prefix plus the fragment class name, e.g.
     * MainTab-com.lorlazo.app.settings.SettingsFragment. Each screen class therefore has at most
     * one fragment, and it can be found again after being hidden.
     */
    private static final String TAB_TAG_PREFIX = "MainTab-";

    private TabLayout mNavigation;
    /**
     * Index i holds the screen of tab i, because addScreen appends to both together.
     */
    private final List<Class<? extends Fragment>> mScreens = new ArrayList<>();
    /**
     * Set by a pushed screen. Null means the up button falls through to the default handling.
     */
    private View.OnClickListener mUpListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished the activity during super.onCreate. In that
        // case no layout, tabs or subscription are set up.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        mNavigation = findViewById(R.id.main_navigation);
        // The listener must be added before setUpNavigation, because adding the first tab selects
        // it, and that selection is what shows the first screen.
        mNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showScreen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting runs showScreen again, which hides stray screens and makes this
                // screen's toolbar active.
                showScreen(tab.getPosition());
            }
        });
        setUpNavigation();
        EventBus.getInstance().register(this);
        // Runs after the tabs exist, since it selects the time card tab by its position.
        onActivityDetected(getIntent());
    }

    /**
     * Starts the background services of a logged-in user: activity recognition once it is allowed,
     * and, while clocked in, the location service with its server sync and periodic work (clocking
     * out stops it).
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isFinishing()) {
            return;
        }
        // Below Android 10 this is always true, so the service starts there without any request.
        if (ActivityPermissionHelperKt.isPermissionGranted(this)) {
            startService(new Intent(this, DetectedActivityService.class));
        }
        // Checked on every start. When the user is not clocked in, nothing here starts the
        // location service.
        if (GlobalCache.getInstance().getClockedIn()) {
            startService(new Intent(this, LocationUpdatesService.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification tap while the activity is alive arrives here instead of in onCreate.
        onActivityDetected(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The screens shown follow the same feature and permission checks that the screens themselves
     * and the settings sync make.
     */
    private void setUpNavigation() {
        // Both lists are cleared so their positions line up again. Fragments added earlier stay in
        // the FragmentManager under their tags and are shown again if their screen returns.
        mScreens.clear();
        mNavigation.removeAllTabs();
        addScreen(TimeCardFragment.class, R.string.nav_time_card);
        addScreen(TimesheetFragment.class, R.string.nav_timesheets);
        if (FeatureUtils.hasScheduling()) {
            addScreen(ScheduleFragment.class, R.string.action_schedule);
        }
        if (FeatureUtils.hasTimeOff()) {
            addScreen(TimeOffFragment.class, R.string.action_time_off);
        }
        if (FeatureUtils.hasMessages()) {
            addScreen(AnnouncementFragment.class, R.string.action_announcements);
        }
        addScreen(NotificationCenterFragment.class, R.string.action_notification_center);
        // Non-employees always get Management. Employees need who-is-working access, or the jobs
        // feature together with permission to manage jobs.
        if (!GlobalCache.getInstance().isEmployee() || UserPermissionUtils.canViewWhoIsWorking()
                || (FeatureUtils.hasJobs() && UserPermissionUtils.canManageJobs())) {
            addScreen(ManagementFragment.class, R.string.action_management);
        }
        if (UserPermissionUtils.canAccessReports()) {
            addScreen(ReportsFragment.class, R.string.nav_reports);
        }
        addScreen(SettingsFragment.class, R.string.action_settings);
    }

    private void addScreen(Class<? extends Fragment> screen, int title) {
        mScreens.add(screen);
        // On an empty TabLayout this first addTab also selects the tab, which fires onTabSelected
        // and shows screen 0.
        mNavigation.addTab(mNavigation.newTab().setText(title));
    }

    private void showScreen(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = TAB_TAG_PREFIX + mScreens.get(position).getName();
        // Every other top-level fragment is hidden, not only the one last shown, so at most one is
        // visible after the commit.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof TopLevelNavFragment && !tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        TopLevelNavFragment screen = (TopLevelNavFragment) fragmentManager.findFragmentByTag(tag);
        // Each screen is created on its first selection and kept hidden afterwards, so its state
        // survives tab switches.
        if (screen == null) {
            screen = TopLevelNavFragment.newInstance(mScreens.get(position));
            transaction.add(R.id.main_content, screen, tag);
        } else {
            transaction.show(screen);
        }
        // commitNow runs the transaction synchronously, so the fragment is added and shown before
        // setToolbarActive is called on it.
        transaction.commitNow();
        screen.setToolbarActive();
    }

    private TopLevelNavFragment getCurrentScreen() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first visible top-level fragment counts as current. Before any screen is shown
            // this returns null.
            if (fragment instanceof TopLevelNavFragment && !fragment.isHidden()) {
                return (TopLevelNavFragment) fragment;
            }
        }
        return null;
    }

    /**
     * A pushed screen routes the toolbar's up button through this listener to its own back press.
     */
    public void setUpEventListener(View.OnClickListener listener) {
        mUpListener = listener;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is shown only while a listener is set, and passing null hides it again.
            actionBar.setDisplayHomeAsUpEnabled(listener != null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home && mUpListener != null) {
            // The listener receives the coordinator view as the clicked view.
            mUpListener.onClick(findViewById(R.id.main_content_coordinator));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        TopLevelNavFragment screen = getCurrentScreen();
        // The visible screen gets the first chance at the back press. The activity's default back
        // handling runs only when there is no screen or the screen returns false.
        if (screen == null || !screen.onBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Counts the break down with an alarm that fires TimeBreakCounterReceiver when it is over. A
     * break already past its length fires at once.
     */
    public void startTimeBreakCountdownTimer(long millis) {
        long now = System.currentTimeMillis();
        TimeBreakUtils.setAlarmSetTime(now);
        // The seconds remaining and the alarm time come from the same now. For example, millis
        // 90000 stores 90 seconds and fires at now + 90000, while a negative millis stores 0 and
        // fires at now.
        TimeBreakUtils.setSecondsRemaining(Math.max(0, millis / 1000));
        Intent intent = new Intent(this, TimeBreakCounterReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call.
        // AlarmManager.set replaces any alarm with an equal PendingIntent, so only the latest
        // countdown stays scheduled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, now + Math.max(0, millis), pendingIntent);
    }

    /**
     * Photos asked for by FileAttachmentsListFragment come back here, and are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results post nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap photo = null;
        try {
            if (requestCode == FileAttachmentsListFragment.REQUEST_IMAGE_CAPTURE) {
                // Reads the file at GlobalCache.cameraCapturedPhotoPath. decodeFile returns null
                // when the file cannot be decoded, and then nothing is posted.
                photo = BitmapFactory.decodeFile(GlobalCache.getInstance().cameraCapturedPhotoPath);
            } else if (requestCode == FileAttachmentsListFragment.REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
                Uri uri = data.getData();
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not read the photo", e);
        }
        if (photo != null) {
            EventBus.getInstance().post(new OneWayEvents.FileAttachmentCaptureEvent(photo));
        }
    }

    /**
     * Permission requests are made with this activity, so their results are handed on as events.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty array, as after a cancelled request, counts
        // as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted && (requestCode == PermissionsUtils.PHOTO_GALLERY || requestCode == PermissionsUtils.READ_MEDIA_IMAGES)) {
            EventBus.getInstance().post(new OneWayEvents.PhotoGalleryPermissionGranted());
        }
        // Posted for every result, whatever the request code and outcome.
        EventBus.getInstance().post(new OneWayEvents.PermissionsUpdatedEvent());
    }

    /**
     * Opened from the detected-activity notification: the time card is where the user acts on it.
     */
    private void onActivityDetected(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_ACTIVITY_KEY)) {
            Log.d(TAG, "Opened for detected activity " + intent.getIntExtra(EXTRA_ACTIVITY_KEY, -1));
            // indexOf gives -1 when the time card screen is absent, and getTabAt returns null for
            // that, so nothing is selected.
            TabLayout.Tab timeCard = mNavigation.getTabAt(mScreens.indexOf(TimeCardFragment.class));
            if (timeCard != null) {
                timeCard.select();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.AuthenticationFailedEvent event) {
        // goToLogin comes from BaseActivity and runs on the main thread, whatever thread posted
        // the event.
        goToLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.PlanChangedEvent event) {
        // A plan change can add or remove feature screens, so the tabs are rebuilt and the first
        // one is selected again.
        setUpNavigation();
    }

    /**
     * Registers a geofence for each job with an arrival or departure action whose fence is not
     * registered yet. The request id is "jobId" plus the job's local id, as the transition
     * service reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.CreateGeofenceEvent event) {
        GeofenceHelper geofenceHelper = new GeofenceHelper(this);
        Realm realm = Realm.getDefaultInstance();
        try {
            // Jobs without coordinates (NaN latitude or longitude) are skipped before anything is
            // saved for them.
            for (Job job : realm.where(Job.class).equalTo("hasGeofenceAction", true).findAll()) {
                if (Double.isNaN(job.getLatitude()) || Double.isNaN(job.getLongitude())) {
                    continue;
                }
                // The fence row is saved on every event, before the registered check reads it back
                // by the job's server id.
                GeofenceModel.saveGeofenceToRealm(job);
                GeofenceModel registered = realm.where(GeofenceModel.class).equalTo("jobServerId", job.getJobId()).findFirst();
                if (registered != null && registered.isGeofenceRegistered()) {
                    continue;
                }
                // The success callback may run after the Realm below is closed, so it uses this
                // copied int rather than the managed Job.
                final int jobServerId = job.getJobId();
                // The request id uses the job's local id, while the registered flag is keyed by
                // its server id.
                Geofence geofence = geofenceHelper.getGeofence("jobId" + job.getId(),
                        new LatLng(job.getLatitude(), job.getLongitude()), job.getRadius(),
                        Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT);
                LocationServices.getGeofencingClient(this)
                        .addGeofences(geofenceHelper.getGeofencingRequest(geofence), geofenceHelper.getPendingIntent())
                        .addOnSuccessListener(result -> GeofenceModel.setGeofenceRegisteredStatus(jobServerId, true))
                        .addOnFailureListener(e -> Log.e(TAG, geofenceHelper.getErrorString(e)));
            }
        } catch (SecurityException e) {
            // addGeofences throws SecurityException without location permission. The loop stops at
            // the first job that reaches that call, leaving later jobs for the next event.
            Log.e(TAG, "No location permission for geofences", e);
        } finally {
            // Closed in finally, so the Realm is released even when the loop is cut short.
            realm.close();
        }
    }
}
