/*
 * Reads and writes time-rounding settings, and reads the automatic clock-in/out settings, from the
 * application's shared preferences. setTimeRounding copies a rounding JSON object into six keys,
 * and the getters return them with defaults when a key is absent. The automatic clock getters read
 * hour and minute keys defined on AutomaticClockInOutSettingsFragment, plus day flags
 * auto_clock_weekday1 to auto_clock_weekday7. Callers get the instance through
 * Application.getSettingsCache.
 */
package com.lorlazo.app.settings;

import android.content.SharedPreferences;

import com.lorlazo.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsCache {

    public static final String LAST_CLOCKED_IN_TIME_SHEET_ID = "LastClockedInTimeSheetId";

    private SharedPreferences prefs;

    /**
     * Returns the instance held by Application rather than creating a new one.
     */
    public static final SettingsCache getInstance() {
        return Application.getSettingsCache();
    }

    public SettingsCache() {
        prefs = Application.getSharedPreferences();
    }

    /**
     * Each key is written with its own apply, so a missing or mistyped field throws after the
     * earlier keys are saved. For example, without clock_in_increment, clock_in_rounding and
     * clock_in_rounding_direction are stored and the other four keep their old values. The
     * exception is printed and not rethrown.
     */
    public void setTimeRounding(JSONObject roundingSettings) {
        try {
            prefs.edit().putBoolean("clock_in_rounding", roundingSettings.getBoolean("clock_in_rounding")).apply();
            prefs.edit().putString("clock_in_rounding_direction", roundingSettings.getString("clock_in_rounding_direction")).apply();
            prefs.edit().putInt("clock_in_increment", roundingSettings.getInt("clock_in_increment")).apply();
            prefs.edit().putBoolean("clock_out_rounding", roundingSettings.getBoolean("clock_out_rounding")).apply();
            prefs.edit().putString("clock_out_rounding_direction", roundingSettings.getString("clock_out_rounding_direction")).apply();
            prefs.edit().putInt("clock_out_increment", roundingSettings.getInt("clock_out_increment")).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When setTimeRounding has never stored them, rounding defaults to off, direction to nearest
     * and increment to 0.
     */
    public boolean getClockInRounding() {
        return prefs.getBoolean("clock_in_rounding",false);
    }

    public boolean getClockOutRounding() {
        return prefs.getBoolean("clock_out_rounding",false);
    }

    public String getClockInDirection() {
        return prefs.getString("clock_in_rounding_direction","nearest");
    }

    public String getClockOutDirection() {
        return prefs.getString("clock_out_rounding_direction","nearest");
    }

    public Integer getClockInIncrement() {
        return prefs.getInt("clock_in_increment",0);
    }

    public Integer getClockOutIncrement() {
        return prefs.getInt("clock_out_increment",0);
    }

    public Integer getAutoClockStartHour() {
        return prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_IN_HOUR, 8);
    }

    public Integer getAutoClockStartMinute() {
        return prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_IN_MINUTE, 0);
    }

    public Integer getAutoClockEndHour() {
        return prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_OUT_HOUR, 16);
    }

    public Integer getAutoClockEndMinute() {
        return prefs.getInt(AutomaticClockInOutSettingsFragment.AUTO_CLOCK_OUT_MINUTE, 0);
    }

    /**
     * Returns the enabled day numbers in ascending order from 1 to 7, or an empty list when none
     * is set; it never returns null.
     */
    public List<Integer> getAutoClockDaysOfWeek() {
        List<Integer> daysOfWeekValues = new ArrayList<>();
        if (prefs.getBoolean("auto_clock_weekday1", false)) daysOfWeekValues.add(1);
        if (prefs.getBoolean("auto_clock_weekday2", false)) daysOfWeekValues.add(2);
        if (prefs.getBoolean("auto_clock_weekday3", false)) daysOfWeekValues.add(3);
        if (prefs.getBoolean("auto_clock_weekday4", false)) daysOfWeekValues.add(4);
        if (prefs.getBoolean("auto_clock_weekday5", false)) daysOfWeekValues.add(5);
        if (prefs.getBoolean("auto_clock_weekday6", false)) daysOfWeekValues.add(6);
        if (prefs.getBoolean("auto_clock_weekday7", false)) daysOfWeekValues.add(7);

        return daysOfWeekValues;
    }
}
