/*
 * Shows a centered dialog whose title, count, time and tip texts are filled by chained setters,
 * and whose start and analysis clicks are handed to a PractiseListener. The constructor inflates
 * the layout and wires the close area, the start text and the analysis image to the shared
 * onClick, so the setters work any time after construction. show() first displays the window. It
 * then measures the content at 84% of the display width and caps the window height at 80% of the
 * display height.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nj.baijiayun.module_main.R;

public class EveryDayPractiseModuleDialog extends Dialog implements View.OnClickListener {
    private LinearLayout closeLayout;
    private TextView titleView, numView, timeView, startView, tipView;
    private ImageView analysisView;
    /**
     * Null until setListener is called; while it is null, onClick ignores start and analysis
     * clicks.
     */
    private PractiseListener listener;

    /**
     * Returns this so calls chain, e.g. new
     * EveryDayPractiseModuleDialog(ctx).setTitleText(t).setListener(l).show().
     */
    public EveryDayPractiseModuleDialog setListener(PractiseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Null or empty input keeps whatever text the layout already shows; the other text setters
     * follow the same rule.
     */
    public EveryDayPractiseModuleDialog setTime(String time) {
        if (!TextUtils.isEmpty(time))
            this.timeView.setText(time);
        return this;
    }

    public EveryDayPractiseModuleDialog setTip(String tip) {
        if (!TextUtils.isEmpty(tip))
            this.tipView.setText(tip);
        return this;
    }

    public EveryDayPractiseModuleDialog setTitleText(String title) {
        if (!TextUtils.isEmpty(title))
            this.titleView.setText(title);
        return this;
    }

    public EveryDayPractiseModuleDialog setNum(String num) {
        if (!TextUtils.isEmpty(num))
            this.numView.setText(num);
        return this;
    }

    /**
     * Only ever makes the image visible; passing false leaves its current visibility as it is.
     */
    public EveryDayPractiseModuleDialog setAnalysisVisible(boolean isShow) {
        if (isShow)
            this.analysisView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Start and analysis only notify the listener and leave the dialog open, so the listener
        // gets the dialog to dismiss it itself. Only the close area dismisses here.
        if (v.getId() == R.id.tv_start) {
            if (listener != null)
                this.listener.onStartClick(this);
            return;
        }
        if (v.getId() == R.id.ll_close) {
            this.dismiss();
            return;
        }
        if (v.getId()==R.id.iv_analysis)
            if (listener != null)
                this.listener.onAnalysisClick(this);

    }

    public interface PractiseListener {
        void onStartClick(Dialog dialog);
        void onAnalysisClick(Dialog dialog);
    }

    /**
     * Uses the CommonIntroductionDialog style as the theme.
     */
    public EveryDayPractiseModuleDialog(@NonNull Context context) {
        this(context, com.nj.baijiayun.module_main.R.style.CommonIntroductionDialog);
    }

    public EveryDayPractiseModuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The content view must be set before the findViewById calls below, which search this
        // layout; without it they would return null.
        setContentView(com.nj.baijiayun.module_main.R.layout.main_dialog_practisemoudle_layout);
        closeLayout = findViewById(com.nj.baijiayun.module_main.R.id.ll_close);
        closeLayout.setOnClickListener(this::onClick);
        titleView = findViewById(com.nj.baijiayun.module_main.R.id.tv_title);
        numView = findViewById(com.nj.baijiayun.module_main.R.id.tv_num);
        timeView = findViewById(com.nj.baijiayun.module_main.R.id.tv_time);
        tipView = findViewById(com.nj.baijiayun.module_main.R.id.tv_tip);
        startView = findViewById(com.nj.baijiayun.module_main.R.id.tv_start);
        startView.setOnClickListener(this::onClick);
        analysisView = findViewById(R.id.iv_analysis);
        analysisView.setOnClickListener(this::onClick);
    }

    @Override
    public void show() {
        // Sizing runs after super.show(), and setAttributes at the end applies the new width and
        // height to the shown window.
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080 px wide display gives (int) 907.2 = 907 px.
        lp.width = (int) (display.getWidth() * 0.84);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager serviceWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        serviceWindowManager.getDefaultDisplay().getMetrics(metrics);
        //获取 内容的px高度
        View decorView = dialogWindow.getDecorView();
        // An exact width with an unspecified height lets the content report its full natural
        // height at that width, which is then checked against the cap.
        decorView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int heightPx = decorView.getMeasuredHeight();
        int height = display.getHeight();
        // The window wraps its content when the content height is under 80% of the display height.
        // Otherwise the height is fixed at that 80%, e.g. 2000 px gives 1600 px.
        if (heightPx < scaleHeight(height))
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        else {
            lp.height = scaleHeight(height);
        }

        dialogWindow.setAttributes(lp);
    }

    /**
     * The cast truncates toward zero, e.g. 2001 px gives (int) 1600.8 = 1600.
     */
    private int scaleHeight(int height) {
        return (int) (height * 0.8f);
    }
}
