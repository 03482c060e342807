/*
 * Lays out speaker videos either in one centered row (board layout) or in a grid sized by
 * maxSpeakers (gallery layout), depending on studyRoomMode. switchStudyRoomMode sets that mode,
 * adds or removes the empty view and then calls switchLayoutMode. onMeasure sizes the children and
 * onLayout places them, using the same placeholder offset and the same mSpeakVideos order. When
 * seats change, the NoteSelfActive event gets true or false, and every layout pass emits
 * RepositionVideoMenu. If the current user's seat request is denied, a note dialog is shown
 * instead of the base handling.
 */
package com.baijiayun.groupclassui.layer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.fragment.app.FragmentActivity

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.container.VideoContainerListener
import com.baijiayun.groupclassui.dialog.QRcodeDialog
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.util.LayoutUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel

import kotlin.math.ceil

class StudyRoomLayer : SeatLayer {
    var lisenter: VideoContainerListener? = null
    /**
     * Holds the last grab-seat failure dialog, so that a new denial can replace it and onDestroy
     * can dismiss it.
     */
    private var noteDialog: NoteDialog? = null

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet)

    constructor(ctx: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(ctx, attributeSet, defStyleAttr)

    override fun autoOnStage(): Boolean {
        return false
    }

    override fun handsAutoAttachAudio(): Boolean {
        // True in every study room mode except SelfStudy.
        return router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.SelfStudy
    }

    override fun addEmptyView() {
        // Delegates to the base only when both router and mLiveRoom are set; otherwise the call
        // does nothing.
        if (router != null && mLiveRoom != null) {
            super.addEmptyView()
        }
    }

    override fun removeVideo(iMediaModel: IMediaModel) {
        super.removeVideo(iMediaModel)
        // Sends false only when a seat is free and the current user, keyed by userId, no longer
        // has a video among the speakers.
        if (mSpeakVideos.size < maxSpeakers && !mSpeakVideos.containsKey(mLiveRoom.currentUser.userId)) {
            router.getSubjectByKey<Boolean>(EventKey.NoteSelfActive).onNext(false)
        }
    }

    override fun addVideo(iMediaModel: IMediaModel, bAnim: Boolean) {
        super.addVideo(iMediaModel, bAnim)
        // Sends true when the added video is the current user's (matched by number, not userId) or
        // when the seats are now full.
        if (TextUtils.equals(iMediaModel.user.number, mLiveRoom.currentUser.number) || mSpeakVideos.size >= maxSpeakers) {
            router.getSubjectByKey<Boolean>(EventKey.NoteSelfActive).onNext(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        noteDialog?.dismiss()
    }

    override fun onActiveUserDeny(resRoomUserModel: LPResRoomUserInModel) {
        // Only a denial for the current user shows the dialog; other users' denials fall through
        // to the base handling.
        if (TextUtils.equals(router.liveRoom.currentUser.userId, resRoomUserModel.user.userId)) {
            // Without a FragmentActivity there is no fragment manager, so no dialog is shown.
            if (context is FragmentActivity) {
                val activity = context as FragmentActivity
                // An already shown dialog is dismissed with state loss allowed before being
                // replaced, so two failure dialogs never stack.
                if (noteDialog != null && noteDialog!!.isAdded) {
                    noteDialog!!.dismissAllowingStateLoss()
                }
                noteDialog = NoteDialog()
                noteDialog!!.run {
                    mainText = activity.getString(R.string.bjysc_study_room_grab_seat_fail_main_tip)
                    assistantText = activity.getString(R.string.bjysc_study_room_grab_seat_fail_assistant_tip)
                    hideCheckBox = true
                    hideNegativeButton = true
                    context?.let {
                        width = it.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width)
                        height = it.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height)
                    }
                    show(activity.supportFragmentManager, QRcodeDialog::class.java.simpleName)
                }
            }
        } else {
            super.onActiveUserDeny(resRoomUserModel)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var screenWidth = MeasureSpec.getSize(widthMeasureSpec)
        var screenHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(screenWidth, screenHeight)
        // When there are no seats, the layer takes the full size but measures no children.
        if (maxSpeakers <= 0) return
        val childWidthMeasureSpec: Int
        val childHeightMeasureSpec: Int
        val measureChildCount: Int
        var childWidth: Int
        var childHeight: Int
        if (!studyRoomMode.isGalleryLayout) {
            // The row also measures the placeholder child when there is one; each child takes the
            // full height and, up to 6 children, a 16:9 width, e.g. height 180 gives width 320.
            // With more children, the width is split evenly, e.g. 1600 / 8 = 200.
            measureChildCount = if (hasPlaceHolder) mSpeakVideos.size + 1 else mSpeakVideos.size
            childHeight = screenHeight
            if (measureChildCount <= 6) {
                childWidth = (screenHeight * (16f / 9f)).toInt()
            } else {
                childWidth = screenWidth / measureChildCount
            }
        } else {
            // The gallery cell is one grid slot. Only speaker videos are measured here, not the
            // placeholder.
            childWidth = screenWidth / LayoutUtils.getMaxNumPerLine(maxSpeakers)
            childHeight = screenHeight / LayoutUtils.getLineCount(maxSpeakers)
            measureChildCount = mSpeakVideos.size
        }
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        for (i in 0 until measureChildCount) {
            getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val leadingOffs = if (hasPlaceHolder) 1 else 0
        // count the videos that take a slot in the board layout row
        var videoCount = leadingOffs
        mSpeakVideos.values.forEach { videoModel ->
            val visible = !(videoModel.mediaModel.user.type == LPConstants.LPUserType.Teacher ||
                videoModel.mediaModel.user.type == LPConstants.LPUserType.Assistant) &&
                !(videoModel.videoWindow.isLocalVideo) && disableOtherStudentVideo &&
                !router.liveRoom.isTeacherOrAssistant && isBoardLayout
            if (!visible) videoCount++
        }
        val childCount = leadingOffs + mSpeakVideos.size
        var index = 0
        var locationIndex = 0
        while (index < childCount) {
            val childView = getChildAt(index)
            var targetL: Int
            var targetR: Int
            var targetT = 0
            var targetB = 0
            // other students' videos are collapsed in the board layout when disabled
            val localIsVisibleForStudent = !studyRoomMode.isGalleryLayout && run {
                if (hasPlaceHolder && index == 0) return@run false
                // Child index minus the placeholder offset must match the iteration order of
                // mSpeakVideos.values.
                val videoModel = mSpeakVideos.values.toTypedArray()[index - leadingOffs]
                val visible = (videoModel.mediaModel.user.type == LPConstants.LPUserType.Teacher ||
                    videoModel.mediaModel.user.type == LPConstants.LPUserType.Assistant) ||
                    videoModel.videoWindow.isLocalVideo || !disableOtherStudentVideo ||
                    router.liveRoom.isTeacherOrAssistant
                !visible
            }
            if (localIsVisibleForStudent) {
                // A collapsed child is laid out at zero size and takes no slot in the row.
                targetR = 0
                targetL = 0
            } else if (studyRoomMode.isGalleryLayout) {
                val numPerLine = LayoutUtils.getMaxNumPerLine(maxSpeakers)
                val curLine = index / numPerLine
                val childHeight = (measuredHeight / ceil(maxSpeakers.toDouble() / numPerLine)).toInt()
                targetT = t + childHeight * curLine
                // Every row except the last is 1 px shorter, leaving a gap between rows.
                targetB = targetT + childHeight - (if ((curLine + 1) * numPerLine >= maxSpeakers) 0 else 1)
                val childWidth = measuredWidth / numPerLine
                val startIndex = curLine * numPerLine
                // Centers a short last row. If numPerLine is 3 with 5 seats and width 900,
                // childWidth is 300. Index 3 has 2 cells in its row, so the offset is (3-2)*300/2
                // = 150, and the cells start at 150 and 450.
                targetL = (numPerLine - (maxSpeakers - startIndex).coerceAtMost(numPerLine)) * childWidth / 2 +
                    (index - startIndex) * childWidth
                // A cell is 1 px narrower unless it ends a full row; for example, index 2 gives
                // 3/3 = 1, which is not 0, so it is not narrowed.
                targetR = targetL + childWidth - (if ((index + 1) / numPerLine == curLine) 1 else 0)
            } else {
                // With width 1280, child width 320 and videoCount 2, the padding is 320 and the
                // cells start at 320 and 640. locationIndex advances only for laid-out children.
                val leftPadding = (measuredWidth - childView.measuredWidth * videoCount) / 2
                targetL = leftPadding + childView.measuredWidth * locationIndex
                targetR = targetL + childView.measuredWidth
                targetT = t
                targetB = b
                ++locationIndex
            }
            childView.layout(targetL, targetT, targetR, targetB)
            ++index
        }
        // Emitted after every layout pass, whatever the mode.
        router.getSubjectByKey<Int>(EventKey.RepositionVideoMenu).onNext(0)
    }

    fun switchStudyRoomMode(roomMode: LPConstants.StudyRoomMode) {
        this.studyRoomMode = roomMode
        // Gallery mode drops the empty view. Board mode adds it only when no teacher is among the
        // speakers.
        if (roomMode.isGalleryLayout) {
            removeEmptyView()
        } else if (!hasTeacherSpeaker()) {
            addEmptyView()
        }
        switchLayoutMode(!roomMode.isGalleryLayout)
    }

    private fun hasTeacherSpeaker(): Boolean {
        // Null or empty gives false; only the Teacher type counts, not Assistant.
        if (mSpeakList.isNullOrEmpty())
            return false
        return mSpeakList.any {
            it.user.type == LPConstants.LPUserType.Teacher
        }
    }

    override fun isBoardLayout(): Boolean {
        return !studyRoomMode.isGalleryLayout
    }

    override fun showTeacherPlaceholder(): Boolean {
        // Reads the mode from the room's view model, not from this layer's studyRoomMode field.
        return super.showTeacherPlaceholder() && router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Tutor
    }
}
