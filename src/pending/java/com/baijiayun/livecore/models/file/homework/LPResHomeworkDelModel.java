package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonName;

/**
 * Reply to a homework delete, naming the homework_id concerned.
 */
public class LPResHomeworkDelModel extends LPDataModel {


    @JsonName(value = "homework_id")
    public String homeworkId;

    public String getHomeworkId() {
        return homeworkId;
    }
}
