package com.baijiayun.playback.bean.models.imodels;

/**
 * A room notice as the playback room hands it out: its text and an optional link.
 */
public interface IAnnouncementModel {
    String getContent();

    String getLink();
}
