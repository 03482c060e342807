/*
 * Chapter entry built on BaseChapterBean, with an added read-only question count.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class OptionalModuleSelectChapterBean extends BaseChapterBean {
    private int question_count;

    public int getQuestion_count() {
        return question_count;
    }
}
