// Stand-in for Realm's generated-proxy interface. The in-memory store hands out the model instances
// themselves, so no model is ever a proxy; the models only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
