/*
 * Checks how LiveBaseUtils reads an enter-room URI. parseEnterRoomUrl takes the private domain and
 * its suffix from the host unless the query names a domain, and parseSignEnterRoomModel reads the
 * query parameters into an LPSignEnterRoomModel.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveBaseUtilsTest {

    @Test
    public void anEnterUrlGivesItsDomainPartsAndTheSignEntry() {
        Uri uri = Uri.parse("https://school.at.videocloud.example/web/room/enter?room_id=2301&sign=abc"
                + "&user_number=88&user_name=Lin&user_role=1&group_id=3");

        Map<String, String> params = LiveBaseUtils.parseEnterRoomUrl(uri);
        // In this host, school comes before ".at." and becomes privateDomain, and
        // videocloud.example after it becomes the suffix.
        assertEquals("school", params.get("privateDomain"));
        assertEquals("videocloud.example", params.get("privateDomainSuffix"));

        LPSignEnterRoomModel model = LiveBaseUtils.parseSignEnterRoomModel(uri);
        assertEquals(2301, model.roomId);
        assertEquals("abc", model.sign);
        assertEquals("88", model.userNumber);
        assertEquals("Lin", model.userName);
        // user_role 1 maps to Teacher, while room_id and group_id are read as numbers.
        assertEquals(LPConstants.LPUserType.Teacher, model.userType);
        assertEquals(3, model.groupId);
    }

    @Test
    public void aQueryDomainWinsAndAMissingRoomIdIsRefusable() {
        // A privateDomain query parameter wins over the host. A room_id that is not a number gives
        // -1, a value a caller can check to refuse entry.
        Uri uri = Uri.parse("https://school.at.videocloud.example/enter?privateDomain=other&room_id=x");
        assertEquals("other", LiveBaseUtils.parseEnterRoomUrl(uri).get("privateDomain"));
        assertEquals(-1, LiveBaseUtils.parseSignEnterRoomModel(uri).roomId);
    }
}
