/*
 * Response naming a homework by its id, read from the homework_id key.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResHomeworkDelModel extends LPDataModel {


    @SerializedName(value = "homework_id")
    public String homeworkId;

    public String getHomeworkId() {
        return homeworkId;
    }
}
