package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonName;

/**
 * Reply after adding homework; wraps the returned LPHomeworkModel.
 */
public class LPResHomeworkAddModel extends LPDataModel {


    @JsonName(value = "homework")
    public LPHomeworkModel homeworkModel;

    public LPHomeworkModel getHomeworkModel() {
        return homeworkModel;
    }

}
