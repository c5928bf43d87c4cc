/*
 * Tests of the rules behind the time card, using Realm rows built directly instead of the UI. The
 * helpers at, card, breakOn and type build fixtures: card, breakOn and type create Realm objects,
 * so they must run inside a transaction the test opens. The tests cover how DailySignOffCalculator
 * turns worked seconds into expected break minutes and day totals, how a break type's flags make
 * TimeBreakUtils post an event, show a notification or both, when a break may end early, and how
 * punches are rounded.
 */
package com.lorlazo.app.timetracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.lorlazo.app.events.EventBus;
import com.lorlazo.app.events.SyncEvents;
import com.lorlazo.app.realm.models.CaliforniaBreakRule;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeBreakType;
import com.lorlazo.app.realm.models.TimeCard;
import com.lorlazo.app.settings.SettingsCache;
import com.lorlazo.app.timetracking.breaks.dailysignoff.DailySignOffCalculator;
import com.lorlazo.app.util.LorlazoDateUtils;
import com.lorlazo.app.util.TimeBreakUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import io.realm.Realm;

/** The rules the time card rests on: California break expectations, break types and rounding. */
@RunWith(RobolectricTestRunner.class)
public class TimeCardRulesTest {
    /**
     * createObject on this instance only works inside executeTransaction, so the helpers that
     * create objects are always called from one.
     */
    private final Realm realm = Realm.getDefaultInstance();

    /**
     * clear zeroes every field, including seconds and milliseconds, so two dates built from the
     * same numbers are equal in assertEquals. Dates are in the local time zone.
     */
    private static Date at(int dayOfMonth, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MAY, dayOfMonth, hour, minute);
        return calendar.getTime();
    }

    private TimeCard card(int userId, Date start, Date end) {
        TimeCard card = realm.createObject(TimeCard.class, UUID.randomUUID().toString());
        card.setUserId(userId);
        card.setStart(start);
        card.setEnd(end);
        return card;
    }

    /**
     * The break is tied to its card by the card's local id; typeId is the rule id that the
     * California rule maps to rest or meal.
     */
    private void breakOn(TimeCard card, int typeId, long seconds) {
        TimeBreak timeBreak = realm.createObject(TimeBreak.class, UUID.randomUUID().toString());
        timeBreak.setTimesheetLocalId(card.getId());
        timeBreak.setTimeBreakRuleId(typeId);
        timeBreak.setDurationInSeconds(seconds);
    }

    /**
     * The three flags map, in order, to the type's can't-end-early, end-when-time-is-up and
     * notify-before-end settings.
     */
    private TimeBreakType type(int serverId, int seconds, boolean cannotEndEarly, boolean endsItself, boolean notifies) {
        TimeBreakType type = realm.createObject(TimeBreakType.class, UUID.randomUUID().toString());
        type.setServerId(serverId);
        type.setLengthInSeconds(seconds);
        type.setCannotEndEarly(cannotEndEarly);
        type.setEndBreakWhenBreakEnds(endsItself);
        type.setNotifyUserBeforeBreakEnds(notifies);
        return type;
    }

    @Test
    public void expectedBreaksGrowPastEachThresholdOfTimeWorked() {
        // Each value sits one second past a threshold. Meal minutes rise by 30 just past 5, 10, 15
        // and 20 hours (18001, 36001, 54001, 72001 s). Rest minutes rise by 10 just past 3.5, 6,
        // 10, 14 and 18 hours (12601, 21601, 36001, 50401, 64801 s).
        double[] worked = {12600, 12601, 18001, 21601, 36001, 50401, 54001, 64801, 72001};
        int[] meal = {0, 0, 30, 30, 60, 60, 90, 90, 120};
        int[] rest = {0, 10, 10, 20, 30, 40, 40, 50, 50};
        for (int i = 0; i < worked.length; i++) {
            assertEquals(meal[i], DailySignOffCalculator.totalExpectedMealBreaksInMinutes(worked[i]));
            assertEquals(rest[i], DailySignOffCalculator.totalExpectedRestBreaksInMinutes(worked[i]));
        }
        // Exactly 5 hours (18000 s) still gives no meal break, so the threshold is strictly
        // greater than.
        assertEquals(0, DailySignOffCalculator.totalExpectedMealBreaksInMinutes(18000.0));
        // 20280 s is 5 h 38 min, formatted "05:38"; a negative input gives "0".
        assertEquals("05:38", DailySignOffCalculator.convertSecondsToHoursMinutes(20280.0));
        assertEquals("0", DailySignOffCalculator.convertSecondsToHoursMinutes(-1.0));
    }

    @Test
    public void theDayTotalsCountTheUsersCardsOfThatDayAndTheBreaksOfEachCaliforniaRule() throws Exception {
        // The rule makes break type 1 a rest break and type 2 a meal break.
        CaliforniaBreakRule.handleCaliforniaBreaks(new JSONObject()
                .put("assigned_california_breaks", true).put("id", 1).put("rest_break_id", 1).put("meal_break_id", 2));
        // Worked time is 4 h + 2.5 h = 23400 s. Meal is the 1800 s type-2 break. Rest is 600 + 540
        // = 1140 s. The type-3 break and the day-30 card count for neither.
        realm.executeTransaction(r -> {
            TimeCard morning = card(2, at(1, 8, 0), at(1, 12, 0));
            breakOn(morning, 2, 1800);
            breakOn(morning, 1, 600);
            breakOn(morning, 3, 300);
            breakOn(card(2, at(1, 13, 0), at(1, 15, 30)), 1, 540);
            breakOn(card(2, at(30, 9, 0), at(30, 17, 0)), 2, 1800);
        });
        // Any time on day 1 selects that day's cards; 18:00 comes after both of them.
        Date day = at(1, 18, 0);
        assertEquals(23400, DailySignOffCalculator.totalSecondsWorked(day, 2), 0);
        assertEquals(1800, DailySignOffCalculator.totalMealBreakInSeconds(day, 2).intValue());
        assertEquals(1140, DailySignOffCalculator.totalRestBreakInSeconds(day, 2).intValue());
    }

    /**
     * Counts each BreakEndedAutomatically event posted while it is registered.
     */
    public static class BreakEndings {
        int count;

        @Subscribe
        public void on(SyncEvents.BreakEndedAutomatically event) {
            count++;
        }
    }

    @Test
    public void aBreakTypeEndsTheBreakOrNotifiesTheUserOrBoth() {
        realm.executeTransaction(r -> {
            // Type 11 only ends the break, 12 only notifies, and 13 does both.
            type(11, 600, false, true, false);
            type(12, 600, false, false, true);
            type(13, 600, false, true, true);
        });
        BreakEndings endings = new BreakEndings();
        EventBus.getInstance().register(endings);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        try {
            TimeBreakUtils.timeBreakEnded(11, new Intent());
            assertEquals(1, endings.count);
            assertEquals(0, shadowOf(notifications).size());
            TimeBreakUtils.timeBreakEnded(12, new Intent());
            assertEquals(1, endings.count);
            assertEquals(1, shadowOf(notifications).size());
            TimeBreakUtils.timeBreakEnded(13, new Intent());
            // Id 0 matches no created type. Together the calls for 13 and 0 raise each count by
            // exactly one.
            TimeBreakUtils.timeBreakEnded(0, new Intent());
            assertEquals(2, endings.count);
            assertEquals(2, shadowOf(notifications).size());
        } finally {
            // Unregistered in finally, so a failed assert doesn't leave the subscriber on the
            // shared bus for later tests.
            EventBus.getInstance().unregister(endings);
        }
    }

    @Test
    public void aBreakThatCannotEndEarlyHoldsUntilItsLengthHasPassed() {
        realm.executeTransaction(r -> {
            type(21, 600, true, false, false);
            type(22, 600, false, false, false);
        });
        TimeCard[] cards = new TimeCard[2];
        realm.executeTransaction(r -> {
            // A null end makes each card open, and each card gets its own current break below.
            cards[0] = card(2, new Date(), null);
            cards[1] = card(2, new Date(), null);
        });
        cards[0].createNewBreak(21);
        cards[1].createNewBreak(22);
        // Type 21 can't end early and its 600 s length hasn't passed; type 22 has no such limit.
        assertFalse(cards[0].canEndBreak());
        assertTrue(cards[1].canEndBreak());
        // Moving the break's start 601 s back puts it past its 600 s length, so the card may now
        // end it.
        realm.executeTransaction(r -> cards[0].getCurrentTimeBreak().setStartLocal(new Date(System.currentTimeMillis() - 601000)));
        assertTrue(cards[0].canEndBreak());
    }

    @Test
    public void punchesAreRoundedAsTheCompanySetsAndAnEndNeverPrecedesTheStart() throws Exception {
        // 10:05 rounds to 10:00 and 10:08 to 10:15 by nearest 15 minutes. "up" moves even an exact
        // 10:00 to 10:15, and "down" takes 10:14 to 10:00.
        assertEquals(at(1, 10, 0), LorlazoDateUtils.round(at(1, 10, 5), "nearest", 15));
        assertEquals(at(1, 10, 15), LorlazoDateUtils.round(at(1, 10, 8), "nearest", 15));
        assertEquals(at(1, 10, 15), LorlazoDateUtils.round(at(1, 10, 0), "up", 15));
        assertEquals(at(1, 10, 0), LorlazoDateUtils.round(at(1, 10, 14), "down", 15));

        // Clock-in rounds up and clock-out rounds down, both to 15 minutes.
        SettingsCache.getInstance().setTimeRounding(new JSONObject()
                .put("clock_in_rounding", true).put("clock_in_rounding_direction", "up").put("clock_in_increment", 15)
                .put("clock_out_rounding", true).put("clock_out_rounding_direction", "down").put("clock_out_increment", 15));
        realm.executeTransaction(r -> {
            TimeCard card = r.createObject(TimeCard.class, UUID.randomUUID().toString());
            card.clockIn();
            Calendar start = Calendar.getInstance();
            start.setTime(card.getStart());
            assertEquals(0, start.get(Calendar.MINUTE) % 15);
            // Rounding up puts the start on the next 15-minute mark, after the card's creation
            // time. An immediate clock-out then rounds down to that same mark, so the end equals
            // the start and doesn't precede it.
            assertTrue(card.getStart().after(card.getDateCreated()));
            card.clockOut();
            assertEquals(card.getStart(), card.getEnd());
        });
    }
}
