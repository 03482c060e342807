/*
 * Declares one accessor that supplies a banner's cover image as a string.
 */
package com.baijiayun.kqzj.service;

public interface IBannerImage {
	/**
	 * 图片获取
	 */
	String getBannerCover();
}
