/*
 * Holds an exam classification's info, read from exam_classify_info, together with its list of
 * test paper items. The list starts empty rather than null.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：考试详情列表
 */

public class ExamDetailsListBean {
     @SerializedName("exam_classify_info")
     private ExamClassifyItemBean examInfo;

     private List<TestPagerListItemBean> list = new ArrayList<>();

     public ExamClassifyItemBean getExamInfo() {
          return examInfo;
     }

     public List<TestPagerListItemBean> getList() {
          return list;
     }
}
