/*
 * Operations on an app-icon badge count: set, adjust, enable or disable, and refresh it.
 */
package com.baijiayun.kqzj.manager;

public interface IShortcutBadger {
    //set number
    void setNumber(int num);
    void updateNumberFromDataSource();
    void add();
    void add(int num);
    void remove();
    void remove(int num);
    void switchEnable(boolean onOff);
    void tryUpdateNumber();
}
