/*
 * Forwards log messages to its own Android printer under a tag built from a fixed prefix and the
 * per-call tag.
 */
package app.log;

import androidx.annotation.Nullable;
import check.AssertUtil;

/**
 * 覆盖Tag的Log
 */
public class TaggedLogPrinter implements LogPrinter {
    public final String tag;
    public final AndroidLogPrinter printer = new AndroidLogPrinter();

    public TaggedLogPrinter(String tag) {
        this.tag = tag;
    }

    @Nullable
    public String buildTag(@Nullable String tag) {
        // An empty call tag, or one equal to the fixed tag, keeps the fixed tag alone; fixed "Net"
        // with "Http" gives "Net-Http".
        if (AssertUtil.isEmpty(tag) || AssertUtil.isEqual(this.tag, tag)) {
            return this.tag;
        }

        return this.tag + "-" + tag;
    }

    @Override
    public void println(int priority, String tag, String msg) {
        printer.println(priority, buildTag(tag), msg);
    }
}
