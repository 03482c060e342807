/*
 * Gives out log printers: one shared Android printer, or a new tag-prefixing printer on each
 * forTag call.
 */
package app.log;

/**
 * log封装2
 */
public class Logger2 {

    public static final LogPrinter DEFAULT_LOGGER = new AndroidLogPrinter();

    public static LogPrinter getLogger() {
        return DEFAULT_LOGGER;
    }

    public static LogPrinter forTag(String tag) {
        return new TaggedLogPrinter(tag);
    }
}
