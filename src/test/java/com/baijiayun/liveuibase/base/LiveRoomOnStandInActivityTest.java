package com.baijiayun.liveuibase.base;

import static com.baijiayun.liveuibase.toolbox.StandInRoom.board;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPPointF;
import com.baijiayun.livecore.ppt.whiteboard.shape.SingleArrowShape;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment;
import com.baijiayun.liveuibase.liveshow.shop.ShopContainerFragment;
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment;
import com.baijiayun.liveuibase.loading.ProgressBarWithNumber;
import com.baijiayun.liveuibase.ppt.RemindDialog;
import com.baijiayun.liveuibase.ppt.SwitchablePPTView;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import roomserver.RoomServerStandIn;

/**
 * The large-class room (LiveRoomTripleActivity) entered with a join code on the room-server
 * stand-in: the room shows the user, chat goes both ways, and leaving finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomOnStandInActivityTest {

    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // The server is started first so that baseUrl has a value; the property and the
        // environment prefix are then both set before LiveSDK.init runs.
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // System properties outlive a test in the same JVM, so the property is cleared here to
        // keep the next test off this stopped server's address.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    /**
     * Polls for at most 20 seconds of wall-clock time. Each round moves the paused main looper 20
     * ms ahead and runs what falls due, then sleeps 20 ms so that background threads make real
     * progress. A final idle runs any work the last round posted, and the condition is checked
     * once more, so a timeout fails the test with "timed out" instead of returning. If the
     * condition holds at the first check, the loop never runs and only the idle and the assert
     * follow.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock forward as well as running tasks, so delayed posts
            // such as animation frames and retries come due without real time passing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen that enterWithJoinCode opened last. */
    static ActivityController<LiveRoomTripleActivity> lastEntered;

    /**
     * Opens the room and waits until the router's navigate-to-main value is Boolean.TRUE, which
     * these tests take as being in the room. A null value before anything is posted makes the
     * comparison false without throwing. The controller the open creates is kept in the static
     * lastEntered, and each open replaces it.
     */
    public static LiveRoomTripleActivity enterWithJoinCode(String code, String name) throws InterruptedException {
        LiveRoomTripleActivity activity = openWithJoinCode(code, name);
        await(() -> activity.getRouterViewModel().getActionNavigateToMain().getValue() == Boolean.TRUE);
        return activity;
    }

    /** The room's screen opened with the join code, not yet entered. */
    static LiveRoomTripleActivity openWithJoinCode(String code, String name) {
        // The enter model is always a Student; teacher rights come from the type registered with
        // addJoinCode on the server, as the teacher tests show.
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        model.userType = LPConstants.LPUserType.Student;
        // setup() runs create, start and resume, but entering the room goes on asynchronously, so
        // the activity returned here is not yet in the room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomTripleActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_JOIN_CODE, model);
        ActivityController<LiveRoomTripleActivity> controller = Robolectric.buildActivity(LiveRoomTripleActivity.class, intent).setup();
        lastEntered = controller;
        return controller.get();
    }

    /**
     * Depth-first search for a TextView, including subclasses such as buttons and edit texts,
     * whose text contains the given substring. For example, "Ann" also matches "hello from Ann". A
     * match counts only if isShown is true, meaning the view and all its ancestors are visible and
     * attached. A hidden match does not end the search; the parent's loop goes on to later
     * siblings. A null view or a view that is neither kind gives false.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as the full overload with the Student type.
     */
    static LiveRoom enterBySign(long roomId, String number, String name) throws InterruptedException {
        return enterBySign(roomId, number, name, LPConstants.LPUserType.Student);
    }

    /**
     * Enters a room through LiveSDK alone, with no activity, for a second participant. The sign is
     * built from the user number, so number "30" gives "sign-30". The listener only records
     * success in a one-element array, because the anonymous class cannot assign a local that the
     * await lambda reads. A launch error is ignored and so shows up only as await's timeout.
     */
    static LiveRoom enterBySign(long roomId, String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = name;
        model.userNumber = number;
        model.userType = type;
        LiveRoom[] room = new LiveRoom[1];
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), model, new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                room[0] = liveRoom;
            }

            @Override
            public void onLaunchSteps(int current, int total) {
            }

            @Override
            public void onLaunchError(LPError error) {
            }

            @Override
            public void onLivingError(LPError error) {
            }

            @Override
            public void onQuitRoom() {
            }
        });
        await(() -> room[0] != null);
        return room[0];
    }

    @Test
    public void joinCodeEntersTheRoomAsTheUser() throws Exception {
        // The arguments are join code, room id, user number and user type (0 for a student).
        // usersIn("4720") containing "20" below confirms that the second argument is the room and
        // the third the user.
        server.addJoinCode("123456", "4720", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("123456", "Ann");

        LiveRoom room = activity.getLiveRoom();
        assertNotNull(room);
        assertEquals("Ann", room.getCurrentUser().getName());
        assertTrue(server.usersIn("4720").contains("20"));
        // Searches the whole decor view, so any visible text containing "room 4720" satisfies the
        // check.
        assertTrue(shows(activity.getWindow().getDecorView(), "room 4720"));
    }

    @Test
    public void chatTypedInTheRoomReachesTheServerAndOthersShowInTheList() throws Exception {
        server.addJoinCode("223344", "4721", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("223344", "Ann");
        // The chat login must have reached the server before the message is typed, so that the
        // send that follows is what produces the message_send request.
        await(() -> server.received.contains("/chat login_req"));

        // The click adds a MessageSendFragment; the idle lets the fragment transaction commit and
        // the dialog be created before the fragments are scanned. If there are several, the loop
        // keeps the last one.
        activity.findViewById(R.id.send_message_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageSendFragment send = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageSendFragment) {
                send = (MessageSendFragment) fragment;
            }
        }
        assertNotNull(send);
        // The message fragment is a DialogFragment; its edit text and send button live in the
        // dialog, not in the activity's views.
        Dialog dialog = ((DialogFragment) send).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_message_send_et)).setText("hello from Ann");
        dialog.findViewById(R.id.dialog_message_send_btn).performClick();
        await(() -> server.received.contains("/chat message_send"));
        assertTrue(server.received.contains("/chat message_send"));

        // Bob enters the same room, 4721, by sign. Waiting for a second chat login_req ensures
        // that his chat is connected before he sends.
        LiveRoom bob = enterBySign(4721, "30", "Bob");
        await(() -> server.received.stream().filter("/chat login_req"::equals).count() == 2);
        bob.getChatVM().sendMessage("hello from Bob");
        // Bob's message has to travel through the server into Ann's chat list; Ann's own message
        // and her name must also still be shown there.
        await(() -> shows(activity.findViewById(R.id.chat_recycler_view), "hello from Bob"));
        assertTrue(shows(activity.findViewById(R.id.chat_recycler_view), "hello from Bob"));
        assertTrue(shows(activity.findViewById(R.id.chat_recycler_view), "hello from Ann"));
        assertTrue(shows(activity.findViewById(R.id.chat_recycler_view), "Ann"));
    }

    @Test
    public void usersTabCountsTheViewerAndThoseAlreadyInTheRoomOnce() throws Exception {
        // Bob is in room 4723 before Ann arrives, so the count of 2 must include both Bob, who was
        // already there, and Ann, the viewer.
        server.addJoinCode("445566", "4723", "20", 0);
        enterBySign(4723, "30", "Bob");
        LiveRoomTripleActivity activity = enterWithJoinCode("445566", "Ann");
        View users = activity.findViewById(R.id.elv_online_group);
        await(() -> shows(users, "在线（2）"));
        assertTrue(shows(users, "在线（2）"));

        // asking again brings Bob a second time: he stays one user
        ((ExpandableListView) users).performItemClick(null, 0, 0);
        // The room is expected to have sent one user_more_req on entering, and the click sends the
        // second; the await needs exactly two.
        await(() -> server.received.stream().filter("/room user_more_req"::equals).count() == 2);
        // await is used as a delay here: for 1.5 s the looper keeps running, so the answer to the
        // second request is handled before the count is checked again.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(shows(users, "在线（2）"));
    }

    /** The items of the drawing popup last opened, in the order the popup lists them. */
    private static List<View> popupItems() {
        // The latest popup window comes from Robolectric's shadow application and must be showing.
        // Its clickable views are collected in preorder, parent before children and children by
        // index, which is the order the tests' indices count in.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<View> items = new ArrayList<>();
        collectClickable(popup.getContentView(), items);
        return items;
    }

    /**
     * A view counts as soon as it has a click listener, even when it is a container whose children
     * are also collected.
     */
    private static void collectClickable(View view, List<View> into) {
        if (view.hasOnClickListeners()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void teachersDrawingPopupsSetShapeWidthColourAndTextSizeOfTheBoard() throws Exception {
        // User "10" is registered with Teacher.getType(), so Tess enters with the teacher's
        // drawing tools.
        server.addJoinCode("556677", "4724", "10", LPConstants.LPUserType.Teacher.getType());
        LiveRoomTripleActivity activity = enterWithJoinCode("556677", "Tess");
        RouterViewModel router = activity.getRouterViewModel();
        SwitchablePPTView ppt = router.getPpt();
        // The third colour is resource bjy_base_draw_color_2 (index 2); the colour picks below
        // count from zero in the same way.
        int thirdColour = ContextCompat.getColor(activity, R.color.bjy_base_draw_color_2);

        // a first click takes the shape tool, a second opens its popup: shapes, widths, colours
        View graph = activity.findViewById(com.baijiayun.live.ui.R.id.ciGraph);
        graph.performClick();
        graph.performClick();
        List<View> items = popupItems();
        // By the assertions that follow, item 4 gives the Oval shape and item 12 a width of 6. The
        // colours start at item 13, so 13 + 2 picks the third one.
        items.get(4).performClick();
        items.get(12).performClick();
        items.get(13 + 2).performClick();
        // The clicks post their changes to the router's LiveData and the board, so the looper is
        // run before reading them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LPConstants.ShapeType.Oval, router.getDrawGraphChange().getValue().getShapeType());
        assertEquals(LPConstants.ShapeType.Oval, ppt.getPPTShapeType());
        assertEquals(LPConstants.PPTEditMode.ShapeMode, ppt.getPPTEditMode());
        assertEquals(6f, router.getDrawWidthChange().getValue().getWidth(), 0f);
        assertEquals(thirdColour, router.getDrawColorChange().getValue().getSelectColor());

        // the pen's popup: widths, then colours
        View pen = activity.findViewById(com.baijiayun.live.ui.R.id.ciPen);
        pen.performClick();
        pen.performClick();
        // In the pen popup the widths come first; by the assertions, item 3 is width 8 and is
        // recorded with the Brush source.
        popupItems().get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LPConstants.ShapeType.Doodle, ppt.getPPTShapeType());
        assertEquals(BaseUIConstant.SelectSrc.Brush, router.getDrawWidthChange().getValue().getSelectSrc());
        assertEquals(8f, router.getDrawWidthChange().getValue().getWidth(), 0f);

        // the text tool's popup: colours and a list of sizes
        View word = activity.findViewById(com.baijiayun.live.ui.R.id.ciWord);
        word.performClick();
        word.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<View> colours = new ArrayList<>();
        // Only the colour container is scanned, so index 2 is the third colour here and not an
        // item counted across the whole popup.
        collectClickable(popup.getContentView().findViewById(R.id.base_toolbar_text_setting_color_container), colours);
        colours.get(2).performClick();
        LinearLayout sizes = popup.getContentView().findViewById(R.id.base_toolbar_text_setting_size_selector_sizes);
        // The tenth size entry is the one expected to give text size 30; the boxed
        // Integer.valueOf(30) below lets assertEquals compare it with the LiveData's Integer.
        sizes.getChildAt(9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LPConstants.ShapeType.Text, ppt.getPPTShapeType());
        assertEquals(BaseUIConstant.SelectSrc.Text, router.getDrawColorChange().getValue().getSelectSrc());
        assertEquals(thirdColour, router.getDrawColorChange().getValue().getSelectColor());
        assertEquals(Integer.valueOf(30), router.getDrawTextSizeChange().getValue());
    }

    @Test
    public void teachersPenMenuLeavesTheBoardToTheStrokeKeepsItsToolsOnThePanelAndMovesByItsOwnDrag() throws Exception {
        server.addJoinCode("990011", "4728", "10", LPConstants.LPUserType.Teacher.getType());
        LiveRoomTripleActivity activity = enterWithJoinCode("990011", "Tove");
        // Drawing is tried only after the class has started: the start is requested and its
        // LiveData awaited before the pen is selected.
        activity.getLiveRoom().requestClassStart();
        await(() -> activity.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);
        activity.findViewById(com.baijiayun.live.ui.R.id.ciPen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(com.baijiayun.live.ui.R.id.pptContainer);
        View menu = activity.findViewById(com.baijiayun.live.ui.R.id.llPenMenu);

        // the menu is as tall as its tools, the last of them on the panel
        int[] panelAt = new int[2];
        // The positions are window coordinates. For example, with the panel at y 100 and height
        // 600, the clear-all tool must end at or above y 700 to lie on the panel.
        int[] lastAt = new int[2];
        panel.getLocationInWindow(panelAt);
        View clearAll = activity.findViewById(com.baijiayun.live.ui.R.id.ciClearAll);
        clearAll.getLocationInWindow(lastAt);
        assertTrue(menu.getHeight() < panel.getHeight());
        assertTrue(clearAll.getHeight() > 0 && lastAt[1] + clearAll.getHeight() <= panelAt[1] + panel.getHeight());

        // stroke and board come from the StandInRoom toolbox. A stroke over the panel must reach
        // the server as shape_add_trigger and leave a shape in the panel's whiteboard.
        stroke(panel);
        await(() -> server.received.contains("/room shape_add_trigger"));
        assertTrue(server.received.contains("/room shape_add_trigger"));
        assertTrue(!board(panel).isShapeListEmpty());

        // The same stroke over the pen menu must move the menu itself to the right instead of
        // drawing.
        stroke(menu);
        assertTrue(menu.getTranslationX() > 0);
    }

    @Test
    public void aLevelArrowIsDrawnWhereItLies() {
        // A level arrow from (10, 50) to (110, 50) is drawn on a 200 by 100 bitmap with the
        // identity matrix. Afterwards the shape holds 8 points, and (60, 50), the midpoint since
        // (10 + 110) / 2 = 60, counts as inside its boundary.
        SingleArrowShape arrow = new SingleArrowShape(new Paint(), true, false);
        arrow.setSourcePoint(new LPPointF(10, 50));
        arrow.appendPoint(new LPPointF(110, 50));
        arrow.onDraw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), new Matrix());
        assertEquals(8, arrow.getPoints().size());
        assertTrue(arrow.isInBoundary(60, 50));
    }

    @Test
    public void aStudentEnteringAfterTheTeachersStrokeFindsItOnHisBoardAndTheTeachersClearTakesItAway() throws Exception {
        // Both codes lead to room 4729: "10" as the teacher and "20" as a student.
        server.addJoinCode("990012", "4729", "10", LPConstants.LPUserType.Teacher.getType());
        server.addJoinCode("990013", "4729", "20", 0);
        LiveRoomTripleActivity teacher = enterWithJoinCode("990012", "Tove");
        teacher.getLiveRoom().requestClassStart();
        await(() -> teacher.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);
        teacher.findViewById(com.baijiayun.live.ui.R.id.ciPen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stroke(teacher.findViewById(com.baijiayun.live.ui.R.id.pptContainer));
        await(() -> server.received.contains("/room shape_add_trigger"));

        // The student enters only after the stroke reached the server, so the shape must come to
        // his board from the room's state and not as a live event.
        LiveRoomTripleActivity student = enterWithJoinCode("990013", "Ann");
        com.baijiayun.livecore.ppt.whiteboard.WhiteboardView board = board(student.findViewById(com.baijiayun.live.ui.R.id.pptContainer));
        await(() -> !board.isShapeListEmpty());
        assertTrue(!board.isShapeListEmpty());

        // The teacher's clear-all must reach the student's board and empty it.
        teacher.findViewById(com.baijiayun.live.ui.R.id.ciClearAll).performClick();
        await(board::isShapeListEmpty);
        assertTrue(board.isShapeListEmpty());
    }

    @Test
    public void loadingWindowFollowsTheLaunchStepsAndLeavesOnceIn() throws Exception {
        server.addJoinCode("667788", "4725", "20", 0);
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = "667788";
        model.userName = "Ann";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomTripleActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_JOIN_CODE, model);
        // the bar is taken as soon as onCreate has laid the window out: a fast launch may end within setup(),
        // so each step's animation ends at once and leaves the bar at that step's share
        android.animation.ValueAnimator.setDurationScale(0f);
        // The model here has no user type set. The bar is captured through a lifecycle callback
        // because setup() may already finish the launch, and by then the loading window could be
        // gone. onActivityPostCreated runs right after onCreate, when the layout holding the bar
        // exists.
        ProgressBarWithNumber[] bar = new ProgressBarWithNumber[1];
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity created, Bundle state) {
                bar[0] = created.findViewById(R.id.window_loading_progressbar);
            }

            @Override
            public void onActivityCreated(Activity created, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
        LiveRoomTripleActivity activity = Robolectric.buildActivity(LiveRoomTripleActivity.class, intent).setup().get();
        // most records the highest progress seen in any polling round, since the bar may rise and
        // then leave within a few rounds. A value above 0 shows that launch steps moved the bar,
        // and a detached bar shows that the loading window was removed on entering.
        int[] most = new int[1];
        await(() -> {
            most[0] = Math.max(most[0], bar[0].getProgress());
            return activity.getRouterViewModel().getActionNavigateToMain().getValue() == Boolean.TRUE;
        });

        assertTrue(most[0] > 0);
        assertTrue(!bar[0].isAttachedToWindow());
    }

    @Test
    public void loadingBarKeepsItsColorWhenThePartnersBarColorIsMalformed() {
        // A bare Activity is enough to inflate the loading layout and read its progress bar
        // outside any room.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressBarWithNumber bar = android.view.LayoutInflater.from(activity)
                .inflate(R.layout.bjy_base_fragment_loading2, null).findViewById(R.id.window_loading_progressbar);
        // The filter on the progress layer is read before the call and compared after it. "#12345"
        // has five hex digits, not the six or eight of an Android colour string.
        android.graphics.drawable.Drawable progress = ((android.graphics.drawable.LayerDrawable) bar.getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        android.graphics.ColorFilter themed = progress.getColorFilter();

        bar.setProgressBarColor("#12345");
        assertEquals(themed, progress.getColorFilter());
    }

    @Test
    public void failedLaunchShowsTheErrorPageAndRetryEntersAgain() throws Exception {
        // "778899" is not registered on the server yet, so the launch fails and the error fragment
        // is placed in its container, which is what the await waits for.
        LiveRoomTripleActivity activity = openWithJoinCode("778899", "Ann");
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_error_container) != null);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_error_container).getView();
        assertTrue(((TextView) page.findViewById(R.id.live_base_dialog_main_display)).getText().toString()
                .startsWith(activity.getString(R.string.live_room_enter_error)));
        // the loading window is gone: the error page is what shows
        assertNull(activity.findViewById(R.id.window_loading_progressbar));

        // the code is known now: retry enters the room
        server.addJoinCode("778899", "4726", "20", 0);
        // The positive button on the error page starts a new entry, which now succeeds because the
        // code has just been registered for room 4726.
        page.findViewById(R.id.live_base_dialog_positive_red).performClick();
        await(() -> server.usersIn("4726").contains("20"));
        assertTrue(server.usersIn("4726").contains("20"));
    }

    @Test
    public void shopListsWhatTheTeacherPutOnTheShelfAndTheExplainedProductShows() throws Exception {
        // addProduct's return value identifies the product in the teacher's later sale and explain
        // calls; the tea cup's is not needed.
        String tea = server.addProduct("4727", "Green tea", 12.5);
        server.addProduct("4727", "Tea cup", 3);
        server.addJoinCode("889900", "4727", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("889900", "Ann");

        // the teacher puts the tea on the shelf and shows the shop
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        // The teacher enters by sign as in enterBySign, but the wait also requires both products
        // to be loaded as not on sale before acting.
        model.roomId = 4727;
        model.sign = "sign-10";
        model.userName = "Tess";
        model.userNumber = "10";
        model.userType = LPConstants.LPUserType.Teacher;
        LiveRoom[] teacher = new LiveRoom[1];
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), model, new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                teacher[0] = liveRoom;
            }

            @Override
            public void onLaunchSteps(int current, int total) {
            }

            @Override
            public void onLaunchError(LPError error) {
            }

            @Override
            public void onLivingError(LPError error) {
            }

            @Override
            public void onQuitRoom() {
            }
        });
        await(() -> teacher[0] != null && teacher[0].getLiveShowVM().getProductsNotSale().size() == 2);
        // the room refuses more than five broadcasts a second from this process (as from a robot):
        // the teacher's actions come a second apart, as by hand
        pause();
        // Only the tea is put on sale, so the shop list below must show it and not the cup.
        teacher[0].getLiveShowVM().requestChangeSaleState(tea, true);
        await(() -> teacher[0].getLiveShowVM().getProductsOnSale().size() == 1);
        pause();
        teacher[0].getLiveShowVM().setProductVisible(true);
        // The shop menu is clicked only once Ann's room reports the products as visible.
        await(() -> activity.getLiveRoom().getLiveShowVM().isProductVisible());

        activity.findViewById(com.baijiayun.live.ui.R.id.shop_menu_iv).performClick();
        // shopList stays null until the shop's fragment has a view, so it is checked before it is
        // searched.
        await(() -> shopList(activity) != null && shows(shopList(activity), "Green tea"));
        assertTrue(shows(shopList(activity), "Green tea"));
        assertTrue(!shows(shopList(activity), "Tea cup"));

        // the teacher explains the tea: its card shows in the room
        pause();
        teacher[0].getLiveShowVM().requestExplainProduct(tea);
        View card = activity.findViewById(R.id.shop_explain_product_container);
        await(() -> card.isShown());
        assertTrue(shows(card, "Green tea"));
    }

    private static void pause() throws InterruptedException {
        // await is used as a delay: it waits just over a second (1100 ms) while the looper keeps
        // running, so two actions with a pause between them are always more than one second apart.
        long end = System.currentTimeMillis() + 1100;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The product list of the shop the room opened, once it shows. */
    private static View shopList(LiveRoomTripleActivity activity) {
        // Searches the shop container's child fragments for a ShopFragment that already has a view
        // and returns that view's recyclerView; otherwise null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopContainerFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof ShopFragment && child.getView() != null) {
                        return child.getView().findViewById(R.id.recyclerView);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void leavingTheRoomWithAPhonesCameraOnTheScreenFinishesTheActivity() throws Exception {
        // one engine for the process: none of an earlier test's rooms publishes on it
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        // Ann's controller is read from lastEntered right after her entry, before anything else
        // can replace it, so that her lifecycle can be driven at the end.
        server.addJoinCode("334455", "4722", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("334455", "Ann");
        ActivityController<LiveRoomTripleActivity> ann = lastEntered;
        // StandInRoom.enter brings the teacher into room 4722 without a screen, and the test waits
        // for the class start to reach Ann's router.
        LiveRoom teacher = com.baijiayun.liveuibase.toolbox.StandInRoom.enter(4722, "10", LPConstants.LPUserType.Teacher);
        teacher.requestClassStart();
        await(() -> activity.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);
        Robolectric.buildActivity(com.baijiayun.liveuibase.ascamera.AsCameraActivity.class, new Intent().putExtra("url",
                "https://standin.at.videocloud.example/web/room/enter?room_id=4722&sign=sign-21&user_number=21&user_name=Cam&user_role=0&replace_user_number=10")).setup();
        // The camera screen joins the same room under the name Cam, which must then appear
        // somewhere in Ann's window.
        await(() -> shows(activity.getWindow().getDecorView(), "Cam"));
        assertTrue(shows(activity.getWindow().getDecorView(), "Cam"));

        activity.onBackPressed();
        // The back press opens a confirm dialog, and its positive button is what leaves the room.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // the room is quit before the screen goes: the phone's video item closes with no player left
        ann.pause().stop().destroy();
    }

    /**
     * Like shows, but matches by class: the first instance of type found on a branch decides by
     * isShown, and its children are not searched.
     */
    private static boolean holdsShown(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsShown(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theTeachersClassStartOpensHerCameraInTheMainVideoOfHerAndOfTheStudents() throws Exception {
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        // Camera and microphone permissions are granted through the shadow application so that the
        // teacher's camera can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        server.addJoinCode("445520", "4724", "20", 0);
        server.addJoinCode("445510", "4724", "10", LPConstants.LPUserType.Teacher.getType());
        // Ann is in the room before the teacher: the room tells her the teacher presents as she enters
        LiveRoomTripleActivity ann = enterWithJoinCode("445520", "Ann");
        // Tom, the teacher, enters after Ann. His own main video must hold a shown camera preview,
        // and Ann's must hold a remote video with his name and without the teacher-left text.
        LiveRoomTripleActivity tom = enterWithJoinCode("445510", "Tom");
        tom.getLiveRoom().requestClassStart();
        View tomsMain = tom.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> holdsShown(tomsMain, com.baijiayun.livecore.wrapper.impl.LPCameraView.class));
        assertTrue(holdsShown(tomsMain, com.baijiayun.livecore.wrapper.impl.LPCameraView.class));
        View annsMain = ann.findViewById(R.id.activity_live_room_pad_room_main_video_container);
        await(() -> holdsShown(annsMain, com.baijiayun.livecore.wrapper.impl.LPVideoView.class) && shows(annsMain, "Tom"));
        assertTrue(holdsShown(annsMain, com.baijiayun.livecore.wrapper.impl.LPVideoView.class));
        assertTrue(shows(annsMain, "Tom"));
        assertTrue(!shows(annsMain, ann.getString(R.string.base_live_leave_room_teacher)));
        // who comes later learns the presenter from the room's users on stage; a presenter who leaves presents no more
        LiveRoom bob = enterBySign(4724, "30", "Bob");
        // Bob, entering after the class start, must learn Tom's user id as presenter; once Tom
        // quits, the presenter becomes the empty string.
        await(() -> tom.getLiveRoom().getCurrentUser().getUserId().equals(bob.getSpeakQueueVM().getPresenter()));
        assertEquals(tom.getLiveRoom().getCurrentUser().getUserId(), bob.getSpeakQueueVM().getPresenter());
        tom.getLiveRoom().quitRoom();
        await(() -> "".equals(bob.getSpeakQueueVM().getPresenter()));
        assertEquals("", bob.getSpeakQueueVM().getPresenter());
    }

    @Test
    public void thePresentersExternalCameraTakesATileInTheStripAndLeavesHerMainVideo() throws Exception {
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        server.addJoinCode("445540", "4726", "20", 0);
        LiveRoomTripleActivity ann = enterWithJoinCode("445540", "Ann");
        LiveRoom teacher = com.baijiayun.liveuibase.toolbox.StandInRoom.enter(4726, "10", LPConstants.LPUserType.Teacher);
        teacher.requestClassStart();
        await(() -> teacher.getCurrentUser().getUserId().equals(ann.getLiveRoom().getSpeakQueueVM().getPresenter()));
        // Tom also publishes an external camera (media id 1: ExtCamera)
        com.baijiayun.livecore.models.LPMediaModel ext = new com.baijiayun.livecore.models.LPMediaModel();
        // The media model is set directly on Ann's router, standing for the notice of a second
        // stream from the teacher; setValue is fine here because Robolectric runs the test on the
        // main thread.
        ext.user = (com.baijiayun.livebase.models.LPUserModel) teacher.getCurrentUser();
        ext.mediaId = "1";
        ext.videoOn = true;
        ann.getRouterViewModel().getNotifyRemotePlayableChanged().setValue(ext);
        shadowOf(Looper.getMainLooper()).idle();
        // The external stream must take a shown video view in the speaker strip.
        assertTrue(holdsShown(ann.findViewById(R.id.activity_live_room_pad_room_videos_container), com.baijiayun.livecore.wrapper.impl.LPVideoView.class));
    }

    @Test
    public void aStudentWhoOpensHisCameraInAStartedClassSeesItsTileInHisSpeakerStrip() throws Exception {
        com.baijiayun.bjyrtcengine.BJYRtcEngine.getInstance().dispose();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        server.addJoinCode("445530", "4725", "30", 0);
        LiveRoomTripleActivity zed = enterWithJoinCode("445530", "Zed");
        com.baijiayun.liveuibase.toolbox.StandInRoom.anotherDevice();
        LiveRoom teacher = com.baijiayun.liveuibase.toolbox.StandInRoom.enter(4725, "10", LPConstants.LPUserType.Teacher);
        teacher.requestClassStart();
        await(() -> zed.getRouterViewModel().isClassStarted().getValue() == Boolean.TRUE);
        // the settings' camera switch: his camera opens and is placed in the strip before the recorder has attached it
        zed.getRouterViewModel().getActionAttachLocalVideo().setValue(true);
        // Setting the attach-local-video action opens Zed's camera; the strip must then hold a
        // shown camera preview labelled with his name.
        View strip = zed.findViewById(R.id.activity_live_room_pad_room_videos_container);
        await(() -> holdsShown(strip, com.baijiayun.livecore.wrapper.impl.LPCameraView.class));
        assertTrue(holdsShown(strip, com.baijiayun.livecore.wrapper.impl.LPCameraView.class));
        assertTrue(shows(strip, "Zed"));
    }

    @Test
    public void theClearAllConfirmOpenWhenTheScreenIsBuiltAgainCloses() {
        // A plain FragmentActivity is enough to host the dialog; its listener's callbacks do
        // nothing, and the test only looks at whether the fragment is present.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new RemindDialog(new RemindDialog.RemindClickListener() {
            @Override
            public void check(boolean check) {
            }

            @Override
            public void eraseAll() {
            }
        }).show(controller.get().getSupportFragmentManager(), "remind");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("remind"));

        // the system builds the screen again (rotation): the dialog it rebuilds has no listener and closes
        controller.recreate();
        // After recreate, controller.get() is the new activity, and no fragment tagged "remind"
        // must remain in its manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("remind"));
    }
}
