/*
 * Binds the chat messages held by ChatViewModel into a RecyclerView of bubbles, using one item
 * layout for pictures and another for every other message type. onCreateViewHolder inflates a
 * shared outer layout plus a type-specific body, and onBindViewHolder fills it in. Text goes
 * through getMixText, which swaps known expression tokens for image spans, gives GIF drawables to
 * the holder and then lets handleAtUser highlight mentions; rewards go through getRewardText
 * instead. showMenu builds the long-press popup whose items call back into ChatViewModel and
 * RouterViewModel; PressListener calls it for pictures, and it is also the IChatMessageListener
 * callback registered on each text bubble. GIF resources collected while binding are released in
 * onViewRecycled.
 */
package com.baijiayun.liveuibase.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.copy
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.kt.isOnlyEmojis
import com.baijiayun.bjyutils.text.HyperLinkHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livebase.widgets.view.RoundImageView
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.LPMessageReferenceModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.ItemPadChatBinding
import com.baijiayun.liveuibase.utils.reportProductLinkEvent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import com.baijiayun.liveuibase.widgets.chat.ChatImageUtil
import com.baijiayun.liveuibase.widgets.chat.ChatMessageView
import com.baijiayun.liveuibase.widgets.chat.GifCropTarget
import com.baijiayun.liveuibase.widgets.chat.RadiusBackgroundSpan
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Reads the item count and every message from chatViewModel on each call, so the list shown always
 * follows that view model. routerViewModel supplies the room, the current user and the role checks
 * used to choose colors, menu items and labels.
 */
class ChatMessageAdapter(val context: Context, val chatViewModel: ChatViewModel, val routerViewModel: RouterViewModel)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ChatMessageView.IChatMessageListener
{
  // Lazy, so the formatter is built only when a time is first shown; it gives 24-hour hours and
  // minutes in the default locale, e.g. 14:05.
  private val simpleDataFormat by lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }
  private val emojiPattern: Pattern = Pattern.compile("\\[[a-zA-Z0-9\u4E00-\u9FA5]+]")
  // Matches an @ followed by any run without a tab, caret or @, ending at the first tab. Mentions
  // are built as "@" + name + tab, so the tab marks where a name ends even if it contains spaces.
  private val atPattern = Pattern.compile("@[^\\t^@]*\\t")
  // Shared by both picture paths as the placeholder and as the error drawable.
  private val failedColorDrawable: ColorDrawable by lazy { ColorDrawable(ContextCompat.getColor(context, R.color.live_half_transparent)) }

  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
  {
    // The outer bubble layout is the same for both view types; only the content inflated into
    // chatContainer differs.
    val dataBinding: ItemPadChatBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_pad_chat, parent, false)
    val containerLinearLayout = dataBinding.chatContainer

    // The body is inflated into the container before the holder is created, because the holder
    // constructors look up their views by id on the root and would otherwise get null.
    return when (viewType) {
      MESSAGE_TYPE_TEXT -> {
        LayoutInflater.from(context).inflate(R.layout.item_pad_chat_text, containerLinearLayout)
        TextViewHolder(dataBinding, dataBinding.root)
      }
      MESSAGE_TYPE_IMAGE -> {
        LayoutInflater.from(context).inflate(R.layout.bjy_item_chat_image, containerLinearLayout)
        ImageViewHolder(dataBinding, dataBinding.root)
      }
      else -> TextViewHolder(dataBinding, dataBinding.root)
    }
  }

  // Releases the GIF drawables and parsers that getMixText attached during the last bind, so a
  // holder being reused does not keep them alive.
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    if (holder is TextViewHolder) {
      holder.clearGifCache()
    }
  }

  // Sets the binding variables message and adapter, so the layout can read this message and call
  // into this adapter.
  private fun bindData(dataBinding: ItemPadChatBinding, message: IMessageModel) {
    dataBinding.message = message
    dataBinding.adapter = this
  }

  // Background for messages shown on the wall (wallState 1); a new drawable with 8 dp corners is
  // built on every call.
  private fun getMsgWallBG(): Drawable {
    return DrawableBuilder().solidColor(Color.parseColor("#CC1E5EFF")).cornerRadius(8.dp).build()
  }

  // The sender's own bubble uses the theme's product color, read from the current theme attribute
  // on each call.
  private fun getMySelfMsgBG(): Drawable {
    return ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color).let {
      DrawableBuilder().solidColor(it).cornerRadius(8.dp).build()
    }
  }

  private fun getOtherMsgBG(): Drawable {
    return DrawableBuilder().solidColor(ContextCompat.getColor(context, R.color.base_main_color_layer_20)).cornerRadius(8.dp).build()
  }

  /**
   * Highlights the @mentions in the content that concern the current user
   */
  private fun handleAtUser(
    content: String,
    iMessageModel: IMessageModel?,
    ssb: SpannableStringBuilder
  ): SpannableStringBuilder {
      // Returns the builder unchanged when there is no message, no mention list, or when mentions
      // are turned off for the room.
      if (iMessageModel == null) return ssb
      if (iMessageModel.atUserList == null) return ssb
      if (!routerViewModel.liveRoom.chatVM.enableUserAtUser()) return ssb
      // Ownership is decided by user number here, whereas the whisper header in onBindViewHolder
      // compares userId.
      val isMine = iMessageModel.from.number == routerViewModel.liveRoom.currentUser.number
      //Others' messages must mention everyone or the current user, own messages must mention anyone
      if ((!isMine && iMessageModel.atUserList.any {
          ("all" == it.number || routerViewModel.liveRoom.currentUser.number == it.number)
        }.not())||(isMine && iMessageModel.atUserList.isEmpty())) {
        return ssb
      }

      // Each mentioned user becomes "@name\t", the same shape atPattern matches, so a match counts
      // only if it names someone in atUserList; e.g. a typed "@Bob\t" with no Bob in the list
      // stays plain.
      val atList = ArrayList<String>()

      iMessageModel.atUserList.forEach{ atModel ->
          atList.add("@" + atModel.name + "\u0009")
      }

    atPattern.let { pattern ->
      val mat = pattern.matcher(content)
      while (mat.find()) {
        val matText = mat.group()
        // A match contains exactly one tab, at its end, and allText also ends with a tab, so
        // startsWith here works as a full case-insensitive comparison with the all-users mention.
        if (!isMine) {
          //In others' messages only "@all" and "@me" are highlighted
          val allText = "@" + context.getString(R.string.bjy_base_at_all) + "\u0009"
          val mineText = "@" + routerViewModel.liveRoom.currentUser.name + "\u0009"
          if (!(matText.startsWith(allText, true) || matText == mineText)) {
            continue
          }
        }

        // The span covers the @ and the name but stops before the trailing tab (end - 1). Own
        // messages use white and the product color; others' messages use two theme colors.
        if (atList.contains(matText)) {
          ssb.setSpan(
            RadiusBackgroundSpan(
              if (isMine) ContextCompat.getColor(context, R.color.base_white)
              else ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color),
              if (isMine) ContextCompat.getColor(context,R.color.base_theme_live_product)
              else ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
              ,2F.dp.toInt()), mat.start(),mat.end() - 1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE

            )
          }
        }
      }
    return ssb
  }

  // A group label needs the partner flag set to 1 and a non-zero group. Teachers and assistants
  // see every group. Group teachers or assistants see all groups when group publishing is off,
  // otherwise only their own; e.g. a group assistant of group 2 with publishing on sees the label
  // on group 2 messages but not on group 3 messages.
  private fun showGroupName(group: Int): Boolean {
    return routerViewModel.liveRoom.partnerConfig.liveChatShowGroupName == 1 && group != 0 &&
      (routerViewModel.liveRoom.isTeacherOrAssistant ||
        (routerViewModel.liveRoom.isGroupTeacherOrAssistant &&
          (!routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish() || routerViewModel.liveRoom.currentUser.group == group)))
  }

  // Both the name and the avatar open the same ChatOptMenuHelper menu for the sender, and only
  // LPUserModel senders get these listeners.
  private fun showOptMenu(holder: RecyclerView.ViewHolder, iUserModel: IUserModel) {
    if (iUserModel !is LPUserModel) return
    holder.itemView.findViewById<TextView>(R.id.chat_user_name).setOnClickListener { ChatOptMenuHelper.showOptMenu(context, routerViewModel, it, iUserModel, true) }
    holder.itemView.findViewById<RoundImageView>(R.id.chat_user_avatar).setOnClickListener { ChatOptMenuHelper.showOptMenu(context, routerViewModel, it, iUserModel, true) }
  }

  // Gesture listener for picture messages. A long press opens showMenu at the raw screen point of
  // the touch, and a confirmed single tap on a picture posts its url to showBigChatPicture. The
  // item view and adapter position are captured when the listener is created during binding.
  inner class PressListener(
    private val iMessageModel: IMessageModel?, holder: RecyclerView.ViewHolder,
    private var isImage: Boolean
  ) : GestureDetector.SimpleOnGestureListener() {

    private var parent: View? = holder.itemView

    private var position = holder.adapterPosition

    /**
     * Needs both the captured item view and a message. isImage is passed on so the menu copies the
     * picture url rather than text.
     */
    override fun onLongPress(e: MotionEvent) {
      super.onLongPress(e)
      if (parent != null && iMessageModel != null) {
        showMenu(e.rawX.toInt(), e.rawY.toInt(), parent!!, iMessageModel, isImage)
      }
    }

    /**
     * Returns true for every confirmed tap, even when isImage is false, so the detector treats the
     * tap as handled.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
      if (isImage) {
        iMessageModel?.let {
          chatViewModel.showBigChatPicture.value = it.url
        }
      }
      return true
    }
  }


  // Builds the displayed text. Known expression tokens become CenterImageSpan images laid over the
  // token's own characters, and then mentions are highlighted. Spans never change the text, so
  // match offsets taken from srcContent stay valid for both passes. When a holder is passed, GIF
  // drawables and their parsers are handed to it for later release. iMessageModel may be null, as
  // it is for quoted messages, and then mentions are skipped.
  fun getMixText(
    srcContent: String, textView: TextView,
    textViewHolder: TextViewHolder? = null, iMessageModel: IMessageModel? = null
  ): SpannableStringBuilder {
    val ssb = SpannableStringBuilder.valueOf(srcContent)
    //First find the text of the expression
    val mat = emojiPattern.matcher(ssb.toString())
    // These lists are created only when the first GIF is found, so messages without GIFs leave the
    // holder cache untouched.
    var cacheGifDrawables: MutableList<URLImageParser.GlideGifDrawable>? = null
    var cacheGifImageParsers: MutableList<URLImageParser>? = null
    while (mat.find()) {
      val matText = mat.group()
      //If the key value is included, replace it with the corresponding picture
      if (chatViewModel.expressions.containsKey(matText)) {
        // A new parser is made for each token, sized to the text view's text size.
        val imageParser = URLImageParser(textView, textView.textSize)
        val drawable = imageParser.getDrawable(chatViewModel.expressions[matText])
        ssb.setSpan(
          CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
          mat.start(), mat.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.removeSpan(matText)

        if (null != textViewHolder && drawable is URLImageParser.GlideGifDrawable) {
          if (null == cacheGifDrawables) {
            cacheGifDrawables = mutableListOf()
          }
          cacheGifDrawables.add(drawable)

          if (null == cacheGifImageParsers) {
            cacheGifImageParsers = mutableListOf()
          }
          cacheGifImageParsers.add(imageParser)
        }
      }
    }

    handleAtUser(srcContent, iMessageModel, ssb)


    // setGifCache appends rather than replaces, so the main text and the quoted text bound into
    // one holder both stay registered.
    if (null != cacheGifDrawables && null != cacheGifImageParsers && null != textViewHolder) {
      textViewHolder.setGifCache(cacheGifDrawables, cacheGifImageParsers)
    }


    return ssb
  }

  // Produces the text sent for translation and decides whether the translate button shows. Known
  // expression tokens are removed and unknown bracket tokens are kept; e.g. "ok[smile]" with
  // "[smile]" in the map gives "ok". The matcher scans the original string, so edits to targetText
  // do not disturb the scan, and replace removes every copy of a token at its first match.
  fun getTranslateText(
    srcContent: String
  ): String {
    var targetText = srcContent
    //Extract the expression text
    val mat = emojiPattern.matcher(targetText)
    while (mat.find()) {
      val matText = mat.group()
      if (chatViewModel.expressions.containsKey(matText)) {
        targetText = targetText.replace(matText, "")
      }
    }
    return targetText
  }

  // Icon for the sender's client type. Any end type not listed falls back to the unknown icon, so
  // a null result can come only from ContextCompat.getDrawable itself.
  fun getClientTypeRes(message: IMessageModel): Drawable? {
    var res:Drawable? = null
    when(message.from.endType){
      LPConstants.LPEndType.PC_Client -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_pc)
      }
      LPConstants.LPEndType.PC_H5 -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_phone_h5)
      }
      LPConstants.LPEndType.PC_HTML -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_pc_web)
      }
      LPConstants.LPEndType.PC_MAC_Client -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_mac)
      }
      LPConstants.LPEndType.Android -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_android)
      }
      LPConstants.LPEndType.iOS -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_ios)
      }
      else -> {
        res = ContextCompat.getDrawable(context,R.drawable.ic_chat_client_unkown)
      }
    }

    return res
  }

  fun getNameFromMessage(message: IMessageModel): String {
    return getEncodePhoneNumber(message.from.name)
  }

  // Only teachers and assistants get a label, and the room's custom label takes precedence over
  // the default string. A teacher with no custom label gets "[ " + default + " ]"; students get an
  // empty string.
  fun getRoleFromMessage(message: IMessageModel): String {
    var roleStr = ""
    if (message.from.type == LPConstants.LPUserType.Teacher) {
      roleStr = if (routerViewModel.liveRoom.customizeTeacherLabel.isNullOrEmpty()) context.getString(R.string.live_teacher)
      else routerViewModel.liveRoom.customizeTeacherLabel
    }
    if (message.from.type == LPConstants.LPUserType.Assistant) {
      roleStr = if (routerViewModel.liveRoom.customizeAssistantLabel.isNullOrEmpty()) context.getString(R.string.live_assistant)
      else routerViewModel.liveRoom.customizeAssistantLabel
    }
    return if (roleStr.isNotEmpty()) "[ ${roleStr} ]" else ""
  }
  fun getMessageTime(message: IMessageModel): String {
    return simpleDataFormat.format(message.timestamp)
  }

  // Builds one of two layouts. Without a gift name: the cash prefix, a space, a currency sign, the
  // price, a space and the suffix, with the sign and price in bold. With a gift: the gift prefix,
  // the bold gift name, a space and the suffix, where the suffix characters are covered by an
  // image span of giftImg so the gift picture shows in their place.
  fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
    //Prompt language
    val giftPrefix = context.getString(R.string.bjy_live_reward_gift_prefix)
    val cashPrefix = context.getString(R.string.bjy_live_reward_cash_prefix)
    val cashSuffix = context.resources.getString(R.string.bjy_live_reward_cash_suffix)
    val builder = SpannableStringBuilder()
    if (TextUtils.isEmpty(message.data.giftName)) {
      // The bold span runs from just after the prefix's space to just past the price. With a
      // prefix of length 4 and price "9.9", the sign sits at 5, the price at 6..8, and the span
      // runs from 5 up to 9.
      val suffixIndex = cashPrefix.length + 1 + message.data.price.length + 1
      builder.append(cashPrefix)
          .append(" ")
          .append("\uffe5")
          .append(message.data.price)
          .append(" ")
          .append(cashSuffix)
          .setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, suffixIndex,
              Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    } else {
      builder.append(giftPrefix)
          .append(message.data.giftName)
          .setSpan(StyleSpan(Typeface.BOLD), giftPrefix.length,
              giftPrefix.length + message.data.giftName.length,
              Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
      builder.append(" ")
          .append(cashSuffix)

      val imageParser = URLImageParser(textView, textView.textSize)
      val drawable = imageParser.getDrawable(message.data.giftImg)
      // End of the suffix. With prefix 3, name 4 and suffix 2, the image span runs from 8 up to 10
      // and skips the space at 7.
      val lastIndex = giftPrefix.length + message.data.giftName.length + 1 +
          cashSuffix.length

      builder.setSpan(
          CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
          giftPrefix.length + message.data.giftName.length + 1,
          lastIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
      )
      builder.removeSpan(cashSuffix)

    }

    return builder
  }

  @SuppressLint("ClickableViewAccessibility", "RecyclerView")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Ignores positions outside the current count, which is read from chatViewModel on each call.
    if (position < 0 || position >= itemCount) return

    //Hide the new message reminder once the last message is bound
    if (position == chatViewModel.count - 1) {
      chatViewModel.showMessageReminder.value = false
    }
    // The sender's name and avatar get their menu listeners before the message type is checked, so
    // both holder types receive them.
    val message = chatViewModel.getMessage(position)
    val userModel = message.from
    showOptMenu(holder, userModel)

    val builder = SpannableStringBuilder()
    // Whisper header, built only outside private chat mode. It adds a line naming the receiver
    // when the current user sent the message, and a line ending in a one-character marker when the
    // current user received it; both lines appear for a message to oneself. If whispering is not
    // allowed, the method returns before anything is bound.
    if (!chatViewModel.isPrivateChatMode && message.isPrivateChat) {
      if (!routerViewModel.liveRoom.chatVM.canWhisper()) {
        return
      }
      val fromMySelf = message.from.userId == currentUserId()
      val toMySelf = message.to == currentUserId()
      // Falls back to the raw to id when no receiver model is attached.
      val otherString =
        if (message.toUser == null) message.to else getEncodedName(message.toUser)
      if (fromMySelf) {
        // The prefix is 4 characters long (2 plus 2 spaces), so the color span starts at index 4
        // and covers exactly the receiver text.
        builder.append(SpannableString("私聊  $otherString").apply {
          setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_white)),
            "私聊  ".length, "私聊  ".length + otherString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
          )
        }).append("\n")
      }
      if (toMySelf) {
        builder.append(SpannableString("私聊  我").apply {
          setSpan(
            ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)),
            "私聊  ".length, "私聊  我".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
          )
        }).append("\n")
      }
    }

    when {
      holder is TextViewHolder -> {
        bindData(holder.dataBinding, message)

        // The label shows the group's name from groupMap, or an empty name when the group is not
        // in the map.
        if (showGroupName(message.from.group)){
          holder.dataBinding.chatGroupName.visibility = View.VISIBLE
          holder.dataBinding.chatGroupName.text = String.format(
                    context.getString(R.string.live_chat_group),
                    routerViewModel.liveRoom.onlineUserVM.groupMap?.get(message.from.group)?.groupItemModel?.name
                        ?: ""
                )
        }else{
          holder.dataBinding.chatGroupName.visibility = View.GONE
        }

        val chatMessageView = holder.chatMessageView
        chatMessageView.setChatMessageListener(this)
        // Reward messages replace the content with the reward layout. Everything else goes through
        // getMixText with this holder and message, so GIFs are cached and mentions are
        // highlighted.
        if (message.messageType == LPConstants.MessageType.Reward) {
          val tvReference = chatMessageView.textView
          builder.append(getRewardText(message, tvReference))
        } else {
          builder.append(getMixText(message.content, chatMessageView.textView, holder, message))
        }

        // The line-height span is applied over all characters except the last.
        if (!builder.isEmpty()) {
          builder.setSpan(chatMessageView.lineHeightSpan, 0, builder.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        chatMessageView.textView.text = builder

        // Wall styling is seen only by teachers, assistants and the sender; everyone else gets the
        // normal own or other bubble.
        if (message.wallState == 1 && (routerViewModel.liveRoom.isTeacherOrAssistant || routerViewModel.liveRoom.currentUser.number == message.from.number)) {
          chatMessageView.setMessageContainerBackground(getMsgWallBG(), true)
          chatMessageView.setTextColor(ContextCompat.getColor(chatMessageView.context, R.color.base_white))
        } else {
          chatMessageView.setMessageContainerBackground(
            if (message.from.number == routerViewModel.liveRoom.currentUser.number)
              getMySelfMsgBG() else
              getOtherMsgBG(), false
          )

          if (message.from.number == routerViewModel.liveRoom.currentUser.number) {
            chatMessageView.setTextColor(ContextCompat.getColor(chatMessageView.context, R.color.base_white))
          } else {
            chatMessageView.setTextColor(
              ThemeDataUtil.getColorFromThemeConfigByAttrId(
                chatMessageView.context, R.attr.base_theme_window_main_text_color
              )
            )
          }
        }


        chatMessageView.setDivideLineColor(
          if (message.from.number == routerViewModel.liveRoom.currentUser.number)
                        ContextCompat.getColor(chatMessageView.context, R.color.base_divider_line_myself) else
                        ContextCompat.getColor(chatMessageView.context, R.color.base_divider_line_other)
        )
        // The text view itself does not take focus, taps or long presses.
        chatMessageView.textView.apply {
          isFocusable = false
          isClickable = false
          isLongClickable = false

        }
        // Translation is offered only when the partner config enables it and the message is not an
        // emoji, emoji-with-name or reward message.
        chatMessageView.enableTranslation(routerViewModel.liveRoom.partnerConfig.isEnableChatTranslation &&
                message.messageType != LPConstants.MessageType.Emoji && message.messageType != LPConstants.MessageType.EmojiWithName &&
                message.messageType != LPConstants.MessageType.Reward)
        chatMessageView.setMessageModel(message)
        // The button also requires some text to remain after stripping expressions, and content
        // that is not made up of emojis only.
        chatMessageView.setTranslateButtonVisibility(getTranslateText(message.content).isNotEmpty() && !isOnlyEmojis(message.content) )
        // The quote area is removed on every bind, since a recycled view may still show the
        // previous message's quote.
        chatMessageView.removeReference()
        message.reference?.let {
          chatMessageView.addReferenceMessage()
          val referenceBuilder = SpannableStringBuilder()
          if (message.reference.messageType == LPConstants.MessageType.Reward) {
            val tvReference = chatMessageView.tvReference
            referenceBuilder.append(getRewardText(message.reference, tvReference))
          } else {
            // Quoted text is passed without a message model, so its mentions are not highlighted;
            // its GIFs join the same holder cache.
            referenceBuilder.append(getMixText(message.reference.content, chatMessageView.tvReference, holder))
            if (!TextUtils.isEmpty(message.reference.content)) {
              referenceBuilder.setSpan(chatMessageView.lineHeightSpan, 0, message.reference.content.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
          }

          if (message.from.number == routerViewModel.liveRoom.currentUser.number)
            chatMessageView.tvReference.setTextColor(
              ContextCompat.getColor(
                chatMessageView.context, R.color.bjy_base_assistant_reference_text_color_self
              )
            )
          else
            chatMessageView.tvReference.setTextColor(
              ThemeDataUtil.getColorFromThemeConfigByAttrId(
                chatMessageView.context, R.attr.base_theme_window_assistant_text_color
              )
            )
          chatMessageView.tvReference.text = referenceBuilder
        }
        // Any translation from the previous bind is removed, and then the stored result for this
        // position is added.
        chatMessageView.removeTranslate()
        chatMessageView.addTranslateMessage(chatViewModel.getTranslateResult(position))

        // The progress action toggles. If the message was already translated into the current
        // target and a translation is showing, it is removed and the stored result dropped.
        // Otherwise the target is recorded on the message and a request is sent from the
        // auto-detected language, keyed by sender userId plus timestamp millis. A blank target
        // falls back to "zh".
        chatMessageView.setOnProgressListener {
          val languageTranslateTo = chatViewModel.languageTranslateTo.let { if (it.isNullOrBlank()) "zh" else it }
          val messageModel = (message as LPMessageModel)
          if (messageModel.translateLanguage == languageTranslateTo &&
            chatMessageView.isTranslate
          ) {
            chatMessageView.removeTranslate()
            chatViewModel.removeTranslateResult(message)
          } else {
            messageModel.translateLanguage = languageTranslateTo
              chatViewModel.translateMessage(getTranslateText(messageModel.content), messageModel.from.userId+messageModel.timestamp.time, "auto", languageTranslateTo)
          }
        }

        // Links are made clickable only in teacher and assistant messages, which are also passed
        // to reportProductLinkEvent; for everyone else, autoLinkMask 0 turns off automatic
        // linking.
        if (message.from.type == LPConstants.LPUserType.Teacher
          || message.from.type == LPConstants.LPUserType.Assistant
        ) {
          HyperLinkHelper.applyUrlSpan(chatMessageView.textView)
          routerViewModel.liveRoom.reportProductLinkEvent(chatMessageView.textView)
        } else {
          chatMessageView.textView.autoLinkMask = 0
        }
      }
      holder is ImageViewHolder -> {
        bindData(holder.dataBinding, message)
        if (showGroupName(message.from.group)){
          holder.dataBinding.chatGroupName.visibility = View.VISIBLE
          holder.dataBinding.chatGroupName.text = String.format(
              context.getString(R.string.live_chat_group),
              //get group data
              routerViewModel.liveRoom.onlineUserVM.groupMap?.get(message.from.group)?.groupItemModel?.name
                  ?: ""
          )
        }else{
          holder.dataBinding.chatGroupName.visibility = View.GONE
        }

        // A recycled holder may still carry the retry listener from a failed upload, or the touch
        // handler of a sent picture, so both are cleared first.
        holder.ivImg.setOnClickListener(null)
        holder.ivImg.setOnTouchListener(null)
        // A local upload is shown from its file path. Only the bounds are decoded, widthHeight is
        // handed to calculateImageSize with 100 dp and 50 dp, and the array is then read back as
        // Glide's override size.
        if (message is UploadingImageModel) {
          //Decode only the bounds of the local file to size the preview
          val options = BitmapFactory.Options()
          options.inJustDecodeBounds = true
          BitmapFactory.decodeFile(message.url, options)
          val widthHeight = intArrayOf(options.outWidth, options.outHeight)
          ChatImageUtil.calculateImageSize(widthHeight, 100.dp, 50.dp)
          val requestOptions = RequestOptions().override(widthHeight[0], widthHeight[1])
                  .placeholder(failedColorDrawable)
                  .error(failedColorDrawable)
          Glide.with(context).load(File(message.url)).apply(requestOptions).into(holder.ivImg)

          // Status 0 shows the uploading mask. Status 1 shows the failure mark and makes a tap on
          // the picture retry the upload queue.
          when (message.status) {
            0 -> {//Upload
              holder.tvMask.visibility = View.VISIBLE
              holder.tvExclamation.visibility = View.GONE
            }
            1 -> {//fail to upload
              holder.tvMask.visibility = View.GONE
              holder.tvExclamation.visibility = View.VISIBLE
              holder.ivImg.setOnClickListener {
                chatViewModel.continueUploadQueue()
              }
            }
          }

        } else {
          // For sent pictures, a url ending in .gif is loaded as an animated GIF with resource
          // caching into GifCropTarget. Any other picture requests a 300 by 300 scaled url and
          // goes into BitmapCropTarget; both targets are passed 100 and 50.
          val options = RequestOptions().override(300, 300)
                  .placeholder(failedColorDrawable)
                  .error(failedColorDrawable)
          if (message.url.endsWith(".gif")) {
            Glide.with(context).asGif().apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .load(message.url).into(GifCropTarget(holder.ivImg, 100, 50))
          } else {
            Glide.with(context).asBitmap()
                    .load(AliCloudImageUtil.getScaledUrl(message.url, "m_mfit", 300, 300))
                    .apply(options).into(BitmapCropTarget(holder.ivImg, 100, 50))
          }
          holder.tvMask.visibility = View.GONE
          holder.tvExclamation.visibility = View.GONE
          // The touch listener returns true for every event so the detector sees the whole
          // gesture: a long press opens the menu and a tap opens the large picture.
          val gestureDetector = GestureDetectorCompat(context, PressListener(message, holder, true))
          holder.ivImg.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
          }
        }
      }
      else -> {
      }
    }
  }

  override fun getItemCount(): Int {
    return chatViewModel.count
  }

  // Only Image messages use the picture layout; rewards, emoji and all other types share the text
  // layout.
  override fun getItemViewType(position: Int): Int {
    return when (chatViewModel.getMessage(position).messageType) {
      LPConstants.MessageType.Image -> MESSAGE_TYPE_IMAGE
      else -> MESSAGE_TYPE_TEXT
    }
  }

  // Builds the list of menu titles for this message. A click is dispatched by comparing the chosen
  // title with the same string resources, so the titles must stay distinct for each branch to be
  // reachable.
  override fun showMenu(x: Int, y: Int, parentView: View, iMessageModel: IMessageModel, isImage: Boolean) {
    val window = PopupWindow(context)
    window.isFocusable = true
    window.width = 80.dp
    window.height = ViewGroup.LayoutParams.WRAP_CONTENT
    // Set transparent background for popupWindow
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val menuTitles = mutableListOf<String>()
    // Recall status 1 offers recall, 2 offers delete, and any other value offers neither. Both
    // titles fall through to the final else branch below, which calls reCallMessage.
    val canRecall = chatViewModel.getRecallStatus(iMessageModel)
    if (canRecall == 1) menuTitles.add(context.getString(R.string.live_chat_recall))
    if (canRecall == 2) menuTitles.add(context.getString(R.string.live_chat_delete))
    menuTitles.add(context.getString(R.string.live_chat_copy))
    // Pin and unpin are offered only to teachers, assistants and group teachers or assistants,
    // depending on whether the message is already pinned.
    if (routerViewModel.liveRoom.isTeacherOrAssistant || routerViewModel.liveRoom.isGroupTeacherOrAssistant) {
      if (chatViewModel.containsMessageInSticky(iMessageModel)) {
        //Unpin message
        menuTitles.add(context.getString(R.string.live_chat_sticky_cancel))
      } else {
        //Pin message
        menuTitles.add(context.getString(R.string.live_chat_sticky))
      }
    }

    // Report is offered only for messages from other users, compared by number.
    if (iMessageModel.from?.number != routerViewModel.liveRoom.currentUser?.number) {
      menuTitles.add(context.getString(R.string.bjy_base_chat_report))
    }

    // Quoting requires that no private chat user is selected, that the message is not private and
    // that it is not a picture.
    if (routerViewModel.privateChatUser.value == null && !iMessageModel.isPrivateChat && iMessageModel.messageType != LPConstants.MessageType.Image) {
      //Reference message
      menuTitles.add(context.getString(R.string.bjy_base_chat_reference))
    }
    val listView = ListView(context)

    val shape = GradientDrawable()
    shape.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(listView.context, R.attr.base_theme_window_bg_color))
    shape.setStroke(1, ContextCompat.getColor(listView.context, R.color.base_bg_stroke))
    shape.cornerRadius = listView.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius).toFloat()
    listView.background = shape

    listView.adapter = ArrayAdapter(
      listView.context, R.layout.bjy_menu_chat_message,
      menuTitles.toTypedArray()
    )

    listView.dividerHeight = 0
    listView.setPadding(0, 2.dp, 0, 2.dp)
    listView.setOnItemClickListener { _, _, position, _ ->
      val title = menuTitles[position]
      when (title) {
        listView.resources.getString(R.string.live_chat_copy) -> {
          // A picture is copied as "[img:" + url + "]", and text is copied as its raw content.
          if (isImage) {
                        copy(listView.context, "[img:" + iMessageModel.url + "]")
          } else {
                        copy(listView.context, iMessageModel.content)
          }
        }
        context.getString(R.string.live_chat_sticky) -> {
          chatViewModel.addSticky(iMessageModel)
        }
        context.getString(R.string.live_chat_sticky_cancel) -> {
          chatViewModel.cancelSticky(iMessageModel)
        }
        context.getString(R.string.bjy_base_chat_report) -> {
          routerViewModel.action2Report.postValue(iMessageModel)
        }
        context.getString(R.string.bjy_base_chat_reference) -> {
          // Opens the send panel, then posts a reference model built from this message.
          routerViewModel.actionShowSendMessageFragment.value = ""
          val lpMessageReferenceModel = LPMessageReferenceModel()
          lpMessageReferenceModel.setReferenceModel(iMessageModel)
          chatViewModel.referenceModel.value = lpMessageReferenceModel
        }
        else -> {
          chatViewModel.reCallMessage(iMessageModel)
        }
      }
      window.dismiss()
    }
    window.contentView = listView
    // Shown at screen coordinates, with the 80 dp width centered on the touch x.
    window.showAtLocation(
      parentView, Gravity.NO_GRAVITY,
      x - window.width / 2,
      y - window.height
    )
  }

  private fun currentUserId(): String {
    return routerViewModel.liveRoom.currentUser.userId
  }

  private fun getEncodedName(user: IUserModel): String {
    return getEncodePhoneNumber(user.name)
  }

  // View type ids shared by onCreateViewHolder and getItemViewType.
  companion object {
    private const val MESSAGE_TYPE_TEXT = 0
    private const val MESSAGE_TYPE_IMAGE = 1
  }

  // Holder for text bubbles. It owns the GIF drawables and parsers created while its text is
  // bound, so they can all be destroyed together when it is recycled.
  class TextViewHolder(val dataBinding: ItemPadChatBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val chatMessageView: ChatMessageView = itemView.findViewById(R.id.chat_message_content)

    private var gifDrawables: List<URLImageParser.GlideGifDrawable>? = null
    private var imageParserList: List<URLImageParser>? = null

    /**
     * Calls onDestroy on every cached drawable and parser, then drops both lists, so a second call
     * does nothing.
     */
    fun clearGifCache() {
      gifDrawables?.also {
        it.forEach {
          it.onDestroy()
        }
      }

      imageParserList?.also {
        it.forEach {
          it.onDestroy()
        }
      }
      gifDrawables = null
      imageParserList = null
    }
    /**
     * Concatenates onto the current lists instead of replacing them, since one bind may call
     * getMixText twice, once for the message and once for its quote.
     */
    fun setGifCache(
      drawables: List<URLImageParser.GlideGifDrawable>,
      imageParserList: List<URLImageParser>
    ) {
      this.gifDrawables = this.gifDrawables.orEmpty() + drawables
      this.imageParserList = this.imageParserList.orEmpty() + imageParserList

    }
  }

  // Holder for picture messages. The name view is hidden when the holder is created, and the other
  // three views are set on each bind by onBindViewHolder.
  class ImageViewHolder(val dataBinding: ItemPadChatBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvName: TextView = itemView.findViewById(R.id.item_chat_image_name) //Student name
    val tvExclamation: TextView = itemView.findViewById(R.id.item_chat_image_exclamation) // Upload failed
    val ivImg: ImageView = itemView.findViewById(R.id.item_chat_image) //Picture message
    val tvMask: TextView = itemView.findViewById(R.id.item_chat_image_mask) // Uploading

    init {
      tvName.visibility = View.GONE
    }
  }
}
