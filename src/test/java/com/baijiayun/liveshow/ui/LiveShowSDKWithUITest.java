/*
 * Checks what LiveShowSDKWithUI.enterRoom lets through. A complete join-code model starts
 * LiveShowActivity and carries the model under the "code" extra. A null model, or one with an
 * empty code, name or sign, or a room id of 0, starts nothing. Each test calls enterRoom on a bare
 * Robolectric activity and reads back the intent that activity recorded.
 */
package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What LiveShowSDKWithUI lets through to the live-show room (the "sign" start is in LiveShowActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LiveShowSDKWithUITest {
    private Activity host;

    @Before
    public void setUp() {
        // A bare Robolectric activity serves as the launch host; its shadow records each
        // startActivity, so a test can read back the intent, or null when nothing was started.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets only the code and the user name; every other field keeps its default.
     */
    private static LPJoinCodeEnterRoomModel joinCode(String code, String name) {
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        model.userName = name;
        return model;
    }

    /**
     * Fixes the user name and number, so the tests vary only the room id and the sign.
     */
    private static LPSignEnterRoomModel sign(long roomId, String sign) {
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomId;
        model.sign = sign;
        model.userName = "Ann";
        model.userNumber = "20";
        return model;
    }

    @Test
    public void joinCodeEntersUnderCode() {
        LPJoinCodeEnterRoomModel code = joinCode("abc", "Ann");
        LiveShowSDKWithUI.enterRoom(host, code);
        // getNextStartedActivity pops the recorded intent, so each start is seen once.
        Intent byCode = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), byCode.getComponent().getClassName());
        assertEquals("abc", ((LPJoinCodeEnterRoomModel) byCode.getSerializableExtra("code")).joinCode);
        // A join-code entry fills only the "code" extra; the sign path's extra stays absent.
        assertNull(byCode.getSerializableExtra("sign"));
    }

    @Test
    public void incompleteModelsStartNothing() {
        // The six calls pass null, an empty name, an empty code, a null sign model, room id 0 and
        // an empty sign; the casts choose the enterRoom overload for null.
        LiveShowSDKWithUI.enterRoom(host, (LPJoinCodeEnterRoomModel) null);
        LiveShowSDKWithUI.enterRoom(host, joinCode("abc", ""));
        LiveShowSDKWithUI.enterRoom(host, joinCode("", "Ann"));
        LiveShowSDKWithUI.enterRoom(host, (LPSignEnterRoomModel) null);
        LiveShowSDKWithUI.enterRoom(host, sign(0, "s"));
        LiveShowSDKWithUI.enterRoom(host, sign(7, ""));

        // A single null check covers all six calls, because any start by any of them would have
        // been recorded and popped here.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
