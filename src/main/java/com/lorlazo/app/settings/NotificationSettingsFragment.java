/*
 * Shows and edits the clock-in and clock-out reminder settings, and turns them into weekly
 * repeating alarms. The screen reads and writes a private SharedPreferences file. It holds the two
 * times, two on/off flags and seven day flags, keyed weekday1 to weekday7 to line up with
 * Calendar.SUNDAY through Calendar.SATURDAY. Each control writes to preferences as soon as it
 * changes. Alarms are rebuilt only when the user leaves through the back key or the toolbar up
 * button: every reminder alarm is cancelled, then one is scheduled per enabled day and kind. The
 * static saveNotifications and createNotification read the same preferences file, so they can
 * rebuild alarms with only a Context.
 */
package com.lorlazo.app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.lorlazo.app.Application;
import com.lorlazo.app.nav.MainActivity;
import com.lorlazo.app.nav.TopLevelNavFragment;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.time_clock.R;

import java.util.Calendar;

public class NotificationSettingsFragment extends TopLevelNavFragment.ToolbarFragment implements TopLevelNavFragment.OnBackPressListener {

    /**
     * Preference keys. The seven day flags are stored as WEEK_DAY plus a day number from 1 to 7,
     * so weekday1 is Sunday.
     */
    private static String CLOCK_IN_HOUR = "clockInHour";
    private static String CLOCK_IN_MINUTE = "clockInMinute";
    private static String CLOCK_IN_ON = "clockInOn";
    private static String CLOCK_OUT_HOUR = "clockOutHour";
    private static String CLOCK_OUT_MINUTE = "clockOutMinute";
    private static String CLOCK_OUT_ON = "clockOutOn";
    private static String WEEK_DAY = "weekday";

    private Button mClockInTimeButton;
    private Button mClockOutTimeButton;
    private SwitchCompat mClockInSwitch;
    private SwitchCompat mClockOutSwitch;
    private SwitchCompat mSundaySwitch;
    private SwitchCompat mMondaySwitch;
    private SwitchCompat mTuesdaySwitch;
    private SwitchCompat mWednesdaySwitch;
    private SwitchCompat mThursdaySwitch;
    private SwitchCompat mFridaySwitch;
    private SwitchCompat mSaturdaySwitch;

    /**
     * Each dialog is created on first use and kept, so later opens reuse it and only reset its
     * time.
     */
    private TimePickerDialog mClockInTimePickerDialog;
    private TimePickerDialog mClockOutTimePickerDialog;

    /**
     * Set in onCreateView; every instance method below that touches preferences relies on it
     * having been set first.
     */
    private SharedPreferences sharedPreferences;

    public static NotificationSettingsFragment newInstance() {
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.notification_settings));

        // A missing clock-in minute, read as -1, marks preferences that were never filled, so
        // defaults are written before the switches and buttons read them.
        sharedPreferences = Application.getInstance().getSharedPreferences("com.lorlazo.Application", Context.MODE_PRIVATE);
        int clockInMin = sharedPreferences.getInt(CLOCK_IN_MINUTE, -1);
        if (clockInMin == -1) {
            initializeNotificationsSettings();
        }
        setupSwitches(view);
        setupTimeButtons(view);

        setToolbarActive();

        // The root view must be focusable and focused for its key listener to receive the hardware
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key closes the screen, once per press
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Consuming the down event keeps the back key from being handled anywhere else, so
                // only the release reaches onBackPress.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                return onBackPress();
            }
        });

        return view;
    }

    @Override
    public boolean onBackPress() {
        // Alarms change only here: edits made on this screen become alarms when this runs, before
        // the fragment is popped.
        saveChanges();
        TopLevelNavFragment.findTopLevelNavFragment(this).popFragment();
        // Tells the caller that the back press was handled.
        return true;
    }

    @Override
    public void setToolbarActive() {
        super.setToolbarActive();

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) activity;
            // Sends the toolbar up button through onBackPress as well, so leaving that way also
            // saves and reschedules.
            mainActivity.setUpEventListener(v -> {
                onBackPress();
            });
        }
    }

    /**
     * Defaults are clock-in at 08:00 and clock-out at 16:00, both reminders off and all seven days
     * off. Each key is written with its own apply.
     */
    private void initializeNotificationsSettings() {
        sharedPreferences.edit().putInt(CLOCK_IN_HOUR, 8).apply();
        sharedPreferences.edit().putInt(CLOCK_IN_MINUTE, 0).apply();
        sharedPreferences.edit().putBoolean(CLOCK_IN_ON, false).apply();
        sharedPreferences.edit().putInt(CLOCK_OUT_HOUR, 16).apply();
        sharedPreferences.edit().putInt(CLOCK_OUT_MINUTE, 0).apply();
        sharedPreferences.edit().putBoolean(CLOCK_OUT_ON, false).apply();
        // i runs from 1 to 7 to match the Calendar day constants that setDayOfWeek uses.
        for (int i = 1; i < 8; i++){
            String weekDay = WEEK_DAY + i;
            sharedPreferences.edit().putBoolean(weekDay, false).apply();
        }
    }

    private void setupSwitches(View view) {
        mClockInSwitch = (SwitchCompat) view.findViewById(R.id.clockin_switch);
        mClockOutSwitch = (SwitchCompat) view.findViewById(R.id.clockout_switch);

        // Click listeners fire only on user taps, not on the setChecked calls below, so restoring
        // the stored state writes nothing back.
        mClockInSwitch.setOnClickListener(view1 -> sharedPreferences.edit().putBoolean(CLOCK_IN_ON, mClockInSwitch.isChecked()).apply());
        mClockOutSwitch.setOnClickListener(view1 -> sharedPreferences.edit().putBoolean(CLOCK_OUT_ON, mClockOutSwitch.isChecked()).apply());

        mClockInSwitch.setChecked(sharedPreferences.getBoolean(CLOCK_IN_ON, false));
        mClockOutSwitch.setChecked(sharedPreferences.getBoolean(CLOCK_OUT_ON, false));

        mSundaySwitch = (SwitchCompat) view.findViewById(R.id.switch_sunday);
        mMondaySwitch = (SwitchCompat) view.findViewById(R.id.switch_monday);
        mTuesdaySwitch = (SwitchCompat) view.findViewById(R.id.switch_tuesday);
        mWednesdaySwitch = (SwitchCompat) view.findViewById(R.id.switch_wednesday);
        mThursdaySwitch = (SwitchCompat) view.findViewById(R.id.switch_thursday);
        mFridaySwitch = (SwitchCompat) view.findViewById(R.id.switch_friday);
        mSaturdaySwitch = (SwitchCompat) view.findViewById(R.id.switch_saturday);

        // Keys weekday1 to weekday7 map Sunday to Saturday. These are the same keys setDayOfWeek
        // builds from Calendar.SUNDAY (1) through Calendar.SATURDAY (7).
        mSundaySwitch.setChecked(sharedPreferences.getBoolean("weekday1", false));
        mMondaySwitch.setChecked(sharedPreferences.getBoolean("weekday2", false));
        mTuesdaySwitch.setChecked(sharedPreferences.getBoolean("weekday3", false));
        mWednesdaySwitch.setChecked(sharedPreferences.getBoolean("weekday4", false));
        mThursdaySwitch.setChecked(sharedPreferences.getBoolean("weekday5", false));
        mFridaySwitch.setChecked(sharedPreferences.getBoolean("weekday6", false));
        mSaturdaySwitch.setChecked(sharedPreferences.getBoolean("weekday7", false));

        // These listeners are attached after the initial setChecked calls, so restoring the stored
        // state does not fire them.
        mSundaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.SUNDAY, buttonView.isChecked()));
        mMondaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.MONDAY, buttonView.isChecked()));
        mTuesdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.TUESDAY, buttonView.isChecked()));
        mWednesdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.WEDNESDAY, buttonView.isChecked()));
        mThursdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.THURSDAY, buttonView.isChecked()));
        mFridaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.FRIDAY, buttonView.isChecked()));
        mSaturdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setDayOfWeek(Calendar.SATURDAY, buttonView.isChecked()));
    }

    /**
     * Builds the key from a Calendar day constant; for example, Calendar.MONDAY (2) gives
     * weekday2.
     */
    private void setDayOfWeek(int weekDay, boolean onOff) {
        String weekDayString = WEEK_DAY + String.valueOf(weekDay);
        sharedPreferences.edit().putBoolean(weekDayString, onOff).apply();
    }

    private void setupTimeButtons(View view) {
        mClockInTimeButton = (Button) view.findViewById(R.id.clock_in_time_picker_button);
        mClockInTimeButton.setOnClickListener(view1 -> showClockInTimePickerDialog());
        mClockOutTimeButton = (Button) view.findViewById(R.id.clock_out_time_picker_button);
        mClockOutTimeButton.setOnClickListener(view1 -> showClockOutTimePickerDialog());

        // The Calendar keeps today's date and the current seconds; only the hour and minute come
        // from preferences. The same instance is reused for the clock-out label.
        int clockInHour = sharedPreferences.getInt(CLOCK_IN_HOUR, 8);
        int clockInMinute = sharedPreferences.getInt(CLOCK_IN_MINUTE, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, clockInHour);
        calendar.set(Calendar.MINUTE, clockInMinute);
        mClockInTimeButton.setText(LorlazoDateUtils.convertHourMinToString(calendar.getTime()));

        int clockOutHour = sharedPreferences.getInt(CLOCK_OUT_HOUR, 16);
        int clockOutMinute = sharedPreferences.getInt(CLOCK_OUT_MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, clockOutHour);
        calendar.set(Calendar.MINUTE, clockOutMinute);
        mClockOutTimeButton.setText(LorlazoDateUtils.convertHourMinToString(calendar.getTime()));
    }

    private void showClockInTimePickerDialog() {
        // A null context means the fragment is detached, so no dialog can be shown.
        Context context = getContext();
        if (context == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int hour  = sharedPreferences.getInt(CLOCK_IN_HOUR, 8);
        int min  = sharedPreferences.getInt(CLOCK_IN_MINUTE, 0);
        // Only a stored hour of -1 reaches this branch, because a missing key already yields the
        // default of 8.
        if (hour == -1) {
            hour = 8;
            min = 0;
        }

        // Updates the label and stores the picked time at once; alarms are not touched until
        // saveChanges runs.
        TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) -> {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            mClockInTimeButton.setText(LorlazoDateUtils.convertHourMinToString(c.getTime()));
            sharedPreferences.edit().putInt(CLOCK_IN_HOUR, hourOfDay).apply();
            sharedPreferences.edit().putInt(CLOCK_IN_MINUTE, minute).apply();
        };

        // The listener built here is used only when the dialog is first created; later calls keep
        // the first listener, which does the same work. The false argument selects the 12-hour
        // picker.
        if (mClockInTimePickerDialog == null) {
            mClockInTimePickerDialog = new TimePickerDialog(context, listener, hour, min, false);
        } else {
            mClockInTimePickerDialog.updateTime(hour, min);
        }

        mClockInTimePickerDialog.show();
    }

    private void showClockOutTimePickerDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Mirrors the clock-in picker, using the clock-out keys and a 16:00 default.
        int hour  = sharedPreferences.getInt(CLOCK_OUT_HOUR, 16);
        int min  = sharedPreferences.getInt(CLOCK_OUT_MINUTE, 0);
        if (hour == -1) {
            hour = 16;
            min = 0;
        }

        TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) -> {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            mClockOutTimeButton.setText(LorlazoDateUtils.convertHourMinToString(c.getTime()));
            sharedPreferences.edit().putInt(CLOCK_OUT_HOUR, hourOfDay).apply();
            sharedPreferences.edit().putInt(CLOCK_OUT_MINUTE, minute).apply();
        };

        if (mClockOutTimePickerDialog == null) {
            mClockOutTimePickerDialog = new TimePickerDialog(context, listener, hour, min, false);
        } else {
            mClockOutTimePickerDialog.updateTime(hour, min);
        }

        mClockOutTimePickerDialog.show();
    }

    private void saveChanges() {
        // Cancelling first removes alarms for days or kinds that were switched off;
        // saveNotifications then adds back only those still enabled.
        cancelNotifications();
        saveNotifications(getActivity());
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced to reach the alarm
     * service.
     */
    private void cancelNotifications() {
        for (int i = 1; i < 8; i++){
            String weekDay = WEEK_DAY + String.valueOf(i);
            // This Intent matches the one createNotification built: same receiver, same action and
            // request code 0. getBroadcast therefore returns the PendingIntent already registered
            // with AlarmManager, since extras are not part of that match.
            Intent clockInIntent = new Intent(getActivity(), ReminderNotificationReceiver.class);
            clockInIntent.setAction("CLOCK_IN_" + weekDay);
            PendingIntent clockInPendingIntent = PendingIntent.getBroadcast(getActivity(), 0, clockInIntent, PendingIntent.FLAG_MUTABLE);
            AlarmManager clockInAlarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            clockInAlarmManager.cancel(clockInPendingIntent);

            Intent clockOutIntent = new Intent(getActivity(), ReminderNotificationReceiver.class);
            clockOutIntent.setAction("CLOCK_OUT_" + weekDay);
            PendingIntent clockOutPendingIntent = PendingIntent.getBroadcast(getActivity(), 0, clockOutIntent, PendingIntent.FLAG_MUTABLE);
            AlarmManager clockOutAlarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            clockOutAlarmManager.cancel(clockOutPendingIntent);
        }
    }

    /**
     * An alarm is scheduled for day i only when both the day flag and that kind's flag are on. For
     * example, with clock-in on, clock-out off and only weekday2 set, exactly one alarm is
     * created: Monday clock-in.
     */
    public static void saveNotifications(Context context){
        SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("com.lorlazo.Application", Context.MODE_PRIVATE);
        for (int i = 1; i < 8; i++){
            String weekDay = WEEK_DAY + String.valueOf(i);
            if (sharedPreferences.getBoolean(CLOCK_IN_ON, false)
                    && sharedPreferences.getBoolean(weekDay, false)) {
                createNotification(sharedPreferences.getInt(CLOCK_IN_HOUR, 8),
                        sharedPreferences.getInt(CLOCK_IN_MINUTE, 0),
                        i,
                        true,
                        weekDay,
                        context);
            }
            if (sharedPreferences.getBoolean(CLOCK_OUT_ON, false)
                    && sharedPreferences.getBoolean(weekDay, false)) {
                createNotification(sharedPreferences.getInt(CLOCK_OUT_HOUR, 16),
                        sharedPreferences.getInt(CLOCK_OUT_MINUTE, 0),
                        i,
                        false,
                        weekDay,
                        context);
            }
        }
    }

    public static void createNotification(int hour, int minute, int weekday, boolean isClockIn, String day, Context context) {
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an int before it is widened to
        // long.
        long weekDuration = 7 * 24 * 60 * 60 * 1000; // in milliseconds

        Calendar reminderCal = Calendar.getInstance();
        reminderCal.setTimeInMillis(System.currentTimeMillis());
        // Setting DAY_OF_WEEK moves to that day within the current week, which can fall before
        // today.
        reminderCal.set(Calendar.DAY_OF_WEEK, weekday);
        reminderCal.set(Calendar.HOUR_OF_DAY, hour);
        reminderCal.set(Calendar.MINUTE, minute);
        reminderCal.set(Calendar.SECOND, 0);

        // If the reminder time has already passed this week, schedule it one week later
        if (reminderCal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            // Example: on a Wednesday at 10:00, a Monday 08:00 reminder first lands on this week's
            // Monday. That time has passed, so it moves to next Monday at 08:00.
            reminderCal.add(Calendar.DAY_OF_WEEK, 7);
        }

        Intent intent = new Intent(context, ReminderNotificationReceiver.class);
        // The action, CLOCK_IN_ or CLOCK_OUT_ plus the day key, keeps each day and kind as its own
        // PendingIntent, even though all of them use request code 0.
        if (isClockIn) {
            intent.setAction("CLOCK_IN_" + day);
        } else {
            intent.setAction("CLOCK_OUT_" + day);
        }
        // ReminderNotificationReceiver reads this flag to choose the clock-in or clock-out text.
        intent.putExtra("CLOCK_IN", isClockIn);

        // FLAG_UPDATE_CURRENT puts this intent's extras on the PendingIntent that the same lookup
        // in cancelNotifications may have created without them.
        PendingIntent pendingClockInIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. After the first trigger the alarm
        // repeats every 604,800,000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, reminderCal.getTimeInMillis(), weekDuration, pendingClockInIntent);
    }
}
