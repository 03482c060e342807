/*
 * Drives PBRoomActivity, the recorded-class playback screen, under Robolectric against a local
 * VodServer built over stubs/vodserver/data, whose requests list records what the screen asked
 * for. Each test points BJYPlayerSDK.customWebHost at that server and builds the activity from an
 * intent, made by hand or captured from navigation.VideoNavigator. It then polls with waitFor
 * until the player reports STATE_STARTED before checking chat rows, the whiteboard page, the seek
 * bar, the album buttons or the outline panel. waitFor is public and static, and the offline and
 * on-demand test classes in this package reuse it. tearDown destroys the screen before it stops
 * the server.
 */
package com.syvonia.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vodserver.VodServer;

/**
 * The playback screen started as VideoNavigator starts it, on the recorded class 2001 of the VOD
 * stand-in: the video plays, the replayed chat shows on screen at its time and the page turns at its time.
 */
@RunWith(RobolectricTestRunner.class)
public class PBRoomActivityTest {
    /**
     * A new server for each test; its requests list holds one string per request, such as a method
     * and a path, which the album and mixed tests search.
     */
    private VodServer server;
    /**
     * Kept in a field so tearDown can destroy whichever screen the test left open; a test that
     * opens a second screen destroys the first by hand before reassigning this.
     */
    private ActivityController<PBRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server's base URL goes into the SDK's static customWebHost, so the activity's SDK
        // requests reach this server.
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        // The loader comes from getInstance and is shared by every test in the process, so destroy
        // is called on it before each test runs against its new server.
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    @After
    public void tearDown() {
        // Null only if the test failed before it built an activity.
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order before the server is stopped, so the
            // screen is gone before its host stops answering.
            controller.pause().stop().destroy();
        }
        // The host is static and outlives the test, so it is reset for whatever runs next.
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    /**
     * Polls condition up to 3000 times. Each round moves the main looper's clock on by 50 ms,
     * running posted work due by then, and sleeps 10 ms of real time so work on other threads can
     * post its results. The limit is 150 s of looper time. It returns as soon as the condition
     * holds, within 50 ms of looper time of its becoming true, which lets a test check that a
     * later event has not come yet. If the limit runs out, the final assertTrue fails the test.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Collects the chat rows currently laid out in the recycler; only attached children count, not
     * every item in the adapter.
     */
    private static List<String> shown(RecyclerView recycler) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.pb_item_chat_text);
            if (text != null) {
                // the sender's name, then the message on its own line
                String[] lines = text.getText().toString().split("\n", 2);
                // With limit 2, "Teacher\nWelcome to the class" splits into two parts and the
                // last, "Welcome to the class", is kept; a text with no newline is kept whole.
                texts.add(lines[lines.length - 1]);
            }
        }
        return texts;
    }

    /**
     * Depth-first search for the first WhiteboardView, checking view itself before its children in
     * index order; returns null when the tree holds none.
     */
    private static WhiteboardView findWhiteboard(View view) {
        if (view instanceof WhiteboardView) {
            return (WhiteboardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WhiteboardView found = findWhiteboard(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void recordedClassPlaysAndChatShowsAtItsTime() throws Exception {
        // Builds the start intent by hand with the room id, a token, an empty session id and
        // version -1; setup() then takes the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBRoomActivity.class);
        intent.putExtra("pb_room_id", "2001");
        intent.putExtra("pb_room_token", "pb-token-2001");
        intent.putExtra("pb_room_session_id", "");
        intent.putExtra("pb_room_version", -1);
        controller = Robolectric.buildActivity(PBRoomActivity.class, intent).setup();
        PBRoomActivity activity = controller.get();
        RecyclerView chat = activity.findViewById(R.id.rv_pb_fragment_chat);

        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // the message recorded at 3 s shows before the one recorded at 10 s
        waitFor(() -> shown(chat).contains("Welcome to the class"));
        // Checked right after the first message appears. Since waitFor returns within 50 ms of
        // looper time, playback is still near 3 s and the 10 s message must not be there yet.
        assertFalse(shown(chat).contains("Now we add fractions"));
        waitFor(() -> shown(chat).contains("Now we add fractions"));
        // the page change recorded at 8 s has turned the shown document to its second page
        WhiteboardView page = findWhiteboard(activity.findViewById(R.id.fl_pb_container_big));
        // Found anywhere under the big container; page 1 being the second page means pages count
        // from 0.
        assertEquals("d1", page.getDocId());
        assertEquals(1, page.getPage());
    }

    @Test
    public void albumReplaysItsFirstClass() throws Exception {
        // A bare activity acts as the caller, so the intent VideoNavigator starts can be taken
        // from its shadow and used to build the screen.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        navigation.VideoNavigator.openAlbumRoom(caller, "pb-album-1", null, null);
        controller = Robolectric.buildActivity(PBRoomActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PBRoomActivity activity = controller.get();
        // The screen accepted the album intent and did not finish at once.
        assertFalse(activity.isFinishing());
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // The request list is the failure message, so a failure shows what the screen did ask for.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /appapi/playback/getPlayInfo")));
        RecyclerView chat = activity.findViewById(R.id.rv_pb_fragment_chat);
        waitFor(() -> shown(chat).contains("Welcome to the class"));

        // the album's list (its two classes): the second chosen replays in a new screen
        View previous = activity.findViewById(R.id.cover_player_controller_image_view_play_previous);
        View next = activity.findViewById(R.id.cover_player_controller_image_view_play_next);
        // On the album's first class, next is shown and enabled and previous is disabled.
        assertTrue(next.getVisibility() == View.VISIBLE && next.isEnabled() && !previous.isEnabled());
        activity.findViewById(R.id.cover_player_controller_album).performClick();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("album");
        // The dialog tagged "album" is added by the click above; its list lives in the dialog's
        // own window, so it is looked up there.
        RecyclerView list = dialog.getDialog().findViewById(R.id.album_recycler);
        waitFor(() -> list.getChildCount() == 2);
        // Choosing the second class finishes this screen and starts a new PBRoomActivity whose
        // intent carries album_index 1.
        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, second.getIntExtra("album_index", 0));
        // The first screen is destroyed here because tearDown only reaches the one last stored in
        // controller. The requests are cleared so the check for 2002 below sees only what the
        // second screen asked for.
        controller.pause().stop().destroy();
        server.requests.clear();
        controller = Robolectric.buildActivity(PBRoomActivity.class, second).setup();
        PBRoomActivity secondActivity = controller.get();
        waitFor(() -> secondActivity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("2002")));
        // the last class: previous goes back to the first
        View back = secondActivity.findViewById(R.id.cover_player_controller_image_view_play_previous);
        assertTrue(back.isEnabled() && !secondActivity.findViewById(R.id.cover_player_controller_image_view_play_next).isEnabled());
        back.performClick();
        // The default of -1 keeps a missing extra from passing as index 0.
        assertEquals(0, shadowOf(secondActivity).getNextStartedActivity().getIntExtra("album_index", -1));
    }

    /** A mixed replay (classes 2001 and 2002 of the VOD stand-in) plays on one timeline and moves on to its second class. */
    @Test
    public void mixedReplayPlaysItsClassesOneAfterAnother() throws Exception {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opens mixed room 3001 with its token; the captured intent builds the screen as in the
        // album test.
        navigation.VideoNavigator.openMixedRoom(caller, "3001", "mix-token-3001", null);
        controller = Robolectric.buildActivity(PBRoomActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PBRoomActivity activity = controller.get();
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertTrue(activity.bjyVideoPlayer instanceof com.baijiayun.videoplayer.BJYVideoPlayerMixedImpl);
        // 30 s of the first class and 12 s of the second
        assertEquals(42, activity.bjyVideoPlayer.getDuration());
        RecyclerView chat = activity.findViewById(R.id.rv_pb_fragment_chat);
        waitFor(() -> shown(chat).contains("Welcome to the class"));
        // a seek into the second class switches to its video and its chat
        activity.bjyVideoPlayer.seek(35);
        waitFor(() -> shown(chat).contains("Part two: subtracting fractions"));
        // The second class's video file, v1002_high.mp4, has been requested from the server.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /media/v1002_high.mp4")));
    }

    /** The seek bar of a mixed replay shows its first class (30 s of 42), all of it loaded, as buffered. */
    @Test
    public void mixedReplayShowsItsFirstClassBuffered() throws Exception {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        navigation.VideoNavigator.openMixedRoom(caller, "3001", "mix-token-3001", null);
        controller = Robolectric.buildActivity(PBRoomActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PBRoomActivity activity = controller.get();
        android.widget.SeekBar bar = activity.findViewById(R.id.cover_player_controller_seek_bar);
        // Both conditions must hold together, so a check made while the range or the buffered mark
        // is still unset does not pass early.
        waitFor(() -> bar.getMax() == 42 && bar.getSecondaryProgress() > 0);
        // The buffered mark must be exactly 29 on the 0 to 42 bar.
        assertEquals(29, bar.getSecondaryProgress());
    }

    @Test
    public void outlinePanelListsTheClassOutlineAndSeeks() throws Exception {
        // Unlike the first test, only the room id and token are put in; the session id and version
        // extras are left out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBRoomActivity.class);
        intent.putExtra("pb_room_id", "2001");
        intent.putExtra("pb_room_token", "pb-token-2001");
        controller = Robolectric.buildActivity(PBRoomActivity.class, intent).setup();
        PBRoomActivity activity = controller.get();
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);

        // the outline button is offered in full screen once the outline has come
        activity.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        View outlineButton = activity.findViewById(R.id.cover_player_controller_room_outline);
        waitFor(() -> outlineButton.getVisibility() == View.VISIBLE);
        outlineButton.performClick();
        View panel = activity.findViewById(R.id.bjplayer_rl_room_outline_container);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The panel's recycler may not exist yet, so the lookup is repeated on each poll and a
        // null result simply means not yet.
        waitFor(() -> panel.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) panel.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        TextView last = null;
        // Walks the laid-out rows and keeps the name view of the last one that has one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.bjplayer_tv_ppt_room_outline_name);
            if (name != null) {
                last = name;
            }
        }
        assertEquals("Practice", last.getText().toString());
        // with the video paused, the last row ("Practice", page 2 shown at 18 s) seeks the video there
        activity.bjyVideoPlayer.pause();
        // Position 25 is reached while paused, so a later position of 18 can only come from the
        // row's click and not from playback.
        activity.bjyVideoPlayer.seek(25);
        waitFor(() -> activity.bjyVideoPlayer.getCurrentPosition() == 25);
        ((View) last.getParent().getParent().getParent()).performClick();
        waitFor(() -> activity.bjyVideoPlayer.getCurrentPosition() == 18);
    }

    /**
     * Recursively appends the text of every TextView with the outline-name id under view, in
     * depth-first order, whether or not it is inside a recycler; names is never cleared here.
     */
    private static void collectOutlineNames(View view, List<String> names) {
        if (view instanceof TextView && view.getId() == R.id.bjplayer_tv_ppt_room_outline_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectOutlineNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void anOutlineSentAgainReplacesTheShownOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBRoomActivity.class);
        intent.putExtra("pb_room_id", "2001");
        intent.putExtra("pb_room_token", "pb-token-2001");
        controller = Robolectric.buildActivity(PBRoomActivity.class, intent).setup();
        PBRoomActivity activity = controller.get();
        // Switches to full screen at once, without first waiting for playback to start as the
        // previous test does.
        activity.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        View outlineButton = activity.findViewById(R.id.cover_player_controller_room_outline);
        waitFor(() -> outlineButton.getVisibility() == View.VISIBLE);
        outlineButton.performClick();
        View panel = activity.findViewById(R.id.bjplayer_rl_room_outline_container);
        List<String> names = new ArrayList<>();
        // The list is cleared on each poll so names from an earlier pass do not count.
        waitFor(() -> {
            names.clear();
            collectOutlineNames(panel, names);
            return names.contains("Practice");
        });

        // the outline comes again, with other items
        RoomOutlineBean title = new RoomOutlineBean("1", 0);
        title.setDocName("Review");
        RoomOutlineBean page = new RoomOutlineBean("1", 1);
        page.setText("Summary");
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, and the static
        // type List returned by Arrays.asList is not one.
        bundle.putSerializable("room_outline_data", new ArrayList<>(java.util.Arrays.asList(title, page)));
        ((BJYVideoView) activity.findViewById(R.id.pb_bjy_videoview)).sendCustomEvent(-80029, bundle);
        waitFor(() -> {
            names.clear();
            collectOutlineNames(panel, names);
            return names.contains("Summary");
        });
        // The names list is the failure message, showing what the panel still held.
        assertFalse(names.toString(), names.contains("Practice"));
    }
}
