/*
 * Node entry built on BaseNodeBean, with a read-only question count and a select flag that starts
 * false and is changed by setSelect.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class OptionalModuleSelectNodeBean extends BaseNodeBean {
    private int question_count;

    public int getQuestion_count() {
        return question_count;
    }

    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
