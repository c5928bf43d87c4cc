/*
 * Brings a Realm database at any older schema version up to the current one through a chain of
 * numbered steps. Realm calls migrate with the version stored on disk, and each if block handles
 * exactly one version: it changes the schema through the RealmSchema taken from the DynamicRealm,
 * then increments oldVersion so the next block also runs in the same call. A store at version 5
 * therefore runs every block from 5 through 29 in order, and each block relies on the classes and
 * fields that earlier blocks left behind. Most steps only add classes or fields. A few rename or
 * remove fields, and the steps for versions 9 and 24 change a field's type or nullability.
 */
package com.lorlazo.app.realm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Has no instance state, so everything it needs comes from the migrate arguments.
 */
public class LorlazoMigration implements RealmMigration {

    /**
     * The last block handles a store at version 29, so a store that finishes migrate is at the
     * schema this number names, one past that block.
     */
    public static Integer CURRENT_MIGRATION = 30;

    /**
     * Works by falling through the chain: oldVersion is a local copy that each block increments,
     * and only the blocks at or above the starting value fire. For example, starting at 27 runs
     * the Schedule address step, then the Signature step, then the usesDifferentAddress step, and
     * nothing below 27. Fields added to classes that already hold rows start with Realm's
     * defaults: 0 or false for primitive types, and null for boxed types unless they are marked
     * REQUIRED.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every block reads and changes this one schema object, so changes made by earlier blocks
        // are visible to later ones in the same call.
        RealmSchema schema = realm.getSchema();

        // Version 0 means none of these classes exist yet, so this step creates the three base
        // classes from scratch instead of changing existing ones.
        if (oldVersion == 0) {
            // Job is keyed by a primitive int, and an int.class field is non-nullable in Realm.
            schema.create("Job")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("jobId", int.class)
                    .addField("name", String.class)
                    .addField("requireGeofence", boolean.class)
                    .addField("latitude", double.class)
                    .addField("longitude", double.class)
                    .addField("radius", long.class)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class);

            // Unlike Job, TimeCard is keyed by a String, and its int timeCardId gets its own index
            // so lookups on it do not scan the whole table.
            schema.create("TimeCard")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("timeCardId", int.class, FieldAttribute.INDEXED)
                    .addField("jobId", int.class)
                    .addField("userId", int.class)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("start", Date.class)
                    .addField("end", Date.class)
                    .addField("startLocal", Date.class)
                    .addField("endLocal", Date.class)
                    .addField("inLatitude", double.class)
                    .addField("inLongitude", double.class)
                    .addField("outLatitude", double.class)
                    .addField("outLongitude", double.class)
                    .addField("approved", boolean.class)
                    .addField("clockedInAddress", String.class)
                    .addField("clockedOutAddress", String.class)
                    .addField("notes", String.class)
                    .addField("jobName", String.class);

            // These User fields are reshaped later at version 3, so several of them do not survive
            // in a fully migrated store.
            schema.create("User")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("userId", String.class)
                    .addField("role", String.class)
                    .addField("email", String.class)
                    .addField("username", String.class)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("groupId", int.class)
                    .addField("clockInReminderTime", long.class)
                    .addField("clockOutReminderTime", long.class)
                    .addField("hourlyRate", float.class);

            // Incrementing here, rather than using else-if, is what lets a version-0 store
            // continue straight into the version-1 block.
            oldVersion++;
        }
        // Assumes the TimeCard class created at version 0; existing rows get false for both new
        // booleans.
        if (oldVersion == 1) {
            schema.get("TimeCard")
                    .addField("shouldSync", boolean.class)
                    .addField("deleted", boolean.class);

            oldVersion++;
        }
        // Adds the sync and editing flags and address fields to Job; the ten new fields start as
        // false or null on rows that already exist.
        if (oldVersion == 2) {
            schema.get("Job")
                    .addField("lockedForEditing", boolean.class)
                    .addField("deleted", boolean.class)
                    .addField("shouldSync", boolean.class)
                    .addField("jobCode", String.class)
                    .addField("type", String.class)
                    .addField("street", String.class)
                    .addField("city", String.class)
                    .addField("state", String.class)
                    .addField("zipCode", String.class)
                    .addField("country", String.class);
            // inAccuracy and outAccuracy use the boxed Float, so existing rows hold null rather
            // than 0.
            schema.get("TimeCard")
                    .addField("inSource", String.class)
                    .addField("outSource", String.class)
                    .addField("inAccuracy", Float.class)
                    .addField("outAccuracy", Float.class)
                    .addField("flaggedReason", String.class)
                    .addField("lockedForEditing", boolean.class)
                    .addField("flagged", boolean.class);

            oldVersion++;
        }
        // Renaming role to roleName keeps each row's value, but the six removed fields lose their
        // data for good.
        if (oldVersion == 3) {
            // The order within this chain does not matter for the data, because none of the
            // removed fields feeds the added ones.
            schema.get("User")
                    .renameField("role", "roleName")
                    .removeField("username")
                    .removeField("groupId")
                    .removeField("clockInReminderTime")
                    .removeField("clockOutReminderTime")
                    .removeField("hourlyRate")
                    .removeField("userId")
                    .addField("roleId", int.class)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class);

            oldVersion++;
        }
        // Adds the Geolocation class and two timezone text fields on TimeCard; geolocationId
        // starts here as an int and is turned into a String at version 9.
        if (oldVersion == 4) {
            schema.create("Geolocation")
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("geolocationId", int.class, FieldAttribute.INDEXED)
                    .addField("userId", int.class)
                    .addField("localTime", Date.class)
                    .addField("shouldSync", boolean.class)
                    .addField("latitude", double.class)
                    .addField("longitude", double.class)
                    .addField("altitude", double.class)
                    .addField("speed", double.class)
                    .addField("accuracy", double.class)
                    .addField("deviceId", String.class)
                    .addField("timeSheetServerId", int.class);
            schema.get("TimeCard")
                    .addField("timezone", String.class)
                    .addField("timezoneOffset", String.class);

            oldVersion++;
        }
        // Adds mileage to TimeCard and creates the two time-off classes; TimeOffEntry refers to
        // its category through the plain int categoryId, not through a Realm link.
        if (oldVersion == 5) {
            schema.get("TimeCard")
                    .addField("mileage", double.class);
            schema.create("TimeOffCategory")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("timeOffCategoryId", int.class, FieldAttribute.INDEXED)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("name", String.class)
                    .addField("description", String.class);
            schema.create("TimeOffEntry")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("timeOffEntryId", int.class, FieldAttribute.INDEXED)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("startDate", Date.class)
                    .addField("endDate", Date.class)
                    .addField("categoryId", int.class)
                    .addField("userId", int.class)
                    .addField("requestedHours", int.class)
                    .addField("description", String.class)
                    .addField("approved", boolean.class)
                    .addField("rejected", boolean.class);

            oldVersion++;
        }
        // Schedule indexes startDate as well as scheduleId, so both queries and sorts on that date
        // can use the index.
        if (oldVersion == 6) {
            // assignedUsers is a list of Integer values stored directly in the row, not a list of
            // links to User objects.
            schema.create("Schedule")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("scheduleId", int.class, FieldAttribute.INDEXED)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("startDate", Date.class, FieldAttribute.INDEXED)
                    .addField("endDate", Date.class)
                    .addField("title", String.class)
                    .addField("notes", String.class)
                    .addField("color", String.class)
                    .addField("timezone", String.class)
                    .addField("eventParentId", int.class)
                    .addField("jobId", int.class)
                    .addField("eventLength", int.class)
                    .addField("allDay", boolean.class)
                    .addField("lockedForEditing", boolean.class)
                    .addField("deleted", boolean.class)
                    .addField("shouldSync", boolean.class)
                    .addRealmListField("assignedUsers", Integer.class);

            oldVersion++;
        }
        if (oldVersion == 7) {
            // Task also stores its job references as a plain Integer list, just as Schedule does
            // with its users.
            schema.create("Task")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("taskId", int.class, FieldAttribute.INDEXED)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("taskDescription", String.class)
                    .addField("name", String.class)
                    .addField("taskStatus", boolean.class)
                    .addField("shouldSync", boolean.class)
                    .addRealmListField("jobIds", Integer.class);

            oldVersion++;
        }
        // Both speeds are primitive doubles, so existing TimeCard rows read 0.0 until they are
        // written again.
        if (oldVersion == 8) {
            schema.get("TimeCard")
                    .addField("clockInSpeed", double.class)
                    .addField("clockOutSpeed", double.class);
            oldVersion++;
        }
        // Realm cannot change a field's type in place, so the conversion copies each value into a
        // new field, drops the old one, and renames the new field.
        if (oldVersion == 9) {
            // Convert geolocationId from int to String through a temporary field
            RealmObjectSchema geolocationSchema = schema.get("Geolocation");
            // The temporary name has to differ from every existing Geolocation field, or addField
            // would collide with it.
            String TMP_SERVER_ID = "id_geolocationServerId";
            // The String field must exist before transform runs, because the function writes into
            // it.
            geolocationSchema.addField(TMP_SERVER_ID, String.class);
            // transform calls the function once for every Geolocation object stored, so a row's
            // value is only kept if it is copied here.
            geolocationSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // String.valueOf turns the stored int into its decimal text; a row with
                    // geolocationId 42 ends up with "42", and a default 0 becomes "0".
                    obj.setString(TMP_SERVER_ID, String.valueOf(obj.getInt("geolocationId")));
                }
            });
            // The old int field must be removed before the rename, since two fields cannot share
            // the name geolocationId.
            geolocationSchema.removeField("geolocationId");
            // After the rename, code reading geolocationId sees a String holding the old number.
            geolocationSchema.renameField(TMP_SERVER_ID, "geolocationId");
            oldVersion++;
        }
        // Creates FileAttachment, which points at its owner through entityId and entityType rather
        // than a Realm link.
        if (oldVersion == 10) {
            schema.create("FileAttachment")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("fileId", int.class)
                    .addField("entityId", int.class)
                    .addField("entityType", String.class)
                    .addField("fileName", String.class)
                    .addField("filePath", String.class)
                    .addField("fileType", String.class)
                    .addField("comments", String.class);
            // TimeCard keeps its attachments as a list of Integer values, not as links to
            // FileAttachment objects.
            schema.get("TimeCard")
                    .addRealmListField("fileAttachments", Integer.class);


            oldVersion++;
        }
        // Creates Announcement with an int serverId, which the next step removes again.
        if (oldVersion == 11) {
            schema.create("Announcement")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("serverId", int.class)
                    .addField("dateCreated", Date.class)
                    .addField("body", String.class)
                    .addField("title", String.class)
                    .addField("isRead", boolean.class);
            oldVersion++;
        }
        // Removing serverId discards its values; permanentId and senderName start as null and
        // senderId as 0 on existing rows.
        if (oldVersion == 12) {
            schema.get("Announcement")
                    .addField("permanentId", String.class)
                    .addField("senderName", String.class)
                    .addField("senderId", int.class)
                    .removeField("serverId");
            oldVersion++;
        }
        // trackMileage is added here as a nullable Boolean, so existing Jobs hold null for it
        // until version 24 replaces the field.
        if (oldVersion == 13) {
            schema.get("Job")
                    .addField("trackMileage", Boolean.class)
                    .addField("jobDescription", String.class)
                    .addField("contactName", String.class)
                    .addField("contactEmail", String.class)
                    .addField("contactPhone", String.class)
                    .addField("contactMobile", String.class);
            // breakInSeconds is the boxed Integer, so existing time cards read null here rather
            // than 0.
            schema.get("TimeCard")
                    .addField("breakInSeconds", Integer.class);
            oldVersion++;
        }
        // UserPermissions has a String key and only primitive flags, so every new row starts with
        // every permission false.
        if (oldVersion == 14) {
            schema.create("UserPermissions")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("manageTimesheets", boolean.class)
                    .addField("manageJobs", boolean.class)
                    .addField("manageSchedules", boolean.class)
                    .addField("accessReports", boolean.class)
                    .addField("whoIsWorking", boolean.class);

            oldVersion++;
        }
        if (oldVersion == 15) {
            schema.get("Schedule")
                    .addField("accepted", String.class);

            oldVersion++;
        }
        // Adds three break-related classes. ClockState is created without a primary key, so
        // nothing in the schema prevents more than one row.
        if (oldVersion == 16) {
            // TimeBreak ties itself to a time card through both timesheetLocalId and
            // timesheetServerId, neither of which is a Realm link.
            schema.create("TimeBreak")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("serverId", Integer.class)
                    .addField("start", Date.class)
                    .addField("end", Date.class)
                    .addField("startLocal", Date.class)
                    .addField("endLocal", Date.class)
                    .addField("durationInSeconds", Long.class)
                    .addField("timesheetLocalId", String.class)
                    .addField("timesheetServerId", Integer.class)
                    .addField("timeBreakRuleId", Integer.class)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class);

            schema.create("TimeBreakType")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("serverId", Integer.class)
                    .addField("name", String.class)
                    .addField("paid", Boolean.class)
                    .addField("active", Boolean.class)
                    .addField("lengthInSeconds", Integer.class)
                    .addField("setLength", Boolean.class)
                    .addField("cannotEndEarly", Boolean.class)
                    .addField("endBreakWhenBreakEnds", Boolean.class)
                    .addField("notifyUserBeforeBreakEnds", Boolean.class)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class);

            schema.create("ClockState")
                    .addField("clockedIn", Boolean.class)
                    .addField("lastTimeSheetRealmId", String.class);

            oldVersion++;
        }
        // onArrival and onDeparture are nullable Integers, while hasGeofenceAction is a primitive
        // boolean that starts as false.
        if (oldVersion == 17) {
            schema.get("Job")
                    .addField("hasGeofenceAction", boolean.class)
                    .addField("onArrival", Integer.class)
                    .addField("onDeparture", Integer.class);
            schema.get("TimeCard")
                    .addField("timesheetType", String.class);
            oldVersion++;
        }
        // repeatDays is a list of String values, and all the other new Schedule fields are boxed,
        // so existing schedules read null for them.
        if (oldVersion == 18) {
            schema.get("Schedule")
                    .addField("jobName", String.class)
                    .addField("taskId", Integer.class)
                    .addField("repeatType", String.class)
                    .addField("repeatEndDate", Date.class)
                    .addField("published", Boolean.class)
                    .addRealmListField("repeatDays", String.class)
                    .addField("createdByUserId", Integer.class);
            oldVersion++;
        }
        // The timezone values already stored are not copied into the two new fields, which start
        // as null, so that data is lost when timezone is removed.
        if (oldVersion == 19) {
            schema.get("TimeCard")
                    .addField("clock_in_timezone", String.class)
                    .addField("clock_out_timezone", String.class)
                    .removeField("timezone");
            oldVersion++;
        }
        // GeofenceModel refers to a job only through the nullable jobServerId number.
        if (oldVersion == 20) {
            schema.create("GeofenceModel")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("jobServerId", Integer.class)
                    .addField("geofenceRegistered", Boolean.class);
            oldVersion++;
        }
        // isPto is a nullable Boolean, so existing time cards hold null rather than false.
        if (oldVersion == 21) {
            schema.get("TimeCard")
                    .addField("isPto", Boolean.class);
            oldVersion++;
        }
        // Feature holds one nullable Boolean for each feature area under a single String key.
        if (oldVersion == 22) {
            schema.create("Feature")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("jobs", Boolean.class)
                    .addField("scheduling", Boolean.class)
                    .addField("timeOff", Boolean.class)
                    .addField("autoClockInOut", Boolean.class)
                    .addField("messageBlast", Boolean.class)
                    .addField("managerAdminApprovals", Boolean.class)
                    .addField("photoAttachments", Boolean.class);
            oldVersion++;
        }
        // Adding REQUIRED to a boxed Integer or Boolean makes the field non-nullable, so those
        // four fields behave like primitives and can never hold null.
        if (oldVersion == 23) {
            schema.create("NotificationCenter")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("notificationServerId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("userId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("title", String.class)
                    .addField("description", String.class)
                    .addField("timeCardId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("isRead", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("dateCreated", Date.class);
            oldVersion++;
        }
        // None of the old trackMileage values carry over: the old field is removed before the new
        // one exists, so each existing Job reads false afterwards, whatever it held before, even
        // true.
        if (oldVersion == 24) {
            // Replace the nullable trackMileage with a required one
            schema.get("Job")
                    .removeField("trackMileage")
                    .addField("trackMileage_new", boolean.class, FieldAttribute.REQUIRED)
                    .renameField("trackMileage_new", "trackMileage");
            oldVersion++;
        }
        // Creates the daily sign-off and break-rule classes; CaliforniaBreakRule refers to its
        // rules by Integer ids only.
        if (oldVersion == 25) {
            schema.create("BreakDailySignOff")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("serverId", Integer.class)
                    .addField("userId", Integer.class)
                    .addField("compliedWithMealBreak", Boolean.class)
                    .addField("compliedWithRestBreak", Boolean.class)
                    .addField("restBreakReason", String.class)
                    .addField("mealBreakReason", String.class)
                    .addField("submitted", Boolean.class)
                    .addField("dateSubmitted", Date.class)
                    .addField("signOffDate", Date.class)
                    .addField("dateString", String.class)
                    .addField("needsSync", Boolean.class);

            schema.create("CaliforniaBreakRule")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("mealBreakRuleId", Integer.class)
                    .addField("restBreakRuleId", Integer.class)
                    .addField("serverId", Integer.class);

            oldVersion++;
        }
        // unpaidBreakInSeconds is nullable, so it reads null on existing time cards, separate from
        // breakInSeconds.
        if (oldVersion == 26) {
            schema.get("TimeCard")
                    .addField("unpaidBreakInSeconds", Integer.class);
            oldVersion++;
        }
        // Schedule gains its own address and coordinates; the coordinates are primitive doubles
        // and start at 0.0.
        if (oldVersion == 27) {
            schema.get("Schedule")
                    .addField("street", String.class)
                    .addField("city", String.class)
                    .addField("state", String.class)
                    .addField("zipCode", String.class)
                    .addField("country", String.class)
                    .addField("longitude", double.class)
                    .addField("latitude", double.class);

            oldVersion ++;
        }
        if (oldVersion == 28) {
            // The Signature key is marked both PRIMARY_KEY and INDEXED, and its server ids and
            // shouldSync are REQUIRED, so new rows need non-null values for them.
            schema.create("Signature")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("dateSigned", Date.class)
                    .addField("signatureId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("imageURL", String.class)
                    .addField("signerName", String.class)
                    .addField("signatureType", Integer.class, FieldAttribute.REQUIRED)
                    .addField("timesheetLocalId", String.class)
                    .addField("timesheetServerId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("signOffLocalId", String.class)
                    .addField("signOffServerId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("fileName", String.class)
                    .addField("filePath", String.class)
                    .addField("fileType", String.class)
                    .addField("signatureHash", String.class)
                    .addField("shouldSync", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("longitude", double.class)
                    .addField("latitude", double.class);

            // All four signature switches are REQUIRED Booleans and cannot be null.
            schema.create("SignatureSettings")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("dateCreated", Date.class)
                    .addField("dateUpdated", Date.class)
                    .addField("clientSignatures", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("employeeSignatures", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("managerSignatures", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("breakSignatures", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;

        }

        // As the last step, this block does not increment oldVersion, since no later block checks
        // it; a new step would need an increment added here first, or its block would never run on
        // stores that start below 29.
        if (oldVersion == 29) {
            schema.get("Schedule")
                    .addField("usesDifferentAddress", boolean.class);

        }

    }

}
