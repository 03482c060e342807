/*
 * Robolectric tests that start a RoomServerStandIn for each test and point LiveSDK at its base
 * URL. Each test enters a GroupClassActivity by join code and opens a window, either through a
 * router subject keyed by EventKey or by clicking a view. It then checks both the views and the
 * state seen by the server or by another user's LiveRoom. The server, the activity controller and
 * the list of extra rooms are shared fields: setUp creates the server, and tearDown releases the
 * rest before stopping it.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.await;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.container.SyncContainer;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.window.coursewaremanage.CourseManageWindow;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.study.DisplayStudyQuestion;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import roomserver.RoomServerStandIn;

/**
 * The small-class room's windows opened from the room (courseware, settings, study-room questions),
 * on the room-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GroupClassWindowsTest {

    /**
     * Created in setUp and stopped last in tearDown, after every room that talked to it has been
     * quit.
     */
    private RoomServerStandIn server;
    /**
     * Holds only the last activity built by enter, so tearDown destroys only that one; it stays
     * null if a test fails before enter builds the activity.
     */
    private ActivityController<GroupClassActivity> controller;
    /** The other users' rooms a test entered; they leave when it ends. */
    private final List<LiveRoom> others = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The base URL property and the environment prefix are both set before LiveSDK.init, so
        // they are already in place when init runs.
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Steps the activity through pause, stop and destroy in lifecycle order rather than
            // destroying it directly.
            controller.pause().stop().destroy();
        }
        // Quits every room opened through enterBySign; rooms entered through enter are ended by
        // the activity's destroy above.
        for (LiveRoom room : others) {
            room.quitRoom();
        }
        // Runs whatever the destroy and quitRoom calls posted to the main looper while the server
        // is still up.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the property so the base URL does not carry over into other tests in the same
        // JVM.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }


    /**
     * Registers the join code on the server, then calls InteractiveClassUI.enterRoom from a bare
     * host Activity. It takes the Intent that call started and builds the GroupClassActivity from
     * it, so the activity gets the same extras a real launch would. The role goes to the server's
     * join code, while the model always says Student.
     */
    private GroupClassActivity enter(String code, String roomId, String number, int role) throws InterruptedException {
        server.addJoinCode(code, roomId, number, role);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = "User " + number;
        model.userType = LPConstants.LPUserType.Student;
        InteractiveClassUI.enterRoom(host, model);
        // Returns null if enterRoom started nothing, and building the activity from that would
        // fail.
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(GroupClassActivity.class, started).setup();
        GroupClassActivity activity = controller.get();
        // First waits until the server lists the user number in the room, then waits until the
        // room reports active, matching the order the helper below describes.
        await(() -> server.usersIn(roomId).contains(number));
        awaitActive(activity);
        return activity;
    }

    /** Awaits the room's launch: the layers listen to the room once it is active (the user's login at the room comes before). */
    static void awaitActive(GroupClassActivity activity) throws InterruptedException {
        // A thread-safe list, because the listener adds to it while the await condition reads it.
        List<Boolean> active = new CopyOnWriteArrayList<>();
        // Records every status reported; any false values before the first true are ignored by the
        // contains check.
        activity.addRoomStatusListener(active::add);
        await(() -> active.contains(true));
    }

    /**
     * Walks the tree depth-first and collects each TextView whose text exactly equals the given
     * text and that isShown, so hidden or detached matches are skipped. It returns an empty list
     * when nothing matches, which is what the awaits below test for.
     */
    private static List<View> withText(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    /**
     * Looks only at the direct siblings of the top layer under its parent and returns the first
     * SyncContainer among them, or null if there is none.
     */
    private static SyncContainer board(GroupClassActivity activity) {
        ViewGroup room = (ViewGroup) activity.findViewById(R.id.bjy_group_activity_top_layer).getParent();
        for (int i = 0; i < room.getChildCount(); i++) {
            if (room.getChildAt(i) instanceof SyncContainer) {
                return (SyncContainer) room.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void coursewareListsTheRoomsDocumentsAndPlayingOneOpensItOnTheBoard() throws Exception {
        GroupClassActivity activity = enter("J-5201", "5201", "61", 1);
        LiveRoom room = activity.getRouter().getLiveRoom();
        LPDocumentModel doc = new LPDocumentModel();
        doc.name = "lesson.pdf";
        doc.ext = ".pdf";
        doc.pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
        doc.pageInfoModel.totalPages = 2;
        doc.pageInfoModel.width = 800;
        doc.pageInfoModel.height = 600;
        doc.pageInfoModel.url = "http://127.0.0.1/lesson.png";
        ((LiveRoomImpl) room).roomCore.getRoomServer().requestDocAdd(doc);
        // Waits for more than one entry because the list already holds one item before the add
        // (per the assertion below, the whiteboard), so one whiteboard plus lesson.pdf makes two.
        await(() -> room.getDocListVM().getDocList().size() > 1);
        List<LPDocModel> docs = room.getDocListVM().getDocList();
        // Takes the last entry as the new document's id, which relies on the added document being
        // appended at the end.
        String docId = docs.get(docs.size() - 1).docId;

        activity.getRouter().getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        RecyclerView list = activity.findViewById(R.id.window_course_ware_file_list_rl);
        // The first lookup may be null before the window is attached, so the list is looked up
        // again once the row with the name is shown.
        await(() -> activity.findViewById(R.id.window_course_ware_file_list_rl) != null
                && !withText(activity.findViewById(R.id.window_course_ware_file_list_rl), "lesson.pdf").isEmpty());
        list = activity.findViewById(R.id.window_course_ware_file_list_rl);
        assertNotNull(list);
        // the list holds the room's document and not the whiteboard
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("lesson.pdf", ((TextView) row.findViewById(R.id.base_course_file_item_name)).getText().toString());

        row.findViewById(R.id.base_course_file_item_doc_play).performClick();
        SyncContainer board = board(activity);
        assertNotNull(board);
        // peek returns the head of the board's PPT windows; the test expects it to carry the
        // played document's id.
        await(() -> !board.getPPTWindows().isEmpty());
        PPTWindow window = board.getPPTWindows().peek();
        assertNotNull(window);
        assertEquals(docId, window.getRealDocId());
    }

    /**
     * Enters as a second user straight through LiveSDK with a sign built from the number, for
     * example "sign-72". The listener ignores every callback, so callers wait on server.usersIn
     * instead. The room is kept in others so tearDown quits it.
     */
    private LiveRoom enterBySign(long roomId, String number, LPConstants.LPUserType type) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = "User " + number;
        model.userNumber = number;
        model.userType = type;
        LiveRoom room = LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), model, new LPRoomStatusListener() {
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
        others.add(room);
        return room;
    }

    @Test
    public void settingsMirrorSwitchForEverybodyReachesTheStudents() throws Exception {
        GroupClassActivity activity = enter("J-5202", "5202", "62", 1);
        LiveRoom student = enterBySign(5202, "72", LPConstants.LPUserType.Student);
        await(() -> server.usersIn("5202").contains("72"));

        // The click only posts the settings window, so the looper is idled before its views are
        // looked up.
        activity.findViewById(R.id.container_status_bar_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View open = activity.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open);
        assertNotNull(open);
        open.performClick();
        // Waits for both sides: the student's horizontal mirror set holds its own number, and the
        // teacher's "open" button is selected.
        await(() -> student.getSpeakQueueVM().getHorizontalMirrorModeSet().contains("72") && open.isSelected());

        assertTrue(student.getSpeakQueueVM().getHorizontalMirrorModeSet().contains("72"));
        // Only the horizontal switch was used, so the vertical set stays empty.
        assertTrue(student.getSpeakQueueVM().getVerticalMirrorModeSet().isEmpty());
        // the teacher's own panel shows "open" picked and offers "close"
        assertTrue(open.isSelected());
        assertTrue(activity.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_close).isEnabled());

        activity.findViewById(R.id.uibase_setting_window_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After closing, the panel's views are gone from the activity, so the lookup returns null.
        assertEquals(null, activity.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open));
    }

    @Test
    public void settingsMirrorOpenForEverybodyComesBackWhenOneStudentIsUnmirrored() throws Exception {
        GroupClassActivity activity = enter("J-5209", "5209", "69", 1);
        LiveRoom room = activity.getRouter().getLiveRoom();
        activity.findViewById(R.id.container_status_bar_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View open = activity.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open);
        open.performClick();
        await(open::isSelected);
        List<Object> switches = new CopyOnWriteArrayList<>();
        // Subscribes only after "open" is selected, so the switches list collects only the
        // emissions that follow.
        room.getSpeakQueueVM().getObservableOfMirrorMode().subscribe(switches::add);
        // the video menu's switches: one student mirrored vertically as well, another's horizontal mirror off
        room.requestMirrorMode("78", "78", true, true);
        room.requestMirrorMode("79", "79", false, false);
        // The count of three is taken as the sign that both requests below have come back before
        // the button is checked.
        await(() -> switches.size() == 3);
        assertTrue(open.isEnabled());
    }

    @Test
    public void quickQuestionReachesTheServerAndShowsInTheQuestionRecord() throws Exception {
        // Role 0 here, whereas the courseware and mirror tests enter with role 1.
        GroupClassActivity activity = enter("J-5203", "5203", "63", 0);
        String question = "How is exercise three solved?";

        activity.getRouter().getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Open);
        String publish = activity.getString(R.string.base_answer_publish);
        // The publish button showing its label is taken as the sign that the quick-question window
        // is ready for input.
        await(() -> activity.findViewById(R.id.tv_publish) != null
                && publish.contentEquals(((TextView) activity.findViewById(R.id.tv_publish)).getText()));
        ((EditText) activity.findViewById(R.id.et_question)).setText(question);
        activity.findViewById(R.id.tv_publish).performClick();
        await(() -> server.questionsFrom("5203", "63").contains(question));
        // An exact singleton list, so the question reached the server once and was not sent twice.
        assertEquals(Collections.singletonList(question), server.questionsFrom("5203", "63"));

        activity.getRouter().getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
        View top = activity.findViewById(R.id.bjy_group_activity_top_layer);
        await(() -> !withText(top, question).isEmpty());
        // Searched across the whole top layer; a count of exactly one means the record shows the
        // question without a duplicate.
        assertEquals(1, withText(top, question).size());
    }

    @Test
    public void studyRoomFollowsTheTeachersSwitchToSelfStudy() throws Exception {
        // The room is made a study room before entering, so the layout checks below hold from the
        // first frame.
        server.makeStudyRoom("5204");
        GroupClassActivity activity = enter("J-5204", "5204", "64", 0);
        LiveRoom teacher = enterBySign(5204, "84", LPConstants.LPUserType.Teacher);
        await(() -> server.usersIn("5204").contains("84"));
        View studyRoom = activity.findViewById(R.id.activity_group_class_study_room_container);
        assertEquals(View.VISIBLE, studyRoom.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_group_class_seat_container).getVisibility());

        // The switch is made by the teacher's room; the student's activity must learn of it
        // through the server.
        teacher.getStudyRoomVM().switchStudyRoomMode(LPConstants.StudyRoomMode.SelfStudy);
        String tip = activity.getString(R.string.bjysc_study_room_switch_self_study_tip);
        await(() -> !withText(studyRoom, tip).isEmpty());

        assertEquals(LPConstants.StudyRoomMode.SelfStudy, activity.getRouter().getLiveRoom().getStudyRoomVM().getStudyRoomMode());
        // Both the room's view model and the router's StudyRoomSwitch subject must agree on the
        // new mode.
        assertEquals(LPConstants.StudyRoomMode.SelfStudy, activity.getRouter().getSubjectByKey(EventKey.StudyRoomSwitch).getValue());
        // self-study lays the seats out as a gallery over the board
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) studyRoom.getLayoutParams();
        // Bottom tied to the parent and no longer above another view is what lets the seats cover
        // the board.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.bottomToBottom);
        assertEquals(ConstraintLayout.LayoutParams.UNSET, params.bottomToTop);
    }

    @Test
    public void studyRankOpenedBeforeAnyRanksShowsTheRanksThatArriveLater() throws Exception {
        GroupClassActivity activity = enter("J-5211", "5211", "71", 0);
        com.baijiayun.groupclassui.dialog.StudyRankDialog dialog = new com.baijiayun.groupclassui.dialog.StudyRankDialog();
        // The dialog is shown and the looper idled before any ranks exist, so requireView below
        // finds a created view.
        dialog.show(activity.getSupportFragmentManager(), "StudyRankDialog");
        shadowOf(Looper.getMainLooper()).idle();

        com.baijiayun.livecore.models.LPStudyUserStatus ann = new com.baijiayun.livecore.models.LPStudyUserStatus();
        ann.userName = "Ann";
        ann.rank = 4;
        // A one-entry list sent after the dialog is open must reach the adapter, giving a count of
        // one.
        activity.getRouter().getSubjectByKey(EventKey.StudyRankList).onNext(Collections.singletonList(ann));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView ranks = dialog.requireView().findViewById(R.id.listView);
        assertNotNull(ranks.getAdapter());
        assertEquals(1, ranks.getAdapter().getCount());
    }

    private static LPDocumentModel document(String name) {
        LPDocumentModel doc = new LPDocumentModel();
        doc.name = name;
        doc.ext = ".pdf";
        doc.pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
        doc.pageInfoModel.totalPages = 1;
        doc.pageInfoModel.width = 800;
        doc.pageInfoModel.height = 600;
        doc.pageInfoModel.url = "http://127.0.0.1/" + name + ".png";
        return doc;
    }

    @Test
    public void coursewareListKeepsFollowingTheRoomAfterItWentOfflineAndBack() throws Exception {
        GroupClassActivity activity = enter("J-5205", "5205", "65", 1);
        LiveRoom room = activity.getRouter().getLiveRoom();
        activity.getRouter().getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        CourseManageWindow window = null;
        // Finds the courseware window among the activity's fragments; if there were several, the
        // last one wins.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseManageWindow) {
                window = (CourseManageWindow) fragment;
            }
        }
        assertNotNull(window);

        // Reports offline and then online straight to the window before the document is added, so
        // the list must still follow the room after the reconnect.
        window.onRoomStatusChange(false);
        window.onRoomStatusChange(true);
        ((LiveRoomImpl) room).roomCore.getRoomServer().requestDocAdd(document("after.pdf"));
        await(() -> !withText(activity.findViewById(R.id.window_course_ware_file_list_rl), "after.pdf").isEmpty());

        // Exactly one matching row, so the reconnect did not leave the document listed twice.
        assertEquals(1, withText(activity.findViewById(R.id.window_course_ware_file_list_rl), "after.pdf").size());
    }

    @Test
    public void documentPickedForUploadJoinsTheRoomsDocuments() throws Exception {
        GroupClassActivity activity = enter("J-5206", "5206", "66", 1);
        LiveRoom room = activity.getRouter().getLiveRoom();
        // The permission is granted before the upload click, so the flow can reach the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.pdf");
        // Writes a small file with a PDF header into the cache directory to serve as the picked
        // document.
        Files.write(file.toPath(), "%PDF-1.4 notes".getBytes(StandardCharsets.UTF_8));
        activity.getRouter().getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.window_course_ware_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload button opens a dialog, and the static container in the latest dialog starts
        // the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_courseware_upload_static_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Returns the file's Uri to the activity as if the picker had succeeded.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits for both the room's document list and the window's row, since either can lag
        // behind the other.
        await(() -> room.getDocListVM().getDocList().stream().anyMatch(doc -> "notes.pdf".equals(doc.name))
                && !withText(activity.findViewById(R.id.window_course_ware_file_list_rl), "notes.pdf").isEmpty());

        assertTrue(room.getDocListVM().getDocList().stream().anyMatch(doc -> "notes.pdf".equals(doc.name)));
        // the upload row has given way to the room's document
        RecyclerView list = activity.findViewById(R.id.window_course_ware_file_list_rl);
        // One item: the uploaded document, with the upload row gone.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void studentSettingsOfferSeeingOnlyTheTeacherAndNoMirrorForEverybody() throws Exception {
        GroupClassActivity activity = enter("J-5207", "5207", "67", 0);
        // Opens the settings through the router subject rather than the status-bar button used in
        // the teacher tests.
        activity.getRouter().getSubjectByKey(EventKey.SettingWindow).onNext(true);
        shadowOf(Looper.getMainLooper()).idle();

        // For a student the mirror-for-everybody control is gone, not merely disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.bjy_base_setting_all_horizontal_mirror_open).getVisibility());
        ViewGroup seeTeacher = activity.findViewById(R.id.bjy_base_setting_see_teacher_switch);
        assertEquals(View.VISIBLE, seeTeacher.getVisibility());
        // option 0 of the switch is "on"
        seeTeacher.getChildAt(0).performClick();

        // Clicking "on" is expected to push TRUE into the router's HideOtherStudentVideo subject.
        assertEquals(Boolean.TRUE, activity.getRouter().getSubjectByKey(EventKey.HideOtherStudentVideo).getValue());
    }

    @Test
    public void studentsHomeworkUploadFollowsTheTeachersPermission() throws Exception {
        GroupClassActivity activity = enter("J-5208", "5208", "68", 0);
        LiveRoom teacher = enterBySign(5208, "88", LPConstants.LPUserType.Teacher);
        await(() -> server.usersIn("5208").contains("88"));

        // The homework entry opens the courseware window already on the homework tab, with the
        // class files tab hidden.
        activity.findViewById(R.id.window_bottom_menu_homework_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View upload = activity.findViewById(R.id.window_course_ware_upload);
        assertNotNull(upload);
        assertTrue(activity.findViewById(R.id.window_course_ware_homework_tab).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.window_course_ware_class_files_tab).getVisibility());
        // Upload stays hidden until the teacher allows homework uploads.
        assertEquals(View.GONE, upload.getVisibility());

        // The permission comes from the teacher's room, and the student's window must show the
        // upload button once it arrives.
        teacher.getDocListVM().requestUpdateAllowUploadHomework(new LPAllowUploadHomeworkModel(true));
        await(() -> upload.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, upload.getVisibility());
    }
}
