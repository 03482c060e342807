/*
 * Checks the @-user picker from a student's side. A teacher enters first so the room holds one
 * other user, then a student's room is handed to the host's router. The dialog's list should show
 * that one user. A click on its row should publish the teacher's number through the router and
 * dismiss the dialog.
 */
package com.baijiayun.liveuibase.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ShadowMMKV;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.StandInRoom;
import com.baijiayun.liveuibase.widgets.setting.SettingWindowTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import roomserver.RoomServerStandIn;

/**
 * A student picks whom to @ in chat: the dialog lists the other users of the room on the
 * stand-in, and a click hands the user to the room's router and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ChooseAtUserDialogTest {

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
    public void pickingAUserHandsItToTheRouter() throws Exception {
        // The returned room is not kept, since this entry only puts a second user, number 44, into
        // room 4814.
        StandInRoom.enter(4814, "44", LPConstants.LPUserType.Teacher);
        SettingWindowTest.Host host = Robolectric.buildActivity(SettingWindowTest.Host.class).setup().get();
        // The router must hold the student's room before the dialog is shown, because the listed
        // users are the others in that room.
        host.getRouterListener().setLiveRoom(StandInRoom.enter(4814, "24", LPConstants.LPUserType.Student));

        ChooseAtUserDialog dialog = new ChooseAtUserDialog();
        dialog.show(host.getSupportFragmentManager(), "at");
        StandInRoom.await(() -> dialog.getView() != null);
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        // Waiting for exactly one item means the student's own entry is left out and only the
        // teacher remains.
        StandInRoom.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        StandInRoom.await(() -> !dialog.isAdded());

        // "44" is the teacher entered above, so the click delivered that user rather than the
        // student "24".
        assertEquals("44", host.getRouterListener().getChooseAtUser().getValue().getNumber());
        assertFalse(dialog.isAdded());
    }
}
