package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.widget.CompoundButton
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SettingMicFragment : BaseSettingFragment() {

    private var subscriptionOfMic: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_mic
    }

    override fun init(bundle: Bundle?) {
        initMicContainer()
    }

    private fun changeMic() {
        val mLiveRoom = routerViewModel.getLiveRoom()
        val userType = mLiveRoom.currentUser.type
        val mRecorder = mLiveRoom.getRecorder()
        when (userType) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                mRecorder.publish()
                if (mRecorder.isAudioAttached) {
                    mRecorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPConstants.LPUserType.Student -> {
                // in multi rooms a student needs an approved speak request to toggle the mic
                if (!isStudentSpeakApply && mLiveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                    return
                }
                if (mRecorder.isAudioAttached) {
                    mRecorder.detachAudio()
                } else {
                    attachLocalAudio()
                }

            }
            LPConstants.LPUserType.Visitor -> {
                showVisitorFail()
            }
            else -> {
            }
        }
    }

    private fun initMicContainer() {
        `$`.clearRefCache()
        val isClassStart = isClassStart
        if (isClassStart && !routerViewModel.getLiveRoom().isBroadcasting) {
            setMicEnable(true)
            setAudioEnable(true)
        } else {
            setMicEnable(false)
            setAudioEnable(false)
        }
        showMic(isAudioAttached)
        showAudio(LiveSDK.isAudioBackOpen)

        if (!isTeacherOrAssistant) {
            showStudentsHandsUp(isStudentSpeakApply && !routerViewModel.getLiveRoom().isBroadcasting)
        }
        (`$`.id(R.id.bjy_base_setting_mic_open_switch).view() as SettingSwitch).setOnCheckedChangeListener { button: CompoundButton?, i: Int -> changeMic() }
        (`$`.id(R.id.bjy_base_setting_background_audio_switch).view() as SettingSwitch).setOnCheckedChangeListener { button: CompoundButton?, i: Int ->
            LiveSDK.isAudioBackOpen = !LiveSDK.isAudioBackOpen
            showAudio(LiveSDK.isAudioBackOpen)
        }
        val micObservable = routerViewModel.getLiveRoom().getRecorder().getObservableOfMicOn()
                .observeOn(AndroidSchedulers.mainThread())
        subscriptionOfMic = micObservable.subscribe { micOn: Boolean -> showMic(micOn) }
    }

    private fun showAudio(live: Boolean) {
        (`$`.id(R.id.bjy_base_setting_background_audio_switch).view() as SettingSwitch).setCheckedStatus(live)
    }

    private fun showMic(voice: Boolean) {
        (`$`.id(R.id.bjy_base_setting_mic_open_switch).view() as SettingSwitch).setCheckedStatus(voice)
    }

    private fun attachLocalAudio() {
        routerViewModel.getActionAttachLocalAudio().setValue(true)
    }

    private fun setAudioEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_background_audio_switch).enable(enable)
    }

    private fun setMicEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_mic_open_switch).enable(enable)
    }

    private fun showStudentsHandsUp(isStudentApply: Boolean) {
        setMicEnable(isStudentApply)
    }

    private fun showVisitorFail() {
        showToastMessage(getString(R.string.bjy_base_media_visitor_fail))
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfMic)
    }
}
