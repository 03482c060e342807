/*
 * Tests the rules of BJYRtcEngine under Robolectric. One engine type holds per init until dispose,
 * publish and unpublish each change state once, and use before init or with the camera denied is
 * reported. It also checks that the BRTC and Tencent event handlers turn SDK callbacks into
 * observer events. The observer writes every callback into events as a string, so a test can
 * compare the whole sequence at once. tearDown disposes the shared instance, so each test starts
 * with an engine that is not initialized.
 */
package com.baijiayun.bjyrtcengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.EventHandler.BRTCSdkEventHandler;
import com.baijiayun.bjyrtcengine.EventHandler.TcEngineEventListenerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BJYRtcEngineRulesTest {

    /**
     * Each entry records a callback's kind and arguments; for example, onPublishResult(0, "10080")
     * adds "publish:10080_0".
     */
    private final List<String> events = new ArrayList<>();
    private final BJYRtcEventObserver observer = new BJYRtcEventObserver() {
        @Override
        public void onJoinRoomResult(int result) {
            events.add("join:" + result);
        }

        @Override
        public void onPublishResult(int sessionType, String uid) {
            events.add("publish:" + uid + "_" + sessionType);
        }

        @Override
        public void onUnpublishResult(int sessionType, String uid) {
            events.add("unpublish:" + uid + "_" + sessionType);
        }

        @Override
        public void onRemoteVideoAvailable(String uid, int sessionType, boolean available) {
            events.add("video:" + uid + "_" + sessionType + ":" + available);
        }

        @Override
        public void onRemoteAudioAvailable(String uid, int sessionType, boolean available) {
            events.add("audio:" + uid + "_" + sessionType + ":" + available);
        }

        @Override
        public void onOccurError(BJYRtcErrors error) {
            events.add("error:" + error.getErrCode());
        }
    };

    @After
    public void tearDown() {
        // getInstance hands every test the same engine.
        // notInitializedAndNoCameraPermissionAreReported expects it to start uninitialized, which
        // needs this dispose.
        BJYRtcEngine.getInstance().dispose();
    }

    private Map<String, Object> initMap(BJYRtcCommon.BJYEngineType type) {
        Map<String, Object> params = new HashMap<>();
        params.put("engine_type", type);
        params.put("appId", 1400000000.0);
        params.put("token", "sig");
        return params;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper. The join assertion reads events only after
        // this call.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void engineTypePicksTheAdapterAndDisposeAllowsAnother() {
        Application app = RuntimeEnvironment.getApplication();
        BJYRtcEngineImpl engine = BJYRtcEngine.getInstance();
        // The Tencent type gives a TcAdapter, and a second initEngine, even with another type,
        // keeps that adapter.
        assertTrue(engine.initEngine(app, initMap(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT)));
        assertTrue(engine.mEngineAdapter instanceof TcAdapter);
        // a second init keeps the first adapter
        assertTrue(engine.initEngine(app, initMap(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD)));
        assertTrue(engine.mEngineAdapter instanceof TcAdapter);

        // Only after dispose does an init take a new type: BRTC_TRTC then gives a BRTCAdapter and
        // getEngineType reports it.
        engine.dispose();
        assertTrue(engine.initEngine(app, initMap(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_TRTC)));
        assertTrue(engine.mEngineAdapter instanceof BRTCAdapter);
        assertEquals(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_TRTC, engine.getEngineType());
    }

    @Test
    public void joinPublishAndUnpublishChangeStateOnce() {
        BJYRtcEngineImpl engine = BJYRtcEngine.getInstance();
        engine.initEngine(RuntimeEnvironment.getApplication(), initMap(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD));
        engine.setRtcEngineObserver(observer);
        Map<String, Object> room = new HashMap<>();
        room.put("roomid", "2001");
        room.put("uid", "10080");
        engine.joinRoom(room);
        idle();
        assertEquals("join:0", events.get(0));

        // The second publish, with video false, adds no event and leaves video attached. The
        // repeated unpublish also adds no event, so the list holds a single publish and a single
        // unpublish.
        engine.publish(true, true);
        engine.publish(true, false);
        assertTrue(engine.isPublished());
        assertTrue(engine.isVideoAttached());
        engine.unpublish();
        engine.unpublish();
        assertFalse(engine.isPublished());
        assertEquals("[join:0, publish:10080_0, unpublish:10080_0]", events.toString());
    }

    @Test
    public void notInitializedAndNoCameraPermissionAreReported() {
        // without an observer a preview before init is ignored
        new BJYRtcEngineImpl().startPreview(true, null);
        BJYRtcEngineImpl engine = BJYRtcEngine.getInstance();
        engine.setRtcEngineObserver(observer);
        // publish on the uninitialized singleton reports ENGINE_NOT_INITIALIZED, which is the
        // first recorded event.
        engine.publish(true, true);
        assertEquals("error:" + BJYRtcErrors.ENGINE_NOT_INITIALIZED.getErrCode(), events.get(0));

        Application app = RuntimeEnvironment.getApplication();
        engine.initEngine(app, initMap(BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD));
        // The camera is denied after a successful init. startPreview then reports error 11003 as
        // the second event.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        engine.startPreview(engine.createVideoCanvas("10080", true));
        assertEquals("error:11003", events.get(1));
    }

    @Test
    public void remoteStreamUidCarriesItsSessionType() {
        BRTCSdkEventHandler handler = new BRTCSdkEventHandler(new BRTCAdapter(RuntimeEnvironment.getApplication()));
        handler.setRtcEngineObserver(observer);
        // the screen share (type 2) of user 10080 is published as 10082
        assertEquals("10082", Enums.convertUid("10080", 2));
        // 10080 with session type 2 gives stream uid "10082", and the handler reports it back as
        // uid 10080 with type 2. The first video availability publishes the stream before its
        // video event. The repeated one adds only another video event, and the audio one only an
        // audio event.
        handler.onUserVideoAvailable("10082", true);
        handler.onUserVideoAvailable("10082", true);
        handler.onUserAudioAvailable("10082", true);
        assertEquals("[publish:10080_2, video:10080_2:true, video:10080_2:true, audio:10080_2:true]", events.toString());
    }

    @Test
    public void tencentRemoteUserIsPublishedOnce() {
        TcEngineEventListenerImpl listener = new TcEngineEventListenerImpl(new TcAdapter(RuntimeEnvironment.getApplication()));
        // audio before any observer is set only marks the peer
        listener.onUserAudioAvailable("10070", true);
        // The audio call made before this observer was set leaves no entry in events.
        listener.setEngineObserver(observer);
        // Entering the room publishes 10090 with session type 0, and its video event follows, with
        // no duplicate publish.
        listener.onRemoteUserEnterRoom("10090");
        listener.onUserVideoAvailable("10090", true);
        assertEquals("[publish:10090_0, video:10090_0:true]", events.toString());
    }
}
