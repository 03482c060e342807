package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * Holds the download_url returned for a quiz.
 */
public class LPQuizUrlModel extends LPDataModel {

    @JsonKey("download_url")
    public String downloadUrl;

}
