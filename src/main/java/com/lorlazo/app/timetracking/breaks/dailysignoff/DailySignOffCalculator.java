/*
 * Computes one user's daily totals for sign-off: seconds worked, total break seconds, meal break
 * seconds and rest break seconds. Each total opens the default Realm, bounds the calendar day with
 * getStartOfDay and getEndOfDay in the device's default time zone, queries that user's TimeCards,
 * and closes the Realm before returning. The meal and rest totals also need a stored
 * CaliforniaBreakRule and return 0 without one. Two more methods turn worked seconds into expected
 * break minutes using fixed thresholds, and a formatter turns seconds into an "HH:MM" string.
 */
package com.lorlazo.app.timetracking.breaks.dailysignoff;

import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeCard;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

public class DailySignOffCalculator {

  /**
   * Truncates to local midnight; for example, 14:35:10.250 on a date becomes 00:00:00.000 on the
   * same date.
   */
  public static Date getStartOfDay(Date day) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(day);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    return calendar.getTime();
  }

  /**
   * Moves to the next day's midnight and steps back 1 ms, giving 23:59:59.999 on the same day.
   * Calendar handles month and year rollover, such as Dec 31 going to Jan 1.
   */
  public static Date getEndOfDay(Date day) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(day);

    calendar.add(Calendar.DAY_OF_MONTH, 1);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.add(Calendar.MILLISECOND, -1);

    return calendar.getTime();
  }

  /**
   * Sums the stored break seconds of the user's cards that start strictly after the day's start
   * and end strictly before its end.
   */
  public static Double totalBreakInSecondsDay(Date day, Integer userId) {
    Realm realm = Realm.getDefaultInstance();
    Double totalBreaks = 0.0;
    RealmResults<TimeCard> timeCards;

    Date startOfDay = DailySignOffCalculator.getStartOfDay(day);
    Date endOfDay = DailySignOffCalculator.getEndOfDay(day);

    timeCards = realm.where(TimeCard.class)
            .greaterThan("start", startOfDay)
            .lessThan("end", endOfDay)
            .equalTo("userId", userId)
            .findAll();

    for (TimeCard timeCard: timeCards) {
      Double breakInSeconds = 0.0;
      // A card with no start adds nothing.
      if(timeCard.getStart() == null) {
        breakInSeconds = 0.0;
      } else {
        breakInSeconds = (double) timeCard.getBreakInSeconds();
      }
      totalBreaks += breakInSeconds;
    }
    realm.close();
    return totalBreaks;
  }

  public static Double totalSecondsWorked(Date day, Integer userId) {
    Realm realm = Realm.getDefaultInstance();
    Double totalSecondsWorked = 0.0;
    RealmResults<TimeCard> timeCards;

    Date startOfDay = DailySignOffCalculator.getStartOfDay(day);
    Date endOfDay = DailySignOffCalculator.getEndOfDay(day);

    // The group lets a card count if its start falls inside the day or if it has no end at all. An
    // open card started on an earlier day is therefore included too. Both branches are limited to
    // the user.
    timeCards = realm.where(TimeCard.class)
            .beginGroup()
            .greaterThanOrEqualTo("start", startOfDay)
            .lessThanOrEqualTo("start", endOfDay)
            .or()
            .isNull("end")
            .endGroup()
            .equalTo("userId", userId)
            .findAll();

    for (TimeCard timeCard: timeCards) {
      if(timeCard.getStart() == null) {
        totalSecondsWorked += 0.0;
      } else {
        Date startClockIn = null;
        Date endClockIn = null;

        startClockIn = timeCard.getStart();

        if(timeCard.getEnd() != null) {
          endClockIn = timeCard.getEnd();
          // Long division truncates to whole seconds before the value is added to the double; for
          // example, 5400999 ms counts as 5400 s.
          totalSecondsWorked +=  (endClockIn.getTime() - startClockIn.getTime()) / 1000;
        } else {
          // An open card is measured up to the current time.
          Date date = new Date();
          totalSecondsWorked +=  (date.getTime() - startClockIn.getTime()) / 1000;
        }

      }
    }

    realm.close();
    return totalSecondsWorked;
  }

  /**
   * Sums the durations of breaks on the user's cards that start and end within the day, inclusive.
   * Only breaks whose rule id equals the stored rule's meal rule id are counted, and the total is
   * truncated to an int.
   */
  public static Integer totalMealBreakInSeconds(Date day, Integer userId) {
    Realm realm = Realm.getDefaultInstance();
    Double totalMealBreaks = 0.0;
    CaliforniaBreakRule californiaBreakRule;
    RealmResults<TimeCard> timeCards;

    Date startOfDay = DailySignOffCalculator.getStartOfDay(day);
    Date endOfDay = DailySignOffCalculator.getEndOfDay(day);

    timeCards = realm.where(TimeCard.class)
            .greaterThanOrEqualTo("start", startOfDay)
            .lessThanOrEqualTo("end", endOfDay)
            .equalTo("userId", userId)
            .findAll();

    // Only the first stored rule is used; with no rule stored, the result stays 0.
    californiaBreakRule = realm.where(CaliforniaBreakRule.class).findFirst();

    if(californiaBreakRule != null) {
      for (TimeCard timeCard : timeCards) {
        if (timeCard.getStart() != null) {
          RealmResults<TimeBreak> timeBreaks = realm.where(TimeBreak.class)
                  .equalTo("timesheetLocalId", timeCard.getId())
                  .equalTo("timeBreakRuleId", californiaBreakRule.getMealBreakRuleId())
                  .findAll();

          for (TimeBreak timeBreak : timeBreaks) {
            totalMealBreaks += (double) timeBreak.getDurationInSeconds();
          }
        }
      }
    }
    realm.close();
    return totalMealBreaks.intValue();
  }

  /**
   * Uses the same card query as the meal total, but counts the breaks that carry the rule's rest
   * rule id.
   */
  public static Integer totalRestBreakInSeconds(Date day, Integer userId) {
    Realm realm = Realm.getDefaultInstance();
    Double totalMealBreaks = 0.0;
    CaliforniaBreakRule californiaBreakRule;
    RealmResults<TimeCard> timeCards;

    Date startOfDay = DailySignOffCalculator.getStartOfDay(day);
    Date endOfDay = DailySignOffCalculator.getEndOfDay(day);

    timeCards = realm.where(TimeCard.class)
            .greaterThanOrEqualTo("start", startOfDay)
            .lessThanOrEqualTo("end", endOfDay)
            .equalTo("userId", userId)
            .findAll();

    californiaBreakRule = realm.where(CaliforniaBreakRule.class).findFirst();

    if(californiaBreakRule != null) {
      for (TimeCard timeCard : timeCards) {
        if (timeCard.getStart() != null) {
          RealmResults<TimeBreak> timeBreaks = realm.where(TimeBreak.class)
                  .equalTo("timesheetLocalId", timeCard.getId())
                  .equalTo("timeBreakRuleId", californiaBreakRule.getRestBreakRuleId())
                  .findAll();

          for (TimeBreak timeBreak : timeBreaks) {
            totalMealBreaks += (double) timeBreak.getDurationInSeconds();
          }
        }
      }
    }
    realm.close();
    return totalMealBreaks.intValue();
  }


  /**
   * Each test is strictly greater-than and overwrites the one before, so the highest threshold
   * passed wins. For example, exactly 18000 s gives 0, 40000 s gives 60, and above 54000 s (15 h)
   * and 72000 s (20 h) it gives 90 and 120.
   */
  public static int totalExpectedMealBreaksInMinutes(Double totalWorkedInSeconds) {
    //* Get expected meal breaks in minutes based on total seconds worked
    //* 5 hours should reap 30 minutes break
    //* 10 hours should reap 60 minutes break

    int expectedMealBreaksInMinutes = 0;

    if (totalWorkedInSeconds > 18000) {
      expectedMealBreaksInMinutes = 30;
    }
    if (totalWorkedInSeconds > 36000) {
      expectedMealBreaksInMinutes = 60;
    }
    if (totalWorkedInSeconds > 54000) {
      expectedMealBreaksInMinutes = 90;
    }
    if (totalWorkedInSeconds > 72000) {
      expectedMealBreaksInMinutes = 120;
    }
    return expectedMealBreaksInMinutes;
  }

  /**
   * Uses the same overwrite pattern, with boundaries exclusive; for example, exactly 21600 s gives
   * 10 and 30000 s gives 20.
   */
  public static int totalExpectedRestBreaksInMinutes(Double totalWorkedInSeconds) {
    //* 3.5 hours should reap 10 minutes break
    //* 6 hours should reap 20 minutes break
    //* 10 hours should reap 30 minutes break
    //* 14 hours should reap 40 minutes break
    //* 18 hours should reap 50 minutes break

    int expectedRestBreaksInMinutes = 0;

    if (totalWorkedInSeconds > 12600) {
      expectedRestBreaksInMinutes = 10;
    }
    if (totalWorkedInSeconds > 21600) {
      expectedRestBreaksInMinutes = 20;
    }
    if (totalWorkedInSeconds > 36000) {
      expectedRestBreaksInMinutes = 30;
    }
    if (totalWorkedInSeconds > 50400) {
      expectedRestBreaksInMinutes = 40;
    }
    if (totalWorkedInSeconds > 64800) {
      expectedRestBreaksInMinutes = 50;
    }
    return expectedRestBreaksInMinutes;
  }

  /**
   * A negative input returns "0" rather than a padded time. Hours are truncated by intValue, so
   * 20280 s gives 5.63 h, which becomes 5; the remainder of 2280 s gives 38 minutes, for "05:38".
   * Totals of 100 hours or more print more than two hour digits.
   */
  public static String convertSecondsToHoursMinutes(Double totalTimeInSeconds) {
    //* Convert seconds to hours/minutes string "05:38"

    if (totalTimeInSeconds < 0) {
      return "0";
    }

    Double hours = (totalTimeInSeconds / 3600);
    Double remainderSeconds = totalTimeInSeconds % 3600;
    Double minutes = remainderSeconds / 60;
    String timeCardHoursMinutes = String.format("%02d", hours.intValue()) + ":" +  String.format("%02d", minutes.intValue());
    return timeCardHoursMinutes;
  }
}
