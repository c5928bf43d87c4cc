/*
 * Shows one schedule entry from Realm, found by the local id in the fragment arguments, and lets
 * the user open its address in a maps app, view notes and assigned users, accept or decline it,
 * and edit or delete it. onCreate looks up the Schedule before onCreateView builds the views. If
 * no record matches, the fragment posts its own pop, shows a snackbar, and onCreateView returns
 * the bare layout. One Realm instance, opened when the fragment is constructed, serves the lookup,
 * the job query, the delete transaction and the accept/decline updates. It is closed on delete,
 * back press or destroy. Server calls go through ServiceCalls, and their success callbacks update
 * the Realm copy and the buttons.
 */
package com.lorlazo.app.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.noSelectionUserList.UserListNoSelectFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.Schedule;
import com.lorlazo.app.timetracking.timecard.NotesFragment;
import com.lorlazo.app.util.IntentUtils;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.app.util.UserPermissionUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDetailFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener, NotesFragment.NotesFragmentListener {
    /**
     * Argument key for the local Realm id string; it is also written to the saved state so a
     * recreated fragment finds the same record.
     */
    public static final String ARG_LOCAL_SCHEDULE_ID = "LocalScheduleId";
    private static final String TAG = "ScheduleDetailFragment";
    /**
     * These are the values stored by setAccepted and compared with isAccepted to decide which of
     * the accept and decline buttons stays visible.
     */
    private static final String ACCEPTED = "ACCEPTED";
    private static final String DECLINED = "DECLINED";
    private static final String PENDING = "PENDING";
    private static final String NOT_ASSIGNED = "NOT_ASSIGNED";

    /**
     * Opened at construction and used for every query and write in this fragment; onDestroy closes
     * it only if it is still open, because delete and back press may have closed it already.
     */
    private Realm mRealm = Realm.getDefaultInstance();
    private Schedule mSchedule;
    /**
     * These coordinates come from the schedule's own address or from its job, and stay null when
     * neither applies; the click handler treats null or 0 as no address.
     */
    private Double mLatitude;
    private Double mLongitude;
    private Button assignedUsersButton;
    private Button acceptButton;
    private Button declineButton;
    private LinearLayout mAcceptDeclineLayout;

    public static ScheduleDetailFragment newInstance(String localScheduleId) {
        final ScheduleDetailFragment fragment = new ScheduleDetailFragment();

        final Bundle arguments = new Bundle();
        arguments.putString(ARG_LOCAL_SCHEDULE_ID, localScheduleId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // On recreation the saved bundle holds the same id key (see onSaveInstanceState), so
        // setupScheduleModel reads either bundle the same way.
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        setupScheduleModel(arguments);

        // A null result means no record with this id exists in Realm any more, so the fragment
        // removes itself instead of showing details.
        if (mSchedule == null) popFragmentWithScheduleDeletedMessage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle args = getArguments();
        if (args != null) outState.putString(ARG_LOCAL_SCHEDULE_ID, args.getString(ARG_LOCAL_SCHEDULE_ID));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null && !mRealm.isClosed()) mRealm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_schedule_detail, container, false);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        setToolbarActive();

        // Every setup helper below dereferences the schedule, so without one only the empty layout
        // is returned while the posted pop removes the fragment.
        if (mSchedule == null) return view;

        // Formats the start date in the default locale, for example a Tuesday the 5th of March
        // becomes "Tue, Mar 5".
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, MMM d");
        final String startDateString = dateFormatter.format(mSchedule.getStartDate());

        toolbar.setTitle(startDateString);
        setupScheduleTitle(view, mSchedule);

        setupTimeLabel(view, mSchedule);
        setupJobTitle(view, mSchedule);
        setupAddress(view, mSchedule);
        setupNotesButton(view);
        setupAcceptOrDecline(view, mSchedule);
        setupAssignedUsers(view, mSchedule);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.schedule_detail, menu);
        MenuItem editItem = menu.findItem(R.id.action_edit_schedule);

        // Edit is offered only to users who hold the schedule-management permission.
        if (!UserPermissionUtils.canManageSchedules()) {
            editItem.setVisible(false);
        } else {
            editItem.setVisible(true);
        }

        MenuItem delMenuItem = menu.findItem(R.id.action_delete);

        // Delete is shown only when all three hold: the schedule records a non-zero creator id,
        // that creator is the current user, and the user can manage schedules. For example, a
        // schedule created by user 7 shows Delete only to user 7, and only with that permission.
        if (mSchedule == null) {
            delMenuItem.setVisible(false);
        } else {
            if (mSchedule.getCreatedByUserId() != 0) {
                if (mSchedule.getCreatedByUserId() == GlobalCache.getInstance().getUserId()) {
                    if (UserPermissionUtils.canManageSchedules()) {
                        delMenuItem.setVisible(true);
                    } else {
                        delMenuItem.setVisible(false);
                    }
                } else {
                    delMenuItem.setVisible(false);
                }
            } else {
                delMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Delete consumes the event; edit pushes the editor and then still falls through to the
        // superclass handler.
        if (itemId == R.id.action_delete) {
            showScheduleDeleteDialog();
            return true;
        } else if (itemId == R.id.action_edit_schedule) {
            showEditScheduleFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showScheduleDeleteDialog() {
        final Context context = getContext();
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The negative button has an empty listener, so Cancel only dismisses the dialog.
        builder.setMessage(R.string.delete_schedule)
                .setPositiveButton(R.string.delete, (DialogInterface dialog, int id) -> deleteScheduleEntry())
                .setNegativeButton(R.string.cancel, (dialog, i) -> {
                });

        builder.create().show();
    }

    private void deleteScheduleEntry() {
        if (this.mSchedule != null) {
            try {

                //make the delete call to the backend
                if (this.mSchedule.getScheduleId() != 0) {
                    makeDeleteRequestCall(this.mSchedule.getScheduleId());
                }

                // The local row is deleted at once, without waiting for the server; a failed
                // request only shows a toast from makeDeleteRequestCall.
                this.mRealm.executeTransaction(realm -> {
                    this.mSchedule.deleteFromRealm();
                });
                TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
            } finally {
                // The shared Realm is closed here whether or not the transaction succeeded, so
                // nothing later in this fragment can query it; onDestroy checks isClosed before
                // closing.
                if (this.mRealm != null) mRealm.close();
            }
        }
    }

    private void makeDeleteRequestCall(int scheduleId) {

        // The success listener does nothing, because the row has already been removed locally.
        class ScheduleResponseListener implements Response.Listener<JSONObject> {

            @Override
            public void onResponse(JSONObject response) {
                return;
            }
        }

        //delete schedule
        ScheduleResponseListener responseListener = new ScheduleResponseListener();


        // The request body names a single shift, with repeat off and connected schedules left
        // unchanged.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("shiftId", scheduleId);
            requestObject.put("repeat", false);
            requestObject.put("isUpdatingAllConnectedSchedule", false);
            requestObject.put("event_pid", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The application context is captured before the call, so the error toast does not depend
        // on the fragment still being attached; it is skipped if there was no context at call
        // time.
        final Context context = getContext() != null ? getContext().getApplicationContext() : null;
        ServiceCalls.getInstance().deleteSchedule(requestObject, responseListener, error -> {
            if (context == null) return;
            Toast.makeText(context, R.string.schedule_failed_to_delete, Toast.LENGTH_LONG).show();
            return;
        });
    }

    private void setupScheduleModel(Bundle args) {
        final String localScheduleId = args.getString(ARG_LOCAL_SCHEDULE_ID);
        // findFirst returns null when no Schedule has this id, and onCreate treats that as a
        // deleted schedule.
        mSchedule = this.mRealm.where(Schedule.class).equalTo("id", localScheduleId).findFirst();
        List<Schedule> scheduleList = mRealm.where(Schedule.class).findAll();
        boolean scheduleListisEmpty = scheduleList.isEmpty();
    }

    private void setupTimeLabel(View view, Schedule schedule) {
        final TextView textView = view.findViewById(R.id.time_label);
        String shiftDetailText = "";

        // All-day takes precedence; otherwise both dates must be present to build "start → end",
        // and if neither case applies the label is set to empty.
        if (schedule.isAllDay()) {
            shiftDetailText = getString(R.string.all_day);
        } else if (schedule.getStartDate() != null && schedule.getEndDate() != null) {
            final String startTime = LorlazoDateUtils.convertHourMinToString(schedule.getStartDate());
            final String endTime = LorlazoDateUtils.convertHourMinToString(schedule.getEndDate());
            shiftDetailText = startTime + " \u2192 " + endTime;
        }
        textView.setText(shiftDetailText);
    }

    private void setupScheduleTitle(View view, Schedule schedule) {
        final TextView textView = view.findViewById(R.id.schedule_title);
        textView.setText(schedule.getTitle());
    }

    private void setupAssignedUsers(View view, Schedule schedule) {
        this.assignedUsersButton = view.findViewById(R.id.btn_assigned_users);
        // The count is the size of the assigned-user id list, so three ids give the string filled
        // with 3.
        assignedUsersButton.setText(getString(R.string.x_employees_assigned, schedule.realmGet$assignedUsers().size()));
        assignedUsersButton.setOnClickListener((View v) -> this.showAssignedUsers(schedule));
    }

    private void setupAcceptOrDecline(View view, Schedule schedule){
        this.acceptButton = view.findViewById(R.id.acceptButton);
        this.declineButton = view.findViewById(R.id.declineButton);

        acceptButton.setOnClickListener((View v) -> this.acceptSchedule());
        declineButton.setOnClickListener((View v) -> this.declineSchedule());
        this.mAcceptDeclineLayout = view.findViewById(R.id.accept_decline);

        //accept/decline must be enabled to show the buttons
        boolean showMoreThanOneDayLeftSchedule = GlobalCache.getInstance().getScheduleAcceptDecline();
        //once the schedule has started, the buttons are hidden
        Date today = new Date();
        boolean showAfterMin24Hours = today.after(mSchedule.getStartDate());
        //if the user is not contained in the assignedUsers for the schedule, doesn't show it
        boolean isUserInTheList = mSchedule.realmGet$assignedUsers().contains(GlobalCache.getInstance().getUserId());

        // These checks only ever hide the row. It therefore shows only when the setting is on, the
        // start time has not passed and the current user id is in assignedUsers.
        if(!showMoreThanOneDayLeftSchedule)
            this.mAcceptDeclineLayout.setVisibility(View.GONE);
        if( showAfterMin24Hours)
            this.mAcceptDeclineLayout.setVisibility(View.GONE);
        if(!isUserInTheList)
            this.mAcceptDeclineLayout.setVisibility(View.GONE);

        // The stored state picks which single button remains; any other value, such as PENDING,
        // leaves both buttons as the layout defines them.
        if(TextUtils.equals(mSchedule.isAccepted(), ACCEPTED)) {
            this.acceptButton.setVisibility(View.GONE);
            this.declineButton.setVisibility(View.VISIBLE);
        }
        else if(TextUtils.equals(mSchedule.isAccepted(), DECLINED)){
            this.acceptButton.setVisibility(View.VISIBLE);
            this.declineButton.setVisibility(View.GONE);
        }
    }

    private void setupJobTitle(final View view, Schedule schedule) {
        // Make sure we don't waste any time if we don't have a job.
        if (schedule.getJobId() == 0) return;

        final TextView textView = view.findViewById(R.id.job_name);

        // When no job name is found the text view keeps its layout text.
        String jobTitle = Job.getJobName(schedule.getJobId());
        if (jobTitle != null) textView.setText(jobTitle);
    }

    private void setupAddress(final View view, Schedule schedule) {
        final Button navigationButton = view.findViewById(R.id.btn_nav_address);
        // A schedule-specific address is used only when both coordinates are real numbers; a NaN
        // leaves the coordinates null and the button text unset, with no fallback to the job's
        // address.
        if (schedule.usesDifferentAddress()) {
            if (!Double.isNaN(schedule.getLatitude()) && !Double.isNaN(schedule.getLongitude())) {
                this.mLatitude = schedule.getLatitude();
                this.mLongitude = schedule.getLongitude();
                navigationButton.setText(schedule.singleLineAddress());
            }
        } else if (schedule.getJobId() != 0) {
            // Reads the job through the shared Realm; if no job matches, the coordinates stay
            // null.
            Job job = this.mRealm.where(Job.class).equalTo("jobId", this.mSchedule.getJobId()).findFirst();
            if (job != null) {
                this.mLatitude = job.getLatitude();
                this.mLongitude = job.getLongitude();
                navigationButton.setText(job.singleLineAddress());
            }
        }

        navigationButton.setOnClickListener((View v) -> {
            // Zero counts as missing here, so a point with latitude or longitude exactly 0 also
            // produces the no-address toast.
            if (mLatitude == null || mLatitude == 0 || mLongitude == null || mLongitude == 0) {
                Toast.makeText(getContext(), R.string.no_address, Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = null;
            if (this.mLatitude != null && this.mLongitude != null) {
                // The destination is passed as "lat,lng", for example 40.7 and -74.0 become
                // "40.7,-74.0".
                intent = IntentUtils.navigationIntent(this.mLatitude + "," + this.mLongitude);
            }

            if (intent == null) return;
            // Only navigate when a maps app can handle the intent; otherwise offer to install one.
            if (IntentUtils.checkIntent(intent, v, R.string.error_nav_maps, R.string.install, (View installButton) -> {
                // The install action opens the store listing of a maps app.
                final String uriString = "market://details?id=com.google.android.apps.maps";
                Intent installIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                startActivity(installIntent);
            })) {
                startActivity(intent);
            }
        });
    }

    private void setupNotesButton(final View view) {
        final Button noteButton = view.findViewById((R.id.btn_notes));
        noteButton.setOnClickListener((View v) -> showNotesDialog());
    }

    private void showAssignedUsers(Schedule schedule) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Copies the Realm list into a plain ArrayList of ids to hand to the user-list fragment.
        for (Integer userId : (RealmList<Integer>) schedule.realmGet$assignedUsers()) {
            list.add(userId);
        }

        TopLevelNavFragment.findTopLevelNavFragment(this).pushModalFragment(UserListNoSelectFragment.newInstance(list));
    }

    @Override
    public void setToolbarActive() {
        // After the base toolbar setup, the activity's up/back event is routed to onBackPress
        // while this fragment is active.
        super.setToolbarActive();

        final Activity activity = this.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setUpEventListener((View view) -> onBackPress());
        }
    }


    private void showNotesDialog() {
        if (mSchedule != null) {
            // The notes are pushed as a modal with this fragment as the listener that receives
            // notesEntered.
            TopLevelNavFragment.findTopLevelNavFragment(this).pushModalFragment(NotesFragment.newInstance(this, mSchedule.getNotes(), false));
        }
    }

    @Override
    public boolean onBackPress() {

        // The shared Realm is closed before popping; onDestroy's isClosed check keeps it from
        // being closed twice.
        if (this.mRealm != null) this.mRealm.close();
        TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();

        return true;
    }

    private void popFragmentWithScheduleDeletedMessage() {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        // Posting to the main looper defers the pop until the current lifecycle callback has
        // returned.
        new Handler(Looper.getMainLooper()).post(topLevelNavFragment::popFragment);

        Activity activity = getActivity();
        if (activity == null) return;

        // The snackbar is attached to the activity's coordinator so it stays visible after this
        // fragment is popped.
        View coordinator = activity.findViewById(R.id.main_content_coordinator);
        if (coordinator != null) {
            Snackbar.make(coordinator, R.string.schedule_deleted, Snackbar.LENGTH_LONG).show();
        }
    }

    private void acceptSchedule(){

        // The activity is captured before the asynchronous call, and the success toast uses that
        // captured reference.
        final FragmentActivity act = getActivity();
        ServiceCalls.getInstance().acceptDecline("acceptShift", this.mSchedule.getScheduleId(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Toast.makeText(act, R.string.schedule_accepted, Toast.LENGTH_LONG).show();
                        // Once the Realm is closed, after back press or delete, the stored state
                        // and the buttons are left unchanged.
                        if (mRealm.isClosed()) return;
                        // Stores ACCEPTED locally and swaps the buttons so only Decline remains;
                        // the error listener is empty, so a failed request gives no feedback.
                        mRealm.executeTransaction(realm -> {
                            mSchedule.setAccepted(ScheduleDetailFragment.ACCEPTED);
                            acceptButton.setVisibility(View.GONE);
                            declineButton.setVisibility(View.VISIBLE);
                        });
                    }
                },
                e -> {
                });
    }

    private void declineSchedule(){
        ServiceCalls.getInstance().acceptDecline("declineShift", this.mSchedule.getScheduleId(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The activity is read at response time and may be null if the fragment
                        // has detached, in which case no toast is shown.
                        final Activity activity = getActivity();
                        if (activity != null) Toast.makeText(activity, activity.getString(R.string.schedule_declined), Toast.LENGTH_LONG).show();
                        if (mRealm.isClosed()) return;
                        mRealm.executeTransaction(realm -> {
                            // Stores DECLINED locally and swaps the buttons so only Accept
                            // remains.
                            mSchedule.setAccepted(ScheduleDetailFragment.DECLINED);
                            acceptButton.setVisibility(View.VISIBLE);
                            declineButton.setVisibility(View.GONE);
                        });
                    }
                },
                e -> {
                    // On failure the request error's localized message is shown.
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG)
                        .show();
                }
                );
    }

    private void showEditScheduleFragment() {
        // Passes the local id so the editor opens this record; ScheduleFragment passes null to
        // create a new one.
        TopLevelNavFragment.findTopLevelNavFragment(this).pushFragment(ScheduleEditFragment.newInstance(mSchedule.getId()));
    }

    @Override
    public void notesEntered(String notes) {
    }
}
