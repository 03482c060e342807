/*
 * State after an animated PPT page or step change: document id, page, step, display size, whether
 * previous or next pages and steps exist, and whether it was a step change or uses relative
 * paging. Fields without SerializedName map to JSON keys of the same name.
 */
package com.baijiayun.livecore.models.animppt;

import com.google.gson.annotations.SerializedName;


public class LPAnimPPTPageChangeEndModel {
    @SerializedName(value = "doc_id")
    public String docId;

    public int page;
    public int step;

    public int width;
    public int height;

    @SerializedName(value = "has_prev_page")
    public boolean hasPrevPage;
    @SerializedName(value = "has_next_page")
    public boolean hasNextPage;
    @SerializedName(value = "has_prev_step")
    public boolean hasPrevStep;
    @SerializedName(value = "has_next_step")
    public boolean hasNextStep;

    @SerializedName(value = "is_step_change")
    public boolean isStepChange;
    @SerializedName(value = "use_relative_page")
    public boolean useRelativePage;

    /**
     * Lists all eleven fields for logging; add new fields here as well so logs stay complete.
     */
    @Override
    public String toString() {
        return "LPAnimPPTPageChangeEndModel{" +
                "docId='" + docId + '\'' +
                ", page=" + page +
                ", step=" + step +
                ", width=" + width +
                ", height=" + height +
                ", hasPrevPage=" + hasPrevPage +
                ", hasNextPage=" + hasNextPage +
                ", hasPrevStep=" + hasPrevStep +
                ", hasNextStep=" + hasNextStep +
                ", isStepChange=" + isStepChange +
                ", useRelativePage=" + useRelativePage +
                '}';
    }
}
