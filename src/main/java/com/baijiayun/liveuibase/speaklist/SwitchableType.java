package com.baijiayun.liveuibase.speaklist;

/**
 * What a switchable item shows: the main (teacher) video, the PPT, or a speaker's video.
 */
public enum SwitchableType {
    MainItem, PPT, SpeakItem
}
