// Stand-in for Realm's RealmQuery: conditions on the Java fields of a model class, tested against
// every object the store holds of that class. Conditions in a row must all hold; or() starts an
// alternative (so AND binds tighter than OR), and beginGroup()/endGroup() bracket conditions.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmStore.ModelInfo info;
    // The open groups, innermost first; a group is a list of alternatives, each a list of conditions
    private final Deque<List<List<Predicate<E>>>> groups = new ArrayDeque<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        info = RealmStore.info(clazz);
        groups.push(newGroup());
    }

    private static <E> List<List<Predicate<E>>> newGroup() {
        List<List<Predicate<E>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    // True when every condition of one of the alternatives holds
    private static <E> Predicate<E> join(List<List<Predicate<E>>> group) {
        List<List<Predicate<E>>> alternatives = new ArrayList<>();
        for (List<Predicate<E>> conditions : group) {
            if (!conditions.isEmpty()) {
                alternatives.add(new ArrayList<>(conditions));
            }
        }
        if (alternatives.isEmpty()) {
            return object -> true;
        }
        return object -> alternatives.stream().anyMatch(conditions -> conditions.stream().allMatch(c -> c.test(object)));
    }

    private RealmQuery<E> add(Predicate<E> condition) {
        List<List<Predicate<E>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> test(String fieldName, Predicate<Object> valueTest) {
        // A dotted name that follows a link into another class is not looked up here and fails
        // with IllegalArgumentException, while Realm's own queries accept such a path through
        // linked objects.
        Field field = info.field(fieldName);
        return add(object -> valueTest.test(RealmStore.get(field, object)));
    }

    private static boolean same(Object value, Object wanted, Case casing) {
        if (value == null || wanted == null) {
            return value == wanted;
        }
        if (value instanceof Number && wanted instanceof Number || value instanceof Date && wanted instanceof Date) {
            return RealmStore.compare(value, wanted) == 0;
        }
        if (casing == Case.INSENSITIVE && value instanceof String && wanted instanceof String) {
            return ((String) value).equalsIgnoreCase((String) wanted);
        }
        return value.equals(wanted);
    }

    // A null on either side matches no comparison
    private RealmQuery<E> compareTo(String fieldName, Object wanted, IntPredicate result) {
        return test(fieldName, value -> value != null && wanted != null && result.test(RealmStore.compare(value, wanted)));
    }

    private RealmQuery<E> in(String fieldName, Object[] values) {
        return test(fieldName, value -> {
            for (Object wanted : values) {
                if (same(value, wanted, Case.SENSITIVE)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return test(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return test(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return test(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return test(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return test(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return test(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compareTo(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compareTo(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compareTo(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compareTo(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compareTo(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, (Object[]) values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return in(fieldName, (Object[]) values);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return test(fieldName, v -> v instanceof String && value != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase().contains(value.toLowerCase()) : ((String) v).contains(value)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return test(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return test(fieldName, v -> v != null);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(join(groups.pop()));
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        order = RealmStore.comparator(info.field(fieldName), sortOrder);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, join(groups.peekLast()), order);
    }

    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /** The largest value of a number field as a Long or Double, or null when nothing matches. */
    public Number max(String fieldName) {
        return RealmStore.max(info, fieldName, findAll());
    }
}
