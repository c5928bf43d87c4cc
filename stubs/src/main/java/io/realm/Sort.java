// Stand-in for Realm's Sort: the order of RealmQuery.sort and RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
