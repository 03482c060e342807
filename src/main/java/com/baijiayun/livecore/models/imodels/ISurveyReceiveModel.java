package com.baijiayun.livecore.models.imodels;

/**
 * A survey question pushed to the room.
 */
public interface ISurveyReceiveModel {
    ISurveyModel getSurvey();
}
