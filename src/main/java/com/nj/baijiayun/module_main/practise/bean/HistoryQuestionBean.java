/*
 * Pairs the answer sheet of a past attempt with the list of question items answered on it.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.List;

/**
 * 描    述：答题记录详情
 */

public class HistoryQuestionBean {
     private List<HistoryQuestionItemBean> list;
     private AnswerSheetDetailsBean answer_sheet;

     public AnswerSheetDetailsBean getAnswer_sheet() {
          return answer_sheet;
     }

     public List<HistoryQuestionItemBean> getList() {
          return list;
     }

}
