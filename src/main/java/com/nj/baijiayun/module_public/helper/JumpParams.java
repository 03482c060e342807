package com.nj.baijiayun.module_public.helper;

/**
 * Where a banner or notice leads: src is a route or a web address; type says which.
 */
public class JumpParams {
    private String src;
    private int type;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
