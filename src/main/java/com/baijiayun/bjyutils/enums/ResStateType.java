/*
 * Pairs three view states with Android state attributes and small numeric codes, and valueOf(int)
 * maps a code back to its constant.
 */
package com.baijiayun.bjyutils.enums;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public enum ResStateType {
    /**
     * 正常
     */
    enable(android.R.attr.state_enabled, 0x01),
    /**
     * 选中
     */
    selected(android.R.attr.state_selected, 0x02),
    /**
     * 触摸
     */
    pressed(android.R.attr.state_pressed, 0x03);

    int state;
    /**
     * Lookup key for valueOf(int); the codes are distinct, so at most one constant matches.
     */
    int type;

    ResStateType(int state, int type) {
        this.state = state;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    @Contract(pure = true)
    public static @Nullable ResStateType valueOf(int type) {
        ResStateType[] values = ResStateType.values();
        for (ResStateType buttonDrawableState : values) {
            if (buttonDrawableState.type == type) {
                return buttonDrawableState;
            }
        }
        // Any code outside 1 to 3, such as 0 or 4, yields null.
        return null;
    }
}
