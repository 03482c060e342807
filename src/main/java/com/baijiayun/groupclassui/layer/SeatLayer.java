package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The seat strip: one seat (a video window in seat mode) per user on stage, in the order they came
 * on stage. While no teacher is on stage the first slot holds a placeholder. A seat dragged onto the
 * board comes back through the drag layer's reset.
 */
public class SeatLayer extends BaseLayerOfProfessionalClass implements VideoDragLayer.OnVideoResetListener {

    /**
     * A seat: the user's media and the windows that show it.
     */
    public static class VideoModel {
        public IMediaModel mediaModel;
        public VideoWindow videoWindow;
        public VideoContainerWindow containerWindow;
    }

    protected LiveRoom mLiveRoom;
    /**
     * Seats by user id, in the order they were taken.
     */
    protected final LinkedHashMap<String, VideoModel> mSpeakVideos = new LinkedHashMap<>();
    protected final List<IMediaModel> mSpeakList = new ArrayList<>();
    protected int maxSpeakers;
    protected boolean hasPlaceHolder;
    protected boolean disableOtherStudentVideo;
    protected LPConstants.StudyRoomMode studyRoomMode = LPConstants.StudyRoomMode.None;
    private View emptyView;
    private VideoDragLayer videoDragLayer;

    public SeatLayer(@NonNull Context context) {
        super(context);
    }

    public SeatLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoDragLayer(VideoDragLayer videoDragLayer) {
        this.videoDragLayer = videoDragLayer;
        if (videoDragLayer != null) {
            videoDragLayer.setOnVideoResetListener(this);
        }
    }

    public VideoDragLayer getDragLayer() {
        return videoDragLayer;
    }

    /**
     * The strip moved in or out of a study room's place: the seats are laid out again.
     */
    public void switchLayoutMode(boolean inStudyRoom) {
        requestLayout();
    }

    /**
     * The plain strip always sits beside the board; the study room's layer may lay out a gallery.
     */
    public boolean isBoardLayout() {
        return true;
    }

    /**
     * Whether a student who comes in while a seat is free is put on stage by the teacher's side.
     */
    public boolean autoOnStage() {
        return true;
    }

    /**
     * Whether a student whose raised hand is agreed to starts with the microphone on.
     */
    public boolean handsAutoAttachAudio() {
        return true;
    }

    /**
     * Whether the first slot holds a placeholder while no teacher is on stage.
     */
    public boolean showTeacherPlaceholder() {
        return true;
    }

    @Override
    public void onRoomActive() {
        super.onRoomActive();
        if (router == null || router.getLiveRoom() == null) {
            return;
        }
        mLiveRoom = router.getLiveRoom();
        maxSpeakers = mLiveRoom.getMaxActiveUsers();
        if (mLiveRoom.getStudyRoomVM().getStudyRoomMode() != null) {
            studyRoomMode = mLiveRoom.getStudyRoomVM().getStudyRoomMode();
        }
        disableOtherStudentVideo = router.getSubjectValueByKey(EventKey.HideOtherStudentVideo, Boolean.class, false);
        if (showTeacherPlaceholder() && !hasTeacherSeat()) {
            addEmptyView();
        }
        compositeDisposable.add(mLiveRoom.getSpeakQueueVM().getObservableOfActiveUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaModels -> {
                    for (IMediaModel mediaModel : mediaModels) {
                        addVideo(mediaModel, false);
                    }
                }));
        compositeDisposable.add(mLiveRoom.getSpeakQueueVM().getObservableOfMediaPublish()
                .filter(mediaModel -> mediaModel.getUser() != null
                        && mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)
                .observeOn(AndroidSchedulers.mainThread())
                // a publish seats only a user on stage or with media on: one taken off stage publishes his media as off
                .filter(mediaModel -> mSpeakVideos.containsKey(mediaModel.getUser().getUserId()) || mediaModel.isVideoOn()
                        || mediaModel.isAudioOn() || mLiveRoom.getOnlineUserVM().isActiveUser(mediaModel.getUser()))
                .subscribe(mediaModel -> addVideo(mediaModel, true)));
        compositeDisposable.add(mLiveRoom.getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInModel -> seatActiveUser(userInModel.getUser())));
        // a user who leaves the room leaves the stage too: the room says only user_out, and OnlineUserVM drops him
        // from the users on stage (as SyncContainer's video windows read it)
        compositeDisposable.add(mLiveRoom.getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .filter(userInModel -> userInModel.getUser() != null)
                .map(userInModel -> userInModel.getUser())
                .mergeWith(mLiveRoom.getOnlineUserVM().getObservableOfUserOut())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    VideoModel seat = mSpeakVideos.get(user.getUserId());
                    if (seat != null) {
                        removeVideo(seat.mediaModel);
                    }
                }));
        compositeDisposable.add(mLiveRoom.getOnlineUserVM().getPublishSubjectOfActiveUserAddDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActiveUserDeny));
        compositeDisposable.add(mLiveRoom.getOnlineUserVM().getObservableOfUserIn()
                .filter(userInModel -> autoOnStage() && mLiveRoom.autoOnStage() && isAdmin(mLiveRoom.getCurrentUser())
                        && userInModel.getUser() != null && userInModel.getUser().getType() == LPConstants.LPUserType.Student
                        && mSpeakVideos.size() < maxSpeakers)
                .subscribe(userInModel -> mLiveRoom.getOnlineUserVM().requestAddActiveUser(userInModel.getUser())));
        compositeDisposable.add(mLiveRoom.getSpeakQueueVM().getObservableOfSpeakResponse()
                .filter(control -> control.isApplyAgreed() && control.getUser() != null
                        && TextUtils.equals(control.getUser().getUserId(), mLiveRoom.getCurrentUser().getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(control -> {
                    // the agreed hand puts the user on stage: his own seat, whose microphone may open
                    seatActiveUser(mLiveRoom.getCurrentUser());
                    if (handsAutoAttachAudio()) {
                        router.getPublishSubjectByKey(EventCode.AttachAudio).onNext(true);
                    }
                }));
        compositeDisposable.add(router.<Boolean>getSubjectByKey(EventKey.HideOtherStudentVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disable -> {
                    disableOtherStudentVideo = disable;
                    requestLayout();
                }));
        compositeDisposable.add(router.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(full -> router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjy_group_seat_full))));
        // each award carries the room's whole record: every seat shows its user's count
        compositeDisposable.add(mLiveRoom.getToolBoxVM().getObservableOfAward()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(award -> {
                    for (VideoModel seat : mSpeakVideos.values()) {
                        showAwardCount(seat);
                    }
                }));
        compositeDisposable.add(router.getPublishSubjectByKey(EventCode.PublishDefaultStream)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publish -> {
                    router.getPublishSubjectByKey(EventCode.AttachVideo).onNext(true);
                    router.getPublishSubjectByKey(EventCode.AttachAudio).onNext(true);
                }));
        subscribeBlackboard();
    }

    /**
     * Seats and the board: the teacher's 移到黑板 (or her screen share, maximised) tells the room where the
     * seat's video shows; on every screen the seat then hands its window to the board (PlayerViewAdd) and
     * keeps its place, and the board's removal (PlayerViewRemove) gives it back. 继续上课 takes every seat's
     * video off the board.
     */
    private void subscribeBlackboard() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.VideoWindowToBlackboard).ofType(VideoWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWindow -> requestToBlackboard(videoWindow, false)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.VideoWindowToBlackboardAndMax).ofType(VideoWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWindow -> requestToBlackboard(videoWindow, true)));
        compositeDisposable.add(mLiveRoom.getMediaVM().getObservableOfPlayerViewUpdate()
                .filter(model -> model.action != null && model.action != LPConstants.LPPlayerAction.REMOVE && model.all != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    for (VideoModel seat : mSpeakVideos.values()) {
                        toBlackboard(seat, model.all);
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.PlayerViewRemove).ofType(VideoWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWindow -> {
                    for (VideoModel seat : mSpeakVideos.values()) {
                        if (seat.videoWindow == videoWindow) {
                            seat.containerWindow.backToSeat(videoWindow);
                            seat.containerWindow.hideResumeButton();
                        }
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.RemoveAllBlackboardVideoWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resume -> removeAllFromBlackboard()));
        // 继续上课 shows on the teacher's screen, in the seats whose video is on the board
        compositeDisposable.add(router.getSubjectByKey(EventKey.ResumeButton).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    for (VideoModel seat : mSpeakVideos.values()) {
                        if (show && isAdmin(mLiveRoom.getCurrentUser()) && seat.videoWindow.isJoinBlackboard()) {
                            seat.containerWindow.showResumeButton();
                        } else {
                            seat.containerWindow.hideResumeButton();
                        }
                    }
                }));
    }

    /**
     * The room learns the seat's place on the board (a centred window, or maximised), as a drag onto it tells it.
     */
    private void requestToBlackboard(VideoWindow videoWindow, boolean max) {
        LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
        model.action = LPConstants.LPPlayerAction.ADD;
        model.id = model.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(videoWindow.getMediaId());
        LPPlayerViewUpdateModel.PlayerPosition position = new LPPlayerViewUpdateModel.PlayerPosition();
        position.id = model.id;
        position.x = "0.3";
        position.y = "0.25";
        position.width = "0.4";
        position.height = "0.5";
        position.max = max ? 1 : 0;
        Set<LPPlayerViewUpdateModel.PlayerPosition> all = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        all.remove(position);
        all.add(position);
        router.setObjectByKey(EventKey.AllPlayerViewList, all);
        model.all = all;
        mLiveRoom.getMediaVM().requestPlayerViewUpdate(model);
    }

    /**
     * A seat whose video the room's players list puts on the board hands its window there.
     */
    private void toBlackboard(VideoModel seat, Set<LPPlayerViewUpdateModel.PlayerPosition> all) {
        if (seat.videoWindow.isJoinBlackboard()) {
            return;
        }
        for (LPPlayerViewUpdateModel.PlayerPosition position : all) {
            if (seat.videoWindow.getMediaId().equals(FECompatUtil.getMediaIdFromFEUserId(position.id))) {
                LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
                model.action = LPConstants.LPPlayerAction.ADD;
                model.id = model.mediaId = position.id;
                model.all = new HashSet<>(all);
                seat.containerWindow.showPlaceholder();
                router.getSubjectByKey(EventKey.PlayerViewAdd).onNext(new PlayerViewActionModel(model, seat.videoWindow, seat.mediaModel.getUser().getNumber()));
                return;
            }
        }
    }

    /**
     * 继续上课: each seat's video on the board leaves it, the room told of each with the players that stay.
     */
    private void removeAllFromBlackboard() {
        Set<LPPlayerViewUpdateModel.PlayerPosition> all = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        for (VideoModel seat : mSpeakVideos.values()) {
            if (!seat.videoWindow.isJoinBlackboard()) {
                continue;
            }
            String id = FECompatUtil.getIOSMediaIdFromMediaId(seat.videoWindow.getMediaId());
            all.removeIf(position -> id.equals(position.id));
            LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
            model.action = LPConstants.LPPlayerAction.REMOVE;
            model.id = model.mediaId = id;
            model.all = new HashSet<>(all);
            mLiveRoom.getMediaVM().requestPlayerViewUpdate(model);
        }
        router.setObjectByKey(EventKey.AllPlayerViewList, all);
    }

    private static boolean isAdmin(IUserModel user) {
        return user != null && (user.getType() == LPConstants.LPUserType.Teacher || user.getType() == LPConstants.LPUserType.Assistant);
    }

    private boolean hasTeacherSeat() {
        for (VideoModel seat : mSpeakVideos.values()) {
            if (seat.mediaModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seats a user who came on stage before his media comes (his window is filled when it does).
     */
    private void seatActiveUser(IUserModel user) {
        if (user instanceof LPUserModel && !mSpeakVideos.containsKey(user.getUserId())) {
            LPMediaModel media = new LPMediaModel();
            media.user = (LPUserModel) user;
            addVideo(media, true);
        }
    }

    /**
     * Seats the user of the media, or brings their seat up to date when they have one.
     */
    public void addVideo(IMediaModel iMediaModel, boolean bAnim) {
        if (iMediaModel == null || iMediaModel.getUser() == null) {
            return;
        }
        String userId = iMediaModel.getUser().getUserId();
        VideoModel seat = mSpeakVideos.get(userId);
        if (seat != null) {
            int index = mSpeakList.indexOf(seat.mediaModel);
            if (index >= 0) {
                mSpeakList.set(index, iMediaModel);
            }
            seat.mediaModel = iMediaModel;
            seat.videoWindow.setMediaModel(iMediaModel);
            return;
        }
        boolean isTeacher = iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher;
        if (isTeacher) {
            removeEmptyView();
        }
        seat = new VideoModel();
        seat.mediaModel = iMediaModel;
        seat.videoWindow = VideoWindow.newInstance(getContext(), router);
        // a seat's window opens its menu on a tap (the flag is set for the board alone otherwise)
        seat.videoWindow.setOnlyInBlackboard(false);
        seat.containerWindow = new VideoContainerWindow(getContext(), seat.videoWindow, false);
        seat.containerWindow.initMediaModel(iMediaModel);
        seat.containerWindow.bindToSeat(this);
        mSpeakVideos.put(userId, seat);
        mSpeakList.add(iMediaModel);
        seat.videoWindow.setAwardClickListener(this::requestAward);
        showAwardCount(seat);
        View seatView = seat.containerWindow.getView();
        // the teacher sits first, the others after the placeholder in the order they came
        addView(seatView, isTeacher ? 0 : getChildCount(), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (bAnim) {
            seatView.setAlpha(0f);
            seatView.animate().alpha(1f).setDuration(300).start();
        }
        // a seat taken while its video is on the board (one who comes later) shows it there
        toBlackboard(seat, router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class));
        // one's own seat is the window the camera and microphone buttons act through
        if (seat.videoWindow.isLocalVideo() && mLiveRoom.getAutoOpenCameraStatus()) {
            router.getPublishSubjectByKey(EventCode.AttachVideo).onNext(true);
        }
    }

    private void showAwardCount(VideoModel seat) {
        LPInteractionAwardModel award = mLiveRoom.getToolBoxVM().getAwardValue();
        HashMap<String, LPAwardUserInfo> record = award == null || award.value == null ? null : award.value.getRecordAward();
        LPAwardUserInfo info = record == null ? null : record.get(seat.mediaModel.getUser().getNumber());
        if (info != null && info.count > 0) {
            seat.videoWindow.setAwardCount(info.count);
        }
    }

    /**
     * A seat's award given by the teacher: the room's record, with this user's count and the count
     * of this kind of award raised, goes out to the room.
     */
    private void requestAward(IUserModel user, String awardKey) {
        if (user == null || !mLiveRoom.isClassStarted() || !isAdmin(mLiveRoom.getCurrentUser())) {
            return;
        }
        LPInteractionAwardModel last = mLiveRoom.getToolBoxVM().getAwardValue();
        HashMap<String, LPAwardUserInfo> record = new HashMap<>();
        if (last != null && last.value != null && last.value.getRecordAward() != null) {
            record.putAll(last.value.getRecordAward());
        }
        LPAwardUserInfo before = record.get(user.getNumber());
        HashMap<String, Integer> typeCount = new HashMap<>();
        if (before != null && before.typeCount != null) {
            typeCount.putAll(before.typeCount);
        }
        typeCount.merge(awardKey, 1, Integer::sum);
        LPAwardUserInfo info = new LPAwardUserInfo((before == null ? 0 : before.count) + 1, typeCount);
        info.name = user.getName();
        record.put(user.getNumber(), info);
        mLiveRoom.getToolBoxVM().requestAward(user.getNumber(), awardKey, record);
    }

    /**
     * Frees the seat of the media's user; the placeholder comes back when it was the teacher's.
     */
    public void removeVideo(IMediaModel iMediaModel) {
        if (iMediaModel == null || iMediaModel.getUser() == null) {
            return;
        }
        VideoModel seat = mSpeakVideos.remove(iMediaModel.getUser().getUserId());
        if (seat == null) {
            return;
        }
        mSpeakList.remove(seat.mediaModel);
        removeView(seat.containerWindow.getView());
        seat.containerWindow.onDestroy();
        if (iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher && showTeacherPlaceholder()) {
            addEmptyView();
        }
    }

    public void addEmptyView() {
        if (emptyView == null) {
            emptyView = View.inflate(getContext(), R.layout.bjysc_layout_video_empty, null);
            TextView name = emptyView.findViewById(R.id.window_video_container_seat_name);
            if (name != null) {
                name.setText(R.string.bjy_group_seat_teacher);
            }
        }
        if (emptyView.getParent() == null) {
            addView(emptyView, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        hasPlaceHolder = true;
    }

    public void removeEmptyView() {
        if (emptyView != null && emptyView.getParent() != null) {
            removeView(emptyView);
        }
        hasPlaceHolder = false;
    }

    /**
     * A user the room would not put on stage: the teacher's side is told.
     */
    public void onActiveUserDeny(LPResRoomUserInModel resRoomUserModel) {
        if (router == null || mLiveRoom == null || resRoomUserModel.getUser() == null || !isAdmin(mLiveRoom.getCurrentUser())) {
            return;
        }
        router.getSubjectByKey(EventKey.ReminderMessage).onNext(
                getContext().getString(R.string.bjy_group_seat_deny, resRoomUserModel.getUser().getName()));
    }

    /**
     * A seat dragged onto the board was let go over the strip: it goes back to its seat.
     */
    @Override
    public void onReset(String userId, VideoWindow videoWindow) {
        VideoModel seat = mSpeakVideos.get(userId);
        if (seat != null) {
            seat.containerWindow.backToSeat(videoWindow);
        }
    }

    /**
     * Each seat is 16:9 at the strip's height; when they don't fit, the width is shared.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int childWidth = (int) (height * 16f / 9f);
        if (childWidth * count > width) {
            childWidth = width / count;
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * The seats sit side by side, centred in the strip.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        int left = (getMeasuredWidth() - total) / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (VideoModel seat : mSpeakVideos.values()) {
            seat.containerWindow.onDestroy();
        }
        mSpeakVideos.clear();
        mSpeakList.clear();
    }
}
