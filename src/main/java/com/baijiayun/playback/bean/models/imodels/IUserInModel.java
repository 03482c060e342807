/*
 * Read-only contract exposing a user and a boolean isOverride state.
 */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IUserInModel {

    IUserModel getUser();

    boolean isOverride();
}
