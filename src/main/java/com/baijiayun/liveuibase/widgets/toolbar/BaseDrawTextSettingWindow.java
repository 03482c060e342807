/*
 * Popup for text drawing settings: a color grid, a collapsible list of font sizes, and bold and
 * italic toggles. The constructor inflates the layout and runs init, which wires containers,
 * backgrounds, the size list and click handlers. It then registers and builds the color views,
 * creates the popup and adds shadows. Colors and sizes are reported through the abstract
 * onChangeColor and onChangeTextSize. Bold and italic are written to static ShapeUtils flags
 * instead. Whether the size list is expanded is kept in the selected state of textSizeContainer.
 * Clicking the size button toggles it, and each show resets it to collapsed.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

/**
 * 文字设置
 */
public abstract class BaseDrawTextSettingWindow extends BaseAutoArrangePopupWindow {

    /**
     * Key of the only group in viewDataHashMap; the color entries are registered under it in the
     * constructor.
     */
    private final int colorsGroupId = 1;

    /**
     * Created after init(), so the updateSizesContainerParams call made during init finds it null
     * and only toggles the size rows.
     */
    private ShadowUtil shadowUtil;
    private View contentView;
    private View textSizeContainer;
    private View textSettingContainer;
    /**
     * Local copy of the bold state; each toggle also writes it to the static
     * ShapeUtils.isFontWeight flag.
     */
    private boolean isTextStrength = false;//是否加粗
    private boolean isTextTilt = false;//是否倾斜
    /**
     * Starts as the label for size 20 from initView and is replaced on each size click so the
     * previous label can be dimmed.
     */
    private TextView lastCheckedTv = null;//上一个勾选Tv

    public BaseDrawTextSettingWindow(Context context) {
        super(context);
        // Inflated with no parent; the same view is later given to createView and searched by id
        // throughout.
        contentView = LayoutInflater.from(context).inflate(R.layout.uibase_window_draw_text_setting, null);
        // 初始化view
        init();
        // 设置颜色
        setResSetsMergeColors(null, colorsGroupId, integer -> onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, integer)));
        // Builds the color views registered on the line above into the color container of the
        // inflated layout.
        generateView(contentView.findViewById(R.id.base_toolbar_text_setting_color_container));
        // 外层无阴影
        setShowShadow(false);
        // createView
        createView(contentView, false);
        // 内容设置具有阴影的样式
        shadowUtil = ShadowUtil.Create(UtilsKt.getDp(2), UtilsKt.getDp(24));
        // Only the size container gets the shadow held in shadowUtil, whose shadow view is shown
        // and hidden with the size list; the settings container gets the default shadow.
        ShadowUtil.setViewBoundShadow(textSizeContainer, shadowUtil);
        ShadowUtil.setViewBoundShadow(textSettingContainer);
    }

    private void init() {
        textSizeContainer = contentView.findViewById(R.id.base_toolbar_text_setting_sizes_container);
        textSettingContainer = contentView.findViewById(R.id.base_toolbar_text_setting_container);
        // 初始化颜色选择区域Map
        initViewDataHashMap();
        // 初始化背景效果
        initDrawable();
        // 初始化字体大小选择区域 View
        initView();
        // 选中默认为false
        textSizeContainer.setSelected(false);
        // 点击选择字体大小
        contentView.findViewById(R.id.base_toolbar_text_setting_text_size).setOnClickListener(v -> {
            // The selected state doubles as the expanded flag: it swaps the background through the
            // StateListDrawable from initDrawable and drives the visibility in
            // updateSizesContainerParams.
            textSizeContainer.setSelected(!textSizeContainer.isSelected());
            updateSizesContainerParams();
        });
        // 设置字体加粗
        contentView.findViewById(R.id.base_toolbar_text_setting_bold).setOnClickListener(v -> {
            isTextStrength = !isTextStrength;
            // Static flag, so the bold choice is shared beyond this window; the icon below
            // switches to the pressed drawable while bold is on.
            ShapeUtils.isFontWeight = isTextStrength;
            ((ImageView) contentView.findViewById(R.id.base_toolbar_text_setting_bold)).setImageDrawable(isTextStrength ? getDrawable(R.drawable.base_draw_text_strength_press, true) : ContextCompat.getDrawable(context, R.drawable.base_draw_text_strength));
        });
        // 设置字体斜体
        contentView.findViewById(R.id.base_toolbar_text_setting_tilt).setOnClickListener(v -> {
            isTextTilt = !isTextTilt;
            // Same pattern as bold: the local flag is flipped and copied into the static
            // ShapeUtils.isFontItalic.
            ShapeUtils.isFontItalic = isTextTilt;
            ((ImageView) contentView.findViewById(R.id.base_toolbar_text_setting_tilt)).setImageDrawable(isTextTilt ? getDrawable(R.drawable.base_draw_text_tilt_press, true) : ContextCompat.getDrawable(context, R.drawable.base_draw_text_tilt));
        });
    }

    private void initDrawable() {
        // 初始化颜色设置区域背景
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // Settings container background: theme brand color, the common corner radius and a 1dp
        // stroke.
        backgroundDrawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        backgroundDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        backgroundDrawable.setStroke(UtilsKt.getDp(1), ContextCompat.getColor(context, R.color.base_bg_stroke_10));
        textSettingContainer.setBackground(backgroundDrawable);

        // 初始化字体大小选择区域背景
        StateListDrawable backgroundDrawable2 = new StateListDrawable();
        GradientDrawable backgroundDrawable2Selected = new GradientDrawable();
        backgroundDrawable2Selected.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        backgroundDrawable2Selected.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        // Only the selected state gets the brand fill; the unselected entry has no drawable, so
        // the collapsed size button shows no background.
        backgroundDrawable2.addState(new int[]{android.R.attr.state_selected}, backgroundDrawable2Selected);
        backgroundDrawable2.addState(new int[]{-android.R.attr.state_selected}, null);
        textSizeContainer.setBackground(backgroundDrawable2);
    }

    private void initView() {
        // 初始化字体大小选择区域 View
        int[] textSizes = new int[]{12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 40, 60, 80};
        LinearLayout textSizesContainer = contentView.findViewById(R.id.base_toolbar_text_setting_size_selector_sizes);
        for (int textSize : textSizes) {
            // 初始化字体大小子 View
            LinearLayout textSizeSub = new LinearLayout(context);
            // One params object, 32dp wide with a 2dp start margin, is shared by each cell and its
            // label.
            LinearLayout.LayoutParams subLP = new LinearLayout.LayoutParams(UtilsKt.getDp(32), LinearLayout.LayoutParams.WRAP_CONTENT);
            subLP.gravity = Gravity.START;
            subLP.setMarginStart(UtilsKt.getDp(2));
            textSizeSub.setLayoutParams(subLP);
            textSizeSub.setGravity(Gravity.START);
            // 初始化文本
            TextView sizeText = new TextView(context);
            sizeText.setLayoutParams(subLP);
            // Every label is drawn at 20sp whatever size it names, in monospace, so the numbers
            // line up.
            sizeText.setTextSize(20f);
            sizeText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            sizeText.setTypeface(Typeface.MONOSPACE);
            sizeText.setText(String.valueOf(textSize));
            // Only the 20 label starts in the product color; the others start in the assistant
            // text color.
            sizeText.setTextColor(textSize == 20 ? ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color) : getColor(R.color.base_assistant_text_color));
            if (textSize == 20) {
                lastCheckedTv = sizeText;
            }
            textSizeSub.addView(sizeText);
            // 点击选择字体大小
            textSizeSub.setOnClickListener(v -> {
                // lastCheckedTv starts as the default 20 label and then holds the last clicked
                // label.
                if (lastCheckedTv != null) {
                    lastCheckedTv.setTextColor(getColor(R.color.base_assistant_text_color));
                }
                sizeText.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
                // The subclass is notified before the preview text and lastCheckedTv update;
                // clicking the current label again re-sends the same size.
                onChangeTextSize(textSize);
                ((TextView) contentView.findViewById(R.id.base_toolbar_text_setting_size_selector_preview)).setText(String.valueOf(textSize));
                lastCheckedTv = sizeText;
            });
            // 添加到父容器
            textSizesContainer.addView(textSizeSub);
        }
        // 更新字体大小选择区域的显示状态
        updateSizesContainerParams();
    }

    private void updateSizesContainerParams() {
        // The size list and its divider follow textSizeContainer's selected state: VISIBLE when
        // selected, GONE otherwise.
        contentView.findViewById(R.id.base_toolbar_text_setting_sizes).setVisibility(textSizeContainer.isSelected() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.base_toolbar_text_setting_sizes_divider_line).setVisibility(textSizeContainer.isSelected() ? View.VISIBLE : View.GONE);
        // Guards against calls during construction, before shadowUtil exists, and against a
        // ShadowUtil that has no shadow view yet.
        if (shadowUtil != null && shadowUtil.getShadowView() != null) {
            shadowUtil.getShadowView().setVisibility(textSizeContainer.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void show(View anchor) {
        // Every show starts collapsed regardless of how the popup was last left, then
        // re-initialises the shadow before displaying.
        textSizeContainer.setSelected(false);
        updateSizesContainerParams();
        ShadowUtil.reInit(shadowUtil);
        showWithViewOfDirection(anchor, -1);
    }

    @Override
    public void initViewDataHashMap() {
        // Replaces viewDataHashMap with a fresh map holding only the color group's layout data.
        HashMap<Integer, GroupViewData> map = new HashMap<>();
        map.put(colorsGroupId, new GroupViewData(context, 130, 32, 24, 24, 4));
        viewDataHashMap = map;
    }

    /**
     * 改变文字颜色
     */
    public abstract void onChangeColor(ColorSelectData data);

    /**
     * 改变文字大小
     */
    public abstract void onChangeTextSize(int size);
}
