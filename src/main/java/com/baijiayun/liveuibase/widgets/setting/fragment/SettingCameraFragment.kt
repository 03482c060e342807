package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.getResolutionList
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 摄像头设置 fragement
 */
class SettingCameraFragment : BaseSettingFragment(){

    private var subscriptionOfCamera: Disposable? = null
    private var subscriptionOfLocalMirrorModel: Disposable? = null

    override fun getLayoutId() = R.layout.bjy_base_layout_setting_camera

    override fun init(savedInstanceState: Bundle?) {
        initCameraContainer()
    }
    private fun changeCamera() {
        val roomVM = routerViewModel.liveRoom
        val recorder = roomVM.recorder
        if (roomVM.roomMediaType == LPConstants.LPMediaType.Audio) {
            return
        }
        when (roomVM.currentUser.type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                //老师可以关掉自己的
                recorder.publish()
                if (recorder.isVideoAttached) {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    detachLocalVideo()
                } else {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    attachLocalVideo()
                }
            }
            LPConstants.LPUserType.Student -> {
                if (recorder.isVideoAttached) {
                    detachLocalVideo()
                } else {
                    attachLocalVideo()
                }
                showCameraSwitchStatus(recorder.isVideoAttached)
            }
            else -> {}
        }
    }
    private fun getHorizonMirrorMode(isHorizonMirror: Boolean,videoMirrorMode: BJYRtcCommon.VideoMirrorMode?): BJYRtcCommon.VideoMirrorMode {
        return videoMirrorMode?.run {
            if (isHorizonMirror) {
                when(this) {
                    BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR ->
                        BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
                    BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR ->
                        BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR
                    else -> this
                }
            } else {
                when(this) {
                    BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR ->
                        BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
                    BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR ->
                        BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR
                    else -> this
                }
            }
        } ?: BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR
    }
    private fun initCameraContainer() {
        `$`.clearRefCache()
        routerViewModel?.run {
            if (liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                `$`
                    .id(R.id.bjy_base_setting_camera_mirror_text)
                    .visibility(View.VISIBLE)
                `$`
                    .id(R.id.bjy_base_setting_camera_mirror_switch)
                    .visibility(View.VISIBLE)
            } else {
                `$`
                    .id(R.id.bjy_base_setting_camera_mirror_text)
                    .visibility(View.GONE)
                `$`
                    .id(R.id.bjy_base_setting_camera_mirror_switch)
                    .visibility(View.GONE)
            }
            /**
             * 逻辑分支如下：
             * 1.是否允许上课前预览
             * 2.未开始上课，不允许预览
             *       2.1.如果是老师和助教，首先校验当前用户的身份
             *            2.1.1.已经开始上课，允许操作
             *            2.1.2.未开始上课，不允许操作
             *       2.2.是学生，首先校验当前用户是否获得老师的许可
             *            2.2.1.拥有老师的许可，允许操作
             *            2.2.2.没有老师的许可，不允许操作
             */
            if(enableVideoPreviewBeforeClass(this)) {
                setCameraEnable(true)
                showCamera(shouldAttachVideoValue)
                showWhichCamera(cameraOrientation)
                showCameraSwitchStatus(shouldAttachVideoValue)
                setDefinitionEnable(shouldAttachVideoValue)

                shouldAttachVideo.observe(this@SettingCameraFragment) {
                    setDefinitionEnable(it)
                    setWhichCameraEnable(it)
                    setCameraMirrorEnable(it)
                }
            }else {
                if (isClassStart() && !liveRoom.isBroadcasting) {
                    setCameraEnable(true)
                    setDefinitionEnable(true)
                    setWhichCameraEnable(true)
                    setCameraMirrorEnable(true)
                } else {
                    setCameraEnable(false)
                    setDefinitionEnable(false)
                    setWhichCameraEnable(false)
                    setCameraMirrorEnable(false)
                }

                if (!isTeacherOrAssistant()) {
                    showStudentsHandsUp(isStudentSpeakApply() && !liveRoom.isBroadcasting)
                    `$`
                        .id(R.id.bjy_base_setting_camera_quality_switch)
                        .enable(isVideoAttached()
                            && isStudentSpeakApply()
                            && !liveRoom.isBroadcasting)
                    `$`
                        .id(R.id.bjy_base_setting_camera_orientation_switch)
                        .enable(isVideoAttached()
                            && isStudentSpeakApply()
                            && !liveRoom.isBroadcasting)
                }

                showCamera(isVideoAttached())
                showWhichCamera(cameraOrientation)
                showCameraSwitchStatus(isVideoAttached())
                setDefinitionEnable(isVideoAttached() && !liveRoom.speakQueueVM.isReplacedUser)

                subscriptionOfCamera = liveRoom.recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { atlteMic ->
                        setDefinitionEnable(atlteMic && !liveRoom.speakQueueVM.isReplacedUser)
                        setWhichCameraEnable(atlteMic && !liveRoom.speakQueueVM.isReplacedUser)
                        showCamera(atlteMic)
                    }
            }
            /**
             * 主要处理视频上下麦逻辑
             */
            `$`
                .id(R.id.bjy_base_setting_camera_open_switch)
                .view<SettingSwitch>()
                .setOnCheckedChangeListener { settingSwitch, index ->
                    if(enableVideoPreviewBeforeClass(this)){
                        shouldAttachVideo.value = index == 0
                    }else{
                        changeCamera()
                    }
                    settingSwitch?.run {
                        isEnabled = false
                        postDelayed({
                            isEnabled = true
                        }, 2000)
                    }
                }
            val subOption = `$`
                .id(R.id.bjy_base_setting_camera_quality_switch)
                .view<SettingSwitch>()

            val resolutions = getResolutionList(liveRoom)
            subOption.setSubOptionList(getResolutionList(context!!, liveRoom))
            subOption.setCheckedPosition(resolutions.indexOf(videoDefinition))

            subOption.setOnCheckedChangeListener { settingSwitch, index ->
                setCaptureVideoDefinition(resolutions[index])
                    ?.run {
                        showToastMessage(message)
                    }
            }
            `$`
                .id(R.id.bjy_base_setting_camera_orientation_switch)
                .view<SettingSwitch>()
                .setOnCheckedChangeListener { settingSwitch, index ->
                    switchCamera(index == 0)
                    showCameraMirrorState(isHorizonMirrorMode(liveRoom.recorder.localVideoMirrorMode))
                }
            `$`
                .id(R.id.bjy_base_setting_camera_mirror_switch)
                .view<SettingSwitch>()
                .setOnCheckedChangeListener { settingSwitch, index ->
                    liveRoom.recorder.localVideoMirrorMode = getHorizonMirrorMode(index == 0,liveRoom.recorder.localVideoMirrorMode)
                }
            showCameraMirrorState(isHorizonMirrorMode(liveRoom.recorder.localVideoMirrorMode))
            subscriptionOfLocalMirrorModel = liveRoom.recorder.observableOfLocalVideoMirrorMode
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showCameraMirrorState(isHorizonMirrorMode(liveRoom.recorder.localVideoMirrorMode))
                }
        }
    }
    private fun showCamera(isOpen: Boolean) {
        `$`
            .id(R.id.bjy_base_setting_camera_open_switch)
            .view<SettingSwitch>()
            .setCheckedStatus(isOpen)
    }
    private fun showCameraMirrorState(isHorizonMirror: Boolean) {
        `$`
            .id(R.id.bjy_base_setting_camera_mirror_switch)
            .view<SettingSwitch>()
            .setCheckedStatus(isHorizonMirror)
    }
    private fun showWhichCamera(isFront: Boolean) {
        `$`
            .id(R.id.bjy_base_setting_camera_orientation_switch)
            .view<SettingSwitch>()
            .setCheckedStatus(isFront)
    }

    private fun switchCamera(isFront: Boolean) {
        val liveroom = routerViewModel.liveRoom
        val recorder = liveroom.recorder
        recorder ?: return
        if (isFront != recorder.cameraOrientation) {
            recorder.switchCamera()
            showWhichCamera(recorder.cameraOrientation)
        }
    }

    override fun dispose() {
        RxUtils.dispose(subscriptionOfCamera)
        RxUtils.dispose(subscriptionOfLocalMirrorModel)
    }
    private fun attachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = true
    }

    private fun detachLocalVideo() {
        routerViewModel.actionAttachLocalVideo.value = false
    }
    private val cameraOrientation
        get() = routerViewModel.liveRoom.recorder.cameraOrientation

    private fun isHorizonMirrorMode(videoMirrorMode: BJYRtcCommon.VideoMirrorMode?) =
        videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR
            || videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR
    private fun setCameraAboutEnable(isEnable: Boolean) {
        setWhichCameraEnable(isEnable && !isReplaceCamera())
    }

    private fun setCameraEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_open_switch).enable(isEnable)
    }
    private fun setCameraMirrorEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_mirror_switch).enable(isEnable)
    }

    private fun setDefinitionEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(isEnable)
    }

    private fun setWhichCameraEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(isEnable)
    }

    private fun showCameraSwitchStatus(isOpen: Boolean) {
        setCameraAboutEnable(isOpen)
    }

    private fun showStudentsHandsUp(openCamera: Boolean) {
        setCameraEnable(openCamera)
    }

}
