/*
 * Library documents read from doc_list; each LPAttachDocModel holds ext, name, sn, number and fid
 * strings, taken as-is from JSON keys of the same names.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPResRoomDocLibraryListModel extends LPResRoomModel {

    @SerializedName("doc_list")
    public List<LPAttachDocModel> docList;

    public static class LPAttachDocModel extends LPDataModel {
        @SerializedName("ext")
        public String ext;

        @SerializedName("name")
        public String name;

        @SerializedName("sn")
        public String sn;

        @SerializedName("number")
        public String number;

        @SerializedName("fid")
        public String fid;
    }
}
