/*
 * Opens the discussion panel over a student's room and checks two things. It must place a
 * ChatPadFragment in its discussion container, and its exit icon must call the close callback
 * given to its constructor.
 */
package com.baijiayun.liveuibase.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import kotlin.Unit;
import roomserver.RoomServerStandIn;

/**
 * The discussion panel of a room on the stand-in holds the room's chat and closes through the
 * callback its host gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DiscussionFragmentTest {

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
    public void discussionHoldsTheChatAndExits() throws Exception {
        SettingWindowTest.Host host = Robolectric.buildActivity(SettingWindowTest.Host.class).setup().get();
        host.getRouterListener().setLiveRoom(StandInRoom.enter(4815, "25", LPConstants.LPUserType.Student));
        // A one-element array lets the lambda count calls while the local itself stays effectively
        // final.
        int[] closed = new int[1];
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        DiscussionFragment fragment = new DiscussionFragment(() -> {
            closed[0]++;
            return Unit.INSTANCE;
        });
        // commitNow attaches the fragment synchronously, so its view and child manager exist
        // before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        // The chat pad is added as a child fragment later, so the test polls for it instead of
        // asserting at once.
        StandInRoom.await(() -> fragment.getChildFragmentManager().findFragmentById(R.id.discussion_container) != null);

        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.discussion_container) instanceof ChatPadFragment);
        fragment.requireView().findViewById(R.id.iv_discussion_exit).performClick();
        // Exactly one call shows that a single click closes the panel once.
        assertEquals(1, closed[0]);
    }
}
