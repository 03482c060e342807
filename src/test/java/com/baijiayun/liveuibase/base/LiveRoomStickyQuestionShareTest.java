/*
 * Checks the large-class room activity, run under Robolectric against a fresh RoomServerStandIn
 * for each test, for three behaviours: pinned chat, the Q&A tip and screen share. Each test
 * registers its own join code and room id with the server and enters the activity through the
 * shared helpers. Tests that need a second party also enter a teacher LiveRoom by sign into the
 * same room. setUp sets the base-URL property and environment prefix before calling LiveSDK.init,
 * and tearDown clears the property and stops the server.
 */
package com.baijiayun.liveuibase.base;

import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.await;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.enterBySign;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.enterWithJoinCode;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roomserver.RoomServerStandIn;

/**
 * The large-class room (LiveRoomTripleActivity) on the room-server stand-in: messages the teacher
 * pins show in the student's chat pad, the student's question comes back as the Q&A tip, and the
 * teacher's screen share moves the video to the main area and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomStickyQuestionShareTest {

    /**
     * Started anew in every setUp; its received list records request names such as "/chat
     * login_req", which the tests count or look up.
     */
    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // start() returns the server itself, so the field holds an already running instance.
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so the URL is cleared before the next test sets
        // its own.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    @Test
    public void messagePinnedByTheTeacherShowsInTheStudentsChatPad() throws Exception {
        server.addJoinCode("556677", "4731", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("556677", "Ann");
        LiveRoom teacher = enterBySign(4731, "10", "Tom", LPConstants.LPUserType.Teacher);
        // Waiting for exactly two chat logins, the student's and the teacher's, means both sides
        // are in chat before the teacher sends.
        await(() -> server.received.stream().filter("/chat login_req"::equals).count() == 2);
        teacher.getChatVM().sendMessage("read chapter two");
        // The teacher's own message must appear in its list first, because that model is what gets
        // pinned.
        await(() -> !teacher.getChatVM().getMessageList().isEmpty());

        // Copied so the list handed to the pin request does not change while it is used.
        List<IMessageModel> pinned = new ArrayList<>(teacher.getChatVM().getMessageList());
        teacher.getChatVM().requestMsgStickyList(pinned);
        View sticky = activity.findViewById(R.id.fragment_chat_sticky_container);
        await(() -> shows(sticky, "read chapter two"));

        assertTrue(shows(sticky, "read chapter two"));
        // The pinned block shows the sender's name as well as the text.
        assertTrue(shows(sticky, "Tom"));
        // a student may not unpin
        assertFalse(activity.findViewById(R.id.fragment_chat_cancel_sticky).isShown());
    }

    @Test
    public void studentsQuestionReachesTheServerAndShowsTheQaTip() throws Exception {
        server.addJoinCode("667788", "4732", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("667788", "Ann");
        View tip = activity.findViewById(R.id.tvQaTip);
        assertFalse(tip.isShown());

        // The test requires a null return here; the server's received list then confirms that the
        // request actually went out.
        assertNull(activity.getLiveRoom().getToolBoxVM().requestQuestionSend("why does it float?"));
        await(tip::isShown);

        assertTrue(server.received.contains("/room question_send_req"));
        assertTrue(tip.isShown());
    }

    /** The teacher Tom in a started class as the presenter. */
    private static LiveRoomTripleActivity enterAsPresenter(String code, String roomId) throws InterruptedException {
        LiveRoomTripleActivity activity = enterWithJoinCode(code, "Tom");
        LiveRoom room = activity.getLiveRoom();
        // Class start and the presenter switch are both requested, and the await only passes once
        // the room reports both.
        room.requestClassStart();
        room.getSpeakQueueVM().requestSwitchPresenter(room.getCurrentUser().getUserId());
        await(() -> room.isClassStarted() && room.getSpeakQueueVM().isPresenterUser(room.getCurrentUser()));
        // the teacher lets the app use camera, microphone, Bluetooth and draw over other apps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        // Overlay drawing is allowed before returning, so every caller starts with it granted.
        ShadowSettings.setCanDrawOverlays(true);
        return activity;
    }

    /** Shares the screen and stops; returns the PPT/video switches the room saw from the share on. */
    private static List<Boolean> shareAndStop(LiveRoomTripleActivity activity) throws InterruptedException {
        // Synchronized because the await lambdas read the list while the subscription appends to
        // it.
        List<Boolean> videoInMain = Collections.synchronizedList(new ArrayList<>());
        activity.getLiveRoom().getObservableOfPPTVideoSwitch().subscribe(videoInMain::add);
        activity.getScreenShareHelper().startScreenCapture();
        await(() -> videoInMain.contains(true));
        activity.getScreenShareHelper().stopScreenCapture();
        // This waits for a false after the first true. For example, [false, true] gives 1 > -1...
        // rather, lastIndexOf(false)=0 is not greater than indexOf(true)=1, so the wait continues.
        // Once it becomes [false, true, false], 2 > 1 and the wait ends.
        await(() -> videoInMain.lastIndexOf(false) > videoInMain.indexOf(true));
        // the room's cached switch may come before the share's
        List<Boolean> seen = new ArrayList<>(videoInMain);
        // The list is snapshotted, then cut from the first true: [false, true, false] becomes
        // [true, false], which drops a cached leading false.
        return seen.subList(seen.indexOf(true), seen.size());
    }

    @Test
    public void teachersScreenShareMovesTheVideoToTheMainAreaAndBack() throws Exception {
        server.addJoinCode("778899", "4733", "10", 1);
        LiveRoomTripleActivity activity = enterAsPresenter("778899", "4733");
        // The camera is turned off before the share, so the test can check that the room restores
        // it to off afterwards.
        activity.getLiveRoom().getRecorder().detachVideo();
        await(() -> !activity.getLiveRoom().getRecorder().isVideoAttached());

        // Exactly one move to the main area and one move back are expected, with no extra
        // switches.
        assertEquals(List.of(true, false), shareAndStop(activity));
        // the camera was off before: the room turns it off again
        assertEquals(Boolean.FALSE, activity.getRouterViewModel().getActionAttachLocalVideo().getValue());
        assertFalse(activity.getLiveRoom().getRecorder().isVideoAttached());
    }

    @Test
    public void cameraThatWasOnBeforeTheShareStaysOn() throws Exception {
        server.addJoinCode("889900", "4734", "10", 1);
        LiveRoomTripleActivity activity = enterAsPresenter("889900", "4734");
        activity.getLiveRoom().getRecorder().attachVideo();
        await(() -> activity.getLiveRoom().getRecorder().isVideoAttached());

        assertEquals(List.of(true, false), shareAndStop(activity));
        // Null means no attach action was posted, so a camera that was already on is left
        // untouched.
        assertNull(activity.getRouterViewModel().getActionAttachLocalVideo().getValue());
        assertTrue(activity.getLiveRoom().getRecorder().isVideoAttached());
    }
}
