/*
 * Maps the Signature model onto one row of a Realm table and moves Signature data between JSON,
 * plain unmanaged objects and that table. A proxy instance is bound to a single row through
 * proxyState, which realm$injectObjectContext fills from the thread-local object context that the
 * creators here set just before calling the constructor and clear right after. Every realmGet$ and
 * realmSet$ accessor then reads or writes that row by the column keys held in SignatureColumnInfo.
 * The static side builds the expected schema and column keys, and it creates or updates rows from
 * JSON objects and streams. It also copies unmanaged objects in through copy, copyOrUpdate and
 * update, bulk-writes through the native insert and insertOrUpdate paths, and turns managed rows
 * back into unmanaged objects with createDetachedCopy. The id string is the primary key: each
 * create-or-update lookup searches it, and a finished managed proxy refuses to change it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.Signature;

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
 * Extends Signature so a managed row can be handed out wherever a Signature is expected, while the
 * accessors below redirect field access to the row. The columnInfo and proxyState fields stay null
 * until realm$injectObjectContext runs.
 */
@SuppressWarnings("all")
public class com_lorlazo_app_realm_models_SignatureRealmProxy extends Signature
        implements RealmObjectProxy,
                com_lorlazo_app_realm_models_SignatureRealmProxyInterface {

    /**
     * Holds the 64-bit column key of each of the 19 persisted Signature properties, looked up once
     * from the Realm's schema so accessors can address columns by key instead of by name.
     */
    static final class SignatureColumnInfo extends ColumnInfo {
        /**
         * Each key is the value addColumnDetails returned for that property. A new persisted field
         * needs a key field here, a registration in the schema constructor, and a line in
         * copy(ColumnInfo, ColumnInfo); otherwise its key stays 0 in copies.
         */
        long dateCreatedColKey;
        long dateUpdatedColKey;
        long dateSignedColKey;
        long signatureIdColKey;
        /**
         * Key of the primary-key column; the JSON, copyOrUpdate, insert and insertOrUpdate paths
         * search this column to decide whether a row already exists.
         */
        long idColKey;
        long imageURLColKey;
        long signerNameColKey;
        long signatureTypeColKey;
        long timesheetLocalIdColKey;
        long timesheetServerIdColKey;
        long signOffLocalIdColKey;
        long signOffServerIdColKey;
        long fileNameColKey;
        long filePathColKey;
        long fileTypeColKey;
        long signatureHashColKey;
        long shouldSyncColKey;
        long latitudeColKey;
        long longitudeColKey;

        SignatureColumnInfo(OsSchemaInfo schemaInfo) {
            // The 19 passed to the base class equals the number of columns registered below. It
            // must change together with the addColumnDetails calls and the property count given to
            // the schema builder.
            super(19);
            // Looks the class up under the internal name "Signature", the same literal used by
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper; these names
            // have to agree.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Signature");
            // Each call passes the Java field name and the internal column name, identical here,
            // and keeps the returned column key. The calls follow the same property order as the
            // schema builder.
            this.dateCreatedColKey = this.addColumnDetails("dateCreated", "dateCreated", objectSchemaInfo);
            this.dateUpdatedColKey = this.addColumnDetails("dateUpdated", "dateUpdated", objectSchemaInfo);
            this.dateSignedColKey = this.addColumnDetails("dateSigned", "dateSigned", objectSchemaInfo);
            this.signatureIdColKey = this.addColumnDetails("signatureId", "signatureId", objectSchemaInfo);
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.imageURLColKey = this.addColumnDetails("imageURL", "imageURL", objectSchemaInfo);
            this.signerNameColKey = this.addColumnDetails("signerName", "signerName", objectSchemaInfo);
            this.signatureTypeColKey = this.addColumnDetails("signatureType", "signatureType", objectSchemaInfo);
            this.timesheetLocalIdColKey = this.addColumnDetails("timesheetLocalId", "timesheetLocalId", objectSchemaInfo);
            this.timesheetServerIdColKey = this.addColumnDetails("timesheetServerId", "timesheetServerId", objectSchemaInfo);
            this.signOffLocalIdColKey = this.addColumnDetails("signOffLocalId", "signOffLocalId", objectSchemaInfo);
            this.signOffServerIdColKey = this.addColumnDetails("signOffServerId", "signOffServerId", objectSchemaInfo);
            this.fileNameColKey = this.addColumnDetails("fileName", "fileName", objectSchemaInfo);
            this.filePathColKey = this.addColumnDetails("filePath", "filePath", objectSchemaInfo);
            this.fileTypeColKey = this.addColumnDetails("fileType", "fileType", objectSchemaInfo);
            this.signatureHashColKey = this.addColumnDetails("signatureHash", "signatureHash", objectSchemaInfo);
            this.shouldSyncColKey = this.addColumnDetails("shouldSync", "shouldSync", objectSchemaInfo);
            this.latitudeColKey = this.addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeColKey = this.addColumnDetails("longitude", "longitude", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class receives src and the mutable flag, and then every
         * key is copied across so the new instance addresses the same columns.
         */
        SignatureColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces a separate SignatureColumnInfo with the same keys but the requested mutable
            // flag.
            return new SignatureColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast without a check, so only SignatureColumnInfo instances may
            // be passed; any other ColumnInfo subclass throws ClassCastException. The fields are
            // copied one by one, so the list must match the key fields declared above.
            final SignatureColumnInfo src = (SignatureColumnInfo) rawSrc;
            final SignatureColumnInfo dst = (SignatureColumnInfo) rawDst;
            dst.dateCreatedColKey = src.dateCreatedColKey;
            dst.dateUpdatedColKey = src.dateUpdatedColKey;
            dst.dateSignedColKey = src.dateSignedColKey;
            dst.signatureIdColKey = src.signatureIdColKey;
            dst.idColKey = src.idColKey;
            dst.imageURLColKey = src.imageURLColKey;
            dst.signerNameColKey = src.signerNameColKey;
            dst.signatureTypeColKey = src.signatureTypeColKey;
            dst.timesheetLocalIdColKey = src.timesheetLocalIdColKey;
            dst.timesheetServerIdColKey = src.timesheetServerIdColKey;
            dst.signOffLocalIdColKey = src.signOffLocalIdColKey;
            dst.signOffServerIdColKey = src.signOffServerIdColKey;
            dst.fileNameColKey = src.fileNameColKey;
            dst.filePathColKey = src.filePathColKey;
            dst.fileTypeColKey = src.fileTypeColKey;
            dst.signatureHashColKey = src.signatureHashColKey;
            dst.shouldSyncColKey = src.shouldSyncColKey;
            dst.latitudeColKey = src.latitudeColKey;
            dst.longitudeColKey = src.longitudeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and shared afterwards; getExpectedObjectSchemaInfo
     * hands out this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to, taken from the object context in
     * realm$injectObjectContext.
     */
    private SignatureColumnInfo columnInfo;
    /**
     * Binds the proxy to its Realm and row and records construction state, default-value handling
     * and the exclude list. Every accessor dereferences it, so it must be set before any field
     * access.
     */
    private ProxyState<Signature> proxyState;

    /**
     * Package-private, so proxies are created only from inside io.realm. By the time this body
     * runs, proxyState must already be populated by realm$injectObjectContext from the
     * thread-local context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject
     * set before calling new. Marking construction finished switches every setter from its
     * construction branch to direct row writes.
     */
    com_lorlazo_app_realm_models_SignatureRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context that the caller filled with objectContext.set. The realm,
        // row, column info, default-value flag and exclude list all come from that one snapshot,
        // so the context must be set on this same thread before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries a SignatureColumnInfo, which holds for the callers
        // here because they pass getColumnInfo(Signature.class) or a SignatureColumnInfo.
        this.columnInfo = (SignatureColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Signature>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every context set in this class passes false here. Assignments made while the proxy is
        // still under construction are therefore dropped instead of overwriting the row's stored
        // values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning Realm can still be used, then returns null when the nullable DATE
     * column holds null, so getDate is only called for a stored value.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateCreated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateCreatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateCreatedColKey);
    }

    /**
     * Has two paths. Under construction, the write goes through the Table with its trailing flag
     * set to true, or is dropped entirely when acceptDefaultValue is false. After construction,
     * the Realm is validated first and the row then gets either a null or the date; null is
     * allowed because the schema leaves this column optional.
     */
    public void realmSet$dateCreated(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write addressed by the row's
                // object key, not as an ordinary update through the Row.
                row.getTable().setNull(columnInfo.dateCreatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateCreatedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Validation comes before the write, so a setter on an unusable Realm fails without
        // touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateCreatedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateCreatedColKey, value);
        }
    }

    /**
     * Returns null for an unset or cleared dateUpdated; createOrUpdateUsingJsonObject,
     * insertOrUpdate and update can all store such a null when their source value is null.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateUpdated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateUpdatedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateUpdatedColKey);
    }

    /**
     * Under construction, the row and its object key come from proxyState and the value is written
     * through the Table; afterwards the write goes through the Row. A null clears the column
     * instead of calling setDate.
     */
    public void realmSet$dateUpdated(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    /**
     * Same null-first read as the other two date getters; dateSigned is optional in the schema, so
     * null is an expected result.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$dateSigned() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateSignedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateSignedColKey);
    }

    /**
     * Mirrors the other date setters: drop, default-write or validated write depending on
     * construction state, with null mapped to setNull.
     */
    public void realmSet$dateSigned(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateSignedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.dateSignedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateSignedColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateSignedColKey, value);
        }
    }

    /**
     * The column is stored as a 64-bit integer, so the long read back is narrowed with (int).
     * Values written by this class come from an int and fit. There is no null check because the
     * schema marks signatureId required.
     */
    @SuppressWarnings("cast")
    public int realmGet$signatureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.signatureIdColKey);
    }

    /**
     * No null branch, because the parameter is a primitive int and the column is required. Under
     * construction with acceptDefaultValue false the value is discarded; otherwise it is widened
     * to long for setLong.
     */
    public void realmSet$signatureId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.signatureIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.signatureIdColKey, value);
    }

    /**
     * Returns the primary-key string. The schema leaves id nullable, so a row created with a null
     * id reads back null here.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key cannot be reassigned through a proxy. During construction the call returns
     * without writing whatever acceptDefaultValue says, because the key was fixed when the row was
     * created. After construction it always throws. createDetachedCopy and createUsingJsonStream
     * call realmSet$id only on plain Signature objects, not on this proxy.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // This is primary key. No need to check for duplicate.
            return;
        }
        // Validation runs first, so an unusable Realm is reported before the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Strings are read with a single getString call; unlike the date getters there is no separate
     * isNull check, so a null column comes back as whatever getString yields for it.
     */
    @SuppressWarnings("cast")
    public String realmGet$imageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.imageURLColKey);
    }

    /**
     * Optional STRING column: under construction a null becomes a default-flagged setNull and any
     * other value a default-flagged setString; after construction the same choice is made on the
     * Row.
     */
    public void realmSet$imageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.imageURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageURLColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.imageURLColKey, value);
        }
    }

    /**
     * Plain read of the optional signerName column after the Realm check; null passes straight
     * through.
     */
    @SuppressWarnings("cast")
    public String realmGet$signerName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.signerNameColKey);
    }

    /**
     * Same construction and post-construction handling as the other optional string setters; an
     * empty string is stored as a value, only null clears the column.
     */
    public void realmSet$signerName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signerNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.signerNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signerNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.signerNameColKey, value);
        }
    }

    /**
     * Narrowed from the stored long like signatureId; required in the schema, so the JSON paths
     * reject null for it.
     */
    @SuppressWarnings("cast")
    public int realmGet$signatureType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.signatureTypeColKey);
    }

    /**
     * Writes the int as a long, either default-flagged through the Table during construction or
     * through the Row afterwards.
     */
    public void realmSet$signatureType(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.signatureTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.signatureTypeColKey, value);
    }

    /**
     * Optional string read; this local id and timesheetServerId are separate columns with
     * different rules, since only this one may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$timesheetLocalId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.timesheetLocalIdColKey);
    }

    /**
     * A null clears the column in both branches; a non-null value is written as given, with no
     * trimming or checking.
     */
    public void realmSet$timesheetLocalId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    /**
     * Required INTEGER column read back as int. Objects inserted without a value still store the
     * Java field's value, for example 0, because insert writes primitives unconditionally.
     */
    @SuppressWarnings("cast")
    public int realmGet$timesheetServerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.timesheetServerIdColKey);
    }

    /**
     * No null handling because the column and the parameter are both primitive; the construction
     * branch still honours acceptDefaultValue.
     */
    public void realmSet$timesheetServerId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timesheetServerIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timesheetServerIdColKey, value);
    }

    /**
     * Optional string read for signOffLocalId; null means the column was never set or was cleared.
     */
    @SuppressWarnings("cast")
    public String realmGet$signOffLocalId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.signOffLocalIdColKey);
    }

    /**
     * Same pattern as timesheetLocalId: the null branch uses setNull, otherwise setString, with
     * the default flag only during construction.
     */
    public void realmSet$signOffLocalId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signOffLocalIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.signOffLocalIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signOffLocalIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.signOffLocalIdColKey, value);
        }
    }

    /**
     * Required int read, narrowed from the stored long like the other integer columns.
     */
    @SuppressWarnings("cast")
    public int realmGet$signOffServerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.signOffServerIdColKey);
    }

    /**
     * Integer write with the same construction rules as the other int setters.
     */
    public void realmSet$signOffServerId(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.signOffServerIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.signOffServerIdColKey, value);
    }

    /**
     * Optional string read of fileName after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$fileName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.fileNameColKey);
    }

    /**
     * A null clears fileName; during construction the value is only written when
     * acceptDefaultValue allows it.
     */
    public void realmSet$fileName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    /**
     * Optional string read of filePath after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$filePath() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.filePathColKey);
    }

    /**
     * Same two-branch write as the other optional strings; no path checks are made here.
     */
    public void realmSet$filePath(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    /**
     * Optional string read of fileType after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$fileType() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.fileTypeColKey);
    }

    /**
     * Writes or clears fileType; when the proxy is under construction with acceptDefaultValue
     * false, the call leaves the row unchanged.
     */
    public void realmSet$fileType(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    /**
     * Optional string read of signatureHash; the value is returned as stored, with no decoding.
     */
    @SuppressWarnings("cast")
    public String realmGet$signatureHash() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.signatureHashColKey);
    }

    /**
     * Stores the given string as is or clears the column on null, following the same construction
     * rules as the other string setters.
     */
    public void realmSet$signatureHash(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureHashColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.signatureHashColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signatureHashColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.signatureHashColKey, value);
        }
    }

    /**
     * Required BOOLEAN column, so there is no null case; the result is the stored flag as read by
     * getBoolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$shouldSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.shouldSyncColKey);
    }

    /**
     * Primitive boolean write; createOrUpdateUsingJsonObject and createUsingJsonStream reject a
     * JSON null before they reach this setter.
     */
    public void realmSet$shouldSync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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
     * Required DOUBLE read; nothing here limits the range, so any stored double, including NaN, is
     * returned.
     */
    @SuppressWarnings("cast")
    public double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latitudeColKey);
    }

    /**
     * Writes the double unchanged, with no range check on the value, default-flagged only during
     * construction.
     */
    public void realmSet$latitude(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.latitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.latitudeColKey, value);
    }

    /**
     * Required DOUBLE read, handled exactly like latitude.
     */
    @SuppressWarnings("cast")
    public double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.longitudeColKey);
    }

    /**
     * Unchanged double write; the JSON paths throw for a null longitude before calling this.
     */
    public void realmSet$longitude(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.longitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.longitudeColKey, value);
    }

    /**
     * Describes the table the code expects, with 19 persisted and 0 computed properties, listed in
     * the same order SignatureColumnInfo registers them. The three flags after each type mark
     * primary key, indexed and required. Every INTEGER, BOOLEAN and DOUBLE property is required,
     * which matches the primitive accessors and the JSON paths that reject null for them. DATE and
     * STRING properties are optional.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Signature", false, 19, 0);
        builder.addPersistedProperty("", "dateCreated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "dateUpdated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "dateSigned", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "signatureId", RealmFieldType.INTEGER, false, false, true);
        // id is the only property with the primary-key and indexed flags set. It is also left
        // optional, which is why the lookups search for a null id with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "imageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "signerName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "signatureType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "timesheetLocalId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "timesheetServerId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "signOffLocalId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "signOffServerId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "fileName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "filePath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fileType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "signatureHash", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shouldSync", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "longitude", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Reads the column keys for the schema passed in; each Realm schema can give different keys,
     * so the result belongs to that schema only.
     */
    public static SignatureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SignatureColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Signature";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Signature";
    }

    /**
     * Fills a managed Signature from a JSONObject. With update set, it first looks for an existing
     * row by id and wraps it. Otherwise, or when no row matches, it creates a row keyed by the
     * JSON id and fails if the id key is absent. Each key present in the JSON is then applied
     * through the proxy setters. Absent keys keep the row's current values, a JSON null clears an
     * optional field, and a null for a required field throws IllegalArgumentException after the
     * earlier fields were already written.
     */
    @SuppressWarnings("cast")
    public static Signature createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Always empty here, so createObjectInternal applies no field exclusions.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_lorlazo_app_realm_models_SignatureRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Signature.class);
            SignatureColumnInfo columnInfo = (SignatureColumnInfo) realm.getSchema().getColumnInfo(Signature.class);
            long pkColumnKey = columnInfo.idColKey;
            // colKey receives the matching row's object key, or Table.NO_MATCH. JSONObject.isNull
            // is also true for an absent name, so a JSON object with no id takes the findFirstNull
            // branch and can match the row whose id is null.
            long colKey = Table.NO_MATCH;
            if (json.isNull("id")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (colKey != Table.NO_MATCH) {
                // The context is filled only for the length of the constructor and cleared in
                // finally, so a failing construction cannot leave the row bound to this thread's
                // context.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Signature.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorlazo_app_realm_models_SignatureRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The primary key has to be given when the
        // row is created, so the id key must be present, even with a null value.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id creates the row with a null primary key.
                    obj = (com_lorlazo_app_realm_models_SignatureRealmProxy) realm.createObjectInternal(Signature.class, null, true, excludeFields);
                } else {
                    obj = (com_lorlazo_app_realm_models_SignatureRealmProxy) realm.createObjectInternal(Signature.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("dateCreated")) {
            if (json.isNull("dateCreated")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateCreated(null);
            } else {
                // The raw value decides the format: a String goes through JsonUtils.stringToDate,
                // and anything else is read as a long of milliseconds since the epoch, so 1000
                // becomes one second after the epoch.
                Object timestamp = json.get("dateCreated");
                if (timestamp instanceof String) {
                    ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateCreated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateCreated(new java.util.Date(json.getLong("dateCreated")));
                }
            }
        }
        if (json.has("dateUpdated")) {
            if (json.isNull("dateUpdated")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateUpdated(null);
            } else {
                Object timestamp = json.get("dateUpdated");
                if (timestamp instanceof String) {
                    ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateUpdated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateUpdated(new java.util.Date(json.getLong("dateUpdated")));
                }
            }
        }
        if (json.has("dateSigned")) {
            if (json.isNull("dateSigned")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateSigned(null);
            } else {
                Object timestamp = json.get("dateSigned");
                if (timestamp instanceof String) {
                    ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateSigned(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$dateSigned(new java.util.Date(json.getLong("dateSigned")));
                }
            }
        }
        // getInt converts numeric values by org.json rules, so 2.9 becomes 2 and a non-numeric
        // value throws JSONException. A null is refused because signatureId is required.
        if (json.has("signatureId")) {
            if (json.isNull("signatureId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'signatureId' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signatureId((int) json.getInt("signatureId"));
            }
        }
        // Optional string: a JSON null clears the column; otherwise the value is taken via
        // getString.
        if (json.has("imageURL")) {
            if (json.isNull("imageURL")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$imageURL(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$imageURL((String) json.getString("imageURL"));
            }
        }
        if (json.has("signerName")) {
            if (json.isNull("signerName")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signerName(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signerName((String) json.getString("signerName"));
            }
        }
        // Same rule as signatureId: required int, null rejected, numeric value converted by
        // getInt.
        if (json.has("signatureType")) {
            if (json.isNull("signatureType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'signatureType' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signatureType((int) json.getInt("signatureType"));
            }
        }
        if (json.has("timesheetLocalId")) {
            if (json.isNull("timesheetLocalId")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$timesheetLocalId(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$timesheetLocalId((String) json.getString("timesheetLocalId"));
            }
        }
        // A null timesheetServerId throws before anything is written for the later keys, while the
        // keys handled above it stay applied.
        if (json.has("timesheetServerId")) {
            if (json.isNull("timesheetServerId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timesheetServerId' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$timesheetServerId((int) json.getInt("timesheetServerId"));
            }
        }
        if (json.has("signOffLocalId")) {
            if (json.isNull("signOffLocalId")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signOffLocalId(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signOffLocalId((String) json.getString("signOffLocalId"));
            }
        }
        if (json.has("signOffServerId")) {
            if (json.isNull("signOffServerId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'signOffServerId' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signOffServerId((int) json.getInt("signOffServerId"));
            }
        }
        // The fileName, filePath, fileType and signatureHash blocks all follow the optional-string
        // rule: present and null clears, present and non-null sets, absent leaves untouched.
        if (json.has("fileName")) {
            if (json.isNull("fileName")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$fileName(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$fileName((String) json.getString("fileName"));
            }
        }
        if (json.has("filePath")) {
            if (json.isNull("filePath")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$filePath(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$filePath((String) json.getString("filePath"));
            }
        }
        if (json.has("fileType")) {
            if (json.isNull("fileType")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$fileType(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$fileType((String) json.getString("fileType"));
            }
        }
        if (json.has("signatureHash")) {
            if (json.isNull("signatureHash")) {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signatureHash(null);
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$signatureHash((String) json.getString("signatureHash"));
            }
        }
        // getBoolean throws JSONException for a value it cannot read as a boolean; a null throws
        // IllegalArgumentException.
        if (json.has("shouldSync")) {
            if (json.isNull("shouldSync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSync' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$shouldSync((boolean) json.getBoolean("shouldSync"));
            }
        }
        // getDouble reads the value as a double with no range check; a null latitude or longitude
        // is refused because both columns are required.
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
            } else {
                ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj).realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        // obj is the managed proxy, whether found or newly created. After an update only the keys
        // present in the JSON have changed.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain, unmanaged Signature and only then stores
     * it with copyToRealmOrUpdate. Nothing reaches the Realm until the whole object has been read
     * and checked, and an existing row with the same id is overwritten instead of rejected.
     * Unknown names are skipped. The id key must appear, possibly with a null value, or
     * IllegalArgumentException is thrown.
     */
    @SuppressWarnings("cast")
    public static Signature createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain Signature, so the realmSet$ calls below go to Signature's own
        // implementations, not to this proxy's row-backed ones.
        Signature obj = new Signature();
        final com_lorlazo_app_realm_models_SignatureRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_SignatureRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether an id key was seen at all; a null id still counts because the flag is
        // set after both branches.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dateCreated")) {
                // A JSON null has to be consumed with skipValue, or the reader would still be on
                // the value when the loop asks for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateCreated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric timestamps are epoch milliseconds. Only values greater than -1 are
                    // applied, so 0 becomes the epoch itself while -5 is consumed and ignored,
                    // leaving dateCreated as the plain object already held it.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateCreated(new java.util.Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate; numbers never get here because the branch above
                    // takes them.
                    objProxy.realmSet$dateCreated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateUpdated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same cutoff as dateCreated: a negative numeric dateUpdated is read and
                    // dropped.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateUpdated(new java.util.Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateUpdated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateSigned")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateSigned(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same cutoff again for dateSigned; the value is still consumed, so the reader
                    // stays in step.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateSigned(new java.util.Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateSigned(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("signatureId")) {
                // skipValue runs before the throw, although the exception still ends the parse;
                // required fields cannot take null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'signatureId' to null.");
                } else {
                    // nextInt fails on a number that is not an exact int, such as 2.5, instead of
                    // truncating it as getInt does in the JSONObject path.
                    objProxy.realmSet$signatureId((int) reader.nextInt());
                }
            } else if (name.equals("id")) {
                // A string id is stored on the plain object; both branches fall through to set
                // hasPrimaryKey.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("imageURL")) {
                // Optional strings from the stream follow one pattern: a null token is skipped and
                // stored as null, and any other token is read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imageURL(null);
                }
            } else if (name.equals("signerName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signerName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signerName(null);
                }
            } else if (name.equals("signatureType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'signatureType' to null.");
                } else {
                    objProxy.realmSet$signatureType((int) reader.nextInt());
                }
            } else if (name.equals("timesheetLocalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timesheetLocalId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timesheetLocalId(null);
                }
            } else if (name.equals("timesheetServerId")) {
                // Required int fields from the stream refuse null just as the JSONObject path
                // does.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timesheetServerId' to null.");
                } else {
                    objProxy.realmSet$timesheetServerId((int) reader.nextInt());
                }
            } else if (name.equals("signOffLocalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signOffLocalId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signOffLocalId(null);
                }
            } else if (name.equals("signOffServerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'signOffServerId' to null.");
                } else {
                    objProxy.realmSet$signOffServerId((int) reader.nextInt());
                }
            } else if (name.equals("fileName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fileName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fileName(null);
                }
            } else if (name.equals("filePath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$filePath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$filePath(null);
                }
            } else if (name.equals("fileType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fileType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fileType(null);
                }
            } else if (name.equals("signatureHash")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signatureHash((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signatureHash(null);
                }
            } else if (name.equals("shouldSync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shouldSync' to null.");
                } else {
                    // nextBoolean accepts only a JSON true or false token; anything else makes the
                    // reader throw.
                    objProxy.realmSet$shouldSync((boolean) reader.nextBoolean());
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
                } else {
                    // nextDouble reads the next number; a null latitude or longitude throws first.
                    objProxy.realmSet$latitude((double) reader.nextDouble());
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
                } else {
                    objProxy.realmSet$longitude((double) reader.nextDouble());
                }
            } else {
                // Names that match no column are skipped together with their value, so extra keys
                // in the input are tolerated.
                reader.skipValue();
            }
        }
        // The primary-key check runs only after endObject, so the whole object is consumed before
        // a missing id is reported.
        reader.endObject();
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed result of copyToRealmOrUpdate; obj itself stays unmanaged.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. acceptDefaultValue is false, so assignments made
     * during construction leave the row untouched. The exclude list is empty, and the context is
     * cleared right after construction.
     */
    static com_lorlazo_app_realm_models_SignatureRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Signature.class), false, Collections.<String> emptyList());
        com_lorlazo_app_realm_models_SignatureRealmProxy obj = new com_lorlazo_app_realm_models_SignatureRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Signature in realm that holds object's data. A non-frozen proxy from the
     * same Realm path is returned as it is, and one from another thread's instance throws. A
     * source already in cache returns its earlier result. With update set, a row found by id is
     * wrapped, cached and overwritten by update(); otherwise copy() creates a new row. Frozen
     * managed objects skip the first check and are treated as plain data.
     */
    public static Signature copyOrUpdate(Realm realm, SignatureColumnInfo columnInfo, Signature object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)object);
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so even an object from the same
                // file is rejected when it belongs to another thread's instance.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm file, so no copy is made.
                // An object from a different file on this thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed results of this operation, so the same source
        // passed again yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Signature) cachedRealmObject;
        }
        Signature realmObject = null;
        // canUpdate starts as update and drops to false when no row has the id, which sends the
        // object to copy() to create the row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Signature.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$id();
            long objKey = Table.NO_MATCH;
            // A null id is matched against the row whose key is null; any other value is matched
            // by string equality.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorlazo_app_realm_models_SignatureRealmProxy();
                    // The entry is made before update() runs, so a later lookup of the same source
                    // returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update() writes into the found row and returns the existing proxy; copy() builds a new
        // row from scratch.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 19 values of newObject, wraps it with newProxyInstance and
     * records it in cache; a cached newObject returns its earlier copy instead. The id is added
     * like any other column, and flags are passed to the builder unchanged.
     */
    public static Signature copy(Realm realm, SignatureColumnInfo columnInfo, Signature newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Signature) cachedRealmObject;
        }
        com_lorlazo_app_realm_models_SignatureRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_SignatureRealmProxyInterface) newObject;
        Table table = realm.getTable(Signature.class);
        // Values are collected in this builder and written by createNewObject below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addDate(columnInfo.dateSignedColKey, realmObjectSource.realmGet$dateSigned());
        builder.addInteger(columnInfo.signatureIdColKey, realmObjectSource.realmGet$signatureId());
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.imageURLColKey, realmObjectSource.realmGet$imageURL());
        builder.addString(columnInfo.signerNameColKey, realmObjectSource.realmGet$signerName());
        builder.addInteger(columnInfo.signatureTypeColKey, realmObjectSource.realmGet$signatureType());
        builder.addString(columnInfo.timesheetLocalIdColKey, realmObjectSource.realmGet$timesheetLocalId());
        builder.addInteger(columnInfo.timesheetServerIdColKey, realmObjectSource.realmGet$timesheetServerId());
        builder.addString(columnInfo.signOffLocalIdColKey, realmObjectSource.realmGet$signOffLocalId());
        builder.addInteger(columnInfo.signOffServerIdColKey, realmObjectSource.realmGet$signOffServerId());
        builder.addString(columnInfo.fileNameColKey, realmObjectSource.realmGet$fileName());
        builder.addString(columnInfo.filePathColKey, realmObjectSource.realmGet$filePath());
        builder.addString(columnInfo.fileTypeColKey, realmObjectSource.realmGet$fileType());
        builder.addString(columnInfo.signatureHashColKey, realmObjectSource.realmGet$signatureHash());
        builder.addBoolean(columnInfo.shouldSyncColKey, realmObjectSource.realmGet$shouldSync());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());

        // newProxyInstance binds the new proxy to the created row with default values ignored.
        com_lorlazo_app_realm_models_SignatureRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls, without creating a proxy, and returns
     * the row's object key. A non-frozen proxy already in this Realm file is not written again;
     * its own key is returned. Otherwise the id is looked up and a new row is made, and an
     * existing row with that id raises the duplicate-primary-key exception. Because the row is
     * new, null optional fields are skipped, while primitive fields are always written.
     */
    public static long insert(Realm realm, Signature object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Signature.class);
        long tableNativePtr = table.getNativePtr();
        SignatureColumnInfo columnInfo = (SignatureColumnInfo) realm.getSchema().getColumnInfo(Signature.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = Table.NO_MATCH;
        // A null id is looked up as a null entry in the key column rather than as a string.
        String primaryKeyValue = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing id is an error here, unlike insertOrUpdate, which reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps this source object to its row key for later calls sharing the same cache.
        cache.put(object, objKey);
        java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            // Dates are stored as the milliseconds from getTime; the final false marks an ordinary
            // write, not a default.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, objKey, realmGet$dateCreated.getTime(), false);
        }
        java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, objKey, realmGet$dateUpdated.getTime(), false);
        }
        java.util.Date realmGet$dateSigned = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateSigned();
        if (realmGet$dateSigned != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSignedColKey, objKey, realmGet$dateSigned.getTime(), false);
        }
        // Primitive columns are written unconditionally, so a signatureId of 0 in the object is
        // stored as 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.signatureIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureId(), false);
        String realmGet$imageURL = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$imageURL();
        if (realmGet$imageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLColKey, objKey, realmGet$imageURL, false);
        }
        String realmGet$signerName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signerName();
        if (realmGet$signerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signerNameColKey, objKey, realmGet$signerName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.signatureTypeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureType(), false);
        String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetLocalId();
        if (realmGet$timesheetLocalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, objKey, realmGet$timesheetLocalId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetServerId(), false);
        String realmGet$signOffLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffLocalId();
        if (realmGet$signOffLocalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signOffLocalIdColKey, objKey, realmGet$signOffLocalId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.signOffServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffServerId(), false);
        String realmGet$fileName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, objKey, realmGet$fileName, false);
        }
        String realmGet$filePath = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
        }
        String realmGet$fileType = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileType();
        if (realmGet$fileType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, objKey, realmGet$fileType, false);
        }
        String realmGet$signatureHash = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureHash();
        if (realmGet$signatureHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureHashColKey, objKey, realmGet$signatureHash, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$shouldSync(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$longitude(), false);
        return objKey;
    }

    /**
     * Same per-object steps as the single insert, but the table, native pointer and column info
     * are fetched once for the whole iterator. Objects already in cache are skipped, and proxies
     * already in this Realm file only have their key recorded. A duplicate id throws partway
     * through, after earlier objects were written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Signature.class);
        long tableNativePtr = table.getNativePtr();
        SignatureColumnInfo columnInfo = (SignatureColumnInfo) realm.getSchema().getColumnInfo(Signature.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Skips anything already handled with this cache, so an object repeated in the
            // iterator is written once.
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
            long objKey = Table.NO_MATCH;
            String primaryKeyValue = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Same duplicate rule as the single insert: an id already in the table stops the
                // loop with an exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);
            java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, objKey, realmGet$dateCreated.getTime(), false);
            }
            java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, objKey, realmGet$dateUpdated.getTime(), false);
            }
            java.util.Date realmGet$dateSigned = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateSigned();
            if (realmGet$dateSigned != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSignedColKey, objKey, realmGet$dateSigned.getTime(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.signatureIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureId(), false);
            String realmGet$imageURL = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$imageURL();
            if (realmGet$imageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageURLColKey, objKey, realmGet$imageURL, false);
            }
            String realmGet$signerName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signerName();
            if (realmGet$signerName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signerNameColKey, objKey, realmGet$signerName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.signatureTypeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureType(), false);
            String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetLocalId();
            if (realmGet$timesheetLocalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, objKey, realmGet$timesheetLocalId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetServerId(), false);
            String realmGet$signOffLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffLocalId();
            if (realmGet$signOffLocalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signOffLocalIdColKey, objKey, realmGet$signOffLocalId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.signOffServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffServerId(), false);
            String realmGet$fileName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, objKey, realmGet$fileName, false);
            }
            String realmGet$filePath = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$filePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
            }
            String realmGet$fileType = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileType();
            if (realmGet$fileType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, objKey, realmGet$fileType, false);
            }
            String realmGet$signatureHash = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureHash();
            if (realmGet$signatureHash != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureHashColKey, objKey, realmGet$signatureHash, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$shouldSync(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$longitude(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of raising an error.
     * That row may already hold values, so every optional field that is null in the object is
     * explicitly set to null and the row ends up matching the object. For example, an object whose
     * imageURL is null clears a previously stored imageURL.
     */
    public static long insertOrUpdate(Realm realm, Signature object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Signature.class);
        long tableNativePtr = table.getNativePtr();
        SignatureColumnInfo columnInfo = (SignatureColumnInfo) realm.getSchema().getColumnInfo(Signature.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = Table.NO_MATCH;
        String primaryKeyValue = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing id creates a row; a match keeps its key and is overwritten field by
        // field.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateCreated();
        if (realmGet$dateCreated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, objKey, realmGet$dateCreated.getTime(), false);
        } else {
            // This else branch, repeated for each optional field, is what separates this path from
            // insert, which leaves such columns alone.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, objKey, false);
        }
        java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateUpdated();
        if (realmGet$dateUpdated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, objKey, realmGet$dateUpdated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, objKey, false);
        }
        java.util.Date realmGet$dateSigned = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateSigned();
        if (realmGet$dateSigned != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSignedColKey, objKey, realmGet$dateSigned.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateSignedColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.signatureIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureId(), false);
        String realmGet$imageURL = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$imageURL();
        if (realmGet$imageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLColKey, objKey, realmGet$imageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageURLColKey, objKey, false);
        }
        String realmGet$signerName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signerName();
        if (realmGet$signerName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signerNameColKey, objKey, realmGet$signerName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signerNameColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.signatureTypeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureType(), false);
        String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetLocalId();
        if (realmGet$timesheetLocalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, objKey, realmGet$timesheetLocalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timesheetLocalIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetServerId(), false);
        String realmGet$signOffLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffLocalId();
        if (realmGet$signOffLocalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signOffLocalIdColKey, objKey, realmGet$signOffLocalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signOffLocalIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.signOffServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffServerId(), false);
        String realmGet$fileName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, objKey, realmGet$fileName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileNameColKey, objKey, false);
        }
        String realmGet$filePath = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filePathColKey, objKey, false);
        }
        String realmGet$fileType = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileType();
        if (realmGet$fileType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, objKey, realmGet$fileType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileTypeColKey, objKey, false);
        }
        String realmGet$signatureHash = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureHash();
        if (realmGet$signatureHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureHashColKey, objKey, realmGet$signatureHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureHashColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$shouldSync(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$longitude(), false);
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate with the same skip rules as bulk insert; rows with an existing
     * id are overwritten instead of causing an exception.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Signature.class);
        long tableNativePtr = table.getNativePtr();
        SignatureColumnInfo columnInfo = (SignatureColumnInfo) realm.getSchema().getColumnInfo(Signature.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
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
            long objKey = Table.NO_MATCH;
            String primaryKeyValue = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // No duplicate check here: a found key is simply reused for the writes that follow.
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, objKey);
            java.util.Date realmGet$dateCreated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateCreated();
            if (realmGet$dateCreated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateCreatedColKey, objKey, realmGet$dateCreated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCreatedColKey, objKey, false);
            }
            java.util.Date realmGet$dateUpdated = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateUpdated();
            if (realmGet$dateUpdated != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateUpdatedColKey, objKey, realmGet$dateUpdated.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUpdatedColKey, objKey, false);
            }
            java.util.Date realmGet$dateSigned = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$dateSigned();
            if (realmGet$dateSigned != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSignedColKey, objKey, realmGet$dateSigned.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateSignedColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.signatureIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureId(), false);
            String realmGet$imageURL = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$imageURL();
            if (realmGet$imageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageURLColKey, objKey, realmGet$imageURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageURLColKey, objKey, false);
            }
            String realmGet$signerName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signerName();
            if (realmGet$signerName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signerNameColKey, objKey, realmGet$signerName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signerNameColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.signatureTypeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureType(), false);
            String realmGet$timesheetLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetLocalId();
            if (realmGet$timesheetLocalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timesheetLocalIdColKey, objKey, realmGet$timesheetLocalId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timesheetLocalIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.timesheetServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$timesheetServerId(), false);
            String realmGet$signOffLocalId = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffLocalId();
            if (realmGet$signOffLocalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signOffLocalIdColKey, objKey, realmGet$signOffLocalId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signOffLocalIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.signOffServerIdColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signOffServerId(), false);
            String realmGet$fileName = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileName();
            if (realmGet$fileName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, objKey, realmGet$fileName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileNameColKey, objKey, false);
            }
            String realmGet$filePath = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$filePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filePathColKey, objKey, false);
            }
            String realmGet$fileType = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$fileType();
            if (realmGet$fileType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileTypeColKey, objKey, realmGet$fileType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileTypeColKey, objKey, false);
            }
            String realmGet$signatureHash = ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$signatureHash();
            if (realmGet$signatureHash != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureHashColKey, objKey, realmGet$signatureHash, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signatureHashColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.shouldSyncColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$shouldSync(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_lorlazo_app_realm_models_SignatureRealmProxyInterface) object).realmGet$longitude(), false);
        }
    }

    /**
     * Builds an unmanaged Signature holding a snapshot of a managed one's fields. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth, for example depth 3 with maxDepth
     * 2. cache is keyed by the managed object and remembers the shallowest depth seen. An object
     * already copied at the same or a shallower depth is returned as it is, and one seen only
     * deeper is refilled and its minDepth lowered.
     */
    public static Signature createDetachedCopy(Signature realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Signature unmanagedObject;
        if (cachedObject == null) {
            // Create unmanaged copy of the object and cache it
            unmanagedObject = new Signature();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Signature)cachedObject.object;
            }
            unmanagedObject = (Signature)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorlazo_app_realm_models_SignatureRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_SignatureRealmProxyInterface) unmanagedObject;
        com_lorlazo_app_realm_models_SignatureRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_SignatureRealmProxyInterface) realmObject;
        // The cast to RealmObjectProxy requires realmObject to be managed; a plain Signature would
        // throw ClassCastException here.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of all fields
        unmanagedCopy.realmSet$dateCreated(realmSource.realmGet$dateCreated());
        unmanagedCopy.realmSet$dateUpdated(realmSource.realmGet$dateUpdated());
        unmanagedCopy.realmSet$dateSigned(realmSource.realmGet$dateSigned());
        unmanagedCopy.realmSet$signatureId(realmSource.realmGet$signatureId());
        // Works because unmanagedCopy is a plain Signature; this proxy's own realmSet$id would
        // throw.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$imageURL(realmSource.realmGet$imageURL());
        unmanagedCopy.realmSet$signerName(realmSource.realmGet$signerName());
        unmanagedCopy.realmSet$signatureType(realmSource.realmGet$signatureType());
        unmanagedCopy.realmSet$timesheetLocalId(realmSource.realmGet$timesheetLocalId());
        unmanagedCopy.realmSet$timesheetServerId(realmSource.realmGet$timesheetServerId());
        unmanagedCopy.realmSet$signOffLocalId(realmSource.realmGet$signOffLocalId());
        unmanagedCopy.realmSet$signOffServerId(realmSource.realmGet$signOffServerId());
        unmanagedCopy.realmSet$fileName(realmSource.realmGet$fileName());
        unmanagedCopy.realmSet$filePath(realmSource.realmGet$filePath());
        unmanagedCopy.realmSet$fileType(realmSource.realmGet$fileType());
        unmanagedCopy.realmSet$signatureHash(realmSource.realmGet$signatureHash());
        unmanagedCopy.realmSet$shouldSync(realmSource.realmGet$shouldSync());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing managed row with newObject's values, including id,
     * in one updateExistingTopLevelObject call, and returns realmObject itself. Null dates and
     * strings from newObject are written too, so they clear stored values.
     */
    static Signature update(Realm realm, SignatureColumnInfo columnInfo, Signature realmObject, Signature newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorlazo_app_realm_models_SignatureRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_SignatureRealmProxyInterface) realmObject;
        com_lorlazo_app_realm_models_SignatureRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_SignatureRealmProxyInterface) newObject;
        Table table = realm.getTable(Signature.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addDate(columnInfo.dateCreatedColKey, realmObjectSource.realmGet$dateCreated());
        builder.addDate(columnInfo.dateUpdatedColKey, realmObjectSource.realmGet$dateUpdated());
        builder.addDate(columnInfo.dateSignedColKey, realmObjectSource.realmGet$dateSigned());
        builder.addInteger(columnInfo.signatureIdColKey, realmObjectSource.realmGet$signatureId());
        // In copyOrUpdate the row was found by this same id, so the key value written back is
        // unchanged.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.imageURLColKey, realmObjectSource.realmGet$imageURL());
        builder.addString(columnInfo.signerNameColKey, realmObjectSource.realmGet$signerName());
        builder.addInteger(columnInfo.signatureTypeColKey, realmObjectSource.realmGet$signatureType());
        builder.addString(columnInfo.timesheetLocalIdColKey, realmObjectSource.realmGet$timesheetLocalId());
        builder.addInteger(columnInfo.timesheetServerIdColKey, realmObjectSource.realmGet$timesheetServerId());
        builder.addString(columnInfo.signOffLocalIdColKey, realmObjectSource.realmGet$signOffLocalId());
        builder.addInteger(columnInfo.signOffServerIdColKey, realmObjectSource.realmGet$signOffServerId());
        builder.addString(columnInfo.fileNameColKey, realmObjectSource.realmGet$fileName());
        builder.addString(columnInfo.filePathColKey, realmObjectSource.realmGet$filePath());
        builder.addString(columnInfo.fileTypeColKey, realmObjectSource.realmGet$fileType());
        builder.addString(columnInfo.signatureHashColKey, realmObjectSource.realmGet$signatureHash());
        builder.addBoolean(columnInfo.shouldSyncColKey, realmObjectSource.realmGet$shouldSync());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Reads every field through the accessors, so it needs a valid object; an invalid one
     * short-circuits to a fixed text. Output has the form Signature =
     * proxy[{dateCreated:...},{dateUpdated:...},...], with nulls shown as the word null and
     * primitives printed directly.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Signature = proxy[");
        stringBuilder.append("{dateCreated:");
        stringBuilder.append(realmGet$dateCreated() != null ? realmGet$dateCreated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateUpdated:");
        stringBuilder.append(realmGet$dateUpdated() != null ? realmGet$dateUpdated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateSigned:");
        stringBuilder.append(realmGet$dateSigned() != null ? realmGet$dateSigned() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signatureId:");
        stringBuilder.append(realmGet$signatureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageURL:");
        stringBuilder.append(realmGet$imageURL() != null ? realmGet$imageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signerName:");
        stringBuilder.append(realmGet$signerName() != null ? realmGet$signerName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signatureType:");
        stringBuilder.append(realmGet$signatureType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timesheetLocalId:");
        stringBuilder.append(realmGet$timesheetLocalId() != null ? realmGet$timesheetLocalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timesheetServerId:");
        stringBuilder.append(realmGet$timesheetServerId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signOffLocalId:");
        stringBuilder.append(realmGet$signOffLocalId() != null ? realmGet$signOffLocalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signOffServerId:");
        stringBuilder.append(realmGet$signOffServerId());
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
        stringBuilder.append("{signatureHash:");
        stringBuilder.append(realmGet$signatureHash() != null ? realmGet$signatureHash() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shouldSync:");
        stringBuilder.append(realmGet$shouldSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state object itself; copyOrUpdate, insert and insertOrUpdate read another
     * proxy's realm and row through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is the Realm path, table name and row key, not field values, so two proxies for the
     * same row hash alike even when fetched separately. A field change does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves: key 5 gives 5, and key
        // 4294967297 (2^32 + 1) gives 0, because both halves are 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and point at the same row key in the
     * same table of the same Realm path, with the same frozen state and the same version. A frozen
     * snapshot therefore never equals a live proxy for that row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain Signature is never equal to a proxy, whatever its field
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorlazo_app_realm_models_SignatureRealmProxy aSignature = (com_lorlazo_app_realm_models_SignatureRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSignature.proxyState.getRealm$realm();

        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Instances at different versions compare unequal even for the same row, so equality can
        // change after the Realm advances.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aSignature.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // The final test is the row's object key, so proxies for two different rows in the same
        // table with identical fields are not equal.
        return proxyState.getRow$realm().getObjectKey() == aSignature.proxyState.getRow$realm().getObjectKey();
    }
}
