/*
 * Checks the from lookups that turn wire codes back into LPConstants enum values, and what each
 * returns for a code it does not know: LPUserType gives null, LPEndType gives Unknown, MediaState
 * gives Normal, RoomLayoutMode gives BOARD for 9 and ZXYBConnectStatus gives
 * CONNECT_STATUS_UNKOWN. It also checks which resolution getTypeValue picks for a pixel height.
 */
package com.baijiayun.livebase.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LPConstantsTest {

    @Test
    public void wireCodesReadBackAndUnknownCodesFallBackAsDocumented() {
        assertEquals(LPConstants.LPUserType.Teacher, LPConstants.LPUserType.from(1));
        assertNull(LPConstants.LPUserType.from(42));
        // This is a round trip through getType, so the check does not depend on the numeric code
        // for Android.
        assertEquals(LPConstants.LPEndType.Android, LPConstants.LPEndType.from(LPConstants.LPEndType.Android.getType()));
        assertEquals(LPConstants.LPEndType.Unknown, LPConstants.LPEndType.from(42));
        assertEquals(LPConstants.MediaState.Backstage, LPConstants.MediaState.from("backstage"));
        assertEquals(LPConstants.MediaState.Normal, LPConstants.MediaState.from("???"));
        assertEquals(LPConstants.RoomLayoutMode.GALLERY, LPConstants.RoomLayoutMode.from(1));
        assertEquals(LPConstants.RoomLayoutMode.BOARD, LPConstants.RoomLayoutMode.from(9));
        assertEquals(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN, LPConstants.ZXYBConnectStatus.from(99));
    }

    @Test
    public void aHeightMapsToTheLargestResolutionNotAboveIt() {
        // A height maps to the largest type not above it: 1000 falls between 720 and 1080 and
        // gives _720, exactly 1080 gives _1080, 500 gives HIGH and 100 gives LOW.
        assertEquals(LPConstants.LPResolutionType._720,
                LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(1000)));
        assertEquals(LPConstants.LPResolutionType._1080,
                LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(1080)));
        assertEquals(LPConstants.LPResolutionType.HIGH,
                LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(500)));
        assertEquals(LPConstants.LPResolutionType.LOW,
                LPConstants.LPResolutionType.from(LPConstants.LPResolutionType.getTypeValue(100)));
    }
}
