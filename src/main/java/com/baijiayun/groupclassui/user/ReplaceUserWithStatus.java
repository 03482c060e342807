package com.baijiayun.groupclassui.user;

import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * A user who wants a seat while the stage is full, and how they asked: by raising a hand, and
 * whether as the responder's winner.
 */
public class ReplaceUserWithStatus {
    public IUserModel iUserModel;
    public boolean isHandsUp;
    public boolean isResponder;

    public ReplaceUserWithStatus(IUserModel iUserModel) {
        this.iUserModel = iUserModel;
    }
}
