/*
 * Holds one daily practice ranking entry, named self, next to a list of ranking entries, both read
 * through getters.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.List;

/**
 * 描    述：每日练习排行详情封装
 */

public class DailyPractiseRankingDetailsBean {
     private DailyPractiseRankItemBean self;
     private List<DailyPractiseRankItemBean> ranks;

     public List<DailyPractiseRankItemBean> getRanks() {
          return ranks;
     }

     public DailyPractiseRankItemBean getSelf() {
          return self;
     }
}
