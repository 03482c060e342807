package com.baijiayun.livecore.models.imodels;

public interface IH5CoursewareModel {
}
