package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm Java (io.realm, realm-android-library): the real store is native code
 * (librealm-jni) that does not load on this machine. This one keeps the objects in memory for the
 * life of the process, one list per model class; an object equal to a stored one replaces it.
 * Change listeners hear of each finished transaction.
 */
public class Realm {
    private static final Realm DEFAULT = new Realm();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    private synchronized <E> List<E> table(Class<E> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return (List<E>) table;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, table(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        for (RealmChangeListener<Realm> listener : listeners) {
            listener.onChange(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        List<E> table = table((Class<E>) object.getClass());
        synchronized (table) {
            int i = table.indexOf(object);
            if (i >= 0) {
                table.set(i, object);
            } else {
                table.add(object);
            }
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> void delete(E object) {
        List<E> table = table((Class<E>) object.getClass());
        synchronized (table) {
            table.remove(object);
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    /** The objects live as long as the process here, so an instance gives back nothing when closed. */
    public void close() {
    }
}
