/*
 * Holds the daily practice item list and three counters: total days, today's question count and
 * the overall question count. Gson reads each one from a daily_practice-prefixed key. Renaming a
 * field leaves parsing unchanged, but editing an annotation changes which key is read.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_main.bean.EveryDayPractiseItemBean;

import java.util.List;

/**
 * 描    述：每日练习详情
 */

public class DailyPractiseDetailsBean {
     @SerializedName("daily_practice")
     private List<EveryDayPractiseItemBean> datas;

     @SerializedName("daily_practice_total_day")
     private int totalDays;

     @SerializedName("daily_practice_cur_day_question_count")
     private int todayCount;

     @SerializedName("daily_practice_total_question_count")
     private int totalCount;

     public List<EveryDayPractiseItemBean> getDatas() {
          return datas;
     }

     public int getTodayCount() {
          return todayCount;
     }

     public int getTotalCount() {
          return totalCount;
     }

     public int getTotalDays() {
          return totalDays;
     }
}
