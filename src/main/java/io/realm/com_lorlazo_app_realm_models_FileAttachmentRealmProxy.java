/*
 * Backs a FileAttachment with a row of a Realm table. Each realmGet$/realmSet$ pair reads or
 * writes one of ten columns through the row held in proxyState, using column keys resolved once
 * into FileAttachmentColumnInfo. Static helpers move data into the table from JSON objects, JSON
 * streams, unmanaged instances or iterators; each finds an existing row by the string primary key
 * id and then creates a row, updates it or rejects a duplicate. createDetachedCopy goes the other
 * way, reading a managed row into a plain FileAttachment. To get a proxy bound to a row, callers
 * fill the thread-local BaseRealm.objectContext, construct the proxy and then clear the context,
 * and realm$injectObjectContext copies realm, row and column info from that context.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.FileAttachment;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of FileAttachment. Every persisted accessor is overridden to read and write the
 * Realm row in proxyState instead of Java fields, and the static helpers create, update or export
 * such rows. equals and hashCode are based on where the row is stored, not on the field values.
 */
@SuppressWarnings("all")
public class com_lorlazo_app_realm_models_FileAttachmentRealmProxy extends FileAttachment
    implements RealmObjectProxy, com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface {

    /**
     * Holds the native column key of each of the ten persisted properties, so accessors index row
     * cells by key instead of looking up columns by name on every call. The schema constructor,
     * the copying constructor and copy(src, dst) must all cover the same ten fields; a new
     * property has to be added to each of them, or copies will carry a stale key.
     */
    static final class FileAttachmentColumnInfo extends ColumnInfo {
        /**
         * Each key is only meaningful for the schema it was resolved from; a key read from one
         * schema must not be used against another table.
         */
        long dateCreatedColKey;
        long dateUpdatedColKey;
        long idColKey;
        long fileIdColKey;
        long entityIdColKey;
        long entityTypeColKey;
        long fileNameColKey;
        long filePathColKey;
        long fileTypeColKey;
        long commentsColKey;

        /**
         * Resolves every key from the FileAttachment object schema of the schemaInfo passed in.
         * The 10 handed to super matches the ten addColumnDetails calls below.
         */
        FileAttachmentColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FileAttachment");
            // The two name arguments are identical for every property here, so the Java-side name
            // and the stored column name are the same for all ten columns.
            this.dateCreatedColKey = addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.dateUpdatedColKey = addColumnDetails("dateUpdated", "dateUpdated", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.fileIdColKey = addColumnDetails("fileId", "fileId", objectSchemaInfo);
            this.entityIdColKey = addColumnDetails("entityId", "entityId", objectSchemaInfo);
            this.entityTypeColKey = addColumnDetails("entityType", "entityType", objectSchemaInfo);
            this.fileNameColKey = addColumnDetails("fileName", "fileName", objectSchemaInfo);
            this.filePathColKey = addColumnDetails("filePath", "filePath", objectSchemaInfo);
            this.fileTypeColKey = addColumnDetails("fileType", "fileType", objectSchemaInfo);
            this.commentsColKey = addColumnDetails("comments", "comments", objectSchemaInfo);
        }

        /**
         * Copying constructor. The base class receives src and the mutable flag, then copy(src,
         * this) transfers the ten subclass keys, which super alone does not set here.
         */
        FileAttachmentColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance with the same keys; the mutable flag is passed straight to the
         * copying constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FileAttachmentColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to FileAttachmentColumnInfo, so passing any other ColumnInfo
            // subtype fails with a ClassCastException before any key is copied.
            final FileAttachmentColumnInfo src = (FileAttachmentColumnInfo) rawSrc;
            final FileAttachmentColumnInfo dst = (FileAttachmentColumnInfo) rawDst;
            dst.dateCreatedColKey = src.dateCreatedColKey;
            dst.dateUpdatedColKey = src.dateUpdatedColKey;
            dst.idColKey = src.idColKey;
            dst.fileIdColKey = src.fileIdColKey;
            dst.entityIdColKey = src.entityIdColKey;
            dst.entityTypeColKey = src.entityTypeColKey;
            dst.fileNameColKey = src.fileNameColKey;
            dst.filePathColKey = src.filePathColKey;
            dst.fileTypeColKey = src.fileTypeColKey;
            dst.commentsColKey = src.commentsColKey;
        }
    }

    /**
     * Column keys for this proxy's table, taken from the object context in
     * realm$injectObjectContext. Every getter and setter indexes the row through these keys.
     */
    private FileAttachmentColumnInfo columnInfo;
    /**
     * Realm instance, backing row, construction flag, default-value flag and excluded fields for
     * this object. It stays null until realm$injectObjectContext fills it, and every accessor
     * dereferences it.
     */
    private ProxyState<FileAttachment> proxyState;

    /**
     * Ends the construction phase, so later setter calls take the validating write-through path
     * instead of the default-value path. proxyState must already be populated when this body runs,
     * since it is dereferenced here.
     */
    com_lorlazo_app_realm_models_FileAttachmentRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The body runs only once per instance. A non-null proxyState means the context was
        // already taken, and a second pass would replace the state with whatever the thread-local
        // holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // Per-thread context filled by newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject just before they construct a proxy; it carries the realm,
        // row, column info and flags.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FileAttachmentColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<FileAttachment>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction are written to
        // the row or dropped; the realmSet$ methods test it while isUnderConstruction is true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateCreated() {
        // Checks the owning Realm before every read; the row is only touched if that check passes.
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so null is tested first and getDate is called only for a stored
        // value.
        if (proxyState.getRow$realm().isNull(columnInfo.dateCreatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateCreatedColKey);
    }

    @Override
    public void realmSet$dateCreated(java.util.Date value) {
        // A call made while the proxy is still being constructed counts as a default value. It is
        // written only if the context accepted defaults; otherwise it is dropped, so binding a
        // proxy to an existing row does not overwrite that row's date.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction writes go through the Table with the row's object key, and the
            // trailing true marks them as default-value writes, unlike the Row setters used
            // afterwards.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateCreatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateCreatedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction every write checks the Realm first; null clears the cell and any
        // other Date replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateCreatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateCreatedColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateUpdated() {
        // Same validity check and null test as realmGet$dateCreated, against the dateUpdated
        // column.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateUpdatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateUpdatedColKey);
    }

    @Override
    public void realmSet$dateUpdated(java.util.Date value) {
        // Same construction rule as realmSet$dateCreated: during construction the value is written
        // as a default only if acceptDefaultValue is set, and dropped otherwise.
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

        // Normal write path: a validity check, then null clears the dateUpdated cell and a Date
        // replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateUpdatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateUpdatedColKey, value);
        }
    }

    @Override
    public String realmGet$id() {
        // Reads the primary key cell after the validity check; unlike the Date and Integer getters
        // there is no separate isNull branch here.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // Outside construction the key cannot change. After the validity check every call throws,
        // whatever the value, even if it equals the current id, because the row already exists
        // under its key.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Integer realmGet$fileId() {
        // Integer getters return null for an empty cell, so callers must handle null and not rely
        // on unboxing.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fileIdColKey)) {
            return null;
        }
        // Every writer in this class stores an Integer, so the long read back fits in an int and
        // the cast returns it unchanged; for example, a stored 42 comes back as 42.
        return (int) proxyState.getRow$realm().getLong(columnInfo.fileIdColKey);
    }

    @Override
    public void realmSet$fileId(Integer value) {
        // Same construction rule as the Date setters: during construction the value is written
        // only when defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileIdColKey, row.getObjectKey(), true);
            } else {
                // The Integer is unboxed and widened to long for the table; null never reaches
                // this branch because it is handled just above.
                row.getTable().setLong(columnInfo.fileIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Normal path: a validity check, then null clears fileId and any other value is stored as
        // a long.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.fileIdColKey, value);
        }
    }

    @Override
    public Integer realmGet$entityId() {
        // Same null handling as realmGet$fileId, against the entityId column; the same long-to-int
        // narrowing applies.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.entityIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.entityIdColKey);
    }

    @Override
    public void realmSet$entityId(Integer value) {
        // Same construction rule and null handling as realmSet$fileId, writing the entityId
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entityIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.entityIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entityIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.entityIdColKey, value);
        }
    }

    @Override
    public String realmGet$entityType() {
        // Plain string read after the validity check; no separate null branch is needed.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.entityTypeColKey);
    }

    @Override
    public void realmSet$entityType(String value) {
        // String setters follow the Date pattern but use setString; a null value becomes an
        // explicit null cell, not an empty string.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entityTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.entityTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Normal path: a validity check, then null clears the cell and any other string replaces
        // it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entityTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.entityTypeColKey, value);
        }
    }

    @Override
    public String realmGet$fileName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fileNameColKey);
    }

    @Override
    public void realmSet$fileName(String value) {
        // Same construction and null rules as realmSet$entityType, writing the fileName column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fileNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fileNameColKey, value);
        }
    }

    @Override
    public String realmGet$filePath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.filePathColKey);
    }

    @Override
    public void realmSet$filePath(String value) {
        // Same construction and null rules as the other string setters, writing the filePath
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filePathColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.filePathColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filePathColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.filePathColKey, value);
        }
    }

    @Override
    public String realmGet$fileType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fileTypeColKey);
    }

    @Override
    public void realmSet$fileType(String value) {
        // Same construction and null rules as the other string setters, writing the fileType
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fileTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fileTypeColKey, value);
        }
    }

    @Override
    public String realmGet$comments() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.commentsColKey);
    }

    @Override
    public void realmSet$comments(String value) {
        // Same construction and null rules as the other string setters, writing the comments
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.commentsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentsColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.commentsColKey, value);
        }
    }

    /**
     * Built once, when the class is initialised, and returned by getExpectedObjectSchemaInfo; it
     * lists the ten properties, their types and which one is the primary key.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 10 matches the number of addPersistedProperty calls that follow.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "FileAttachment", false, 10, 0);
        builder.addPersistedProperty("", "dateCreated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "dateUpdated", RealmFieldType.DATE, false, false, false);
        // id is the only property whose first two flags are true; it is the primary key column
        // that every lookup in this class searches.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        // fileId and entityId are INTEGER columns exposed as Integer, so they can hold null; all
        // other columns are dates or strings.
        builder.addPersistedProperty("", "fileId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "entityId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "entityType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fileName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "filePath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fileType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "comments", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column keys depend on the schemaInfo passed in, so each call builds a new
     * FileAttachmentColumnInfo rather than reusing a constant as expectedObjectSchemaInfo does.
     */
    public static FileAttachmentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FileAttachmentColumnInfo(schemaInfo);
    }

    private static final String NO_ALIAS = "";

    /**
     * With update true, looks up an existing row by the JSON id and binds a proxy to it;
     * otherwise, or when no row matches, a new object keyed by id is created. Then every property
     * present in the JSON is copied, so absent keys leave cells untouched and an explicit JSON
     * null writes null. Example: {"id":"a","fileName":null} with a stored row a sets only fileName
     * to null and keeps the other columns.
     */
    public static FileAttachment createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update)
        throws JSONException {
        // New objects created here exclude no field.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_lorlazo_app_realm_models_FileAttachmentRealmProxy obj = null;
        if (update) {
            final Table table = realm.getTable(FileAttachment.class);
            final long pkColumnKey = ((FileAttachmentColumnInfo) realm.getSchema().getColumnInfo(FileAttachment.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so on the update path a
            // missing id is searched for as a null key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The thread-local context must hold this realm and row while the proxy is
                    // constructed. false refuses default values, so the existing row keeps its
                    // cells until the JSON values are applied below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FileAttachment.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorlazo_app_realm_models_FileAttachmentRealmProxy();
                } finally {
                    // Cleared in finally so a failure during construction does not leave this row
                    // in the thread-local for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // The creation path requires the id key to be present: an absent id throws, while an
            // explicit null id creates an object with a null key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                    // The true lets default values set during construction be written to the new
                    // row; the JSON values below then overwrite them where present.
                    obj = (io.realm.com_lorlazo_app_realm_models_FileAttachmentRealmProxy) realm.createObjectInternal(FileAttachment.class, null, true, excludeFields);
            } else {
                    obj = (io.realm.com_lorlazo_app_realm_models_FileAttachmentRealmProxy) realm.createObjectInternal(FileAttachment.class, json.getString("id"), true, excludeFields);
            }
        }

        // From here both paths write through the proxy setters, so each assignment runs the
        // validity check and goes straight into the row.
        final com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) obj;
        if (json.has("dateCreated")) {
            if (json.isNull("dateCreated")) {
                objProxy.realmSet$dateCreated(null);
            } else {
                // A date given as a string is parsed by JsonUtils.stringToDate; any other non-null
                // value is read with getLong as epoch milliseconds, so 1000 becomes one second
                // after the epoch.
                Object timestamp = json.get("dateCreated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateCreated(new java.util.Date(json.getLong("dateCreated")));
                }
            }
        }
        if (json.has("dateUpdated")) {
            if (json.isNull("dateUpdated")) {
                objProxy.realmSet$dateUpdated(null);
            } else {
                // Same string-or-number handling as dateCreated; a value that is neither a string
                // nor readable as a long makes getLong throw a JSONException.
                Object timestamp = json.get("dateUpdated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateUpdated(new java.util.Date(json.getLong("dateUpdated")));
                }
            }
        }
        if (json.has("fileId")) {
            if (json.isNull("fileId")) {
                objProxy.realmSet$fileId(null);
            } else {
                // getInt throws a JSONException when the value cannot be read as an int; the cast
                // itself changes nothing.
                objProxy.realmSet$fileId((int) json.getInt("fileId"));
            }
        }
        if (json.has("entityId")) {
            if (json.isNull("entityId")) {
                objProxy.realmSet$entityId(null);
            } else {
                objProxy.realmSet$entityId((int) json.getInt("entityId"));
            }
        }
        if (json.has("entityType")) {
            if (json.isNull("entityType")) {
                objProxy.realmSet$entityType(null);
            } else {
                // getString returns the value as a string, and this runs only after the null case
                // above has been handled.
                objProxy.realmSet$entityType((String) json.getString("entityType"));
            }
        }
        if (json.has("fileName")) {
            if (json.isNull("fileName")) {
                objProxy.realmSet$fileName(null);
            } else {
                objProxy.realmSet$fileName((String) json.getString("fileName"));
            }
        }
        if (json.has("filePath")) {
            if (json.isNull("filePath")) {
                objProxy.realmSet$filePath(null);
            } else {
                objProxy.realmSet$filePath((String) json.getString("filePath"));
            }
        }
        if (json.has("fileType")) {
            if (json.isNull("fileType")) {
                objProxy.realmSet$fileType(null);
            } else {
                objProxy.realmSet$fileType((String) json.getString("fileType"));
            }
        }
        if (json.has("comments")) {
            if (json.isNull("comments")) {
                objProxy.realmSet$comments(null);
            } else {
                objProxy.realmSet$comments((String) json.getString("comments"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged FileAttachment, then passes it to
     * copyToRealmOrUpdate, so a matching id updates the stored row and a new id inserts one. Names
     * the switch does not know are skipped, and the presence of id is checked only after the whole
     * object has been read.
     */
    @SuppressWarnings("cast")
    public static FileAttachment createUsingJsonStream(final Realm realm, final JsonReader reader)
        throws IOException {
        // Values are collected in an unmanaged instance first because the id may appear after
        // other fields in the stream, and the row cannot be chosen until the key is known.
        final FileAttachment obj = new FileAttachment();
        final com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) obj;
        // Set whenever an id name is seen, even with a null value; only an object with no id at
        // all is rejected.
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dateCreated")) {
                // A JSON null must be consumed with skipValue before the loop moves on; otherwise
                // the reader would still be positioned on that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateCreated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are applied. A negative number such as -5 is
                    // consumed but leaves the field unchanged, and 0 becomes the epoch itself.
                    if (timestamp > -1) {
                        objProxy.realmSet$dateCreated(new java.util.Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed; a token that nextString
                    // cannot read, such as a boolean, makes it throw.
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateUpdated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateUpdated(new java.util.Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // obj is a plain FileAttachment, so these calls reach the model's own setters
                    // and not the proxy overrides above with their primary-key guard.
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
                hasPrimaryKey = true;
            } else if (name.equals("fileId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fileId(null);
                } else {
                    // nextInt throws when the number does not fit an int exactly, for example 1.5
                    // or 3000000000.
                    objProxy.realmSet$fileId((int) reader.nextInt());
                }
            } else if (name.equals("entityId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$entityId(null);
                } else {
                    objProxy.realmSet$entityId((int) reader.nextInt());
                }
            } else if (name.equals("entityType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$entityType(null);
                } else {
                    objProxy.realmSet$entityType((String) reader.nextString());
                }
            } else if (name.equals("fileName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fileName(null);
                } else {
                    objProxy.realmSet$fileName((String) reader.nextString());
                }
            } else if (name.equals("filePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$filePath(null);
                } else {
                    objProxy.realmSet$filePath((String) reader.nextString());
                }
            } else if (name.equals("fileType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fileType(null);
                } else {
                    objProxy.realmSet$fileType((String) reader.nextString());
                }
            } else if (name.equals("comments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$comments(null);
                } else {
                    objProxy.realmSet$comments((String) reader.nextString());
                }
            } else {
                // Names that are not in the schema are skipped together with their whole value,
                // including nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so an object without id is read to its end before it is
        // rejected.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Nothing is written to the Realm before this point; copyToRealmOrUpdate either inserts a
        // new row or updates the row with the same id.
        return realm.copyToRealmOrUpdate(obj);
    }

    static com_lorlazo_app_realm_models_FileAttachmentRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The proxy constructor picks up its realm, row and column info from the thread-local context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false keeps construction-time defaults from overwriting a row that already holds data.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FileAttachment.class), false, Collections.<String> emptyList());
        com_lorlazo_app_realm_models_FileAttachmentRealmProxy obj = new io.realm.com_lorlazo_app_realm_models_FileAttachmentRealmProxy();
        // Cleared right after construction so this row does not carry over into an unrelated proxy
        // built later on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed FileAttachment for object. It returns the same instance if it already
     * belongs to this Realm file, the cached result if the source was handled earlier in this
     * operation, the updated existing row when update is true and the id matches, and otherwise a
     * new row made by copy.
     */
    public static FileAttachment copyOrUpdate(Realm realm, FileAttachmentColumnInfo columnInfo, FileAttachment object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen and unmanaged objects skip this shortcut and go through the cache and the copy or
        // update path, even if they came from this same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from another thread fails
            // even if it lives in the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so a source met a second time
        // yields the same proxy instead of a second insert.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FileAttachment) cachedRealmObject;
        }

        FileAttachment realmObject = null;
        // canUpdate starts as update and drops to false when no row holds the id, which turns the
        // request into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            final Table table = realm.getTable(FileAttachment.class);
            final long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) object).realmGet$id();
            // A null id is looked up as a null key, matching the nullable primary key column.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // false stops default values from overwriting the existing row while its proxy
                    // is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorlazo_app_realm_models_FileAttachmentRealmProxy();
                    // The source is cached before update runs, so a repeat of the same source
                    // within this operation reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true and a row already holding id "x" leads to update; update false, or
        // no such row, leads to copy, which creates a new row keyed "x".
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row that holds every property of newObject. OsObjectBuilder first gathers all
     * ten values, including the primary key, and createNewObject then hands them to the table in a
     * single creation call.
     */
    public static FileAttachment copy(Realm realm, FileAttachmentColumnInfo columnInfo, FileAttachment newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FileAttachment) cachedRealmObject;
        }

        com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) newObject;

        Table table = realm.getTable(FileAttachment.class);
        // flags are the caller's ImportFlag options, passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.fileIdColKey, realmObjectSource.realmGet$fileId());
        builder.addInteger(columnInfo.entityIdColKey, realmObjectSource.realmGet$entityId());
        builder.addString(columnInfo.entityTypeColKey, realmObjectSource.realmGet$entityType());
        builder.addString(columnInfo.fileNameColKey, realmObjectSource.realmGet$fileName());
        builder.addString(columnInfo.filePathColKey, realmObjectSource.realmGet$filePath());
        builder.addString(columnInfo.fileTypeColKey, realmObjectSource.realmGet$fileType());
        builder.addString(columnInfo.commentsColKey, realmObjectSource.realmGet$comments());

        // Create the underlying object and cache it
        com_lorlazo_app_realm_models_FileAttachmentRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source so later lookups in the same operation return this copy instead
        // of inserting the same key again.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the table through native calls, without creating a proxy, and
     * returns its object key. An object already managed in this file just returns its existing
     * key; otherwise an existing row with the same id raises the duplicate-key exception, and a
     * new row is created and filled.
     */
    public static long insert(Realm realm, FileAttachment object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = ((RealmObjectProxy) object);
            // The match is by file path only; a managed object from a different file falls through
            // and is inserted as new data.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FileAttachment.class);
        // The native pointer is read once and reused for every lookup and set below.
        long tableNativePtr = table.getNativePtr();
        FileAttachmentColumnInfo columnInfo = (FileAttachmentColumnInfo) realm.getSchema().getColumnInfo(FileAttachment.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already in place, which is why id is not among the
            // cells written below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An id that already exists is an error in insert; insertOrUpdate reuses that row
            // instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache maps each source object to its row key, and the entry is made before the field
        // values are written.
        cache.put(object, rowIndex);
        java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateCreated();
        // Null values are skipped rather than written, so those cells of the new row stay as the
        // row was created.
        if (realmGet$dateCreated != null) {
            // Dates are stored as getTime, milliseconds since the epoch; the trailing false is the
            // default-value flag that the construction-time setters pass as true.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        }
        java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        }
        Integer realmGet$fileId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileId();
        if (realmGet$fileId != null) {
            // The Integer unboxes to int and widens to long for nativeSetLong.
            Table.nativeSetLong(tableNativePtr, columnInfo.fileIdColKey, rowIndex, realmGet$fileId, false);
        }
        Integer realmGet$entityId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityId();
        if (realmGet$entityId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.entityIdColKey, rowIndex, realmGet$entityId, false);
        }
        String realmGet$entityType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityType();
        if (realmGet$entityType != null) {
            // The string columns follow the same rule: a cell is written only when the source
            // value is non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.entityTypeColKey, rowIndex, realmGet$entityType, false);
        }
        String realmGet$fileName = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, rowIndex, realmGet$fileName, false);
        }
        String realmGet$filePath = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, rowIndex, realmGet$filePath, false);
        }
        String realmGet$fileType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileType();
        if (realmGet$fileType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, rowIndex, realmGet$fileType, false);
        }
        String realmGet$comments = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$comments();
        if (realmGet$comments != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsColKey, rowIndex, realmGet$comments, false);
        }
        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, run over an iterator with the table, pointer and
     * column keys resolved once for the whole batch. Objects already in the cache are skipped, so
     * a source that appears twice is written once, and managed objects of this file only record
     * their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FileAttachment.class);
        long tableNativePtr = table.getNativePtr();
        FileAttachmentColumnInfo columnInfo = (FileAttachmentColumnInfo) realm.getSchema().getColumnInfo(FileAttachment.class);
        long pkColumnKey = columnInfo.idColKey;
        FileAttachment object = null;
        while (objects.hasNext()) {
            object = (FileAttachment) objects.next();
            // containsKey is checked before anything else, so sources handled earlier, in this
            // batch or before it, are not looked up again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = ((RealmObjectProxy) object);
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate id throws whether the row was stored earlier or inserted by a
                // previous object in this same batch, since both are found by the lookup.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
            }
            java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
            }
            Integer realmGet$fileId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileId();
            if (realmGet$fileId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fileIdColKey, rowIndex, realmGet$fileId, false);
            }
            Integer realmGet$entityId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityId();
            if (realmGet$entityId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.entityIdColKey, rowIndex, realmGet$entityId, false);
            }
            String realmGet$entityType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityType();
            if (realmGet$entityType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entityTypeColKey, rowIndex, realmGet$entityType, false);
            }
            String realmGet$fileName = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, rowIndex, realmGet$fileName, false);
            }
            String realmGet$filePath = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$filePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, rowIndex, realmGet$filePath, false);
            }
            String realmGet$fileType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileType();
            if (realmGet$fileType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, rowIndex, realmGet$fileType, false);
            }
            String realmGet$comments = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$comments();
            if (realmGet$comments != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentsColKey, rowIndex, realmGet$comments, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising an error. Every column is written, using nativeSetNull for null values, so the row
     * ends up matching the source; a source with null comments clears a stored comment.
     */
    public static long insertOrUpdate(Realm realm, FileAttachment object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = ((RealmObjectProxy) object);
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FileAttachment.class);
        long tableNativePtr = table.getNativePtr();
        FileAttachmentColumnInfo columnInfo = (FileAttachmentColumnInfo) realm.getSchema().getColumnInfo(FileAttachment.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing id creates a row; a found row is reused as is, and the key cell is
            // left alone.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
        } else {
            // This explicit null write is what sets insertOrUpdate apart from insert: a reused row
            // must lose values that the source no longer has.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, false);
        }
        java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, false);
        }
        Integer realmGet$fileId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileId();
        if (realmGet$fileId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.fileIdColKey, rowIndex, realmGet$fileId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileIdColKey, rowIndex, false);
        }
        Integer realmGet$entityId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityId();
        if (realmGet$entityId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.entityIdColKey, rowIndex, realmGet$entityId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.entityIdColKey, rowIndex, false);
        }
        String realmGet$entityType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityType();
        if (realmGet$entityType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entityTypeColKey, rowIndex, realmGet$entityType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.entityTypeColKey, rowIndex, false);
        }
        String realmGet$fileName = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, rowIndex, realmGet$fileName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileNameColKey, rowIndex, false);
        }
        String realmGet$filePath = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, rowIndex, realmGet$filePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filePathColKey, rowIndex, false);
        }
        String realmGet$fileType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileType();
        if (realmGet$fileType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, rowIndex, realmGet$fileType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileTypeColKey, rowIndex, false);
        }
        String realmGet$comments = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$comments();
        if (realmGet$comments != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsColKey, rowIndex, realmGet$comments, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentsColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table and keys resolved once. Two distinct sources
     * sharing an id both resolve to the same row, so the one that comes later in the iterator
     * decides the stored values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(FileAttachment.class);
        long tableNativePtr = table.getNativePtr();
        FileAttachmentColumnInfo columnInfo = (FileAttachmentColumnInfo) realm.getSchema().getColumnInfo(FileAttachment.class);
        long pkColumnKey = columnInfo.idColKey;
        FileAttachment object = null;
        while (objects.hasNext()) {
            object = (FileAttachment) objects.next();
            // Only the same source instance is skipped; a different object with an equal id is
            // processed and overwrites the row again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = ((RealmObjectProxy) object);
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, realmGet$dateCreated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, rowIndex, false);
            }
            java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, realmGet$dateUpdated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, rowIndex, false);
            }
            Integer realmGet$fileId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileId();
            if (realmGet$fileId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fileIdColKey, rowIndex, realmGet$fileId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileIdColKey, rowIndex, false);
            }
            Integer realmGet$entityId = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityId();
            if (realmGet$entityId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.entityIdColKey, rowIndex, realmGet$entityId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entityIdColKey, rowIndex, false);
            }
            String realmGet$entityType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$entityType();
            if (realmGet$entityType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entityTypeColKey, rowIndex, realmGet$entityType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entityTypeColKey, rowIndex, false);
            }
            String realmGet$fileName = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, rowIndex, realmGet$fileName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileNameColKey, rowIndex, false);
            }
            String realmGet$filePath = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$filePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, rowIndex, realmGet$filePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filePathColKey, rowIndex, false);
            }
            String realmGet$fileType = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$fileType();
            if (realmGet$fileType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, rowIndex, realmGet$fileType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileTypeColKey, rowIndex, false);
            }
            String realmGet$comments = ((com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface)object).realmGet$comments();
            if (realmGet$comments != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentsColKey, rowIndex, realmGet$comments, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.commentsColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged FileAttachment holding plain values read from the managed row.
     * currentDepth and maxDepth limit how far related objects are followed; this class copies only
     * plain values, so here depth mostly governs the cache rules below.
     */
    public static FileAttachment createDetachedCopy(FileAttachment realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for null input, the copy stops with null; for example currentDepth 3
        // with maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Cache keys are managed objects, and each value holds the unmanaged copy together with
        // the smallest depth at which it was reached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FileAttachment unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new FileAttachment();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a deeper level, the existing copy is returned as is;
                // for example minDepth 1 and currentDepth 2 returns it.
                return (FileAttachment) cachedObject.object;
            }
            // Met at a shallower level, the same instance is filled again below and minDepth is
            // lowered, so a copy first cut off deep is completed.
            unmanagedObject = (FileAttachment) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) realmObject;
        Realm realm$realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each value is read through the proxy getter, which checks the Realm first, so a closed
        // or invalid source fails here.
        unmanagedCopy.realmSet$dateCreated(realmSource.realmGet$dateCreated());
        unmanagedCopy.realmSet$dateUpdated(realmSource.realmGet$dateUpdated());
        // unmanagedCopy is a plain FileAttachment, so setting id here does not reach the proxy's
        // primary-key guard.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$fileId(realmSource.realmGet$fileId());
        unmanagedCopy.realmSet$entityId(realmSource.realmGet$entityId());
        unmanagedCopy.realmSet$entityType(realmSource.realmGet$entityType());
        unmanagedCopy.realmSet$fileName(realmSource.realmGet$fileName());
        unmanagedCopy.realmSet$filePath(realmSource.realmGet$filePath());
        unmanagedCopy.realmSet$fileType(realmSource.realmGet$fileType());
        unmanagedCopy.realmSet$comments(realmSource.realmGet$comments());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject and returns
     * realmObject itself. The builder collects all ten values, and updateExistingTopLevelObject
     * then writes them to the existing object rather than creating a new one.
     */
    static FileAttachment update(Realm realm, FileAttachmentColumnInfo columnInfo, FileAttachment realmObject, FileAttachment newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) realmObject;
        com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_FileAttachmentRealmProxyInterface) newObject;
        Table table = realm.getTable(FileAttachment.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        // id is part of the update; copyOrUpdate found realmObject by this same id, so the key
        // written matches the stored one.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.fileIdColKey, realmObjectSource.realmGet$fileId());
        builder.addInteger(columnInfo.entityIdColKey, realmObjectSource.realmGet$entityId());
        builder.addString(columnInfo.entityTypeColKey, realmObjectSource.realmGet$entityType());
        builder.addString(columnInfo.fileNameColKey, realmObjectSource.realmGet$fileName());
        builder.addString(columnInfo.filePathColKey, realmObjectSource.realmGet$filePath());
        builder.addString(columnInfo.fileTypeColKey, realmObjectSource.realmGet$fileType());
        builder.addString(columnInfo.commentsColKey, realmObjectSource.realmGet$comments());
        // Also called with the caller's flags, so any ImportFlag the caller passed applies to this
        // update.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose object is no longer valid prints Invalid object instead of reading cells,
        // since its getters would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Otherwise all ten fields are listed as {name:value} pairs inside FileAttachment =
        // proxy[...], with null values printed as null.
        StringBuilder stringBuilder = new StringBuilder("FileAttachment = proxy[");
        stringBuilder.append("{dateCreated:");
        // Each getter runs twice per field, once for the null test and once for the value, and so
        // each does its own validity check.
        stringBuilder.append(realmGet$dateCreated() != null ? realmGet$dateCreated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateUpdated:");
        stringBuilder.append(realmGet$dateUpdated() != null ? realmGet$dateUpdated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileId:");
        stringBuilder.append(realmGet$fileId() != null ? realmGet$fileId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entityId:");
        stringBuilder.append(realmGet$entityId() != null ? realmGet$entityId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entityType:");
        stringBuilder.append(realmGet$entityType() != null ? realmGet$entityType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileName:");
        stringBuilder.append(realmGet$fileName() != null ? realmGet$fileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filePath:");
        stringBuilder.append(realmGet$filePath() != null ? realmGet$filePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileType:");
        stringBuilder.append(realmGet$fileType() != null ? realmGet$fileType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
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
        // The hash follows the storage location rather than field values: file path, table name
        // and object key, combined with the 17 and 31 scheme, so proxies that are equal under
        // equals also share a hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // rowIndex ^ (rowIndex >>> 32) folds the upper 32 bits into the lower ones before the int
        // cast; key 5 contributes 5, and key 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Proxies are equal when they point at the same object key in the same table of the same
        // file, with the same frozen state and Realm version; field values are not compared, so
        // two rows with identical data are unequal.
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged FileAttachment is never equal to a proxy,
        // even with the same values.
        if (o == null || getClass() != o.getClass()) return false;
        com_lorlazo_app_realm_models_FileAttachmentRealmProxy aFileAttachment = (com_lorlazo_app_realm_models_FileAttachmentRealmProxy)o;

        BaseRealm otherRealm = aFileAttachment.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        // A frozen view and a live view of the same row, or two views at different versions, count
        // as different objects.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFileAttachment.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // The object key is compared last; by then the file, the version and the table are known
        // to match.
        if (proxyState.getRow$realm().getObjectKey() != aFileAttachment.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        // Returns the same model name that the object schema info and column info use for their
        // lookups.
        return "FileAttachment";
    }

    public static final class ClassNameHelper {
        /**
         * Constant form of the stored class name, matching getSimpleClassName and the schema
         * lookups above.
         */
        public static final String INTERNAL_CLASS_NAME = "FileAttachment";
    }
}
