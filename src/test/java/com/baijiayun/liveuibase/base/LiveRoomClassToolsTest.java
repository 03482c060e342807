/*
 * Exercises the class tools of LiveRoomTripleActivity end to end against a room server started for
 * each test. Usually one side is a teacher's activity entered by join code, and the other is a
 * student entered as a second LiveRoom by sign or as a second activity. Each test acts through
 * views or RouterViewModel values, then polls with await until the other side's observable or view
 * reflects the action. Helpers open the toolbox popup and tap an entry, read the last toast, make
 * a red packet rain and dispatch a touch at a view's centre. setUp sets the server's base URL and
 * the environment prefix before LiveSDK.init; tearDown clears the URL and stops the server.
 */
package com.baijiayun.liveuibase.base;

import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.await;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.enterBySign;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.enterWithJoinCode;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.shows;
import static com.baijiayun.liveuibase.base.LiveRoomTripleMenuTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.RobRedPacketModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roomserver.RoomServerStandIn;

/**
 * The large-class room with a second user on the room-server stand-in: @ a user, roll call,
 * the toolbox's browser and screen share, the published page on the student's screen, the answerer's counts,
 * the announcement and the timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomClassToolsTest {

    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        // The prefix is set before init, together with the base URL property.
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    /**
     * Registers the code on the server for teacher number 10 in the given room before entering,
     * because entry by join code looks the code up there.
     */
    private LiveRoomTripleActivity teacher(String code, String room) throws Exception {
        server.addJoinCode(code, room, "10", LPConstants.LPUserType.Teacher.getType());
        return enterWithJoinCode(code, "Tom");
    }

    /** Opens the toolbox and taps its entry; answers the popup it showed. */
    private static PopupWindow toolbox(LiveRoomTripleActivity activity, String entry) {
        // The toolbox opens as a popup window, and the shadow application hands back the latest
        // one shown.
        activity.findViewById(com.baijiayun.live.ui.R.id.ivToolBox).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With a null entry the popup is only opened. Otherwise the entry's text must be found and
        // clicked, and idling the main looper runs the posted work that opens its panel.
        if (entry != null) {
            assertTrue(clickText(popup.getContentView(), entry));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return popup;
    }

    @Test
    public void theChosenUserIsAtInTheInputAndReceivesTheMention() throws Exception {
        LiveRoomTripleActivity activity = teacher("290001", "4791");
        LiveRoom ann = enterBySign(4791, "20", "Ann");
        List<IMessageModel> got = Collections.synchronizedList(new ArrayList<>());
        ann.getChatVM().getObservableOfReceiveMessage().subscribe(got::add);

        // Setting the router's chosen at-user opens the send dialog, prefilled with "@Ann ".
        activity.getRouterViewModel().getChooseAtUser().setValue(ann.getCurrentUser());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog send = ShadowDialog.getLatestDialog();
        EditText input = send.findViewById(R.id.dialog_message_send_et);
        assertEquals("@Ann ", input.getText().toString());
        input.append("look here");
        send.findViewById(R.id.dialog_message_send_btn).performClick();

        // Waits for any message that carries an at-list, then picks the one with the typed text.
        // Its content is "@Ann look here" and its first at-user is Ann's number, 20.
        await(() -> got.stream().anyMatch(m -> m.getAtUserList() != null && !m.getAtUserList().isEmpty()));
        IMessageModel mention = got.stream().filter(m -> m.getContent().equals("@Ann look here")).findFirst().get();
        assertEquals("20", mention.getAtUserList().get(0).number);
    }

    @Test
    public void rollCallCountsDownAndShowsWhoAnswered() throws Exception {
        LiveRoomTripleActivity activity = teacher("290002", "4792");
        LiveRoom ann = enterBySign(4792, "20", "Ann");
        // Ann answers every roll call at once, so the teacher's result should count one answered
        // and none missed.
        ann.getToolBoxVM().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                rollCall.call();
            }

            @Override
            public void onRollCallTimeOut() {
            }
        });

        toolbox(activity, activity.getString(R.string.base_toolbox_roll_call));
        View layer = activity.findViewById(R.id.activity_live_toolbox);
        // 10 seconds is chosen, and the prompt awaited below reads 9, the countdown's first tick.
        assertTrue(clickText(layer, "10秒"));
        layer.findViewById(R.id.tv_confirm).performClick();
        await(() -> shows(layer, "请在 9 秒内答到"));
        assertTrue(shows(layer, "请在 9 秒内答到"));

        // The ack-count view exists only once the roll call has ended and its result shows.
        await(() -> layer.findViewById(R.id.tv_roll_call_ack_count) != null);
        assertEquals("1", ((TextView) layer.findViewById(R.id.tv_roll_call_ack_count)).getText().toString());
        assertEquals("0", ((TextView) layer.findViewById(R.id.tv_roll_call_nack_count)).getText().toString());
        assertTrue(shows(layer, activity.getString(R.string.base_live_roll_call_nack)));
    }

    @Test
    public void toolboxOpensTheBrowserAndStartsTheScreenShare() throws Exception {
        LiveRoomTripleActivity activity = teacher("290003", "4793");
        // Camera and microphone are granted and overlays are allowed, so neither the class start
        // nor the floating share controls are blocked by a permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        activity.getLiveRoom().requestClassStart();
        await(() -> activity.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);

        toolbox(activity, activity.getString(R.string.bjy_base_open_page));
        View browser = activity.findViewById(R.id.activity_live_toolbox);
        assertTrue(browser.findViewById(R.id.window_publish_browser_et_url).isShown());
        // the page typed in is published by the button's word, and the publish footer goes
        ((TextView) browser.findViewById(R.id.window_publish_browser_et_url)).setText("localhost/page");
        assertTrue(clickText(browser, activity.getString(R.string.base_answer_publish)));
        // After the publish, the publish button's footer is hidden.
        assertFalse(browser.findViewById(R.id.window_publish_browser_btn_publish).isShown());

        toolbox(activity, activity.getString(R.string.bjy_base_toolbox_screen_share));
        // The share starts asynchronously, so await polls the helper until it reports the share
        // running.
        await(() -> activity.getScreenShareHelper().isScreenSharing());
        assertTrue(activity.getScreenShareHelper().isScreenSharing());
        // the floating controls' stop, named 结束共享, ends the share
        View stop = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().stream()
                .map(v -> (View) v.findViewById(R.id.screen_share_stop_iv)).filter(v -> v != null).findFirst().get();
        assertEquals(activity.getString(R.string.bjy_base_share_screen_stop), stop.getContentDescription());
        stop.performClick();
        assertFalse(activity.getScreenShareHelper().isScreenSharing());
    }

    @Test
    public void anUnrelatedActivityResultLeavesTheBeautyLevelsOfAType5Room() throws Exception {
        LiveRoomTripleActivity activity = teacher("290021", "4807");
        // Type 5 is set directly on the room info before the beauty levels, so the result handler
        // runs for that room type.
        activity.getLiveRoom().getRoomInfo().webRTCType = 5;
        activity.getLiveRoom().getRecorder().setBeautyLevel(0.6f);
        activity.getLiveRoom().getRecorder().setWhitenessLevel(0.4f);

        // a picked file, say: no screen share was asked for
        activity.getScreenShareHelper().onActivityResult(1, android.app.Activity.RESULT_OK, null);
        assertEquals(0.6f, activity.getLiveRoom().getRecorder().getBeautyLevel(), 0f);
        assertEquals(0.4f, activity.getLiveRoom().getRecorder().getWhitenessLevel(), 0f);
    }

    @Test
    public void thePagePublishedByTheTeacherOpensForTheStudentAndGoesWithItsClose() throws Exception {
        LiveRoomTripleActivity activity = teacher("290006", "4796");
        // Ann enters as number 20 with user type 0.
        server.addJoinCode("290007", "4796", "20", 0);
        LiveRoomTripleActivity student = enterWithJoinCode("290007", "Ann");

        toolbox(activity, activity.getString(R.string.bjy_base_open_page));
        View browser = activity.findViewById(R.id.activity_live_toolbox);
        ((TextView) browser.findViewById(R.id.window_publish_browser_et_url)).setText("localhost/page");
        assertTrue(clickText(browser, activity.getString(R.string.base_answer_publish)));
        View layer = student.findViewById(R.id.activity_live_toolbox);
        // The student's web view appears only once the publish reaches her room, and its url
        // carries an http scheme in front of the typed localhost/page.
        await(() -> layer.findViewById(R.id.window_publish_browser_web_view) != null);
        assertEquals("http://localhost/page", ((WebView) layer.findViewById(R.id.window_publish_browser_web_view)).getUrl());

        // Closing the teacher's browser window removes the student's web view too.
        browser.findViewById(R.id.window_titled_close).performClick();
        await(() -> layer.findViewById(R.id.window_publish_browser_web_view) == null);
        assertNull(layer.findViewById(R.id.window_publish_browser_web_view));
    }

    @Test
    public void eachSubmittedAnswerIsCountedForTheTeacher() throws Exception {
        LiveRoomTripleActivity activity = teacher("290004", "4794");
        LiveRoom ann = enterBySign(4794, "20", "Ann");
        List<LPAnswerModel> started = Collections.synchronizedList(new ArrayList<>());
        ann.getToolBoxVM().getObservableOfAnswerStart().subscribe(started::add);

        toolbox(activity, activity.getString(R.string.base_toolbox_answerer));
        View layer = activity.findViewById(R.id.activity_live_toolbox);
        assertTrue(clickText(layer, activity.getString(R.string.base_answer_publish)));
        await(() -> !started.isEmpty());
        LPAnswerModel sheet = started.get(0);
        // Ann answers on the sheet her own room received, with its first option marked.
        sheet.options.get(0).isActive = true;
        ann.getToolBoxVM().submitAnswers(sheet, 3);

        TextView count = layer.findViewById(R.id.tv_submit_count);
        // The count is polled until Ann's submission has been counted, which gives 1.
        await(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void theEndedAnswererClosesWithItsClose() throws Exception {
        LiveRoomTripleActivity activity = teacher("290011", "4797");
        toolbox(activity, activity.getString(R.string.base_toolbox_answerer));
        View layer = activity.findViewById(R.id.activity_live_toolbox);
        assertTrue(clickText(layer, activity.getString(R.string.base_answer_publish)));
        // Ending the answerer switches the layer to its result view, and the close then removes
        // it.
        layer.findViewById(R.id.tv_end).performClick();
        assertTrue(layer.findViewById(R.id.tv_result).isShown());

        layer.findViewById(R.id.base_window_title_close).performClick();
        assertNull(layer.findViewById(R.id.tv_result));
    }

    @Test
    public void announcementShowsToALateUserAndAfterAnEdit() throws Exception {
        // Here the teacher is a bare LiveRoom entered by sign, and the announcement is set before
        // Ann exists, so Ann meets it as a late user.
        LiveRoom tom = enterBySign(4795, "10", "Tom", LPConstants.LPUserType.Teacher);
        tom.changeRoomAnnouncement("Class at nine", "");
        // Waiting for the server to log the trigger keeps Ann's entry after the change.
        await(() -> server.received.contains("/room notice_change_trigger"));
        server.addJoinCode("290005", "4795", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("290005", "Ann");
        View root = activity.getWindow().getDecorView();

        activity.getRouterViewModel().getActionShowAnnouncementFragment().setValue(true);
        await(() -> shows(root, "Class at nine"));
        assertTrue(shows(root, "Class at nine"));

        tom.changeRoomAnnouncement("Class at ten", "");
        // Counting two triggers waits for the second change in particular, since the first is
        // already in the log.
        await(() -> server.received.stream().filter("/room notice_change_trigger"::equals).count() == 2);
        // The announcement is closed and reopened so that it reads the edited text.
        activity.findViewById(R.id.announcement_exit).performClick();
        activity.getRouterViewModel().getActionShowAnnouncementFragment().setValue(true);
        await(() -> shows(root, "Class at ten"));
        assertTrue(shows(root, "Class at ten"));
    }

    @Test
    public void theTeachersTimerReachesTheStudentOnlyAboveZeroAndEnds() throws Exception {
        LiveRoomTripleActivity activity = teacher("290006", "4796");
        LiveRoom ann = enterBySign(4796, "20", "Ann");
        List<LPBJTimerModel> started = Collections.synchronizedList(new ArrayList<>());
        List<Boolean> ended = Collections.synchronizedList(new ArrayList<>());
        ann.getToolBoxVM().getObservableOfBJTimerStart().subscribe(started::add);
        ann.getToolBoxVM().getObservableOfBJTimerEnd().subscribe(ended::add);

        toolbox(activity, activity.getString(R.string.base_toolbox_timer));
        View page = activity.findViewById(R.id.activity_dialog_timer_pad);
        String publish = activity.getString(R.string.base_answer_publish);
        // Publishing before any time is typed shows the dialog_timer_tv_risk view.
        assertTrue(clickText(page, publish));
        assertTrue(page.findViewById(R.id.dialog_timer_tv_risk).isShown());
        ((TextView) page.findViewById(R.id.dialog_timer_et_min_second)).setText("1");
        ((TextView) page.findViewById(R.id.dialog_timer_et_second_first)).setText("3");
        // With 1 and 3 typed into the two digit fields, the countdown starts at 90 seconds
        // (01:30), which Ann's first start event carries as current.
        assertTrue(clickText(page, publish));
        await(() -> started.size() == 1 && page.findViewById(R.id.dialog_end).isShown());
        assertTrue(started.get(0).isCountDown());
        assertEquals(90, started.get(0).current);

        // Ending the timer sends Ann an end event and brings the publish button back.
        assertTrue(clickText(page, activity.getString(R.string.base_timer_end)));
        await(() -> !ended.isEmpty() && page.findViewById(R.id.tv_publish).isShown());
        // Switching to count-up and publishing again gives a second start that counts up from 0
        // and keeps 90 as its total.
        assertTrue(clickText(page, activity.getString(R.string.base_timer_count_up)));
        assertTrue(clickText(page, publish));
        await(() -> started.size() == 2);
        assertFalse(started.get(1).isCountDown());
        assertEquals(0, started.get(1).current);
        assertEquals(90, started.get(1).total);
    }

    @Test
    public void aStudentGrabsTheRedPacketsPointsSeesTheTopListAndThenThatNoneIsLeft() throws Exception {
        server.addJoinCode("290006", "4796", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("290006", "Ann");
        View root = activity.getWindow().getDecorView();
        // Tom and Bob enter as bare LiveRooms after Ann's activity, so the rain and the rival grab
        // come from other users.
        LiveRoom tom = enterBySign(4796, "10", "Tom", LPConstants.LPUserType.Teacher);
        LiveRoom bob = enterBySign(4796, "30", "Bob");

        // one packet of 8 points: Ann's touch in the rain takes it, and the teacher's top list shows her
        int first = rain(tom, activity);
        // A touch at the centre of the rain view is Ann's grab of the packet, and her room then
        // shows the 8 points.
        touchCentre(activity.findViewById(R.id.tsf_red_packet));
        await(() -> shows(root, "8 积分"));
        assertTrue(shows(root, "8 积分"));
        // Tom requests the first packet's rank list and broadcasts it, which brings up Ann's top
        // list.
        tom.requestCloudRedPacketRankList(first).subscribe(tom::sendRedPacketRankListBroadcast);
        await(() -> activity.findViewById(R.id.lv_fragment_top).isShown());
        assertTrue(shows(activity.findViewById(R.id.lv_fragment_top), "Ann"));

        // Bob takes the next one first: Ann's touch finds none left
        int next = rain(tom, activity);
        List<RobRedPacketModel> bobs = Collections.synchronizedList(new ArrayList<>());
        // Bob grabs through the API, and the test waits for his answer, so the only packet is
        // taken before Ann touches.
        bob.requestCloudRobRedPacket(next).subscribe(bobs::add);
        await(() -> !bobs.isEmpty());
        touchCentre(activity.findViewById(R.id.tsf_red_packet));
        await(() -> activity.findViewById(R.id.rl_lp_ui_redpack_none).isShown());
        assertTrue(shows(root, activity.getString(R.string.base_red_packet_none)));
    }

    @Test
    public void aReportedChatMessageNeedsAReasonAndTheRoomAnswersIt() throws Exception {
        server.addJoinCode("290008", "4798", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("290008", "Ann");
        LiveRoom bob = enterBySign(4798, "30", "Bob");
        bob.getChatVM().sendMessage("buy my course");
        // Ann's chat must hold Bob's message before the report can take it at index 0.
        await(() -> activity.getLiveRoom().getChatVM().getMessageCount() > 0);

        // the chat menu's 举报 hands the message on
        activity.getRouterViewModel().getAction2Report().setValue(activity.getLiveRoom().getChatVM().getMessage(0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen only shows a toast and leaves the dialog open.
        report.findViewById(R.id.report_btn).performClick();
        assertEquals(activity.getString(R.string.bjy_base_report_choose_reason), toastText());
        assertTrue(report.isShowing());
        View reasons = report.findViewById(R.id.report_rv);
        assertTrue(clickText(reasons, "广告营销"));
        // With the 广告营销 reason chosen, the submit closes the dialog, and the server's answer shows
        // the success toast.
        report.findViewById(R.id.report_btn).performClick();
        assertFalse(report.isShowing());
        await(() -> activity.getString(R.string.bjy_base_submit_success).equals(toastText()));
        assertEquals(activity.getString(R.string.bjy_base_submit_success), toastText());
    }

    @Test
    public void theInvitedStudentIsAskedToSpeakAndHisAnswerReachesTheTeacher() throws Exception {
        LiveRoomTripleActivity activity = teacher("290009", "4799");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.getLiveRoom().requestClassStart();
        server.addJoinCode("290010", "4799", "20", 0);
        LiveRoomTripleActivity student = enterWithJoinCode("290010", "Ann");
        // The student waits for the class-started state, because the teacher's start was requested
        // without waiting.
        await(() -> student.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);
        // The cast gives the concrete user model that inviteToSpeak takes.
        com.baijiayun.livebase.models.LPUserModel ann = (com.baijiayun.livebase.models.LPUserModel) student.getLiveRoom().getCurrentUser();

        // refused: the teacher is told
        activity.inviteToSpeak(ann);
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(ask.getWindow().getDecorView(), activity.getString(R.string.bjy_base_speak_invite_tip)));
        // The negative button refuses the invitation, and the teacher then gets the apply-result
        // toast.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> activity.getString(R.string.bjysc_speak_apply_res_result).equals(toastText()));
        assertEquals(activity.getString(R.string.bjysc_speak_apply_res_result), toastText());

        // accepted: he is on stage with his camera and microphone
        activity.inviteToSpeak(ann);
        // The second invitation must show a new dialog, not the dismissed first one.
        await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After accepting, Ann publishes with both video and audio attached.
        await(() -> student.getLiveRoom().getRecorder().isPublishing());
        assertTrue(student.getLiveRoom().getRecorder().isVideoAttached());
        assertTrue(student.getLiveRoom().getRecorder().isAudioAttached());

        // the teacher's award of the speaking student shows with his name
        java.util.HashMap<String, com.baijiayun.livecore.models.LPAwardUserInfo> record = new java.util.HashMap<>();
        // The award record maps Ann's number, 20, to her name and a count of 1.
        com.baijiayun.livecore.models.LPAwardUserInfo info = new com.baijiayun.livecore.models.LPAwardUserInfo();
        info.name = "Ann";
        info.count = 1;
        record.put("20", info);
        View award = student.findViewById(R.id.award_view);
        List<Boolean> shown = new ArrayList<>();
        // At each award the observer records whether the award view is shown with Ann's name;
        // exactly one true entry means one award shown correctly.
        student.getRouterViewModel().getAction2Award().observe(student, pair -> shown.add(award.isShown() && shows(award, "Ann")));
        // The teacher requests the award through her own room, and her router must then hold Ann
        // as the award pair's first value.
        activity.getLiveRoom().getToolBoxVM().requestAward("20", "praise", record);
        // (the teacher's screen, under the student's here, hands it on too; it shows as it comes back)
        await(() -> activity.getRouterViewModel().getAction2Award().getValue() != null);
        assertEquals("Ann", activity.getRouterViewModel().getAction2Award().getValue().getFirst());
        await(() -> !shown.isEmpty());
        assertEquals(Collections.singletonList(true), shown);
    }

    @Test
    public void theStudentWhoGrabsTheResponderWinsAndIsInvitedToSpeak() throws Exception {
        LiveRoomTripleActivity activity = teacher("290015", "4804");
        server.addJoinCode("290016", "4804", "20", 0);
        LiveRoomTripleActivity student = enterWithJoinCode("290016", "Ann");

        // 抢答器 发布 with no prepare time: the student's grab button shows at once; his press wins
        toolbox(activity, activity.getString(R.string.base_responder));
        // Publishing with no prepare time shows the student's grab button at once.
        activity.findViewById(R.id.responder_publish_btn).performClick();
        await(() -> student.getResponderRobButton() != null && student.getResponderRobButton().isShown());
        com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton grab = student.getResponderRobButton();
        // The button must have a width and a drawable before it can be pressed as shown.
        assertTrue(grab.getWidth() > 0 && grab.getDrawable() != null);
        grab.performClick();
        TextView winner = activity.findViewById(R.id.responder_bingo_user_tv);
        await(() -> winner.isShown() && winner.getText().length() > 0);
        assertEquals("Ann", winner.getText().toString());
        // his own room hears the race's end on its own socket, maybe after hers
        android.graphics.drawable.Drawable.ConstantState won = grab.getResources().getDrawable(R.drawable.base_ic_responder_rob_win, null).getConstantState();
        await(() -> won.equals(grab.getDrawable().getConstantState()));

        // her 邀请发言 asks the winner
        activity.findViewById(R.id.responder_invite_answer_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.bjy_base_speak_invite_tip)));

        // a race published again within the last one's 3 s of won keeps its own button past them
        activity.findViewById(R.id.responder_edit_again_btn).performClick();
        // Publishing again right after the win must clear the win drawable and keep the button
        // shown.
        activity.findViewById(R.id.responder_publish_btn).performClick();
        await(() -> grab.isShown() && !won.equals(grab.getDrawable().getConstantState()));
        // 3.5 s outlasts the 3 s after a win, so the final check runs once that window has passed.
        long past = System.currentTimeMillis() + 3_500;
        await(() -> System.currentTimeMillis() > past);
        assertTrue(grab.isShown());
    }

    @Test
    public void theTeachersPublishedResponderShowsItsRevokeWhichTakesTheRaceBack() throws Exception {
        LiveRoomTripleActivity activity = teacher("290017", "4805");
        toolbox(activity, activity.getString(R.string.base_responder));
        activity.findViewById(R.id.responder_publish_btn).performClick();
        View revoke = activity.findViewById(R.id.responder_revoke_btn);
        // After a publish the teacher's panel shows revoke, and pressing it brings the publish
        // button back.
        assertTrue(revoke.isShown());
        revoke.performClick();
        await(() -> activity.findViewById(R.id.responder_publish_btn).isShown());
    }

    @Test
    public void aRaceRevokedDuringTheStudentsPrepareCountdownShowsHimNoGrabButton() throws Exception {
        LiveRoomTripleActivity activity = teacher("290019", "4806");
        server.addJoinCode("290020", "4806", "20", 0);
        LiveRoomTripleActivity student = enterWithJoinCode("290020", "Ann");

        // a race with 2 s to prepare, revoked while the student's countdown runs
        activity.getLiveRoom().getToolBoxVM().requestAnswerRacerStart(2);
        await(() -> student.getResponderPrepareView() != null && student.getResponderPrepareView().isShown());
        activity.getLiveRoom().getToolBoxVM().requestAnswerRacerEnd(true);
        await(() -> !student.getResponderPrepareView().isShown());
        // 3 s outlasts the 2 s preparation, so any grab button the countdown would have shown has
        // had time to appear.
        long past = System.currentTimeMillis() + 3_000;
        await(() -> System.currentTimeMillis() > past);
        assertTrue(student.getResponderRobButton() == null || !student.getResponderRobButton().isShown());
    }

    @Test
    public void theBonusPointsIconShowsInARoomWithBonusPointsAndOpensItsWindow() throws Exception {
        // Only rooms in bonusPointsRooms report bonus points; room 4801 below is not among them,
        // so its icon stays hidden.
        server.bonusPointsRooms.add("4800");
        server.addJoinCode("290011", "4800", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("290011", "Ann");
        View icon = activity.findViewById(com.baijiayun.live.ui.R.id.bonus_points_iv);
        await(icon::isShown);
        icon.performClick();
        await(() -> activity.findViewById(R.id.remain_tv) != null && activity.findViewById(R.id.remain_tv).isShown());
        String answered = activity.getString(R.string.base_bonus_points_ramain, "0");
        // The remain text must equal the format string filled with 0.
        await(() -> answered.contentEquals(((TextView) activity.findViewById(R.id.remain_tv)).getText()));
        assertEquals(answered, ((TextView) activity.findViewById(R.id.remain_tv)).getText().toString());

        server.addJoinCode("290012", "4801", "20", 0);
        LiveRoomTripleActivity without = enterWithJoinCode("290012", "Ann");
        assertFalse(without.findViewById(com.baijiayun.live.ui.R.id.bonus_points_iv).isShown());
    }

    @Test
    public void theSettingsRemarksSwitchReachesThePPT() throws Exception {
        LiveRoomTripleActivity activity = teacher("290013", "4802");
        // Remarks start out enabled; turning the router's flag off must reach the PPT once the
        // main looper runs.
        await(() -> activity.getRouterViewModel().getPpt().isRemarksEnable());
        // the settings' PPT remarks switch (BaseSettingFragment.setRemarksEnable) turned off
        activity.getRouterViewModel().getRemarkEnable().setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getRouterViewModel().getPpt().isRemarksEnable());
    }

    /** The text of the room's last toast (a custom view, or a plain text toast). */
    public static String toastText() {
        // Idling first shows any toast still posted to the main looper before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A toast without a custom view falls back to the shadow's plain text; otherwise the text
        // is read from the common toast layout's text view.
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.base_common_toast_text)).getText().toString();
    }

    /** The teacher publishes one packet of 8 points and starts its rain; its id, once the rain falls. */
    private static int rain(LiveRoom teacher, LiveRoomTripleActivity activity) throws InterruptedException {
        // The publish's result supplies the package id, and the rain request is then made with
        // that id and the same value 5 passed to the publish.
        List<PublishRedPacketModel> published = Collections.synchronizedList(new ArrayList<>());
        teacher.requestPublishRedPacket(1, 8, 5).subscribe(published::add);
        await(() -> !published.isEmpty());
        teacher.requestRedPacket(new LPRedPacketModel(String.valueOf(published.get(0).packageId), 5));
        // The id is returned only once Ann's rain view shows, so callers can touch it at once.
        await(() -> activity.findViewById(R.id.tsf_red_packet) != null && activity.findViewById(R.id.tsf_red_packet).isShown());
        return published.get(0).packageId;
    }

    private static void touchCentre(View view) {
        // The view's window position plus half its size gives the centre. Only ACTION_DOWN is
        // sent, to the root view, and the event is recycled after dispatch.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.getRootView().dispatchTouchEvent(down);
        down.recycle();
    }
}
