/*
 * Shows toasts through the application context from InitContextProvider. showToast cancels the
 * previous toast held in currentToast before showing a new one. If creating or showing throws, it
 * retries on a new thread that prepares its own Looper, shows the toast, and loops until
 * quitLooperWhenHidden stops the looper once the toast is hidden. The short, long and resource-id
 * variants all end in showToast.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.nj.baijiayun.basic.provider.InitContextProvider;

import log.Log2;

public class ToastUtils {
  /**
   * Shared by every showToast call, so that each toast shown cancels the one before it.
   */
  public static Toast currentToast;

  public static void showToastOnLooper(String msg,int length) {
    try {
      // prepare must come before makeText on this thread, and loop blocks until the looper quits;
      // calling prepare on a thread that already has a Looper throws, which lands in the catch.
      Looper.prepare();
      Toast toast = Toast.makeText(InitContextProvider.getAppContext(), msg, length);
      quitLooperWhenHidden(toast, Looper.myLooper());
      toast.show();
      Looper.loop();
    } catch (Exception e1) {
      Log2.log("main1", "aaa");
      e1.printStackTrace();
    }
  }

  private static void quitLooperWhenHidden(Toast toast, Looper looper) {
    // API 30 and later report hiding through Toast.Callback; older versions signal it when the
    // toast's view detaches from its window.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      toast.addCallback(new Toast.Callback() {
        @Override
        public void onToastHidden() {
          looper.quit();
        }
      });
    } else if (toast.getView() != null) {
      toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          looper.quit();
        }
      });
    }
  }

  /**
   * 显示Toast，失败时在带Looper的新线程中显示
   */
  public static void showToast(String text, int length) {
    try {
      if (currentToast != null) {
        currentToast.cancel();
      }
      currentToast = Toast.makeText(InitContextProvider.getAppContext(), text, length);
      currentToast.show();
    } catch (Exception e) {
      new Thread(() -> showToastOnLooper(text, length)).start();
    }
  }

  @Deprecated
  public static void showShortResWithContext(Context context, int id) {
    showShortRes(id);
  }

  @Deprecated
  public static void showShortWithContext(Context context, String text) {
    showShort(text);
  }

  /**
   * An unknown id makes getString throw before showToast and its fallback are reached.
   */
  public static void showShortRes(int id) {
    showShort(InitContextProvider.getAppContext().getString(id));
  }

  @Deprecated
  public static void showLongResWithContext(Context context, int id) {
    showShortRes(id);
  }

  @Deprecated
  public static void showLongWithContext(Context context, String text) {
    showShort(text);
  }

  public static void showShort(String text) {
    showToast(text, Toast.LENGTH_SHORT);
  }

  public static void showLongRes(int id) {
    showLong(InitContextProvider.getAppContext().getString(id));
  }

  public static void showLong(String text) {
    showToast(text, Toast.LENGTH_LONG);
  }
}
