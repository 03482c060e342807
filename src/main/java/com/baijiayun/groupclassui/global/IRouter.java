/*
 * Declares the shared router that UI parts use to reach the LiveRoom, to exchange events through
 * Rx subjects keyed by EventKey or EventCode, and to store objects that are read back as typed
 * values or as typed copies of lists, maps, queues and sets. The overloads that take defaultValue
 * return it in place of a null result.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public interface IRouter {

    void setLiveRoom(LiveRoom liveRoom);

    LiveRoom getLiveRoom();

    /**
     * Stored objects are read back through getValueByKey and the collection getters, not through
     * the subjects.
     */
    void setObjectByKey(EventKey eventKey, Object object);

    <T> PublishSubject<T> getPublishSubjectByKey(EventCode eventCode);

    <T> BehaviorSubject<T> getSubjectByKey(EventKey eventKey);

    <T> List<T> getListByKey(EventKey eventKey, Class<T> clazz);

    <K, V> Map<K, V> getMapValueByKey(EventKey eventKey, Class<K> kClass, Class<V> vClass);

    <T> ConcurrentLinkedQueue<T> getQueueByKey(EventKey eventKey, Class<T> clazz);

    <T> Set<T> getSetByKey(EventKey eventKey, Class<T> clazz);

    <T> T getSubjectValueByKey(EventKey eventKey, Class<T> clazz);

    <T> T getSubjectValueByKey(EventKey eventKey, Class<T> clazz, T defaultValue);

    <T> T getValueByKey(EventKey eventKey, Class<T> clazz);

    <T> T getValueByKey(EventKey eventKey, Class<T> clazz, T defaultValue);

}
