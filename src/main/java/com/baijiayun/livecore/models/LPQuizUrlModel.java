/*
 * Holds a single quiz-related download URL read from the download_url key.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPQuizUrlModel extends LPDataModel {

    @SerializedName("download_url")
    public String downloadUrl;

}
