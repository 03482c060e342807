/*
 * Keeps a capped, time-limited list of live-room chat messages for a floating chat overlay and
 * binds each one as a text row or an image row. subscribe() wires streams on the main thread:
 * incoming messages are stamped with local arrival time, passed through the subclass filter and
 * appended; revocations remove messages by id or sender number; and unless the display time is
 * Int.MAX_VALUE, a one-second sweep drops expired messages. Subclasses supply the holders,
 * backgrounds, cap, display time and filter hooks. unSubscribe() stops the streams and empties the
 * list.
 */
package com.baijiayun.liveuibase.widgets.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.LimitedQueue
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMessageRevoke
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

abstract class FloatChatMessageCommonAdapter(val context: Context, val liveRoom: LiveRoom)
    : RecyclerView.Adapter<FloatChatMessageCommonAdapter.BaseViewHolder>() {

    /**
     * Avatar and name views are optional, and binding skips them while null; realItemView starts
     * as itemView and is the view that gets the background and the click listener.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarIv: ImageView? = null

        var userNameTv: TextView? = null

        var realItemView: View = itemView

        fun setAvatarImageView(imageView: ImageView){
            this.avatarIv = imageView
        }

        fun setItemView(view: View){
            this.realItemView = view
        }

        fun setUserNameTextView(textView: TextView) {
            this.userNameTv = textView
        }
    }

    /**
     * contentTv is lateinit, so a subclass must call setContentTextView before the first bind, or
     * onBindViewHolder throws when it reads the property.
     */
    abstract class TextViewHolder(itemView: View): BaseViewHolder(itemView) {
        lateinit var contentTv: TextView

        fun setContentTextView(textView: TextView) {
            this.contentTv = textView
        }
    }

    /**
     * As with TextViewHolder, setContentImageView must run before binding, because
     * onBindViewHolder loads into contentIv unconditionally.
     */
    abstract class ImageViewHolder(itemView: View): BaseViewHolder(itemView) {
        lateinit var contentIv: ImageView

        fun setContentImageView(imageView: ImageView) {
            this.contentIv = imageView
        }
    }

    /**
     * getItemViewType returns these ids and onCreateViewHolder reads them, and any value other
     * than MESSAGE_TYPE_TEXT gets an image holder.
     */
    private val MESSAGE_TYPE_TEXT = 0
    private val MESSAGE_TYPE_IMAGE = 1

    /**
     * Maps a bracketed token such as "[name]" to its expression image URL; it is filled in init
     * and read by replaceWithEmoji.
     */
    private val expressions: HashMap<String, String> = HashMap()

    /**
     * Lazy because maxChatCount() is abstract and may depend on subclass state that is not ready
     * while the base constructor runs; the cap is fixed at first access.
     */
    private val messageModels by lazy {
        LimitedQueue<IMessageModel>(maxChatCount())
    }

    // 消息是否在本地缓存显示
    abstract fun filterWhenMsgAdd(message: IMessageModel): Boolean

    /**
     * 消息缓存最大值
     */
    abstract fun maxChatCount(): Int

    /**
     * 消息显示时长,毫秒
     */
    abstract fun setDisplayTime(): Int

    open fun setItemViewClickListener(itemView: View) {

    }

    abstract fun setItemBackground(): Drawable?

    abstract fun shouldNameAppendToTextContent(): Boolean

    /**
     * Each expression is registered under both its bracketed name and its bracketed key, so either
     * spelling in message text resolves to the same URL.
     */
    init {
        liveRoom.expressions.forEach {
            expressions["[${it.name}]"] = it.url
            expressions["[${it.key}]"] = it.url
            expressions["[${it.name}]"] = it.url
        }
    }

    /**
     * 获取奖励消息的文案
     */
    private fun getRewardText(message: IMessageModel, msgContent: TextView): SpannableStringBuilder {
        // Builds the cash or gift wording from string resources; which branch runs depends only on
        // whether giftName is empty.
        val builder = SpannableStringBuilder()
        val preGiftText = context.resources.getString(R.string.bjy_base_floating_chat_reward_gift_prefix)
        val preCashText = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_prefix)
        val sufCashText = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_suffix)
        if (TextUtils.isEmpty(message.data.giftName)) {
            builder.append(preCashText)
            builder.append(" ")
            builder.append("\uffe5")
            builder.append(message.data.price)
            builder.append(" ")
            builder.append(sufCashText)
            // Bold covers the currency sign and the price: with a 4-char prefix and price "9.9",
            // the text is prefix 0–3, space 4, sign 5, price 6–8, so the span is 5..9.
            builder.setSpan(StyleSpan(Typeface.BOLD), preCashText.length + 1, (preCashText.length + message.data.price.length + 2), SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.append(preGiftText)
            builder.append(message.data.giftName)
            // Only the gift name is bold, spanning from the end of the prefix to the end of the
            // name.
            builder.setSpan(StyleSpan(Typeface.BOLD), preGiftText.length, (preGiftText.length + message.data.giftName.length), SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append(" ")
            builder.append(sufCashText)
            val drawable = URLImageParser(msgContent, msgContent.textSize).getDrawable(message.data.giftImg)
            // The image span covers the suffix text after the separating space, so the gift image
            // is drawn in place of that text.
            builder.setSpan(CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), preGiftText.length + message.data.giftName.length + 1, (preGiftText.length + message.data.giftName.length + sufCashText.length + 1), SPAN_EXCLUSIVE_INCLUSIVE)
            builder.removeSpan(sufCashText)
        }

        return builder
    }

    /**
     * 聊天内容替换表情
     */
    private fun replaceWithEmoji(content: String, msgContent: TextView): SpannableStringBuilder {
        // Matches a bracketed run of ASCII letters, digits or CJK ideographs; tokens not found in
        // expressions stay as plain text.
        val pattern = Pattern.compile("\\[[a-zA-Z0-9\u4e00-\u9fa5]+]")
        val matcher = pattern.matcher(content)
        val builder = SpannableStringBuilder(content)
        while (matcher.find()) {
            val key: String = matcher.group()
            if (expressions.containsKey(key)) {
                val drawable = URLImageParser(msgContent, msgContent.textSize).getDrawable(expressions[key])
                // The span covers the whole token including brackets: in "hi[smile]" it covers
                // 2..9.
                builder.setSpan(CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), SPAN_EXCLUSIVE_INCLUSIVE)
                builder.removeSpan(key)
            }
        }
        return builder
    }


    abstract fun createTextViewHolder(parent: ViewGroup): TextViewHolder
    abstract fun createImageViewHolder(parent: ViewGroup): ImageViewHolder
    open fun doOnBind(holder: BaseViewHolder, messageModel: IMessageModel) {}

    override fun getItemViewType(position: Int): Int {
        // Only Image messages get image rows; Reward and every other type are rendered as text.
        return if (messageModels[position].messageType === LPConstants.MessageType.Image) {
            MESSAGE_TYPE_IMAGE
        } else {
            MESSAGE_TYPE_TEXT
        }
    }


    private var disposableOfReceiveMessage: Disposable? = null
    private var disposableOfMessageList: Disposable? = null
    private var disposableOfInterval: Disposable? = null
    private var disposableOfMsgRevoke: Disposable? = null
    fun subscribe() {
        unSubscribe()
        // Replays nothing already sent; only messages arriving after subscription reach the list.
        disposableOfReceiveMessage = liveRoom.chatVM
                .observableOfReceiveMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model: IMessageModel ->
                    model.timestamp.time = System.currentTimeMillis()
                    // 判断是否添加到消息列表
                    if (filterWhenMsgAdd(model)) {
                        // The timestamp was overwritten with the local clock just above, so the
                        // expiry sweep measures time since arrival on this device.
                        messageModels.add(model)
                        notifyDataSetChanged()
                    }
                }

        // 撤回刷新列表
        disposableOfMsgRevoke = liveRoom.chatVM
                .observableOfMsgRevoke
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model: LPMessageRevoke ->
                    val ids = ArrayList<String>()
                    val userNumbers = ArrayList<String>()
                    if (model.messageId != null) ids.add(model.messageId)
                    if (model.ids != null) ids.addAll(model.ids)
                    if (model.userNumbers != null) userNumbers.addAll(model.userNumbers)
                    val oldSize = messageModels.size
                    // A message is removed if its id matches or if its sender's number matches, so
                    // one user number clears every shown message from that user.
                    messageModels.removeAll {
                        ids.contains(it.id) || userNumbers.contains(it.from.number)
                    }
                    // Refreshes only if something was actually removed.
                    if (oldSize != messageModels.size) {
                        notifyDataSetChanged()
                    }
                }

        // Int.MAX_VALUE means messages never expire, so no sweep is started.
        if (setDisplayTime() < Int.MAX_VALUE) {
            disposableOfInterval = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        messageModels.size > 0
                    }
                    .subscribe {
                        val iterator = messageModels.iterator()
                        var removeFlag = false
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // With a display time of 5000 ms, a message arriving at t is dropped
                            // at the first tick where now − t ≥ 5000, so it stays visible between
                            // 5 and about 6 seconds.
                            if (System.currentTimeMillis() - next.timestamp.time >= setDisplayTime()) {
                                iterator.remove()
                                removeFlag = true
                            }
                        }
                        if (removeFlag) {
                            notifyDataSetChanged()
                        }
                    }
        }
    }

    /**
     * subscribe() calls this first, so repeated subscribe calls never stack duplicate streams, and
     * a new subscription always starts with an empty list.
     */
    fun unSubscribe() {
        RxUtils.dispose(disposableOfReceiveMessage)
        RxUtils.dispose(disposableOfMessageList)
        RxUtils.dispose(disposableOfInterval)
        RxUtils.dispose(disposableOfMsgRevoke)
        messageModels.clear()
        notifyDataSetChanged()
        disposableOfMessageList = null
    }



    /**
     * Holders are recycled, so the background, avatar and text are reset on every bind instead of
     * relying on earlier state.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = messageModels[position]
        holder.realItemView.background = setItemBackground()
        if (holder.avatarIv != null && model.from.avatar != null) {
            Glide.with(context)
                    .load(model.from.avatar)
                    .into(holder.avatarIv!!)
        } else if (holder.avatarIv != null) {
            // Clearing cancels any pending load and removes the image left by a recycled row when
            // this sender has no avatar.
            Glide.with(context).clear(holder.avatarIv!!)
        }
        holder.userNameTv?.text = "${model.from.name}:"
        setItemViewClickListener(holder.realItemView)
        if (holder is TextViewHolder) {
            val builder = SpannableStringBuilder()
            if (shouldNameAppendToTextContent()) {
                val nameSpannable = builder.append(model.from.name).append(":")
                // The colour span covers the name plus the colon: "Tom" gives 0..4.
                nameSpannable.setSpan(ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)), 0, model.from.name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (model.messageType === LPConstants.MessageType.Reward) {
                builder.append(getRewardText(model, holder.contentTv))
            } else {
                val content = model.content
                builder.append(replaceWithEmoji(content, holder.contentTv))
            }
            holder.contentTv.text = builder
        } else {
            holder as ImageViewHolder
            // For an uploading image the URL is a local file path, and decoding with
            // inJustDecodeBounds reads only its size.
            if (model is UploadingImageModel) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(model.url, options) // 此时返回的bitmap为null，只从options获取尺寸
                val originSize = intArrayOf(options.outWidth, options.outHeight)
                // originSize goes to ChatImageUtil.calculateImageSize with 100dp and 50dp limits,
                // and its entries after that call become Glide's override size.
                ChatImageUtil.calculateImageSize(originSize, 100.dp, 50.dp)
                Glide.with(context).load(model.url).apply(RequestOptions().override(originSize[0], originSize[1]).transform(RoundedCorners(10.dp))).into(holder.contentIv)
            } else {
                val url = model.url
                // A URL containing ".gif" loads as an animated GIF without rounded corners; other
                // images load as rounded bitmaps from AliCloudImageUtil's scaled URL.
                if (url.contains(".gif")) {
                    Glide.with(context).asGif().apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(model.url).into(holder.contentIv)
                } else {
                    Glide.with(context).asBitmap().apply(RequestOptions().transform(RoundedCorners(10.dp))).load(AliCloudImageUtil.getScaledUrl(model.url, "m_mfit", 300, 300)).into(holder.contentIv)
                }
            }
        }
        // Runs last, so a subclass can override anything set above for this row.
        doOnBind(holder,model)
    }

    /**
     * The count comes from the live list, so it changes as messages arrive, are revoked or expire.
     */
    override fun getItemCount(): Int {
        return messageModels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Holder creation is left to the subclass, which also decides which views it registers on
        // each holder.
        return if (viewType == MESSAGE_TYPE_TEXT) {
            createTextViewHolder(parent)
        } else {
            createImageViewHolder(parent)
        }
    }

}
