/*
 * onCreate installs a fragment factory, wires the views, subscribes to the router view model's
 * LiveData and then enters the room. A successful launch swaps the loading panel for the chat,
 * video and, in PPT mode, slide panels, and starts Rx subscriptions for the online count, the
 * speak entrance and the recommended card. Launch or living errors swap in the error panel, whose
 * re-enter action quits the room and enters it again. The router view model holds the LiveRoom
 * shared with the panels, and its LiveData carry their requests back here. A payment answer
 * arrives through handleIntent and is settled by asking the server for the order's state.
 */
package com.baijiayun.liveshow.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livebase.widgets.dialog.preview.ChatSavePicDialogFragment
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPRoomStatusListener
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel
import com.baijiayun.liveshow.ui.chat.ChatViewModel
import com.baijiayun.liveshow.ui.chat.LiveShowChatFragment
import com.baijiayun.liveshow.ui.mainvideopanel.LiveShowVideoFragment
import com.baijiayun.liveshow.ui.chat.LiveShowMessageSendFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowActivityLiveShowBinding
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment
import com.baijiayun.liveshow.ui.card.LiveShowCardPicturePreviewDialog
import com.baijiayun.liveshow.ui.card.LiveShowCardWebViewPreviewDialog
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.bumptech.glide.Glide
import com.baijiayun.liveshow.ui.ppt.LiveShowPPTFragment
import com.baijiayun.liveshow.ui.toolbox.more.redpacket.LiveShowRedPacketPublishWindow
import com.baijiayun.liveshow.ui.user.LiveShowUserFragment
import com.baijiayun.liveshow.ui.LiveShowUtilsKt.isPPTMode
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.LPRedPacketModel
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.liveshow.like.LikeUI
import com.baijiayun.liveuibase.liveshow.shop.ShopContainerFragment
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.PhoneBindDialog
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RechargeDialogFragment
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RewardNavigationDialogFragment
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment
import com.baijiayun.liveshow.ui.toolbox.more.share.ShareDialogFragment
import com.baijiayun.liveshow.ui.toolbox.speak.SpeakListDialogFragment
import com.baijiayun.liveshow.ui.toolbox.speak.StudentSpeakMenuDialogFragment
import com.baijiayun.liveshow.ui.wxapi.LoadingDialog
import com.baijiayun.liveshow.ui.wxapi.SignModel
import com.baijiayun.liveuibase.base.RouterViewModelFactory
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorType
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ReportDialog
import com.baijiayun.liveuibase.base.SpeakInvitation
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.CompositeDisposable
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel
import com.baijiayun.liveshow.ui.databinding.BjyShowLayoutGiftHeaderBinding
import com.baijiayun.liveuibase.databinding.BjyShowLayoutActiveBinding

/**
 * The live-show room. It enters the room named by the "code" (join code) or "sign" extra that
 * LiveShowSDKWithUI puts in, shows the loading panel while the room launches and the error panel
 * when it fails, then the room's panels; it opens the dialogs that the panels ask for through the
 * RouterViewModel (phone binding, recharge and its WeChat payment, speak list, saved pictures).
 */
class LiveShowActivity : AppCompatActivity(), IWXAPIEventHandler, RouterListener {

    private lateinit var binding: BjyShowActivityLiveShowBinding

    /**
     * Scoped to the activity, so it outlives a configuration change together with the LiveRoom it
     * holds; onCreate checks for such a room.
     */
    private val routerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(RouterViewModelFactory)).get(RouterViewModel::class.java)
    }

    /**
     * Activity-scoped, so a fragment asking the activity's provider for ErrorFragmentModel gets
     * this instance, which showError fills before adding the error fragment.
     */
    private val errorModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ErrorFragmentModel() }).get(ErrorFragmentModel::class.java)
    }

    /**
     * Built anew on each successful launch; the previous one is cleared first.
     */
    private var liveShowRoomViewModel: LiveShowRoomViewModel? = null
    private var loadingFragment: LoadingPadFragment? = null
    private var errorFragment: LiveShowErrorFragment? = null
    /**
     * Holds the Rx subscriptions started here; all of them are disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private val speakInvitation = SpeakInvitation.Question()

    /** The payment client's api while a recharge waits for its answer, and the order it pays. */
    private var wxApi: IWXAPI? = null
    /**
     * Set only after the payment client accepted the request, and cleared by the first answer.
     */
    private var rechargeOrderCode: String? = null
    private var payLoadingDialog: LoadingDialog? = null
    /**
     * Non-null while the red packet publish window is shown; it blocks opening a second one.
     */
    private var redPacketPublishWindow: LiveShowRedPacketPublishWindow? = null
    private val shopContainer by lazy { ShopContainerFragment() }
    private var likeUI: LikeUI? = null
    /** The activity card shown to the students (activeContainer), if one runs. */
    private var activeCard: BjyShowLayoutActiveBinding? = null
    /** The card the teacher recommends, shown in the header. */
    private var recommendCard: LPLiveCardModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dialogs that take the router in their constructor are rebuilt through this factory.
        supportFragmentManager.fragmentFactory = RoomFragmentFactory()
        // super.onCreate restores saved fragments, so the factory must already be installed or
        // restored router dialogs would go through the default factory.
        super.onCreate(savedInstanceState)
        binding = BjyShowActivityLiveShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        observeActions()
        // a room kept from before a recreation is left before the room is entered again
        if (routerViewModel.isLiveRoomInitialized) routerViewModel.liveRoom.quitRoom()
        // Runs on every creation, recreations included, after any kept room was quit above.
        enterRoom()
    }

    private fun initView() {
        binding.backIv.setOnClickListener { finish() }
        binding.topHeaderLayout.closeIv.setOnClickListener { finish() }
        binding.featureContainer.openChatRl.setOnClickListener { showMessageSend() }
        binding.topHeaderLayout.userCountTv.setOnClickListener {
            // Handlers that need the room check isLiveRoomInitialized, since taps can come before
            // enterRoom has assigned one.
            if (routerViewModel.isLiveRoomInitialized) showDialogFragment(LiveShowUserFragment.newInstance())
        }
        binding.topHeaderLayout.cardCl.setOnClickListener {
            recommendCard?.let { showDialogFragment(LiveShowCardPicturePreviewDialog.newInstance(it)) }
        }
        binding.featureContainer.giftMenuIv.setOnClickListener {
            val tabs = rewardTabs()
            // A room that offers neither cash nor gifts opens nothing.
            if (tabs.isNotEmpty()) showDialogFragment(RewardNavigationDialogFragment(tabs, routerViewModel))
        }
        binding.featureContainer.menuIv.setOnClickListener {
            if (routerViewModel.isLiveRoomInitialized) showDialogFragment(LiveShowSettingDialogFragment(routerViewModel))
        }
        binding.featureContainer.shopMenuIv.setOnClickListener { routerViewModel.showShop.value = true }
        binding.bjyShowActivityWebview.setOnOptListener { binding.bjyShowActivityWebview.visibility = View.GONE }
        binding.featureContainer.speakApplyIv.setOnClickListener {
            if (!routerViewModel.isLiveRoomInitialized) return@setOnClickListener
            // Teachers and assistants get the application list. For a student, speakStatus 1 means
            // an application is waiting.
            if (routerViewModel.liveRoom.isTeacherOrAssistant) {
                showDialogFragment(SpeakListDialogFragment(routerViewModel))
            } else if (routerViewModel.speakStatus.value == 1) {
                // a second tap takes the application back, as the large class's raise hand does
                routerViewModel.speakStatus.value = 0
                routerViewModel.liveRoom.speakQueueVM.cancelSpeakApply()
            } else {
                showDialogFragment(StudentSpeakMenuDialogFragment(routerViewModel))
            }
        }
    }

    private fun enterRoom() {
        showLoading()
        val listener = object : LPRoomStatusListener {
            override fun onLaunchSteps(current: Int, total: Int) {
                // The step is forwarded only once the loading fragment has a view to show it in.
                loadingFragment?.takeIf { it.view != null }?.onLaunchSteps(current, total)
            }

            override fun onLaunchSuccess(liveRoom: LiveRoom) {
                navigateToMain()
            }

            override fun onLaunchError(lpError: LPError) {
                showError(lpError)
            }

            override fun onLivingError(lpError: LPError) {
                // being on a mobile network is a notice: the room stays
                if (lpError.code == LPError.CODE_ERROR_NETWORK_MOBILE) {
                    showToast(getString(R.string.live_room_mobile_network))
                } else {
                    showError(lpError)
                }
            }

            override fun onQuitRoom() {
                finish()
            }
        }
        // A missing or wrongly typed extra becomes null. When both are present, the join code is
        // used.
        val joinCodeModel = intent.getSerializableExtra("code") as? LPJoinCodeEnterRoomModel
        val signModel = intent.getSerializableExtra("sign") as? LPSignEnterRoomModel
        routerViewModel.liveRoom = when {
            joinCodeModel != null -> LiveSDK.enterRoom(this, joinCodeModel, listener)
            signModel != null -> LiveSDK.enterRoom(this, signModel, listener)
            else -> {
                // With neither model, the activity finishes and the router's room is left
                // unassigned.
                finish()
                return
            }
        }
    }

    private fun showLoading() {
        val fragment = LoadingPadFragment.newInstance()
        loadingFragment = fragment
        // Committed now, so the fragment is in place before the launch callbacks can remove or
        // update it.
        supportFragmentManager.beginTransaction().replace(R.id.tempContainer, fragment).commitNowAllowingStateLoss()
    }

    private fun removeLoading() {
        // State loss is allowed because launch and error callbacks can arrive after the state was
        // saved.
        loadingFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        loadingFragment = null
    }

    private fun navigateToMain() {
        removeLoading()
        removeError()
        val liveRoom = routerViewModel.liveRoom
        binding.topHeaderLayout.tvPresenterName.text = liveRoom.teacherUser?.name ?: ""
        // Each re-entry launches again, so the earlier view model and LikeUI are released before
        // new ones are made.
        liveShowRoomViewModel?.onCleared()
        liveShowRoomViewModel = LiveShowRoomViewModel(routerViewModel).also { it.subscribe() }
        likeUI?.release()
        likeUI = LikeUI(liveRoom).also { like ->
            val features = binding.featureContainer
            features.likeMenuIv.visibility = if (like.isSupportLiveLike()) View.VISIBLE else View.GONE
            // The like count is shown exactly when the like button is.
            features.likeCountTv.visibility = features.likeMenuIv.visibility
            like.setCountChangeListener { features.likeCountTv.text = it.toString() }
            features.likeMenuIv.setOnClickListener { like.addFavor(features.heartLayout, 0) }
        }
        // Panels already present, after a re-entry or a recreation, are kept rather than added
        // twice.
        if (supportFragmentManager.findFragmentById(R.id.chatContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.chatContainer, LiveShowChatFragment.newInstance()).commitNowAllowingStateLoss()
        }
        if (supportFragmentManager.findFragmentById(R.id.mainVideoContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainVideoContainer, LiveShowVideoFragment.newInstance()).commitNowAllowingStateLoss()
        }
        if (isPPTMode(routerViewModel) && supportFragmentManager.findFragmentById(R.id.pptContainer) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.pptContainer, LiveShowPPTFragment()).commitNowAllowingStateLoss()
        }
        // The current count is shown at once; the subscription below keeps it up to date.
        binding.topHeaderLayout.userCountTv.text = liveRoom.onlineUserVM.allCount.toString()
        disposables.add(liveRoom.onlineUserVM.observableOfOnLineUserCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.topHeaderLayout.userCountTv.text = it.toString() })
        // Students see the speak entrance only while the teacher offers it.
        showSpeakApplyEntrance(liveRoom.isTeacherOrAssistant || liveRoom.liveShowVM.isSpeakApplyVisible)
        disposables.add(liveRoom.liveShowVM.observableOfSpeakApplyVisible
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showSpeakApplyEntrance(liveRoom.isTeacherOrAssistant || it) })
        // The card stays hidden until a card's info arrives.
        showRecommendCard(null)
        disposables.add(liveRoom.liveShowVM.observableOfRecommendCard
            .filter { !it.cardId.isNullOrEmpty() }
            .flatMap { liveRoom.liveShowVM.requestRecommendCardInfo(it.cardId).onErrorResumeNext(Observable.empty()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showRecommendCard(it) }, { showRecommendCard(null) }))
        // Tells the panels that the room has launched.
        routerViewModel.actionNavigateToMain.value = true
    }

    private fun showSpeakApplyEntrance(show: Boolean) {
        binding.featureContainer.speakApplyIv.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The reward sheet's tabs: cash and gifts, each when the room offers it. */
    private fun rewardTabs(): List<String> {
        // Before a room exists, no tabs are offered, which hides the gift button.
        if (!routerViewModel.isLiveRoomInitialized) return emptyList()
        val tabs = ArrayList<String>()
        if (routerViewModel.cashModels.isNotEmpty()) tabs.add("cash")
        if (routerViewModel.giftModels.isNotEmpty()) tabs.add("gift")
        return tabs
    }

    /** The activity card a teacher publishes, shown to the students while it runs (status 1); 购买 opens its page. */
    private fun showActive(active: LPResActiveModel?) {
        // Each call first removes the previous card, so a status other than 1 or a null model just
        // clears it.
        binding.activeContainer.removeAllViews()
        activeCard = null
        if (active == null || active.status != 1) return
        val card = BjyShowLayoutActiveBinding.inflate(layoutInflater, binding.activeContainer, true)
        card.nameTv.text = active.name
        Glide.with(card.productIv).load(active.img).into(card.productIv)
        card.buyTv.setOnClickListener {
            binding.bjyShowActivityWebview.visibility = View.VISIBLE
            // The buy button opens the activity's link in the in-room web view; its close option
            // hides the web view again.
            binding.bjyShowActivityWebview.resetUrl(active.link)
        }
        activeCard = card
    }

    private fun showRecommendCard(card: LPLiveCardModel?) {
        recommendCard = card
        val header = binding.topHeaderLayout
        // A null card hides the header entry, and the tap handler then finds nothing to preview.
        header.cardCl.visibility = if (card == null) View.GONE else View.VISIBLE
        if (card != null) {
            header.cardNameTv.text = card.name
            Glide.with(header.cardThumbnailIv).load(card.img).into(header.cardThumbnailIv)
        }
    }

    private fun showError(error: LPError) {
        removeLoading()
        errorModel.title = getString(R.string.bjy_show_error_title)
        errorModel.content = error.message ?: ""
        errorModel.shouldShowTechContact = true
        // A login conflict and a kick-out get their own handling; every other error offers
        // entering the room again.
        errorModel.handlerWay = when (error.code) {
            LPError.CODE_ERROR_LOGIN_CONFLICT -> ErrorType.ERROR_HANDLE_CONFLICT
            LPError.CODE_ERROR_LOGIN_KICK_OUT, LPError.CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK -> ErrorType.ERROR_HANDLE_FINISH
            else -> ErrorType.ERROR_HANDLE_REENTER
        }
        // Only one error fragment is tracked; the old one goes before the new one is added.
        removeError()
        val fragment = LiveShowErrorFragment()
        errorFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_live_room_pad_room_error_container, fragment).commitAllowingStateLoss()
    }

    private fun removeError() {
        errorFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        errorFragment = null
    }

    private fun observeActions() {
        routerViewModel.actionReEnterRoom.observe(this) {
            // Null values are ignored here and in the observers below that check for null.
            if (it == null) return@observe
            removeError()
            liveShowRoomViewModel?.onCleared()
            liveShowRoomViewModel = null
            // The old room is quit before enterRoom builds a new one into the router.
            if (routerViewModel.isLiveRoomInitialized) {
                routerViewModel.liveRoom.quitRoom()
            }
            enterRoom()
        }
        routerViewModel.actionDismissError.observe(this) {
            if (it != null) removeError()
        }
        routerViewModel.actionKickOut.observe(this) {
            // A kick-out reuses the error panel, which showError sets to finish the activity.
            if (it != null) showError(it)
        }
        routerViewModel.actionShowToast.observe(this) {
            if (!it.isNullOrEmpty()) showToast(it)
        }
        // the teacher's invitation to speak (LiveShowRoomViewModel): accepting puts him on stage as an agreed raised hand does
        routerViewModel.showSpeakInviteDlg.observe(this) { show ->
            speakInvitation.invite(show == true && routerViewModel.isLiveRoomInitialized) {
                speakInvitation.ask(this, routerViewModel.liveRoom) {
                    // Accepting turns both media on and marks the student as speaking (2);
                    // notifyLocalVideoChanged asks the panels to show the local video.
                    routerViewModel.isVideoOn = true
                    routerViewModel.isAudioOn = true
                    routerViewModel.speakStatus.value = 2
                    routerViewModel.notifyLocalVideoChanged.value = true
                }
            }
        }
        // 举报 of a chat message (or, from the settings, of the room): the report dialog, answered by a toast
        routerViewModel.action2Report.observe(this) {
            if (routerViewModel.isLiveRoomInitialized) ReportDialog(this, routerViewModel.liveRoom, it).show()
        }
        routerViewModel.speakMessage.observe(this) {
            binding.featureContainer.speakMessage.text = it
        }
        // a student's co-host application (the speak menu's 音频 / 视频 set 1) goes to the room; its time-out ends it
        routerViewModel.speakStatus.observe(this) {
            // Only the pending state 1 sends an application, so setting 0 or 2 sends nothing.
            if (it != 1 || !routerViewModel.isLiveRoomInitialized) return@observe
            routerViewModel.liveRoom.speakQueueVM.requestSpeakApply(object : OnSpeakApplyCountDownListener {
                override fun onTimeCountDown(remainSeconds: Int, totalSeconds: Int) {
                }

                override fun onTimeOut() {
                    // Resets only if the application is still pending, so a status changed
                    // meanwhile, such as 2 after acceptance, is kept.
                    if (routerViewModel.speakStatus.value == 1) routerViewModel.speakStatus.value = 0
                }
            })
        }
        // the anchor's speak button shows how many applications wait (her list holds them)
        routerViewModel.updateTeacherSpeakButton.observe(this) {
            if (routerViewModel.isLiveRoomInitialized && routerViewModel.liveRoom.isTeacherOrAssistant) {
                // For students, the count is left untouched.
                routerViewModel.speakApplyCount.value = routerViewModel.liveRoom.speakQueueVM.applyList.size
            }
        }
        // A null or zero count shows no number.
        routerViewModel.speakApplyCount.observe(this) { count ->
            binding.featureContainer.speakApplyNumberTv.text = if (count != null && count > 0) count.toString() else ""
        }
        routerViewModel.showToastMessage.observe(this) {
            if (it != null) showToast(getString(it))
        }
        // the header names the teacher while she is in the room
        routerViewModel.teacherIn.observe(this) { pair ->
            val teacher = if (pair?.first == true) pair.second else null
            // When the teacher leaves, the header's name is cleared and the avatar is loaded from
            // a null source.
            binding.topHeaderLayout.tvPresenterName.text = teacher?.name ?: ""
            Glide.with(binding.topHeaderLayout.ivAvatar).load(teacher?.avatar).into(binding.topHeaderLayout.ivAvatar)
        }
        // an open settings sheet's camera and microphone switches follow this user's media
        routerViewModel.settingCameraAndMicStatus.observe(this) {
            (supportFragmentManager.findFragmentByTag(LiveShowSettingDialogFragment::class.java.simpleName) as? LiveShowSettingDialogFragment)
                ?.updateMediaStatus(routerViewModel.isVideoOn, routerViewModel.isAudioOn)
        }
        // another viewer's floating gift: the sender's name and the gift, for a few seconds
        routerViewModel.actionMessageGift.observe(this) { gift ->
            gift ?: return@observe
            // Inflated without attaching, then added, so several gifts can float at once. Each row
            // removes itself after FLOATING_GIFT_MS (3000 ms).
            val row = BjyShowLayoutGiftHeaderBinding.inflate(layoutInflater, binding.giftContainer, false)
            row.tvName.text = gift.sendUserName
            Glide.with(row.ivGift).load(gift.imgUrl).into(row.ivGift)
            binding.giftContainer.addView(row.root)
            binding.giftContainer.postDelayed({ binding.giftContainer.removeView(row.root) }, FLOATING_GIFT_MS)
        }
        routerViewModel.showActivePublish.observe(this) { showActive(it) }
        // Joins the non-null parts with a space: name "A" and no goods gives "A". Without a shown
        // card nothing changes.
        routerViewModel.showActiveInfoChange.observe(this) { info ->
            activeCard?.contentTv?.text = listOfNotNull(info?.virtualName, info?.virtualGoods).joinToString(" ")
        }
        routerViewModel.liveShowNoVideoLivedata.observe(this) {
            // Only true shows the placeholder for a room without video.
            binding.placeHolderContainer.root.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        routerViewModel.clearScreen.observe(this) {
            if (it != null) binding.clearScreenContainer.isCleared = it
        }
        routerViewModel.actionLiveGiftSend.observe(this) { gift ->
            if (gift == null || !routerViewModel.showSpecialEffects) {
                // giftAnimationEnd is reported once per gift, whether the animation is skipped or
                // played to its end.
                liveShowRoomViewModel?.giftAnimationEnd()
                return@observe
            }
            binding.giftView.loadImage(gift.imgUrl)
            binding.giftView.startAnim { liveShowRoomViewModel?.giftAnimationEnd() }
        }
        routerViewModel.showShop.observe(this) { show ->
            // a shop panel the host set, else the room's own shop
            val shop = liveShowShopFragment ?: shopContainer
            // The isAdded checks keep the panel from being added twice or removed when absent.
            if (show == true && !shop.isAdded) {
                supportFragmentManager.beginTransaction().replace(R.id.shopContainer, shop).commitAllowingStateLoss()
            } else if (show != true && shop.isAdded) {
                supportFragmentManager.beginTransaction().remove(shop).commitAllowingStateLoss()
            }
        }
        // a student's shop button follows the teacher's show / hide of the shop
        routerViewModel.actionProductVisible.observe(this) {
            if (it != null && !routerViewModel.liveRoom.isTeacherOrAssistant) {
                // Teachers and assistants keep the shop button as it is.
                binding.featureContainer.shopMenuIv.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // Closing the shop goes through showShop, so the observer above removes the panel.
        routerViewModel.actionCloseShopFragment.observe(this) { if (it != null) routerViewModel.showShop.value = false }
        routerViewModel.showSavePicDialog.observe(this) {
            if (!it.isNullOrEmpty()) showDialogFragment(ChatSavePicDialogFragment(it))
        }
        routerViewModel.showPhoneBindDialog.observe(this) {
            if (it == null) return@observe
            PhoneBindDialog(this, object : PhoneBindDialog.BindPhoneCallback {
                override fun bindSucceed(phone: String, content: String) {
                    // The bound phone and the returned content are stored as the reward
                    // configuration.
                    routerViewModel.saveRewardConfig(content, phone)
                }

                override fun bindFailed(message: String) {
                    showToast(message)
                }
            }).apply { setViewModel(routerViewModel.liveRoom.liveShowVM) }.show()
        }
        routerViewModel.showRedPacketWindow.observe(this) {
            // Any later request while a window is open is ignored; onDismissRedPacketPublish
            // clears the reference.
            if (it == null || redPacketPublishWindow != null || !routerViewModel.isLiveRoomInitialized) return@observe
            val window = LiveShowRedPacketPublishWindow(this)
            redPacketPublishWindow = window
            binding.liveShowToolboxWindowLayer.addWindow(window)
        }
        // a red packet's rain (RedPacketFragment) over the room, until its page is closed
        routerViewModel.showRedPacketFragment.observe(this) { pair ->
            val shown = supportFragmentManager.findFragmentById(R.id.full_container)
            // A pair flagged true shows the rain. A pair flagged false removes it only if it is
            // what the container holds. Null does nothing.
            if (pair?.first == true) {
                supportFragmentManager.beginTransaction().replace(R.id.full_container, RedPacketFragment()).commitAllowingStateLoss()
            } else if (pair != null && shown is RedPacketFragment) {
                supportFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss()
            }
        }
        // a command lottery: its bubble shows the command; a tap sends it to the chat, and the
        // room's own message of it ends the lottery (ChatViewModel), which hides the bubble
        routerViewModel.actionCommandLotteryStart.observe(this) { model ->
            binding.lotteryContainer.visibility = if (model?.showCommand == true) View.VISIBLE else View.GONE
            // Visibility is set before the null check, so a null model also hides the bubble.
            model ?: return@observe
            binding.lotteryContainer.setCommandText(model.command)
            binding.lotteryContainer.setCountdownContainerVisible(false)
            // Marks a lottery in progress on the shared chat view model before sending the
            // command.
            binding.lotteryContainer.setBubbleClickListener { command ->
                chatViewModel().isLotterying = true
                routerViewModel.liveRoom.chatVM.sendMessage(command)
            }
        }
        chatViewModel().notifyLotteryEnd.observe(this) { binding.lotteryContainer.visibility = View.GONE }
        // a lottery's result: the egg bursts, then the result window shows who won
        routerViewModel.action2Lottery.observe(this) {
            if (it == null) return@observe
            // The result window replaces the animation in the same container once the animation is
            // dismissed.
            val anim = LotteryAnimFragment()
            anim.setAnimListener(object : LotteryAnimFragment.AnimListener {
                override fun onAnimDismiss() {
                    supportFragmentManager.beginTransaction().replace(R.id.lottery_anim_container, LotteryFragment()).commitAllowingStateLoss()
                }
            })
            supportFragmentManager.beginTransaction().replace(R.id.lottery_anim_container, anim).commitAllowingStateLoss()
        }
        routerViewModel.showCardWebViewPreviewDialog.observe(this) {
            val card = recommendCard
            // Needs both a true value and a recommended card shown at the time.
            if (it == true && card != null) showDialogFragment(LiveShowCardWebViewPreviewDialog.newInstance(card))
        }
        routerViewModel.notifyRewardConfigChange.observe(this) {
            // Re-evaluated on every change to the reward configuration, so the gift button appears
            // once cash or gift offers exist.
            binding.featureContainer.giftMenuIv.visibility = if (rewardTabs().isEmpty()) View.GONE else View.VISIBLE
        }
        routerViewModel.showShareFragment.observe(this) {
            if (it != null) showDialogFragment(ShareDialogFragment())
        }
        routerViewModel.showRechargeFragment.observe(this) {
            // Only true opens it; false or null does nothing.
            if (it == true) showDialogFragment(RechargeDialogFragment(routerViewModel))
        }
        routerViewModel.callUpWePay.observe(this) {
            if (it != null) callUpWePay(it)
        }
    }

    /**
     * The activity's ViewModelStore returns the same ChatViewModel on every call; the factory runs
     * only for the first.
     */
    private fun chatViewModel() =
        ViewModelProvider(this, BaseViewModelFactory { ChatViewModel(routerViewModel) }).get(ChatViewModel::class.java)

    private fun showMessageSend() {
        if (!routerViewModel.isLiveRoomInitialized) return
        val chatViewModel = chatViewModel()
        val fragment = LiveShowMessageSendFragment.newInstance()
        fragment.setEmojiList(chatViewModel.getExpressionList())
        fragment.setCallback(object : BaseMessageSendFragment.Callback {
            override fun sendMessage(message: String) {
                routerViewModel.liveRoom.chatVM.sendMessage(message)
            }
        })
        showDialogFragment(fragment)
    }

    /**
     * Hands the recharge order to the WeChat payment client. Its answer comes back when this room
     * is shown again (onResume); what the order's state on the server is decides the outcome.
     */
    private fun callUpWePay(params: LPRechargeParamsModel) {
        // Null or empty pay params give an empty SignModel. The app id then comes from
        // LiveSDK.WX_PAY_APP_ID.
        val sign = Gson().fromJson(params.payParams, SignModel::class.java) ?: SignModel()
        val appId = sign.appId ?: LiveSDK.WX_PAY_APP_ID
        val api = WXAPIFactory.createWXAPI(this, appId)
        api.registerApp(appId)
        val req = PayReq().apply {
            this.appId = appId
            partnerId = sign.mchId
            prepayId = sign.prepayId
            packageValue = sign.orderExtend
            nonceStr = sign.noncestr
            timeStamp = sign.timestamp
            this.sign = sign.sign
        }
        val dialog = LoadingDialog(this)
        dialog.show()
        payLoadingDialog = dialog
        // When the client refuses the request, no api is kept, so onResume and onNewIntent hand
        // nothing to it.
        if (api.sendReq(req)) {
            wxApi = api
            rechargeOrderCode = params.code
        } else {
            dialog.dismiss()
            showToast(getString(R.string.bjy_show_recharge_client_failed))
        }
    }

    override fun onResume() {
        super.onResume()
        // While a payment waits, the intent is passed to the payment api on every resume, and the
        // api calls back onResp or onReq.
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Any answer, success or cancellation, ends the wait; the server's order state alone
        // decides the toast.
        payLoadingDialog?.dismiss()
        payLoadingDialog = null
        wxApi = null
        val code = rechargeOrderCode ?: return
        // The code is cleared before the check, so a second answer finds none and returns.
        rechargeOrderCode = null
        disposables.add(routerViewModel.liveRoom.liveShowVM.checkLastOrderStatus(code, routerViewModel.rewardToken)
            .subscribe({ paid ->
                showToast(getString(if (paid) R.string.bjy_show_recharge_paid else R.string.bjy_show_recharge_unpaid))
            }, {
                // A failed status request is reported as unpaid.
                showToast(getString(R.string.bjy_show_recharge_unpaid))
            }))
    }

    override val liveRoom: LiveRoom?
        get() = if (routerViewModel.isLiveRoomInitialized) routerViewModel.liveRoom else null

    override val isTvModel: Boolean
        get() = false

    override fun onDismissRedPacketPublish() {
        // Clearing the reference lets showRedPacketWindow open a window again.
        redPacketPublishWindow?.let { binding.liveShowToolboxWindowLayer.removeWindow(it) }
        redPacketPublishWindow = null
    }

    // The windows below are not opened in the live show.
    override fun onDismissSetting() {
    }

    override fun onDismissAdminTimer() {
    }

    override fun onDismissRollCall(isAnswerer: Boolean) {
    }

    override fun onDismissAnswerer() {
    }

    override fun switchRedPacketUI(showRedPacketPublish: Boolean, redPacketModel: LPRedPacketModel?) {
    }

    override fun onRepublishRedPacket() {
    }

    override fun onDismissQAInteractive() {
    }

    override fun onDismissAnnouncement() {
    }

    override fun inviteToSpeak(user: LPUserModel) {
        if (!routerViewModel.isLiveRoomInitialized) return
        val liveRoom = routerViewModel.liveRoom
        // The invitation's subscription joins the others, so it ends in onDestroy.
        disposables.add(SpeakInvitation.send(this, liveRoom, user.userId))
    }

    private fun showDialogFragment(fragment: DialogFragment) {
        // Skipped once the state is saved, where show would throw. The simple class name used as
        // tag is what the settings observer looks up.
        if (isFinishing || supportFragmentManager.isStateSaved) return
        fragment.show(supportFragmentManager, fragment.javaClass.simpleName)
    }

    private fun showToast(message: String) {
        ToastCompat.showToast(this, message, Toast.LENGTH_SHORT)
    }

    override fun onDestroy() {
        disposables.dispose()
        liveShowRoomViewModel?.onCleared()
        likeUI?.release()
        payLoadingDialog?.dismiss()
        // The room is quit only when the activity really finishes; on a recreation the router view
        // model keeps it.
        if (isFinishing && routerViewModel.isLiveRoomInitialized) {
            routerViewModel.liveRoom.quitRoom()
        }
        super.onDestroy()
    }

    /** Builds again, with this room's router, the dialogs that take it in their constructor. */
    private inner class RoomFragmentFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            // Each rebuilt dialog gets this activity's router. The reward sheet's tabs are
            // computed again from the current configuration.
            return when (loadFragmentClass(classLoader, className)) {
                SpeakListDialogFragment::class.java -> SpeakListDialogFragment(routerViewModel)
                StudentSpeakMenuDialogFragment::class.java -> StudentSpeakMenuDialogFragment(routerViewModel)
                RechargeDialogFragment::class.java -> RechargeDialogFragment(routerViewModel)
                LiveShowSettingDialogFragment::class.java -> LiveShowSettingDialogFragment(routerViewModel)
                RewardNavigationDialogFragment::class.java -> RewardNavigationDialogFragment(rewardTabs(), routerViewModel)
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    /**
     * The shop panel is held statically, so a panel set by the host app serves every later room
     * until it is set to null.
     */
    companion object {
        /** How long another viewer's floating gift stays. */
        private const val FLOATING_GIFT_MS = 3000L

        /** A shop panel of the host app, shown in the room instead of the built-in one. */
        private var liveShowShopFragment: Fragment? = null

        @JvmStatic
        fun setLiveShowShopFragment(fragment: Fragment?) {
            liveShowShopFragment = fragment
        }
    }
}
