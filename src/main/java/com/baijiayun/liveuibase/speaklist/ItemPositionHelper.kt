package com.baijiayun.liveuibase.speaklist

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Keeps the order of the speak list and says what the panel must do when an item changes: the
 * presenter comes first (it takes the main-video slot), then the teacher, then the current user,
 * then the others in the order they started speaking. Items without audio and video (and not
 * kept alive) leave the list.
 */
class ItemPositionHelper {

    enum class ActionType {
        ADD, REMOVE, CLEAR, FULLSCREEN
    }

    /** One step for the panel: add speakItem at position value, remove it, clear it or maximise it. */
    class ItemAction(val speakItem: Playable, val action: ActionType, val value: Int = -1)

    val speakItems = ArrayList<Playable>()

    /** The item last put first as presenter: its type follows the room's presenter at once. */
    private var presenterItem: Playable? = null

    private lateinit var routerViewModel: RouterViewModel

    fun setRouterListener(routerViewModel: RouterViewModel) {
        this.routerViewModel = routerViewModel
    }

    fun getSpeakItemByIdentity(identity: String): Playable? = speakItems.firstOrNull { it.identity == identity }

    fun getPlayableItemByUserNumber(number: String): Playable? = speakItems.firstOrNull { it.user.number == number }

    /** Where an item that comes back to the list goes (its place in the order). */
    fun getItemSwitchBackPosition(switchable: Switchable): Int {
        val index = speakItems.indexOf(switchable)
        return if (index < 0) -1 else index
    }

    /**
     * An item's media changed: it enters the list (in order) when it plays something, leaves it
     * when it plays nothing.
     */
    fun processItemActions(item: Playable): List<ItemAction> {
        val actions = ArrayList<ItemAction>()
        val playing = item.hasAudio() || item.hasVideo() || isKeepAlive(item)
        val inList = speakItems.contains(item)
        if (playing && !inList) {
            actions.add(ItemAction(item, ActionType.ADD, insert(item)))
        } else if (!playing && inList) {
            speakItems.remove(item)
            actions.add(ItemAction(item, ActionType.REMOVE))
        }
        return actions
    }

    /**
     * The presenter changed to the given item (null: no presenter). The old presenter goes back
     * into the order among the speakers or leaves when it plays nothing; the new one comes first.
     */
    fun processPresenterChangeItemActions(newPresenter: Playable?): List<ItemAction> {
        val actions = ArrayList<ItemAction>()
        val oldPresenter = presenterItem?.takeIf { it !== newPresenter && speakItems.contains(it) }
        if (oldPresenter != null) {
            speakItems.remove(oldPresenter)
            actions.add(ItemAction(oldPresenter, ActionType.REMOVE))
            if (oldPresenter.hasAudio() || oldPresenter.hasVideo() || isKeepAlive(oldPresenter)) {
                actions.add(ItemAction(oldPresenter, ActionType.ADD, insert(oldPresenter)))
            }
        }
        if (newPresenter != null) {
            speakItems.remove(newPresenter)
            actions.add(ItemAction(newPresenter, ActionType.ADD, insert(newPresenter)))
        }
        presenterItem = newPresenter
        return actions
    }

    /** The current user became presenter before streaming: the local item comes first at once. */
    fun processUnActiveLocalPresenterItemActions(localItem: Playable): List<ItemAction> {
        presenterItem = localItem
        speakItems.remove(localItem)
        return listOf(ItemAction(localItem, ActionType.ADD, insert(localItem)))
    }

    /** The user closed a remote video: the item leaves the list. */
    fun processUserCloseAction(item: Playable): List<ItemAction> = removeSpeakItem(item)

    fun removeSpeakItem(item: Playable): List<ItemAction> {
        speakItems.remove(item)
        return listOf(ItemAction(item, ActionType.REMOVE))
    }

    fun removeAllItem() {
        speakItems.clear()
    }

    private fun isKeepAlive(item: Playable): Boolean =
        (item as? com.baijiayun.liveuibase.speaklist.item.RemoteItem)?.isKeepAlive == true
                || (item as? com.baijiayun.liveuibase.speaklist.item.LocalItem)?.isKeepAlive == true

    /** Inserts the item at its place in the order and returns that place. */
    private fun insert(item: Playable): Int {
        val rank = rank(item)
        var position = speakItems.size
        for (i in speakItems.indices) {
            if (rank(speakItems[i]) > rank) {
                position = i
                break
            }
        }
        speakItems.add(position, item)
        return position
    }

    private fun rank(item: Playable): Int = when {
        item.getItemType() == SpeakItemType.Presenter -> 0
        item.user.type == LPConstants.LPUserType.Teacher -> 1
        ::routerViewModel.isInitialized && routerViewModel.isLiveRoomInitialized
                && item.user.userId == routerViewModel.liveRoom.currentUser.userId -> 2
        else -> 3
    }
}
