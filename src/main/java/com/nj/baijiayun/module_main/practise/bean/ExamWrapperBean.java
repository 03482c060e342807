/*
 * Wraps a list of exam classification items passed to the constructor, stored as given and
 * returned by getList.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;

import java.util.List;

/**
 * 描    述：考试
 */

public class ExamWrapperBean {
     private List<ExamClassifyItemBean> list;

     public ExamWrapperBean(List<ExamClassifyItemBean> list) {
          this.list = list;
     }

     public List<ExamClassifyItemBean> getList() {
          return list;
     }
}
