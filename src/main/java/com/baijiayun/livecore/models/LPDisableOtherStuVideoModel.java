/*
 * Carries whether other students' video is disabled and whether that value came from cache. Both
 * values are set in the constructor and are also exposed through getters.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPDisableOtherStuVideoModel extends LPDataModel {
    public boolean isFromCache;
    public boolean isDisable;

    public LPDisableOtherStuVideoModel(boolean isFromCache, boolean isDisable) {
        this.isFromCache = isFromCache;
        this.isDisable = isDisable;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public boolean isFromCache() {
        return isFromCache;
    }
}
