/*
 * Shows a dialog with a title and a scrollable content text, plus an action button and a close
 * image. The content is set through a chained setter before show(). show() fixes the width at 80%
 * of the display and measures the decor view at that width to choose between wrapped and capped
 * height. The action button runs the optional JumpListener and then dismisses; the close image
 * only dismisses.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_common.R;

public class NewsDialog extends Dialog {

    private TextView contentView;
    private TextView titleView;

    private ImageView closeImage;
    /**
     * Null until setJumpListener is called; the click handler checks for null before calling it.
     */
    JumpListener jumpListener;

    public NewsDialog(@NonNull Context context) {
        this(context, R.style.CommonIntroductionDialog);
    }

    public NewsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.common_news_dialog);
        titleView = findViewById(R.id.new_tittle_tv);
        contentView = findViewById(R.id.new_content_tv);
        closeImage = findViewById(R.id.img_dialog_close);
        // Lets long content scroll inside its TextView rather than stretching the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Dismisses after the callback has run, and also when no listener is set.
        findViewById(R.id.scan_news_button).setOnClickListener(v -> {
            if (jumpListener != null) {
                jumpListener.jump();
            }
            dismiss();
        });
        closeImage.setOnClickListener(v -> {
            dismiss();
        });
    }


    /**
     * Returns this so it can be chained with other calls before show().
     */
    public NewsDialog setContent(String intro) {
        contentView.setText(intro);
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
        // super.show() first so the window and decor view exist before they are measured and
        // resized.
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 80% of the display width: 1080 px gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);// 宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Measured px height of the dialog content at the chosen width
        View decorView = dialogWindow.getDecorView();
        // Exact width makes the content wrap as it will on screen; unspecified height makes it
        // report its full natural height for the check below.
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

    /**
     * Replaces any earlier listener; null turns the button callback off.
     */
    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public interface JumpListener {
        void jump();
    }

}
