/*
 * Creates or edits a single time card stored in Realm. onCreate opens a Realm and either loads the
 * card by id or creates a new one, then sets its edit lock. onCreateView wires buttons for user,
 * job and task, notes, start and end date and time, mileage and breaks. Each picker, listener or
 * text callback writes its change straight into the card inside a Realm transaction, so the card
 * is saved as the user edits. Back validates the card, unlocks and saves it, asks for a sync and
 * pops the screen, while delete removes the card; each of these paths and onDestroy closes the
 * Realm opened in onCreate.
 */
package com.lorlazo.app.timetracking.timesheet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.lorlazo.app.Application;
import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.realm.models.Job;
import com.lorlazo.app.realm.models.Task;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.realm.models.User;
import com.lorlazo.app.timetracking.breaks.AddEditTimeBreakFragment;
import com.lorlazo.app.timetracking.timecard.JobSelectionFragment;
import com.lorlazo.app.timetracking.timecard.NotesFragment;
import com.lorlazo.app.timetracking.timesheet.userselect.UserSelectionFragment;
import com.lorlazo.app.util.FeatureUtils;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TimeEditFragment extends TopLevelNavFragment.ToolbarFragment implements UserSelectionFragment.UserSelectionListener,
		NotesFragment.NotesFragmentListener, JobSelectionFragment.JobSelectionListener, DatePickerDialog.OnDateSetListener,
		TopLevelNavFragment.OnBackPressListener {

	/**
	 * Argument key for the local card id; newInstance stores null here when a new card is wanted.
	 */
	private static final String ARG_LOCAL_TIME_SHEET_ID = "LocalTimesheetId";
	private static final String ARG_IS_NEW_TIMESHEET = "NewTimesheet";

	/**
	 * Twelve-hour pattern with AM/PM, used both to format and to parse time halves; for example
	 * 14:05 formats as "02:05 PM".
	 */
	private static final String TIME_FORMAT = "hh:mm a";

	private Button mUserSelectButton;
	private Button mJobsButton;
	private Button mNotesButton;
	private Button mStartDateButton;
	private Button mStartTimeButton;
	private Button mEndDateButton;
	private Button mEndTimeButton;

	/**
	 * Start and end are each kept as two text halves, a date in the company date format and a time
	 * in TIME_FORMAT. A picker replaces one half, and createOrModifyStartDateTime or
	 * createOrModifyEndDateTime parses the pair back into one Date.
	 */
	private String mStartDateString;
	private String mEndDateString;
	private String mStartTimeString;
	private String mEndTimeString;

	/**
	 * Each dialog is built on first use and then reused with updated values; onDateSet tells start
	 * from end by comparing its DatePicker with the start dialog's picker.
	 */
	private DatePickerDialog mStartDatePickerDialog;
	private TimePickerDialog mStartTimePickerDialog;
	private DatePickerDialog mEndDatePickerDialog;
	private TimePickerDialog mEndTimePickerDialog;

	private TextInputEditText mMileageField;

	/**
	 * Opened in onCreate and shared by every method; mTimeCard is a managed object of this Realm,
	 * so its setters are only called inside this Realm's transactions.
	 */
	private Realm mRealm;
	private TimeCard mTimeCard;

	/**
	 * Read from the bundle in setupTimesheetModel and stays true for a card created by this
	 * instance, even after the bundle flag is flipped to false. It drives the title, the delete
	 * action, field defaults and the discard dialog.
	 */
	private boolean mIsNewTimesheet = true;

	public static TimeEditFragment newInstance(String localTimesheetId) {
		TimeEditFragment fragment = new TimeEditFragment();
		Bundle args = new Bundle();
		args.putString(ARG_LOCAL_TIME_SHEET_ID, localTimesheetId);
		// A null id marks a new card, so the flag is true exactly when no id was passed.
		args.putBoolean(ARG_IS_NEW_TIMESHEET, localTimesheetId == null);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);

		// After a restore, the saved state holds the arguments as setupTimesheetModel rewrote
		// them, so a recreated fragment reloads the card it made instead of creating another one.
		Bundle data = savedInstanceState == null ? getArguments() : savedInstanceState;
		mRealm = Realm.getDefaultInstance();
		setupTimesheetModel(data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The arguments already hold the card id and the flag as rewritten by setupTimesheetModel.
		if (getArguments() != null) {
			outState.putAll(getArguments());
		}
	}

	@Override
	public void onDestroy() {
		// The isClosed check skips the unlock when Back or delete already closed the Realm, and
		// isValid is false once the card was deleted.
		if (mRealm != null && !mRealm.isClosed()) {
			if (mTimeCard != null && mTimeCard.isValid()) {
				mRealm.executeTransaction(realm -> mTimeCard.setLockedForEditing(false));
			}
			mRealm.close();
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_time_edit, container, false);
		setHasOptionsMenu(true);

		Toolbar toolbar = rootView.findViewById(R.id.toolbar);
		toolbar.setTitle(getString(mIsNewTimesheet ? R.string.new_time_entry : R.string.edit_time_entry));

		setToolbarActive();

		setupUserButton(rootView);
		setupJobsButton(rootView);
		setupNotesButton(rootView);
		setupDateTime(rootView);
		setupTextFields(rootView);
		setupAddBreaks(rootView);
		// The mileage watcher is added after setupTextFields sets the initial text, so that text
		// is not written back to the card. populateFieldsFromTimeCard runs last because it needs
		// the date and time buttons.
		setupTextWatchers();
		populateFieldsFromTimeCard();

		return rootView;
	}

	@Override
	public void setToolbarActive() {
		super.setToolbarActive();

		final FragmentActivity activity = getActivity();
		// The activity's up navigation is routed to the same handling as Back, including
		// validation.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).setUpEventListener(v -> onBackPress());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.time_detail, menu);
		// The edit action is always hidden, and delete stays visible only for a new card.
		menu.findItem(R.id.action_time_card_edit).setVisible(false);
		if (!mIsNewTimesheet) {
			menu.findItem(R.id.action_delete).setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_delete:
				deleteTimeEntry();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Always reports Back as handled, so the navigation pops nothing itself. An invalid entry keeps
	 * the user on this screen, for example while the discard dialog is open. The card is unlocked
	 * and saved before the Realm is closed, because a closed Realm cannot run a transaction.
	 */
	@Override
	public boolean onBackPress() {
		hideKeyboard();
		if (!isValidTimeEntry()) {
			return true;
		}
		// The lock is cleared and the card saved before the Realm is closed, because a closed
		// Realm cannot run the transaction.
		mRealm.executeTransaction(realm -> {
			mTimeCard.setLockedForEditing(false);
			realm.insert(mTimeCard);
		});
		if (mRealm != null) {
			mRealm.close();
		}
		Application.getInstance();
		// Asks the timesheet sync adapter to sync once the card has been saved.
		Application.getTimesheetSyncAdapter().performSync();
		TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this).popFragment();
		return true;
	}

	private void hideKeyboard() {
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the decor view's window token so the keyboard is hidden whichever field has
			// focus.
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 2);
		}
	}

	/**
	 * New cards keep the layout's button text, while the text halves already hold the current
	 * moment from setupTimesheetModel. Existing cards are filled only when both start and end are
	 * stored.
	 */
	private void populateFieldsFromTimeCard() {
		if (mIsNewTimesheet) {
			return;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(),
				Locale.getDefault());
		SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

		if (mTimeCard.getStartLocal() == null || mTimeCard.getEndLocal() == null) {
			return;
		}
		// The halves are rebuilt from the stored local dates, so a later change to just the date
		// or just the time combines with the stored other half.
		mStartDateString = dateFormat.format(mTimeCard.getStartLocal());
		mEndDateString = dateFormat.format(mTimeCard.getEndLocal());
		mStartTimeString = timeFormat.format(mTimeCard.getStartLocal());
		mEndTimeString = timeFormat.format(mTimeCard.getEndLocal());

		mEndTimeButton.setText(mEndTimeString);
		mEndDateButton.setText(mEndDateString);
		mStartTimeButton.setText(mStartTimeString);
		mStartDateButton.setText(mStartDateString);
	}

	private void setupAddBreaks(View rootView) {
		Button addBreaksButton = rootView.findViewById(R.id.add_break_btn);
		addBreaksButton.setOnClickListener(v -> showAddBreaksDialog());
	}

	private void setupTimesheetModel(Bundle data) {
		// For a new card the fresh id is written into the bundle and the flag is set to false.
		// When the bundle is the arguments, onSaveInstanceState carries both forward and a restore
		// loads the card instead of creating one.
		mIsNewTimesheet = data.getBoolean(ARG_IS_NEW_TIMESHEET);
		if (mIsNewTimesheet) {
			String timesheetId = UUID.randomUUID().toString();
			data.putString(ARG_LOCAL_TIME_SHEET_ID, timesheetId);
			data.putBoolean(ARG_IS_NEW_TIMESHEET, false);

			Date currentLocalTime = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(),
					Locale.getDefault());
			SimpleDateFormat hourMinFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
			// All four halves start at the current moment, so the first picker change combines
			// with today's date or the current time.
			mStartDateString = dateFormat.format(currentLocalTime);
			mStartTimeString = hourMinFormat.format(currentLocalTime);
			mEndDateString = dateFormat.format(currentLocalTime);
			mEndTimeString = hourMinFormat.format(currentLocalTime);

			mRealm.executeTransaction(realm -> {
				// The card is created with the random id as its key, and newTimesheet is then
				// called on it.
				mTimeCard = mRealm.createObject(TimeCard.class, timesheetId);
				mTimeCard.newTimesheet();

				// Both the clock-in and clock-out source are set to the device maker and model
				// followed by a manual-entry label.
				String source = Build.MANUFACTURER + ", " + Build.MODEL + " version 2.14 Manual Entry";
				mTimeCard.setInSource(source);
				mTimeCard.setOutSource(source);
				mTimeCard.setUserId(GlobalCache.getInstance().getUserId());
				realm.insert(mTimeCard);
			});
		} else {
			String localTimesheetId = data.getString(ARG_LOCAL_TIME_SHEET_ID);
			mTimeCard = mRealm.where(TimeCard.class).equalTo("id", localTimesheetId).findFirst();
		}

		// When no card matches the id, mTimeCard stays null and nothing is locked.
		if (mTimeCard == null) {
			return;
		}

		// Any exception from the lock transaction is swallowed, so the screen still opens.
		try {
			mRealm.executeTransaction(realm -> {
				mTimeCard.setLockedForEditing(true);
				realm.insert(mTimeCard);
			});
		} catch (Exception ignored) {
		}
	}

	private void setupTextFields(View rootView) {
		mMileageField = rootView.findViewById(R.id.radiusInMileage);

		// New cards start at "0", while existing cards show two decimals; for example 12.5 shows
		// as "12.50" in a locale that uses a dot separator.
		String mileage = mIsNewTimesheet ? "0" : String.format("%.2f", mTimeCard.getMileage());
		mMileageField.setText(mileage);
	}

	private void setupUserButton(View rootView) {
		int userId = mTimeCard.getUserId();
		User user = mRealm.where(User.class).equalTo("serverUserId", userId).findFirst();
		User currentUser = mRealm.where(User.class).equalTo("serverUserId", GlobalCache.getInstance().getUserId())
				.findFirst();

		mUserSelectButton = rootView.findViewById(R.id.selectUserBtn);
		// Only admins and managers can open the user picker; a click by anyone else does nothing,
		// and employees do not see the button at all.
		mUserSelectButton.setOnClickListener(v -> {
			if (GlobalCache.getInstance().isAdmin() || GlobalCache.getInstance().isManager()) {
				TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this)
						.pushFragment(UserSelectionFragment.newInstance(this));
			}
		});

		if (GlobalCache.getInstance().isEmployee()) {
			mUserSelectButton.setVisibility(View.GONE);
		}

		if (user != null) {
			mUserSelectButton.setText(user.getFullName());
		}
	}

	@Override
	public void userSelected(int userID) {
		// The chosen id is stored even when no local user matches it, and in that case the button
		// label is left unchanged.
		User user = mRealm.where(User.class).equalTo("serverUserId", userID).findFirst();
		mRealm.executeTransaction(realm -> {
			mTimeCard.setUserId(userID);
			realm.insert(mTimeCard);
		});

		if (user != null) {
			mUserSelectButton.setText(user.getFullName());
		}
	}

	private void setupNotesButton(View rootView) {
		mNotesButton = rootView.findViewById(R.id.notesButton);
		// A click opens the notes screen through onClick at the end of this class.
		mNotesButton.setOnClickListener(this::onClick);
	}

	private void setupJobsButton(View rootView) {
		mJobsButton = rootView.findViewById(R.id.jobTaskBtn);
		TextView mJobsSeparator = rootView.findViewById(R.id.jobtaskSeparator);
		mJobsButton.setOnClickListener(v ->
				TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this)
						.pushModalFragment(JobSelectionFragment.newInstance(this)));

		// A job id of 0 means no job, so the label is only looked up for an existing card that has
		// one.
		if (!mIsNewTimesheet && mTimeCard.getJobId() != 0) {
			Job job = mRealm.where(Job.class).equalTo("jobId", mTimeCard.getJobId()).findFirst();
			if (job != null) {
				mJobsButton.setText(job.getName());
			}
		}

		// The button and its separator are hidden when the jobs feature is off, but any job
		// already stored on the card is kept.
		if (!FeatureUtils.hasJobs()) {
			mJobsButton.setVisibility(View.GONE);
			mJobsSeparator.setVisibility(View.GONE);
		}
	}

	@Override
	public void notesEntered(String notes) {
		// The notes are written and the card is marked updated; the transaction does nothing if no
		// card is loaded.
		mRealm.executeTransaction(realm -> {
			if (mTimeCard != null) {
				mTimeCard.setNotes(notes);
				mTimeCard.updated();
				realm.insertOrUpdate(mTimeCard);
			}
		});
	}

	@Override
	public void jobTaskSelected(int jobId, String taskId) {
		// The label is built as "job / task"; for example job "Main" with task "Prep" gives "Main
		// / Prep". The job name comes from Job.getJobName.
		Job job = mRealm.where(Job.class).equalTo("jobId", jobId).findFirst();
		Task task = taskId != null ? mRealm.where(Task.class).equalTo("id", taskId).findFirst() : null;
		String jobName = "";
		if (job != null) {
			// Job id 0 leaves the button label unchanged but is still stored, together with an
			// empty job name.
			if (job.getJobId() != 0) {
				jobName += Job.getJobName(job.getJobId());
				if (task != null) {
					jobName += " / " + task.getName();
				}
				mJobsButton.setText(jobName);
			}

			if (mTimeCard != null) {
				Task finalTask = task;
				String finalJobName = jobName;
				mRealm.executeTransaction(realm -> {
					mTimeCard.setJobId(job.getJobId());
					// A task id of 0 is stored when no task was chosen or the task id did not
					// match.
					mTimeCard.setTaskId(finalTask != null ? finalTask.getTaskId() : 0);
					mTimeCard.setJobName(finalJobName);
					mTimeCard.updated();
					realm.insertOrUpdate(mTimeCard);
				});
			}

			// The selection screen is closed only when the job was found; otherwise it stays open.
			TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this).popFragment();
		}
	}

	private void setupDateTime(View view) {
		mStartDateButton = view.findViewById(R.id.startDatePickerBtn);
		mStartTimeButton = view.findViewById(R.id.startTimePickerBtn);
		mEndDateButton = view.findViewById(R.id.endDatePickerBtn);
		mEndTimeButton = view.findViewById(R.id.endTimePickerBtn);

		mStartDateButton.setOnClickListener(v -> showDatePickerDialog(true));
		mStartTimeButton.setOnClickListener(v -> showTimePickerDialog(true));
		mEndDateButton.setOnClickListener(v -> showDatePickerDialog(false));
		mEndTimeButton.setOnClickListener(v -> showTimePickerDialog(false));
	}

	private void showDatePickerDialog(boolean isStart) {
		final Context context = getContext();
		if (context == null) {
			return;
		}

		int year;
		int month;
		int day;
		// The picker opens on the stored local start or end date, or on today when none is stored.
		// The month is Calendar's 0-based value, which DatePickerDialog also expects.
		Calendar calendar = Calendar.getInstance();

		if (isStart) {
			if (mTimeCard.getStartLocal() != null) {
				calendar.setTime(mTimeCard.getStartLocal());
			}
		} else {
			if (mTimeCard.getEndLocal() != null) {
				calendar.setTime(mTimeCard.getEndLocal());
			}
		}

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		if (isStart) {
			if (mStartDatePickerDialog == null) {
				mStartDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
			} else {
				mStartDatePickerDialog.updateDate(year, month, day);
			}

			mStartDatePickerDialog.show();
		} else {
			if (mEndDatePickerDialog == null) {
				mEndDatePickerDialog = new DatePickerDialog(context, this, year, month, day);
			} else {
				mEndDatePickerDialog.updateDate(year, month, day);
			}

			mEndDatePickerDialog.show();
		}
	}

	private void showTimePickerDialog(boolean isStart) {
		final Context context = getContext();
		if (context == null || mTimeCard == null) {
			return;
		}

		// The calendar starts at the start time, or now when none is stored; the end branch resets
		// it to the end time below.
		final Calendar calendar = Calendar.getInstance();
		if (mTimeCard.getStartLocal() != null) {
			calendar.setTime(mTimeCard.getStartLocal());
		}
		final SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

		if (isStart) {
			// Only the formatted time leaves this listener; the date half comes from
			// mStartDateString, so the calendar's own date is not used.
			TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) -> {
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);

				mStartTimeString = format.format(calendar.getTime());
				createOrModifyStartDateTime();
			};

			if (mTimeCard.getStartLocal() != null) {
				calendar.setTime(mTimeCard.getStartLocal());
			}
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			if (mStartTimePickerDialog == null) {
				// false selects the 12-hour picker, which matches TIME_FORMAT.
				mStartTimePickerDialog = new TimePickerDialog(context, listener, hour, minute, false);
			} else {
				mStartTimePickerDialog.updateTime(hour, minute);
			}

			mStartTimePickerDialog.show();
		} else {
			TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) -> {
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);

				mEndTimeString = format.format(calendar.getTime());
				createOrModifyEndDateTime();
			};

			if (mTimeCard.getEndLocal() != null) {
				calendar.setTime(mTimeCard.getEndLocal());
			}
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			if (mEndTimePickerDialog == null) {
				mEndTimePickerDialog = new TimePickerDialog(context, listener, hour, minute, false);
			} else {
				mEndTimePickerDialog.updateTime(hour, minute);
			}

			mEndTimePickerDialog.show();
		}
	}

	private void createOrModifyStartDateTime() {
		mTimeCard.getClockInTimezone();
		// The two start halves are parsed into one Date, and an unparsable pair falls back to the
		// current moment. For example, "11:00 PM" with today's date, chosen at 3 PM, is in the
		// future and is rejected.
		Date date = LorlazoDateUtils.getDateTimeFrom(GlobalCache.getInstance().getCompanyDateFormat(), mStartDateString, TIME_FORMAT,
				mStartTimeString);
		Date currentDate = new Date();
		if (date == null) {
			date = currentDate;
		}

		// A rejected future time shows a toast and leaves the buttons and the stored card
		// unchanged.
		if (date.after(currentDate)) {
			Toast.makeText(getContext(), R.string.cannot_set_future_time, Toast.LENGTH_LONG).show();
			return;
		}

		mStartDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(date));
		mStartTimeButton.setText(LorlazoDateUtils.convertHourMinToString(date));

		Date finalDate = date;
		mRealm.executeTransaction(realm -> {
			// The same Date is stored as both start and local start.
			mTimeCard.setStart(finalDate);
			mTimeCard.setStartLocal(finalDate);
			mTimeCard.updated();
			realm.insert(mTimeCard);
		});
	}

	private void createOrModifyEndDateTime() {
		// Same steps as createOrModifyStartDateTime, applied to the end halves and to end and
		// local end.
		Date date = LorlazoDateUtils.getDateTimeFrom(GlobalCache.getInstance().getCompanyDateFormat(), mEndDateString, TIME_FORMAT,
				mEndTimeString);
		Date currentDate = new Date();
		if (date == null) {
			date = currentDate;
		}

		if (date.after(currentDate)) {
			Toast.makeText(getContext(), R.string.cannot_set_future_time, Toast.LENGTH_LONG).show();
			return;
		}

		mEndDateButton.setText(LorlazoDateUtils.convertDateToDayYearMonth(date));
		mEndTimeButton.setText(LorlazoDateUtils.convertHourMinToString(date));

		Date finalDate = date;
		mRealm.executeTransaction(realm -> {
			mTimeCard.setEnd(finalDate);
			mTimeCard.setEndLocal(finalDate);
			mTimeCard.updated();
			realm.insert(mTimeCard);
		});
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		if (mTimeCard == null) {
			return;
		}

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat(), Locale.getDefault());

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		if (mStartDatePickerDialog != null && (datePicker == mStartDatePickerDialog.getDatePicker())) {
			mStartDateString = dateFormat.format(calendar.getTime());
			createOrModifyStartDateTime();
		} else {
			mEndDateString = dateFormat.format(calendar.getTime());
			createOrModifyEndDateTime();
		}
	}

	private void setupTextWatchers() {
		if (mMileageField != null) {
			mMileageField.addTextChangedListener(new SimpleTextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					if (mMileageField == null) {
						return;
					}

					// Runs on every keystroke. Empty text stores 0.0; text that is not yet a number
					// leaves the stored mileage as it is.
					try {
						mRealm.executeTransaction(realm -> {
							if (s.toString().length() > 0) {
								mTimeCard.setMileage(Double.parseDouble(s.toString()));
							} else {
								mTimeCard.setMileage(0.0);
							}

							mTimeCard.updated();
							realm.insertOrUpdate(mTimeCard);
						});
					} catch (NumberFormatException ignored) {
					}
				}
			});
		}
	}

	/**
	 * Notes are passed as editable only while the card is not approved.
	 */
	private void onClick(View v) {
		TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this)
				.pushModalFragment(NotesFragment.newInstance(this, mTimeCard.getNotes(), !mTimeCard.isApproved()));
	}

	/**
	 * Checks run in order, and the first failure wins. A required job missing on a new card asks
	 * whether to discard it, while on an existing card it shows a toast. A start after the end,
	 * such as 5 PM start and 9 AM end on the same day, is rejected, but equal start and end pass
	 * because after is strict.
	 */
	private boolean isValidTimeEntry() {
		if (GlobalCache.getInstance().getRequiresJob() && mIsNewTimesheet && mTimeCard.getJobId() == 0) {
			showShouldDiscardDialog();
			return false;
		}

		if (GlobalCache.getInstance().getRequiresJob() && mTimeCard.getJobId() == 0) {
			Toast.makeText(getContext(), R.string.job_is_required, Toast.LENGTH_LONG).show();
			return false;
		}

		if (mTimeCard.getStart().after(mTimeCard.getEnd())) {
			Toast.makeText(getContext(), R.string.start_before_end_date, Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	private void showShouldDiscardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.should_discard);

		// Yes deletes the card and leaves the screen; No only closes the dialog and keeps the user
		// here.
		builder.setPositiveButton(R.string.yes, (dialog, which) -> deleteTimeEntry());
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();
	}

	/**
	 * The Realm is closed in the finally block even if popping the screen throws, so onDestroy
	 * then sees a closed Realm and skips the unlock.
	 */
	private void deleteTimeEntry() {
		if (mTimeCard != null) {
			try {
				mRealm.executeTransaction(realm -> mTimeCard.deleteFromRealm());
				TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this).popFragment();
			} finally {
				if (mRealm != null) {
					mRealm.close();
				}
			}
		}
	}

	private void showAddBreaksDialog() {
		if (mTimeCard == null) {
			return;
		}

		// Opens the break screen with the card's id and null as its arguments.
		TopLevelNavFragment.findTopLevelNavFragment(TimeEditFragment.this)
				.pushFragment(AddEditTimeBreakFragment.newInstance(mTimeCard.getId(), null));
	}

	/**
	 * A TextWatcher with no-op methods, so the mileage watcher only overrides afterTextChanged.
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
