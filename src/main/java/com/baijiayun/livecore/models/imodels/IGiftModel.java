package com.baijiayun.livecore.models.imodels;

/**
 * A gift sent from one user to another.
 */
public interface IGiftModel {
    String getFromUserId();

    String getToUserId();

    float getMoney();

    int getType();
}
