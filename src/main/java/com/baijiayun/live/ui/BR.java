package com.baijiayun.live.ui;

/**
 * Integer ids for bindable variable names of this module. 0 is _all, which stands for every
 * variable.
 */
public class BR {

    public static final int _all = 0;
    public static final int pptviewmodel = 1;
}
