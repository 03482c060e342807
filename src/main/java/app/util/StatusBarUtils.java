/*
 * Switches status bar icons and text between dark and light, using vendor window hooks reached by
 * reflection or, on API 23 and later, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. setStatusBarDarkModeAuto
 * probes the paths in order and returns a code for the one that worked; callers keep that code and
 * pass it to setStatusBarDarkMode or clearStatusBarDarkMode to repeat or undo the change by the
 * same path. Reflection failures are swallowed and reported as false.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

  /**
   * Reads the vendor bit from a static field, which is why getInt gets null, sets or clears it in
   * the window's meizuFlags, then pushes the params back with setAttributes. If either field is
   * missing the exception is swallowed and false is returned.
   */
  public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
    boolean result = false;
    if (window != null) {
      try {
        WindowManager.LayoutParams lp = window.getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        if (dark) {
          value |= bit;
        } else {
          value &= ~bit;
        }
        meizuFlags.setInt(lp, value);
        window.setAttributes(lp);
        result = true;
      } catch (Exception e) {

      }
    }
    return result;
  }

  /**
   * 设置小米状态栏深色字体
   *
   * @param activity
   * @param dark
   * @return 是否支持
   */
  public static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
    boolean result = false;
    Window window = activity.getWindow();
    if (window != null) {
      Class<? extends Window> clazz = window.getClass();
      try {
        int darkModeFlag;
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        // The field is static, so the object passed to getInt is ignored.
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
        // setExtraFlags takes a value and a mask: passing the flag as both sets it, while passing
        // 0 with the flag as mask clears only that bit.
        if (dark) {
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
        } else {
          extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
        }
        // Set before the standard-flag attempt, so a failure there, caught on its own, does not
        // change the result.
        result = true;

        //同时通过系统API设置状态栏字体颜色
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
              activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
              activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
          }
        } catch (Exception e) {
        }
      } catch (Exception e) {

      }
    }
    return result;
  }

  /**
   * Undoes dark mode by the path named in a code from setStatusBarDarkModeAuto; 0 or any other
   * value does nothing.
   */
  public static void clearStatusBarDarkMode(Activity activity, int darkModeType) {
    if (darkModeType == 1) {
      setMiuiStatusBarDark(activity, false);
    } else if (darkModeType == 2) {
      setMeizuStatusBarDark(activity.getWindow(), false);
    } else if (darkModeType == 3) {
      activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  /**
   * Tries MIUI, then Meizu, then the standard flag, stopping at the first that works, so the probe
   * itself turns dark mode on. Returns 1, 2 or 3 for that path, or 0 if none applied, e.g. 2 when
   * the MIUI class is absent but the Meizu fields exist.
   */
  public static int setStatusBarDarkModeAuto(Activity activity) {
    int version = Build.VERSION.SDK_INT;
    int darkModeType = 0;
    if (setMiuiStatusBarDark(activity, true)) {
      darkModeType = 1;
    } else if (setMeizuStatusBarDark(activity.getWindow(), true)) {
      darkModeType = 2;
    } else if (version >= Build.VERSION_CODES.M) {
      activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      darkModeType = 3;
    }
    return darkModeType;
  }

  /**
   * Reapplies dark mode by the path the code names, skipping the probing.
   */
  public static void setStatusBarDarkMode(Activity activity, int darkModeType) {
    if (darkModeType == 1) {
      setMiuiStatusBarDark(activity, true);
    } else if (darkModeType == 2) {
      setMeizuStatusBarDark(activity.getWindow(), true);
    } else if (darkModeType == 3) {
      activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }
}
