/*
 * Builds a blackboard view: a scroll view wrapping a LinearLayout that holds one WhiteboardView,
 * with the scroll view returned by getView. attachRoom binds a PBRoom to the whiteboard and must
 * come before resize, because resize reloads the background from the room's whiteboard URL. When
 * that URL is present, Glide loads the image and sets it on the container; otherwise a fixed color
 * is used.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.blackboard.BlackboardScrollView;
import com.baijiayun.playback.ppt.WhiteboardView;

import java.util.List;


public class SmallCourseBlackboard {

    public LinearLayout container;
    public WhiteboardView whiteboard;
    public SimpleTarget<Bitmap> backgroundTarget;
    public PBRoom room;
    public Context context;
    public BlackboardScrollView scrollView;

    public SmallCourseBlackboard(Context context) {
        this.context = context;
        scrollView = createScrollView(context);
    }

    /**
     * Also assigns the whiteboard and container fields that the rest of the class relies on; the
     * -1 passed to addView is MATCH_PARENT for both width and height.
     */
    public final BlackboardScrollView createScrollView(Context context) {
        BlackboardScrollView scrollView = new BlackboardScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Makes the content at least as tall as the viewport when the whiteboard is shorter.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setSmoothScrollingEnabled(true);
        whiteboard = new WhiteboardView(context);
        whiteboard.onShapeClear();
        whiteboard.setZoomable(false);
        whiteboard.setAdjustViewBounds(true);
        container = new LinearLayout(context);
        scrollView.addView(container, -1, -1);
        container.addView(whiteboard, -1, -1);
        return scrollView;
    }


    public void attachRoom(PBRoom room) {
        this.room = room;
        whiteboard.attachPBRoom(room);
        whiteboard.setIsSmallCourseBlackboard(true);
    }

    public WhiteboardView getWhiteboard() {
        return whiteboard;
    }

    public void setDocs(List<DocListViewModel.DocItem> docItems) {
        whiteboard.setDocList(docItems);
    }

    public void resize(int width, int height) {
        // Only the height is fixed in layout; the width stays MATCH_PARENT and is passed to the
        // whiteboard separately. Every call starts a new background load.
        whiteboard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        whiteboard.setCurrentHeight(height);
        whiteboard.setCurrentWidth(width);
        loadBackground();
    }

    public void scrollToFraction(float fraction) {
        // Maps a fraction to a pixel offset; for example 0.5 with a scroll height of 2000 scrolls
        // to 1000.
        scrollView.smoothScrollTo(0, Math.round(fraction * scrollView.getScrollViewHeight()));
    }

    public View getView() {
        return scrollView;
    }

    public final void loadBackground() {
        if (!TextUtils.isEmpty(room.getWhiteboardUrl())) {
            // Replaced on each call; its callback sets the loaded bitmap, with filtering on, as
            // the container background.
            backgroundTarget = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable bg = new BitmapDrawable(contextOf(SmallCourseBlackboard.this).getResources(), resource);
                    bg.setFilterBitmap(true);
                    // Gravity.FILL stretches the bitmap over the whole container.
                    bg.setGravity(Gravity.FILL);
                    SmallCourseBlackboard.containerOf(SmallCourseBlackboard.this).setBackground(bg);
                }
            };
            Glide.with(context)
                    .asBitmap()
                    .load(room.getWhiteboardUrl())
                    .into(backgroundTarget);
        } else {
            Drawable defaultBg = new ColorDrawable(context.getResources().getColor(com.baijiayun.videoplayer.core.R.color.bjy_pb_small_course_blackboard_color));
            container.setBackground(defaultBg);
        }
    }

    /**
     * Static accessors that the anonymous Glide target uses to reach the context and container.
     */
    public static Context contextOf(SmallCourseBlackboard blackboard) {
        return blackboard.context;
    }

    public static LinearLayout containerOf(SmallCourseBlackboard blackboard) {
        return blackboard.container;
    }
}
