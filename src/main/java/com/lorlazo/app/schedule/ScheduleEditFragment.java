/*
 * Edits one Schedule record stored in Realm and sends it to the server as a draft or as published.
 * onCreate opens the default Realm and either creates a Schedule keyed by a random UUID or loads
 * an existing one by that id, then marks it locked for editing. onCreateView wires every button,
 * and each picker or child screen reports back through a listener callback (usersSelected,
 * itemsSelected, jobTaskSelected, colorSelected, notesEntered, onDateSet). Each callback writes to
 * the managed mSchedule in its own transaction. Dates and times are kept as formatted strings and
 * joined into a Date by the createOrModify methods. The record must exist before any setup method
 * runs, because they all read it.
 */
package com.lorlazo.app.schedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.android.material.textfield.TextInputEditText;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.Schedule;
import com.lorlazo.app.realm.models.Task;
import com.lorlazo.app.realm.models.User;
import com.lorlazo.app.timetracking.timecard.JobSelectionFragment;
import com.lorlazo.app.timetracking.timecard.NotesFragment;
import com.lorlazo.app.timetracking.timesheet.userselect.MultiUserSelectionFragment;
import com.lorlazo.app.util.ColorUtils;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleEditFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener, MultiUserSelectionFragment.MultiUserSelectionListener,
        NotesFragment.NotesFragmentListener, DaysSelectionFragment.MultiListSelectionListener, JobSelectionFragment.JobSelectionListener,
        DatePickerDialog.OnDateSetListener, ScheduleColorFragment.ScheduleColorSelectionListener {

    /**
     * Bundle key for the schedule's local primary key, a UUID string for schedules created here.
     */
    private static final String ARG_LOCAL_SCHEDULE_ID = "LocalScheduleId";
    /**
     * Bundle key for the new-schedule flag; newInstance sets it to true exactly when no id is
     * passed.
     */
    private static final String ARG_IS_NEW_SCHEDULE = "NewSchedule";
    /**
     * 12-hour pattern used to both format and parse times; 14:05 becomes "02:05 PM" and midnight
     * becomes "12:00 AM".
     */
    private static final String TIME_FORMAT = "hh:mm a";

    /**
     * Read from the bundle in onCreate; stays true for this instance even after setupScheduleModel
     * flips the bundle copy to false.
     */
    private boolean mIsNewSchedule = true;
    /**
     * Managed Realm object, so each setter call below must happen inside a transaction on mRealm.
     */
    private Schedule mSchedule;
    /**
     * Opened in onCreate and closed in onDestroy; mSchedule can only be used while it is open.
     */
    private Realm mRealm;

    /*  Dialogs */
    private DatePickerDialog mStartDatePickerDialog;
    /**
     * Each date dialog is built on first use and reused afterwards, with updateDate reseeding it.
     */
    private DatePickerDialog mEndDatePickerDialog;
    private DatePickerDialog mEndsOnDatePickerDialog;
    private AlertDialog mStartTimePickerDialog;
    private AlertDialog mEndTimePickerDialog;
    /**
     * Built lazily in showCommunicatingServer and dismissed by both the success and error
     * callbacks of a request.
     */
    private SVProgressHUD mSVProgressHUD;
    private RepeatTypeOptionsListener mRepeatTypeOptionsListener;
    private PopupMenu mRepeatTypeMenu;

    /* UI components */
    private TextInputEditText mScheduleTitleField;
    private Button mStartTimeButton;
    private Button mStartDateButton;
    private Button mEndDateButton;
    private Button mEndTimeButton;
    /**
     * Shows the repeat end date, or the ends_on label when repeating is off.
     */
    private Button mEndsOnButton;
    private Button mUserSelectButton;
    private Button mJobsButton;
    private Button mColorButton;
    private View mColorView;
    private Button mNotesButton;
    private SwitchCompat mAllDaySwitch;
    private SwitchCompat mRepeatsSwitch;
    /**
     * Shows the chosen repeat type, or the frequency label when repeating is off.
     */
    private Button mFrequencyButton;
    /**
     * Shows how many repeat days are selected.
     */
    private Button mRepeatsOnButton;

    private Button mPublishButton;
    private Button mDraftButton;

    /**
     * After setupUserButton this refers to the schedule's own assignedUsers list, not a copy.
     */
    private List<Integer> mSelectedUserIds;
    /**
     * For existing schedules this refers to the schedule's own repeatDays list once setup has run.
     */
    private List<String> mSelectedRepeatDays;

    /**
     * Date strings use the company date format and time strings use TIME_FORMAT. Each date is
     * paired with a time and parsed together in the createOrModify methods.
     */
    private String mStartDateString;
    private String mStartTimeString;
    private String mEndDateString;
    /**
     * Parsed together with mEndTimeString, so the repeat end carries the end time of day.
     */
    private String mEndsOnDateString;
    private String mEndTimeString;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; use
     * newInstance to pass arguments.
     */
    public ScheduleEditFragment() { }

    /**
     * Pass null to create a new schedule, or the local id of an existing one to edit it.
     */
    public static ScheduleEditFragment newInstance(@Nullable String scheduleId) {
        ScheduleEditFragment scheduleEditFragment = new ScheduleEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCAL_SCHEDULE_ID, scheduleId);
        args.putBoolean(ARG_IS_NEW_SCHEDULE, scheduleId == null);
        scheduleEditFragment.setArguments(args);
        return scheduleEditFragment;
    }

    /**
     * Picks the source bundle, opens Realm and only then builds the model, because
     * setupScheduleModel writes through mRealm.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle;
        // On first creation the arguments bundle is used, and setupScheduleModel may write the
        // generated id back into it.
        if (savedInstanceState == null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }

        mRealm = Realm.getDefaultInstance();
        mIsNewSchedule = bundle.getBoolean(ARG_IS_NEW_SCHEDULE);
        mSelectedUserIds = new ArrayList<>();
        mSelectedRepeatDays = new ArrayList<>();

        setupScheduleModel(bundle);
    }

    /**
     * Closing Realm invalidates mSchedule, so no callback may touch it after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    /**
     * The setup order matters. setupDateTime must run before setupAllDayButton and
     * setupRepeatsSwitch, which use the start-time and ends-on buttons. populateFieldsFromSchedule
     * runs last because it writes into buttons created earlier.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_edit, container, false);
        setHasOptionsMenu(true);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(mIsNewSchedule ? R.string.add_schedule:R.string.edit_schedule));
        setToolbarActive();

        setupUserButton(view);
        setupTextFields(view);
        setupJobsButton(view);
        setupColorButton(view);
        setupNotesButton(view);
        setupDateTime(view);
        setupAllDayButton(view);
        setupRepeatsSwitch(view);
        setupFrequencyButton(view);
        setupRepeatDaysButton(view);

        setupTextWatchers();
        setupDraftPublishButtons(view);
        populateFieldsFromSchedule();

        return view;
    }

    /**
     * When hosted by MainActivity, sends its toolbar event to onBackPress so leaving the screen
     * goes through the same validation.
     */
    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setUpEventListener(v -> onBackPress());
        }
    }

    /**
     * Leaves the screen only when validateSchedule passes; otherwise the toast from validation is
     * shown and the user stays. It always returns true, so the back press is treated as handled
     * either way.
     */
    @Override
    public boolean onBackPress() {
        hideKeyboard();
        if (validateSchedule()) {
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.popFragment();
        }
        return true;
    }

    /**
     * Closes the soft keyboard so it does not stay open after the screen is popped; it does
     * nothing without an activity or input service.
     */
    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only existing schedules have their title prefilled; new ones start empty.
     */
    private void setupTextFields(View view) {
        mScheduleTitleField = (TextInputEditText) view.findViewById(R.id.title);
        if (!mIsNewSchedule) {
            mScheduleTitleField.setText(mSchedule.getTitle());
        }
    }

    /**
     * Sets up the user picker and its label from the schedule's assigned users.
     */
    private void setupUserButton(View view) {
        int selectedUsers = mSelectedUserIds.size();
        // Looked up once at setup; the click handler below uses this snapshot to decide whether
        // the picker may open.
        User currentUser = mRealm.where(User.class).equalTo("serverUserId", GlobalCache.getInstance().getUserId()).findFirst();

        mUserSelectButton = (Button) view.findViewById(R.id.selectUserBtn);
        mUserSelectButton.setOnClickListener(v -> {
            // Only admins and managers can open the multi-user picker; for anyone else the tap
            // does nothing.
            if (currentUser != null && (currentUser.isAdmin() || currentUser.isManager())) {
                TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(ScheduleEditFragment.this);
                // Passes a copy so the picker cannot change the schedule's list directly; changes
                // come back only through usersSelected.
                topLevelNavFragment.pushFragment(MultiUserSelectionFragment.newInstance(ScheduleEditFragment.this, new ArrayList<>(mSelectedUserIds)));
            }
        });

        // From here on the field refers to the schedule's managed list.
        mSelectedUserIds = mSchedule.realmGet$assignedUsers();
        selectedUsers = mSelectedUserIds.size();
        // A single user is shown by name, using the cached full name when it is the current user.
        // Otherwise the name is looked up in Realm, and the label is left unchanged if that user
        // is not found.
        if (selectedUsers == 1) {
            if (mSelectedUserIds.get(0) == GlobalCache.getInstance().getUserId()) {
                mUserSelectButton.setText(GlobalCache.getInstance().getFullName());
            } else {
                User selectedUser = mRealm.where(User.class).equalTo("serverUserId", mSelectedUserIds.get(0)).findFirst();
                if (selectedUser != null) {
                    mUserSelectButton.setText(selectedUser.getFullName());
                }
            }
        } else {
            String tempString = selectedUsers + " " + getString(R.string.x_assigned_users);
            mUserSelectButton.setText(tempString);
        }
    }

    /**
     * Replaces the assigned users by clearing the managed list and adding the ids in the order
     * received, then marks the schedule updated.
     */
    @Override
    public void usersSelected(List<Integer> userIds) {
        mSelectedUserIds = userIds;
        mRealm.executeTransaction(realm -> {
            mSchedule.realmGet$assignedUsers().clear();
            for (Integer id:userIds) {
                mSchedule.realmGet$assignedUsers().add(id);
            }

            mSchedule.updated();
            realm.insert(mSchedule);
        });
    }

    /**
     * A tap opens the notes editor through onClick.
     */
    private void setupNotesButton(View view) {
        mNotesButton = (Button) view.findViewById(R.id.notesButton);
        mNotesButton.setOnClickListener(this::onClick);
    }

    /**
     * Sets the switch from the stored flag and applies the visibility before the listener is
     * attached. As a result, this initial setChecked does not write to Realm or reset the times.
     */
    public void setupAllDayButton(View view) {
        mAllDaySwitch = (SwitchCompat) view.findViewById(R.id.switch_all_day);
        mAllDaySwitch.setChecked(mSchedule.isAllDay());
        updateAllDay(view, mAllDaySwitch.isChecked());

        if (!mIsNewSchedule) {
            if (mSchedule.isAllDay()) {
                mAllDaySwitch.setChecked(true);
            }
        }

        // Turning all-day on hides the time fields, saves the flag and snaps the times to the full
        // day. Turning it off only shows the fields again and leaves the times as they are.
        mAllDaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateAllDay(view, isChecked);
            mRealm.executeTransaction(realm -> mSchedule.setAllDay(isChecked));
            if (isChecked) {
                setToAllDay();
            }
        });
    }

    /**
     * All-day hides the start time button and the whole end section; the dates underneath are
     * kept.
     */
    private void updateAllDay(View view, Boolean isChecked) {
        LinearLayout endSection = (LinearLayout) view.findViewById(R.id.end_section);

        if (isChecked) {
            mStartTimeButton.setVisibility(View.GONE);
            endSection.setVisibility(View.GONE);
        } else {
            mStartTimeButton.setVisibility(View.VISIBLE);
            endSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A published schedule shows only the publish button, so it can no longer be saved back as a
     * draft from here.
     */
    private void setupDraftPublishButtons(View view) {
        mPublishButton = (Button) view.findViewById(R.id.publishButton);
        mDraftButton = (Button) view.findViewById(R.id.draftButton);

        if (mSchedule.isPublished()) {
            mDraftButton.setVisibility(View.GONE);
        }

        mDraftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draftButtonClicked();
            }
        });
        mPublishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishButtonClicked();
            }
        });
    }

    /**
     * Builds a fresh popup anchored on the frequency button each time it opens. Picking an item
     * saves the repeat type and updates the button text.
     */
    private void showPopupMenu() {
        mRepeatTypeMenu = new PopupMenu(getActivity(), mFrequencyButton);

        mRepeatTypeMenu.inflate(R.menu.schedule_repeat_type_options);
        mRepeatTypeMenu.setOnMenuItemClickListener(item -> {
            item.setChecked(true);
            onRepeatTypeChanged(item.getItemId());
            LinearLayout repeatFrequency = getView().findViewById(R.id.repeat_frequency_section);
            // Daily hides the repeat-frequency section and every other type shows it.
            if (item.getItemId() == R.id.daily) {
                repeatFrequency.setVisibility(View.GONE);
            } else {
                repeatFrequency.setVisibility(View.VISIBLE);
            }
            mFrequencyButton.setText(item.getTitle());
            return true;
        });

        // getLastSelected gives index 0 for daily and 1 for any other type, and -1 when there is
        // no listener, in which case nothing is pre-checked.
        int itemPos = getLastSelected();
        if (itemPos != -1) {
            MenuItem menuItem = mRepeatTypeMenu.getMenu().getItem(itemPos);
            if (menuItem != null) {
                menuItem.setChecked(true);
            }
        }

        mRepeatTypeMenu.show();
    }

    /**
     * Converts the listener's stored option into a menu position.
     */
    private int getLastSelected() {
        if (mRepeatTypeOptionsListener == null) {
            return -1;
        }

        return mRepeatTypeOptionsListener.getRepeatTypeOption() == R.id.daily ? 0 : 1;
    }

    /**
     * Maps a menu item id to the repeat-type string stored on the schedule; any id not listed is
     * stored as "daily".
     */
    private void onRepeatTypeChanged(int itemId) {
        mRealm.executeTransaction(realm -> {
            String repeatType;
            switch (itemId) {
                case R.id.weekly:
                    repeatType = "weekly";
                    break;
                case R.id.biweekly:
                    repeatType = "biweekly";
                    break;
                case R.id.monthly:
                    repeatType = "monthly";
                    break;
                case R.id.daily:
                default:
                    repeatType = "daily";
                    break;
            }

            mSchedule.setRepeatType(repeatType);
            mSchedule.updated();
            realm.insert(mSchedule);
        });
    }

    /**
     * mFrequencyButton is assigned here as well as in setupFrequencyButton, because
     * updateRepeatSection sets its text and runs before that method.
     */
    public void setupRepeatsSwitch(View view) {
        mRepeatsSwitch = (SwitchCompat) view.findViewById(R.id.switch_repeat);
        mFrequencyButton = (Button) view.findViewById(R.id.repeat_frequency_btn);

        mRepeatsSwitch.setChecked(mSchedule.isRepeats());
        // Runs before the listener is attached, so setting the initial state does not fire the
        // listener's write.
        updateRepeatSection(view, mSchedule.isRepeats());

        // Each toggle updates the section and saves the repeats flag; turning it off also clears
        // the repeat details in updateRepeatSection.
        mRepeatsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateRepeatSection(view, isChecked);
            mRealm.executeTransaction(realm -> {
                mSchedule.setRepeats(isChecked);
                mSchedule.updated();
                realm.insert(mSchedule);
            });
        });
    }

    /**
     * Fills the date and time buttons only when both start and end dates exist. The ends-on button
     * is filled only for a repeating schedule that has a repeat end date.
     */
    private void populateFieldsFromSchedule() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

        // The formatted strings are also stored in the fields, so later single edits such as a new
        // time keep the existing date.
        if (mSchedule.getStartDate() != null && mSchedule.getEndDate() != null) {
            mStartDateString = dateFormat.format(mSchedule.getStartDate());
            mEndDateString = dateFormat.format(mSchedule.getEndDate());
            mStartTimeString = timeFormat.format(mSchedule.getStartDate());
            mEndTimeString = timeFormat.format(mSchedule.getEndDate());

            mEndTimeButton.setText(mEndTimeString);
            mEndDateButton.setText(mEndDateString);
            mStartTimeButton.setText(mStartTimeString);
            mStartDateButton.setText(mStartDateString);

            if (mSchedule.isRepeats()) {
                Date repeatEndDate = mSchedule.getRepeatEndDate();
                if (repeatEndDate != null) {
                    mEndsOnButton.setText(dateFormat.format(repeatEndDate));
                }
            }
        }
    }

    /**
     * Turning repeat off clears the repeat end date, repeat type and repeat days, resets the two
     * button labels and hides the section. This also runs during setup, so a loaded schedule with
     * repeat off is written back with those fields cleared.
     */
    private void updateRepeatSection(View view, Boolean isChecked) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.repeat_section);

        if (!isChecked) {
            mRealm.executeTransaction(realm -> {
                mSchedule.setRepeatEndDate(null);
                mSchedule.setRepeatType(null);
                mSchedule.realmGet$repeatDays().clear();

                mEndsOnButton.setText(R.string.ends_on);
                mFrequencyButton.setText(R.string.frequency);

                mSchedule.updated();
                realm.insert(mSchedule);
            });

            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Existing repeating schedules show their stored type with its first letter in upper case; new
     * ones keep the default label.
     */
    private void setupFrequencyButton(View view) {
        mFrequencyButton = (Button) view.findViewById(R.id.repeat_frequency_btn);
        mFrequencyButton.setOnClickListener(v -> showPopupMenu());

        if (!mIsNewSchedule) {
            if (mSchedule.isRepeats()) {
                String repeatType = mSchedule.getRepeatType();
                if (repeatType != null) {
                    // Capitalize first letter
                    repeatType = repeatType.substring(0, 1).toUpperCase() + repeatType.substring(1);
                    // For example, a stored "biweekly" is shown as "Biweekly".
                    mFrequencyButton.setText(repeatType);
                }
            }
        }
    }

    /**
     * The label is set once from the initial empty list. For existing schedules it is set again
     * after the field is pointed at the schedule's repeatDays.
     */
    private void setupRepeatDaysButton(View view) {
        mRepeatsOnButton = (Button) view.findViewById(R.id.repeat_days_btn);

        String text = getString(R.string.n_days_selected, mSelectedRepeatDays.size());
        mRepeatsOnButton.setText(text);
        mRepeatsOnButton.setOnClickListener(v -> showRepeatsOnOptions());

        if (!mIsNewSchedule) {
            mSelectedRepeatDays = mSchedule.realmGet$repeatDays();
        }

        String newText = getString(R.string.n_days_selected, mSelectedRepeatDays.size());
        mRepeatsOnButton.setText(newText);
    }

    /**
     * Saves the chosen days into the managed repeatDays list and refreshes the count. For example,
     * picking two days shows the n_days_selected text formatted with 2.
     */
    @Override
    public void itemsSelected(List<String> selectedDays) {
        mSelectedRepeatDays = selectedDays;
        mRealm.executeTransaction(realm -> {
            mSchedule.realmGet$repeatDays().clear();
            for(String day: selectedDays) {
                mSchedule.realmGet$repeatDays().add(day);
            }

            mSchedule.updated();
            realm.insert(mSchedule);
        });

        // Existing schedules refer back to the managed list; new ones keep the list passed in,
        // which now holds the same days.
        if (!mIsNewSchedule) {
            mSelectedRepeatDays = mSchedule.realmGet$repeatDays();
        }

        String text = getString(R.string.n_days_selected, mSelectedRepeatDays.size());
        mRepeatsOnButton.setText(text);
    }

    /**
     * Passes a copy so the selection screen's changes reach the schedule only through
     * itemsSelected.
     */
    private void showRepeatsOnOptions() {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.pushFragment(DaysSelectionFragment.newInstance(this, new ArrayList<>(mSelectedRepeatDays)));
    }

    /**
     * Jobs are chosen in a modal screen that reports back through jobTaskSelected.
     */
    private void setupJobsButton(View view) {
        mJobsButton = (Button) view.findViewById(R.id.jobTaskBtn);
        mJobsButton.setOnClickListener(v -> {
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.pushModalFragment(JobSelectionFragment.newInstance(this));
        });

        // A job id of 0 means no job is set, so the button keeps its default text.
        if (mSchedule.getJobId() != 0) {
            Job job = mRealm.where(Job.class).equalTo("jobId", mSchedule.getJobId()).findFirst();
            if (job != null) {
                mJobsButton.setText(job.getName());
            }
        }
    }

    /**
     * The stored color must be a string that Color.parseColor accepts, such as "#RRGGBB"; it
     * drives both the swatch and the button text.
     */
    private void setupColorButton(View view) {
        mColorButton = (Button) view.findViewById(R.id.colorBtn);
        mColorView = view.findViewById(R.id.color_view);

        mColorButton.setOnClickListener(v -> {
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.pushModalFragment(ScheduleColorFragment.newInstance(this));
        });

        mColorView.setBackgroundColor(Color.parseColor(mSchedule.getColor()));
        mColorButton.setText(ColorUtils.getColorFromHex(mSchedule.getColor()));
    }

    /**
     * Stores the edited notes; nothing is written if the schedule is null.
     */
    @Override
    public void notesEntered(String notes) {
        mRealm.executeTransaction(realm -> {
            if (mSchedule != null) {
                mSchedule.setNotes(notes);
                mSchedule.updated();
                realm.insertOrUpdate(mSchedule);
            }
        });
    }

    /**
     * Looks up the job, and the task if an id was given, and saves both to the schedule. It then
     * closes the modal. If the job is not found in Realm, nothing is saved and the modal stays
     * open.
     */
    @Override
    public void jobTaskSelected(int jobId, String taskId) {
        Job job = mRealm.where(Job.class).equalTo("jobId", jobId).findFirst();
        Task task = null;
        if (taskId != null) {
            task = mRealm.where(Task.class).equalTo("id", taskId).findFirst();
        }

        if (job != null) {
            String displayValue = "";
            // The label is changed only for a real job (id not 0). It is shown as the job name,
            // plus " / " and the task name when a task exists, for example "Site A / Framing".
            if (job.getJobId() != 0) {
                displayValue = Job.getJobName(job.getJobId());
                if (task != null) {
                    displayValue += " / " + task.getName();
                }
                mJobsButton.setText(displayValue);
            }

            // Copied into final locals so the transaction lambda can capture them.
            Task finalTask = task;
            String finalDisplayValue = displayValue;
            if (mSchedule != null) {
                mRealm.executeTransaction(realm -> {
                    mSchedule.setJobId(job.getJobId());

                    // A task id of 0 is stored when no task was chosen.
                    mSchedule.setTaskId(finalTask != null ? finalTask.getTaskId() : 0);
                    // The label text, which is empty for job id 0, is also stored as the
                    // schedule's job name.
                    mSchedule.setJobName(finalDisplayValue);
                    mSchedule.updated();
                    mRealm.insertOrUpdate(mSchedule);
                });
            }

            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.popFragment();
        }
    }

    /**
     * Updates the swatch and text first, then saves the hex value and closes the color modal.
     */
    @Override
    public void colorSelected(String colorHex) {
        mColorView.setBackgroundColor(Color.parseColor(colorHex));
        mColorButton.setText(ColorUtils.getColorFromHex(colorHex));

        mRealm.executeTransaction(realm -> {
            if (mSchedule != null) {
                mSchedule.setColor(colorHex);
                mSchedule.updated();
                realm.insertOrUpdate(mSchedule);
            }
        });

        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.popFragment();
    }

    /**
     * Opens the notes editor preloaded with the schedule's current notes.
     */
    private void onClick(View view) {
        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
        topLevelNavFragment.pushModalFragment(NotesFragment.newInstance(this, mSchedule.getNotes(), true));
    }

    /**
     * Creates or loads the Schedule that every other method edits, then locks it for editing.
     */
    private void setupScheduleModel(Bundle bundle) {
        mIsNewSchedule = bundle.getBoolean(ARG_IS_NEW_SCHEDULE);

        if (mIsNewSchedule) {
            // The generated id and a false flag are written back into the bundle. A later read of
            // that bundle therefore loads this same record instead of creating another.
            String scheduleId = UUID.randomUUID().toString();
            bundle.putString(ARG_LOCAL_SCHEDULE_ID, scheduleId);
            bundle.putBoolean(ARG_IS_NEW_SCHEDULE, false);

            // Start and end both begin at the current moment, for example the same date with
            // "09:30 AM" for both times.
            Date startCalendar = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

            mStartDateString = dateFormat.format(startCalendar);
            mStartTimeString = timeFormat.format(startCalendar);
            mEndDateString = dateFormat.format(startCalendar);
            mEndTimeString = timeFormat.format(startCalendar);

            mRealm.executeTransaction(realm -> {
                // Created with the UUID as primary key, then given the schedule's defaults through
                // newSchedule. The current user is added as the first assignee.
                mSchedule = mRealm.createObject(Schedule.class, scheduleId);
                mSchedule.newSchedule();
                mSchedule.realmGet$assignedUsers().add(GlobalCache.getInstance().getUserId());
                realm.insert(mSchedule);
            });
        } else {
            String scheduleId = bundle.getString(ARG_LOCAL_SCHEDULE_ID);
            mSchedule = mRealm.where(Schedule.class).equalTo("id", scheduleId).findFirst();
        }

        // Leaves the screen when no record with that id exists.
        if (mSchedule == null) {
            TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
            topLevelNavFragment.popFragment();
        } else {
            // Marks the record as being edited; any exception thrown while doing so is caught and
            // ignored.
            try {
                mRealm.executeTransaction((realm) -> {
                    mSchedule.setLockedForEditing(true);
                    realm.insert(mSchedule);
                });
            } catch (Exception ignored) {}
        }
    }

    /**
     * Each button opens its own picker, and the boolean chooses between the start and end
     * variants.
     */
    private void setupDateTime(View view) {
        mStartDateButton = (Button) view.findViewById(R.id.startDatePickerBtn);
        mStartTimeButton = (Button) view.findViewById(R.id.startTimePickerBtn);
        mEndDateButton = (Button) view.findViewById(R.id.endDatePickerBtn);
        mEndTimeButton = (Button) view.findViewById(R.id.endTimePickerBtn);
        mEndsOnButton = (Button) view.findViewById(R.id.ends_on_btn);

        mStartDateButton.setOnClickListener(v -> showDatePickerDialog(true));
        mStartTimeButton.setOnClickListener(v -> showTimePickerDialog(true));
        mEndDateButton.setOnClickListener(v -> showDatePickerDialog(false));
        mEndTimeButton.setOnClickListener(v -> showTimePickerDialog(false));
        mEndsOnButton.setOnClickListener(v -> showEndsOnDatePickerDialog());
    }

    /**
     * Sets the start to 12:00 AM on the start date string, then the end to 11:59 PM on that same
     * date. For example, a start of the 5th at 02:15 PM becomes the 5th from 12:00 AM to 11:59 PM.
     * It relies on mStartDateString already holding the start date.
     */
    private void setToAllDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mSchedule.getStartDate());
        SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        mStartTimeString = timeFormat.format(calendar.getTime());
        createOrModifyStartDateTime();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        mEndDateString = mStartDateString;
        mEndTimeString = timeFormat.format(calendar.getTime());
        createOrModifyEndDateTime();
    }

    /**
     * Opens the picker seeded with the stored start or end date, or with today if none is set.
     * Calendar.MONTH and DatePicker both count months from 0, so values pass between them
     * unchanged.
     */
    private void showDatePickerDialog(boolean showStart) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        if (showStart) {
            if (mSchedule.getStartDate() != null) {
                calendar.setTime(mSchedule.getStartDate());
            }
        } else {
            if (mSchedule.getEndDate() != null) {
                calendar.setTime(mSchedule.getEndDate());
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (showStart) {
            if (mStartDatePickerDialog == null) {
                mStartDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
                // The OK button is replaced with a handler that reads the picker's current values
                // directly and applies them to the schedule.
                mStartDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the year, month and day are set; the remaining time of day does not
                        // matter because only the date is formatted.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());

                        calendar.set(Calendar.YEAR, mStartDatePickerDialog.getDatePicker().getYear());
                        calendar.set(Calendar.MONTH, mStartDatePickerDialog.getDatePicker().getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, mStartDatePickerDialog.getDatePicker().getDayOfMonth());

                        mStartDateString = dateFormat.format(calendar.getTime());
                        createOrModifyStartDateTime();
                        // For all-day schedules, a new start date also moves the end to the same
                        // day and resets both times.
                        if (mSchedule.isAllDay()) {
                            setToAllDay();
                        }
                        dialog.cancel();
                    }
                });
            } else {
                mStartDatePickerDialog.updateDate(year, month, day);
            }
            mStartDatePickerDialog.show();
        } else {
            if (mEndDatePickerDialog == null) {
                mEndDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
                mEndDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());

                        calendar.set(Calendar.YEAR, mEndDatePickerDialog.getDatePicker().getYear());
                        calendar.set(Calendar.MONTH, mEndDatePickerDialog.getDatePicker().getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, mEndDatePickerDialog.getDatePicker().getDayOfMonth());

                        mEndDateString = dateFormat.format(calendar.getTime());
                        createOrModifyEndDateTime();
                        dialog.cancel();
                    }
                });
            } else {
                mEndDatePickerDialog.updateDate(year, month, day);
            }
            mEndDatePickerDialog.show();
        }
    }

    /**
     * Seeds the picker with the stored repeat end date, or today if none is set, and saves the
     * chosen date through createOrModifyEndsOnDateTime.
     */
    private void showEndsOnDatePickerDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        if (mSchedule.getRepeatEndDate() == null) {
            calendar.setTime(new Date());
        } else {
            calendar.setTime(mSchedule.getRepeatEndDate());
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (mEndsOnDatePickerDialog == null) {
            mEndsOnDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
            mEndsOnDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());

                    calendar.set(Calendar.YEAR, mEndsOnDatePickerDialog.getDatePicker().getYear());
                    calendar.set(Calendar.MONTH, mEndsOnDatePickerDialog.getDatePicker().getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, mEndsOnDatePickerDialog.getDatePicker().getDayOfMonth());

                    mEndsOnDateString = dateFormat.format(calendar.getTime());
                    createOrModifyEndsOnDateTime();
                    dialog.cancel();
                }
            });
        } else {
            mEndsOnDatePickerDialog.updateDate(year, month, day);
        }
        mEndsOnDatePickerDialog.show();
    }

    /**
     * Opens a 12-hour time picker seeded from the stored start or end time. The dialog is built on
     * the first call, and its OK handler keeps the TimePicker and Calendar made then. Later calls
     * re-show that same dialog.
     */
    private void showTimePickerDialog(boolean showStart) {
        Context context = getContext();
        if (context == null || mSchedule == null) {
            return;
        }

        final Calendar calendar = Calendar.getInstance();
        if (showStart) {
            calendar.setTime(mSchedule.getStartDate());
        } else {
            calendar.setTime(mSchedule.getEndDate());
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        if (showStart) {
            TimePicker timePicker = new TimePicker(context);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            timePicker.setIs24HourView(false);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);

            calendar.setTime(mSchedule.getStartDate());
            if (mStartTimePickerDialog == null) {
                mStartTimePickerDialog = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker reports hours from 0 to 23, so 14 becomes "02:.. PM" once
                        // formatted. Only the time is used; the date comes from mStartDateString.
                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        mStartTimeString = timeFormat.format(calendar.getTime());
                        createOrModifyStartDateTime();
                    }
                }).setView(timePicker).show();
            } else {
                mStartTimePickerDialog.show();
            }
        } else {
            TimePicker timePicker = new TimePicker(context);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            timePicker.setIs24HourView(false);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);

            calendar.setTime(mSchedule.getEndDate());
            if (mEndTimePickerDialog == null) {
                mEndTimePickerDialog = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        mEndTimeString = timeFormat.format(calendar.getTime());
                        createOrModifyEndDateTime();
                    }
                }).setView(timePicker).show();
            } else {
                mEndTimePickerDialog.show();
            }
        }
    }

    /**
     * Parses the start date string and time string together. If parsing returns null, the current
     * moment is used instead. The buttons are then refreshed and the start date saved.
     */
    private void createOrModifyStartDateTime() {
        Date date = LorlazoDateUtils.getDateTimeFrom(GlobalCache.getInstance().getCompanyDateFormat(),
                mStartDateString, TIME_FORMAT, mStartTimeString);
        if (date == null) {
            date = new Date();
        }
        mStartDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(date));
        mStartTimeButton.setText(LorlazoDateUtils.convertHourMinToString(date));

        Date startDate = date;
        mRealm.executeTransaction(realm -> {
            mSchedule.setStartDate(startDate);
            mSchedule.updated();

            realm.insert(mSchedule);
        });
    }

    /**
     * Same as the start version but for the end, using the end date and time strings.
     */
    private void createOrModifyEndDateTime() {
        Date date = LorlazoDateUtils.getDateTimeFrom(GlobalCache.getInstance().getCompanyDateFormat(),
                mEndDateString, TIME_FORMAT, mEndTimeString);
        if (date == null) {
            date = new Date();
        }
        mEndDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(date));
        mEndTimeButton.setText(LorlazoDateUtils.convertHourMinToString(date));

        Date endDate = date;
        mRealm.executeTransaction(realm -> {
            mSchedule.setEndDate(endDate);
            mSchedule.updated();
            realm.insert(mSchedule);
        });
    }

    /**
     * The repeat end is built from the ends-on date plus the end time of day. For example, the
     * ends-on date with an end time of "05:00 PM" is saved as 5 PM on that day.
     */
    private void createOrModifyEndsOnDateTime() {
        Date date = LorlazoDateUtils.getDateTimeFrom(GlobalCache.getInstance().getCompanyDateFormat(),
                mEndsOnDateString, TIME_FORMAT, mEndTimeString);
        if (date == null) {
            date = new Date();
        }
        mEndsOnButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(date));

        Date endDate = date;
        mRealm.executeTransaction(realm -> {
            mSchedule.setRepeatEndDate(endDate);
            mSchedule.updated();
            realm.insert(mSchedule);
        });
    }

    /**
     * Works out which dialog sent the date by comparing its DatePicker. Any picker that is neither
     * the start nor the end one is treated as the ends-on picker.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mSchedule == null) {
            Toast.makeText(getContext(), "Schedule is empty", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (mStartDatePickerDialog != null && view == mStartDatePickerDialog.getDatePicker()) {
            mStartDateString = dateFormat.format(calendar.getTime());
            createOrModifyStartDateTime();

            // Keeps an all-day schedule spanning exactly the newly chosen start day.
            if (mSchedule.isAllDay()) {
                setToAllDay();
            }
        } else if (mEndDatePickerDialog != null && view == mEndDatePickerDialog.getDatePicker()) {
            mEndDateString = dateFormat.format(calendar.getTime());
            createOrModifyEndDateTime();
        } else {
            mEndsOnDateString = dateFormat.format(calendar.getTime());
            createOrModifyEndsOnDateTime();
        }
    }

    /**
     * Each text change writes the whole title in its own transaction, so the stored title always
     * matches the field.
     */
    private void setupTextWatchers() {
        if (mScheduleTitleField != null) {
            mScheduleTitleField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (mScheduleTitleField == null) {
                        return;
                    }

                    mRealm.executeTransaction((realm) -> {
                        mSchedule.setTitle(editable.toString());
                        mSchedule.updated();
                        realm.insertOrUpdate(mSchedule);
                    });
                }
            });
        }
    }

    /**
     * Saves the schedule as unpublished, then validates and sends it.
     */
    private void draftButtonClicked() {
        mRealm.executeTransaction(realm -> {
            mSchedule.setPublished(false);
            realm.copyToRealmOrUpdate(mSchedule);
        });

        submitToServer();
    }

    /**
     * Saves the schedule as published, then validates and sends it.
     */
    private void publishButtonClicked() {
        mRealm.executeTransaction(realm -> {
            mSchedule.setPublished(true);
            realm.copyToRealmOrUpdate(mSchedule);
        });

        submitToServer();
    }

    /**
     * Wraps the schedule JSON under "data" with isUpdatingAllConnectedSchedule set to false. It
     * sends nothing if validation fails. A server id of 0 means the schedule is not on the server
     * yet, so it is created; otherwise it is updated.
     */
    private void submitToServer() {
        JSONObject scheduleJSON = mSchedule.toJson();
        JSONObject data = new JSONObject();
        try {
            scheduleJSON.put("isUpdatingAllConnectedSchedule", false);
            data.put("data", scheduleJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!validateSchedule()) {
            return;
        }

        showCommunicatingServer();
        if (mSchedule.getScheduleId() == 0) {
            makeSubmitScheduleRequestCall(data);
        } else {
            makeUpdateScheduleRequestCall(data);
        }
    }

    /**
     * Both buttons stay disabled until a response or error arrives, which stops a second
     * submission being sent meanwhile.
     */
    private void makeSubmitScheduleRequestCall(JSONObject data) {
        mDraftButton.setEnabled(false);
        mPublishButton.setEnabled(false);

        class ScheduleResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
                mSVProgressHUD.dismiss();
                mDraftButton.setEnabled(true);
                mPublishButton.setEnabled(true);

                try {
                    // A "data" object means success. The server id is read from the first element
                    // of its "result" array, and once saved, later submissions take the update
                    // path.
                    JSONObject result = response.optJSONObject("data");

                    if (result != null) {
                        JSONArray array = result.optJSONArray("result");
                        mRealm.executeTransaction(realm -> {
                            try {
                                JSONObject object = array.getJSONObject(0);
                                mSchedule.setScheduleId(object.getInt("id"));
                                realm.copyToRealmOrUpdate(mSchedule);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });

                        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(ScheduleEditFragment.this);
                        topLevelNavFragment.popFragment();
                    } else {
                        // Without "data", the message inside an "error" object is shown. A
                        // response with neither does nothing beyond re-enabling the buttons.
                        JSONObject errorObject = response.optJSONObject("error");
                        if (errorObject != null) {
                            String message = errorObject.getString("message");
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ScheduleResponseListener listener = new ScheduleResponseListener();
        // Network or server failures re-enable the buttons and show a generic failure toast.
        ServiceCalls.getInstance().submitScheduleRequest(data, listener, error -> {
            mSVProgressHUD.dismiss();
            mDraftButton.setEnabled(true);
            mPublishButton.setEnabled(true);

            Toast.makeText(getContext(), R.string.failed_to_create_schedule, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Sends an update for a schedule that already has a server id; on success it just closes the
     * screen, since the id is already known.
     */
    private void makeUpdateScheduleRequestCall(JSONObject data) {
        mDraftButton.setEnabled(false);
        mPublishButton.setEnabled(false);

        class ScheduleResponseListener implements Response.Listener<JSONObject> {
            @Override
            public void onResponse(JSONObject response) {
                mSVProgressHUD.dismiss();
                mDraftButton.setEnabled(true);
                mPublishButton.setEnabled(true);

                try {
                    JSONObject result = response.optJSONObject("data");

                    if (result != null) {
                        TopLevelNavFragment topLevelNavFragment = TopLevelNavFragment.findTopLevelNavFragment(ScheduleEditFragment.this);
                        topLevelNavFragment.popFragment();
                    } else {
                        JSONObject errorObject = response.optJSONObject("error");
                        if (errorObject != null) {
                            String message = errorObject.getString("message");
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ScheduleResponseListener listener = new ScheduleResponseListener();
        ServiceCalls.getInstance().updateScheduleRequest(data, listener, error -> {
            mSVProgressHUD.dismiss();
            mDraftButton.setEnabled(true);
            mPublishButton.setEnabled(true);

            // The update failure shows the same message as the create failure.
            Toast.makeText(getContext(), R.string.failed_to_create_schedule, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with its toast. The title check
     * fails only for an empty title; a null title passes.
     */
    private boolean validateSchedule() {
        if (mSchedule.getTitle() != null && mSchedule.getTitle().length() == 0) {
            Toast.makeText(getContext(), R.string.schedule_title_required, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mSchedule.getStartDate() == null || mSchedule.getEndDate() == null) {
            Toast.makeText(getContext(), R.string.schedule_date_required, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Fails when the end date is after the repeat end date, for example ending on the 10th but
        // repeating only until the 9th. Equal dates pass.
        if (mSchedule.isRepeats() && mSchedule.getRepeatEndDate() != null && mSchedule.getEndDate().compareTo(mSchedule.getRepeatEndDate()) > 0) {
            Toast.makeText(getContext(), R.string.schedule_repeat_date_less, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mSchedule.isRepeats() && mSchedule.getRepeatType() == null) {
            Toast.makeText(getContext(), R.string.schedule_needs_repeat_type, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mSchedule.isRepeats() && mSchedule.getRepeatEndDate() == null) {
            Toast.makeText(getContext(), R.string.schedule_needs_repeat_end_date, Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one assigned user is required.
        if (mSchedule.realmGet$assignedUsers().size() == 0) {
            Toast.makeText(getContext(), R.string.schedule_needs_users, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The progress view is built once with the current activity and then reused for later
     * requests.
     */
    private void showCommunicatingServer() {
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(getActivity());
        }

        mSVProgressHUD.showWithStatus(getString(R.string.schedule_create_update));
        mSVProgressHUD.show();
    }

    /**
     * No-op TextWatcher so callers override only the callback they need.
     */
    private static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {}
    }

    /**
     * Supplies the stored repeat-type menu id that getLastSelected uses to pre-check the frequency
     * menu.
     */
    public interface RepeatTypeOptionsListener {
        void onRepeatTypeChanged(int itemId);
        int getRepeatTypeOption();
    }
}
