/*
 * Shows a centered dialog with a title, content text and a single confirm button whose click goes
 * to a SingleBtnListener. Back presses and outside touches don't close it, so the listener is
 * handed the dialog to dismiss it. show() sets the width to 68% of the display width and caps the
 * height at 80% of the display height.
 */
package com.nj.baijiayun.module_main.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_main.R;

public class SingleBtnDialog extends Dialog {
    private TextView titleView, contentView, rightView;
    /**
     * Null until setListener is called; while it is null, the button does nothing.
     */
    private SingleBtnListener listener;
    public interface SingleBtnListener {
        void onConfirm(Dialog dialog);
    }
    public SingleBtnDialog(@NonNull Context context) {
        this(context, R.style.CommonIntroductionDialog);

    }

    public SingleBtnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.common_dialog_single_btn);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        rightView = findViewById(R.id.tv_right);
        // The lambda reads the listener at click time, so setListener can still be called after
        // construction.
        rightView.setOnClickListener(v -> {
            if (listener != null)
                listener.onConfirm(this);
        });
        // With both turned off, back presses and outside touches leave the dialog open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Null or empty text keeps the layout's text; the method returns this so calls chain.
     */
    public SingleBtnDialog setTitleText(String title) {
        if (!TextUtils.isEmpty(title))
            this.titleView.setText(title);
        return this;
    }

    public SingleBtnDialog setContent(String content) {
        if (!TextUtils.isEmpty(content))
            this.contentView.setText(content);
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives (int) 734.4 = 734 px.
        lp.width = (int) (display.getWidth() * 0.68);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Measured px height of the dialog content at the chosen width
        View decorView = dialogWindow.getDecorView();
        // An unspecified height lets the content report its full height at the exact width.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int heightPx = decorView.getMeasuredHeight();
        int height = display.getHeight();
        // Height is capped at 80% of the display height, e.g. 2000 px gives 1600 px. The window
        // wraps its content when the measured content height is under that cap.
        if (heightPx < scaleHeight(height))
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        else {
            lp.height = scaleHeight(height);
        }

        dialogWindow.setAttributes(lp);
    }

    public SingleBtnDialog setListener(SingleBtnListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The cast truncates toward zero, e.g. 1999 px gives (int) 1599.2 = 1599.
     */
    private int scaleHeight(int height) {
        return (int) (height * 0.8f);
    }

}
