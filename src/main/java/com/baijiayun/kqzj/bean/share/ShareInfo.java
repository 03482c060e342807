package com.baijiayun.kqzj.bean.share;

/**
 * 分享内容: the data of api/app/share/content/{id}. The native side only passes it on.
 */
public class ShareInfo {
}
