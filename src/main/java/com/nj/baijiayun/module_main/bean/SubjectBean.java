/*
 * Holds a list of PublicCourseBean items; getList returns null until the field is filled.
 */
package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

public class SubjectBean {

    public List<PublicCourseBean> getList() {
        return list;
    }

    List<PublicCourseBean> list;

}
