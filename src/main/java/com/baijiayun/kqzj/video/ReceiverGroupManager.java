/*
 * Hands out a new receiver group on each call, holding a fresh controller cover and error cover
 * under two fixed keys. The error cover is added second, and the file comment places it over the
 * controller.
 */
package com.baijiayun.kqzj.video;

import android.content.Context;

import com.baijiayun.kqzj.video.cover.ControllerCover;
import com.baijiayun.kqzj.video.cover.ErrorCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Builds the covers of the network video player: the controller and, over it, the error cover.
 */
public class ReceiverGroupManager {
    public static final String KEY_CONTROLLER_COVER = "controller_cover";
    public static final String KEY_ERROR_COVER = "error_cover";
    private static final ReceiverGroupManager INSTANCE = new ReceiverGroupManager();

    public static ReceiverGroupManager get() {
        return INSTANCE;
    }

    public ReceiverGroup getReceiverGroup(Context context) {
        // Built anew each call because both covers inflate their views with the given context.
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context));
        group.addReceiver(KEY_ERROR_COVER, new ErrorCover(context));
        return group;
    }
}
