/*
 * Shows one image full size, loaded with Glide. The close button publishes an empty path on
 * DisplayImgPreview, the subject the upload grid uses to open previews, and setImgPath reloads the
 * displayed image in place.
 */
package com.baijiayun.groupclassui.window.multiupload;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;

public class PreviewImgWindow extends InteractiveBaseWindow {
    public PreviewImgWindow(Context context, String imgPath) {
        super(context);
        $.id(R.id.iv_close).clicked(v ->
                iRouter.getSubjectByKey(EventKey.DisplayImgPreview).onNext(""));
        Glide.with(context).load(imgPath).into((ImageView) $.id(R.id.iv).view());
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_img_preview, null);
    }

    public void setImgPath(String path) {
        Glide.with(context).load(path).into((ImageView) $.id(R.id.iv).view());
    }

}
