package com.baijiayun.livecore.ppt.smallblackboard;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * One WhiteboardView page per layer string. With no layers it shows a single blank colored page.
 */
public class SmallBlackboardPagerAdapter extends PagerAdapter {
    private List<String> layerList;
    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;
    private IWhiteboardViewCallback whiteboardViewCallback;
    private OnViewTapListener onViewTapListener;
    private final Map<View, View> backgroundViews = new HashMap<>();
    /**
     * Passed straight to ColorDrawable, which treats the int as a color value.
     */
    private int bgResourceId;

    public SmallBlackboardPagerAdapter(IWhiteboardViewCallback whiteboardViewCallback) {
        this.whiteboardViewCallback = whiteboardViewCallback;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    @Override
    public int getCount() {
        // Never returns 0, so the pager always has at least the placeholder page.
        if (layerList == null || layerList.size() == 0) {
            return 1;
        } else {
            return layerList.size();
        }
    }

    public void initData(List<String> layerList) {
        // layerList must be non-null. It is copied, so later changes to the caller's list do not
        // affect the pages.
        LPLogger.d("jdoe","sbbAdapter initData layerList="+layerList.size());
        this.layerList = new ArrayList<>(layerList);
        notifyDataSetChanged();
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (layerList == null || layerList.size() == 0) {
            LPLogger.d("jdoe","instantiateItem blank");
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageDrawable(new ColorDrawable(bgResourceId));
            container.addView(imageView);
            return imageView;
        } else {
            WhiteboardView whiteboardView = new WhiteboardView(container.getContext());
            // Zoom and double-tap scaling are off. Taps read the listener field at tap time, so a
            // later setOnViewTapListener also reaches existing pages.
            whiteboardView.getAttacher().setDoubleTapScaleEnable(false);
            whiteboardView.getAttacher().setZoomable(false);
            whiteboardView.setOnViewTapListener((v, x, y) -> {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(v, x , y);
                }
            });
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageDrawable(new ColorDrawable(bgResourceId));
            // The background is added first so the whiteboard draws on top of it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(whiteboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backgroundViews.put(whiteboardView, imageView);
            // Runs after the view is laid out, so its size is known. The layer is read at
            // creation.
            final String layer = layerList.get(position);
            whiteboardView.post(() -> {
                if (whiteboardViewCallback != null) {
                    whiteboardViewCallback.instantiateWhiteboardView(whiteboardView, layer,
                            whiteboardView.getMeasuredWidth(),
                            whiteboardView.getHeight());
                }
            });
            // Read at creation, so changing the shape listener later affects only pages built
            // afterwards.
            whiteboardView.setOnShapeSelectedListener(onShapeSelectedListener);
            return whiteboardView;
        }
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        View background = backgroundViews.remove(object);
        if (background != null) {
            container.removeView(background);
        }
        // Only whiteboard pages are destroyed and reported to the callback. The blank placeholder
        // is just removed.
        if (object instanceof Whiteboard) {
            ((Whiteboard)object).destroy();
            if (whiteboardViewCallback != null) {
                whiteboardViewCallback.destroyWhiteboardView((WhiteboardView)object);
            }
        }
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. That is how a
        // new layer list, or a switch from placeholder to data, appears.
        return POSITION_NONE;
    }

    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }
}
