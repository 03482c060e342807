/*
 * Builds and runs the floating whiteboard toolbar for a group-class room. It inflates a draggable
 * layout, hides buttons by user role, room template and screen mode, and turns button clicks and
 * hardware key codes into events posted on router subjects keyed by EventKey. Clicks do not
 * repaint buttons directly: they report through notifyItemSelected and the ToolbarItemSelected
 * subject, whose subscriber calls updateChecked to track the inherited lastImageId. Subscriptions
 * are created only when onRoomStatusChange reports that class has started, and are cleared when it
 * ends or the window is destroyed.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.core.content.ContextCompat;

public class ToolbarWindow extends ToolbarBaseWindow implements ToolbarContract.ToolbarView {

    /**
     * Last color chosen for each tool source, shared by every toolbar instance because it is
     * static. initToolbarItemBackgroundColor replays it on top of the global color, and onDestroy
     * empties it.
     */
    public static Map<BaseUIConstant.SelectSrc, Integer> preColorCache = new HashMap<>();

    private ToolbarContract.ToolbarPresenter presenter;
    /**
     * Top margins in dp used by onCreateView: admins get the small one (4) and everyone else the
     * big one (40).
     */
    static final int TOOL_WINDOW_TOP_MARGIN_BIG = 40;
    static final int TOOL_WINDOW_TOP_MARGIN_SMALL = 4;
    /**
     * Eraser button, looked up in the constructor. It must be assigned before setEraseMode first
     * runs, because that method dereferences it.
     */
    private CheckImageView eraseIv;
    /**
     * When true, the constructor hides the courseware, split line and toolbox, and LaserShowState
     * events no longer change the laser button.
     */
    private boolean isFullScreen;


    /**
     * 记录橡皮擦删单个还是删全部模式
     */
    private boolean isSelectEraseMode = false;

    /**
     * Role and screen mode decide which buttons appear. Students and full-screen windows lose the
     * courseware, split line and toolbox. Students and visitors lose the laser pen, as do teachers
     * and assistants in full screen.
     */
    public ToolbarWindow(Context context, boolean isFullScreen) {
        super(context);
        this.isFullScreen = isFullScreen;
        // The presenter is built here and given the router, so setPresenter below has nothing to
        // do.
        presenter = new ToolbarPresenter(this);
        presenter.setRouter(iRouter);
        initDrawable();
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student || isFullScreen) {
            $.id(R.id.activity_toolbar_split_line).view().setVisibility(View.GONE);
            $.id(R.id.activity_toolbar_courseware_image).view().setVisibility(View.GONE);
            $.id(R.id.toolbox_container).view().setVisibility(View.GONE);
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student
                || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }
        if (isFullScreen && (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant)) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }

        eraseIv = $.id(R.id.activity_toolbar_eraser_image).view();
        // 课件授权
        $.id(R.id.toolbar_ppt_auth_img).clicked(v -> {
            // Posts the auth button's checked state both as a reset request and as the selected
            // item. A true value makes the ResetToolbarStatus subscriber clear the previous
            // selection.
            boolean nextState = ((CheckImageView) $.id(R.id.toolbar_ppt_auth_img).view()).isChecked();
            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(nextState);
            notifyItemSelected(R.id.toolbar_ppt_auth_img, nextState);
        });
        // Starts the eraser with its plain erase icons; an Action2ShapeSelected event may later
        // switch it to the delete icons.
        setEraseMode(false);

        $.id(R.id.activity_toolbar_selector_image).clicked(v -> {
            // Each tool click follows one pattern. A button that is already checked sends a reset
            // back to selection mode; otherwise the tool is switched on through the presenter or a
            // router event. In both cases the click is reported through notifyItemSelected so that
            // updateChecked repaints the buttons.
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_selector_image).view()).isChecked();
            if (nextState) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                presenter.selectMode(true);
            }
            notifyItemSelected(R.id.activity_toolbar_selector_image, nextState);
        });

        $.id(R.id.activity_toolbar_brush_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_brush_image).view()).isChecked();
            if (nextState) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // The presenter receives a list holding the draw mode first and the button view
                // second.
                List<Object> data = new ArrayList<>();
                data.add(DrawLineMode.LINE_MODE);
                data.add($.id(R.id.activity_toolbar_brush_image).view());
                presenter.lineDrawMode(data);
            }
            notifyItemSelected(R.id.activity_toolbar_brush_image, nextState);
        });

        $.id(R.id.activity_toolbar_marker_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_marker_image).view()).isChecked();
            if (nextState) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                List<Object> data = new ArrayList<>();
                data.add(DrawLineMode.MARKER_MODE);
                data.add($.id(R.id.activity_toolbar_marker_image).view());
                presenter.lineDrawMode(data);
            }
            notifyItemSelected(R.id.activity_toolbar_marker_image, nextState);
        });

        $.id(R.id.activity_toolbar_graph_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_graph_image).view()).isChecked();
            if (nextState) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // A null tag marks this as a click; the hardware key path sets the tag to false
                // before posting the same event.
                v.setTag(null);
                iRouter.getSubjectByKey(EventKey.GraphMenuEnable).onNext(v);
            }
            notifyItemSelected(R.id.activity_toolbar_graph_image, nextState);
        });

        $.id(R.id.activity_toolbar_laser_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).isChecked();
            if (nextState) {
                // 当前是选中态，此时需要将其恢复到选择正常状态
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            }
            notifyItemSelected(R.id.activity_toolbar_laser_image, nextState);
        });
        ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).setOnCheckedChangeListener(isChecked -> {
            // Laser drawing follows the checked state itself, so every checked change reaches
            // LaserDrawEnable, including those made by resetToolbar and LaserShowState.
            iRouter.getSubjectByKey(EventKey.LaserDrawEnable).onNext(isChecked);
        });


        $.id(R.id.activity_toolbar_word_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_word_image).view()).isChecked();
            if (nextState) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext($.id(R.id.activity_toolbar_word_image).view());
            }
            notifyItemSelected(R.id.activity_toolbar_word_image, nextState);
        });

        $.id(R.id.activity_toolbar_eraser_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_eraser_image).view()).isChecked();
            // isSelectEraseMode is true while shapes are selected. A click then deletes the
            // selection and returns the icon to its erase look without reporting a toolbar
            // selection. Otherwise the click toggles erase mode, forces the button checked and
            // reports it.
            if (isSelectEraseMode) {
                iRouter.getSubjectByKey(EventKey.GraphSelectEraseMode).onNext(true);
                isSelectEraseMode = false;
                setEraseMode(isSelectEraseMode);
            } else {
                iRouter.getSubjectByKey(EventKey.GraphEraseMode).onNext(!nextState);
                setEraseMode(false);
                eraseIv.setChecked(true);
                notifyItemSelected(R.id.activity_toolbar_eraser_image, nextState);
            }
        });
        // The erase-all button is shown only to admins.
        $.id(R.id.activity_toolbar_eraser_all).visibility(isAdmin() ? View.VISIBLE : View.GONE).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.GraphEraseAll).onNext(true);
        });

        $.id(R.id.activity_toolbar_courseware_image).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        });

        $.id(R.id.activity_toolbar_box_image).clicked(v -> {
            boolean nextState = ((CheckImageView) $.id(R.id.activity_toolbar_box_image).view()).isChecked();
            // The toolbox button passes its own view in the event and is reported as selected,
            // like the drawing tools.
            iRouter.getSubjectByKey(EventKey.ToolBox).onNext(v);
            notifyItemSelected(R.id.activity_toolbar_box_image, nextState);
        });
        $.id(R.id.activity_toolbar_roll_call_tip).background(
                new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .oval()
                        .build()
        );
        // In one-on-one rooms the teacher has no toolbox button.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE && iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            $.id(R.id.activity_toolbar_box_image).gone();
        }
    }

    /**
     * 处理智能系统硬件盒按问
     */
    private void doSoftKeyCallBack(int keyCode) {
        // Maps hardware key codes from the ZXYBSoftKey subject to tool buttons. Each case acts
        // only when its button is not yet checked, so repeating a key leaves the active tool
        // alone. Codes outside the five cases do nothing.
        switch (keyCode) {
            case 104:
                /*
                 1、首先判断是不是选择模式，是，则不处理
                 2、如果不是选择模式，直接切换选择按钮
                 */
                if (!((CheckImageView) $.id(R.id.activity_toolbar_selector_image).view()).isChecked()) {
                    presenter.selectMode(true);
                    notifyItemSelected(R.id.activity_toolbar_selector_image, false);
                }
                break;
            case 105: {
                if (!((CheckImageView) $.id(R.id.activity_toolbar_brush_image).view()).isChecked()) {
                    List<Object> data = new ArrayList<>();
                    data.add(DrawLineMode.LINE_MODE);
                    data.add($.id(R.id.activity_toolbar_brush_image).view());
                    // Unlike the click path, the key path adds an empty string as a third list
                    // element before calling the presenter.
                    data.add("");
                    presenter.lineDrawMode(data);
                    notifyItemSelected(R.id.activity_toolbar_brush_image, false);
                }
                break;
            }
            case 106: {
                if (!((CheckImageView) $.id(R.id.activity_toolbar_marker_image).view()).isChecked()) {
                    List<Object> data = new ArrayList<>();
                    data.add(DrawLineMode.MARKER_MODE);
                    data.add($.id(R.id.activity_toolbar_marker_image).view());
                    data.add("");
                    presenter.lineDrawMode(data);
                    notifyItemSelected(R.id.activity_toolbar_marker_image, false);
                }
                break;
            }
            case 107: {
                CheckImageView checkImageView = $.id(R.id.activity_toolbar_graph_image).view();
                if (!checkImageView.isChecked()) {
                    checkImageView.setTag(false);
                    iRouter.getSubjectByKey(EventKey.GraphMenuEnable).onNext(checkImageView);
                    notifyItemSelected(R.id.activity_toolbar_graph_image, false);
                }
                break;
            }
            case 108:
                if (!eraseIv.isChecked()) {
                    // The eraser reuses its click handler through performClick, so it takes the
                    // same erase-mode branches.
                    eraseIv.performClick();
                }
                break;
        }
    }

    /**
     * The argument goes to setColor, so it is a color value such as Color.parseColor returns, not
     * a resource id.
     */
    private GradientDrawable getDrawable(int colorId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(3.0f);
        drawable.setColor(colorId);
        return drawable;
    }


    /**
     * Paints the root container with the theme container color, the common corner radius and a 1dp
     * stroke.
     */
    private void initDrawable() {
        view.findViewById(R.id.bjysc_toolbar_root_container)
                .setBackground(
                        new DrawableBuilder()
                                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                                .strokeWidth(UtilsKt.getDp(1))
                                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                                .build()
                );
    }

    /**
     * Paints all four swatches with one color, then reapplies each cached per-tool color so an
     * earlier individual choice survives a global change. For example, if brush red is cached, a
     * global blue leaves the word, graph and marker swatches blue and the brush swatch red.
     */
    private void initToolbarItemBackgroundColor(int colorId) {
        $.id(R.id.activity_toolbar_word_color).view().setBackground(getDrawable(colorId));
        $.id(R.id.activity_toolbar_brush_color).view().setBackground(getDrawable(colorId));
        $.id(R.id.activity_toolbar_graph_color).view().setBackground(getDrawable(colorId));
        $.id(R.id.activity_toolbar_marker_color).view().setBackground(getDrawable(colorId));
        for (Map.Entry<BaseUIConstant.SelectSrc, Integer> mapItem : preColorCache.entrySet()) {
            updatePreColor(mapItem.getKey(), mapItem.getValue());
        }
    }

    /**
     * Wraps one id and state in a single-entry map. The ToolbarItemSelected subscriber reads that
     * entry and passes it to updateChecked, where false means the item becomes checked.
     */
    private void notifyItemSelected(int selectId, boolean isChecked) {
        HashMap<Integer, Boolean> selectMap = new HashMap<>();
        selectMap.put(selectId, isChecked);
        iRouter.getSubjectByKey(EventKey.ToolbarItemSelected).onNext(selectMap);
    }

    /**
     * Unchecks the last selected item and clears its background, then posts Boolean false on
     * ToolbarItemSelected. This class's HashMap-typed subscriber filters that value out.
     */
    private void resetToolbar() {
        if (lastImageId != -1) {
            // 如果上一次为多选，则走多选的恢复流程
            if ($.id(lastImageId).view() instanceof CheckImageView) {
                ((CheckImageView) $.id(lastImageId).view()).setChecked(false);
            } else {
                $.id(lastImageId).view().setSelected(false);
            }
            $.id(lastImageId).view().setBackground(null);
        }
        iRouter.getSubjectByKey(EventKey.ToolbarItemSelected).onNext(false);
    }

    /**
     * Swaps the eraser's checked and unchecked drawables between the delete and erase icons.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEraseMode(boolean isDeleteMode) {
        if (isDeleteMode) {
            eraseIv.setCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_delete_select));
            eraseIv.setUnCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_delete_normal));
        } else {
            eraseIv.setCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_erase_select));
            eraseIv.setUnCheckedDrawable(context.getResources().getDrawable(R.drawable.base_ic_toolbar_erase_normal));
        }
        // 获取当前的状态，并进行更新
        eraseIv.setChecked(eraseIv.isChecked());
    }

    /**
     * Registers all router subscriptions into compositeDisposable. It runs each time class starts,
     * and onRoomStatusChange clears the subscriptions when class ends, so each start has a single
     * set.
     */
    private void subscribe() {
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.DrawColorChange)
                        .ofType(ColorSelectData.class)
                        .subscribe(colorSelectData -> {
                            if (colorSelectData == null) {
                                return;
                            }
                            // Caches the per-tool color before painting it, so later global color
                            // changes can replay it.
                            preColorCache.put(colorSelectData.getSelectSrc(), colorSelectData.getSelectColor());
                            updatePreColor(colorSelectData.getSelectSrc(), colorSelectData.getSelectColor());
                        })
        );

        // A stored Integer under DrawColorAllChange is used as the starting color; otherwise a
        // fixed default is parsed. Live updates on the same key arrive as color strings and go
        // through Color.parseColor.
        Object recordColorId = iRouter.getValueByKey(EventKey.DrawColorAllChange, Object.class);
        if (recordColorId instanceof Integer) {
            initToolbarItemBackgroundColor((Integer) recordColorId);
        } else {
            // 默认为蓝色
            initToolbarItemBackgroundColor(Color.parseColor("#1e5eff"));
        }
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                .ofType(String.class)
                .subscribe(colorName -> {
                    initToolbarItemBackgroundColor(Color.parseColor(colorName));
                }));

        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.GraphDrawEnable)
                        .ofType(BaseGraphMenuWindow.OnShapeChangeModel.class)
                        .subscribe(shapeChangeModel -> {
                            // Posting to the view defers the icon swap to the view's UI thread
                            // queue.
                            view.post(() -> {
                                CheckImageView checkImageView = $.id(R.id.activity_toolbar_graph_image).view();
                                checkImageView.setCheckedDrawable(shapeChangeModel.getSelectDrawable());
                                checkImageView.setUnCheckedDrawable(shapeChangeModel.getNormalDrawable());
                                // The next line sets lastImageId to the graph button whatever
                                // updateChecked left there, so a later reset or selection treats
                                // the graph button as the previous item.
                                updateChecked(R.id.activity_toolbar_graph_image, shapeChangeModel.isInitDrawable());
                                lastImageId = R.id.activity_toolbar_graph_image;
                            });
                        })
        );

        // 框选过程中，双击文字时，自动切换为文字模式，并重置按钮
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.EditTextShape)
                .ofType(String.class)
                .subscribe(toEdit -> {
                    // Turns on text mode after a double-click on text during box selection, and
                    // reports the word button as newly selected.
                    iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext(true);
                    notifyItemSelected(R.id.activity_toolbar_word_image, false);
                })
        );

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ResetToolbarStatus)
                .filter(o -> o instanceof Boolean && (Boolean) o)
                .subscribe(reset -> {
                    // Only a Boolean true reaches this point. After the reset, an empty string is
                    // posted on the same subject; the filter drops it, so the echo does not loop.
                    // A false value, as sent when class ends, is ignored here too.
                    resetToolbar();
                    iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext("");
                })
        );

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.LaserShowState)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShow -> {
                    // 方向屏，范围镭射功能，但是不显示入口
                    if (isFullScreen) {
                        return;
                    }
                    // 当前激光笔选中
                    boolean isSelectLaser = lastImageId == R.id.activity_toolbar_laser_image;
                    if (isShow) {
                        // 显示入口，并将当前选择态取消
                        $.id(R.id.activity_toolbar_laser_image).visibility(View.VISIBLE);
                        ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).setChecked(false);
                    } else {
                        // 当前激光笔被选中，则切换为选择
                        $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
                        if (isSelectLaser) {
                            // Resetting through the subject, rather than calling resetToolbar
                            // directly, also runs the echo step of the reset subscriber.
                            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                        }
                    }
                }));

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.Action2ShapeSelected).observeOn(AndroidSchedulers.mainThread()).ofType(Boolean.class).subscribe(isSelectDeleteMode -> {
            // While shapes are selected, the eraser shows the delete icons and a click deletes the
            // selection.
            isSelectEraseMode = isSelectDeleteMode;
            setEraseMode(isSelectDeleteMode);
        }));

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ToolbarItemSelected)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(HashMap.class)
                .subscribe(selectItem -> {
                    Iterator<Map.Entry<Integer, Boolean>> iterator = selectItem.entrySet().iterator();
                    // Only the first entry is read; notifyItemSelected always sends exactly one.
                    Map.Entry<Integer, Boolean> item = iterator.next();
                    updateChecked(item.getKey(), item.getValue());
                })
        );

        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.ShowRollCallDot)
                        .observeOn(AndroidSchedulers.mainThread())
                        .ofType(Boolean.class)
                        .filter(isRollCallEnter -> isAdmin())
                        .subscribe(isRollCallEnter -> {
                            // Only admins get here. The roll-call dot shows only while the toolbox
                            // container is visible.
                            boolean isBoxShow = $.id(R.id.toolbox_container).view().getVisibility() == View.VISIBLE;
                            $.id(R.id.activity_toolbar_roll_call_tip).visibility(isRollCallEnter && isBoxShow ? View.VISIBLE : View.GONE);
                        })
        );

        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.ZXYBSoftKey)
                        .ofType(Integer.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(keyCode -> doSoftKeyCallBack(keyCode))
        );
    }

    /**
     * Sets the given item's state, where isInitDrawable true means unchecked, then restores the
     * previously selected item and records the new one. Example: with brush active, passing marker
     * with false checks marker and gives it the layer background, unchecks brush and clears its
     * background, and sets lastImageId to marker. Passing true unchecks the item and sets
     * lastImageId to -1.
     */
    private void updateChecked(int lastImageId, boolean isInitDrawable) {
        if ($.id(lastImageId).view() instanceof CheckImageView) {
            ((CheckImageView) $.id(lastImageId).view()).setChecked(!isInitDrawable);
        } else {
            $.id(lastImageId).view().setSelected(!isInitDrawable);
        }
        boolean inChecked = !isInitDrawable;
        boolean isGraph = lastImageId == R.id.activity_toolbar_graph_image;
        // The graph button never receives the layer background.
        boolean shouldBackground = inChecked && !isGraph;
        $.id(lastImageId).view().setBackground(shouldBackground ? ContextCompat.getDrawable(context, (R.drawable.tool_bar_check_layer_bg)) : null);

        // 将上次选中的条目进行恢复处理
        if ((this.lastImageId != lastImageId) && $.id(this.lastImageId).view() != null) {
            // 如果上一次为多选，则走多选的恢复流程
            if (($.id(this.lastImageId).view() instanceof CheckImageView) && this.lastImageId != lastImageId) {
                ((CheckImageView) $.id(this.lastImageId).view()).setChecked(false);
            } else {
                // Items that are not CheckImageView flip their selected flag instead of being
                // unchecked.
                $.id(this.lastImageId).view().setSelected(!$.id(this.lastImageId).view().isSelected());
            }
        }
        if (this.lastImageId != -1 && this.lastImageId != lastImageId) {
            $.id(this.lastImageId).view().setBackground(null);
        }
        // -1 means nothing is selected, so resetToolbar skips its restore step.
        this.lastImageId = isInitDrawable ? -1 : lastImageId;
    }

    /**
     * Paints only the swatch that matches the tool source; any other source changes nothing.
     */
    private void updatePreColor(BaseUIConstant.SelectSrc type, int colorId) {
        GradientDrawable drawable = getDrawable(colorId);
        switch (type) {
            case Brush:
                $.id(R.id.activity_toolbar_brush_color).view().setBackground(drawable);
                break;
            case Marker:
                $.id(R.id.activity_toolbar_marker_color).view().setBackground(drawable);
                break;
            case Graph:
                $.id(R.id.activity_toolbar_graph_color).view().setBackground(drawable);
                break;
            case Text:
                $.id(R.id.activity_toolbar_word_color).view().setBackground(drawable);
                break;
        }
    }

    /**
     * Returns null before onCreateView has created the view. The cast relies on the FrameLayout
     * params set there.
     */
    public FrameLayout.LayoutParams getParams() {
        if (view == null) {
            return null;
        }
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Override
    public View onCreateView(Context context) {
        // A DragRelativeLayout root lets the toolbar be dragged; setDragParam and
        // setOnUpdateLayoutParamsListener cast view back to this type.
        view = new DragRelativeLayout(context);
        LayoutInflater.from(context).inflate(R.layout.bjy_group_activity_brush_toolbar, (ViewGroup) view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The default template pins the toolbar to the end edge at the top. Other templates center
        // it vertically and drop the courseware, split line and toolbox.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            params.gravity = Gravity.END;
        } else {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            view.findViewById(R.id.activity_toolbar_courseware_image).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_split_line).setVisibility(View.GONE);
            view.findViewById(R.id.toolbox_container).setVisibility(View.GONE);
        }

        //工具箱隐藏
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            // Study rooms never show the toolbox.
            view.findViewById(R.id.toolbox_container).setVisibility(View.GONE);
        }

        params.rightMargin = UtilsKt.getDp(4);
        if (isAdmin()) {
            params.topMargin = UtilsKt.getDp(TOOL_WINDOW_TOP_MARGIN_SMALL);
        } else {
            params.topMargin = UtilsKt.getDp(TOOL_WINDOW_TOP_MARGIN_BIG);
        }

        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the subscriptions and the shared color cache, so the next toolbar starts from the
        // global color only.
        compositeDisposable.clear();
        preColorCache.clear();
    }

    @Override
    public boolean onRoomStatusChange(boolean inClass) {
        // Acts only when the base class reports a change, yet this method always returns true.
        if (super.onRoomStatusChange(inClass)) {
            if (inClass) {
                subscribe();
            } else {
                resetToolbar();
                // Posted before the subscriptions are cleared; this class's own reset subscriber
                // ignores a false value.
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(false);
                compositeDisposable.clear();
            }
        }
        return true;
    }

    /**
     * Sets the auth, brush and toolbox groups' visibility directly. Toolbox visibility also
     * controls whether the roll-call dot can appear.
     */
    public void updateView(boolean isShowAuth, boolean isShowBrushImage, boolean isShowToolbox) {
        $.id(R.id.toolbar_ppt_auth).visibility(isShowAuth ? View.VISIBLE : View.GONE);
        $.id(R.id.brush_container).visibility(isShowBrushImage ? View.VISIBLE : View.GONE);
        $.id(R.id.toolbox_container).visibility(isShowToolbox ? View.VISIBLE : View.GONE);
    }

    public void setDragParam(int parentWidth, int parentHeight) {
        ((DragRelativeLayout) view).setDragParams(parentWidth, parentHeight);
    }

    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener onUpdateLayoutParamsListener) {
        ((DragRelativeLayout) view).setOnUpdateLayoutParamsListener(onUpdateLayoutParamsListener);
    }

    /**
     * The presenter is created in the constructor, so the argument is ignored.
     */
    @Override
    public void setPresenter(BaseGroupPresenter presenter) {
    }
}
