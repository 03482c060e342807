package com.baijiayun.livecore.models.imodels;

import java.util.List;

/**
 * The survey questions already asked, with the user's right and wrong counts.
 */
public interface IPreviousSurveyModel {
    List<ISurveyModel> getPreviousSurvey();

    int getRightCount();

    int getWrongCount();
}
