/*
 * Formats dates and times for display, parses date and time strings, and snaps a date onto a grid
 * of minutes. Each formatting or parsing call builds a new SimpleDateFormat, either from a fixed
 * pattern or from the company pattern held by GlobalCache. The two parsers join a date pattern and
 * a time pattern with one space, parse the date and time strings joined the same way, and return
 * null when parsing fails. Calls share no state.
 */
package com.lorlazo.app.util;

import android.text.TextUtils;

import com.lorlazo.app.GlobalCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LorlazoDateUtils {

    /**
     * Takes whole hours first and then whole minutes from what is left, so 5,400,000 ms gives
     * "01:30". Hours are not capped at 24, so 90,000,000 ms gives "25:00".
     */
    public static String formatElapsedTime(final long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));

        return String.format("%02d:%02d", hours, minutes);
    }

    public static String convertHourMinToString(Date dateTime) {
        // Uses the 12-hour clock with an AM/PM marker in the default locale and time zone, so
        // 14:05 prints as "02:05" plus the PM marker.
        SimpleDateFormat dt = new SimpleDateFormat("hh:mm a");
        return dt.format(dateTime);
    }

    public static String convertDateToDayYearMonth(Date date) {
        // Reads the pattern from GlobalCache on every call, so a changed company format applies
        // from the next call.
        SimpleDateFormat dt = new SimpleDateFormat(GlobalCache.getInstance().getCompanyDateFormat());
        return dt.format(date);
    }

    public static Date getDateTimeFrom(String datePattern, String date, String timePattern, String time)  {

        // The input strings must use the same single space between date and time that this pattern
        // has. Parsing uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern+" "+timePattern);
        Date dateReturn = null;
        try {

            dateReturn = simpleDateFormat.parse(date + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null means the text did not match the patterns, so callers must check for null.
        return dateReturn;

    }

    public static Date getDateTimeFrom2(String datePattern, String date, String timePattern, String time, String timeZone)  {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern+" "+timePattern);
        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so a bad zone name still
        // parses, with a shifted result.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

        Date dateReturn = null;
        try {
            dateReturn = simpleDateFormat.parse(date + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateReturn;

    }

    /**
     * Rounds relative to multiples of mins within the hour. With minute 37 and mins 15, the
     * remainder is 7 and half is 7. "down" gives :30; "up" adds 8 and gives :45; "nearest" also
     * gives :45, because a remainder equal to half rounds up. Calendar carries into the next hour,
     * so minute 50 rounded up becomes :00 of the next hour. A mins of 0 throws
     * ArithmeticException. Any other option returns the same Date object with its seconds intact.
     */
    public static Date round(Date date, String option, int mins) {
        Date newDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        int minute = c.get(Calendar.MINUTE);

        int half = mins / 2;

        int remainder = minute % mins;

        if(TextUtils.equals(option,"up"))
            c.add(Calendar.MINUTE, mins - remainder);
        else if(TextUtils.equals(option, "down"))
            c.add(Calendar.MINUTE, - remainder);
        else if(TextUtils.equals(option, "nearest"))
            c.add(Calendar.MINUTE, remainder < half ? - remainder : mins - remainder);
        else return date;

        // Seconds and milliseconds are cleared only on the three rounding paths.
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        newDate = c.getTime();
        return newDate;
    }
}
