/*
 * Implements the router with three maps keyed by event: BehaviorSubjects per EventKey for state
 * that others observe, PublishSubjects per EventCode for one-off events, and a plain object store.
 * Both kinds of subject are created lazily on first request. Values leave the store only through
 * objParse, which turns the wrong type into null, so the typed getters copy collections element by
 * element and drop anything not of the requested class. clear() resets per-room state but keeps
 * four subjects alive; release() also quits the LiveRoom and empties every map.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RouterImpl implements IRouter {

    private LiveRoom liveRoom;
    /**
     * Only getSubjectByKey adds here, so every value is a BehaviorSubject, which
     * getSubjectValueByKey relies on when it casts.
     */
    private HashMap<EventKey, Subject<?>> routerMap;
    /**
     * Holds only PublishSubjects, added by getPublishSubjectByKey.
     */
    private HashMap<EventCode, Subject<?>> publishMap;
    /**
     * Raw objects from setObjectByKey; a stored null reads the same as a missing key.
     */
    private HashMap<EventKey, Object> routerStore;

    public RouterImpl(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        routerMap = new HashMap<>();
        publishMap = new HashMap<>();
        routerStore = new HashMap<>();
    }


    /**
     * Returns null for a null object or one not of objectClass, since isInstance is false for
     * both; callers treat null as absent.
     */
    private <T> T objParse(Object object, Class<T> objectClass) {
        try {
            if (objectClass.isInstance(object)) {
                return objectClass.cast(object);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Empties the store and drops every PublishSubject; current subscribers keep the old subjects
     * and receive nothing from the ones created later.
     */
    public void clear() {
        routerStore.clear();
        publishMap.clear();
        Iterator<Map.Entry<EventKey, Subject<?>>> it = routerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EventKey, Subject<?>> entry = it.next();
            //跳过
            if (entry.getKey() == EventKey.ReminderMessage ||
                    entry.getKey() == EventKey.ReminderErrorMessage ||
                    entry.getKey() == EventKey.ReminderBlackboardPage ||
                    entry.getKey() == EventKey.GraphDrawEnable) {
                // The three reminder subjects and GraphDrawEnable are kept so their subscribers
                // stay connected.
                continue;
            }
            it.remove();
        }
        // GraphDrawEnable survives the loop, so this normally reads its latest value without
        // creating a subject, and its model is flagged to set its initial drawable again.
        Object model = this.getSubjectByKey(EventKey.GraphDrawEnable).getValue();
        if (model instanceof BaseGraphMenuWindow.OnShapeChangeModel) {
            ((BaseGraphMenuWindow.OnShapeChangeModel) model).setInitDrawable(true);
        }
    }

    @Override
    public <T> List<T> getListByKey(EventKey eventKey, Class<T> clazz) {

        // Only an ArrayList is read, so another List type under the key gives an empty result.
        // Example: stored [1, "a", 2] read with Integer gives [1, 2].
        List oldList = getValueByKey(eventKey, ArrayList.class);
        // A fresh list, so changes to the result don't reach the stored one.
        List<T> newList = new ArrayList<>();
        if (null != oldList) {
            for (Object object : oldList) {
                T data = objParse(object, clazz);
                if (null != data) {
                    newList.add(data);
                }
            }
            return newList;
        }
        return newList;
    }

    @Override
    public <K, V> Map<K, V> getMapValueByKey(EventKey eventKey, Class<K> kClass, Class<V> vClass) {
        // Any Map type is accepted, but the copy is a HashMap, so the stored map's ordering isn't
        // kept.
        Map<Object, Object> oldMap = getValueByKey(eventKey, Map.class);
        Map<K, V> newMap = new HashMap<>();

        if (null != oldMap) {
            Set<Map.Entry<Object, Object>> entrySet = oldMap.entrySet();
            Iterator<Map.Entry<Object, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Object> next = iterator.next();
                K key = objParse(next.getKey(), kClass);
                V value = objParse(next.getValue(), vClass);
                // An entry is dropped when either its key or its value fails the type check.
                if (null != key && null != value) {
                    newMap.put(key, value);
                }
            }
            return newMap;
        }


        return newMap;
    }

    @Override
    public <T> PublishSubject<T> getPublishSubjectByKey(EventCode code) {
        PublishSubject subject = (PublishSubject) publishMap.get(code);
        // Created on first request, so a publisher and a subscriber share one subject whichever of
        // them asks first.
        if (subject == null) {
            subject = PublishSubject.create();
            publishMap.put(code, subject);
        }

        return subject;
    }

    @Override
    public <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey eventKey, Class<T> clazz) {

        ConcurrentLinkedQueue oldQueue = getValueByKey(eventKey, ConcurrentLinkedQueue.class);
        ConcurrentLinkedQueue<T> newQueue = new ConcurrentLinkedQueue<>();
        if (null != oldQueue) {

            for (Object object : oldQueue) {
                T data = objParse(object, clazz);
                if (null != data) {
                    newQueue.add(data);
                }
            }

            return newQueue;
        }
        return newQueue;

    }

    @Override
    public <T> Set<T> getSetByKey(EventKey eventKey, Class<T> clazz) {
        // HashSet and its subclasses are read; other Set types give an empty set.
        HashSet oldSet = getValueByKey(eventKey, HashSet.class);
        Set<T> newSet = new HashSet<>();

        if (null != oldSet) {

            for (Object object : oldSet) {
                T data = objParse(object, clazz);
                if (null != data) {
                    newSet.add(data);
                }
            }
            return newSet;
        }
        return newSet;
    }

    @Override
    public <T> BehaviorSubject<T> getSubjectByKey(EventKey eventKey) {
        // Created on first request; a BehaviorSubject hands its latest value to each new
        // subscriber.
        BehaviorSubject subject = (BehaviorSubject) routerMap.get(eventKey);
        if (subject == null) {
            subject = BehaviorSubject.create();

            routerMap.put(eventKey, subject);
        }

        return subject;
    }

    @Override
    public <T> T getSubjectValueByKey(EventKey eventKey, Class<T> clazz) {

        // Unlike getSubjectByKey, this never creates a subject: it gives null if the key has none,
        // the subject has no value yet, or the value is of another type.
        Subject subject = routerMap.get(eventKey);
        if (null == subject) return null;

        BehaviorSubject valueSubject = (BehaviorSubject) subject;

        Object object = valueSubject.getValue();

        return objParse(object, clazz);

    }

    @Override
    public <T> T getValueByKey(EventKey eventKey, Class<T> clazz) {

        Object object = routerStore.get(eventKey);
        return objParse(object, clazz);
    }

    public void release() {
        if (liveRoom != null) {
            // The room is quit before the maps are cleared, and unlike clear() no subject is kept.
            liveRoom.quitRoom();
            liveRoom = null;
        }

        routerMap.clear();
        publishMap.clear();
        routerStore.clear();
    }

    @Override
    public <T> T getValueByKey(EventKey eventKey, Class<T> clazz, T defaultValue) {
        T result = getValueByKey(eventKey, clazz);
        // defaultValue also replaces a stored value of the wrong type, because that reads as null.
        return null != result ? result : defaultValue;
    }

    @Override
    public <T> T getSubjectValueByKey(EventKey eventKey, Class<T> clazz, T defaultValue) {
        T result = getSubjectValueByKey(eventKey, clazz);
        return null != result ? result : defaultValue;
    }


    /*main方法入口*/
    @VisibleForTesting
    public static void main(String[] args) {

    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void setObjectByKey(EventKey eventKey, Object object) {
        // Replaces any earlier value; subjects under the same key aren't notified.
        routerStore.put(eventKey, object);
    }

}
