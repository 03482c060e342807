/*
 * Response wrapping the homework entry returned under the homework key; the getter returns it
 * directly, possibly null.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResHomeworkAddModel extends LPDataModel {


    @SerializedName(value = "homework")
    public LPHomeworkModel homeworkModel;

    public LPHomeworkModel getHomeworkModel() {
        return homeworkModel;
    }

}
