/*
 * Shows the live-show chat list. Once the router posts true on actionNavigateToMain, it sets up a
 * RecyclerView backed by the activity-scoped ChatViewModel and redraws it whenever the view model
 * posts change or insert events. MessageAdapter picks an image or a text row for each message.
 * Each row starts with the sender's name, followed by emoji-expanded text, reward text or a
 * Glide-loaded picture, and its bubble is coloured by sender role or reward type. A long press
 * opens a copy/report popup, and tapping a picture opens a full-size preview. When messages arrive
 * while the list is not near the bottom, a new-message reminder appears; tapping it scrolls to the
 * end and resets the view model's unread count.
 */
package com.baijiayun.liveshow.ui.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.copy
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.text.HyperLinkHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatImageContentBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatTextContentBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.utils.reportProductLinkEvent
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import com.baijiayun.liveuibase.widgets.chat.ChatImageUtil
import java.util.regex.Pattern

class LiveShowChatFragment : BasePadFragment() {

    /**
     * Matches a bracketed token such as "[smile]" made of ASCII letters, digits or characters in
     * the CJK range. getMixText looks each match up in chatViewModel.expressions, so a bracketed
     * token with no matching key stays as plain text.
     */
    private val pattern: Pattern = Pattern.compile("\\[[a-zA-Z\\d\u4e00-\u9fa5]+]")

    companion object {
        /**
         * 新建聊天室页面
         *
         */
        fun newInstance(): LiveShowChatFragment {
            return LiveShowChatFragment()
        }
    }

    /**
     * Lazy, so the same Observer instance is registered in observeActions and removed in
     * onDestroyView; a new instance each time could never be removed. Only a true value runs
     * initSuccess; false and null are ignored.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer<Boolean> { aBoolean ->
            if (aBoolean == true) {
                initSuccess()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_chat
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer was added with observeForever, which has no lifecycle owner, so it must be
        // removed here by hand or it stays registered after the view is gone.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    override fun observeActions() {
        // Registered without a lifecycle owner; the matching removeObserver is in onDestroyView.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val messageAdapter: MessageAdapter by lazy {
        MessageAdapter()
    }

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder. Every message
     * that is not an Image, rewards included, uses the text layout.
     */
    private var MESSAGE_TYPE_TEXT = 0
    private val MESSAGE_TYPE_IMAGE = 1

    /**
     * Tag key under which loadGif stores the adapter position an ImageView was last bound for, so
     * a late Glide result for an earlier position can be dropped.
     */
    private val tagKey = R.id.bjy_show_item_tag_key
    /**
     * Position of the row bound most recently by onBindViewHolder. The change observer uses it to
     * judge whether the list is near the bottom.
     */
    private var currentPosition: Int = 0
    /**
     * Stays true until the first scroll to the end with data present, so the first non-empty
     * update always jumps to the newest message, even when scrolling would otherwise not be
     * allowed.
     */
    private var isInit = true
    /**
     * Scoped to the activity instead of the fragment, so the view model outlives this fragment's
     * view. It is built with routerViewModel, and activity must be attached when it is first read.
     */
    private val chatViewModel: ChatViewModel by lazy {
        ViewModelProvider(
                activity!!,
                BaseViewModelFactory { ChatViewModel(routerViewModel) }
        ).get(ChatViewModel::class.java)
    }

    private fun initSuccess() {
        requireView().findViewById<TextView>(R.id.live_show_new_message_reminder).background = DrawableBuilder()
                .cornerRadius(12.dp)
                .solidColor(resources.getColor(R.color.bjy_show_reminder_message_bg_color)).build()
        // stackFromEnd keeps a short list pinned to the bottom, as a chat is expected to look.
        val linearLayoutManager = LinearLayoutWrapManager(context)
        linearLayoutManager.setStackFromEnd(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = messageAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(ChatItemDecoration(30f.dp, requireView().findViewById(R.id.recyclerView)))
        // 消息更新
        chatViewModel.notifyDataSetChange.observe(this) {
            // Scrolling is allowed when the current user sent the update, or when the last bound
            // row is within two of the end and unread messages exist. Example: with count 20,
            // currentPosition 18 and receivedNewMsgNum 1, the list scrolls; with currentPosition
            // 10 the reminder is shown instead.
            val isSupportScroll = if (chatViewModel.receiveMsgType == ChatViewModel.MsgType.Me) true
            else (currentPosition >= chatViewModel.count - 2 && chatViewModel.receivedNewMsgNum > 0)
            // Reset so that the next update is judged by its own sender.
            chatViewModel.receiveMsgType = ChatViewModel.MsgType.None
            messageAdapter.notifyDataSetChanged()
            // showMessageReminder(true) shows the reminder only if receivedNewMsgNum > 0.
            // Otherwise it hides the reminder and zeroes the count.
            if (!isSupportScroll) {
                showMessageReminder(true)
            }
            // isInit is cleared only when there is a row to scroll to, so an empty first update
            // leaves the initial jump pending.
            if (isInit || isSupportScroll) {
                if (messageAdapter.itemCount > 0) {
                    isInit = false
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(messageAdapter.itemCount - 1)
                }
            }
        }

        // Inserts are forwarded only for non-null positions. They do not run the scroll or
        // reminder logic; only notifyDataSetChange does.
        chatViewModel.notifyItemInsert.observe(this) {
            if (it != null) {
                messageAdapter.notifyItemInserted(it)
            }
        }
        chatViewModel.subscribe()
    }


    inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Held on the adapter, not on a row, so the collapsed (3 lines) or expanded
         * (Integer.MAX_VALUE) state is shared by every row's reference text. A tap on any row's
         * reference flips it for the next tap anywhere.
         */
        private var referenceTvMaxLines = 3

        /**
         * Builds a small list popup. Copy is always offered; Report is offered only when the
         * sender's number differs from the current user's. x and y are raw screen coordinates from
         * the long press.
         */
        private fun showMenu(x: Int, y: Int, itemView: View, message: IMessageModel) {
            val context = context
            val popupWindow = PopupWindow(context)
            popupWindow.isFocusable = true
            popupWindow.width = 80.dp
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dataList: MutableList<String> = ArrayList()
            dataList.add(this@LiveShowChatFragment.getString(com.baijiayun.liveuibase.R.string.live_chat_copy))
            val sender = message.from
            // A null sender yields a null number, which counts as different unless the current
            // user's number is also null.
            if (sender?.getNumber() != routerViewModel.liveRoom.currentUser?.getNumber()) {
                dataList.add(this@LiveShowChatFragment.getString(R.string.bjy_base_chat_report))
            }
            val listView = ListView(context)
            val listGbd = GradientDrawable()
            listGbd.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(listView.context, R.attr.base_theme_window_bg_color))
            listGbd.setStroke(1, ContextCompat.getColor(listView.context, R.color.base_bg_stroke))
            listGbd.cornerRadius = listView.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius).toFloat()
            listView.background = listGbd
            listView.adapter = ArrayAdapter(
                    listView.context, R.layout.bjy_menu_chat_message, dataList.toTypedArray()
            )
            listView.dividerHeight = 0
            listView.setPadding(0, 2.dp, 0, 2.dp)
            // Entries are matched by their displayed string, so the copy and report labels must
            // stay different for each to reach its branch.
            listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val str = dataList[position]
                if (str == listView.resources.getString(com.baijiayun.liveuibase.R.string.live_chat_copy)) {
                    if (message.messageType == LPConstants.MessageType.Image) {
                        // Pictures are copied as the text "[img:" + url + "]", not as image data.
                        copy(listView.context, "[img:${message.url}]")
                    } else {
                        copy(listView.context, message.content)
                    }
                } else if (str == this@LiveShowChatFragment.getString(R.string.bjy_base_chat_report)) {
                    // Reporting is handed to the router; postValue can be called from any thread.
                    routerViewModel.action2Report.postValue(message)
                }
                popupWindow.dismiss()
            }
            popupWindow.contentView = listView
            // x is moved left by half of the 80 dp width, so the popup is centred on the touch
            // point.
            popupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, x - popupWindow.width / 2, y - popupWindow.height)
        }

        /**
         * Only Image messages get the image layout. This must stay in step with the casts in
         * onBindViewHolder, or binding throws ClassCastException.
         */
        override fun getItemViewType(position: Int): Int {
            val messageType = chatViewModel.getMessage(position).messageType
            return if (messageType == LPConstants.MessageType.Image) MESSAGE_TYPE_IMAGE else MESSAGE_TYPE_TEXT
        }

        @SuppressLint("RecyclerView", "SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Records the last bound position for the scroll decision. Binding the final row hides
            // the reminder and zeroes the unread count.
            currentPosition = position
            if (position == chatViewModel.count - 1) {
                showMessageReminder(false)
            }
            val message = chatViewModel.getMessage(position)
            val drawableBuilder = DrawableBuilder().cornerRadius(12.dp)
            // Teacher bubbles get a solid colour, Assistant bubbles a horizontal gradient and
            // every other role the student colour. A Reward message then overrides any of these
            // with the gift gradient.
            when (message.from.type) {
                LPConstants.LPUserType.Teacher -> {
                    drawableBuilder.solidColor(resources.getColor(R.color.bjy_show_teacher_chat_bubble_color))
                }
                LPConstants.LPUserType.Assistant -> {
                    drawableBuilder.gradientColors(resources.getColor(R.color.bjy_show_assistant_chat_bubble_start_color), resources.getColor(R.color.bjy_show_assistant_chat_bubble_end_color))
                            .gradient(true).linearGradient().angle(180)
                }
                else -> {
                    drawableBuilder.solidColor(resources.getColor(R.color.bjy_show_student_chat_bubble_color))
                }
            }
            if (message.messageType == LPConstants.MessageType.Reward) {
                drawableBuilder.gradientColors(resources.getColor(R.color.bjy_show_gift_chat_bubble_start_color), resources.getColor(R.color.bjy_show_gift_chat_bubble_end_color))
                        .gradient(true).linearGradient().angle(180)
            }
            viewHolder.itemView.background = drawableBuilder.build()
            // The name goes through getEncodePhoneNumber and is replaced by "我" for the current
            // user, then cut to 16 characters. Example: a 20-character name shows its first 16
            // characters followed by "...".
            var name = getEncodePhoneNumber(message.from.name)
            if (message.from.number == routerViewModel.liveRoom.currentUser.number) {
                name = "我"
            }
            if (name.length > 16) {
                name = name.substring(0, 16) + "..."
            }
            val spannableStringBuilder = SpannableStringBuilder(name)
            // The name is coloured with the student name colour for every role, and a space then
            // separates it from the content.
            spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(viewHolder.itemView.context, R.color.bjy_show_message_name_text_color_student)), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(" ")
            when (message.messageType) {
                LPConstants.MessageType.Image -> {
                    // This cast matches getItemViewType, which gives Image messages the image
                    // layout.
                    val imageViewHolder = viewHolder as ImageViewHolder
                    imageViewHolder.imageContentBinding.tvChatContent.text = spannableStringBuilder
                    // When the fragment is detached the picture is not loaded, but the click
                    // listener is still set.
                    if (context != null) {
                        // The choice is made only by the ".gif" URL suffix. GIFs go through
                        // loadGif with a position guard; everything else loads as a cropped
                        // bitmap.
                        if (message.url.endsWith(".gif"))
                            loadGif(imageViewHolder.imageContentBinding.ivChatContent, message.url, position)
                        else
                            loadBitmap(imageViewHolder.imageContentBinding.ivChatContent, message.url)
                    }
                    imageViewHolder.imageContentBinding.ivChatContent.setOnClickListener {
                        showBigChatPic(message.url)
                    }
                }
                LPConstants.MessageType.Reward -> {
                    val textViewHolder = viewHolder as TextViewHolder
                    // Reward messages use the text layout; the reward spans follow the sender
                    // name.
                    spannableStringBuilder.append(getRewardText(message, textViewHolder.textContentBinding.tvChatContent))
                    textViewHolder.textContentBinding.tvChatContent.text = spannableStringBuilder
                }
                else -> {
                    val textViewHolder = viewHolder as TextViewHolder
                    val content = message.content
                    // Passing the holder lets getMixText register animated emoji drawables with
                    // it, so onViewRecycled can destroy them.
                    spannableStringBuilder.append(getMixText(content, textViewHolder.textContentBinding.tvChatContent, textViewHolder))
                    textViewHolder.textContentBinding.tvChatContent.text = spannableStringBuilder
                    // A quoted message is shown in referenceTv, as reward text or as
                    // emoji-expanded content. Its colour depends on whether the current user sent
                    // the outer message.
                    if (message.reference != null) {
                        val referenceMessage = message.reference.content
                        val replaySpannableStringBuilder = SpannableStringBuilder()
                        if (message.reference.messageType == LPConstants.MessageType.Reward) {
                            replaySpannableStringBuilder.append(getRewardText(message.reference, textViewHolder.textContentBinding.referenceTv))
                        } else {
                            replaySpannableStringBuilder.append(getMixText(referenceMessage, textViewHolder.textContentBinding.referenceTv, textViewHolder))
                        }
                        if (message.from.number == routerViewModel.liveRoom.currentUser.number) {
                            textViewHolder.textContentBinding.referenceTv.setTextColor(ContextCompat.getColor(textViewHolder.textContentBinding.referenceTv.context, R.color.bjy_base_assistant_reference_text_color_self))
                        } else {
                            textViewHolder.textContentBinding.referenceTv.setTextColor(
                                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                            context,
                                            R.attr.base_theme_window_assistant_text_color
                                    )
                            )
                        }
                        // Each tap switches between 3 lines and unlimited lines, using the
                        // adapter-wide referenceTvMaxLines.
                        textViewHolder.textContentBinding.referenceTv.setOnClickListener {
                            viewHolder.textContentBinding.referenceTv.maxLines = if (referenceTvMaxLines == 3) {
                                referenceTvMaxLines = Integer.MAX_VALUE
                                referenceTvMaxLines
                            } else {
                                referenceTvMaxLines = 3
                                referenceTvMaxLines
                            }
                        }
                        textViewHolder.textContentBinding.referenceTv.visibility = View.VISIBLE
                        textViewHolder.textContentBinding.referenceTv.text = replaySpannableStringBuilder
                    } else {
                        // Holders are reused, so the reference view must be hidden explicitly when
                        // a message has no quote.
                        textViewHolder.textContentBinding.referenceTv.visibility = View.GONE
                    }

                    // Links are made clickable and reported only for teacher and assistant
                    // messages. For all other senders autoLinkMask is set to 0, so no links are
                    // detected.
                    if (message.from.getType() == LPConstants.LPUserType.Teacher || message.from.getType() == LPConstants.LPUserType.Assistant) {
                        HyperLinkHelper.applyUrlSpan(textViewHolder.textContentBinding.tvChatContent)
                        routerViewModel.liveRoom.reportProductLinkEvent(textViewHolder.textContentBinding.tvChatContent)
                    } else {
                        textViewHolder.textContentBinding.tvChatContent.autoLinkMask = 0
                    }
                }
            }
            // A new detector is created on each bind; only a long press is handled, and it opens
            // the menu for this row's message.
            val listener = GestureDetectorCompat(
                    contextReference,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            super.onLongPress(e)
                            if (message != null) {
                                showMenu(e.rawX.toInt(), e.rawY.toInt(), viewHolder.itemView, message)
                            }
                        }
                    })
            // Returning true consumes every touch on the row itself, so the detector alone decides
            // what a touch does there.
            viewHolder.itemView.setOnTouchListener { v, event ->
                listener.onTouchEvent(event)
                true
            }

            if (viewHolder is TextViewHolder) {
                // Here the detector's own result is returned instead of always true, so touches it
                // does not consume can still reach the TextView.
                viewHolder.textContentBinding.tvChatContent.setOnTouchListener { v, event -> listener.onTouchEvent(event) }
            }
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder = if (viewType == MESSAGE_TYPE_IMAGE) {
                ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_show_item_chat_image_content, null).rootView)
            } else {
                TextViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_show_item_chat_text_content, null).rootView)
            }
            return viewHolder
        }

        /**
         * For image rows, clears the Glide request, stops any GIF and puts back the placeholder,
         * so a reused row does not show the old picture. For text rows, destroys the emoji GIF
         * drawables gathered by getMixText.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is ImageViewHolder) {
                Glide.with(requireContext()).clear(holder.imageContentBinding.ivChatContent)
                val drawable = holder.imageContentBinding.ivChatContent.drawable
                if (drawable != null && drawable is GifDrawable) {
                    drawable.setLoopCount(0)
                    drawable.stop()
                }
                holder.imageContentBinding.ivChatContent.setImageDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent)))
            } else if (holder is TextViewHolder) {
                holder.clearGifCache()
            }
            super.onViewRecycled(holder)
        }

        override fun getItemCount(): Int {
            // Read live from the view model on every call, so the adapter keeps no copy of the
            // messages.
            return chatViewModel.count
        }
    }

    /**
     * Scans srcContent for bracketed tokens. Each token found in expressions gets a
     * CenterImageSpan over its range, drawn by a URLImageParser sized to the TextView's text size;
     * unknown tokens stay as text. Animated drawables and their parsers are handed to the holder
     * only when a holder is given.
     */
    private fun getMixText(srcContent: String, textView: TextView, textViewHolder: TextViewHolder? = null): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder.valueOf(srcContent)
        // The matcher runs on a String copy; setting spans does not change the text, so match
        // offsets stay valid.
        val matcher = pattern.matcher(spannableStringBuilder.toString())
        var drawableList: MutableList<URLImageParser.GlideGifDrawable>? = null
        var imageParserList: MutableList<URLImageParser>? = null
        while (matcher.find()) {
            val key = matcher.group()
            if (this@LiveShowChatFragment.chatViewModel.expressions
                            .containsKey(key)) {
                val urlImageParser = URLImageParser(textView, textView.textSize)
                val drawable = urlImageParser.getDrawable(
                        this@LiveShowChatFragment.chatViewModel.expressions
                                .get(key)
                )
                spannableStringBuilder.setSpan(
                        CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                        matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableStringBuilder.removeSpan(key)
                if (textViewHolder != null && drawable is URLImageParser.GlideGifDrawable) {
                    if (drawableList == null) {
                        drawableList = mutableListOf()
                    }
                    drawableList.add(drawable)
                    if (imageParserList == null) {
                        imageParserList = mutableListOf()
                    }
                    imageParserList.add(urlImageParser)
                }
            }
        }
        // The holder's cache is touched only when at least one animated emoji was found.
        if (drawableList != null && imageParserList != null && textViewHolder != null) {
            textViewHolder.setGifCache(drawableList, imageParserList)
        }
        return spannableStringBuilder
    }

    /**
     * Returns an empty builder when the fragment has no context. A message with an empty or null
     * giftName is shown as a cash reward; otherwise it is shown as a named gift with its image.
     */
    private fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        context?.let { ctx ->
            val giftPrefix = ctx.resources.getString(R.string.live_show_reward_gift_prefix)
            if (TextUtils.isEmpty(message.data.giftName)) {
                val cashPrefix = ctx.resources.getString(R.string.live_show_reward_cash_prefix)
                val cashSuffix = ctx.resources.getString(R.string.live_show_reward_cash_suffix)
                spannableStringBuilder.append(cashPrefix).append(" ").append("￥")
                        .append(message.data.price)
                        .append(" ").append(cashSuffix)
                // Bold covers the currency sign and the price. Example: with a 4-character cash
                // prefix and price "9.9", the text is prefix, space, "￥9.9", and the span runs
                // from 5 to 9.
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, cashPrefix.length + 2 + message.data.price.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            } else {
                spannableStringBuilder.append(giftPrefix).append(message.data.giftName)
                // Example: with a 3-character gift prefix and gift name "Rose", bold covers 3 to
                // 7. The space appended next, at index 7, carries the gift image span from 7 to 8.
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), giftPrefix.length, giftPrefix.length + message.data.giftName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableStringBuilder.append(" ")
                val drawable = URLImageParser(textView, textView.textSize).getDrawable(message.data.giftImg)
                spannableStringBuilder.setSpan(
                        CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                        giftPrefix.length + message.data.giftName.length, giftPrefix.length + message.data.giftName.length + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannableStringBuilder
    }

    private fun loadBitmap(view: ImageView, url: String) {
        // The same half-transparent colour serves as both placeholder and error image.
        val placeholderDrawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
        val requestOptions = RequestOptions()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
        // Requests a server-scaled copy from AliCloudImageUtil (300 by 300, "m_mfit") and draws it
        // through BitmapCropTarget.
        Glide.with(requireContext())
                .asBitmap()
                .load(AliCloudImageUtil.getScaledUrl(url, "m_mfit", 300, 300))
                .apply(requestOptions)
                .into(BitmapCropTarget(view, 100, 50))
    }

    private fun loadGif(view: ImageView, url: String, gifPosition: Int) {
        // Set before the request starts, so the callback can tell whether this view has since been
        // bound to another position.
        view.setTag(tagKey, gifPosition)
        val placeholderDrawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
        val requestOptions = RequestOptions()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
        Glide.with(requireContext())
                .asGif()
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .load(url)
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        val tag = view.getTag(tagKey) as Int
                        // The view was rebound while loading, so this result belongs to an older
                        // row and is dropped.
                        if (gifPosition != tag) {
                            return
                        }
                        // calculateImageSize rewrites this array in place from the limits 100 dp
                        // and 50 dp. The adjusted values become the view's layout size before the
                        // GIF starts.
                        val sizes = intArrayOf(resource.minimumWidth, resource.minimumHeight)
                        ChatImageUtil.calculateImageSize(sizes, 100.dp, 50.dp)
                        val params = view.layoutParams
                        params.width = sizes[0]
                        params.height = sizes[1]
                        view.layoutParams = params
                        view.setImageDrawable(resource)
                        resource.start()
                    }
                })
    }

    private fun showBigChatPic(imageUrl: String) {
        // Opens a single-image preview. Its save action is passed to the router through
        // showSavePicDialog.
        val fragment = ChatPictureViewFragment.newInstance(arrayListOf(imageUrl))
        fragment.setCallback(object : ChatPictureViewFragment.SimpleChatPicCallback() {
            override fun save(url: String) {
                routerViewModel.showSavePicDialog.value = url
            }
        })
        showDialogFragment(fragment)
    }

    /**
     * With visible true and unread messages, shows the count and a click that scrolls to the last
     * message and zeroes the count. In every other case, including visible true with zero unread,
     * it hides the reminder and zeroes the count.
     */
    private fun showMessageReminder(visible: Boolean) {
        val reminder = requireView().findViewById<TextView>(R.id.live_show_new_message_reminder)
        if (visible && chatViewModel.receivedNewMsgNum > 0) {
            reminder.visibility = View.VISIBLE
            reminder.text = getString(R.string.live_room_new_chat_message,
                    chatViewModel.receivedNewMsgNum)
            reminder.setOnClickListener {
                if (messageAdapter.itemCount > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(chatViewModel.count - 1)
                }
                chatViewModel.receivedNewMsgNum = 0
            }
        } else {
            reminder.visibility = View.GONE
            chatViewModel.receivedNewMsgNum = 0
        }
    }

    /**
     * Keeps the animated emoji drawables and their parsers from the getMixText calls of a bind, so
     * clearGifCache can destroy them when the row is recycled.
     */
    class TextViewHolder(contentView: View) :
            RecyclerView.ViewHolder(contentView) {
        val textContentBinding: BjyShowItemChatTextContentBinding = BjyShowItemChatTextContentBinding.bind(contentView)

        /**
         * Gathered across every getMixText call of one bind (content and quote) until
         * clearGifCache runs.
         */
        private var gifDrawables: List<URLImageParser.GlideGifDrawable>? = null
        private var imageParserList: List<URLImageParser>? = null

        /**
         * Destroys, then forgets, the drawables and parsers, so a second call does nothing.
         */
        fun clearGifCache() {
            gifDrawables?.forEach {
                it.onDestroy()
            }
            imageParserList?.forEach {
                it.onDestroy()
            }
            gifDrawables = null
            imageParserList = null
        }

        fun setGifCache(drawables: List<URLImageParser.GlideGifDrawable>, imageParserList: List<URLImageParser>) {
            // Appends rather than replaces, because one bind may call getMixText twice, once for
            // the content and once for the quote.
            gifDrawables = gifDrawables.orEmpty() + drawables
            this.imageParserList = this.imageParserList.orEmpty() + imageParserList
        }
    }

    class ImageViewHolder(contentView: View) :
            RecyclerView.ViewHolder(contentView) {
        val imageContentBinding: BjyShowItemChatImageContentBinding = BjyShowItemChatImageContentBinding.bind(contentView)
    }
}
