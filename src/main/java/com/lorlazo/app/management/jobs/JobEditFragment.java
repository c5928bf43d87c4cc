/*
 * Edits one Realm Job record in place. On creation the fragment either creates a new Job under the
 * next key or loads an existing one by local id, then marks it locked for editing. Every text
 * field and the geofence switch write straight to the record in their own transactions as the user
 * types, so there is no separate save step. Leaving by Back checks the name and clears the lock.
 * When a geofence is required and the address is complete, it geocodes the address before syncing
 * and popping the screen. onDestroy clears the lock again and closes the Realm instance opened in
 * onCreate.
 */
package com.lorlazo.app.management.jobs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.sync.jobs.JobSyncService;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

public class JobEditFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener {

    /**
     * Argument and saved-state key for the flag that makes setupJobModel create a job rather than
     * load one.
     */
    public static final String ARG_IS_NEW_JOB = "NewJob";
    /**
     * Key for the job's local Realm primary key; the list screen passes -1 to mean a new job.
     */
    public static final String ARG_LOCAL_JOB_ID = "LocalJobId";
    private static final String TAG = JobEditFragment.class.getSimpleName();

    /**
     * Opened in onCreate and closed in onDestroy; onBackPress may also close it just before
     * popping.
     */
    private Realm mRealm;

    private boolean mIsNewJob = true;

    private EditText mJobNameField;
    private EditText mJobDescriptionField;
    private EditText mStreetField;
    private EditText mCityField;
    private EditText mStateField;
    private EditText mZipField;
    private EditText mRadiusField;
    private EditText mCountryField;
    private ProgressBar mProgressBar;
    /**
     * Managed Realm object being edited; null when the bundle's id matches no stored job, in which
     * case no fields, switch or watchers are wired up.
     */
    private Job mJob;
    private SwitchCompat mRequireGeofenceSwitch;

    /**
     * Set by any of the five address watchers (street, city, state, zip, country).
     * geocodeIfNecessary geocodes only when it is true, so an unchanged address skips the lookup.
     * populateFieldsFromJob runs before the watchers are attached, so filling the fields does not
     * set it.
     */
    private boolean addressEdited = false;

    public JobEditFragment() {
        //empty constructor
    }

    /**
     * The stored new-job flag is computed as jobId == -1, whatever newJob is: jobId -1 stores
     * true, and jobId 7 stores false.
     */
    public static JobEditFragment newInstance(boolean newJob, int jobId) {
        JobEditFragment fragment = new JobEditFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_LOCAL_JOB_ID, jobId);
        args.putBoolean(ARG_IS_NEW_JOB, jobId == -1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is used unless the saved state carries a job id. setupJobModel
        // rewrites it in place, so a later read of the same bundle reopens the created job instead
        // of creating another.
        if(savedInstanceState == null || !savedInstanceState.containsKey(ARG_LOCAL_JOB_ID)) {
            savedInstanceState = getArguments();
        }
        // Opened before setupJobModel because that method queries and writes through it.
        mRealm = Realm.getDefaultInstance();
        setupJobModel(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_edit, container, false);

        setHasOptionsMenu(true);
        Toolbar myToolbar = view.findViewById(R.id.toolbar);
        myToolbar.setTitle(getString(R.string.job));

        // With no job, the field references stay null, so areFieldInputsValid passes and no
        // watchers are attached.
        if(mJob != null) {
            setupTextFields(view);
            setupSwitch(view);
            populateFieldsFromJob(mJob);
            setupTextWatchers();
        }

        mProgressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the edit lock on the way out; an exception from the transaction is swallowed so
        // the Realm below is still closed.
        if(mJob != null) {
            try {
                mRealm.executeTransaction(realm -> {
                    mJob.setLockedForEditing(false);
                    mRealm.insertOrUpdate(mJob);
                });
            } catch (Exception ignored) {}
        }

        mRealm.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.job_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete only asks for confirmation here; deleteJob runs from the dialog's positive
        // button.
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDeleteAlertDialog();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        // Gives MainActivity a listener that calls onBackPress, so that event goes through the
        // same validation and exit path as Back.
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity) {
            ((MainActivity)activity).setUpEventListener(v -> onBackPress());
        }
    }

    /**
     * Always reports Back as handled, so the navigation pops nothing itself. The screen stays open
     * only when the name is empty.
     */
    @Override
    public boolean onBackPress() {
        hideKeyboard();

        if(!areFieldInputsValid()) {
            return true; //don't exit
        }

        // Clears the lock before choosing how to leave; a failure here is ignored so the exit
        // still proceeds.
        try {
            mRealm.executeTransaction(realm -> mJob.setLockedForEditing(false));
        } catch (Exception ignored){ }

        if(mJob == null) {
            dismissFragment();
            return true;
        }

        // Geocoding path: the pop happens later, in geocodeIfNecessary or MyGeocodeListener. The
        // progress bar shows in the meantime, and this branch returns without closing the Realm.
        if(isValidAddress() && mJob.isRequireGeofence()) {
            mProgressBar.setVisibility(View.VISIBLE);
            geocodeIfNecessary();
            return true;
        }

        // Without geocoding, a job flagged for sync is pushed now, before the screen closes.
        if(mJob.isShouldSync()) {
            Application.getInstance().getJobSyncAdapter().performSync();
        }

        if(mRealm != null) {
            mRealm.close();
        }
        dismissFragment();
        return true;
    }

    /**
     * Creates or loads mJob from the bundle and then locks it. For a new job it reserves the next
     * key, writes that key back with the new-job flag cleared, and then creates the Job under that
     * key and initialises it with newJob(). If no job is found, mJob stays null and the lock step
     * is skipped.
     */
    private void setupJobModel(Bundle bundle) {
        mIsNewJob = bundle.getBoolean(ARG_IS_NEW_JOB);
        if(mIsNewJob) {
            // add a new job to the realm
            int nextKey = Job.getNextKey(mRealm);
            bundle.putInt(ARG_LOCAL_JOB_ID, nextKey);
            bundle.putBoolean(ARG_IS_NEW_JOB, false);
            mRealm.executeTransaction(realm -> {
                mJob = mRealm.createObject(Job.class, nextKey);
                mJob.newJob();
                realm.insert(mJob);
            });
        } else {
            int jobId = bundle.getInt(ARG_LOCAL_JOB_ID);
            // findFirst returns null when no Job has this id, which leads to the early return
            // below.
            mJob = mRealm.where(Job.class).equalTo("id", jobId).findFirst();
        }

        if(mJob == null) {
            return;
        }

        try {
            mRealm.executeTransaction(realm -> mJob.setLockedForEditing(true));
        } catch (Exception ignored) { }
    }

    private void setupTextFields(View view) {
        mJobNameField = view.findViewById(R.id.job_name);
        mJobDescriptionField = view.findViewById(R.id.job_code);
        mStreetField = view.findViewById(R.id.street);
        mCityField = view.findViewById(R.id.city);
        mStateField = view.findViewById(R.id.state);
        mZipField = view.findViewById(R.id.zipCode);
        mRadiusField = view.findViewById(R.id.radius);
        mCountryField = view.findViewById(R.id.country);
    }

    private void setupSwitch(View view) {
        mRequireGeofenceSwitch = view.findViewById(R.id.geofence_switch);
        mRequireGeofenceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mRealm.executeTransaction(realm -> {
            mJob.modifyRequireGeofence(isChecked);
        }));
    }

    private void populateFieldsFromJob(Job job) {
        if(job == null) {
            return;
        }

        if(mJobNameField != null) {
            mJobNameField.setText(job.getName());
        }
        if(mJobDescriptionField != null) {
            mJobDescriptionField.setText(job.getJobDescription());
        }
        if(mStreetField != null) {
            mStreetField.setText(job.getStreet());
        }
        if(mCityField != null) {
            mCityField.setText(job.getCity());
        }
        if(mStateField != null) {
            mStateField.setText(job.getState());
        }
        if(mZipField != null) {
            mZipField.setText(job.getZipCode());
        }
        if(mRadiusField != null) {
            // The shown radius never drops below 100: a stored 40 displays as "100.0". The record
            // itself keeps 40 until the radius field is edited, because the watchers are attached
            // only after this runs.
            float radius = job.getRadius();
            if(radius < 100) {
                radius = 100;
            }
            mRadiusField.setText(Float.toString(radius));
        }
        if(mCountryField != null) {
            mCountryField.setText(job.getCountry());
        }
        // If the job requires a geofence, this changes the switch from unchecked to checked and
        // fires the listener from setupSwitch, which writes the same value back in a transaction.
        mRequireGeofenceSwitch.setChecked(job.isRequireGeofence());
    }

    private void showDeleteAlertDialog() {
        Context context = getContext();
        if(context == null) {
            return;
        }

        new AlertDialog.Builder(context)
                .setMessage(R.string.should_delete_job)
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteJob())
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .create().show();
    }

    /**
     * Stores the job's id in GlobalCache as a string before deleting the record locally, then
     * requests a sync and pops the screen. The id is read first because a Realm object can no
     * longer be read after deleteFromRealm.
     */
    private void deleteJob() {
        hideKeyboard();

        if(mJob != null) {
            GlobalCache.getInstance().setDeletedJobIds(String.valueOf(mJob.getJobId()));
        }

        if(mJob == null) {
            //just closing the fragment when there is no job
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.popFragment();
            return;
        }

        mRealm.executeTransaction(realm -> mJob.deleteFromRealm());

        JobSyncService.requestSync();
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.popFragment();
    }

    /**
     * Each watcher writes its field's current text to mJob in its own transaction after every
     * change, and does nothing when there is no job.
     */
    private void setupTextWatchers() {
        if(mJobNameField != null) {
            mJobNameField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyName(s.toString());
                    });
                }
            });
        }

        if(mJobDescriptionField != null) {
            mJobDescriptionField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyJobDescription(s.toString());
                    });
                }
            });
        }

        if(mStreetField != null) {
            mStreetField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    addressEdited = true;
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyStreet(s.toString());
                    });
                }
            });
        }

        if(mCityField != null) {
            mCityField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    addressEdited = true;
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyCity(s.toString());
                    });
                }
            });
        }

        if(mStateField != null) {
            mStateField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    addressEdited = true;
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyState(s.toString());
                    });
                }
            });
        }

        if(mZipField != null) {
            mZipField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    addressEdited = true;
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyZip(s.toString());
                    });
                }
            });
        }

        if(mCountryField != null) {
            mCountryField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    addressEdited = true;
                    mRealm.executeTransaction(realm -> {
                        mJob.modifyCountry(s.toString());
                    });
                }
            });
        }

        if(mRadiusField != null) {
            mRadiusField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(mJob == null) {
                        return;
                    }
                    mRealm.executeTransaction(realm -> {
                        // The radius is truncated toward zero: "150.7" stores 150. Empty text, or
                        // text that does not parse such as ".", stores 0.
                        if(s.toString().length() > 0) {
                            try {
                                mJob.modifyRadius((long)Float.parseFloat(s.toString()));
                            } catch (NumberFormatException e) {
                                mJob.modifyRadius(0L);
                            }
                        } else {
                            mJob.modifyRadius(0L);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reached from onBackPress only when the address is complete and a geofence is required. With
     * an attached activity and an edited address, it passes the job's id to
     * setCoordinateFromAddress and leaves the pop to MyGeocodeListener. Otherwise it hides the
     * progress bar, syncs if the job is flagged, and pops now.
     */
    private void geocodeIfNecessary() {
        if(mJob == null) {
            dismissFragment();
            return;
        }

        FragmentActivity activity = getActivity();
        if(activity != null && addressEdited) {
            int jobId = mJob.getId();
            mJob.setCoordinateFromAddress(jobId, activity, new MyGeocodeListener(this));
        } else {
            mProgressBar.setVisibility(View.GONE);
            if(mJob.isShouldSync()) {
                Application.getInstance().getJobSyncAdapter().performSync();
            }
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.popFragment();
        }
    }

    /**
     * Country is not checked; street, city, state and zip must all be non-empty.
     */
    private boolean isValidAddress() {
        return  mJob.getStreet().length() > 0 &&
                mJob.getCity().length() > 0 &&
                mJob.getState().length() > 0 &&
                mJob.getZipCode().length() > 0;
    }

    /**
     * Only the name is required. An empty name puts an error on the field, and onBackPress then
     * keeps the screen open.
     */
    private boolean areFieldInputsValid() {
        boolean isValid = true;
        if(mJobNameField != null && mJobNameField.getText().length() == 0) {
            isValid = false;
            mJobNameField.setError(getString(R.string.job_name_required));
        }

        return isValid;
    }

    private void dismissFragment() {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.popFragment();
    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        if(activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Pops the edit screen whether geocoding succeeds or fails; only success triggers a sync.
     */
    private class MyGeocodeListener implements Job.GeocodeListener {

        private JobEditFragment fragment;

        public MyGeocodeListener(JobEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGeocodeSuccess(Job job) {
            Log.w(TAG, "Successful geocode");
            Application.getInstance().getJobSyncAdapter().performSync();

            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(fragment);
            topLevelNavFragment.popFragment();
        }

        @Override
        public void onGeocodeFail(Job job, int reason) {
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(fragment);
            topLevelNavFragment.popFragment();
            Log.w(TAG, "Failed to Geocode job in the job Details reason=" + reason);
        }
    }

    /**
     * No-op TextWatcher base, so each field watcher overrides only afterTextChanged.
     */
    private static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
