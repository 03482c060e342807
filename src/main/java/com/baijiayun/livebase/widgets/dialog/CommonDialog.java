/*
 * Builds a themed confirmation dialog from settings collected by chained setters. The setters only
 * store fields. onCreate reads them once to inflate the layout and to show, hide, label and wire
 * the icon, texts, buttons and title bar. onStart applies window size and background each time the
 * dialog starts. ChoiceMode decides which buttons appear, and every button calls its listener and
 * then dismisses. Only refreshPositive also updates a button that already exists, so other
 * settings changed after creation don't reach the views.
 */
package com.baijiayun.livebase.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialog;
import com.baijiayun.livebase.utils.ThemeDataUtil;

public class CommonDialog extends BaseDialog {

    public enum NegativeType {
        Gray,
        Red,
    }

    /**
     * mode encodes the buttons. A negative sign adds a negative button beside the positive one.
     * Absolute value 1 means a blue positive button and 2 a red one, 3 only the negative button,
     * and 0 none.
     */
    public enum ChoiceMode {
        None(0),                //无按钮
        Single_Negative(3),     //单选按钮（消极选项）
        Single_Blue(1),         //单选按钮（蓝色积极选项）
        Single_Red(2),          //单选按钮（红色积极选项）
        Double_Blue(-1),         //双选按钮（蓝色积极选项）
        Double_Red(-2),         //双选按钮（红色积极选项）
        ;

        final int mode;

        ChoiceMode(int mode) {
            this.mode = mode;
        }
    }

    private final Context context;
    private String titleText, mainDisplayText, subtitleDisplayText, negativeText, positiveText;
    private DialogInterface.OnClickListener onNegativeClickListener;
    private DialogInterface.OnClickListener onPositiveClickListener, onStudyReportClickListener;
    private ChoiceMode choiceMode;
    private NegativeType negativeType = NegativeType.Gray;

    /**
     * Set in onCreate to whichever positive button is used; null before that or when no positive
     * button shows.
     */
    private TextView positive;
    private int windowWidth, windowHeight;
    private int iconDrawableId;
    /**
     * Nullable overrides: null keeps the layout's own value.
     */
    private Integer mainTextColor, subtitleTextColor;
    private Integer mainTextSize;
    private Integer negativeButtonTextColor;
    private Integer confirmButtonTextColor;
    private Drawable windowBg;
    private Drawable customConfirmButtonBg;
    private Drawable customNegativeButtonBg;
    boolean showStudyReport;
    private boolean isShowTitleBar;

    /**
     * Defaults to a translucent, title-less full-screen theme.
     */
    public CommonDialog(@NonNull Context context, ChoiceMode choiceMode) {
        this(context, choiceMode, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }


    public CommonDialog(@NonNull Context context, ChoiceMode choiceMode, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.choiceMode = choiceMode;
        // Default width comes from a dimension resource and the height wraps content;
        // setWindowSize replaces both, and onStart applies them.
        windowWidth = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width);
        windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public CommonDialog setCancelOnPressBack(boolean cancelOnPressBack) {
        // Dialog.setCancelable controls whether a back press cancels the dialog.
        super.setCancelable(cancelOnPressBack);
        return this;
    }

    /**
     * Stores the new label and updates the button in place if onCreate has already chosen it;
     * before that, the label is used when the view is built.
     */
    public CommonDialog refreshPositive(String positiveText){
        this.positiveText = positiveText;
        if(positive != null) {
            positive.setText(positiveText);
        }
        return this;
    }
    public CommonDialog setConfirmButtonTextColor(@ColorInt int color) {
        this.confirmButtonTextColor = color;
        return this;
    }
    public CommonDialog setCustomButtonBg(Drawable customConfirmButtonBg, Drawable customNegativeButtonBg) {
        this.customConfirmButtonBg = customConfirmButtonBg;
        this.customNegativeButtonBg = customNegativeButtonBg;
        return this;
    }

    public CommonDialog setDisplayMode(ChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
        return this;
    }

    public CommonDialog setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
        return this;
    }

    public CommonDialog setMainDisplayText(String mainDisplayText) {
        this.mainDisplayText = mainDisplayText;
        return this;
    }

    public CommonDialog setMainTextColor(int color) {
        this.mainTextColor = color;
        return this;
    }

    /**
     * Later passed to TextView.setTextSize(float), so the unit is sp.
     */
    public CommonDialog setMainTextSize(int size) {
        this.mainTextSize = size;
        return this;
    }

    public CommonDialog setNegativeButtonTextColor(@ColorInt int color) {
        this.negativeButtonTextColor = color;
        return this;
    }

    public CommonDialog setNegativeType(NegativeType negativeType) {
        this.negativeType = negativeType;
        return this;
    }


    public CommonDialog setSubtitleDisplayText(String subtitleDisplayText) {
        this.subtitleDisplayText = subtitleDisplayText;
        return this;
    }

    public CommonDialog setSubtitleTextColor(int color) {
        this.subtitleTextColor = color;
        return this;
    }

    public CommonDialog setNegative(String negativeText, DialogInterface.OnClickListener onNegativeClickListener) {
        this.negativeText = negativeText;
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public CommonDialog setPositive(String positiveText,  DialogInterface.OnClickListener onPositiveClickListener) {
        this.positiveText = positiveText;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    /**
     * The study report button is shown only when the flag is true, and its click reports
     * BUTTON_NEUTRAL.
     */
    public CommonDialog setStudyReportBtn(boolean showStudyReport, DialogInterface.OnClickListener onStudyReportClickListener) {
        this.showStudyReport = showStudyReport;
        this.onStudyReportClickListener = onStudyReportClickListener;
        return this;
    }

    /**
     * Used only when the title bar is visible; an empty title falls back to a string resource.
     */
    public CommonDialog setTitle(String titleText) {
        this.titleText = titleText;
        return this;
    }
    public CommonDialog setTitleBarVisible(boolean isShowTitleBar) {
        this.isShowTitleBar = isShowTitleBar;
        return this;
    }

    public CommonDialog setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
        return this;
    }

    public CommonDialog setWindowBackground(Drawable windowBg) {
        this.windowBg = windowBg;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.CENTER);

        // With a non-null root, inflate attaches the layout to container and returns container, so
        // rootView is the centering wrapper.
        View rootView = inflater.inflate(R.layout.uibase_base_dialog_layout, container);
        setContentView(rootView);

        ImageView icon = rootView.findViewById(R.id.bjysc_base_dialog_icon);
        TextView mainDisplay = rootView.findViewById(R.id.bjysc_base_dialog_main_display);
        TextView subtitle = rootView.findViewById(R.id.bjysc_base_dialog_subtitle);
        TextView negative = rootView.findViewById(R.id.bjysc_base_dialog_negative);
        TextView positiveBlue = rootView.findViewById(R.id.bjysc_base_dialog_positive_blue);
        TextView positiveRed = rootView.findViewById(R.id.bjysc_base_dialog_positive_red);

        TextView studyReport = rootView.findViewById(R.id.bjysc_base_dialog_show_study_report);

        RelativeLayout titleBar = rootView.findViewById(R.id.rl_title_container);

        Drawable drawableIcon;
        // An id that cannot be resolved throws, including the default 0 when setIconDrawableId was
        // never called. The exception is caught and logged, and the icon is hidden.
        try {
            drawableIcon = ContextCompat.getDrawable(context,iconDrawableId);
        } catch (Exception e) {
            drawableIcon = null;
            LPLogger.e("CommonDialog", "iconDrawableId:(" + iconDrawableId + ") not found!!");
        }
        if (drawableIcon != null) {
            icon.setImageDrawable(drawableIcon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        mainDisplay.setText(mainDisplayText);

        // An empty or null subtitle hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(subtitleDisplayText)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(subtitleDisplayText);
            subtitle.setVisibility(View.VISIBLE);
        }

        // The negative button shows only with non-empty text and a mode that is negative
        // (Double_*) or Single_Negative; e.g. Single_Blue (1) hides it and Double_Red (-2) shows
        // it.
        if (TextUtils.isEmpty(negativeText)
                || (choiceMode.mode >= 0 && choiceMode.mode != ChoiceMode.Single_Negative.mode)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
            // An explicit color wins; otherwise Gray uses the theme's dialog negative color and
            // Red the warning color resource.
            int colorText = negativeButtonTextColor != null ? negativeButtonTextColor : negativeType == NegativeType.Gray ?
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color) :
                    getContext().getResources().getColor(R.color.base_warning_color);
            negative.setTextColor(colorText);
            // The listener runs before dismiss() is called, so it acts while the dialog is still
            // open.
            negative.setOnClickListener(v -> {
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClick(CommonDialog.this, BUTTON_NEGATIVE);
                }
                dismiss();
            });
            if (customNegativeButtonBg != null) {
                negative.setBackground(customNegativeButtonBg);
            }
        }

        if (TextUtils.isEmpty(positiveText)) {
            positiveBlue.setVisibility(View.GONE);
            positiveRed.setVisibility(View.GONE);
        } else {
            // The absolute value picks the button for single and double modes alike: Double_Red
            // (-2) gives 2, the red button. None (0) and Single_Negative (3) match neither branch
            // and leave positive null.
            if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Blue.mode) {
                positive = positiveBlue;
                positiveRed.setVisibility(View.GONE);
            } else if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Red.mode) {
                positive = positiveRed;
                positiveBlue.setVisibility(View.GONE);
            }
            if (positive != null) {
                positive.setVisibility(View.VISIBLE);
                positive.setText(positiveText);
                positive.setOnClickListener(v -> {
                    if (onPositiveClickListener != null) {
                        onPositiveClickListener.onClick(CommonDialog.this, BUTTON_POSITIVE);
                    }
                    dismiss();
                });
                if (customConfirmButtonBg != null) {
                    positive.setBackground(customConfirmButtonBg);
                }
                if (confirmButtonTextColor != null) {
                    positive.setTextColor(confirmButtonTextColor);
                }
            } else {
                // No positive button fits this mode, so both are hidden even though a label was
                // set.
                positiveBlue.setVisibility(View.GONE);
                positiveRed.setVisibility(View.GONE);
            }
        }

        // When the flag is false, the button keeps whatever visibility the layout declares.
        if (showStudyReport) {
            studyReport.setVisibility(View.VISIBLE);
            studyReport.setOnClickListener(v -> {
                if (onStudyReportClickListener != null) {
                    onStudyReportClickListener.onClick(CommonDialog.this, BUTTON_NEUTRAL);
                }
                dismiss();
            });
        }

        // The title bar is hidden unless requested; when shown, its close icon only dismisses,
        // without calling any listener.
        if (isShowTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            ((TextView) titleBar.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(titleText)? context.getString(R.string.live_exit_hint_title) : titleText);
            ((ImageView) titleBar.findViewById(R.id.iv_close)).setOnClickListener(v -> dismiss());
        }else {
            titleBar.setVisibility(View.GONE);
        }

        // Text overrides are applied last so they replace the layout defaults.
        if (mainTextColor != null) {
            mainDisplay.setTextColor(mainTextColor);
        }
        if (mainTextSize != null) {
            mainDisplay.setTextSize(mainTextSize);
        }

        if (subtitleTextColor != null) {
            subtitle.setTextColor(subtitleTextColor);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so a size or background set before a later show takes effect. Width
        // and height may be pixel sizes or LayoutParams constants such as WRAP_CONTENT.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = windowWidth;
        params.height = windowHeight;
        getWindow().setAttributes(params);
        // Without a custom drawable, the window gets a rounded, 1 dp stroked background in the
        // theme's window color.
        getWindow().setBackgroundDrawable(windowBg != null ? windowBg :
                new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .strokeWidth(UtilsKt.getDp(1))
                        .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke)).build());
    }
}
