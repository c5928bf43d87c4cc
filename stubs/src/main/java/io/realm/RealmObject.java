// Stand-in for Realm's RealmObject, the superclass of the models. A managed object is the very
// instance the in-memory store keeps, so a change made to it is seen by every later read.
package io.realm;

public abstract class RealmObject implements RealmModel {

    // Set by RealmStore while the object is managed; none of these is a stored field of the model
    transient RealmStore store;
    transient Object storeKey;
    transient boolean removed;
    // The Realm instance that last handed the object out
    transient Realm realm;

    public boolean isValid() {
        return store == null || !removed;
    }

    /** Objects of a model class that does not extend RealmObject count as valid. */
    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public Realm getRealm() {
        return store == null ? null : realm;
    }

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }
}
