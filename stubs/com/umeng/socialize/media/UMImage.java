/* Stand-in for Umeng share / OAuth (com.umeng.socialize, umeng share SDK: not served here).
 * No platform app (WeChat, QQ) is installed here: nothing is shared and no one is authorised;
 * a share ends as cancelled by the user. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
