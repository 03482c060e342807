/*
 * Declares two platform actions: fetching user info and removing authorization.
 */
package com.baijiayun.kqzj.module.delegate;

public interface IOauth {
    /**
     * 获取平台用户信息
     */
    void getPlatformInfo();

    /**
     * 删除授权
     */
    void deleteOauth();
}
