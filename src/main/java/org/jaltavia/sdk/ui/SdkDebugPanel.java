/*
 * Drives an on-screen SDK debug panel and tracks device rotation. The constructor starts
 * orientation callbacks and records the display's long and short sides, and onOrientationChanged
 * sorts each sensor angle into a BRTCVideoRotation bucket. The public methods hand their UI work
 * to HandlerManager.runTaskOnMainThread. All of them except showDebugPanel forward to
 * contentRecycleView only when it exists, which is only after the first showDebugPanel call
 * inflates the layout, so logs, user cards and statistics sent earlier are dropped.
 */
package org.jaltavia.sdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import com.baijiayun.utils.LogUtil;

import org.jaltavia.R;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.utils.HandlerManager;

public class SdkDebugPanel extends OrientationEventListener {
    private static final String TAG = "SdkDebugPanel";
    private final Context context;
    private ContentRecycleView contentRecycleView;
    private View debugPanelView;
    private View debugPanelFloatingWindow;
    private ImageView closeButton;
    /**
     * Last rotation bucket seen; it starts at 0 and changes only when onOrientationChanged
     * computes a different bucket.
     */
    private BRTCDef.BRTCVideoRotation brtcVideoRotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
    private int landscapeWidth;
    private int landscapeHeight;

    public SdkDebugPanel(Context context) {
        super(context);
        this.context = context;
        // Starts sensor callbacks to onOrientationChanged as soon as the panel exists.
        this.enable();
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Long and short display sides, whatever the current orientation: a 1080x2340 display
        // gives landscapeWidth 2340 and landscapeHeight 1080.
        this.landscapeWidth = Math.max(widthPixels, heightPixels);
        this.landscapeHeight = Math.min(widthPixels, heightPixels);
        LogUtil.i(TAG, "SdkDebugPanel: landscapeWidth: " + this.landscapeWidth + ", landscapeHeight: " + this.landscapeHeight);
    }

    /**
     * Maps a device angle in degrees to a bucket using 90-degree sectors centred on 0, 90, 180 and
     * 270. Each sector boundary belongs to the lower sector, so 135 gives 270 and 136 gives 180,
     * while 0 to 45 and 316 to 359 stay at 0. The result runs opposite to the angle: 90 maps to
     * 270 and 270 maps to 90.
     */
    private BRTCDef.BRTCVideoRotation toBRTCVideoRotation(int orientation) {
        BRTCDef.BRTCVideoRotation rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
        if (45 < orientation && orientation <= 135) {
            rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_270;
        } else if (135 < orientation && orientation <= 225) {
            rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
        } else if (225 < orientation && orientation <= 315) {
            rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_90;
        }
        return rotation;
    }

    @Override
    public void onOrientationChanged(int i) {
        // ORIENTATION_UNKNOWN arrives when the angle cannot be measured, for example with the
        // device lying flat; returning here keeps the last known bucket instead of snapping to 0.
        if (i == ORIENTATION_UNKNOWN) {
            return;
        }
        BRTCDef.BRTCVideoRotation rotation = toBRTCVideoRotation(i);
        // Comparing first means the field and the log change only when the angle crosses into
        // another sector, not on every sensor tick.
        if (this.brtcVideoRotation != rotation) {
            Log.v(TAG, "-----onOrientationChanged, orientation = " + i + ", BRTCVideoRotation changed from " + this.brtcVideoRotation + " to " + rotation);
            this.brtcVideoRotation = rotation;
        }
    }

    /**
     * True for the 90 and 270 buckets, which are the sideways device positions.
     */
    private boolean isLandscape() {
        return this.brtcVideoRotation == BRTCDef.BRTCVideoRotation.BRTCVideoRotation_90 || this.brtcVideoRotation == BRTCDef.BRTCVideoRotation.BRTCVideoRotation_270;
    }

    public void addLog(BRTCDef.BRTCLogLevel sdkLogLevel, String log) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            if (null != contentRecycleView) {
                SdkLogRecyclerView.SdkLogLevel level;
                // Error and warn keep their level; every other SDK level is shown as INFO.
                switch (sdkLogLevel) {
                    case BRTCLogLevelError:
                        level = SdkLogRecyclerView.SdkLogLevel.ERROR;
                        break;
                    case BRTCLogLevelWarn:
                        level = SdkLogRecyclerView.SdkLogLevel.WARN;
                        break;
                    default:
                        level = SdkLogRecyclerView.SdkLogLevel.INFO;
                        break;
                }
                contentRecycleView.addLog(level, log);
            }
        });
    }

    public void addRemoteUserCardItem(String userId) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            if (null != contentRecycleView) {
                contentRecycleView.addRemoteUserCardItem(userId);
            }
        });
    }

    public void removeRemoteUserCardItem(String userId) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            if (null != contentRecycleView) {
                contentRecycleView.removeRemoteUserCardItem(userId);
            }
        });
    }

    public void setLocalUserId(String localUserId) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            if (null != contentRecycleView) {
                contentRecycleView.setLocalUserId(localUserId);
            }
        });
    }

    public void showDebugPanel(boolean show, boolean showWithLandscape) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            LogUtil.i(TAG, "showDebugPanel: " + show + ", showWithLandscape: " + showWithLandscape);
            // The layout is inflated once and reused, and this step also creates
            // contentRecycleView, which the other methods need before they forward anything.
            if (null == debugPanelView) {
                debugPanelView = View.inflate(context, R.layout.debug_panel, null);
                contentRecycleView = debugPanelView.findViewById(R.id.content_recycle_view);
                closeButton = debugPanelView.findViewById(R.id.close_button);
                // The base card item is created only at inflation, so reopening the panel does not
                // add it again.
                contentRecycleView.createBaseCardItem();
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing goes back through showDebugPanel, so the dismissal runs on the
                        // same main-thread path as a hide requested from outside.
                        showDebugPanel(false, false);
                    }
                });
            }

            // The floating window wraps the same inflated view and is also built once, so show and
            // dismiss act on one instance.
            if (null == debugPanelFloatingWindow) {
                debugPanelFloatingWindow = new FloatingView(context, debugPanelView);
            }
            if (show) {
                ((FloatingView) debugPanelFloatingWindow).show(landscapeHeight, landscapeHeight,0 ,0);

            } else {
                ((FloatingView) debugPanelFloatingWindow).dismiss();
            }
        });
    }

    public void updateStatistics(BRTCStatistics statistics) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            if (null != contentRecycleView) {
                contentRecycleView.updateStatistics(statistics);
            }
        });
    }
}
