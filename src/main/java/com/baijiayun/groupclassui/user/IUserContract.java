/*
 * Operations on a single user, such as seat control, chat muting and kicking, plus the context
 * needed for UI work.
 */
package com.baijiayun.groupclassui.user;

import android.content.Context;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IUserContract {
    void upOrDownSeatContainer(IUserModel user, boolean isUpMic);

    void forbidChat(IUserModel user);

    void unForbidChat(IUserModel user);

    void kickUserOut(IUserModel user);

    Context getContext();
}
