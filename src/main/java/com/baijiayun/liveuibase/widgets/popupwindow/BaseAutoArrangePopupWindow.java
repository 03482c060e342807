package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * PopupWindow that lays out icon items in groups: each group (keyed by its group id in
 * {@link #viewDataHashMap}) is a block of lines of at most {@link GroupViewData#maxCount} items.
 * The window places itself beside its anchor: above/below ({@link #setDirectionMode} 1) or
 * left/right (any other mode), on the side that {@code showWithViewOfDirection} asks for (1 after,
 * -1 before, anything else the side with more room), kept inside the screen.
 */
public abstract class BaseAutoArrangePopupWindow extends PopupWindow {

    /**
     * The drawing colours offered by {@link #setResSetsMergeColors}, in order.
     */
    public static final int[] colorIds = new int[]{
            R.color.bjy_base_draw_color_0, R.color.bjy_base_draw_color_1, R.color.bjy_base_draw_color_2,
            R.color.bjy_base_draw_color_3, R.color.bjy_base_draw_color_4, R.color.bjy_base_draw_color_5,
            R.color.bjy_base_draw_color_6, R.color.bjy_base_draw_color_7, R.color.bjy_base_draw_color_8,
            R.color.bjy_base_draw_color_9, R.color.bjy_base_draw_color_10, R.color.bjy_base_draw_color_11
    };

    protected Context context;
    protected HashMap<Integer, GroupViewData> viewDataHashMap = new HashMap<>();

    private final List<ResSet> resSets = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private int colorGroupId = Integer.MIN_VALUE;
    private OnColorSelectListener colorSelectListener;
    private int directionMode;
    private int selectMode;
    private int[] contentPadding = new int[4];
    private boolean showShadow = true;
    private int lineTopMargin;
    private int customOffsetX, customOffsetY;

    public BaseAutoArrangePopupWindow(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The window is dismissed when the lifecycle reaches ON_DESTROY.
     */
    public BaseAutoArrangePopupWindow(Context context, Lifecycle lifecycle) {
        this(context);
        if (lifecycle != null) {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && isShowing()) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Fills {@link #viewDataHashMap}; called by {@link #createView()} before the items are laid out.
     */
    public abstract void initViewDataHashMap();

    public void show(View anchor) {
        showWithViewOfDirection(anchor, 0);
    }

    public void setResSets(ResSet[] sets) {
        setResSets(Arrays.asList(sets));
    }

    public void setResSets(List<ResSet> sets) {
        resSets.clear();
        if (sets != null) {
            resSets.addAll(sets);
        }
    }

    /**
     * Sets the items and appends one colour item per {@link #colorIds} entry in group {@code groupId};
     * a click on a colour hands the colour value to {@code listener}.
     */
    public void setResSetsMergeColors(List<ResSet> sets, int groupId, OnColorSelectListener listener) {
        setResSets(sets);
        colorGroupId = groupId;
        colorSelectListener = listener;
        for (int colorId : colorIds) {
            int color = ContextCompat.getColor(context, colorId);
            ResSet colorSet = new ResSet(colorDrawable(color, false), colorDrawable(color, true), groupId, null,
                    v -> {
                        if (colorSelectListener != null) {
                            colorSelectListener.onColorSelect(color);
                        }
                    });
            colorSet.color = color;
            resSets.add(colorSet);
        }
    }

    private Drawable colorDrawable(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (selected) {
            drawable.setStroke(UtilsKt.getDp(2), ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        } else {
            drawable.setStroke(UtilsKt.getDp(1), ContextCompat.getColor(context, R.color.base_bg_stroke_10));
        }
        return drawable;
    }

    /**
     * Sets up the colour items for the room's colour changes; true when this window has colour items.
     * Called on each show.
     */
    public boolean initColorsSelect() {
        return colorSelectListener != null;
    }

    /**
     * Checks the colour item whose value is {@code colorName} (a colour string such as "#1e5eff").
     */
    public void handleColorAllChangeRst(String colorName) {
        int color;
        try {
            color = Color.parseColor(colorName);
        } catch (IllegalArgumentException e) {
            return;
        }
        for (int i = 0; i < resSets.size(); i++) {
            ResSet set = resSets.get(i);
            if (set.groupId == colorGroupId && set.color != null && set.color == color) {
                updateCheckedIndex(i);
                return;
            }
        }
    }

    /**
     * 0: items are plain buttons; any other value: a click checks the item and unchecks the others of
     * its group.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Checks item {@code index} (position in the item list) and unchecks the others of its group.
     */
    public void updateCheckedIndex(int index) {
        if (index < 0 || index >= resSets.size()) {
            return;
        }
        int groupId = resSets.get(index).groupId;
        for (int i = 0; i < resSets.size(); i++) {
            ResSet set = resSets.get(i);
            if (set.groupId == groupId) {
                set.isChecked = i == index;
                if (i < itemViews.size()) {
                    bindItem(itemViews.get(i), set);
                }
            }
        }
    }

    public int getDirectionMode() {
        return directionMode;
    }

    public void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
    }

    /**
     * Padding around the items, in dp.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        contentPadding = new int[]{left, top, right, bottom};
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Space above each line after the first, in px.
     */
    public void setLineTopMargin(int lineTopMargin) {
        this.lineTopMargin = lineTopMargin;
    }

    /**
     * Extra offset of the window from its computed place, in dp.
     */
    public void initCustomOffset(int x, int y) {
        customOffsetX = x;
        customOffsetY = y;
    }

    public Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(context, res);
    }

    /**
     * With {@code pressed}, the drawable is tinted with the theme's product colour.
     */
    public Drawable getDrawable(int res, boolean pressed) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (pressed && drawable != null) {
            drawable = drawable.mutate();
            drawable.setTint(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        }
        return drawable;
    }

    public int getColor(int res) {
        return ContextCompat.getColor(context, res);
    }

    /**
     * Builds the content from the items (groups in order of first appearance) on the theme's
     * window background.
     */
    public void createView() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(ThemeDataUtil.getCommonWindowBgWithBorder(context));
        generateView(content);
        createView(content, false);
    }

    /**
     * Lays the items out into {@code parent}, one block of lines per group.
     */
    public void generateView(ViewGroup parent) {
        if (viewDataHashMap == null || viewDataHashMap.isEmpty()) {
            initViewDataHashMap();
        }
        itemViews.clear();
        Map<Integer, List<Integer>> groups = new LinkedHashMap<>();
        for (int i = 0; i < resSets.size(); i++) {
            List<Integer> list = groups.get(resSets.get(i).groupId);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(resSets.get(i).groupId, list);
            }
            list.add(i);
        }
        View[] views = new View[resSets.size()];
        boolean firstLine = true;
        for (Map.Entry<Integer, List<Integer>> group : groups.entrySet()) {
            GroupViewData data = viewDataHashMap == null ? null : viewDataHashMap.get(group.getKey());
            if (data == null) {
                data = new GroupViewData(context, -1, 40, 32, 32, -1);
            }
            List<Integer> shown = new ArrayList<>();
            for (int index : group.getValue()) {
                if (resSets.get(index).isEnable) {
                    shown.add(index);
                }
            }
            int perLine = data.maxCount > 0 ? data.maxCount : Math.max(1, shown.size());
            LinearLayout line = null;
            for (int n = 0; n < shown.size(); n++) {
                if (n % perLine == 0) {
                    line = new LinearLayout(context);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            data.width > 0 ? data.width : ViewGroup.LayoutParams.WRAP_CONTENT, data.height);
                    if (!firstLine) {
                        lp.topMargin = lineTopMargin;
                    }
                    firstLine = false;
                    parent.addView(line, lp);
                }
                int index = shown.get(n);
                View item = createItem(resSets.get(index), data);
                views[index] = item;
                line.addView(item, new LinearLayout.LayoutParams(
                        data.width > 0 ? data.width / perLine : data.itemWidth + UtilsKt.getDp(8), data.height));
            }
        }
        itemViews.addAll(Arrays.asList(views));
        parent.setPadding(UtilsKt.getDp(contentPadding[0]), UtilsKt.getDp(contentPadding[1]),
                UtilsKt.getDp(contentPadding[2]), UtilsKt.getDp(contentPadding[3]));
    }

    private View createItem(ResSet set, GroupViewData data) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        boolean hasText = set.text != null && !set.text.isEmpty();
        int iconSize = hasText ? Math.min(data.itemWidth, data.itemHeight) / 2 : Math.min(data.itemWidth, data.itemHeight);
        iconBox.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        if (set.dotDrawable != null) {
            ImageView dot = new ImageView(context);
            dot.setImageDrawable(set.dotDrawable);
            dot.setTag("dot");
            iconBox.addView(dot, new FrameLayout.LayoutParams(UtilsKt.getDp(6), UtilsKt.getDp(6), Gravity.TOP | Gravity.END));
        }
        item.addView(iconBox, new LinearLayout.LayoutParams(iconSize + UtilsKt.getDp(6), iconSize));
        if (hasText) {
            TextView textView = new TextView(context);
            textView.setText(set.text);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            item.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        item.setOnClickListener(v -> {
            if (selectMode != 0 && set.selectDrawable != null) {
                updateCheckedIndex(resSets.indexOf(set));
            }
            if (set.onClickListener != null) {
                set.onClickListener.onClick(v);
            }
        });
        bindItem(item, set);
        return item;
    }

    private void bindItem(View item, ResSet set) {
        if (item == null) {
            return;
        }
        ViewGroup iconBox = (ViewGroup) ((ViewGroup) item).getChildAt(0);
        ImageView icon = (ImageView) iconBox.getChildAt(0);
        icon.setImageDrawable(set.isChecked && set.selectDrawable != null ? set.selectDrawable : set.drawable);
        View dot = iconBox.findViewWithTag("dot");
        if (dot != null) {
            dot.setVisibility(set.isShowDot ? View.VISIBLE : View.GONE);
        }
        item.setSelected(set.isChecked);
    }

    /**
     * Makes {@code view} the window's content and measures it.
     *
     * @param withBackground gives the content the theme's window background
     */
    public void createView(View view, boolean withBackground) {
        if (withBackground) {
            view.setBackground(ThemeDataUtil.getCommonWindowBgWithBorder(context));
        }
        if (showShadow) {
            view.setElevation(UtilsKt.getDp(4));
        }
        FrameLayout root = new FrameLayout(context);
        int margin = showShadow ? UtilsKt.getDp(4) : 0;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        root.addView(view, lp);
        setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Shows the window beside {@code anchor}: above/below it in direction mode 1, else left/right
     * of it; {@code direction} 1 puts it after the anchor (below / right), -1 before it, any other
     * value on the side with more room. The window stays inside the screen.
     */
    public void showWithViewOfDirection(View anchor, int direction) {
        if (anchor == null || getContentView() == null || anchor.getWindowToken() == null) {
            return;
        }
        initColorsSelect();
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] place = computePosition(anchor, content.getMeasuredWidth(), content.getMeasuredHeight(), direction);
        showAtLocation(anchor, Gravity.NO_GRAVITY, place[0], place[1]);
    }

    int[] computePosition(View anchor, int width, int height, int direction) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getRootView().getWidth() > 0 ? anchor.getRootView().getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchor.getRootView().getHeight() > 0 ? anchor.getRootView().getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        int x, y;
        if (directionMode == 1) {
            int above = location[1];
            int below = screenHeight - location[1] - anchor.getHeight();
            boolean after = direction == 1 || (direction != -1 && below >= above);
            x = location[0] + (anchor.getWidth() - width) / 2;
            y = after ? location[1] + anchor.getHeight() : location[1] - height;
        } else {
            int left = location[0];
            int right = screenWidth - location[0] - anchor.getWidth();
            boolean after = direction == 1 || (direction != -1 && right >= left);
            x = after ? location[0] + anchor.getWidth() : location[0] - width;
            y = location[1] + (anchor.getHeight() - height) / 2;
        }
        x += UtilsKt.getDp(customOffsetX);
        y += UtilsKt.getDp(customOffsetY);
        x = Math.max(0, Math.min(x, screenWidth - width));
        y = Math.max(0, Math.min(y, screenHeight - height));
        return new int[]{x, y};
    }

    public interface OnColorSelectListener {
        void onColorSelect(int color);
    }

    /**
     * One item: its icon (and the icon shown while checked), its group, its label and its click.
     */
    public static class ResSet {
        public Drawable drawable;
        public Drawable selectDrawable;
        public Drawable dotDrawable;
        public int groupId = -1;
        public String text;
        public View.OnClickListener onClickListener;
        public boolean isEnable = true;
        public boolean isShowDot;
        public boolean isChecked;
        Integer color;

        public ResSet(Drawable drawable, String text, View.OnClickListener onClickListener) {
            this(drawable, null, -1, text, onClickListener);
        }

        public ResSet(Drawable drawable, String text, Drawable dotDrawable, View.OnClickListener onClickListener) {
            this(drawable, null, -1, text, onClickListener);
            this.dotDrawable = dotDrawable;
        }

        public ResSet(Drawable drawable, Drawable selectDrawable, int groupId, String text, View.OnClickListener onClickListener) {
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.groupId = groupId;
            this.text = text;
            this.onClickListener = onClickListener;
        }
    }

    /**
     * Layout of one group, given in dp: line width and height, item size, items per line (-1: all
     * on one line).
     */
    public static class GroupViewData {
        public final int width;
        public final int height;
        public final int itemWidth;
        public final int itemHeight;
        public final int maxCount;

        public GroupViewData(Context context, int width, int height, int itemWidth, int itemHeight, int maxCount) {
            this.width = width > 0 ? UtilsKt.getDp(width) : width;
            this.height = UtilsKt.getDp(height);
            this.itemWidth = UtilsKt.getDp(itemWidth);
            this.itemHeight = UtilsKt.getDp(itemHeight);
            this.maxCount = maxCount;
        }
    }
}
