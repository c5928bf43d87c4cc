// Stand-in for Realm's RealmModel: marks a class whose instances the Realm store keeps.
package io.realm;

public interface RealmModel {
}
