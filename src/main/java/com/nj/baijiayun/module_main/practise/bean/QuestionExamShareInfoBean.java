/*
 * Read-only details of the shared item: name, images, open type, price, status and counts, plus
 * the benefit and profession it belongs to, each with an id and a name.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

public class QuestionExamShareInfoBean {

    @SerializedName("bg_img")
    private String bgImg;
    private String icon;
    private long id;
    private String name;
    @SerializedName("open_type")
    private int openType;
    /**
     * prerogativeID and prerogativeName come from the same keys that PrerogativeItemBean uses for
     * its id and name.
     */
    @SerializedName("prerogative_id")
    private long prerogativeID;
    @SerializedName("prerogative_name")
    private String prerogativeName;
    private int price;
    @SerializedName("profession_id")
    private long professionID;
    @SerializedName("profession_name")
    private String professionName;
    @SerializedName("question_count")
    private int questionCount;
    @SerializedName("share_count")
    private int shareCount;
    private int status;

    public String getBgImg() {
        return bgImg;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOpenType() {
        return openType;
    }

    public long getPrerogativeID() {
        return prerogativeID;
    }

    public String getPrerogativeName() {
        return prerogativeName;
    }

    public int getPrice() {
        return price;
    }

    public long getProfessionID() {
        return professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getStatus() {
        return status;
    }
}
