/*
 * Shows a title and content dialog with a single confirm button that cannot be closed by back
 * press or outside touch. The confirm button hands the dialog to a ConfirmListener, which decides
 * what happens next. show() sets the width to 68% of the display and measures the decor view at
 * that width to choose between wrapped height and 80% of the display height.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_common.R;

public class SingleBtnDialog extends Dialog {

    private TextView titleView;

    private TextView contentView;

    private TextView confirmView;

    /**
     * Null until setConfirmListener is called; the confirm click checks for null.
     */
    private ConfirmListener listener;

    public SingleBtnDialog(@NonNull Context context) {
        this(context, R.style.CommonIntroductionDialog);
    }

    public SingleBtnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.common_dialog_single_btn);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_right);
        // Confirm only calls the listener with this dialog and never dismisses on its own, so the
        // listener has to call dismiss; with no listener the tap does nothing.
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
        // Both back press and outside taps are disabled, leaving the listener's handling of
        // confirm as the way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the listener can be set in the same chain that builds the dialog.
     */
    public SingleBtnDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Truncates toward zero: 1920 gives 1536.
     */
    private int scaleEighty(int height) {
        return (int) (height * 0.8F);
    }


    @Override
    public void show() {
        // Must run before the resizing, because the window and decor view are only ready once the
        // dialog is shown.
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 68% of the display width, truncated: 1080 px gives 734 px.
        p.width = (int) (d.getWidth() * 0.68);// 宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Measured px height of the dialog content at the chosen width
        View decorView = dialogWindow.getDecorView();
        // Exact width makes the content wrap as on screen; unspecified height gives its full
        // natural height for the comparison.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int heightPixels = decorView.getMeasuredHeight();
        int height = d.getHeight();
        // The height is WRAP_CONTENT while the measured content height is below 80% of the display height.
        // Otherwise it is fixed at 80% of the display height.
        if (heightPixels < scaleEighty(height)) {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        } else {
            p.height = scaleEighty(height);// 高度
        }
        dialogWindow.setGravity(Gravity.CENTER);  //设置对话框位置
        dialogWindow.setAttributes(p);// 设置生效
    }

    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }
}
