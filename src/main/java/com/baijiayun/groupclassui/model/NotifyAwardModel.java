/*
 * Carries one award notification: the user, an end-point location as an int array, an award type
 * and count, an optional picture URL, and a flag for awarding everyone.
 */
package com.baijiayun.groupclassui.model;

import com.baijiayun.livebase.models.imodels.IUserModel;

public class NotifyAwardModel {
    public IUserModel userModel;
    public boolean isAwardAllActive;
    public int[]  endPointLocation;
    public int awardType;
    public int awardCount;
    public String pictureUrl;
    /**
     * Only sets the flag, so every other field keeps its default: awardType is 0 and userModel is
     * null.
     */
    public NotifyAwardModel(boolean isAwardAllActive) {
        this.isAwardAllActive = isAwardAllActive;
    }

    public NotifyAwardModel(IUserModel  userModel, boolean isAwardAllActive, int[] endPointLocation, String pictureUrl) {
        this.userModel = userModel;
        this.isAwardAllActive = isAwardAllActive;
        this.endPointLocation = endPointLocation;
        // Both constructors that take a picture URL fix awardType to 1; the others take it as a
        // parameter or leave it at 0.
        this.awardType = 1;
        this.pictureUrl = pictureUrl;
    }

    public NotifyAwardModel(int awardType,IUserModel userModel, int[] endPointLocation) {
        this.userModel = userModel;
        this.endPointLocation = endPointLocation;
        this.awardType = awardType;
    }

    public NotifyAwardModel(IUserModel userModel,int awardCount,int[] endPointLocation,String pictureUrl){
        this.userModel = userModel;
        this.awardType = 1;
        this.awardCount = awardCount;
        this.endPointLocation = endPointLocation;
        this.pictureUrl = pictureUrl;
    }

    public NotifyAwardModel(int awardType,IUserModel userModel,int awardCount,int[] endPointLocation) {
        this.userModel = userModel;
        this.awardType = awardType;
        this.awardCount = awardCount;
        this.endPointLocation = endPointLocation;
    }
}
