package com.baijiayun.kqzj.bean;

/**
 * 公共图书馆详情: the data of api/app/library/detail/{id}. The native side only passes it on.
 */
public class PublicLibraryBean {
}
