/*
 * Shows a dialog with a title, a close image, a top image and a vertical RecyclerView, and sizes
 * its window on each show. The two-argument constructor inflates the layout, finds the views and
 * wires the close image to dismiss. It also registers a one-shot layout listener that resizes the
 * top image once the first layout pass has run. Callers supply list content through
 * getRecyclerView.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.R;

public class CourseRecommendListDialog extends Dialog {
    private TextView titleView;

    private ImageView closeImage;

    private RecyclerView recyclerView;
    /**
     * Package-private, unlike the other views; the anonymous layout listener reads it again when
     * it fires.
     */
    ImageView topImage;

    public CourseRecommendListDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }


    /**
     * Returns the list for the caller to set an adapter on; the vertical layout manager is already
     * attached.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Truncates toward zero: 1921 gives 960.
     */
    private int scaleHalf(int height) {
        return (int) (height * 0.5F);
    }

    @Override
    public void show() {
        // Sizing happens after super.show(), so it overrides the theme's window size on first
        // display.
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the display width: 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);// 宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int height = d.getHeight();
        // WRAP_CONTENT is applied only when the metrics height is below half the display height;
        // in every other case the height already in the attributes stays.
        if (heightPixels < scaleHalf(height)) {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        }
        dialogWindow.setAttributes(p);// 设置生效
    }

    /**
     * Default theme CommonDialog comes from the one-argument constructor.
     */
    public CourseRecommendListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.common_course_recommend_list_dialog);
        titleView = findViewById(R.id.tv_title);
        closeImage = findViewById(R.id.img_dialog_close);
        topImage = findViewById(R.id.im_top);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        closeImage.setOnClickListener(v -> dismiss());
        // After the first layout pass the top image is set to a fixed 1000 by 300 in raw pixels,
        // not dp, and the listener removes itself.
        ViewTreeObserver vto = topImage.getViewTreeObserver();
        // The listener is registered during construction, so it first fires on the layout pass
        // after show(). Removing it before setLayoutParams means the relayout that the new size
        // requests does not run it again.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //代码执行到此处，View已经布局完成，可以获取View的宽高
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams linearParams = topImage.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = 1000;// 控件的宽强制设成1000
                linearParams.height = 300;// 控件的高强制设成300
                topImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topImage.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
            }
        });
    }
}
