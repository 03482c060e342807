/*
 * Builds the "more" popup menu shown beside a video window and wires each entry to a live-room
 * action. The constructor places the menu to the left of the tap point and chooses which entries
 * are visible. It decides from whose video it is, the viewer's and the owner's user types, whether
 * class has started, the room layout and the study-room mode. Each click handler sends a request
 * through the live room or publishes an event on the router, then calls hideMenu. Drawing
 * authorisation also assigns a paint colour through allocateColor, which skips colours already
 * assigned or cached. repositionMenu reads the model through the weak reference, so it is only
 * usable before onDestroy clears that reference.
 */
package com.baijiayun.groupclassui.window.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoMenuMoreWindow extends InteractiveBaseWindow {
    private final String TAG = VideoMenuMoreWindow.class.getCanonicalName();
    /**
     * Width of the menu in dp, used for both its width and the left shift away from the tap point;
     * the constructor overwrites this default.
     */
    int menuWidthDp = 80;
    /**
     * Extra gap in dp subtracted from the left margin; at 0 the menu's right edge sits exactly on
     * the anchor x.
     */
    int rightMarginDp = 0;
    /**
     * Holds the control model for repositionMenu only; onDestroy clears and nulls it.
     */
    private WeakReference<VideoMenuControlModel> weakReference;
    /**
     * Source of random picks when a paint colour is allocated for drawing authorisation.
     */
    private final Random random = new Random();

    public VideoMenuMoreWindow(Context context, int menuWidthDp, VideoMenuControlModel menuControlModel) {
        super(context);
        this.menuWidthDp = menuWidthDp;
        weakReference = new WeakReference<>(menuControlModel);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                UtilsKt.getDp(menuWidthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shifts the menu left by its own width so it ends at the anchor: with currX 500 px and
        // getDp(80) giving 160 px, leftMargin is 340.
        layoutParams.leftMargin = menuControlModel.getCurrX() - UtilsKt.getDp(menuWidthDp) - UtilsKt.getDp(rightMarginDp);
        layoutParams.topMargin = menuControlModel.getCurrY();
        view.setLayoutParams(layoutParams);

        VideoWindow videoWindow = menuControlModel.getVideoWindow();
        // Captured once for the click handlers, which compare it with the current user at click
        // time to choose between a local toggle and a remote-control request.
        final String curUserId = videoWindow.getUserId();
        // Paints the menu background with the theme's brand container colour and the shared corner
        // radius.
        $.id(R.id.window_video_menu_more_bg_container).view().setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        // The viewer's own video gets camera and settings entries; any other user's video goes
        // through the role-based branch below.
        if (curUserId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            if (iRouter.getLiveRoom().getSpeakQueueVM().enableAttachPhoneCamera()) {
                $.id(R.id.window_video_menu_more_scanner_camera).visible();
            }
            // Camera, mic and settings entries stay hidden for a replaced user or before class
            // starts.
            if (iRouter.getLiveRoom().isClassStarted() && !iRouter.getLiveRoom().getSpeakQueueVM().isReplacedUser()) {
                $.id(R.id.window_video_menu_more_switch_camera).visible();
                $.id(R.id.window_video_menu_more_close_camera).visible();
                // Seat-down on one's own video is offered only in gallery layouts.
                if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                    $.id(R.id.window_video_menu_more_seat_down).visible();
                } else {
                    $.id(R.id.window_video_menu_more_seat_down).gone();
                }
                // The own mic entry appears only in Discuss mode.
                if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Discuss) {
                    $.id(R.id.window_video_menu_more_close_mic).visible();
                } else {
                    $.id(R.id.window_video_menu_more_close_mic).gone();
                }
                $.id(R.id.window_video_menu_more).visible();
            }
            // Mirror entries are never offered on the viewer's own video.
            $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
            $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
        } else {

            // Audio-only is suppressed in board layout while other students' video is disabled,
            // and in SelfStudy mode.
            boolean showOnlyAudio = false;
            if ((iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.BOARD) && iRouter.getLiveRoom().getDisableOtherStudentVideoData().isDisable()) {
                showOnlyAudio = true;
            } else if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy) {
                showOnlyAudio = true;
            }
            boolean isTeacherVideo = videoWindow.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera;
            // The only-audio entry needs all three: no forced audio, a MainCamera source and
            // pulling allowed. In board layout with other students' video disabled it is GONE
            // whatever the source.
            $.id(R.id.window_video_menu_more_only_audio).visibility(showOnlyAudio || !isTeacherVideo || videoWindow.disablePullStream() ? View.GONE : View.VISIBLE);
            // Only a non-student viewer of a student's video gets screen share; assist camera
            // additionally needs the ONEONONE template and a student end that is neither Android
            // nor iOS.
            if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Student && iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student) {

                if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
                    if (videoWindow.getUserModel().getEndType() != LPConstants.LPEndType.Android &&
                            videoWindow.getUserModel().getEndType() != LPConstants.LPEndType.iOS) {
                        $.id(R.id.window_video_menu_more_assist_camera).visible();
                    }
                }
                $.id(R.id.window_video_menu_more_screen_share).visible();
            }
            // The viewer's user type picks the management entries; later checks can still hide
            // some of them.
            switch (iRouter.getLiveRoom().getCurrentUser().getType()) {
                case Teacher:
                    // A teacher manages drawing, PPT, seat and kick-out for any non-assistant, but
                    // only once class has started.
                    if ((videoWindow.getUserModel().getType() != LPConstants.LPUserType.Assistant)) {
                        if (iRouter.getLiveRoom().isClassStarted()) {
                            $.id(R.id.window_video_menu_more_draw_auth).visible();
                            $.id(R.id.window_video_menu_more_ppt_auth).visible();
                            $.id(R.id.window_video_menu_more_seat_down).visible();
                            $.id(R.id.window_video_menu_more_kickout).visible();
                        }
                    }
                    // Moving to or from the blackboard is offered in board layout or any
                    // non-gallery study mode.
                    if (iRouter.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.BOARD
                            || !iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                        $.id(R.id.window_video_menu_more_move).visible();
                    }

                    if (iRouter.getLiveRoom().isClassStarted()) {
                        $.id(R.id.window_video_menu_more_close_camera).visible()
                                .id(R.id.window_video_menu_more_close_mic).visible();
                    }
                    break;
                // An assistant gets full controls over students in non-gallery modes; gallery
                // modes drop draw and PPT auth, and SelfStudy also drops the mic.
                case Assistant:
                    if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Student) {
                        if (iRouter.getLiveRoom().isClassStarted()) {
                            if (!iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                                $.id(R.id.window_video_menu_more_draw_auth).visible();
                                $.id(R.id.window_video_menu_more_ppt_auth).visible();
                                $.id(R.id.window_video_menu_more_close_camera).visible();
                                $.id(R.id.window_video_menu_more_close_mic).visible();
                                $.id(R.id.window_video_menu_more_seat_down).visible();
                                $.id(R.id.window_video_menu_more_kickout).visible();
                            } else {
                                $.id(R.id.window_video_menu_more_draw_auth).gone();
                                $.id(R.id.window_video_menu_more_ppt_auth).gone();
                                if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy) {
                                    $.id(R.id.window_video_menu_more_close_mic).gone();
                                } else {
                                    $.id(R.id.window_video_menu_more_close_mic).visible();
                                }
                                $.id(R.id.window_video_menu_more_close_camera).visible();
                                $.id(R.id.window_video_menu_more_seat_down).visible();
                                $.id(R.id.window_video_menu_more_kickout).visible();
                            }
                        }
                    } else if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Assistant) {
                        $.id(R.id.window_video_menu_more_close_camera).visible();
                        $.id(R.id.window_video_menu_more_seat_down).visible();

                    } else if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Teacher) {
                        $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
                        $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
                    }
                    break;
                // Any other viewer type, such as a student, never sees mirror entries.
                default:
                    $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
                    $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
                    break;
            }

        }
        // Runs after the role switch so the partner setting overrides every earlier choice about
        // mirror entries.
        if (!iRouter.getLiveRoom().getPartnerConfig().enableSwitchMirrorMode) {
            $.id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode).gone();
            $.id(R.id.window_video_menu_more_toggle_vertical_mirror_mode).gone();
        }

        // A non-empty tutor study status hides seat-down, again overriding the branches above.
        String currentStudyTip = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
        if (!TextUtils.isEmpty(currentStudyTip)) {
            $.id(R.id.window_video_menu_more_seat_down).gone();
        }

        // Labels are computed once here, so they do not change while the menu stays open.
        int scannerTextRes = iRouter.getLiveRoom().getSpeakQueueVM().isReplacedUser() ?
                R.string.base_live_scanner_camera_end : R.string.base_live_scanner_camera_start;
        $.id(R.id.window_video_menu_more_scanner_camera)
                .text(getString(scannerTextRes))
                .clicked(v -> {
                            // Asks to show the QR code only while no phone is attached as a camera
                            // user, and to hide it otherwise.
                            iRouter.getSubjectByKey(EventKey.ShowQrCode).onNext(!iRouter.getLiveRoom().getSpeakQueueVM().hasAsCameraUser());
                            hideMenu(menuControlModel);
                        }
                )
                .id(R.id.window_video_menu_more_switch_camera)
                .clicked(v -> {
                    iRouter.getLiveRoom().getRecorder().switchCamera();
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_close_camera)
                .text(videoWindow.isVideoOn() ? R.string.bjysc_video_menu_more_close_camera : R.string.bjysc_video_menu_more_open_camera)
                .clicked(v -> {
                    if (curUserId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                        // The own camera is toggled through the AttachVideo event; a remote user
                        // gets a control request instead.
                        iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(!videoWindow.isVideoOn());
                    } else {
                        // Both states are sent with only video flipped, so the remote user's audio
                        // stays as it is.
                        iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteUser(curUserId, !videoWindow.isVideoOn(), videoWindow.isAudioOn());
                    }
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_close_mic)
                .text(videoWindow.isAudioOn() ? R.string.bjysc_video_menu_more_close_mic : R.string.bjysc_video_menu_more_open_mic)
                .clicked(v -> {
                    if (curUserId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                        iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(!videoWindow.isAudioOn());
                    } else {
                        // Mirrors the camera case: video is passed unchanged and only audio is
                        // flipped.
                        iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteUser(curUserId, videoWindow.isVideoOn(), !videoWindow.isAudioOn());
                    }
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_ppt_auth)
                .text(videoWindow.isPPTAuthOn() ? R.string.bjysc_video_menu_more_ppt_auth_back : R.string.bjysc_video_menu_more_ppt_auth)
                .clicked(v -> {
                    // The local PPT flag is flipped only when the request returns null; any other
                    // result leaves the window's state untouched.
                    if (iRouter.getLiveRoom().getDocListVM().requestStudentPPTAuthChange(!videoWindow.isPPTAuthOn(), videoWindow.getUserModel().getNumber()) == null) {
                        videoWindow.setPPTAuthOn(!videoWindow.isPPTAuthOn());
                    }
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_screen_share)
                .text(videoWindow.isScreenShareOn() ? R.string.bjysc_video_menu_more_srceen_share_back : R.string.bjysc_video_menu_more_srceen_share)
                .clicked(v -> {
                    iRouter.getLiveRoom().getMediaVM().requestStudentScreenShareChange(!videoWindow.isScreenShareOn(), videoWindow.getUserModel());
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_assist_camera)
                .text(videoWindow.isAssistCameraOn() ? R.string.bjysc_video_menu_more_assist_camera_back : R.string.bjysc_video_menu_more_assist_camera)
                .clicked(v -> {
                    // The request carries the flipped state, and the check below still reads the
                    // window's assist-camera flag.
                    iRouter.getLiveRoom().getMediaVM().requestStudentExtCameraChange(!videoWindow.isAssistCameraOn(), videoWindow.getUserModel());
                    hideMenu(menuControlModel);

                    // If the flag still reads on, the extra camera's window is closed by a media
                    // id built from the user id and the ExtCamera source value.
                    if (videoWindow.isAssistCameraOn()) {
                        iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(
                                FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(
                                        videoWindow.getUserId(), LPConstants.MediaSourceType.ExtCamera.getValue())));
                    }
                })
                .id(R.id.window_video_menu_more_only_audio)
                .text(videoWindow.isRemoteVideoClose() ? R.string.bjysc_video_menu_more_open_video : R.string.bjysc_video_menu_more_only_audio)
                .clicked(v -> {
                    // A destroyed window returns early and the menu is not hidden.
                    if (videoWindow.isDestroyed()) {
                        return;
                    }
                    if (videoWindow.isRemoteVideoClose()) {
                        LPLogger.d("打开画面");
                    } else {
                        LPLogger.d("只听声音");
                    }
                    // The status value is picked from the current closed flag before
                    // muteRemoteVideo runs.
                    videoWindow.setRemoteVideoStatus(videoWindow.isRemoteVideoClose() ? 2 : 3);
                    videoWindow.muteRemoteVideo(videoWindow.isRemoteVideoClose());
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_draw_auth)
                .text(videoWindow.isDrawAuthOn() ? R.string.bjysc_video_menu_more_auth_draw_back : R.string.bjysc_video_menu_more_draw_auth)
                .clicked(v -> {
                    // Hides first, so the menu closes even when the request returns non-null and
                    // the handler returns early.
                    hideMenu(menuControlModel);
                    if (iRouter.getLiveRoom().getSpeakQueueVM().requestStudentDrawingAuthChange(!videoWindow.isDrawAuthOn(), videoWindow.getUserModel().getNumber()) != null) {
                        return;
                    }

                    // Both maps hold colour keys and user-number values, as the puts below show;
                    // missing maps become empty ones so the steps below need no null checks.
                    Map<String, String> paintColorMap = iRouter.getLiveRoom().getAuthPaintColor();
                    Map<String, String> cachePaintColorMap = iRouter.getMapValueByKey(EventKey.CachePaintColorMap, String.class, String.class);
                    if (paintColorMap == null) {
                        paintColorMap = new HashMap<>();
                    }
                    if (cachePaintColorMap == null) {
                        cachePaintColorMap = new HashMap<>();
                    }
                    // Revoking keeps the live assignment and copies every colour held by this user
                    // into the cache, storing the cache again after each match.
                    if (videoWindow.isDrawAuthOn()) {
                        for (String key : paintColorMap.keySet()) {
                            if (paintColorMap.get(key).equals(videoWindow.getUserModel().getNumber())) {
                                cachePaintColorMap.put(key, videoWindow.getUserModel().getNumber());
                                iRouter.setObjectByKey(EventKey.CachePaintColorMap, cachePaintColorMap);
                            }
                        }
                    } else {

                        // Granting starts from the toolbar colour array, copied into a mutable
                        // list because allocateColor removes entries from it.
                        String[] paintColors = context.getResources().getStringArray(R.array.toolbar_paint_color);
                        List<String> paintColorList = new ArrayList<>(Arrays.asList(paintColors));
                        // A user who already holds a colour keeps it; the colour map is still sent
                        // either way.
                        if (!paintColorMap.containsValue(videoWindow.getUserModel().getNumber())) {
                            paintColorMap.put(allocateColor(paintColorList, cachePaintColorMap), videoWindow.getUserModel().getNumber());
                        }
                        iRouter.getLiveRoom().requestAuthPaintColor(paintColorMap);
                    }

                    // The local flag is flipped only after the request returned null.
                    videoWindow.setDrawAuthOn(!videoWindow.isDrawAuthOn());
                })
                .id(R.id.window_video_menu_more_move)
                .text(videoWindow.isJoinBlackboard() ? R.string.bjysc_video_menu_more_move_to_seat : R.string.bjysc_video_menu_more_move_to_blackboard)
                .clicked(v -> {
                    // Non-admin viewers get no effect, and the menu stays open.
                    if (!isAdmin()) {
                        return;
                    }
                    // A window on the blackboard is sent back by closing it through its media id;
                    // otherwise the whole window goes to the blackboard.
                    if (videoWindow.isJoinBlackboard()) {
                        iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId());
                    } else {
                        iRouter.getSubjectByKey(EventKey.VideoWindowToBlackboard).onNext(videoWindow);
                    }
                    hideMenu(menuControlModel);
                }).id(R.id.window_video_menu_more_seat_down)
                .clicked(v -> {
                    // Removes the user from the active list and closes the menu.
                    iRouter.getLiveRoom().getOnlineUserVM().requestRemoveActiveUser(videoWindow.getUserModel());
                    hideMenu(menuControlModel);
                }).id(R.id.window_video_menu_more_kickout)
                .clicked(v ->
                        iRouter.getSubjectByKey(EventKey.KickOutConfirm).onNext(videoWindow.getUserModel())

                ).id(R.id.window_video_menu_more)
                .clicked(v -> {
                    // Opens the settings window.
                    iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(true);
                    hideMenu(menuControlModel);
                })
                .id(R.id.window_video_menu_more_toggle_horizontal_mirror_mode)
                .clicked(v -> {
                    // Both sets are read and only one axis is flipped, so the other is kept: a
                    // user in only the horizontal set gets false, false from this entry and true,
                    // true from the vertical one.
                    boolean isHorizontalMirror = iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    boolean isVerticalMirror = iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    iRouter.getLiveRoom().requestMirrorMode(videoWindow.getUserModel().getNumber(), videoWindow.getUserId(), !isHorizontalMirror, isVerticalMirror);
                    hideMenu(menuControlModel);

                })
                .id(R.id.window_video_menu_more_toggle_vertical_mirror_mode)
                .clicked(v -> {
                    boolean isHorizontalMirror = iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    boolean isVerticalMirror = iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(videoWindow.getUserModel().getNumber());
                    iRouter.getLiveRoom().requestMirrorMode(videoWindow.getUserModel().getNumber(), videoWindow.getUserId(), isHorizontalMirror, !isVerticalMirror);
                    hideMenu(menuControlModel);
                });

    }

    /**
     * Reads the live colour map again instead of the caller's copy. An empty map means any toolbar
     * colour may be picked at random. Otherwise colours that are assigned or cached are removed
     * first: with 8 colours, 3 assigned and 2 cached, the pick is among the remaining 3.
     */
    private String allocateColor(List<String> paintColorList, Map<String, String> cachePaintColorMap) {
        String paintColor;
        Map<String, String> paintColorMap = iRouter.getLiveRoom().getAuthPaintColor();
        if (paintColorMap == null || paintColorMap.size() == 0) {
            int position = random.nextInt(paintColorList.size());
            paintColor = paintColorList.get(position);
        } else {
            for (String color : paintColorMap.keySet()) {
                // List.remove drops only the first equal entry, so a colour listed twice in the
                // array would leave a copy.
                paintColorList.remove(color);
            }
            for (String color : cachePaintColorMap.keySet()) {
                paintColorList.remove(color);
            }

            // With every colour used, one cached colour is reused, or an assigned one when the
            // cache is empty. It is removed from the cache,
            // and the cache is stored again so the next allocation sees the change.
            if (paintColorList.size() == 0) {
                // Copying the chosen key set gives an indexable list that does not change when the
                // picked entry is removed from the cache below.
                List<String> paintColors = new ArrayList(cachePaintColorMap.isEmpty() ? paintColorMap.keySet() : cachePaintColorMap.keySet());
                int position = random.nextInt(paintColors.size());
                paintColor = paintColors.get(position);
                cachePaintColorMap.remove(paintColor);
                iRouter.setObjectByKey(EventKey.CachePaintColorMap, cachePaintColorMap);
            } else {
                int position = random.nextInt(paintColorList.size());
                paintColor = paintColorList.get(position);
            }
        }
        return paintColor;
    }

    /**
     * Clears the window's menu flag and publishes a fresh, empty control model on ShowVideoMenu.
     * Every handler except kick-out ends here.
     */
    private void hideMenu(VideoMenuControlModel menuControlModel) {
        menuControlModel.getVideoWindow().setMenuState(false);
        iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
    }

    @Override
    public View onCreateView(Context context) {
        // The shadow flag is set before the layout is inflated and returned to the base window.
        setNeedShowShadow(true);
        // Inflated without a parent, so the layout params set in the constructor and
        // repositionMenu decide size and place.
        return LayoutInflater.from(context)
                .inflate(R.layout.window_video_menu_more, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, repositionMenu can no longer reach the model, so it must not be called on a
        // destroyed menu.
        weakReference.clear();
        weakReference = null;
    }

    public void repositionMenu() {
        // Uses the video window's current menu position instead of the model's stored x and y,
        // with the same left-shift rule as the constructor.
        VideoWindow videoWindow = weakReference.get().getVideoWindow();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                UtilsKt.getDp(menuWidthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = videoWindow.getMenuPosition()[0] - UtilsKt.getDp(menuWidthDp) - UtilsKt.getDp(rightMarginDp);
        layoutParams.topMargin = videoWindow.getMenuPosition()[1];
        view.setLayoutParams(layoutParams);
    }
}
