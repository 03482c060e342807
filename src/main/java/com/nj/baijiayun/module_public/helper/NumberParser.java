package com.nj.baijiayun.module_public.helper;

/**
 * Number parsing that treats empty or malformed text as 0.
 */
public class NumberParser {
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
