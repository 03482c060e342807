/*
 * Adds daily right, wrong and total counts, read from the total_intraday keys, to the fields
 * inherited from RankItemBaseBean. The three counts are stored separately, and nothing here checks
 * that right plus wrong equals the total.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描    述：每日练习排行对象
 */

public class DailyPractiseRankItemBean extends RankItemBaseBean {
     @SerializedName("total_intraday_rights")
     private int mRightNum;
     @SerializedName("total_intraday_errors")
     private int mErrorNum;
     @SerializedName("total_intraday")
     private int mNum;

     public int getmErrorNum() {
          return mErrorNum;
     }

     public int getmNum() {
          return mNum;
     }

     public int getmRightNum() {
          return mRightNum;
     }

     public void setmErrorNum(int mErrorNum) {
          this.mErrorNum = mErrorNum;
     }

     public void setmNum(int mNum) {
          this.mNum = mNum;
     }

     public void setmRightNum(int mRightNum) {
          this.mRightNum = mRightNum;
     }
}
