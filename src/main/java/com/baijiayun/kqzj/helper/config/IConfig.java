/*
 * Contract for deciding whether a reminder is due and showing it.
 */
package com.baijiayun.kqzj.helper.config;

public interface IConfig {
    boolean needShowReminder();
    void showReminder();
}
