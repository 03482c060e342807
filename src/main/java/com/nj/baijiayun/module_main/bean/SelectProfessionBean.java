package com.nj.baijiayun.module_main.bean;

/**
 * The profession the user practises for: the one saved by ProfessionManager, and the server's
 * "select" entry in the profession list.
 */
public class SelectProfessionBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
