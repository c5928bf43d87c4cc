// Stand-in for Realm's RealmResults: a live list of the managed objects a query matches. The query
// runs again on the next read after a transaction has been committed (or cancelled), so inside a
// transaction the list stays as it was; an iterator walks the list as it was when it began.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<E> filter;
    private final Comparator<E> order;
    // Never changed in place, only replaced
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, Class<E> clazz, Predicate<E> filter, Comparator<E> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.filter = filter;
        this.order = order;
    }

    private synchronized List<E> rows() {
        long current = realm.store.version;
        if (rows == null || version != current) {
            version = current;
            rows = realm.store.select(clazz, filter, order, realm);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, filter, RealmStore.comparator(RealmStore.info(clazz).field(fieldName), sortOrder));
    }

    /** Deletes every object in the list; returns whether there was any. */
    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        for (E object : current) {
            ((RealmObject) object).deleteFromRealm();
        }
        synchronized (this) {
            rows = new ArrayList<>();
        }
        return !current.isEmpty();
    }
}
