package com.baijiayun.liveshow.ui.toolbox.more.setting

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants.LPMediaType
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.widgets.dialog.CommonDialog
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.LiveShowUtilsKt.isPPTMode
import com.baijiayun.liveshow.ui.toolbox.more.LiveShowCommonDialogFragment
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.utils.getDefinitionString
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LiveShowSettingDialogFragment(
    private val routerViewModel: RouterViewModel
) : LiveShowCommonDialogFragment() {

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private lateinit var clearScreenSwitch: Switch
    private lateinit var frontCameraButton: TextView
    private lateinit var backCameraButton: TextView
    private lateinit var cameraMirrorHButton: TextView
    private lateinit var resetCameraMirrorHButton: TextView
    private lateinit var cameraMirrorVButton: TextView
    private lateinit var resetCameraMirrorVButton: TextView

    private var disposableOfMirrorModeSwitch: Disposable? = null
    private var disposableOfLocalMirrorModeSwitch: Disposable? = null
    private var lastMirrorModeModel: LPMirrorModeModel = LPMirrorModeModel()

    override fun getTitle(): String = getString(R.string.bjy_show_setting_more)

    private val enabledButtonBackgroundBuilder: DrawableBuilder by lazy {
        DrawableBuilder().rectangle().cornerRadius(14.dp).strokeColor(resources.getColor(R.color.bjy_show_setting_button_unselected_color)).strokeColorSelected(
            resources.getColor(R.color.bjy_show_setting_button_selected_color)
        ).strokeColorDisabled(resources.getColor(R.color.bjy_show_setting_button_disabled_color)).strokeWidth(1.dp)
    }

    override fun initContent() {
        contentView.findViewById<FrameLayout>(R.id.fl_container).run {
            LayoutInflater.from(this@LiveShowSettingDialogFragment.context).inflate(R.layout.bjy_show_layout_setting, this)
        }
        initDefinitionButtons()
        initCameraFlipButtons()
        initCameraMirrorButtons()
        initSwitchCdn()
        initUnbindPhoneTextView()
        if (routerViewModel.liveRoom.currentUser.type == LPUserType.Assistant) {
            initCameraSwitch()
            initMicSwitch()
        } else {
            `$`.id(R.id.open_mic_tv).visibility(View.GONE)
            `$`.id(R.id.mic_switch).visibility(View.GONE)
            `$`.id(R.id.open_camera_tv).visibility(View.GONE)
            `$`.id(R.id.camera_switch).visibility(View.GONE)
        }
        (`$`.id(R.id.effect_switch).view() as Switch).isChecked = routerViewModel.showSpecialEffects
        (`$`.id(R.id.effect_switch).view() as Switch).setOnCheckedChangeListener { _, isChecked ->
            routerViewModel.showSpecialEffects = isChecked
            showToast(
                if (isChecked) getString(R.string.bjy_show_effect_open) else getString(
                    R.string.bjy_show_effect_close
                )
            )
        }

        clearScreenSwitch = `$`.id(R.id.clear_screen_switch).view() as Switch
        clearScreenSwitch.isChecked = false
        clearScreenSwitch.isSaveEnabled = false
        clearScreenSwitch.setOnCheckedChangeListener { _, isChecked ->
            routerViewModel.clearScreen.value = clearScreenSwitch.isChecked
            if (isChecked) {
                dismissAllowingStateLoss()
            }
        }

        if (routerViewModel.liveRoom.partnerConfig.enableRedPacket == 1 && routerViewModel.liveRoom.isTeacher) {
            `$`.id(R.id.read_packet_group).visibility(View.VISIBLE)
        }

        if (routerViewModel.liveRoom.isTeacherOrAssistant || isPPTMode(routerViewModel)) {
            `$`.id(R.id.clear_screen_tips_tv).visibility(View.GONE)
            clearScreenSwitch.visibility = View.GONE
        }

        `$`.id(R.id.red_packet_iv).clicked {
            routerViewModel.showRedPacketWindow.value = Unit
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.share_social_iv).clicked {
            if (CallbackManager.getInstance().shareListener != null) {
                CallbackManager.getInstance().shareListener?.roomInfoCallback(
                    routerViewModel.liveRoom.roomInfo.roomId, routerViewModel.liveRoom.currentUser.group
                )
                val platforms = CallbackManager.getInstance().shareListener.sharePlatforms
                if (platforms != null && platforms.isNotEmpty()) {
                    routerViewModel.showShareFragment.value = Unit
                }
            }
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.report_iv).clicked {
            routerViewModel.action2Report.value = null
            dismissAllowingStateLoss()
        }

        `$`.id(R.id.mic_switch).enable(routerViewModel.liveRoom.isClassStarted)
        `$`.id(R.id.camera_switch).enable(routerViewModel.liveRoom.isClassStarted)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfMirrorModeSwitch)
        RxUtils.dispose(disposableOfLocalMirrorModeSwitch)
    }

    private fun initCameraSwitch() {
        val recorder = routerViewModel.liveRoom.recorder
        (`$`.id(R.id.camera_switch).view() as Switch).isSaveEnabled = false
        `$`.id(R.id.camera_switch).check(recorder.isVideoAttached)
        routerViewModel.isVideoOn = recorder.isVideoAttached

        (`$`.id(R.id.camera_switch).view() as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            cameraCheck(isChecked)
        }
    }

    private fun isCameraEnable(): Boolean {
        return routerViewModel.isClassStarted.value == true && !routerViewModel.liveRoom.isBroadcasting && routerViewModel.liveRoom.recorder.isVideoAttached
    }

    private fun cameraCheck(enable: Boolean) {
        if (routerViewModel.liveRoom.roomMediaType == LPMediaType.Audio) {
            return
        }
        if (enable) {
            routerViewModel.isVideoOn = true
            routerViewModel.notifyLocalVideoChanged.value = true
        } else {
            val recorder = routerViewModel.liveRoom.recorder
            // 如果不需要采集，则关闭视频
            routerViewModel.isVideoOn = false
            recorder.detachVideo()
            if (recorder.isAudioAttached) {
                routerViewModel.isAudioOn = true
                routerViewModel.notifyLocalVideoChanged.value = true
            } else {
                routerViewModel.isAudioOn = false
                routerViewModel.notifyLocalVideoChanged.value = false
            }
        }
    }

    private fun initMicSwitch() {
        val recorder = routerViewModel.liveRoom.recorder
        (`$`.id(R.id.mic_switch).view() as Switch).isSaveEnabled = false
        `$`.id(R.id.mic_switch).check(recorder.isAudioAttached)
        routerViewModel.isAudioOn = recorder.isAudioAttached
        (`$`.id(R.id.mic_switch).view() as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            micCheck(isChecked)
        }
    }

    private fun micCheck(enable: Boolean) {
        if (enable) {
            if (routerViewModel.liveRoom.speakQueueVM.activeUserList.size >= routerViewModel.liveRoom.partnerConfig.liveMaxSpeakers) {
                updateMediaStatus(routerViewModel.liveRoom.recorder.isVideoAttached, false)
                routerViewModel.actionShowToast.value = getString(R.string.live_speaker_is_full_tip)
                return
            }
            routerViewModel.isAudioOn = true
            routerViewModel.notifyLocalVideoChanged.value = true
        } else {
            val recorder = routerViewModel.liveRoom.recorder
            // 如果不需要采集，则关闭音频
            routerViewModel.isAudioOn = false
            recorder.detachAudio()
            if (recorder.isVideoAttached) {
                routerViewModel.isVideoOn = true
                routerViewModel.notifyLocalVideoChanged.value = true
            } else {
                routerViewModel.isVideoOn = false
                routerViewModel.notifyLocalVideoChanged.value = false
            }
        }
    }

    private fun onMirrorModeChange(
        value: LPMirrorModeModel?,
        horizontalMirrorModeSet: Set<String>,
        verticalMirrorModeSet: Set<String>,
    ) {
        if (value != null && value.isToAll) {
            cameraMirrorHButton.isEnabled = value.horizonMirrorMode != 1
            resetCameraMirrorHButton.isEnabled = value.horizonMirrorMode == 1
            cameraMirrorVButton.isEnabled = value.verticalMirrorMode != 1
            resetCameraMirrorVButton.isEnabled = value.verticalMirrorMode == 1
        } else {
            if (value == null) {
                cameraMirrorHButton.isEnabled = true
                cameraMirrorVButton.isEnabled = true
                resetCameraMirrorHButton.isEnabled = false
                resetCameraMirrorVButton.isEnabled = false
            } else {
                if (value.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                    cameraMirrorVButton.isEnabled = true
                    resetCameraMirrorVButton.isEnabled = false
                }
                if (value.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                    cameraMirrorHButton.isEnabled = true
                    resetCameraMirrorHButton.isEnabled = false
                }
            }
            resetCameraMirrorHButton.isEnabled = horizontalMirrorModeSet.isNotEmpty()
            resetCameraMirrorVButton.isEnabled = verticalMirrorModeSet.isNotEmpty()
        }
        value?.let {
            lastMirrorModeModel = it
        }
    }

    private fun initCameraMirrorButtons() {
        `$`.id(R.id.camera_mirror_group)
            .visibility(if (routerViewModel.liveRoom.currentUser.type == LPUserType.Teacher) View.VISIBLE else View.GONE)
        `$`.id(R.id.camera_mirror_all_group)
            .visibility(if (isAdmin(routerViewModel.liveRoom) && routerViewModel.liveRoom.partnerConfig.enableSwitchMirrorMode) View.VISIBLE else View.GONE)
        `$`.id(R.id.camera_mirror_iv).clicked {
            routerViewModel.liveRoom.recorder.setLocalVideoMirrorMode(
                getHorizonMirrorMode(
                    !isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode),
                    routerViewModel.liveRoom.recorder.localVideoMirrorMode
                )
            )
            (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected =
                isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
        }
        cameraMirrorHButton = `$`.id(R.id.camera_mirror_h_button).view() as TextView
        resetCameraMirrorHButton = `$`.id(R.id.reset_camera_mirror_h_button).view() as TextView
        cameraMirrorVButton = `$`.id(R.id.camera_mirror_v_button).view() as TextView
        resetCameraMirrorVButton = `$`.id(R.id.reset_camera_mirror_v_button).view() as TextView
        onMirrorModeChange(
            null,
            routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet,
            routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet
        )

        cameraMirrorHButton.setOnClickListener {
            switchAllHorizonMirrorMode(true)
        }
        resetCameraMirrorHButton.setOnClickListener {
            switchAllHorizonMirrorMode(false)
        }
        cameraMirrorVButton.setOnClickListener {
            switchAllVerticalMirrorMode(true)
        }
        resetCameraMirrorVButton.setOnClickListener {
            switchAllVerticalMirrorMode(false)
        }

        disposableOfMirrorModeSwitch =
            routerViewModel.liveRoom.speakQueueVM.observableOfMirrorMode.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onMirrorModeChange(
                        it,
                        routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet,
                        routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet,
                    )
                }
        disposableOfLocalMirrorModeSwitch = routerViewModel.liveRoom.recorder.observableOfLocalVideoMirrorMode.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected =
                isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
        }

        (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected =
            isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
    }

    private fun initCameraFlipButtons() {
        frontCameraButton = `$`.id(R.id.front_camera_button).view() as TextView
        backCameraButton = `$`.id(R.id.back_camera_button).view() as TextView
        frontCameraButton.background = enabledButtonBackgroundBuilder.build()
        backCameraButton.background = enabledButtonBackgroundBuilder.build()
        if (isCameraEnable()) {
            updateCameraStatus(routerViewModel.liveRoom.recorder.cameraOrientation)
            frontCameraButton.setOnClickListener {
                switchCamera(true)
            }
            backCameraButton.setOnClickListener {
                switchCamera(false)
            }
        } else {
            frontCameraButton.isEnabled = false
            backCameraButton.isEnabled = false
            frontCameraButton.setTextColor(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
            backCameraButton.setTextColor(resources.getColor(R.color.bjy_show_setting_button_disabled_color))
        }
    }

    private fun switchCamera(isFrontCamera: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder
        if (recorder != null && isFrontCamera != recorder.cameraOrientation) {
            recorder.switchCamera()
            updateCameraStatus(isFrontCamera)
        }
        (`$`.id(R.id.camera_mirror_iv).view() as ImageView).isSelected =
            isHorizonMirrorMode(routerViewModel.liveRoom.recorder.localVideoMirrorMode)
    }

    private fun updateCameraStatus(isFrontCamera: Boolean) {
        if (isFrontCamera) {
            setButtonSelected(frontCameraButton, true)
            setButtonSelected(backCameraButton, false)
        } else {
            setButtonSelected(frontCameraButton, false)
            setButtonSelected(backCameraButton, true)
        }
    }

    private fun setButtonSelected(textView: TextView, selected: Boolean) {
        textView.isSelected = selected
        if (selected) {
            textView.setTextColor(resources.getColor(R.color.bjy_show_setting_button_selected_color))
        } else {
            textView.setTextColor(resources.getColor(R.color.live_white))
        }
    }

    private fun initUnbindPhoneTextView() {
        if (TextUtils.isEmpty(routerViewModel.rewardToken) || TextUtils.isEmpty(routerViewModel.rewardPhone)) {
            `$`.id(R.id.unbind_phone_tv).enable(false)
            `$`.id(R.id.unbind_phone_tv).text(null)
        } else {
            `$`.id(R.id.unbind_phone_tv).enable(true)
            `$`.id(R.id.unbind_phone_tv).text(R.string.bjy_show_unbind_phone_text)
            `$`.id(R.id.unbind_phone_tv).clicked {
                context?.run {
                    CommonDialog(
                        this,
                        CommonDialog.ChoiceMode.Double_Red,
                        R.style.BJYBaseUIDialogFragmentStyle
                    ).setMainDisplayText("提示").setMainTextSize(20).setMainTextColor(
                        ContextCompat.getColor(this, R.color.base_white)
                    ).setSubtitleDisplayText("确定解除打赏手机号绑定？").setSubtitleTextColor(
                        ContextCompat.getColor(this, R.color.base_white)
                    ).setWindowSize(345.dp, 188.dp).setWindowBackground(
                        DrawableBuilder().solidColor(
                            ContextCompat.getColor(this, R.color.bjy_base_show_window_bg_dark_color)
                        ).cornerRadius(12.dp).build()
                    ).setNegative("取消", null).setPositive("解除") { _, _ ->
                        routerViewModel.saveRewardConfig("", "")
                        `$`.id(R.id.unbind_phone_tv).text(null)
                        `$`.id(R.id.unbind_phone_tv).enable(false)
                    }.setNegativeButtonTextColor(ContextCompat.getColor(this, R.color.base_white)).setCustomButtonBg(
                        DrawableBuilder().solidColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                this, R.attr.base_theme_live_product_color
                            )
                        ).cornerRadius(8.dp).build(),
                        DrawableBuilder().solidColor(Color.parseColor("#33D8D8D8")).cornerRadius(8.dp).build()
                    ).show()
                }
            }
        }
    }

    private fun enableSwitchCDN(): Boolean {
        return (routerViewModel.liveRoom.player.getCDNCountOfMixStream() > 1
                && routerViewModel.liveRoom.speakQueueVM.isMixModeOn
                && !routerViewModel.liveRoom.isTeacher)
    }

    private fun initSwitchCdn() {
        val container = `$`.id(R.id.switch_cdn_container).view() as GirdConstraintLayout
        val CDNCountOfMixStream = routerViewModel.liveRoom.player.getCDNCountOfMixStream()
        val CDNIndexOfMixStream = routerViewModel.liveRoom.player.getCDNIndexOfMixStream()
        if (enableSwitchCDN()) {
            `$`.id(R.id.switch_cdn_tv).visibility(View.VISIBLE)
            `$`.id(R.id.switch_cdn_container).visibility(View.VISIBLE)
            val list: MutableList<String> = ArrayList()
            for (i in 0 until CDNCountOfMixStream) {
                list.add(
                    getString(
                        R.string.bjy_live_cdn,
                        i + 1,
                        if (i == 0) getString(R.string.bjy_live_cdn_primary) else getString(
                            R.string.bjy_live_cdn_secondary
                        )
                    )
                )
            }
            container.initSelected(if (CDNCountOfMixStream == 1) 0 else CDNIndexOfMixStream)
                .itemContentColorStateList(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf(-android.R.attr.state_selected)
                        ),
                        intArrayOf(
                            ContextCompat.getColor(context!!, R.color.bjy_base_show_selected_color),
                            ContextCompat.getColor(context!!, R.color.base_white)
                        )
                    )
                )
                .itemBackground(enabledButtonBackgroundBuilder)
                .rowGravity(GirdConstraintLayout.RowGravity.RIGHT).interval(12.dp, 10.dp)
                .setData(list)
                .build()
            if (CDNCountOfMixStream != 1) {
                container.setItemSelectedListener { position ->
                    val success = routerViewModel.liveRoom.player.switchCDNOfMixStream(position)
                    showToast(
                        getString(
                            if (success) R.string.bjy_live_cdn_switch_success else R.string.bjy_live_cdn_switch_fail
                        )
                    )
                }
            }
        } else {
            `$`.id(R.id.switch_cdn_tv).visibility(View.GONE)
            `$`.id(R.id.switch_cdn_container).visibility(View.GONE)
        }
    }

    private fun initDefinitionButtons() {
        val labels = getResolutionList(context!!, routerViewModel.liveRoom)
        val container = `$`.id(R.id.definition_container).view() as GirdConstraintLayout

        container.initSelected(
            labels.indexOf(
                (getDefinitionString(context!!,
                    routerViewModel.liveRoom.recorder.videoDefinition
                ))
            )
        ).itemContentColorStateList(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(
                    ContextCompat.getColor(context!!, R.color.bjy_base_show_selected_color),
                    ContextCompat.getColor(context!!, R.color.base_white)
                )
            )
        ).itemBackground(enabledButtonBackgroundBuilder).rowGravity(GirdConstraintLayout.RowGravity.RIGHT)
            .interval(12.dp, 10.dp).setData(labels).build()
        if (isCameraEnable()) {
            container.enableAll(true)
        } else {
            container.enableAll(false)
        }
        container.setItemSelectedListener { position ->
            routerViewModel.liveRoom.recorder.setCaptureVideoDefinition(getResolutionList(routerViewModel.liveRoom)[position])
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
        windowParams.gravity = Gravity.BOTTOM
    }

    fun updateMediaStatus(isCameraOn: Boolean, isMicOn: Boolean) {
        `$`?.run {
            id(R.id.camera_switch).check(isCameraOn)
            id(R.id.mic_switch).check(isMicOn)
        }
    }

    private fun getHorizonMirrorMode(
        isHorizonMirror: Boolean, videoMirrorMode: BJYRtcCommon.VideoMirrorMode?
    ): BJYRtcCommon.VideoMirrorMode {
        return if (videoMirrorMode == null) {
            BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
        } else {
            var mode: BJYRtcCommon.VideoMirrorMode = videoMirrorMode
            if (isHorizonMirror) {
                when (mode) {
                    BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR -> {
                        mode = BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR
                    }
                    BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR -> {
                        mode = BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                    }
                    else -> {}
                }
            } else {
                when (mode) {
                    BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR -> {
                        mode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
                    }
                    BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR -> {
                        mode = BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR
                    }
                    else -> {}
                }
            }
            mode
        }
    }

    fun switchAllHorizonMirrorMode(isOpen: Boolean) {
        routerViewModel.liveRoom.speakQueueVM.requestMirrorModeAllSwitch(
            isOpen, routerViewModel.liveRoom.speakQueueVM.verticalMirrorModeSet.contains(
                routerViewModel.liveRoom.currentUser.number
            )
        )
    }

    fun switchAllVerticalMirrorMode(isOpen: Boolean) {
        routerViewModel.liveRoom.speakQueueVM.requestMirrorModeAllSwitch(
            routerViewModel.liveRoom.speakQueueVM.horizontalMirrorModeSet.contains(
                routerViewModel.liveRoom.currentUser.number
            ), isOpen
        )
    }

    private fun isHorizonMirrorMode(videoMirrorMode: BJYRtcCommon.VideoMirrorMode?): Boolean {
        if (videoMirrorMode == null) {
            return false
        }
        return videoMirrorMode === BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR || videoMirrorMode === BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
    }
}
