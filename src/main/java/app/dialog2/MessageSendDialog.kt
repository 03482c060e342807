package app.dialog2

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.syvonia.videoplayer.ui.R

@SuppressLint("StaticFieldLeak")
class MessageSendDialog : BaseMessageSendFragment() {

    private var emojiList: List<LPExpressionModel>? = null

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        tvSend = `$`.id(R.id.tvSend).view() as TextView
        etMsgSend = `$`.id(R.id.etMsgSend).view() as EditText
        ivChatEmoji = `$`.id(R.id.chat_ic_emoji).view() as ImageView
        emojiContainer = `$`.id(R.id.dialog_message_send_emoji).view() as FrameLayout?
    }

    override fun getEmojiIcon(): Drawable? {
        return ContextCompat.getDrawable(contextReference, R.drawable.kqzj_icon_comment_expression)
    }

    override fun setEmojiList(list: List<LPExpressionModel>?) {
        emojiList = list
    }

    override fun getEmojiList(): List<LPExpressionModel>? {
        return emojiList
    }

    override fun getKeyboardIcon(): Drawable? {
        return ContextCompat.getDrawable(contextReference, R.drawable.kqzj_icon_comment_keyboard)
    }

    override fun getLayoutId(): Int {
        return R.layout.kqzj_pb_dialog_message_send
    }

    override fun getTextWatcher(): SimpleTextWatcher {
        return object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                tvSend.isEnabled = !(sequence == null || sequence.isEmpty())
                sequence?.let {
                    if (it.length >= 140) {
                        showToast(getString(R.string.bjy_player_chat_input_text_beyond_tips, 140))
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(isShowEmoji: Boolean? = null): MessageSendDialog {
            val dialog = MessageSendDialog()
            val bundle = Bundle()
            bundle.putBoolean("SHOW_EMOJI", isShowEmoji == true)
            dialog.arguments = bundle
            return dialog
        }
    }
}
