/*
 * Receives one boolean status when an action finishes.
 */
package com.baijiayun.kqzj.callback;

public interface ActionCallBack {
    void call(boolean status);
}
