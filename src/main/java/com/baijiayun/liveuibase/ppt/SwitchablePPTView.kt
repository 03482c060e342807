package com.baijiayun.liveuibase.ppt

import android.content.Context
import android.view.View
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The room's PPT as a switchable item: it sits in the max screen (the PPT area) and trades places
 * with a video in the main-video slot; an external camera can close it for a while.
 */
class SwitchablePPTView(context: Context, private val routerViewModel: RouterViewModel) : PPTView(context), Switchable {

    var pptStatus: SwitchableStatus = SwitchableStatus.MaxScreen

    /** The PPT gave its place to an external camera. */
    var closeByExtCamera = false

    private var closingByExtCamera = false

    fun isClosingByExtCamera(): Boolean = closingByExtCamera

    fun setClosingByExtCamera(closing: Boolean) {
        closingByExtCamera = closing
    }

    override fun getView(): View = this

    override fun getIdentity(): String = PPT_IDENTITY

    override fun getSwitchableStatus(): SwitchableStatus = pptStatus

    override fun setSwitchableStatus(status: SwitchableStatus) {
        pptStatus = status
    }

    override fun getSwitchableType(): SwitchableType = SwitchableType.PPT

    override fun isPlaceholderItem(): Boolean = false

    override fun replaceVideoSync(switchable: Switchable?) {
        val oldStatus = pptStatus
        switchable ?: return
        pptStatus = switchable.switchableStatus
        switchable.switchableStatus = oldStatus
        if (pptStatus == SwitchableStatus.MainVideo) switchToMainScreen() else switchToMaxScreen()
        if (oldStatus == SwitchableStatus.MaxScreen) switchable.switchToMaxScreen() else switchable.switchToMainScreen()
    }

    override fun isInFullScreen(): Boolean {
        val pair = routerViewModel.switch2FullScreen.value
        return pair != null && pair.first
    }

    override fun switchToFullScreen(isFullScreen: Boolean) {
        routerViewModel.switch2FullScreen.value = Pair(isFullScreen, this)
    }

    override fun switchToMaxScreen() {
        pptStatus = SwitchableStatus.MaxScreen
        routerViewModel.switch2MaxScreen.value = this
    }

    override fun switchToMainScreen() {
        pptStatus = SwitchableStatus.MainVideo
        routerViewModel.switch2MainVideo.value = this
    }

    override fun switchToSpeakList() {
        pptStatus = SwitchableStatus.SpeakList
        routerViewModel.switch2SpeakList.value = this
    }

    /** Back to the max screen on this device only. */
    fun switch2MaxScreenLocal() {
        closeByExtCamera = false
        switchToMaxScreen()
    }

    /** The text typed for the text tool goes onto the current page. */
    fun setEditText(text: String) {
        sendDrawTextConfirmed(text, "")
    }

    companion object {
        const val PPT_IDENTITY = "PPT"
    }
}
