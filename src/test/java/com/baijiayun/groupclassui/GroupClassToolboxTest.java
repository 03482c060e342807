/*
 * Robolectric tests that drive the small-class room activity against a local room server while a
 * second LiveRoom joins the same room. In student tests the activity user enters first and the
 * teacher's LiveRoom sends toolbox signals, such as an answer sheet, roll call, responder or
 * turntable, and the tests check the student's windows. In teacher tests the activity user is the
 * teacher, who opens tools from the toolbox popup, and the tests check what the student's LiveRoom
 * receives. Progress is checked either by counting requests the server recorded or by polling with
 * await until a view or list changes.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.groupclassui.model.SbbStatusModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import roomserver.RoomServerStandIn;

/**
 * The toolbox windows of the small-class room on the room-server stand-in: the student's windows that
 * the teacher's signals open, and the teacher's windows that the room's toolbox opens; the other
 * side is a second room entered on the same stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GroupClassToolboxTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown; its received list records
     * request names that count() matches exactly.
     */
    private RoomServerStandIn server;
    /**
     * Stays null until a test builds the room activity; tearDown checks it so a test that fails
     * before the build still cleans up.
     */
    private ActivityController<GroupClassActivity> controller;
    private GroupClassActivity activity;
    /**
     * Only the rooms entered outside the activity are kept here: the helpers fill either teacher
     * or student, and some tests fill both.
     */
    private LiveRoom teacher;
    private LiveRoom student;

    @Before
    public void setUp() throws Exception {
        // The server must be running before baseUrl() is read; its address goes into the system
        // property that tearDown clears again.
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed before the other rooms quit and before the
        // server stops.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Either room may still be null, depending on which helper or test body ran.
        for (LiveRoom other : new LiveRoom[]{teacher, student}) {
            if (other != null) {
                other.quitRoom();
            }
        }
        // Cleared so that each test's setUp sets the address of its own fresh server.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }


    /**
     * Counts exact matches only, so "/room login_req" after two logins gives 2. The await
     * conditions poll this against the requests recorded so far.
     */
    private long count(String request) {
        return server.received.stream().filter(request::equals).count();
    }

    /** The student enters room {@code roomId} through the room activity, then the teacher. */
    private void enterStudentThenTeacher(String roomId) throws InterruptedException {
        // The join code resolves to this room for user number "21", so the student in the activity
        // joins by code while the teacher joins by sign.
        server.addJoinCode("J-" + roomId, roomId, "21", 0);
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "J-" + roomId;
        model.userName = "Ann";
        model.userType = LPConstants.LPUserType.Student;
        // A plain started host activity receives the request to start the room activity;
        // startRoomAndEnter reads that intent back from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveClassUI.enterRoom(host, model);
        // The teacher, user "40", enters directly and is kept so tests can send toolbox signals
        // from her side.
        teacher = startRoomAndEnter(host, roomId, "40", LPConstants.LPUserType.Teacher);
    }

    /** The teacher enters room {@code roomId} through the room activity, then the student. */
    private void enterTeacherThenStudent(String roomId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveClassUI.enterRoom(host, sign(roomId, "40", LPConstants.LPUserType.Teacher));
        // The student, user "21", enters directly, so he is shown elsewhere as "User 21".
        student = startRoomAndEnter(host, roomId, "21", LPConstants.LPUserType.Student);
    }

    /** Starts the room activity that {@code host} asked for, then the other user enters the same room. */
    private LiveRoom startRoomAndEnter(Activity host, String roomId, String number, LPConstants.LPUserType type) throws InterruptedException {
        // Picks up the intent that InteractiveClassUI.enterRoom asked the host to start, then
        // builds the room activity from it and sets it up.
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(GroupClassActivity.class, started).setup();
        activity = controller.get();
        // Waiting for the first login before the other user enters means the later count of 2 can
        // only come from the second room.
        await(() -> count("/room login_req") == 1);
        GroupClassWindowsTest.awaitActive(activity);
        // Quiet ignores every room status callback, so a failed launch here shows up only as the
        // second login never arriving.
        LiveRoom other = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), sign(roomId, number, type), new Quiet());
        // Returns once the server has seen both logins; callers keep the returned room as the
        // other side.
        await(() -> count("/room login_req") == 2);
        return other;
    }

    private static LPSignEnterRoomModel sign(String roomId, String number, LPConstants.LPUserType type) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        // The room id must be numeric; "5201" parses to 5201L.
        model.roomId = Long.parseLong(roomId);
        model.sign = "sign-" + number;
        // The display name is derived from the number, so number "21" becomes "User 21", which the
        // winner and hand-in assertions expect.
        model.userName = "User " + number;
        model.userNumber = number;
        model.userType = type;
        return model;
    }

    /**
     * Searches depth first and in child order, testing the root itself first. It returns the first
     * match or null when nothing in the tree matches.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findText(String text) {
        // Searches only the activity's own window. Popup windows are searched through their
        // content view instead, as openFromToolbox does.
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The teacher picks an entry of the toolbox that the menus' toolbox button opens. */
    private void openFromToolbox(int label) {
        // Sends the top layer view on the router's ToolBox subject, as the menus' toolbox button
        // does, then idles the main looper so the popup is shown before it is looked up.
        activity.getRouter().getSubjectByKey(EventKey.ToolBox).onNext(activity.findViewById(R.id.bjy_group_activity_top_layer));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's latest popup is the toolbox only because nothing else opens a popup
        // between the emit and this line.
        PopupWindow toolbox = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the toolbox did not open", toolbox);
        String text = activity.getString(label);
        View entry = find(toolbox.getContentView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull("the toolbox offers no " + text, entry);
        // The matching label may not handle clicks itself, so the loop climbs to the nearest
        // ancestor that has a click listener and clicks that.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first grab button in the activity's window, or null while none has been added.
     */
    private ResponderRobButton robButton() {
        return (ResponderRobButton) find(activity.getWindow().getDecorView(), v -> v instanceof ResponderRobButton);
    }

    /**
     * Drawables inflated from the same resource share a constant state, so comparing states tells
     * which resource the button currently shows. A button with no drawable never matches.
     */
    private static boolean shows(ImageView view, int drawable) {
        return view.getDrawable() != null
                && view.getDrawable().getConstantState() == view.getResources().getDrawable(drawable, null).getConstantState();
    }

    private void publishAnswerSheet() throws InterruptedException {
        publishAnswerSheet(false);
    }

    private void publishAnswerSheet(boolean showAnswer) throws InterruptedException {
        LPAnswerModel sheet = new LPAnswerModel();
        sheet.isShowAnswer = showAnswer;
        // Builds options A, B and C with only B marked correct. The answer tests choose B or C by
        // their text through findText.
        sheet.options = new ArrayList<>();
        for (String text : new String[]{"A", "B", "C"}) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.text = text;
            option.isCorrect = "B".equals(text);
            sheet.options.add(option);
        }
        sheet.duration = 60;
        sheet.setDescription("");
        teacher.getToolBoxVM().requestAnswerStart(sheet);
        // The student's sheet is found by its submit button, which appears only once the teacher's
        // start has reached the activity.
        await(() -> activity.findViewById(R.id.tv_submit) != null);
        assertNotNull("the answer sheet did not open", activity.findViewById(R.id.tv_submit));
        // the sheet takes no answer in its first moment
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void teachersAnswerSheetOpensTheAnswererAndTheChosenOptionReachesTheTeacher() throws Exception {
        enterStudentThenTeacher("5201");
        publishAnswerSheet();
        // The same submit view is clicked both for submitting and for modifying, and its label
        // tells which state the sheet is in.
        View submit = activity.findViewById(R.id.tv_submit);

        // with no option chosen, submit sends nothing (the one answer below is the only one sent)
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label still reads submit, so the click without an option left the sheet in its
        // unanswered state.
        assertEquals(activity.getString(R.string.base_answerer_submit), ((TextView) submit).getText().toString());
        // taps within half a second of the last one are dropped
        Thread.sleep(600);

        findText("B").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        await(() -> count("/room command_send") > 0);

        // Exactly one command_send, counted after the chosen answer was sent, shows that the
        // earlier click without an option sent nothing.
        assertEquals(1, count("/room command_send"));
        // After a submit the same button reads modify.
        assertEquals(activity.getString(R.string.base_answerer_modify), ((TextView) submit).getText().toString());
    }

    @Test
    public void aModifiedAnswerShowsOnlyTheNewlyChosenOptionChecked() throws Exception {
        enterStudentThenTeacher("5217");
        publishAnswerSheet();
        View submit = activity.findViewById(R.id.tv_submit);
        findText("B").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        await(() -> count("/room command_send") > 0);
        Thread.sleep(600);

        // 修改 shows the options again with B checked; choosing C unchecks B
        submit.performClick();
        // This click is the modify tap, made more than half a second after the submit so it is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        findText("C").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each option row holds its own check mark, so B's mark is looked up through the parent of
        // B's text.
        assertEquals(View.INVISIBLE, ((View) findText("B").getParent()).findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void endOfTheSheetLocksTheOptionsAndShowsCloseWithoutClosing() throws Exception {
        enterStudentThenTeacher("5207");
        publishAnswerSheet();

        // Ends the sheet from the teacher's side without showing the answer.
        teacher.getToolBoxVM().requestAnswerEnd(false, 0);
        await(() -> activity.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        // The ended sheet stays on screen: its options and submit are still present, but disabled.
        assertFalse(findText("A").isEnabled());
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void submittedSheetEndedByTheTeacherShowsTheResultAndItsCloseClosesTheSheet() throws Exception {
        // a small class's sheet goes through the room server, with its result
        server.smallClassRooms.add("5208");
        enterStudentThenTeacher("5208");
        // Publishes with isShowAnswer set, so the result after the end carries the standard answer
        // view that is checked below.
        publishAnswerSheet(true);
        findText("B").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_submit).performClick();
        await(() -> count("/room command_send") > 0);

        teacher.getToolBoxVM().requestAnswerEnd(false, 0);
        await(() -> activity.findViewById(R.id.tv_answer_countdown_close) != null);
        activity.findViewById(R.id.tv_answer_countdown_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the countdown close and the standard answer are gone, so the whole result window
        // closed and not only its button.
        assertNull(activity.findViewById(R.id.tv_answer_countdown_close));
        assertNull(activity.findViewById(R.id.tv_standard_answer));
    }

    @Test
    public void teachersRollCallOpensRollCallAndTheAnswerIsSent() throws Exception {
        enterStudentThenTeacher("5202");

        teacher.getToolBoxVM().startRollCall(30);
        await(() -> activity.findViewById(R.id.tv_roll_call_answer) != null);
        TextView tip = activity.findViewById(R.id.tv_roll_call_tip);
        assertNotNull("the roll call did not open", tip);
        // The tip is formatted from the duration sent by startRollCall, so 30 seconds shows as
        // "30".
        assertEquals(activity.getString(R.string.base_live_roll_call_count_down, "30"), tip.getText().toString());
        activity.findViewById(R.id.tv_roll_call_answer).performClick();
        // Waits for both the server's record of the answer and the window closing, since the
        // assertions below check both.
        await(() -> count("/room roll_call_res") > 0 && activity.findViewById(R.id.tv_roll_call_answer) == null);

        assertEquals(1, count("/room roll_call_res"));
        assertNull("answered, the roll call closes", activity.findViewById(R.id.tv_roll_call_answer));
    }

    @Test
    public void unansweredRollCallClosesWhenTimeRunsOutAndSendsNothing() throws Exception {
        enterStudentThenTeacher("5203");

        // A two-second roll call, so the wait below covers the time running out with no answer.
        teacher.getToolBoxVM().startRollCall(2);
        await(() -> activity.findViewById(R.id.tv_roll_call_answer) != null);
        assertNotNull("the roll call did not open", activity.findViewById(R.id.tv_roll_call_answer));
        // The window closing on its own is the signal that time ran out.
        await(() -> activity.findViewById(R.id.tv_roll_call_answer) == null);

        assertNull(activity.findViewById(R.id.tv_roll_call_answer));
        // No answer was given, so the server recorded no roll_call_res at all.
        assertEquals(0, count("/room roll_call_res"));
    }

    @Test
    public void teachersResponderShowsTheGrabButtonAndGrabbingWinsTheRace() throws Exception {
        enterStudentThenTeacher("5204");

        // Starts the responder race from the teacher's side.
        teacher.getToolBoxVM().requestAnswerRacerStart(0);
        // Waits until the grab button is both found and attached to a parent.
        await(() -> robButton() != null && robButton().getParent() != null);
        ResponderRobButton button = robButton();
        assertNotNull("the grab button did not show", button);
        // Before the click the button shows the normal grab image.
        assertTrue(shows(button, R.drawable.base_ic_responder_rob_normal));
        button.performClick();
        await(() -> shows(button, R.drawable.base_ic_responder_rob_win));

        // One participate trigger reached the server from the single click.
        assertEquals(1, count("/room answer_racer_participate_trigger"));
        assertTrue("the student won the race", shows(button, R.drawable.base_ic_responder_rob_win));
    }

    @Test
    public void teachersTurntableOpensTheWheelAndTurnsItToTheTeachersSector() throws Exception {
        enterStudentThenTeacher("5209");
        LPTurntableModel open = new LPTurntableModel();
        open.action = "open";
        // The open action shows the wheel to the student. The student's GO label is present but
        // invisible.
        teacher.requestTurntable(open);
        await(() -> findText("GO") != null);
        View go = findText("GO");
        assertNotNull("the wheel did not open", go);
        assertEquals("only the teacher starts the wheel", View.INVISIBLE, go.getVisibility());

        LPTurntableModel start = new LPTurntableModel();
        start.action = "start";
        // The start action carries the sector the wheel stops on, here 3.
        start.value = 3;
        teacher.requestTurntable(start);
        // The rotating wheel is the first child of the view group that also holds GO.
        View wheel = ((ViewGroup) go.getParent()).getChildAt(0);
        await(() -> wheel.getRotation() != 0);
        // A nonzero rotation only shows that the turn has begun; advancing the main looper's clock
        // by 4 seconds lets the animation run to its end. With 8 sectors of 45 degrees, sector 3
        // is centred at 3.5 * 45 = 157.5 degrees, so the expected rotation is 1800 - 157.5 =
        // 1642.5.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);

        // sector 3 of 8 (45 degrees each) stops under the pointer at the top after five turns
        assertEquals(5 * 360 - 3.5f * 45, wheel.getRotation(), 0.01f);
    }

    @Test
    public void teachersResponderPublishesAndShowsTheStudentWhoGrabbedIt() throws Exception {
        enterTeacherThenStudent("5205");
        // Copy-on-write lists let the room callbacks add items while the test thread polls them.
        List<LPAnswerRacerStartModel> starts = new CopyOnWriteArrayList<>();
        // Subscribing before the teacher publishes means the student's start cannot be missed.
        student.getToolBoxVM().getObservableOfAnswerRacerStart().subscribe(starts::add);

        openFromToolbox(R.string.base_responder);
        await(() -> activity.findViewById(R.id.responder_publish_btn) != null);
        assertNotNull("the responder did not open", activity.findViewById(R.id.responder_publish_btn));
        activity.findViewById(R.id.responder_publish_btn).performClick();
        await(() -> !starts.isEmpty());
        assertEquals(1, starts.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.responder_publishing_rl).getVisibility());

        // The student joins the race directly through his LiveRoom, as his own grab button would.
        student.getToolBoxVM().requestAnswerRacerParticipate(student.getCurrentUser());
        TextView winner = activity.findViewById(R.id.responder_bingo_user_tv);
        await(() -> winner.getText().length() > 0);

        // The winner's name is "User 21", the name that sign() built from the student's number.
        assertEquals("User 21", winner.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_responder_winner_container).getVisibility());
    }

    @Test
    public void teachersAnswererPublishesTheSheetToTheStudent() throws Exception {
        enterTeacherThenStudent("5206");
        List<LPAnswerModel> sheets = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfAnswerStart().subscribe(sheets::add);

        openFromToolbox(R.string.base_toolbox_answerer);
        await(() -> activity.findViewById(R.id.tv_publish) != null);
        assertNotNull("the answerer did not open", activity.findViewById(R.id.tv_publish));
        findText("B").performClick();
        activity.findViewById(R.id.tv_publish).performClick();
        await(() -> !sheets.isEmpty());

        assertEquals(1, sheets.size());
        // Four options reach the student; choosing "B" marked the second option, index 1, as
        // correct and left index 0 unmarked.
        assertEquals(4, sheets.get(0).options.size());
        assertEquals("B", sheets.get(0).options.get(1).text);
        assertTrue(sheets.get(0).options.get(1).isCorrect);
        assertFalse(sheets.get(0).options.get(0).isCorrect);
    }

    @Test
    public void teachersAnswererClosesWithItsCloseAfterItIsEnded() throws Exception {
        enterTeacherThenStudent("5215");
        openFromToolbox(R.string.base_toolbox_answerer);
        // the room's start comes back to her own window too (it opens the answerer): she closes after it
        List<LPAnswerModel> heard = new CopyOnWriteArrayList<>();
        // Listens on the activity's own LiveRoom so the test knows the teacher's own start has
        // come back before it ends the answerer.
        activity.getRouter().getLiveRoom().getToolBoxVM().getObservableOfAnswerStart().subscribe(heard::add);
        activity.findViewById(R.id.tv_publish).performClick();
        await(() -> !heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Ending switches the teacher's answerer to its result, so tv_result is present right
        // after the click.
        activity.findViewById(R.id.tv_end).performClick();
        assertNotNull(activity.findViewById(R.id.tv_result));

        activity.findViewById(R.id.base_window_title_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title close removed the result window.
        assertNull(activity.findViewById(R.id.tv_result));
    }

    @Test
    public void teachersRollCallFromTheToolboxCountsDownAndShowsWhoAnswered() throws Exception {
        enterTeacherThenStudent("5208");
        List<Integer> rollCalls = new CopyOnWriteArrayList<>();
        // Stands in for the student's side: it records each duration and answers at once through
        // rollCall.call().
        student.getToolBoxVM().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                rollCalls.add(duration);
                rollCall.call();
            }

            @Override
            public void onRollCallTimeOut() {
            }
        });

        openFromToolbox(R.string.base_toolbox_roll_call);
        await(() -> activity.findViewById(R.id.tv_confirm) != null);
        assertNotNull("the roll call did not open", activity.findViewById(R.id.tv_confirm));
        // Picks the 10-second option before confirming, so the student's listener receives 10.
        activity.findViewById(R.id.tv_10s).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> !rollCalls.isEmpty());
        assertEquals(Collections.singletonList(10), rollCalls);
        // The teacher's window has no answer button; only the student is asked to answer.
        assertNull("the teacher is not asked to answer", activity.findViewById(R.id.tv_roll_call_answer));
        TextView countdown = activity.findViewById(R.id.tv_countdown_tip);
        // Two seconds after a 10-second start the countdown reads "8".
        String later = activity.getString(R.string.base_live_roll_call_count_down, "8");
        await(() -> later.contentEquals(countdown.getText()));
        assertEquals(later, countdown.getText().toString());

        // The summary with the answer counts appears after the countdown.
        await(() -> activity.findViewById(R.id.tv_roll_call_ack_count) != null);

        assertEquals(1, count("/room roll_call_res"));
        // The student answered at once through his listener, so one user answered and none failed
        // to.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_roll_call_ack_count)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_roll_call_nack_count)).getText().toString());
    }

    @Test
    public void teacherStartsTheClassWithTheRoomsButton() throws Exception {
        enterTeacherThenStudent("5210");
        // Waits for the start-class button, which the teacher's room shows before the class
        // starts.
        await(() -> activity.findViewById(R.id.bjysc_start_class) != null);
        View start = activity.findViewById(R.id.bjysc_start_class);
        assertNotNull("no start-class button", start);

        start.performClick();
        // The start must reach the student's room, and the button must leave the teacher's screen.
        await(() -> student.isClassStarted() && activity.findViewById(R.id.bjysc_start_class) == null);

        assertTrue(student.isClassStarted());
        assertNull("the button goes once the class has started", activity.findViewById(R.id.bjysc_start_class));
    }

    @Test
    public void teachersToolbarOpensTheToolbox() throws Exception {
        enterTeacherThenStudent("5211");
        await(() -> activity.findViewById(R.id.activity_toolbar_box_image) != null);
        View box = activity.findViewById(R.id.activity_toolbar_box_image);
        // isShown is true only if the button and all of its ancestors are visible, so a hidden
        // toolbar also fails here.
        assertTrue("no toolbox button on the toolbar", box != null && box.isShown());

        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow toolbox = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the toolbox did not open", toolbox);
        String responder = activity.getString(R.string.base_responder);
        assertNotNull(find(toolbox.getContentView(), v -> v instanceof TextView && responder.contentEquals(((TextView) v).getText())));
    }

    /** Whether the teacher's small blackboard lists a hand-in of the user named {@code name}. */
    private static boolean handedIn(ExpandableListView list, String name) {
        // With no adapter yet the loop ends at once and the result is false.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; adapter != null && group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                // Every child of every group is an SbbStatusModel row, with groups scanned in
                // order.
                SbbStatusModel row = (SbbStatusModel) adapter.getChild(group, child);
                // A row counts only when the user's name matches and its status is COMMIT.
                if (name.equals(row.user.getName()) && row.sbbStatus == SbbStatusModel.SbbStatus.COMMIT) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void teachersSmallBlackboardReachesTheStudentAndHisHandInComesBackToHerList() throws Exception {
        server.smallClassRooms.add("5212");
        enterTeacherThenStudent("5212");
        List<LPSnippetPublishModel> publishes = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfSnippetPublish().subscribe(publishes::add);

        openFromToolbox(R.string.bjy_base_small_blackboard);
        assertNotNull("the small blackboard did not open", activity.findViewById(R.id.sbb_all_iv));
        // Taps the all toggle and idles, then publishes; the student then receives toAll set.
        activity.findViewById(R.id.sbb_all_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.sbb_publish_btn).performClick();
        await(() -> !publishes.isEmpty());
        // Operate 1 is the publish; the later take-back test sends operate 0.
        assertEquals(1, publishes.get(0).operate);
        assertTrue(publishes.get(0).toAll);

        // the student's board takes part and hands in, as his window does
        LPSnippetSubmitModel handIn = new LPSnippetSubmitModel();
        // The hand-in carries the id of the board the student received.
        handIn.id = publishes.get(0).id;
        handIn.from = (LPUserModel) student.getCurrentUser();
        handIn.isActive = true;
        student.getToolBoxVM().requestSnippetParticipate(handIn);
        student.getToolBoxVM().requestSnippetSubmit(handIn);
        ExpandableListView list = activity.findViewById(R.id.sbb_window_commit_status_rl);
        // The hand-in comes back to the teacher's commit-status list, where handedIn finds "User
        // 21".
        await(() -> handedIn(list, "User 21"));

        assertTrue("the hand-in is not on the teacher's list", handedIn(list, "User 21"));
    }

    @Test
    public void studentEnteringAfterThePublishGetsTheSmallBlackboardAndHandsItIn() throws Exception {
        server.smallClassRooms.add("5213");
        // The teacher enters directly, with no activity, and publishes before the student arrives.
        teacher = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), sign("5213", "40", LPConstants.LPUserType.Teacher), new Quiet());
        // The teacher's current user must be set, because the publish below uses it as its sender.
        await(() -> count("/room login_req") == 1 && teacher.getCurrentUser() != null);
        List<LPSnippetSubmitModel> handIns = new CopyOnWriteArrayList<>();
        teacher.getToolBoxVM().getObservableOfSnippetSubmit().subscribe(handIns::add);
        LPSnippetPublishModel publish = new LPSnippetPublishModel();
        // A fixed id, so the hand-in's id can be checked against it.
        publish.id = "s_0_1";
        publish.toAll = true;
        publish.duration = 300;
        publish.operate = 1;
        publish.from = (LPUserModel) teacher.getCurrentUser();
        teacher.getToolBoxVM().requestSnippetPublish(publish);
        // The student enters only after the server has recorded the publish.
        await(() -> count("/room snippet_publish_trigger") == 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveClassUI.enterRoom(host, sign("5213", "21", LPConstants.LPUserType.Student));
        // Only the student enters through the activity here, so startRoomAndEnter is not used.
        controller = Robolectric.buildActivity(GroupClassActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        await(() -> activity.findViewById(R.id.sbb_commit_btn) != null);
        assertNotNull("the small blackboard did not open for the student", activity.findViewById(R.id.sbb_commit_btn));
        activity.findViewById(R.id.sbb_commit_btn).performClick();
        await(() -> !handIns.isEmpty());

        // The hand-in's sender is the activity's student, user number "21", and the id is that of
        // the publish.
        assertEquals("21", handIns.get(0).from.getNumber());
        assertEquals("s_0_1", handIns.get(0).id);
    }

    @Test
    public void teacherEnteringAfterTheTakeBackGetsHerSmallBlackboardWithTheHandIn() throws Exception {
        server.smallClassRooms.add("5217");
        // Both users enter directly before the teacher enters again through the activity.
        teacher = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), sign("5217", "40", LPConstants.LPUserType.Teacher), new Quiet());
        student = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), sign("5217", "21", LPConstants.LPUserType.Student), new Quiet());
        // Both logins and both current users are needed before the publish and hand-in use them as
        // senders.
        await(() -> count("/room login_req") == 2 && teacher.getCurrentUser() != null && student.getCurrentUser() != null);
        LPSnippetPublishModel publish = new LPSnippetPublishModel();
        publish.id = "s_0_1";
        publish.toAll = true;
        publish.operate = 1;
        publish.from = (LPUserModel) teacher.getCurrentUser();
        teacher.getToolBoxVM().requestSnippetPublish(publish);
        await(() -> count("/room snippet_publish_trigger") == 1);
        LPSnippetSubmitModel handIn = new LPSnippetSubmitModel();
        handIn.id = "s_0_1";
        handIn.from = (LPUserModel) student.getCurrentUser();
        handIn.isActive = true;
        student.getToolBoxVM().requestSnippetParticipate(handIn);
        student.getToolBoxVM().requestSnippetSubmit(handIn);
        await(() -> count("/room snippet_submit_trigger") == 1);
        // Sending the same board again with operate 0 takes it back; the server then has recorded
        // two publishes.
        publish.operate = 0;
        teacher.getToolBoxVM().requestSnippetPublish(publish);
        await(() -> count("/room snippet_publish_trigger") == 2);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The teacher, user "40", enters a second time, now through the activity.
        InteractiveClassUI.enterRoom(host, sign("5217", "40", LPConstants.LPUserType.Teacher));
        controller = Robolectric.buildActivity(GroupClassActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        // The board that reopens for her must already list the student's hand-in.
        await(() -> activity.findViewById(R.id.sbb_window_commit_status_rl) != null
                && handedIn(activity.findViewById(R.id.sbb_window_commit_status_rl), "User 21"));
    }

    @Test
    public void teachersTimerPublishesItsDefaultFiveMinutesAndTakesThemBack() throws Exception {
        server.smallClassRooms.add("5214");
        enterTeacherThenStudent("5214");
        List<LPTimerModel> starts = new CopyOnWriteArrayList<>();
        List<Object> revokes = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfTimerStart().subscribe(starts::add);
        student.getToolBoxVM().getObservableOfTimerRevoke().subscribe(revokes::add);

        openFromToolbox(R.string.base_toolbox_timer);
        TextView publish = activity.findViewById(R.id.tv_publish);
        assertNotNull("the timer did not open", publish);
        assertEquals(activity.getString(R.string.bjysc_timer_publish), publish.getText().toString());
        publish.performClick();
        await(() -> !starts.isEmpty());
        // The student received the timer's default of 300 seconds, which is five minutes.
        assertEquals(300, starts.get(0).value.duration);
        // After a publish the same button reads revoke.
        assertEquals(activity.getString(R.string.bjysc_revoke), publish.getText().toString());

        // clicks within half a second of the last one are dropped
        Thread.sleep(600);
        publish.performClick();
        await(() -> !revokes.isEmpty());
        // The second click was a revoke, and only one reached the student.
        assertEquals(1, revokes.size());
    }

    @Test
    public void teachersTimerWithItsLastSecondsDigitEmptyCannotBePublished() throws Exception {
        server.smallClassRooms.add("5215");
        enterTeacherThenStudent("5215");
        openFromToolbox(R.string.base_toolbox_timer);

        ((TextView) activity.findViewById(R.id.et_second_low)).setText("");
        ((TextView) activity.findViewById(R.id.et_min_low)).setText("6");

        // With the last seconds digit empty, the publish button is disabled.
        assertFalse(activity.findViewById(R.id.tv_publish).isEnabled());
    }

    @Test
    public void teachersSmallBlackboardWithAnEmptyCountdownPublishesWithoutOne() throws Exception {
        server.smallClassRooms.add("5216");
        enterTeacherThenStudent("5216");
        List<LPSnippetPublishModel> publishes = new CopyOnWriteArrayList<>();
        student.getToolBoxVM().getObservableOfSnippetPublish().subscribe(publishes::add);
        openFromToolbox(R.string.bjy_base_small_blackboard);
        activity.findViewById(R.id.sbb_all_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) activity.findViewById(R.id.sbb_count_down_et)).setText("");
        // The countdown field was cleared just before this click.
        activity.findViewById(R.id.sbb_publish_btn).performClick();
        await(() -> !publishes.isEmpty());

        // The empty countdown reaches the student as a duration of 0.
        assertEquals(0, publishes.get(0).duration);
    }

    /**
     * A room status listener that ignores every callback, used for the rooms entered outside the
     * activity.
     */
    private static class Quiet implements LPRoomStatusListener {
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
    }
}
