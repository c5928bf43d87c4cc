/*
 * Binds the ClockState model to a Realm table with two nullable columns, a Boolean clockedIn and a
 * String lastTimeSheetRealmId. ClockStateColumnInfo looks up their column keys in the schema. Each
 * proxy instance wraps one row, and its realmGet/realmSet methods read and write that row through
 * proxyState. The static methods turn JSON or unmanaged ClockState values into rows (JSON parsing,
 * copy, insert) and turn a row back into a plain ClockState (createDetachedCopy). newProxyInstance
 * wraps a row by filling the shared object context before construction and clearing it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.ClockState;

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

public class com_lorlazo_app_realm_models_ClockStateRealmProxy extends ClockState
    implements RealmObjectProxy, com_lorlazo_app_realm_models_ClockStateRealmProxyInterface {

    /**
     * Holds the column keys for this table, looked up by column name when the schema is opened, so
     * that the accessors never search by name on each read or write.
     */
    static final class ClockStateColumnInfo extends ColumnInfo {
        long clockedInColKey;
        long lastTimeSheetRealmIdColKey;

        ClockStateColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class is the number of columns this info tracks, two
            // here; it must stay in step with the addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ClockState");
            // addColumnDetails returns the key that the open Realm file uses for the named column,
            // so the key can differ from one file to another.
            this.clockedInColKey = addColumnDetails("clockedIn", "clockedIn", objectSchemaInfo);
            this.lastTimeSheetRealmIdColKey = addColumnDetails("lastTimeSheetRealmId", "lastTimeSheetRealmId", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own state, then
         * copy(src, this) copies the two keys held in this subclass.
         */
        ClockStateColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ClockStateColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ClockStateColumnInfo src = (ClockStateColumnInfo) rawSrc;
            final ClockStateColumnInfo dst = (ClockStateColumnInfo) rawDst;
            dst.clockedInColKey = src.clockedInColKey;
            dst.lastTimeSheetRealmIdColKey = src.lastTimeSheetRealmIdColKey;
        }
    }

    /**
     * Passed as the public name wherever the schema builder takes one, which means no alias is
     * set.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, and then handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs; every accessor
     * uses them, so a proxy must not be touched before that.
     */
    private ClockStateColumnInfo columnInfo;
    private ProxyState<ClockState> proxyState;

    /**
     * The body relies on proxyState already being set, by realm$injectObjectContext reading the
     * context that newProxyInstance fills in. The field has no initializer, so a value assigned
     * while the superclass constructor runs survives into this body.
     */
    com_lorlazo_app_realm_models_ClockStateRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection run only once, so a second call cannot replace the row
        // or the column info of a proxy that is already bound.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ClockStateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ClockState>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance passes false here, so setter calls made while the object is being built
        // are ignored rather than written over the stored row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$clockedIn() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first because getBoolean yields a primitive. A null column
        // therefore becomes a null Boolean instead of false.
        if (proxyState.getRow$realm().isNull(columnInfo.clockedInColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.clockedInColKey);
    }

    public void realmSet$clockedIn(Boolean value) {
        // While construction is still running, writes from field initializers go straight to the
        // table with the trailing flag set, which marks them as default values. When defaults are
        // not accepted they are dropped, which keeps existing row data intact.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clockedInColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.clockedInColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction every write first checks that the Realm is still usable; a null value
        // clears the column rather than storing false.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clockedInColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.clockedInColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$lastTimeSheetRealmId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastTimeSheetRealmIdColKey);
    }

    public void realmSet$lastTimeSheetRealmId(String value) {
        // Same construction-time rule as for clockedIn: drop the write unless defaults are
        // accepted, and otherwise write it to the table marked as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastTimeSheetRealmIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.lastTimeSheetRealmIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // The Realm must still be usable. A null value stores a null string, which the column
        // allows because it is not required.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastTimeSheetRealmIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastTimeSheetRealmIdColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder takes the class name, false for not embedded, and counts of 2 persisted and
        // 0 computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ClockState", false, 2, 0);
        // The three false flags mean the column is neither a primary key, nor indexed, nor
        // required, so it may hold null; this holds for both properties.
        builder.addPersistedProperty(NO_ALIAS, "clockedIn", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lastTimeSheetRealmId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ClockStateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ClockStateColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ClockState";
    }

    public static final class ClassNameHelper {
        /**
         * Table name used for this class inside the Realm file. It matches the name passed to the
         * schema builder and the column info lookup.
         */
        public static final String INTERNAL_CLASS_NAME = "ClockState";
    }

    @SuppressWarnings("cast")
    public static ClockState createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
        throws JSONException {
        // Always creates a new managed object, with default values accepted; the update argument
        // is not read. Keys absent from the JSON leave their column untouched, and an explicit
        // null clears it. For example, {"clockedIn": true} sets clockedIn to true and leaves
        // lastTimeSheetRealmId as created.
        final List<String> excludeFields = Collections.<String> emptyList();
        ClockState obj = realm.createObjectInternal(ClockState.class, true, excludeFields);

        final com_lorlazo_app_realm_models_ClockStateRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) obj;
        if (json.has("clockedIn")) {
            if (json.isNull("clockedIn")) {
                objProxy.realmSet$clockedIn(null);
            } else {
                objProxy.realmSet$clockedIn((boolean) json.getBoolean("clockedIn"));
            }
        }
        if (json.has("lastTimeSheetRealmId")) {
            if (json.isNull("lastTimeSheetRealmId")) {
                objProxy.realmSet$lastTimeSheetRealmId(null);
            } else {
                objProxy.realmSet$lastTimeSheetRealmId((java.lang.String) json.getString("lastTimeSheetRealmId"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ClockState createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Builds an unmanaged ClockState from the stream and copies it into the Realm only after
        // the whole object has been read.
        ClockState obj = new ClockState();
        final com_lorlazo_app_realm_models_ClockStateRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("clockedIn")) {
                // A null token must still be consumed with skipValue, or the reader would not move
                // on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$clockedIn(null);
                } else {
                    objProxy.realmSet$clockedIn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("lastTimeSheetRealmId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastTimeSheetRealmId(null);
                } else {
                    objProxy.realmSet$lastTimeSheetRealmId((java.lang.String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields in the input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    static com_lorlazo_app_realm_models_ClockStateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context is filled with this row and with acceptDefaultValue set to false before the
        // constructor runs, so construction picks up the row and cannot overwrite it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ClockState.class), false, Collections.<String> emptyList());
        com_lorlazo_app_realm_models_ClockStateRealmProxy obj = new com_lorlazo_app_realm_models_ClockStateRealmProxy();
        // Clearing afterwards stops a later construction on this thread from binding to the same
        // row by mistake.
        objectContext.clear();
        return obj;
    }

    public static ClockState copyOrUpdate(Realm realm, ClockStateColumnInfo columnInfo,
        ClockState object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // An object that is already managed and not frozen is returned unchanged if it lives in a
        // Realm at the same path. One owned by a Realm on another thread is rejected. Frozen or
        // unmanaged objects are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                        return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its copy within one operation, so an object reached
        // twice gets a single copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ClockState) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ClockState copy(Realm realm, ClockStateColumnInfo columnInfo,
        ClockState newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // copy checks the cache again, because callers may invoke it directly without going
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ClockState) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_ClockStateRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) newObject;

        Table table = realm.getTable(ClockState.class);
        // The builder collects every column value and the import flags, then creates the row in a
        // single step through createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.clockedInColKey, realmObjectSource.realmGet$clockedIn());
        builder.addString(columnInfo.lastTimeSheetRealmIdColKey, realmObjectSource.realmGet$lastTimeSheetRealmId());

        // Create the underlying object and cache it
        com_lorlazo_app_realm_models_ClockStateRealmProxy realmObjectCopy = (com_lorlazo_app_realm_models_ClockStateRealmProxy) newProxyInstance(realm, builder.createNewObject());
        // The copy is recorded under the source object, so later references to the same source
        // reuse this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static long insert(Realm realm, ClockState object, Map<RealmModel, Long> cache) {
        // An object already stored in this Realm is not inserted again; its existing object key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ClockState.class);
        long tableNativePtr = table.getNativePtr();
        ClockStateColumnInfo columnInfo = (ClockStateColumnInfo) realm.getSchema().getColumnInfo(ClockState.class);
        // Every other object gets a new row, because the table has no primary key to match it
        // against.
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, so callers can map this object to its
        // row.
        cache.put(object, objKey);
        com_lorlazo_app_realm_models_ClockStateRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) object;

        Boolean realmGet$clockedIn = objProxy.realmGet$clockedIn();
        // Null values are skipped, leaving the new row's column at its default. The trailing false
        // means the value is not marked as a default.
        if (realmGet$clockedIn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.clockedInColKey, objKey, realmGet$clockedIn, false);
        }

        String realmGet$lastTimeSheetRealmId = objProxy.realmGet$lastTimeSheetRealmId();
        if (realmGet$lastTimeSheetRealmId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastTimeSheetRealmIdColKey, objKey, realmGet$lastTimeSheetRealmId, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ClockState.class);
        long tableNativePtr = table.getNativePtr();
        ClockStateColumnInfo columnInfo = (ClockStateColumnInfo) realm.getSchema().getColumnInfo(ClockState.class);
        ClockState object = null;
        while (objects.hasNext()) {
            object = (ClockState) objects.next();
            // Objects already in the cache were handled earlier in this batch and are skipped, so
            // an object repeated in the iterator yields one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already stored in this Realm is cached under its existing key and
                    // no row is created for it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_lorlazo_app_realm_models_ClockStateRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) object;

            Boolean realmGet$clockedIn = objProxy.realmGet$clockedIn();
            if (realmGet$clockedIn != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.clockedInColKey, objKey, realmGet$clockedIn, false);
            }

            String realmGet$lastTimeSheetRealmId = objProxy.realmGet$lastTimeSheetRealmId();
            if (realmGet$lastTimeSheetRealmId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastTimeSheetRealmIdColKey, objKey, realmGet$lastTimeSheetRealmId, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, ClockState object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Same short cut as insert: an object already stored in this Realm returns its
            // existing key.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ClockState.class);
        long tableNativePtr = table.getNativePtr();
        ClockStateColumnInfo columnInfo = (ClockStateColumnInfo) realm.getSchema().getColumnInfo(ClockState.class);
        // Still creates a new row for each unmanaged object, since there is no primary key to find
        // a row to update.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_lorlazo_app_realm_models_ClockStateRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) object;

        Boolean realmGet$clockedIn = objProxy.realmGet$clockedIn();
        if (realmGet$clockedIn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.clockedInColKey, objKey, realmGet$clockedIn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clockedInColKey, objKey, false);
        }

        String realmGet$lastTimeSheetRealmId = objProxy.realmGet$lastTimeSheetRealmId();
        if (realmGet$lastTimeSheetRealmId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastTimeSheetRealmIdColKey, objKey, realmGet$lastTimeSheetRealmId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastTimeSheetRealmIdColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ClockState.class);
        long tableNativePtr = table.getNativePtr();
        ClockStateColumnInfo columnInfo = (ClockStateColumnInfo) realm.getSchema().getColumnInfo(ClockState.class);
        ClockState object = null;
        while (objects.hasNext()) {
            object = (ClockState) objects.next();
            // A cache hit skips the object, so a repeated element produces only one row.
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
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_lorlazo_app_realm_models_ClockStateRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) object;

            Boolean realmGet$clockedIn = objProxy.realmGet$clockedIn();
            if (realmGet$clockedIn != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.clockedInColKey, objKey, realmGet$clockedIn, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clockedInColKey, objKey, false);
            }

            String realmGet$lastTimeSheetRealmId = objProxy.realmGet$lastTimeSheetRealmId();
            if (realmGet$lastTimeSheetRealmId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastTimeSheetRealmIdColKey, objKey, realmGet$lastTimeSheetRealmId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastTimeSheetRealmIdColKey, objKey, false);
            }
        }
    }

    public static ClockState createDetachedCopy(ClockState realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Copying stops past maxDepth or on a null source and returns null in that case.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ClockState unmanagedObject;
        // A first visit creates the unmanaged copy and records the depth at which it was reached.
        if (cachedObject == null) {
            unmanagedObject = new ClockState();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A repeat visit at the same depth or deeper reuses the cached copy as it is. A visit
            // at a shallower depth refills it and lowers minDepth. For example, cached at 3 and
            // reached again at 1, the copy is refilled and minDepth becomes 1; reached at 5, it is
            // returned untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return (ClockState) cachedObject.object;
            }
            unmanagedObject = (ClockState) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorlazo_app_realm_models_ClockStateRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_ClockStateRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_ClockStateRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Both values are read through the managed getters, which check that the Realm is still
        // usable, and then go into the plain object's fields.
        unmanagedCopy.realmSet$clockedIn(realmSource.realmGet$clockedIn());
        unmanagedCopy.realmSet$lastTimeSheetRealmId(realmSource.realmGet$lastTimeSheetRealmId());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Checked first because the getters call checkIfValid, so a deleted row or a closed Realm
        // prints a marker instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ClockState = proxy[");
        stringBuilder.append("{clockedIn:");
        // A null column prints as the text null. Each field appears as {name:value}, with fields
        // separated by commas inside proxy[...].
        stringBuilder.append(realmGet$clockedIn() != null ? realmGet$clockedIn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastTimeSheetRealmId:");
        stringBuilder.append(realmGet$lastTimeSheetRealmId() != null ? realmGet$lastTimeSheetRealmId() : "null");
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
        // The hash combines the Realm path, the table name and the object key, the same values
        // equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int by XOR-ing its high and low halves. A key of 5
        // contributes 5, since its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Only proxies of exactly this class can be equal; an unmanaged ClockState never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) { return false; }

        com_lorlazo_app_realm_models_ClockStateRealmProxy aClockState = (com_lorlazo_app_realm_models_ClockStateRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aClockState.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // Proxies of the same row are unequal when one is frozen and the other is not, or when
        // they come from different Realm versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aClockState.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after the path, the frozen state, the version and the
        // table name all match.
        if (proxyState.getRow$realm().getObjectKey() != aClockState.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
