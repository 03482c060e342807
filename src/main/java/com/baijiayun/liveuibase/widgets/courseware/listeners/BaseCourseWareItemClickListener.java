package com.baijiayun.liveuibase.widgets.courseware.listeners;

import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.liveuibase.R;

/**
 * Checks whether a local path is a playable static file, returning 0 when it is and otherwise the
 * string resource for the "type not supported" message.
 */
public class BaseCourseWareItemClickListener {

    /**
     * Android resource ids are never 0, so 0 can mean "supported" without clashing with the
     * message id.
     */
    protected final int SUPPORT_FLAG = 0;

    public int checkCanPlay(String path) {
        if (FileUtils.checkStaticFilePathValid(path)) {
            return SUPPORT_FLAG;
        } else {
            return R.string.base_course_manage_file_type_not_support_play;
        }
    }
}
