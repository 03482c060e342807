package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.baijiayun.livecore.models.LPTimerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import roomserver.RoomServerStandIn;

/**
 * The small-class room entered with a join code on the room-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GroupClassActivityTest {

    private RoomServerStandIn server;
    private ActivityController<GroupClassActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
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

    private GroupClassActivity enterWithCode(String code, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        model.userType = LPConstants.LPUserType.Student;
        InteractiveClassUI.enterRoom(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupClassActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(GroupClassActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void joinCodeEntersTheRoomAndTellsTheLayersItIsActive() throws Exception {
        server.addJoinCode("J-5101", "5101", "21", 0);
        GroupClassActivity activity = enterWithCode("J-5101", "Ann");
        List<Boolean> statuses = new CopyOnWriteArrayList<>();
        activity.addRoomStatusListener(active -> statuses.add(active));
        await(() -> !statuses.isEmpty());

        assertEquals(Boolean.TRUE, statuses.get(0));
        assertNotNull(activity.findViewById(R.id.bjy_group_activity_group_layer));
        TextView className = activity.findViewById(R.id.container_status_bar_class_name);
        await(() -> "room 5101".contentEquals(className.getText()));
        assertEquals("room 5101", className.getText().toString());
        assertEquals("21", activity.getRouter().getLiveRoom().getCurrentUser().getNumber());
        assertEquals("Ann", activity.getRouter().getLiveRoom().getCurrentUser().getName());
        assertTrue(server.usersIn("5101").contains("21"));
    }

    @Test
    public void chatFromTheRoomShowsInTheChatWindow() throws Exception {
        server.addJoinCode("J-5103", "5103", "23", 0);
        GroupClassActivity activity = enterWithCode("J-5103", "Ann");
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 1);
        activity.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        LPSignEnterRoomModel bobModel = new LPSignEnterRoomModel();
        bobModel.roomId = 5103;
        bobModel.sign = "sign-30";
        bobModel.userName = "Bob";
        bobModel.userNumber = "30";
        bobModel.userType = LPConstants.LPUserType.Student;
        LiveRoom bob = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), bobModel, new LPRoomStatusListener() {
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
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);

        bob.getChatVM().sendMessage("hello from Bob");
        RecyclerView chatList = activity.findViewById(R.id.chat_rv);
        await(() -> shownTexts(chatList).contains("hello from Bob"));

        assertTrue(shownTexts(chatList).contains("hello from Bob"));
    }

    private static LiveRoom enterAsTeacher(long roomId, String number) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = "Teacher";
        model.userNumber = number;
        model.userType = LPConstants.LPUserType.Teacher;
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

    @Test
    public void timerStartedByTheTeacherShowsTheStudentTimerCounting() throws Exception {
        server.addJoinCode("J-5104", "5104", "24", 0);
        GroupClassActivity activity = enterWithCode("J-5104", "Ann");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 1);
        LiveRoom teacher = enterAsTeacher(5104, "40");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 2);

        LPTimerModel timer = new LPTimerModel();
        timer.value = new LPTimerModel.ValueBean();
        timer.value.duration = 90;
        teacher.getToolBoxVM().requestTimerStart(timer);
        await(() -> activity.findViewById(R.id.student_timer_main_text) != null);
        TextView shown = activity.findViewById(R.id.student_timer_main_text);
        assertNotNull(shown);
        assertEquals("01 : 30", shown.getText().toString());
        // the countdown ticks once a second, down from the teacher's duration
        await(() -> shown.getText().toString().compareTo("01 : 28") <= 0);
        String later = shown.getText().toString();
        assertTrue(later, later.startsWith("01 : 2") && later.compareTo("01 : 28") <= 0);
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void closeOnTheStatusBarAsksAndLeavesTheRoom() throws Exception {
        server.addJoinCode("J-5102", "5102", "22", 0);
        GroupClassActivity activity = enterWithCode("J-5102", "Bob");
        await(() -> server.usersIn("5102").contains("22"));

        activity.findViewById(R.id.container_status_bar_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownJoinCodeClosesTheRoom() throws Exception {
        GroupClassActivity activity = enterWithCode("nobody", "Ann");
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertFalse(server.usersIn("5101").contains("21"));
    }
}
