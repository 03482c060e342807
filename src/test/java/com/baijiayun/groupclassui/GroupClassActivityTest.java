/*
 * Drives GroupClassActivity end to end under Robolectric against RoomServerStandIn, a room server
 * started fresh for each test. A join code registered on the server is entered through
 * InteractiveClassUI.enterRoom, and the launched intent is built into the activity. The tests then
 * press views, feed the activity's router subjects and act as further users through rooms entered
 * by LiveSDK. await polls conditions such as counts in server.received or the users in a room, and
 * looper idles let UI work settle between steps. Tests that open a second activity keep the first
 * controller and restore it, so tearDown destroys the right one.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.await;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.shows;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;

import com.google.android.material.tabs.TabLayout;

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

import com.baijiayun.groupclassui.container.SyncContainer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.baijiayun.liveuibase.base.LiveRoomClassToolsTest;
import com.baijiayun.liveuibase.widgets.chat.ChatMessageView;

import roomserver.RoomServerStandIn;

/**
 * The small-class room entered with a join code on the room-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GroupClassActivityTest {

    /**
     * Started in setUp and stopped in tearDown. Its join codes, smallClassRooms, usersIn and
     * received list are what the tests set up and check.
     */
    private RoomServerStandIn server;
    /**
     * The activity that tearDown pauses, stops and destroys. enterWithCode overwrites it, so a
     * test that opens a second activity saves the first and puts it back after destroying the
     * second.
     */
    private ActivityController<GroupClassActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server is started before its baseUrl is read. The URL goes into the
        // livecore.api.base_url system property, and the SDK environment prefix is set, both
        // before LiveSDK.init.
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Null when no activity was built, for example when an assertion in enterWithCode failed
        // before setup.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clearing the property keeps this server's URL out of later tests in the same JVM.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }


    /**
     * A small class (teacher Tom with join code J-ROOM, a student with S-ROOM) that its teacher has entered and
     * started, with what the manifest asks for granted, as the start does.
     */
    private GroupClassActivity startedSmallClass(String roomId, String teacherNumber, String studentNumber) throws Exception {
        // Adds the room to the server's small-class set. Both codes lead to the same room: the
        // teacher's is registered with last argument 1, the student's with 0.
        server.smallClassRooms.add(roomId);
        server.addJoinCode("J-" + roomId, roomId, teacherNumber, 1);
        server.addJoinCode("S-" + roomId, roomId, studentNumber, 0);
        // Grants every permission the app's manifest requests, read through PackageManager with
        // GET_PERMISSIONS, so no permission check in the room is refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // enterWithCode always sends userType Student, so Tom's teacher role here comes from the
        // code registered with 1.
        GroupClassActivity activity = enterWithCode("J-" + roomId, "Tom");
        LiveRoom room = activity.getRouter().getLiveRoom();
        // The class is asked to start only once the server lists the teacher in the room and the
        // room has a recorder. The helper then waits for isClassStarted.
        await(() -> server.usersIn(roomId).contains(teacherNumber) && room.getRecorder() != null);
        room.requestClassStart();
        await(room::isClassStarted);
        return activity;
    }

    private GroupClassActivity enterWithCode(String code, String name) {
        // Robolectric records a startActivity intent instead of launching it. So a set-up host
        // Activity receives enterRoom's intent, and the test builds GroupClassActivity from that
        // intent itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        model.userType = LPConstants.LPUserType.Student;
        InteractiveClassUI.enterRoom(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Checks that enterRoom chose the small-class activity before building it.
        assertEquals(GroupClassActivity.class.getName(), started.getComponent().getClassName());
        // Replaces any earlier controller. setup() takes the activity through create, start and
        // resume and makes it visible.
        controller = Robolectric.buildActivity(GroupClassActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void joinCodeEntersTheRoomAndTellsTheLayersItIsActive() throws Exception {
        server.addJoinCode("J-5101", "5101", "21", 0);
        GroupClassActivity activity = enterWithCode("J-5101", "Ann");
        List<Boolean> statuses = new CopyOnWriteArrayList<>();
        // The listener is added after the activity is up. The first value it receives must be
        // true, and the await waits for that value.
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
        // the class was due when the room was made: the status bar counts the time over
        TextView classTime = activity.findViewById(R.id.container_status_bar_class_time);
        // The overtime label followed by "00:00:0" matches the first ten seconds past the due
        // time, 00:00:00 to 00:00:09.
        String overtime = activity.getString(R.string.bjysc_status_bar_overtime) + " 00:00:0";
        await(() -> classTime.getText().toString().startsWith(overtime));
        assertTrue(classTime.getText().toString(), classTime.getText().toString().startsWith(overtime));
    }

    @Test
    public void studentsMessagesTypedInTheInputDialogReachTheTeacher() throws Exception {
        server.addJoinCode("J-5106", "5106", "26", 0);
        GroupClassActivity activity = enterWithCode("J-5106", "Ann");
        // Counting /chat login_req in server.received tracks the chat logins: 1 after the student
        // enters, 2 once the teacher's room has logged in, so both are connected before anything
        // is sent.
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 1);
        LiveRoom teacher = enterAsTeacher(5106, "60");
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        List<String> received = new CopyOnWriteArrayList<>();
        // Records the content of each message the teacher's room receives, in the order it
        // arrives.
        teacher.getChatVM().getObservableOfReceiveMessage().subscribe(message -> received.add(message.getContent()));
        // Opens the chat window through the router's DisplayChat subject. Idling the main looper
        // then makes its views exist before findViewById.
        activity.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        View input = activity.findViewById(R.id.chat_messageText);

        // an empty text is not sent
        for (String text : new String[]{"", "first", "second"}) {
            // Each round taps the input, which shows MessageSendFragment, found by its simple
            // class name as tag. It then types the text and presses send; the empty first round
            // must send nothing.
            input.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MessageSendFragment dialog = (MessageSendFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(MessageSendFragment.class.getSimpleName());
            dialog.getEtMsgSend().setText(text);
            dialog.getTvSend().performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits for two messages. The exact-list assertion after it fails if the empty text had
        // gone out too or if the order changed.
        await(() -> received.size() >= 2);

        assertEquals(Arrays.asList("first", "second"), received);
    }

    @Test
    public void phoneAsCameraShowsTheQrCodeOfTheEnterAddressForThisUser() throws Exception {
        server.addJoinCode("J-5107", "5107", "27", 0);
        GroupClassActivity activity = enterWithCode("J-5107", "Ann");
        await(() -> server.usersIn("5107").contains("27"));

        // Asks for the QR code through the ShowQrCode subject. The dialog appears under the tag
        // QRcodeDialog.
        activity.getRouter().getSubjectByKey(EventKey.ShowQrCode).onNext(true);
        String tag = "QRcodeDialog";
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no QR code shown", dialog);
        String url = dialog.requireArguments().getString("url");
        // The url argument must start with the server's base URL and carry replace_user_number=27,
        // the number of this code's user.
        assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("replace_user_number=27"));
        ImageView code = dialog.requireView().findViewById(R.id.ivQRcode);
        // The dialog being present does not show that the code was drawn, so the ImageView's
        // drawable is waited for as well.
        await(() -> code.getDrawable() != null);
        assertNotNull(code.getDrawable());
    }

    @Test
    public void seatsOfTheTeacherAndOfAStudentPutOnStageOpenCameraAndMicAndTheMenuOffersThePhoneAsCamera() throws Exception {
        // Tom, number 28, is the teacher in started small class 5108. Code S-5108 belongs to
        // student 32.
        GroupClassActivity activity = startedSmallClass("5108", "28", "32");
        // Saved because enterWithCode below replaces controller with the student's.
        ActivityController<GroupClassActivity> teacher = controller;
        LiveRoom room = activity.getRouter().getLiveRoom();
        // the room puts the teacher on stage: her seat, on the student's screen too, showing her camera
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        // Tom's camera button is pressed; the recorder's isVideoAttached confirms the camera is
        // on.
        activity.findViewById(R.id.window_bottom_camera).performClick();
        await(() -> room.getRecorder().isVideoAttached());
        GroupClassActivity student = enterWithCode("S-5108", "Ann");
        ViewGroup studentSeats = student.findViewById(R.id.activity_group_class_seat_container);
        // Tom's name must appear in the seat container on both screens. The student's video
        // placeholder must be GONE, so the seat there shows video.
        await(() -> shownTexts(studentSeats).contains("Tom") && shownTexts(seats).contains("Tom")
                && studentSeats.findViewById(R.id.window_video_placerHolder_container).getVisibility() == View.GONE);
        assertEquals(View.GONE, studentSeats.findViewById(R.id.window_video_placerHolder_container).getVisibility());
        // this machine's one camera: the teacher closes hers before the student opens his
        room.getRecorder().detachVideo();
        // put on stage by the teacher, the student gets a seat on both screens and opens camera and microphone
        LiveRoom ann = student.getRouter().getLiveRoom();
        // The teacher's online list must hold the student before requestAddActiveUser can put him
        // on stage.
        await(() -> room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()) != null);
        room.getOnlineUserVM().requestAddActiveUser(room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()));
        await(() -> shownTexts(studentSeats).contains("Ann") && shownTexts(seats).contains("Ann"));
        // Being put on stage gives a seat but leaves the camera off until the student presses his
        // own camera button.
        assertFalse("a new seat opens no camera by itself", ann.getRecorder().isVideoAttached());
        student.findViewById(R.id.window_bottom_camera).performClick();
        await(() -> ann.getRecorder().isVideoAttached());
        // a student opens the microphone by a raised hand that the teacher agrees to
        ann.getSpeakQueueVM().requestSpeakApply();
        // The raised hand reaches the teacher as one entry in the apply list. Agreeing with the
        // student's user id must attach his audio alongside his video.
        await(() -> room.getSpeakQueueVM().getApplyList().size() == 1);
        room.getSpeakQueueVM().agreeSpeakApply(ann.getCurrentUser().getUserId());
        await(() -> ann.getRecorder().isVideoAttached() && ann.getRecorder().isAudioAttached());
        assertTrue(ann.getRecorder().isVideoAttached() && ann.getRecorder().isAudioAttached());
        assertTrue(shownTexts(seats).toString(), shownTexts(seats).contains("Ann"));
        // Holds the video menus opened from seats on the teacher's screen.
        ViewGroup menus = activity.findViewById(R.id.bjy_group_activity_video_menu_container);
        // the teacher's menu of the student's seat offers what she may do to him, not her own devices
        touchSeat(seats, "Ann");
        // The menu opened by the tap on the student's seat shows screen share, draw authorisation
        // and kick-out, and hides phone-as-camera.
        for (int item : new int[]{R.id.window_video_menu_more_screen_share, R.id.window_video_menu_more_draw_auth,
                R.id.window_video_menu_more_kickout}) {
            assertEquals(View.VISIBLE, menus.findViewById(item).getVisibility());
        }
        assertEquals(View.GONE, menus.findViewById(R.id.window_video_menu_more_scanner_camera).getVisibility());
        // The student's activity is destroyed, and the teacher's controller is put back for
        // tearDown.
        controller.pause().stop().destroy();
        controller = teacher;

        // a finger's tap on the own seat, as the start's touch step gives it (the first closes the open menu): only its own items
        touchSeat(seats, "Tom");
        // The first tap only closed the student's menu that was still open, leaving no child. The
        // second tap opens Tom's own menu as the one child.
        assertEquals(0, menus.getChildCount());
        touchSeat(seats, "Tom");
        assertEquals(1, menus.getChildCount());
        TextView phoneCamera = menus.findViewById(R.id.window_video_menu_more_scanner_camera);
        assertEquals(View.VISIBLE, phoneCamera.getVisibility());
        // On the own seat, every item for acting on another user is hidden, audio-only and move
        // included.
        for (int item : new int[]{R.id.window_video_menu_more_only_audio, R.id.window_video_menu_more_screen_share,
                R.id.window_video_menu_more_draw_auth, R.id.window_video_menu_more_kickout, R.id.window_video_menu_more_move}) {
            assertEquals(View.GONE, menus.findViewById(item).getVisibility());
        }
        // Phone-as-camera opens the QR dialog and closes the menu, which is empty afterwards.
        phoneCamera.performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("QRcodeDialog") != null);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("QRcodeDialog"));
        assertEquals(0, menus.getChildCount());
    }

    @Test
    public void theTeachersInvitationToSpeakAsksTheStudentAndAcceptingPutsHimOnStageWithCameraAndMicrophone() throws Exception {
        GroupClassActivity activity = startedSmallClass("5115", "50", "51");
        ActivityController<GroupClassActivity> teacher = controller;
        LiveRoom room = activity.getRouter().getLiveRoom();
        GroupClassActivity student = enterWithCode("S-5115", "Ann");
        LiveRoom ann = student.getRouter().getLiveRoom();
        await(() -> room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()) != null);
        // inviteToSpeak takes the LPUserModel that the teacher's online list holds for the
        // student.
        activity.inviteToSpeak((com.baijiayun.livebase.models.LPUserModel) room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()));
        // ShadowDialog.getLatestDialog is the last dialog shown anywhere in the app. Here it must
        // be showing and carry the invite text.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), student.getString(R.string.bjy_base_speak_invite_tip)));
        // Accepting must, all together, put the student on the teacher's active list, give him a
        // seat showing Ann and attach both video and audio.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        await(() -> room.getOnlineUserVM().isActiveUser(ann.getCurrentUser()) && shownTexts(seats).contains("Ann")
                && ann.getRecorder().isVideoAttached() && ann.getRecorder().isAudioAttached());
        assertTrue(shownTexts(seats).contains("Ann") && ann.getRecorder().isVideoAttached() && ann.getRecorder().isAudioAttached());
        controller.pause().stop().destroy();
        controller = teacher;
    }

    @Test
    public void theStudentWhoGrabsTheResponderWinsAndTheTeachersInvitationAsksHim() throws Exception {
        GroupClassActivity activity = startedSmallClass("5116", "52", "53");
        ActivityController<GroupClassActivity> teacher = controller;
        GroupClassActivity student = enterWithCode("S-5116", "Ann");
        await(() -> server.usersIn("5116").contains("53"));

        // the toolbox's 抢答器 发布 (no prepare time): the student's grab button shows at once; his press wins
        activity.getRouter().getSubjectByKey(EventKey.ToolBox).onNext(activity.findViewById(R.id.bjy_group_activity_top_layer));
        // Idling lets the toolbox popup show. It is read through the application shadow's latest
        // popup window.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> entry = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(entry, activity.getString(R.string.base_responder), View.FIND_VIEWS_WITH_TEXT);
        // The text is found on a label, so parents are climbed until one has a click listener,
        // which is the entry itself.
        View responder = entry.get(0);
        while (!responder.hasOnClickListeners()) {
            responder = (View) responder.getParent();
        }
        responder.performClick();
        await(() -> activity.findViewById(R.id.responder_publish_btn) != null);
        // Publishing the responder must put a ResponderRobButton somewhere in the student's
        // window, found with viewOf.
        activity.findViewById(R.id.responder_publish_btn).performClick();
        await(() -> viewOf(student.getWindow().getDecorView(), ResponderRobButton.class) != null);
        viewOf(student.getWindow().getDecorView(), ResponderRobButton.class).performClick();
        TextView winner = activity.findViewById(R.id.responder_bingo_user_tv);
        // The winner label must be shown and filled before its text is compared.
        await(() -> winner.isShown() && winner.getText().length() > 0);
        assertEquals("Ann", winner.getText().toString());

        // her 邀请发言 asks the winner
        activity.findViewById(R.id.responder_invite_answer_btn).performClick();
        // The invite button shows the same invite dialog as inviteToSpeak.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), student.getString(R.string.bjy_base_speak_invite_tip)));
        controller.pause().stop().destroy();
        controller = teacher;
    }

    /** The first view of that class under {@code view}. */
    private static View viewOf(View view, Class<?> type) {
        // Searches depth-first, a parent before its children and the children in index order. A
        // view that is not a ViewGroup ends the loop at once, and null comes back when no view
        // matches.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chatFromTheRoomShowsInTheChatWindow() throws Exception {
        server.addJoinCode("J-5103", "5103", "23", 0);
        GroupClassActivity activity = enterWithCode("J-5103", "Ann");
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 1);
        activity.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        // Bob enters through the SDK alone as number 30. The second chat login shows that his room
        // is connected.
        LiveRoom bob = enterRoom(5103, "30", "Bob", LPConstants.LPUserType.Student);
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);

        bob.getChatVM().sendMessage("hello from Bob");
        // The chat rows are read as the texts of the RecyclerView's children, so only rows bound
        // to views count.
        RecyclerView chatList = activity.findViewById(R.id.chat_rv);
        await(() -> shownTexts(chatList).contains("hello from Bob"));

        assertTrue(shownTexts(chatList).contains("hello from Bob"));
        // a row holds only its own views, none of the chat window's
        assertNull(chatList.getChildAt(0).findViewById(R.id.chat_messageText));
        assertNull(chatList.getChildAt(0).findViewById(R.id.chat_forbidden_cb));
    }

    @Test
    public void theTeachersDeleteOnAStudentsMessageAsksTheRoomToTakeItBack() throws Exception {
        // The last argument 1 makes Tom the teacher here, whose long-press menu on a student's
        // message is used below.
        server.addJoinCode("J-5117", "5117", "54", 1);
        GroupClassActivity activity = enterWithCode("J-5117", "Tom");
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 1);
        activity.getRouter().getSubjectByKey(EventKey.DisplayChat).onNext(true);
        LiveRoom bob = enterRoom(5117, "55", "Bob", LPConstants.LPUserType.Student);
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        bob.getChatVM().sendMessage("spam");
        RecyclerView chatList = activity.findViewById(R.id.chat_rv);
        await(() -> shownTexts(chatList).contains("spam"));

        // a finger held on the message past the long-press time-out opens its menu, whose 删除 is picked
        ArrayList<View> message = new ArrayList<>();
        chatList.findViewsWithText(message, "spam", View.FIND_VIEWS_WITH_TEXT);
        // Makes a real long press: DOWN, the main looper advanced past the system long-press
        // timeout plus 100 ms, then UP with the same down time.
        long down = android.os.SystemClock.uptimeMillis();
        message.get(0).dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        message.get(0).dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The menu is the latest popup window's ListView. The delete item's position is looked up
        // by its label in the string adapter, then clicked.
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int delete = ((android.widget.ArrayAdapter<String>) menu.getAdapter()).getPosition(activity.getString(R.string.bjy_base_chat_delete));
        menu.performItemClick(null, delete, delete);

        // The deletion shows only as a /chat message_revoke_req reaching the server.
        await(() -> server.received.contains("/chat message_revoke_req"));
        assertTrue(server.received.contains("/chat message_revoke_req"));
        // Bob's room is not a controller, so tearDown would not end it; he leaves here.
        bob.quitRoom();
    }

    @Test
    public void aTranslationAskedAgainAfterATimeoutShowsUnderTheMessage() throws Exception {
        // A bare ChatMessageView inside a set-up Activity, with no room.
        ChatMessageView message = new ChatMessageView(Robolectric.buildActivity(Activity.class).setup().get());
        message.translateMessage();
        // Real time passes beyond five seconds, then idling the main looper lets the first
        // request's timeout run before the second request.
        Thread.sleep(5200); // the first request's five seconds run out: 翻译失败
        shadowOf(Looper.getMainLooper()).idle();
        message.translateMessage();
        // A text with the -@translate@- marker is set after the second request, and the view must
        // then count as translated.
        message.setMessage("hello-@translate@-你好");
        assertTrue(message.isTranslate());
    }

    @Test
    public void theTeachersKickOutAsksFirstAndPutsTheStudentOutTellingHim() throws Exception {
        GroupClassActivity activity = startedSmallClass("5111", "42", "43");
        ActivityController<GroupClassActivity> teacher = controller;
        GroupClassActivity student = enterWithCode("S-5111", "Ann");
        LiveRoom room = activity.getRouter().getLiveRoom();
        // Waits for the one off-stage user, the student who has just entered.
        await(() -> room.getOnlineUserVM().getUnActiveUserList().size() == 1);
        activity.findViewById(R.id.window_bottom_menu_user_list).performClick();
        // The user list gets two seconds of looper time to open before its off-stage button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.bjysc_un_active_user_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = activity.findViewById(R.id.unactive_listview);
        // The list is measured 800 pixels wide and laid out by hand so its rows exist as children.
        // The student's row is the last one.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 800, rows.getMeasuredHeight());
        View kick = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_user_kickout);
        // The kick is tried twice, cancelled first and then confirmed, and the confirmation text
        // names Ann both times. After the cancel the student must still be in the room and his
        // activity not finishing.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            kick.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定将Ann踢出教室？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertTrue(server.usersIn("5111").contains("43"));
                assertFalse(student.isFinishing());
            }
        }
        // Confirming finishes the student's activity with the kick-out toast, while the teacher's
        // activity stays.
        await(student::isFinishing);
        assertTrue(student.isFinishing());
        assertEquals(student.getString(R.string.bjy_live_logout_kick_out), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
        controller = teacher;
    }

    @Test
    public void thePublishedPagesCloseAsksFirstAndClosesItInTheRoom() throws Exception {
        GroupClassActivity activity = startedSmallClass("5112", "44", "45");
        // Bob, a second student entered through the SDK, sees the page state through his toolbox
        // view model.
        LiveRoom bob = enterRoom(5112, "45", "Bob", LPConstants.LPUserType.Student);
        // Opens the publish-browser window. Its url field is filled before publish is pressed.
        activity.getRouter().getSubjectByKey(EventKey.OpenBrowserWindow).onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.window_publish_browser_et_url)).setText("localhost/page");
        activity.findViewById(R.id.window_publish_browser_btn_publish).performClick();
        await(() -> bob.getToolBoxVM().getWebPageInfo() != null && bob.getToolBoxVM().getWebPageInfo().isOpenStatus());
        View page = activity.findViewById(R.id.window_publish_browser_web_view);
        // Climbs from the web view to the enclosing window that holds the titled close button.
        while (page.findViewById(R.id.window_titled_close) == null) {
            page = (View) page.getParent();
        }
        View close = page.findViewById(R.id.window_titled_close);
        // Close is tried twice: cancelling keeps the web view, and confirming removes it from the
        // teacher's activity.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            close.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, activity.findViewById(R.id.window_publish_browser_web_view) != null);
        }
        // The room must then report the page closed to Bob.
        await(() -> !bob.getToolBoxVM().getWebPageInfo().isOpenStatus());
        assertFalse(bob.getToolBoxVM().getWebPageInfo().isOpenStatus());
        bob.quitRoom();
    }

    @Test
    public void theTeachersAwardOfASeatShowsToTheRoomAndCountsOnEverySeat() throws Exception {
        GroupClassActivity activity = startedSmallClass("5113", "46", "47");
        ActivityController<GroupClassActivity> teacher = controller;
        LiveRoom room = activity.getRouter().getLiveRoom();
        GroupClassActivity student = enterWithCode("S-5113", "Ann");
        LiveRoom ann = student.getRouter().getLiveRoom();
        await(() -> room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()) != null);
        room.getOnlineUserVM().requestAddActiveUser(room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()));
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        ViewGroup studentSeats = student.findViewById(R.id.activity_group_class_seat_container);
        await(() -> shownTexts(studentSeats).contains("Ann") && shownTexts(seats).contains("Ann"));

        // Presses the award button on Ann's seat on the teacher's screen. Its count on the
        // student's screen must become "1".
        seatOf(seats, "Ann").findViewById(R.id.window_video_awards).performClick();
        await(() -> "1".equals(((TextView) seatOf(studentSeats, "Ann").findViewById(R.id.window_video_awards_count)).getText().toString()));
        // On both screens, Ann's seat shows the award button with count 1.
        for (ViewGroup screen : Arrays.asList(seats, studentSeats)) {
            View award = seatOf(screen, "Ann").findViewById(R.id.window_video_awards);
            assertEquals(View.VISIBLE, award.getVisibility());
            assertEquals("1", ((TextView) award.findViewById(R.id.window_video_awards_count)).getText().toString());
        }
        // the award shows over the student's room with his name
        TextView shown = student.findViewById(R.id.award_medal_text);
        // The medal text must exist in the student's activity and show Ann.
        assertNotNull(shown);
        assertEquals("Ann", shown.getText().toString());
        controller.pause().stop().destroy();
        controller = teacher;
    }

    @Test
    public void aMessageWhileTheChatIsClosedMarksTheChatButtonAndOpeningTheChatClearsIt() throws Exception {
        server.addJoinCode("J-5114", "5114", "48", 0);
        GroupClassActivity activity = enterWithCode("J-5114", "Ann");
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 1);
        LiveRoom bob = enterRoom(5114, "49", "Bob", LPConstants.LPUserType.Student);
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        // The red dot starts hidden. It shows when Bob's message arrives while the chat is closed,
        // and it hides once the chat button opens the chat.
        View dot = activity.findViewById(R.id.red_point_iv);
        assertTrue(dot.getVisibility() != View.VISIBLE);

        bob.getChatVM().sendMessage("hello from Bob");
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        activity.findViewById(R.id.window_bottom_menu_user_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dot.getVisibility() != View.VISIBLE);
        bob.quitRoom();
    }

    /** The seat (its video window) that shows the user's name. */
    private static View seatOf(ViewGroup seats, String name) {
        // Among the views showing the name, only the one with id window_video_name counts, and
        // Optional.get throws when there is none. Parents are then climbed up to the
        // window_video_container_fl ancestor.
        ArrayList<View> named = new ArrayList<>();
        seats.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
        View seat = named.stream().filter(v -> v.getId() == R.id.window_video_name).findFirst().get();
        while (seat.getId() != R.id.window_video_container_fl) {
            seat = (View) seat.getParent();
        }
        return seat;
    }

    /** A finger's tap, down and up, at the centre of the seat that shows the user's name. */
    private static void touchSeat(ViewGroup seats, String name) {
        // Finds the seat as seatOf does, then dispatches DOWN and UP at its centre in window
        // coordinates from the root view, so every parent's touch handling runs. Both events carry
        // the same time, a tap rather than a hold, and one second of looper time follows.
        ArrayList<View> named = new ArrayList<>();
        seats.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
        View seat = named.stream().filter(v -> v.getId() == R.id.window_video_name).findFirst().get();
        while (seat.getId() != R.id.window_video_container_fl) {
            seat = (View) seat.getParent();
        }
        int[] at = new int[2];
        seat.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            seat.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + seat.getWidth() / 2f, at[1] + seat.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static LiveRoom enterAsTeacher(long roomId, String number) {
        // A second teacher, named Teacher, entered through the SDK.
        return enterRoom(roomId, number, "Teacher", LPConstants.LPUserType.Teacher);
    }

    /** A second user in the room through the SDK alone, as on another device. */
    private static LiveRoom enterRoom(long roomId, String number, String name, LPConstants.LPUserType type) {
        // Enters with sign "sign-" plus the number. Every launch callback is empty, so the room's
        // progress shows only on the server, for example as a further login_req in received; the
        // LiveRoom is returned at once.
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = name;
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

    @Test
    public void timerStartedByTheTeacherShowsTheStudentTimerCounting() throws Exception {
        server.addJoinCode("J-5104", "5104", "24", 0);
        GroupClassActivity activity = enterWithCode("J-5104", "Ann");
        // Counts /room login_req, not the chat login, to know both rooms are logged in.
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 1);
        LiveRoom teacher = enterAsTeacher(5104, "40");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 2);

        LPTimerModel timer = new LPTimerModel();
        timer.value = new LPTimerModel.ValueBean();
        // A duration of 90 seconds shows first as "01 : 30".
        timer.value.duration = 90;
        teacher.getToolBoxVM().requestTimerStart(timer);
        await(() -> activity.findViewById(R.id.student_timer_main_text) != null);
        TextView shown = activity.findViewById(R.id.student_timer_main_text);
        assertNotNull(shown);
        assertEquals("01 : 30", shown.getText().toString());
        // the countdown ticks once a second, down from the teacher's duration
        await(() -> shown.getText().toString().compareTo("01 : 28") <= 0);
        String later = shown.getText().toString();
        // String order works here because both values share the fixed "MM : SS" layout. So any
        // value at or below "01 : 28" and still starting "01 : 2" shows the countdown moving.
        assertTrue(later, later.startsWith("01 : 2") && later.compareTo("01 : 28") <= 0);
    }

    @Test
    public void teachersBrushStrokeOnTheBlackboardReachesTheStudents() throws Exception {
        GroupClassActivity activity = startedSmallClass("5112", "10", "21");
        LiveRoom student = com.baijiayun.liveuibase.toolbox.StandInRoom.enter(5112, "21", LPConstants.LPUserType.Student);
        List<String> added = new CopyOnWriteArrayList<>();
        // Only updateShapeInfo records anything, the user name on the shape. The other callbacks
        // ignore what arrives.
        student.newShapeVM(new com.baijiayun.livecore.viewmodels.impl.ShapeVM.LPShapeReceiverListener() {
            @Override
            public void drawAllShape(com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel model) {
            }

            @Override
            public void appendShape(com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel model) {
            }

            @Override
            public void updateShape(com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel model) {
            }

            @Override
            public void updateShapeInfo(com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel model) {
                added.add(model.shape.userName);
            }

            @Override
            public void deleteShape(com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel model) {
            }

            @Override
            public void deleteAllShape(com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel model) {
            }

            @Override
            public void deleteAllShape(com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel model) {
            }
        });
        // The brush tool is chosen before the stroke is drawn.
        activity.findViewById(R.id.activity_toolbar_brush_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View blackboard = activity.findViewById(R.id.activity_group_class_sync_container);
        // the blackboard is as long as the room's pages of it
        assertTrue(com.baijiayun.liveuibase.toolbox.StandInRoom.board(blackboard).getHeight() > blackboard.getHeight());

        com.baijiayun.liveuibase.toolbox.StandInRoom.stroke(blackboard);
        await(() -> !added.isEmpty());
        // Exactly one shape update reaches the student, and it is Tom's.
        assertEquals(Collections.singletonList("Tom"), added);
        // The teacher's own board keeps the shape as well.
        assertFalse(com.baijiayun.liveuibase.toolbox.StandInRoom.board(blackboard).isShapeListEmpty());
    }

    @Test
    public void imagesDeletedTogetherInAnotherOrderLeaveTheBlackboardsImageList() throws Exception {
        server.addJoinCode("J-5118", "5118", "56", 0);
        GroupClassActivity activity = enterWithCode("J-5118", "Ann");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 1);
        LiveRoom teacher = enterAsTeacher(5118, "57");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 2);
        // The list is taken once from the BitmapShapeList subject and only polled afterwards, so
        // the assertions need this same list object to change.
        List<?> images = (List<?>) activity.getRouter().getSubjectByKey(EventKey.BitmapShapeList).getValue();
        // Adds two bitmap shapes, img-1 and img-2, each at 0,0 with width and height 0.5, on doc
        // "0" through the teacher's room server.
        for (String id : new String[]{"img-1", "img-2"}) {
            com.baijiayun.livecore.models.LPShapeModel image = new com.baijiayun.livecore.models.LPShapeModel();
            image.setShapeType(LPConstants.ShapeType.Bitmap);
            image.id = id;
            image.number = id;
            image.x = "0";
            image.y = "0";
            image.width = "0.5";
            image.height = "0.5";
            image.url = "http://127.0.0.1/" + id + ".png";
            com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel add = new com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel();
            add.docId = "0";
            add.shape = image;
            add.userId = teacher.getCurrentUser().getUserId();
            ((LiveRoomImpl) teacher).roomCore.getRoomServer().requestShapeAdd(add, 0);
        }
        await(() -> images.size() == 2);

        // both go in one delete that names them in the other order
        ((LiveRoomImpl) teacher).roomCore.getRoomServer().requestShapeDel(new com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel("0", 0, "img-2,img-1"));
        // The single delete named both ids, comma-separated and in reverse order, and it must
        // still empty the list.
        await(images::isEmpty);
        assertTrue(images.isEmpty());
        teacher.quitRoom();
    }

    @Test
    public void teachersPageChangeMovesTheDocument() throws Exception {
        server.addJoinCode("J-5105", "5105", "25", 0);
        GroupClassActivity activity = enterWithCode("J-5105", "Ann");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 1);
        LiveRoom teacher = enterAsTeacher(5105, "50");
        await(() -> server.received.stream().filter(r -> r.equals("/room login_req")).count() == 2);

        // the teacher adds a three-page document and opens it on the board
        LPDocumentModel doc = new LPDocumentModel();
        // A three-page, 800 by 600 document is added through the teacher's room server.
        doc.name = "lesson";
        doc.ext = ".pdf";
        doc.pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
        doc.pageInfoModel.totalPages = 3;
        doc.pageInfoModel.width = 800;
        doc.pageInfoModel.height = 600;
        doc.pageInfoModel.url = "http://127.0.0.1/lesson.png";
        ((LiveRoomImpl) teacher).roomCore.getRoomServer().requestDocAdd(doc);
        // More than one document on both sides means the new one has arrived. It is the last in
        // the teacher's list.
        await(() -> teacher.getDocListVM().getDocList().size() > 1
                && activity.getRouter().getLiveRoom().getDocListVM().getDocList().size() > 1);
        List<LPDocModel> pages = teacher.getDocListVM().getDocList();
        String docId = pages.get(pages.size() - 1).docId;
        // A doc view update with action "add" and one element at 0.1, 0.1 sized 0.5 opens the
        // document on the board.
        LPDocViewUpdateModel open = new LPDocViewUpdateModel();
        open.docId = docId;
        open.action = "add";
        LPDocViewElementModel element = new LPDocViewElementModel();
        element.docId = docId;
        element.x = "0.1";
        element.y = "0.1";
        element.width = "0.5";
        element.height = "0.5";
        open.all = new ArrayList<>(Collections.singletonList(element));
        teacher.getDocListVM().requestDocViewUpdate(open);
        ViewGroup room = (ViewGroup) activity.findViewById(R.id.bjy_group_activity_top_layer).getParent();
        SyncContainer board = null;
        // The board is a SyncContainer among the top layer's siblings; if there are several, the
        // last one wins.
        for (int i = 0; i < room.getChildCount(); i++) {
            if (room.getChildAt(i) instanceof SyncContainer) {
                board = (SyncContainer) room.getChildAt(i);
            }
        }
        assertNotNull(board);
        SyncContainer shown = board;
        await(() -> !shown.getPPTWindows().isEmpty());
        PPTWindow window = shown.getPPTWindows().peek();
        assertNotNull(window);
        assertEquals(docId, window.getRealDocId());
        // The document opens at index 0. requestPageChange with 2 must then move the PPT view to
        // index 2.
        assertEquals(0, window.getPPTView().getCurrentPageIndex());

        ((LiveRoomImpl) teacher).roomCore.getRoomServer().requestPageChange(docId, 2);
        await(() -> window.getPPTView().getCurrentPageIndex() == 2);

        assertEquals(2, window.getPPTView().getCurrentPageIndex());
    }

    @Test
    public void theTeachersOffStageListShowsTheStudentWhoIsPutOnStageFromIt() throws Exception {
        server.smallClassRooms.add("5109");
        // Tom enters as teacher of small class 5109 with code J-5109, and Ann follows through the
        // SDK.
        server.addJoinCode("J-5109", "5109", "29", 1);
        GroupClassActivity activity = enterWithCode("J-5109", "Tom");
        await(() -> server.usersIn("5109").contains("29"));
        LiveRoom ann = enterRoom(5109, "31", "Ann", LPConstants.LPUserType.Student);
        // the room has put the teacher on stage: Ann alone is off it
        await(() -> activity.getRouter().getLiveRoom().getOnlineUserVM().getUnActiveUserList().size() == 1
                && "Ann".equals(activity.getRouter().getLiveRoom().getOnlineUserVM().getUnActiveUserList().get(0).getName()));
        activity.findViewById(R.id.window_bottom_menu_user_list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // one close button, the window's: the tabs hold only their labels
        TabLayout tabs = activity.findViewById(R.id.user_tab);
        // Each tab's custom view must lack the close button.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertNull(tabs.getTabAt(i).getCustomView().findViewById(R.id.online_user_close_iv));
        }
        activity.findViewById(R.id.bjysc_un_active_user_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup offStage = activity.findViewById(R.id.unactive_listview);
        offStage.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        offStage.layout(0, 0, 800, offStage.getMeasuredHeight());

        // The off-stage list shows Ann and not Tom. Her row is the last, and its speak-status
        // button puts her on stage as the second active user.
        assertTrue(shownTexts(offStage).toString(), shownTexts(offStage).contains("Ann") && !shownTexts(offStage).contains("Tom"));
        View annRow = offStage.getChildAt(offStage.getChildCount() - 1);
        annRow.findViewById(R.id.iv_user_speak_status).performClick();
        await(() -> activity.getRouter().getLiveRoom().getOnlineUserVM().getActiveUserList().size() == 2);
        assertEquals("Ann", activity.getRouter().getLiveRoom().getOnlineUserVM().getActiveUserList().get(1).getName());

        // her raised hand agreed from the 举手 tab: the teacher stays on stage, and Ann leaves it when taken off
        OnlineUserVM users = activity.getRouter().getLiveRoom().getOnlineUserVM();
        // Ann raises her hand; tab 1 is the list of raised hands.
        ann.getSpeakQueueVM().requestSpeakApply();
        await(() -> activity.getRouter().getLiveRoom().getSpeakQueueVM().getApplyList().size() == 1);
        tabs.getTabAt(1).select();
        RecyclerView hands = activity.findViewById(R.id.bjysc_hands_up_list);
        // Measure and layout run inside the await, since the rows of the hands list only exist
        // after layout and the entry may arrive later.
        await(() -> {
            hands.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            hands.layout(0, 0, 800, hands.getMeasuredHeight());
            return hands.findViewById(R.id.agree_hand_up_iv) != null;
        });
        hands.findViewById(R.id.agree_hand_up_iv).performClick();
        await(() -> activity.getRouter().getLiveRoom().getSpeakQueueVM().getApplyList().isEmpty());
        TextView onStage = activity.findViewById(R.id.bjysc_online_up_text);
        // After agreeing, two users are on stage with Tom first, and the on-stage label shows 2.
        // Removing the second active user leaves only Tom, and the label drops to 1.
        assertEquals("台上(2)", onStage.getText().toString());
        assertEquals("Tom", users.getActiveUserList().get(0).getName());
        users.requestRemoveActiveUser(users.getActiveUserList().get(1));
        await(() -> users.getActiveUserList().size() == 1);
        assertEquals("Tom", users.getActiveUserList().get(0).getName());
        assertEquals("台上(1)", onStage.getText().toString());
        ann.quitRoom();
    }

    @Test
    public void aStudentTakenOffStageFromTheOnStageListLosesHisSeatOnBothScreensAndGetsItBackWhenPutOn() throws Exception {
        GroupClassActivity activity = startedSmallClass("5110", "40", "41");
        ActivityController<GroupClassActivity> teacher = controller;
        LiveRoom room = activity.getRouter().getLiveRoom();
        GroupClassActivity student = enterWithCode("S-5110", "Ann");
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        ViewGroup studentSeats = student.findViewById(R.id.activity_group_class_seat_container);
        await(() -> room.getOnlineUserVM().getUnActiveUserList().size() == 1);
        activity.findViewById(R.id.window_bottom_menu_user_list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Time of the student's last camera press. It is 0 at first, so the first wait is max(0,
        // 1100 − now) = 0.
        long clicked = 0;
        // Three rounds: on from the off-stage list, off from the on-stage list, and on again. Each
        // round acts on its list's last row.
        for (String list : new String[]{"on", "off", "on"}) {
            boolean on = list.equals("on");
            activity.findViewById(on ? R.id.bjysc_un_active_user_button : R.id.bjysc_active_user_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup rows = activity.findViewById(on ? R.id.unactive_listview : R.id.active_listview);
            rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 800, rows.getMeasuredHeight());
            // The count of media_publish_trigger before the click. The round waits for this count
            // to grow.
            long published = server.received.stream().filter("/room media_publish_trigger"::equals).count();
            rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_user_speak_status).performClick();
            // his own screen has him on stage before he presses his camera, which takes one click a second
            await(() -> room.getOnlineUserVM().getActiveUserList().size() == (on ? 2 : 1)
                    && student.getRouter().getLiveRoom().getOnlineUserVM().isActiveUser(student.getRouter().getLiveRoom().getCurrentUser()) == on);
            if (on) {
                // Keeps the student's camera presses at least 1100 ms apart.
                Thread.sleep(Math.max(0, clicked + 1100 - System.currentTimeMillis()));
                student.findViewById(R.id.window_bottom_camera).performClick();
                clicked = System.currentTimeMillis();
            }
            // on stage he opens his camera; taken off, his own seat goes and publishes his media as off
            await(() -> server.received.stream().filter("/room media_publish_trigger"::equals).count() > published);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // The seat label with Ann's name must match the round, present or absent, on both
            // screens.
            await(() -> shownTexts(seats).contains("Ann的座位") == on && shownTexts(studentSeats).contains("Ann的座位") == on);
            assertEquals(list + ": " + shownTexts(seats), on, shownTexts(seats).contains("Ann的座位"));
            assertEquals(list + ": " + shownTexts(studentSeats), on, shownTexts(studentSeats).contains("Ann的座位"));
        }
        controller.pause().stop().destroy();
        controller = teacher;
    }

    @Test
    public void aStudentOnStageWhoLeavesTheRoomLosesHisSeatAndHisPlaceOnStage() throws Exception {
        GroupClassActivity activity = startedSmallClass("5114", "46", "47");
        OnlineUserVM users = activity.getRouter().getLiveRoom().getOnlineUserVM();
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        // Ann enters through the SDK as number 47, the number registered with the student's code.
        LiveRoom ann = enterRoom(5114, "47", "Ann", LPConstants.LPUserType.Student);
        await(() -> users.getUnActiveUserList().size() == 1);
        users.requestAddActiveUser(users.getUnActiveUserList().get(0));
        await(() -> shownTexts(seats).contains("Ann的座位"));
        assertTrue(shownTexts(seats).toString(), shownTexts(seats).contains("Ann的座位"));
        // Leaving the room must remove her seat and leave one active user.
        ann.quitRoom();
        await(() -> !shownTexts(seats).contains("Ann的座位"));
        assertFalse(shownTexts(seats).toString(), shownTexts(seats).contains("Ann的座位"));
        assertEquals(1, users.getActiveUserList().size());
    }

    @Test
    public void theTeacherMovesAStudentsSeatOntoTheBoardOnBothScreensAndResumingTheClassPutsItBack() throws Exception {
        GroupClassActivity activity = startedSmallClass("5111", "44", "45");
        ActivityController<GroupClassActivity> teacher = controller;
        LiveRoom room = activity.getRouter().getLiveRoom();
        GroupClassActivity student = enterWithCode("S-5111", "Ann");
        LiveRoom ann = student.getRouter().getLiveRoom();
        await(() -> room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()) != null);
        room.getOnlineUserVM().requestAddActiveUser(room.getOnlineUserVM().getUserById(ann.getCurrentUser().getUserId()));
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        ViewGroup studentSeats = student.findViewById(R.id.activity_group_class_seat_container);
        ViewGroup board = activity.findViewById(R.id.activity_group_class_sync_container);
        ViewGroup studentBoard = student.findViewById(R.id.activity_group_class_sync_container);
        await(() -> shownTexts(seats).contains("Ann") && shownTexts(studentSeats).contains("Ann"));

        // the teacher's menu of Ann's seat: 移到黑板
        touchSeat(seats, "Ann");
        // The move item of the teacher's menu is checked by its label before it is clicked.
        TextView move = activity.findViewById(R.id.bjy_group_activity_video_menu_container).findViewById(R.id.window_video_menu_more_move);
        assertEquals(activity.getString(R.string.bjysc_video_menu_more_move_to_blackboard), move.getText().toString());
        move.performClick();
        // Ann's name leaves both seat containers and shows on both boards.
        await(() -> shownTexts(board).contains("Ann") && shownTexts(studentBoard).contains("Ann"));
        assertFalse(shownTexts(seats).contains("Ann"));
        assertFalse(shownTexts(studentSeats).contains("Ann"));

        // 继续上课, on the teacher's screen alone, puts it back in its seat on both
        ArrayList<View> resume = new ArrayList<>();
        // No resume button may be shown on the student's screen. On the teacher's screen it is
        // waited for, and its first shown instance is clicked.
        studentSeats.findViewsWithText(resume, activity.getString(R.string.bjysc_video_resume), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(resume.stream().noneMatch(View::isShown));
        await(() -> {
            resume.clear();
            seats.findViewsWithText(resume, activity.getString(R.string.bjysc_video_resume), View.FIND_VIEWS_WITH_TEXT);
            return resume.stream().anyMatch(View::isShown);
        });
        resume.stream().filter(View::isShown).findFirst().get().performClick();
        await(() -> shownTexts(seats).contains("Ann") && shownTexts(studentSeats).contains("Ann"));
        assertFalse(shownTexts(board).contains("Ann"));
        assertFalse(shownTexts(studentBoard).contains("Ann"));
        controller.pause().stop().destroy();
        controller = teacher;
    }

    @Test
    public void theTeachersScreenShareFromTheToolboxShowsInHerSeatOnTheBoardAndTheCameraButtonEndsIt() throws Exception {
        // Overlay drawing is allowed in Robolectric's settings before the room is built.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        GroupClassActivity activity = startedSmallClass("5112", "46", "47");
        LiveRoom room = activity.getRouter().getLiveRoom();
        ViewGroup seats = activity.findViewById(R.id.activity_group_class_seat_container);
        ViewGroup board = activity.findViewById(R.id.activity_group_class_sync_container);
        await(() -> shownTexts(seats).contains("Tom"));
        String sharing = activity.getString(R.string.bjy_base_screen_sharing);

        activity.getRouter().getSubjectByKey(EventKey.ToolBox).onNext(activity.findViewById(R.id.bjy_group_activity_top_layer));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> entry = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(entry, activity.getString(R.string.bjy_base_toolbox_screen_share), View.FIND_VIEWS_WITH_TEXT);
        // The screen-share entry is found by its label in the toolbox popup, then parents are
        // climbed to the clickable view.
        View share = entry.get(0);
        while (!share.hasOnClickListeners()) {
            share = (View) share.getParent();
        }
        share.performClick();
        // her seat shows the share, maximised on the board
        await(() -> room.getRecorder().isScreenSharing() && shownTexts(board).contains("Tom") && shows(board, sharing));
        assertTrue(shows(board, sharing));

        // the camera button, during a share, ends it: her seat is back in its place and no longer shows the share
        activity.findViewById(R.id.window_bottom_camera).performClick();
        // The camera button ends the share: Tom's name comes back to the seats and leaves the
        // board, and neither shows the sharing text.
        await(() -> !room.getRecorder().isScreenSharing() && shownTexts(seats).contains("Tom") && !shownTexts(board).contains("Tom"));
        assertFalse(shows(seats, sharing) || shows(board, sharing));
    }

    private static List<String> shownTexts(View view) {
        // Collects the text of every TextView in the tree depth-first, whatever its visibility.
        // Views of any other kind add nothing.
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
        // The first press only asks. The activity finishes only after the dialog's positive button
        // is pressed.
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStatusBarsReportOpensTheReportDialogAndTheRoomAnswersIt() throws Exception {
        server.addJoinCode("J-5103", "5103", "23", 0);
        GroupClassActivity activity = enterWithCode("J-5103", "Ann");
        await(() -> server.usersIn("5103").contains("23"));

        activity.findViewById(R.id.container_status_bar_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen only toasts the choose-reason text. Choosing the first
        // row and submitting again brings the success toast.
        report.findViewById(R.id.report_btn).performClick();
        assertEquals(activity.getString(R.string.bjy_base_report_choose_reason), LiveRoomClassToolsTest.toastText());
        assertTrue(((ViewGroup) report.findViewById(R.id.report_rv)).getChildAt(0).performClick());
        report.findViewById(R.id.report_btn).performClick();
        await(() -> activity.getString(R.string.bjy_base_submit_success).equals(LiveRoomClassToolsTest.toastText()));
        assertEquals(activity.getString(R.string.bjy_base_submit_success), LiveRoomClassToolsTest.toastText());
    }

    @Test
    public void unknownJoinCodeClosesTheRoom() throws Exception {
        // An unregistered code makes the activity finish itself, and no user enters room 5101.
        GroupClassActivity activity = enterWithCode("nobody", "Ann");
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertFalse(server.usersIn("5101").contains("21"));
    }
}
