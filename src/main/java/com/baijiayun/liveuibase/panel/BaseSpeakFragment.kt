/*
 * Keeps a live class speak list in step with the room by listening to the router view model and
 * turning media, presenter, award and broadcast events into item views inside the subclass's
 * container. Every change goes the same way: ItemPositionHelper works out a list of ItemActions,
 * and takeItemActions carries them out through addSwitchable, addView, itemOnRemove and
 * removeSwitchable. Order matters: observeActions registers only navigateToMainObserver, and only
 * when that fires true does initSuccess attach the other observers and subscribe the
 * SpeakViewModel. After each add or remove, routerViewModel.speakListCount is set to the
 * container's child count. Observers added with observeForever are removed in onDestroyView.
 */
package com.baijiayun.liveuibase.panel

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.SpeakViewModel

abstract class BaseSpeakFragment : BasePadFragment() {

    /**
     * Tag passed to every LPLogger call in this class.
     */
    val TAG = "LPSpeakQueueViewModel"

    /**
     * Built lazily through a factory that hands routerViewModel to SpeakViewModel and is scoped to
     * this fragment; navigateToMainObserver subscribes it right after initSuccess.
     */
    private val speakViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { SpeakViewModel(routerViewModel) }).get(SpeakViewModel::class.java)
    }

    /**
     * Parent view for speak items; it is read only once, through the container delegate below.
     */
    abstract val speakContainer: ViewGroup
    /**
     * Each read builds a new wrap_content instance, so no two added children share a params
     * object.
     */
    open val speakLayoutParams: ViewGroup.LayoutParams
        get() = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Holds the current speak items and computes the ItemAction lists that every handler in this
     * class applies.
     */
    val positionHelper by lazy { ItemPositionHelper() }

    private val liveRoom by lazy { routerViewModel.liveRoom }

    /**
     * Caches speakContainer on first use, so the subclass getter runs only once.
     */
    private val container by lazy { speakContainer }

    /**
     * Starts the count at zero; it is raised only once items are added after initSuccess.
     */
    override fun init(view: View) {
        routerViewModel.speakListCount.value = 0
    }

    /**
     * On kick out, detaches every speak item that is a LifecycleObserver from this fragment's
     * lifecycle; the views themselves stay in place.
     */
    private val kickOutObserver by lazy {
        Observer<Unit> {
            if (it != null) {
                positionHelper.speakItems.forEach {
                    if (it is LifecycleObserver) {
                        lifecycle.removeObserver(it)
                    }
                }
            }
        }
    }

    /**
     * Runs from navigateToMainObserver once the main screen is reached. The observers passed as
     * fields use observeForever and are removed in onDestroyView; the inline ones use
     * observe(this) and follow the fragment lifecycle.
     */
    open fun initSuccess() {
        positionHelper.setRouterListener(routerViewModel)

        routerViewModel.notifyRemotePlayableChanged.observeForever(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.observeForever(presenterChangeObserver)
        // True attaches the local video and false detaches it; null is ignored.
        routerViewModel.actionAttachLocalVideo.observe(this, Observer {
            if (it != null) {
                if (it) {
                    attachLocalVideo()
                } else {
                    detachLocalVideo()
                }
            }
        })
        routerViewModel.actionAttachLocalAVideo.observe(this, Observer {
            if (it != null) {
                if (it) {
                    attachLocalAVideo()
                } else {
                    detachLocalAVideo()
                }
            }
        })
        // Gives both video and audio flags, while notifyLocalVideoChanged below gives only video,
        // so audio falls back to the recorder's state.
        routerViewModel.notifyLocalPlayableChanged.observe(this, Observer {
            if (it != null) {
                notifyLocalPlayableChange(it.first, it.second)
            }
        })
        routerViewModel.notifyLocalVideoChanged.observe(this, Observer {
            if (it != null) {
                notifyLocalPlayableChange(it)
            }
        })
        routerViewModel.actionAttachLocalAudio.observe(this, Observer {
            if (it != null) {
                attachLocalAudio()
            }
        })
        routerViewModel.switch2SpeakList.observeForever(switch2SpeakObserver)
        // The value itself is not read; any non-null event recounts the container.
        routerViewModel.switch2MaxScreen.observe(this, Observer {
            // A move to the max screen can change the container, so the count is refreshed.
            if (it != null) {
                routerViewModel.speakListCount.value = container.childCount
            }
        })
        routerViewModel.notifyCloseRemoteVideo.observe(this, Observer {
            if (it != null) {
                closeRemoteVideo(it)
            }
        })
        // Updates the award count shown on speak items and announces new awards through
        // action2Award, with the user name passed through getEncodePhoneNumber.
        routerViewModel.notifyAward.observe(this, Observer {
            if (it == null) {
                return@Observer
            }

            // A cached event replays every recorded count onto items found by user number and then
            // stops; users without an item are skipped and nothing is announced.
            if (it.isFromCache && it.value.getRecordAward() != null) {
                it.value.getRecordAward().forEach { (key, value) ->
                    positionHelper.getPlayableItemByUserNumber(key)?.notifyAwardChange(value.count)
                }
                return@Observer
            }
            if (it.value.to == "-1") {
                return@Observer
            }
            //未开启显示他人奖杯时，只处理自己的奖杯信息
            if (!routerViewModel.liveRoom.partnerConfig.enableShowOthersAward
                && it.value.to != routerViewModel.liveRoom.currentUser.number) {
                return@Observer
            }
            // Looked up by user number; userInfo gives the recorded total for that user, if any.
            val item = positionHelper.getPlayableItemByUserNumber(it.value.to)
            val userInfo = it.value.recordAward?.get(it.value.to)
            // With no item, only the announcement is sent. The name is taken from the user model,
            // then from the award record, then an empty string.
            if (item == null) {
                val user = getUser(it.value.to)

                //老师助教不用处理
                if (user == null && routerViewModel.liveRoom.isTeacherOrAssistant) {
                    return@Observer
                }

                //判断是否同组
                val isGroup = if (user == null) {
                    false
                } else {
                    user.group == routerViewModel.liveRoom.currentUser.group
                }

                //如果只允许本组用户发布
                if (!isGroup && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()) {
                    return@Observer
                }

                //没item时只通知奖励
                routerViewModel.action2Award.value = Pair(getEncodePhoneNumber(user?.name
                    ?: userInfo?.name
                    ?: ""), it)
            } else {
                //只展示同组
                val isGroup = if (item.user == null) {
                    false
                } else {
                    item.user.group == routerViewModel.liveRoom.currentUser.group
                }

                if (!isGroup && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()) {
                    return@Observer
                }

                // Shows the recorded total, or 0 when the record has no entry for this user.
                item.notifyAwardChange(userInfo?.count ?: 0)
                routerViewModel.action2Award.value = Pair(getEncodePhoneNumber(item.user.name), it)
            }
        })

        //混合流主讲变化
        routerViewModel.notifyMixModePresenterChange.observe(this, Observer {
            // Renames the mixed-stream item when the mix-mode presenter changes; it does nothing
            // while mix mode is off.
            if (it == null) {
                return@Observer
            }

            // 是否打开混流模式
            if (!routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
                return@Observer
            }

            //混流使用identity-1来表示
            val item = positionHelper.getSpeakItemByIdentity("-1")

            // Only a RemoteItem is renamed, and a null name leaves it unchanged.
            if (item is RemoteItem) {
                it.name?.let { name ->
                    item.refreshUserName(name, it.type)
                }
            }
        })
        // These four observers, like the ones above that are passed as fields, outlive the view
        // lifecycle until onDestroyView removes them.
        routerViewModel.classEnd.observeForever(classEndObserver)
        routerViewModel.kickOut.observeForever(kickOutObserver)
        routerViewModel.screenShareEndBackstage.observeForever(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.observeForever(broadcastStatusObserver)
    }

    /**
     * 广播开始前本地音视频的状态
     */
    private var beforeAVStatus: Pair<Boolean, Boolean>? = null

    /**
     * When a broadcast starts for a teacher or assistant, saves whether recorder video and audio
     * are attached and hides both; on any other value, restores the saved pair once and clears it.
     * For example, video on and audio off gives Pair(true, false), and when the broadcast ends
     * notifyLocalPlayableChange(true, false) is called. For other roles the pair stays null, so
     * nothing is restored.
     */
    private val broadcastStatusObserver by lazy {
        Observer<Boolean> {
            if (it && routerViewModel.liveRoom.isTeacherOrAssistant) {
                beforeAVStatus = Pair(routerViewModel.liveRoom.recorder.run { isVideoAttached }, routerViewModel.liveRoom.recorder.run { isAudioAttached })
                notifyLocalPlayableChange(false, false)
            } else {
                beforeAVStatus?.let {
                    notifyLocalPlayableChange(it.first, it.second)
                    beforeAVStatus = null
                }
            }
        }
    }

    /**
     *  后台屏幕共享结束后，重置LocalItem播放状态
     */
    private val screenShareEndBackstageObserver by lazy {
        // Finds the item by the current user's id and resets it only when it is a LocalItem.
        Observer<Unit> {
            if (it != null) {
                positionHelper.getSpeakItemByIdentity(liveRoom.currentUser.userId)?.let {
                    if (it is LocalItem) {
                        it.resetOnStopState()
                    }
                }
            }
        }
    }

    /**
     * Registered in observeActions. Only a true value starts initSuccess and the SpeakViewModel
     * subscription.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
                speakViewModel.subscribe()
            }
        }
    }


    /**
     * Forwards a possibly null media model; notifyRemotePlayableChange returns early on null.
     */
    private val remotePlayableObserver by lazy {
        Observer<IMediaModel> {
            notifyRemotePlayableChange(it)
        }
    }
    /**
     * Forwards a possibly null pair; notifyPresenterChange returns early on null.
     */
    private val presenterChangeObserver by lazy {
        Observer<Pair<String, IMediaModel>?> {
            notifyPresenterChange(it)
        }
    }
    /**
     * Any emission clears the whole speak list through showClassEnd.
     */
    private val classEndObserver by lazy {
        Observer<Unit> {
            showClassEnd()
        }
    }
    /**
     * Brings an item back into the speak list from elsewhere, such as the main or max screen.
     */
    private val switch2SpeakObserver by lazy {
        Observer<Switchable> {
            // Skipped when the fragment has no context, since items cannot be re-added then.
            if (it == null || context == null) return@Observer
            LPLogger.d(TAG, "switch2SpeakObserver:${it.identity},type:${it.switchableType}")
            // remove from parent
            removeSwitchableFromParent(it)

            // The position is taken after the item is detached and is passed to addView, which
            // adjusts it for the main video slot.
            val position = positionHelper.getItemSwitchBackPosition(it)
            //切回发言列表的item,本地要重新判断一下是否满足条件，远程如果没有流了就不要添加到发言列表了
            if (it is LocalItem) {
                if (routerViewModel.liveRoom.recorder.isVideoAttached)
                    addSwitchable(it, position)
            } else if (it is RemoteItem) {
                // A RemoteItem comes back if it still has audio or video or is kept alive.
                if (it.hasAudio() || it.hasVideo() || it.isKeepAlive)
                    addSwitchable(it, position)
            } else {
                // Any other switchable type is always re-added.
                addSwitchable(it, position)
            }
        }
    }

    /**
     * 子类可以覆盖
     * @return true 表示保持音视频需要开着,我们需要将keepAlive设置为true
     */
    open fun forceKeepAlive(): Boolean {
        // Read once for each LocalItem created in createLocalPlayableItem.
        return false
    }


    /**
     * A MainItem is not added to the container; it takes over routerViewModel.mainVideoItem
     * through replaceVideoSync, after a placeholder is removed. When isPresenterChange is true and
     * auto close is configured, local audio and video are detached if the current user held the
     * main video. Other types go through addView. The count is refreshed either way, so a MainItem
     * leaves it unchanged.
     */
    open fun addSwitchable(switchable: Switchable, position: Int = -1, isPresenterChange: Boolean = false) {
        LPLogger.d(TAG, "add id:${switchable.identity}--type:${switchable.getSwitchableType()}")
        if (switchable.getSwitchableType() == SwitchableType.MainItem) {
            if (routerViewModel.mainVideoItem?.isPlaceholderItem() == true) {
                (routerViewModel.mainVideoItem as PlaceholderItem).onRemove()
            }
            if (isPresenterChange && routerViewModel.liveRoom.partnerConfig.enableAutoCloseOldPresenterMedia) {//新的presenter进来了，关闭原先主讲的视频
                if (TextUtils.equals(routerViewModel.mainVideoItem?.identity, routerViewModel.liveRoom.currentUser.userId)) {
                    detachLocalAVideo()
                }
            }
            switchable.replaceVideoSync(routerViewModel.mainVideoItem)
        } else {
            addView(switchable.getView(), position, switchable)
        }
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Position -1 appends. Any other position counts the main video slot, so it drops by one while
     * the ppt shows main video or is closed by the extra camera, and it is clamped to the child
     * count. For example, 3 children and position 6 with ppt in MainVideo gives 5, which is
     * clamped to 3, so the view is appended.
     */
    open fun addView(child: View, position: Int = -1, switchable: Switchable) {
        LPLogger.d(TAG, "addView speakContainer:${switchable.getSwitchableType()}---${switchable.getSwitchableStatus()}---${switchable.identity}")
        if (position == -1) {
            container.addView(child, speakLayoutParams)
            return
        }

        //加上mainvideo的item
        var switchPos = position
        if (routerViewModel.ppt.pptStatus == SwitchableStatus.MainVideo || routerViewModel.ppt.closeByExtCamera) {
            switchPos -= 1
        }

        //防止数组越界异常啊
        if (container.childCount < switchPos) {
            switchPos = container.childCount
        }

        container.addView(child, switchPos, speakLayoutParams)
    }

    /**
     * Returns null until the live room is initialized. The item gets the current user's award
     * count and the keep-alive flag and observes this lifecycle, but it is not added to the
     * container here; callers do that through item actions.
     */
    fun createLocalPlayableItem(): LocalItem? {
        LPLogger.d(TAG, "createLocalPlayableItem")
        return if (routerViewModel.isLiveRoomInitialized) {
            val item = LocalItem(container, routerViewModel)
            item.notifyAwardChange(getAwardCount(liveRoom.currentUser.number))
            item.setForceKeepAlive(forceKeepAlive())
            lifecycle.addObserver(item)
            item
        } else null
    }

    /**
     * The current user is matched by number; anyone else comes from the online user list and may
     * be null.
     */
    open fun getUser(userNumber: String): IUserModel? {
        return if (liveRoom.currentUser.number == userNumber) {
            liveRoom.currentUser
        } else {
            liveRoom.onlineUserVM.getUserByNumber(userNumber)
        }
    }

    /**
     * Like createLocalPlayableItem, but with the award count of the media model's user.
     */
    private fun createRemotePlayableItem(mediaModel: IMediaModel): RemoteItem? {
        return if (routerViewModel.isLiveRoomInitialized) {
            RemoteItem(container, mediaModel, routerViewModel).also {
                it.notifyAwardChange(getAwardCount(mediaModel.user.number))
                lifecycle.addObserver(it)
            }
        } else null
    }

    /**
     * A user with no award record counts as 0.
     */
    private fun getAwardCount(number: String): Int {
        val userAward = routerViewModel.awardRecord[number]
        return userAward?.count ?: 0
    }

    /**
     * Actions are applied with isNeedAdd false, so adds are not treated as a presenter change.
     */
    private fun closeRemoteVideo(item: RemoteItem) {
        takeItemActions(positionHelper.processUserCloseAction(item))
    }

    /**
     * A view that is not in the container is shown somewhere else, so it is detached from its
     * current parent and published through removeMainVideo; otherwise it is removed from the
     * container directly.
     */
    open fun removeSwitchable(switchable: Switchable) {
        LPLogger.d(TAG, "remove id:${switchable.identity}")
        if (container.indexOfChild(switchable.getView()) == -1) {
            removeSwitchableFromParent(switchable)
            routerViewModel.removeMainVideo.value = switchable
        } else {
            container.removeView(switchable.getView())
        }
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Clears the helper and the container in one step without going through removeSwitchable, so
     * no removeMainVideo events are sent.
     */
    open fun showClassEnd() {
        positionHelper.removeAllItem()
        container.removeAllViews()
        routerViewModel.speakListCount.value = 0
    }

    /**
     * An empty user id means no presenter: the helper gets null, and an extra camera item that has
     * an owner id and has closed the ppt is closed too. Otherwise there are three cases: a remote
     * user without an item gets a new RemoteItem; the current user without an item gets a new
     * LocalItem, which may be outside the speak list; and an existing item is passed as is.
     */
    open fun notifyPresenterChange(presenterData: Pair<String, IMediaModel>?) {
        if (presenterData == null)
            return
        val userId = presenterData.first
        var itemActions: List<ItemPositionHelper.ItemAction>? = null
        if (TextUtils.isEmpty(userId)) {
            itemActions = positionHelper.processPresenterChangeItemActions(null)

            if (routerViewModel.ppt.closeByExtCamera && routerViewModel.extCameraData.value?.second != null && !routerViewModel.extCameraData.value?.first.isNullOrEmpty())
                closeExtMedia()
        } else {
            val speakItem = positionHelper.getSpeakItemByIdentity(userId)
            if (speakItem == null && routerViewModel.liveRoom.currentUser.userId != userId) {
                // createRemotePlayableItem can return null before the room is initialized, and
                // that null is then passed to the helper.
                itemActions = positionHelper.processPresenterChangeItemActions(createRemotePlayableItem(presenterData.second))
            } else if (speakItem == null && routerViewModel.liveRoom.currentUser.userId == userId) {
                //自己变成主讲，本地的localitem是有可能不在发言列表的
                val localItem = createLocalPlayableItem()
                localItem?.let {
                    itemActions = positionHelper.processUnActiveLocalPresenterItemActions(localItem)
                    localItem.refreshPlayable()
                }
            } else {
                itemActions = positionHelper.processPresenterChangeItemActions(speakItem)
            }
        }

        itemActions?.let {
            // True makes addSwitchable treat these adds as a presenter change.
            takeItemActions(it, true)
        }
    }

    /**
     * Media id last switched to audio-only playback, so a later event for that id with audio off
     * can close it through playAVClose.
     */
    private var audioMediaId: String = ""

    /**
     * When a subclass returns false, extra streams never take the ppt extra-camera path and are
     * handled as normal speak items.
     */
    open fun supportExtMedia() = true

    /**
     * Undoes the extra-camera takeover of the ppt: clears both closing flags, syncs the ppt with
     * the extra item, detaches that item and stops its stream if it is a RemoteItem; extCameraData
     * keeps its value.
     */
    private fun closeExtMedia() {
        routerViewModel.extCameraData.value?.second?.let {
            val ppt = routerViewModel.ppt
            if (!ppt.closeByExtCamera) {
                ppt.closePPTbyExtCamera()
            }
            ppt.closingByExtCamera = false
            ppt.closeByExtCamera = false
            ppt.syncPPTExtCamera(it)
            removeSwitchableFromParent(it)
            (it as? RemoteItem)?.stopStreaming()
        }
    }

    /**
     * Turns a remote media update into speak item changes. Mixed streams skip the extra-stream
     * rules. Audio-only Media and ExtMedia streams are played directly and return early. Extra
     * streams that replace the ppt go to handleExtMedia. Everything else refreshes or creates a
     * RemoteItem and applies the helper's actions.
     */
    open fun notifyRemotePlayableChange(mediaModel: IMediaModel?) {
        mediaModel ?: return

        var userId = mediaModel.user.userId

        //shield video warming up
        if (mediaModel.isWarmingUpVideo && enableVideoPreviewBeforeClass(routerViewModel)) {
            return
        }

        //混流的mediaModel不做额外视频的处理
        if (!mediaModel.isMixedStream()) {
            //额外的视频（包括学生和额外的桌面）使用另外的identity
            val isExt = mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                    || mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare
                    || mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtMedia

            // Extra streams get their own identity: user id "42" on ExtCamera becomes "42_1", so
            // the same user's main and extra streams are separate items.
            if (isExt) {
                userId += "_1"
            }
            // True only for a teacher in the double camera template when the ppt is not configured
            // to stay visible with the assist camera on.
            val enableShowPPTExt = routerViewModel.liveRoom.run { this.templateType == LPConstants.TemplateType.DOUBLE_CAMERA && !this.partnerConfig.enableShowPPTWithAssistCameraOn && mediaModel.user.type == LPConstants.LPUserType.Teacher }
            val isExtMedia = supportExtMedia() && enableShowPPTExt && isExt
            // Only Media and ExtMedia sources with video off count here; the audio branch below
            // decides what happens next.
            val canClose = !mediaModel.isVideoOn && (mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtMedia || mediaModel.mediaSourceType == LPConstants.MediaSourceType.Media)
            if (canClose) {
                if (mediaModel.isAudioOn) {//关闭视频，打开音频，只播放音频
                    // The extra item stays while the ppt is still closing for it, and
                    // handleExtMedia only restores the ppt without refreshing the item. A normal
                    // item with the same identity and source is removed from the list.
                    if (isExtMedia) {
                        val item = routerViewModel.extCameraData.value?.second as? RemoteItem
                        val isSameItem = item != null && item.identity == userId && item.mediaSourceType == mediaModel.mediaSourceType
                        if (isSameItem && routerViewModel.ppt.isClosingByExtCamera) {
                            handleExtMedia(mediaModel, false)
                        }
                    } else {
                        positionHelper.getSpeakItemByIdentity(userId)?.let {
                            val item = it as? RemoteItem
                            val isSameItem = item != null && item.identity == userId && item.mediaSourceType == mediaModel.mediaSourceType
                            if (isSameItem) {
                                takeItemActions(positionHelper.removeSpeakItem(it))
                            }
                        }
                    }
                    routerViewModel.liveRoom.player.playAudio(mediaModel.mediaId)
                    audioMediaId = mediaModel.mediaId
                    return
                } else if (mediaModel.mediaId == audioMediaId) {
                    routerViewModel.liveRoom.player.playAVClose(mediaModel.mediaId)
                }
            }

            // Extra media never reaches the speak list; it is shown through extCameraData instead.
            if (isExtMedia) {
                handleExtMedia(mediaModel)
                return
            }
        }

        val speakItem = positionHelper.getSpeakItemByIdentity(userId)
        LPLogger.d(TAG, "remotePlayable identity=${userId}, item is null, ${speakItem == null}, ${mediaModel.user.name}--${mediaModel.mediaId}--${mediaModel.isVideoOn}--${mediaModel.isAudioOn}")
        // The lookup uses the possibly suffixed id, and a new item is created when none exists;
        // the result is null only if the room is not initialized.
        val item = (speakItem ?: createRemotePlayableItem(mediaModel)) as RemoteItem?

        item?.let {
            item.setMediaModel(mediaModel)
            item.refreshPlayable()

            val canClose = !item.hasAudio() && !item.hasVideo()

            // Actions are skipped while the user has closed the video, unless the item has neither
            // audio nor video, so it can still be removed.
            if (!item.isVideoClosedByUser || canClose) {
                takeItemActions(positionHelper.processItemActions(item), true)
            }
        }
    }

    /**
     * A new owner, checked by raw user id and not the suffixed one, replaces the stored extra item
     * with a new RemoteItem set to MaxScreen and stores it in extCameraData. With video on, the
     * ppt is marked as closing and then closed, if it is not closed yet. With video off, the ppt
     * is restored the same way as in closeExtMedia.
     */
    private fun handleExtMedia(mediaModel: IMediaModel, isNeedRefresh: Boolean = true) {
        val ppt = routerViewModel.ppt
        var currentItem: Switchable?
        if (mediaModel.user.userId != routerViewModel.extCameraData.value?.first) {
            currentItem = routerViewModel.extCameraData.value?.second
            currentItem?.let { removeSwitchableFromParent(it) }
            currentItem = createRemotePlayableItem(mediaModel) as RemoteItem
            currentItem.setSwitchableStatus(SwitchableStatus.MaxScreen)
            routerViewModel.extCameraData.value = Pair(mediaModel.user.userId, currentItem)
        } else {
            currentItem = routerViewModel.extCameraData.value?.second
        }
        val remoteItem = currentItem as RemoteItem

        if (mediaModel.isVideoOn) {
            if (!ppt.closeByExtCamera) {
                remoteItem.isVideoCloseByUser = false
                ppt.closingByExtCamera = true
                remoteItem.syncPPTExtCamera(ppt)
                ppt.closePPTbyExtCamera()
            }
        } else {
            if (!ppt.closeByExtCamera) {
                ppt.closePPTbyExtCamera()
            }

            ppt.closingByExtCamera = false
            ppt.closeByExtCamera = false
            ppt.syncPPTExtCamera(remoteItem)

            removeSwitchableFromParent(remoteItem)
        }

        // False when called from the audio-only path, so the item keeps its previous media model.
        if (isNeedRefresh) {
            remoteItem.setMediaModel(mediaModel)
            remoteItem.refreshPlayable()
        }
    }

    /**
     * With isAudioOn null, the recorder's audio state decides whether an item must be created, and
     * refreshPlayable reads its own state. An item is created only if video or audio is on; for
     * example, (false, null) with recorder audio attached still creates one. Items that are not
     * LocalItem are ignored.
     */
    open fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean? = null) {
        var item = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        val audioOn = isAudioOn ?: liveRoom.recorder.isAudioAttached
        if (item == null && (isVideoOn || audioOn)) {
            item = createLocalPlayableItem()
        }

        if (item is LocalItem) {
            item.setShouldStreamVideo(isVideoOn)
            if (isAudioOn == null) {
                item.refreshPlayable()
            } else {
                item.refreshPlayable(isVideoOn, isAudioOn)
            }

            takeItemActions(positionHelper.processItemActions(item))
        }
    }

    /**
     * Only the navigation observer is registered here; every other subscription waits for
     * initSuccess.
     */
    override fun observeActions() {
        super.observeActions()
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Removes the observers registered with observeForever, which the lifecycle does not clean up,
     * and then clears the root view's children.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.kickOut.removeObserver(kickOutObserver)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.notifyRemotePlayableChanged.removeObserver(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.removeObserver(presenterChangeObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.switch2SpeakList.removeObserver(switch2SpeakObserver)
        routerViewModel.screenShareEndBackstage.removeObserver(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.removeObserver(broadcastStatusObserver)
        (view as ViewGroup).removeAllViews()
    }

    /**
     * A LocalItem's onRemove takes no argument, while a RemoteItem gets isClear, which is true
     * only for CLEAR actions. The lifecycle observer is dropped only when the helper no longer
     * lists the item, and then the view is removed through removeSwitchable.
     */
    private fun itemOnRemove(itemAction: ItemPositionHelper.ItemAction, isClear: Boolean) {

        if (itemAction.speakItem is LocalItem) {
            itemAction.speakItem.onRemove()
        } else if (itemAction.speakItem is RemoteItem) {
            itemAction.speakItem.onRemove(isClear)
        }

        if (itemAction.speakItem is LifecycleObserver) {//列表中无此item时，移除其生命周期观察
            if (!positionHelper.speakItems.contains(itemAction.speakItem)) {
                lifecycle.removeObserver(itemAction.speakItem as LifecycleObserver)
            }
        }

        removeSwitchable(itemAction.speakItem as Switchable)
    }

    /**
     * Runs the actions in list order. ADD detaches the item from any parent before inserting it at
     * the action's value, and isNeedAdd is passed as isPresenterChange. REMOVE and CLEAR differ
     * only in the isClear flag. FULLSCREEN moves the item to the max screen.
     */
    open fun takeItemActions(itemActions: List<ItemPositionHelper.ItemAction>?, isNeedAdd: Boolean = false) {
        LPLogger.d(TAG, "takeItemActions:${itemActions?.size}")
        itemActions?.forEach {
            when (it.action) {
                ItemPositionHelper.ActionType.ADD -> {
                    removeSwitchableFromParent(it.speakItem as Switchable)
                    addSwitchable(it.speakItem as Switchable, it.value, isNeedAdd)
                }
                ItemPositionHelper.ActionType.REMOVE -> itemOnRemove(it, false)
                ItemPositionHelper.ActionType.CLEAR -> itemOnRemove(it, true)
                ItemPositionHelper.ActionType.FULLSCREEN -> (it.speakItem as Switchable).switchToMaxScreen()
            }
        }
    }
}
