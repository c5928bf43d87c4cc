// Stand-in for Realm's FieldAttribute: extra properties of a field added by a migration.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
