/*
 * Covers the app's Realm storage. The default Realm must open encrypted at the current schema
 * version, with a key that is the same on the next start. Server timesheet JSON with missing and
 * null fields must merge into an existing local TimeCard and its breaks. Mileage must add up only
 * the travelled segments of the geolocations, or fall back to the straight clock-in to clock-out
 * distance.
 */
package com.lorlazo.app.realm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorlazo.app.realm.models.Geolocation;
import com.lorlazo.app.realm.models.TimeBreak;
import com.lorlazo.app.realm.models.TimeCard;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class RealmDataTest {

    @Test
    public void startOpensTheEncryptedRealmAtTheCurrentSchemaWithAKeptKey() {
        RealmConfiguration config = Realm.getDefaultInstance().getConfiguration();
        assertEquals((long) LorlazoMigration.CURRENT_MIGRATION, config.getSchemaVersion());
        // Realm encryption keys are 64 bytes.
        assertEquals(64, config.getEncryptionKey().length);
        // A new key on the next start would leave the stored data unreadable
        assertArrayEquals(config.getEncryptionKey(), RealmConfig.encryptRealmConfig(RuntimeEnvironment.getApplication()).getEncryptionKey());
    }

    /** An open timesheet from the server: no end, null notes and job name, one open break replacing a dropped one. */
    @Test
    public void serverTimesheetWithMissingAndNullFieldsIsMergedAndReadBack() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // The local card "card-1" exists before the merge, with a break that has server id 77
            // and points at it.
            r.createObject(TimeCard.class, "card-1").newTimesheet();
            TimeBreak dropped = r.createObject(TimeBreak.class, "break-dropped");
            dropped.setServerId(77);
            dropped.setTimesheetLocalId("card-1");
        });
        // The local end is read before the merge; the JSON has no end field, so the end must come
        // through unchanged.
        Date localEnd = realm.where(TimeCard.class).equalTo("id", "card-1").findFirst().getEnd();
        // org.json parses this leniently: unquoted keys, single-quoted strings, and breaks as an
        // object keyed by the break id as a string.
        JSONObject json = new JSONObject("{id:501, userId:2, notes:null, jobId:1, jobName:null, flagged:false,"
                + " inSource:'Pixel', outSource:'', createdAt:1714550400, updatedAt:1714550400,"
                + " start:'2024-05-01 08:00:00', startLocal:'2024-05-01 08:00:00', attachedFiles:[],"
                + " breaks:{'88':{id:88, timesheet_id:501, break_type_id:1, duration_in_seconds:0, temporary_id:'',"
                + " startLocal:'2024-05-01 09:00:00', createdAt:1714554000, updatedAt:1714554000}}}");

        // updateFromJson writes to Realm objects, so it runs inside a transaction.
        realm.executeTransaction(r -> r.where(TimeCard.class).equalTo("id", "card-1").findFirst().updateFromJson(json));

        // The merged card is found by the server id 501 taken from the JSON.
        TimeCard read = TimeCard.getAllTimeEntries().stream().filter(c -> c.getTimeCardId() == 501).findFirst().get();
        assertEquals("", read.getNotes());
        assertNull(read.getJobName());
        assertEquals(localEnd, read.getEnd());
        // Break 77 is not in the JSON, so the merge removes it; break 88 is created and tied to
        // the local id "card-1".
        assertEquals(0, realm.where(TimeBreak.class).equalTo("serverId", 77).count());
        assertEquals("card-1", realm.where(TimeBreak.class).equalTo("serverId", 88).findFirst().getTimesheetLocalId());
        // Break 88 has a start and no end, so the card is on a break.
        assertTrue(realm.where(TimeCard.class).equalTo("timeCardId", 501).findFirst().isOnBreak());
    }

    @Test
    public void mileageSumsTheTravelledSegmentsInMiles() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // All points share longitude −75, so each distance is only the latitude difference
            // times 69.09 miles.
            TimeCard tracked = card(r, "tracked", 40, 43);
            point(r, tracked, 41, 10);
            point(r, tracked, 42, 0);
            // The untracked card has no geolocations, so only its clock-in at 40 and clock-out at
            // 43 count.
            card(r, "untracked", 40, 43);
        });
        TimeCard tracked = realm.where(TimeCard.class).equalTo("id", "tracked").findFirst();
        TimeCard untracked = realm.where(TimeCard.class).equalTo("id", "untracked").findFirst();
        // One degree of latitude is 69.09 miles. The stop at 42 ends the travelled part, so 42 -> 43 is left out
        assertEquals(2 * 69.09, tracked.calculateMileage(tracked), 0.05);
        // With only the clock-in and clock-out points the straight distance counts
        assertEquals(3 * 69.09, untracked.calculateMileage(untracked), 0.05);
    }

    private static TimeCard card(Realm realm, String id, double inLatitude, double outLatitude) {
        TimeCard card = realm.createObject(TimeCard.class, id);
        card.setInLatitude(inLatitude);
        card.setInLongitude(-75);
        card.setOutLatitude(outLatitude);
        card.setOutLongitude(-75);
        return card;
    }

    private static void point(Realm realm, TimeCard card, double latitude, double speed) {
        Geolocation point = realm.createObject(Geolocation.class, UUID.randomUUID().toString());
        // Points are linked to a card by its local id.
        point.setTimeSheetClientUniqueId(card.getId());
        point.setLatitude(latitude);
        point.setLongitude(-75);
        point.setSpeed(speed);
        // The creation time follows the latitude, 41 → 41000 ms and 42 → 42000 ms, so the points
        // are in time order along the track.
        point.setDateCreated(new Date((long) latitude * 1000));
    }
}
