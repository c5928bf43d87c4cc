/*
 * Defines event classes that signal sync results by their type alone. All but one carry no data;
 * the multiple clock-in event carries the id of the time sheet involved.
 */
package com.lorlazo.app.events;

public class SyncEvents {


    public static class ScheduleChangedEvent {
    }

    public static class MultipleClockInEvent {
        public int timeSheetId;
        public MultipleClockInEvent(int timeSheetId) {
            this.timeSheetId = timeSheetId;
        }
    }

    public static class TimeOffChangedEvent {
    }

    public static class JobsChangedEvent {
    }

    public static class TimesheetsChangedEvent {
    }

    public static class AnnouncementsChangedEvent {
    }

    public static class NotificationCenterChangeEvent {
    }

    public static class ClockedOutFromExternalDeviceEvent {
    }

    public static class BreakEndedAutomatically {
    }
}
