/*
 * Writes log messages through android.util.Log, splitting messages of 1990 characters or more into
 * chunks of about 1900 and preferring to end a chunk at a line separator; every chunk after the
 * first starts with "|".
 */
package app.log;

import android.util.Log;

import check.AssertUtil;

/**
 * Android输出，每段输出1900字符，有LineSeparator优先输出
 */
public class AndroidLogPrinter implements LogPrinter {

    public static final int MAX_CHUNK_LENGTH = 1900;

    @Override
    public void println(int priority, String tag, String msg) {
        AssertUtil.checkNotNull(msg);
        if (tag == null) tag = DEFAULT_TAG;
        int currentIndex = 0;
        //当前剩余的未打印的字符大小
        int msgLength = msg.length();

        int allLength = msg.length();
        // One less than the separator length, so with a one-character separator such as "\n" the
        // split points are not shifted.
        final int LINE_SEPARATOR_LENGTH = System.lineSeparator().length() - 1;
        //较短的内容整段输出
        if (allLength < 1990) {
            doPrintln(priority, tag, msg.substring(currentIndex));
            return;
        }
        while (msgLength > MAX_CHUNK_LENGTH) {
            String temp = msg.substring(currentIndex, currentIndex + MAX_CHUNK_LENGTH);
            int i = temp.lastIndexOf(System.lineSeparator(), currentIndex + MAX_CHUNK_LENGTH - 100);
            int start_next;
            // With no separator found, the chunk is cut at the full 1900 characters; a
            // 5000-character message without separators prints 0-1900, then 1900-3800, then the
            // last 1200.
            if (i <= 0) {
                start_next = currentIndex + MAX_CHUNK_LENGTH - LINE_SEPARATOR_LENGTH;
            } else {
                start_next = currentIndex + i - LINE_SEPARATOR_LENGTH;
            }
            temp = msg.substring(currentIndex, start_next);

            //第一条不加 |  ，后面加 |
            if (currentIndex != 0) {
                temp = "|" + temp;
            }
            doPrintln(priority, tag, temp);

            //防止一直打印同一个
            currentIndex = start_next;
            msgLength = allLength - currentIndex;
        }

        //把剩余的输出
        doPrintln(priority, tag, "|" + msg.substring(currentIndex));
    }

    public final int doPrintln(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

}
