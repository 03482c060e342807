/*
 * Wraps a list of exam classification items for the all-exams listing, read through getList only.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;

import java.util.List;

/**
 * 描    述：所有考试列表bean
 */

public class AllExamDetailsBean {
     private List<ExamClassifyItemBean> list;

     public List<ExamClassifyItemBean> getList() {
          return list;
     }
}
