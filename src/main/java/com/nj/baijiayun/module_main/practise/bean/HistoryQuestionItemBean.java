/*
 * Extends QuestionBean with the answer option ids that were chosen and an is_right flag for one
 * question in an answer history. The answer list starts empty.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：答题记录
 */

public class HistoryQuestionItemBean extends QuestionBean {

     private List<AnswerPostBean> answer = new ArrayList<>();
     private int is_right;

     protected HistoryQuestionItemBean(Parcel in) {
          super(in);
     }

     public List<AnswerPostBean> getAnswer() {
          return answer;
     }

     public int getIs_right() {
          return is_right;
     }
}
