package com.baijiayun.liveuibase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baijiayun.live.ui.LiveRoomTripleActivity;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment;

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

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LiveRoomTripleActivity enterWithJoinCode(String code, String name) throws InterruptedException {
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        model.userType = LPConstants.LPUserType.Student;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomTripleActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_JOIN_CODE, model);
        ActivityController<LiveRoomTripleActivity> controller = Robolectric.buildActivity(LiveRoomTripleActivity.class, intent).setup();
        LiveRoomTripleActivity activity = controller.get();
        await(() -> activity.getRouterViewModel().getActionNavigateToMain().getValue() == Boolean.TRUE);
        return activity;
    }

    static boolean shows(View view, String text) {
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

    static LiveRoom enterBySign(long roomId, String number, String name) throws InterruptedException {
        return enterBySign(roomId, number, name, LPConstants.LPUserType.Student);
    }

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
        server.addJoinCode("123456", "4720", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("123456", "Ann");

        LiveRoom room = activity.getLiveRoom();
        assertNotNull(room);
        assertEquals("Ann", room.getCurrentUser().getName());
        assertTrue(server.usersIn("4720").contains("20"));
        assertTrue(shows(activity.getWindow().getDecorView(), "room 4720"));
    }

    @Test
    public void unknownJoinCodeEndsInTheErrorDialog() throws Exception {
        LiveRoomTripleActivity activity = enterWithJoinCode("000000", "Ann");
        await(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.getRouterViewModel().getActionNavigateToMain().getValue() == null);
    }

    @Test
    public void chatTypedInTheRoomReachesTheServerAndOthersShowInTheList() throws Exception {
        server.addJoinCode("223344", "4721", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("223344", "Ann");
        await(() -> server.received.contains("/chat login_req"));

        activity.findViewById(R.id.send_message_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageSendFragment send = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageSendFragment) {
                send = (MessageSendFragment) fragment;
            }
        }
        assertNotNull(send);
        Dialog dialog = ((DialogFragment) send).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_message_send_et)).setText("hello from Ann");
        dialog.findViewById(R.id.dialog_message_send_btn).performClick();
        await(() -> server.received.contains("/chat message_send"));
        assertTrue(server.received.contains("/chat message_send"));

        LiveRoom bob = enterBySign(4721, "30", "Bob");
        await(() -> server.received.stream().filter("/chat login_req"::equals).count() == 2);
        bob.getChatVM().sendMessage("hello from Bob");
        await(() -> shows(activity.findViewById(R.id.chat_recycler_view), "hello from Bob"));
        assertTrue(shows(activity.findViewById(R.id.chat_recycler_view), "hello from Bob"));
        assertTrue(shows(activity.findViewById(R.id.chat_recycler_view), "hello from Ann"));
        assertTrue(shows(activity.findViewById(R.id.chat_recycler_view), "Ann"));
    }

    @Test
    public void usersTabCountsTheViewerAndThoseAlreadyInTheRoomOnce() throws Exception {
        server.addJoinCode("445566", "4723", "20", 0);
        enterBySign(4723, "30", "Bob");
        LiveRoomTripleActivity activity = enterWithJoinCode("445566", "Ann");
        View users = activity.findViewById(R.id.elv_online_group);
        await(() -> shows(users, "Online (2)"));
        assertTrue(shows(users, "Online (2)"));

        // asking again brings Bob a second time: he stays one user
        ((ExpandableListView) users).performItemClick(null, 0, 0);
        await(() -> server.received.stream().filter("/room user_more_req"::equals).count() == 2);
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(shows(users, "Online (2)"));
    }

    @Test
    public void leavingTheRoomFinishesTheActivity() throws Exception {
        server.addJoinCode("334455", "4722", "20", 0);
        LiveRoomTripleActivity activity = enterWithJoinCode("334455", "Ann");

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
