/*
 * Maps the TimeBreak model onto a Realm table of thirteen columns: a nullable string primary key
 * "id", optional integer, date and string fields, and one required boolean "shouldSync". A managed
 * instance reads and writes its database row through proxyState and the column keys in columnInfo.
 * Both are installed by realm$injectObjectContext from the object context, which the static
 * helpers fill with set() just before constructing a proxy and empty with clear() right after. The
 * static helpers build the expected schema, import from a JSONObject or a JsonReader stream, copy
 * or update unmanaged objects into a Realm, bulk-insert rows through native table calls, and make
 * detached unmanaged copies. Equality and hashing use the Realm path, table name and object key,
 * not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so a managed row can be handed out wherever a TimeBreak is expected. Every
 * realmGet$ and realmSet$ accessor here goes to the database row through proxyState, never to
 * fields inherited from the model.
 */
public class com_lorlazo_app_realm_models_TimeBreakRealmProxy extends com.lorlazo.app.realm.models.TimeBreak
    implements RealmObjectProxy, com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface {

    /**
     * Holds the column key of each of the thirteen persisted properties, looked up by name in the
     * "TimeBreak" object schema. Accessors and static helpers index rows only through these keys,
     * so each field here must match a property added in createExpectedObjectSchemaInfo and be
     * copied in copy(ColumnInfo, ColumnInfo).
     */
    static final class TimeBreakColumnInfo extends ColumnInfo {
        long idColKey;
        long serverIdColKey;
        long dateUpdatedColKey;
        long dateCreatedColKey;
        long startColKey;
        long endColKey;
        long startLocalColKey;
        long endLocalColKey;
        long durationInSecondsColKey;
        long timesheetLocalIdColKey;
        long timesheetServerIdColKey;
        long timeBreakRuleIdColKey;
        /**
         * Key of the only required column; the other twelve may hold null.
         */
        long shouldSyncColKey;

        /**
         * Resolves every key against the live schema of the Realm being opened. The 13 passed to
         * super sizes the base class for the thirteen columns registered below, so the count and
         * the list of addColumnDetails calls must agree.
         */
        TimeBreakColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TimeBreak");
            // For every column of this class the Java field name and the internal column name are
            // the same, so each call passes the name twice.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.serverIdColKey = addColumnDetails("serverId", "serverId", objectSchemaInfo);
            this.dateUpdatedColKey = addColumnDetails("dateUpdated", "dateUpdated", objectSchemaInfo);
            this.dateCreatedColKey = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.startColKey = addColumnDetails("start", "start", objectSchemaInfo);
            this.endColKey = addColumnDetails("end", "end", objectSchemaInfo);
            this.startLocalColKey = addColumnDetails("startLocal", "startLocal", objectSchemaInfo);
            this.endLocalColKey = addColumnDetails("endLocal", "endLocal", objectSchemaInfo);
            this.durationInSecondsColKey = addColumnDetails("durationInSeconds", "durationInSeconds", objectSchemaInfo);
            this.timesheetLocalIdColKey = addColumnDetails("timesheetLocalId", "timesheetLocalId", objectSchemaInfo);
            this.timesheetServerIdColKey = addColumnDetails("timesheetServerId", "timesheetServerId", objectSchemaInfo);
            this.timeBreakRuleIdColKey = addColumnDetails("timeBreakRuleId", "timeBreakRuleId", objectSchemaInfo);
            this.shouldSyncColKey = addColumnDetails("shouldSync", "shouldSync", objectSchemaInfo);
        }

        /**
         * Copy constructor: super(src, mutable) handles the base state with the requested
         * mutability, then copy transfers the thirteen typed key fields that only this subclass
         * declares.
         */
        TimeBreakColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TimeBreakColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TimeBreakColumnInfo src = (TimeBreakColumnInfo) rawSrc;
            final TimeBreakColumnInfo dst = (TimeBreakColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.serverIdColKey = src.serverIdColKey;
            dst.dateUpdatedColKey = src.dateUpdatedColKey;
            dst.dateCreatedColKey = src.dateCreatedColKey;
            dst.startColKey = src.startColKey;
            dst.endColKey = src.endColKey;
            dst.startLocalColKey = src.startLocalColKey;
            dst.endLocalColKey = src.endLocalColKey;
            dst.durationInSecondsColKey = src.durationInSecondsColKey;
            dst.timesheetLocalIdColKey = src.timesheetLocalIdColKey;
            dst.timesheetServerIdColKey = src.timesheetServerIdColKey;
            dst.timeBreakRuleIdColKey = src.timeBreakRuleIdColKey;
            dst.shouldSyncColKey = src.shouldSyncColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and shared by every caller of
     * getExpectedObjectSchemaInfo, so no new schema description is built per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this object lives in; assigned only by realm$injectObjectContext.
     */
    private TimeBreakColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the Realm, the row, the
     * default-value policy and the excluded field names that every accessor relies on.
     */
    private ProxyState<com.lorlazo.app.realm.models.TimeBreak> proxyState;

    /**
     * Package-private and dereferences proxyState, so it can only run after
     * realm$injectObjectContext has installed that state; the static helpers below therefore fill
     * the object context before each new and clear it afterwards. Marking construction finished
     * closes the window in which setters follow the construction-time default-value rules.
     */
    com_lorlazo_app_realm_models_TimeBreakRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TimeBreakColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.lorlazo.app.realm.models.TimeBreak>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copies whether setter calls made while the object is still under construction may write
        // to the row; newProxyInstance and the update lookups pass false, so such calls leave the
        // stored values untouched.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created, because createObjectInternal and
     * createRowWithPrimaryKey receive it directly. While under construction the call is ignored;
     * afterwards any call, even one passing the current value, throws RealmException once the
     * validity check passes.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Integer columns hold a long and getLong has no way to report null, so isNull is tested
     * first; a non-null value is then narrowed to int to fit the Integer property type.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$serverId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.serverIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.serverIdColKey);
    }

    /**
     * Two paths. While under construction the write goes straight to the table by object key and
     * only when default values are accepted; otherwise the call is silently dropped. After
     * construction it checks validity and writes through the row, which Realm allows only inside a
     * write transaction.
     */
    public void realmSet$serverId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null Integer is stored as a column null rather than 0, so realmGet$serverId can
            // return null again and an absent server id stays distinct from zero.
            if (value == null) {
                row.getTable().setNull(columnInfo.serverIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.serverIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serverIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.serverIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateUpdated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateUpdatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateUpdatedColKey);
    }

    /**
     * Same construction and normal-write split as realmSet$serverId; null clears the column rather
     * than storing the epoch.
     */
    public void realmSet$dateUpdated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateUpdatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateUpdatedColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateUpdatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateUpdatedColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateCreated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateCreatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateCreatedColKey);
    }

    /**
     * Nothing here compares this value with dateUpdated; whatever the caller passes is stored.
     */
    public void realmSet$dateCreated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateCreatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateCreatedColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateCreatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateCreatedColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$start() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startColKey);
    }

    /**
     * Stores the value exactly as given; nothing checks it against end or recalculates
     * durationInSeconds.
     */
    public void realmSet$start(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.startColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$end() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endColKey);
    }

    /**
     * No ordering with start is enforced, so an end before start is stored as is.
     */
    public void realmSet$end(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.endColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.endColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$startLocal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLocalColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startLocalColKey);
    }

    /**
     * Written independently of start; setting one does not change the other.
     */
    public void realmSet$startLocal(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLocalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.startLocalColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startLocalColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startLocalColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$endLocal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endLocalColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endLocalColKey);
    }

    /**
     * Written independently of end; setting one does not change the other.
     */
    public void realmSet$endLocal(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endLocalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.endLocalColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endLocalColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.endLocalColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$durationInSeconds() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.durationInSecondsColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.durationInSecondsColKey);
    }

    /**
     * Stores the count as given; nothing here derives it from start and end or checks its sign, so
     * a caller changing either date decides separately whether to set this too.
     */
    public void realmSet$durationInSeconds(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.durationInSecondsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.durationInSecondsColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.durationInSecondsColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.durationInSecondsColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$timesheetLocalId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.timesheetLocalIdColKey);
    }

    /**
     * null is written as a column null, while an empty string is stored as is and stays distinct
     * from null.
     */
    public void realmSet$timesheetLocalId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timesheetLocalIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timesheetLocalIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timesheetLocalIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.timesheetLocalIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$timesheetServerId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timesheetServerIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timesheetServerIdColKey);
    }

    /**
     * Same construction and normal-write split as the other Integer setters; null clears the
     * column instead of storing 0.
     */
    public void realmSet$timesheetServerId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timesheetServerIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.timesheetServerIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timesheetServerIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timesheetServerIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$timeBreakRuleId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeBreakRuleIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeBreakRuleIdColKey);
    }

    /**
     * Integer setter with the same null handling as timesheetServerId.
     */
    public void realmSet$timeBreakRuleId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeBreakRuleIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.timeBreakRuleIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeBreakRuleIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timeBreakRuleIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$shouldSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.shouldSyncColKey);
    }

    /**
     * A primitive cannot be null, so unlike the other setters there is no setNull branch, which
     * matches the required flag given in the schema.
     */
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
     * Describes the table this class expects under the internal name "TimeBreak", with room for 13
     * persisted and 0 computed properties. Each property call passes an empty public name, the
     * internal name, the field type and then the three flags named in the comment below. So "id"
     * is primary key and indexed but may be null, "serverId" is indexed only, "shouldSync" is the
     * only required property, and the rest are plain optional columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // flags: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TimeBreak", false, 13, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "serverId", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("", "dateUpdated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "dateCreated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "start", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "end", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "startLocal", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "endLocal", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "durationInSeconds", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "timesheetLocalId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "timesheetServerId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "timeBreakRuleId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "shouldSync", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization instead of building a new
     * description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Keys are resolved against the schema passed in, so the result belongs to that Realm and not
     * to the expected description above.
     */
    public static TimeBreakColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TimeBreakColumnInfo(schemaInfo);
    }

    /**
     * Both this and INTERNAL_CLASS_NAME must equal the table name used by the schema builder and
     * by getObjectSchemaInfo in TimeBreakColumnInfo.
     */
    public static String getSimpleClassName() {
        return "TimeBreak";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TimeBreak";
    }

    /**
     * Applies a JSONObject to a managed TimeBreak inside the caller's write transaction. With
     * update set, a row whose id equals the JSON "id" is reused; otherwise a new row is created
     * with that id. Every other key is written only when present, so absent keys keep the row's
     * existing or default values, while an explicit JSON null clears a nullable field. A JSON null
     * for shouldSync throws, but only after the earlier fields have already been written to the
     * row.
     */
    @SuppressWarnings("cast")
    public static com.lorlazo.app.realm.models.TimeBreak createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty: no field is excluded when a new row is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.lorlazo.app.realm.models.TimeBreak obj = null;
        if (update) {
            Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
            long pkColumnKey = ((TimeBreakColumnInfo) realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so a JSON object without
            // "id" searches for a row whose id is null. Example: update is true, the JSON is
            // {"serverId":5} and a row with a null id exists; that row is found and updated, and
            // the missing-key exception below is never reached.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the object context, so it is filled just before new
                // and cleared in finally even if construction throws; false stops
                // construction-time setter calls from writing defaults over the found row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorlazo_app_realm_models_TimeBreakRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here the key must be present: a missing
        // "id" throws, while an explicit null creates the row with a null primary key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_lorlazo_app_realm_models_TimeBreakRealmProxy) realm.createObjectInternal(com.lorlazo.app.realm.models.TimeBreak.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorlazo_app_realm_models_TimeBreakRealmProxy) realm.createObjectInternal(com.lorlazo.app.realm.models.TimeBreak.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Setters are called through the proxy interface so each one writes straight to the
        // managed row.
        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) obj;
        if (json.has("serverId")) {
            if (json.isNull("serverId")) {
                objProxy.realmSet$serverId(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int, leaving any
                // earlier fields already written.
                objProxy.realmSet$serverId((int) json.getInt("serverId"));
            }
        }
        if (json.has("dateUpdated")) {
            if (json.isNull("dateUpdated")) {
                objProxy.realmSet$dateUpdated(null);
            } else {
                // Two date encodings are accepted: a string parsed by JsonUtils.stringToDate, or
                // any other value read with getLong as milliseconds since the epoch. Example:
                // 60000 becomes the Date one minute after the epoch.
                Object timestamp = json.get("dateUpdated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateUpdated(new Date(json.getLong("dateUpdated")));
                }
            }
        }
        // Same string-or-milliseconds handling as dateUpdated.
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
        // Same string-or-milliseconds handling as dateUpdated; no ordering against end is checked.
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
        // Same string-or-milliseconds handling as dateUpdated.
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
        // Same string-or-milliseconds handling as dateUpdated, kept separate from start.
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
        // Same string-or-milliseconds handling as dateUpdated, kept separate from end.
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
        if (json.has("durationInSeconds")) {
            if (json.isNull("durationInSeconds")) {
                objProxy.realmSet$durationInSeconds(null);
            } else {
                // Read as a long count with no range or sign check, so a negative duration is
                // stored as given.
                objProxy.realmSet$durationInSeconds((long) json.getLong("durationInSeconds"));
            }
        }
        // Present and non-null values are stored with getString; null clears the column.
        if (json.has("timesheetLocalId")) {
            if (json.isNull("timesheetLocalId")) {
                objProxy.realmSet$timesheetLocalId(null);
            } else {
                objProxy.realmSet$timesheetLocalId((java.lang.String) json.getString("timesheetLocalId"));
            }
        }
        // Same present, null and int handling as serverId.
        if (json.has("timesheetServerId")) {
            if (json.isNull("timesheetServerId")) {
                objProxy.realmSet$timesheetServerId(null);
            } else {
                objProxy.realmSet$timesheetServerId((int) json.getInt("timesheetServerId"));
            }
        }
        // Same present, null and int handling as serverId.
        if (json.has("timeBreakRuleId")) {
            if (json.isNull("timeBreakRuleId")) {
                objProxy.realmSet$timeBreakRuleId(null);
            } else {
                objProxy.realmSet$timeBreakRuleId((int) json.getInt("timeBreakRuleId"));
            }
        }
        // The only required column: an explicit null is rejected, but a missing key is accepted
        // and leaves the current or default value.
        if (json.has("shouldSync")) {
            if (json.isNull("shouldSync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSync' to null.");
            } else {
                objProxy.realmSet$shouldSync((boolean) json.getBoolean("shouldSync"));
            }
        }
        // Returns the managed object, either the reused proxy or the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a TimeBreak built outside any Realm, then stores
     * it with copyToRealmOrUpdate, so an existing row with the same id is always updated here,
     * unlike createOrUpdateUsingJsonObject where that depends on the update flag. The reader must
     * be positioned at the start of an object, and the whole object is consumed before the primary
     * key check runs.
     */
    @SuppressWarnings("cast")
    public static com.lorlazo.app.realm.models.TimeBreak createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Built outside any Realm, so nothing is written to the database until the final
        // copyToRealmOrUpdate; an exception before then leaves the Realm unchanged.
        final com.lorlazo.app.realm.models.TimeBreak obj = new com.lorlazo.app.realm.models.TimeBreak();
        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek tells a JSON null apart without consuming it; the null must then be
                // consumed with skipValue, or the reader would still be on the value when nextName
                // is next called.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for any "id" entry, null included, so {"id":null} passes the check below and
                // imports a row with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("serverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serverId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serverId(null);
                }
            } else if (name.equals("dateUpdated")) {
                // Numbers are milliseconds since the epoch but only values above -1 are applied: 0
                // gives the epoch, while -1 or less is consumed and ignored, leaving the field as
                // it was. Any other token is read with nextString and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateUpdated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateUpdated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateCreated")) {
                // Same null, number and string handling as dateUpdated, including the skip of
                // values at or below -1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateCreated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateCreated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("start")) {
                // Same null, number and string handling as dateUpdated.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$start(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$start(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$start(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("end")) {
                // Same null, number and string handling as dateUpdated.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$end(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$end(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$end(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("startLocal")) {
                // Same null, number and string handling as dateUpdated.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLocal(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$startLocal(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$startLocal(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endLocal")) {
                // Same null, number and string handling as dateUpdated.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLocal(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$endLocal(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$endLocal(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("durationInSeconds")) {
                // nextLong also accepts a numeric string; a value it cannot read throws before
                // anything reaches the database.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$durationInSeconds((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$durationInSeconds(null);
                }
            } else if (name.equals("timesheetLocalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timesheetLocalId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timesheetLocalId(null);
                }
            } else if (name.equals("timesheetServerId")) {
                // nextInt throws NumberFormatException when the number is not exactly an int, for
                // example 3000000000 or 1.5.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timesheetServerId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timesheetServerId(null);
                }
            } else if (name.equals("timeBreakRuleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timeBreakRuleId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timeBreakRuleId(null);
                }
            } else if (name.equals("shouldSync")) {
                // The null is consumed before throwing; because the object is still unmanaged,
                // nothing has been written to the database when the import is abandoned.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSync' to null.");
                } else {
                    objProxy.realmSet$shouldSync((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys in the JSON are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the stream has already moved past this object even when the
        // key is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Stores every field, including ones never present in the JSON, which keep whatever values
        // the new unmanaged object started with. On an existing row those values replace the
        // stored ones: with JSON {"id":"a","serverId":3}, a stored start on row "a" is replaced by
        // the new object's start.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled only for the constructor and
     * cleared right after, and false keeps construction-time setter calls from touching the row.
     */
    static com_lorlazo_app_realm_models_TimeBreakRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class), false, Collections.<String> emptyList());
        io.realm.com_lorlazo_app_realm_models_TimeBreakRealmProxy obj = new io.realm.com_lorlazo_app_realm_models_TimeBreakRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed TimeBreak for object in realm. A live managed object from the same Realm
     * file is returned as is, one from another thread is rejected, and frozen objects skip these
     * checks and are copied like unmanaged ones. The cache maps source objects to managed results
     * so an object met twice in one operation is processed once. With update set and a row holding
     * the same id, that row is overwritten by update; otherwise copy creates a new row.
     */
    public static com.lorlazo.app.realm.models.TimeBreak copyOrUpdate(Realm realm, TimeBreakColumnInfo columnInfo, com.lorlazo.app.realm.models.TimeBreak object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path test, so even an object from the same file throws when
                // its Realm belongs to another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Objects from a different file on the same thread are not returned; they continue
                // below and are copied by value.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked before any lookup so repeated references to the same source object resolve to
        // one managed result.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (com.lorlazo.app.realm.models.TimeBreak) cachedRealmObject;
        }

        com.lorlazo.app.realm.models.TimeBreak realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id matches the row stored with a null key, if there is one.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Same fill, construct and clear pattern as createOrUpdateUsingJsonObject;
                    // false keeps construction-time setter calls from altering the row before
                    // update writes it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorlazo_app_realm_models_TimeBreakRealmProxy();
                    // Cached before update runs, as copy does after creating a row, so later calls
                    // with the same source object return this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate stays true only when update was requested and a matching row was found; copy
        // still receives the original update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject. All thirteen values are collected in the
     * builder first and the row is created in a single createNewObject call, so no partial row
     * exists while values are added.
     */
    public static com.lorlazo.app.realm.models.TimeBreak copy(Realm realm, TimeBreakColumnInfo columnInfo, com.lorlazo.app.realm.models.TimeBreak newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.lorlazo.app.realm.models.TimeBreak) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) newObject;
        Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.serverIdColKey, realmObjectSource.realmGet$serverId());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addDate(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addDate(columnInfo.startLocalColKey, realmObjectSource.realmGet$startLocal());
        builder.addDate(columnInfo.endLocalColKey, realmObjectSource.realmGet$endLocal());
        builder.addInteger(columnInfo.durationInSecondsColKey, realmObjectSource.realmGet$durationInSeconds());
        builder.addString(columnInfo.timesheetLocalIdColKey, realmObjectSource.realmGet$timesheetLocalId());
        builder.addInteger(columnInfo.timesheetServerIdColKey, realmObjectSource.realmGet$timesheetServerId());
        builder.addInteger(columnInfo.timeBreakRuleIdColKey, realmObjectSource.realmGet$timeBreakRuleId());
        builder.addBoolean(columnInfo.shouldSyncColKey, realmObjectSource.realmGet$shouldSync());

        // Only after the row exists is a proxy made for it and the source mapped to it in the
        // cache.
        Row row = builder.createNewObject();
        com_lorlazo_app_realm_models_TimeBreakRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts object as a new row without creating a proxy and returns the row's object key. A
     * live object already stored in the same Realm file returns its own key without writing
     * anything. An existing row with the same id is rejected by throwDuplicatePrimaryKeyException,
     * so no field of that row is overwritten. Only non-null fields are written, so null fields
     * keep the new row's initial column values.
     */
    public static long insert(Realm realm, com.lorlazo.app.realm.models.TimeBreak object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
        // The native pointer lets each field be written by a static native call instead of through
        // a Row object.
        long tableNativePtr = table.getNativePtr();
        TimeBreakColumnInfo columnInfo = (TimeBreakColumnInfo) realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        // Read once through the proxy interface and then used both for the lookup and for creating
        // the row.
        Object primaryKeyValue = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its key already set, so the calls below only fill the remaining
            // columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so the caller's map already holds this key even
        // if a later write fails.
        cache.put(object, rowIndex);
        Integer realmGet$serverId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$serverId();
        if (realmGet$serverId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
        }
        Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            // Dates are stored as getTime milliseconds; a Date 2500 ms after the epoch is written
            // as 2500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        }
        Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        }
        Date realmGet$start = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start.getTime(), false);
        }
        Date realmGet$end = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$end();
        if (realmGet$end != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end.getTime(), false);
        }
        Date realmGet$startLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$startLocal();
        if (realmGet$startLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex, realmGet$startLocal.getTime(), false);
        }
        Date realmGet$endLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$endLocal();
        if (realmGet$endLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex, realmGet$endLocal.getTime(), false);
        }
        Long realmGet$durationInSeconds = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$durationInSeconds();
        // A null duration is skipped like the other nullable fields, leaving the new row's initial
        // value.
        if (realmGet$durationInSeconds != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationInSecondsColKey, rowIndex, realmGet$durationInSeconds, false);
        }
        String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetLocalId();
        if (realmGet$timesheetLocalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, rowIndex, realmGet$timesheetLocalId, false);
        }
        Integer realmGet$timesheetServerId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetServerId();
        if (realmGet$timesheetServerId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, rowIndex, realmGet$timesheetServerId, false);
        }
        Integer realmGet$timeBreakRuleId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timeBreakRuleId();
        if (realmGet$timeBreakRuleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeBreakRuleIdColKey, rowIndex, realmGet$timeBreakRuleId, false);
        }
        // shouldSync is a primitive, so it is always written, even when false.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex, ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$shouldSync(), false);
        // Returns the value from createRowWithPrimaryKey, the key of the new row.
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, pointer and column info once and then handles
     * each object in turn. Objects already in cache are skipped, so one seen earlier in this batch
     * or in an earlier call is not inserted twice, and a live object from the same file has its
     * existing key recorded instead. A duplicate id throws part way through, after the objects
     * before it have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
        long tableNativePtr = table.getNativePtr();
        TimeBreakColumnInfo columnInfo = (TimeBreakColumnInfo) realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class);
        long pkColumnKey = columnInfo.idColKey;
        com.lorlazo.app.realm.models.TimeBreak object = null;
        while (objects.hasNext()) {
            object = (com.lorlazo.app.realm.models.TimeBreak) objects.next();
            // Checked first, so a repeated object costs only a map lookup.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the key keeps the cache complete for the caller even though
                    // nothing is written for this object.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Stops the whole batch at the first duplicate id; objects later in the iterator
                // are not processed.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Same write rules as the single-object insert follow: only non-null fields are set,
            // shouldSync always.
            cache.put(object, rowIndex);
            Integer realmGet$serverId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$serverId();
            if (realmGet$serverId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
            }
            Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
            }
            Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
            }
            Date realmGet$start = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$start();
            if (realmGet$start != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start.getTime(), false);
            }
            Date realmGet$end = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$end();
            if (realmGet$end != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end.getTime(), false);
            }
            Date realmGet$startLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$startLocal();
            if (realmGet$startLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex, realmGet$startLocal.getTime(), false);
            }
            Date realmGet$endLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$endLocal();
            if (realmGet$endLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex, realmGet$endLocal.getTime(), false);
            }
            Long realmGet$durationInSeconds = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$durationInSeconds();
            if (realmGet$durationInSeconds != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationInSecondsColKey, rowIndex, realmGet$durationInSeconds, false);
            }
            String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetLocalId();
            if (realmGet$timesheetLocalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, rowIndex, realmGet$timesheetLocalId, false);
            }
            Integer realmGet$timesheetServerId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetServerId();
            if (realmGet$timesheetServerId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, rowIndex, realmGet$timesheetServerId, false);
            }
            Integer realmGet$timeBreakRuleId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timeBreakRuleId();
            if (realmGet$timeBreakRuleId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timeBreakRuleIdColKey, rowIndex, realmGet$timeBreakRuleId, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex, ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$shouldSync(), false);
        }
    }

    /**
     * Like insert, except that a row with the same id is reused instead of rejected, and every
     * nullable field is written, null included, so the row ends up matching object completely.
     * Example: the stored serverId is 7 and the object's serverId is null; the else branch sets
     * the column to null rather than keeping 7.
     */
    public static long insertOrUpdate(Realm realm, com.lorlazo.app.realm.models.TimeBreak object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
        long tableNativePtr = table.getNativePtr();
        TimeBreakColumnInfo columnInfo = (TimeBreakColumnInfo) realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing row is created; a found one is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Integer realmGet$serverId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$serverId();
        if (realmGet$serverId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
        } else {
            // An explicit null clears an existing value; insert can skip this step because its
            // rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, rowIndex, false);
        }
        Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, false);
        }
        Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, false);
        }
        Date realmGet$start = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startColKey, rowIndex, false);
        }
        Date realmGet$end = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$end();
        if (realmGet$end != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endColKey, rowIndex, false);
        }
        Date realmGet$startLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$startLocal();
        if (realmGet$startLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex, realmGet$startLocal.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLocalColKey, rowIndex, false);
        }
        Date realmGet$endLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$endLocal();
        if (realmGet$endLocal != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex, realmGet$endLocal.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endLocalColKey, rowIndex, false);
        }
        Long realmGet$durationInSeconds = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$durationInSeconds();
        if (realmGet$durationInSeconds != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationInSecondsColKey, rowIndex, realmGet$durationInSeconds, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationInSecondsColKey, rowIndex, false);
        }
        String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetLocalId();
        if (realmGet$timesheetLocalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, rowIndex, realmGet$timesheetLocalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timesheetLocalIdColKey, rowIndex, false);
        }
        Integer realmGet$timesheetServerId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetServerId();
        if (realmGet$timesheetServerId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, rowIndex, realmGet$timesheetServerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timesheetServerIdColKey, rowIndex, false);
        }
        Integer realmGet$timeBreakRuleId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timeBreakRuleId();
        if (realmGet$timeBreakRuleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeBreakRuleIdColKey, rowIndex, realmGet$timeBreakRuleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeBreakRuleIdColKey, rowIndex, false);
        }
        // Written unconditionally, overwriting the stored flag on a reused row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex, ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$shouldSync(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache and same-file skipping as the batch insert;
     * matching ids update their rows instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
        long tableNativePtr = table.getNativePtr();
        TimeBreakColumnInfo columnInfo = (TimeBreakColumnInfo) realm.getSchema().getColumnInfo(com.lorlazo.app.realm.models.TimeBreak.class);
        long pkColumnKey = columnInfo.idColKey;
        com.lorlazo.app.realm.models.TimeBreak object = null;
        while (objects.hasNext()) {
            object = (com.lorlazo.app.realm.models.TimeBreak) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A reused row is overwritten field by field below, nulls included, exactly as in
                // the single-object form.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Integer realmGet$serverId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$serverId();
            if (realmGet$serverId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, rowIndex, false);
            }
            Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, false);
            }
            Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, false);
            }
            Date realmGet$start = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$start();
            if (realmGet$start != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startColKey, rowIndex, false);
            }
            Date realmGet$end = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$end();
            if (realmGet$end != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endColKey, rowIndex, false);
            }
            Date realmGet$startLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$startLocal();
            if (realmGet$startLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startLocalColKey, rowIndex, realmGet$startLocal.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startLocalColKey, rowIndex, false);
            }
            Date realmGet$endLocal = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$endLocal();
            if (realmGet$endLocal != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endLocalColKey, rowIndex, realmGet$endLocal.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endLocalColKey, rowIndex, false);
            }
            Long realmGet$durationInSeconds = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$durationInSeconds();
            if (realmGet$durationInSeconds != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationInSecondsColKey, rowIndex, realmGet$durationInSeconds, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationInSecondsColKey, rowIndex, false);
            }
            String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetLocalId();
            if (realmGet$timesheetLocalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, rowIndex, realmGet$timesheetLocalId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timesheetLocalIdColKey, rowIndex, false);
            }
            Integer realmGet$timesheetServerId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timesheetServerId();
            if (realmGet$timesheetServerId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, rowIndex, realmGet$timesheetServerId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timesheetServerIdColKey, rowIndex, false);
            }
            Integer realmGet$timeBreakRuleId = ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$timeBreakRuleId();
            if (realmGet$timeBreakRuleId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timeBreakRuleIdColKey, rowIndex, realmGet$timeBreakRuleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeBreakRuleIdColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, rowIndex, ((com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) object).realmGet$shouldSync(), false);
        }
    }

    /**
     * Makes an unmanaged TimeBreak holding this row's current values. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth. The cache records, per source, the
     * copy and the smallest depth at which it was made: a copy reached again at the same or a
     * greater depth is reused, while one reached at a smaller depth has its fields copied again
     * and its minDepth lowered. Example: first made at depth 2 and later reached at depth 0, so
     * minDepth becomes 0 and the values are refreshed.
     */
    public static com.lorlazo.app.realm.models.TimeBreak createDetachedCopy(com.lorlazo.app.realm.models.TimeBreak realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.lorlazo.app.realm.models.TimeBreak unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.lorlazo.app.realm.models.TimeBreak();
            // Cached before the fields are filled, so a second visit during the same call finds
            // this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth){
                return (com.lorlazo.app.realm.models.TimeBreak)cachedObject.object;
            }
            unmanagedObject = (com.lorlazo.app.realm.models.TimeBreak) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The source getters read the managed row and check validity, so the source's Realm must
        // still be usable while the copy is made.
        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of serverId
        unmanagedCopy.realmSet$serverId(realmSource.realmGet$serverId());

        // Deep copy of dateUpdated
        unmanagedCopy.realmSet$dateUpdated(realmSource.realmGet$dateUpdated());

        // Deep copy of dateCreated
        unmanagedCopy.realmSet$dateCreated(realmSource.realmGet$dateCreated());

        // Deep copy of start
        unmanagedCopy.realmSet$start(realmSource.realmGet$start());

        // Deep copy of end
        unmanagedCopy.realmSet$end(realmSource.realmGet$end());

        // Deep copy of startLocal
        unmanagedCopy.realmSet$startLocal(realmSource.realmGet$startLocal());

        // Deep copy of endLocal
        unmanagedCopy.realmSet$endLocal(realmSource.realmGet$endLocal());

        // Deep copy of durationInSeconds
        unmanagedCopy.realmSet$durationInSeconds(realmSource.realmGet$durationInSeconds());

        // Deep copy of timesheetLocalId
        unmanagedCopy.realmSet$timesheetLocalId(realmSource.realmGet$timesheetLocalId());

        // Deep copy of timesheetServerId
        unmanagedCopy.realmSet$timesheetServerId(realmSource.realmGet$timesheetServerId());

        // Deep copy of timeBreakRuleId
        unmanagedCopy.realmSet$timeBreakRuleId(realmSource.realmGet$timeBreakRuleId());

        // Deep copy of shouldSync
        unmanagedCopy.realmSet$shouldSync(realmSource.realmGet$shouldSync());

        // Every property is a plain value, so this single level of copying is complete and nothing
        // recurses with a deeper depth.
        return unmanagedObject;
    }

    /**
     * Writes all thirteen values of newObject into the existing row behind realmObject through one
     * builder call. copyOrUpdate calls this only with the row it found by newObject's id, so both
     * ids are equal. Returns realmObject itself, not a new proxy.
     */
    static com.lorlazo.app.realm.models.TimeBreak update(Realm realm, TimeBreakColumnInfo columnInfo, com.lorlazo.app.realm.models.TimeBreak realmObject, com.lorlazo.app.realm.models.TimeBreak newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) realmObject;
        com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_TimeBreakRealmProxyInterface) newObject;
        Table table = realm.getTable(com.lorlazo.app.realm.models.TimeBreak.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.serverIdColKey, realmObjectSource.realmGet$serverId());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addDate(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addDate(columnInfo.startLocalColKey, realmObjectSource.realmGet$startLocal());
        builder.addDate(columnInfo.endLocalColKey, realmObjectSource.realmGet$endLocal());
        builder.addInteger(columnInfo.durationInSecondsColKey, realmObjectSource.realmGet$durationInSeconds());
        builder.addString(columnInfo.timesheetLocalIdColKey, realmObjectSource.realmGet$timesheetLocalId());
        builder.addInteger(columnInfo.timesheetServerIdColKey, realmObjectSource.realmGet$timesheetServerId());
        builder.addInteger(columnInfo.timeBreakRuleIdColKey, realmObjectSource.realmGet$timeBreakRuleId());
        builder.addBoolean(columnInfo.shouldSyncColKey, realmObjectSource.realmGet$shouldSync());
        // Nothing reaches the row until this call; the values added above are applied to the
        // existing object together.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Example for a row with id "a", serverId 5 and the other nullable values unset: TimeBreak =
     * proxy[{id:a},{serverId:5},{dateUpdated:null},...,{shouldSync:false}]. Dates print with
     * Date.toString. An invalid object returns a fixed string instead of reading its row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TimeBreak = proxy[");
        stringBuilder.append("{id:");
        // Each non-null value is read twice, once for the test and once for the text, so each
        // getter's validity check runs twice.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverId:");
        stringBuilder.append(realmGet$serverId() != null ? realmGet$serverId() : "null");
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
        stringBuilder.append("{durationInSeconds:");
        stringBuilder.append(realmGet$durationInSeconds() != null ? realmGet$durationInSeconds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timesheetLocalId:");
        stringBuilder.append(realmGet$timesheetLocalId() != null ? realmGet$timesheetLocalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timesheetServerId:");
        stringBuilder.append(realmGet$timesheetServerId() != null ? realmGet$timesheetServerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeBreakRuleId:");
        stringBuilder.append(realmGet$timeBreakRuleId() != null ? realmGet$timeBreakRuleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shouldSync:");
        stringBuilder.append(realmGet$shouldSync());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets helpers such as copyOrUpdate, insert and createDetachedCopy reach the Realm and row
     * behind any proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the identity that equals compares: Realm path, table name and object key,
     * combined with the usual 17 seed and 31 multiplier. equals also compares frozen state and
     * version, which are left out here; objects that equals calls equal therefore still share a
     * hash.
     */
    @Override
    public int hashCode() {
        // Dereferences proxyState, so it needs a proxy whose context has been injected.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XORing its halves. Example: key 4294967298, that is
        // 2^32 + 2, gives 2^32 + 3, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row as seen from the same kind of
     * Realm: same file path, both frozen or both live, same version, same table and same object
     * key. Field values are never compared, so two rows with identical data but different keys are
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only another proxy of exactly this class can be
        // equal; an unmanaged TimeBreak never is.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorlazo_app_realm_models_TimeBreakRealmProxy aTimeBreak = (com_lorlazo_app_realm_models_TimeBreakRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aTimeBreak.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because of the version check, two frozen snapshots of the same row taken at different
        // versions are not equal even though path, table and key match.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTimeBreak.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is compared last, after the cheaper-to-reject Realm and table checks have
        // passed.
        if (proxyState.getRow$realm().getObjectKey() != aTimeBreak.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
