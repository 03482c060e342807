/*
 * Static helpers for Android screen and view work. They cover measuring views before layout,
 * reading display metrics and system bar heights, checking aspect ratio against 16:9, building
 * color state lists, testing color lightness, hiding the keyboard and system bars, clipping to
 * rounded corners, and capturing or scaling bitmaps. The class keeps no state beyond the two ratio
 * constants, and each method reads what it needs from the Context, Activity, View or Bitmap passed
 * in. getStatusBarHeight tries the decor view first and falls back to a reflective lookup. The
 * three aspect ratio checks all compare getScreenAspectRatio with ASPECT_RATIO_16_9.
 */
package com.baijiayun.bjyutils.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baijiayun.bjyutils.R;
import com.baijiayun.bjyutils.enums.ResStateType;
import com.baijiayun.bjyutils.kt.UtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DisplayUtils {
    /**
     * Kept as a boxed Double, which isAspectRatioNormal compares with equals; 16/9 is about
     * 1.7778.
     */
    public static final Double ASPECT_RATIO_16_9 = (16d / 9d);
    /**
     * 16:10 works out to 1.6, narrower than the 16:9 constant above.
     */
    public static final Double ASPECT_RATIO_16_10 = (16d / 10d);

    /**
     * Lets the view size itself to its content, capped at a very large limit, and returns
     * {measuredWidth, measuredHeight}.
     */
    public static int[] atMostViewSize(View view) {
        // The shift keeps the limit (536870911) inside the 30 bits a MeasureSpec uses for size,
        // since the mode takes the top two bits.
        view.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * @param normalState  状态生效的颜色
     * @param defaultColor 不符合状态的颜色
     */
    @Contract("_, _, _ -> new")
    public static @NotNull
    ColorStateList getColorStateList(int normalState,
                                     int defaultColor,
                                     @NotNull ResStateType state) {
        // ColorStateList picks the first row that matches. The first row needs the state, and the
        // negated id in the second row means the state is absent, so normalState shows with the
        // state and defaultColor without it.
        int[][] states = new int[][]{new int[]{state.getState()}, new int[]{-state.getState()}};
        int[] colors = new int[]{normalState, defaultColor};
        return new ColorStateList(states, colors);
    }

    /**
     * 获取是否存在NavigationBar
     */
    public static boolean isNavigationBarShow(@NotNull Activity activity) {
        // getSize gives the area the app can use and getRealSize gives the whole panel. Only the
        // heights are compared, so a difference in width alone returns false.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y;
    }

    /**
     * 获取NavigationBar高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        boolean isShow = isNavigationBarShow(activity);
        if (!isShow) {
            return 0;
        } else {
            Resources resources = activity.getResources();
            // The height comes from the platform's own navigation_bar_height dimen, resolved by
            // name in the android package and converted to pixels for this device.
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            //获取NavigationBar的高度
            return resources.getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 获取屏幕密度
     *
     * @param context 上下文
     * @return 密度
     */
    public static float getScreenDensity(@NotNull Context context) {
        // Scale factor from dp to px, for example 2.0 on a 320 dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }


    /**
     * Uses the decor view's visible frame top in px. A top of 0, for example when the window draws
     * over the status bar, triggers the reflective fallback.
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = getStatusBarHeightFromDecorView(activity);
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeightByReflect(activity);
        }
        return statusBarHeight;
    }

    /**
     * 反射获取状态栏高度
     *
     * @param context 上下文
     * @return int 状态栏高度
     */
    private static int getStatusBarHeightByReflect(Context context) {
        // This default is returned unchanged if any reflective step below throws.
        int statusBarHeight = UtilsKt.getDp(25);
        try {
            // Reads the int resource id of status_bar_height from the internal R$dimen class, then
            // resolves it to pixels with this context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a boxed Integer id, which is turned back into an int through its
            // string form.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 从DecorView获取状态栏高度
     *
     * @param activity activity
     * @return int
     */
    private static int getStatusBarHeightFromDecorView(Activity activity) {
        Rect frame = new Rect();
        // The visible display frame excludes the status bar, so its top edge lies just below the
        // bar and serves as the bar's height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 获得某个view未显示时候的尺寸
     */
    public static int[] getUnDisplayViewSize(View view) {
        // A null view yields {0, 0} rather than throwing.
        if (view == null) {
            return new int[2];
        }
        // UNSPECIFIED with size 0 places no limit from a parent, so the view reports the size it
        // wants for its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * 隐藏禁用下部的虚拟按键
     *
     * @param window activity.getWindow()
     */
    public static void hideBottomUIMenu(Window window) {
        View decorView = window.getDecorView();
        // IMMERSIVE_STICKY lets the user swipe the hidden bars back for a while, after which they
        // hide again without these flags being cleared.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * @param view 当前正在交互的 View
     */
    public static void hideKeyboard(@NotNull View view) {
        // isActive() with no argument checks whether any view is the current input target, so the
        // hide call is skipped when none is. The application window token points at the window
        // that holds the view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

    }

    /**
     * 判断当前是否是竖屏
     *
     * @return 竖屏状态
     */
    public static boolean isPortrait(Context context) {
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }


    /**
     * Returns false for a null context and for an Activity that is destroyed or finishing; any
     * other non-null context, such as an Application context, passes.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            //noinspection RedundantIfStatement
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    public static void saveViewCapture(View v, String path) {
        // RGB_565 uses 2 bytes per pixel and has no alpha, so transparent areas come out opaque; a
        // 1080x1920 view takes about 4 MB. The view must already be laid out, since createBitmap
        // rejects a width or height of 0.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        // path is a directory. The file name carries currentTimeMillis, so captures made in
        // different milliseconds do not overwrite each other.
        File file = new File(path, "bjy_capture_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out;
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 给指定view设置圆角
     */
    public static void setRoundCorner(View view, final float radius) {
        // The outline alone does not clip. Clipping to the rounded rectangle of the view's
        // measured size happens only because clipToOutline is turned on below.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // With no context the outline is left unset.
                if (view.getContext() == null) {
                    return;
                }
                outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }


    /**
     * 按比例缩放图片
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = (float) newWidth / width;
        // Each factor is target over source. For example, a 200x100 bitmap with targets 100 and
        // 100 gives 0.5 and 1.0; the axes scale independently, so the shape stretches unless the
        // targets keep the ratio.
        float scaleHeight = (float) newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Applies the matrix to the whole source, so the result is about newWidth by newHeight;
        // filtering smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }


    /**
     * Any exception during the lookup, such as a bad id, becomes null, so callers must handle a
     * null result.
     */
    @Nullable
    public static Drawable getDrawableById(Context context, int id) {
        try {
            return androidx.core.content.ContextCompat.getDrawable(context, id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The * 1.0 forces floating-point division, for example 1920 / 1080 ≈ 1.7778. The pixel sizes
     * follow the current orientation, so portrait gives a ratio below 1.
     */
    public static double getScreenAspectRatio(Context context) {
        double screenWidth = getScreenWidthPixels(context) * 1.0;
        double screenHeight = getScreenHeightPixels(context);
        return screenWidth / screenHeight;
    }

    public static int getScreenHeightPixels(@NotNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPixels(@NotNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 判断当前设备获取的横屏模式分辨率是否比 16:9 在比例上还大
     */
    public static boolean isAspectRatioLarge(Context context) {
        // For example, 2340x1080 in landscape gives about 2.17, which counts as large; portrait is
        // never large.
        return getScreenAspectRatio(context) > ASPECT_RATIO_16_9;
    }

    /**
     * 判断当前竖屏幕变成横屏幕宽高比例是否为 16:9
     */
    public static boolean isAspectRatioNormal(Context context) {
        // Autoboxes the computed ratio and is true only for a double identical to 16d/9d.
        // 1920x1080 qualifies, because both divisions round the same exact ratio.
        return ASPECT_RATIO_16_9.equals(getScreenAspectRatio(context));
    }

    /**
     * 判断当前竖屏幕变成横屏幕宽高比例是否小于 16:9
     */
    public static boolean isAspectRatioSmall(Context context) {
        // Strictly below 16:9. For example, 1920x1200 gives 1.6, and every portrait reading lands
        // here.
        return getScreenAspectRatio(context) < ASPECT_RATIO_16_9;
    }


    public static boolean isLightColor(int color) {
        // Weights the channels with the Rec. 601 luma coefficients, scales to 0..1 and inverts.
        // Pure red gives a darkness of about 0.70 (not light), white gives 0, and alpha is
        // ignored.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;// It's a light color
    }

    public static boolean isPad(@NotNull Context context) {
        // The string resource can differ by resource qualifiers; only the exact value "pad"
        // returns true.
        String tag = context.getResources().getString(R.string.bjy_util_screen_type);
        return "pad".equals(tag);
    }

    /**
     * 用于sp与px之间的转换
     *
     * @param context 上下文
     * @param spValue 文字大小(sp)
     * @return 转换后的px
     */
    @Deprecated
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, and adding 0.5 before the cast
        // rounds positive values. For example, 14 sp at 2.625 gives 36.75 + 0.5, which casts to
        // 37.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


}
