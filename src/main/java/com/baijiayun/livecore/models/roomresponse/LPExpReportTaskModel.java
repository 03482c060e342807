/*
 * Gson-mapped reply carrying only the integer task_id of an export report task.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPExpReportTaskModel extends LPDataModel {


    @SerializedName("task_id")
    public int taskId;
}
