/*
 * Collects broadcast signals under the "play_cloud_video" key through the inherited
 * BroadcastSelector machinery, then adds a fixed placeholder in front once parsing ends.
 * getCloudVideoFids walks the stored list for the distinct file ids that were played. slice
 * returns the single cloud video state that was in force just before a playback offset. It relies
 * on onSelectionEnd having already run, because both methods treat index 0 as the placeholder.
 */
package com.baijiayun.videoplayer;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPPlayCloudVideoModel;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudVideoSelector extends BroadcastSelector {
    @Override
    public String getKey() {
        return "play_cloud_video";
    }

    public List<String> getCloudVideoFids() {
        List<String> fids = new ArrayList<>();
        // The loop starts at 1 to skip the placeholder inserted by onSelectionEnd. Empty fids and
        // repeated fids are left out, so the result keeps first-seen order without duplicates.
        for (int i = 1; i < selectedItems.size(); i ++) {
            Message2 message = selectedItems.get(i);
            if ("play_cloud_video".equals(message.getData().get("key").getAsString())){
                LPPlayCloudVideoModel model = PBJsonUtils.parseJsonObject(message.getData().get("value").getAsJsonObject(),
                        LPPlayCloudVideoModel.class);
                if (!TextUtils.isEmpty(model.fid) && !fids.contains(model.fid)){
                    fids.add(model.fid);
                }
            }
        }
        return fids;
    }

    @Override
    public void onSelectionEnd() {
        if (selectedItems.size() > 0) {
            // The placeholder has timestamp -1, status 0, an empty fid and an empty url_list. It
            // sits before every real signal, so any offset of 0 or more still has a state to fall
            // back on.
            Message2 cloudVideoShape = new Message2(PBJsonUtils.toJsonObject("{\"agent_id\":0,\"key\":\"play_cloud_video\",\"message_type\":\"broadcast_receive\",\"value\":{\"current_time\":0,\"fid\":\"\",\"from_id\":\"\",\"playback_rate\":1,\"status\":0,\"url_list\":{}}}"), -1, "broadcast_receive");
            selectedItems.add(0, cloudVideoShape);
        }
    }

    public List<? extends Message2> slice(int timestamp, int offset, boolean pageChanged) {
        // indexOfTime with up=false gives the first index whose timestamp is at least offset, and
        // the item before it is returned. For timestamps [-1, 10, 30] and offset 20 that index is
        // 2, so the item at 10 comes back. Offset 30 also yields the item at 10, and offset 5
        // yields the placeholder.
        int pLeft = SignalListUtils.indexOfTime(selectedItems, offset, false);
        if (pLeft > 0) {
            return SignalListUtils.subList(selectedItems, pLeft - 1, pLeft);
        } else {
            return Collections.emptyList();
        }
    }
}
