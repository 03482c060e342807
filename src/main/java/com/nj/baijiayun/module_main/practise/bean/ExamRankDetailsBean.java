/*
 * Holds one exam ranking entry named self and a list of ranking entries that starts empty rather
 * than null.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：考试排行封装
 */

public class ExamRankDetailsBean {
     private ExamRankItemBean self;
     private List<ExamRankItemBean> ranks = new ArrayList<>();

     public List<ExamRankItemBean> getRanks() {
          return ranks;
     }

     public ExamRankItemBean getSelf() {
          return self;
     }
}
