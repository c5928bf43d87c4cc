/*
 * Shows one time card in detail and lets the user open its notes, location, files, breaks and
 * signatures, or edit or delete the card. The card's local id arrives through the newInstance
 * arguments. onCreate looks the card up in a Realm instance that the constructor opens and keeps
 * for the fragment's life, and onCreateView fills the layout from it. When no card matches, the
 * view stays unfilled and onStart pops the screen with a message. Each button pushes another
 * fragment through the enclosing TopLevelNavFragment. Deletion sends a server request when the
 * card has a server id, then removes the card and its breaks locally.
 */
package com.lorlazo.app.timetracking.timesheet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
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

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lorlazo.app.Application;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.SignatureSettings;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.signatures.SignatureFragment;
import com.lorlazo.app.signatures.SignatureListFragment;
import com.lorlazo.app.timetracking.breaks.TimeBreakListFragment;
import com.lorlazo.app.timetracking.fileattachment.FileAttachmentsListFragment;
import com.lorlazo.app.timetracking.timecard.NotesFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.app.util.UserPermissionUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TimesheetDetailFragment extends TopLevelNavFragment.ToolbarFragment
        implements TopLevelNavFragment.OnBackPressListener, NotesFragment.NotesFragmentListener {


    /**
     * The same key is used in the arguments bundle and, when present, in the saved-state bundle
     * that onCreate reads.
     */
    public static final String ARG_LOCAL_TIME_SHEET_ID = "LocalTimeSheetId";

    /**
     * A managed Realm object tied to mRealm, valid only while mRealm is open. That instance
     * therefore stays open until the fragment is destroyed, backed out of, or deletes the card.
     */
    private TimeCard mTimeCard;
    private Realm mRealm;
    private static final String TAG = "TimesheetDetailFragment";

    public static TimesheetDetailFragment newInstance(String timesheetId) {
        TimesheetDetailFragment fragment = new TimesheetDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCAL_TIME_SHEET_ID, timesheetId);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Opening Realm in the constructor means mRealm exists before onCreate runs
     * setupTimeCardModel.
     */
    public TimesheetDetailFragment() {
        mRealm = Realm.getDefaultInstance();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mRealm and mTimeCard across configuration changes instead
        // of reopening them. Requesting the options menu is what makes onCreateOptionsMenu run.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        // The id comes from the saved-state bundle when it holds one, otherwise from the arguments
        // set in newInstance.
        Bundle args = savedInstanceState;
        if (args == null || !args.containsKey(ARG_LOCAL_TIME_SHEET_ID)) {
            args = getArguments();
        }

        setupTimeCardModel(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timesheet_detail, container, false);

        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        setToolbarActive();

        // Formats weekday, month and day of month from the card's local start, in the device's
        // default locale.
        DateFormat format = new SimpleDateFormat("EEE, MMM d");

        // A missing card leaves the layout unfilled; onStart then removes the screen.
        if (mTimeCard == null) {
            return view;
        }

        mToolbar.setTitle(format.format(mTimeCard.getStartLocal()));

        setupTimeInfo(view, mTimeCard);
        setupJobTitle(view, mTimeCard);
        setupNotesButton(view);
        setupMapsButton(view);
        setupFilesButton(view);
        setupMileage(view, mTimeCard);
        setupViewBreaks(view, mTimeCard);

        setupSignatureButtons(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Covers an id that matched no card in Realm, including a card removed before this screen
        // started.
        if (mTimeCard == null) {
            popFragmentWithTimeSheetDeletedMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded because onBackPress or deleteTimeEntry may already have closed this instance.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mTimeCard == null) {
            return;
        }
        inflater.inflate(R.menu.time_detail, menu);

        // Delete is offered only for cards that have an end time and are not approved.
        if (mTimeCard.getEnd() == null || mTimeCard.isApproved()) {
            MenuItem timeCardDeleteItem = menu.findItem(R.id.action_delete);
            timeCardDeleteItem.setVisible(false);
        }

        MenuItem timeCardEditItem = menu.findItem(R.id.action_time_card_edit);
        // Edit needs all four conditions: getPto is false, the card is not approved, the user can
        // manage timesheets, and the card has an end time.
        if (!mTimeCard.getPto() && !mTimeCard.isApproved() && UserPermissionUtils.canManageTimesheets() && mTimeCard.getEnd() != null)
            timeCardEditItem.setVisible(true);
        else {
            timeCardEditItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_delete:
                showTimeDeleteDialog();
                return true;
            case R.id.action_time_card_edit:
                showEditTimeDialog();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;

            // Routes the toolbar's up arrow to onBackPress, so both paths close mRealm and pop the
            // screen the same way.
            mainActivity.setUpEventListener(view -> {
                onBackPress();
            });
        }
    }

    private void setupTimeCardModel(Bundle args) {
        String timeSheetId = args.getString(ARG_LOCAL_TIME_SHEET_ID);
        // findFirst returns null when no card has this id, which onCreateView, onStart and
        // onCreateOptionsMenu each check.
        mTimeCard = mRealm.where(TimeCard.class).equalTo("id", timeSheetId).findFirst();

        mRealm.where(TimeCard.class).findAll().isEmpty();
    }

    private void setupTimeInfo(View view, TimeCard timesheet) {
        TextView timeLabel = (TextView) view.findViewById(R.id.time_label);
        TextView duration = (TextView) view.findViewById(R.id.duration);
        TextView breakTimeLabel = (TextView) view.findViewById(R.id.break_time_label);

        String timeRange;
        if (timesheet.getEndLocal() != null) {
            timeRange = LorlazoDateUtils.convertHourMinToString(timesheet.getStartLocal())
                    + " \u2192 "
                    + LorlazoDateUtils.convertHourMinToString(timesheet.getEndLocal());
        } else {
            timeRange = LorlazoDateUtils.convertHourMinToString(timesheet.getStartLocal())
                    + " \u2192 ";
        }


        timeLabel.setText(timeRange);

        // The current-time default is never read. An open card gets an empty duration, and its
        // break label keeps whatever the layout set.
        long endTime = System.currentTimeMillis();
        long totalTimeInMilli;
        int totalUnPaidBreak;
        if (timesheet.getEndLocal() != null) {
            endTime = timesheet.getEndLocal().getTime();
            // The break label shows all break time, while the duration subtracts only the unpaid
            // part. Example: an 8 h shift with 3600 s of breaks, 1800 s of them unpaid, shows 7.5
            // h worked and 1 h of breaks.
            totalUnPaidBreak = timesheet.getBreakInSeconds();

            totalTimeInMilli = endTime - timesheet.getStartLocal().getTime() - timesheet.getUnpaidBreakInSeconds() * 1000;
            duration.setText(LorlazoDateUtils.formatElapsedTime(totalTimeInMilli));
            breakTimeLabel.setText(LorlazoDateUtils.formatElapsedTime(totalUnPaidBreak * 1000));
        } else {
            duration.setText("");
        }
    }

    private void setupJobTitle(View view, TimeCard timesheet) {
        TextView jobTitle = (TextView) view.findViewById(R.id.job_name);

        if (timesheet.getJobName() != null) {
            jobTitle.setText(timesheet.getJobName());
        }

        // Without the jobs feature, the job name and its separator are both hidden whether or not
        // a name was set.
        if (!FeatureUtils.hasJobs()) {
            jobTitle.setVisibility(View.GONE);
            TextView jobSeparator = (TextView) view.findViewById(R.id.job_separator);
            jobSeparator.setVisibility(View.GONE);
        }
    }

    private void setupMileage(View view, TimeCard timesheet) {
        // Mileage is stored in miles. The miles text is set first and replaced only when the
        // "Mileage_metric" preference is "km", so an unset or other value keeps miles. Example:
        // 10.0 stored shows "10.00 mi" or "16.09 km".
        double miles = timesheet.getMileage();
        SharedPreferences prefs = Application.getSharedPreferences();
        TextView mileageTextView = (TextView) view.findViewById(R.id.mileage);
        mileageTextView.setText(String.format("%.2f mi", miles));

        if (TextUtils.equals(prefs.getString("Mileage_metric", "miles"), "km")) {
            mileageTextView.setText(String.format("%.2f km", miles * 1.60934));
        }
    }

    private void setupViewBreaks(View view, TimeCard timesheet) {
        Button viewBreaksButton = (Button) view.findViewById(R.id.btn_view_breaks);

        viewBreaksButton.setOnClickListener((View clickedView) -> {
            showBreaksTakenDialog();
        });
    }

    private void setupNotesButton(View view) {
        Button notesButton = (Button) view.findViewById(R.id.btn_notes);

        notesButton.setOnClickListener((View clickedView) -> {
            showNotesDialog();
        });
    }

    private void setupMapsButton(View view) {
        Button viewMapsButton = (Button) view.findViewById(R.id.btn_location);

        viewMapsButton.setOnClickListener((View clickedView) -> {
            showMapDialog();
        });

        // The location label is always hidden while its button stays visible.
        TextView viewViewMaps = (TextView) view.findViewById(R.id.location_label);
        viewViewMaps.setVisibility(View.GONE);
    }

    private void setupFilesButton(View view) {
        Button viewFilesButton = (Button) view.findViewById(R.id.btn_file_attachments);
        TextView viewFilesLabel = (TextView) view.findViewById(R.id.photos_label);
        viewFilesButton.setOnClickListener((View clickedView) -> {
            showFilesDialog();
        });

        if (!FeatureUtils.hasPhotoAttachments()) {
            viewFilesButton.setVisibility(View.GONE);
            viewFilesLabel.setVisibility(View.GONE);
        }
    }

    private void setupSignatureButtons(View view) {
        Button addSignatureButton = (Button) view.findViewById(R.id.btn_add_signatures);
        Button viewSignatureButton = (Button) view.findViewById(R.id.btn_view_signatures);
        LinearLayout signaturesSection = (LinearLayout) view.findViewById(R.id.section_signatures);

        addSignatureButton.setOnClickListener((View clickedView) -> {
            showAddSignatureDialog();
        });
        viewSignatureButton.setOnClickListener((View clickedView) -> {
            showSignaturesFragment();
        });

        // When signatures are off, the whole section and both buttons are hidden; the listeners
        // set above stay attached but cannot be reached.
        if (!FeatureUtils.hasSignatures()) {
            signaturesSection.setVisibility(View.GONE);
            addSignatureButton.setVisibility(View.GONE);
            viewSignatureButton.setVisibility(View.GONE);
        }
    }

    /**
     * popFragment is posted to the main looper, so it runs after the current callback (onStart)
     * returns rather than inside it. The Snackbar is attached to the activity's main coordinator
     * so it stays visible once this fragment is gone. It is skipped when the activity or that view
     * is absent.
     */
    private void popFragmentWithTimeSheetDeletedMessage() {
        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);

        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(topLevel::popFragment);

        Activity activity = getActivity();
        if (activity != null) {
            View view = activity.findViewById(R.id.main_content_coordinator);
            if (view != null) {
                Snackbar.make(view, R.string.time_sheet_deleted, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void showAddSignatureDialog() {
        showSignatureBottomSheetDialog();
    }

    private void showSignaturesFragment() {
        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
        SignatureListFragment signatureListFragment = SignatureListFragment.newInstance(mTimeCard.getId());
        topLevel.pushFragment(signatureListFragment);
    }

    @Override
    public boolean onBackPress() {
        // Closes mRealm before leaving, so mTimeCard must not be read after this; onDestroy's
        // isClosed check avoids a second close.
        if (mRealm != null) {
            mRealm.close();
        }

        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevel.popFragment();

        // Returning true tells the caller that the back press was handled here.
        return true;
    }

    @Override
    public void notesEntered(String notes) {
        // Uses its own Realm instance, which try-with-resources closes after the transaction
        // commits. updated() marks the card as changed before it is written back, and nothing is
        // written if the card is gone.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                if (mTimeCard != null) {
                    mTimeCard.setNotes(notes);
                    mTimeCard.updated();
                    realm.insertOrUpdate(mTimeCard);
                }
            });
        }
    }

    private void showNotesDialog() {
        if (mTimeCard != null) {
            TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
            // Notes are editable only while the card is not approved; the result comes back
            // through notesEntered.
            NotesFragment notesFragment = NotesFragment.newInstance(this, mTimeCard.getNotes(), !mTimeCard.isApproved());
            topLevel.pushModalFragment(notesFragment);
        }
    }

    private void showFilesDialog() {
        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
        // Attachments are keyed by the server time card id, not the local id the other screens
        // use.
        FileAttachmentsListFragment attachmentsListFragment = FileAttachmentsListFragment.newInstance(mTimeCard.getTimeCardId());
        topLevel.pushFragment(attachmentsListFragment);
    }

    private void showBreaksTakenDialog() {
        if (mTimeCard != null) {
            Realm realm = Realm.getDefaultInstance();
            List<TimeBreak> timeBreakList = new ArrayList<>();
            try {
                // Breaks link to the card by its local id. When none are recorded, the user gets a
                // toast instead of an empty list.
                long totalBreaks = realm.where(TimeBreak.class)
                        .equalTo("timesheetLocalId", mTimeCard.realmGet$id()).count();
                if (totalBreaks == 0)
                    Toast.makeText(getContext(), R.string.automatically_inserted_break, Toast.LENGTH_LONG).show();
                else {
                    TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
                    TimeBreakListFragment timeBreakListFragment = TimeBreakListFragment.newInstance(mTimeCard.getId());
                    topLevel.pushFragment(timeBreakListFragment);
                }
            } finally {
                // The separate instance opened here is closed whether or not the query or the push
                // throws.
                if (realm != null) realm.close();
            }
        }
    }

    private void showMapDialog() {
        ArrayList<String> timeCardIds = new ArrayList<>();
        // The location screen takes a list of local ids; here the list holds only this card.
        timeCardIds.add(mTimeCard.realmGet$id());
        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
        TimeCardLocationFragment timeCardLocationFragment = TimeCardLocationFragment.newInstance(timeCardIds);
        topLevel.pushModalFragment(timeCardLocationFragment);
    }

    private void showTimeDeleteDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        final AlertDialog.Builder timeDeleteDialogBuilder = new AlertDialog.Builder(context);
        timeDeleteDialogBuilder.setMessage(R.string.should_delete_time);
        // Only the positive button deletes; the negative button just dismisses the dialog.
        timeDeleteDialogBuilder.setPositiveButton(R.string.delete, (dialog, which) -> {
            deleteTimeEntry();
        });
        timeDeleteDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {

        });

        final AlertDialog deleteApirAlertDialog = timeDeleteDialogBuilder.create();
        deleteApirAlertDialog.show();
    }


    private void deleteTimeEntry() {

        if (mTimeCard != null) {
            try {

                // With a server id of zero, no request is made and only local data is removed.
                if (mTimeCard.getTimeCardId() != 0) {
                    // The request is sent before the local delete and is not awaited, so its
                    // outcome does not change what happens next.
                    makeDeleteRequestCall(mTimeCard.getTimeCardId());
                }

                mRealm.executeTransaction((realm) -> {
                    // Breaks are deleted first, in the same transaction, because this query reads
                    // mTimeCard.getId(), which cannot be read once the card is deleted.
                    RealmResults<TimeBreak> breaks = mRealm.where(TimeBreak.class).equalTo("timesheetLocalId", mTimeCard.getId()).findAll();
                    breaks.deleteAllFromRealm();

                    mTimeCard.deleteFromRealm();
                });

                TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
                topLevel.popFragment();
            } finally {
                // mRealm is closed even if the transaction throws; onDestroy then skips a second
                // close through its isClosed check.
                if (mRealm != null) {
                    mRealm.close();
                }
            }
        }
    }

    /**
     * Accepts the delete response and ignores its body.
     */
    class ClockInResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
        }
    }

    private void makeDeleteRequestCall(int timesheetId) {
        Response.Listener<JSONObject> response = new ClockInResponseListener();

        // Failures are only logged; String.valueOf turns a missing message into the text "null"
        // rather than passing null to Log.d.
        ServiceCalls.ErrorListener errorListener = volleyError -> {
            Log.d(TAG, String.valueOf(volleyError.getLocalizedMessage()));
        };

        ServiceCalls.getInstance().deleteTimeSheet(timesheetId, response, errorListener);
    }

    private void showEditTimeDialog() {

        TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
        TimeEditFragment timeEditFragment = TimeEditFragment.newInstance(mTimeCard.getId());
        topLevel.pushFragment(timeEditFragment);
    }

    private void showSignatureBottomSheetDialog() {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_signature_options);

        LinearLayout employeeSignatureLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.employee_signature_layout);
        LinearLayout clientSignatureLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.client_signature_layout);

        // Counts the enabled signature options so the sheet is shown only when at least one is
        // available.
        int count = 0;
        SignatureSettings signatureSettings = SignatureSettings.signatureSettings();

        if (!signatureSettings.isEmployeeSignatures()) {
            employeeSignatureLayout.setVisibility(View.GONE);
        } else {
            employeeSignatureLayout.setVisibility(View.VISIBLE);
            count++;
        }
        if (!signatureSettings.isClientSignatures()) {
            clientSignatureLayout.setVisibility(View.GONE);
        } else {
            clientSignatureLayout.setVisibility(View.VISIBLE);
            count++;
        }

        // Each option dismisses the sheet, then opens the signature screen for this card with its
        // own type code. Nothing opens if the card is gone.
        employeeSignatureLayout.setOnClickListener((View clickedView) -> {
            bottomSheetDialog.dismiss();
            if (mTimeCard != null) {
                TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
                SignatureFragment signatureFragment = SignatureFragment.newInstance(mTimeCard.getId(), 1);
                topLevel.pushModalFragment(signatureFragment);
            }
        });

        clientSignatureLayout.setOnClickListener((View clickedView) -> {
            bottomSheetDialog.dismiss();
            if (mTimeCard != null) {
                TopLevelNavFragment topLevel = TopLevelNavFragment.findTopLevelNavFragment(this);
                SignatureFragment signatureFragment = SignatureFragment.newInstance(mTimeCard.getId(), 4);
                topLevel.pushModalFragment(signatureFragment);
            }
        });
        if (count > 0) {
            bottomSheetDialog.show();
        }
    }
}
