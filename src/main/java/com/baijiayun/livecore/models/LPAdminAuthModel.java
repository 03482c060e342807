/*
 * Holds nine assistant permission flags that Gson reads from JSON. Each flag starts as true, so
 * any permission whose key is missing from the JSON stays granted. Each field accepts either its
 * short key or an alternate "enable_assistant_..." key when parsed, and Gson writes it back under
 * the short key. isCache sits outside the JSON permission set and is not compared by equals.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPAdminAuthModel {
    @SerializedName(value = "speak", alternate = "enable_assistant_mic")
    public boolean speak = true;
    @SerializedName(value = "painter", alternate = "enable_assistant_brush")
    public boolean painter = true;
    @SerializedName(value = "notice", alternate = "enable_assistant_notice")
    public boolean notice = true;
    @SerializedName(value = "document_control", alternate = "enable_assistant_doc_control")
    public boolean documentControl = true;
    @SerializedName(value = "document_upload", alternate = "enable_assistant_doc_upload")
    public boolean documentUpload = true;
    @SerializedName(value = "forbid_and_kick", alternate = "enable_assistant_forbidden_op")
    public boolean forbidAndKick = true;
    @SerializedName(value = "class_start_end", alternate = "enable_assistant_class_on_off")
    public boolean classStartEnd = true;
    @SerializedName(value = "cloud_record", alternate = "enable_assistant_cloud_record")
    public boolean cloudRecord = true;
    @SerializedName(value = "answer", alternate = "enable_assistant_answer_machine")
    public boolean answer = true;

    /**
     * Has no SerializedName, so Gson maps it under its own field name. Two models that differ only
     * in this flag still compare equal.
     */
    public boolean isCache;

    /**
     * Compares the nine permission flags one by one and ignores isCache. For example, models with
     * identical flags but isCache true and false are equal.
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
