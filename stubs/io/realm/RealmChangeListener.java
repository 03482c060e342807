package io.realm;

/**
 * Stand-in for Realm Java's RealmChangeListener (see {@link Realm}).
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
