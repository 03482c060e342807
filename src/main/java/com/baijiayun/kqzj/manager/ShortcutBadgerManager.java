/*
 * A singleton that keeps the launcher badge count in memory and writes it to the app icon through
 * ShortcutBadger after each change; it shows 0 while disabled. A fresh count is requested by
 * emitting a BADGER_NUMBER_UPDATE event through RnHelper, and setNumber stores a new value.
 */
package com.baijiayun.kqzj.manager;

import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.helper.RnHelper;

import log.Log2;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutBadgerManager implements IShortcutBadger {
    private static volatile ShortcutBadgerManager singleton;
    //surface数字更新，基于此数字
    private int currentCount = 0;
    private boolean isEnable = true;
    private ShortcutBadgerManager() {
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ShortcutBadgerManager getInstance() {
        if (singleton == null) {
            synchronized (ShortcutBadgerManager.class) {
                if (singleton == null) {
                    singleton = new ShortcutBadgerManager();
                }
            }
        }
        return singleton;
    }


    @Override
    public void setNumber(int num) {
        currentCount = num;
        currentNumberChangeOrUpdate();

    }


    @Override
    public void updateNumberFromDataSource() {
        // While disabled, no refresh is requested.
        if (!isEnable) return;

        RnHelper.sendEvent("BADGER_NUMBER_UPDATE", "");
    }

    @Override
    public void add() {
        currentCount++;
        currentNumberChangeOrUpdate();
    }

    @Override
    public void add(int num) {
        currentCount += num;
        currentNumberChangeOrUpdate();
    }

    @Override
    public void remove() {
        currentCount--;
        currentNumberChangeOrUpdate();
    }

    @Override
    public void remove(int num) {
        // The count is not clamped. For example, 1 minus 3 stores -2 and applies that value.
        currentCount -= num;
        currentNumberChangeOrUpdate();
    }

    /**
     * Applies the badge at once, using the stored count or 0 when switched off. When switched on,
     * it also asks for a fresh number.
     */
    @Override
    public void switchEnable(boolean onOff) {
        this.isEnable = onOff;
        currentNumberChangeOrUpdate();
        if (onOff) {
            updateNumberFromDataSource();
        }
    }

    /**
     * A refresh is requested only while the stored count is positive; at 0 or below nothing
     * happens.
     */
    @Override
    public void tryUpdateNumber() {
        if (currentCount > 0) {
            updateNumberFromDataSource();
        }

    }

    private void currentNumberChangeOrUpdate() {
        if (isEnable) {
            ShortcutBadger.applyCount(MainApplication.getApplication(), currentCount);
        } else {
            ShortcutBadger.applyCount(MainApplication.getApplication(), 0);
        }
    }

    /**
     * Unlike switchEnable, this only sets the flag and leaves the icon unchanged until the next
     * count change. It returns this for chaining.
     */
    public ShortcutBadgerManager setEnable(boolean onOff) {
        Log2.log("setEnable" + onOff);
        isEnable = onOff;

        return this;
    }
}
