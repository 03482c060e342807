/*
 * Drives the main video area of the pad layout, which has two parts: a videoContainer that holds
 * the main video or PPT view, and a placeholderContainer that shows a status card (icon, hint and
 * speaker name) when no live video is shown. Events from the shared routerViewModel move
 * Switchable items in and out through addSwitchable and removeSwitchable. These two methods also
 * keep routerViewModel.mainVideoItem pointing at whatever currently owns the main area. Only the
 * navigate-to-main observer is registered in observeActions; once actionNavigateToMain emits true,
 * initSuccess subscribes to presenter, class-state and switching events. The observeForever
 * subscriptions are dropped again in onDestroyView.
 */
package com.baijiayun.liveuibase.panel

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer

import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent

import com.baijiayun.liveuibase.R

open class BaseMainVideoFragment : BasePadFragment() {
    private val TAG = "LPSpeakQueueViewModel"
    /**
     * Set once local audio/video has been attached for the current class, so the presenter-change
     * and class-start observers attach it only once; cleared in showClassEnd when the class is no
     * longer started.
     */
    private var hasInitLocal = false

    val videoContainer: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.videoContainer)
    }

    private val placeholderContainer: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.placeHolderContainer)
    }

    val menuTimeTv: TextView by lazy {
        requireView().findViewById<TextView>(R.id.time_tv)
    }

    private val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }

    /**
     * Created on first access, which also runs addSwitchable on it so its view lands in
     * placeholderContainer; observeActions is the first place that touches it.
     */
    private val placeholderItem: PlaceholderItem by lazy {
        PlaceholderItem(placeholderContainer, routerViewModel).apply {
            addSwitchable(this)
        }
    }

    /**
     * Runs initSuccess on each true value; false and null are ignored.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    private val removeMainVideoObserver: Observer<Switchable> by lazy {
        Observer<Switchable> {
            it?.run { removeSwitchable(it) }
        }
    }

    /**
     * Detaches the item from wherever it is currently shown before adding it, so its view never
     * has two parents.
     */
    private val switch2MainVideoObserver: Observer<Switchable> by lazy {
        Observer<Switchable> {
            it?.run {
                removeSwitchableFromParent(it)
                addSwitchable(it)
            }
        }
    }

    private val classEndObserver: Observer<Unit> by lazy {
        Observer<Unit> {
            showClassEnd()
        }
    }

    /**
     * Sends whichever item owns the main area to full screen, falling back to the placeholder card
     * when no main item is set; false values do nothing.
     */
    private val autoSwitch2FullScreen: Observer<Boolean> by lazy {
        Observer<Boolean> { b ->
            if (b) {
                (routerViewModel.mainVideoItem ?: placeholderItem).let {
                    it.switchToFullScreen(true)
                }
            }
        }
    }

    private fun resetViews() {
        // Only a real video item is taken out; when the placeholder owns the area, or nothing
        // does, there is nothing to remove. The item is also unhooked from this lifecycle if it
        // observes it.
        if (routerViewModel.mainVideoItem == null || routerViewModel.mainVideoItem?.isPlaceholderItem() == false) {
            routerViewModel.mainVideoItem?.let {
                removeSwitchable(it)
                if (it is LifecycleObserver) {
                    lifecycle.removeObserver(it)
                }
            }
        }
    }

    private fun showClassEnd() {
        // Acts only once the class is no longer started: shows the camera-off card, drops any live
        // main video and clears hasInitLocal so the next class start attaches local audio/video
        // again.
        if (!routerViewModel.liveRoom.isClassStarted) {
            showRemoteStatus(false)
            resetViews()
            hasInitLocal = false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLocalStatus() {
        placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv).setImageResource(R.drawable.base_ic_video_camera_mute)
        placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.pad_camera_closed)
        // Suffix after the current user's name: the teacher hint string when no custom teacher
        // label is set, otherwise the custom label in parentheses.
        val teacher = if (TextUtils.isEmpty(liveRoom.customizeTeacherLabel)) getString(R.string.live_teacher_hint)
        else "(${liveRoom.customizeTeacherLabel})"
        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name).text = liveRoom.currentUser.name + teacher
        placeholderItem.view.visibility = View.VISIBLE
    }

    /**
     * 主讲人离开
     */
    private fun showPresenterLeave() {
        // An empty presenter id means no presenter is left, so the leave card is forced; otherwise
        // the class-end check decides whether anything changes.
        if (TextUtils.isEmpty(routerViewModel.liveRoom.speakQueueVM.presenter)) {
            showRemoteStatus(true, true)
        } else {
            showClassEnd()
        }
    }

    /**
     * isLeave picks the leave icon and, at the end, clears the name and removes the live main
     * item; forceLeave only switches the icon and hint text. With enableShowNewTipsClassEnd on,
     * both branches show the class-start or plain leave hint depending on isClassStarted; with it
     * off, the non-leave branch says the camera is closed.
     */
    private fun showRemoteStatus(isLeave: Boolean, forceLeave: Boolean? = false) {
        if (isLeave || forceLeave == true) {
            placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv).setImageResource(R.drawable.base_ic_video_leave)
            if (routerViewModel.liveRoom.partnerConfig.enableShowNewTipsClassEnd) {
                if (routerViewModel.liveRoom.isClassStarted) {
                    placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.base_live_leave_room_teacher_class_start)
                } else {
                    placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.base_live_leave_room_teacher)
                }
            } else {
                placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.base_live_leave_room_teacher)
            }
        } else {
            placeholderItem.view.findViewById<ImageView>(R.id.item_status_placeholder_iv).setImageResource(R.drawable.base_ic_video_camera_mute)
            if (routerViewModel.liveRoom.partnerConfig.enableShowNewTipsClassEnd) {
                if (routerViewModel.liveRoom.isClassStarted) {
                    placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.base_live_leave_room_teacher_class_start)
                } else {
                    placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.base_live_leave_room_teacher)
                }
            } else {
                placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.pad_camera_closed)

            }
        }

        // Teacher users get the teacher label or hint; assistant users get the custom assistant
        // label, falling back to the teacher hint; any other user type gets no suffix. For
        // example, a teacher named A with custom label X shows as A(X). No presenter gives an
        // empty name.
        val name = liveRoom.presenterUser?.let { user ->
            val teacher = if (user.type == LPConstants.LPUserType.Teacher) {
                val label = liveRoom.customizeTeacherLabel
                if (TextUtils.isEmpty(label)) {
                    context?.getString(R.string.live_teacher_hint)
                } else {
                    "(${label})"
                }
            } else ""
            val assistant = if (user.type == LPConstants.LPUserType.Assistant) {
                val label = liveRoom.customizeAssistantLabel
                if (TextUtils.isEmpty(label)) {
                    context?.getString(R.string.live_teacher_hint)
                } else {
                    "(${label})"
                }
            } else teacher
            user.name + assistant
        } ?: ""
        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name).text = if (liveRoom.presenterUser == null) "" else name
        placeholderItem.view.visibility = View.VISIBLE
        placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name).visibility = View.VISIBLE
        // A leaving presenter has no name to show, and the main area goes back to the placeholder
        // card.
        if (isLeave) {
            placeholderItem.view.findViewById<TextView>(R.id.item_local_speaker_name).text = ""
            resetViews()
        }
    }

    open fun addSwitchable(switchable: Switchable) {
        // The placeholder only claims mainVideoItem when nothing sits in videoContainer, so it
        // never displaces a live main video or PPT.
        if (switchable.isPlaceholderItem()) {
            LPLogger.d(TAG, "addView placeholderContainer ,id:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}")
            placeholderContainer.removeAllViews()
            placeholderContainer.addView(switchable.getView())
            if (videoContainer.childCount == 0) {
                routerViewModel.mainVideoItem = switchable
            }
            placeholderContainer.visibility = View.VISIBLE
        } else {
            LPLogger.d(TAG, "id:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}")
            // Only MainItem and PPT items go into videoContainer; other types are ignored here.
            if (switchable.getSwitchableType() == SwitchableType.MainItem || switchable.getSwitchableType() == SwitchableType.PPT) {
                // 主视频区域当前是否有PPT
                var existPPT = false
                // Checked before the container is cleared, because after removeAllViews the PPT
                // view could no longer be found.
                for (i in 0 until videoContainer.childCount) {
                    if (videoContainer.getChildAt(i) is PPTView) {
                        existPPT = true
                        break
                    }
                }
                videoContainer.removeAllViews()
                // A displaced PPT is sent back to max screen unless it is being closed for an
                // external camera.
                if (existPPT && !routerViewModel.ppt.isClosingByExtCamera()) {
                    routerViewModel.ppt.switchToMaxScreen()
                }
                LPLogger.d(TAG, "addView mainContainer ,id:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}")
                videoContainer.addView(switchable.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (switchable.getSwitchableType() == SwitchableType.MainItem) {
                    routerViewModel.mainVideoItem = switchable
                }
                // A PPT covers the area, so the placeholder card is hidden; a main video keeps it
                // visible.
                placeholderContainer.visibility = if (switchable.getSwitchableType() != SwitchableType.MainItem) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(): BaseMainVideoFragment {
            val fragment = BaseMainVideoFragment().apply {
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_pad_main_video
    }

    override fun observeActions() {
        // Touching placeholderItem here creates it, so the card is in place with the leave hint
        // before any event arrives.
        placeholderItem.view.findViewById<TextView>(R.id.item_status_placeholder_tv).text = getString(R.string.base_live_leave_room_teacher)
        // Registered with observeForever, so it is not tied to the view lifecycle; it is removed
        // in onDestroyView.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Both the presenter-change and class-start observers attach local audio/video under the same
     * hasInitLocal guard. Whichever first sees a started class with this user as presenter does
     * the attach, once per class. The card then shows the local status for a presenter, the
     * camera-off status when a presenter id is known, and the leave status otherwise.
     */
    fun initSuccess() {
        routerViewModel.notifyPresenterChange.observe(viewLifecycleOwner) {
            LPLogger.d(TAG, "notifyPresenterChange ${it.first},isPresenter:${isPresenter()}")
            if (routerViewModel.isClassStarted().value == true && isPresenter() && !hasInitLocal) {
                hasInitLocal = true
                // 上课中的主讲挂载本地音视频
                attachLocalAVideo()
            }
            when {
                isPresenter() -> {
                    showLocalStatus()
                }
                it.first.isNotEmpty() -> {
                    showRemoteStatus(false)
                }
                else -> {
                    showRemoteStatus(true)
                }
            }
        }
        routerViewModel.isClassStarted().observe(this) {
            it ?: return@observe
            LPLogger.d(TAG, "class start:$it,isPresenter:${isPresenter()}")
            if (it && isPresenter() && !hasInitLocal) {
                hasInitLocal = true
                // 上课中的主讲挂载本地音视频
                attachLocalAVideo()
            }
        }
        // addSwitchable only makes the placeholder the main item when videoContainer is empty, so
        // mainVideoItem is set here unconditionally.
        routerViewModel.resetMainVideoItem.observe(this) {
            it ?: return@observe
            addSwitchable(placeholderItem)
            placeholderContainer.removeAllViews()
            placeholderContainer.addView(placeholderItem.getView())
            routerViewModel.mainVideoItem = placeholderItem
            placeholderContainer.visibility = View.VISIBLE
        }
        // These four use observeForever, which is not tied to the view lifecycle; they are removed
        // in onDestroyView so events stop reaching a destroyed view.
        routerViewModel.classEnd.observeForever(classEndObserver)
        routerViewModel.switch2MainVideo.observeForever(switch2MainVideoObserver)
        routerViewModel.removeMainVideo.observeForever(removeMainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.observeForever(autoSwitch2FullScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        placeholderItem.onRemove()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.removeMainVideo.removeObserver(removeMainVideoObserver)
        routerViewModel.switch2MainVideo.removeObserver(switch2MainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.removeObserver(autoSwitch2FullScreen)
    }

    open fun removeSwitchable(switchable: Switchable) {
        if (switchable.isPlaceholderItem()) {
            return
        }
        removeSwitchableFromParent(switchable)
        if (switchable.isInFullScreen()) {
            switchable.switchToFullScreen(false)
        }
        // An empty videoContainer means the removed item owned the main area. A removed main video
        // is replaced by the placeholder card and the presenter-leave check runs, while a removed
        // max-screen item hands max screen back to the PPT.
        if (videoContainer.childCount == 0) {
            when (switchable.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> {
                    placeholderItem.replaceVideoSync(switchable)
                    routerViewModel.mainVideoItem = placeholderItem
                    showPresenterLeave()
                }
                SwitchableStatus.MaxScreen -> {
                    routerViewModel.ppt.switch2MaxScreenLocal()
                }
                else -> LPLogger.e(TAG, "removeSwitch error")
            }
        } else {
            // Something still fills videoContainer, so the PPT's own status decides. A PPT in the
            // main-video slot means the placeholder takes over; a PPT in the speak list returns to
            // max screen only if the removed item was the max-screen one.
            when (routerViewModel.ppt.pptStatus) {
                SwitchableStatus.MainVideo -> {
                    placeholderItem.replaceVideoSync(switchable)
                    routerViewModel.mainVideoItem = placeholderItem
                    showPresenterLeave()
                }
                SwitchableStatus.SpeakList -> {
                    // 被移除的是最大化的窗口时，PPT回到最大化
                    if (switchable.getSwitchableStatus() == SwitchableStatus.MaxScreen) {
                        routerViewModel.ppt.switch2MaxScreenLocal()
                    }
                }

                else -> LPLogger.e(TAG, "removeSwitch error")
            }
        }
        // Reset last, so the status read above still reflects where the item was shown.
        switchable.setSwitchableStatus(SwitchableStatus.None)
    }

    /**
     * True when the current user is the speak queue's presenter.
     */
    private fun isPresenter() = routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)
}
