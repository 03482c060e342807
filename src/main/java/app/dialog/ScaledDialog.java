/*
 * Sizes a dialog window as fractions of the display: callers chain the ratio and content setters,
 * and show() reads the ratios and the wrap flag to set the window width and height after the
 * dialog appears. Content views added through the helpers fill the width and wrap their own
 * height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nj.baijiayun.basic.R;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Description: 缩放大小的dialog
 * Use: 可通过代码调节高宽的缩放比例
 */
public class ScaledDialog extends Dialog {
    /**
     * Fraction of the display width used as the window width; 0.8 on a 1080-pixel display gives
     * 864.
     */
    public float widthRatio = 0.8f;
    public float heightRatio = 0.5f;
    /**
     * When true, show() uses WRAP_CONTENT for the height and ignores heightRatio.
     */
    public boolean wrapHeight = false;

    public ScaledDialog(@NonNull Context context) {
        this(context, R.style.BasicCommonDialog);
    }

    public ScaledDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The cast truncates toward zero, so 0.5 of 1999 pixels gives 999.
     */
    public final int computeHeight(int screenHeight) {
        return (int) (screenHeight * heightRatio);
    }

    public ScaledDialog addContentLayout(@LayoutRes int layout) {
        return addContentView2(View.inflate(getContext(), layout, null));
    }

    public ScaledDialog addContentView2(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().addContentView(view, layoutParams);
        return this;
    }

    public ScaledDialog wrapContentHeight() {
        wrapHeight = true;
        return this;
    }

    public ScaledDialog setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        return this;
    }

    public ScaledDialog setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    @Override
    public void show() {
        // The size is set only after super.show(), so ratio changes made later take effect at the
        // next show.
        super.show();
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (display.getWidth() * widthRatio);

        //计算当前页面的高度
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);


        int computeHeight = display.getHeight();
        if (wrapHeight) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // If the scaled height exceeds the metrics height, the window wraps its content
            // instead; with ratio 1.2 and both heights at 2000, the 2400 result is too tall, so
            // WRAP_CONTENT is used.
            if (outMetrics.heightPixels < computeHeight(computeHeight)) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = computeHeight(computeHeight);
            }
        }


        window.setAttributes(params);
    }


}
