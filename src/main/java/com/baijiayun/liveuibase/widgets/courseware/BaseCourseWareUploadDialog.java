/*
 * Shows a small centred dialog offering two upload types, static or animated. Choosing either one
 * calls the listener and then closes the dialog, and the close button only dismisses it. onCreate
 * inflates the layout, sizes the window from dimension resources and applies a themed rounded
 * background. After that it wires the clicks, which depend on the inflated view.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;

/**
 * 课件上传选择框
 */
public class BaseCourseWareUploadDialog extends Dialog {

    /**
     * Null until onCreate inflates the layout; initView dereferences it, so it must run after
     * inflation.
     */
    private View mView;
    private Context mContext;

    /**
     * The listener may be null; the click handlers then just dismiss without reporting a choice.
     */
    public BaseCourseWareUploadDialog(@NonNull Context context, IOnChooseUploadTypeListener onChooseUploadTypeListener) {
        super(context);
        this.mContext = context;
        this.onChooseUploadTypeListener = onChooseUploadTypeListener;
    }

    private void initView() {
        // Closing reports no choice to the listener.
        mView.findViewById(R.id.base_courseware_upload_close_window).setOnClickListener(v -> dismiss());
        mView.findViewById(R.id.base_courseware_upload_static_container).setOnClickListener(v -> {
            if (this.onChooseUploadTypeListener != null) {
                this.onChooseUploadTypeListener.onChooseStatic();
            }
            // Dismisses whether or not a listener was set, so each choice closes the dialog
            // exactly once.
            dismiss();
        });
        mView.findViewById(R.id.base_courseware_upload_anim_container).setOnClickListener(v -> {
            if (this.onChooseUploadTypeListener != null) {
                this.onChooseUploadTypeListener.onChooseAnim();
            }
            dismiss();
        });
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.BJYPushInOutFromCenter);
        }

        // Inflating with a null root discards the layout's own root size, which is why the width
        // and height are set explicitly below.
        mView = LayoutInflater.from(mContext).inflate(R.layout.uibase_courseware_upload_dialog_layout, null);
        setContentView(mView);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // getDimension returns pixels as a float; the cast truncates any fraction.
        wl.width = (int) getContext().getResources().getDimension(R.dimen.bjy_base_course_file_upload_window_width);
        wl.height = (int) getContext().getResources().getDimension(R.dimen.bjy_base_course_file_upload_window_height);
        getWindow().setAttributes(wl);

        // Replaces the default dialog background, so the corner radius comes only from this
        // drawable.
        getWindow().setBackgroundDrawable(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_bg_color))
                .cornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build()
        );

        // Lets a tap outside the window cancel the dialog, which, like the close button, makes no
        // choice.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private BaseCourseWareUploadDialog.IOnChooseUploadTypeListener onChooseUploadTypeListener;

    public interface IOnChooseUploadTypeListener {

        void onChooseStatic();

        void onChooseAnim();
    }

}
