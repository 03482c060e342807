package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.await;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.toolbox.StandInRoom;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;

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
    /**
     * Left null when a test never enters a room, which tearDown checks before destroying.
     */
    private ActivityController<GroupClassActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        // The prefix and base URL are set before init, the point at which the SDK is initialised
        // for the test application.
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
        // Microphone and camera are granted up front, so the room finds both permissions already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the remaining lifecycle in order so the room activity is torn down before the
            // server it talks to stops.
            controller.pause().stop().destroy();
        }
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }


    /** Enters room {@code roomId} through InteractiveClassUI and waits until the menu is up. */
    private GroupClassActivity enter(String roomId, String number, int role) throws InterruptedException {
        // Registers join code "J-" plus the number for the room, user number and role; for example
        // enter("5201", "61", STUDENT) registers "J-61".
        server.addJoinCode("J-" + number, roomId, number, role);
        // A plain set-up activity serves as the caller that enterRoom starts the class screen
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "J-" + number;
        model.userName = "User " + number;
        model.userType = LPConstants.LPUserType.Student;
        InteractiveClassUI.enterRoom(host, model);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // class activity from it below.
        Intent started = shadowOf(host).getNextStartedActivity();
        // Kept in the field so tearDown can end this activity's lifecycle.
        controller = Robolectric.buildActivity(GroupClassActivity.class, started).setup();
        GroupClassActivity activity = controller.get();
        ViewGroup menu = activity.findViewById(R.id.activity_group_class_menu_container);
        // The menu is filled only after entry completes, so an empty container means the room is
        // not ready yet.
        await(() -> menu.getChildCount() > 0);
        return activity;
    }

    /**
     * Null-safe because some panels are not inflated until opened; isShown also needs every
     * ancestor to be visible, not just the view.
     */
    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void chatButtonOpensAndClosesTheChatWindow() throws Exception {
        GroupClassActivity activity = enter("5201", "61", STUDENT);

        // The first tap opens the chat; the second tap at the next click closes it again.
        activity.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        await(() -> shown(activity, R.id.chat_rv));
        assertTrue(shown(activity, R.id.chat_rv));

        activity.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        // Drains the main looper so the hiding posted by the second tap has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shown(activity, R.id.chat_rv));
    }

    @Test
    public void emojiButtonOpensItsPanelAgainAfterTheInputClosedIt() throws Exception {
        // Checks that after the input field has hidden the emoji panel, a single further tap on
        // the emoji button opens it again.
        GroupClassActivity activity = enter("5212", "77", STUDENT);
        activity.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        await(() -> shown(activity, R.id.chat_rv));
        View emoji = activity.findViewById(R.id.dialog_message_emoji);
        emoji.performClick();
        // idleFor runs tasks posted with delays of up to 200 ms as well as immediate ones, so a
        // delayed panel show is counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(shown(activity, R.id.dialog_message_send_emoji));

        activity.findViewById(R.id.chat_messageText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shown(activity, R.id.dialog_message_send_emoji));
        emoji.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue("one tap opens the panel again", shown(activity, R.id.dialog_message_send_emoji));
    }

    @Test
    public void teachersUserListButtonOpensTheUserList() throws Exception {
        GroupClassActivity activity = enter("5202", "62", TEACHER);
        // Confirms that the teacher role came from the join code, since the model always says
        // Student.
        assertEquals(LPConstants.LPUserType.Teacher, activity.getLiveRoom().getCurrentUser().getType());

        activity.findViewById(R.id.window_bottom_menu_user_list).performClick();
        await(() -> shown(activity, R.id.online_user_viewpager));

        assertTrue(shown(activity, R.id.online_user_viewpager));
    }

    @Test
    public void studentsRaisedHandReachesTheTeacher() throws Exception {
        GroupClassActivity activity = enter("5203", "63", STUDENT);
        await(() -> server.usersIn("5203").contains("63"));
        LiveRoom teacher = StandInRoom.enter(5203, "70", LPConstants.LPUserType.Teacher);
        await(() -> server.usersIn("5203").contains("70"));
        // A thread-safe list, because the subscription may add to it from a thread other than the
        // one that reads it.
        List<IMediaModel> applicants = new CopyOnWriteArrayList<>();
        teacher.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(user -> applicants.add(user));
        teacher.requestClassStart();
        // The hand is raised only once the student's own room reports the class as started.
        await(() -> activity.getLiveRoom().isClassStarted());

        activity.findViewById(R.id.window_bottom_speak_wrapper).performClick();
        // Passes as soon as the teacher's speak-apply stream delivers anyone; the asserts then
        // require exactly one applicant, user 63.
        await(() -> !applicants.isEmpty());

        assertEquals(1, applicants.size());
        assertEquals("63", applicants.get(0).getUser().getNumber());
    }

    @Test
    public void teacherSeesARaisedHandOnTheUserListButton() throws Exception {
        GroupClassActivity activity = enter("5204", "64", TEACHER);
        activity.getLiveRoom().requestClassStart();
        LiveRoom student = StandInRoom.enter(5204, "71", LPConstants.LPUserType.Student);
        // Both conditions are needed: the student must be in the room and must see the class
        // started before it can apply.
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

    @Test
    public void micAndCameraButtonsOfAStudentFollowTheStage() throws Exception {
        GroupClassActivity activity = enter("5205", "65", STUDENT);
        await(() -> server.usersIn("5205").contains("65"));
        LiveRoom teacher = StandInRoom.enter(5205, "73", LPConstants.LPUserType.Teacher);
        await(() -> server.usersIn("5205").contains("73"));
        LiveRoom room = activity.getLiveRoom();
        teacher.requestClassStart();
        // Waits on the student's own room so the buttons below see a started class.
        await(room::isClassStarted);
        List<Object> reminders = new CopyOnWriteArrayList<>();
        List<String> asked = new CopyOnWriteArrayList<>();
        // skip(1) drops the value the subject hands over on subscription, so reminders holds only
        // messages raised by the taps.
        activity.getRouter().getSubjectByKey(EventKey.ReminderMessage).skip(1).subscribe(reminders::add);
        // These subjects carry the menu's attach requests; each one is recorded as "audio " or
        // "video " plus its value, for example "video true".
        activity.getRouter().getPublishSubjectByKey(EventCode.AttachAudio).subscribe(on -> asked.add("audio " + on));
        activity.getRouter().getPublishSubjectByKey(EventCode.AttachVideo).subscribe(on -> asked.add("video " + on));

        // off the stage both buttons only tell why
        activity.findViewById(R.id.window_bottom_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Off the stage, the mic tap only raises the not-on-seat reminder and sends no attach
        // request.
        assertEquals(activity.getString(R.string.bjysc_microphone_not_up_seat), reminders.get(0));
        assertTrue(asked.isEmpty());

        // on the stage the camera asks for the video; a student without the right to open the mic
        // is told to raise a hand
        teacher.getOnlineUserVM().requestAddActiveUser(room.getCurrentUser());
        // Waits until the student's room counts itself on stage before tapping again.
        await(() -> room.getOnlineUserVM().isActiveUser(room.getCurrentUser()));
        Thread.sleep(1100); // past the buttons' one-second throttle
        activity.findViewById(R.id.window_bottom_camera).performClick();
        activity.findViewById(R.id.window_bottom_mic).performClick();
        // Waits for both effects: the camera's video request and a second reminder from the mic.
        await(() -> !asked.isEmpty() && reminders.size() > 1);

        // Exactly one request, the video one; the mic sent none.
        assertEquals(List.of("video true"), asked);
        assertEquals(activity.getString(R.string.bjysc_hands_up_pls), reminders.get(reminders.size() - 1));
    }

    @Test
    public void teachersRecordButtonStartsTheCloudRecordingForTheRoom() throws Exception {
        server.cloudRecordRooms.add("5206");
        GroupClassActivity activity = enter("5206", "66", TEACHER);
        activity.getLiveRoom().requestClassStart();
        LiveRoom student = StandInRoom.enter(5206, "72", LPConstants.LPUserType.Student);
        await(() -> server.usersIn("5206").contains("72") && activity.getLiveRoom().isClassStarted());
        // Statuses are compared as the int codes carried by the room's record status.
        int recording = LPConstants.CloudRecordStatus.Recording.getStatus();

        activity.findViewById(R.id.window_bottom_menu_record).performClick();
        // Polls the student's room, so the status must have passed through the server and not only
        // through the teacher's own state.
        await(() -> student.getCloudRecordStatus().status == recording);

        assertEquals(recording, student.getCloudRecordStatus().status);
        assertEquals(recording, activity.getLiveRoom().getCloudRecordStatus().status);

        // a second press stops it
        Thread.sleep(1100); // past the button's one-second throttle
        // The same button, pressed again, now stops the recording.
        activity.findViewById(R.id.window_bottom_menu_record).performClick();
        int stopped = LPConstants.CloudRecordStatus.Stopped.getStatus();
        await(() -> student.getCloudRecordStatus().status == stopped);
        assertEquals(stopped, student.getCloudRecordStatus().status);
    }

    @Test
    public void oneOnOneRoomGetsTheLeftMenuWhoseChatButtonOpensTheChat() throws Exception {
        // A one-on-one room replaces the bottom chat button with the left menu's iv_chat, which
        // the two checks below confirm.
        server.oneOnOneRooms.add("5207");
        GroupClassActivity activity = enter("5207", "67", STUDENT);
        assertNotNull(activity.findViewById(R.id.iv_chat));
        assertEquals(null, activity.findViewById(R.id.window_bottom_menu_user_chat));

        activity.findViewById(R.id.iv_chat).performClick();
        await(() -> shown(activity, R.id.chat_rv));

        assertTrue(shown(activity, R.id.chat_rv));
    }

    @Test
    public void eyeCareButtonTintsTheRoomAndBack() throws Exception {
        GroupClassActivity activity = enter("5208", "68", STUDENT);
        View eyeCare = activity.findViewById(R.id.ct_eye_care);
        View layer = activity.findViewById(R.id.activity_class_eye_care_layer);
        // The tint layer starts hidden.
        assertEquals(View.GONE, layer.getVisibility());

        // Each tap toggles the layer between VISIBLE and GONE; the first tap also selects the
        // button.
        eyeCare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue(eyeCare.isSelected());

        eyeCare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void writingBoardRequestOpensTheBluetoothDeviceList() throws Exception {
        // Bluetooth scan and connect are granted before entry, so the device list opens without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        GroupClassActivity activity = enter("5209", "69", STUDENT);

        // Pushing true on this subject stands for a writing-board request; the menu answers with
        // the dialog under the tag checked below.
        activity.getRouter().getSubjectByKey(EventKey.DisPlayBleDialog).onNext(true);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") != null);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") instanceof BluetoothDeviceDialog);
    }

    @Test
    public void forbiddenRaisingOfHandsDisablesTheButtonAndSendsNothing() throws Exception {
        GroupClassActivity activity = enter("5210", "74", STUDENT);
        await(() -> server.usersIn("5210").contains("74"));
        LiveRoom teacher = StandInRoom.enter(5210, "75", LPConstants.LPUserType.Teacher);
        await(() -> server.usersIn("5210").contains("75"));
        teacher.requestClassStart();
        // The ban is set after the class start, and both states are awaited on the student's side
        // before the tap.
        teacher.requestForbidRaiseHand(true);
        await(() -> activity.getLiveRoom().isClassStarted() && activity.getLiveRoom().getForbidRaiseHandStatus());
        View apply = activity.findViewById(R.id.window_bottom_speak_apply);
        // The apply view turns disabled only when the ban arrives, hence the wait.
        await(() -> !apply.isEnabled());
        assertTrue(!apply.isEnabled());

        activity.findViewById(R.id.window_bottom_speak_wrapper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A real pause followed by a second idle lets work posted later by the tap run before
        // checking the server saw nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!server.received.contains("/room speak_apply_req"));
        // getValue reads the latest reminder, which is the forbid message the tap raised.
        assertEquals(activity.getString(R.string.bjysc_forbid_send_message),
                activity.getRouter().getSubjectByKey(EventKey.ReminderMessage).getValue());
    }

    @Test
    public void bonusPointsButtonOpensTheRankingAndItsCloseHidesIt() throws Exception {
        // Registering the room for bonus points is what makes the button visible after entry.
        server.bonusPointsRooms.add("5211");
        GroupClassActivity activity = enter("5211", "76", STUDENT);
        View button = activity.findViewById(R.id.window_bottom_menu_bonus_points);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        await(() -> shown(activity, R.id.bonus_points_viewpager));
        assertTrue(shown(activity, R.id.bonus_points_viewpager));

        activity.findViewById(R.id.bonus_points_close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the ranking view entirely, so the lookup gives null rather than a hidden
        // view.
        assertEquals(null, activity.findViewById(R.id.bonus_points_viewpager));
    }

    @Test
    public void theBluetoothDeviceListOpenWhenTheScreenIsBuiltAgainCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        GroupClassActivity activity = enter("5209", "69", STUDENT);
        activity.getRouter().getSubjectByKey(EventKey.DisPlayBleDialog).onNext(true);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") != null);

        // the system builds the screen again (process restored): the list it rebuilds has no room and closes
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() returns the rebuilt activity after recreate, so the check looks at the
        // new screen's fragments.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog"));
    }
}
