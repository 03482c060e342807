package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.PPTView;

import roomserver.RoomServerStandIn;

/**
 * LiveSDK.enterRoom against the room-server stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomOnStandInTest {

    private RoomServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        context = RuntimeEnvironment.getApplication();
        LiveSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    static class Recorder implements LPRoomStatusListener {
        volatile LiveRoom room;
        volatile LPError error;
        volatile boolean quit;

        @Override
        public void onLaunchSuccess(LiveRoom liveRoom) {
            room = liveRoom;
        }

        @Override
        public void onLaunchSteps(int current, int total) {
        }

        @Override
        public void onLaunchError(LPError lpError) {
            error = lpError;
        }

        @Override
        public void onLivingError(LPError lpError) {
        }

        @Override
        public void onQuitRoom() {
            quit = true;
        }
    }

    private static LPSignEnterRoomModel student(long roomId, String number, String name) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = "sign-" + number;
        model.userName = name;
        model.userNumber = number;
        model.userType = LPConstants.LPUserType.Student;
        return model;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enterRoomReachesLaunchSuccessWithTheNamedUser() throws Exception {
        Recorder listener = new Recorder();
        LiveSDK.enterRoom(context, student(4711, "20", "Ann"), listener);
        await(() -> listener.room != null || listener.error != null);

        assertNotNull("launch error: " + (listener.error == null ? "" : listener.error.getCode() + " " + listener.error.getMessage()), listener.room);
        assertEquals("20", listener.room.getCurrentUser().getNumber());
        assertEquals("Ann", listener.room.getCurrentUser().getName());
        assertTrue(listener.room.getCurrentUser().getUserId().endsWith("0"));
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
    private Recorder enter(LPSignEnterRoomModel model) throws InterruptedException {
        Recorder listener = new Recorder();
        LiveSDK.enterRoom(context, model, listener);
        await(() -> listener.room != null || listener.error != null);
        assertNotNull(listener.room);
        return listener;
    }

    @Test
    public void chatMessageOfOneUserReachesAnother() throws Exception {
        Recorder ann = enter(student(4712, "20", "Ann"));
        Recorder bob = enter(student(4712, "30", "Bob"));
        await(() -> server.received.stream().filter(r -> r.equals("/chat login_req")).count() == 2);
        List<IMessageModel> bobGot = new CopyOnWriteArrayList<>();
        bob.room.getChatVM().getObservableOfReceiveMessage().subscribe(bobGot::add);

        ann.room.getChatVM().sendMessage("hello from Ann");
        await(() -> !bobGot.isEmpty());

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

    private static LPSignEnterRoomModel teacher(long roomId, String number, String name) {
        LPSignEnterRoomModel model = student(roomId, number, name);
        model.userType = LPConstants.LPUserType.Teacher;
        return model;
    }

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
        doc.pageInfoModel.totalPages = 3;
        teacher.room.getDocListVM().addPictureDocument(doc);
        // the whiteboard page and the three pages of the document
        await(() -> teacher.room.getDocListVM().getDocList().size() == 4 && ann.room.getDocListVM().getDocList().size() == 4);
        assertEquals(0, annPPT.getCurrentPageIndex());

        teacherPPT.onPageSelected(3, "");
        await(() -> annPPT.getCurrentPageIndex() == 3);

        assertEquals(3, annPPT.getCurrentPageIndex());
        assertTrue(server.received.contains("/room page_change_trigger"));
    }
}
