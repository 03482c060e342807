/*
 * Checks arguments: a null check that throws a NullPointerException without a message and returns
 * its argument, so it can be used inline, plus TextUtils's null-tolerant empty and equality tests.
 */
package check;

import android.text.TextUtils;

/**
 * Small argument checks used by the log printers.
 */
public class AssertUtil {
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
