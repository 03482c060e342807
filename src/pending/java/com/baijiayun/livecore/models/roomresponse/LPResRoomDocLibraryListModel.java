package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

public class LPResRoomDocLibraryListModel extends LPResRoomModel {

    @c_2("doc_list")
    public List<LPAttachDocModel> docList;

    /**
     * All fields, including number, are held as Strings.
     */
    public static class LPAttachDocModel extends LPDataModel {
        @c_2("ext")
        public String ext;

        @c_2("name")
        public String name;

        @c_2("sn")
        public String sn;

        @c_2("number")
        public String number;

        @c_2("fid")
        public String fid;
    }
}
