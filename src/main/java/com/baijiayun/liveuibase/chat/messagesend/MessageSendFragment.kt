package com.baijiayun.liveuibase.chat.messagesend

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.getRouterViewModel

/**
 * The message-send dialog of the room's chat: a text field with the room's expressions, the
 * quoted message, the private-chat user it goes to and the user chosen to @; the send goes to
 * the callback the room sets.
 */
class MessageSendFragment : BaseMessageSendFragment() {

    override fun getLayoutId() = R.layout.bjy_dialog_message_send

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
        tvSend = `$`.id(R.id.dialog_message_send_btn).view() as TextView
        etMsgSend = `$`.id(R.id.dialog_message_send_et).view() as EditText
        ivChatEmoji = `$`.id(R.id.dialog_message_emoji).view() as ImageView
        emojiContainer = `$`.id(R.id.dialog_message_send_emoji).view() as FrameLayout?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val router = getRouterViewModel() ?: return
        val reference = router.referenceModel.value
        val referenceView = view.findViewById<View>(R.id.layout_reference)
        referenceView?.visibility = if (reference?.first == null) View.GONE else View.VISIBLE
        reference?.first?.let {
            view.findViewById<TextView>(R.id.name_tv)?.text = it.from?.name ?: ""
            view.findViewById<TextView>(R.id.content_tv)?.text = reference.second ?: ""
        }
        val privateUser = router.privateChatUser.value
        view.findViewById<TextView>(R.id.dialog_private_chat_btn)?.apply {
            visibility = if (privateUser == null) View.GONE else View.VISIBLE
            text = privateUser?.name ?: ""
        }
        // the user chosen to @ stands in the input; the room sends the message to them as well
        router.chooseAtUser.value?.let {
            etMsgSend.setText("@" + it.name + " ")
            etMsgSend.setSelection(etMsgSend.text.length)
        }
    }

    override fun getEmojiIcon(): Drawable? = ContextCompat.getDrawable(contextReference, R.drawable.bjy_show_ic_emoji)

    override fun getKeyboardIcon(): Drawable? = ContextCompat.getDrawable(contextReference, R.drawable.bjy_show_ic_keyboard)

    override fun getEmojiList(): List<LPExpressionModel?>? = getRouterViewModel()?.liveRoom?.chatVM?.expressions

    override fun getTextWatcher() = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            tvSend.isEnabled = !s.isNullOrEmpty()
        }
    }

    companion object {
        fun newInstance() = MessageSendFragment().apply { arguments = Bundle() }
    }
}
