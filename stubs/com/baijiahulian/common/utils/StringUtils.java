/*
 * Stand-in for com.baijiahulian.common.utils.StringUtils (the SDK maker's common library, which no
 * registry serves). Only isNumeric is called.
 */
package com.baijiahulian.common.utils;

public class StringUtils {

    /** true when the text is non-empty and made of decimal digits only. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
