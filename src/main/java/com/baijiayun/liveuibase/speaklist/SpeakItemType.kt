package com.baijiayun.liveuibase.speaklist

/**
 * What a speak-list item is: the presenter's video, another speaker's video (camera or an
 * external camera or screen share), or a raised-hand applier.
 */
enum class SpeakItemType {
    Presenter, Record, ExtCamera, Apply
}
