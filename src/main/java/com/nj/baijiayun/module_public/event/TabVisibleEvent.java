package com.nj.baijiayun.module_public.event;

/**
 * Posted on RxBus to show or hide MainActivity's bottom tab bar.
 */
public class TabVisibleEvent {
    private final boolean visible;

    public TabVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
