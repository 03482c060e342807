/*
 * One page of a cloud file listing: the entries, the parent directory's finder id and a total
 * count as sent by the server; the getters return the fields without copying.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPResCloudFileAllModel {

    @SerializedName(value = "list")
    public List<LPCloudFileModel> cloudFiles;

    @SerializedName(value = "parent_finder_id")
    public String parentFinderId; //父目录定位符

    @SerializedName(value = "total")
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
