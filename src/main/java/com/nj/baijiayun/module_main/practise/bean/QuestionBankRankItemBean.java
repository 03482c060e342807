/*
 * Rank entry built on RankItemBaseBean. It adds a total answer count and a total answer time, read
 * from total_answer_counts and total_answer_times and changeable through setters.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

public class QuestionBankRankItemBean extends RankItemBaseBean {


    @SerializedName("total_answer_counts")
    private int mTotalNum;
    @SerializedName("total_answer_times")
    private int mTotalTime;

    public int getmTotalNum() {
        return mTotalNum;
    }

    public void setmTotalNum(int mTotalNum) {
        this.mTotalNum = mTotalNum;
    }

    public int getmTotalTime() {
        return mTotalTime;
    }

    public void setmTotalTime(int mTotalTime) {
        this.mTotalTime = mTotalTime;
    }
}
