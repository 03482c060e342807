package com.syvonia.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.videoplayer.ui.R;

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
    private VodServer server;
    private ActivityController<PBRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> shown(RecyclerView recycler) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return texts;
    }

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
        assertFalse(shown(chat).contains("Now we add fractions"));
        waitFor(() -> shown(chat).contains("Now we add fractions"));
        // the page change recorded at 8 s has turned the shown document to its second page
        WhiteboardView page = findWhiteboard(activity.findViewById(R.id.fl_pb_container_big));
        assertEquals("d1", page.getDocId());
        assertEquals(1, page.getPage());
    }
}
