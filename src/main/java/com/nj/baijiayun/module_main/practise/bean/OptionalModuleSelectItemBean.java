/*
 * One selectable question bank entry: its id, its chapter and that chapter's node list, plus two
 * UI flags, selectAll and isOpen. Both flags start false and change only through their setters.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.List;

public class OptionalModuleSelectItemBean {
    private long question_bank_id;
    private OptionalModuleSelectChapterBean chapter_info;
    private List<OptionalModuleSelectNodeBean> node_list;
    /**
     * Kept apart from the nodes' own select flags, so setting it changes no node in node_list.
     */
    private boolean selectAll=false;

    public void setOpen(boolean open) {
        isOpen = open;
    }

    private boolean isOpen=false;

    public OptionalModuleSelectChapterBean getChapter_info() {
        return chapter_info;
    }

    public List<OptionalModuleSelectNodeBean> getNode_list() {
        return node_list;
    }

    public long getQuestion_bank_id() {
        return question_bank_id;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
