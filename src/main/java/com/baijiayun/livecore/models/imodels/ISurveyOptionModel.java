package com.baijiayun.livecore.models.imodels;

/**
 * One option of a survey question.
 */
public interface ISurveyOptionModel {
    String getKey();

    String getValue();

    boolean isAnswer();

    int getUserCount();
}
