/*
 * Drives the large-class room's menu buttons under Robolectric against a fresh RoomServerStandIn
 * per test and checks both the student's screen and, where present, a teacher or second student
 * entered by sign. Views are looked up by id, clicked, and the main looper is idled or awaited so
 * that posted UI work runs before the assertions. clickText is shared with other tests and finds a
 * clickable view by the text it shows. Teacher-side tests pass Teacher.getType() when registering
 * the join code, so the person entering with that code comes in as a teacher.
 */
package com.baijiayun.liveuibase.base;

import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.await;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.enterBySign;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.enterWithJoinCode;
import static com.baijiayun.liveuibase.base.LiveRoomOnStandInActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.DiscussionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import roomserver.RoomServerStandIn;

/**
 * The large-class room's menu on the room-server stand-in: raise hand, the question pad, eye
 * care, the toolbox, picture in picture, the floating student messages with the discussion, and
 * the settings' texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomTripleMenuTest {

    /**
     * One server per test; its received list lets tests count chat logins.
     */
    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    /**
     * Menu ids come from the live.ui R class, while other ids come from liveuibase R.
     */
    private static View menu(LiveRoomTripleActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void raisedHandCountsDownAndTheTeacherSeesIt() throws Exception {
        server.addJoinCode("100001", "4741", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("100001", "Ann");
        LiveRoom teacher = enterBySign(4741, "10", "Tom", LPConstants.LPUserType.Teacher);

        menu(activity, com.baijiayun.live.ui.R.id.tvSpeakApply).performClick();
        View countDown = menu(activity, com.baijiayun.live.ui.R.id.tvCountDown);
        // The test waits for both the student's countdown and the teacher's apply list, because
        // the two update independently.
        await(() -> countDown.isShown() && !teacher.getSpeakQueueVM().getApplyList().isEmpty());

        assertTrue(countDown.isShown());
        assertEquals("Ann", teacher.getSpeakQueueVM().getApplyList().get(0).getName());
        // The router's apply status reads 1 once the hand is raised.
        assertEquals(Integer.valueOf(1), activity.getRouterViewModel().getSpeakApplyStatus().getValue());
    }

    @Test
    public void questionPadSendsTheQuestionAndShowsTheTeachersAnswer() throws Exception {
        server.addJoinCode("100002", "4742", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("100002", "Ann");
        LiveRoom teacher = enterBySign(4742, "10", "Tom", LPConstants.LPUserType.Teacher);
        // This collects each question the teacher's side receives, so its id can be used for the
        // answer.
        List<LPQuestionSendModel> asked = Collections.synchronizedList(new ArrayList<>());
        teacher.getToolBoxVM().getObservableOfQuestionSendRes().subscribe(asked::add);

        menu(activity, com.baijiayun.live.ui.R.id.ivQa).performClick();
        // Idling the looper lets the pad dialog show before getLatestDialog picks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pad = ShadowDialog.getLatestDialog();
        ((EditText) pad.findViewById(R.id.qa_send_et)).setText("why does it float?");
        pad.findViewById(R.id.qa_send_btn).performClick();
        View list = pad.findViewById(R.id.qa_recyclerview);
        await(() -> shows(list, "why does it float?") && !asked.isEmpty());
        assertTrue(shows(list, "why does it float?"));

        // The answer is keyed to the id of the question the teacher received, which ties it to the
        // student's entry in the pad.
        teacher.getToolBoxVM().requestQuestionPub(new LPQuestionPubTriggerModel(asked.get(0).id, 1, "it is lighter", teacher.getCurrentUser()));
        // Answers are listed as the teacher's name, a colon, then the text.
        await(() -> shows(list, "Tom: it is lighter"));
        assertTrue(shows(list, "Tom: it is lighter"));
        assertFalse(menu(activity, com.baijiayun.live.ui.R.id.tvQaTip).isShown());
    }

    @Test
    public void eyeCareButtonShowsAndHidesTheLayer() throws Exception {
        server.addJoinCode("100003", "4743", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("100003", "Ann");
        View layer = activity.findViewById(R.id.activity_class_eye_care_layer);
        View eyeCare = menu(activity, com.baijiayun.live.ui.R.id.ivEyeCare);

        // Two clicks toggle the layer: the first makes it VISIBLE, the second makes it GONE, with
        // the looper idled after each.
        eyeCare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layer.getVisibility());
        eyeCare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void teachersToolboxOpensAndItsAnswererOpensInTheRoom() throws Exception {
        server.addJoinCode("100004", "4744", "10", LPConstants.LPUserType.Teacher.getType());
        LiveRoomTripleActivity activity = enterWithJoinCode("100004", "Tom");
        View toolbox = menu(activity, com.baijiayun.live.ui.R.id.ivToolBox);
        assertTrue(toolbox.isShown());

        toolbox.performClick();
        // The toolbox opens as a PopupWindow, which Robolectric tracks on the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickText(popup.getContentView(), activity.getString(R.string.base_toolbox_answerer));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup layer = activity.findViewById(R.id.activity_live_toolbox);
        // Choosing the answerer adds exactly one view to the toolbox layer.
        assertEquals(1, layer.getChildCount());
        // Picking an item also closes the popup.
        assertFalse(popup.isShowing());
    }

    /** Clicks the clickable view that holds the text. */
    static boolean clickText(View view, String text) {
        // Views are checked depth-first in preorder, so an outer view with a click listener whose
        // content shows the text is clicked before any of its children.
        if (view.hasOnClickListeners() && shows(view, text)) {
            view.performClick();
            return true;
        }
        // The search stops at the first child that gets clicked; it returns false if no view in
        // the tree matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void leavingTheScreenInAStartedClassTakesTheVideoIntoPictureInPicture() throws Exception {
        server.addJoinCode("100005", "4745", "10", LPConstants.LPUserType.Teacher.getType());
        LiveRoomTripleActivity activity = enterWithJoinCode("100005", "Tom");
        // Overlay drawing is allowed for the whole test, both before and after the class starts.
        ShadowSettings.setCanDrawOverlays(true);

        // before class nothing floats
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity);
        // Null means leaving before class posted no PiP action at all.
        assertNull(activity.getRouterViewModel().getActionShowPiP().getValue());

        activity.getLiveRoom().requestClassStart();
        // The test waits on the router's class-started value, not the room's, because the PiP
        // decision is read from the router.
        await(() -> activity.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity);
        // Idling runs the work posted by the user-leaving callback.
        shadowOf(Looper.getMainLooper()).idle();

        // The action is a pair; its first value TRUE is the request to show PiP.
        assertEquals(Boolean.TRUE, activity.getRouterViewModel().getActionShowPiP().getValue().getFirst());
        assertNotNull(activity.getPipHelper());
        assertTrue(activity.getRouterViewModel().isInPiP());
    }

    @Test
    public void teachersChatPadFloatsStudentsMessagesAndOpensTheDiscussion() throws Exception {
        server.addJoinCode("100006", "4746", "10", LPConstants.LPUserType.Teacher.getType());
        LiveRoomTripleActivity activity = enterWithJoinCode("100006", "Tom");
        LiveRoom bob = enterBySign(4746, "30", "Bob");
        // Two chat logins, Tom's and Bob's, must complete before Bob sends his message.
        await(() -> server.received.stream().filter("/chat login_req"::equals).count() == 2);

        // Number "10" and name "Tom" match the number and name Tom entered with, so the message
        // @-mentions him.
        LPMessageAtUserModel tom = new LPMessageAtUserModel();
        tom.number = "10";
        tom.name = "Tom";
        bob.getChatVM().sendMessage("Tom, a question", Set.of(tom));
        RecyclerView floating = activity.findViewById(R.id.floating_container).findViewById(R.id.floating_recycler);
        View atYou = activity.findViewById(R.id.bjy_base_someone_at_you_container);
        // The message floats in the list, and the someone-at-you banner appears as well.
        await(() -> shows(floating, "Tom, a question") && atYou.isShown());
        assertTrue(shows(floating, "Tom, a question"));
        assertTrue(atYou.isShown());

        // Clicking the floating message opens the discussion in the full-screen container.
        assertTrue(clickText(floating, "Tom, a question"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_full_screen_container)
                instanceof DiscussionFragment);
        activity.findViewById(R.id.iv_discussion_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit button removes the fragment, leaving the container empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_full_screen_container));
    }

    @Test
    public void settingsWindowReadsAsWords() throws Exception {
        server.addJoinCode("100007", "4747", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("100007", "Ann");

        activity.findViewById(com.baijiayun.live.ui.R.id.fragment_pad_top_menu_setting).performClick();
        View root = activity.getWindow().getDecorView();
        // The settings window must show its Chinese labels for settings and camera, with no
        // English "Setting " text.
        await(() -> shows(root, "设置"));
        assertTrue(shows(root, "设置"));
        assertTrue(shows(root, "摄像头"));
        assertFalse(shows(root, "Setting "));
    }
}
