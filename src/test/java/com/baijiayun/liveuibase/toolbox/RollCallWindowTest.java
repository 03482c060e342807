package com.baijiayun.liveuibase.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallDialogPresenter;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import roomserver.RoomServerStandIn;

/**
 * The teacher's roll call opens the student's RollCallWindow, as the small-class room wires it;
 * answering sends roll_call_res to the room server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RollCallWindowTest {

    private RoomServerStandIn server;
    private LiveRoom teacher;
    private RoomHostActivity host;
    private RollCallWindow window;

    @Before
    public void setUp() throws Exception {
        server = StandInRoom.start();
        teacher = StandInRoom.enter(4802, "40", LPConstants.LPUserType.Teacher);
        host = Robolectric.buildActivity(RoomHostActivity.class).setup().get();
        host.room = StandInRoom.enter(4802, "20", LPConstants.LPUserType.Student);
        host.room.getToolBoxVM().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int duration, RollCall rollCall) {
                window = new RollCallWindow(host);
                RollCallDialogPresenter presenter = new RollCallDialogPresenter(window);
                presenter.setRollCallInfo(duration, rollCall);
                window.setPresenter(presenter);
                host.show(window);
            }

            @Override
            public void onRollCallTimeOut() {
            }
        });
    }

    @After
    public void tearDown() {
        StandInRoom.stop(server);
    }

    private void rollCall(int seconds) throws InterruptedException {
        teacher.getToolBoxVM().startRollCall(seconds);
        StandInRoom.await(() -> window != null);
        assertNotNull("the roll call did not open", window);
    }

    @Test
    public void answeringTheRollCallIsSentToTheRoom() throws Exception {
        rollCall(30);
        TextView tip = window.getView().findViewById(R.id.tv_roll_call_tip);
        assertEquals(host.getString(R.string.base_live_roll_call_count_down, "30"), tip.getText().toString());

        window.getView().findViewById(R.id.tv_roll_call_answer).performClick();
        StandInRoom.await(() -> server.received.contains("/room roll_call_res"));

        assertTrue(server.received.contains("/room roll_call_res"));
        assertEquals(1, host.rollCallDismissed);
    }

    @Test
    public void unansweredRollCallDismissesWhenTimeRunsOutAndSendsNothing() throws Exception {
        rollCall(2);

        StandInRoom.await(() -> host.rollCallDismissed > 0);

        assertEquals(1, host.rollCallDismissed);
        assertFalse(server.received.contains("/room roll_call_res"));
    }
}
