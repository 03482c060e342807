/*
 * Applies outline clipping to one view, either a centred oval through SquareOutlineProvider or
 * rounded corners through RoundedOutlineProvider.
 */
package app.outline;

import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * Description: outline helper 工具，用于简化操作
 */
public class OutlineHelper {
    public View view;

    public OutlineHelper(View view) {
        this.view = view;
    }

    /**
     * 应用圆型的轮廓
     */
    @RequiresApi(api = 21)
    public void applyOval() {
        view.setClipToOutline(true);
        view.setOutlineProvider(new SquareOutlineProvider());
    }

    /**
     * 应用圆角矩形
     */
    @RequiresApi(api = 21)
    public void applyRoundedCorners(float defaultRadius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundedOutlineProvider(defaultRadius));
    }

    /**
     * 清理轮廓
     */
    @RequiresApi(api = 21)
    public void clearOutline() {
        // Only turns clipping off; the outline provider set earlier stays on the view, so turning
        // clipping on again reuses it.
        view.setClipToOutline(false);
    }
}
