/*
 * Maps the BreakDailySignOff model onto a Realm table with twelve columns. The proxy subclass
 * reads and writes the stored row instead of plain Java fields, and static helpers create, copy,
 * import, insert and detach such rows. Column keys are resolved once per schema into
 * BreakDailySignOffColumnInfo and shared by every accessor and helper, while each proxy instance
 * holds a ProxyState that pairs its Realm with its Row. A new proxy gets that state from the
 * thread-local BaseRealm.objectContext, so factory code sets the context, constructs the proxy and
 * then clears it. The string id column is the primary key: update lookups, duplicate checks and
 * JSON import all key on it, and this proxy refuses to change it once the object exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorlazo.app.realm.models.BreakDailySignOff;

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

/** A proxy class extends {@link BreakDailySignOff} and manages data access through {@link Realm}. */
public class com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy extends BreakDailySignOff
    implements RealmObjectProxy, com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface {

  /**
   * Holds the native column key for each persisted property, found by property name in the schema.
   * Every getter, setter and bulk writer indexes the row with these keys, so they must come from
   * the table that is actually open rather than from Java field order.
   */
  static final class BreakDailySignOffColumnInfo extends ColumnInfo {
    /**
     * Each key below is filled by the schema constructor and copied one by one in copy(ColumnInfo,
     * ColumnInfo), so adding a property means touching the field, that constructor and that copy
     * method together.
     */
    long idColKey;
    long serverIdColKey;
    long compliedWithMealBreakColKey;
    long compliedWithRestBreakColKey;
    long mealBreakReasonColKey;
    long restBreakReasonColKey;
    long signOffDateColKey;
    long submittedColKey;
    long dateSubmittedColKey;
    long userIdColKey;
    long dateStringColKey;
    long needsSyncColKey;

    /**
     * Resolves all twelve keys against the object schema named "BreakDailySignOff", the same name
     * used by ClassNameHelper and createExpectedObjectSchemaInfo.
     */
    BreakDailySignOffColumnInfo(OsSchemaInfo schemaInfo) {
      // The 12 matches the twelve addColumnDetails calls that follow; the two must stay in step
      // when a property is added or removed.
      super(12);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BreakDailySignOff");
      // addColumnDetails takes the Java field name and the internal column name and returns the
      // column key. The two names are identical for every property here because none is renamed.
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.serverIdColKey = addColumnDetails("serverId", "serverId", objectSchemaInfo);
      this.compliedWithMealBreakColKey = addColumnDetails("compliedWithMealBreak", "compliedWithMealBreak", objectSchemaInfo);
      this.compliedWithRestBreakColKey = addColumnDetails("compliedWithRestBreak", "compliedWithRestBreak", objectSchemaInfo);
      this.mealBreakReasonColKey = addColumnDetails("mealBreakReason", "mealBreakReason", objectSchemaInfo);
      this.restBreakReasonColKey = addColumnDetails("restBreakReason", "restBreakReason", objectSchemaInfo);
      this.signOffDateColKey = addColumnDetails("signOffDate", "signOffDate", objectSchemaInfo);
      this.submittedColKey = addColumnDetails("submitted", "submitted", objectSchemaInfo);
      this.dateSubmittedColKey = addColumnDetails("dateSubmitted", "dateSubmitted", objectSchemaInfo);
      this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
      this.dateStringColKey = addColumnDetails("dateString", "dateString", objectSchemaInfo);
      this.needsSyncColKey = addColumnDetails("needsSync", "needsSync", objectSchemaInfo);
    }

    /**
     * Copy constructor behind copy(boolean): the base class receives the mutable flag, and
     * copy(src, this) then transfers the twelve keys.
     */
    BreakDailySignOffColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      // Produces a copy of this key set with the requested mutability. The key values are carried
      // over by the constructor above.
      return new BreakDailySignOffColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts assume the two arguments are this exact subtype; passing a ColumnInfo of
      // another model would throw ClassCastException before any key is copied.
      final BreakDailySignOffColumnInfo src = (BreakDailySignOffColumnInfo) rawSrc;
      final BreakDailySignOffColumnInfo dst = (BreakDailySignOffColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.serverIdColKey = src.serverIdColKey;
      dst.compliedWithMealBreakColKey = src.compliedWithMealBreakColKey;
      dst.compliedWithRestBreakColKey = src.compliedWithRestBreakColKey;
      dst.mealBreakReasonColKey = src.mealBreakReasonColKey;
      dst.restBreakReasonColKey = src.restBreakReasonColKey;
      dst.signOffDateColKey = src.signOffDateColKey;
      dst.submittedColKey = src.submittedColKey;
      dst.dateSubmittedColKey = src.dateSubmittedColKey;
      dst.userIdColKey = src.userIdColKey;
      dst.dateStringColKey = src.dateStringColKey;
      dst.needsSyncColKey = src.needsSyncColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads and then reused by getExpectedObjectSchemaInfo, so the schema
   * description is not rebuilt on each call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext. Every accessor dereferences both fields, so a proxy
   * that was never given an object context fails on first use.
   */
  private BreakDailySignOffColumnInfo columnInfo;
  private ProxyState<BreakDailySignOff> proxyState;

  /**
   * proxyState must already be set when this body runs, because it is dereferenced here. The
   * factories in this class fill BaseRealm.objectContext before calling new, so the context can be
   * injected. Marking construction finished switches the setters from the default-value path to
   * normal managed writes.
   */
  com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Binds this proxy to the Realm, row, column keys and import options currently held in the
   * thread-local object context.
   */
  @Override
  public void realm$injectObjectContext() {
    // Guard that makes the call idempotent: a second call keeps the first binding instead of
    // rebinding the proxy to whatever the context holds now.
    if (this.proxyState != null) {
      return;
    }

    // The context is filled by newProxyInstance, copyOrUpdate or createOrUpdateUsingJsonObject
    // just before they construct the proxy. Its column info must be BreakDailySignOffColumnInfo,
    // or the cast throws.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (BreakDailySignOffColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<BreakDailySignOff>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // This flag decides whether setter calls made during construction are written to the row or
    // dropped; see the under-construction branch of each setter.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * checkIfValid runs before the read so that a Realm which can no longer be used fails here
   * instead of reading a stale row. The id column is nullable, so this getter can return null.
   */
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
  }

  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary key fields are not allowed to be changed for managed RealmObjects.
    proxyState.getRealm$realm().checkIfValid();
    // checkIfValid runs first so that a closed Realm is reported before the primary-key error.
    // Either way nothing is written, because a managed row keeps the id it was created with.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Integer columns are stored as longs, and this getter narrows the value to int by keeping the
   * low 32 bits. For example, a stored 4294967297 reads back as 1.
   */
  public Integer realmGet$serverId() {
    proxyState.getRealm$realm().checkIfValid();
    // The null test must come before getLong, because a long return value cannot represent a null
    // cell.
    if (proxyState.getRow$realm().isNull(columnInfo.serverIdColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.serverIdColKey);
  }

  /**
   * Every nullable setter below has this same two-path shape. While the proxy is under
   * construction, the value is written straight to the table as a default, and only if the context
   * accepts defaults. After construction, it is a normal write on the row. In both paths, null is
   * stored with setNull because the typed setters take primitives.
   */
  public void realmSet$serverId(Integer value) {
    if (proxyState.isUnderConstruction()) {
      // When defaults are not accepted, for example when a proxy wraps an existing row, any value
      // assigned during construction is discarded, so the stored serverId survives.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // Writes go through the Table with the row's object key, because the Row's own setters
        // belong to the managed path. The trailing true marks this as a default-value write.
        row.getTable().setNull(columnInfo.serverIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.serverIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // Managed path: the Realm must still be usable, and a write transaction is required by Realm
    // for any change to a stored row.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.serverIdColKey);
    } else {
      // Widening to long cannot lose data; the matching getter narrows back to int when the value
      // is read.
      proxyState.getRow$realm().setLong(columnInfo.serverIdColKey, (long) value);
    }
  }

  /**
   * Same null-first read as realmGet$serverId: a null cell yields null, otherwise the stored
   * boolean is boxed.
   */
  public Boolean realmGet$compliedWithMealBreak() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.compliedWithMealBreakColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.compliedWithMealBreakColKey);
  }

  /**
   * Follows the two-path pattern described at realmSet$serverId, using boolean writes.
   */
  public void realmSet$compliedWithMealBreak(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // Null during construction is stored as a null default rather than false, so an unset flag
        // and an explicit false stay distinguishable.
        row.getTable().setNull(columnInfo.compliedWithMealBreakColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(columnInfo.compliedWithMealBreakColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.compliedWithMealBreakColKey);
    } else {
      // Unboxing is safe here because the null case was handled just above.
      proxyState.getRow$realm().setBoolean(columnInfo.compliedWithMealBreakColKey, (boolean) value);
    }
  }

  /**
   * Reads the rest-break flag with the same null check as the meal-break flag; null means the
   * value was never set.
   */
  public Boolean realmGet$compliedWithRestBreak() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.compliedWithRestBreakColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.compliedWithRestBreakColKey);
  }

  /**
   * Same two-path setter as realmSet$compliedWithMealBreak, on the rest-break column.
   */
  public void realmSet$compliedWithRestBreak(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.compliedWithRestBreakColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(columnInfo.compliedWithRestBreakColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.compliedWithRestBreakColKey);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.compliedWithRestBreakColKey, (boolean) value);
    }
  }

  /**
   * String reads need no isNull test, because getString itself yields null for a null cell.
   */
  @SuppressWarnings("cast")
  public String realmGet$mealBreakReason() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mealBreakReasonColKey);
  }

  /**
   * String setter: null and non-null values take separate table calls in both the construction
   * path and the managed path.
   */
  public void realmSet$mealBreakReason(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.mealBreakReasonColKey, row.getObjectKey(), true);
      } else {
        // Default-value write of the reason text while the proxy is being built; the value is
        // dropped earlier if defaults are not accepted.
        row.getTable().setString(columnInfo.mealBreakReasonColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.mealBreakReasonColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.mealBreakReasonColKey, value);
    }
  }

  /**
   * Same direct string read as mealBreakReason; the column is nullable, so the result may be null.
   */
  @SuppressWarnings("cast")
  public String realmGet$restBreakReason() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.restBreakReasonColKey);
  }

  /**
   * Mirrors realmSet$mealBreakReason for the rest-break reason column.
   */
  public void realmSet$restBreakReason(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.restBreakReasonColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.restBreakReasonColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.restBreakReasonColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.restBreakReasonColKey, value);
    }
  }

  /**
   * Dates are stored as timestamps; a null cell is checked first and returned as null instead of
   * being converted.
   */
  public Date realmGet$signOffDate() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.signOffDateColKey)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.signOffDateColKey);
  }

  /**
   * Date setter with the usual construction/managed split. A non-null Date is written with setDate
   * in either path.
   */
  public void realmSet$signOffDate(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.signOffDateColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setDate(columnInfo.signOffDateColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.signOffDateColKey);
    } else {
      proxyState.getRow$realm().setDate(columnInfo.signOffDateColKey, value);
    }
  }

  /**
   * Nullable boolean read; null, true and false are three distinct stored states.
   */
  public Boolean realmGet$submitted() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.submittedColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.submittedColKey);
  }

  /**
   * Same two-path boolean setter as the break-compliance flags, on the submitted column.
   */
  public void realmSet$submitted(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.submittedColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(columnInfo.submittedColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.submittedColKey);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.submittedColKey, (boolean) value);
    }
  }

  /**
   * Second timestamp column, read exactly like signOffDate.
   */
  public Date realmGet$dateSubmitted() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.dateSubmittedColKey)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateSubmittedColKey);
  }

  /**
   * Same shape as realmSet$signOffDate, targeting dateSubmitted.
   */
  public void realmSet$dateSubmitted(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dateSubmittedColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setDate(columnInfo.dateSubmittedColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dateSubmittedColKey);
    } else {
      proxyState.getRow$realm().setDate(columnInfo.dateSubmittedColKey, value);
    }
  }

  /**
   * Narrowed to int like serverId, so only the low 32 bits of the stored long are returned.
   */
  public Integer realmGet$userId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.userIdColKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
  }

  /**
   * Integer setter matching realmSet$serverId. A boxed Integer is unboxed and widened to long on
   * both paths.
   */
  public void realmSet$userId(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.userIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.userIdColKey, (long) value);
    }
  }

  /**
   * Plain string column read; null comes back as null without a separate test.
   */
  @SuppressWarnings("cast")
  public String realmGet$dateString() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateStringColKey);
  }

  /**
   * Same two-path string setter used for the reason columns.
   */
  public void realmSet$dateString(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dateStringColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.dateStringColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dateStringColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.dateStringColKey, value);
    }
  }

  /**
   * Nullable boolean read, identical in form to realmGet$submitted.
   */
  public Boolean realmGet$needsSync() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.needsSyncColKey)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needsSyncColKey);
  }

  /**
   * Last field setter. It follows the same pattern: default write during construction only when
   * allowed, otherwise a managed write after checkIfValid.
   */
  public void realmSet$needsSync(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.needsSyncColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(columnInfo.needsSyncColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.needsSyncColKey);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.needsSyncColKey, (boolean) value);
    }
  }

  /**
   * Describes the table this class expects to find. Opening a Realm with a different layout for
   * this class depends on this description matching the accessors above.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 12 matches the twelve addPersistedProperty calls below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "BreakDailySignOff", false, 12, 0);
    // arguments: isPrimaryKey, isIndexed, isRequired
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, false);
    // Every property except id is neither primary key, indexed nor required, so all of them are
    // nullable. That is why every getter has a null path.
    builder.addPersistedProperty("", "serverId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "compliedWithMealBreak", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "compliedWithRestBreak", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "mealBreakReason", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "restBreakReason", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "signOffDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "submitted", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "dateSubmitted", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "userId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "dateString", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "needsSync", RealmFieldType.BOOLEAN, false, false, false);
    return builder.build();
  }

  /**
   * Returns the description built once at class load; callers share the same instance.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Creates a fresh key set each time, resolved against the given schema.
   */
  public static BreakDailySignOffColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new BreakDailySignOffColumnInfo(schemaInfo);
  }

  /**
   * Internal class name; it must equal the name used to look up the object schema in
   * BreakDailySignOffColumnInfo.
   */
  public static String getSimpleClassName() {
    return "BreakDailySignOff";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "BreakDailySignOff";
  }

  /**
   * Creates or updates a row from a JSONObject. With update true, an existing row with the same id
   * is wrapped and patched; otherwise a new row is created with the JSON id. Afterwards, only the
   * keys present in the JSON are written, so absent keys leave the stored values as they were.
   */
  @SuppressWarnings("cast")
  public static BreakDailySignOff createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    BreakDailySignOff obj = null;
    if (update) {
      Table table = realm.getTable(BreakDailySignOff.class);
      final BreakDailySignOffColumnInfo columnInfo = (BreakDailySignOffColumnInfo) realm.getSchema().getColumnInfo(BreakDailySignOff.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      // org.json isNull is also true when the key is missing entirely. A JSON object with no "id"
      // therefore still reaches this lookup and matches a row whose id is null. The creation path
      // below throws only if no such row exists.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is given acceptDefaultValue false, so any setter call made while the proxy
          // is being constructed is discarded and the existing row keeps its values.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BreakDailySignOff.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy();
        } finally {
          // Clearing in finally means that a failed construction does not leave this row in the
          // thread-local context for the next proxy created on this thread.
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or when no row has this id.
    if (obj == null) {
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy) realm.createObjectInternal(BreakDailySignOff.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy) realm.createObjectInternal(BreakDailySignOff.class, json.getString("id"), true, excludeFields);
        }
      } else {
        // Creation needs an explicit primary key. A JSON null id is accepted above, but a missing
        // one is rejected here.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // From here on, setters run on a managed proxy, so each non-null value is written straight to
    // the row in the caller's write transaction.
    final com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) obj;
    if (json.has("serverId")) {
      if (json.isNull("serverId")) {
        objProxy.realmSet$serverId(null);
      } else {
        // getInt also accepts numeric strings and truncates decimals, so "7" and 7.9 both store 7.
        objProxy.realmSet$serverId((int) json.getInt("serverId"));
      }
    }
    if (json.has("compliedWithMealBreak")) {
      if (json.isNull("compliedWithMealBreak")) {
        objProxy.realmSet$compliedWithMealBreak(null);
      } else {
        objProxy.realmSet$compliedWithMealBreak((boolean) json.getBoolean("compliedWithMealBreak"));
      }
    }
    if (json.has("compliedWithRestBreak")) {
      if (json.isNull("compliedWithRestBreak")) {
        objProxy.realmSet$compliedWithRestBreak(null);
      } else {
        objProxy.realmSet$compliedWithRestBreak((boolean) json.getBoolean("compliedWithRestBreak"));
      }
    }
    if (json.has("mealBreakReason")) {
      if (json.isNull("mealBreakReason")) {
        objProxy.realmSet$mealBreakReason(null);
      } else {
        objProxy.realmSet$mealBreakReason((java.lang.String) json.getString("mealBreakReason"));
      }
    }
    if (json.has("restBreakReason")) {
      if (json.isNull("restBreakReason")) {
        objProxy.realmSet$restBreakReason(null);
      } else {
        objProxy.realmSet$restBreakReason((java.lang.String) json.getString("restBreakReason"));
      }
    }
    if (json.has("signOffDate")) {
      if (json.isNull("signOffDate")) {
        objProxy.realmSet$signOffDate(null);
      } else {
        // A string timestamp is parsed by JsonUtils.stringToDate. Anything else is read as
        // milliseconds since the epoch, so 1000 becomes one second after it.
        Object timestamp = json.get("signOffDate");
        if (timestamp instanceof String) {
          objProxy.realmSet$signOffDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          objProxy.realmSet$signOffDate(new Date(json.getLong("signOffDate")));
        }
      }
    }
    if (json.has("submitted")) {
      if (json.isNull("submitted")) {
        objProxy.realmSet$submitted(null);
      } else {
        objProxy.realmSet$submitted((boolean) json.getBoolean("submitted"));
      }
    }
    if (json.has("dateSubmitted")) {
      if (json.isNull("dateSubmitted")) {
        objProxy.realmSet$dateSubmitted(null);
      } else {
        // Same string-or-number handling as signOffDate.
        Object timestamp = json.get("dateSubmitted");
        if (timestamp instanceof String) {
          objProxy.realmSet$dateSubmitted(JsonUtils.stringToDate((String) timestamp));
        } else {
          objProxy.realmSet$dateSubmitted(new Date(json.getLong("dateSubmitted")));
        }
      }
    }
    if (json.has("userId")) {
      if (json.isNull("userId")) {
        objProxy.realmSet$userId(null);
      } else {
        // Same integer coercion as serverId.
        objProxy.realmSet$userId((int) json.getInt("userId"));
      }
    }
    if (json.has("dateString")) {
      if (json.isNull("dateString")) {
        objProxy.realmSet$dateString(null);
      } else {
        objProxy.realmSet$dateString((java.lang.String) json.getString("dateString"));
      }
    }
    if (json.has("needsSync")) {
      if (json.isNull("needsSync")) {
        objProxy.realmSet$needsSync(null);
      } else {
        objProxy.realmSet$needsSync((boolean) json.getBoolean("needsSync"));
      }
    }
    return obj;
  }

  /**
   * Streams one JSON object into an unmanaged BreakDailySignOff, then stores it with
   * copyToRealmOrUpdate. For a large input, this avoids building a JSONObject first. Keys may
   * arrive in any order.
   */
  @SuppressWarnings("cast")
  public static BreakDailySignOff createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    boolean jsonHasPrimaryKey = false;
    // A plain model instance, not a proxy, so these realmSet$ calls only fill the object in memory
    // and the id setter here does not throw.
    final BreakDailySignOff obj = new BreakDailySignOff();
    final com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface objProxy = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((java.lang.String) reader.nextString());
        } else {
          // The null token must be consumed before moving on; otherwise the reader would still be
          // positioned on it when it asks for the next name.
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        // Set even when the id is JSON null, so a null id passes the check after the loop.
        jsonHasPrimaryKey = true;
      } else if (name.equals("serverId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$serverId((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$serverId(null);
        }
      } else if (name.equals("compliedWithMealBreak")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$compliedWithMealBreak((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$compliedWithMealBreak(null);
        }
      } else if (name.equals("compliedWithRestBreak")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$compliedWithRestBreak((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$compliedWithRestBreak(null);
        }
      } else if (name.equals("mealBreakReason")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$mealBreakReason((java.lang.String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$mealBreakReason(null);
        }
      } else if (name.equals("restBreakReason")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$restBreakReason((java.lang.String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$restBreakReason(null);
        }
      } else if (name.equals("signOffDate")) {
        // A JSON null clears the date; a number is read as epoch milliseconds; any other token is
        // parsed as a date string.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$signOffDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          // Only non-negative numbers are applied. For example, -5 leaves signOffDate with
          // whatever value the new object already had.
          if (timestamp > -1) {
            objProxy.realmSet$signOffDate(new Date(timestamp));
          }
        } else {
          // nextString reads string or number tokens; a boolean or nested object here makes the
          // reader throw, which aborts the whole import.
          objProxy.realmSet$signOffDate((Date) JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("submitted")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$submitted((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$submitted(null);
        }
      } else if (name.equals("dateSubmitted")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$dateSubmitted(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          long timestamp = reader.nextLong();
          // Same non-negative rule as signOffDate: a negative number leaves dateSubmitted
          // untouched.
          if (timestamp > -1) {
            objProxy.realmSet$dateSubmitted(new Date(timestamp));
          }
        } else {
          objProxy.realmSet$dateSubmitted((Date) JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("userId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$userId((int) reader.nextInt());
        } else {
          reader.skipValue();
          objProxy.realmSet$userId(null);
        }
      } else if (name.equals("dateString")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$dateString((java.lang.String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$dateString(null);
        }
      } else if (name.equals("needsSync")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$needsSync((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$needsSync(null);
        }
      } else {
        // Unknown keys are skipped whole, including nested values, so extra fields in the JSON do
        // not break the import.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after the whole object has been consumed, so the reader is left past the
    // closing brace even when this throws.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // copyToRealmOrUpdate overwrites the stored row that has this id, or creates one if there is
    // none.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a new proxy by passing it through the thread-local context.
   * acceptDefaultValue false keeps construction-time setter calls from changing the row.
   */
  static com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(BreakDailySignOff.class), false, Collections.<String> emptyList());
    io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy obj = new io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed object for the given one. A proxy already in this Realm is returned as is.
   * Otherwise the result comes from the cache, from patching the row with the same id when update
   * is true, or from a fresh copy.
   */
  public static BreakDailySignOff copyOrUpdate(Realm realm,
      BreakDailySignOffColumnInfo columnInfo, BreakDailySignOff object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects and proxies without a Realm skip this shortcut and are copied like unmanaged
    // objects.
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // Checked before the path comparison, so an object from another thread is rejected even when
      // both Realms point to the same file.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Same file, same thread: the object is already stored here, so nothing is written. A proxy
      // from another Realm file falls through and is copied.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps each source object to the managed object produced for it during one
    // operation. An object reached twice is therefore stored once.
    Object cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (BreakDailySignOff) cachedRealmObject;
    }

    io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy realmObject = null;
    if (update) {
      Table table = realm.getTable(BreakDailySignOff.class);
      long pkColumnKey = columnInfo.idColKey;
      String value = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, value);
      }
      // No row has this id, so the update falls back to copy, which creates the row.
      if (rowIndex == Table.NO_MATCH) {
        update = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy();
          // The row is cached before update runs, so a later occurrence of the same source object
          // reuses it.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update receives the wrapped existing row; copy is called with update false in every case
    // that reaches it.
    return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from an object's twelve values in one builder call, then wraps it in a
   * proxy. If the source is already in the cache, the cached result is returned and nothing is
   * written.
   */
  public static BreakDailySignOff copy(Realm realm, BreakDailySignOffColumnInfo columnInfo,
      BreakDailySignOff newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    Object cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (BreakDailySignOff) cachedRealmObject;
    }

    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) newObject;
    Table table = realm.getTable(BreakDailySignOff.class);
    // The builder collects every column value first, and createNewObject writes them together,
    // including the primary key.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addInteger(columnInfo.serverIdColKey, realmObjectSource.realmGet$serverId());
    builder.addBoolean(columnInfo.compliedWithMealBreakColKey, realmObjectSource.realmGet$compliedWithMealBreak());
    builder.addBoolean(columnInfo.compliedWithRestBreakColKey, realmObjectSource.realmGet$compliedWithRestBreak());
    builder.addString(columnInfo.mealBreakReasonColKey, realmObjectSource.realmGet$mealBreakReason());
    builder.addString(columnInfo.restBreakReasonColKey, realmObjectSource.realmGet$restBreakReason());
    builder.addDate(columnInfo.signOffDateColKey, realmObjectSource.realmGet$signOffDate());
    builder.addBoolean(columnInfo.submittedColKey, realmObjectSource.realmGet$submitted());
    builder.addDate(columnInfo.dateSubmittedColKey, realmObjectSource.realmGet$dateSubmitted());
    builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
    builder.addString(columnInfo.dateStringColKey, realmObjectSource.realmGet$dateString());
    builder.addBoolean(columnInfo.needsSyncColKey, realmObjectSource.realmGet$needsSync());

    // Create the underlying object and cache it
    Row row = builder.createNewObject();
    // The new row is wrapped through the thread-local context, and the result is cached under the
    // source object so that repeated references resolve to the same copy.
    io.realm.com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * Fast insert that writes through native table calls without creating a proxy, and returns the
   * new object key. The id must be new: unlike insertOrUpdate, an existing row with the same id
   * makes this throw.
   */
  public static long insert(Realm realm, BreakDailySignOff object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      // Already stored in this Realm: the existing key is returned and nothing is written or
      // cached.
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(BreakDailySignOff.class);
    // The native pointer is fetched once and used by every Table.native* call below.
    long tableNativePtr = table.getNativePtr();
    BreakDailySignOffColumnInfo columnInfo = (BreakDailySignOffColumnInfo) realm.getSchema().getColumnInfo(BreakDailySignOff.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      // insert never overwrites. A second object with id "a" when a row "a" already exists throws
      // the duplicate-key exception.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before the fields are written, so callers can map this object to its row key.
    cache.put(object, rowIndex);
    Integer realmGet$serverId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$serverId();
    // Null values are simply not written, since the row has just been created. The trailing false
    // marks each write as a regular value, not a default.
    if (realmGet$serverId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
    }
    Boolean realmGet$compliedWithMealBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithMealBreak();
    if (realmGet$compliedWithMealBreak != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithMealBreakColKey, rowIndex, realmGet$compliedWithMealBreak, false);
    }
    Boolean realmGet$compliedWithRestBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithRestBreak();
    if (realmGet$compliedWithRestBreak != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithRestBreakColKey, rowIndex, realmGet$compliedWithRestBreak, false);
    }
    String realmGet$mealBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$mealBreakReason();
    if (realmGet$mealBreakReason != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mealBreakReasonColKey, rowIndex, realmGet$mealBreakReason, false);
    }
    String realmGet$restBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$restBreakReason();
    if (realmGet$restBreakReason != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.restBreakReasonColKey, rowIndex, realmGet$restBreakReason, false);
    }
    java.util.Date realmGet$signOffDate = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$signOffDate();
    if (realmGet$signOffDate != null) {
      // Dates are stored as timestamps from getTime, the milliseconds since the epoch.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.signOffDateColKey, rowIndex, realmGet$signOffDate.getTime(), false);
    }
    Boolean realmGet$submitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$submitted();
    if (realmGet$submitted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.submittedColKey, rowIndex, realmGet$submitted, false);
    }
    java.util.Date realmGet$dateSubmitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateSubmitted();
    if (realmGet$dateSubmitted != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSubmittedColKey, rowIndex, realmGet$dateSubmitted.getTime(), false);
    }
    Integer realmGet$userId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$userId();
    if (realmGet$userId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
    }
    String realmGet$dateString = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateString();
    if (realmGet$dateString != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateStringColKey, rowIndex, realmGet$dateString, false);
    }
    Boolean realmGet$needsSync = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$needsSync();
    if (realmGet$needsSync != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.needsSyncColKey, rowIndex, realmGet$needsSync, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insert. The table pointer, keys and column info are fetched once, and each object
   * is then handled as in the single-object version.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(BreakDailySignOff.class);
    long tableNativePtr = table.getNativePtr();
    BreakDailySignOffColumnInfo columnInfo = (BreakDailySignOffColumnInfo) realm.getSchema().getColumnInfo(BreakDailySignOff.class);
    long pkColumnKey = columnInfo.idColKey;
    BreakDailySignOff object = null;
    while (objects.hasNext()) {
      object = (BreakDailySignOff) objects.next();
      // An object already in the cache is skipped. If the same instance appears twice, it is
      // inserted once; a second insert would otherwise hit the duplicate-key exception.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy
          && !RealmObject.isFrozen(object)
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        // Managed objects from this Realm are only recorded in the cache; their rows are left
        // unchanged.
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        // A row with this id that was not produced in this batch is treated as a duplicate, and
        // the exception stops the loop partway through.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Integer realmGet$serverId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$serverId();
      if (realmGet$serverId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
      }
      Boolean realmGet$compliedWithMealBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithMealBreak();
      if (realmGet$compliedWithMealBreak != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithMealBreakColKey, rowIndex, realmGet$compliedWithMealBreak, false);
      }
      Boolean realmGet$compliedWithRestBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithRestBreak();
      if (realmGet$compliedWithRestBreak != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithRestBreakColKey, rowIndex, realmGet$compliedWithRestBreak, false);
      }
      String realmGet$mealBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$mealBreakReason();
      if (realmGet$mealBreakReason != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.mealBreakReasonColKey, rowIndex, realmGet$mealBreakReason, false);
      }
      String realmGet$restBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$restBreakReason();
      if (realmGet$restBreakReason != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.restBreakReasonColKey, rowIndex, realmGet$restBreakReason, false);
      }
      java.util.Date realmGet$signOffDate = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$signOffDate();
      if (realmGet$signOffDate != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.signOffDateColKey, rowIndex, realmGet$signOffDate.getTime(), false);
      }
      Boolean realmGet$submitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$submitted();
      if (realmGet$submitted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.submittedColKey, rowIndex, realmGet$submitted, false);
      }
      java.util.Date realmGet$dateSubmitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateSubmitted();
      if (realmGet$dateSubmitted != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSubmittedColKey, rowIndex, realmGet$dateSubmitted.getTime(), false);
      }
      Integer realmGet$userId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$userId();
      if (realmGet$userId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
      }
      String realmGet$dateString = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateString();
      if (realmGet$dateString != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.dateStringColKey, rowIndex, realmGet$dateString, false);
      }
      Boolean realmGet$needsSync = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$needsSync();
      if (realmGet$needsSync != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsSyncColKey, rowIndex, realmGet$needsSync, false);
      }
    }
  }

  /**
   * Like insert, but an existing row with the same id is reused instead of rejected. Every column
   * is then overwritten, nulls included. For example, an object with a null mealBreakReason clears
   * the stored reason.
   */
  public static long insertOrUpdate(Realm realm, BreakDailySignOff object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(BreakDailySignOff.class);
    long tableNativePtr = table.getNativePtr();
    BreakDailySignOffColumnInfo columnInfo = (BreakDailySignOffColumnInfo) realm.getSchema().getColumnInfo(BreakDailySignOff.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    // A new row is created only when the id is not found; otherwise the found row is updated in
    // place.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Integer realmGet$serverId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$serverId();
    if (realmGet$serverId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
    } else {
      // Nulls are written explicitly here, unlike in insert, because the row may already hold an
      // older value for this column.
      Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, rowIndex, false);
    }
    Boolean realmGet$compliedWithMealBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithMealBreak();
    if (realmGet$compliedWithMealBreak != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithMealBreakColKey, rowIndex, realmGet$compliedWithMealBreak, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.compliedWithMealBreakColKey, rowIndex, false);
    }
    Boolean realmGet$compliedWithRestBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithRestBreak();
    if (realmGet$compliedWithRestBreak != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithRestBreakColKey, rowIndex, realmGet$compliedWithRestBreak, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.compliedWithRestBreakColKey, rowIndex, false);
    }
    String realmGet$mealBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$mealBreakReason();
    if (realmGet$mealBreakReason != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.mealBreakReasonColKey, rowIndex, realmGet$mealBreakReason, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.mealBreakReasonColKey, rowIndex, false);
    }
    String realmGet$restBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$restBreakReason();
    if (realmGet$restBreakReason != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.restBreakReasonColKey, rowIndex, realmGet$restBreakReason, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.restBreakReasonColKey, rowIndex, false);
    }
    java.util.Date realmGet$signOffDate = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$signOffDate();
    if (realmGet$signOffDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.signOffDateColKey, rowIndex, realmGet$signOffDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.signOffDateColKey, rowIndex, false);
    }
    Boolean realmGet$submitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$submitted();
    if (realmGet$submitted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.submittedColKey, rowIndex, realmGet$submitted, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.submittedColKey, rowIndex, false);
    }
    java.util.Date realmGet$dateSubmitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateSubmitted();
    if (realmGet$dateSubmitted != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSubmittedColKey, rowIndex, realmGet$dateSubmitted.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateSubmittedColKey, rowIndex, false);
    }
    Integer realmGet$userId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$userId();
    if (realmGet$userId != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
    }
    String realmGet$dateString = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateString();
    if (realmGet$dateString != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateStringColKey, rowIndex, realmGet$dateString, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateStringColKey, rowIndex, false);
    }
    Boolean realmGet$needsSync = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$needsSync();
    if (realmGet$needsSync != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.needsSyncColKey, rowIndex, realmGet$needsSync, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.needsSyncColKey, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate, sharing one table pointer and one set of column keys for all
   * objects.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(BreakDailySignOff.class);
    long tableNativePtr = table.getNativePtr();
    BreakDailySignOffColumnInfo columnInfo = (BreakDailySignOffColumnInfo) realm.getSchema().getColumnInfo(BreakDailySignOff.class);
    long pkColumnKey = columnInfo.idColKey;
    BreakDailySignOff object = null;
    while (objects.hasNext()) {
      object = (BreakDailySignOff) objects.next();
      // The cache prevents writing the same instance twice in one call.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy
          && !RealmObject.isFrozen(object)
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      // Whether the row was found or created, each column below is overwritten from the object,
      // with nulls written as nulls.
      cache.put(object, rowIndex);
      Integer realmGet$serverId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$serverId();
      if (realmGet$serverId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.serverIdColKey, rowIndex, realmGet$serverId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, rowIndex, false);
      }
      Boolean realmGet$compliedWithMealBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithMealBreak();
      if (realmGet$compliedWithMealBreak != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithMealBreakColKey, rowIndex, realmGet$compliedWithMealBreak, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.compliedWithMealBreakColKey, rowIndex, false);
      }
      Boolean realmGet$compliedWithRestBreak = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$compliedWithRestBreak();
      if (realmGet$compliedWithRestBreak != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.compliedWithRestBreakColKey, rowIndex, realmGet$compliedWithRestBreak, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.compliedWithRestBreakColKey, rowIndex, false);
      }
      String realmGet$mealBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$mealBreakReason();
      if (realmGet$mealBreakReason != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.mealBreakReasonColKey, rowIndex, realmGet$mealBreakReason, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.mealBreakReasonColKey, rowIndex, false);
      }
      String realmGet$restBreakReason = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$restBreakReason();
      if (realmGet$restBreakReason != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.restBreakReasonColKey, rowIndex, realmGet$restBreakReason, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.restBreakReasonColKey, rowIndex, false);
      }
      java.util.Date realmGet$signOffDate = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$signOffDate();
      if (realmGet$signOffDate != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.signOffDateColKey, rowIndex, realmGet$signOffDate.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.signOffDateColKey, rowIndex, false);
      }
      Boolean realmGet$submitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$submitted();
      if (realmGet$submitted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.submittedColKey, rowIndex, realmGet$submitted, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.submittedColKey, rowIndex, false);
      }
      java.util.Date realmGet$dateSubmitted = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateSubmitted();
      if (realmGet$dateSubmitted != null) {
        Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateSubmittedColKey, rowIndex, realmGet$dateSubmitted.getTime(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dateSubmittedColKey, rowIndex, false);
      }
      Integer realmGet$userId = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$userId();
      if (realmGet$userId != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
      }
      String realmGet$dateString = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$dateString();
      if (realmGet$dateString != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.dateStringColKey, rowIndex, realmGet$dateString, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dateStringColKey, rowIndex, false);
      }
      Boolean realmGet$needsSync = ((com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) object).realmGet$needsSync();
      if (realmGet$needsSync != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needsSyncColKey, rowIndex, realmGet$needsSync, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.needsSyncColKey, rowIndex, false);
      }
    }
  }

  /**
   * Copies a managed object into a plain in-memory BreakDailySignOff that stays readable after the
   * Realm is closed. currentDepth and maxDepth limit how deep the copy goes, and the cache records
   * the shallowest depth each object was copied at.
   */
  public static BreakDailySignOff createDetachedCopy(BreakDailySignOff realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Beyond the depth limit, the result is null. With maxDepth 0, a top-level call at depth 0
    // copies, while a call at depth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    BreakDailySignOff unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new BreakDailySignOff();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // An object already copied at this depth or a shallower one is reused as is. A shallower
      // request reuses the same instance, records the new minimum depth and copies the fields
      // again.
      if (currentDepth >= cachedObject.minDepth){
        return (BreakDailySignOff) cachedObject.object;
      }
      unmanagedObject = (BreakDailySignOff) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface unmanagedCopy = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) unmanagedObject;
    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface realmSource = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) realmObject;
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface proxy = realmSource;
    // Fields are copied by reading each managed getter and calling the plain object's setter. The
    // Date instances returned by the getters are passed through unchanged.
    unmanagedCopy.realmSet$id(proxy.realmGet$id());
    unmanagedCopy.realmSet$serverId(proxy.realmGet$serverId());
    unmanagedCopy.realmSet$compliedWithMealBreak(proxy.realmGet$compliedWithMealBreak());
    unmanagedCopy.realmSet$compliedWithRestBreak(proxy.realmGet$compliedWithRestBreak());
    unmanagedCopy.realmSet$mealBreakReason(proxy.realmGet$mealBreakReason());
    unmanagedCopy.realmSet$restBreakReason(proxy.realmGet$restBreakReason());
    unmanagedCopy.realmSet$signOffDate(proxy.realmGet$signOffDate());
    unmanagedCopy.realmSet$submitted(proxy.realmGet$submitted());
    unmanagedCopy.realmSet$dateSubmitted(proxy.realmGet$dateSubmitted());
    unmanagedCopy.realmSet$userId(proxy.realmGet$userId());
    unmanagedCopy.realmSet$dateString(proxy.realmGet$dateString());
    unmanagedCopy.realmSet$needsSync(proxy.realmGet$needsSync());

    return unmanagedObject;
  }

  /**
   * Writes all twelve values from newObject onto the existing managed object and returns that same
   * object. A null in the source replaces the stored value, because every column is added to the
   * builder.
   */
  static BreakDailySignOff update(Realm realm, BreakDailySignOffColumnInfo columnInfo,
      BreakDailySignOff realmObject, BreakDailySignOff newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface realmObjectTarget = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) realmObject;
    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface realmObjectSource = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxyInterface) newObject;
    Table table = realm.getTable(BreakDailySignOff.class);
    // The import flags go to the builder, which decides how the collected values are applied when
    // updateExistingTopLevelObject runs.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addInteger(columnInfo.serverIdColKey, realmObjectSource.realmGet$serverId());
    builder.addBoolean(columnInfo.compliedWithMealBreakColKey, realmObjectSource.realmGet$compliedWithMealBreak());
    builder.addBoolean(columnInfo.compliedWithRestBreakColKey, realmObjectSource.realmGet$compliedWithRestBreak());
    builder.addString(columnInfo.mealBreakReasonColKey, realmObjectSource.realmGet$mealBreakReason());
    builder.addString(columnInfo.restBreakReasonColKey, realmObjectSource.realmGet$restBreakReason());
    builder.addDate(columnInfo.signOffDateColKey, realmObjectSource.realmGet$signOffDate());
    builder.addBoolean(columnInfo.submittedColKey, realmObjectSource.realmGet$submitted());
    builder.addDate(columnInfo.dateSubmittedColKey, realmObjectSource.realmGet$dateSubmitted());
    builder.addInteger(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
    builder.addString(columnInfo.dateStringColKey, realmObjectSource.realmGet$dateString());
    builder.addBoolean(columnInfo.needsSyncColKey, realmObjectSource.realmGet$needsSync());
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Checked first because every getter below calls checkIfValid, which would throw on a deleted
    // object or a closed Realm.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Output has the form BreakDailySignOff = proxy[{id:a},{serverId:null},...], with the literal
    // text null for unset fields.
    StringBuilder stringBuilder = new StringBuilder("BreakDailySignOff = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serverId:");
    stringBuilder.append(realmGet$serverId() != null ? realmGet$serverId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{compliedWithMealBreak:");
    stringBuilder.append(realmGet$compliedWithMealBreak() != null ? realmGet$compliedWithMealBreak() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{compliedWithRestBreak:");
    stringBuilder.append(realmGet$compliedWithRestBreak() != null ? realmGet$compliedWithRestBreak() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mealBreakReason:");
    stringBuilder.append(realmGet$mealBreakReason() != null ? realmGet$mealBreakReason() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{restBreakReason:");
    stringBuilder.append(realmGet$restBreakReason() != null ? realmGet$restBreakReason() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{signOffDate:");
    stringBuilder.append(realmGet$signOffDate() != null ? realmGet$signOffDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{submitted:");
    stringBuilder.append(realmGet$submitted() != null ? realmGet$submitted() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dateSubmitted:");
    stringBuilder.append(realmGet$dateSubmitted() != null ? realmGet$dateSubmitted() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userId:");
    stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dateString:");
    stringBuilder.append(realmGet$dateString() != null ? realmGet$dateString() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{needsSync:");
    stringBuilder.append(realmGet$needsSync() != null ? realmGet$needsSync() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes the row binding to the Realm helpers; copyOrUpdate, insert and insertOrUpdate use it
   * to tell whether an object is already stored.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * The hash is based on which row the proxy points to, not on its field values. It is derived
   * from the Realm path, the table name and the object key, folded with the usual 17/31 scheme.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit key is folded into an int. For a key of 5, the high half is zero and the term is
    // 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only if they share the Realm path, the frozen state, the Realm version,
   * the table and the object key. Two proxies of one row seen at different versions therefore
   * compare unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass rather than instanceof, so a plain BreakDailySignOff with the same values is never
    // equal to a proxy.
    if (o == null || getClass() != o.getClass()) return false;
    com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy aBreakDailySignOff = (com_lorlazo_app_realm_models_BreakDailySignOffRealmProxy)o;

    final BaseRealm realm = proxyState.getRealm$realm();
    final BaseRealm otherRealm = aBreakDailySignOff.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Version equality is required in addition to the path, so a frozen snapshot and a live view
    // of the same row differ.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aBreakDailySignOff.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName))  return false;

    // The final test is the row identity within the table; field values are never compared.
    if (proxyState.getRow$realm().getObjectKey() != aBreakDailySignOff.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

}
