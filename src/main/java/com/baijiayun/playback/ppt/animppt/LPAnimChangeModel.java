/*
 * Carries one page or animation-step change of a web slide document, filled either by JSON parsing
 * with the snake_case keys below or by the constructors, and handed to view callbacks. Its
 * identity is the triple of docId, effective page and step. getPage picks pageId for document "0"
 * and page otherwise, and equals and hashCode both go through it. Size, navigation flags, absolute
 * index and offset therefore never affect equality.
 */
package com.baijiayun.playback.ppt.animppt;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * webppt翻页model。
 * webppt中有两种索引，{@link #page}:docModel中的页码，
 * {@link #absoluteIndex}绝对索引（多文档情况下为所有页的索引，单一文档时与page相同）。
 */
public class LPAnimChangeModel implements Serializable {

    @SerializedName("doc_id")
    public String docId;
    //翻页后的页码
    public int page;
    //翻页后的移动次数
    public int step;
    //页面宽
    public int width;
    //页面高
    public int height;

    public int absoluteIndex;

    @SerializedName("has_prev_page")
    public boolean hasPrevPage;
    @SerializedName("has_next_page")
    public boolean hasNextPage;
    @SerializedName("has_prev_step")
    public boolean hasPrevStep;
    @SerializedName("has_next_step")
    public boolean hasNextStep;
    @SerializedName("is_step_change")
    public boolean isStepChange;
    @SerializedName("use_relative_page")
    public boolean useRelativePage;
    @SerializedName("offset_timestamp_ms")
    public int offsetTimeStampMs = -1001;
    /**
     * Only read by getPage, when docId is "0"; set by the six-argument constructor or by parsing.
     */
    public int pageId;

    public LPAnimChangeModel() {
    }

    /**
     * Example: docId "0", page 2, pageId 15 returns 15; docId "5" with the same numbers returns 2;
     * a null docId also returns page, since "0".equals(null) is false.
     */
    public int getPage() {
        //docId为"0"时使用pageId
        if ("0".equals(docId)) {
            return pageId;
        }
        return page;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LPAnimChangeModel that = (LPAnimChangeModel) o;
        // Example: two models with docId "0", step 1 and pageId 7 are equal even if their page
        // fields are 3 and 5, because both compare as page 7.
        return getPage() == that.getPage() &&
                step == that.step &&
                Objects.equals(docId, that.docId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(docId, getPage(), step);
    }

    /**
     * @param page              页码
     * @param step              步骤
     * @param absoluteIndex     绝对索引
     */
    public LPAnimChangeModel(String docId, int page, int step, int absoluteIndex, int offsetTimeStampMs) {
        // Leaves pageId at 0, so a model built here for docId "0" reports page 0 from getPage
        // whatever page is passed.
        this.docId = docId;
        this.page = page;
        this.step = step;
        this.absoluteIndex = absoluteIndex;
        this.offsetTimeStampMs = offsetTimeStampMs;
    }

    public LPAnimChangeModel(String docId, int page, int pageId, int step, int absoluteIndex, int offsetTimeStampMs) {
        this.docId = docId;
        this.page = page;
        this.pageId = pageId;
        this.step = step;
        this.absoluteIndex = absoluteIndex;
        this.offsetTimeStampMs = offsetTimeStampMs;
    }

    @Override
    public String toString() {
        return "LPAnimChangeModel{" +
                "docId='" + docId + '\'' +
                ", page=" + page +
                ", absoluteIndex=" + absoluteIndex +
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
