/*
 * Read-only holder of three ids (a question bank, a chapter and a node), exposed through getters
 * with no setters or constructor.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class NextKnowledgeBean {
    private long chapter_id;
    private long node_id;
    private long question_bank_id;

    public long getChapter_id() {
        return chapter_id;
    }

    public long getNode_id() {
        return node_id;
    }

    public long getQuestion_bank_id() {
        return question_bank_id;
    }
}
