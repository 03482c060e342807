/*
 * Drives LiveSDK.enterRoom and the features of an entered room against a room server that each
 * test starts on localhost, under Robolectric with MMKV kept in memory. setUp starts the server,
 * points the SDK at its base URL through a system property and sets the environment prefix before
 * LiveSDK.init; tearDown clears the property and stops the server. Most tests enter users with
 * Recorder listeners, wait with await on a condition over listener fields or subscribed lists,
 * then check both the clients' view models and what the server recorded. A few tests work a
 * WhiteboardView, a WhiteboardManager or an LPSDKTaskQueue directly.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.liveuibase.toolbox.StandInRoom.await;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livebase.models.LPJsonModel;
import com.google.gson.JsonObject;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import roomserver.RoomServerStandIn;

/**
 * LiveSDK.enterRoom against the room-server stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomOnStandInTest {

    /**
     * A new server is started in every setUp, so no room or user state carries from one test to
     * the next.
     */
    private RoomServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // start() returns the running server, so the field holds the started instance whose
        // baseUrl is read on the next line.
        server = new RoomServerStandIn().start();
        // Set before init and before any enterRoom, so the SDK's requests in this test go to this
        // test's server port.
        System.setProperty("livecore.api.base_url", server.baseUrl());
        // A static field: it stays set for the rest of the JVM, and each setUp writes the same
        // value again.
        LiveSDK.customEnvironmentPrefix = "standin";
        context = RuntimeEnvironment.getApplication();
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so nothing run later can read the port of a stopped
        // server.
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    /**
     * Records the room status callbacks in volatile fields so that await, polling from the test
     * thread, sees writes made on other threads. A launch sets either room or error, and tests
     * wait for one of the two so that a failed launch ends the wait. livingErrors is a
     * CopyOnWriteArrayList so appending to it while a test streams over it does not throw.
     */
    static class Recorder implements LPRoomStatusListener {
        /**
         * Set by a successful launch; the reconnect test sets it back to null so that it can tell
         * when the new room arrives.
         */
        volatile LiveRoom room;
        volatile LPError error;
        /**
         * Goes true on onQuitRoom and is never reset.
         */
        volatile boolean quit;
        final List<LPError> livingErrors = new CopyOnWriteArrayList<>();

        @Override
        public void onLaunchSuccess(LiveRoom liveRoom) {
            room = liveRoom;
        }

        /**
         * Launch progress is not needed by any test.
         */
        @Override
        public void onLaunchSteps(int current, int total) {
        }

        @Override
        public void onLaunchError(LPError lpError) {
            error = lpError;
        }

        @Override
        public void onLivingError(LPError lpError) {
            livingErrors.add(lpError);
        }

        @Override
        public void onQuitRoom() {
            quit = true;
        }
    }

    /**
     * Builds a student's enter model whose sign is "sign-" followed by the number, so it is never
     * empty; the missing-sign test blanks it, and teacher() reuses this builder and only changes
     * userType.
     */
    private static LPSignEnterRoomModel student(long roomId, String number, String name) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = name;
        model.userNumber = number;
        model.userType = LPConstants.LPUserType.Student;
        return model;
    }


    @Test
    public void enterRoomReachesLaunchSuccessWithTheNamedUser() throws Exception {
        Recorder listener = new Recorder();
        LiveSDK.enterRoom(context, student(4711, "20", "Ann"), listener);
        await(() -> listener.room != null || listener.error != null);

        assertNotNull("launch error: " + (listener.error == null ? "" : listener.error.getCode() + " " + listener.error.getMessage()), listener.room);
        assertEquals("20", listener.room.getCurrentUser().getNumber());
        assertEquals("Ann", listener.room.getCurrentUser().getName());
        // Only the last digit of the user id the server assigns is checked.
        assertTrue(listener.room.getCurrentUser().getUserId().endsWith("0"));
        // The server's own list of users in room "4711" must hold the number, not only the
        // client's model.
        assertTrue(server.usersIn("4711").contains("20"));
    }

    @Test
    public void enterModelWithoutSignFailsWith1006() {
        Recorder listener = new Recorder();
        LPSignEnterRoomModel model = student(4711, "20", "Ann");
        model.sign = "";
        LiveSDK.enterRoom(context, model, listener);

        assertNotNull(listener.error);
        assertEquals(-1006, listener.error.getCode());
    }
    /**
     * Enters with a fresh Recorder; see the two-argument form.
     */
    private Recorder enter(LPSignEnterRoomModel model) throws InterruptedException {
        return enter(model, new Recorder());
    }

    /**
     * Enters and waits for success or error, then asserts a room so that a launch error fails the
     * test here. The caller may pass a Recorder subclass, as the authorisation test does to act
     * inside onLaunchSuccess.
     */
    private Recorder enter(LPSignEnterRoomModel model, Recorder listener) throws InterruptedException {
        LiveSDK.enterRoom(context, model, listener);
        await(() -> listener.room != null || listener.error != null);
        assertNotNull(listener.room);
        return listener;
    }

    @Test
    public void chatMessageOfOneUserReachesAnother() throws Exception {
        Recorder ann = enter(student(4712, "20", "Ann"));
        Recorder bob = enter(student(4712, "30", "Bob"));
        // Waits until the server has two chat logins, one for each user; otherwise the message
        // could go out before the second user's chat connection is logged in.
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        List<IMessageModel> bobGot = new CopyOnWriteArrayList<>();
        // Subscribed before anything is sent so the message cannot be missed.
        bob.room.getChatVM().getObservableOfReceiveMessage().subscribe(bobGot::add);

        ann.room.getChatVM().sendMessage("hello from Ann");
        await(() -> !bobGot.isEmpty());

        // Exactly one message: the sender's own text must reach the receiver once.
        assertEquals(1, bobGot.size());
        assertEquals("hello from Ann", bobGot.get(0).getContent());
        assertEquals("20", bobGot.get(0).getFrom().getNumber());
    }

    @Test
    public void kickOutEndsInQuitRoom() throws Exception {
        Recorder teacher = enter(teacher(4713, "40", "Tess"));
        Recorder ann = enter(student(4713, "20", "Ann"));

        teacher.room.getOnlineUserVM().requestKickOutUser("20");
        await(() -> ann.quit);

        assertTrue(ann.quit);
        assertTrue(!teacher.quit);
    }

    @Test
    public void userKickedOutForGoodIsOnTheBlockedListOfWhoComesLater() throws Exception {
        Recorder teacher = enter(teacher(4731, "40", "Tess"));
        Recorder ann = enter(student(4731, "20", "Ann"));
        teacher.room.getOnlineUserVM().requestKickOutUser("20");
        await(() -> ann.quit);

        Recorder bob = enter(student(4731, "21", "Bob"));
        await(() -> !bob.room.getOnlineUserVM().getBlockedUserList().isEmpty());

        assertEquals(1, bob.room.getOnlineUserVM().getBlockedUserList().size());
        assertEquals("20", bob.room.getOnlineUserVM().getBlockedUserList().get(0).getNumber());
    }

    @Test
    public void studentsAuthorisationsReachAUserWhoComesLaterAndStayWithTheOthers() throws Exception {
        // a small class, whose users also ask for the students' pens as they enter
        server.smallClassRooms.add("4732");
        Recorder teacher = enter(teacher(4732, "40", "Tess"));
        Recorder ann = enter(student(4732, "20", "Ann"));
        // The implementation's pptAuthList is read directly, and the same list object is checked
        // again at the end, so later changes to it are seen.
        List<String> annsList = ((com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel) ann.room.getDocListVM()).pptAuthList;
        // Both requests return null when nothing is wrong; a non-null value would be the error
        // that stopped the request.
        assertEquals(null, teacher.room.getDocListVM().requestStudentPPTAuthChange(true, "20"));
        assertEquals(null, teacher.room.getSpeakQueueVM().requestStudentDrawingAuthChange(true, "20"));
        // Waits until the student holds both authorisations, so the later entrant can only learn
        // them from the room.
        await(() -> annsList.contains("20") && ann.room.getSpeakQueueVM().getStudentsDrawingAuthSet().contains("20"));

        Recorder bob = enter(student(4732, "21", "Bob"), new Recorder() {
            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                // as the small class's screen does (its board): his documents listen before the room answers
                // what the launch asks after this (the students' authorisations)
                liveRoom.getDocListVM();
                // Calls super last, so room becomes non-null (which ends enter's wait) only once
                // the document view model already listens.
                super.onLaunchSuccess(liveRoom);
            }
        });
        // The later entrant's own list of students with PPT authorisation.
        List<String> bobsList = ((com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel) bob.room.getDocListVM()).pptAuthList;
        await(() -> bobsList.contains("20"));

        assertTrue("the later user has not the room's authorisation", bobsList.contains("20"));
        await(() -> bob.room.getSpeakQueueVM().getStudentsDrawingAuthSet().contains("20"));
        assertTrue(bob.room.getSpeakQueueVM().getStudentsDrawingAuthSet().contains("20"));
        // his asking for the authorisations as he entered changed nobody's
        assertTrue(annsList.contains("20"));
        assertTrue(ann.room.getSpeakQueueVM().getStudentsDrawingAuthSet().contains("20"));
    }

    /**
     * A student's model with userType changed to Teacher; number, name and sign are built as for a
     * student.
     */
    private static LPSignEnterRoomModel teacher(long roomId, String number, String name) {
        LPSignEnterRoomModel model = student(roomId, number, name);
        model.userType = LPConstants.LPUserType.Teacher;
        return model;
    }

    /**
     * Builds a PPTView bound to a lifecycle owner that is already RESUMED when the view receives
     * it, then attaches the room. The registry is a field of the anonymous owner, so getLifecycle
     * is cast back to LifecycleRegistry to move its state.
     */
    private PPTView pptViewOf(LiveRoom room) {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        PPTView view = new PPTView(context);
        view.addLifecycle(owner.getLifecycle());
        view.attachLiveRoom(room);
        return view;
    }

    @Test
    public void pageChangeOfTheTeacherMovesTheStudentsPPT() throws Exception {
        Recorder teacher = enter(teacher(4714, "40", "Tess"));
        Recorder ann = enter(student(4714, "20", "Ann"));
        PPTView teacherPPT = pptViewOf(teacher.room);
        PPTView annPPT = pptViewOf(ann.room);
        LPDocumentModel doc = new LPDocumentModel();
        doc.name = "slides";
        doc.pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
        // Three pages plus the whiteboard page give four entries in each list the test waits for.
        doc.pageInfoModel.totalPages = 3;
        teacher.room.getDocListVM().addPictureDocument(doc);
        // the whiteboard page and the three pages of the document
        await(() -> teacher.room.getDocListVM().getDocList().size() == 4 && ann.room.getDocListVM().getDocList().size() == 4
                && teacherPPT.docList.size() == 4 && annPPT.docList.size() == 4);
        // Index 0 is the whiteboard page, which both views start on.
        assertEquals(0, annPPT.getCurrentPageIndex());

        // Index 3 is the third page of the document: 0 is the whiteboard, 1 to 3 are the
        // document's pages.
        teacherPPT.onPageSelected(3, "");
        await(() -> annPPT.getCurrentPageIndex() == 3);

        assertEquals(3, annPPT.getCurrentPageIndex());
        assertTrue(server.received.contains("/room page_change_trigger"));
    }

    @Test
    public void documentDeletedByTheTeacherLeavesTheStudentTheWhiteboard() throws Exception {
        Recorder teacher = enter(teacher(4722, "40", "Tess"));
        Recorder ann = enter(student(4722, "20", "Ann"));
        com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel annDocs = (com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel) ann.room.getDocListVM();
        LPDocumentModel doc = new LPDocumentModel();
        doc.name = "slides";
        doc.pageInfoModel = new LPDocumentModel.LPDocPageInfoModel();
        doc.pageInfoModel.totalPages = 1;
        teacher.room.getDocListVM().addPictureDocument(doc);
        // Two models: the whiteboard and the one-page document.
        await(() -> annDocs.getDocumentModels().size() == 2);

        // Index 1 is the added document, since index 0 is the whiteboard.
        teacher.room.getDocListVM().deleteDocument(annDocs.getDocumentModels().get(1).id);
        await(() -> annDocs.getDocumentModels().size() == 1);
        assertEquals("0", annDocs.getDocumentModels().get(0).id);
    }

    @Test
    public void raisedHandReachesTheTeacherAndHisAnswerReachesTheStudent() throws Exception {
        Recorder teacher = enter(teacher(4715, "40", "Tess"));
        Recorder ann = enter(student(4715, "20", "Ann"));
        Recorder bob = enter(student(4715, "30", "Bob"));
        // Every subscription is made before any application is sent, so none of the events are
        // lost.
        List<IMediaModel> applies = new CopyOnWriteArrayList<>();
        teacher.room.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(applies::add);
        List<IMediaControlModel> annGot = new CopyOnWriteArrayList<>();
        ann.room.getSpeakQueueVM().getObservableOfSpeakResponse().subscribe(annGot::add);
        List<IMediaControlModel> bobGot = new CopyOnWriteArrayList<>();
        bob.room.getSpeakQueueVM().getObservableOfSpeakResponse().subscribe(bobGot::add);
        List<IMediaModel> studentSawApplies = new CopyOnWriteArrayList<>();
        bob.room.getSpeakQueueVM().getObservableOfSpeakApply().subscribe(studentSawApplies::add);

        ann.room.getSpeakQueueVM().requestSpeakApply();
        bob.room.getSpeakQueueVM().requestSpeakApply();
        // Both applications must reach the teacher's stream and his apply list.
        await(() -> applies.size() == 2);
        assertEquals(2, teacher.room.getSpeakQueueVM().getApplyList().size());
        // a student's view model keeps no applications of others
        assertTrue(studentSawApplies.isEmpty());

        String annId = ann.room.getCurrentUser().getUserId();
        String bobId = bob.room.getCurrentUser().getUserId();
        teacher.room.getSpeakQueueVM().agreeSpeakApply(annId);
        teacher.room.getSpeakQueueVM().disagreeSpeakApply(bobId);
        // the teacher's list empties when his own answers come back, which may be after the students'
        await(() -> annGot.size() == 2 && bobGot.size() == 2 && teacher.room.getSpeakQueueVM().getApplyList().isEmpty());

        // Each student gets the answers for both students; an answer is agreed only when it is for
        // the first student's id.
        for (IMediaControlModel m : annGot) {
            assertEquals(m.getUser().getUserId().equals(annId), m.isApplyAgreed());
        }
        assertTrue(teacher.room.getSpeakQueueVM().getApplyList().isEmpty());
        // an answer for a user who no longer applies is not sent: the next one Bob sees is Ann's
        teacher.room.getSpeakQueueVM().agreeSpeakApply(bobId);
        // The first student applies again, giving the teacher's view model a third application
        // (applies goes from 2 to 3).
        ann.room.getSpeakQueueVM().requestSpeakApply();
        await(() -> applies.size() == 3);
        teacher.room.getSpeakQueueVM().agreeSpeakApply(annId);
        // The second student's third answer must be the agreement for the first student, not one
        // for himself: it goes from 2 answers to 3.
        await(() -> bobGot.size() == 3);
        assertEquals(annId, bobGot.get(2).getUser().getUserId());
    }

    @Test
    public void raisingHandsForbiddenByTheTeacherEndsInAnErrorAndSendsNothing() throws Exception {
        Recorder teacher = enter(teacher(4721, "40", "Tess"));
        Recorder ann = enter(student(4721, "20", "Ann"));
        teacher.room.requestForbidRaiseHand(true);
        await(() -> ann.room.getForbidRaiseHandStatus());
        assertTrue(ann.room.getForbidRaiseHandStatus());
        // a late comer learns it from the broadcast cache
        Recorder bob = enter(student(4721, "30", "Bob"));
        // The student who enters after the forbid must also see it.
        await(() -> bob.room.getForbidRaiseHandStatus());
        assertTrue(bob.room.getForbidRaiseHandStatus());

        // A one-element array, so the anonymous listener can count timeouts from inside its
        // method.
        int[] timeouts = new int[1];
        ann.room.getSpeakQueueVM().requestSpeakApply(new com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener() {
            @Override
            public void onTimeCountDown(int remainSeconds, int totalSeconds) {
            }

            @Override
            public void onTimeOut() {
                timeouts[0]++;
            }
        });
        // Checked right after the call with no await: the timeout fires during requestSpeakApply
        // itself.
        assertEquals(1, timeouts[0]);
        // The plain form of the call returns false while raising hands is forbidden.
        assertTrue(!ann.room.getSpeakQueueVM().requestSpeakApply());
        assertTrue(ann.livingErrors.stream().anyMatch(e -> e.getCode() == -1019));
        // The server's record of received commands must hold no application.
        assertTrue(!server.received.contains("/room speak_apply_req"));
    }

    @Test
    public void quizOfTheTeacherReachesTheStudentAndKeepsHisSolution() throws Exception {
        Recorder teacher = enter(teacher(4716, "40", "Tess"));
        Recorder ann = enter(student(4716, "20", "Ann"));
        List<LPJsonModel> starts = new CopyOnWriteArrayList<>();
        ann.room.getQuizVM().getObservableOfQuizStart().subscribe(starts::add);
        List<LPJsonModel> ends = new CopyOnWriteArrayList<>();
        ann.room.getQuizVM().getObservableOfQuizEnd().subscribe(ends::add);
        List<LPJsonModel> results = new CopyOnWriteArrayList<>();
        ann.room.getQuizVM().getObservableOfQuizRes().subscribe(results::add);
        List<LPJsonModel> teacherStarts = new CopyOnWriteArrayList<>();
        teacher.room.getQuizVM().getObservableOfQuizStart().subscribe(teacherStarts::add);

        assertEquals(-1014, ann.room.getQuizVM().requestQuizStart("q1", false).getCode());
        assertEquals(null, teacher.room.getQuizVM().requestQuizStart("q1", false));
        await(() -> !starts.isEmpty());
        assertEquals("q1", starts.get(0).data.get("quiz_id").getAsString());
        assertTrue(teacherStarts.isEmpty());

        // Answer "B" for question "1".
        Map<String, Object> solution = new HashMap<>();
        solution.put("1", "B");
        ann.room.getQuizVM().submitQuiz("q1", solution);
        // Asks for the quiz result after submitting; the wait takes the last result whose solution
        // holds one entry, so a result that came before the submission is passed over.
        ann.room.getQuizVM().sendQuizReq();
        await(() -> !results.isEmpty() && results.get(results.size() - 1).data.getAsJsonObject("solution").size() == 1);
        JsonObject res = results.get(results.size() - 1).data;
        assertEquals("q1", res.get("quiz_id").getAsString());
        assertEquals("B", res.getAsJsonObject("solution").get("1").getAsString());
        // end_flag 0 for a quiz that is still open.
        assertEquals(0, res.get("end_flag").getAsInt());

        teacher.room.getQuizVM().requestQuizEnd("q1");
        await(() -> !ends.isEmpty());
        assertEquals("q1", ends.get(0).data.get("quiz_id").getAsString());
    }

    @Test
    public void answerSheetOfTheTeacherIsAnsweredBackToHim() throws Exception {
        Recorder teacher = enter(teacher(4717, "40", "Tess"));
        Recorder ann = enter(student(4717, "20", "Ann"));
        List<LPAnswerModel> sheets = new CopyOnWriteArrayList<>();
        ann.room.getToolBoxVM().getObservableOfAnswerStart().subscribe(sheets::add);
        List<LPResRoomDebugModel> commands = new CopyOnWriteArrayList<>();
        ((LiveRoomImpl) teacher.room).roomCore.getGlobalVM().getPublishSubjectDebug().subscribe(commands::add);

        LPAnswerModel sheet = new LPAnswerModel();
        sheet.options = new ArrayList<>();
        for (String text : new String[]{"A", "B"}) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.text = text;
            // Both flags are set from one comparison, so option "A" is correct and "B" is not in
            // each of them.
            option.isCorrect = option.isRight = "A".equals(text);
            sheet.options.add(option);
        }
        sheet.duration = 30;
        sheet.setDescription("first letter?");
        teacher.room.getToolBoxVM().requestAnswerStart(sheet);
        await(() -> !sheets.isEmpty());

        LPAnswerModel got = sheets.get(0);
        assertEquals("first letter?", got.getDescription());
        assertEquals(2, got.options.size());
        assertTrue(got.options.get(0).isRight && !got.options.get(1).isRight);
        // The sheet arrives carrying the teacher's user id.
        assertEquals(teacher.room.getCurrentUser().getUserId(), got.userId);

        // The student picks the second option, "B", before submitting.
        got.options.get(1).isActive = true;
        assertTrue(ann.room.getToolBoxVM().submitAnswers(got));
        // The first debug command the teacher receives must be the student's submission, sent from
        // the student's user id.
        await(() -> !commands.isEmpty());
        JsonObject answer = commands.get(0).data;
        assertEquals("submit_answer", answer.get("command_type").getAsString());
        assertEquals(ann.room.getCurrentUser().getUserId(), commands.get(0).from);
        assertTrue(answer.getAsJsonArray("options").get(1).getAsJsonObject().get("isActive").getAsBoolean());

        // only the teacher ends it; a student's try is refused with -1014
        List<LPAnswerEndModel> ends = new CopyOnWriteArrayList<>();
        ann.room.getToolBoxVM().getObservableOfAnswerEnd().subscribe(ends::add);
        // Refused at once: the -1014 living error is checked with no await.
        ann.room.getToolBoxVM().requestAnswerEnd(false, 0);
        assertTrue(ann.livingErrors.stream().anyMatch(e -> e.getCode() == -1014));
        teacher.room.getToolBoxVM().requestAnswerEnd(false, 0);
        await(() -> !ends.isEmpty());
        // Only the teacher's end arrives, once, and it is not a revoke.
        assertEquals(1, ends.size());
        assertTrue(!ends.get(0).isRevoke);
    }

    @Test
    public void redPacketOfTheTeacherReachesTheStudents() throws Exception {
        Recorder teacher = enter(teacher(4718, "40", "Tess"));
        Recorder ann = enter(student(4718, "20", "Ann"));
        List<LPRedPacketModel> annPackets = new CopyOnWriteArrayList<>();
        ann.room.getObservableOfRedPacket().subscribe(annPackets::add);
        List<RedPacketTopList> annRanks = new CopyOnWriteArrayList<>();
        ann.room.getObservableOfRedPacketRankList().subscribe(annRanks::add);
        List<LPRedPacketModel> teacherPackets = new CopyOnWriteArrayList<>();
        teacher.room.getObservableOfRedPacket().subscribe(teacherPackets::add);

        // a student's red packet is dropped without a word
        ann.room.requestRedPacket(new LPRedPacketModel("rp-ann", 5));
        teacher.room.requestRedPacket(new LPRedPacketModel("rp-7", 10));
        await(() -> !annPackets.isEmpty() && !teacherPackets.isEmpty());
        // One packet: the student's own request added nothing.
        assertEquals(1, annPackets.size());
        assertEquals("rp-7", annPackets.get(0).id);
        assertEquals(10, annPackets.get(0).duration);

        // An empty JsonObject is enough for the student to get one rank list.
        teacher.room.sendRedPacketRankListBroadcast(new JsonObject());
        await(() -> !annRanks.isEmpty());
        assertEquals(1, annRanks.size());
        // Still one packet: the rank list broadcast is not counted as a red packet.
        assertEquals(1, teacherPackets.size());
    }

    @Test
    public void onlineUserListFollowsUsersComingAndGoing() throws Exception {
        Recorder teacher = enter(teacher(4719, "40", "Tess"));
        // Called for its side effect before the student enters, so the teacher's online user view
        // model exists when she arrives.
        teacher.room.getOnlineUserVM();
        Recorder ann = enter(student(4719, "20", "Ann"));
        await(() -> numbersOf(teacher.room.getOnlineUserVM().getOnlineUserList()).contains("20"));
        assertTrue(numbersOf(teacher.room.getOnlineUserVM().getOnlineUserList()).contains("20"));

        // a late comer learns who is in the room from user_more, and how many from the room's count
        Recorder bob = enter(student(4719, "30", "Bob"));
        // Three users: the teacher and two students.
        await(() -> bob.room.getOnlineUserVM().getAllCount() == 3);
        assertEquals(3, bob.room.getOnlineUserVM().getAllCount());
        // The later entrant's list is filled only after loadMoreUser asks for it.
        bob.room.getOnlineUserVM().loadMoreUser();
        await(() -> numbersOf(bob.room.getOnlineUserVM().getOnlineUserList()).containsAll(List.of("40", "20")));
        assertTrue(numbersOf(bob.room.getOnlineUserVM().getOnlineUserList()).containsAll(List.of("40", "20")));

        // Quitting must remove number "20" from both other users' lists.
        ann.room.quitRoom();
        await(() -> !numbersOf(teacher.room.getOnlineUserVM().getOnlineUserList()).contains("20")
                && !numbersOf(bob.room.getOnlineUserVM().getOnlineUserList()).contains("20"));
        assertTrue(!numbersOf(teacher.room.getOnlineUserVM().getOnlineUserList()).contains("20"));
        assertTrue(!numbersOf(bob.room.getOnlineUserVM().getOnlineUserList()).contains("20"));
    }

    /**
     * Collects each user's number in list order; an empty list gives an empty list.
     */
    private static List<String> numbersOf(List<IUserModel> users) {
        List<String> numbers = new ArrayList<>();
        for (IUserModel user : users) {
            numbers.add(user.getNumber());
        }
        return numbers;
    }

    @Test
    public void droppedConnectionEndsInLivingErrorAndReconnectReturnsToTheRoom() throws Exception {
        Recorder teacher = enter(teacher(4720, "40", "Tess"));
        Recorder ann = enter(student(4720, "20", "Ann"));

        // Drops the connections of user "20" in room "4720".
        server.dropConnections("4720", "20");
        // (-1002 only tells of a mobile network, which is what the test's device reports)
        await(() -> ann.livingErrors.stream().anyMatch(e -> e.getCode() == -1011));
        assertTrue(ann.livingErrors.stream().anyMatch(e -> e.getCode() == -1011));
        await(() -> !server.usersIn("4720").contains("20"));
        assertTrue(!server.usersIn("4720").contains("20"));

        // the room UI answers a lost room server with reconnect
        LiveRoom before = ann.room;
        // Cleared so that the wait below ends only on the room the reconnect delivers.
        ann.room = null;
        // The same Recorder is the listener again, so onLaunchSuccess fills room with the new
        // room.
        before.reconnect(ann);
        await(() -> ann.room != null);
        assertNotNull(ann.room);
        await(() -> server.usersIn("4720").contains("20"));
        assertTrue(server.usersIn("4720").contains("20"));
        assertEquals("20", ann.room.getCurrentUser().getNumber());

        List<IMessageModel> annGot = new CopyOnWriteArrayList<>();
        ann.room.getChatVM().getObservableOfReceiveMessage().subscribe(annGot::add);
        // Three chat logins: the teacher's, the student's first one and hers after reconnecting.
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 3);
        teacher.room.getChatVM().sendMessage("welcome back");
        await(() -> !annGot.isEmpty());
        assertEquals("welcome back", annGot.get(0).getContent());
    }

    @Test
    public void strokeOfABoardWithoutSendListenerIsGoneAfterClear() {
        // a preview board gets no send listener
        WhiteboardView board = new WhiteboardView(context);
        // The parent and the 400 by 300 layout give the board a size, so touches inside it are
        // taken.
        new android.widget.FrameLayout(context).addView(board);
        board.layout(0, 0, 400, 300);
        board.setPPTEditMode(LPConstants.PPTEditMode.ShapeMode);
        // Down at (100, 100), a move and up at (200, 150) in ShapeMode draw one shape, as the
        // check that the shape list is not empty confirms.
        board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 150, 0));
        board.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 150, 0));
        assertTrue(!board.isShapeListEmpty());
        board.onShapeClear();

        List<String> drawn = new ArrayList<>();
        // The canvas records each path, line and circle drawn instead of drawing it; an empty
        // record means nothing was drawn.
        board.onDraw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn.add("path");
            }

            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                drawn.add("line");
            }

            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                drawn.add("dot");
            }
        });
        assertEquals(new ArrayList<>(), drawn);
    }

    @Test
    public void pageChangeEndOnAWhiteboardPageNotYetListedSetsTheBoard() throws Exception {
        Recorder teacher = enter(teacher(4723, "40", "Tess"));
        WhiteboardManager manager = new WhiteboardManager(pptViewOf(teacher.room));
        manager.bindRoom(teacher.room);
        LPAnimPPTPageChangeEndModel end = new LPAnimPPTPageChangeEndModel();
        end.docId = "0";
        end.page = 1;
        // the two calls of the board's page-change end
        manager.syncIdentity(end);
        manager.requestPageShapes(end);
        assertEquals("0", manager.whiteboardView.getDocId());
    }

    /**
     * Builds a task that records its name in ran each time it runs and sets its name as its
     * result.
     */
    private static LPSDKTaskQueue.TaskItem<String> task(String name, List<String> ran) {
        return new LPSDKTaskQueue.TaskItem<String>(null) {
            @Override
            public String getTaskName() {
                return name;
            }

            @Override
            public void run() {
                ran.add(name);
                setResult(name);
            }
        };
    }

    @Test
    public void stoppedTaskQueueStartedAgainCompletes() {
        List<String> ran = new ArrayList<>();
        LPSDKTaskQueue queue = new LPSDKTaskQueue(null);
        queue.addTaskItem(task("a", ran));
        queue.start();
        queue.stop();
        queue.start();
        assertEquals(LPSDKTaskQueue.TaskQueueState.Completed, queue.getState());
        assertEquals(List.of("a"), ran);
    }

    @Test
    public void taskAppendedToACompletedQueueRunsOnRestart() {
        List<String> ran = new ArrayList<>();
        LPSDKTaskQueue queue = new LPSDKTaskQueue(null);
        queue.addTaskItem(task("a", ran));
        queue.start();
        queue.appendTaskItemAtTailDuringProcessing(task("b", ran));
        queue.restart();
        assertEquals(List.of("a", "a", "b"), ran);
    }
}
