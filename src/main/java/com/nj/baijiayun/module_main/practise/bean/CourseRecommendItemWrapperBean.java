/*
 * Wraps a list of course recommendation items passed to the constructor. The reference is stored
 * as given and returned unchanged by getList.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.nj.baijiayun.module_main.bean.NewPractistCourseRecommendItemBean;

import java.util.List;

/**
 * 描    述：bean
 */

public class CourseRecommendItemWrapperBean {
     private List<NewPractistCourseRecommendItemBean> list;

     public CourseRecommendItemWrapperBean(List<NewPractistCourseRecommendItemBean> list) {
          this.list = list;
     }

     public List<NewPractistCourseRecommendItemBean> getList() {
          return list;
     }
}
