/*
 * Read-only share record: ids for the record, a related item and a user, plus type, status, limit
 * and have_limit values. All are ints or longs that default to 0.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class QuestionExamShareDataBean {

    private int have_limit;

    public int getHave_limit() {
        return have_limit;
    }

    private long id;
    private int type;
    private int limit;
    private long relation_id;
    private int status;
    private long user_id;

    public long getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public long getRelation_id() {
        return relation_id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUser_id() {
        return user_id;
    }
}
