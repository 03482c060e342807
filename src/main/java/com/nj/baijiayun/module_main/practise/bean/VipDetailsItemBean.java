package com.nj.baijiayun.module_main.practise.bean;

import com.nj.baijiayun.module_main.bean.NewPractistCourseRecommendItemBean;

import java.util.List;

/**
 * One privilege level of a profession: its name, HTML description, whether the user holds it
 * (status 1) and the courses that come with it.
 */
public class VipDetailsItemBean {
    private String name;
    private String description;
    private int status;
    private List<NewPractistCourseRecommendItemBean> course;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public List<NewPractistCourseRecommendItemBean> getCourse() {
        return course;
    }
}
