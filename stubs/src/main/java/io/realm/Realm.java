// Stand-in for Realm's Realm: a cheap handle on the in-memory store (RealmStore) of one
// RealmConfiguration. Write transactions are run at once on the calling thread; a thread waits while
// another one is in a write transaction. Closed instances are not refused, as callers keep using the
// objects they read after closing.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private boolean closed;
    // Write transactions begun through this instance and not yet ended
    private int transactions;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        store = RealmStore.of(configuration);
        store.openInstances(1);
    }

    /** Keeps the application context; sets up a default configuration only if there is none yet. */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        return RealmStore.of(configuration).openInstances(0);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closing an instance that is still in a write transaction it began cancels that transaction. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (transactions > 0 && store.inTransaction()) {
            cancelTransaction();
        }
        closed = true;
        store.openInstances(-1);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        store.begin();
        transactions++;
    }

    public void commitTransaction() {
        store.commit();
        transactions = Math.max(0, transactions - 1);
    }

    public void cancelTransaction() {
        store.cancel();
        transactions = 0;
    }

    public boolean isInTransaction() {
        return store.inTransaction();
    }

    /** Runs the transaction in a write transaction; if it throws, its changes are undone. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return handOut(clazz.cast(store.create(clazz, primaryKeyValue)));
    }

    public void insert(RealmModel object) {
        store.upsert(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store.upsert(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        store.upsert(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        insert(objects);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return handOut((E) store.upsert(object));
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    /** A copy that belongs to no Realm, lists included; later changes on either side do not reach the other. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.detachedCopy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.detachedCopy(object));
        }
        return copies;
    }

    private <E extends RealmModel> E handOut(E object) {
        ((RealmObject) object).realm = this;
        return object;
    }
}
