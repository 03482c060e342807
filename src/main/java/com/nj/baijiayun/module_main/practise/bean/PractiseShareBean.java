/*
 * Wraps the share content for a practice in a single read-only field.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class PractiseShareBean {
    private PractiseShareContentBean content;

    public PractiseShareContentBean getContent() {
        return content;
    }
}
