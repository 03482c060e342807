/*
 * Checks how BJYWSServer routes incoming JSON messages by their message_type field to subscribers
 * created through LPWSResponseEmitter (an Observable) and LPWSResponseEmitterFlowable (a
 * Flowable). Subscribing registers a listener in server.responseListeners under its type, and
 * onMessage is called directly with a null first argument, so no socket is involved. Messages of
 * an unknown type or with no type reach nobody, disposing removes the type's registration, and a
 * later subscriber for the same type takes it over.
 */
package com.baijiayun.livebase.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

public class BJYWSServerTest {

    /**
     * Model the notice JSON is parsed into; content is filled from the message's content field.
     */
    public static class NoticeModel extends LPDataModel {
        public String content;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void messagesReachOnlyTheSubscriberOfTheirTypeWhileSubscribed() {
        BJYWSServer server = new BJYWSServer();
        TestObserver<NoticeModel> notices = LPObservable.create(new LPWSResponseEmitter<>(server, NoticeModel.class, "notice_res")).test();
        // LPJsonModel keeps the incoming JsonObject in data, so the subscriber receives the very
        // instance passed in, as assertSame checks.
        TestSubscriber<LPJsonModel> raw = LPFlowable.create(new LPWSResponseEmitterFlowable<>(server, LPJsonModel.class, "custom_res")).test();

        server.onMessage(null, json("{\"message_type\":\"notice_res\",\"content\":\"class begins\"}"));
        JsonObject custom = json("{\"message_type\":\"custom_res\",\"value\":1}");
        server.onMessage(null, custom);
        // Neither of these two messages reaches a subscriber: nothing listens for nobody_res, and
        // the last message has no message_type.
        server.onMessage(null, json("{\"message_type\":\"nobody_res\"}"));
        server.onMessage(null, json("{\"content\":\"no type\"}"));

        notices.assertValueCount(1);
        assertEquals("class begins", notices.values().get(0).content);
        raw.assertValueCount(1);
        assertSame(custom, raw.values().get(0).data);

        notices.dispose();
        // Disposing removes the type's listener, so a later notice_res reaches nobody and the
        // count stays at 1.
        assertFalse(server.responseListeners.containsKey("notice_res"));
        server.onMessage(null, json("{\"message_type\":\"notice_res\",\"content\":\"again\"}"));
        notices.assertValueCount(1);
    }

    @Test
    public void aLaterSubscriberTakesTheTypeOverAndTheEarlierOneLeavingDoesNotDropIt() {
        BJYWSServer server = new BJYWSServer();
        TestObserver<NoticeModel> first = LPObservable.create(new LPWSResponseEmitter<>(server, NoticeModel.class, "notice_res")).test();
        TestObserver<NoticeModel> second = LPObservable.create(new LPWSResponseEmitter<>(server, NoticeModel.class, "notice_res")).test();

        // The listener under notice_res now belongs to second, so first's dispose leaves it in
        // place and only second hears the message.
        first.dispose();
        assertTrue(server.responseListeners.containsKey("notice_res"));
        server.onMessage(null, json("{\"message_type\":\"notice_res\",\"content\":\"x\"}"));

        first.assertNoValues();
        second.assertValueCount(1);
    }
}
