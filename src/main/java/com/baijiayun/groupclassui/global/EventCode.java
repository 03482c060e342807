package com.baijiayun.groupclassui.global;

/**
 * Keys of the one-shot events that IRouter.getPublishSubjectByKey hands out (one PublishSubject per code).
 */
public enum EventCode {
    AttachAudio,
    AttachVideo,
    NotifyCurrentSeatFull,
    PublishDefaultStream,
    UserWhenFullActiveAdd
}
