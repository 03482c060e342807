package com.baijiayun.kqzj.config;

import util.DeviceUtils;

import com.nj.baijiayun.basic.provider.InitContextProvider;

public interface CommonConfig {
    /**
     * Set once at class load: 15 items per page on tablets, 10 otherwise.
     */
    int PAGE_LIMIT = DeviceUtils.isTablet(InitContextProvider.getContext()) ? 15 : 10;
}
