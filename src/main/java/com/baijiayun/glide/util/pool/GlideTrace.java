/*
 * Wraps android.os.Trace section calls, skipping them below API 18 (JELLY_BEAN_MR2) and shortening
 * long section names. Every public method is gated on the constant TRACING_ENABLED, which is false
 * here, so as written each call does nothing and no format arguments are ever formatted.
 */
package com.baijiayun.glide.util.pool;

import android.os.Build;

/**
 * {@link android.os.Trace} wrapper that no-ops on pre-JB MR2 OSs and truncates
 * trace section names that are too long.
 */
public final class GlideTrace {
  /**
   * Cap on section name length; truncateTag cuts anything longer to MAX_LENGTH - 1 characters, so
   * a 200-character tag becomes its first 126.
   */
  private static final int MAX_LENGTH = 127;
  // Toggle to true to enable tracing.
  private static final boolean TRACING_ENABLED = false;

  private static String truncateTag(String tag) {
    if (tag.length() > MAX_LENGTH) {
      return tag.substring(0, MAX_LENGTH - 1);
    }
    return tag;
  }

  private GlideTrace() {}

  @SuppressWarnings("unused")
  public static void beginSection(String tag) {
    if (TRACING_ENABLED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        android.os.Trace.beginSection(truncateTag(tag));
      }
    }
  }

  @SuppressWarnings({"MissingPermission", "unused"})
  public static void beginSectionFormat(String format, Object arg1) {
    if (TRACING_ENABLED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        // Formatting happens only inside both guards, so disabled tracing pays no String.format
        // cost; beginSection then checks the same conditions again.
        beginSection(String.format(format, arg1));
      }
    }
  }

  @SuppressWarnings({"MissingPermission", "unused"})
  public static void beginSectionFormat(String format, Object arg1, Object arg2) {
    if (TRACING_ENABLED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        beginSection(String.format(format, arg1, arg2));
      }
    }
  }

  @SuppressWarnings({"MissingPermission", "unused"})
  public static void beginSectionFormat(String format, Object arg1, Object arg2, Object arg3) {
    if (TRACING_ENABLED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        beginSection(String.format(format, arg1, arg2, arg3));
      }
    }
  }

  @SuppressWarnings("unused")
  public static void endSection() {
    if (TRACING_ENABLED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        android.os.Trace.endSection();
      }
    }
  }
}
