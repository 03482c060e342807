/*
 * Shows a centered two-button confirmation dialog whose title, content and button texts are set by
 * chained setters. Both buttons go through onClick to a ConfirmationListener, which receives the
 * dialog and decides whether to dismiss it. show() displays the window, then sets its width to 68%
 * of the display width and caps its height at 80% of the display height.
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

public class SecondaryConfirmationDialog extends Dialog implements View.OnClickListener {
    private TextView titleView, contentView;
    private TextView leftView, rightView;
    /**
     * Null until setListener is called; while it is null, button clicks do nothing.
     */
    private ConfirmationListener listener;

    /**
     * Null or empty text keeps the layout's text, as in the other setters; each one returns this
     * so calls chain.
     */
    public SecondaryConfirmationDialog setContent(String content) {
        if (!TextUtils.isEmpty(content))
            this.contentView.setText(content);
        return this;
    }

    public SecondaryConfirmationDialog setLeftText(String left) {
        if (!TextUtils.isEmpty(left))
            this.leftView.setText(left);
        return this;
    }

    public SecondaryConfirmationDialog setRightText(String right) {
        if (!TextUtils.isEmpty(right))
            this.rightView.setText(right);
        return this;
    }

    public SecondaryConfirmationDialog setTitleText(String title) {
        if (!TextUtils.isEmpty(title))
            this.titleView.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog; the listener has to do that with the dialog it
        // receives.
        if (v.getId() == R.id.tv_left) {
            if (listener != null)
                listener.onLeftClick(this);
            return;
        }
        if (v.getId() == R.id.tv_right) {
            if (listener != null)
                listener.onRightClick(this);
        }
    }

    public interface ConfirmationListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }

    public SecondaryConfirmationDialog(@NonNull Context context) {
        this(context, R.style.CommonIntroductionDialog);
    }

    /**
     * The content view is set first so the lookups below can find the views. Only the two buttons
     * get click handling; the title and content do not.
     */
    public SecondaryConfirmationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.main_dialog_secondary_confirmation_layout);
        leftView = findViewById(R.id.tv_left);
        leftView.setOnClickListener(this);
        rightView = findViewById(R.id.tv_right);
        rightView.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
    }

    @Override
    public void show() {
        // Sizing runs after super.show(), and setAttributes at the end applies it to the shown
        // window.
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
        //获取 内容的px高度
        View decorView = dialogWindow.getDecorView();
        // An exact width with an unspecified height makes the content report its full height at
        // that width, which is then checked against the cap.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int heightPx = decorView.getMeasuredHeight();
        int height = display.getHeight();
        // The window wraps its content when the measured content height is under 80% of the display height.
        // Otherwise the height is fixed at that 80%, e.g. 2000 px gives 1600 px.
        if (heightPx < scaleHeight(height))
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        else {
            lp.height = scaleHeight(height);
        }

        dialogWindow.setAttributes(lp);
    }

    public SecondaryConfirmationDialog setListener(ConfirmationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The cast truncates, e.g. 1999 px gives (int) 1599.2 = 1599.
     */
    private int scaleHeight(int height) {
        return (int) (height * 0.8f);
    }
}
