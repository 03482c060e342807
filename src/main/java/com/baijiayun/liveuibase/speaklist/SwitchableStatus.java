package com.baijiayun.liveuibase.speaklist;

/**
 * Where a switchable item currently sits in the room layout.
 */
public enum SwitchableStatus {
    MainVideo, MaxScreen, SpeakList, None
}
