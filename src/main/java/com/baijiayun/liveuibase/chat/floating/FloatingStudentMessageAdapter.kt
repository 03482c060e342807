/*
 * Adapts the shared floating chat adapter to show only student messages, at most four at a time,
 * with a display time set to the largest int. Its text and image holders find views in the
 * floating item layouts and pass them to the base holders. Text from the current user gets its own
 * color. A tap on any item runs the optional callback.
 */
package com.baijiayun.liveuibase.chat.floating

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter
import androidx.core.content.ContextCompat

/**
 * When callBack is null, tapping an item does nothing.
 */
class FloatingStudentMessageAdapter constructor(context: Context, liveRoom: LiveRoom, private val callBack: (() -> Unit)? = null) : FloatChatMessageCommonAdapter(context, liveRoom) {
    override fun doOnBind(holder: BaseViewHolder, messageModel: IMessageModel) {
        if (holder is TextViewHolder) {
            // Only text messages get a color. The sender's userId is compared with the current
            // user's, so your own messages use the mine color and all others use the other color.
            holder.contentTv.setTextColor(
                    ContextCompat.getColor(
                            context,
                            if (messageModel.from.userId.equals(liveRoom.currentUser.userId))
                                R.color.bjy_base_floating_message_tv_color_mine
                            else
                                R.color.bjy_base_floating_message_tv_color_other
                    )
            )
        }
    }

    override fun filterWhenMsgAdd(message: IMessageModel): Boolean {
        // Only a sender type of Student returns true. Every other role returns false.
        return message.from.type == LPConstants.LPUserType.Student
    }

    override fun setItemViewClickListener(itemView: View) {
        itemView.setOnClickListener {
            callBack?.invoke()
        }
    }

    override fun createImageViewHolder(parent: ViewGroup): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_floating_iv_message, parent, false))
    }

    override fun createTextViewHolder(parent: ViewGroup): TextViewHolder {
        return TextViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_floating_tv_message, parent, false))
    }

    override fun maxChatCount(): Int {
        // The base adapter receives 4 as its cap on chat entries.
        return 4
    }

    override fun setDisplayTime(): Int {
        // The largest int value, so in practice no display time runs out.
        return Integer.MAX_VALUE
    }

    /**
     * These ids must exist in bjy_base_item_floating_iv_message, or findViewById returns null.
     */
    class ImageViewHolder(itemView: View) : FloatChatMessageCommonAdapter.ImageViewHolder(itemView) {
        init {
            this.setItemView(itemView.findViewById<View>(R.id.floating_real_item))
            this.setAvatarImageView(itemView.findViewById<ImageView>(R.id.floating_avatar_iv))
            this.setContentImageView(itemView.findViewById<ImageView>(R.id.floating_content_iv))
        }
    }

    class TextViewHolder(itemView: View) : FloatChatMessageCommonAdapter.TextViewHolder(itemView) {
        init {
            this.setItemView(itemView.findViewById<View>(R.id.floating_real_item))
            this.setAvatarImageView(itemView.findViewById<ImageView>(R.id.floating_avatar_iv))
            this.setContentTextView(itemView.findViewById<TextView>(R.id.floating_content_tv))
        }
    }

    override fun setItemBackground(): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.base_bg_item_floating_message)
    }

    override fun shouldNameAppendToTextContent(): Boolean {
        // Returning false keeps the sender's name out of the text content.
        return false
    }
}
