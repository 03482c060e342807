/*
 * Shows a teacher-style card with a round head image, a name and a scrollable introduction,
 * configured through chained setters before show(). show() fixes the width at 80% of the display
 * and measures the decor view at that width to choose between wrapped and capped height. A tap on
 * the common_view area runs the optional JumpListener and then dismisses. The close image only
 * dismisses.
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

import com.nj.baijiayun.basic.widget.RoundImageView;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_common.R;

public class IntroductionDialog extends Dialog {

    private RoundImageView headImage;

    private TextView nameView;
    private TextView introView;

    private ImageView closeImage;
    /**
     * Null until setJumpListener is called; the tap handler checks for null.
     */
    JumpListener jumpListener;

    public IntroductionDialog(@NonNull Context context) {
        this(context, R.style.CommonIntroductionDialog);
    }

    public IntroductionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.common_introduction_dialog);
        headImage = findViewById(R.id.teacher_head_img);
        nameView = findViewById(R.id.tv_teacher_name);
        introView = findViewById(R.id.tv_teacher_introductione);
        // Scrolling movement method lets a long introduction scroll inside its TextView instead of
        // pushing the dialog taller.
        introView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeImage = findViewById(R.id.img_dialog_close);
        closeImage.setOnClickListener(v -> {
            dismiss();
        });
        // Dismisses whether or not a listener is set, and only after the callback has run.
        findViewById(R.id.common_view).setOnClickListener(v -> {
            if (jumpListener != null) {
                jumpListener.jump();
            }
            dismiss();
        });
    }

    /**
     * Loads the URL into the head image, circle-cropped, showing the default head drawable until
     * it arrives; returns this for chaining.
     */
    public IntroductionDialog setHeadImage(String imgUrl) {
        ImageLoader.with(getContext()).load(imgUrl).circleCrop().placeholder(R.drawable.common_default_head).into(headImage);
        return this;
    }


    /**
     * Returns this, so setters can be chained before show().
     */
    public IntroductionDialog setIntroduction(String intro) {
        introView.setText(intro);
        return this;
    }

    public IntroductionDialog setName(String name) {
        nameView.setText(name);
        return this;
    }

    /**
     * Truncates toward zero: 1921 gives 1536.
     */
    private int scaleEighty(int height) {
        return (int) (height * 0.8F);
    }


    @Override
    public void show() {
        // super.show() must come first, since the window and its decor view need to exist before
        // they can be measured and resized.
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);// 宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Measured px height of the dialog content at the chosen width
        View decorView = dialogWindow.getDecorView();
        // EXACTLY at the chosen width makes text wrap as it will on screen, and UNSPECIFIED height
        // lets the content report its full natural height.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int heightPixels = decorView.getMeasuredHeight();
        int height = d.getHeight();
        // The height is WRAP_CONTENT while the measured content height is below 80% of the display height.
        // Otherwise it is fixed at 80%, for example 1536 px on a 1920 px display.
        if (heightPixels < scaleEighty(height)) {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        } else {
            p.height = scaleEighty(height);// 高度
        }
        dialogWindow.setAttributes(p);// 设置生效
        // Gravity is applied after the attributes are set, keeping the resized window centred.
        dialogWindow.setGravity(Gravity.CENTER);  //设置对话框位置
    }

    /**
     * Replaces any earlier listener; passing null turns the tap callback off.
     */
    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public interface JumpListener {
        void jump();
    }
}
