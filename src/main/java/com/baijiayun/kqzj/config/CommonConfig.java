/*
 * Sets the list page size once at class load: 15 on tablets, 10 on other devices.
 */
package com.baijiayun.kqzj.config;

import app.device.DeviceTypeDetector;

import com.nj.baijiayun.basic.provider.InitContextProvider;

public interface CommonConfig {
    int PAGE_LIMIT = new DeviceTypeDetector(InitContextProvider.getContext()).isTablet() ? 15 : 10;
}
