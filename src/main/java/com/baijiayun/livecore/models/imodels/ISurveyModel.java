package com.baijiayun.livecore.models.imodels;

import java.util.List;

/**
 * One question of a survey.
 */
public interface ISurveyModel {
    int getOrder();

    String getQuestion();

    List<ISurveyOptionModel> getOptionList();
}
