package ppt.util;

import com.baijiayun.videoplayer.bean.TripartiteScreen;

import java.util.List;

/**
 * Which outline item a playing time falls in.
 */
public class ContentIndexFinder {

    /**
     * contents are sorted by time. Returns the index of the last item that starts at or before
     * playingTime, or 0 when the time is before the first item.
     */
    public static int find(List<TripartiteScreen.ContentBean> contents, int playingTime) {
        int index = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getTime() <= playingTime) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }
}
