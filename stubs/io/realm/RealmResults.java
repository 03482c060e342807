package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm Java's RealmResults (see {@link Realm}): the objects a query found, in the
 * order they were stored.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> items) {
        super(items);
    }
}
