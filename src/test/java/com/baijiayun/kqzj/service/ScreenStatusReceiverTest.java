/*
 * Subscribes to video player events on the app's bus, then registers the screen status receiver on
 * the application. It hands a screen-off and then a screen-on intent to onReceive and unregisters
 * the receiver twice. The recorded play flags must be false then true, and the application must
 * hold a receiver for screen intents only while it is registered.
 */
package com.baijiayun.kqzj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.event.BJYVideoPlayerEvent;
import com.nj.baijiayun.basic.bus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Screen on/off reaches the video player as play/pause, until the receiver is unregistered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ScreenStatusReceiverTest {

    @Test
    public void screenOffPausesAndScreenOnPlaysUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> plays = new ArrayList<>();
        Object owner = new Object();
        // The owner object is the key used to drop this subscription at the end, so later tests do
        // not add to the list.
        RxBus.getInstance().register(owner, BJYVideoPlayerEvent.class, e -> plays.add(e.isPlay()));
        ScreenStatusReceiver receiver = ScreenStatusReceiver.getInstance();

        receiver.registSreenStatusReceiver(context);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // The intents go straight to onReceive; the registration itself is checked only through
        // the application's shadow.
        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        receiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        // Idled before unregistering, so any event the bus posts to the main looper reaches the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        receiver.unRegistSreenStatusReceiver(context);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        // a second unregister finds nothing registered and leaves quietly
        receiver.unRegistSreenStatusReceiver(context);

        RxBus.getInstance().unregister(owner);
        // The order matters: screen off gives play false, and screen on gives play true.
        assertEquals(List.of(false, true), plays);
    }
}
