/*
 * A base class for a chat input dialog that sits at the bottom of the screen and lets the user
 * switch between the soft keyboard and an emoji panel. Subclasses supply the icons, the emoji list
 * and a text watcher, and must bind tvSend, etMsgSend and ivChatEmoji before onViewCreated runs.
 * onViewCreated wires the send button, the edit field and the emoji toggle, then posts the choice
 * of opening mode. The isShowEmojiPanel flag is shared by the toggle click, the focus listener and
 * that posted step. Text goes out through Callback, after which the dialog dismisses itself and
 * clears the field.
 */
package com.baijiayun.livebase.widgets

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.emoji.EmojiFragment
import com.baijiayun.livebase.widgets.emoji.EmojiPresenter

/**
 * 聊天输入弹窗
 */
abstract class BaseMessageSendFragment : BaseDialogFragment() {

    companion object {
        /**
         * Argument key read in onViewCreated: true asks the dialog to open with the emoji panel,
         * but that only happens when getEmojiList is non-empty.
         */
        const val SHOW_EMOJI = "SHOW_EMOJI"
    }

    abstract fun getEmojiIcon(): Drawable?
    abstract fun getKeyboardIcon(): Drawable?
    abstract fun getEmojiList(): List<LPExpressionModel?>?
    abstract fun getTextWatcher(): SimpleTextWatcher

    /**
     * While this is null, showEmojiFragment and hideEmojiFragment return at once.
     */
    var emojiContainer: FrameLayout? = null
    lateinit var tvSend: TextView
    lateinit var etMsgSend: EditText
    lateinit var ivChatEmoji: ImageView

    /**
     * True while the emoji panel is meant to be showing in place of the keyboard; the toggle, the
     * focus listener and the opening arguments all change it.
     */
    private var isShowEmojiPanel = false
    /**
     * Created once and then reused: it is removed on hide and added again on show.
     */
    private var emojiFragment: EmojiFragment? = null
    private var currentTextWatcher: SimpleTextWatcher? = null
    private var callback: Callback? = null

    open fun setEmojiList(emojiList: List<LPExpressionModel>?) {}

    override fun init(savedInstanceState: Bundle?, extrasBundle: Bundle?) {}

    fun hideEmojiFragment() {
        if (emojiContainer == null) {
            return
        }
        emojiContainer?.visibility = View.GONE
        emojiFragment?.let {
            childFragmentManager.beginTransaction().apply {
                remove(it)
                // On API 24 and above, commitNow removes the fragment synchronously, so isAdded is
                // already false when showEmojiFragment next checks it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    commitNow()
                } else {
                    commit()
                }
            }
        }
    }

    open fun initEditText() {
        currentTextWatcher = getTextWatcher()
        etMsgSend.addTextChangedListener(currentTextWatcher)
        // The listener returns true for every action, so the editor action is always consumed. A
        // send action with empty text does nothing and leaves the dialog open.
        etMsgSend.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (etMsgSend.text.toString().isNotEmpty()) {
                    callback?.sendMessage(etMsgSend.text.toString())
                    dismissAllowingStateLoss()
                    etMsgSend.setText("")
                }
            }
            true
        }
        //监听键盘弹起，关闭表情面板
        etMsgSend.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && isShowEmojiPanel) {
                hideEmojiFragment()
                ivChatEmoji.setImageDrawable(getEmojiIcon())
                isShowEmojiPanel = false
            }
        }
    }

    /**
     * 发送按钮初始化
     */
    open fun initSendTextView() {
        // The colour follows the enabled state: grey while disabled, blue while enabled.
        val textColor = ColorStateList(
                arrayOf(
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                        Color.parseColor("#FFDADADA"),
                        Color.parseColor("#FF1A54E5")
                )
        )
        tvSend.setTextColor(textColor)
        tvSend.setOnClickListener {
            callback?.sendMessage(etMsgSend.text.toString())
            dismissAllowingStateLoss()
            etMsgSend.setText("")
        }
    }

    open fun initEmojiView() {
        ivChatEmoji.setOnClickListener {
            // Switches between keyboard and panel in either direction; the icon always shows the
            // mode the next tap will switch to. The flag flips after whichever branch ran.
            if (isShowEmojiPanel) {
                KeyboardUtils.showSoftInput(etMsgSend)
                hideEmojiFragment()
                ivChatEmoji.setImageDrawable(getEmojiIcon())
            } else {
                KeyboardUtils.hideSoftInput(etMsgSend)
                showEmojiFragment()
                ivChatEmoji.setImageDrawable(getKeyboardIcon())
                // Clearing focus means a later tap on the field fires the focus listener, which
                // closes the panel.
                etMsgSend.clearFocus()
            }
            isShowEmojiPanel = !isShowEmojiPanel
        }
    }

    /**
     * The window spans the full width, wraps its content height and is anchored to the bottom
     * edge.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM or Gravity.END
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watcher added in initEditText and drops the callback, so nothing is sent
        // once the view is gone.
        etMsgSend.removeTextChangedListener(currentTextWatcher)
        currentTextWatcher = null
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.decorView?.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        super.onViewCreated(view, savedInstanceState)
        // The init calls need the bound views; the arguments are read after them so the listeners
        // already exist when the posted step runs.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        hideTitleBar()
        contentBackgroundColor(Color.TRANSPARENT)
        initSendTextView()
        initEditText()
        initEmojiView()
        isShowEmojiPanel = arguments?.getBoolean(SHOW_EMOJI, false) == true
        // Posted so it runs once the view is attached. Example: with SHOW_EMOJI false and an empty
        // list, the keyboard opens and the emoji icon becomes GONE.
        view.post {
            if (isShowEmojiPanel && !getEmojiList().isNullOrEmpty()) {
                KeyboardUtils.hideSoftInput(etMsgSend)
                showEmojiFragment()
                ivChatEmoji.setImageDrawable(getKeyboardIcon())
                ivChatEmoji.visibility = View.VISIBLE
                etMsgSend.clearFocus()
            } else {
                KeyboardUtils.showSoftInput(etMsgSend)
                hideEmojiFragment()
                ivChatEmoji.setImageDrawable(getEmojiIcon())
                if (getEmojiList().isNullOrEmpty()) {
                    ivChatEmoji.visibility = View.GONE
                } else {
                    ivChatEmoji.visibility = View.VISIBLE
                }
            }
        }
    }

    fun showEmojiFragment() {
        if (emojiContainer == null) {
            return
        }
        // Each show sets a fresh presenter with the current getEmojiList and a new callback on the
        // reused fragment.
        if (emojiFragment?.isAdded == true) {
            return
        }
        if (emojiFragment == null) {
            emojiFragment = EmojiFragment.newInstance()
        }
        emojiFragment?.let { fragment ->
            fragment.setPresenter(EmojiPresenter(fragment, getEmojiList()))
            fragment.setCallBack { expressionModel ->
                val editable = etMsgSend.editableText
                // Appends the chosen boxName to the existing text, writes the text back and moves
                // the caret to the end.
                etMsgSend.setText(editable.append(expressionModel?.boxName))
                etMsgSend.tag = fragment
                etMsgSend.setSelection(etMsgSend.text.length)
            }
            emojiContainer?.let {
                it.visibility = View.VISIBLE
                childFragmentManager.beginTransaction().run {
                    add(it.id, fragment)
                    // Uses a plain commit, so the add is queued and not applied at once.
                    commit()
                }
            }
        }
    }

    /**
     * Calling this with no argument clears the callback.
     */
    fun setCallback(callback: Callback? = null) {
        this.callback = callback
    }

    interface Callback {
        fun sendMessage(message: String)
    }
}
