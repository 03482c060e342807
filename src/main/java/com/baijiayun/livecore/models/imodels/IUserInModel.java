package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * Pairs the joining user with an override flag; both are read-only.
 */
public interface IUserInModel {
    /**
     * 用户
     * @return IUserModel
     */
    IUserModel getUser();

    /**
     * 是否覆盖
     * @return 是否覆盖
     */
    boolean isOverride();
}
