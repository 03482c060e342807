package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm Java's RealmQuery (see {@link Realm}): conditions on a model's fields, read
 * by name, joined with "and".
 */
public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<E> source;
    private final List<Condition> conditions = new ArrayList<>();

    private interface Condition {
        boolean test(Object value);
    }

    RealmQuery(Class<E> clazz, List<E> source) {
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        // Here and in the Integer overload, a null value matches no object, while Realm's equalTo
        // with null matches objects whose field is null.
        return add(field, v -> v != null && value != null && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> v != null && value != null && ((Number) v).intValue() == value);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return add(field, v -> v != null && Arrays.asList(values).contains(((Number) v).intValue()));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return add(field, v -> Arrays.asList(values).contains(v));
    }

    private RealmQuery<E> add(String field, Condition condition) {
        Field f = field(field);
        conditions.add(item -> {
            try {
                return condition.test(f.get(item));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        return this;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (source) {
            for (E item : source) {
                boolean match = true;
                for (Condition c : conditions) {
                    if (!c.test(item)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    found.add(item);
                }
            }
        }
        // The results are a copy taken now and do not follow later changes to the table, unlike
        // Realm's live RealmResults.
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
