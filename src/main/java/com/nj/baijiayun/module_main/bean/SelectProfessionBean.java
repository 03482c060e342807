package com.nj.baijiayun.module_main.bean;

/**
 * The profession the user chose ("select_profession"): what the practise pages are filtered by.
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
