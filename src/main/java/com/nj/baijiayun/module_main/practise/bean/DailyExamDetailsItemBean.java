/*
 * Pairs a daily exam's configuration item with that day's answer sheet, which Gson reads from the
 * of_day_answer_sheet key.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_main.bean.EveryDayExamItemBean;

/**
 * 描    述：每日考试单项
 */

public class DailyExamDetailsItemBean {
     private EveryDayExamItemBean config;
     @SerializedName("of_day_answer_sheet")
     private AnswerSheetDetailsBean answerSheet;

     public AnswerSheetDetailsBean getAnswerSheet() {
          return answerSheet;
     }

     public EveryDayExamItemBean getConfig() {
          return config;
     }
}
