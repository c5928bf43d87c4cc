/*
 * Settings screen for automatic clock in and out: a master switch, seven weekday switches, and
 * clock-in and clock-out times chosen with 24-hour pickers. onCreateView loads the preferences,
 * then setupSwitches and setupTimeButtons read the stored values into the widgets and attach
 * listeners that write each change back right away. Both pickers are built the first time they are
 * shown and reused afterwards. Back presses and MainActivity's event listener both pop this
 * fragment off the TopLevelNavFragment stack.
 */
package com.lorlazo.app.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import java.util.Calendar;

/**
 * Settings screen for automatic clock in and out. Every change is written straight to the
 * "com.lorlazo.Application" preferences file.
 */
public class AutomaticClockInOutSettingsFragment
		extends TopLevelNavFragment.ToolbarFragment
		implements TopLevelNavFragment.OnBackPressListener {

	/**
	 * The key names are public, so other code can read the same preference values.
	 */
	@SuppressWarnings("WeakerAccess")
	public static String ALLOW_AUTO_CLOCK_IN_OUT = "allowAutoClockInOut";
	@SuppressWarnings("WeakerAccess")
	public static String AUTO_CLOCK_IN_HOUR = "autoClockInHour";
	@SuppressWarnings("WeakerAccess")
	public static String AUTO_CLOCK_IN_MINUTE = "autoClockInMinute";
	@SuppressWarnings("WeakerAccess")
	public static String AUTO_CLOCK_OUT_HOUR = "autoClockOutHour";
	@SuppressWarnings("WeakerAccess")
	public static String AUTO_CLOCK_OUT_MINUTE = "autoClockOutMinute";

	/**
	 * Prefix for the weekday keys. Sunday is 1 and Saturday is 7, the same numbers as
	 * Calendar.SUNDAY through Calendar.SATURDAY.
	 */
	private static String WEEK_DAY = "auto_clock_weekday";

	private SharedPreferences sharedPreferences;

	private SwitchCompat mAutoClockInOutSwitch;
	private SwitchCompat mSundaySwitch;
	private SwitchCompat mMondaySwitch;
	private SwitchCompat mTuesdaySwitch;
	private SwitchCompat mWednesdaySwitch;
	private SwitchCompat mThursdaySwitch;
	private SwitchCompat mFridaySwitch;
	private SwitchCompat mSaturdaySwitch;

	private Button mClockInTimeButton;
	private Button mClockOutTimeButton;

	private TimePickerDialog mClockInTimePickerDialog;
	private TimePickerDialog mClockOutTimePickerDialog;

	public static AutomaticClockInOutSettingsFragment newInstance() {
		return new AutomaticClockInOutSettingsFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_auto_clock_in_out, container, false);
		// Assigned before setupSwitches and setupTimeButtons, because both of them read it.
		sharedPreferences = Application.getInstance().getSharedPreferences("com.lorlazo.Application",
																		   Context.MODE_PRIVATE);

		setToolbarActive();
		setupSwitches(view);
		setupTimeButtons(view);

		return view;
	}

	@Override
	public boolean onBackPress() {
		// Pops this screen from the enclosing nav stack; returning true marks the back press as
		// handled.
		TopLevelNavFragment navFragment = TopLevelNavFragment.findTopLevelNavFragment(this);
		navFragment.popFragment();
		return true;
	}

	@Override
	public void setToolbarActive() {
		super.setToolbarActive();

		FragmentActivity activity = getActivity();
		if (activity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) activity;
			// MainActivity's event listener is pointed at onBackPress each time this toolbar
			// becomes active.
			mainActivity.setUpEventListener(view -> onBackPress());
		}
	}

	private void setupSwitches(View view) {
		mAutoClockInOutSwitch = view.findViewById(R.id.auto_clock_in_out_switch);
		// An OnClickListener fires only on user taps, so the setChecked call below does not write
		// the value back to the preferences.
		mAutoClockInOutSwitch.setOnClickListener(clickedView -> sharedPreferences.edit()
				.putBoolean(ALLOW_AUTO_CLOCK_IN_OUT,
							mAutoClockInOutSwitch.isChecked()
				)
				.apply());
		// Defaults to off when the key has never been saved.
		mAutoClockInOutSwitch.setChecked(sharedPreferences.getBoolean(ALLOW_AUTO_CLOCK_IN_OUT,
																	  false));

		mSundaySwitch = view.findViewById(R.id.switch_sunday);
		mMondaySwitch = view.findViewById(R.id.switch_monday);
		mTuesdaySwitch = view.findViewById(R.id.switch_tuesday);
		mWednesdaySwitch = view.findViewById(R.id.switch_wednesday);
		mThursdaySwitch = view.findViewById(R.id.switch_thursday);
		mFridaySwitch = view.findViewById(R.id.switch_friday);
		mSaturdaySwitch = view.findViewById(R.id.switch_saturday);

		// Each switch is checked from its stored value before its listener is attached, so loading
		// the screen writes nothing.
		mSundaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "1", false));
		mMondaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "2", false));
		mTuesdaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "3", false));
		mWednesdaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "4", false));
		mThursdaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "5", false));
		mFridaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "6", false));
		mSaturdaySwitch.setChecked(sharedPreferences.getBoolean(WEEK_DAY + "7", false));

		mSundaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(1,
																					view1.isChecked()));
		mMondaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(2,
																					view1.isChecked()));
		mTuesdaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(3,
																					 view1.isChecked()));
		mWednesdaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(4,
																					   view1.isChecked()));
		mThursdaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(5,
																					  view1.isChecked()));
		mFridaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(6,
																					view1.isChecked()));
		mSaturdaySwitch.setOnCheckedChangeListener((view1, isChecked) -> setDayOfWeek(7,
																					  view1.isChecked()));
	}

	private void setDayOfWeek(int dayOfWeek, boolean checked) {
		// For example, Monday (2) is stored under "auto_clock_weekday2".
		String key = WEEK_DAY + String.valueOf(dayOfWeek);
		sharedPreferences.edit().putBoolean(key, checked).apply();
	}

	private void setupTimeButtons(View view) {
		mClockInTimeButton = view.findViewById(R.id.auto_clock_in_time_picker_button);
		mClockInTimeButton.setOnClickListener(clickedView -> showClockInTimePickerDialog());

		mClockOutTimeButton = view.findViewById(R.id.auto_clock_out_time_picker_button);
		mClockOutTimeButton.setOnClickListener(clickedView -> showClockOutTimePickerDialog());

		// Clock-in defaults to 8:00 and clock-out to 18:00. Only the hour and minute are set on
		// the Calendar, and the other fields keep the current date, which is enough for
		// formatting.
		int clockInHour = sharedPreferences.getInt(AUTO_CLOCK_IN_HOUR, 8);
		int clockInMinute = sharedPreferences.getInt(AUTO_CLOCK_IN_MINUTE, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, clockInHour);
		calendar.set(Calendar.MINUTE, clockInMinute);
		mClockInTimeButton.setText(LorlazoDateUtils.convertHourMinToString(calendar.getTime()));

		int clockOutHour = sharedPreferences.getInt(AUTO_CLOCK_OUT_HOUR, 18);
		int clockOutMinute = sharedPreferences.getInt(AUTO_CLOCK_OUT_MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, clockOutHour);
		calendar.set(Calendar.MINUTE, clockOutMinute);
		mClockOutTimeButton.setText(LorlazoDateUtils.convertHourMinToString(calendar.getTime()));
	}

	private void showClockInTimePickerDialog() {

		Context context = getContext();
		// Returns without doing anything when the fragment is not attached, because the dialog
		// needs a Context.
		if (context == null) {
			return;
		}

		int hour = sharedPreferences.getInt(AUTO_CLOCK_IN_HOUR, 8);
		int minute = sharedPreferences.getInt(AUTO_CLOCK_IN_MINUTE, 0);
		// A stored hour of -1 is treated as unset, and the default of 8:00 is used.
		if (hour == -1) {
			hour = 8;
			minute = 0;
		}

		// Updates the button label and saves the hour and the minute as two separate writes.
		TimePickerDialog.OnTimeSetListener timeSetListener = (view, hourOfDay, min) -> {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, min);
			mClockInTimeButton.setText(LorlazoDateUtils.convertHourMinToString(calendar.getTime()));
			sharedPreferences.edit().putInt(AUTO_CLOCK_IN_HOUR, hourOfDay).apply();
			sharedPreferences.edit().putInt(AUTO_CLOCK_IN_MINUTE, min).apply();
		};

		// The dialog is created once and keeps the first listener it was given. Later calls only
		// move the picker to the stored time before showing it.
		if (mClockInTimePickerDialog == null) {
			mClockInTimePickerDialog = new TimePickerDialog(context, timeSetListener, hour, minute, true);
		} else {
			mClockInTimePickerDialog.updateTime(hour, minute);
		}

		mClockInTimePickerDialog.show();
	}

	private void showClockOutTimePickerDialog() {
		Context context = getContext();
		if (context == null) {
			return;
		}

		// Same flow as the clock-in picker, with 18:00 as the default and as the fallback for -1.
		int hour = sharedPreferences.getInt(AUTO_CLOCK_OUT_HOUR, 18);
		int minute = sharedPreferences.getInt(AUTO_CLOCK_OUT_MINUTE, 0);
		if (hour == -1) {
			hour = 18;
			minute = 0;
		}

		TimePickerDialog.OnTimeSetListener timeSetListener = (view, hourOfDay, min) -> {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, min);
			mClockOutTimeButton.setText(LorlazoDateUtils.convertHourMinToString(calendar.getTime()));
			sharedPreferences.edit().putInt(AUTO_CLOCK_OUT_HOUR, hourOfDay).apply();
			sharedPreferences.edit().putInt(AUTO_CLOCK_OUT_MINUTE, min).apply();
		};

		// Reused the same way as the clock-in dialog, so only the displayed time changes between
		// calls.
		if (mClockOutTimePickerDialog == null) {
			mClockOutTimePickerDialog = new TimePickerDialog(context, timeSetListener, hour, minute, true);
		} else {
			mClockOutTimePickerDialog.updateTime(hour, minute);
		}

		mClockOutTimePickerDialog.show();
	}
}
