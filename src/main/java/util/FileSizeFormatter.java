package util;

import java.util.Locale;

/**
 * Byte counts for people: 512 gives "512B", 1536 gives "1.50KB", 3 MiB gives "3.00MB".
 */
public class FileSizeFormatter {
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
