package com.baijiayun.groupclassui.user;

/**
 * Which user list the online-user window shows, or none.
 */
public enum UserStatus {
    Close,
    HandsupList,
    UserList
}
