/*
 * Extends QuestionBean with per-question statistics: how many times the question was practised,
 * answered wrongly and favourited, the last error and favourite times, its question id, and the
 * chosen answer option ids.
 */
package com.nj.baijiayun.module_main.practise.bean;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class ErrorsAndCollectionAnalysisDetailsItemBean extends QuestionBean {
     /**
      * do_exercise_count : 1
      * error_count : 1
      * favorite_count : 1
      * question_id : 456
      * last_error_time : 1580268482
      * last_favorite_time : 1580268483
      * answer : [{"id":1}]
      */

     private int do_exercise_count;
     private int error_count;
     private int favorite_count;
     private long last_error_time;
     private long question_id;
     private long last_favorite_time;
     /**
      * Starts as an empty list, so getAnswer returns a list rather than null when nothing replaces
      * it.
      */
     private List<AnswerPostBean> answer  = new ArrayList<>();

     protected ErrorsAndCollectionAnalysisDetailsItemBean(Parcel in) {
          super(in);
     }

     public List<AnswerPostBean> getAnswer() {
          return answer;
     }

     public int getDo_exercise_count() {
          return do_exercise_count;
     }

     public int getError_count() {
          return error_count;
     }

     public int getFavorite_count() {
          return favorite_count;
     }

     public long getLast_error_time() {
          return last_error_time;
     }

     public long getLast_favorite_time() {
          return last_favorite_time;
     }

     public long getQuestion_id() {
          return question_id;
     }
}
