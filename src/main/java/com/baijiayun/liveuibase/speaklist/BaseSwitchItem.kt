package com.baijiayun.liveuibase.speaklist

import android.view.View
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * An item that moves between the main-video slot, the max screen (the PPT area), the speak list
 * and full screen. Moves go through the RouterViewModel; the panels that own the slots observe
 * them and re-parent the item's view.
 */
abstract class BaseSwitchItem(val routerListener: RouterViewModel) : Switchable {

    var status: SwitchableStatus = SwitchableStatus.None

    override fun getSwitchableStatus(): SwitchableStatus = status

    override fun setSwitchableStatus(status: SwitchableStatus) {
        this.status = status
    }

    /**
     * A click on the item opens its options.
     */
    fun registerClickEvent(view: View) {
        view.setOnClickListener { showOptionDialog() }
    }

    abstract fun showOptionDialog()

    /**
     * The PPT and videos swap between the main-video slot and the max screen only in the board
     * layout.
     */
    open fun canSwitchPPTAndMainVideo(): Boolean = !routerListener.isLiveWall

    /**
     * Swaps this item with the one in the max screen, locally.
     */
    open fun switchPPTVideoSync() {
        if (status == SwitchableStatus.MaxScreen) {
            routerListener.ppt?.switchToMaxScreen()
        } else {
            switchToMaxScreen()
        }
    }

    override fun isInFullScreen(): Boolean {
        val pair = routerListener.switch2FullScreen.value
        return pair != null && pair.first && pair.second === this
    }

    override fun switchToFullScreen(isFullScreen: Boolean) {
        routerListener.switch2FullScreen.value = Pair(isFullScreen, this)
    }

    override fun switchToMaxScreen() {
        routerListener.switch2MaxScreen.value = this
    }

    override fun switchToMainScreen() {
        routerListener.switch2MainVideo.value = this
    }

    override fun switchToSpeakList() {
        routerListener.switch2SpeakList.value = this
    }

    /**
     * Takes the place of the given item, which goes where this one was (a placeholder goes nowhere).
     */
    override fun replaceVideoSync(switchable: Switchable?) {
        if (switchable == null || switchable === this) {
            status = SwitchableStatus.MainVideo
            switchToMainScreen()
            return
        }
        val oldStatus = status
        when (switchable.switchableStatus) {
            SwitchableStatus.MaxScreen -> switchToMaxScreen()
            SwitchableStatus.SpeakList -> switchToSpeakList()
            else -> switchToMainScreen()
        }
        status = switchable.switchableStatus
        if (switchable.isPlaceholderItem()) {
            // a replaced placeholder stays where the main video keeps it, under the new item
            switchable.switchableStatus = SwitchableStatus.None
            return
        }
        switchable.switchableStatus = oldStatus
        when (oldStatus) {
            SwitchableStatus.MaxScreen -> switchable.switchToMaxScreen()
            SwitchableStatus.SpeakList -> switchable.switchToSpeakList()
            SwitchableStatus.MainVideo -> switchable.switchToMainScreen()
            else -> {}
        }
    }
}
