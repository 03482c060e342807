package com.nj.baijiayun.module_main.practise.bean;

/**
 * A section title between the rows of a practice list.
 */
public class PractiseListTitleBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
