/*
 * Checks the badge manager's two update attempts: enabled with a number of 3 it makes one JS call
 * whose first argument is BADGER_NUMBER_UPDATE, and after switchEnable(false) a second attempt
 * adds no call.
 */
package com.baijiayun.kqzj.manager;

import static org.junit.Assert.assertEquals;

import com.baijiayun.kqzj.MainApplication;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ShortcutBadgerManagerTest {

    @Test
    public void aBadgeAboveZeroAsksJsForTheNumberOnlyWhileEnabled() {
        ShortcutBadgerManager badger = ShortcutBadgerManager.getInstance();
        // setEnable returns the manager, which is why setNumber can be chained on it.
        badger.setEnable(true).setNumber(3);
        badger.tryUpdateNumber();

        badger.switchEnable(false);
        badger.tryUpdateNumber();

        List<ReactContext.JSCall> calls = MainApplication.getApplication().getReactContext().getJSCalls();
        // One recorded call, not two, is what shows that the disabled attempt sent nothing.
        assertEquals(1, calls.size());
        assertEquals("BADGER_NUMBER_UPDATE", calls.get(0).args[0]);
    }
}
