/*
 * Precondition checks that throw IllegalArgumentException or NullPointerException, with no
 * message, when the condition fails; checkNotNull returns its argument so it can be used inline.
 */
package com.baijiayun.videoplayer.subtitle;

public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
