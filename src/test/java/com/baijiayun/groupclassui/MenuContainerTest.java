package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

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
 * The small-class room's bottom menu (MenuContainer), driven by its buttons on the room-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MenuContainerTest {

    private static final int STUDENT = 0;
    private static final int TEACHER = 1;

    private RoomServerStandIn server;
    private ActivityController<GroupClassActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters room {@code roomId} through InteractiveClassUI and waits until the menu is up. */
    private GroupClassActivity enter(String roomId, String number, int role) throws InterruptedException {
        server.addJoinCode("J-" + number, roomId, number, role);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "J-" + number;
        model.userName = "User " + number;
        model.userType = LPConstants.LPUserType.Student;
        InteractiveClassUI.enterRoom(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(GroupClassActivity.class, started).setup();
        GroupClassActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.window_bottom_menu_user_chat) != null);
        return activity;
    }

    private static LiveRoom enterAsTeacher(long roomId, String number) {
        return enterBySign(roomId, number, LPConstants.LPUserType.Teacher);
    }

    private static LiveRoom enterAsStudent(long roomId, String number) {
        return enterBySign(roomId, number, LPConstants.LPUserType.Student);
    }

    private static LiveRoom enterBySign(long roomId, String number, LPConstants.LPUserType type) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = "User " + number;
        model.userNumber = number;
        model.userType = type;
        return LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), model, new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
            }

            @Override
            public void onLaunchSteps(int current, int total) {
            }

            @Override
            public void onLaunchError(LPError lpError) {
            }

            @Override
            public void onLivingError(LPError lpError) {
            }

            @Override
            public void onQuitRoom() {
            }
        });
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void chatButtonOpensAndClosesTheChatWindow() throws Exception {
        GroupClassActivity activity = enter("5201", "61", STUDENT);

        activity.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        await(() -> shown(activity, R.id.chat_rv));
        assertTrue(shown(activity, R.id.chat_rv));

        activity.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shown(activity, R.id.chat_rv));
    }

    @Test
    public void teachersUserListButtonOpensTheUserList() throws Exception {
        GroupClassActivity activity = enter("5202", "62", TEACHER);
        assertEquals(LPConstants.LPUserType.Teacher, activity.getLiveRoom().getCurrentUser().getType());

        activity.findViewById(R.id.window_bottom_menu_user_list).performClick();
        await(() -> shown(activity, R.id.online_user_viewpager));

        assertTrue(shown(activity, R.id.online_user_viewpager));
    }

    @Test
    public void studentsRaisedHandReachesTheTeacher() throws Exception {
        GroupClassActivity activity = enter("5203", "63", STUDENT);
        await(() -> server.usersIn("5203").contains("63"));
        LiveRoom teacher = enterAsTeacher(5203, "70");
        await(() -> server.usersIn("5203").contains("70"));
        List<IMediaModel> applicants = new CopyOnWriteArrayList<>();
        teacher.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(user -> applicants.add(user));
        teacher.requestClassStart();
        await(() -> activity.getLiveRoom().isClassStarted());

        activity.findViewById(R.id.window_bottom_speak_wrapper).performClick();
        await(() -> !applicants.isEmpty());

        assertEquals(1, applicants.size());
        assertEquals("63", applicants.get(0).getUser().getNumber());
    }

    @Test
    public void teacherSeesARaisedHandOnTheUserListButton() throws Exception {
        GroupClassActivity activity = enter("5204", "64", TEACHER);
        activity.getLiveRoom().requestClassStart();
        LiveRoom student = enterAsStudent(5204, "71");
        await(() -> server.usersIn("5204").contains("71") && student.isClassStarted());
        View count = activity.findViewById(R.id.window_bottom_menu_user_count);
        assertEquals(View.INVISIBLE, count.getVisibility());

        student.getSpeakQueueVM().requestSpeakApply();
        await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, count.getVisibility());

        // opening the user list from the button clears the mark
        activity.findViewById(R.id.window_bottom_menu_user_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, count.getVisibility());
    }
}
