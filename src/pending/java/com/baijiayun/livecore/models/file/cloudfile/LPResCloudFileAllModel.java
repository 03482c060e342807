package com.baijiayun.livecore.models.file.cloudfile;

import java.util.List;

import vo.JsonName;

public class LPResCloudFileAllModel {

    /**
     * Getters return these fields unchanged, so cloudFiles stays null when the list is absent.
     */
    @JsonName(value = "list")
    public List<LPCloudFileModel> cloudFiles;

    @JsonName(value = "parent_finder_id")
    public String parentFinderId; //父目录定位符

    @JsonName(value = "total")
    public int total;

    public int getTotal() {
        return total;
    }

    public List<LPCloudFileModel> getCloudFiles() {
        return cloudFiles;
    }

    public String getParentFinderId() {
        return parentFinderId;
    }
}
