// In-memory engine behind the Realm stand-in (Realm's own engine is native code). There is one store
// per RealmConfiguration object; it keeps the managed model instances of each class by primary key
// (by the instance itself when the class has none) for as long as the process lives.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

final class RealmStore {

    private static final Map<RealmConfiguration, RealmStore> STORES = new IdentityHashMap<>();
    private static final Map<Class<?>, ModelInfo> MODELS = new ConcurrentHashMap<>();

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    // One write transaction at a time; a thread may nest them
    private final ReentrantLock writeLock = new ReentrantLock();
    // Bumped by each commit and cancel, so RealmResults know when to run their query again
    volatile long version;
    private int openInstances;
    // Taken when the outermost transaction begins, put back by cancel()
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;

    static RealmStore of(RealmConfiguration configuration) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(configuration, c -> new RealmStore());
        }
    }

    /** The stored fields of a model class: its non-static, non-transient fields below RealmObject. */
    static final class ModelInfo {
        final Map<String, Field> fields = new LinkedHashMap<>();
        final Field primaryKey;
        private final Constructor<?> constructor;

        ModelInfo(Class<?> modelClass) {
            Field key = null;
            for (Class<?> c = modelClass; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || fields.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                }
            }
            primaryKey = key;
            try {
                constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(modelClass.getName() + " has no constructor without arguments", e);
            }
        }

        Field field(String fieldName) {
            Field field = fields.get(fieldName);
            if (field == null) {
                throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class "
                        + constructor.getDeclaringClass().getSimpleName());
            }
            return field;
        }

        RealmObject newInstance() {
            try {
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + constructor.getDeclaringClass().getName(), e);
            }
        }
    }

    static ModelInfo info(Class<?> modelClass) {
        return MODELS.computeIfAbsent(modelClass, ModelInfo::new);
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short || number instanceof Byte;
    }

    // Whole-number keys are kept as Long, so an int and a long key find the same object
    private static Object key(Object value) {
        return isIntegral(value) ? (Object) ((Number) value).longValue() : value;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            return isIntegral(x) && isIntegral(y) ? Long.compare(x.longValue(), y.longValue())
                    : Double.compare(x.doubleValue(), y.doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    // Nulls come first in ascending order
    static <E> Comparator<E> comparator(Field field, Sort sortOrder) {
        Comparator<E> ascending = (a, b) -> {
            Object x = get(field, a);
            Object y = get(field, b);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : compare(x, y);
        };
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    static Number max(ModelInfo info, String fieldName, List<?> objects) {
        Field field = info.field(fieldName);
        Number max = null;
        for (Object object : objects) {
            Object value = get(field, object);
            if (value instanceof Number && (max == null || compare(value, max) > 0)) {
                max = (Number) value;
            }
        }
        if (max == null) {
            return null;
        }
        return isIntegral(max) ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    // Copies every stored field; a list is copied into the target's own list, so that list stays live
    @SuppressWarnings("unchecked")
    static void copyFields(ModelInfo info, Object source, Object target) {
        for (Field field : info.fields.values()) {
            Object value = get(field, source);
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = (RealmList<Object>) get(field, target);
                if (list == null) {
                    list = new RealmList<>();
                    set(field, target, list);
                }
                if (list != value) {
                    list.clear();
                    if (value != null) {
                        list.addAll((List<Object>) value);
                    }
                }
            } else {
                set(field, target, value instanceof Date ? new Date(((Date) value).getTime()) : value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E detachedCopy(E object) {
        ModelInfo info = info(object.getClass());
        RealmObject copy = info.newInstance();
        copyFields(info, object, copy);
        return (E) copy;
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> modelClass) {
        return tables.computeIfAbsent(modelClass, c -> new LinkedHashMap<>());
    }

    private void manage(RealmObject object, Object key) {
        object.store = this;
        object.storeKey = key;
        object.removed = false;
        table(object.getClass()).put(key, object);
    }

    synchronized int openInstances(int change) {
        openInstances += change;
        return openInstances;
    }

    synchronized RealmObject create(Class<?> modelClass, Object primaryKey) {
        ModelInfo info = info(modelClass);
        RealmObject object = info.newInstance();
        Object key = object;
        if (info.primaryKey != null) {
            key = key(primaryKey);
            if (table(modelClass).containsKey(key)) {
                // A key that is already stored fails with IllegalArgumentException here, whereas
                // Realm reports it with its own RealmPrimaryKeyConstraintException.
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
            }
            Class<?> type = info.primaryKey.getType();
            Object value = primaryKey;
            if (primaryKey instanceof Number && (type == int.class || type == Integer.class)) {
                value = ((Number) primaryKey).intValue();
            } else if (primaryKey instanceof Number && (type == long.class || type == Long.class)) {
                value = ((Number) primaryKey).longValue();
            }
            set(info.primaryKey, object, value);
        }
        for (Field field : info.fields.values()) {
            if (field.getType() == RealmList.class && get(field, object) == null) {
                set(field, object, new RealmList<>());
            }
        }
        manage(object, key);
        return object;
    }

    /** Stores a copy of an unmanaged object, or copies its fields into the stored object with its key. */
    synchronized RealmObject upsert(RealmModel model) {
        RealmObject source = (RealmObject) model;
        if (source.store == this && !source.removed) {
            return source;
        }
        ModelInfo info = info(source.getClass());
        Object key = info.primaryKey == null ? null : key(get(info.primaryKey, source));
        RealmObject target = info.primaryKey == null ? null : table(source.getClass()).get(key);
        if (target == null) {
            target = info.newInstance();
            manage(target, info.primaryKey == null ? target : key);
        }
        copyFields(info, source, target);
        return target;
    }

    synchronized void delete(RealmObject object) {
        if (!object.removed) {
            table(object.getClass()).remove(object.storeKey);
            object.removed = true;
        }
    }

    /** The stored objects of a class that pass the filter, in the given order (else in the order stored). */
    <E> List<E> select(Class<E> modelClass, Predicate<? super E> filter, Comparator<? super E> order, Realm realm) {
        List<RealmObject> stored;
        synchronized (this) {
            stored = new ArrayList<>(table(modelClass).values());
        }
        List<E> rows = new ArrayList<>();
        for (RealmObject object : stored) {
            E row = modelClass.cast(object);
            if (filter.test(row)) {
                object.realm = realm;
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /**
     * A second begin on the thread that already holds the lock only adds a hold, and only the
     * outermost begin takes the snapshot; Realm instead throws IllegalStateException when a
     * transaction is begun inside another.
     */
    void begin() {
        writeLock.lock();
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                savedTables = new HashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                    savedTables.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
                    for (RealmObject object : table.getValue().values()) {
                        savedValues.put(object, values(object));
                    }
                }
            }
        }
    }

    void commit() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        // Only the commit that releases the last hold drops the snapshot and bumps the version, so
        // with nesting an inner commit publishes nothing yet.
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                savedTables = null;
                savedValues = null;
                version++;
            }
        }
        writeLock.unlock();
    }

    /** Puts back what the store held when the outermost transaction began, and ends the transaction. */
    void cancel() {
        if (!inTransaction()) {
            throw new IllegalStateException("There is no write transaction to cancel.");
        }
        synchronized (this) {
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject object : table.values()) {
                    object.removed = !savedValues.containsKey(object);
                }
            }
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
                restore(saved.getKey(), saved.getValue());
            }
            savedTables = null;
            savedValues = null;
            version++;
        }
        // Every nested hold is released at once, so one cancel ends all open levels and goes back
        // to the snapshot of the outermost begin.
        while (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }

    private static Object[] values(RealmObject object) {
        List<Object> values = new ArrayList<>();
        for (Field field : info(object.getClass()).fields.values()) {
            Object value = get(field, object);
            values.add(value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
        }
        return values.toArray();
    }

    @SuppressWarnings("unchecked")
    private static void restore(RealmObject object, Object[] values) {
        object.removed = false;
        int i = 0;
        for (Field field : info(object.getClass()).fields.values()) {
            Object value = values[i++];
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = (RealmList<Object>) get(field, object);
                if (list == null) {
                    list = new RealmList<>();
                    set(field, object, list);
                }
                list.clear();
                if (value != null) {
                    list.addAll((List<Object>) value);
                }
            } else {
                set(field, object, value);
            }
        }
    }
}
