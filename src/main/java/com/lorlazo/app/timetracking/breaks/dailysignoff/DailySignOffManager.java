package com.lorlazo.app.timetracking.breaks.dailysignoff;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.realm.models.BreakDailySignOff;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class DailySignOffManager {
    /**
     *
     * Gives us a refference for the daily sign offs
     * this is a class that we use as refference to the daily sign off kept in our
     * realm database.
     * @return The Break Daily Sign Off instance for refference
     */
    public static BreakDailySignOff getDailySignOffs(Date date, Realm realm) {
        // Records are matched by the "yyyy-MM-dd" text of the date in the default time zone. Any
        // two times on the same local calendar day share one record. The lookup does not filter by
        // user id.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);

        BreakDailySignOff dailySignOff = realm.where(BreakDailySignOff.class).equalTo("dateString", dateString).findFirst();
        if (dailySignOff != null){
            return dailySignOff;
        }

        String uuid = UUID.randomUUID().toString();
        // Only one transaction is opened here. Calling this inside an open write transaction on
        // the same realm fails.
        realm.beginTransaction();
        dailySignOff = realm.createObject(BreakDailySignOff.class,uuid);
        dailySignOff.setSignOffDate(date);
        dailySignOff.setDateString(dateString);
        dailySignOff.setUserId(GlobalCache.getInstance().getUserId());
        realm.insert(dailySignOff);
        realm.commitTransaction();
        return dailySignOff;
    }
}
