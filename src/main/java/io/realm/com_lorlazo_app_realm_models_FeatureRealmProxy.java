/*
 * Maps the persisted Feature record (a nullable string primary key "id" and seven nullable Boolean
 * flags) onto a Realm table row. FeatureColumnInfo resolves and caches the column key for each
 * field. The realmGet$/realmSet$ accessors read and write the row through ProxyState, which
 * realm$injectObjectContext fills from BaseRealm.objectContext. The static helpers build managed
 * rows from JSON, from unmanaged Feature instances or from iterators, and copy managed rows back
 * out as detached objects. Callers that construct a proxy directly must set objectContext first
 * and clear it afterwards, so the new proxy binds to the right row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.Feature;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_lorlazo_app_realm_models_FeatureRealmProxy extends Feature
    implements RealmObjectProxy, com_lorlazo_app_realm_models_FeatureRealmProxyInterface {

    /**
     * Holds the native column key for each of the eight Feature fields so that accessors and bulk
     * writers can address columns without looking them up by name.
     */
    static final class FeatureColumnInfo extends ColumnInfo {
        /**
         * Column key for the string primary key; the lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all search this column.
         */
        long idColKey;
        long jobsColKey;
        long schedulingColKey;
        long timeOffColKey;
        long autoClockInOutColKey;
        long messageBlastColKey;
        long managerAdminApprovalsColKey;
        long photoAttachmentsColKey;

        /**
         * Resolves every column key from the "Feature" entry of the live schema, so the keys match
         * the opened file and not the expected schema built below.
         */
        FeatureColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 given here matches the eight addColumnDetails calls that follow; adding a
            // field means raising this count as well.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Feature");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.jobsColKey = addColumnDetails("jobs", "jobs", objectSchemaInfo);
            this.schedulingColKey = addColumnDetails("scheduling", "scheduling", objectSchemaInfo);
            this.timeOffColKey = addColumnDetails("timeOff", "timeOff", objectSchemaInfo);
            this.autoClockInOutColKey = addColumnDetails("autoClockInOut", "autoClockInOut", objectSchemaInfo);
            this.messageBlastColKey = addColumnDetails("messageBlast", "messageBlast", objectSchemaInfo);
            this.managerAdminApprovalsColKey = addColumnDetails("managerAdminApprovals", "managerAdminApprovals", objectSchemaInfo);
            this.photoAttachmentsColKey = addColumnDetails("photoAttachments", "photoAttachments", objectSchemaInfo);
        }

        /**
         * Clone constructor: the superclass copies the shared state and copy(src, this) then moves
         * the eight key fields, which the superclass cannot see.
         */
        FeatureColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance carrying the same keys, with its mutability set by the caller.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FeatureColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be FeatureColumnInfo, or the casts throw ClassCastException;
         * every key field must be listed here or the clone keeps a default of 0 for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FeatureColumnInfo src = (FeatureColumnInfo) rawSrc;
            final FeatureColumnInfo dst = (FeatureColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.jobsColKey = src.jobsColKey;
            dst.schedulingColKey = src.schedulingColKey;
            dst.timeOffColKey = src.timeOffColKey;
            dst.autoClockInOutColKey = src.autoClockInOutColKey;
            dst.messageBlastColKey = src.messageBlastColKey;
            dst.managerAdminApprovalsColKey = src.managerAdminApprovalsColKey;
            dst.photoAttachmentsColKey = src.photoAttachmentsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor depends on it to find the column keys.
     */
    private FeatureColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row; while it is null, no accessor, hashCode or equals can
     * run without a NullPointerException.
     */
    private ProxyState<Feature> proxyState;

    /**
     * proxyState has no field initializer, so a value set before this body runs is kept; it must
     * already be non-null here, and marking construction finished makes later setter calls write
     * through the row and not through the default-value path.
     */
    com_lorlazo_app_realm_models_FeatureRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to whatever Realm, row, column info and flags were last stored in
     * BaseRealm.objectContext.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early when already bound, so a second call cannot rebind the proxy to a
        // different row.
        if (this.proxyState != null) {
            return;
        }
        // Callers such as newProxyInstance call objectContext.set just before constructing the
        // proxy and clear it afterwards; the values are only read here, within that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FeatureColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Feature>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the owning Realm, then reads the primary key string straight from the row; null
     * comes back when the row stores a null id, which the schema allows.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Accepts any value while under construction, because the primary key is passed to
     * createObjectInternal or the object builder when the row is made; after that every call ends
     * in an exception.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reached for every value, including one equal to the current id, so code that updates a
        // managed Feature must never call this setter.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Checks isNull first because getBoolean returns a primitive and cannot express a null column;
     * a null column yields null here, never false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$jobs() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.jobsColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.jobsColKey);
    }

    /**
     * While under construction, a value is written only when acceptDefaultValue is set, so field
     * initializers of the Feature superclass do not overwrite an existing row when a proxy is
     * merely attached to it.
     */
    public void realmSet$jobs(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the Table with the final flag true, marking the value as a default;
            // outside construction the plain Row setters below are used.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.jobsColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction, each write first validates the Realm; null clears the column and
        // anything else is stored as a boolean.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobsColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.jobsColKey, value);
    }

    /**
     * Reads scheduling the same null-aware way as jobs: a null column maps to null rather than
     * false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$scheduling() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.schedulingColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.schedulingColKey);
    }

    /**
     * Setter for scheduling; its construction-time and normal paths follow the same rules as
     * realmSet$jobs.
     */
    public void realmSet$scheduling(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.schedulingColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.schedulingColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.schedulingColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.schedulingColKey, value);
    }

    /**
     * Null-aware read of timeOff; null means the column holds no value.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$timeOff() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeOffColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.timeOffColKey);
    }

    /**
     * Setter for timeOff; skipped during construction unless defaults are accepted, otherwise null
     * clears the column.
     */
    public void realmSet$timeOff(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeOffColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.timeOffColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeOffColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.timeOffColKey, value);
    }

    /**
     * Null-aware read of autoClockInOut from the bound row.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$autoClockInOut() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.autoClockInOutColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.autoClockInOutColKey);
    }

    /**
     * Setter for autoClockInOut, using the same two write paths as the other Boolean fields.
     */
    public void realmSet$autoClockInOut(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.autoClockInOutColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.autoClockInOutColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.autoClockInOutColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.autoClockInOutColKey, value);
    }

    /**
     * Null-aware read of messageBlast from the bound row.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$messageBlast() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.messageBlastColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.messageBlastColKey);
    }

    /**
     * Setter for messageBlast; once construction is finished, each call validates the Realm before
     * it writes.
     */
    public void realmSet$messageBlast(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.messageBlastColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.messageBlastColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.messageBlastColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.messageBlastColKey, value);
    }

    /**
     * Null-aware read of managerAdminApprovals from the bound row.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$managerAdminApprovals() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.managerAdminApprovalsColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.managerAdminApprovalsColKey);
    }

    /**
     * Setter for managerAdminApprovals, with the same default-value rule during construction as
     * the other flags.
     */
    public void realmSet$managerAdminApprovals(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.managerAdminApprovalsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.managerAdminApprovalsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.managerAdminApprovalsColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.managerAdminApprovalsColKey, value);
    }

    /**
     * Null-aware read of photoAttachments from the bound row.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$photoAttachments() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.photoAttachmentsColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.photoAttachmentsColKey);
    }

    /**
     * Setter for photoAttachments, the last of the seven Boolean columns, with the same write
     * rules.
     */
    public void realmSet$photoAttachments(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoAttachmentsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.photoAttachmentsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.photoAttachmentsColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.photoAttachmentsColKey, value);
    }

    /**
     * Builds the schema this class expects: one string primary key that is indexed and not
     * required, so a null id is a legal key, and seven Boolean columns that are not required and
     * therefore nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Arguments: public name, internal name, embedded, persisted property count, computed property count
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Feature", false, 8, 0);
        // Flags: primary key, indexed, required
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "jobs", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "scheduling", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "timeOff", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "autoClockInOut", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "messageBlast", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "managerAdminApprovals", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "photoAttachments", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once in the static initializer; every caller shares the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info from a live schema; the constructor throws if the schema is missing a
     * Feature column it asks for.
     */
    public static FeatureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FeatureColumnInfo(schemaInfo);
    }

    /**
     * Table name used for this model; it must match the name given to the schema builder and the
     * one in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Feature";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Feature";
    }

    /**
     * Creates or updates a managed Feature from a JSONObject; keys absent from the JSON leave
     * their columns unchanged, while JSON nulls clear them.
     */
    @SuppressWarnings("cast")
    public static Feature createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Feature obj = null;
        // With update set, the row is looked up by id first; a JSON id that is null, or missing
        // (isNull is true for both in org.json), searches for a row whose id is null.
        if (update) {
            Table table = realm.getTable(Feature.class);
            final FeatureColumnInfo columnInfo = (FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // A matched row gets a proxy built inside a set/clear window on objectContext; the
            // finally block clears it even if construction throws, so no stale row stays in the
            // shared context.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so Feature's field initializers cannot
                    // overwrite the matched row's existing values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Feature.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorlazo_app_realm_models_FeatureRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new object is created with the JSON id
        // (possibly null) as its primary key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_lorlazo_app_realm_models_FeatureRealmProxy) realm.createObjectInternal(Feature.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorlazo_app_realm_models_FeatureRealmProxy) realm.createObjectInternal(Feature.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Without an "id" key no row can be created, so the whole call fails before any
                // field is copied.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here all writes go through the proxy setters after construction, so each writes
        // straight to the row. Example: {"id":"a","jobs":true} updates only jobs on row "a" and
        // leaves the six other flags as they were.
        final com_lorlazo_app_realm_models_FeatureRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) obj;
        if (json.has("jobs")) {
            if (json.isNull("jobs")) {
                objProxy.realmSet$jobs(null);
            } else {
                objProxy.realmSet$jobs((boolean) json.getBoolean("jobs"));
            }
        }
        if (json.has("scheduling")) {
            if (json.isNull("scheduling")) {
                objProxy.realmSet$scheduling(null);
            } else {
                objProxy.realmSet$scheduling((boolean) json.getBoolean("scheduling"));
            }
        }
        if (json.has("timeOff")) {
            if (json.isNull("timeOff")) {
                objProxy.realmSet$timeOff(null);
            } else {
                objProxy.realmSet$timeOff((boolean) json.getBoolean("timeOff"));
            }
        }
        if (json.has("autoClockInOut")) {
            if (json.isNull("autoClockInOut")) {
                objProxy.realmSet$autoClockInOut(null);
            } else {
                objProxy.realmSet$autoClockInOut((boolean) json.getBoolean("autoClockInOut"));
            }
        }
        if (json.has("messageBlast")) {
            if (json.isNull("messageBlast")) {
                objProxy.realmSet$messageBlast(null);
            } else {
                objProxy.realmSet$messageBlast((boolean) json.getBoolean("messageBlast"));
            }
        }
        if (json.has("managerAdminApprovals")) {
            if (json.isNull("managerAdminApprovals")) {
                objProxy.realmSet$managerAdminApprovals(null);
            } else {
                objProxy.realmSet$managerAdminApprovals((boolean) json.getBoolean("managerAdminApprovals"));
            }
        }
        if (json.has("photoAttachments")) {
            if (json.isNull("photoAttachments")) {
                objProxy.realmSet$photoAttachments(null);
            } else {
                objProxy.realmSet$photoAttachments((boolean) json.getBoolean("photoAttachments"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Feature createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Builds a plain unmanaged Feature, so the realmSet$ calls below run Feature's own
        // setters, not the row-backed ones above, and realmSet$id does not throw.
        Feature obj = new Feature();
        final com_lorlazo_app_realm_models_FeatureRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue before the field is set to null,
                // because nextBoolean or nextString would throw on a NULL token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for both a real id and an explicit null, since either is a valid key; only a
                // missing "id" name fails the check below.
                hasId = true;
            } else if (name.equals("jobs")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobs((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobs(null);
                }
            } else if (name.equals("scheduling")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$scheduling((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$scheduling(null);
                }
            } else if (name.equals("timeOff")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timeOff((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timeOff(null);
                }
            } else if (name.equals("autoClockInOut")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$autoClockInOut((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$autoClockInOut(null);
                }
            } else if (name.equals("messageBlast")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$messageBlast((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$messageBlast(null);
                }
            } else if (name.equals("managerAdminApprovals")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$managerAdminApprovals((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$managerAdminApprovals(null);
                }
            } else if (name.equals("photoAttachments")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$photoAttachments((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$photoAttachments(null);
                }
            } else {
                // Unknown names are skipped with their values, so extra JSON properties are
                // ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes only after endObject, so the reader has already moved past the whole
        // object when this throws.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Persists the filled object by primary key: a matching row is updated, otherwise a new
        // one is created.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy; objectContext must carry this row and column info during
     * construction and is cleared right after, so the next construction starts from a clean
     * context.
     */
    static com_lorlazo_app_realm_models_FeatureRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The proxy is created without accepting default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Feature.class), false, Collections.<String> emptyList());
        com_lorlazo_app_realm_models_FeatureRealmProxy obj = new com_lorlazo_app_realm_models_FeatureRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Feature for the given object, either by updating the row with the same id
     * (when update is set and the row exists) or by creating a new row.
     */
    public static Feature copyOrUpdate(Realm realm, FeatureColumnInfo columnInfo, Feature object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed proxy needs no copy; a frozen one always falls through and is copied like
        // an unmanaged object.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects cannot be moved between threads, so this throws before any
                // write.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by this same Realm file is returned as it is; a proxy
                // from a different file on the same thread is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts, so the same source seen
        // twice in one operation yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Feature) cachedRealmObject;
        }

        Feature realmObject = null;
        boolean canUpdate = update;
        // Example: update true and id "a" already stored: a proxy on that row is cached and
        // update() overwrites its fields; id "b" not stored: canUpdate turns false and copy()
        // creates a new row.
        if (canUpdate) {
            Table table = realm.getTable(Feature.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The found row is wrapped with acceptDefaultValue false, so constructing the
                    // proxy does not touch its stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorlazo_app_realm_models_FeatureRealmProxy();
                    // The proxy is cached before update() runs, so a repeat of the same source
                    // within this operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Either branch passes the same cache and flags on, so update() and copy() record their
        // results in the shared map.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged Feature; the primary key goes into the builder with the
     * other fields, which is why realmSet$id is never needed on the managed copy.
     */
    public static Feature copy(Realm realm, FeatureColumnInfo columnInfo, Feature newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the cache check because copy is also called on its own, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Feature) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_FeatureRealmProxyInterface unmanagedSource = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) newObject;

        Table table = realm.getTable(Feature.class);
        // Collects all eight values first and creates the row in one step, so a new row never
        // exists with only some fields written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addBoolean(columnInfo.jobsColKey, unmanagedSource.realmGet$jobs());
        builder.addBoolean(columnInfo.schedulingColKey, unmanagedSource.realmGet$scheduling());
        builder.addBoolean(columnInfo.timeOffColKey, unmanagedSource.realmGet$timeOff());
        builder.addBoolean(columnInfo.autoClockInOutColKey, unmanagedSource.realmGet$autoClockInOut());
        builder.addBoolean(columnInfo.messageBlastColKey, unmanagedSource.realmGet$messageBlast());
        builder.addBoolean(columnInfo.managerAdminApprovalsColKey, unmanagedSource.realmGet$managerAdminApprovals());
        builder.addBoolean(columnInfo.photoAttachmentsColKey, unmanagedSource.realmGet$photoAttachments());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy through the objectContext set/clear sequence in
        // newProxyInstance.
        com_lorlazo_app_realm_models_FeatureRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the unmanaged source, so later references to it in the same operation
        // resolve to this managed copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds one Feature without building a proxy and returns the key of its row; an id that already
     * exists is reported as a duplicate and not overwritten.
     */
    public static long insert(Realm realm, Feature object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm file is not inserted again; the key of its
        // current row is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Feature.class);
        long tableNativePtr = table.getNativePtr();
        FeatureColumnInfo columnInfo = (FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$id();
        // A null id is a legal key in this schema, so it is matched with a null search rather than
        // a string search.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A new row is created only when no row holds this id; its key is then used for every
        // column write below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An id that is already present goes to the duplicate-key exception instead of reusing
            // the row, which is what separates insert from insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object against its row key before the field writes.
        cache.put(object, rowIndex);
        Boolean realmGet$jobs = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$jobs();
        // Null flags are skipped, so their columns keep whatever value the new row was created
        // with; the final false marks each write as not a default value.
        if (realmGet$jobs != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.jobsColKey, rowIndex, realmGet$jobs, false);
        }
        Boolean realmGet$scheduling = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$scheduling();
        if (realmGet$scheduling != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.schedulingColKey, rowIndex, realmGet$scheduling, false);
        }
        Boolean realmGet$timeOff = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$timeOff();
        if (realmGet$timeOff != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.timeOffColKey, rowIndex, realmGet$timeOff, false);
        }
        Boolean realmGet$autoClockInOut = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$autoClockInOut();
        if (realmGet$autoClockInOut != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClockInOutColKey, rowIndex, realmGet$autoClockInOut, false);
        }
        Boolean realmGet$messageBlast = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$messageBlast();
        if (realmGet$messageBlast != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.messageBlastColKey, rowIndex, realmGet$messageBlast, false);
        }
        Boolean realmGet$managerAdminApprovals = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$managerAdminApprovals();
        if (realmGet$managerAdminApprovals != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.managerAdminApprovalsColKey, rowIndex, realmGet$managerAdminApprovals, false);
        }
        Boolean realmGet$photoAttachments = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$photoAttachments();
        if (realmGet$photoAttachments != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.photoAttachmentsColKey, rowIndex, realmGet$photoAttachments, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, column info and primary key column are resolved once and then
     * reused for each object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Feature.class);
        long tableNativePtr = table.getNativePtr();
        FeatureColumnInfo columnInfo = (FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class);
        long pkColumnKey = columnInfo.idColKey;
        Feature object = null;
        while (objects.hasNext()) {
            object = (Feature) objects.next();
            // An object already handled, either earlier in this loop or by the caller, is skipped,
            // so duplicates in the iterator are written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this Realm are recorded with their existing row key and
            // not written again.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // From here each object follows the same steps as the single-object insert, including
            // the duplicate-id check.
            cache.put(object, rowIndex);
            Boolean realmGet$jobs = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$jobs();
            if (realmGet$jobs != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.jobsColKey, rowIndex, realmGet$jobs, false);
            }
            Boolean realmGet$scheduling = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$scheduling();
            if (realmGet$scheduling != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.schedulingColKey, rowIndex, realmGet$scheduling, false);
            }
            Boolean realmGet$timeOff = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$timeOff();
            if (realmGet$timeOff != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.timeOffColKey, rowIndex, realmGet$timeOff, false);
            }
            Boolean realmGet$autoClockInOut = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$autoClockInOut();
            if (realmGet$autoClockInOut != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClockInOutColKey, rowIndex, realmGet$autoClockInOut, false);
            }
            Boolean realmGet$messageBlast = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$messageBlast();
            if (realmGet$messageBlast != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.messageBlastColKey, rowIndex, realmGet$messageBlast, false);
            }
            Boolean realmGet$managerAdminApprovals = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$managerAdminApprovals();
            if (realmGet$managerAdminApprovals != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.managerAdminApprovalsColKey, rowIndex, realmGet$managerAdminApprovals, false);
            }
            Boolean realmGet$photoAttachments = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$photoAttachments();
            if (realmGet$photoAttachments != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.photoAttachmentsColKey, rowIndex, realmGet$photoAttachments, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of being rejected;
     * returns the key of the row written.
     */
    public static long insertOrUpdate(Realm realm, Feature object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Feature.class);
        long tableNativePtr = table.getNativePtr();
        FeatureColumnInfo columnInfo = (FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing id creates a row; with a found row, all seven flags below overwrite it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Records the source object against the row key before the fields are written.
        cache.put(object, rowIndex);
        Boolean realmGet$jobs = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$jobs();
        if (realmGet$jobs != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.jobsColKey, rowIndex, realmGet$jobs, false);
        } else {
            // Unlike insert, a null flag is written as an explicit null. Example: a stored row
            // with jobs true, given an object whose jobs is null, ends with jobs null.
            Table.nativeSetNull(tableNativePtr, columnInfo.jobsColKey, rowIndex, false);
        }
        Boolean realmGet$scheduling = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$scheduling();
        if (realmGet$scheduling != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.schedulingColKey, rowIndex, realmGet$scheduling, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.schedulingColKey, rowIndex, false);
        }
        Boolean realmGet$timeOff = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$timeOff();
        if (realmGet$timeOff != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.timeOffColKey, rowIndex, realmGet$timeOff, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeOffColKey, rowIndex, false);
        }
        Boolean realmGet$autoClockInOut = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$autoClockInOut();
        if (realmGet$autoClockInOut != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClockInOutColKey, rowIndex, realmGet$autoClockInOut, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.autoClockInOutColKey, rowIndex, false);
        }
        Boolean realmGet$messageBlast = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$messageBlast();
        if (realmGet$messageBlast != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.messageBlastColKey, rowIndex, realmGet$messageBlast, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageBlastColKey, rowIndex, false);
        }
        Boolean realmGet$managerAdminApprovals = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$managerAdminApprovals();
        if (realmGet$managerAdminApprovals != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.managerAdminApprovalsColKey, rowIndex, realmGet$managerAdminApprovals, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.managerAdminApprovalsColKey, rowIndex, false);
        }
        Boolean realmGet$photoAttachments = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$photoAttachments();
        if (realmGet$photoAttachments != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.photoAttachmentsColKey, rowIndex, realmGet$photoAttachments, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoAttachmentsColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk insert-or-update sharing one table, column info and primary key column across all
     * objects from the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Feature.class);
        long tableNativePtr = table.getNativePtr();
        FeatureColumnInfo columnInfo = (FeatureColumnInfo) realm.getSchema().getColumnInfo(Feature.class);
        long pkColumnKey = columnInfo.idColKey;
        Feature object = null;
        while (objects.hasNext()) {
            object = (Feature) objects.next();
            // Objects already present in the cache are skipped, so a repeated object is written
            // once per call.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$jobs = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$jobs();
            if (realmGet$jobs != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.jobsColKey, rowIndex, realmGet$jobs, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.jobsColKey, rowIndex, false);
            }
            Boolean realmGet$scheduling = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$scheduling();
            if (realmGet$scheduling != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.schedulingColKey, rowIndex, realmGet$scheduling, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.schedulingColKey, rowIndex, false);
            }
            Boolean realmGet$timeOff = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$timeOff();
            if (realmGet$timeOff != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.timeOffColKey, rowIndex, realmGet$timeOff, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeOffColKey, rowIndex, false);
            }
            Boolean realmGet$autoClockInOut = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$autoClockInOut();
            if (realmGet$autoClockInOut != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClockInOutColKey, rowIndex, realmGet$autoClockInOut, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.autoClockInOutColKey, rowIndex, false);
            }
            Boolean realmGet$messageBlast = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$messageBlast();
            if (realmGet$messageBlast != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.messageBlastColKey, rowIndex, realmGet$messageBlast, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messageBlastColKey, rowIndex, false);
            }
            Boolean realmGet$managerAdminApprovals = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$managerAdminApprovals();
            if (realmGet$managerAdminApprovals != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.managerAdminApprovalsColKey, rowIndex, realmGet$managerAdminApprovals, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.managerAdminApprovalsColKey, rowIndex, false);
            }
            Boolean realmGet$photoAttachments = ((com_lorlazo_app_realm_models_FeatureRealmProxyInterface) object).realmGet$photoAttachments();
            if (realmGet$photoAttachments != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.photoAttachmentsColKey, rowIndex, realmGet$photoAttachments, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.photoAttachmentsColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed Feature into a new unmanaged one, honouring maxDepth and sharing copies
     * through the cache across a wider detach walk.
     */
    public static Feature createDetachedCopy(Feature realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: currentDepth 3 with maxDepth 2 returns null, as does a null realmObject.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Feature unmanagedObject;
        // First visit: a new unmanaged Feature is cached with the depth at which it was first
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new Feature();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Feature) cachedObject.object;
            }
            // Reached only when this depth is lower than any seen before: the existing unmanaged
            // object is reused and its minDepth lowered, for example from 2 to 1, then its fields
            // are copied again below.
            unmanagedObject = (Feature) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorlazo_app_realm_models_FeatureRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_FeatureRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The copy is unmanaged, so its setters are Feature's own and the id is set without
        // hitting the proxy's primary-key exception.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$jobs(realmSource.realmGet$jobs());
        unmanagedCopy.realmSet$scheduling(realmSource.realmGet$scheduling());
        unmanagedCopy.realmSet$timeOff(realmSource.realmGet$timeOff());
        unmanagedCopy.realmSet$autoClockInOut(realmSource.realmGet$autoClockInOut());
        unmanagedCopy.realmSet$messageBlast(realmSource.realmGet$messageBlast());
        unmanagedCopy.realmSet$managerAdminApprovals(realmSource.realmGet$managerAdminApprovals());
        unmanagedCopy.realmSet$photoAttachments(realmSource.realmGet$photoAttachments());

        return unmanagedObject;
    }

    /**
     * Writes every field of newObject onto the existing managed row behind realmObject and returns
     * that same managed object.
     */
    @SuppressWarnings("cast")
    static Feature update(Realm realm, FeatureColumnInfo columnInfo, Feature realmObject, Feature newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorlazo_app_realm_models_FeatureRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) realmObject;
        com_lorlazo_app_realm_models_FeatureRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_FeatureRealmProxyInterface) newObject;
        Table table = realm.getTable(Feature.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.jobsColKey, realmObjectSource.realmGet$jobs());
        builder.addBoolean(columnInfo.schedulingColKey, realmObjectSource.realmGet$scheduling());
        builder.addBoolean(columnInfo.timeOffColKey, realmObjectSource.realmGet$timeOff());
        builder.addBoolean(columnInfo.autoClockInOutColKey, realmObjectSource.realmGet$autoClockInOut());
        builder.addBoolean(columnInfo.messageBlastColKey, realmObjectSource.realmGet$messageBlast());
        builder.addBoolean(columnInfo.managerAdminApprovalsColKey, realmObjectSource.realmGet$managerAdminApprovals());
        builder.addBoolean(columnInfo.photoAttachmentsColKey, realmObjectSource.realmGet$photoAttachments());

        // Applies the collected values to the existing row that matches the id in the builder,
        // instead of creating a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Example of the output: Feature = proxy[{id:a},{jobs:true},{scheduling:null},...], with
     * "null" printed for each empty column.
     */
    @Override
    public String toString() {
        // Checked first because every getter below validates the Realm and reads the row, which an
        // invalid object cannot do.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Feature = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobs:");
        stringBuilder.append(realmGet$jobs() != null ? realmGet$jobs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheduling:");
        stringBuilder.append(realmGet$scheduling() != null ? realmGet$scheduling() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeOff:");
        stringBuilder.append(realmGet$timeOff() != null ? realmGet$timeOff() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoClockInOut:");
        stringBuilder.append(realmGet$autoClockInOut() != null ? realmGet$autoClockInOut() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageBlast:");
        stringBuilder.append(realmGet$messageBlast() != null ? realmGet$messageBlast() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{managerAdminApprovals:");
        stringBuilder.append(realmGet$managerAdminApprovals() != null ? realmGet$managerAdminApprovals() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoAttachments:");
        stringBuilder.append(realmGet$photoAttachments() != null ? realmGet$photoAttachments() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state created by realm$injectObjectContext; null until that has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, the table name and the row key, so proxies for the same row in
     * the same file hash alike even if their Realm versions differ.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 fold over the three parts; a null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its halves. Example: key 5 has a zero high
        // half and contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share class, Realm file path, frozen state, Realm
     * version, table name and row key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_lorlazo_app_realm_models_FeatureRealmProxy aFeature = (com_lorlazo_app_realm_models_FeatureRealmProxy)o;

        final BaseRealm otherRealm = aFeature.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        final String path = thisRealm.getPath();
        final String otherPath = otherRealm.getPath();
        // Different Realm files, compared null-safely by path, mean different objects even when
        // the row keys match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen snapshot and a live instance of the same row are kept distinct.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies over the same row but read at different versions are not equal; hashCode ignores
        // the version, which still keeps equal objects hashing alike.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFeature.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The final check compares row keys, so two proxies on distinct rows of the same table are
        // not equal.
        if (proxyState.getRow$realm().getObjectKey() != aFeature.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
