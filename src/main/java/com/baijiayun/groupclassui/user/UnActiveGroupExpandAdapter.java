package com.baijiayun.groupclassui.user;

/**
 * The user list's groups of users who are not on stage: the same rows as the on-stage list, without
 * the microphone and camera controls.
 */
public class UnActiveGroupExpandAdapter extends ActiveGroupExpandAdapter {

    public UnActiveGroupExpandAdapter(OnlineUserPresenter presenter, IUserContract listener) {
        super(presenter, listener);
    }

    @Override
    public boolean isActiveGroup() {
        return false;
    }
}
