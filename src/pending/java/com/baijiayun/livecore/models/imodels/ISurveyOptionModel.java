package com.baijiayun.livecore.models.imodels;

public interface ISurveyOptionModel {
}
