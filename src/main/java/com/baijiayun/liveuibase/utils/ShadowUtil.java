/*
 * Draws a soft drop shadow around a view by building a RelativeLayout layer of eight
 * gradient-filled child views: four radial corner squares and four linear edge strips. The strips
 * use negative margins, so they hang outside the view's bounds. setViewBoundShadow adds that layer
 * inside the target when the target is a RelativeLayout or ConstraintLayout, or wraps a plain view
 * inside it, and keeps both views in weak references. It then posts an update that turns off
 * clipping up the parent chain and sizes the layer to the target minus the insets. lastWidth and
 * lastHeight cache the applied size, and reInit clears them to force a resize.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;

public class ShadowUtil {

    /**
     * 使用方法：
     * ShadowUtil.setViewBoundShadow(view);
     * 这个将会默认内部边距2dp
     * 阴影为8dp,渐变颜色从#050F0F0F到透明
     * <p>
     * 同一个ShadowUtil提供一次传入
     * ShadowUtil.Create(2,5);
     * 第1参数为边界横向padding，第2参数为边界纵向padding
     */

    private int scaleUnitHor, scaleUnitVer;
    /**
     * The shadow layer (always a RelativeLayout built by setViewBoundShadow) and the view it
     * decorates; both become null when a previous shadow is torn down.
     */
    private WeakReference<ViewGroup> shadowView;
    private WeakReference<View> needShadowView;
    /**
     * Last layer size applied by updateParentViewSize; 0 means nothing applied yet, so zeroing
     * them forces the next update to reapply.
     */
    private int lastWidth, lastHeight;

    public View getNeedShadowView() {
        return needShadowView == null ? null : needShadowView.get();
    }

    public View getShadowView() {
        return shadowView == null ? null : shadowView.get();
    }

    private ShadowUtil(int scaleUnitHor, int scaleUnitVer) {
        this.scaleUnitHor = scaleUnitHor;
        this.scaleUnitVer = scaleUnitVer;
    }

    public static ShadowUtil Create() {
        return Create(0, 0);
    }

    public static ShadowGroup initShadowView(Context context, View needShadowView) {
        // Returns null for a view that already has a parent, since addView on the new wrapper
        // would refuse a child that is still attached elsewhere.
        if (needShadowView.getParent() != null) return null;
        ConstraintLayout cl = new ConstraintLayout(context);
        cl.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConstraintLayout.LayoutParams layoutParams;
        if (needShadowView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            layoutParams = (ConstraintLayout.LayoutParams) needShadowView.getLayoutParams();
        } else {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 0 means constrained to the parent
        layoutParams.bottomToBottom = 0;
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        // The 8dp margins on every side leave room inside the wrapper for a shadow drawn outside
        // the view, matching the default 8dp radius that setViewBoundShadow uses.
        layoutParams.setMargins(UtilsKt.getDp(8), UtilsKt.getDp(8), UtilsKt.getDp(8), UtilsKt.getDp(8));
        needShadowView.setLayoutParams(layoutParams);
        // The overlay's constraints below refer to this id, so a view without one is given a
        // generated id.
        if (needShadowView.getId() == View.NO_ID) {
            needShadowView.setId(View.generateViewId());
        }
        cl.addView(needShadowView);
        View shadowView = new RelativeLayout(context);
        // A 0x0 size with all four edges constrained to the content view makes the overlay take
        // exactly that view's bounds.
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams2.startToStart = needShadowView.getId();
        layoutParams2.endToEnd = needShadowView.getId();
        layoutParams2.topToTop = needShadowView.getId();
        layoutParams2.bottomToBottom = needShadowView.getId();
        shadowView.setLayoutParams(layoutParams2);
        cl.addView(shadowView);
        // Callers add contentView (the wrapper) to their hierarchy and attach a shadow to
        // shadowContainer, which overlays needShadow.
        return new ShadowGroup(cl, shadowView, needShadowView);
    }

    public static class ShadowGroup {
        View contentView, shadowContainer, needShadow;

        private ShadowGroup(View contentView, View shadowContainer, View needShadow) {
            this.contentView = contentView;
            this.shadowContainer = shadowContainer;
            this.needShadow = needShadow;
        }

        public View getContentView() {
            return contentView;
        }

        public View getNeedShadow() {
            return needShadow;
        }

        public View getShadowContainer() {
            return shadowContainer;
        }
    }

    /**
     * Does nothing if either weak reference has been cleared. Otherwise it resets the cached size
     * so the posted update reapplies layout params, unless the computed size is still 0x0, which
     * equals the reset cache.
     */
    public static void reInit(ShadowUtil shadowUtil) {
        if (shadowUtil.needShadowView == null || shadowUtil.needShadowView.get() == null) return;
        if (shadowUtil.shadowView == null || shadowUtil.shadowView.get() == null) return;
        shadowUtil.lastWidth = 0;
        shadowUtil.lastHeight = 0;
        // The cast holds because the stored shadow layer is the RelativeLayout created by
        // setViewBoundShadow.
        shadowUtil.updateViewSize(new WeakReference<>(shadowUtil.getNeedShadowView()), new WeakReference<>((ViewGroup) shadowUtil.getShadowView()));
        shadowUtil.needShadowView.get().requestLayout();
    }

    /**
     * Create(2, 2)
     *
     * @param view 可以位于RelativeLayout或者约束布局的view
     */
    public static ShadowUtil setViewBoundShadow(@NonNull View view) {
        return setViewBoundShadow(view, Create());
    }

    public static ShadowUtil Create(int scaleUnitHor, int scaleUnitVer) {
        return new ShadowUtil(scaleUnitHor, scaleUnitVer);
    }

    /**
     * @param shadowUtil 有阴影的位置到边界间的距离
     */
    public static ShadowUtil setViewBoundShadow(@NonNull View view, @NonNull ShadowUtil shadowUtil) {
        // A zero inset means "use the default", so this overload turns 0 into 2dp on the passed
        // object itself; Create() therefore ends up with 2dp on both axes.
        if (shadowUtil.scaleUnitVer == 0) {
            shadowUtil.scaleUnitVer = UtilsKt.getDp(2);
        }
        if (shadowUtil.scaleUnitHor == 0) {
            shadowUtil.scaleUnitHor = UtilsKt.getDp(2);
        }
        // Defaults are an 8dp radius, fully transparent as shadowColor at the outer edge and
        // #050F0F0F as otherColor next to the view.
        return setViewBoundShadow(view, UtilsKt.getDp(8), Color.parseColor("#00000000"), Color.parseColor("#050F0F0F"), shadowUtil);
    }

    /**
     * @param shadowRadius 阴影半径
     * @param shadowUtil   有阴影的位置到边界间的距离
     */
    public static ShadowUtil setViewBoundShadow(@NonNull View view, int shadowRadius, int shadowColor, int otherColor, @NonNull ShadowUtil shadowUtil) {
        // A negative radius returns null before any existing shadow on shadowUtil is touched.
        if (shadowRadius < 0) {
            return null;
        }

        // Reusing a ShadowUtil first removes its earlier layer from that layer's parent and clears
        // the cached state, so repeated calls do not stack layers.
        if (shadowUtil.getShadowView() != null) {
            ViewGroup parent = (ViewGroup) shadowUtil.getShadowView().getParent();
            if (parent != null) {
                parent.removeView(shadowUtil.getShadowView());
            }
            shadowUtil.shadowView = null;
            shadowUtil.needShadowView = null;
            shadowUtil.lastWidth = 0;
            shadowUtil.lastHeight = 0;
        }

        RelativeLayout parentRl = new RelativeLayout(view.getContext());
        parentRl.setId(View.generateViewId());

        if (view instanceof RelativeLayout || view instanceof ConstraintLayout) {
            ViewGroup viewGroup = (ViewGroup) view;
            // The layer becomes a child of the target, sized to the target minus the insets and
            // clamped at 0. Before the first layout getWidth() is 0, so the real size comes from
            // the posted update; for example, 200x100 px with 4 px insets gives 196x96.
            viewGroup.addView(parentRl, new ViewGroup.LayoutParams(Math.max(view.getWidth() - shadowUtil.scaleUnitHor, 0), Math.max(view.getHeight() - shadowUtil.scaleUnitVer, 0)));
            if (view instanceof ConstraintLayout) {
                // In a ConstraintLayout the layer is pinned to the parent's start and top, so it
                // begins at the target's top-left corner.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                params.startToStart = 0;
                params.topToTop = 0;
                parentRl.setLayoutParams(params);
            }
        } else if (view instanceof ViewGroup) {
            // Other ViewGroups are not supported and return null, after any earlier shadow on this
            // ShadowUtil has already been removed.
            return null;
        } else {
            // A plain view is moved inside the new layer, so it must not have a parent yet.
            parentRl.addView(view);
        }

        // horPos and verPos are -1, 0 or 1 for left/centre/right and top/centre/bottom. A 0 width
        // or height marks an edge strip's long axis, which its placement rules fill.
        class ChildValue {
            int width;
            int height;
            int horPos;
            int verPos;
            GradientDrawable.Orientation orientation;

            public ChildValue(int width, int height, int horPos, int verPos, GradientDrawable.Orientation orientation) {
                this.width = width;
                this.height = height;
                this.horPos = horPos;
                this.verPos = verPos;
                this.orientation = orientation;
            }
        }
        //xy:（0,0）为view顶点
        ChildValue[] values = new ChildValue[]{
                new ChildValue(shadowRadius, shadowRadius, 1, 1, null),//右下圆形渐变
                new ChildValue(shadowRadius, shadowRadius, -1, 1, null),//左下圆形渐变
                new ChildValue(shadowRadius, shadowRadius, -1, -1, null),//左上圆形渐变
                new ChildValue(shadowRadius, shadowRadius, 1, -1, null),//右上
                new ChildValue(shadowRadius, 0, 1, 0, GradientDrawable.Orientation.RIGHT_LEFT),//右边矩形
                new ChildValue(shadowRadius, 0, -1, 0, GradientDrawable.Orientation.LEFT_RIGHT),//左边矩形
                new ChildValue(0, shadowRadius, 0, -1, GradientDrawable.Orientation.TOP_BOTTOM),//上部矩形
                new ChildValue(0, shadowRadius, 0, 1, GradientDrawable.Orientation.BOTTOM_TOP)//下部矩形
        };
        //创建阴影子View
        int[] childId = new int[4];
        // The four corners come first, because the edge strips reference the corner ids stored in
        // childId.
        for (int i = 0; i < 8; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(values[i].width, values[i].height);
            View childView = new View(view.getContext());
            // Worked example with layer width 196, inset 4 and radius 16: a right piece aligned to
            // the end with margin -20 spans 200..216, starting at the view's right edge. A left
            // piece with margin -16 spans -16..0.
            if (values[i].horPos == 1) {//右
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.rightMargin = -shadowRadius - shadowUtil.scaleUnitHor;
            } else if (values[i].horPos == -1) {//左
                layoutParams.leftMargin = -shadowRadius;
            }
            if (values[i].verPos == 1) {//下
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = -shadowRadius - shadowUtil.scaleUnitVer;
            } else if (values[i].verPos == -1) {//上
                layoutParams.topMargin = -shadowRadius;
            }
            // Only the corners need ids. Indices follow values: 0 bottom-right, 1 bottom-left, 2
            // top-left, 3 top-right.
            if (i < 4) {
                childView.setId(View.generateViewId());
                childId[i] = childView.getId();
            } else {//根据前面的ChildView推断自己的位置
                // Each strip is held between its two corner squares on that side, so it runs
                // exactly along the edge between them.
                if (values[i].horPos == 1 && values[i].verPos == 0) {//右边矩形
                    layoutParams.addRule(RelativeLayout.ABOVE, childId[0]);
                    layoutParams.addRule(RelativeLayout.BELOW, childId[3]);
                } else if (values[i].horPos == -1 && values[i].verPos == 0) {//左边矩形
                    layoutParams.addRule(RelativeLayout.ABOVE, childId[1]);
                    layoutParams.addRule(RelativeLayout.BELOW, childId[2]);
                } else if (values[i].horPos == 0 && values[i].verPos == -1) {//上边矩形
                    layoutParams.addRule(RelativeLayout.LEFT_OF, childId[3]);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, childId[2]);
                } else if (values[i].horPos == 0 && values[i].verPos == 1) {//下边矩形
                    layoutParams.addRule(RelativeLayout.LEFT_OF, childId[0]);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, childId[1]);
                }
            }

            GradientDrawable shadowDrawable = new GradientDrawable();

            if (values[i].orientation != null) {//前4个View的对应Drawable为圆形，而之后的v为矩形，有Orientation参数
                // For example, the right strip uses RIGHT_LEFT, so it starts with shadowColor at
                // its outer (right) side and fades to otherColor at the view's edge.
                shadowDrawable.setColors(new int[]{shadowColor, otherColor});
                shadowDrawable.setOrientation(values[i].orientation);
            } else {
                shadowDrawable.setColors(new int[]{otherColor, shadowColor});//渐变色为从外向内,所以必须先反色
                shadowDrawable.setGradientRadius(shadowRadius);
                // Left or top maps to 1 and right or bottom maps to 0, putting the radial centre
                // on the square's inner corner, which touches the view. With the radius equal to
                // the side, the gradient reaches the outer edges.
                shadowDrawable.setGradientCenter(Math.max(0, -values[i].horPos), Math.max(0, -values[i].verPos));//中心点寻找方式，最小值为0
                shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                //设置圆角
                shadowDrawable.setCornerRadii(new float[]{
                        values[i].horPos + values[i].verPos == -2 ? shadowRadius : 0, values[i].horPos + values[i].verPos == -2 ? shadowRadius : 0,
                        values[i].horPos == 1 && values[i].verPos == -1 ? shadowRadius : 0, values[i].horPos == 1 && values[i].verPos == -1 ? shadowRadius : 0,
                        values[i].horPos + values[i].verPos == 2 ? shadowRadius : 0, values[i].horPos + values[i].verPos == 2 ? shadowRadius : 0,
                        values[i].horPos == -1 && values[i].verPos == 1 ? shadowRadius : 0, values[i].horPos == -1 && values[i].verPos == 1 ? shadowRadius : 0
                });
            }
            childView.setBackground(shadowDrawable);
            childView.setLayoutParams(layoutParams);
            parentRl.addView(childView);
        }
        // Weak references keep this ShadowUtil from holding the views alive.
        shadowUtil.shadowView = new WeakReference<>(parentRl);
        shadowUtil.needShadowView = new WeakReference<>(view);
        shadowUtil.updateViewSize(new WeakReference<>(view), new WeakReference<>(parentRl));
        return shadowUtil;
    }

    /**
     * Children with negative margins are only drawn if neither the layer nor any ancestor clips,
     * so clipping is disabled up to the first non-ViewGroup parent.
     */
    private void setViewFamilyClipChildren(ViewGroup parentRl) {
        if (parentRl == null) {
            return;
        }
        parentRl.setClipChildren(false);
        parentRl.setClipToPadding(false);
        ViewParent parent = parentRl.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parent;
            parentViewGroup.setClipChildren(false);
            parentViewGroup.setClipToPadding(false);
            parent = parent.getParent();
        }
    }


    private void updateParentViewSize(ViewGroup parentRl, View needShadow) {
        // The target's size is recomputed minus the insets and clamped at 0. Layout params are
        // replaced only when it differs from the cache, and only for RelativeLayout or
        // ConstraintLayout targets; a wrapped plain view's layer is left as is.
        if (lastWidth != Math.max(needShadow.getWidth() - scaleUnitHor, 0) || lastHeight != Math.max(needShadow.getHeight() - scaleUnitVer, 0)) {
            lastWidth = Math.max(needShadow.getWidth() - scaleUnitHor, 0);
            lastHeight = Math.max(needShadow.getHeight() - scaleUnitVer, 0);

            if (needShadow instanceof RelativeLayout) {
                RelativeLayout.LayoutParams shadowViewLayoutParam = new RelativeLayout.LayoutParams(lastWidth, lastHeight);
                parentRl.setLayoutParams(shadowViewLayoutParam);
            } else if (needShadow instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams shadowViewLayoutParam = new ConstraintLayout.LayoutParams(lastWidth, lastHeight);
                parentRl.setLayoutParams(shadowViewLayoutParam);
            }

        }
    }

    /**
     * Sizes are only known after layout, so the work is posted to the target's message queue; the
     * task captures weak references, not the views.
     */
    private void updateViewSize(WeakReference<View> needShadow, WeakReference<ViewGroup> parentRl) {
        if (needShadow == null || needShadow.get() == null) {
            return;
        }
        needShadow.get().post(() -> {
            if (parentRl == null || parentRl.get() == null) return;
            setViewFamilyClipChildren(parentRl.get());
            updateParentViewSize(parentRl.get(), needShadow.get());
        });
    }

}
