package app.richtext;

import android.graphics.drawable.Drawable;

/**
 * 功能描述: Drawable Loader
 */
public interface DrawableLoader {

    /**
     * 获取Drawable
     *
     * @param source 图片资源
     * @return Drawable
     */
    Drawable getDrawable(String source);
}
