package com.baijiayun.liveuibase.speaklist

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.baijia.bjydialog.MaterialDialog
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

/**
 * 占位的播放项
 */
open class PlaceholderItem(rootView: ViewGroup, routerViewModel: RouterViewModel) : BaseSwitchItem(routerViewModel), Playable {
    /**
     * The root view's context must be an Activity. Otherwise the cast throws the first time this
     * property is read.
     */
    val context: Activity by lazy { rootView.context as Activity }
    val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }
    /**
     * The dialogs are created only when first shown, so any code that touches them must check
     * isInitialized first, as onRemove does.
     */
    private lateinit var switchDialog: Dialog//同步或本地切换的弹框
    private lateinit var optionsDialog: Dialog//选项弹框

    lateinit var container: ViewGroup

    init {
        // attachToRoot is false, so the inflated view is not added to rootView here. Whoever calls
        // getView must attach it.
        container = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_item_video, rootView,false) as ViewGroup
        registerClickEvent(container)
        // The tile starts in the main video position.
        status = SwitchableStatus.MainVideo
    }

    /**
     * Placeholders have nothing to play, so the refresh hooks do nothing.
     */
    override fun refreshPlayable(audioOpen: Boolean, videoOpen: Boolean) {

    }

    override fun refreshPlayable() {

    }

    override fun notifyAwardChange(total: Int) {

    }

    fun onRemove() {
        if (this::optionsDialog.isInitialized && optionsDialog.isShowing) {
            optionsDialog.dismiss()
        }
        if (this::switchDialog.isInitialized && switchDialog.isShowing) {
            switchDialog.dismiss()
        }
    }

    /**
     * 弹出切换视频的对话框
     */
    private fun showSwitchDialog() {
        // Outside a LiveRoomBaseActivity, or while the activity is finishing or destroyed, no
        // dialog appears and no switch happens.
        if (context !is LiveRoomBaseActivity) {
            return
        }
        if (context.isFinishing || context.isDestroyed) {
            return
        }
        // Positive switches for everyone through switch2MaxScreenSync. Negative switches only this
        // client through switch2MaxScreenLocal.
        switchDialog = ThemeMaterialDialogBuilder(context)
            .title(getString(R.string.live_exit_hint_title))
            .content(getString(R.string.live_pad_sync_video_ppt))
            .positiveText(R.string.live_pad_switch_sync)
            .negativeText(R.string.live_pad_switch_local)
            .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
            .onPositive { _, _ -> switch2MaxScreenSync() }
            .onNegative { _, _ ->
                switch2MaxScreenLocal()
            }
            .show()
    }

    /**
     * 弹框选择“全屏”、“退出全屏”或最大化
     */
    override fun showOptionDialog() {
        // Building the list. In full screen it holds only the exit-full-screen item. Otherwise it
        // adds full screen unless this is a SpeakItem, then max screen if canSwitchPPTAndMainVideo
        // allows.
        val listItem = ArrayList<String>()
        if (isInFullScreen()){
            listItem.add(getString(R.string.live_full_screen_exit))
        }else if (switchableType != SwitchableType.SpeakItem){
            listItem.add(getString(R.string.bjy_base_full_screen))
        }
        if (!isInFullScreen() && canSwitchPPTAndMainVideo()){
            listItem.add(getString(R.string.live_max_screen))
        }
        // If no option applies, or the activity is finishing, no dialog is shown.
        if (context.isFinishing || listItem.isEmpty()){
            return
        }
        optionsDialog = ThemeMaterialDialogBuilder(context)
            .items(listItem)
            .itemsCallback{ materialDialog: MaterialDialog, view: View?, position: Int, charSequence: CharSequence ->
                if (context.isFinishing || context.isDestroyed) {
                    return@itemsCallback
                }
                // Choices are matched by their shown text, so each branch must use the same string
                // resource that was used to build the list.
                if (getString(R.string.live_max_screen) == charSequence.toString()) {//切换为最大化
                    switchPPTVideoSync()
                } else if (getString(R.string.bjy_base_full_screen) == charSequence.toString()) {
                    switchToFullScreen(true)
                } else if (getString(R.string.live_full_screen_exit) == charSequence.toString()) {
                    switchToFullScreen(false)
                }
                materialDialog.dismiss()
            }
            .show()
    }

    /**
     * 切换PPT及视频的状态
     */
    override fun switchPPTVideoSync() {
        // The switch is local unless all three hold: PPT/video sync is on, the user is a teacher
        // or assistant (or group teacher/assistant), and class has started. Only then is the user
        // asked to choose sync or local.
        if (!liveRoom.isSyncPPTVideo || !(liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant) || !liveRoom.isClassStarted) {
            switch2MaxScreenLocal()
        } else {
            showSwitchDialog()
        }
    }

    //切换成主视频
    private fun switch2MaxScreenLocal(){
        super.switchPPTVideoSync()
    }

    //同步所有人切换主视频
    private fun switch2MaxScreenSync(){
        // The router is asked to switch for everyone first, then the same switch runs locally.
        routerListener.requestPPTVideoSwitch(true)
        switch2MaxScreenLocal()
    }

    override fun getView(): ViewGroup = container

    private fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    /**
     * A new blank LPUserModel is made on each read, because a placeholder has no real user.
     */
    override val user: LPUserModel
        get() = LPUserModel()

    override fun isVideoStreaming(): Boolean {
        return false
    }

    override fun isAudioStreaming(): Boolean {
        return false
    }

    override fun isStreaming(): Boolean {
        return false
    }

    override fun getItemType(): SpeakItemType {
        return SpeakItemType.Presenter
    }

    override fun getIdentity(): String {
        return ""
    }

    override fun stopStreaming() {
    }

    override fun hasVideo(): Boolean {
        return false
    }

    override fun hasAudio(): Boolean {
        return false
    }

    override fun getSwitchableType(): SwitchableType {
        return SwitchableType.MainItem
    }

    override fun isPlaceholderItem(): Boolean = true

}
