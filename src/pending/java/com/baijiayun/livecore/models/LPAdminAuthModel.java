package com.baijiayun.livecore.models;

import vo.c_2;

/**
 * Every permission defaults to true, so a permission that is never set stays allowed.
 */
public class LPAdminAuthModel {
    @c_2(value = "speak", alternate = "enable_assistant_mic")
    public boolean speak = true;
    @c_2(value = "painter", alternate = "enable_assistant_brush")
    public boolean painter = true;
    @c_2(value = "notice", alternate = "enable_assistant_notice")
    public boolean notice = true;
    @c_2(value = "document_control", alternate = "enable_assistant_doc_control")
    public boolean documentControl = true;
    @c_2(value = "document_upload", alternate = "enable_assistant_doc_upload")
    public boolean documentUpload = true;
    @c_2(value = "forbid_and_kick", alternate = "enable_assistant_forbidden_op")
    public boolean forbidAndKick = true;
    @c_2(value = "class_start_end", alternate = "enable_assistant_class_on_off")
    public boolean classStartEnd = true;
    @c_2(value = "cloud_record", alternate = "enable_assistant_cloud_record")
    public boolean cloudRecord = true;
    @c_2(value = "answer", alternate = "enable_assistant_answer_machine")
    public boolean answer = true;

    /**
     * isCache is left out of equals, so a cached copy equals a live one with the same permissions.
     */
    public boolean isCache;

    /**
     * Compares the nine permission flags only. Two objects differing just in isCache are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LPAdminAuthModel authModel = (LPAdminAuthModel) o;
        return authModel.speak == speak &&
                authModel.painter == painter &&
                authModel.notice == notice &&
                authModel.documentControl == documentControl &&
                authModel.documentUpload == documentUpload &&
                authModel.forbidAndKick == forbidAndKick &&
                authModel.classStartEnd == classStartEnd &&
                authModel.cloudRecord == cloudRecord &&
                authModel.answer == answer;
    }
}
