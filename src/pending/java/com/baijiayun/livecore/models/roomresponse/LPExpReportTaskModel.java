package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * Holds only the task id, as an int.
 */
public class LPExpReportTaskModel extends LPDataModel {


    @c_2("task_id")
    public int taskId;
}
