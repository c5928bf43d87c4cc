/*
 * Binds the TimeCard model to a Realm table. Each instance wraps one stored row and routes every
 * field accessor through ProxyState to that row's columns, using the column keys held in the
 * nested TimeCardColumnInfo. Static helpers describe the expected 40-property schema, build or
 * update rows from a JSONObject or a streaming JsonReader, and copy unmanaged objects in (copy,
 * copyOrUpdate, update). Others write rows straight through native table calls (insert,
 * insertOrUpdate) or copy rows back out as plain TimeCard objects (createDetachedCopy). A proxy is
 * wired up only through the thread-local BaseRealm.objectContext, so each site that constructs one
 * sets that context just before and clears it after. Lookups on the nullable string primary key id
 * decide whether a row is created, reused or rejected as a duplicate.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.TimeCard;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TimeCard subclass whose instances are managed. They keep no field values of their own: each
 * realmGet$ and realmSet$ method reads or writes the row recorded in proxyState. They also
 * implement RealmObjectProxy, so library code can reach that state through realmGet$proxyState.
 */
@SuppressWarnings("all")
public class com_lorlazo_app_realm_models_TimeCardRealmProxy extends TimeCard
    implements RealmObjectProxy, com_lorlazo_app_realm_models_TimeCardRealmProxyInterface {

    /**
     * Maps each persisted TimeCard property to the column key that the open Realm file assigned to
     * it. The accessors and the static writers never look columns up by name, only by these keys.
     * Adding a property means changing the field list, the schema constructor, copy(src, dst), the
     * capacity passed to super, and createExpectedObjectSchemaInfo together, or the keys and the
     * schema drift apart.
     */
    static final class TimeCardColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column. copyOrUpdate, createOrUpdateUsingJsonObject, insert and
         * insertOrUpdate search it with findFirstString, or with findFirstNull for a null id, to
         * choose between reusing a row and creating one.
         */
        long idColKey;
        /**
         * Key of the one column that createExpectedObjectSchemaInfo marks as indexed. Otherwise it
         * is read and written like the other int columns.
         */
        long timeCardIdColKey;
        long jobIdColKey;
        long userIdColKey;
        long dateUpdatedColKey;
        long dateCreatedColKey;
        long startColKey;
        long endColKey;
        long startLocalColKey;
        long endLocalColKey;
        long inLatitudeColKey;
        long inLongitudeColKey;
        long outLatitudeColKey;
        long outLongitudeColKey;
        long approvedColKey;
        long clockInAddressColKey;
        long clockOutAddressColKey;
        long notesColKey;
        long jobNameColKey;
        long shouldSyncColKey;
        long deletedColKey;
        long inSourceColKey;
        long outSourceColKey;
        long inAccuracyColKey;
        long outAccuracyColKey;
        long flaggedReasonColKey;
        long lockedForEditingColKey;
        long flaggedColKey;
        long timezoneOffsetColKey;
        long mileageColKey;
        long taskIdColKey;
        long clockInSpeedColKey;
        long clockOutSpeedColKey;
        /**
         * Key of the integer list column. Unlike the scalar keys it is never passed to a typed
         * getter or setter: it is opened with getValueList or wrapped in a new OsList and then
         * edited element by element.
         */
        long fileAttachmentsColKey;
        long breakInSecondsColKey;
        long unpaidBreakInSecondsColKey;
        long timesheetTypeColKey;
        long clockInTimezoneColKey;
        long clockOutTimezoneColKey;
        long isPtoColKey;

        /**
         * Resolves every key from the TimeCard object schema of an opened Realm, in the same order
         * as the field declarations. Each addColumnDetails call passes the Java field name and the
         * stored column name, which are identical for every property here, and records the key it
         * returns.
         */
        TimeCardColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 40 matches the number of addColumnDetails calls below and the
            // property count given to the schema builder; the three must move together.
            super(40);
            // Looks the class up by its internal name "TimeCard", the same string returned by
            // getSimpleClassName and held in ClassNameHelper.INTERNAL_CLASS_NAME.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TimeCard");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.timeCardIdColKey = addColumnDetails("timeCardId", "timeCardId", objectSchemaInfo);
            this.jobIdColKey = addColumnDetails("jobId", "jobId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.dateUpdatedColKey = addColumnDetails("dateUpdated", "dateUpdated", objectSchemaInfo);
            this.dateCreatedColKey = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.startColKey = addColumnDetails("start", "start", objectSchemaInfo);
            this.endColKey = addColumnDetails("end", "end", objectSchemaInfo);
            this.startLocalColKey = addColumnDetails("startLocal", "startLocal", objectSchemaInfo);
            this.endLocalColKey = addColumnDetails("endLocal", "endLocal", objectSchemaInfo);
            this.inLatitudeColKey = addColumnDetails("inLatitude", "inLatitude", objectSchemaInfo);
            this.inLongitudeColKey = addColumnDetails("inLongitude", "inLongitude", objectSchemaInfo);
            this.outLatitudeColKey = addColumnDetails("outLatitude", "outLatitude", objectSchemaInfo);
            this.outLongitudeColKey = addColumnDetails("outLongitude", "outLongitude", objectSchemaInfo);
            this.approvedColKey = addColumnDetails("approved", "approved", objectSchemaInfo);
            this.clockInAddressColKey = addColumnDetails("clockInAddress", "clockInAddress", objectSchemaInfo);
            this.clockOutAddressColKey = addColumnDetails("clockOutAddress", "clockOutAddress", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.jobNameColKey = addColumnDetails("jobName", "jobName", objectSchemaInfo);
            this.shouldSyncColKey = addColumnDetails("shouldSync", "shouldSync", objectSchemaInfo);
            this.deletedColKey = addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.inSourceColKey = addColumnDetails("inSource", "inSource", objectSchemaInfo);
            this.outSourceColKey = addColumnDetails("outSource", "outSource", objectSchemaInfo);
            this.inAccuracyColKey = addColumnDetails("inAccuracy", "inAccuracy", objectSchemaInfo);
            this.outAccuracyColKey = addColumnDetails("outAccuracy", "outAccuracy", objectSchemaInfo);
            this.flaggedReasonColKey = addColumnDetails("flaggedReason", "flaggedReason", objectSchemaInfo);
            this.lockedForEditingColKey = addColumnDetails("lockedForEditing", "lockedForEditing", objectSchemaInfo);
            this.flaggedColKey = addColumnDetails("flagged", "flagged", objectSchemaInfo);
            this.timezoneOffsetColKey = addColumnDetails("timezoneOffset", "timezoneOffset", objectSchemaInfo);
            this.mileageColKey = addColumnDetails("mileage", "mileage", objectSchemaInfo);
            this.taskIdColKey = addColumnDetails("taskId", "taskId", objectSchemaInfo);
            this.clockInSpeedColKey = addColumnDetails("clockInSpeed", "clockInSpeed", objectSchemaInfo);
            this.clockOutSpeedColKey = addColumnDetails("clockOutSpeed", "clockOutSpeed", objectSchemaInfo);
            this.fileAttachmentsColKey = addColumnDetails("fileAttachments", "fileAttachments", objectSchemaInfo);
            this.breakInSecondsColKey = addColumnDetails("breakInSeconds", "breakInSeconds", objectSchemaInfo);
            this.unpaidBreakInSecondsColKey = addColumnDetails("unpaidBreakInSeconds", "unpaidBreakInSeconds", objectSchemaInfo);
            this.timesheetTypeColKey = addColumnDetails("timesheetType", "timesheetType", objectSchemaInfo);
            this.clockInTimezoneColKey = addColumnDetails("clockInTimezone", "clockInTimezone", objectSchemaInfo);
            this.clockOutTimezoneColKey = addColumnDetails("clockOutTimezone", "clockOutTimezone", objectSchemaInfo);
            this.isPtoColKey = addColumnDetails("isPto", "isPto", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The superclass records whether the new instance
         * may be changed later, and copy(src, this) then takes every key from src.
         */
        TimeCardColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new TimeCardColumnInfo carrying the same keys. The mutable flag is handed to
         * the superclass constructor, which records it for the copy.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TimeCardColumnInfo(this, mutable);
        }

        /**
         * Transfers all 40 keys field by field from src to dst. Both casts require
         * TimeCardColumnInfo arguments and throw ClassCastException for any other ColumnInfo
         * subtype. A key missing from this list would keep whatever value dst already held, which
         * is 0 for a copy made by the constructor above.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TimeCardColumnInfo src = (TimeCardColumnInfo) rawSrc;
            final TimeCardColumnInfo dst = (TimeCardColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.timeCardIdColKey = src.timeCardIdColKey;
            dst.jobIdColKey = src.jobIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.dateUpdatedColKey = src.dateUpdatedColKey;
            dst.dateCreatedColKey = src.dateCreatedColKey;
            dst.startColKey = src.startColKey;
            dst.endColKey = src.endColKey;
            dst.startLocalColKey = src.startLocalColKey;
            dst.endLocalColKey = src.endLocalColKey;
            dst.inLatitudeColKey = src.inLatitudeColKey;
            dst.inLongitudeColKey = src.inLongitudeColKey;
            dst.outLatitudeColKey = src.outLatitudeColKey;
            dst.outLongitudeColKey = src.outLongitudeColKey;
            dst.approvedColKey = src.approvedColKey;
            dst.clockInAddressColKey = src.clockInAddressColKey;
            dst.clockOutAddressColKey = src.clockOutAddressColKey;
            dst.notesColKey = src.notesColKey;
            dst.jobNameColKey = src.jobNameColKey;
            dst.shouldSyncColKey = src.shouldSyncColKey;
            dst.deletedColKey = src.deletedColKey;
            dst.inSourceColKey = src.inSourceColKey;
            dst.outSourceColKey = src.outSourceColKey;
            dst.inAccuracyColKey = src.inAccuracyColKey;
            dst.outAccuracyColKey = src.outAccuracyColKey;
            dst.flaggedReasonColKey = src.flaggedReasonColKey;
            dst.lockedForEditingColKey = src.lockedForEditingColKey;
            dst.flaggedColKey = src.flaggedColKey;
            dst.timezoneOffsetColKey = src.timezoneOffsetColKey;
            dst.mileageColKey = src.mileageColKey;
            dst.taskIdColKey = src.taskIdColKey;
            dst.clockInSpeedColKey = src.clockInSpeedColKey;
            dst.clockOutSpeedColKey = src.clockOutSpeedColKey;
            dst.fileAttachmentsColKey = src.fileAttachmentsColKey;
            dst.breakInSecondsColKey = src.breakInSecondsColKey;
            dst.unpaidBreakInSecondsColKey = src.unpaidBreakInSecondsColKey;
            dst.timesheetTypeColKey = src.timesheetTypeColKey;
            dst.clockInTimezoneColKey = src.clockInTimezoneColKey;
            dst.clockOutTimezoneColKey = src.clockOutTimezoneColKey;
            dst.isPtoColKey = src.isPtoColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, by createExpectedObjectSchemaInfo;
     * getExpectedObjectSchemaInfo returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to, taken from the thread's object context at
     * injection. Every getter and setter indexes the row through it, so it must describe the same
     * file as the row in proxyState.
     */
    private TimeCardColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the wrapped row and the construction-time settings: whether default
     * values are accepted, and the list of excluded fields. It stays null until
     * realm$injectObjectContext runs, and each accessor dereferences it.
     */
    private ProxyState<TimeCard> proxyState;
    /**
     * Lazily created wrapper around the stored integer list. It is cached so that repeated
     * realmGet$fileAttachments calls on one proxy return the same RealmList.
     */
    private RealmList<Integer> fileAttachmentsRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from the thread's object context before this line runs. Marking construction as finished
     * switches every setter from the construction path (drop the value, or store it as a default)
     * to a normal checked write.
     */
    com_lorlazo_app_realm_models_TimeCardRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, the row, the column keys, the accept-default flag and the excluded-field
     * list out of the thread-local BaseRealm.objectContext. The early return makes any call after
     * the first a no-op, so the state captured on the first call is never replaced. Callers
     * therefore set the context immediately before constructing a proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads whatever context the current thread last set. The cast to TimeCardColumnInfo holds
        // because each set call in this class passes TimeCard's column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TimeCardColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TimeCard>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides what the setters do with calls made before construction ends: store
        // them as default values in the row (true) or drop them (false).
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded-field list is consulted only by realmSet$fileAttachments, and only during
        // construction.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary key string of the wrapped row. checkIfValid runs first and throws when
     * the owning Realm is closed or is used from a thread other than the one that opened it. No
     * isNull test comes before the read, and the schema allows a null key, which getString returns
     * as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Primary keys are fixed when the row is created. During construction the call is ignored
     * regardless of the accept-default flag. After construction checkIfValid runs and then
     * RealmException is always thrown, even when the value equals the current key.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Integer columns hold 64-bit longs and this getter narrows the value with an int cast. Values
     * written through realmSet$timeCardId always fit in an int. A wider stored value would lose
     * its high 32 bits: 4294967297 would read back as 1.
     */
    @Override
    public int realmGet$timeCardId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeCardIdColKey);
    }

    /**
     * Two-phase write shared by the scalar setters. Before construction ends the value is either
     * dropped or written through the table as a default; afterwards checkIfValid runs and the row
     * stores the int widened to long. The column is required, so there is no null branch.
     */
    @Override
    public void realmSet$timeCardId(int value) {
        // Dropping the call when defaults are not accepted keeps an existing row's stored value
        // from being replaced by writes made while its proxy is still being built.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level call needs the row's object key explicitly. Its trailing true
            // records the value as a default rather than as a regular write.
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeCardIdColKey, row.getObjectKey(), value, true);
            return;
        }

        // From here on this is a regular write. It must run inside the caller's Realm write
        // transaction, and checkIfValid also rejects a closed Realm or the wrong thread.
        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.timeCardIdColKey, value);
    }

    /**
     * Reads the required jobId column. Like the other int properties it is stored as a long and
     * narrowed on read, and a row where it was never set reads 0.
     */
    @Override
    public int realmGet$jobId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.jobIdColKey);
    }

    /**
     * Same two-phase rules as realmSet$timeCardId: during construction the value is dropped or
     * stored as a default, after construction it is a checked row write. An int can't be null and
     * the JSON readers reject null before reaching here, so there is no null path.
     */
    @Override
    public void realmSet$jobId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.jobIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.jobIdColKey, value);
    }

    /**
     * Required integer column read with the same long-to-int narrowing as the other int
     * properties; a never-set value reads 0 because the column cannot hold null.
     */
    @Override
    public int realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
    }

    /**
     * Writes userId with the same construction-phase handling as jobId. During construction the
     * default flag on the table call marks the value as a default; afterwards the write goes
     * through the row.
     */
    @Override
    public void realmSet$userId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.userIdColKey, value);
    }

    /**
     * Nullable DATE column. isNull is checked first, so an empty cell comes back as Java null
     * instead of going through getDate. Two row reads happen when a value is present.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$dateUpdated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateUpdatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateUpdatedColKey);
    }

    /**
     * Nullable, so both phases branch on null: setNull clears the cell and setDate stores the
     * instant. During construction the same choice is made on the table with the default flag, and
     * the call is skipped entirely when defaults are not accepted.
     */
    @Override
    public void realmSet$dateUpdated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null argument is written as an explicit null default, so a field initialised to
            // null leaves the new row's cell empty rather than untouched.
            if (value == null) {
                row.getTable().setNull(columnInfo.dateUpdatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateUpdatedColKey, row.getObjectKey(), (Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, null clears the cell instead of being ignored, so setting null on an
        // existing row removes its stored date.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateUpdatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateUpdatedColKey, (Date) value);
        }
    }

    /**
     * Same null-first read as dateUpdated; rows created without this value read null here.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$dateCreated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateCreatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateCreatedColKey);
    }

    /**
     * A null argument clears the cell rather than being ignored. This holds both when the value is
     * stored as a default during construction and on a normal write afterwards.
     */
    @Override
    public void realmSet$dateCreated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateCreatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateCreatedColKey, row.getObjectKey(), (Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateCreatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateCreatedColKey, (Date) value);
        }
    }

    /**
     * Reads the nullable start date with an isNull test followed, only when a value exists, by
     * getDate.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$start() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startColKey);
    }

    /**
     * Null and non-null values take separate row calls, setNull and setDate. The construction
     * phase makes the same split on the table with the default flag set, or returns without
     * writing when defaults are not accepted.
     */
    @Override
    public void realmSet$start(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.startColKey, row.getObjectKey(), (Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startColKey, (Date) value);
        }
    }

    /**
     * Nullable end date. A row whose end was never stored reads as null here rather than as a date
     * at the epoch.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$end() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endColKey);
    }

    /**
     * Stores or clears the end date. The Date is passed to setDate as given and the cast is a
     * no-op; a null argument goes to setNull instead.
     */
    @Override
    public void realmSet$end(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.endColKey, row.getObjectKey(), (Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.endColKey, (Date) value);
        }
    }

    /**
     * Nullable date, read the same way as start: an empty cell yields null, otherwise the stored
     * instant.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$startLocal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLocalColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startLocalColKey);
    }

    /**
     * Writes startLocal with the same null split as the other date setters. Construction-phase
     * calls respect the accept-default flag, so on an existing row they never overwrite the stored
     * value.
     */
    @Override
    public void realmSet$startLocal(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLocalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.startLocalColKey, row.getObjectKey(), (Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startLocalColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startLocalColKey, (Date) value);
        }
    }

    /**
     * Nullable endLocal date, returned as null for an empty cell.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$endLocal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endLocalColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endLocalColKey);
    }

    /**
     * Clears or stores endLocal. After construction checkIfValid guards the write, which must
     * happen inside a write transaction.
     */
    @Override
    public void realmSet$endLocal(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLocalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.endLocalColKey, row.getObjectKey(), (Date) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endLocalColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.endLocalColKey, (Date) value);
        }
    }

    /**
     * Required DOUBLE column. It is returned as stored with no null path; a row that never
     * received a value reads 0.0.
     */
    @Override
    public double realmGet$inLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.inLatitudeColKey);
    }

    /**
     * During construction setDouble runs on the table with the default flag; afterwards it runs on
     * the row. No conversion or validation is applied, so the exact double given is what gets
     * stored.
     */
    @Override
    public void realmSet$inLatitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.inLatitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.inLatitudeColKey, value);
    }

    /**
     * Required double read straight from the row; there is no nullable form of this property.
     */
    @Override
    public double realmGet$inLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.inLongitudeColKey);
    }

    /**
     * Writes inLongitude with the shared two-phase pattern: dropped or stored as a default during
     * construction, a checked row write afterwards.
     */
    @Override
    public void realmSet$inLongitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.inLongitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.inLongitudeColKey, value);
    }

    /**
     * Required double, read without a null test since the column can't be empty.
     */
    @Override
    public double realmGet$outLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.outLatitudeColKey);
    }

    /**
     * Stores outLatitude through the table while under construction (only if defaults are
     * accepted), and through the row afterwards.
     */
    @Override
    public void realmSet$outLatitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.outLatitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.outLatitudeColKey, value);
    }

    /**
     * Required double; a row where it was never set reads 0.0.
     */
    @Override
    public double realmGet$outLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.outLongitudeColKey);
    }

    /**
     * Writes outLongitude with the same two-phase handling as the other coordinate setters.
     */
    @Override
    public void realmSet$outLongitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.outLongitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.outLongitudeColKey, value);
    }

    /**
     * Required BOOLEAN column. getBoolean's result is returned directly, and a row where it was
     * never set reads false.
     */
    @Override
    public boolean realmGet$approved() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.approvedColKey);
    }

    /**
     * Boolean write in two phases: setBoolean runs on the table with the default flag during
     * construction, or on the row after checkIfValid.
     */
    @Override
    public void realmSet$approved(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.approvedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setBoolean(columnInfo.approvedColKey, value);
    }

    /**
     * Nullable string read straight through getString. There is no isNull test, so whatever
     * getString yields for an empty cell is returned as is.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$clockInAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clockInAddressColKey);
    }

    /**
     * Branches on null so that an absent address becomes a null cell. An empty string is not null
     * and is stored as an empty string.
     */
    @Override
    public void realmSet$clockInAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clockInAddressColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.clockInAddressColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clockInAddressColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clockInAddressColKey, value);
        }
    }

    /**
     * Nullable string; like the other string getters it reads the row directly with no separate
     * null check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$clockOutAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clockOutAddressColKey);
    }

    /**
     * Stores or clears clockOutAddress. Calls made during construction are dropped when defaults
     * are not accepted, so an existing row keeps its stored address.
     */
    @Override
    public void realmSet$clockOutAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clockOutAddressColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.clockOutAddressColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clockOutAddressColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clockOutAddressColKey, value);
        }
    }

    /**
     * Returns the stored notes string, or whatever getString yields for an empty cell.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Writes notes with the shared nullable-string pattern: setNull for null, setString otherwise,
     * as defaults through the table during construction and as checked row writes afterwards.
     */
    @Override
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notesColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
        }
    }

    /**
     * Nullable jobName string read directly from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$jobName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jobNameColKey);
    }

    /**
     * Stores or clears jobName; this stored copy is separate from jobId, and neither setter
     * touches the other column.
     */
    @Override
    public void realmSet$jobName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.jobNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.jobNameColKey, value);
        }
    }

    /**
     * Required boolean, read without a null path.
     */
    @Override
    public boolean realmGet$shouldSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.shouldSyncColKey);
    }

    /**
     * Writes shouldSync in two phases; after construction the call must be inside a write
     * transaction.
     */
    @Override
    public void realmSet$shouldSync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.shouldSyncColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setBoolean(columnInfo.shouldSyncColKey, value);
    }

    /**
     * Required boolean read from the row; false when never set.
     */
    @Override
    public boolean realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deletedColKey);
    }

    /**
     * Stores the deleted flag in the row. Setting it does not remove the row; it only changes this
     * column.
     */
    @Override
    public void realmSet$deleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.deletedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setBoolean(columnInfo.deletedColKey, value);
    }

    /**
     * Nullable string read through getString without an isNull test.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$inSource() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.inSourceColKey);
    }

    /**
     * Stores or clears inSource with the shared nullable-string branches.
     */
    @Override
    public void realmSet$inSource(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inSourceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.inSourceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inSourceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.inSourceColKey, value);
        }
    }

    /**
     * Nullable string; reads the outSource column of the wrapped row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$outSource() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.outSourceColKey);
    }

    /**
     * Writes outSource. During construction the value becomes a default only when the context
     * accepts defaults.
     */
    @Override
    public void realmSet$outSource(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.outSourceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.outSourceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.outSourceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.outSourceColKey, value);
        }
    }

    /**
     * Nullable FLOAT surfaced as Float. A null cell returns null; otherwise the primitive float
     * from getFloat is boxed on return.
     */
    @Override
    @SuppressWarnings("cast")
    public Float realmGet$inAccuracy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.inAccuracyColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.inAccuracyColKey);
    }

    /**
     * The Float is unboxed for setFloat only on the non-null branch. Testing null first is what
     * avoids a NullPointerException from unboxing null.
     */
    @Override
    public void realmSet$inAccuracy(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inAccuracyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setFloat(columnInfo.inAccuracyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inAccuracyColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.inAccuracyColKey, value);
        }
    }

    /**
     * Same Float handling as inAccuracy: isNull first, then getFloat boxed into a Float.
     */
    @Override
    @SuppressWarnings("cast")
    public Float realmGet$outAccuracy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.outAccuracyColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.outAccuracyColKey);
    }

    /**
     * Stores or clears outAccuracy. The null test precedes unboxing in both the construction and
     * the normal path.
     */
    @Override
    public void realmSet$outAccuracy(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.outAccuracyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setFloat(columnInfo.outAccuracyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.outAccuracyColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.outAccuracyColKey, value);
        }
    }

    /**
     * Nullable string read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$flaggedReason() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.flaggedReasonColKey);
    }

    /**
     * Stores or clears flaggedReason. It is written independently of the flagged boolean, so the
     * two can disagree unless callers set both.
     */
    @Override
    public void realmSet$flaggedReason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.flaggedReasonColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.flaggedReasonColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.flaggedReasonColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.flaggedReasonColKey, value);
        }
    }

    /**
     * Required boolean; returns false for a row where it was never set.
     */
    @Override
    public boolean realmGet$lockedForEditing() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lockedForEditingColKey);
    }

    /**
     * Writes lockedForEditing with the two-phase boolean pattern. The value is only stored here
     * and nothing in this class reads it to block other writes.
     */
    @Override
    public void realmSet$lockedForEditing(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.lockedForEditingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setBoolean(columnInfo.lockedForEditingColKey, value);
    }

    /**
     * Required boolean read directly from the row.
     */
    @Override
    public boolean realmGet$flagged() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.flaggedColKey);
    }

    /**
     * Stores the flagged boolean, as a default during construction or as a checked row write
     * afterwards.
     */
    @Override
    public void realmSet$flagged(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.flaggedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setBoolean(columnInfo.flaggedColKey, value);
    }

    /**
     * Stored as a nullable string, not as a number, so callers get the text exactly as it was
     * written.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$timezoneOffset() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timezoneOffsetColKey);
    }

    /**
     * Stores or clears timezoneOffset. No parsing or validation happens here; any string,
     * including an empty one, is kept verbatim.
     */
    @Override
    public void realmSet$timezoneOffset(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timezoneOffsetColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timezoneOffsetColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timezoneOffsetColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.timezoneOffsetColKey, value);
        }
    }

    /**
     * Required double read without a null test.
     */
    @Override
    public double realmGet$mileage() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mileageColKey);
    }

    /**
     * Writes mileage through setDouble. The double is stored unchanged, with no rounding.
     */
    @Override
    public void realmSet$mileage(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.mileageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.mileageColKey, value);
    }

    /**
     * Required integer column read as a long and narrowed to int.
     */
    @Override
    public int realmGet$taskId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.taskIdColKey);
    }

    /**
     * Writes taskId with the same two-phase handling as the other int setters.
     */
    @Override
    public void realmSet$taskId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.taskIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.taskIdColKey, value);
    }

    /**
     * Required double; a never-set value reads 0.0.
     */
    @Override
    public double realmGet$clockInSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.clockInSpeedColKey);
    }

    /**
     * Stores clockInSpeed through the table during construction (defaults only) or through the row
     * afterwards.
     */
    @Override
    public void realmSet$clockInSpeed(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.clockInSpeedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.clockInSpeedColKey, value);
    }

    /**
     * Required double read straight from the row.
     */
    @Override
    public double realmGet$clockOutSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.clockOutSpeedColKey);
    }

    /**
     * Writes clockOutSpeed with the two-phase double pattern.
     */
    @Override
    public void realmSet$clockOutSpeed(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.clockOutSpeedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setDouble(columnInfo.clockOutSpeedColKey, value);
    }

    /**
     * checkIfValid runs on every call. The first call wraps the row's INTEGER_LIST column in a
     * RealmList<Integer> and caches it in fileAttachmentsRealmList; later calls return that same
     * wrapper. Adding or removing through the returned list edits the stored list directly and
     * needs a write transaction.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Integer> realmGet$fileAttachments() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (fileAttachmentsRealmList != null) {
            return fileAttachmentsRealmList;
        } else {
            // getValueList opens the row's list column as an OsList; the RealmList built on it
            // carries the element class and the owning Realm.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.fileAttachmentsColKey, RealmFieldType.INTEGER_LIST);
            fileAttachmentsRealmList = new RealmList<Integer>(Integer.class, osList, proxyState.getRealm$realm());
            return fileAttachmentsRealmList;
        }
    }

    /**
     * Replaces the stored list wholesale: checkIfValid, clear with removeAll, then append each
     * element, null elements as nulls and others widened to long. A null argument therefore leaves
     * an empty list, not a null one. During construction the call returns early when defaults are
     * not accepted or "fileAttachments" is excluded. Otherwise there is no separate default write,
     * and it falls through to the same replace-all path.
     */
    @Override
    public void realmSet$fileAttachments(RealmList<Integer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts this name in excludeFields when its JSON carries
            // the list, so a construction-time call does not write a list that the JSON load will
            // set right after.
            if (proxyState.getExcludeFields$realm().contains("fileAttachments")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.fileAttachmentsColKey, RealmFieldType.INTEGER_LIST);
        // Clearing first means that a stored [3, 5] followed by a call with [7] leaves exactly
        // [7].
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (Iterator<Integer> it = value.iterator(); it.hasNext();) {
            Integer item = it.next();
            // Null elements are kept as list entries: [1, null, 2] is stored as three entries, the
            // middle one null.
            if (item == null) {
                osList.addNull();
            } else {
                osList.addLong(((long) item));
            }
        }
    }

    /**
     * Required integer stored as a long and returned narrowed to int; a never-set value reads 0.
     */
    @Override
    public int realmGet$breakInSeconds() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.breakInSecondsColKey);
    }

    /**
     * Writes breakInSeconds in two phases. The int is widened to long for storage and no unit
     * conversion is made.
     */
    @Override
    public void realmSet$breakInSeconds(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.breakInSecondsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        proxyState.getRow$realm().setLong(columnInfo.breakInSecondsColKey, value);
    }

    /**
     * Nullable INTEGER surfaced as Integer. A null cell returns null; otherwise the stored long is
     * narrowed to int and boxed.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$unpaidBreakInSeconds() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.unpaidBreakInSecondsColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.unpaidBreakInSecondsColKey);
    }

    /**
     * Stores value.intValue() widened to long, or clears the cell for null. intValue() is reached
     * only on the non-null branch, so a null argument is never unboxed.
     */
    @Override
    public void realmSet$unpaidBreakInSeconds(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unpaidBreakInSecondsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.unpaidBreakInSecondsColKey, row.getObjectKey(), value.intValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unpaidBreakInSecondsColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.unpaidBreakInSecondsColKey, value.intValue());
        }
    }

    /**
     * Nullable string read straight through getString.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$timesheetType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timesheetTypeColKey);
    }

    /**
     * Stores or clears timesheetType as free text; no check against a set of allowed values is
     * made here.
     */
    @Override
    public void realmSet$timesheetType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timesheetTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timesheetTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timesheetTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.timesheetTypeColKey, value);
        }
    }

    /**
     * Nullable string read directly from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$clockInTimezone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clockInTimezoneColKey);
    }

    /**
     * Writes clockInTimezone with the shared nullable-string branches, as a default during
     * construction when accepted.
     */
    @Override
    public void realmSet$clockInTimezone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clockInTimezoneColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.clockInTimezoneColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clockInTimezoneColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clockInTimezoneColKey, value);
        }
    }

    /**
     * Nullable string; reads the clockOutTimezone column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$clockOutTimezone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clockOutTimezoneColKey);
    }

    /**
     * Stores or clears clockOutTimezone; after construction checkIfValid runs before the write.
     */
    @Override
    public void realmSet$clockOutTimezone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clockOutTimezoneColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.clockOutTimezoneColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clockOutTimezoneColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clockOutTimezoneColKey, value);
        }
    }

    /**
     * Nullable BOOLEAN surfaced as Boolean. It has three states: null for an empty cell, otherwise
     * true or false boxed from getBoolean.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isPto() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isPtoColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPtoColKey);
    }

    /**
     * Stores or clears isPto. The Boolean is unboxed only on the non-null branch, so null becomes
     * an empty cell instead of false.
     */
    @Override
    public void realmSet$isPto(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isPtoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isPtoColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isPtoColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isPtoColKey, value);
        }
    }

    /**
     * Describes the schema this class expects the file to have: 40 persisted properties in column
     * order and 0 computed properties. The flags make id the primary key while leaving it not
     * required, so null keys are possible. timeCardId is the one indexed property, primitive-typed
     * fields are required, and wrapper, String and Date fields are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Flags after the field type: isPrimaryKey, isIndexed, isRequired
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TimeCard", false, 40, 0);
        // id: primary key true, indexed false, required false, so a row can carry a null key; the
        // lookup code branches to findFirstNull for that case.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        // timeCardId is indexed and required. It is the only property here with the indexed flag
        // set.
        builder.addPersistedProperty("", "timeCardId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "jobId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "userId", RealmFieldType.INTEGER, false, false, true);
        // Date properties are not required, which is why their getters test isNull before getDate.
        builder.addPersistedProperty("", "dateUpdated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "dateCreated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "start", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "end", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "startLocal", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "endLocal", RealmFieldType.DATE, false, false, false);
        // Coordinates are required doubles, matching their primitive double accessors with no null
        // path.
        builder.addPersistedProperty("", "inLatitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "inLongitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "outLatitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "outLongitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "approved", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "clockInAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clockOutAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "jobName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shouldSync", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "deleted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "inSource", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "outSource", RealmFieldType.STRING, false, false, false);
        // The accuracy FLOAT columns are not required, matching the Float accessors that accept
        // and return null.
        builder.addPersistedProperty("", "inAccuracy", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "outAccuracy", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "flaggedReason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "lockedForEditing", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "flagged", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "timezoneOffset", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mileage", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "taskId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "clockInSpeed", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "clockOutSpeed", RealmFieldType.DOUBLE, false, false, true);
        // The list takes a single flag, false here, so its elements may be null, consistent with
        // the setters that append nulls with addNull.
        builder.addPersistedValueListProperty("", "fileAttachments", RealmFieldType.INTEGER_LIST, false);
        builder.addPersistedProperty("", "breakInSeconds", RealmFieldType.INTEGER, false, false, true);
        // unpaidBreakInSeconds is an INTEGER like breakInSeconds but not required, matching its
        // Integer accessors.
        builder.addPersistedProperty("", "unpaidBreakInSeconds", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "timesheetType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clockInTimezone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clockOutTimezone", RealmFieldType.STRING, false, false, false);
        // isPto is the only BOOLEAN property that is not required; the other five booleans are.
        builder.addPersistedProperty("", "isPto", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built during class initialisation; it is not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema, so the result is tied to the Realm file whose
     * schema was passed in and should not be reused for another file.
     */
    public static TimeCardColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TimeCardColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name, the same "TimeCard" used for the schema and for column
     * lookup.
     */
    public static String getSimpleClassName() {
        return "TimeCard";
    }

    /**
     * Exposes the internal class name as a compile-time constant equal to the name used by the
     * schema builder and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TimeCard";
    }

    /**
     * Writes one TimeCard row from a JSONObject inside the caller's write transaction. With update
     * true it first looks for a row with the JSON id and wraps it without accepting defaults. If
     * that fails it creates a row keyed by the JSON id, throwing IllegalArgumentException when the
     * key is absent. Only keys present in the JSON are applied: absent keys keep their current or
     * default values, null clears nullable fields and throws for required ones. A throw part-way
     * leaves earlier fields already written.
     */
    @SuppressWarnings("cast")
    public static TimeCard createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds at most the single name "fileAttachments", passed to createObjectInternal so the
        // new row's list is not filled during construction.
        final List<String> excludeFields = new ArrayList<String>(1);
        com.lorlazo.app.realm.models.TimeCard obj = null;
        if (update) {
            Table table = realm.getTable(TimeCard.class);
            TimeCardColumnInfo columnInfo = (TimeCardColumnInfo) realm.getSchema().getColumnInfo(TimeCard.class);
            // The primary key column is searched; a JSON null id matches the row, if any, whose
            // key is null.
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context carries the found row while the proxy is constructed. It is cleared
                // in finally, so a failing constructor does not leave a stale row for the next
                // proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps the existing row's values from being
                    // overwritten during construction. The excluded list is empty because no
                    // setter writes in that mode.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TimeCard.class), false, Collections.emptyList());
                    obj = new io.realm.com_lorlazo_app_realm_models_TimeCardRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row had this key.
        if (obj == null) {
            if (json.has("fileAttachments")) {
                excludeFields.add("fileAttachments");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument accepts defaults, so values assigned while the new proxy
                    // is being constructed become the row's initial values, except the excluded
                    // list.
                    obj = (io.realm.com_lorlazo_app_realm_models_TimeCardRealmProxy) realm.createObjectInternal(TimeCard.class, null, true, excludeFields);
                } else {
                    // The id is read with getString, which turns a non-string value into its text,
                    // so {"id": 7} gives the key "7".
                    obj = (io.realm.com_lorlazo_app_realm_models_TimeCardRealmProxy) realm.createObjectInternal(TimeCard.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // A missing id is rejected only here, once no existing row has been reused.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Setters are called through the interface on the managed proxy, so each call below writes
        // the row immediately.
        final com_lorlazo_app_realm_models_TimeCardRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) obj;
        // A required column given an explicit null is rejected with IllegalArgumentException; an
        // absent key is simply skipped and leaves the current value.
        if (json.has("timeCardId")) {
            if (json.isNull("timeCardId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeCardId' to null.");
            } else {
                // getInt accepts JSON numbers and numeric strings and truncates fractions, so 12.9
                // is stored as 12.
                objProxy.realmSet$timeCardId((int) json.getInt("timeCardId"));
            }
        }
        if (json.has("jobId")) {
            if (json.isNull("jobId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'jobId' to null.");
            } else {
                objProxy.realmSet$jobId((int) json.getInt("jobId"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            } else {
                objProxy.realmSet$userId((int) json.getInt("userId"));
            }
        }
        // Dates accept two encodings: a JSON string parsed by JsonUtils.stringToDate, or any other
        // value read with getLong as epoch milliseconds. For example 1500 becomes a Date 1.5
        // seconds after the epoch.
        if (json.has("dateUpdated")) {
            if (json.isNull("dateUpdated")) {
                objProxy.realmSet$dateUpdated(null);
            } else {
                Object timestamp = json.get("dateUpdated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // getLong throws JSONException when the non-string value is not numeric, for
                    // instance a boolean.
                    objProxy.realmSet$dateUpdated(new Date(json.getLong("dateUpdated")));
                }
            }
        }
        if (json.has("dateCreated")) {
            if (json.isNull("dateCreated")) {
                objProxy.realmSet$dateCreated(null);
            } else {
                Object timestamp = json.get("dateCreated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateCreated(new Date(json.getLong("dateCreated")));
                }
            }
        }
        if (json.has("start")) {
            if (json.isNull("start")) {
                objProxy.realmSet$start(null);
            } else {
                Object timestamp = json.get("start");
                if (timestamp instanceof String) {
                    objProxy.realmSet$start(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$start(new Date(json.getLong("start")));
                }
            }
        }
        if (json.has("end")) {
            if (json.isNull("end")) {
                objProxy.realmSet$end(null);
            } else {
                Object timestamp = json.get("end");
                if (timestamp instanceof String) {
                    objProxy.realmSet$end(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$end(new Date(json.getLong("end")));
                }
            }
        }
        if (json.has("startLocal")) {
            if (json.isNull("startLocal")) {
                objProxy.realmSet$startLocal(null);
            } else {
                Object timestamp = json.get("startLocal");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startLocal(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startLocal(new Date(json.getLong("startLocal")));
                }
            }
        }
        if (json.has("endLocal")) {
            if (json.isNull("endLocal")) {
                objProxy.realmSet$endLocal(null);
            } else {
                Object timestamp = json.get("endLocal");
                if (timestamp instanceof String) {
                    objProxy.realmSet$endLocal(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$endLocal(new Date(json.getLong("endLocal")));
                }
            }
        }
        // Coordinates are required doubles; getDouble also accepts a numeric string such as
        // "12.5".
        if (json.has("inLatitude")) {
            if (json.isNull("inLatitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inLatitude' to null.");
            } else {
                objProxy.realmSet$inLatitude((double) json.getDouble("inLatitude"));
            }
        }
        if (json.has("inLongitude")) {
            if (json.isNull("inLongitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inLongitude' to null.");
            } else {
                objProxy.realmSet$inLongitude((double) json.getDouble("inLongitude"));
            }
        }
        if (json.has("outLatitude")) {
            if (json.isNull("outLatitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'outLatitude' to null.");
            } else {
                objProxy.realmSet$outLatitude((double) json.getDouble("outLatitude"));
            }
        }
        if (json.has("outLongitude")) {
            if (json.isNull("outLongitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'outLongitude' to null.");
            } else {
                objProxy.realmSet$outLongitude((double) json.getDouble("outLongitude"));
            }
        }
        if (json.has("approved")) {
            if (json.isNull("approved")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'approved' to null.");
            } else {
                // getBoolean accepts JSON booleans and the strings "true" and "false" in any
                // letter case, and throws JSONException for anything else.
                objProxy.realmSet$approved((boolean) json.getBoolean("approved"));
            }
        }
        if (json.has("clockInAddress")) {
            if (json.isNull("clockInAddress")) {
                objProxy.realmSet$clockInAddress(null);
            } else {
                // getString converts a non-string JSON value to its text form, so a number given
                // here is stored as text.
                objProxy.realmSet$clockInAddress((String) json.getString("clockInAddress"));
            }
        }
        if (json.has("clockOutAddress")) {
            if (json.isNull("clockOutAddress")) {
                objProxy.realmSet$clockOutAddress(null);
            } else {
                objProxy.realmSet$clockOutAddress((String) json.getString("clockOutAddress"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("jobName")) {
            if (json.isNull("jobName")) {
                objProxy.realmSet$jobName(null);
            } else {
                objProxy.realmSet$jobName((String) json.getString("jobName"));
            }
        }
        if (json.has("shouldSync")) {
            if (json.isNull("shouldSync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSync' to null.");
            } else {
                objProxy.realmSet$shouldSync((boolean) json.getBoolean("shouldSync"));
            }
        }
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
            } else {
                objProxy.realmSet$deleted((boolean) json.getBoolean("deleted"));
            }
        }
        if (json.has("inSource")) {
            if (json.isNull("inSource")) {
                objProxy.realmSet$inSource(null);
            } else {
                objProxy.realmSet$inSource((String) json.getString("inSource"));
            }
        }
        if (json.has("outSource")) {
            if (json.isNull("outSource")) {
                objProxy.realmSet$outSource(null);
            } else {
                objProxy.realmSet$outSource((String) json.getString("outSource"));
            }
        }
        if (json.has("inAccuracy")) {
            if (json.isNull("inAccuracy")) {
                objProxy.realmSet$inAccuracy(null);
            } else {
                // The value arrives as a double and is narrowed to float, so 0.1 is stored as the
                // nearest float, about 0.10000000149.
                objProxy.realmSet$inAccuracy((float) json.getDouble("inAccuracy"));
            }
        }
        if (json.has("outAccuracy")) {
            if (json.isNull("outAccuracy")) {
                objProxy.realmSet$outAccuracy(null);
            } else {
                objProxy.realmSet$outAccuracy((float) json.getDouble("outAccuracy"));
            }
        }
        if (json.has("flaggedReason")) {
            if (json.isNull("flaggedReason")) {
                objProxy.realmSet$flaggedReason(null);
            } else {
                objProxy.realmSet$flaggedReason((String) json.getString("flaggedReason"));
            }
        }
        if (json.has("lockedForEditing")) {
            if (json.isNull("lockedForEditing")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lockedForEditing' to null.");
            } else {
                objProxy.realmSet$lockedForEditing((boolean) json.getBoolean("lockedForEditing"));
            }
        }
        if (json.has("flagged")) {
            if (json.isNull("flagged")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flagged' to null.");
            } else {
                objProxy.realmSet$flagged((boolean) json.getBoolean("flagged"));
            }
        }
        if (json.has("timezoneOffset")) {
            if (json.isNull("timezoneOffset")) {
                objProxy.realmSet$timezoneOffset(null);
            } else {
                objProxy.realmSet$timezoneOffset((String) json.getString("timezoneOffset"));
            }
        }
        if (json.has("mileage")) {
            if (json.isNull("mileage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mileage' to null.");
            } else {
                objProxy.realmSet$mileage((double) json.getDouble("mileage"));
            }
        }
        if (json.has("taskId")) {
            if (json.isNull("taskId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'taskId' to null.");
            } else {
                objProxy.realmSet$taskId((int) json.getInt("taskId"));
            }
        }
        if (json.has("clockInSpeed")) {
            if (json.isNull("clockInSpeed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'clockInSpeed' to null.");
            } else {
                objProxy.realmSet$clockInSpeed((double) json.getDouble("clockInSpeed"));
            }
        }
        if (json.has("clockOutSpeed")) {
            if (json.isNull("clockOutSpeed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'clockOutSpeed' to null.");
            } else {
                objProxy.realmSet$clockOutSpeed((double) json.getDouble("clockOutSpeed"));
            }
        }
        // The list is handed to ProxyUtils together with the live list from the getter and the
        // update flag. Unlike the scalar fields, no has() test precedes this call.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$fileAttachments(), json, "fileAttachments", update);
        if (json.has("breakInSeconds")) {
            if (json.isNull("breakInSeconds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'breakInSeconds' to null.");
            } else {
                objProxy.realmSet$breakInSeconds((int) json.getInt("breakInSeconds"));
            }
        }
        if (json.has("unpaidBreakInSeconds")) {
            if (json.isNull("unpaidBreakInSeconds")) {
                objProxy.realmSet$unpaidBreakInSeconds(null);
            } else {
                // A non-null value is read with getInt, truncating like the other int fields, and
                // boxed for the Integer setter.
                objProxy.realmSet$unpaidBreakInSeconds((int) json.getInt("unpaidBreakInSeconds"));
            }
        }
        if (json.has("timesheetType")) {
            if (json.isNull("timesheetType")) {
                objProxy.realmSet$timesheetType(null);
            } else {
                objProxy.realmSet$timesheetType((String) json.getString("timesheetType"));
            }
        }
        if (json.has("clockInTimezone")) {
            if (json.isNull("clockInTimezone")) {
                objProxy.realmSet$clockInTimezone(null);
            } else {
                objProxy.realmSet$clockInTimezone((String) json.getString("clockInTimezone"));
            }
        }
        if (json.has("clockOutTimezone")) {
            if (json.isNull("clockOutTimezone")) {
                objProxy.realmSet$clockOutTimezone(null);
            } else {
                objProxy.realmSet$clockOutTimezone((String) json.getString("clockOutTimezone"));
            }
        }
        if (json.has("isPto")) {
            if (json.isNull("isPto")) {
                objProxy.realmSet$isPto(null);
            } else {
                objProxy.realmSet$isPto((boolean) json.getBoolean("isPto"));
            }
        }
        // Returns the managed proxy: either the reused row or the one created above.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into an unmanaged TimeCard and hands it to
     * realm.copyToRealmOrUpdate, so nothing is stored until the whole object has been read. An
     * existing row with the same id is updated. Names not handled below are skipped with
     * skipValue, and an explicit null id still counts as a present key.
     */
    @SuppressWarnings("cast")
    public static TimeCard createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Plain object: its setters only fill Java fields, so the Realm is not touched until the
        // final copy.
        final TimeCard obj = new TimeCard();
        final com_lorlazo_app_realm_models_TimeCardRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // This branch sets jsonHasPrimaryKey even for a null value, letting a row with a null
            // key be stored.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("timeCardId")) {
                // skipValue consumes the null token before the throw, leaving the reader
                // positioned just after it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timeCardId' to null.");
                } else {
                    // nextInt also accepts a quoted integer but throws NumberFormatException for a
                    // value such as 1.5 that isn't an exact int.
                    objProxy.realmSet$timeCardId((int) reader.nextInt());
                }
            } else if (name.equals("jobId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'jobId' to null.");
                } else {
                    objProxy.realmSet$jobId((int) reader.nextInt());
                }
            } else if (name.equals("userId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
                } else {
                    objProxy.realmSet$userId((int) reader.nextInt());
                }
            } else if (name.equals("dateUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateUpdated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateUpdated(new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$dateUpdated((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateCreated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateCreated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateCreated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateCreated((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("start")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$start(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$start(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$start((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("end")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$end(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$end(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$end((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("startLocal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLocal(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$startLocal(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$startLocal((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endLocal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLocal(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$endLocal(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$endLocal((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("inLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inLatitude' to null.");
                } else {
                    // nextDouble reads a JSON number, and also a quoted one, as a double.
                    objProxy.realmSet$inLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("inLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inLongitude' to null.");
                } else {
                    objProxy.realmSet$inLongitude((double) reader.nextDouble());
                }
            } else if (name.equals("outLatitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'outLatitude' to null.");
                } else {
                    objProxy.realmSet$outLatitude((double) reader.nextDouble());
                }
            } else if (name.equals("outLongitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'outLongitude' to null.");
                } else {
                    objProxy.realmSet$outLongitude((double) reader.nextDouble());
                }
            } else if (name.equals("approved")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'approved' to null.");
                } else {
                    // nextBoolean accepts only a JSON true or false token and throws
                    // IllegalStateException otherwise.
                    objProxy.realmSet$approved((boolean) reader.nextBoolean());
                }
            } else if (name.equals("clockInAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clockInAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clockInAddress(null);
                }
            } else if (name.equals("clockOutAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clockOutAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clockOutAddress(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("jobName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobName(null);
                }
            } else if (name.equals("shouldSync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSync' to null.");
                } else {
                    objProxy.realmSet$shouldSync((boolean) reader.nextBoolean());
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
                } else {
                    objProxy.realmSet$deleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("inSource")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$inSource((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$inSource(null);
                }
            } else if (name.equals("outSource")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$outSource((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$outSource(null);
                }
            } else if (name.equals("inAccuracy")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The double read from the stream is narrowed to float before boxing, so
                    // precision beyond a float's is lost.
                    objProxy.realmSet$inAccuracy((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$inAccuracy(null);
                }
            } else if (name.equals("outAccuracy")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$outAccuracy((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$outAccuracy(null);
                }
            } else if (name.equals("flaggedReason")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$flaggedReason((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$flaggedReason(null);
                }
            } else if (name.equals("lockedForEditing")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lockedForEditing' to null.");
                } else {
                    objProxy.realmSet$lockedForEditing((boolean) reader.nextBoolean());
                }
            } else if (name.equals("flagged")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'flagged' to null.");
                } else {
                    objProxy.realmSet$flagged((boolean) reader.nextBoolean());
                }
            } else if (name.equals("timezoneOffset")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timezoneOffset((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timezoneOffset(null);
                }
            } else if (name.equals("mileage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mileage' to null.");
                } else {
                    objProxy.realmSet$mileage((double) reader.nextDouble());
                }
            } else if (name.equals("taskId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'taskId' to null.");
                } else {
                    objProxy.realmSet$taskId((int) reader.nextInt());
                }
            } else if (name.equals("clockInSpeed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'clockInSpeed' to null.");
                } else {
                    objProxy.realmSet$clockInSpeed((double) reader.nextDouble());
                }
            } else if (name.equals("clockOutSpeed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'clockOutSpeed' to null.");
                } else {
                    objProxy.realmSet$clockOutSpeed((double) reader.nextDouble());
                }
            } else if (name.equals("fileAttachments")) {
                // ProxyUtils.createRealmListWithJsonStream reads the value into a
                // RealmList<Integer>, which the plain object's setter then holds until the final
                // copy.
                objProxy.realmSet$fileAttachments(ProxyUtils.createRealmListWithJsonStream(Integer.class, reader));
            } else if (name.equals("breakInSeconds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'breakInSeconds' to null.");
                } else {
                    objProxy.realmSet$breakInSeconds((int) reader.nextInt());
                }
            } else if (name.equals("unpaidBreakInSeconds")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$unpaidBreakInSeconds((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unpaidBreakInSeconds(null);
                }
            } else if (name.equals("timesheetType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timesheetType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timesheetType(null);
                }
            } else if (name.equals("clockInTimezone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clockInTimezone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clockInTimezone(null);
                }
            } else if (name.equals("clockOutTimezone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clockOutTimezone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clockOutTimezone(null);
                }
            } else if (name.equals("isPto")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isPto((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isPto(null);
                }
            } else {
                // An unknown name is skipped together with its whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace before the key check, so the reader has passed the
        // whole object even when the key turns out to be missing.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate needs an open write transaction and returns the managed object,
        // which is what the caller receives, not the plain obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the thread-local context, constructing, then
     * clearing it. acceptDefaultValue false and an empty excluded list mean that setter calls made
     * during construction leave the row untouched.
     */
    static com_lorlazo_app_realm_models_TimeCardRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TimeCard.class), false, Collections.emptyList());
        com_lorlazo_app_realm_models_TimeCardRealmProxy proxyObject = new com_lorlazo_app_realm_models_TimeCardRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed TimeCard for object. A live proxy from another thread is rejected, one
     * from this same file is returned unchanged, and anything else (unmanaged, frozen, or from
     * another file) is copied. When update is true and a row with the same id exists it is
     * overwritten through update; otherwise copy creates a new row. cache maps each source to its
     * managed result, so a source is handled once per operation.
     */
    public static TimeCard copyOrUpdate(Realm realm, TimeCardColumnInfo columnInfo, TimeCard object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and fall through to be copied or used as an update
        // source.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Thread ids are compared before paths, so a same-file object from another thread
                // still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives in this Realm, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation returns its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TimeCard) cachedRealmObject;
        }

        TimeCard realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TimeCard.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id looks for the row whose key is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No row with this key: fall back to copy, which creates one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new io.realm.com_lorlazo_app_realm_models_TimeCardRealmProxy();
                    // Cached before update runs, so a repeat of this source within the same
                    // operation resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes into the row found above and copy inserts a new row; both receive the same
        // cache and import flags.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values in one step. Every property is queued on an
     * OsObjectBuilder in schema order, createNewObject inserts the row, and newProxyInstance wraps
     * it. The caller's import flags are handed to the builder, and the result is cached against
     * newObject before it is returned.
     */
    public static TimeCard copy(Realm realm, TimeCardColumnInfo columnInfo, TimeCard newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation is not inserted a second time.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TimeCard) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) newObject;

        Table table = realm.getTable(TimeCard.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key is queued with the other values rather than set afterwards, since
        // realmSet$id cannot change a key once the row exists.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.timeCardIdColKey, realmObjectSource.realmGet$timeCardId());
        builder.addInteger(columnInfo.jobIdColKey, realmObjectSource.realmGet$jobId());
        builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addDate(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addDate(columnInfo.startLocalColKey, realmObjectSource.realmGet$startLocal());
        builder.addDate(columnInfo.endLocalColKey, realmObjectSource.realmGet$endLocal());
        builder.addDouble(columnInfo.inLatitudeColKey, realmObjectSource.realmGet$inLatitude());
        builder.addDouble(columnInfo.inLongitudeColKey, realmObjectSource.realmGet$inLongitude());
        builder.addDouble(columnInfo.outLatitudeColKey, realmObjectSource.realmGet$outLatitude());
        builder.addDouble(columnInfo.outLongitudeColKey, realmObjectSource.realmGet$outLongitude());
        builder.addBoolean(columnInfo.approvedColKey, realmObjectSource.realmGet$approved());
        builder.addString(columnInfo.clockInAddressColKey, realmObjectSource.realmGet$clockInAddress());
        builder.addString(columnInfo.clockOutAddressColKey, realmObjectSource.realmGet$clockOutAddress());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.jobNameColKey, realmObjectSource.realmGet$jobName());
        builder.addBoolean(columnInfo.shouldSyncColKey, realmObjectSource.realmGet$shouldSync());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addString(columnInfo.inSourceColKey, realmObjectSource.realmGet$inSource());
        builder.addString(columnInfo.outSourceColKey, realmObjectSource.realmGet$outSource());
        builder.addFloat(columnInfo.inAccuracyColKey, realmObjectSource.realmGet$inAccuracy());
        builder.addFloat(columnInfo.outAccuracyColKey, realmObjectSource.realmGet$outAccuracy());
        builder.addString(columnInfo.flaggedReasonColKey, realmObjectSource.realmGet$flaggedReason());
        builder.addBoolean(columnInfo.lockedForEditingColKey, realmObjectSource.realmGet$lockedForEditing());
        builder.addBoolean(columnInfo.flaggedColKey, realmObjectSource.realmGet$flagged());
        builder.addString(columnInfo.timezoneOffsetColKey, realmObjectSource.realmGet$timezoneOffset());
        builder.addDouble(columnInfo.mileageColKey, realmObjectSource.realmGet$mileage());
        builder.addInteger(columnInfo.taskIdColKey, realmObjectSource.realmGet$taskId());
        builder.addDouble(columnInfo.clockInSpeedColKey, realmObjectSource.realmGet$clockInSpeed());
        builder.addDouble(columnInfo.clockOutSpeedColKey, realmObjectSource.realmGet$clockOutSpeed());
        // The whole integer list, null elements included, is queued in a single call.
        builder.addIntegerList(columnInfo.fileAttachmentsColKey, realmObjectSource.realmGet$fileAttachments());
        builder.addInteger(columnInfo.breakInSecondsColKey, realmObjectSource.realmGet$breakInSeconds());
        builder.addInteger(columnInfo.unpaidBreakInSecondsColKey, realmObjectSource.realmGet$unpaidBreakInSeconds());
        builder.addString(columnInfo.timesheetTypeColKey, realmObjectSource.realmGet$timesheetType());
        builder.addString(columnInfo.clockInTimezoneColKey, realmObjectSource.realmGet$clockInTimezone());
        builder.addString(columnInfo.clockOutTimezoneColKey, realmObjectSource.realmGet$clockOutTimezone());
        builder.addBoolean(columnInfo.isPtoColKey, realmObjectSource.realmGet$isPto());

        // createNewObject returns the new row, which newProxyInstance wraps through the
        // thread-local context.
        com_lorlazo_app_realm_models_TimeCardRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // The cache entry lets later references to the same source in this operation resolve to
        // this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object with static native table calls and returns its row key; no proxy is
     * constructed. A live object already in this file returns its own key without writing. A new
     * row is created for the id, and an existing row with that id makes the call throw. Null
     * values of nullable fields are not written, and the list is filled element by element.
     */
    public static long insert(Realm realm, TimeCard object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            // The file path decides whether the object is already here; a frozen object never
            // takes this shortcut.
            if ((proxyState.getRealm$realm() != null) && proxyState.getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TimeCard.class);
        // The native pointer is fetched once and reused by each static Table.native* call below.
        long tableNativePtr = table.getNativePtr();
        TimeCardColumnInfo columnInfo = (TimeCardColumnInfo) realm.getSchema().getColumnInfo(TimeCard.class);
        long pkColumnKey = columnInfo.idColKey;
        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row already holding its key, so the key column
            // is not written again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing id goes to throwDuplicatePrimaryKeyException, so insert never overwrites
            // a stored row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, so the caller's map holds this object's row key.
        cache.put(object, rowIndex);
        // The trailing false marks a regular value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.timeCardIdColKey, rowIndex, objProxy.realmGet$timeCardId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.jobIdColKey, rowIndex, objProxy.realmGet$jobId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, objProxy.realmGet$userId(), false);
        // Null values are not written; on the freshly created row the cell stays empty.
        Date realmGet$dateUpdated = objProxy.realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        }
        Date realmGet$dateCreated = objProxy.realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        }
        Date realmGet$start = objProxy.realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start.getTime(), false);
        }
        Date realmGet$end = objProxy.realmGet$end();
        if (realmGet$end != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end.getTime(), false);
        }
        Date realmGet$startLocal = objProxy.realmGet$startLocal();
        if (realmGet$startLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex, realmGet$startLocal.getTime(), false);
        }
        Date realmGet$endLocal = objProxy.realmGet$endLocal();
        if (realmGet$endLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex, realmGet$endLocal.getTime(), false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.inLatitudeColKey, rowIndex, objProxy.realmGet$inLatitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.inLongitudeColKey, rowIndex, objProxy.realmGet$inLongitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.outLatitudeColKey, rowIndex, objProxy.realmGet$outLatitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.outLongitudeColKey, rowIndex, objProxy.realmGet$outLongitude(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.approvedColKey, rowIndex, objProxy.realmGet$approved(), false);
        String realmGet$clockInAddress = objProxy.realmGet$clockInAddress();
        if (realmGet$clockInAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockInAddressColKey, rowIndex, realmGet$clockInAddress, false);
        }
        String realmGet$clockOutAddress = objProxy.realmGet$clockOutAddress();
        if (realmGet$clockOutAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockOutAddressColKey, rowIndex, realmGet$clockOutAddress, false);
        }
        String realmGet$notes = objProxy.realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$jobName = objProxy.realmGet$jobName();
        if (realmGet$jobName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobNameColKey, rowIndex, realmGet$jobName, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex, objProxy.realmGet$shouldSync(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, objProxy.realmGet$deleted(), false);
        String realmGet$inSource = objProxy.realmGet$inSource();
        if (realmGet$inSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inSourceColKey, rowIndex, realmGet$inSource, false);
        }
        String realmGet$outSource = objProxy.realmGet$outSource();
        if (realmGet$outSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outSourceColKey, rowIndex, realmGet$outSource, false);
        }
        Float realmGet$inAccuracy = objProxy.realmGet$inAccuracy();
        if (realmGet$inAccuracy != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.inAccuracyColKey, rowIndex, realmGet$inAccuracy, false);
        }
        Float realmGet$outAccuracy = objProxy.realmGet$outAccuracy();
        if (realmGet$outAccuracy != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.outAccuracyColKey, rowIndex, realmGet$outAccuracy, false);
        }
        String realmGet$flaggedReason = objProxy.realmGet$flaggedReason();
        if (realmGet$flaggedReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flaggedReasonColKey, rowIndex, realmGet$flaggedReason, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedForEditingColKey, rowIndex, objProxy.realmGet$lockedForEditing(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flaggedColKey, rowIndex, objProxy.realmGet$flagged(), false);
        String realmGet$timezoneOffset = objProxy.realmGet$timezoneOffset();
        if (realmGet$timezoneOffset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timezoneOffsetColKey, rowIndex, realmGet$timezoneOffset, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex, objProxy.realmGet$mileage(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.taskIdColKey, rowIndex, objProxy.realmGet$taskId(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.clockInSpeedColKey, rowIndex, objProxy.realmGet$clockInSpeed(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.clockOutSpeedColKey, rowIndex, objProxy.realmGet$clockOutSpeed(), false);

        // A null list is skipped; an empty one creates the OsList and appends nothing.
        RealmList<Integer> fileAttachmentsList = objProxy.realmGet$fileAttachments();
        if (fileAttachmentsList != null) {
            // A new OsList over the fresh row's list column receives the elements; the row is new,
            // so its list starts empty.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.fileAttachmentsColKey);
            for (Iterator<Integer> it = fileAttachmentsList.iterator(); it.hasNext();) {
                Integer item = it.next();
                if (item == null) {
                    osList.addNull();
                } else {
                    osList.addLong(item.longValue());
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.breakInSecondsColKey, rowIndex, objProxy.realmGet$breakInSeconds(), false);
        Integer realmGet$unpaidBreakInSeconds = objProxy.realmGet$unpaidBreakInSeconds();
        if (realmGet$unpaidBreakInSeconds != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unpaidBreakInSecondsColKey, rowIndex, realmGet$unpaidBreakInSeconds.longValue(), false);
        }
        String realmGet$timesheetType = objProxy.realmGet$timesheetType();
        if (realmGet$timesheetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timesheetTypeColKey, rowIndex, realmGet$timesheetType, false);
        }
        String realmGet$clockInTimezone = objProxy.realmGet$clockInTimezone();
        if (realmGet$clockInTimezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockInTimezoneColKey, rowIndex, realmGet$clockInTimezone, false);
        }
        String realmGet$clockOutTimezone = objProxy.realmGet$clockOutTimezone();
        if (realmGet$clockOutTimezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockOutTimezoneColKey, rowIndex, realmGet$clockOutTimezone, false);
        }
        Boolean realmGet$isPto = objProxy.realmGet$isPto();
        if (realmGet$isPto != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPtoColKey, rowIndex, realmGet$isPto, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column keys are resolved once for all
     * objects. Objects already in cache are skipped, and live same-file objects record their own
     * key without writing. Every other object gets a new row, or a duplicate-key exception,
     * exactly as in the single-object form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TimeCard.class);
        long tableNativePtr = table.getNativePtr();
        TimeCardColumnInfo columnInfo = (TimeCardColumnInfo) realm.getSchema().getColumnInfo(TimeCard.class);
        long pkColumnKey = columnInfo.idColKey;
        TimeCard object = null;
        while (objects.hasNext()) {
            object = (TimeCard) objects.next();
            // Skipping cached objects stops one object from being written twice when it appears
            // again or was handled earlier in the same operation.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                ProxyState proxyState = proxy.realmGet$proxyState();
                // A managed object already in this file only records its existing key; none of its
                // values are written.
                if ((proxyState.getRealm$realm() != null) && proxyState.getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_lorlazo_app_realm_models_TimeCardRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) object;
            String primaryKeyValue = objProxy.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A stored row with the same id stops the whole batch with an exception; objects
                // inserted before it in the batch stay written in the transaction.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Recorded before the field writes, as in the single-object form.
            cache.put(object, rowIndex);
            long rowIndex_ = rowIndex;
            Table.nativeSetLong(tableNativePtr, columnInfo.timeCardIdColKey, rowIndex_, objProxy.realmGet$timeCardId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.jobIdColKey, rowIndex_, objProxy.realmGet$jobId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex_, objProxy.realmGet$userId(), false);
            // As in the single-object insert, null nullable values are left unwritten on the new
            // row.
            Date realmGet$dateUpdated = objProxy.realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex_, realmGet$dateUpdated.getTime(), false);
            }
            Date realmGet$dateCreated = objProxy.realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex_, realmGet$dateCreated.getTime(), false);
            }
            Date realmGet$start = objProxy.realmGet$start();
            if (realmGet$start != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex_, realmGet$start.getTime(), false);
            }
            Date realmGet$end = objProxy.realmGet$end();
            if (realmGet$end != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex_, realmGet$end.getTime(), false);
            }
            Date realmGet$startLocal = objProxy.realmGet$startLocal();
            if (realmGet$startLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex_, realmGet$startLocal.getTime(), false);
            }
            Date realmGet$endLocal = objProxy.realmGet$endLocal();
            if (realmGet$endLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex_, realmGet$endLocal.getTime(), false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.inLatitudeColKey, rowIndex_, objProxy.realmGet$inLatitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.inLongitudeColKey, rowIndex_, objProxy.realmGet$inLongitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.outLatitudeColKey, rowIndex_, objProxy.realmGet$outLatitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.outLongitudeColKey, rowIndex_, objProxy.realmGet$outLongitude(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.approvedColKey, rowIndex_, objProxy.realmGet$approved(), false);
            String realmGet$clockInAddress = objProxy.realmGet$clockInAddress();
            if (realmGet$clockInAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockInAddressColKey, rowIndex_, realmGet$clockInAddress, false);
            }
            String realmGet$clockOutAddress = objProxy.realmGet$clockOutAddress();
            if (realmGet$clockOutAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockOutAddressColKey, rowIndex_, realmGet$clockOutAddress, false);
            }
            String realmGet$notes = objProxy.realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex_, realmGet$notes, false);
            }
            String realmGet$jobName = objProxy.realmGet$jobName();
            if (realmGet$jobName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jobNameColKey, rowIndex_, realmGet$jobName, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex_, objProxy.realmGet$shouldSync(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex_, objProxy.realmGet$deleted(), false);
            String realmGet$inSource = objProxy.realmGet$inSource();
            if (realmGet$inSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inSourceColKey, rowIndex_, realmGet$inSource, false);
            }
            String realmGet$outSource = objProxy.realmGet$outSource();
            if (realmGet$outSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.outSourceColKey, rowIndex_, realmGet$outSource, false);
            }
            Float realmGet$inAccuracy = objProxy.realmGet$inAccuracy();
            if (realmGet$inAccuracy != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.inAccuracyColKey, rowIndex_, realmGet$inAccuracy, false);
            }
            Float realmGet$outAccuracy = objProxy.realmGet$outAccuracy();
            if (realmGet$outAccuracy != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.outAccuracyColKey, rowIndex_, realmGet$outAccuracy, false);
            }
            String realmGet$flaggedReason = objProxy.realmGet$flaggedReason();
            if (realmGet$flaggedReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flaggedReasonColKey, rowIndex_, realmGet$flaggedReason, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedForEditingColKey, rowIndex_, objProxy.realmGet$lockedForEditing(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.flaggedColKey, rowIndex_, objProxy.realmGet$flagged(), false);
            String realmGet$timezoneOffset = objProxy.realmGet$timezoneOffset();
            if (realmGet$timezoneOffset != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timezoneOffsetColKey, rowIndex_, realmGet$timezoneOffset, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex_, objProxy.realmGet$mileage(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.taskIdColKey, rowIndex_, objProxy.realmGet$taskId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.clockInSpeedColKey, rowIndex_, objProxy.realmGet$clockInSpeed(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.clockOutSpeedColKey, rowIndex_, objProxy.realmGet$clockOutSpeed(), false);

            // The list is written only when non-null, onto the new row's empty list.
            RealmList<Integer> fileAttachmentsList = objProxy.realmGet$fileAttachments();
            if (fileAttachmentsList != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex_), columnInfo.fileAttachmentsColKey);
                for (Iterator<Integer> it = fileAttachmentsList.iterator(); it.hasNext();) {
                    Integer item = it.next();
                    if (item == null) {
                        osList.addNull();
                    } else {
                        osList.addLong(item.longValue());
                    }
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.breakInSecondsColKey, rowIndex_, objProxy.realmGet$breakInSeconds(), false);
            Integer realmGet$unpaidBreakInSeconds = objProxy.realmGet$unpaidBreakInSeconds();
            if (realmGet$unpaidBreakInSeconds != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.unpaidBreakInSecondsColKey, rowIndex_, realmGet$unpaidBreakInSeconds.longValue(), false);
            }
            String realmGet$timesheetType = objProxy.realmGet$timesheetType();
            if (realmGet$timesheetType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timesheetTypeColKey, rowIndex_, realmGet$timesheetType, false);
            }
            String realmGet$clockInTimezone = objProxy.realmGet$clockInTimezone();
            if (realmGet$clockInTimezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockInTimezoneColKey, rowIndex_, realmGet$clockInTimezone, false);
            }
            String realmGet$clockOutTimezone = objProxy.realmGet$clockOutTimezone();
            if (realmGet$clockOutTimezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockOutTimezoneColKey, rowIndex_, realmGet$clockOutTimezone, false);
            }
            Boolean realmGet$isPto = objProxy.realmGet$isPto();
            if (realmGet$isPto != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPtoColKey, rowIndex_, realmGet$isPto, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * rejected. Every column is written, with explicit nulls for null values, so values left from
     * the row's earlier state are cleared. The list is emptied and refilled. Returns the row key;
     * a live same-file object returns its own key untouched.
     */
    public static long insertOrUpdate(Realm realm, TimeCard object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            if ((proxyState.getRealm$realm() != null) && proxyState.getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TimeCard.class);
        long tableNativePtr = table.getNativePtr();
        TimeCardColumnInfo columnInfo = (TimeCardColumnInfo) realm.getSchema().getColumnInfo(TimeCard.class);
        long pkColumnKey = columnInfo.idColKey;
        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing row triggers creation; an existing one is updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        long rowIndex_ = rowIndex;
        Table.nativeSetLong(tableNativePtr, columnInfo.timeCardIdColKey, rowIndex_, objProxy.realmGet$timeCardId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.jobIdColKey, rowIndex_, objProxy.realmGet$jobId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex_, objProxy.realmGet$userId(), false);
        Date realmGet$dateUpdated = objProxy.realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex_, realmGet$dateUpdated.getTime(), false);
        } else {
            // An explicit null here, unlike in insert, because a reused row may still hold an
            // older date.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex_, false);
        }
        Date realmGet$dateCreated = objProxy.realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex_, realmGet$dateCreated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex_, false);
        }
        Date realmGet$start = objProxy.realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex_, realmGet$start.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startColKey, rowIndex_, false);
        }
        Date realmGet$end = objProxy.realmGet$end();
        if (realmGet$end != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex_, realmGet$end.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endColKey, rowIndex_, false);
        }
        Date realmGet$startLocal = objProxy.realmGet$startLocal();
        if (realmGet$startLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex_, realmGet$startLocal.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLocalColKey, rowIndex_, false);
        }
        Date realmGet$endLocal = objProxy.realmGet$endLocal();
        if (realmGet$endLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex_, realmGet$endLocal.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLocalColKey, rowIndex_, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.inLatitudeColKey, rowIndex_, objProxy.realmGet$inLatitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.inLongitudeColKey, rowIndex_, objProxy.realmGet$inLongitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.outLatitudeColKey, rowIndex_, objProxy.realmGet$outLatitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.outLongitudeColKey, rowIndex_, objProxy.realmGet$outLongitude(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.approvedColKey, rowIndex_, objProxy.realmGet$approved(), false);
        String realmGet$clockInAddress = objProxy.realmGet$clockInAddress();
        if (realmGet$clockInAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockInAddressColKey, rowIndex_, realmGet$clockInAddress, false);
        } else {
            // Clearing the cell makes a null address in the object replace a previously stored
            // address.
            Table.nativeSetNull(tableNativePtr, columnInfo.clockInAddressColKey, rowIndex_, false);
        }
        String realmGet$clockOutAddress = objProxy.realmGet$clockOutAddress();
        if (realmGet$clockOutAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockOutAddressColKey, rowIndex_, realmGet$clockOutAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clockOutAddressColKey, rowIndex_, false);
        }
        String realmGet$notes = objProxy.realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex_, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex_, false);
        }
        String realmGet$jobName = objProxy.realmGet$jobName();
        if (realmGet$jobName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobNameColKey, rowIndex_, realmGet$jobName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobNameColKey, rowIndex_, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex_, objProxy.realmGet$shouldSync(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex_, objProxy.realmGet$deleted(), false);
        String realmGet$inSource = objProxy.realmGet$inSource();
        if (realmGet$inSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inSourceColKey, rowIndex_, realmGet$inSource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inSourceColKey, rowIndex_, false);
        }
        String realmGet$outSource = objProxy.realmGet$outSource();
        if (realmGet$outSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outSourceColKey, rowIndex_, realmGet$outSource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.outSourceColKey, rowIndex_, false);
        }
        Float realmGet$inAccuracy = objProxy.realmGet$inAccuracy();
        if (realmGet$inAccuracy != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.inAccuracyColKey, rowIndex_, realmGet$inAccuracy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inAccuracyColKey, rowIndex_, false);
        }
        Float realmGet$outAccuracy = objProxy.realmGet$outAccuracy();
        if (realmGet$outAccuracy != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.outAccuracyColKey, rowIndex_, realmGet$outAccuracy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.outAccuracyColKey, rowIndex_, false);
        }
        String realmGet$flaggedReason = objProxy.realmGet$flaggedReason();
        if (realmGet$flaggedReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flaggedReasonColKey, rowIndex_, realmGet$flaggedReason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.flaggedReasonColKey, rowIndex_, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedForEditingColKey, rowIndex_, objProxy.realmGet$lockedForEditing(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.flaggedColKey, rowIndex_, objProxy.realmGet$flagged(), false);
        String realmGet$timezoneOffset = objProxy.realmGet$timezoneOffset();
        if (realmGet$timezoneOffset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timezoneOffsetColKey, rowIndex_, realmGet$timezoneOffset, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timezoneOffsetColKey, rowIndex_, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex_, objProxy.realmGet$mileage(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.taskIdColKey, rowIndex_, objProxy.realmGet$taskId(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.clockInSpeedColKey, rowIndex_, objProxy.realmGet$clockInSpeed(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.clockOutSpeedColKey, rowIndex_, objProxy.realmGet$clockOutSpeed(), false);
        // The list is cleared even when the new value is null, so a null list ends up stored as an
        // empty list.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex_), columnInfo.fileAttachmentsColKey);
        osList.removeAll();
        // This local shares its name with the instance field, but the method is static and only
        // the local is used.
        RealmList<Integer> fileAttachmentsRealmList = objProxy.realmGet$fileAttachments();
        if (fileAttachmentsRealmList != null) {
            for (Iterator<Integer> it = fileAttachmentsRealmList.iterator(); it.hasNext();) {
                Integer item = it.next();
                if (item == null) {
                    osList.addNull();
                } else {
                    osList.addLong(item.longValue());
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.breakInSecondsColKey, rowIndex_, objProxy.realmGet$breakInSeconds(), false);
        Integer realmGet$unpaidBreakInSeconds = objProxy.realmGet$unpaidBreakInSeconds();
        if (realmGet$unpaidBreakInSeconds != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unpaidBreakInSecondsColKey, rowIndex_, realmGet$unpaidBreakInSeconds.longValue(), false);
        } else {
            // A null Integer clears the stored value instead of leaving the old one.
            Table.nativeSetNull(tableNativePtr, columnInfo.unpaidBreakInSecondsColKey, rowIndex_, false);
        }
        String realmGet$timesheetType = objProxy.realmGet$timesheetType();
        if (realmGet$timesheetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timesheetTypeColKey, rowIndex_, realmGet$timesheetType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timesheetTypeColKey, rowIndex_, false);
        }
        String realmGet$clockInTimezone = objProxy.realmGet$clockInTimezone();
        if (realmGet$clockInTimezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockInTimezoneColKey, rowIndex_, realmGet$clockInTimezone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clockInTimezoneColKey, rowIndex_, false);
        }
        String realmGet$clockOutTimezone = objProxy.realmGet$clockOutTimezone();
        if (realmGet$clockOutTimezone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clockOutTimezoneColKey, rowIndex_, realmGet$clockOutTimezone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clockOutTimezoneColKey, rowIndex_, false);
        }
        Boolean realmGet$isPto = objProxy.realmGet$isPto();
        if (realmGet$isPto != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPtoColKey, rowIndex_, realmGet$isPto, false);
        } else {
            // A null Boolean clears isPto rather than leaving the previous true or false.
            Table.nativeSetNull(tableNativePtr, columnInfo.isPtoColKey, rowIndex_, false);
        }
        return rowIndex_;
    }

    /**
     * Batch form of insertOrUpdate with the table, pointer and column keys resolved once. Cached
     * objects are skipped, live same-file objects record their own key, and each other object's
     * row is found by id or created, then overwritten in full, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TimeCard.class);
        long tableNativePtr = table.getNativePtr();
        TimeCardColumnInfo columnInfo = (TimeCardColumnInfo) realm.getSchema().getColumnInfo(TimeCard.class);
        long pkColumnKey = columnInfo.idColKey;
        TimeCard object = null;
        while (objects.hasNext()) {
            object = (TimeCard) objects.next();
            // An object already in cache, whether handled earlier or repeated in this iterator, is
            // not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                ProxyState proxyState = proxy.realmGet$proxyState();
                // A live object already in this file needs no write; its existing key goes into
                // the cache.
                if ((proxyState.getRealm$realm() != null) && proxyState.getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_lorlazo_app_realm_models_TimeCardRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) object;
            String primaryKeyValue = objProxy.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // Missing id means a new row; an existing row with that id is reused and every column
            // overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            long rowIndex_ = rowIndex;
            Table.nativeSetLong(tableNativePtr, columnInfo.timeCardIdColKey, rowIndex_, objProxy.realmGet$timeCardId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.jobIdColKey, rowIndex_, objProxy.realmGet$jobId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex_, objProxy.realmGet$userId(), false);
            // Each nullable field below is either set or explicitly nulled, so no value survives
            // from the row's earlier state.
            Date realmGet$dateUpdated = objProxy.realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex_, realmGet$dateUpdated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex_, false);
            }
            Date realmGet$dateCreated = objProxy.realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex_, realmGet$dateCreated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex_, false);
            }
            Date realmGet$start = objProxy.realmGet$start();
            if (realmGet$start != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex_, realmGet$start.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startColKey, rowIndex_, false);
            }
            Date realmGet$end = objProxy.realmGet$end();
            if (realmGet$end != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex_, realmGet$end.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endColKey, rowIndex_, false);
            }
            Date realmGet$startLocal = objProxy.realmGet$startLocal();
            if (realmGet$startLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex_, realmGet$startLocal.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startLocalColKey, rowIndex_, false);
            }
            Date realmGet$endLocal = objProxy.realmGet$endLocal();
            if (realmGet$endLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex_, realmGet$endLocal.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endLocalColKey, rowIndex_, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.inLatitudeColKey, rowIndex_, objProxy.realmGet$inLatitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.inLongitudeColKey, rowIndex_, objProxy.realmGet$inLongitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.outLatitudeColKey, rowIndex_, objProxy.realmGet$outLatitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.outLongitudeColKey, rowIndex_, objProxy.realmGet$outLongitude(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.approvedColKey, rowIndex_, objProxy.realmGet$approved(), false);
            String realmGet$clockInAddress = objProxy.realmGet$clockInAddress();
            if (realmGet$clockInAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockInAddressColKey, rowIndex_, realmGet$clockInAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clockInAddressColKey, rowIndex_, false);
            }
            String realmGet$clockOutAddress = objProxy.realmGet$clockOutAddress();
            if (realmGet$clockOutAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockOutAddressColKey, rowIndex_, realmGet$clockOutAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clockOutAddressColKey, rowIndex_, false);
            }
            String realmGet$notes = objProxy.realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex_, realmGet$notes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex_, false);
            }
            String realmGet$jobName = objProxy.realmGet$jobName();
            if (realmGet$jobName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jobNameColKey, rowIndex_, realmGet$jobName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.jobNameColKey, rowIndex_, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex_, objProxy.realmGet$shouldSync(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex_, objProxy.realmGet$deleted(), false);
            String realmGet$inSource = objProxy.realmGet$inSource();
            if (realmGet$inSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inSourceColKey, rowIndex_, realmGet$inSource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inSourceColKey, rowIndex_, false);
            }
            String realmGet$outSource = objProxy.realmGet$outSource();
            if (realmGet$outSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.outSourceColKey, rowIndex_, realmGet$outSource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.outSourceColKey, rowIndex_, false);
            }
            Float realmGet$inAccuracy = objProxy.realmGet$inAccuracy();
            if (realmGet$inAccuracy != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.inAccuracyColKey, rowIndex_, realmGet$inAccuracy, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inAccuracyColKey, rowIndex_, false);
            }
            Float realmGet$outAccuracy = objProxy.realmGet$outAccuracy();
            if (realmGet$outAccuracy != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.outAccuracyColKey, rowIndex_, realmGet$outAccuracy, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.outAccuracyColKey, rowIndex_, false);
            }
            String realmGet$flaggedReason = objProxy.realmGet$flaggedReason();
            if (realmGet$flaggedReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.flaggedReasonColKey, rowIndex_, realmGet$flaggedReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.flaggedReasonColKey, rowIndex_, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedForEditingColKey, rowIndex_, objProxy.realmGet$lockedForEditing(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.flaggedColKey, rowIndex_, objProxy.realmGet$flagged(), false);
            String realmGet$timezoneOffset = objProxy.realmGet$timezoneOffset();
            if (realmGet$timezoneOffset != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timezoneOffsetColKey, rowIndex_, realmGet$timezoneOffset, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timezoneOffsetColKey, rowIndex_, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex_, objProxy.realmGet$mileage(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.taskIdColKey, rowIndex_, objProxy.realmGet$taskId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.clockInSpeedColKey, rowIndex_, objProxy.realmGet$clockInSpeed(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.clockOutSpeedColKey, rowIndex_, objProxy.realmGet$clockOutSpeed(), false);
            // The row's list is emptied before refilling, so after the call it holds only the
            // object's elements, or none when the object's list is null.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex_), columnInfo.fileAttachmentsColKey);
            osList.removeAll();
            RealmList<Integer> fileAttachmentsRealmList = objProxy.realmGet$fileAttachments();
            if (fileAttachmentsRealmList != null) {
                for (Iterator<Integer> it = fileAttachmentsRealmList.iterator(); it.hasNext();) {
                    Integer item = it.next();
                    if (item == null) {
                        osList.addNull();
                    } else {
                        osList.addLong(item.longValue());
                    }
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.breakInSecondsColKey, rowIndex_, objProxy.realmGet$breakInSeconds(), false);
            Integer realmGet$unpaidBreakInSeconds = objProxy.realmGet$unpaidBreakInSeconds();
            if (realmGet$unpaidBreakInSeconds != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.unpaidBreakInSecondsColKey, rowIndex_, realmGet$unpaidBreakInSeconds.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unpaidBreakInSecondsColKey, rowIndex_, false);
            }
            String realmGet$timesheetType = objProxy.realmGet$timesheetType();
            if (realmGet$timesheetType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timesheetTypeColKey, rowIndex_, realmGet$timesheetType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timesheetTypeColKey, rowIndex_, false);
            }
            String realmGet$clockInTimezone = objProxy.realmGet$clockInTimezone();
            if (realmGet$clockInTimezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockInTimezoneColKey, rowIndex_, realmGet$clockInTimezone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clockInTimezoneColKey, rowIndex_, false);
            }
            String realmGet$clockOutTimezone = objProxy.realmGet$clockOutTimezone();
            if (realmGet$clockOutTimezone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clockOutTimezoneColKey, rowIndex_, realmGet$clockOutTimezone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clockOutTimezoneColKey, rowIndex_, false);
            }
            Boolean realmGet$isPto = objProxy.realmGet$isPto();
            if (realmGet$isPto != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPtoColKey, rowIndex_, realmGet$isPto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isPtoColKey, rowIndex_, false);
            }
        }
    }

    /**
     * Copies a managed TimeCard into a new plain TimeCard. currentDepth above maxDepth yields
     * null, so maxDepth 0 copies the top-level object only. The cache keeps one plain copy per
     * source along with the smallest depth it was filled at. A later visit at that depth or deeper
     * reuses it unchanged. A shallower visit refills the same instance and lowers the recorded
     * depth.
     */
    public static TimeCard createDetachedCopy(TimeCard realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TimeCard unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TimeCard();
            // The first visit records the depth this copy was made at; a visit at depth 2 stores
            // minDepth 2.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Visiting at depth 3 after a copy at depth 2 returns that copy without reading
                // the row again.
                return (TimeCard) cachedObject.object;
            }
            // Shallower visit: the same instance is overwritten, so every earlier holder of it
            // sees the refreshed values.
            unmanagedObject = (TimeCard) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) realmObject;
        // The source's Realm is read from its proxy state here; the field copies below go through
        // the source's accessors instead.
        Realm objectAPI = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The target was made with new TimeCard(), so these setter calls fill an object outside
        // any Realm, while the getters read the managed source.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$timeCardId(realmSource.realmGet$timeCardId());
        unmanagedCopy.realmSet$jobId(realmSource.realmGet$jobId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$dateUpdated(realmSource.realmGet$dateUpdated());
        unmanagedCopy.realmSet$dateCreated(realmSource.realmGet$dateCreated());
        unmanagedCopy.realmSet$start(realmSource.realmGet$start());
        unmanagedCopy.realmSet$end(realmSource.realmGet$end());
        unmanagedCopy.realmSet$startLocal(realmSource.realmGet$startLocal());
        unmanagedCopy.realmSet$endLocal(realmSource.realmGet$endLocal());
        unmanagedCopy.realmSet$inLatitude(realmSource.realmGet$inLatitude());
        unmanagedCopy.realmSet$inLongitude(realmSource.realmGet$inLongitude());
        unmanagedCopy.realmSet$outLatitude(realmSource.realmGet$outLatitude());
        unmanagedCopy.realmSet$outLongitude(realmSource.realmGet$outLongitude());
        unmanagedCopy.realmSet$approved(realmSource.realmGet$approved());
        unmanagedCopy.realmSet$clockInAddress(realmSource.realmGet$clockInAddress());
        unmanagedCopy.realmSet$clockOutAddress(realmSource.realmGet$clockOutAddress());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
        unmanagedCopy.realmSet$jobName(realmSource.realmGet$jobName());
        unmanagedCopy.realmSet$shouldSync(realmSource.realmGet$shouldSync());
        unmanagedCopy.realmSet$deleted(realmSource.realmGet$deleted());
        unmanagedCopy.realmSet$inSource(realmSource.realmGet$inSource());
        unmanagedCopy.realmSet$outSource(realmSource.realmGet$outSource());
        unmanagedCopy.realmSet$inAccuracy(realmSource.realmGet$inAccuracy());
        unmanagedCopy.realmSet$outAccuracy(realmSource.realmGet$outAccuracy());
        unmanagedCopy.realmSet$flaggedReason(realmSource.realmGet$flaggedReason());
        unmanagedCopy.realmSet$lockedForEditing(realmSource.realmGet$lockedForEditing());
        unmanagedCopy.realmSet$flagged(realmSource.realmGet$flagged());
        unmanagedCopy.realmSet$timezoneOffset(realmSource.realmGet$timezoneOffset());
        unmanagedCopy.realmSet$mileage(realmSource.realmGet$mileage());
        unmanagedCopy.realmSet$taskId(realmSource.realmGet$taskId());
        unmanagedCopy.realmSet$clockInSpeed(realmSource.realmGet$clockInSpeed());
        unmanagedCopy.realmSet$clockOutSpeed(realmSource.realmGet$clockOutSpeed());
        // A fresh RealmList is set and then filled with addAll, so the plain copy gets its own
        // list holding the same integers rather than the managed list.
        unmanagedCopy.realmSet$fileAttachments(new RealmList<Integer>());
        unmanagedCopy.realmGet$fileAttachments().addAll(realmSource.realmGet$fileAttachments());
        unmanagedCopy.realmSet$breakInSeconds(realmSource.realmGet$breakInSeconds());
        unmanagedCopy.realmSet$unpaidBreakInSeconds(realmSource.realmGet$unpaidBreakInSeconds());
        unmanagedCopy.realmSet$timesheetType(realmSource.realmGet$timesheetType());
        unmanagedCopy.realmSet$clockInTimezone(realmSource.realmGet$clockInTimezone());
        unmanagedCopy.realmSet$clockOutTimezone(realmSource.realmGet$clockOutTimezone());
        unmanagedCopy.realmSet$isPto(realmSource.realmGet$isPto());
        return unmanagedObject;
    }

    /**
     * Overwrites the stored object behind realmObject with every value of newObject. All 40
     * properties are queued on one OsObjectBuilder and applied by updateExistingTopLevelObject. It
     * returns realmObject, the managed proxy, so callers go on using the stored object rather than
     * the source.
     */
    static TimeCard update(Realm realm, TimeCardColumnInfo columnInfo, TimeCard realmObject, TimeCard newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) realmObject;
        com_lorlazo_app_realm_models_TimeCardRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_TimeCardRealmProxyInterface) newObject;
        Table table = realm.getTable(TimeCard.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is queued too; it equals the existing row's key because copyOrUpdate found that
        // row by this value.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.timeCardIdColKey, realmObjectSource.realmGet$timeCardId());
        builder.addInteger(columnInfo.jobIdColKey, realmObjectSource.realmGet$jobId());
        builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addDate(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addDate(columnInfo.startLocalColKey, realmObjectSource.realmGet$startLocal());
        builder.addDate(columnInfo.endLocalColKey, realmObjectSource.realmGet$endLocal());
        builder.addDouble(columnInfo.inLatitudeColKey, realmObjectSource.realmGet$inLatitude());
        builder.addDouble(columnInfo.inLongitudeColKey, realmObjectSource.realmGet$inLongitude());
        builder.addDouble(columnInfo.outLatitudeColKey, realmObjectSource.realmGet$outLatitude());
        builder.addDouble(columnInfo.outLongitudeColKey, realmObjectSource.realmGet$outLongitude());
        builder.addBoolean(columnInfo.approvedColKey, realmObjectSource.realmGet$approved());
        builder.addString(columnInfo.clockInAddressColKey, realmObjectSource.realmGet$clockInAddress());
        builder.addString(columnInfo.clockOutAddressColKey, realmObjectSource.realmGet$clockOutAddress());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.jobNameColKey, realmObjectSource.realmGet$jobName());
        builder.addBoolean(columnInfo.shouldSyncColKey, realmObjectSource.realmGet$shouldSync());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addString(columnInfo.inSourceColKey, realmObjectSource.realmGet$inSource());
        builder.addString(columnInfo.outSourceColKey, realmObjectSource.realmGet$outSource());
        builder.addFloat(columnInfo.inAccuracyColKey, realmObjectSource.realmGet$inAccuracy());
        builder.addFloat(columnInfo.outAccuracyColKey, realmObjectSource.realmGet$outAccuracy());
        builder.addString(columnInfo.flaggedReasonColKey, realmObjectSource.realmGet$flaggedReason());
        builder.addBoolean(columnInfo.lockedForEditingColKey, realmObjectSource.realmGet$lockedForEditing());
        builder.addBoolean(columnInfo.flaggedColKey, realmObjectSource.realmGet$flagged());
        builder.addString(columnInfo.timezoneOffsetColKey, realmObjectSource.realmGet$timezoneOffset());
        builder.addDouble(columnInfo.mileageColKey, realmObjectSource.realmGet$mileage());
        builder.addInteger(columnInfo.taskIdColKey, realmObjectSource.realmGet$taskId());
        builder.addDouble(columnInfo.clockInSpeedColKey, realmObjectSource.realmGet$clockInSpeed());
        builder.addDouble(columnInfo.clockOutSpeedColKey, realmObjectSource.realmGet$clockOutSpeed());
        // The whole list is queued, so the stored list ends up with exactly newObject's elements.
        builder.addIntegerList(columnInfo.fileAttachmentsColKey, realmObjectSource.realmGet$fileAttachments());
        builder.addInteger(columnInfo.breakInSecondsColKey, realmObjectSource.realmGet$breakInSeconds());
        builder.addInteger(columnInfo.unpaidBreakInSecondsColKey, realmObjectSource.realmGet$unpaidBreakInSeconds());
        builder.addString(columnInfo.timesheetTypeColKey, realmObjectSource.realmGet$timesheetType());
        builder.addString(columnInfo.clockInTimezoneColKey, realmObjectSource.realmGet$clockInTimezone());
        builder.addString(columnInfo.clockOutTimezoneColKey, realmObjectSource.realmGet$clockOutTimezone());
        builder.addBoolean(columnInfo.isPtoColKey, realmObjectSource.realmGet$isPto());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Invalid objects, for example deleted rows or rows of a closed Realm, print "Invalid object"
     * without reading anything. Otherwise each property is read through its getter and printed as
     * {name:value}, joined by commas inside "TimeCard = proxy[...]". Nulls print as null, and the
     * list prints only its size, so three attachments show as
     * {fileAttachments:RealmList<Integer>[3]}.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TimeCard = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter is called twice here, once for the null test and once for the
        // value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeCardId:");
        stringBuilder.append(realmGet$timeCardId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobId:");
        stringBuilder.append(realmGet$jobId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateUpdated:");
        stringBuilder.append(realmGet$dateUpdated() != null ? realmGet$dateUpdated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateCreated:");
        stringBuilder.append(realmGet$dateCreated() != null ? realmGet$dateCreated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{start:");
        stringBuilder.append(realmGet$start() != null ? realmGet$start() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end:");
        stringBuilder.append(realmGet$end() != null ? realmGet$end() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLocal:");
        stringBuilder.append(realmGet$startLocal() != null ? realmGet$startLocal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endLocal:");
        stringBuilder.append(realmGet$endLocal() != null ? realmGet$endLocal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inLatitude:");
        stringBuilder.append(realmGet$inLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inLongitude:");
        stringBuilder.append(realmGet$inLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{outLatitude:");
        stringBuilder.append(realmGet$outLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{outLongitude:");
        stringBuilder.append(realmGet$outLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{approved:");
        stringBuilder.append(realmGet$approved());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clockInAddress:");
        stringBuilder.append(realmGet$clockInAddress() != null ? realmGet$clockInAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clockOutAddress:");
        stringBuilder.append(realmGet$clockOutAddress() != null ? realmGet$clockOutAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobName:");
        stringBuilder.append(realmGet$jobName() != null ? realmGet$jobName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shouldSync:");
        stringBuilder.append(realmGet$shouldSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inSource:");
        stringBuilder.append(realmGet$inSource() != null ? realmGet$inSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{outSource:");
        stringBuilder.append(realmGet$outSource() != null ? realmGet$outSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inAccuracy:");
        stringBuilder.append(realmGet$inAccuracy() != null ? realmGet$inAccuracy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{outAccuracy:");
        stringBuilder.append(realmGet$outAccuracy() != null ? realmGet$outAccuracy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flaggedReason:");
        stringBuilder.append(realmGet$flaggedReason() != null ? realmGet$flaggedReason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lockedForEditing:");
        stringBuilder.append(realmGet$lockedForEditing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flagged:");
        stringBuilder.append(realmGet$flagged());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timezoneOffset:");
        stringBuilder.append(realmGet$timezoneOffset() != null ? realmGet$timezoneOffset() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mileage:");
        stringBuilder.append(realmGet$mileage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskId:");
        stringBuilder.append(realmGet$taskId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clockInSpeed:");
        stringBuilder.append(realmGet$clockInSpeed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clockOutSpeed:");
        stringBuilder.append(realmGet$clockOutSpeed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileAttachments:");
        // Only the list size is printed, never the elements.
        stringBuilder.append("RealmList<Integer>[").append(realmGet$fileAttachments().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{breakInSeconds:");
        stringBuilder.append(realmGet$breakInSeconds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unpaidBreakInSeconds:");
        stringBuilder.append(realmGet$unpaidBreakInSeconds() != null ? realmGet$unpaidBreakInSeconds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timesheetType:");
        stringBuilder.append(realmGet$timesheetType() != null ? realmGet$timesheetType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clockInTimezone:");
        stringBuilder.append(realmGet$clockInTimezone() != null ? realmGet$clockInTimezone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clockOutTimezone:");
        stringBuilder.append(realmGet$clockOutTimezone() != null ? realmGet$clockOutTimezone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPto:");
        stringBuilder.append(realmGet$isPto() != null ? realmGet$isPto() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives library code access to this proxy's realm and row; null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the file path, table name and object key in the 17/31 scheme; field values are not
     * hashed, so editing the object does not change its hash. Proxies for the same row in the same
     * file therefore hash alike, which agrees with equals, whose extra frozen and version checks
     * only narrow equality further.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded to 32 bits by XOR-ing its halves: for 4294967297 both halves
        // are 1, so the fold gives 0 and the key adds 0 to the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and point to the same object key in
     * the same table of the same file, with the same frozen state and the same Realm version ID.
     * Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality instead of instanceof means a plain TimeCard is never equal to a
        // proxy, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorlazo_app_realm_models_TimeCardRealmProxy aTimeCard = (com_lorlazo_app_realm_models_TimeCardRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aTimeCard.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-aware: two null paths count as equal.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Differing version IDs make the proxies unequal even for the same row, so two frozen
        // copies of one row taken at different versions compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTimeCard.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key identifies the row inside the table; matching path, table and key
        // together identify the same stored object.
        if (proxyState.getRow$realm().getObjectKey() != aTimeCard.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
