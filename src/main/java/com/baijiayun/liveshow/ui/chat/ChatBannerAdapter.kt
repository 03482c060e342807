package com.baijiayun.liveshow.ui.chat

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.LPChatMessageParser
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatBannerBinding
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 置顶消息adapter
 */
class ChatBannerAdapter(private val chatViewModel: ChatViewModel) : RecyclerView.Adapter<ChatBannerAdapter.BannerViewHolder>() {
    /**
     * Matches a bracketed placeholder of ASCII letters, digits or CJK ideographs, e.g. "[smile]",
     * the same shape as the keys built in ChatViewModel.expressions.
     */
    private val emojiPattern: Pattern = Pattern.compile("\\[[a-zA-Z0-9\u4E00-\u9FA5]+]")
    private val messages = arrayListOf<IMessageModel>()
    /**
     * 根据表情占位字符串获取表情链接，加载表情并包装成SpannableStringBuilder返回
     */
    private fun getMixText(srcContent: String, textView: TextView, textViewHolder: BannerViewHolder? = null): SpannableStringBuilder {
        val builder = SpannableStringBuilder.valueOf(srcContent)
        val matcher: Matcher = emojiPattern.matcher(builder.toString())
        var gifList: MutableList<URLImageParser.GlideGifDrawable>? = null
        var imageParserList: MutableList<URLImageParser>? = null
        // Only placeholders found in expressions get an image span; any other bracketed text stays
        // as plain text.
        while (matcher.find()) {
            val group: String = matcher.group()
            if (chatViewModel.expressions.containsKey(group)) {
                val parser = URLImageParser(textView, textView.textSize)
                val drawable = parser.getDrawable(chatViewModel.expressions[group])
                // The span covers the whole placeholder, so the image is drawn in place of the
                // bracketed text.
                builder.setSpan(CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                builder.removeSpan(group)
                // GIF drawables and their parsers are kept only when a holder is passed, so
                // onViewRecycled can release them.
                if (textViewHolder != null && drawable is URLImageParser.GlideGifDrawable) {
                    if (gifList == null) {
                        gifList = mutableListOf()
                    }
                    gifList.add(drawable)
                    if (imageParserList == null) {
                        imageParserList = mutableListOf()
                    }
                    imageParserList.add(parser)
                }
            }
        }
        // The holder cache is replaced only when at least one GIF was found in this text.
        if (gifList != null && imageParserList != null) {
            textViewHolder?.setGifCache(gifList, imageParserList)
        }
        return builder
    }

    fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val giftPrefix: String = textView.context.getString(R.string.bjy_live_reward_gift_prefix)
        val cashPrefix: String = textView.context.getString(R.string.bjy_live_reward_cash_prefix)
        val cashSuffix: String = textView.context.resources.getString(R.string.bjy_live_reward_cash_suffix)
        if (TextUtils.isEmpty(message.data.giftName)) {
            // The bold span starts after the prefix and its space and covers "￥" plus the price.
            // With a 4-char prefix and price "9.9", bold runs from 5 to 9.
            builder.append(cashPrefix).append(" ")
                    .append("￥").append(message.data.price)
                    .append(" ").append(cashSuffix)
                    .setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, cashPrefix.length + message.data.price.length + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.append(giftPrefix).append(message.data.giftName)
                    .setSpan(StyleSpan(Typeface.BOLD), giftPrefix.length, giftPrefix.length + message.data.giftName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // The cash suffix text is appended only as the anchor for the gift image span below.
            builder.append(" ").append(cashSuffix)
            val closeDrawable: Drawable = URLImageParser(textView, textView.textSize).getDrawable(message.data.giftImg)
            // The image span starts after the space following the gift name and covers exactly the
            // suffix characters.
            builder.setSpan(CenterImageSpan(closeDrawable, ImageSpan.ALIGN_BASELINE), giftPrefix.length + message.data.giftName.length + 1, giftPrefix.length + message.data.giftName.length + cashSuffix.length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.removeSpan(cashSuffix)
        }
        return builder
    }

    fun setData(messages: List<IMessageModel>) {
        this.messages.clear()
        this.messages.addAll(messages)
        // The list is replaced as a whole, so a full refresh is used instead of item-level
        // notifications.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // Guards the modulo below against division by zero.
        if (messages.size == 0) return
        // The modulo keeps the index inside messages even if the position passes its size.
        val message = messages[position % messages.size]

        if (message is LPMessageModel) {
            // Parsed with the current expression list before messageType and content are read.
            message.parse(LPChatMessageParser(chatViewModel.getExpressionList()))
        }

        val builder = SpannableStringBuilder()
        when (message.messageType) {
            LPConstants.MessageType.Reward -> {
                builder.append(getRewardText(message, holder.binding.contentTv))
            }
            LPConstants.MessageType.Image -> {
                builder.append(holder.binding.root.context.getString(com.baijiayun.liveshow.ui.R.string.live_chat_sticky_not_support_pic))
            }
            else -> {
                builder.append(getMixText(message.content, holder.binding.contentTv, holder))
            }
        }

        holder.binding.nameTv.text="@"+message.from.name
        holder.binding.contentTv.text=builder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(com.baijiayun.liveshow.ui.R.layout.bjy_show_item_chat_banner, parent, false)
        return BannerViewHolder(itemView)
    }

    override fun getItemCount(): Int = messages.size

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding :BjyShowItemChatBannerBinding =BjyShowItemChatBannerBinding.bind(itemView)
        fun clearGifCache() {
            if (gifDrawables != null) {
                for (gifDrawable in gifDrawables!!) {
                    gifDrawable.onDestroy()
                }
            }
            if (imageParserList != null) {
                for (urlImageParser in imageParserList!!) {
                    urlImageParser.onDestroy()
                }
            }
        }

        private var gifDrawables: List<URLImageParser.GlideGifDrawable>? = null
        private var imageParserList: List<URLImageParser>? = null
        fun setGifCache(gifDrawables: List<URLImageParser.GlideGifDrawable>, imageParserList: List<URLImageParser>) {
            this.gifDrawables = gifDrawables
            this.imageParserList = imageParserList
        }
        init {
            // Each row gets a translucent white rounded background.
            binding.root.background = DrawableBuilder()
                .solidColor(Color.parseColor("#B8FFFFFF"))
                .cornerRadius(4.dp)
                .build()
        }
    }

    override fun onViewRecycled(holder: BannerViewHolder) {
        super.onViewRecycled(holder)
        // Releases the GIF drawables and parsers cached by getMixText for this row.
        holder.clearGifCache()
    }

}
