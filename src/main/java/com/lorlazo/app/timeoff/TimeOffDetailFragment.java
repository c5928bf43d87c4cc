/*
 * Edits one TimeOffEntry stored in Realm and submits it to the server. onCreate opens a Realm
 * instance and either creates a new entry under a random UUID or loads an existing one by local
 * id, then marks it locked for editing; onDestroy unlocks it and closes that Realm. Each widget
 * (category button, two date pickers, hours radio group, text fields) writes straight into the
 * managed entry inside its own transaction as the user changes it. The submit menu item validates
 * the entry, posts its JSON and, on a response carrying "data", merges it back and pops the
 * screen. Back press deletes an entry whose server id is still 0 before popping.
 */
package com.lorlazo.app.timeoff;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.TimeOffCategory;
import com.lorlazo.app.realm.models.TimeOffEntry;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Prompts the user for the time off details such as:
 * time off date range (via date pickers)
 * (a) number of hours (user sees a radiobutton with various options)
 * (b) date (user sees a date picker)
 * (c) description
 */
public class TimeOffDetailFragment extends TopLevelNavFragment.ToolbarFragment
        implements
        TopLevelNavFragment.OnBackPressListener, TimeOffCategorySelectionFragment.TimeOffCategorySelectionListener {

    /**
     * Argument key for the entry's local Realm id; after a new entry is created this holds the
     * generated UUID.
     */
    public static final String ARG_LOCAL_TIME_OFF_ID = "LocalTimeOffId";
    /**
     * Argument key telling setupTimeOffModel whether to create an entry (true) or look one up
     * (false).
     */
    public static final String ARG_IS_NEW_TIME_OFF = "NewTimeOff";
    /**
     * Overwritten from the arguments in setupTimeOffModel before anything reads it.
     */
    private boolean mIsNewTimeOff = true;
    private DatePickerDialog mStartDatePickerDialog;
    private DatePickerDialog mEndDatePickerDialog;
    private SVProgressHUD mSVProgressHUD;
    private Button mStartDateButton;
    private Button mEndDateButton;
    private Button mTimeOffCategoryButton;
    /**
     * Local id of the last chosen category; the entry itself stores the category's numeric id and
     * name.
     */
    private String mSelectedCategoryId;
    private TextInputEditText mDescriptionField;
    private TextInputEditText mCustomHoursField;
    /**
     * Managed Realm object owned by mRealm, so every change to it must happen inside an mRealm
     * transaction. It stays null if the id lookup finds nothing.
     */
    private TimeOffEntry mTimeOff;
    /**
     * Opened in onCreate and closed in onDestroy; the entry is only usable between the two.
     */
    private Realm mRealm;

    public TimeOffDetailFragment() {
    }

    /**
     * A null id means a new entry, so the flag is derived from the id: newInstance(null) stores
     * flag true and the detail screen creates an entry, while newInstance("abc") stores flag false
     * and loads the entry with local id "abc".
     */
    public static TimeOffDetailFragment newInstance(@Nullable String timeOffEntryId) {
        TimeOffDetailFragment fragment = new TimeOffDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCAL_TIME_OFF_ID, timeOffEntryId);
        args.putBoolean(ARG_IS_NEW_TIME_OFF, timeOffEntryId == null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read the fragment arguments. Fragment arguments survive recreation, so after the first run
        // they hold the generated id with the flag false, and the same entry is reloaded instead
        // of a second one being created.
        Bundle args = getArguments();
        // The Realm must be open before setupTimeOffModel, which creates or queries the entry
        // through mRealm.
        mRealm = Realm.getDefaultInstance();
        setupTimeOffModel(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_off_detail, container, false);
        // Needed for onCreateOptionsMenu to be called, which supplies the submit item.
        setHasOptionsMenu(true);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_time_off));

        setupTimeOffCategoryButton(rootView);
        setupStartAndEndDates(rootView);
        //        hours (radiobuton, or textfield)
        setupRadioButton(rootView);
        //        description (textfield)
        setupTextFields(rootView);
        // Must run after setupTextFields, because it reads the two field references that method
        // assigns.
        setupTextWatchers();
        return rootView;
    }

    /**
     * The arguments bundle is changed in place, so a new entry is created only on the first run.
     * If no entry is found, the screen pops itself and returns without locking anything.
     */
    private void setupTimeOffModel(Bundle args) {
        mIsNewTimeOff = args.getBoolean(ARG_IS_NEW_TIME_OFF);
        if (mIsNewTimeOff) {
            String id = UUID.randomUUID().toString();
            args.putString(ARG_LOCAL_TIME_OFF_ID, id);
            args.putBoolean(ARG_IS_NEW_TIME_OFF, false);
            mRealm.executeTransaction(realm -> {
                mTimeOff = mRealm.createObject(TimeOffEntry.class, id);
                mTimeOff.newTimeOff();
                realm.insert(mTimeOff);
            });
        } else {
            String clockEntryId = args.getString(ARG_LOCAL_TIME_OFF_ID);
            // Looks the entry up by its local string id, not by the numeric server id.
            mTimeOff = mRealm.where(TimeOffEntry.class)
                    .equalTo("id", clockEntryId)
                    .findFirst();
        }
        if (mTimeOff == null) {
            TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(TimeOffDetailFragment.this);
            fragment.popFragment();
            return;
        }
        try {
            // A failure to set the lock is ignored, so the screen still opens.
            mRealm.executeTransaction(realm -> mTimeOff.setLockedForEditing(true));
        } catch (Exception e) {
        }
    }

    private void setupTextFields(View rootview) {
        mCustomHoursField = rootview.findViewById(R.id.customHours);
        // Stays hidden until the third hours option is checked.
        mCustomHoursField.setVisibility(View.GONE);
        mDescriptionField = rootview.findViewById(R.id.description);
    }

    private void setupStartAndEndDates(View rootView) {
        mStartDateButton = rootView.findViewById(R.id.startDatePickerBtn);
        mStartDateButton.setOnClickListener(view -> {
            showStartDatePickerDialog();
        });
        mEndDateButton = rootView.findViewById(R.id.endDatePickerBtn);
        mEndDateButton.setOnClickListener(view -> {
            showEndDatePickerDialog();
        });
    }

    /**
     * Seeds the picker with the stored start date, or today when none is set. Calendar months are
     * zero-based, as DatePickerDialog expects. The dialog is built once and reused; later calls
     * only resync its date with updateDate.
     */
    private void showStartDatePickerDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mTimeOff == null) return;
        Calendar instance = Calendar.getInstance();
        if (mTimeOff.getStartDate() != null) {
            instance.setTime(mTimeOff.getStartDate());
        }
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mStartDateSetListener = (view, year1, monthOfYear, dayOfMonth) -> {

            // The calendar starts from the current moment and only year, month and day are
            // replaced, so the time of day is when the user picked. Picking 5 March at 14:30
            // stores 5 March 14:30. validateInput's same-day check exists because of this.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year1);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mStartDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(cal.getTime()));
            // The button text is updated first, then the date is written inside a transaction
            // because mTimeOff is a managed object.
            mRealm.executeTransaction(realm -> mTimeOff.setStartDate(cal.getTime()));
        };

        if (mStartDatePickerDialog == null) {
            mStartDatePickerDialog = new DatePickerDialog(context, mStartDateSetListener, year, month, day);
        } else {
            mStartDatePickerDialog.updateDate(year, month, day);
        }

        mStartDatePickerDialog.show();
    }

    /**
     * Same flow as the start picker, but it reads and writes the end date and uses its own reused
     * dialog.
     */
    private void showEndDatePickerDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mTimeOff == null) return;
        Calendar instance = Calendar.getInstance();
        if (mTimeOff.getEndDate() != null) {
            instance.setTime(mTimeOff.getEndDate());
        }

        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener mEndDateSetListener = (view, year1, monthOfYear, dayOfMonth) -> {

            // As with the start date, the time of day is the moment of picking, not midnight.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year1);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mEndDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(cal.getTime()));
            mRealm.executeTransaction(realm -> mTimeOff.setEndDate(cal.getTime()));
        };
        if (mEndDatePickerDialog == null) {
            mEndDatePickerDialog = new DatePickerDialog(context, mEndDateSetListener, year, month, day);
        } else {
            mEndDatePickerDialog.updateDate(year, month, day);
        }
        mEndDatePickerDialog.show();
    }

    /**
     * Maps the checked option to hours by its child position in the group, not by view id, so
     * reordering the layout's radio buttons changes the mapping.
     */
    private void setupRadioButton(View rootView) {
        // Get radio group
        final RadioGroup radio = (RadioGroup) rootView.findViewById(R.id.hours_radio_group);

        // Apply the event listener
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Called when the radio button has changed
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is the RadioButton selected
                RadioButton rb = (RadioButton) radio.findViewById(checkedId);
                // Index 0 stores 8 hours and index 1 stores 4, both hiding the custom field. Index
                // 2 only shows the custom field; its hours then come from that field's text
                // watcher.
                int index = radio.indexOfChild(rb);
                // The listener also fires for changes that leave a button unchecked, so each case
                // acts only when the button is checked.
                boolean checked = rb.isChecked();
                switch (index) {
                    case 0: // one is checked
                        if (checked) {
                            hideCustomHoursField(true);
                            setNumberOfHours(8);
                        }
                        break;
                    case 1: // two is checked
                        if (checked) {
                            hideCustomHoursField(true);
                            setNumberOfHours(4);
                        }
                        break;
                    case 2: // three is checked
                        if (checked)
                            hideCustomHoursField(false);
                        break;
                }
            }
        });
    }

    /**
     * Hiding the custom field does not clear its text or the hours it stored; a fixed option
     * overwrites the hours instead.
     */
    private void hideCustomHoursField(boolean hide) {
        if (hide) {
            mCustomHoursField.setVisibility(View.GONE);
        } else {
            mCustomHoursField.setVisibility(View.VISIBLE);
        }
    }

    private void setNumberOfHours(float numberOfHours) {
        // Runs inside a transaction because mTimeOff is a managed object; the null check skips the
        // write if no entry was loaded.
        mRealm.executeTransaction(realm -> {
            if (mTimeOff != null)
                mTimeOff.setRequestedHours(numberOfHours);
        });
    }

    /**
     * Opens category selection as a modal with this fragment as its listener; the choice comes
     * back through timeOffCategorySelected.
     */
    private void setupTimeOffCategoryButton(View rootView) {
        mTimeOffCategoryButton = rootView.findViewById(R.id.timeOffCategoryBtn);
        mTimeOffCategoryButton.setOnClickListener(view -> {
            TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(TimeOffDetailFragment.this);
            fragment.pushModalFragment(TimeOffCategorySelectionFragment.newInstance(TimeOffDetailFragment.this));
        });
    }

    /**
     * When hosted by MainActivity, the toolbar's up action is routed to onBackPress, so it follows
     * the same discard-draft path as the back key.
     */
    @Override
    public void setToolbarActive() {
        super.setToolbarActive();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setUpEventListener(v -> {
                onBackPress();
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unlocks the entry and then closes the Realm; the order matters because the transaction
        // needs the Realm still open.
        super.onDestroy();
        if (mTimeOff != null) {
            try {
                // Wrapped because the entry may already have been deleted by onBackPress, and
                // writing to a deleted Realm object throws.
                mRealm.executeTransaction(realm -> mTimeOff.setLockedForEditing(false));
            } catch (Exception e) {
            }
        }
        mRealm.close();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.time_off_detail, menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_submit) {
            submitRequest();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // region implement requestTimeOff

    private void submitRequest() {
        // validateInput shows its own Toast when it fails, so nothing else is shown here on
        // invalid input.
        hideKeyboard();
        boolean isValid = validateInput();
        if (!isValid) return; // show Toast

        // The progress HUD is created once and reused by later submits; the response listeners
        // dismiss it.
        if (mSVProgressHUD == null)
            mSVProgressHUD = new SVProgressHUD(getActivity());
        mSVProgressHUD.showWithStatus(getString(R.string.submitting_request));
        mSVProgressHUD.show();
        // The JSON is built from the entry as it stands, including every edit already written by
        // the widgets.
        JSONObject jsonObject = mTimeOff.toJson();
        makeSubmitRequestCall(jsonObject);
    }


    /**
     * Checks run in a fixed order and the first failure shows its message and returns false:
     * category, start date, end date, hours, then date order. A category id of 0 counts as
     * missing. Only negative hours are rejected, so 0 passes.
     */
    private boolean validateInput() {
        if (mTimeOff.getTimeOffCategoryId() == 0) {
            Toast.makeText(getContext(), R.string.category_is_required, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mTimeOff.getStartDate() == null) {
            Toast.makeText(getContext(), R.string.required_start_date, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mTimeOff.getEndDate() == null) {
            Toast.makeText(getContext(), R.string.required_end_date, Toast.LENGTH_SHORT).show();
            return false;
        } else if (mTimeOff.getRequestedHours() < 0) {
            Toast.makeText(getContext(), R.string.required_hours, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!isWithinSameDay(mTimeOff.getStartDate(), mTimeOff.getEndDate()) && mTimeOff.getStartDate().after(mTimeOff.getEndDate())) {
            Toast.makeText(getContext(), R.string.required_start_less_than_end_date, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares day of year and year in the device's default time zone. 31 December and 1 January
     * share neither, so they count as different days.
     */
    private boolean isWithinSameDay(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        startCal.setTime(startDate);
        endCal.setTime(endDate);
        return (startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR) &&
                startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR));
    }

    /**
     * The success listener ends the screen only when the reply has a "data" object; otherwise the
     * HUD closes and the screen stays open with no message.
     */
    private void makeSubmitRequestCall(JSONObject jsonRequest) {
        class ClockInResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
                mSVProgressHUD.dismiss();
                // Drops a reply that arrives after onDestroy has closed the Realm, since the entry
                // can no longer be written.
                if (mRealm.isClosed()) return;
                JSONObject dataJson = response.optJSONObject("data");
                if (dataJson != null) {
                    mRealm.executeTransaction(realm -> {
                        // Server fields are merged into the entry and saved inside one transaction
                        // before the screen is popped.
                        mTimeOff.updateFromJson(dataJson);
                        realm.copyToRealmOrUpdate(mTimeOff);
                    });
                    TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(TimeOffDetailFragment.this);
                    fragment.popFragment();
                }
            }
        }

        ClockInResponseListener successListener = new ClockInResponseListener();

        // The error path only dismisses the HUD and shows a Toast; the entry keeps its local
        // edits. The context check covers a fragment that is already detached.
        ServiceCalls.getInstance().submitTimeOffRequest(jsonRequest, successListener, error -> {
            mSVProgressHUD.dismiss();
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, R.string.failed_to_request_time_off, Toast.LENGTH_LONG).show();
            }
        });
    }

    // endregion


    @Override
    public boolean onBackPress() {
        hideKeyboard();
        // A server id of 0 marks a local draft that was never accepted, so it is deleted rather
        // than left in the list. After this the mTimeOff reference is no longer valid.
        if (mTimeOff.getTimeOffEntryId() == 0) {
            mRealm.executeTransaction(realm -> mTimeOff.deleteFromRealm());
        }
        TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(TimeOffDetailFragment.this);
        fragment.popFragment();
        return true;
    }


    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
     */
    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void timeOffCategorySelected(String timeOffCategoryId) {
        // Opens a second Realm instance just for the lookup and closes it in the finally block.
        // The category's id and name are copied onto the entry before the close.
        Realm realm = Realm.getDefaultInstance();
        try {
            TimeOffCategory category = realm.where(TimeOffCategory.class)
                    .equalTo("id", timeOffCategoryId)
                    .findFirst();
            if (category != null) {
                mSelectedCategoryId = category.getId();
                mRealm.executeTransaction(realm1 -> {
                    mTimeOff.setCategoryId(category.getTimeOffCategoryId());
                    mTimeOff.setCategoryTitle(category.getName());
                });
                mTimeOffCategoryButton.setText(category.getName());
            }
        }finally {
            if (realm != null) realm.close();
        }
        // Pops the selection modal even when no category matches the id.
        TopLevelNavFragment fragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        fragment.popFragment();
    }

    /**
     * Each watcher writes the current text into the entry inside its own transaction after every
     * change.
     */
    private void setupTextWatchers() {
        if (mCustomHoursField != null) {
            mDescriptionField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {

                    if (mTimeOff == null) return;
                    mRealm.executeTransaction(realm -> {
                        mTimeOff.setDescription(s.toString());
                    });
                }
            });
        }
        if (mCustomHoursField != null) {
            mCustomHoursField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mTimeOff == null) return;
                    mRealm.executeTransaction(realm -> {
                        // Empty text stores 0.0. Text like "7.5" stores 7.5. Unparsable text such
                        // as "." is skipped and the previous hours stay.
                        int length = s.toString().length();
                        if (length > 0) {
                            try {
                                mTimeOff.setRequestedHours(Double.parseDouble(s.toString()));
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            mTimeOff.setRequestedHours(0.0);
                        }
                    });
                }
            });
        }
    }

    /**
     * No-op base watcher, so each listener only overrides afterTextChanged.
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
