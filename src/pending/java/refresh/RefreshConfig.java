/*
 * Process-wide singleton that holds the refresh styler listener and the mode SmartRefreshWrapper
 * checks before it builds a layout.
 */
package refresh;

import smartrefresh.RefreshStyler;

public class RefreshConfig {
  public static final int MODE_DEFAULT = 1;
  public static volatile RefreshConfig instance = null;
  public RefreshStyler listener;
  public int mode = MODE_DEFAULT;

  /**
   * The volatile instance lets the unlocked first check see a fully built object, and the second
   * check inside the lock keeps two threads from both creating one.
   */
  public static RefreshConfig getInstance() {
    if (instance == null) {
      synchronized (RefreshConfig.class) {
        if (instance == null) {
          instance = new RefreshConfig();
        }
      }
    }
    return instance;
  }

  public static RefreshConfig withListener(RefreshStyler listener) {
    getInstance().setListener(listener);
    return instance;
  }

  public RefreshStyler getListener() {
    return listener;
  }

  public final void setListener(RefreshStyler listener) {
    this.listener = listener;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }
}
