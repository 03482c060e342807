/*
 * Shows a dialog whose layout holds a title, a close image and a vertical RecyclerView, and sizes
 * its window each time it is shown. The two-argument constructor does all view lookup, so both
 * constructors give a fully wired dialog. Callers fill the list through getRecyclerView, and
 * tapping the close image dismisses the dialog.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.R;

public class CouponRecommendListDialog extends Dialog {
    private TextView titleView;

    private ImageView closeImage;

    private RecyclerView recyclerView;

    public CouponRecommendListDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }


    /**
     * Hands out the list so a caller can attach an adapter; its layout manager is already a
     * vertical LinearLayoutManager.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The cast truncates toward zero, so 1921 gives 960.
     */
    private int scaleHalf(int height) {
        return (int) (height * 0.5F);
    }



    @Override
    public void show() {
        // The window attributes are edited after super.show(), so this sizing replaces what the
        // theme set on first display.
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 80% of the display width, truncated: 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);// 宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int height = d.getHeight();
        // Height becomes WRAP_CONTENT only when the metrics height is below half the display
        // height; otherwise the height already in the attributes is kept.
        if (heightPixels < scaleHalf(height)) {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        }
        dialogWindow.setAttributes(p);// 设置生效
    }

    /**
     * Inflates the layout before any lookup, since findViewById needs the content view in place.
     */
    public CouponRecommendListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.coupon_recommend_list_dialog);
        titleView = findViewById(R.id.tv_title);
        closeImage = findViewById(R.id.img_dialog_close);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        closeImage.setOnClickListener(v -> dismiss());
    }
}
