package com.nj.baijiayun.module_main.practise.bean;

/**
 * A section title between the rows of a practice list, with its icon (a drawable resource).
 */
public class PractiseListTitleBean {
    private String title;
    private int icon;

    public PractiseListTitleBean(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
