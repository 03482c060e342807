package player;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baijiayun.videoplayer.widget.BJYPlayerView;

/**
 * Size of the floating video window: half the screen's shorter side wide, with the height that the
 * last reported video size gives (16:9 until a size is reported).
 */
public class PlayerViewUtils {
    private static int videoWidth = 16;
    private static int videoHeight = 9;

    public static void onVideoSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
        }
    }

    public static int[] getFloatingVideoSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
        return new int[]{width, width * videoHeight / videoWidth};
    }

    /**
     * True when the view is not laid out yet or its shape differs from the video's.
     */
    public static boolean needsResize(BJYPlayerView view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return true;
        }
        return Math.abs(view.getWidth() * videoHeight / videoWidth - view.getHeight()) > 1;
    }
}
