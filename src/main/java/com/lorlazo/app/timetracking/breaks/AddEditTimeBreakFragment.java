/*
 * Adds or edits one break on a timecard, writing every accepted change to Realm straight away
 * instead of on a final save. onCreate opens the Realm instance. onCreateView finds the four date
 * and time buttons, loads or creates the TimeBreak through setupTimeBreakModel, and sets up the
 * break type button. Date and time pickers update the stored date and time strings, and
 * createOrModifyStartDateTime or createOrModifyEndDateTime then checks the combined moment and
 * writes it. Back checks that the break lies inside the card, unlocks the card, closes Realm,
 * starts a sync and pops this screen; delete removes the break and also closes Realm.
 */
package com.lorlazo.app.timetracking.breaks;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * A fragment representing a break on a timecard.
 */
public class AddEditTimeBreakFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener, DatePickerDialog.OnDateSetListener, BreakTypeSelectionFragment.BreakTypeSelectionListener {
    /**
     * Used both to format the time button text and to parse it back in the createOrModify methods,
     * so those two uses must keep the same pattern.
     */
    private static final String TIME_FORMAT = "hh:mm a";
    // the fragment initialization parameters
    private static final String
            ARG_LOCAL_TIME_SHEET_ID = "LocalTimesheetId",
            ARG_IS_NEW_TIMEBREAK = "NewTimeBreak",
            ARG_LOCAL_BREAK_ID = "LocalBreakId";
    /**
     * Found again by id each time setupTimeBreakModel runs; its start and end bound every break
     * time that is accepted.
     */
    private TimeCard mTimeCard;
    /**
     * Read from the arguments or saved state in setupTimeBreakModel; it picks between creating a
     * break and loading one.
     */
    private boolean mIsNewTimeBreak = true;
    private Realm mRealm;
    /**
     * Only the arguments' value; it sets the toolbar title, so a break created on this screen
     * still shows the new-break title.
     */
    private String mLocalBreakId;
    /**
     * Id of the break that is in Realm now, either generated here or passed in.
     * onSaveInstanceState writes it so a restored screen reloads this break.
     */
    private String mStoredBreakId;

    private TimePickerDialog mStartTimePickerDialog;
    private TimePickerDialog mEndTimePickerDialog;
    private DatePickerDialog mStartDatePickerDialog;
    private DatePickerDialog mEndDatePickerDialog;
    private Button mStartDateButton;
    private Button mStartTimeButton;
    private Button mEndDateButton;
    private Button mEndTimeButton;

    /**
     * Date strings use the company date format and time strings use TIME_FORMAT. Each pair is
     * parsed back together into one Date, so a date pick keeps the stored time and a time pick
     * keeps the stored date.
     */
    private String mStartDateString, mStartTimeString, mEndDateString, mEndTimeString;
    private Button mBreakTypeButton;
    private TimeBreak mTimeBreak;

    public AddEditTimeBreakFragment() {
    }

    /**
     * A null localBreakId marks the break as new; otherwise the id is the existing break's Realm
     * key.
     */
    public static AddEditTimeBreakFragment newInstance(String localTimesheetId, @Nullable String localBreakId) {
        AddEditTimeBreakFragment fragment = new AddEditTimeBreakFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LOCAL_TIME_SHEET_ID, localTimesheetId);
        bundle.putBoolean(ARG_IS_NEW_TIMEBREAK, localBreakId == null);
        bundle.putString(ARG_LOCAL_BREAK_ID, localBreakId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Arguments are absent only if the fragment was built without newInstance; mLocalBreakId
        // then stays null and the title reads as a new break.
        if (getArguments() != null)
            mLocalBreakId = getArguments().getString(ARG_LOCAL_BREAK_ID);

        // This Realm instance is closed in onBackPress after a valid save, or in deleteTimeBreak,
        // and otherwise in onDestroy. Later access to mRealm from this fragment must not happen after it is closed.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the arguments first brings along the timecard id, which setupTimeBreakModel
        // needs when it restores from this bundle.
        if (getArguments() != null)
            outState.putAll(getArguments());
        // A break already written to Realm is reopened as an existing break.
        if (mStoredBreakId != null) {
            outState.putBoolean(ARG_IS_NEW_TIMEBREAK, false);
            outState.putString(ARG_LOCAL_BREAK_ID, mStoredBreakId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null && !mRealm.isClosed())
            mRealm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_break_edit, container, false);
        setHasOptionsMenu(true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The title depends only on the original argument, not on whether a break has been stored
        // since.
        toolbar.setTitle(getString(mLocalBreakId == null ? R.string.new_break : R.string.edit_break));

        setToolbarActive();

        // Must run before setupTimeBreakModel, which writes to these buttons.
        setupDateTime(view);

        // Saved state wins over the arguments because it may turn a new break into an existing one
        // through mStoredBreakId.
        setupTimeBreakModel(savedInstanceState == null ? getArguments() : savedInstanceState);

        // Runs after the model is set up because it reads the break's rule id.
        setupBreakTypeSelectionFragment(view);

        return view;
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        // Only a MainActivity host gets the toolbar navigation routed to onBackPress, so the same
        // validation and save run for it.
        if(activity instanceof MainActivity)
            ((MainActivity) activity).setUpEventListener(v -> onBackPress());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_break, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_delete_break:
                deleteTimeBreak();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For a new break, a TimeBreak is written to Realm right away, before the user confirms
     * anything. It starts out spanning the whole timecard. This expects the timecard to exist and
     * to have non-null start and end dates. A view created again, after a screen pushed on top is
     * popped, keeps the break made the first time.
     */
    private void setupTimeBreakModel(Bundle bundle){
        // Gives false when the key is absent, so a bundle without the flag is treated as an
        // existing break.
        mIsNewTimeBreak = bundle.getBoolean(ARG_IS_NEW_TIMEBREAK);
        mTimeCard = mRealm.where(TimeCard.class).equalTo("id", bundle.getString(ARG_LOCAL_TIME_SHEET_ID)).findFirst();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());
        SimpleDateFormat timeDateFormat =
                new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        // The second condition stops a view rebuilt for a new break from creating a second record.
        // A new break with mTimeBreak already set matches neither branch.
        if(mIsNewTimeBreak && mTimeBreak == null) {
            String key = UUID.randomUUID().toString();
            mStoredBreakId = key;
            // Used for the created and updated stamps as well as for the start strings.
            Date date = mTimeCard.getStartLocal();
            // The start strings come from the timecard's local start, the end strings from its
            // local end. Later edits combine the stored date string with the stored time string.
            mStartDateString = simpleDateFormat.format(date);
            mStartTimeString = timeDateFormat.format(date);
            mEndDateString = simpleDateFormat.format(mTimeCard.getEndLocal());
            mEndTimeString = timeDateFormat.format(mTimeCard.getEndLocal());

            mStartDateButton.setText(mStartDateString);
            mStartTimeButton.setText(mStartTimeString);
            mEndDateButton.setText(mEndDateString);
            mEndTimeButton.setText(mEndTimeString);

            // The break is written before the user changes anything, so leaving without a delete
            // keeps a break covering the whole card.
            mRealm.executeTransaction(r -> {
                mTimeBreak = mRealm.createObject(TimeBreak.class, key);
                mTimeBreak.setDateCreated(date);
                mTimeBreak.setDateUpdated(date);

                mTimeBreak.setStart(mTimeCard.getStart());
                mTimeBreak.setStartLocal(mTimeCard.getStartLocal());
                mTimeBreak.setEnd(mTimeCard.getEnd());
                mTimeBreak.setEndLocal(mTimeCard.getEndLocal());

                mTimeBreak.setTimesheetLocalId(mTimeCard.getId());
                mTimeBreak.setTimesheetServerId(mTimeCard.getTimeCardId());

                // Whole card length in seconds, from the UTC start and end; for example, 09:00 to
                // 17:00 gives 28,800,000 ms / 1000 = 28800.
                mTimeBreak.setDurationInSeconds((mTimeCard.getEnd().getTime() - mTimeCard.getStart().getTime()) / 1000);

                // The first stored break type becomes the default rule; this expects at least one
                // TimeBreakType to be in Realm.
                TimeBreakType breakType = mRealm.where(TimeBreakType.class).findFirst();
                mTimeBreak.setTimeBreakRuleId(breakType.getServerId());

                r.insert(mTimeBreak);
            });
        }
        else if(!mIsNewTimeBreak) {
            // Loads the break by its Realm id; the date and time strings then come from its local
            // start and end.
            mTimeBreak = mRealm.where(TimeBreak.class).equalTo("id", bundle.getString(ARG_LOCAL_BREAK_ID)).findFirst();
            mStoredBreakId = bundle.getString(ARG_LOCAL_BREAK_ID);
            mStartDateString = simpleDateFormat.format(mTimeBreak.getStartLocal());
            mStartTimeString = timeDateFormat.format(mTimeBreak.getStartLocal());
            mEndDateString = simpleDateFormat.format(mTimeBreak.getEndLocal());
            mEndTimeString = timeDateFormat.format(mTimeBreak.getEndLocal());

            mStartDateButton.setText(mStartDateString);
            mStartTimeButton.setText(mStartTimeString);
            mEndDateButton.setText(mEndDateString);
            mEndTimeButton.setText(mEndTimeString);
        }
    }

    private void setupDateTime(View view){
        mStartDateButton = view.findViewById(R.id.startDatePickerBtn);
        mStartTimeButton = view.findViewById(R.id.startTimePickerBtn);
        mEndDateButton = view.findViewById(R.id.endDatePickerBtn);
        mEndTimeButton = view.findViewById(R.id.endTimePickerBtn);

        mStartDateButton.setOnClickListener(v -> showDatePickerDialog(true));
        mStartTimeButton.setOnClickListener(v -> showTimePickerDialog(true));
        mEndDateButton.setOnClickListener(v -> showDatePickerDialog(false));
        mEndTimeButton.setOnClickListener(v -> showTimePickerDialog(false));
    }

    /**
     * The button shows the name of the break's type, else of the first listed type. With an empty
     * list it keeps its layout text.
     */
    private void setupBreakTypeSelectionFragment(View view){
        mBreakTypeButton = view.findViewById(R.id.breakTypeBtn);
        mBreakTypeButton.setOnClickListener(v -> breakButtonPressed());
        List<TimeBreakType> timeBreakTypes = TimeBreakType.getAllBreakTypes();
        if(!timeBreakTypes.isEmpty()) {
            // The loop stops after the first item, so the button shows the first listed type's
            // name unless the lookup below finds the break's own type.
            for (TimeBreakType type : timeBreakTypes) {
                mBreakTypeButton.setText(type.getName());
                break;
            }
            // Matches the break's rule id against the types' serverId, the same key that
            // breakTypeSelected writes.
            TimeBreakType breakType = mRealm.where(TimeBreakType.class).equalTo("serverId", mTimeBreak.getTimeBreakRuleId()).findFirst();
            if (breakType != null) mBreakTypeButton.setText(breakType.getName());
        }
    }

    private void breakButtonPressed(){
        List<TimeBreakType> timeBreakTypes = TimeBreakType.getAllBreakTypes();
        // With no types nothing is pushed, so the selection screen never opens on an empty list.
        if(timeBreakTypes.isEmpty()) {
            Toast.makeText(getContext(), R.string.no_break_types_set_up, Toast.LENGTH_LONG).show();
            return;
        }

        // This fragment is passed as the listener, so breakTypeSelected below receives the chosen
        // id.
        BreakTypeSelectionFragment fragment = BreakTypeSelectionFragment.newInstance(this);
        TopLevelNavFragment topFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        // The selection screen goes on top of this one; when it is popped, this fragment's view is
        // built again.
        topFragment.pushFragment(fragment);
    }

    private void showDatePickerDialog(boolean isStart) {
        Context context = getContext();
        if(context == null)
            return;

        Calendar cal = Calendar.getInstance();
        // If the local start or end is null, the picker opens on today's date.
        if(isStart){
            if(mTimeBreak.getStartLocal() != null)
                cal.setTime(mTimeBreak.getStartLocal());
        }else {
            if(mTimeBreak.getEndLocal() != null)
                cal.setTime(mTimeBreak.getEndLocal());
        }

        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Create the DatePickerDialog once, then reuse and show it
        if(isStart) {
            if (mStartDatePickerDialog == null)
                mStartDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
            else
                mStartDatePickerDialog.updateDate(year, month, day);
            mStartDatePickerDialog.show();
        }else {
            if (mEndDatePickerDialog == null)
                mEndDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
            else
                mEndDatePickerDialog.updateDate(year, month, day);
            mEndDatePickerDialog.show();
        }
    }

    private void showTimePickerDialog(boolean isStart) {
        Context context = getContext();
        // Unlike the date picker, this returns early when no break is loaded, because the calendar
        // below is seeded from the break's start.
        if(context == null || mTimeBreak == null)
            return;

        Calendar c = Calendar.getInstance();
        c.setTime(mTimeBreak.getStartLocal());

        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        // The listener is only handed over when a dialog is first created. A reused dialog keeps
        // its first listener and the Calendar that listener captured.
        TimePickerDialog.OnTimeSetListener onTimeSetListener;

        // Create the TimePickerDialog once, then reuse and show it
        if(isStart) {
            onTimeSetListener = (view, hourOfDay, minute) -> {
                // Only the hour and minute set here are formatted with TIME_FORMAT, so the date
                // held in c never reaches the time string.
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                mStartTimeString = simpleDateFormat.format(c.getTime());
                // The date half comes from mStartDateString, so a time pick keeps the date already
                // chosen.
                createOrModifyStartDateTime();
            };
            c.setTime(mTimeBreak.getStartLocal());

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // The dialog runs in 12-hour mode, matching the hh:mm a format of the buttons.
            if (mStartTimePickerDialog == null)
                mStartTimePickerDialog = new TimePickerDialog(context, onTimeSetListener, hour, minute,
                        false);
            else
                mStartTimePickerDialog.updateTime(hour, minute);
            mStartTimePickerDialog.show();
        }else {
            onTimeSetListener = (view, hourOfDay, minute) -> {
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                mEndTimeString = simpleDateFormat.format(c.getTime());
                createOrModifyEndDateTime();
            };
            // Reseeds the shared calendar from the local end so the end picker opens on the
            // break's current end time.
            c.setTime(mTimeBreak.getEndLocal());

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            if (mEndTimePickerDialog == null)
                mEndTimePickerDialog = new TimePickerDialog(context, onTimeSetListener, hour, minute,
                        false);
            else
                mEndTimePickerDialog.updateTime(hour, minute);
            mEndTimePickerDialog.show();
        }

    }

    private void createOrModifyStartDateTime() {
        // Joins the stored date and time strings; for example, a date string with "09:15 AM"
        // becomes that day at 09:15 local time.
        Date timeAndDay = LorlazoDateUtils.getDateTimeFrom(
                GlobalCache.getInstance().getCompanyDateFormat(),
                mStartDateString, TIME_FORMAT, mStartTimeString);

        // If the strings cannot be parsed, the current time is used and then runs through the same
        // checks.
        if(timeAndDay == null)
            timeAndDay = new Date();
        Date now = new Date();
        // Future times are rejected first. The range check below runs only for past moments, and
        // both checks include the card's exact start and end.
        if(timeAndDay.after(now)) {
            Toast.makeText(getContext(), R.string.cannot_set_future_time, Toast.LENGTH_LONG).show();
            return;
        }else if(timeAndDay.getTime() < mTimeCard.getStart().getTime() || timeAndDay.getTime() > mTimeCard.getEnd().getTime()){
            Toast.makeText(getContext(), R.string.invalid_break_range, Toast.LENGTH_LONG).show();
            return;
        }

        // The buttons show the utility's formats here, which may differ from the company format
        // used to build the strings.
        mStartDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(timeAndDay));
        mStartTimeButton.setText(LorlazoDateUtils.convertHourMinToString(timeAndDay));

        Date finalTimeAndDay = timeAndDay;
        mRealm.executeTransaction(realm -> {
            mTimeBreak.setStart(finalTimeAndDay);
            mTimeBreak.setStartLocal(finalTimeAndDay);
            // Duration is recomputed from the stored end; for example, a start of 12:00:00 with an
            // end of 12:30:00 gives 1800 seconds.
            mTimeBreak.setDurationInSeconds((mTimeBreak.getEnd().getTime() - mTimeBreak.getStart().getTime()) / 1000);
            realm.insert(mTimeBreak);
        });
    }

    private void createOrModifyEndDateTime() {
        // Same steps as the start method, applied to the end date and time strings.
        Date timeAndDay = LorlazoDateUtils.getDateTimeFrom(
                GlobalCache.getInstance().getCompanyDateFormat(),
                mEndDateString, TIME_FORMAT, mEndTimeString);

        if(timeAndDay == null)
            timeAndDay = new Date();
        Date now = new Date();
        if(timeAndDay.after(now)) {
            Toast.makeText(getContext(), R.string.cannot_set_future_time, Toast.LENGTH_LONG).show();
            return;
        }else if(timeAndDay.getTime() < mTimeCard.getStart().getTime() || timeAndDay.getTime() > mTimeCard.getEnd().getTime()){
            Toast.makeText(getContext(), R.string.invalid_break_range, Toast.LENGTH_LONG).show();
            return;
        }

        mEndDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(timeAndDay));
        mEndTimeButton.setText(LorlazoDateUtils.convertHourMinToString(timeAndDay));

        Date finalTimeAndDay = timeAndDay;
        mRealm.executeTransaction(realm -> {
            mTimeBreak.setEnd(finalTimeAndDay);
            mTimeBreak.setEndLocal(finalTimeAndDay);
            // Here the new end is measured against the stored start, in whole seconds.
            mTimeBreak.setDurationInSeconds((mTimeBreak.getEnd().getTime() - mTimeBreak.getStart().getTime()) / 1000);
            realm.insert(mTimeBreak);
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if(mTimeBreak == null)
            return;

        // Only the year, month and day are set, so the calendar keeps the current time; only the
        // date is formatted, so that time is not used.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The start dialog is told apart by its DatePicker instance; any other caller, including
        // an end dialog, is treated as the end.
        if(mStartDatePickerDialog != null && view == mStartDatePickerDialog.getDatePicker()) {
            mStartDateString = simpleDateFormat.format(c.getTime());
            createOrModifyStartDateTime();
        }
        else {
            mEndDateString = simpleDateFormat.format(c.getTime());
            createOrModifyEndDateTime();
        }
    }

    @Override
    public boolean onBackPress() {
        hideKeyboard();

        // Handled either way: a break outside its card keeps this screen open with its toast.
        if(!validBreak())
            return true;

        // Save
        mRealm.executeTransaction(realm -> {
            mTimeCard.setLockedForEditing(false);
            realm.insert(mTimeCard);
        });

        // After this close, nothing else in the fragment may use mRealm; onDestroy checks isClosed
        // before closing again.
        if(mRealm != null)
            mRealm.close();

        // The sync is started only after the card is unlocked in Realm.
        Application.getInstance().getTimesheetSyncAdapter().performSync();
        TopLevelNavFragment topFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topFragment.popFragment();

        return true;
    }

    /**
     * Both ends must lie within the card's UTC start and end, inclusive; with a card from 09:00 to
     * 17:00, an end of 17:00 passes and 17:01 fails.
     */
    private boolean validBreak() {
        if(mTimeBreak.getStart().getTime() < mTimeCard.getStart().getTime() ||
                mTimeBreak.getStart().getTime() > mTimeCard.getEnd().getTime()) {
            Toast.makeText(getContext(), R.string.invalid_break_range, Toast.LENGTH_LONG).show();
            return false;
        }
        if(mTimeBreak.getEnd().getTime() < mTimeCard.getStart().getTime() ||
                mTimeBreak.getEnd().getTime() > mTimeCard.getEnd().getTime()) {
            Toast.makeText(getContext(), R.string.invalid_break_range, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // The decor view's window token lets the keyboard be hidden whichever view has
                // focus.
                View view = activity.getWindow().getDecorView();
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void breakTypeSelected(int breakTypeId) {
        TopLevelNavFragment topFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        // The selection screen is popped before the button text and the model are updated.
        topFragment.popFragment();
        // Looked up by serverId, the same key the adapter reports and
        // setupBreakTypeSelectionFragment matches against.
        TimeBreakType breakType = mRealm.where(TimeBreakType.class).equalTo("serverId", breakTypeId).findFirst();
        mBreakTypeButton.setText(breakType.getName());
        mRealm.executeTransaction(r ->{
            mTimeBreak.setTimeBreakRuleId(breakTypeId);
            r.insert(mTimeBreak);
        });
    }

    private void deleteTimeBreak(){
        // Without a loaded timecard, nothing is deleted and Realm stays open until onDestroy.
        if(mTimeCard == null)
            return;
        try {
            mRealm.executeTransaction(realm -> mTimeBreak.deleteFromRealm());
            TopLevelNavFragment topFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topFragment.popFragment();
        }finally {
            if (mRealm != null)
                mRealm.close();
        }
    }
}
