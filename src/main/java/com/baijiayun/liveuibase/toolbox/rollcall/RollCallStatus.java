package com.baijiayun.liveuibase.toolbox.rollcall;

/**
 * Whether a roll call is running in the room.
 */
public enum RollCallStatus {
    None, Going
}
