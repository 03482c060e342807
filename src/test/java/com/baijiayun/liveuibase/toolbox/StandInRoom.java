package com.baijiayun.liveuibase.toolbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import roomserver.RoomServerStandIn;

/**
 * Rooms entered on the room-server stand-in, as LiveRoomOnStandInTest enters them.
 */
public final class StandInRoom {

    public static RoomServerStandIn start() throws Exception {
        RoomServerStandIn server = new RoomServerStandIn().start();
        System.setProperty("livecore.api.base_url", server.baseUrl());
        LiveSDK.customEnvironmentPrefix = "standin";
        LiveSDK.init(RuntimeEnvironment.getApplication());
        return server;
    }

    public static void stop(RoomServerStandIn server) {
        System.clearProperty("livecore.api.base_url");
        server.stop();
    }

    /**
     * A user who enters next does so as on another device, with an RTC engine of its own: the engine
     * (BJYRtcEngine.getInstance) and the RTC SDK under it are one per process, and a room that entered
     * before keeps the one it holds.
     */
    public static void anotherDevice() throws ReflectiveOperationException {
        // Clearing the private static instance makes the next getInstance build a new engine. The
        // shared TRTC and BLive instances are destroyed so that the new engine gets fresh ones
        // too.
        java.lang.reflect.Field engine = com.baijiayun.bjyrtcengine.BJYRtcEngine.class.getDeclaredField("sInstance");
        engine.setAccessible(true);
        engine.set(null, null);
        com.tencent.trtc.TRTCCloud.destroySharedInstance();
        com.baijiayun.blive.context.BLive.destroySharedInstance();
    }

    /**
     * Waits at most 20 seconds, idling the main looper every 20 ms because SDK callbacks are
     * posted there. It fails with "timed out" if the condition still does not hold.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static LiveRoom enter(long roomId, String number, LPConstants.LPUserType type) throws InterruptedException {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        // Every field comes from the number: "24" gives sign "sign-24", name "user 24" and user
        // number "24".
        model.sign = "sign-" + number;
        model.userName = "user " + number;
        model.userNumber = number;
        model.userType = type;
        // One-element arrays let the anonymous listener hand its results back to this method.
        LiveRoom[] room = new LiveRoom[1];
        LPError[] error = new LPError[1];
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), model, new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                room[0] = liveRoom;
            }

            @Override
            public void onLaunchSteps(int current, int total) {
            }

            @Override
            public void onLaunchError(LPError lpError) {
                error[0] = lpError;
            }

            @Override
            public void onLivingError(LPError lpError) {
            }

            @Override
            public void onQuitRoom() {
            }
        });
        // Returns on either outcome, so a launch error ends the wait early and is reported by the
        // assertion below as "launch failed".
        await(() -> room[0] != null || error[0] != null);
        assertNotNull("launch failed", room[0]);
        return room[0];
    }

    /** A finger's stroke across the view, given to its window: down at a quarter of its width, moves to three quarters, up. */
    public static void stroke(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        // Twelve events with 20 ms apart in event time: step 0 is DOWN, steps 1 to 10 are MOVE,
        // and step 11 is UP. For a width of 400, x goes from left+100 to left+300 in 20-pixel
        // steps, and UP repeats left+300 because of min(step, 10).
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + step * 20L, action,
                    at[0] + view.getWidth() / 4f + Math.min(step, 10) * view.getWidth() / 20f, at[1] + view.getHeight() / 2f, 0);
            // Dispatching through the root view lets the window route the touch to whichever view
            // is under it.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first whiteboard in the view's tree. */
    public static com.baijiayun.livecore.ppt.whiteboard.WhiteboardView board(android.view.View view) {
        // A depth-first, pre-order search that returns the first match and returns null when the
        // tree holds no whiteboard.
        if (view instanceof com.baijiayun.livecore.ppt.whiteboard.WhiteboardView) {
            return (com.baijiayun.livecore.ppt.whiteboard.WhiteboardView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.baijiayun.livecore.ppt.whiteboard.WhiteboardView board = board(((android.view.ViewGroup) view).getChildAt(i));
            if (board != null) {
                return board;
            }
        }
        return null;
    }

    private StandInRoom() {
    }
}
