// Stand-in for Realm's Case: whether string conditions of a RealmQuery ignore letter case.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
