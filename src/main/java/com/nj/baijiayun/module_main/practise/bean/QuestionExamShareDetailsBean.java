/*
 * Share page data, all read-only through getters: the helper list from help_list, the is_help and
 * is_self values, the shared item's info, the share record, and the share image, title, URL and
 * content text.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionExamShareDetailsBean {

    /**
     * Starts as an empty list, so getHelpList returns a non-null list when nothing else assigns
     * the field.
     */
    @SerializedName("help_list")
    private List<QuestionExamShareHelpListItemBean> helpList = new ArrayList<>();
    private int is_help;

    public List<QuestionExamShareHelpListItemBean> getHelpList() {
        return helpList;
    }

    public QuestionExamShareInfoBean getInfo() {
        return info;
    }

    public int getIs_help() {
        return is_help;
    }

    public int getIs_self() {
        return is_self;
    }

    public QuestionExamShareDataBean getShare_data() {
        return share_data;
    }

    private QuestionExamShareInfoBean info;
    private int is_self;
    private QuestionExamShareDataBean share_data;


    @SerializedName("share_img")
    private String shareImg;
    @SerializedName("share_title")
    private String shareTitle;

    public String getShareUrl() {
        return shareUrl;
    }

    @SerializedName("share_url")
    private String shareUrl;

    public String getShareContent() {
        return shareContent;
    }

    @SerializedName("share_content")
    private String shareContent;

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
