package com.baijiayun.liveuibase.toolbox.responder.model

/**
 * One responder round in the teacher's record: who won it, from which group, and how many took
 * part when it was published.
 */
class ResponderRecordModel {
    var userName: String? = null
    var groupName: String? = null
    var publishCount: Int = 0
}
