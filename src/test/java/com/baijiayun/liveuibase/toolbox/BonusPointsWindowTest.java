package com.baijiayun.liveuibase.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import roomserver.RoomServerStandIn;

/**
 * A student opens the bonus points window in a room on the stand-in: it asks the room for the
 * student's own ranking and shows the answer (no points given yet: rank unknown, none remaining).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BonusPointsWindowTest {

    private RoomServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInRoom.start();
    }

    @After
    public void tearDown() {
        StandInRoom.stop(server);
    }

    @Test
    public void studentSeesTheRankingTheRoomAnswers() throws Exception {
        RoomHostActivity host = Robolectric.buildActivity(RoomHostActivity.class).setup().get();
        // The room is set after setup but before the window is built, because the host returns
        // this field from getLiveRoom.
        host.room = StandInRoom.enter(4812, "22", LPConstants.LPUserType.Student);

        BonusPointsWindow window = new BonusPointsWindow(host);
        int[] closed = new int[1];
        window.setCloseListener(v -> closed[0]++);
        host.show(window);
        TextView remain = window.getView().findViewById(R.id.remain_tv);
        // Checked right after showing: the room has not answered yet, so the remaining count
        // carries the endless placeholder.
        assertEquals(host.getString(R.string.base_bonus_points_ramain, host.getString(R.string.base_bonus_points_endless)), remain.getText().toString());

        String answered = host.getString(R.string.base_bonus_points_ramain, "0");
        // The count turns to "0" only once the room's ranking answer has arrived.
        StandInRoom.await(() -> answered.contentEquals(remain.getText()));

        assertTrue(server.received.contains("/room bonus_points_rank_list_req"));
        assertEquals(answered, remain.getText().toString());
        TextView rank = window.getView().findViewById(R.id.bonus_points_rank_tv);
        // With no points given yet the room's answer holds no rank for the student, so the unknown
        // text is shown.
        assertEquals(host.getString(R.string.base_rank_unknown), rank.getText().toString());
        window.getView().findViewById(R.id.bonus_points_close_iv).performClick();
        assertEquals(1, closed[0]);
    }
}
