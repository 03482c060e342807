package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPMirrorModeModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingRoomControlFragment : BaseSettingFragment() {
    private var subscriptionOfForbidAllChat: Disposable? = null
    private var subscriptionOfForbidRaiseHand: Disposable? = null
    private var subscriptionOfForbidAllAudio: Disposable? = null

    private var disposableOfMirrorModeSwitch: Disposable? = null

    private var lastMirrorModeModel = LPMirrorModeModel()

    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    private fun hideMirrorMenu() {
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE)
    }

    private fun hideRoomControlMenu() {
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_all_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE)
    }

    private fun initRoomControlContainer() {
        // 清除缓存
        `$`.clearRefCache()
        if (isTeacherOrAssistant && roomType != LPConstants.LPRoomType.Multi) {
            // 小班直播
            if (roomType == LPConstants.LPRoomType.SmallGroup || roomType == LPConstants.LPRoomType.NewSmallGroup || roomType == LPConstants.LPRoomType.DoubleTeachers) {
                //禁止学生举手
                `$`.id(R.id.bjy_base_setting_forbid_all_audio_text).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).visibility(View.VISIBLE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
                if (roomType == LPConstants.LPRoomType.NewSmallGroup) {
                    `$`.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.GONE)
                    `$`.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.VISIBLE)
                    `$`.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.VISIBLE)
                }

            }
            if (roomType == LPConstants.LPRoomType.Single || roomType == LPConstants.LPRoomType.OneOnOne) {
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE)
            }
        }
        if (!isClassStart) {
            setForbidAllAudioEnable(false)
            setForbiddenEnable(false)
            setForbidRaiseHandEnable(false)
        } else {
            setForbidAllAudioEnable(true)
            setForbidRaiseHandEnable(true)
        }
        if (webrtcType == 0 || !routerViewModel.liveRoom.partnerConfig.enableSwitchMirrorMode) {
            hideMirrorMenu()
        }
        if (!isTeacherOrAssistant) {
            hideRoomControlMenu()
        }
        showForbidRaiseHand(forbidRaiseHandStatus)
        showForbidden(forbidStatus)
        setForbiddenEnable(routerViewModel.liveRoom.currentUser.group == 0 || !forbidStatus)

        val horizontalMirrorModeSet = horizontalMirrorModeSet
        val verticalMirrorModeSet = verticalMirrorModeSet
        onMirrorModeChange(null, horizontalMirrorModeSet, verticalMirrorModeSet)
        showForbidAllAudio(forbidAllAudioStatus)
        ////////////////////////////////////////////////// 监听事件 /////////////////////////////////////////////////////////////

        (`$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).view() as SettingSwitch).setOnCheckedChangeListener { _, _ ->
            switchForbidRaiseHand()
        }

        (`$`.id(R.id.bjy_base_setting_forbid_all_switch).view() as SettingSwitch).setOnCheckedChangeListener { _, _ ->
            if (!switchForbidStatus()) {
                showForbidden(false)
            }
        }

        (`$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).view() as SettingSwitch).setOnCheckedChangeListener { _, checkedId ->
            switchForbidAllAudio(checkedId == 0)
        }

        (`$`.id(R.id.bjy_base_setting_auto_pip_switch).view() as SettingSwitch).setCheckedStatus(
            mmkv.decodeBool("pip", true)
        )
        (`$`.id(R.id.bjy_base_setting_auto_pip_switch).view() as SettingSwitch).setOnCheckedChangeListener { _, checkedId ->
            mmkv.encode("pip", checkedId == 0)
        }

        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked {
            switchAllHorizonMirrorMode(true)
        }
        `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked {
            switchAllHorizonMirrorMode(false)
        }
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked {
            switchAllVerticalMirrorMode(true)
        }
        `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked {
            switchAllVerticalMirrorMode(false)
        }
        //////////////////////////////////////////////// insert data observer /////////////////////////////////////////////////
        subscriptionOfForbidAllChat =
            routerViewModel.liveRoom.chatVM.observableOfForbidAllChatStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.type == LPConstants.LPForbidChatType.TYPE_ALL) {
                        if (routerViewModel.liveRoom.currentUser.group != 0) {
                            setForbiddenEnable(!result.isForbid)
                        }
                    }
                    showForbidden(result.isForbid)
                }
        subscriptionOfForbidRaiseHand =
            routerViewModel.liveRoom.observableOfForbidRaiseHand.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe { aBoolean ->
                showForbidRaiseHand(aBoolean)
            }
        subscriptionOfForbidAllAudio =
            routerViewModel.liveRoom.observableOfForbidAllAudioStatus.subscribe {
                if (routerViewModel.liveRoom.isTeacherOrAssistant) {
                    showForbidAllAudio(it)
                } else {
                    // 全体静音时，如果是学生，上麦了的需要自动下麦
                    if (it && routerViewModel.liveRoom.recorder.isAudioAttached) {
                        routerViewModel.liveRoom.recorder.detachAudio()
                    }
                }
            }

        disposableOfMirrorModeSwitch = routerViewModel.liveRoom.speakQueueVM.observableOfMirrorMode.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val horizontalMirrorModeSet = routerViewModel.liveRoom.speakQueueVM.getHorizontalMirrorModeSet()
                val verticalMirrorModeSet = routerViewModel.liveRoom.speakQueueVM.getVerticalMirrorModeSet()
                onMirrorModeChange(it, horizontalMirrorModeSet, verticalMirrorModeSet)
            }

    }

    private fun onMirrorModeChange(lpMirrorModeModel: LPMirrorModeModel?, horizontalMirrorModeSet: MutableSet<String>, verticalMirrorModeSet: MutableSet<String>) {
        if (lpMirrorModeModel != null && lpMirrorModeModel.isToAll) {
            // 如果是老师操作全体镜像
            if (lpMirrorModeModel.horizonMirrorMode == 1) {
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).setSelected(false)
            } else {
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(false)
            }
            if (lpMirrorModeModel.verticalMirrorMode == 1) {
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(false)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).setSelected(false)
            } else {
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(false)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).setSelected(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(false)
            }
        } else {
            if (lpMirrorModeModel == null) {
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).setSelected(false)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).setSelected(false)
            } else {
                if (lpMirrorModeModel.horizonMirrorMode == lastMirrorModeModel.horizonMirrorMode) {
                    `$`.id(R.id.bjy_base_setting_all_vertical_mirror_open).enable(true)
                }
                if (lpMirrorModeModel.verticalMirrorMode == lastMirrorModeModel.verticalMirrorMode) {
                    `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_open).enable(true)
                }
            }
            `$`.id(R.id.bjy_base_setting_all_horizontal_mirror_close).enable(horizontalMirrorModeSet.isNotEmpty())
            `$`.id(R.id.bjy_base_setting_all_vertical_mirror_close).enable(verticalMirrorModeSet.isNotEmpty())
        }
        if (lpMirrorModeModel != null) {
            lastMirrorModeModel = lpMirrorModeModel
        }
    }

    private fun showForbidAllAudio(boolean: Boolean) {
        (`$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).view() as SettingSwitch).setCheckedStatus(boolean)
    }

    private fun showForbidRaiseHand(boolean: Boolean) {
        (`$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).view() as SettingSwitch).setCheckedStatus(boolean)
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfForbidAllChat)
        RxUtils.dispose(subscriptionOfForbidRaiseHand)
        RxUtils.dispose(subscriptionOfForbidAllAudio)
        RxUtils.dispose(disposableOfMirrorModeSwitch)
    }

    private fun setForbidAllAudioEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_audio_switch).enable(enable)
    }

    private fun setForbidRaiseHandEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_raise_hands_switch).enable(enable)
    }

    private fun setForbiddenEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_forbid_all_switch).enable(enable)
    }

    private fun showForbidden(isForbid: Boolean) {
        (`$`.id(R.id.bjy_base_setting_forbid_all_switch).view() as SettingSwitch).setCheckedStatus(isForbid)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_room_control
    }

    override fun init(savedInstanceState: Bundle?) {
        initRoomControlContainer()
    }

}
