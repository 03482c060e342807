package com.baijiayun.liveuibase.chat

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.models.LPMessageReferenceModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The chat list of the room for the chat panel: the messages (all, or only the whispers with the
 * chosen user in private-chat mode), the expressions, pinned messages, translations, recall and
 * the user's own chat ban.
 */
class ChatViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /** "[name]" of each expression to its picture's url. */
    val expressions = HashMap<String, String>()

    /** Posted whenever the list of messages changed. */
    val notifyDataSetChange = MutableLiveData<Unit>()

    /** True: new messages came in below what the user sees. */
    val showMessageReminder = MutableLiveData<Boolean>()

    /** Url of the picture to show large. */
    val showBigChatPicture = MutableLiveData<String>()

    /** The message the user quotes in the next one. */
    val referenceModel = MutableLiveData<LPMessageReferenceModel>()

    val stickyList = MutableLiveData<List<IMessageModel>>()

    /** The last message that mentions this user (or everybody), null once seen. */
    val atMeMessage = MutableLiveData<IMessageModel?>()

    /** Posted when a pin pushed the oldest of three pinned messages out. */
    val stickyOutOf3 = MutableLiveData<Unit>()

    val isPrivateChatMode get() = routerViewModel.privateChatUser.value != null

    /** Language the messages are translated to; the adapter falls back to "zh". */
    var languageTranslateTo: String? = null

    private var messages: List<IMessageModel> = emptyList()
    private val translateResults = HashMap<String, String>()
    private var selfForbidden = false

    val count get() = messages.size

    fun getMessage(position: Int): IMessageModel = messages[position]

    override fun subscribe() {
        val chatVM = routerViewModel.liveRoom.chatVM
        // both "[name]" and "[key]" stand for the expression's picture
        chatVM.expressions?.forEach { expression ->
            expressions["[" + expression.name + "]"] = expression.url
            expressions["[" + expression.key + "]"] = expression.url
        }
        updateMessages(chatVM.messageList)
        compositeDisposable.add(chatVM.observableOfNotifyDataChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateMessages(it) })
        compositeDisposable.add(chatVM.observableOfReceiveMessage
            .filter { message ->
                message.from?.number != routerViewModel.liveRoom.currentUser.number && message.atUserList.orEmpty()
                    .any { it.number == "all" || it.number == routerViewModel.liveRoom.currentUser.number }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { atMeMessage.value = it })
        compositeDisposable.add(chatVM.observableOfMsgStickyList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stickyList.value = it })
        compositeDisposable.add(chatVM.observableOfReceiveTranslateMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.code == 0 && it.messageId != null) {
                    translateResults[it.messageId] = it.result ?: ""
                    notifyDataSetChange.value = Unit
                }
            })
        compositeDisposable.add(chatVM.observableOfIsSelfChatForbid
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { selfForbidden = it })
    }

    /** Shows the whole room's chat again, or (private chat) only the whispers with that user. */
    fun updateMessages(all: List<IMessageModel>?) {
        val privateUser = routerViewModel.privateChatUser.value
        messages = (all ?: emptyList()).filter {
            privateUser == null || (it.isPrivateChat
                    && (it.from?.userId == privateUser.userId || it.toUser?.userId == privateUser.userId))
        }
        notifyDataSetChange.value = Unit
    }

    fun isSelfForbidden(): Boolean = selfForbidden

    /** Under a room-wide ban a student may still whisper to the teacher when the room lets them. */
    fun canWhisperTeacherInForbidAllMode(): Boolean = routerViewModel.liveRoom.chatVM.canWhisper()

    fun translateMessage(text: String, messageId: String, from: String, to: String) {
        routerViewModel.liveRoom.chatVM.sendTranslateMessage(text, messageId, routerViewModel.liveRoom.roomInfo.roomId.toString(),
            routerViewModel.liveRoom.currentUser.userId, from, to)
    }

    fun getTranslateResult(position: Int): String = translateResults[translateKey(messages[position])] ?: ""

    fun removeTranslateResult(message: IMessageModel) {
        translateResults.remove(translateKey(message))
    }

    private fun translateKey(message: IMessageModel) = message.from?.userId + message.timestamp?.time

    /** 1: the user may recall the message (their own), 2: may delete it (teachers, others'), 0: neither. */
    fun getRecallStatus(message: IMessageModel): Int {
        val liveRoom = routerViewModel.liveRoom
        return when {
            message.from?.number == liveRoom.currentUser.number -> 1
            liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant -> 2
            else -> 0
        }
    }

    fun reCallMessage(message: IMessageModel) {
        routerViewModel.liveRoom.chatVM.requestMsgRevoke(message.id, message.from?.number)
    }

    fun containsMessageInSticky(message: IMessageModel): Boolean =
        stickyList.value?.any { it.id == message.id } == true

    /** Pins the message; at most three are pinned, the oldest goes first. */
    fun addSticky(message: IMessageModel) {
        val list = ArrayList(stickyList.value ?: emptyList())
        if (list.none { it.id == message.id }) {
            list.add(0, message)
            if (list.size > MAX_STICKY) {
                stickyOutOf3.value = Unit
            }
        }
        routerViewModel.liveRoom.chatVM.requestMsgStickyList(list.take(MAX_STICKY))
    }

    fun cancelSticky(message: IMessageModel) {
        val list = (stickyList.value ?: emptyList()).filter { it.id != message.id }
        routerViewModel.liveRoom.chatVM.requestMsgStickyList(list)
    }

    /** Pictures whose upload failed, sent again in order. */
    private val failedUploads = ArrayList<String>()

    fun sendImageMessage(path: String) {
        val chatVM = routerViewModel.liveRoom.chatVM
        compositeDisposable.add(chatVM.getObservableOfUploadImage(path)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chatVM.sendImageMessage(it.url, it.width, it.height) }, { failedUploads.add(path) }))
    }

    fun continueUploadQueue() {
        val paths = ArrayList(failedUploads)
        failedUploads.clear()
        paths.forEach { sendImageMessage(it) }
    }

    companion object {
        const val MAX_STICKY = 3
    }
}
