// Stand-in for Realm's DynamicRealm: the untyped view a RealmMigration works on. The in-memory store
// starts empty with each process, so a migration has no stored schema to change.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
