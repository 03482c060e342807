/*
 * Contract for printing one log message with a priority and a tag, plus a fallback tag name.
 */
package app.log;

/**
 * log输出处理
 */
public interface LogPrinter {

    String DEFAULT_TAG = "Logger";

    void println(int priority, String tag, String msg);
}
