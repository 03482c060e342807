/*
 * Lets the host handle share button taps, receive the room number and role, and supply the share
 * platform entries as LPShareModel subclasses.
 */
package com.baijiayun.liveuibase.listeners.share;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;

import java.util.ArrayList;

public interface LPShareListener {

    /**
     * 点击分享按钮
     */
    void onShareClicked(Context context, LPConstants.LPShareType shareType);

    /**
     * 将房间信息反馈
     */
    void roomInfoCallback(long roomNumber, int role);

    ArrayList<? extends LPShareModel> getSharePlatforms();

}
