/*
 * Hosts the study-room seat view inside a ConstraintLayout parent and keeps it in step with room
 * events. initVideo builds three stacked layers: a grid of empty seat placeholders at the bottom,
 * the StudyRoomLayer at full size above it, and a grab-seat button plus a tip banner on top. It
 * then subscribes to two streams, both set up in subscribe. A boolean subject sets the full-seat
 * flag that, together with the room mode, decides whether the button shows. The time-rank stream
 * is sorted, ranked and republished under StudyRankList. release cancels both disposables, removes
 * every child and destroys both layers, so after onRoomInActive the views exist again only once
 * initVideo runs again.
 */
package com.baijiayun.groupclassui.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.EventKey
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass
import com.baijiayun.groupclassui.layer.StudyRoomLayer
import com.baijiayun.groupclassui.layer.StudyRoomPlaceholderLayer
import com.baijiayun.groupclassui.layer.VideoDragLayer
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPStudyUserStatus

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import java.util.Collections
import java.util.concurrent.TimeUnit

class StudyRoomContainer : BaseLayerOfProfessionalClass, VideoContainerListener {

    private val TAG = "StudyRoomContainer"

    private var imgBtn: ImageView? = null
    private var text: TextView? = null
    private var placeholderContainer: ViewGroup? = null

    private var studyRoomLayer: StudyRoomLayer? = null
    private var videoDragLayer: VideoDragLayer? = null
    private var studyRoomMode = LPConstants.StudyRoomMode.SelfStudy
    /**
     * Kept apart from compositeDisposable so that release can cancel this subscription directly.
     */
    private var disposableOfFullSeat: Disposable? = null
    private var disposableOfTimer: Disposable? = null
    /**
     * Holds the latest value from the NoteSelfActive subject; while true, the grab-seat button
     * stays hidden even in gallery layout.
     */
    private var isFullSeat: Boolean = false

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attributeSet,
        defStyleAttr
    )

    /**
     * The order of additions matters. The placeholders are inserted at index 0, beneath everything
     * else, the StudyRoomLayer fills the parent above them, and the outer button and tip are added
     * last so they draw on top.
     */
    override fun initVideo() {
        isFullSeat = false
        studyRoomLayer = StudyRoomLayer(context).also {
            it.lisenter = this
        }
        videoDragLayer = VideoDragLayer(context).also {
            videoDragLayer = it
        }
        studyRoomLayer?.setVideoDragLayer(videoDragLayer)
        // 根据承载layer的高度设置座位容器宽度
        post { videoDragLayer?.setSeatContainerWidth(measuredHeight) }
        addPlaceholderViews()
        addView(
            studyRoomLayer, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        addOuterLayer()
        // Subscriptions come last because their callbacks write to imgBtn, which addOuterLayer has
        // just created.
        subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    private fun addOuterLayer() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        imgBtn = ImageView(context).also {
            it.setImageResource(R.drawable.sel_grab_seat)
            addView(it, params)
            // A click asks the online-user view model to add the current user as an active user.
            it.setOnClickListener {
                router.liveRoom.onlineUserVM.requestAddActiveUser(router.liveRoom.currentUser)
            }
        }

        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // The tip banner starts GONE and is shown only by switchStudyRoomMode. It is 300dp
            // wide and centred at the top with an 8dp margin.
            text = TextView(context)
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = 8.dp
            width = 300.dp
            val padding = 10.dp
            text?.let {
                it.setTextColor(Color.WHITE)
                it.setPadding(0, padding, 0, padding)
                it.gravity = Gravity.CENTER
                addView(it, this)
                it.visibility = GONE
                it.background = DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                it.context, R.attr.base_theme_live_product_color
                        ))
                        .cornerRadius(4.dp).build()
            }
        }
    }

    private fun addPlaceholderViews() {
        placeholderContainer = StudyRoomPlaceholderLayer(context)
        // One empty seat is inflated per allowed active user; for example, maxActiveUsers = 6
        // yields six placeholders.
        for (index in 0 until router.liveRoom.maxActiveUsers) {
            View.inflate(context, R.layout.bjysc_layout_video_empty, null).apply {
                findViewById<AppCompatImageView>(R.id.window_video_container_to_seat_placeholder)
                        .setImageResource(R.drawable.base_ic_video_default_head)
                findViewById<TextView>(R.id.window_video_container_seat_name).text =
                        context.getString(R.string.bjysc_study_room_video_empty)
                placeholderContainer?.addView(this)
            }
        }
        addView(placeholderContainer, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    override fun onRoomActive() {
        super.onRoomActive()
        // Reapplies the bottom constraint and background for the mode that was last stored.
        changeContainerHeight(studyRoomMode)
    }

    override fun onRoomInActive() {
        super.onRoomInActive()
        // Tears down exactly as onDestroy does, through release.
        release()
    }

    override fun release() {
        RxUtils.dispose(disposableOfFullSeat)
        RxUtils.dispose(disposableOfTimer)
        // Removing all children drops the placeholders, the layers, the button and the tip alike.
        removeAllViews()
        videoDragLayer?.onDestroy()
        studyRoomLayer?.onDestroy()
    }

    /**
     * 自习室模式切换
     * @param roomMode - 自习室模式
     */
    override fun switchStudyRoomMode(roomMode: LPConstants.StudyRoomMode) {
        this.studyRoomMode = roomMode
        val isGallery = roomMode.isGalleryLayout()
        // The button shows only in gallery layout while seats are not full, the same rule
        // subscribe applies.
        imgBtn?.visibility = if (isGallery && !isFullSeat) View.VISIBLE else View.GONE
        placeholderContainer?.visibility = if (isGallery) VISIBLE else GONE
        studyRoomLayer?.switchStudyRoomMode(roomMode)
        changeContainerHeight(roomMode)
        // Cancels any running countdown so that an earlier 15-second timer cannot hide the new tip
        // early.
        RxUtils.dispose(disposableOfTimer)
        // SelfStudy and Discuss each show their own tip and start a 15-second hide timer; every
        // other mode hides the tip at once.
        when (roomMode) {
            LPConstants.StudyRoomMode.SelfStudy -> {
                text?.let {
                    it.visibility = VISIBLE
                    it.text = it.context.getString(R.string.bjysc_study_room_switch_self_study_tip)
                    startTimer()
                }
            }

            LPConstants.StudyRoomMode.Discuss -> {
                text?.let {
                    it.visibility = VISIBLE
                    it.text = it.context.getString(R.string.bjysc_study_room_switch_tutor_tip)
                    startTimer()
                } 
            }
            else -> {
                text?.visibility = GONE
            }
        }
    }

    private fun changeContainerHeight(mode: LPConstants.StudyRoomMode) {
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            // The cast requires the parent to be a ConstraintLayout. Gallery mode anchors the
            // bottom to the parent (id 0) and uses the blackboard colour; other modes end the view
            // above the sync container and use the room background colour.
            if (mode.isGalleryLayout()) {
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = 0
                setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context, R.attr.base_theme_blackboard_color
                ))
            } else {
                bottomToTop = R.id.activity_group_class_sync_container
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context, R.attr.base_theme_room_bg_color
                ))
            }
        }
    }

    /**
     * Sorts the list in place by duration, longest first, then assigns competition-style ranks in
     * which equal durations share a rank and the next distinct duration skips ahead. The same list
     * instance is returned, and an empty list is returned untouched.
     */
    private fun sortList(list: MutableList<LPStudyUserStatus>): MutableList<LPStudyUserStatus> {
        if (list.isEmpty()) {
            return list
        }
        Collections.sort(list){ o1: LPStudyUserStatus, o2: LPStudyUserStatus ->
            (o2.duration - o1.duration).toInt()
        }
        var preItem = list[0]
        var rank = 0
        list.forEach {
            // Each item first takes its position number. If its duration equals that of the first
            // item in its tie group, it takes that item's rank instead. Durations 50, 50, 30 get
            // ranks 1, 1, 3.
            it.rank = ++rank
            if (it.duration == preItem.duration) {
                it.rank = preItem.rank
            } else {
                preItem = it
            }
        }
        return list
    }

    private fun subscribe() {
        // Each emitted boolean becomes isFullSeat, and the button's visibility is recomputed
        // against the current mode.
        router.getSubjectByKey<Boolean>(EventKey.NoteSelfActive).subscribe {
            this.isFullSeat = it
            imgBtn?.visibility = if (studyRoomMode.isGalleryLayout() && !isFullSeat) {
                View.VISIBLE
            } else { View.GONE }
        }.run {
            disposableOfFullSeat = this
        }
        // The rank list is sorted on the main thread and pushed to the StudyRankList subject. This
        // subscription is owned by compositeDisposable, not by release.
        compositeDisposable.add(router.liveRoom.studyRoomVM.observableOfTimeRank
                .observeOn(AndroidSchedulers.mainThread())
                .map { sortList(it) }
                .subscribe {
                    router.getSubjectByKey<List<LPStudyUserStatus>>(EventKey.StudyRankList).onNext(it)
                })
    }

    private fun startTimer() {
        // A one-shot timer hides the tip after 15 seconds. Its disposable is stored so that the
        // next mode switch or release can cancel it.
        Observable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    text?.visibility = GONE
                }.run {
                    disposableOfTimer = this
                }
    }

    /**
     * Does nothing in this container.
     */
    override fun switchLayoutMode(enabled: Boolean) {

    }

    /**
     * Returns null until initVideo has created the layer.
     */
    override fun getVideoDragLayer(): VideoDragLayer? {
        return videoDragLayer
    }
}
