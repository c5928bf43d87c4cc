/*
 * Shows one job, and optionally one of its tasks, looked up in Realm by the ids passed through
 * newInstance or the saved state. onCreate resolves the models. When the job cannot be found,
 * onCreate schedules a pop back and shows a snackbar. onCreateView then fills in the name,
 * descriptions, contact rows and an address block with a map, and skips all of it when there is no
 * job. The map view is created in onCreateView and gets resume, pause and destroy from the
 * fragment's own lifecycle. One Realm instance, opened when the fragment is constructed, backs the
 * models and is closed either on back press or on destroy.
 */
package com.lorlazo.app.job;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.Task;
import com.lorlazo.app.util.IntentUtils;
import com.lorlazo.app.util.TextUtilities;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

public class JobDetailFragment extends TopLevelNavFragment.ToolbarFragment
    implements TopLevelNavFragment.OnBackPressListener {

  /**
   * Bundle keys shared by newInstance and setupJobModel.
   */
  public static final String ARG_LOCAL_JOB_ID = "LocalJobId";
  public static final String ARG_LOCAL_TASK_ID = "LocalTaskId";
  private static final String TAG = "JobDetailFragment";
  /**
   * Null when no job matches the id; onCreateView and addJobOverlay check for that before touching
   * it.
   */
  private Job mJob;
  /**
   * Optional; stays null when no task was requested or none was found.
   */
  private Task mTask;

  private GoogleMap mGoogleMap;
  /**
   * Set only in setupAddressGeofence, so it stays null when there is no job; the lifecycle methods
   * check for null before forwarding to it.
   */
  private MapView mMapView;
  /**
   * Opened on the thread that constructs the fragment. Models read through it are only usable
   * while it is open, and it is closed and nulled in onBackPress or onDestroy, whichever comes
   * first.
   */
  private Realm mRealm = Realm.getDefaultInstance();

  /**
   * putInt unboxes both ids, so neither may be null. Pass 0 as the task id for no task, since
   * setupJobModel skips the task lookup for 0.
   */
  public static JobDetailFragment newInstance(Integer localJobId, Integer localTaskId) {
    JobDetailFragment frag = new JobDetailFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_LOCAL_JOB_ID, localJobId);
    args.putInt(ARG_LOCAL_TASK_ID, localTaskId);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retains this instance across configuration changes, so the job, task and Realm fields
    // survive while the activity is recreated.
    setRetainInstance(true);
    setHasOptionsMenu(true);
    // The ids are read from the saved state when it holds them, otherwise from the arguments.
    Bundle b = savedInstanceState;
    if (savedInstanceState == null || !savedInstanceState.containsKey(ARG_LOCAL_JOB_ID)) {
      b = getArguments();
    }

    setupJobModel(b);

    // The job no longer exists: go back to the previous fragment and tell the user.
    if (mJob == null) {
      popFragmentWithJobDeletedMessage();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_job_detail, container, false);
    ((Toolbar) v.findViewById(R.id.toolbar)).setTitle(R.string.job_details);
    setToolbarActive();

    // The pop was already scheduled in onCreate, so only the bare layout with its toolbar title is
    // returned.
    if (mJob == null) {
      return v;
    }

    setupJobName(v, mJob);
    setupJobTaskDescription(v, mJob, mTask);
    setupContactInfo(v, mJob);
    // Passes the saved state on so the MapView can restore itself in its own onCreate.
    setupAddressGeofence(v, mJob, savedInstanceState);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // MapView needs each host lifecycle call forwarded to it; it is null when the job was missing
    // and no map was set up.
    if (mMapView != null) {
      mMapView.onResume();
    }

    if (mJob == null) {
      Handler handler = new Handler();
      handler.post(new Runnable() {
        @Override
        public void run() {
        }
      });
    }
  }

  private void popMe() {
    TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
    topLevelNavFragment.popFragment();
  }

  @Override public void onPause() {
    super.onPause();
    if (mMapView != null) {
      mMapView.onPause();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mMapView != null) {
      mMapView.onDestroy();
    }
    if (mRealm != null) {
      mRealm.close();
      mRealm = null;
    }
  }

  @Override
  public void setToolbarActive() {
    super.setToolbarActive();
    // If parent activity is top-level MainActivity, make the toolbar arrow clickable as back.
    FragmentActivity activity = getActivity();
    if (activity instanceof MainActivity) {
      ((MainActivity) activity).setUpEventListener(view -> JobDetailFragment.this.onBackPress());
    }
  }

  @Override
  public boolean onBackPress() {

    // Nulling after close means onBackPress and onDestroy together close the Realm at most once,
    // whichever runs first.
    if (mRealm != null) {
      mRealm.close();
      mRealm = null;
    }

    TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
    topLevelNavFragment.popFragment();
    return true;
  }

  private void setupJobModel(Bundle savedInstanceState) {

    // Get our job model.
    int localJobId = savedInstanceState.getInt(ARG_LOCAL_JOB_ID);
    // getInt returns 0 when the key is absent. findFirst returns null when no Job has this jobId,
    // which leaves mJob null and triggers the pop in onCreate.
    this.mJob = mRealm.where(Job.class).equalTo("jobId", localJobId).findFirst();

    mRealm.where(Job.class).findAll().isEmpty();

    // load up our task.
    int localTaskId = savedInstanceState.getInt(ARG_LOCAL_TASK_ID);
    // Task id 0 means no task: mTask stays null and the task row is hidden in onCreateView.
    if (localTaskId != 0) {
      this.mTask = mRealm.where(Task.class).equalTo("taskId", localTaskId).findFirst();
    }
  }

  private void setupJobName(View v, Job job) {
    // Set the job details.
    TextView jobName = v.findViewById(R.id.job_name);
    jobName.setText(job.getName());
  }

  private void setupJobTaskDescription(View v, Job job, Task task) {
    TextView description = v.findViewById(R.id.description);
    description.setText(job.getJobDescription());
    TextView taskDescription = v.findViewById(R.id.taskDescription);
    // Without a task the whole task row is hidden rather than left blank.
    if (task != null ) {
      taskDescription.setText(task.getTaskDescription());
    } else {
      taskDescription.setVisibility(View.GONE);
    }

  }

  private void setupContactInfo(View v, Job job) {
    TextView contactName = v.findViewById(R.id.contact_name);
    TextView contactEmail = v.findViewById(R.id.email);
    TextView contactPhoneLand = v.findViewById(R.id.phoneLand);
    TextView contactPhoneMobile = v.findViewById(R.id.phoneMobile);

    contactName.setText(job.getContactName());
    contactEmail.setText(job.getContactEmail());
    contactPhoneLand.setText(job.getContactPhone());
    contactPhoneMobile.setText(job.getContactMobile());

    // Determine whether we show the contact info stuff. Count number of empty fields
    int nullCount = 0;
    // TextUtils.equals(null, "") is false, so a null field is neither hidden nor counted; only
    // exact empty strings are.
    if (TextUtils.equals(job.getContactName(), "")) {
      contactName.setVisibility(View.GONE);
      nullCount++;
    }
    if (TextUtils.equals(job.getContactEmail(), "")) {
      contactEmail.setVisibility(View.GONE);
      nullCount++;
    }
    if (TextUtils.equals(job.getContactPhone(), "")) {
      contactPhoneLand.setVisibility(View.GONE);
      nullCount++;
    }
    if (TextUtils.equals(job.getContactMobile(), "")) {
      contactPhoneMobile.setVisibility(View.GONE);
      nullCount++;
    }

    // remove title view if all fields are empty.
    if (nullCount >= 4) {
      View contact_info_layout = v.findViewById(R.id.contact_info_layout);
      TextView contact_info_label = v.findViewById(R.id.contact_info_label);
      contact_info_layout.setVisibility(View.GONE);
      contact_info_label.setVisibility(View.GONE);

    }
  }

  private void setupAddressGeofence(View v, Job job, Bundle savedInstanceState) {
    TextView address = v.findViewById(R.id.address);
    TextView addressSeparator = v.findViewById(R.id.address_separator);
    mMapView = v.findViewById(R.id.mapView);
    // MapView must get onCreate before getMapAsync or any other lifecycle call. Even when it is
    // hidden below, onResume, onPause and onDestroy still reach it.
    mMapView.onCreate(savedInstanceState);

    Button navMap = v.findViewById(R.id.btn_nav_address);

    // If position is uninitialized, hide the address, map and navigation button.
    if (job.getLatitude() == 0 && job.getLongitude() == 0) {
      address.setVisibility(View.GONE);
      addressSeparator.setVisibility(View.GONE);
      mMapView.setVisibility(View.GONE);
      navMap.setVisibility(View.GONE);
      return;
    }

    address.setText(TextUtilities.getAddress(job));

    // setup the map view.
    mMapView.getMapAsync(googleMap -> {
      mGoogleMap = googleMap;
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      LatLng latLng = new LatLng(job.getLatitude(), job.getLongitude());
      builder.include(latLng);
      addJobOverlay();
      final LatLngBounds builderLatLng = builder.build();
      // Bounds-based camera updates need the map to have been laid out, so the camera move waits
      // for the load callback; 100 is the padding in pixels around the single-point bounds.
      mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
          CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builderLatLng, 100);
          mGoogleMap.animateCamera(cu);
        }
      });
    });

    // show + onclick for nav.
    navMap.setOnClickListener(view -> {
      // Does nothing when the job gives no navigation intent.
      Intent intent = job.turnByTurnNavigationIntent();
      if (intent == null) {
        return;
      }
      // Navigation starts only when checkIntent returns true; the listener passed with the install
      // label opens the store page for the maps app's package.
      if (IntentUtils.checkIntent(intent, view, R.string.error_nav_maps,
        R.string.install, v1 -> {
          Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.apps.maps"));
          startActivity(intent1);
        })) {
        startActivity(intent);
      }
    });

  }

  /**
   * Draws a circle of the job's radius in meters around its position, plus a marker. It needs
   * mGoogleMap set, so it is only called from the map-ready callback.
   */
  private void addJobOverlay() {
    if (mJob == null) {
      return;
    }

    if (mJob.getLongitude() != 0.0 && mJob.getLatitude() != 0.0) {
      CircleOptions circleOptions = new CircleOptions()
        .center(new LatLng(mJob.getLatitude(), mJob.getLongitude()))
        .radius(mJob.getRadius())
        .strokeColor(Color.argb(255, 155, 237, 255))
        .fillColor(Color.argb(128, 155, 237, 255));
      mGoogleMap.addCircle(circleOptions);

      MarkerOptions options = new MarkerOptions();
      options.position(new LatLng(mJob.getLatitude(), mJob.getLongitude()));
      mGoogleMap.addMarker(options);
    }
  }

  private void popFragmentWithJobDeletedMessage() {
    TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
    // Posting defers the pop until onCreate, which calls this, has returned, so the back stack is
    // not changed while this fragment is still being created.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(topLevelNavFragment::popFragment);

    Activity activity = getActivity();
    if (activity != null) {
      // The snackbar goes on the activity's coordinator, not a fragment view, so it can still show
      // after this fragment is popped; it is skipped when that view is absent.
      View coordinator = activity.findViewById(R.id.main_content_coordinator);
      if (coordinator != null) {
        Snackbar.make(coordinator, R.string.job_deleted, Snackbar.LENGTH_SHORT).show();
      }
    }
  }
}
