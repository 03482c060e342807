package com.baijiayun.liveshow.ui;

/**
 * Integer ids for bindable variable names of this module, as DataBinderMapperImpl.InnerBrLookup
 * lists them. 0 is _all, which stands for every variable.
 */
public class BR {

    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int errorFragment = 2;
    public static final int errorModel = 3;
    public static final int handsupViewModel = 4;
    public static final int loadingFragment = 5;
    public static final int message = 6;
    public static final int user = 7;
    public static final int viewmodel = 8;
}
