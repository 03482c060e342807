/*
 * Runs a live-room chat panel: a message list backed by ChatPresenter, an input row for text,
 * emoji and images, an admin mute-all switch, a floating-chat toggle and a translation-language
 * picker. onCreateView inflates the layout and initView binds views, builds the adapter and
 * presenter, then wires listeners; when the room connects, onRoomStatusChange gives the presenter
 * the router, subscribes it and refreshes the view from the partner config. The presenter reports
 * back through the notify methods, which move to the UI thread when needed before touching the
 * adapter. The adapter reads each message, the count and the current user from the presenter by
 * position and chooses among five row layouts, turning bracketed emoji keys into image spans. The
 * typed text lives in messageText, and inputType decides whether the send button sends it or opens
 * the image picker.
 */
package com.baijiayun.groupclassui.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.keyboard.KeyboardUtils;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.KUtilsKt;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.utils.URLImageParser;
import com.baijiayun.livebase.widgets.emoji.EmojiFragment;
import com.baijiayun.livebase.widgets.emoji.EmojiPresenter;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget;
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan;
import com.baijiayun.liveuibase.widgets.chat.ChatImageUtil;
import com.baijiayun.liveuibase.widgets.chat.ChatMessageView;
import com.baijiayun.liveuibase.widgets.chat.GifCropTarget;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ChatWindow extends InteractiveBaseWindow implements IChatContract.View, ChatMessageView.IChatMessageListener {
    /**
     * Values of inputType: IMAGE makes the send button open the image picker, TEXT makes it send
     * messageText and then reset to IMAGE.
     */
    private static final int INPUT_TYPE_IMAGE = 0;
    private static final int INPUT_TYPE_TEXT = 1;
    /**
     * Ids that mark join and leave rows; getItemViewType checks a message's id against both before
     * it looks at the message type, so such rows use the join/leave layout whatever their type.
     */
    public static final String MESSAGE_USER_IN = "fake_message_user_in";
    public static final String MESSAGE_USER_OUT = "fake_message_user_out";

    /**
     * Assigned in onCreateView and set to null in onDestroy; showPictureSelect and
     * onBindViewHolder return early when it is null.
     */
    Context context;

    private TextView chatUserCountTv;
    private RecyclerView chatRv;
    private CheckBox forbiddenCheckBox;
    private TextView msgSendTv;
    private ImageView msgSendIv;
    private ImageView emojiSendIv;
    private FrameLayout emojiContainer;
    private ImageView closeIv;
    private TextView newMessageTv;
    private ImageView floatWindowIv;
    private ImageView languageSelectBtn;
    /**
     * Flipped by the emoji button; removeEmojiFragment sets it back to false, so the next tap on
     * the button opens the panel again.
     */
    private boolean isShowEmoji;
    /**
     * Read from the partner config in updateView; onBindViewHolder shows a text row's translate
     * button only while it is true.
     */
    private boolean enableChatTranslation;
    /**
     * Target language code; initialized in initView from the admin or student default, replaced by
     * setLanguageSelect, and mapped back to a row index when the picker opens.
     */
    private String languageTranslateTo;

    /**
     * The context given to the constructor is cast to this type, so it must implement
     * IChatMessageCallback; PressListener uses it to open the image viewer.
     */
    private IChatMessageCallback callback;
    private ChatPresenter chatPresenter;
    private ChatMessageAdapter messageAdapter;
    /**
     * Shown in the input hints and checked by the emoji callback before it appends another emoji.
     */
    private static final int MAX_MESSAGE_LENGTH = 400;
    /**
     * When true, text and image rows get no background at all instead of the state-list bubble
     * drawable.
     */
    private boolean isHideBubbleBg = false;

    EmojiFragment emojiFragment;
    /**
     * Starts as IMAGE, matching the empty messageText below.
     */
    private int inputType = INPUT_TYPE_IMAGE;
    /**
     * Formats row timestamps as 24-hour hours and minutes in the default locale, e.g. 09:05.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Matches a bracketed run of ASCII letters, digits or CJK ideographs, such as "[smile]"; the
     * whole match, brackets included, is looked up in the presenter's expression map, and matches
     * not found there stay plain text.
     */
    private final Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\u4E00-\u9FA5]+]");
    /**
     * Expressions keyed by box name; sendTextMessage uses it to tell whether the whole text is
     * exactly one expression's box name.
     */
    private Map<String, LPExpressionModel> emojiMap;
    /**
     * Text composed so far; msgSendTv only displays it. It starts as "" and is reset to "" after
     * sending, so length() and concatenation below never meet null.
     */
    private String messageText = "";

    /**
     * Null until the presenter answers the request made in updateView through
     * notifyQuickReplyList.
     */
    private List<String> quickReplyList = null;

    /**
     * Builds the emoji map during construction through iRouter, before any view exists.
     */
    public ChatWindow(Context context) {
        super(context);
        callback = (IChatMessageCallback) context;
        // 初始化表情
        initEmoji();
    }

    /**
     * Puts plain text on the system clipboard; any exception is caught and dropped, so a failed
     * copy simply does nothing.
     */
    private void copy(String string) {
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
            ClipData mClipData = ClipData.newPlainText("Label", string);
            clip.setPrimaryClip(mClipData);
        } catch (Exception e) {
        }
    }

    /**
     * Bubble background for image rows, selected by the view's selected state plus the custom
     * checked-image state set by setMultiCheckedState. Selected and checked gets the product
     * color; not selected gets the negative-dialog color whether checked or not, and the two
     * colors use corner radii with a different corner left square. A state list takes the first
     * matching row, so the order of the three state rows matters.
     */
    private Drawable getMultiImgStateDrawable() {
        int radius = UtilsKt.getDp(16);
        Drawable checked = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadii(radius, 0, radius, radius)
                .build();
        Drawable current = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();
        Drawable others = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();

        return new StateListDrawableBuilder().multiState(new int[][]{
                {android.R.attr.state_selected, R.attr.bjlive_state_checked_img},
                {-android.R.attr.state_selected, R.attr.bjlive_state_checked_img},
                {-android.R.attr.state_selected, -R.attr.bjlive_state_checked_img}
        }, new Drawable[]{checked, current, others}).multiBuild();
    }

    /**
     * Same bubble drawable for text rows, keyed on the state_checked attribute that setMultiState
     * sets on ChatMessageView instead of the image attribute.
     */
    private Drawable getMultiTextStateDrawable() {
        int radius = UtilsKt.getDp(16);
        Drawable checked = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadii(radius, 0, radius, radius)
                .build();
        Drawable current = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();
        Drawable others = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadii(0, radius, radius, radius)
                .build();

        return new StateListDrawableBuilder().multiState(new int[][]{
                {android.R.attr.state_selected, R.attr.state_checked},
                {-android.R.attr.state_selected, R.attr.state_checked},
                {-android.R.attr.state_selected, -R.attr.state_checked}
        }, new Drawable[]{checked, current, others}).multiBuild();
    }

    /**
     * Indexes the room's expressions by box name and wires the back button; the map is later used
     * only to detect whole-message emoji in sendTextMessage.
     */
    private void initEmoji() {
        emojiMap = new HashMap<>();
        for (LPExpressionModel expressionModel : iRouter.getLiveRoom().getExpressions()) {
            emojiMap.put(expressionModel.getBoxName(), expressionModel);
        }

        // The lambda reads chatPresenter at tap time, so it uses the presenter that initView
        // creates after construction.
        $.id(R.id.dialog_back_rl).clicked(v -> chatPresenter.closeChatWindow());
    }

    /**
     * Called at the end of initView, after every view and the presenter are assigned, because the
     * listeners reference both.
     */
    private void initListener() {
        forbiddenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked from notifyForbidStatus and updateView also fires this listener; only a
            // change made by the user's press goes to the presenter, so syncing the box from
            // server state does not send a new forbid request.
            if (!forbiddenCheckBox.isPressed()) {
                return;
            }
            chatPresenter.forbidChat(isChecked);
        });

        //输入文字或表情
        msgSendTv.setOnClickListener(v -> {
            // Tapping the text field passes the current text to the presenter's send fragment and
            // closes the emoji panel.
            chatPresenter.showMessageSendFragment(messageText);
            removeEmojiFragment();
        });

        //输入图片
        msgSendIv.setOnClickListener(v -> {
            // In TEXT mode the button sends and resets the input row back to image mode; in IMAGE
            // mode it opens the picker.
            if (inputType == INPUT_TYPE_TEXT) {
                // The check trims the displayed text, so whitespace-only input is not sent, though
                // it is still cleared below.
                if (!TextUtils.isEmpty(msgSendTv.getText().toString().trim())) {
                    sendTextMessage(messageText);
                }
                messageText = "";
                msgSendTv.setText("");
                msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
                // The image-picker icon gets 2dp padding on every side, while the send icon set in
                // setMessageText uses none; each mode switch in this class sets both icon and
                // padding together.
                int dp2 = UtilsKt.getDp(2);
                msgSendIv.setPadding(dp2, dp2, dp2, dp2);
                inputType = INPUT_TYPE_IMAGE;
                removeEmojiFragment();
                KeyboardUtils.hideSoftInput(msgSendTv);
            } else {
                showPictureSelect();
            }
        });
        emojiSendIv.setOnClickListener(v -> {
            // The soft keyboard is hidden before the panel toggles, whichever way it goes.
            KeyboardUtils.hideSoftInput(msgSendTv);
            isShowEmoji = !isShowEmoji;
            if (!isShowEmoji) {
                removeEmojiFragment();
            } else {
                showEmojiMenu();
            }
        });
        closeIv.setOnClickListener(v -> {
            chatPresenter.closeChatWindow();
        });
        newMessageTv.setOnClickListener(v -> {
            // Scrolls toward the end of the list, to the item count the presenter reports.
            chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
        });
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll, by the user or by code, hides the new-message tip.
                if (Math.abs(dy) > 0) {
                    if (newMessageTv.getVisibility() == View.VISIBLE) {
                        newMessageTv.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The float toggle starts from the partner config; each tap flips the selected state,
        // swaps the icon to match and publishes the new state on the DisplayFloatChat subject.
        floatWindowIv.setSelected(routerListener.getLiveRoom().getPartnerConfig().enableFloatChatPanel);
        floatWindowIv.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                floatWindowIv.isSelected() ? R.drawable.bjy_group_float_chat_window : R.drawable.bjy_group_float_chat_window_hide, null));
        floatWindowIv.setOnClickListener(v -> {
            floatWindowIv.setSelected(!floatWindowIv.isSelected());
            floatWindowIv.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), floatWindowIv.isSelected() ? R.drawable.bjy_group_float_chat_window : R.drawable.bjy_group_float_chat_window_hide, null));
            iRouter.getSubjectByKey(EventKey.DisplayFloatChat).onNext(floatWindowIv.isSelected());
        });

        // 翻译语种选择
        languageSelectBtn.setOnClickListener(v -> {
            // Popup listing seven target languages in a fixed order; row indexes here must agree
            // with the code-to-index switch below and the index-to-code switch in
            // setLanguageSelect.
            PopupWindow popupWindow = new PopupWindow(context);
            popupWindow.setFocusable(true);
            popupWindow.setWidth(UtilsKt.getDp(100));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            List<String> lst = new ArrayList<>();
            lst.add(context.getString(R.string.bjy_live_translate_language_cambodian));
            lst.add(context.getString(R.string.bjysc_translate_language_english));
            lst.add(context.getString(R.string.bjysc_translate_language_japanese));
            lst.add(context.getString(R.string.bjysc_translate_language_vietnamese));
            lst.add(context.getString(R.string.bjysc_translate_language_indonesian));
            lst.add(context.getString(R.string.bjysc_translate_language_simplified_chinese));
            lst.add(context.getString(R.string.bjysc_translate_language_traditional_chinese));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // s is the row to highlight, found from the current code; e.g. "jp" gives 2, the third
            // row, and a code not listed keeps the default 1.
            int s = 1;
            switch (languageTranslateTo) {
                case "zh":
                    s = 5;
                    break;
                case "cht":
                    s = 6;
                    break;
                case "hkm":
                    s = 0;
                    break;
                case "en":
                    s = 1;
                    break;
                case "jp":
                    s = 2;
                    break;
                case "vie":
                    s = 3;
                    break;
                case "id":
                    s = 4;
                    break;
            }

            // 适配器
            LanguageSelectMenuAdapter popupAdapter = new LanguageSelectMenuAdapter(lst, s);
            ListView listView = new ListView(context);
            ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, listView);
            // When no shadow wrapper can be built the picker is not shown at all.
            if (shadowGroup == null) {
                return;
            }

            if (shadowGroup.getContentView() != null) {
                ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
            gradientDrawable.setCornerRadius(UtilsKt.getDp(4));
            listView.setBackground(gradientDrawable);
            listView.setAdapter(popupAdapter);
            listView.setDividerHeight(0);
            listView.setPadding(0, UtilsKt.getDp(2), 0, UtilsKt.getDp(2));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Marks the tapped row and stores its language code; lst.size() is 7, the number
                // of rows to walk.
                setLanguageSelect(listView, position, lst.size());
                popupWindow.dismiss();
            });
            popupWindow.setContentView(shadowGroup.getContentView());
            // Placement: left edge 100dp left of the button's screen x, equal to the popup width,
            // and top raised by the measured content height, so the popup opens above and to the
            // left of the button.
            int[] v_loc = new int[2];
            languageSelectBtn.getLocationOnScreen(v_loc);
            int[] size = KUtilsKt.atMostViewSize(shadowGroup.getContentView());
            popupWindow.showAtLocation(languageSelectBtn, Gravity.NO_GRAVITY, v_loc[0] - UtilsKt.getDp(100), v_loc[1] - size[1]);

        });
    }

    /**
     * Binds views, sets up the list and adapter, creates the presenter and picks the default
     * target language; the presenter is only subscribed later, in onRoomStatusChange.
     */
    private void initView(Context context, View view) {
        chatUserCountTv = view.findViewById(R.id.chat_user_count_tv);
        chatRv = view.findViewById(R.id.chat_rv);
        forbiddenCheckBox = view.findViewById(R.id.chat_forbidden_cb);
        msgSendTv = view.findViewById(R.id.chat_messageText);
        msgSendIv = view.findViewById(R.id.text_send_iv);
        emojiSendIv = view.findViewById(R.id.dialog_message_emoji);
        emojiContainer = view.findViewById(R.id.dialog_message_send_emoji);
        newMessageTv = view.findViewById(R.id.new_message_tips_tv);
        floatWindowIv = view.findViewById(R.id.chat_float_window_iv);
        languageSelectBtn = view.findViewById(R.id.language_select_button);

        msgSendTv.setHint(context.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH));

        messageAdapter = new ChatMessageAdapter();
        // A pool size of zero for view types 0 and 1, the two text-row types, means text holders
        // are never kept for reuse by another position; image and join/leave holders are still
        // pooled.
        chatRv.getRecycledViewPool().setMaxRecycledViews(0, 0);
        chatRv.getRecycledViewPool().setMaxRecycledViews(1, 0);
        chatRv.setLayoutManager(new LinearLayoutWrapManager(context));
        chatRv.setAdapter(messageAdapter);

        closeIv = view.findViewById(R.id.chat_close_iv);

        chatPresenter = new ChatPresenter(this, context);
        // Admins and students read different default translation languages from the partner
        // config.
        languageTranslateTo = isAdmin() ?
                iRouter.getLiveRoom().getPartnerConfig().defaultTranslateLanguage :
                iRouter.getLiveRoom().getPartnerConfig().defaultTranslateLanguageStu;
        initListener();
    }

    /**
     * 判断聊天RV是否处于消息列表的底部
     */
    private boolean isChatRVAtBottom() {
        // Treats the list as at the bottom when no rows are laid out, or when it is idle and the
        // last visible row, even partly visible, is total - 2. onMessageArrived calls this after
        // notifyItemInserted, so total already counts the new message: with 10 messages, one more
        // makes total 11 and a last visible position of 9 means the user was looking at the
        // previous last row.
        LinearLayoutManager manager = (LinearLayoutManager) chatRv.getLayoutManager();
        int lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition();
        int visibleChildCount = manager.getChildCount();
        int total = manager.getItemCount();
        int state = chatRv.getScrollState();
        if (visibleChildCount == 0) {
            return true;
        } else if (visibleChildCount > 0) {
            if (lastCompletelyVisibleItemPosition == (total - 2) && state == RecyclerView.SCROLL_STATE_IDLE) {
                return true;
            }
        }

        return false;
    }

    /**
     * The inserted position comes from notifyMessageItemInsert. Messages the user sent, or that
     * arrive while the list sits at the bottom, scroll into view; otherwise the tip is shown and
     * stays until any vertical scroll hides it.
     */
    private void onMessageArrived(int messageSize, boolean isSelf) {
        messageAdapter.notifyItemInserted(messageSize);
        if (isChatRVAtBottom() || isSelf) {
            newMessageTv.setVisibility(View.GONE);
            chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
        } else {
            newMessageTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the flag even when no fragment was ever created; the fragment reference is kept, and
     * showEmojiMenu builds a fresh one each time.
     */
    private void removeEmojiFragment() {
        isShowEmoji = false;
        if (emojiFragment != null) {
            emojiContainer.setVisibility(View.GONE);
            emojiSendIv.setSelected(false);
            FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.remove(emojiFragment);
            transaction.commit();
        }
    }

    /**
     * Restyles rows in place: the chosen row gets the check icon and product color, all others
     * lose the icon and take the main text color. Row i is taken from listView.getChildAt(i),
     * which lines up with adapter position i while every row is an attached child of the list.
     */
    private void setLanguageSelect(ListView listView, int selection, int count) {
        // 翻译语言按钮已选择
        for (int i = 0; i < count; i++) {
            TextView temp = listView.getChildAt(i).findViewById(R.id.tv_language);
            if (i == selection) {
                listView.getChildAt(i).findViewById(R.id.ic_language_is_selected).setVisibility(View.VISIBLE);
                temp.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
                // Index 1, and any index not listed, falls to the default "en"; the other cases
                // mirror the code-to-index switch in the picker.
                switch (i) {
                    case 0:
                        languageTranslateTo = "hkm";
                        break;
                    default:
                        languageTranslateTo = "en";
                        break;
                    case 2:
                        languageTranslateTo = "jp";
                        break;
                    case 3:
                        languageTranslateTo = "vie";
                        break;
                    case 4:
                        languageTranslateTo = "id";
                        break;
                    case 5:
                        languageTranslateTo = "zh";
                        break;
                    case 6:
                        languageTranslateTo = "cht";
                        break;
                }
            } else {
                listView.getChildAt(i).findViewById(R.id.ic_language_is_selected).setVisibility(View.INVISIBLE);
                temp.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
            }
        }
    }

    /**
     * Runs on each successful connect and reapplies everything that depends on the partner config
     * and presenter state.
     */
    private void updateView() {
        msgSendIv.setVisibility(iRouter.getLiveRoom().getPartnerConfig().disableLiveChatImage ? View.GONE : View.VISIBLE);
        enableChatTranslation = iRouter.getLiveRoom().getPartnerConfig().isEnableChatTranslation();
        // 配置是否启用聊天翻译
        if (enableChatTranslation) {
            languageSelectBtn.setVisibility(View.VISIBLE);
        } else {
            languageSelectBtn.setVisibility(View.GONE);
        }

        if (!iRouter.getLiveRoom().getPartnerConfig().hideChatUserCount) {
            // The count string is formatted with the presenter's online count; when the config
            // hides it, a plain chat title is shown instead, the same choice
            // notifyOnlineUserCountChange makes.
            chatUserCountTv.setText(context.getString(R.string.chat_user_count, chatPresenter.getOnlineUserCount()));
        } else {
            chatUserCountTv.setText(context.getString(R.string.bjysc_chat));
        }
        chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
        notifyForbidStatus(chatPresenter.getForbidAllChatStatus());
        // Fixed 1v1 panel mode hides the header and mute switch, shows the back button on phones
        // only, shortens the input to one ellipsized line and paints a solid window background.
        if (chatPresenter.enableFixChatPanel1v1()) {
            $.id(R.id.chat_window_top_ll).gone();
            $.id(R.id.chat_forbidden_cb).gone();
            if (!DisplayUtils.isPad(context)) {
                $.id(R.id.dialog_back_rl).visible();
            }
            msgSendTv.setHint(getString(R.string.bjysc_input_chat_hint));
            msgSendTv.setMaxLines(1);
            msgSendTv.setEllipsize(TextUtils.TruncateAt.END);
            view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
        }
        // Only admins see the mute-all box, and it starts checked to match the presenter's forbid
        // state.
        if (!isAdmin()) {
            forbiddenCheckBox.setVisibility(View.GONE);
        } else {
            forbiddenCheckBox.setChecked(chatPresenter.getForbidAllChatStatus());
        }
        // The list arrives later through notifyQuickReplyList.
        chatPresenter.getQuickReplyList();
    }

    @Override
    public void notifyForbidStatus(boolean isForbid) {
        if (!isAdmin()) {
            msgSendTv.setHint(isForbid ? context.getString(R.string.chat_forbidden) :
                    context.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH));
            emojiSendIv.setClickable(!isForbid);
            msgSendIv.setClickable(!isForbid);
        }
        forbiddenCheckBox.setChecked(chatPresenter.getForbidAllChatStatus());
    }

    @Override
    public void notifyMessageDataSetChange() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).runOnUiThread(() -> {
                    messageAdapter.notifyDataSetChanged();
                    chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
                });
            }
        } else {
            messageAdapter.notifyDataSetChanged();
            chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
        }
    }

    @Override
    public void notifyMessageItemInsert(int itemPosition, boolean isSelf) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).runOnUiThread(() -> onMessageArrived(itemPosition, isSelf));
            }
        } else {
            onMessageArrived(itemPosition, isSelf);
        }
    }

    @Override
    public void notifyOnlineUserCountChange() {
        if (!iRouter.getLiveRoom().getPartnerConfig().hideChatUserCount) {
            chatUserCountTv.setText(context.getString(R.string.chat_user_count, chatPresenter.getOnlineUserCount()));
        } else {
            chatUserCountTv.setText(context.getString(R.string.bjysc_chat));
        }
    }

    /**
     * 更新聊天记录的翻译
     *
     * @param translateModel 收到的译文消息
     */
    @Override
    public void notifyTranslateMessage(LPMessageTranslateModel translateModel) {
        // The presenter applies the translation to its message list and returns the row index to
        // redraw.
        int index = chatPresenter.translateMessage(translateModel);
        /* 收到的消息可能不在主线程，涉及到UI变动需要切换到主线程 */
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).runOnUiThread(() -> onTranslateMessageArrived(index));
            }
        } else {
            onTranslateMessageArrived(index);
        }
    }

    @Override
    public View onCreateView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_dialog_chat_layout, null);
        setNeedShowShadow(routerListener.getLiveRoom() == null || !routerListener.getLiveRoom().enableFixChatPanel1v1() || !DisplayUtils.isPad(context));
        initView(context, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chatPresenter.destroy();
        callback = null;
        context = null;
    }

    @Override
    public boolean onRoomStatusChange(boolean connect) {
        if (super.onRoomStatusChange(connect)) {
            if (connect) {
                chatPresenter.setRouter(iRouter);
                chatPresenter.subscribe();
                updateView();
            } else {
                chatPresenter.unSubscribe();
            }
        }
        return true;
    }

    /**
     * If the whole text equals one expression's box name it goes out as an emoji message wrapping
     * that expression's key in brackets; any other text, including text that merely contains a box
     * name, goes out as plain text.
     */
    public void sendTextMessage(String messageText) {
        LPExpressionModel expressionModel = emojiMap.get(messageText);
        if (expressionModel != null)
            chatPresenter.sendEmojiMessage("[" + expressionModel.getKey() + "]");
        else
            chatPresenter.sendTextMessage(messageText);
    }

    /**
     * Replaces the composed text and sets the send-button mode from it: non-empty gives the send
     * icon with no padding and TEXT, empty gives the picker icon with 2dp padding and IMAGE.
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
        msgSendTv.setText(messageText);
        if (!TextUtils.isEmpty(this.messageText)) {
            msgSendIv.setImageResource(R.drawable.ic_chat_send);
            msgSendIv.setPadding(0, 0, 0, 0);
            inputType = INPUT_TYPE_TEXT;
        } else {
            msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
            int dp2 = UtilsKt.getDp(2);
            msgSendIv.setPadding(dp2, dp2, dp2, dp2);
            inputType = INPUT_TYPE_IMAGE;
        }
    }

    /**
     * The panel is built 100 ms later on the container's message queue and a new EmojiFragment is
     * created each call. Its width is the window's measured width, or 330dp when it has not been
     * measured yet; fixed 1v1 mode uses 48dp items and counts 7 and 5, other modes counts 6 and 5.
     */
    public void showEmojiMenu() {
        isShowEmoji = true;
        emojiContainer.postDelayed(() -> {
            emojiContainer.setVisibility(View.VISIBLE);
            emojiSendIv.setSelected(true);

            emojiFragment = EmojiFragment.newInstance();
            if (routerListener.getLiveRoom() != null && routerListener.getLiveRoom().enableFixChatPanel1v1()) {
                emojiFragment.setItemSize(UtilsKt.getDp(48));
                emojiFragment.setMaxWidth(view.getMeasuredWidth() == 0 ? UtilsKt.getDp(330) : view.getMeasuredWidth());
                emojiFragment.setCount(7, 5);
                if (DisplayUtils.isPad(context)) {
                    ViewGroup.LayoutParams layoutParams = emojiContainer.getLayoutParams();
                    // On a pad in fixed 1v1 mode the panel takes the window height minus the input
                    // row and 20 pixels, and the fragment is capped to that height.
                    layoutParams.height = view.getMeasuredHeight() - $.id(R.id.chat_enter_rl).view().getMeasuredHeight() - 20;
                    emojiFragment.setMaxHeight(layoutParams.height);
                }
            } else {
                emojiFragment.setCount(6, 5);
                emojiFragment.setMaxWidth(view.getMeasuredWidth() == 0 ? UtilsKt.getDp(330) : view.getMeasuredWidth());
            }
            EmojiPresenter emojiPresenter = new EmojiPresenter(emojiFragment, iRouter.getLiveRoom().getChatVM().getExpressions());
            emojiFragment.setPresenter(emojiPresenter);
            // Picked emoji are appended by box name. The limit is checked before appending, so
            // text may exceed 400 by one name: at 399 characters a 6-character name is accepted,
            // giving 405, and the next pick is refused with a toast.
            emojiFragment.setCallBack(model -> {
                if (messageText.length() > MAX_MESSAGE_LENGTH) {
                    ToastCompat.showToast(context, context.getString(R.string.chat_input_text_beyond_tips, MAX_MESSAGE_LENGTH), 0);
                    return;
                }
                messageText = messageText + model.getBoxName();
                msgSendTv.setText(messageText);
                if (!TextUtils.isEmpty(messageText)) {
                    msgSendIv.setImageResource(R.drawable.ic_chat_send);
                    msgSendIv.setPadding(0, 0, 0, 0);
                    inputType = INPUT_TYPE_TEXT;
                } else {
                    msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
                    int dp2 = UtilsKt.getDp(2);
                    msgSendIv.setPadding(dp2, dp2, dp2, dp2);
                    inputType = INPUT_TYPE_IMAGE;
                }
            });

            FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.dialog_message_send_emoji, emojiFragment);
            transaction.commit();
        }, 100);
    }

    @Override
    public void showMenu(int x, int y, View view, IMessageModel messageModel, boolean isImg) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(UtilsKt.getDp(64));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> items = new ArrayList<>();
        int mode = chatPresenter.getRecallStatus(messageModel);
        if (mode == 1) {
            items.add(getString(R.string.bjy_base_chat_revoke));
        }
        if (mode == 2) {
            items.add(getString(R.string.bjy_base_chat_delete));
        }
        items.add(getString(R.string.bjy_base_chat_copy));
        if (messageModel.getFrom() != null && routerListener.getLiveRoom() != null && routerListener.getLiveRoom().getCurrentUser() != null &&
                !messageModel.getFrom().getNumber().equals(routerListener.getLiveRoom().getCurrentUser().getNumber())) {
            items.add(getString(R.string.bjy_base_chat_report));
        }
        // 适配器
        ArrayAdapter<String> popupAdapter = new ArrayAdapter<>(context, R.layout.bjy_group_menu_chat_message, items.toArray(new String[0]));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        gradientDrawable.setCornerRadius(UtilsKt.getDp(4));
        ListView listView = new ListView(context);
        listView.setBackground(gradientDrawable);
        listView.setAdapter(popupAdapter);
        listView.setDividerHeight(0);
        listView.setPadding(0, UtilsKt.getDp(2), 0, UtilsKt.getDp(2));
        // Clicks are dispatched by comparing the label text, because the item list and so the
        // positions change from message to message.
        listView.setOnItemClickListener((parent, listItemView, position, id) -> {
            String label = items.get(position);
            if (getString(R.string.bjy_base_chat_copy).equals(label)) {
                // Image messages are copied as an "[img:URL]" token; text messages copy their raw
                // content.
                if (isImg)
                    copy("[img:" + messageModel.getUrl() + "]");
                else
                    copy(messageModel.getContent());
            }

            if (getString(R.string.bjy_base_chat_revoke).equals(label) || getString(R.string.bjy_base_chat_delete).equals(label)) {
                chatPresenter.reCallMessage(messageModel);
            }

            if (getString(R.string.bjy_base_chat_report).equals(label)) {
                iRouter.getSubjectByKey(EventKey.ReportDialog).onNext(messageModel);
            }
            popupWindow.dismiss();
        });
        popupWindow.setContentView(listView);
        // getWidth is 64dp, so the popup is centered on the touch x; getHeight returns the
        // WRAP_CONTENT constant -2, so the top lands 2 pixels below the touch y.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x - popupWindow.getWidth() / 2,
                y - popupWindow.getHeight());
    }

    /**
     * Opens the single-image album with no cropping; only a result of exactly one photo is sent,
     * and failures are shown as a toast. The emoji panel and keyboard are dismissed right after
     * launching.
     */
    public void showPictureSelect() {
        if (context == null) {
            return;
        }
        ThemeConfig.Builder builder = new ThemeConfig.Builder();
        builder.setScreenOrientation(0).setMainElementsColor(ContextCompat.getColor(context, R.color.bjysc_live_blue));
        BJCommonImageCropHelper.openImageSingleAblum(context, BJCommonImageCropHelper.PhotoCropType.None, builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(List<PhotoInfo> resultList) {
                if (resultList.size() == 1) {
                    chatPresenter.sendImageMessage(resultList.get(0).getPhotoPath());
                }
            }

            @Override
            public void onHandlerFailure(String errorMsg) {
                showToastMessage(errorMsg);
            }
        });
        removeEmojiFragment();
        KeyboardUtils.hideSoftInput(msgSendTv);
    }

    /**
     * Redraws the row at the index the presenter returned for the translated message.
     */
    private void onTranslateMessageArrived(int index) {
        messageAdapter.notifyItemChanged(index);
    }

    /**
     * Null until the presenter has delivered the list.
     */
    public List<String> getQuickReplyList() {
        return quickReplyList;
    }

    @Override
    public void notifyMessageItemRemove(int position) {
        messageAdapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyQuickReplyList(List<String> quickReplyList) {
        this.quickReplyList = quickReplyList;
    }

    public void setOnChatFilterListener(OnChatFilterListener l) {
        chatPresenter.setOnChatFilterListener(l);
    }

    /**
     * Adapter that holds no data of its own; every position, count and current-user lookup goes to
     * chatPresenter, so the presenter's list and the notify calls must stay in step.
     */
    public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.BaseViewHolder> {

        private static final int MESSAGE_TYPE_TEXT_MINE = 0;
        private static final int MESSAGE_TYPE_TEXT_OTHERS = 1;
        private static final int MESSAGE_TYPE_IMAGE_MINE = 4;
        private static final int MESSAGE_TYPE_IMAGE_OTHERS = 5;
        private static final int MESSAGE_TYPE_USER_IN_USER_OUT = 6;

        @Override
        public int getItemViewType(int position) {
            IMessageModel messageModel = chatPresenter.getMessage(position);
            boolean isMyself = false;
            if (messageModel.getFrom() != null) {
                isMyself = messageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber());

            }
            if (MESSAGE_USER_IN.equals(messageModel.getId()) || MESSAGE_USER_OUT.equals(messageModel.getId())) {
                return MESSAGE_TYPE_USER_IN_USER_OUT;
            }
            switch (messageModel.getMessageType()) {
                case Emoji:
                case EmojiWithName:
                case Text:
                    return isMyself ? MESSAGE_TYPE_TEXT_MINE : MESSAGE_TYPE_TEXT_OTHERS;
                case Image:
                    return isMyself ? MESSAGE_TYPE_IMAGE_MINE : MESSAGE_TYPE_IMAGE_OTHERS;
                default:
                    return 0;
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            if (type == MESSAGE_TYPE_TEXT_MINE) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_text_msg_myself, viewGroup, false);
                return new TextViewHolder(view);
            } else if (type == MESSAGE_TYPE_TEXT_OTHERS) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_text_msg_others, viewGroup, false);
                return new TextViewHolder(view);
            } else if (type == MESSAGE_TYPE_IMAGE_MINE) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_img_msg_myself, viewGroup, false);
                return new ImageViewHolder(view);
            } else if (type == MESSAGE_TYPE_IMAGE_OTHERS) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_img_msg_others, viewGroup, false);
                return new ImageViewHolder(view);
            } else if (type == MESSAGE_TYPE_USER_IN_USER_OUT) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_user_in_user_out, viewGroup, false);
                return new UserInUserOutViewHolder(view);
            }
            return null;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Join/leave rows show only their content and an optional time and then return; every
            // other row below reads getFrom, getGroup and getTimestamp without null checks.
            IMessageModel messageModel = chatPresenter.getMessage(position);
            if (context == null || messageModel == null) {
                return;
            }

            if (holder instanceof UserInUserOutViewHolder) {
                UserInUserOutViewHolder userTextHolder = (UserInUserOutViewHolder) holder;
                userTextHolder.nameTv.setText(messageModel.getContent());
                if (messageModel.getTimestamp() != null) {
                    userTextHolder.timeTv.setVisibility(View.VISIBLE);
                    userTextHolder.timeTv.setText(simpleDateFormat.format(messageModel.getTimestamp()));
                } else {
                    userTextHolder.timeTv.setVisibility(View.GONE);
                }
                return;
            }
            LPGroupItem lpGroupItem = iRouter.getLiveRoom().getOnlineUserVM().getGroupMap().get(messageModel.getFrom().getGroup());
            SpannableStringBuilder userText = new SpannableStringBuilder();
            // A group label is shown only for a nonzero group with a known group model; it goes
            // before the name for own messages and after it for others, in the assistant text
            // color.
            boolean showRole = (messageModel.getFrom().getGroup() != 0) && lpGroupItem != null && lpGroupItem.groupItemModel != null;
            if (showRole) {
                String labelRole = "「" + lpGroupItem.groupItemModel.name + "」";
                // 首位，尾位
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
                if (isMyself(messageModel)) {
                    userText.append(labelRole);
                    userText.append(UtilsKt.getEncodePhoneNumber(messageModel.getFrom().getName()));
                    userText.setSpan(colorSpan, 0, labelRole.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    userText.append(UtilsKt.getEncodePhoneNumber(messageModel.getFrom().getName()));
                    userText.append(labelRole);
                    // The span starts after the encoded name: a name "Tom" and group "A" give
                    // "Tom「A」", and the color covers indexes 3 to 6.
                    int start = UtilsKt.getEncodePhoneNumber(messageModel.getFrom().getName()).length();
                    userText.setSpan(colorSpan, start, start + labelRole.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                }
            } else {
                userText.append(UtilsKt.getEncodePhoneNumber(messageModel.getFrom().getName()));
            }
            holder.chatNameTv.setText(userText);

            holder.chatTimeTv.setText(simpleDateFormat.format(messageModel.getTimestamp()));

            if (holder instanceof TextViewHolder) {
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.chatMessageView.setMessage(messageModel.getContent());
                textViewHolder.chatMessageView.setMessageModel(messageModel);
                textViewHolder.chatMessageView.setChatMessageListener(ChatWindow.this);

                // 文本内容如果不是表情、表情包样式，则显示翻译按钮
                if (enableChatTranslation && (messageModel.getMessageType() != LPConstants.MessageType.EmojiWithName)
                        && (messageModel.getMessageType() != LPConstants.MessageType.Emoji)) {
                    textViewHolder.chatTranslateBtn.setVisibility(View.VISIBLE);
                } else {
                    textViewHolder.chatTranslateBtn.setVisibility(View.GONE);
                }
                SpannableStringBuilder chatText = new SpannableStringBuilder();
                String chatContent = messageModel.getContent();
                // Content may carry a translation after the separator; only the part before it is
                // displayed, e.g. "hello-@translate@-bonjour" shows "hello".
                if (chatContent.contains("-@translate@-"))
                    chatContent = chatContent.split("-@translate@-")[0];

                //判断表情
                chatText.append(replaceWithEmoji(chatContent, textViewHolder.chatMessageView.getTextView(), textViewHolder));
                // Emoji spans are built first, then the view's line-height span is laid over the
                // text before it is set on the TextView.
                chatText.setSpan(textViewHolder.chatMessageView.getLineHeightSpan(), 0, chatText.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                textViewHolder.chatMessageView.getTextView().setText(chatText);
                // The reference block is removed before the check below, so a row rebound for a
                // message without a reference shows none.
                textViewHolder.chatMessageView.removeReference();
                if (messageModel.getReference() != null) {
                    textViewHolder.chatMessageView.addReferenceMessage();
                    String referenceContent = messageModel.getReference().content;
                    SpannableStringBuilder referenceText = new SpannableStringBuilder();
                    referenceText.append(replaceWithEmoji(referenceContent, textViewHolder.chatMessageView.getTvReference(), textViewHolder));
                    referenceText.setSpan(textViewHolder.chatMessageView.getLineHeightSpan(), 0, referenceContent.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textViewHolder.chatMessageView.getTvReference().setText(referenceText);
                }

                //翻译按钮的事件处理
                textViewHolder.chatTranslateBtn.setOnClickListener(v -> {
                    // 获取目标语种，未设置时默认英文
                    String transTo = TextUtils.isEmpty(languageTranslateTo) ?
                            "en" : languageTranslateTo;
                    // 若翻译目标语种未变且处于被翻译的状态，则消除翻译；否则均触发新的翻译
                    if (TextUtils.equals(transTo, ((LPMessageModel) messageModel).translateLanguage)
                            && textViewHolder.chatMessageView.isTranslate()) {
                        textViewHolder.chatMessageView.removeTranslate();
                    } else {
                        // translateMessage is called before the request goes out; the target code
                        // is then stored on the message, so a second tap with the same target
                        // while translated removes the translation instead.
                        textViewHolder.chatMessageView.translateMessage();
                        //Emoji表情移除掉
                        String translateText = getTranslateText(messageModel.getContent());
                        ((LPMessageModel) messageModel).translateLanguage = transTo;
                        // The request id joins the sender's user id and the timestamp in
                        // milliseconds as text, e.g. user "42" at 1000 ms gives "421000"; the
                        // source language is left to the service as "auto".
                        chatPresenter.sendTranslateMessage(translateText,
                                messageModel.getFrom().getUserId() + messageModel.getTimestamp().getTime(),
                                String.valueOf(iRouter.getLiveRoom().getRoomInfo().roomId),
                                iRouter.getLiveRoom().getCurrentUser().getUserId(),
                                "auto",
                                ((LPMessageModel) messageModel).translateLanguage);
                    }
                });
                // Only teacher and assistant messages get web and email links; for others the
                // auto-link mask is cleared so no links are found.
                if (messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher || messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                    Linkify.addLinks(textViewHolder.chatMessageView.getTextView(), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                } else {
                    textViewHolder.chatMessageView.getTextView().setAutoLinkMask(0);
                }

                // Own messages use the positive-dialog text color and a white divider; others use
                // the negative text color, a black divider and the link color.
                if (isMyself(messageModel)) {
                    textViewHolder.chatMessageView.setMessageColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color));
                    textViewHolder.chatMessageView.setDividerLineColor(ContextCompat.getColor(context, R.color.bjysc_divider_line_white));
                    textViewHolder.chatMessageView.setLinkTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color));
                } else {
                    textViewHolder.chatMessageView.setMessageColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
                    textViewHolder.chatMessageView.setDividerLineColor(ContextCompat.getColor(context, R.color.bjysc_divider_line_black));
                    textViewHolder.chatMessageView.setLinkTextColor(ContextCompat.getColor(context, R.color.bjlive_link_text));
                }
                // With bubbles hidden the background resource is cleared; otherwise setMultiState
                // sets the two states that pick the bubble from the text state drawable.
                if (isHideBubbleBg) {
                    textViewHolder.chatMessageView.setBackgroundResource(0);
                } else {
                    setMultiState(textViewHolder.chatMessageView, messageModel);
                }

            } else if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                if (isHideBubbleBg) {
                    imageViewHolder.chatImageView.setBackgroundResource(0);
                } else {
                    setMultiCheckedState(imageViewHolder.chatImageView, messageModel);
                }
                // An uploading image's URL is a local file path; decoding with inJustDecodeBounds
                // reads only its dimensions, which calculateImageSize then scales within the given
                // dp bounds before Glide loads it rounded.
                if (messageModel instanceof UploadingImageModel) {
                    imageViewHolder.chatImageView.setOnTouchListener(null);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(messageModel.getUrl(), opts);
                    int[] size = {opts.outWidth, opts.outHeight};
                    ChatImageUtil.calculateImageSize(size, UtilsKt.getDp(100), UtilsKt.getDp(50));
                    Glide.with(context).load(messageModel.getUrl()).apply(new RequestOptions().override(size[0], size[1])
                            .transform(new RoundedCorners(UtilsKt.getDp(10)))).into(imageViewHolder.chatImageView);
                    UploadingImageModel model = (UploadingImageModel) messageModel;
                    // Status 0 hides the warning mark and removes the click; status 1 shows it and
                    // a tap asks the presenter to upload again.
                    if (model.getStatus() == 0) {
                        imageViewHolder.exclamationTv.setVisibility(View.GONE);
                        imageViewHolder.chatImageView.setOnClickListener(null);
                    } else if (model.getStatus() == 1) {
                        imageViewHolder.exclamationTv.setVisibility(View.VISIBLE);
                        imageViewHolder.chatImageView.setOnClickListener(v -> chatPresenter.reUploadImage());
                    }
                } else {
                    imageViewHolder.exclamationTv.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .transform(new RoundedCorners(UtilsKt.getDp(10)));
                    // URLs ending in ".gif" load as animated GIFs with the decoded resource kept
                    // in the disk cache; other images load a 300 by 300 scaled URL as a bitmap.
                    // Both targets receive 180 and 135.
                    if (messageModel.getUrl().endsWith(".gif")) {
                        Glide.with(context).asGif()
                                .apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .load(messageModel.getUrl())
                                .into(new GifCropTarget(imageViewHolder.chatImageView, 180, 135));
                    } else {
                        Glide.with(context).asBitmap()
                                .apply(options)
                                .load(AliCloudImageUtil.getScaledUrl(messageModel.getUrl(), "m_mfit", 300, 300))
                                .into(new BitmapCropTarget(imageViewHolder.chatImageView, 180, 135));
                    }
                    // A new detector per bind: long press opens the message menu at the touch
                    // point and a single tap opens the image viewer. The touch listener returns
                    // true, so the view consumes every touch event itself.
                    GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new PressListener(messageModel, imageViewHolder));
                    imageViewHolder.chatImageView.setOnTouchListener((v, motionEvent) -> {
                        gestureDetector.onTouchEvent(motionEvent);
                        return true;
                    });
                }
            }
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder instanceof TextViewHolder) {
                ((TextViewHolder) holder).clearGifCache();
            }
        }

        /**
         * Compares sender and current user by number; the caller must pass a message with a
         * sender.
         */
        private boolean isMyself(IMessageModel messageModel) {
            return messageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber());
        }

        @Override
        public int getItemCount() {
            return chatPresenter.getMessageCount();
        }

        /**
         * Drops any translation suffix and then every known emoji token before sending text for
         * translation: "hi[smile]" with "[smile]" known becomes "hi", and replace removes all
         * copies of a token at once.
         */
        private String getTranslateText(String chatContent) {
            chatContent = chatContent.split("-@translate@-")[0];
            Matcher matcher = pattern.matcher(chatContent);
            while (matcher.find()) {
                String key = matcher.group();
                if (chatPresenter.getExpressions().containsKey(key)) {
                    chatContent = chatContent.replace(key, "");
                }
            }
            return chatContent;

        }

        /**
         * Returns a copy of the text with each known emoji token covered by a centered image span;
         * GIF drawables and their parsers are collected and handed to the holder so clearGifCache
         * can destroy them later.
         */
        private SpannableStringBuilder replaceWithEmoji(String chatContent, TextView textView,
                                                        TextViewHolder textViewHolder) {
            Matcher m = pattern.matcher(chatContent);
            SpannableStringBuilder chatText = new SpannableStringBuilder(chatContent);
            List<URLImageParser.GlideGifDrawable> gifDrawables = null;
            List<URLImageParser> imgParserList = null;
            while (m.find()) {
                String key = m.group();
                if (chatPresenter.getExpressions().containsKey(key)) {
                    //这里创建的URLImageParser对象
                    URLImageParser imgParser = new URLImageParser(textView, textView.getTextSize());
                    Drawable emojiImg = imgParser.getDrawable(chatPresenter.getExpressions().get(key));

                    chatText.setSpan(
                            new CenterImageSpan(emojiImg, DynamicDrawableSpan.ALIGN_BASELINE),
                            m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    chatText.removeSpan(key);
                    if (emojiImg instanceof URLImageParser.GlideGifDrawable) {
                        if (gifDrawables == null) {
                            gifDrawables = new ArrayList<>();
                        }
                        gifDrawables.add((URLImageParser.GlideGifDrawable) emojiImg);
                        if (imgParserList == null) {
                            imgParserList = new ArrayList<>();
                        }
                        imgParserList.add(imgParser);
                    }
                }
            }

            // The holder's cache is extended only when this text produced at least one GIF.
            if (gifDrawables != null) {
                textViewHolder.setGifCache(gifDrawables, imgParserList);
            }
            return chatText;
        }

        /**
         * Teacher messages are always checked and selected only when the current user sent them;
         * own non-teacher messages are both; all others are neither. With the state drawable,
         * another user's teacher message is checked but not selected and so gets the
         * negative-color bubble.
         */
        private void setMultiCheckedState(CheckImageView imageView, IMessageModel messageModel) {
            if (messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher) {
                imageView.setSelected(messageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber()));
                imageView.setStateChecked(true);
            } else if (messageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
                imageView.setSelected(true);
                imageView.setStateChecked(true);
            } else {
                imageView.setSelected(false);
                imageView.setStateChecked(false);
            }
        }

        /**
         * Same state rules as setMultiCheckedState, applied to a text bubble.
         */
        private void setMultiState(ChatMessageView messageView, IMessageModel messageModel) {
            if (messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher) {
                messageView.setSelected(messageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber()));
                messageView.setStateChecked(true);
            } else if (messageModel.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
                messageView.setSelected(true);
                messageView.setStateChecked(true);
            } else {
                messageView.setSelected(false);
                messageView.setStateChecked(false);
            }
        }

        /**
         * Time and sender views looked up in every row layout; join/leave rows use their own
         * fields instead.
         */
        public class BaseViewHolder extends RecyclerView.ViewHolder {
            TextView chatTimeTv;
            TextView chatNameTv;

            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                chatTimeTv = itemView.findViewById(R.id.chat_time_tv);
                chatNameTv = itemView.findViewById(R.id.chat_user_tv);
            }
        }

        /**
         * Holds the name and time views of a join or leave row; onBindViewHolder fills the name
         * with the message content.
         */
        public class UserInUserOutViewHolder extends BaseViewHolder {
            TextView nameTv;
            TextView timeTv;

            public UserInUserOutViewHolder(@NonNull View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.tv_user_name);
                timeTv = itemView.findViewById(R.id.user_in_time);
            }
        }

        /**
         * The constructor installs the text state drawable and starts with translation display
         * disabled; the GIF lists keep animated emoji alive until clearGifCache.
         */
        public class TextViewHolder extends BaseViewHolder {
            ChatMessageView chatMessageView;
            ImageView chatTranslateBtn;

            private List<URLImageParser.GlideGifDrawable> gifDrawables;
            private List<URLImageParser> imageParserList;

            public TextViewHolder(@NonNull View itemView) {
                super(itemView);
                chatMessageView = itemView.findViewById(R.id.chat_message_view);
                chatMessageView.setBackground(getMultiTextStateDrawable());
                chatTranslateBtn = itemView.findViewById(R.id.translate_btn);
                chatMessageView.enableTranslation(false);
            }

            /**
             * Destroys every tracked GIF drawable and parser, then drops both lists so the next
             * setGifCache starts empty.
             */
            public void clearGifCache(){
                if (gifDrawables != null){
                    for (URLImageParser.GlideGifDrawable gifDrawable: gifDrawables) {
                        gifDrawable.onDestroy();
                    }
                }
                if (imageParserList != null){
                    for (URLImageParser parser : imageParserList){
                        parser.onDestroy();
                    }
                }
                gifDrawables = null;
                imageParserList = null;
            }

            /**
             * Appends rather than replaces, so the message text and the reference text of one bind
             * add to the same lists; both lists are recreated together if either is null.
             */
            public void setGifCache(List<URLImageParser.GlideGifDrawable> gifDrawables, List<URLImageParser> imageParserList) {
                if (this.gifDrawables == null || this.imageParserList == null) {
                    this.gifDrawables = new ArrayList<>();
                    this.imageParserList = new ArrayList<>();
                }
                this.gifDrawables.addAll(gifDrawables);
                this.imageParserList.addAll(imageParserList);
            }
        }

        public class ImageViewHolder extends BaseViewHolder {
            CheckImageView chatImageView;
            TextView exclamationTv;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                chatImageView = itemView.findViewById(R.id.img_msg_iv);
                exclamationTv = itemView.findViewById(R.id.item_chat_image_exclamation);
                chatImageView.setBackground(getMultiImgStateDrawable());
            }
        }
    }

    /**
     * Gesture handler for one image row, holding the message and the row's item view that anchors
     * its menu.
     */
    public class PressListener extends GestureDetector.SimpleOnGestureListener {
        private IMessageModel iMessageModel;
        private View parent;

        public PressListener(IMessageModel iMessageModel, RecyclerView.ViewHolder holder) {
            this.iMessageModel = iMessageModel;
            this.parent = holder.itemView;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            showMenu((int) e.getRawX(), (int) e.getRawY(), parent, iMessageModel, true);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Opens the viewer with all chat image URLs from the presenter and the index of this
            // message's URL within them.
            callback.displayImage(chatPresenter.getChatImageUrls(), chatPresenter.getIndexOfChatImage(iMessageModel.getUrl()));
            return true;
        }
    }

    /**
     * Adapter for the language popup; getView inflates a new row on every call, colors it gray,
     * and gives only the starting selection the product color and check icon.
     */
    public class LanguageSelectMenuAdapter extends BaseAdapter {
        private List<String> mData;
        private int selectPosition;

        public LanguageSelectMenuAdapter(List<String> data, int selectPosition) {
            mData = data;
            this.selectPosition = selectPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.bjysc_language_select_menu, null);

            TextView tv = view.findViewById(R.id.tv_language);
            tv.setText(mData.get(position));
            tv.setTextColor(Color.GRAY);
            if (position == selectPosition) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
                view.findViewById(R.id.ic_language_is_selected).setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
