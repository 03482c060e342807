/*
 * Shows one floating menu for a video window at the tapped point, and removes it on outside
 * touches or router events. addMenu picks the menu width from the window's active features and
 * places the view by margins. It then calls adjustWindow to pull the menu back on screen, writing
 * the corrected point into the model and the video window. subscribe starts when a room status
 * change succeeds and listens for hide, reposition and study-room events. The model and menu
 * window are kept only while a menu is shown, and removal clears them.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.video.VideoMenuMoreWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.models.imodels.IUserModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class VideoMenuContainer extends BaseLayerOfProfessionalClass {
    /**
     * Non-null only while a menu is shown; router events call repositionMenu on it.
     */
    private VideoMenuMoreWindow menuMoreWindow;
    private VideoMenuControlModel videoMenuControlModel;
    /**
     * Menu width in dp chosen by addMenu: 80, 105 or 120.
     */
    private int menuWidthDp;

    public VideoMenuContainer(@NonNull Context context) {
        this(context, null);
    }

    public VideoMenuContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMenuContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoMenuContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public boolean onRoomStatusChange(boolean success) {
        if (super.onRoomStatusChange(success)) {
            if (success) {
                subscribe();
            }
        }
        return true;
    }

    /**
     * Each subscription joins the base class's compositeDisposable. A hide event for the user who
     * owns the menu's window removes the menu; a hide event for another user only repositions it.
     * Reposition events are ignored when no menu is shown, and a study-room switch always removes
     * the menu.
     */
    private void subscribe() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.HideVideoMenu)
                .ofType(IUserModel.class)
                .subscribe(userModel -> {
                    if (getChildCount() > 0) {
                        if (userModel.getUserId().equals(videoMenuControlModel.getVideoWindow().getUserId())) {
                            removeMenu();
                        } else {
                            menuMoreWindow.repositionMenu();
                        }
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.RepositionVideoMenu)
                .subscribe(o -> {
                    if (getChildCount() == 0) {
                        return;
                    }
                    menuMoreWindow.repositionMenu();
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.StudyRoomSwitch)
                .subscribe(o -> removeMenu()));
    }

    /**
     * Keeps the menu on screen by shifting model.currX and currY, and returns true if it made any
     * shift. The menu's horizontal span is centred on currX and then moved left by half the menu
     * width. Any edge that reaches or passes the screen edge is pulled in by the overflow plus an
     * 8dp margin. Example: on a 1920px-wide screen with xRight at 1930, currX drops by 10 plus
     * 8dp.
     */
    private boolean adjustWindow(VideoMenuControlModel model, View view, int menuWidthDp) {
        boolean reposition = false;
        // Used below as width (index 0) and height (index 1) in pixels.
        int[] realSize = DisplayUtils.getUnDisplayViewSize(view);
        int currY = model.currY;
        int yBottom = currY + realSize[1];
        // realSize[0] / 2 is integer division done before the float conversion, so a width of 161
        // gives 80.
        float xLeft = model.currX - realSize[0] / 2;
        float xRight = model.currX + realSize[0] / 2;
        int left = (int) (xLeft - UtilsKt.getDp(menuWidthDp * 0.5f));
        xRight = xRight - UtilsKt.getDp(menuWidthDp * 0.5f);
        int offsetYBottom = yBottom - DisplayUtils.getScreenHeightPixels(view.getContext());
        int offsetXRight = (int) xRight - DisplayUtils.getScreenWidthPixels(view.getContext());
        int offset = UtilsKt.getDp(8);
        if (offsetYBottom >= 0) {
            model.currY -= offsetYBottom + offset;
            reposition = true;
        }
        if (offsetXRight >= 0) {
            model.currX -= offsetXRight + offset;
            reposition = true;
        }
        // checked against the position before the bottom correction
        if (currY <= 0) {
            model.currY += -currY + offset;
            reposition = true;
        }
        if (left <= 0) {
            model.currX += -left + offset;
            reposition = true;
        }
        return reposition;
    }

    /**
     * Width rule: 80dp by default, and 105dp when PPT, assist camera, screen share or draw
     * authorization is on. It is 120dp whenever attaching a phone camera is enabled, which
     * overrides the other two.
     */
    public void addMenu(VideoMenuControlModel model) {
        this.videoMenuControlModel = model;
        VideoWindow videoWindow = videoMenuControlModel.getVideoWindow();
        menuWidthDp = 80;
        if (videoWindow.isPPTAuthOn() || videoWindow.isAssistCameraOn()
                || videoWindow.isScreenShareOn() || videoWindow.isDrawAuthOn()) {
            menuWidthDp = 105;
        }
        if (router.getLiveRoom().getSpeakQueueVM().enableAttachPhoneCamera()) {
            menuWidthDp = 120;
        }
        menuMoreWindow = new VideoMenuMoreWindow(getContext(), menuWidthDp, videoMenuControlModel);
        View menuView = menuMoreWindow.getView();
        int[] realSize = DisplayUtils.getUnDisplayViewSize(menuView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UtilsKt.getDp(menuWidthDp),
                realSize[1]);
        // Places the menu's right edge at currX, because the left margin is currX minus the full
        // menu width in pixels.
        params.leftMargin = videoMenuControlModel.getCurrX() - UtilsKt.getDp(menuWidthDp);
        params.topMargin = videoMenuControlModel.getCurrY();
        menuView.setLayoutParams(params);
        // After an adjustment, the corrected point is stored on the video window relative to that
        // window's position, and the view gets new params at the corrected point.
        if (adjustWindow(videoMenuControlModel, menuView, menuWidthDp)) {
            videoWindow.currentX = videoMenuControlModel.getCurrX() - videoWindow.getWindowPosition()[0];
            videoWindow.currentY = videoMenuControlModel.getCurrY() - videoWindow.getWindowPosition()[1];
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(UtilsKt.getDp(menuWidthDp), realSize[1]);
            params2.leftMargin = videoMenuControlModel.getCurrX() - UtilsKt.getDp(menuWidthDp);
            params2.topMargin = videoMenuControlModel.getCurrY();
            menuView.setLayoutParams(params2);
        }
        addView(menuView);
    }

    /**
     * Any touch reaching this container while a menu is shown closes the menu and clears the
     * window's menu state. It also reports the event as handled, even when the base class would
     * not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        if (getChildCount() > 0) {
            videoMenuControlModel.getVideoWindow().setMenuState(false);
            removeAllViews();
            videoMenuControlModel = null;
            menuMoreWindow = null;
            handle = true;
        }
        boolean result = super.onTouchEvent(event);
        return result || handle;
    }

    /**
     * Does nothing when no menu is shown. Unlike the touch path, this does not reset the video
     * window's menu state.
     */
    public void removeMenu() {
        if (getChildCount() > 0) {
            removeAllViews();
            videoMenuControlModel = null;
            menuMoreWindow = null;
        }
    }

}
