/*
 * Backs the CaliforniaBreakRule model with a Realm table row. Each realmGet$/realmSet$ accessor
 * reads or writes one of six columns through the Row held in proxyState, using column keys kept in
 * the nested CaliforniaBreakRuleColumnInfo. A managed instance gets its realm, row and column info
 * from the thread-local BaseRealm.objectContext: newProxyInstance and the lookup paths fill that
 * context just before calling the constructor and clear it right after, and
 * realm$injectObjectContext reads it in between. The static methods move data in from JSON
 * objects, JSON streams, copyOrUpdate with copy or update, and the native insert and
 * insertOrUpdate families, all keyed on the string primary key id. createDetachedCopy moves data
 * back out into a plain object, and equals and hashCode identify a proxy by realm path, table and
 * object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.CaliforniaBreakRule;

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
 * Holds no field values itself: every accessor goes to the row in proxyState. Because id is the
 * primary key, it can be set only while the proxy is still under construction.
 */
public class com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy extends CaliforniaBreakRule
        implements RealmObjectProxy, com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface {

    /**
     * Maps each of the six property names to the column key resolved from the open realm's schema.
     * Accessors read these keys directly instead of looking names up on every call.
     */
    static final class CaliforniaBreakRuleColumnInfo extends ColumnInfo {
        /**
         * Column key of the string primary key, and the search column for every lookup by id in
         * this file.
         */
        long idColKey;
        long dateCreatedColKey;
        long dateUpdatedColKey;
        long mealBreakRuleIdColKey;
        long restBreakRuleIdColKey;
        long serverIdColKey;
    
        /**
         * Resolves the keys from the live schema. super(6) sizes the underlying details for
         * exactly the six addColumnDetails calls below, so adding a persisted property means
         * raising that count and adding a key field, a call here, and a line in copy(ColumnInfo,
         * ColumnInfo).
         */
        CaliforniaBreakRuleColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CaliforniaBreakRule");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.dateCreatedColKey = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.dateUpdatedColKey = addColumnDetails("dateUpdated", "dateUpdated", objectSchemaInfo);
            this.mealBreakRuleIdColKey = addColumnDetails("mealBreakRuleId", "mealBreakRuleId", objectSchemaInfo);
            this.restBreakRuleIdColKey = addColumnDetails("restBreakRuleId", "restBreakRuleId", objectSchemaInfo);
            this.serverIdColKey = addColumnDetails("serverId", "serverId", objectSchemaInfo);
        }
    
        /**
         * Used by copy(boolean). The superclass takes the mutability flag, then copy(src, this)
         * carries over the six keys.
         */
        CaliforniaBreakRuleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }
    
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CaliforniaBreakRuleColumnInfo(this, mutable);
        }
    
        /**
         * Casts both sides to this class, so it only works between two
         * CaliforniaBreakRuleColumnInfo instances. Any key field left out here would keep its
         * default of 0 in the new copy, because the copy constructor sets keys only through this
         * method.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CaliforniaBreakRuleColumnInfo src = (CaliforniaBreakRuleColumnInfo) rawSrc;
            final CaliforniaBreakRuleColumnInfo dst = (CaliforniaBreakRuleColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.dateCreatedColKey = src.dateCreatedColKey;
            dst.dateUpdatedColKey = src.dateUpdatedColKey;
            dst.mealBreakRuleIdColKey = src.mealBreakRuleIdColKey;
            dst.restBreakRuleIdColKey = src.restBreakRuleIdColKey;
            dst.serverIdColKey = src.serverIdColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class load and returned unchanged by getExpectedObjectSchemaInfo. It describes
     * the table layout this proxy reads and writes.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned by realm$injectObjectContext from the object context. Every accessor takes its
     * column keys from here.
     */
    private CaliforniaBreakRuleColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. Accessors, toString, equals and hashCode
     * all dereference it, so a proxy built without a prepared object context fails on first use.
     */
    private ProxyState<CaliforniaBreakRule> proxyState;

    /**
     * Expects proxyState to exist already. The field has no initializer, so a value assigned by
     * realm$injectObjectContext before this body runs is kept. Marking construction finished
     * switches the setters from the under-construction branch to normal row writes, and from then
     * on realmSet$id throws.
     */
    com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per instance. A second call returns here, so the realm and row bound
        // first are never replaced.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject fill just before constructing a proxy. It has to be read
        // before those callers clear it, or the realm and row would be missing.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CaliforniaBreakRuleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CaliforniaBreakRule>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // The realm is validated before the row is read, so an unusable realm fails here instead
        // of inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * While under construction the value is dropped, because the row was already created with its
     * key. Any later call validates the realm and then throws RealmException, so a managed
     * object's id never changes.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateCreated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateCreatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateCreatedColKey);
    }

    public void realmSet$dateCreated(java.util.Date value) {
        // During construction, a write happens only if the context allowed default values.
        // Otherwise the call is ignored and the row keeps what it was created with.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes go straight to the table with the trailing default flag set to true. A
                // null Date stores a real null, which the nullable column declared in
                // createExpectedObjectSchemaInfo accepts.
                row.getTable().setNull(columnInfo.dateCreatedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateCreatedColKey, row.getObjectKey(), value, true);
            return;
        }
        // Normal path once construction is finished: validate the realm, then write through the
        // Row, with null mapped to setNull.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateCreatedColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateCreatedColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateUpdated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateUpdatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateUpdatedColKey);
    }

    public void realmSet$dateUpdated(java.util.Date value) {
        // Same two-stage rule as realmSet$dateCreated, applied to the dateUpdated column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateUpdatedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateUpdatedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateUpdatedColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateUpdatedColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Integer realmGet$mealBreakRuleId() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null rather than 0, so callers can tell an unset id from a zero one.
        if (proxyState.getRow$realm().isNull(columnInfo.mealBreakRuleIdColKey)) {
            return null;
        }
        // The column holds a long, and the cast keeps only its low 32 bits. A stored 4294967301
        // (2^32 + 5) comes back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mealBreakRuleIdColKey);
    }

    public void realmSet$mealBreakRuleId(java.lang.Integer value) {
        // Same construction-time rule as the date setters. The non-null Integer is unboxed and
        // widened for setLong, so any int round-trips unchanged through realmGet$mealBreakRuleId.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mealBreakRuleIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.mealBreakRuleIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mealBreakRuleIdColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.mealBreakRuleIdColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Integer realmGet$restBreakRuleId() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling and int narrowing as realmGet$mealBreakRuleId, applied to
        // restBreakRuleId.
        if (proxyState.getRow$realm().isNull(columnInfo.restBreakRuleIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.restBreakRuleIdColKey);
    }

    public void realmSet$restBreakRuleId(java.lang.Integer value) {
        // Mirrors realmSet$mealBreakRuleId for the restBreakRuleId column, including the ignored
        // call when defaults are not accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.restBreakRuleIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.restBreakRuleIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.restBreakRuleIdColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.restBreakRuleIdColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Integer realmGet$serverId() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling and int narrowing as the other integer getters, applied to serverId.
        if (proxyState.getRow$realm().isNull(columnInfo.serverIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.serverIdColKey);
    }

    public void realmSet$serverId(java.lang.Integer value) {
        // Mirrors the other integer setters for the serverId column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serverIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.serverIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serverIdColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.serverIdColKey, value);
    }

    /**
     * Declares the table this proxy expects: one string, two dates and three integers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 and 0 are the counts of persisted and computed properties. They must match the six
        // addPersistedProperty calls below and super(6) in the column info.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CaliforniaBreakRule", false, 6, 0);
        // The two true flags appear only on id, matching its role as the primary key used in every
        // lookup here. Every property has a false last flag, which fits the null handling in all
        // the accessors.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty(NO_ALIAS, "dateCreated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dateUpdated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mealBreakRuleId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "restBreakRuleId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "serverId", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the open realm's schema. The keys in the result drive every accessor and static
     * method in this class.
     */
    public static CaliforniaBreakRuleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CaliforniaBreakRuleColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CaliforniaBreakRule";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CaliforniaBreakRule";
    }

    /**
     * With update set, first looks for an existing row whose id matches the JSON id and, if one is
     * found, binds a proxy to it. Otherwise, or without update, creates a new object with that id.
     * Each of the other five fields present in the JSON is then written through the setters: an
     * absent key leaves the field alone, and an explicit JSON null clears it.
     */
    @SuppressWarnings("cast")
    public static CaliforniaBreakRule createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        CaliforniaBreakRule obj = null;
        if (update) {
            Table table = realm.getTable(CaliforniaBreakRule.class);
            final CaliforniaBreakRuleColumnInfo columnInfo = (CaliforniaBreakRuleColumnInfo) realm.getSchema().getColumnInfo(CaliforniaBreakRule.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so an update without an id
            // key searches for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context has to be filled before the proxy constructor runs. It is
                    // cleared in finally, so a failure here never leaves a stale row behind for
                    // the next construction on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CaliforniaBreakRule.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing id key is rejected, while a
        // JSON null id creates an object with a null key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy) realm.createObjectInternal(CaliforniaBreakRule.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy) realm.createObjectInternal(CaliforniaBreakRule.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) obj;
        if (json.has("dateCreated")) {
            if (json.isNull("dateCreated")) {
                objProxy.realmSet$dateCreated(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate. Any other value is read as
                // milliseconds since the epoch, so 1000 becomes one second after the epoch.
                Object timestamp = json.get("dateCreated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateCreated(new Date(json.getLong("dateCreated")));
                }
            }
        }
        if (json.has("dateUpdated")) {
            if (json.isNull("dateUpdated")) {
                objProxy.realmSet$dateUpdated(null);
            } else {
                Object timestamp = json.get("dateUpdated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateUpdated(new Date(json.getLong("dateUpdated")));
                }
            }
        }
        if (json.has("mealBreakRuleId")) {
            if (json.isNull("mealBreakRuleId")) {
                objProxy.realmSet$mealBreakRuleId(null);
            } else {
                // org.json's getInt accepts numbers and numeric strings and throws JSONException
                // otherwise. A JSON null never reaches it because of the branch above.
                objProxy.realmSet$mealBreakRuleId((int) json.getInt("mealBreakRuleId"));
            }
        }
        if (json.has("restBreakRuleId")) {
            if (json.isNull("restBreakRuleId")) {
                objProxy.realmSet$restBreakRuleId(null);
            } else {
                objProxy.realmSet$restBreakRuleId((int) json.getInt("restBreakRuleId"));
            }
        }
        if (json.has("serverId")) {
            if (json.isNull("serverId")) {
                objProxy.realmSet$serverId(null);
            } else {
                objProxy.realmSet$serverId((int) json.getInt("serverId"));
            }
        }
        return obj;
    }

    /**
     * Reads the whole object into a fresh unmanaged CaliforniaBreakRule first, then hands it to
     * copyToRealmOrUpdate. The realm is touched only after the stream has been fully consumed and
     * an id has been seen.
     */
    @SuppressWarnings("cast")
    public static CaliforniaBreakRule createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final CaliforniaBreakRule obj = new CaliforniaBreakRule();
        final com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides between reading and skipping. A JSON null has to be consumed with
                // skipValue, or the reader would stay on that token and the next nextName call
                // would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for null ids as well. After the loop, only a missing id key is rejected.
                jsonHasPrimaryKey = true;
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
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateUpdated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same numeric rule as dateCreated: values of 0 and above set the date,
                    // negative ones are consumed and ignored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateUpdated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mealBreakRuleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the value can't be read as an int,
                    // which ends the whole import.
                    objProxy.realmSet$mealBreakRuleId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mealBreakRuleId(null);
                }
            } else if (name.equals("restBreakRuleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$restBreakRuleId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$restBreakRuleId(null);
                }
            } else if (name.equals("serverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serverId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serverId(null);
                }
            } else {
                // Unknown keys are skipped, so extra fields in the JSON don't stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Writes the collected values: the row with a matching id is updated, or a new one is
        // created.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row. The context is set, read by the constructor's
     * injection step, and cleared, so the next proxy built on this thread does not pick up this
     * row.
     */
    static com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CaliforniaBreakRule.class), false, Collections.<String> emptyList());
        io.realm.com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy obj = new io.realm.com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one, checking in this order: the same instance when
     * it already belongs to this realm's file; a cached result when this operation already handled
     * it; an update of the row with the same id when update is set and such a row exists;
     * otherwise a fresh copy.
     */
    public static CaliforniaBreakRule copyOrUpdate(Realm realm, CaliforniaBreakRuleColumnInfo columnInfo, CaliforniaBreakRule object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen object skips this shortcut and goes through the cache, update and copy steps
        // like an unmanaged one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A managed object from another thread is rejected before the path check, even
                // when both realms share the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its result within one operation, so the same source
        // seen twice resolves to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CaliforniaBreakRule) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(CaliforniaBreakRule.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }

            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy();
                    // Cached before update runs, so repeated references to the same source resolve
                    // to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row with this id exists, so the call falls through to copy, which creates
                // one.
                update = false;
            }
        }

        if (update) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from all six fields of newObject through OsObjectBuilder. The id is
     * supplied together with the other values, and createNewObject builds the row in one step. The
     * resulting proxy is cached against newObject.
     */
    public static CaliforniaBreakRule copy(Realm realm, CaliforniaBreakRuleColumnInfo columnInfo, CaliforniaBreakRule newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CaliforniaBreakRule) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface unmanagedSource = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) newObject;

        Table table = realm.getTable(CaliforniaBreakRule.class);
        // The caller's ImportFlags pass straight through to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addDate(columnInfo.dateCreatedColKey, unmanagedSource.realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedColKey, unmanagedSource.realmGet$dateUpdated());
        builder.addInteger(columnInfo.mealBreakRuleIdColKey, unmanagedSource.realmGet$mealBreakRuleId());
        builder.addInteger(columnInfo.restBreakRuleIdColKey, unmanagedSource.realmGet$restBreakRuleId());
        builder.addInteger(columnInfo.serverIdColKey, unmanagedSource.realmGet$serverId());

        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, (RealmObjectProxy) managedCopy);
        return managedCopy;
    }

    /**
     * Writes the object straight into the table without creating a proxy and returns its object
     * key. If a row with the same id is already present, the call throws through
     * throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, CaliforniaBreakRule object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Already managed in this realm's file, so nothing is written and its existing key
                // is returned.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(CaliforniaBreakRule.class);
        long tableNativePtr = table.getNativePtr();
        CaliforniaBreakRuleColumnInfo columnInfo = (CaliforniaBreakRuleColumnInfo) realm.getSchema().getColumnInfo(CaliforniaBreakRule.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row and sets id in one call, so the steps below
            // only fill the other five columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, so callers sharing this cache treat the object as
        // done.
        cache.put(object, rowIndex);
        java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateCreated();
        // Null fields are skipped: the row is new, so those columns keep whatever the new row
        // starts with.
        if (realmGet$dateCreated != null) {
            // getTime converts the Date to epoch milliseconds for the native timestamp setter.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        }
        java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        }
        Integer realmGet$mealBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$mealBreakRuleId();
        if (realmGet$mealBreakRuleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mealBreakRuleIdColKey, rowIndex, realmGet$mealBreakRuleId, false);
        }
        Integer realmGet$restBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$restBreakRuleId();
        if (realmGet$restBreakRuleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.restBreakRuleIdColKey, rowIndex, realmGet$restBreakRuleId, false);
        }
        Integer realmGet$serverId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$serverId();
        if (realmGet$serverId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
        }
        return rowIndex;
    }

    /**
     * Follows the same per-object steps as the single insert, but resolves the table, native
     * pointer and column info once for the whole batch. Objects already in the cache are skipped,
     * and managed objects from this realm's file are cached with their existing key instead of
     * being written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CaliforniaBreakRule.class);
        long tableNativePtr = table.getNativePtr();
        CaliforniaBreakRuleColumnInfo columnInfo = (CaliforniaBreakRuleColumnInfo) realm.getSchema().getColumnInfo(CaliforniaBreakRule.class);
        long pkColumnKey = columnInfo.idColKey;
        CaliforniaBreakRule object = null;
        while (objects.hasNext()) {
            object = (CaliforniaBreakRule) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm != null) {
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            String primaryKeyValue = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Another object whose id is already in the table, including one written earlier
                // in this batch, makes the batch throw partway through, after the earlier objects
                // have been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
            }
            java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
            }
            Integer realmGet$mealBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$mealBreakRuleId();
            if (realmGet$mealBreakRuleId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.mealBreakRuleIdColKey, rowIndex, realmGet$mealBreakRuleId, false);
            }
            Integer realmGet$restBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$restBreakRuleId();
            if (realmGet$restBreakRuleId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.restBreakRuleIdColKey, rowIndex, realmGet$restBreakRuleId, false);
            }
            Integer realmGet$serverId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$serverId();
            if (realmGet$serverId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused instead of rejected, and
     * every column is written, nulls included.
     */
    public static long insertOrUpdate(Realm realm, CaliforniaBreakRule object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(CaliforniaBreakRule.class);
        long tableNativePtr = table.getNativePtr();
        CaliforniaBreakRuleColumnInfo columnInfo = (CaliforniaBreakRuleColumnInfo) realm.getSchema().getColumnInfo(CaliforniaBreakRule.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A row is created only when none matched. Otherwise the found row is overwritten in
        // place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        } else {
            // An explicit null write is needed because a reused row may still hold an old value.
            // insert can skip this step because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, false);
        }
        java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, false);
        }
        Integer realmGet$mealBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$mealBreakRuleId();
        if (realmGet$mealBreakRuleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mealBreakRuleIdColKey, rowIndex, realmGet$mealBreakRuleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mealBreakRuleIdColKey, rowIndex, false);
        }
        Integer realmGet$restBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$restBreakRuleId();
        if (realmGet$restBreakRuleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.restBreakRuleIdColKey, rowIndex, realmGet$restBreakRuleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.restBreakRuleIdColKey, rowIndex, false);
        }
        Integer realmGet$serverId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$serverId();
        if (realmGet$serverId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-realm skips as the batch insert.
     * A repeated id overwrites the earlier row, so the last object with that id wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CaliforniaBreakRule.class);
        long tableNativePtr = table.getNativePtr();
        CaliforniaBreakRuleColumnInfo columnInfo = (CaliforniaBreakRuleColumnInfo) realm.getSchema().getColumnInfo(CaliforniaBreakRule.class);
        long pkColumnKey = columnInfo.idColKey;
        CaliforniaBreakRule object = null;
        while (objects.hasNext()) {
            object = (CaliforniaBreakRule) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm != null) {
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            String primaryKeyValue = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, false);
            }
            java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, false);
            }
            Integer realmGet$mealBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$mealBreakRuleId();
            if (realmGet$mealBreakRuleId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.mealBreakRuleIdColKey, rowIndex, realmGet$mealBreakRuleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mealBreakRuleIdColKey, rowIndex, false);
            }
            Integer realmGet$restBreakRuleId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$restBreakRuleId();
            if (realmGet$restBreakRuleId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.restBreakRuleIdColKey, rowIndex, realmGet$restBreakRuleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.restBreakRuleIdColKey, rowIndex, false);
            }
            Integer realmGet$serverId = ((com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) object).realmGet$serverId();
            if (realmGet$serverId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged CaliforniaBreakRule holding the current values of a managed one. A depth
     * above maxDepth, or a null object, returns null; for example, with maxDepth 1 a call at depth
     * 2 returns null.
     */
    public static CaliforniaBreakRule createDetachedCopy(CaliforniaBreakRule realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CaliforniaBreakRule unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CaliforniaBreakRule) cachedObject.object;
            } else {
                // A copy first made at a greater depth is reused but refilled below, and its
                // recorded minDepth is lowered, for example from 2 to 1.
                unmanagedObject = (CaliforniaBreakRule) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new CaliforniaBreakRule();
            // Cached before the fields are copied, so a later visit to the same source at this
            // depth or deeper returns this object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each value is read through the source's getters, which validate its realm first, so the
        // source realm must still be usable while copying.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$dateCreated(realmSource.realmGet$dateCreated());
        unmanagedCopy.realmSet$dateUpdated(realmSource.realmGet$dateUpdated());
        unmanagedCopy.realmSet$mealBreakRuleId(realmSource.realmGet$mealBreakRuleId());
        unmanagedCopy.realmSet$restBreakRuleId(realmSource.realmGet$restBreakRuleId());
        unmanagedCopy.realmSet$serverId(realmSource.realmGet$serverId());

        return unmanagedObject;
    }

    /**
     * Overwrites all six columns of realmObject's existing row with newObject's values. The
     * values, id included, are collected first and then written in a single
     * updateExistingTopLevelObject call. The same managed instance is returned.
     */
    static CaliforniaBreakRule update(Realm realm, CaliforniaBreakRuleColumnInfo columnInfo, CaliforniaBreakRule realmObject, CaliforniaBreakRule newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) realmObject;
        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxyInterface) newObject;
        Table table = realm.getTable(CaliforniaBreakRule.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addInteger(columnInfo.mealBreakRuleIdColKey, realmObjectSource.realmGet$mealBreakRuleId());
        builder.addInteger(columnInfo.restBreakRuleIdColKey, realmObjectSource.realmGet$restBreakRuleId());
        builder.addInteger(columnInfo.serverIdColKey, realmObjectSource.realmGet$serverId());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy prints fixed text instead of reading from a row that can't be read. A
        // valid one prints in the form CaliforniaBreakRule =
        // proxy[{id:a1},{dateCreated:null},...,{serverId:7}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CaliforniaBreakRule = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateCreated:");
        stringBuilder.append(realmGet$dateCreated() != null ? realmGet$dateCreated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateUpdated:");
        stringBuilder.append(realmGet$dateUpdated() != null ? realmGet$dateUpdated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mealBreakRuleId:");
        stringBuilder.append(realmGet$mealBreakRuleId() != null ? realmGet$mealBreakRuleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{restBreakRuleId:");
        stringBuilder.append(realmGet$restBreakRuleId() != null ? realmGet$restBreakRuleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverId:");
        stringBuilder.append(realmGet$serverId() != null ? realmGet$serverId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the realm path, table name and object key, all of which equals also compares,
        // so equal proxies hash alike. For example, a null path or table name adds 0 at its step.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its two halves, as Long.hashCode does. Key
        // 5 has a zero upper half, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only if they share realm path, frozen state, realm version, table
        // name and object key. The class check returns false for any other class, including plain
        // unmanaged model instances.
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy aCaliforniaBreakRule = (com_lorlazo_app_realm_models_CaliforniaBreakRuleRealmProxy)o;

        BaseRealm thisRealm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aCaliforniaBreakRule.proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version comparison keeps proxies pinned to different versions of the same row from
        // comparing equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCaliforniaBreakRule.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Checked last: a matching object key means the same row only once the realm, version and
        // table checks above have passed.
        if (proxyState.getRow$realm().getObjectKey() != aCaliforniaBreakRule.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
