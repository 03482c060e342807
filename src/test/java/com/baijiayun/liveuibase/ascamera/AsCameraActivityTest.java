/*
 * Drives the phone-as-camera flow against a room server that each test starts on a local base URL.
 * LiveCameraWithUI.enterRoom must launch AsCameraActivity with the url extra. The activity must
 * then join the url's room as user 21 and publish, so that the teacher and students who enter
 * later see its video. setUp points livecore at the server through a system property and re-inits
 * LiveSDK on a freshly disposed RTC engine; tearDown clears the property and stops the server. Two
 * more cases cover a url without replace_user_number, which is refused with IllegalStateException,
 * and an intent with no url, which opens the QR scanner first.
 */
package com.baijiayun.liveuibase.ascamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.toolbox.StandInRoom;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.liveuibase.LiveCameraWithUI;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import roomserver.RoomServerStandIn;

/**
 * LiveCameraWithUI.enterRoom starts AsCameraActivity, which enters the class of the url on the
 * room-server stand-in as the phone camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AsCameraActivityTest {

    /**
     * The url names room 4803, user 21 and replace_user_number 20; the tests look for 21 among the
     * room's users and publishers.
     */
    private static final String URL = "https://standin.at.videocloud.example/web/room/enter?room_id=4803"
            + "&sign=sign-21&user_number=21&user_name=Cam&user_role=0&replace_user_number=20";

    private RoomServerStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and the awaits poll its received log and user lists.
        server = new RoomServerStandIn().start();
        // Set before LiveSDK.init so the SDK's API calls go to this server, and cleared in
        // tearDown.
        System.setProperty("livecore.api.base_url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // the phone starts on a fresh engine, as in its own process: a room of an earlier test may have left it publishing
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        LiveSDK.init(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }


    @Test
    public void enterRoomOpensTheCameraInTheClassOfTheUrl() throws Exception {
        // The teacher enters and starts class first; awaiting class_start_trigger makes the server
        // register the start before the phone enters.
        LiveRoom teacher = StandInRoom.enter(4803, "40", LPConstants.LPUserType.Teacher);
        teacher.requestClassStart();
        await(() -> server.received.contains("/room class_start_trigger"));
        // A copy-on-write list, because publish events arrive on SDK threads while the test thread
        // reads it.
        List<String> published = new CopyOnWriteArrayList<>();
        teacher.getSpeakQueueVM().getObservableOfMediaPublish().subscribe(media -> published.add(media.getUser().getNumber()));
        android.app.Activity launcher = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LiveCameraWithUI.enterRoom(launcher, URL);
        // enterRoom only records a start here; the test builds AsCameraActivity from that intent
        // itself, since Robolectric does not launch it.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AsCameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("url"));

        ActivityController<AsCameraActivity> controller = Robolectric.buildActivity(AsCameraActivity.class, started).setup();
        AsCameraActivity activity = controller.get();
        // The placeholder turning GONE marks the phone's entry into the room.
        await(() -> activity.findViewById(R.id.tvPlaceholder).getVisibility() == View.GONE);

        // The server lists 21 in room 4803, so the phone joined under the url's user number.
        assertTrue(server.usersIn("4803").contains("21"));
        // the room's answer of who is on stage (nobody yet) leaves the phone's pending publish on: it reaches the teacher
        await(() -> published.contains("21"));
        assertTrue(published.contains("21"));
        // who enters later learns of the phone's camera from the room's answer of who is on stage
        LiveRoom ann = StandInRoom.enter(4803, "30", LPConstants.LPUserType.Student);
        // Ann enters after the phone is already publishing, so she can only see its video through
        // the stage list she receives on entry.
        await(() -> ann.getSpeakQueueVM().getActiveUserList().stream().anyMatch(m -> "21".equals(m.getUser().getNumber()) && m.isVideoOn()));
        assertTrue(ann.getSpeakQueueVM().getActiveUserList().stream().anyMatch(m -> "21".equals(m.getUser().getNumber()) && m.isVideoOn()));
        assertEquals(View.GONE, activity.findViewById(R.id.tvPlaceholder).getVisibility());
        // The close button finishes the activity, and the controller then runs the rest of the
        // lifecycle down to destroy.
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void thePhonePublishesAfterTheTeachersOwnCameraOpenedOnHerClassStart() throws Exception {
        // the start's walk: the large class's teacher starts her class (her camera opens as she presents), then the phone enters
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Tom enters by join code T-1 as teacher number 20, the number that the phone's url
        // replaces.
        server.addJoinCode("T-1", "4803", "20", LPConstants.LPUserType.Teacher.getType());
        com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel code = new com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel();
        code.joinCode = "T-1";
        code.userName = "Tom";
        code.userType = LPConstants.LPUserType.Teacher;
        com.baijiayun.live.ui.LiveRoomTripleActivity tom = Robolectric.buildActivity(com.baijiayun.live.ui.LiveRoomTripleActivity.class,
                new Intent(app, com.baijiayun.live.ui.LiveRoomTripleActivity.class).putExtra(com.baijiayun.liveuibase.base.LiveRoomActivity.EXTRA_JOIN_CODE, code)).setup().get();
        // Class start is requested only after the router has navigated to the main screen.
        await(() -> tom.getRouterViewModel().getActionNavigateToMain().getValue() == Boolean.TRUE);
        tom.getLiveRoom().requestClassStart();
        // Waiting for the teacher's video to attach puts her own camera up before the phone
        // arrives, which is the order under test.
        await(() -> tom.getLiveRoom().getRecorder().isVideoAttached());
        List<String> published = new CopyOnWriteArrayList<>();
        tom.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish().subscribe(media -> published.add(media.getUser().getNumber()));

        StandInRoom.anotherDevice();
        // The phone's activity is built straight from an intent that holds only the url extra,
        // without going through LiveCameraWithUI.enterRoom.
        Robolectric.buildActivity(AsCameraActivity.class, new Intent().putExtra("url", URL)).setup();
        await(() -> published.contains("21"));
        assertTrue(published.contains("21"));
    }

    @Test(expected = IllegalStateException.class)
    public void urlWithoutTheUserToReplaceIsRefused() {
        // The same url without replace_user_number=20, which must make enterRoom throw.
        LiveCameraWithUI.enterRoom(app, URL.replace("&replace_user_number=20", ""));
    }

    @Test
    public void withoutUrlTheClassQrCodeIsScannedFirst() {
        // With no url extra the activity shows the barcode scanner and its viewfinder instead of
        // entering a room.
        AsCameraActivity activity = Robolectric.buildActivity(AsCameraActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.dbarcode_view));
        assertNotNull(activity.findViewById(R.id.zxing_viewfinder_view));
        // The back arrow finishes the scanner screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
