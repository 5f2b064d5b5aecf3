/*
 * Keeps the conditions as Java predicates and tests every stored row against them only when
 * findAll runs, reading fields by reflection, whereas Realm evaluates queries in its native core.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query builder (see Realm.java). Conditions are joined by AND unless or()
 * stands between them; AND binds tighter, and beginGroup/endGroup bracket conditions.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost last; a group is an OR of AND-terms. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private String distinctField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(row -> Objects.equals(Realm.read(row, fieldName), value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(row -> {
            Object field = Realm.read(row, fieldName);
            if (!(field instanceof String)) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return ((String) field).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return ((String) field).contains(value);
        });
    }

    public RealmQuery<E> or() {
        groups.getLast().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.addLast(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.removeLast();
        return add(row -> matches(group, row));
    }

    /** Keeps the first row of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        distinctField = fieldName;
        return this;
    }

    /**
     * The set of rows is fixed here when the query runs, unlike Realm, whose results are live and
     * follow later inserts and deletes.
     */
    public RealmResults<E> findAll() {
        List<List<Predicate<Object>>> group = groups.getFirst();
        RealmResults<E> results = new RealmResults<>(realm);
        Set<Object> seen = new HashSet<>();
        for (E row : realm.rows(clazz)) {
            if (matches(group, row) && (distinctField == null || seen.add(Realm.read(row, distinctField)))) {
                results.add(row);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.getLast();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> term : group) {
            if (term.stream().allMatch(condition -> condition.test(row))) {
                return true;
            }
        }
        return false;
    }
}
