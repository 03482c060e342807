/*
 * Classifies the device as TV, tablet or handset by trying signals in a fixed order: a system
 * feature flag, the UI mode, the configuration's smallest width in dp, and last the physical
 * screen diagonal. getDeviceType stops at the first decisive answer, and isTablet only compares
 * that result. Each call rereads system state through the held Context.
 */
package app.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.model.DeviceType;

public class DeviceTypeDetector {
    public final Context context;

    public DeviceTypeDetector(Context context) {
        this.context = context;
    }

    public DeviceType getDeviceType() {

        PackageManager pm = context.getPackageManager();

        // A TV hardware feature flag wins before any size check is made.
        if (pm.hasSystemFeature("amazon.hardware.fire_tv")) {
            return DeviceType.TV;
        }

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

        if (uiModeManager!=null){
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                return DeviceType.TV;
            }
        }

        DeviceType deviceTypeWidth =detectByWidthDp();

        // detectByWidthDp returns UNKNOWN only when smallestScreenWidthDp is 0, so the diagonal
        // fallback runs only in that case.
        if (deviceTypeWidth != null && deviceTypeWidth != DeviceType.UNKNOWN) {
            return  deviceTypeWidth;
        }

        return  detectBySize();

    }
    public final DeviceType detectBySize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return DeviceType.UNKNOWN;

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);

        // Pixels divided by dots per inch gives inches; for example, 1080x2340 at 400 dpi is 2.7
        // by 5.85 inches, a diagonal of about 6.44, so the result is HANDSET.
        double widthInches = (double) metrics.widthPixels / metrics.xdpi;
        double heightInches = (double) metrics.heightPixels / metrics.ydpi;

        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // Diagonals under 3.0 or over 18.0 inches fall through to UNKNOWN.
        if (diagonalInches >= 3.0 && diagonalInches <= 6.9) {
            return DeviceType.HANDSET;
        } else if (diagonalInches > 6.9 && diagonalInches <= 18.0) {
            return DeviceType.TABLET;
        }

        return DeviceType.UNKNOWN;
    }

    public final DeviceType detectByWidthDp() {
        Resources resources = context.getResources();

        int smallestWidthDp = resources.getConfiguration().smallestScreenWidthDp;
        if (smallestWidthDp == 0) return DeviceType.UNKNOWN;

        // 600dp is the split, so 411 gives HANDSET and 800 gives TABLET; this path never yields
        // TV.
        return smallestWidthDp >= 600 ? DeviceType.TABLET : DeviceType.HANDSET;
    }


    public boolean isTablet() {
        return getDeviceType() == DeviceType.TABLET;
    }

}
