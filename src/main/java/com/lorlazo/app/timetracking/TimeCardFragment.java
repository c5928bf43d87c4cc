/*
 * Drives the time clock screen: it builds the buttons and chronometer, keeps them in step with the
 * current time card stored in Realm, and turns presses into clock in, clock out, break, task
 * switch, notes, photo and signature flows. The current card is found through
 * mCurrentLocalTimesheetId, which is loaded from and written back to GlobalCache together with the
 * clocked in flag and the last job and task ids, so this screen and other components read the same
 * state. A clock press goes through an optional daily sign-off, an optional job picker and an
 * optional location verification before clockInOut writes the card locally and sends a REST call
 * whose callbacks store the server id and set the should-sync flag. Modal child screens report
 * back through the listener interfaces this class implements, and event bus events from sync and
 * other devices redraw the UI from the stored state.
 */
package com.lorlazo.app.timetracking;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.OneWayEvents;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.job.JobDetailFragment;
import com.lorlazo.app.locationmanager.LocationManager;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.BreakDailySignOff;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.SignatureSettings;
import com.lorlazo.app.realm.models.Task;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.signatures.SignatureFragment;
import com.lorlazo.app.sync.geolocation.GeolocationSyncService;
import com.lorlazo.app.sync.signatures.SignatureSync;
import com.lorlazo.app.sync.timesheets.TimesheetSyncService;
import com.lorlazo.app.timetracking.breaks.BreakTypeSelectionFragment;
import com.lorlazo.app.timetracking.breaks.dailysignoff.DailySignOffCalculator;
import com.lorlazo.app.timetracking.breaks.dailysignoff.DailySignOffFragment;
import com.lorlazo.app.timetracking.breaks.dailysignoff.DailySignOffManager;
import com.lorlazo.app.timetracking.fileattachment.FileAttachmentsListFragment;
import com.lorlazo.app.timetracking.timecard.JobSelectionFragment;
import com.lorlazo.app.timetracking.timecard.NotesFragment;
import com.lorlazo.app.timetracking.timecard.TaskListAdapter;
import com.lorlazo.app.timetracking.timecard.TaskSelectionFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.PermissionsUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time Card Fragment is where the timer is created and set up, together with the clock in, break and job buttons.
 */
public class TimeCardFragment extends Fragment implements LocationManager.OnLocationAddressUpdatedListener,
        JobSelectionFragment.JobSelectionListener, NotesFragment.NotesFragmentListener,
        LocationVerificationFragment.LocationVerificationFragmentListener,
        BreakTypeSelectionFragment.BreakTypeSelectionListener,
        DailySignOffFragment.DailySignOffFragmentListener,
        TaskListAdapter.TaskListAdapterListener, TaskSelectionFragment.TaskSelectionListener {

    private static final String TAG = "TimeCardFragment";

    /**
     * Bound in onCreateView; the state methods such as updateClockInUI and visibleStartBreak use
     * them without null checks, so they only run once the view exists.
     */
    private Button mClockInOutButton;
    private Button mBreakButton;
    private Button mSwitchTaskButton;
    private Button mJobButton;
    private Button mJobInfoButton;
    private Button mNotesButton;
    private Button mTestButton;
    private Button mPhotoButton;
    private Button mSignatureButton;

    /**
     * Start of the current card in epoch milliseconds; set to now in onCreate and resetTimer, and
     * taken from the card in setupCurrentState.
     */
    private long mStartTime;
    /**
     * Shows work time since the card start, or break time from the break start while a break is
     * open.
     */
    private Chronometer mChronometer;

    /**
     * Server ids of the selected job and task; 0 means none, which the clock in, info and label
     * checks test for.
     */
    private Integer mSelectedJobId = 0;
    private Integer mSelectedTaskId = 0;

    /**
     * Points to the local time sheet id of the current time card.
     */
    private String mCurrentLocalTimesheetId;

    /**
     * Injected, but onCreate also assigns it from Application, so the listener added on each clock
     * press and removed in onDestroy both go to that manager.
     */
    @Inject
    LocationManager mLocationManager;

    // Spinner
    private SVProgressHUD mSVProgressHUD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields and its single event bus registration across
        // configuration changes, so onCreate and onDestroy run once while the view is rebuilt.
        setRetainInstance(true);
        // Registered before any view exists, so subscriber methods can run while the buttons are
        // still null, which is why checkAndUpdateView tests them before touching them.
        EventBus.getInstance().register(this);

        mLocationManager = Application.getLocationManager();

        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The UI is first redrawn from the stored card, then cards left locked for editing are
        // released and pending signatures are uploaded.
        checkAndUpdateView();
        unlockTimesheets();
        uploadPendingSignatures();
    }

    @Override
    public void onDestroy() {
        // Undoes the listener registration made by clock button presses and pairs the bus
        // unregister with the register in onCreate.
        mLocationManager.removeLocationAddressListener(this);
        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_time_card, container, false);

        // Timer
        mChronometer = (Chronometer) view.findViewById(R.id.timeClockView);

        // Get the timesheet id
        mCurrentLocalTimesheetId = GlobalCache.getInstance().getLastTimeSheetId();
        // Read before the setup methods run because setupJobButton and the clocked out label both
        // test mSelectedJobId.
        mSelectedJobId = GlobalCache.getInstance().getLastJobServerId();
        mSelectedTaskId = GlobalCache.getInstance().getLastTaskServerId();

        // Set up the job button
        setupJobButton(view);

        // Set up the notes button
        setupNotesButton(view);

        // Set up the signatures button
        setupSignaturesButton(view);

        // Set up the clock in clock out button
        setupClockInButton(view);

        // Set up the break button
        setupPauseButton(view);

        // Set up the switch task button
        setupSwitchTaskButton(view);

        // Setup timer
        setupCurrentState();

        // Setup photos button
        setupPhotosButton(view);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!transaction.isEmpty())
            transaction.commit();

        // If the user was automatically clocked out in the background then we need to update the UI
        if (GlobalCache.getInstance().getAutomaticallyClockedOut()) {
            // The flag is cleared as it is read, so the clocked out reset and the
            // TimesheetsChangedEvent happen once for each background clock out.
            GlobalCache.getInstance().setAutomaticallyClockedOut(false);
            mClockInOutButton.setText(getString(R.string.action_clock_in));
            if (mSelectedJobId == 0)
                mJobButton.setText(R.string.select_job);
            mClockInOutButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.chartreuseAccentColor));
            invisibleStartBreak();
            mChronometer.stop();
            mChronometer.setFormat(null);
            EventBus.getInstance().post(new SyncEvents.TimesheetsChangedEvent());
        }

        // Break Alarm
        Realm realm = Realm.getDefaultInstance();

        // When a break is open, a rebuilt view restores the break state here so it shows break
        // time and the countdown rather than work time.
        TimeCard currentTimeCard = fetchCurrentTimeCard(realm);
        if (currentTimeCard != null) {

            // Is the timer currently running?
            if (currentTimeCard.isOnBreak()) {
                // Takes the open break of this card, the one with no local end; isOnBreak is
                // relied on to mean at least one such row exists.
                TimeBreak timedBreak = realm.where(TimeBreak.class).equalTo("timesheetLocalId", currentTimeCard.realmGet$id()).isNull("endLocal").findAll().first();
                visibleStopBreak();

                mClockInOutButton.setVisibility(View.GONE);

                mChronometer.stop();
                Date currentTime = new Date();
                // Wall clock minus elapsed realtime; subtracting it from an epoch time moves that
                // time onto the elapsedRealtime scale the Chronometer base uses. Example: wall
                // 1,000,000 and elapsed 400,000 give 600,000, so a break started at wall 940,000
                // gets base 340,000 and the chronometer reads 60 seconds.
                long deviceToServerTimeDifference = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                // A base equal to the current elapsed time makes the chronometer read zero, used
                // when the break start below is missing.
                mChronometer.setBase(currentTime.getTime() - deviceToServerTimeDifference);


                if (timedBreak.getStartLocal() != null) {
                    mChronometer.setBase(timedBreak.getStartLocal().getTime() - deviceToServerTimeDifference);
                }

                mChronometer.start();

                TimeBreakType timedBreakRule = realm.where(TimeBreakType.class).equalTo("serverId", timedBreak.getTimeBreakRuleId()).findFirst();
                if (timedBreakRule != null && timedBreakRule.getNoSetLength() == false && timedBreak.getStartLocal() != null) {
                    // Remaining break time is the break length minus the time already spent.
                    // Example: a 900 second break started 300,000 ms ago leaves 900,000 - 300,000
                    // = 600,000 ms. Only breaks with a set length and a known start get the
                    // countdown.
                    long millisToCount = (timedBreakRule.getLengthInSeconds().intValue() * 1000) - (System.currentTimeMillis() - timedBreak.getStartLocal().getTime());
                    ((MainActivity) getActivity()).startTimeBreakCountdownTimer(millisToCount);
                }
            }
        }

        realm.close();

        return view;
    }

    /**
     * Unlock a time sheet if it is locked
     */
    private void unlockTimesheets() {

        Realm realm = Realm.getDefaultInstance();

        // Each card flagged as locked for editing is released on resume in its own transaction; an
        // exception on one card is caught so the remaining cards are still processed.
        RealmResults<TimeCard> lockedTimesheet = realm.where(TimeCard.class).equalTo("lockedForEditing", true).findAll();
        for (final TimeCard timeCard : lockedTimesheet) {
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        timeCard.setLockedForEditing(false);
                        realm.insertOrUpdate(timeCard);
                    }
                });

            } catch (Exception e) {
            }
        }

        if (realm != null)
            realm.close();
    }

    /**
     * Checks the view and updates the ui
     */
    private void checkAndUpdateView() {
        // Get Timesheet
        mCurrentLocalTimesheetId = GlobalCache.getInstance().getLastTimeSheetId();
        Realm realm = Realm.getDefaultInstance();

        // Uses the id just reread from GlobalCache, so a current card changed by another component
        // or a sync event is picked up here.
        TimeCard timeCardNotes = fetchCurrentTimeCard(realm);
        if (timeCardNotes != null) {
            // Three outcomes: on break shows End Break, pauses location tracking and hides the
            // clock button; clocked in without a break resumes the chronometer and shows the
            // clocked in UI; no card resets to clocked out. The view steps are skipped while the
            // view has not been created.
            if (timeCardNotes.isOnBreak()) {
                if (mBreakButton != null)
                    visibleStopBreak();

                if (GlobalCache.getInstance().getShouldTrackLocation()) {
                    Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());
                }

                if (mClockInOutButton != null && mChronometer != null)
                    mClockInOutButton.setVisibility(View.GONE);

            } else if (mClockInOutButton != null && mChronometer != null) {
                // start only resumes ticking from the existing base; the base itself is set by
                // setupCurrentState or the break code.
                mChronometer.start();

                updateClockInUI();
            }

        } else if (mClockInOutButton != null && mChronometer != null) {
            mChronometer.stop();

            updateClockOutUI();
        }

        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches the timesheet depending on what timesheet id is stored in GlobalCache
     */
    private TimeCard fetchCurrentTimeCard(Realm realm) {
        // Returns null when no card has the current local id, which callers treat as not clocked
        // in.
        return realm.where(TimeCard.class)
                .equalTo("id", mCurrentLocalTimesheetId)
                .findFirst();
    }

    /**
     * Changes the state of the break button to "Start Break".
     */
    private void visibleStartBreak() {
        // Used for the clocked in, not on break state; the switch task button then follows the job
        // and task rules in showSwitchTaskButton.
        mBreakButton.setVisibility(View.VISIBLE);
        mBreakButton.setText(getString(R.string.action_start_break));

        showSwitchTaskButton();
    }

    /**
     * Changes the state of the break button to "Stop Break".
     */
    private void visibleStopBreak() {
        // While a break is open the task cannot be switched, so the switch task button is hidden.
        mBreakButton.setVisibility(View.VISIBLE);
        mBreakButton.setText(getString(R.string.action_end_break));

        hideSwitchTaskButton();
    }

    /**
     * Makes the Break button invisible.
     */
    private void invisibleStartBreak() {
        // Used for the clocked out state; the label is reset to Start Break so the next clock in
        // shows the right text.
        mBreakButton.setVisibility(View.GONE);
        mBreakButton.setText(getString(R.string.action_start_break));

        hideSwitchTaskButton();
    }

    /**
     * Shows the switch task button when both a job and a task are required, otherwise hides it.
     */
    private void showSwitchTaskButton() {
        // Reached only through visibleStartBreak, so the button never appears while clocked out or
        // on break.
        if (GlobalCache.getInstance().getRequiresJob() && GlobalCache.getInstance().getRequiresTask())
            mSwitchTaskButton.setVisibility(View.VISIBLE);
        else
            mSwitchTaskButton.setVisibility(View.GONE);
    }

    /**
     * Hide the switch task button
     */
    private void hideSwitchTaskButton() {
        mSwitchTaskButton.setVisibility(View.GONE);
    }

    /**
     * Sets up the job selection button and the "i"
     */
    private void setupJobButton(View view) {
        mJobButton = (Button) view.findViewById(R.id.jobSelectionButton);
        mJobInfoButton = (Button) view.findViewById(R.id.jobInfoButton);
        TextView jobSeparator = (TextView) view.findViewById(R.id.job_separator);

        // The label comes from the stored card name, which can include " / task", only when a job
        // id is remembered; otherwise the layout text is kept.
        if (mSelectedJobId != 0) {
            Realm realm = Realm.getDefaultInstance();

            TimeCard timeCard = fetchCurrentTimeCard(realm);
            if (timeCard != null) {
                mJobButton.setText(timeCard.getJobName());
            }

            if (realm != null)
                realm.close();
        }
        mJobButton.setOnClickListener(v -> showJobsDialog());

        // FM_JOB Feature Managed: Disable Job button when clocked in
        if (GlobalCache.getInstance().getRequiresJob()) {
            // With jobs required the job cannot change while clocked in; updateClockOutUI enables
            // the button again.
            if (GlobalCache.getInstance().getClockedIn()) {
                mJobButton.setEnabled(false);
            }
        } else {
            mJobButton.setVisibility(View.GONE);
            mJobInfoButton.setVisibility(View.GONE);
            jobSeparator.setVisibility(View.GONE);
        }

        // An independent second check: even when jobs are required, the whole job row is hidden if
        // the account lacks the jobs feature.
        if (!FeatureUtils.hasJobs()) {
            mJobButton.setVisibility(View.GONE);
            mJobInfoButton.setVisibility(View.GONE);
            jobSeparator.setVisibility(View.GONE);
        }

        mJobInfoButton.setOnClickListener(v -> showJobInfoDialog());
    }

    /**
     * Show the job selection dialog
     */
    private void showJobsDialog() {
        // The picker reports back through jobTaskSelected on this fragment, which pops it again.
        TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
        JobSelectionFragment fragment = JobSelectionFragment.newInstance(this);
        parent.pushModalFragment(fragment);
    }

    /**
     * Shows the job info dialog
     */
    private void showJobInfoDialog() {
        // Both null and 0 mean no job chosen, and the detail screen needs a job id.
        if (mSelectedJobId != null && mSelectedJobId.intValue() != 0) {
            TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
            Fragment fragment = JobDetailFragment.newInstance(mSelectedJobId, mSelectedTaskId);
            parent.pushFragment(fragment);
        } else {
            Toast.makeText(getContext(), R.string.select_a_job_for_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the notes button, and the notes dialog
     */
    private void setupNotesButton(View view) {
        mNotesButton = (Button) view.findViewById(R.id.notesButton);
        mNotesButton.setOnClickListener(view13 -> showNotesDialog());
    }

    /**
     * Sets up the signature button, and the Signature selection dialog
     */
    private void setupSignaturesButton(View view) {
        mSignatureButton = (Button) view.findViewById(R.id.signatureButton);
        mSignatureButton.setOnClickListener(view1 -> addSignaturesClicked());

        if (!FeatureUtils.hasSignatures()) {
            mSignatureButton.setVisibility(View.GONE);
        }
    }

    /**
     * Show the time sheet notes
     */
    private void showNotesDialog() {
        // Notes belong to the current card, so without one only a toast is shown; the text comes
        // back through notesEntered.
        Realm realm = Realm.getDefaultInstance();

        TimeCard timeCard = realm.where(TimeCard.class)
                .equalTo("id", mCurrentLocalTimesheetId)
                .findFirst();
        if (timeCard != null) {
            TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
            NotesFragment fragment = NotesFragment.newInstance(this, timeCard.getNotes(), true);
            parent.pushModalFragment(fragment);
        } else {
            Toast.makeText(getContext(), R.string.clock_in_for_notes, Toast.LENGTH_SHORT).show();
        }

        if (realm != null)
            realm.close();
    }

    /**
     * Sets up clock in and clock out button
     */
    private void setupClockInButton(View view) {
        mClockInOutButton = (Button) view.findViewById(R.id.clockInButton);
        mClockInOutButton.setOnClickListener((View v) -> {
            mClockInOutButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            clockInOutPressed();

            // Adds this fragment as a location address listener after the press flow has started;
            // onDestroy removes it.
            mLocationManager.addLocationAddressListener(this);
        });
    }

    /**
     * Sets up Pause/Resume button
     */
    private void setupPauseButton(View view) {
        mBreakButton = (Button) view.findViewById(R.id.pauseButton);
        mBreakButton.setOnClickListener((View v) -> {
            mBreakButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            breakButtonPressed();
        });
    }

    /**
     * Sets up Switch Task button
     */
    private void setupSwitchTaskButton(View view) {
        mSwitchTaskButton = (Button) view.findViewById(R.id.switchTaskButton);
        mSwitchTaskButton.setOnClickListener(v -> {
            mSwitchTaskButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            switchTaskButtonPressed();
        });
    }

    /**
     * Setsup photos button
     */
    private void setupPhotosButton(View view) {
        mPhotoButton = (Button) view.findViewById(R.id.photosButton);
        mPhotoButton.setOnClickListener((View v) -> showFileAttachmentDialog());

        if (!FeatureUtils.hasPhotoAttachments()) {
            mPhotoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the file attachments of the current time sheet
     */
    private void showFileAttachmentDialog() {
        Realm realm = Realm.getDefaultInstance();

        TimeCard timeCard = realm.where(TimeCard.class)
                .equalTo("id", mCurrentLocalTimesheetId)
                .findFirst();
        // A server id of 0 means the card has not reached the server, and attachments are listed
        // by server id. So a synced card opens the list, an unsynced card shows a not-synced
        // toast, and no card asks the user to clock in.
        if (timeCard != null && timeCard.getTimeCardId() != 0) {
            TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(this);
            FileAttachmentsListFragment fragment = FileAttachmentsListFragment.newInstance(timeCard.getTimeCardId());
            parent.pushFragment(fragment);
        } else if (timeCard != null) {
            Toast.makeText(getContext(), R.string.clock_in_error_notes_for_time_sheet_not_synced, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.clock_in_for_photos, Toast.LENGTH_SHORT).show();
        }

        if (realm != null)
            realm.close();
    }

    /**
     * Job and task selected
     */
    @Override
    public void jobTaskSelected(int jobId, String taskLocalId) {
        Realm realm = Realm.getDefaultInstance();

        try {
            Job job = realm.where(Job.class).equalTo("jobId", Integer.valueOf(jobId)).findFirst();
            Task selectedTask = null;

            // The task id changes only when the picker passed a task; if the local id matches no
            // task, the previous mSelectedTaskId is kept and still written to GlobalCache.
            if (taskLocalId != null) {
                selectedTask = realm.where(Task.class).equalTo("id", taskLocalId).findFirst();
                if (selectedTask != null)
                    mSelectedTaskId = selectedTask.getTaskId();
                GlobalCache.getInstance().setLastTaskServerId(mSelectedTaskId);
            }

            // The picker is closed only when the job id resolves to a stored job; otherwise it
            // stays open and the selection is left unchanged.
            if (job != null) {
                mSelectedJobId = job.getJobId();
                GlobalCache.getInstance().setLastJobServerId(mSelectedJobId);

                // The label becomes "Job / Task" when a task was found, for example "Site A /
                // Painting", and stays unchanged for job id 0.
                if (job.getJobId() != 0) {
                    String jobName = Job.getJobName(job.getJobId());
                    if (selectedTask != null) {
                        jobName = jobName + " / " + selectedTask.getName();
                    }
                    mJobButton.setText(jobName);
                }

                TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
                topLevelNavFragment.popFragment();
            }
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Check if you have Background access and if not aks you for it
     */
    private void askForBackgroundPermissions() {
        // Background location is requested only when fine location is already granted and
        // background is not; when fine location is missing nothing is requested here.
        if ((Boolean.valueOf(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) &&
                !(Boolean.valueOf(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PermissionsUtils.ACCESS_BACKGROUND_LOCATION);
        }
    }

    /**
     * Clock in / Clock out button has been pressed
     */
    private void clockInOutPressed() {
        // Only clocking out can be interrupted by the daily sign-off; when it is shown the flow
        // stops here and resumes through completedSubmission.
        if (GlobalCache.getInstance().getClockedIn()) {
            // Check to see if we should show the daily sign off
            boolean shouldShow = determineIfCaliforniaBreaksShouldShow();

            if (shouldShow)
                return;
        }

        finishClockInOut();
    }

    @Override
    public void completedSubmission() {
        // Closes the sign-off screen, then continues the clock out that clockInOutPressed paused.
        TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
        parent.popFragment();

        finishClockInOut();
    }

    /**
     * Finishes the clock in and clock out process
     */
    private void finishClockInOut() {
        // FM_JOB Feature Managed: If clocking inn includes Job, check that a job has been selected
        if (!GlobalCache.getInstance().getClockedIn() && GlobalCache.getInstance().getRequiresJob()) {
            // Clocking in with jobs required and no job chosen opens the job picker and ends the
            // press; the user presses clock in again after picking.
            if (mSelectedJobId == null || mSelectedJobId == 0) {
                showJobsDialog();
                return;
            }
        }
        // Check if we should be tracking location
        if (GlobalCache.getInstance().getShouldTrackLocation()) {
            // On the location path the verification screen calls back into location(), which
            // performs clockInOut; otherwise clockInOut runs at once with no location, no flag and
            // zero mileage.
            askForBackgroundPermissions();

            TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
            LocationVerificationFragment fragment = LocationVerificationFragment.newInstance(this, mSelectedJobId);
            parent.pushModalFragment(fragment);
        } else {
            clockInOut(null, null, 0d);
        }
    }

    /**
     * Determines if California breaks should show if the user has worked more than 3.5 hours today
     */
    private boolean determineIfCaliforniaBreaksShouldShow() {
        Date date = new Date();

        boolean result = false;

        if (FeatureUtils.hasCaliforniaBreaks()) {
            Realm realm = Realm.getDefaultInstance();
            BreakDailySignOff dailySignOff = DailySignOffManager.getDailySignOffs(date, realm);
            double secondsWorked = DailySignOffCalculator.totalSecondsWorked(date, GlobalCache.getInstance().getUserId());

            // 12600 seconds is 3.5 hours; for example 4 hours worked (14,400 s) pushes the
            // sign-off screen for today's record and returns true, so the caller stops.
            if (secondsWorked > 12600.0) {
                TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(this);

                parent.pushFragment(DailySignOffFragment.newInstance(TimeCardFragment.this, dailySignOff.getId()));

                result = true;
            }

            realm.close();
        }

        return result;
    }

    /**
     * The break button has been pressed
     */
    private void breakButtonPressed() {
        Realm realm = Realm.getDefaultInstance();
        TimeCard timeCard = fetchCurrentTimeCard(realm);

        // With no current card nothing happens; when not on break a type is chosen first if any
        // exist, and when on break the break is ended through lunchBreakUIUpdate with a null type.
        if (timeCard != null) {
            if (!timeCard.isOnBreak()) {
                if (!TimeBreakType.getAllBreakTypes().isEmpty()) {
                    TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
                    parent.pushFragment(BreakTypeSelectionFragment.newInstance(this));
                } else {
                    Toast.makeText(getContext(), R.string.no_break_types_set_up, Toast.LENGTH_LONG).show();
                }
            } else {
                lunchBreakUIUpdate(null);
            }
        }

        realm.close();
    }

    /**
     * Break Type Selected
     */
    @Override
    public void breakTypeSelected(int breakTypeId) {
        TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
        // The type picker is closed before the break starts so the time card screen is visible
        // again.
        parent.popFragment();

        // The break is created locally first, then the sync adapter is asked to send it and the
        // type is remembered in GlobalCache.
        lunchBreakUIUpdate(breakTypeId);
        // Sync the selected time break type id
        Application.getInstance().getTimesheetSyncAdapter().performSync();
        GlobalCache.getInstance().setLastBreakTypeId(breakTypeId);
        startBreakBackgroundTimerIfNeeded(breakTypeId);
    }

    /**
     * Start a background foreground break service timer
     */
    private void startBreakBackgroundTimerIfNeeded(final int breakTypeId) {
        Realm realm = Realm.getDefaultInstance();
        TimeBreakType timeBreakType = realm.where(TimeBreakType.class).equalTo("serverId", Integer.valueOf(breakTypeId)).findFirst();
        // Only types that end automatically or notify before the end get the countdown, started at
        // the full length because the break has just begun; onCreateView restarts it with the
        // remaining time.
        if (timeBreakType != null && (timeBreakType.isEndBreakWhenBreakEnds() || timeBreakType.isNotifyUserBeforeBreakEnds())) {
            ((MainActivity) getActivity()).startTimeBreakCountdownTimer(timeBreakType.getLengthInSeconds().intValue() * 1000);
        }
    }

    /**
     * Update the Lunch break Ui
     *
     * @param breakTypeId Nullable break type id
     */
    private void lunchBreakUIUpdate(Integer breakTypeId) {
        Realm realm = Realm.getDefaultInstance();
        TimeCard timeCard = fetchCurrentTimeCard(realm);
        // Callers reach this only with a current card, since timeCard is used without a null
        // check.
        if (timeCard.isOnBreak()) {
            // When canEndBreak is false the break stays open, a toast says it cannot end early,
            // and the realm is closed before returning.
            if (!timeCard.canEndBreak()) {
                Toast.makeText(getContext(), R.string.cannot_end_break_early, Toast.LENGTH_SHORT).show();
                realm.close();
                return;
            }

            timeCard.endTimeBreak();

            // Ending reverses the start: the stored break type is cleared, Start Break is shown,
            // location updates resume and the clock button is shown again.
            GlobalCache.getInstance().setLastBreakTypeId(0);
            visibleStartBreak();
            if (GlobalCache.getInstance().getShouldTrackLocation()) {
                Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
            }
            mChronometer.stop();
            Date currentTime = new Date();
            long deviceToServerTimeDifference = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            // The base is set to now briefly; setupCurrentState below rebases the chronometer on
            // the card start, so it shows total time since clock in again.
            mChronometer.setBase(currentTime.getTime() - deviceToServerTimeDifference);
            mChronometer.start();
            mClockInOutButton.setVisibility(View.VISIBLE);

            setupCurrentState();

        } else {

            // Starting creates the break row, pauses location updates, hides the clock button so
            // the break must end before clocking out, and restarts the chronometer from zero to
            // count break time.
            timeCard.createNewBreak(breakTypeId);
            GlobalCache.getInstance().setLastBreakTypeId(breakTypeId);
            if (GlobalCache.getInstance().getShouldTrackLocation()) {
                Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());
            }
            mClockInOutButton.setVisibility(View.GONE);

            visibleStopBreak();

            Date currentTime = new Date();
            long deviceToServerTimeDifference = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            mChronometer.setBase(currentTime.getTime() - deviceToServerTimeDifference);

            mChronometer.start();
        }

        realm.close();
    }

    /**
     * Clock in / Clock out
     */
    private void clockInOut(Location location, String flaggedReason, Double mileage) {
        // Get a reference to the main thread realm instance
        Realm realm = Realm.getDefaultInstance();

        // Branches on the cached clocked in flag, not on the stored card.
        if (!GlobalCache.getInstance().getClockedIn()) {
            // A fresh UUID becomes the primary key of the new card; it is stored in the field and
            // GlobalCache before createClockInTimeCard, which reads the field as the key.
            mCurrentLocalTimesheetId = UUID.randomUUID().toString();
            GlobalCache.getInstance().setClockedIn(true);

            GlobalCache.getInstance().setLastTimeSheetId(mCurrentLocalTimesheetId);

            // The spinner is dismissed by the REST callbacks in makeClockInCall and
            // makeClockOutCall, so it has to be created before those calls go out.
            showCapturingLocationMessage();

            createClockInTimeCard(realm, location, flaggedReason);

            TimeCard timeCard = fetchCurrentTimeCard(realm);

            // Update UI
            updateClockInUI();
            resetTimer();

            // clockInJson is built from the card written by the transaction above, so the fetch
            // must follow it.
            makeClockInCall(timeCard.clockInJson());

        } else {
            // createClockOutTimeCard may switch mCurrentLocalTimesheetId to an open card found by
            // user id, so the fetch below uses whatever id it settled on.
            createClockOutTimeCard(realm, location, flaggedReason, mileage);
            TimeCard timeCard = fetchCurrentTimeCard(realm);

            // When no card could be clocked out, the helper already reset to clocked out and no
            // request is sent.
            if (timeCard != null) {
                showCapturingLocationMessage();

                updateClockOutUI();

                // Stop Location Updates
                if (GlobalCache.getInstance().getShouldTrackLocation()) {
                    Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());
                }

                mChronometer.stop();
                mChronometer.setFormat(null);

                // GlobalCache is cleared here, but the field keeps the id until the clock out
                // callbacks finish, because they update the card through mCurrentLocalTimesheetId.
                GlobalCache.getInstance().setClockedIn(false);
                GlobalCache.getInstance().setLastTimeSheetId(null);

                if (GlobalCache.getInstance().getShouldTrackLocation()) {
                    Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());

                    NotificationManager notificationManager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notifications of the app are cancelled on clock out only when location
                    // tracking is on.
                    notificationManager.cancelAll();
                }
                makeClockOutCall(timeCard.clockOutJson());
            }
        }

        // Posted after both branches so time sheet lists refresh.
        EventBus.getInstance().post(new SyncEvents.TimesheetsChangedEvent());

        if (realm != null)
            realm.close();
    }

    /**
     * Resets the running timer
     */
    private void resetTimer() {
        Date currentTime = new Date();
        // mStartTime and the chronometer base both restart at now, so the display reads zero.
        mStartTime = new Date().getTime();

        long deviceToServerTimeDifference = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        mChronometer.setBase(currentTime.getTime() - deviceToServerTimeDifference);

        mChronometer.start();
    }

    /**
     * Switch task (task based switch)
     */
    private void switchTaskButtonPressed() {
        TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
        TaskSelectionFragment fragment = TaskSelectionFragment.newInstance(this, mSelectedJobId, true);
        parent.pushModalFragment(fragment);
    }

    /**
     * Called from the TaskSelectionFragment
     */
    @Override
    public void taskSelected(String selectedTaskLocalId) {
        // Check if the user actually selected a task
        if (selectedTaskLocalId == null)
            return;

        // Reached only with a chosen task; the picker is closed before the cards change.
        TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
        parent.popFragment();

        // Find the selected job
        Job selectedJob = Job.getJobWithPermanentId(mSelectedJobId);

        // Instantiate realm
        Realm mRealm = Realm.getDefaultInstance();

        // Find the selected task
        Task selectedTask = mRealm.where(Task.class).equalTo("id", selectedTaskLocalId).findFirst();



        // Clock out Stage 1. Create clock out model and send/execute clock out REST call
        // Setup location
        Location location = new Location("");
        // Without a cached last location the Location stays at 0,0, which both card helpers treat
        // as no location and skip.
        if (GlobalCache.getInstance().getLastLocation() != null) {
            location.setLatitude(GlobalCache.getInstance().getLastLocation().latitude);
            location.setLongitude(GlobalCache.getInstance().getLastLocation().longitude);
        }

        // Switching a task is a clock out of the current card and a clock in on a new card at the
        // same place. The job was looked up above, before this call, because
        // createClockOutTimeCard sets mSelectedJobId to 0.
        createClockOutTimeCard(mRealm, location, null, 0d);
        TimeCard timeCard = fetchCurrentTimeCard(mRealm);

        // Create clock in model and send/execute clock in REST call

        mCurrentLocalTimesheetId = UUID.randomUUID().toString();
        // The new UUID key is stored before createClockInTimeCard reads it, as in clockInOut.
        GlobalCache.getInstance().setClockedIn(true);

        GlobalCache.getInstance().setLastTimeSheetId(mCurrentLocalTimesheetId);

        // mSelectedJobId is 0 at this point, so the new card is created without job or task; both
        // are written in the transaction below.
        createClockInTimeCard(mRealm, location, null);
        TimeCard localTimeCard = fetchCurrentTimeCard(mRealm);

        // Restores the job id zeroed by the clock out; if the job was not found it stays 0.
        if (selectedJob != null)
            mSelectedJobId = selectedJob.getJobId();
        GlobalCache.getInstance().setLastJobServerId(mSelectedJobId);

        mRealm.beginTransaction();
        if (selectedJob != null && selectedJob.getJobId() != 0) {
            String jobName = Job.getJobName(selectedJob.getJobId());
            mSelectedJobId = selectedJob.getJobId();
            // The task id and the card's job name change only when the task resolved; otherwise
            // the previous mSelectedTaskId is written to the new card.
            if (selectedTask != null) {
                jobName = jobName + " / " + selectedTask.getName();
                mSelectedTaskId = selectedTask.getTaskId();
                localTimeCard.setJobName(jobName);
                GlobalCache.getInstance().setLastTaskServerId(mSelectedTaskId);
            }
            mJobButton.setText(jobName);
        }

        // Both cards are marked for sync and the sync service is asked to send them, instead of
        // direct clock calls, so no spinner is shown on this path.
        timeCard.setShouldSync(true);
        localTimeCard.setJobId(mSelectedJobId);
        localTimeCard.setTaskId(mSelectedTaskId);
        localTimeCard.setShouldSync(true);


        mRealm.commitTransaction();
        mRealm.close();

        // The chronometer restarts at zero for the new card.
        resetTimer();

        TimesheetSyncService.requestSync();
    }

    /**
     * Creates a clock in time card
     */
    private void createClockInTimeCard(Realm realm, Location location, String flaggedReason) {
        // Runs synchronously on the given realm and creates the card with the current local id as
        // primary key, so that id must be set before the call.
        realm.executeTransaction((Realm backgroundRealm) -> {
            TimeCard timeCard = backgroundRealm.createObject(TimeCard.class, mCurrentLocalTimesheetId);
            timeCard.clockIn();

            // Job and name are set only for positive ids; a task is attached only under a job, and
            // the name then becomes "Job / Task".
            if (mSelectedJobId != null && mSelectedJobId > 0) {
                timeCard.setJobId(mSelectedJobId);
                timeCard.setJobName(Job.getJobName(mSelectedJobId));

                if (mSelectedTaskId != null && mSelectedTaskId > 0) {
                    timeCard.setTaskId(mSelectedTaskId);
                    timeCard.setJobName(Job.getJobName(mSelectedJobId) + " / " + Task.getTaskName(mSelectedTaskId));
                }
            }

            // Coordinates are stored only when both are non-zero, so a 0,0 location counts as
            // missing.
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                timeCard.setInLongitude(location.getLongitude());
                timeCard.setInLatitude(location.getLatitude());
                timeCard.setInAccuracy(location.getAccuracy());
            }

            // The flag is written either way, so a new card starts unflagged unless a reason was
            // given.
            if (flaggedReason != null) {
                timeCard.setFlagged(true);
                timeCard.setFlaggedReason(flaggedReason);
            } else {
                timeCard.setFlagged(false);
            }
            timeCard.updated();

            backgroundRealm.insertOrUpdate(timeCard);
        });
    }

    /**
     * Creates a clock out time card
     */
    private void createClockOutTimeCard(Realm realm, Location location, String flaggedReason, Double mileage) {
        // Starts from the GlobalCache id rather than the field, so a card made current elsewhere
        // is the one clocked out.
        mCurrentLocalTimesheetId = GlobalCache.getInstance().getLastTimeSheetId();

        realm.executeTransaction((Realm backgroundRealm) -> {
            TimeCard timeCard = backgroundRealm.where(TimeCard.class)
                    .equalTo("id", mCurrentLocalTimesheetId)
                    .findFirst();
            // Fallback: when no card has that id, the user's card with no end time is used and its
            // id adopted.
            if (timeCard == null) {
                timeCard = backgroundRealm.where(TimeCard.class)
                        .equalTo("userId", GlobalCache.getInstance().getUserId())
                        .isNull("end").findFirst();
                if (timeCard != null)
                    mCurrentLocalTimesheetId = timeCard.realmGet$id();
            }

            // With no open card the clocked in flag is reset and the UI switches to clocked out;
            // returning commits a transaction with no changes.
            if (timeCard == null) {
                GlobalCache.getInstance().setClockedIn(false);
                updateClockOutUI();
                return;
            }

            if (location != null && location.getLatitude() != 0d && location.getLongitude() != 0d) {
                timeCard.setOutLongitude(location.getLongitude());
                timeCard.setOutLatitude(location.getLatitude());
                timeCard.setOutAccuracy(location.getAccuracy());
            }

            // Unlike clock in, a missing reason leaves an earlier flag, such as one set at clock
            // in, in place.
            if (flaggedReason != null) {
                timeCard.setFlagged(true);
                timeCard.setFlaggedReason(flaggedReason);
            }

            timeCard.clockOut();

            // Mileage is saved only when manual mileage input is on.
            if (GlobalCache.getInstance().getManualMileageInput()) {
                timeCard.setMileage(mileage);
            }

            // The job selection is cleared on each clock out, so the next clock in needs a job
            // again when jobs are required.
            mSelectedJobId = 0;
            GlobalCache.getInstance().setLastJobServerId(mSelectedJobId);

            timeCard.updated();
            backgroundRealm.insertOrUpdate(timeCard);
        });
    }

    /**
     * Handle multiple clock in/out status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultipleClockInEvent(SyncEvents.MultipleClockInEvent multipleClockInEvent) {
        Realm realm = Realm.getDefaultInstance();
        // Matched on the server id carried by the event.
        TimeCard timeSheet = realm.where(TimeCard.class)
                .equalTo("timeCardId", multipleClockInEvent.timeSheetId)
                .findFirst();
        // The matching card becomes current: its id, job and task go to the fields and
        // GlobalCache, clocked in is set, and setupCurrentState redraws from its start. If none
        // matches nothing changes.
        if (timeSheet != null) {
            mCurrentLocalTimesheetId = timeSheet.realmGet$id();
            mSelectedJobId = timeSheet.getJobId();
            mSelectedTaskId = timeSheet.getTaskId();
            GlobalCache.getInstance().setLastJobServerId(mSelectedJobId);
            GlobalCache.getInstance().setLastTaskServerId(mSelectedTaskId);

            GlobalCache.getInstance().setLastTimeSheetId(timeSheet.realmGet$id());
            GlobalCache.getInstance().setClockedIn(true);

            setupCurrentState();
        }

        realm.close();
    }

    /**
     * Event triggered when a user is clocked in/out from another device and not here
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockInOutEvent(OneWayEvents.ClockInOutEvent event) {
        // Redraws from stored state only; it writes nothing.
        checkAndUpdateView();
    }

    /**
     * Event triggered when a user is clocked out from another device and not here
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockedOutFromExternalDeviceEvent(SyncEvents.ClockedOutFromExternalDeviceEvent event) {
        // Resets to clocked out without touching Realm: chronometer, clocked in flag, current id,
        // job and task are cleared and location updates stop.
        updateClockOutUI();
        mChronometer.stop();
        mChronometer.setFormat(null);

        GlobalCache.getInstance().setClockedIn(false);
        GlobalCache.getInstance().setLastTimeSheetId(null);
        mSelectedJobId = 0;
        mSelectedTaskId = 0;
        GlobalCache.getInstance().setLastJobServerId(mSelectedJobId);
        GlobalCache.getInstance().setLastTaskServerId(mSelectedTaskId);

        Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());
    }

    /**
     * Event triggered when a user's time break is automatically ended
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBreakEndedAutomatically(SyncEvents.BreakEndedAutomatically event) {
        Realm realm = Realm.getDefaultInstance();
        TimeCard timeCard = fetchCurrentTimeCard(realm);

        // Mirrors the manual end in lunchBreakUIUpdate, but ends the break through
        // endTimeBreakAutomatically and without the canEndBreak check.
        if (timeCard != null && timeCard.isOnBreak()) {
            timeCard.endTimeBreakAutomatically();
            visibleStartBreak();
            if (GlobalCache.getInstance().getShouldTrackLocation()) {
                Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
            }
            mChronometer.stop();
            Date currentTime = new Date();
            long deviceToServerTimeDifference = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            mChronometer.setBase(currentTime.getTime() - deviceToServerTimeDifference);
            mChronometer.start();
            mClockInOutButton.setVisibility(View.VISIBLE);

            setupCurrentState();
        }

        realm.close();

        // Resent the break type so it doesnt end the break when the user actually goes back and wants to end the break
        GlobalCache.getInstance().setLastBreakTypeId(0);
    }

    /**
     * Set up the timer
     */
    private void setupCurrentState() {
        // Check state
        if (GlobalCache.getInstance().getClockedIn()) {
            // Clocked in: the card start gives mStartTime, and the base is elapsed time minus time
            // since start. Example: clocked in 2 hours ago gives delta 7,200,000 ms, so the
            // chronometer shows 2:00:00.
            updateClockInUI();

            Realm realm = Realm.getDefaultInstance();
            // If the cache says clocked in but the card is missing, the clocked out UI is shown
            // while the cached flag stays set.
            TimeCard timeCard = realm.where(TimeCard.class).equalTo("id", mCurrentLocalTimesheetId).findFirst();

            if (timeCard != null) {
                mStartTime = timeCard.getStart().getTime();
                long delta = System.currentTimeMillis() - mStartTime;

                mChronometer.setBase(SystemClock.elapsedRealtime() - delta);
                mChronometer.start();

                if (GlobalCache.getInstance().getShouldTrackLocation()) {
                    Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
                }

            } else {
                updateClockOutUI();
            }

            if (realm != null)
                realm.close();
        } else {
            updateClockOutUI();
        }
    }

    // ------------------------------------------------------------------
    // UI
    // ------------------------------------------------------------------

    /**
     * Shows a spinner while we upload and fetch all of timesheets
     */
    private void showCapturingLocationMessage() {
        // Created once and reused, so the dismiss calls in the REST callbacks act on the same HUD.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(getActivity());
        }
        mSVProgressHUD.showWithStatus(getString(R.string.getting_clocked));
        mSVProgressHUD.show();
    }

    /**
     * Update the user interface to reflect the Clocked In state
     */
    private void updateClockInUI() {
        // The job is locked while clocked in; notes and, when the feature is on, signatures are
        // visible only in this state.
        mJobButton.setEnabled(false);
        mClockInOutButton.setText(getString(R.string.action_clock_out));
        mClockInOutButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.brandOrange));
        visibleStartBreak();
        if (!FeatureUtils.hasSignatures()) {
            mSignatureButton.setVisibility(View.GONE);
        } else {
            mSignatureButton.setVisibility(View.VISIBLE);
        }
        mNotesButton.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the UI to reflect the clocked out state
     */
    private void updateClockOutUI() {
        mJobButton.setEnabled(true);
        mClockInOutButton.setText(getString(R.string.action_clock_in));
        // The label returns to Select Job only when no job is remembered, so a picked job stays
        // shown.
        if (mSelectedJobId == 0) {
            mJobButton.setText(R.string.select_job);
        }
        mClockInOutButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.chartreuseAccentColor));
        invisibleStartBreak();
        mSignatureButton.setVisibility(View.GONE);
        mNotesButton.setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------
    // Listeners
    // ------------------------------------------------------------------

    @Override
    public void notesEntered(final String notes) {
        // Writes the notes to the current card in one transaction; with no current card the text
        // is dropped.
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TimeCard timeCard = realm.where(TimeCard.class)
                            .equalTo("id", mCurrentLocalTimesheetId)
                            .findFirst();
                    if (timeCard != null) {
                        timeCard.setNotes(notes);
                        timeCard.updated();
                        realm.insertOrUpdate(timeCard);
                    }
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    @Override
    public void currentAddressFound(Address address) {
    }

    @Override
    public void location(Location location, Double mileage) {
        // Flagging applies only when jobs are required, because the geofence comes from the
        // selected job; it is decided before clockInOut flips the clocked in state, so the message
        // matches the direction.
        String flaggedReason = null;
        if (GlobalCache.getInstance().getRequiresJob() && location != null) {
            // Check if the user was within the geofence radius
            flaggedReason = checkForFlagged(location);
        }
        clockInOut(location, flaggedReason, mileage);
    }

    private String checkForFlagged(Location location) {

        // A location exactly at 0,0 is treated as missing and never flagged.
        if (!(location.getLongitude() == 0.0f && location.getLatitude() == 0.0f)) {
            Realm realm = Realm.getDefaultInstance();

            try {
                Job job = realm.where(Job.class).equalTo("jobId", mSelectedJobId).findFirst();

                // Only jobs that require a geofence are checked; other jobs return no reason.
                if (job != null && job.isRequireGeofence()) {
                    float radius = job.getRadius();

                    float[] distanceValue = new float[1];
                    // distanceBetween writes the distance in meters into distanceValue[0].
                    Location.distanceBetween(job.getLatitude(),
                            job.getLongitude(),
                            location.getLatitude(),
                            location.getLongitude(),
                            distanceValue);

                    // Outside means the distance exceeds the radius, for example 150 > 100; the
                    // clocked in state picks the clock in or clock out message, which is shown and
                    // also returned as the reason.
                    if (distanceValue[0] > radius) {
                        if (!GlobalCache.getInstance().getClockedIn()) {
                            Toast.makeText(getContext(), R.string.clocked_in_outside_of_fence, Toast.LENGTH_SHORT).show();
                            return getString(R.string.clocked_in_outside_of_fence);
                        } else {
                            Toast.makeText(getContext(), R.string.clocked_out_outside_of_fence, Toast.LENGTH_SHORT).show();
                            return getString(R.string.clocked_out_outside_of_fence);
                        }
                    }
                }
            } finally {
                if (realm != null)
                    realm.close();
            }
        }
        return null;
    }

    @Override
    public void failedToGetLocation() {
    }

    // ------------------------------------------------------------------
    // Network
    // ------------------------------------------------------------------

    /**
     * Make clock in REST POST message
     */
    private void makeClockInCall(JSONObject params) {
        Response.Listener listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hide Spinner
                mSVProgressHUD.dismiss();

                // We need to set should sync to false, since it was just made.
                // Keeping this set to true, would resyc the model for no purposes.
                setShouldSync(false, false);

                // The server id is stored on the card found by mCurrentLocalTimesheetId, so the
                // field must still point at the new card when the response arrives.
                handleSuccessfulClockedIn(response);

                Application.getInstance().getTimesheetSyncAdapter().performSync();
            }
        };

        ServiceCalls.ErrorListener errorListener = error -> {
            // As it failed, we need to set should sync to true, so the sync pick up fires
            // After this has been updated
            setShouldSync(true, true);

            // The card stays local and the UI stays clocked in; the event refreshes time sheet
            // lists.
            EventBus.getInstance().post(new SyncEvents.TimesheetsChangedEvent());

            // Hide Spinner
            mSVProgressHUD.dismiss();

            Toast.makeText(Application.getInstance(), R.string.failed_to_clock_in, Toast.LENGTH_LONG).show();
        };
        ServiceCalls.getInstance().clockIn(params, listener, errorListener);
    }

    /**
     * Make clock out REST PUT Message
     */
    private void makeClockOutCall(JSONObject params) {
        Response.Listener listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hide Spinner
                mSVProgressHUD.dismiss();

                // The server id and sync flag are written while mCurrentLocalTimesheetId still
                // points at the card, and only then is the field cleared.
                try {
                    handleSuccessfulClockedOut(response);
                    setShouldSync(false, false);
                    mCurrentLocalTimesheetId = null;

                    Application.getInstance().getTimesheetSyncAdapter().performSync();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        ServiceCalls.ErrorListener errorListener = error -> {
            // As it failed, we need to set should sync to true, so the sync picks it up later
            setShouldSync(true, true);

            Toast.makeText(getContext(), R.string.failed_to_clock_out, Toast.LENGTH_LONG).show();

            // On failure the card is left for the sync adapter, location updates stop and the id
            // is cleared as on success.
            Application.getInstance().getLocationService().removeLocationUpdates();

            Application.getLocationManager().stopBackgroundLocationUpdates(Application.getInstance());

            // Hide Spinner
            mSVProgressHUD.dismiss();

            mCurrentLocalTimesheetId = null;
        };
        ServiceCalls.getInstance().clockOut(params, listener, errorListener);
    }

    /**
     * Handles a clocked in response and saves the real id
     */
    private void handleSuccessfulClockedIn(JSONObject jsonObject) {
        // Expects a body like {"data":{"id":42}}, which stores 42 as the card's server id; a
        // missing data object or id gives -1 and leaves the server id unchanged.
        JSONObject timesheetObject = jsonObject.optJSONObject("data");

        if (timesheetObject != null) {
            int realId = timesheetObject.optInt("id", -1);

            // Set the timesheet id
            if (realId != -1) {
                setPermanentId(realId);
            }
        }

        // Background tracking starts only after the server accepted the clock in.
        if (GlobalCache.getInstance().getShouldTrackLocation()) {
            Application.getLocationManager().startBackgroundLocationUpdates(Application.getInstance());
        }
    }

    /**
     * Handles a clocked out response and saves the real id
     */
    private void handleSuccessfulClockedOut(JSONObject jsonObject) throws JSONException {
        JSONObject timesheetObject = jsonObject.optJSONObject("data");

        if (timesheetObject != null) {
            int realId = timesheetObject.optInt("id", -1);

            // Set the timesheet id
            if (realId != -1) {
                setPermanentId(realId);
            }
        }

        // After clock out the geolocation sync is asked to run.
        GeolocationSyncService.requestSync();
    }

    /**
     * Sets the should sync flag of the current time sheet, which decides whether
     * the sync adapter makes a REST call for it
     */
    private void setShouldSync(boolean value, boolean clearTheId) {
        // Looks up the current card by local id; nothing is written if no card matches.
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction((Realm backgroundRealm) -> {
                TimeCard timeCard = realm.where(TimeCard.class)
                        .equalTo("id", mCurrentLocalTimesheetId)
                        .findFirst();
                if (timeCard != null) {
                    timeCard.setShouldSync(value);
                    backgroundRealm.insertOrUpdate(timeCard);
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Sets the permanent id for the clocked in/out object
     */
    private void setPermanentId(final int permanentId) {
        // Writes the server id that attachments and later syncs look the card up by.
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction((Realm backgroundRealm) -> {
                TimeCard timeCard = realm.where(TimeCard.class)
                        .equalTo("id", mCurrentLocalTimesheetId)
                        .findFirst();
                if (timeCard != null) {
                    timeCard.setTimeCardId(permanentId);

                    realm.insertOrUpdate(timeCard);
                }
            });
        } finally {
            if (realm != null)
                realm.close();
        }

    }

    // Signatures

    /**
     * Signatures have been clicked, so show the options dialog
     */
    private void addSignaturesClicked() {
        showSignatureBottomSheetDialog();
    }

    /**
     * Shows the bottom sheet dialog that allows a user to choose between employee or client signatures
     */
    private void showSignatureBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_signature_options);

        LinearLayout employeeSignatureLayout = bottomSheetDialog.findViewById(R.id.employee_signature_layout);
        LinearLayout clientSignatureLayout = bottomSheetDialog.findViewById(R.id.client_signature_layout);

        // numOptions counts the enabled signature kinds.
        SignatureSettings signatureSettings = SignatureSettings.signatureSettings();

        // Keep track of the number of options so we don't display an empty dialog
        int numOptions = 0;
        if (!signatureSettings.isEmployeeSignatures()) {
            employeeSignatureLayout.setVisibility(View.GONE);
        } else {
            employeeSignatureLayout.setVisibility(View.VISIBLE);
            numOptions++;
        }

        if (!signatureSettings.isClientSignatures()) {
            clientSignatureLayout.setVisibility(View.GONE);
        } else {
            clientSignatureLayout.setVisibility(View.VISIBLE);
            numOptions++;
        }

        // Each option dismisses the sheet and opens the signature screen for the current card; the
        // two handlers differ only in the second argument passed to SignatureFragment.newInstance.
        employeeSignatureLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();

            Realm realm = Realm.getDefaultInstance();
            TimeCard timeCard = fetchCurrentTimeCard(realm);
            if (timeCard != null) {
                TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
                SignatureFragment fragment = SignatureFragment.newInstance(timeCard.getId(), 1);
                parent.pushModalFragment(fragment);
            }
            realm.close();
        });

        clientSignatureLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();

            Realm realm = Realm.getDefaultInstance();
            TimeCard timeCard = fetchCurrentTimeCard(realm);
            if (timeCard != null) {
                TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(TimeCardFragment.this);
                SignatureFragment fragment = SignatureFragment.newInstance(timeCard.getId(), 4);
                parent.pushModalFragment(fragment);
            }
            realm.close();
        });
        // With neither kind enabled the sheet is never shown.
        if (numOptions > 0) {
            bottomSheetDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(OneWayEvents.SignatureSigned signatureSigned) {
        // Each signed signature triggers the same upload that onResume runs.
        uploadPendingSignatures();
    }

    private void uploadPendingSignatures() {
        SignatureSync.uploadPendingSignatures();
    }
}
