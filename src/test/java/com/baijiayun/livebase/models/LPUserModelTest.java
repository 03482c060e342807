/*
 * Checks LPUserModel's replacement rule and its copy factory, run under Robolectric with a plain
 * Application. Every user is built by the user helper as a Student whose number field is set
 * directly.
 */
package com.baijiayun.livebase.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baijiayun.livebase.context.LPConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LPUserModelTest {

    /**
     * Sets the public number field after construction, because the replacement checks and
     * getNumber read that field.
     */
    private static LPUserModel user(String number) {
        LPUserModel user = new LPUserModel(number, null, LPConstants.LPUserType.Student);
        user.number = number;
        return user;
    }

    @Test
    public void aUserStandsInForWhomItReplacesOrWhoNamesItAsReplacement() {
        LPUserModel teacher = user("t1");
        LPUserModel camera = user("cam");
        LPUserModel other = user("s9");

        // canReplaceOtherUser is true when this user's replaceUserNumber equals the other's
        // number, or when the other's userNumberReplaceMe equals this user's number. With neither
        // set, or with a null other, it is false.
        assertFalse(camera.canReplaceOtherUser(teacher));
        camera.replaceUserNumber = "t1";
        assertTrue(camera.canReplaceOtherUser(teacher));
        assertFalse(camera.canReplaceOtherUser(other));
        assertFalse(camera.canReplaceOtherUser(null));

        other.userNumberReplaceMe = "cam";
        assertTrue(camera.canReplaceOtherUser(other));
        // The link runs one way: other names cam as its replacement, not t1, so teacher cannot
        // stand in for other.
        assertFalse(teacher.canReplaceOtherUser(other));
    }

    @Test
    public void aCopyCanBeChangedWithoutTouchingTheUserItCameFrom() {
        LPUserModel self = user("s1");
        self.cameraCover = "cover.png";
        self.videoFit = 1;

        // The copy keeps number, cover and fit, and changing its type leaves the source's type as
        // Student; passing null gives null.
        LPUserModel copy = LPUserModel.newLPUserModel(self);
        copy.type = LPConstants.LPUserType.Teacher;

        assertEquals(LPConstants.LPUserType.Student, self.type);
        assertEquals("s1", copy.getNumber());
        assertEquals("cover.png", copy.cameraCover);
        assertEquals(1, copy.videoFit);
        assertNull(LPUserModel.newLPUserModel(null));
    }
}
