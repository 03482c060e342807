/*
 * Builds one chat message row in code: a vertical column holding the message text, an optional
 * message-wall header, a quoted reference and a translation result, with a small translate button
 * beside it on the right. Translation works as a handshake. A button click, or translateMessage,
 * starts a five-second timeout, and then addTranslateMessage or setMessage shows the result. If
 * the timer fires first, it shows a failure notice, and later results are ignored until the next
 * request. Long presses on the row or on the text go through one gesture detector to
 * IChatMessageListener.showMenu. The isTranslate and isFailed flags and the timer disposable are
 * shared by these paths; removeTranslate clears the shown translation and stops the timer.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.R;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import io.reactivex.Observable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.core.view.GestureDetectorCompat;

import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

public class ChatMessageView extends LinearLayout {

    public static final int NONE = 0;
    public static final int RECALL = 1;
    public static final int DELETE = 2;

    private final String TAG = ChatMessageView.class.getCanonicalName();

    /**
     * True once a translation sits in messageContainer; addTranslateMessage ignores further
     * results while it is set.
     */
    private boolean isTranslate;
    /**
     * Set when the timeout fires; blocks late results until a new request clears it.
     */
    private boolean isFailed;
    /**
     * Separator inside a combined message string; setMessage takes the text after its first
     * occurrence as the translation.
     */
    public static final String MARK = "-@translate@-";

    /**
     * Static, so one value is shared by every instance: tapping any quote changes the limit that
     * later-built reference views start with.
     */
    private static int referenceMaxLines = 3;

    private LinearLayout btnTranslate;
    private LinearLayout msgWallContainer;
    private TextView tvMsgWall;
    private TextView tvMsg;
    private TextView tvTranslateResult;
    private LinearLayout messageContainer;
    private GradientDrawable divideLineDrawable;
    private TextView tvReference;
    private IChatMessageListener chatMessageListener;
    private IMessageModel messageModel;
    /**
     * Built from tvMsg's font metrics when the row is created; exposed through getLineHeightSpan.
     */
    private TextLineHeightSpan lineHeightSpan;
    private GestureDetectorCompat gestureDetectorCompat;

    /**
     * Read by onCreateDrawableState to add the checked state.
     */
    private boolean stateChecked;
    private static final int[] STATE_CHECKED = {R.attr.state_checked};
    private OnProgressListener onProgressListener;
    /**
     * The pending translation timeout; disposed on restart, on success, in removeTranslate and on
     * detach.
     */
    private Disposable subscribeTimer;

    /**
     * Restarts the five-second timeout; disposing the previous timer first means repeated requests
     * keep only one pending. When it fires, on the main thread, it writes a failure notice:
     * Chinese when the default locale's country is CN, otherwise English.
     */
    @SuppressLint("CheckResult")
    private void countDown() {
        RxUtils.dispose(subscribeTimer);
        subscribeTimer = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    String msgEn = "Translate Fail!";
                    String country = Locale.getDefault().getCountry();
                    tvTranslateResult.setText(country.equalsIgnoreCase("cn") ? "翻译失败" : msgEn);
                    // The notice goes into this outer horizontal row, not messageContainer, and
                    // only when no translation is shown and the view has no parent yet; addView
                    // throws for a view that already has one, so a second timeout must not add it
                    // again.
                    if (!isTranslate && tvTranslateResult.getParent() == null) {
                        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 5, 0, 5);
                        addView(tvTranslateResult, lp);
                    }
                    // From here addTranslateMessage drops late results until a new request resets
                    // isFailed; the button becomes clickable again to allow a retry.
                    isFailed = true;
                    btnTranslate.setClickable(true);
                });
    }

    /**
     * Fixes the child order: messageContainer at index 0 with weight 1, so it takes the width left
     * by the 16dp button, then btnTranslate at index 1. tvTranslateResult and tvReference are
     * built but left unattached; they are added later on demand.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context, AttributeSet attrs) {
        setOrientation(ChatMessageView.HORIZONTAL);

        messageContainer = new LinearLayout(context);
        messageContainer.setOrientation(ChatMessageView.VERTICAL);

        divideLineDrawable = new GradientDrawable();
        // A 1dp divider drawn only between messageContainer's children; it has no colour until
        // setDivideLineColor sets one.
        divideLineDrawable.setSize(100, UtilsKt.getDp(1));
        messageContainer.setDividerDrawable(divideLineDrawable);
        messageContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        LayoutParams messageContainerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageContainerLayoutParams.weight = 1;
        addView(messageContainer, messageContainerLayoutParams);

        // ControlClickSpanTextView keeps a long press on a link from also firing the link's click.
        tvMsg = new ControlClickSpanTextView(getContext());
        LayoutParams tvMsgLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMsgLayoutParams.setMargins(UtilsKt.getDp(3),UtilsKt.getDp(2),UtilsKt.getDp(3),UtilsKt.getDp(2));
        messageContainer.addView(tvMsg, tvMsgLayoutParams);

        Paint.FontMetricsInt fm = tvMsg.getPaint().getFontMetricsInt();
        lineHeightSpan = new TextLineHeightSpan(fm, 20);

        // gestureDetectorCompat is assigned in initListener after init returns, which works
        // because it is read only when a touch arrives. Returning false lets the TextView still
        // handle its own touches, such as link clicks.
        tvMsg.setOnTouchListener((v, event) -> {
            gestureDetectorCompat.onTouchEvent(event);
            return false;
        });

        btnTranslate = new LinearLayout(context);
        btnTranslate.setBackground(ContextCompat.getDrawable(context, R.drawable.bjy_ic_message_translate));
        LayoutParams btnParam = new LayoutParams(UtilsKt.getDp(16), UtilsKt.getDp(16));
        btnParam.setMargins(5, 5, 0, 0);
        addView(btnTranslate, btnParam);

        // With no listener the click does nothing. Otherwise the button is disabled so a second
        // request cannot start. isFailed is cleared so a result can be accepted, and the timeout
        // starts before the listener is asked for the translation.
        btnTranslate.setOnClickListener(v -> {
            if (onProgressListener == null) return;
            btnTranslate.setClickable(false);
            isFailed = false;
            countDown();
            onProgressListener.onProgress();
        });

        tvTranslateResult = new TextView(getContext());

        tvReference = new TextView(getContext());
        tvReference.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
        tvReference.setMaxLines(referenceMaxLines);
        tvReference.setEllipsize(TextUtils.TruncateAt.END);
        // Each tap toggles between 3 lines ending in an ellipsis and no limit, writing the shared
        // static value.
        tvReference.setOnClickListener(view -> {
            if (referenceMaxLines == 3) {
                referenceMaxLines = Integer.MAX_VALUE;
            } else {
                referenceMaxLines = 3;
            }
            tvReference.setMaxLines(referenceMaxLines);
        });
    }

    /**
     * Puts the wall header first in messageContainer, or only shows it again when it is already
     * there, so a reused row builds it once.
     */
    private void initMsgWall(Context context) {
        if (getChildAt(0) != null && msgWallContainer != null && messageContainer.getChildAt(0) == msgWallContainer) {
            msgWallContainer.setVisibility(VISIBLE);
            return;
        }

        msgWallContainer = new LinearLayout(context);
        msgWallContainer.setOrientation(HORIZONTAL);

        LayoutParams waLp = new LayoutParams(LayoutParams.WRAP_CONTENT, UtilsKt.getDp(24));
        messageContainer.addView(msgWallContainer, 0, waLp);
        msgWallContainer.setPadding(UtilsKt.getDp(2), 0, UtilsKt.getDp(2), 0);

        ImageView imgWall = new ImageView(context);
        imgWall.setImageResource(R.drawable.bjy_base_ic_msg_wall);
        LayoutParams imgLp = new LayoutParams(UtilsKt.getDp(12), UtilsKt.getDp(12));
        imgLp.leftMargin = UtilsKt.getDp(2);
        imgLp.gravity = Gravity.CENTER_VERTICAL;
        msgWallContainer.addView(imgWall, imgLp);

        tvMsgWall = new TextView(context);
        tvMsgWall.setText(context.getString(R.string.bjy_base_msg_update_wall_chat_tip));
        tvMsgWall.setTextColor(Color.WHITE);
        tvMsgWall.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_msg_wall_chat_text_size));
        tvMsgWall.setSingleLine(true);
        tvMsgWall.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.CENTER_VERTICAL;
        tvLp.leftMargin = UtilsKt.getDp(2);
        msgWallContainer.addView(tvMsgWall, tvLp);

        msgWallContainer.setBackground(new DrawableBuilder().cornerRadii(UtilsKt.getDp(8), UtilsKt.getDp(8), 0, 0).solidColor(0x33FFFFFF).build());
        // Widths exist only after layout, so the check is posted. If the header measured narrower
        // than messageContainer, it is widened to match: a 120px header in a 300px container
        // becomes 300px, so the bar spans the whole bubble.
        messageContainer.post(() -> {
            if (context == null) return;
            if (msgWallContainer.getMeasuredWidth() < messageContainer.getMeasuredWidth()) {
                ViewGroup.LayoutParams layoutParams = msgWallContainer.getLayoutParams();
                layoutParams.width = messageContainer.getMeasuredWidth();
                msgWallContainer.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Inserts tvReference right below the wall header when that header is the first child,
     * otherwise at the top. tvReference must not already have a parent, since addView throws for
     * such a view; removeReference detaches it and builds a fresh one.
     */
    public void addReferenceMessage() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(UtilsKt.getDp(3), UtilsKt.getDp(2), UtilsKt.getDp(3), UtilsKt.getDp(2));
        int index = msgWallContainer != null && messageContainer.getChildAt(0) == msgWallContainer ? 1 : 0;
        messageContainer.addView(tvReference, index, lp);
    }

    /**
     * translateText must not be null. The text is ignored when the request already timed out, when
     * a translation is already shown, or when it is empty. Otherwise the timeout is cancelled so
     * its failure notice cannot overwrite the result.
     */
    public void addTranslateMessage(String translateText) {
        if (isFailed || isTranslate || translateText.equals("")) return;
        if (subscribeTimer != null && !subscribeTimer.isDisposed()) {
            subscribeTimer.dispose();
        }
        String text;
        // Only one trailing newline is dropped: "Hello\n" becomes "Hello", but "Hello\n\n" becomes
        // "Hello\n".
        if (translateText.endsWith("\n")) {
            text = translateText.substring(0, translateText.length() - 1);
        } else {
            text = translateText;
        }

        tvTranslateResult.setText(text);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(UtilsKt.getDp(3), UtilsKt.getDp(2), UtilsKt.getDp(3), UtilsKt.getDp(2));
        // After a timeout the view sits in the outer row, so it is detached there first; a view
        // can have only one parent.
        removeView(tvTranslateResult);
        messageContainer.addView(tvTranslateResult, lp);

        isTranslate = true;
        btnTranslate.setClickable(true);
    }

    /**
     * A true argument attaches the button at the end of the row with the same 16dp size and
     * margins as init. The attach is skipped when it already has a parent, so repeated calls do
     * not throw; false detaches it.
     */
    public void enableTranslation(boolean show) {
        if (show) {
            if (btnTranslate.getParent() == null) {
                LinearLayout.LayoutParams btnParam = new LayoutParams(UtilsKt.getDp(16), UtilsKt.getDp(16));
                btnParam.setMargins(5, 5, 0, 0);
                addView(btnTranslate, btnParam);
            }
        } else {
            removeView(btnTranslate);
        }
    }

    /**
     * When checked, reserves one extra slot and merges state_checked, so background drawables with
     * a checked-state selector change look; setStateChecked triggers this through
     * refreshDrawableState.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (stateChecked) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_CHECKED);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing the pending timeout keeps its callback from running against a detached row.
        super.onDetachedFromWindow();
        RxUtils.dispose(subscribeTimer);
        subscribeTimer = null;
    }

    /**
     * Detaches the quote and swaps in a new, unattached TextView set up like the one from init.
     * After this, getTvReference returns a different object, and the new view starts with the
     * current shared line limit.
     */
    public void removeReference() {
        if (tvReference != null) {
            messageContainer.removeView(tvReference);
            tvReference = null;
            tvReference = new TextView(getContext());
            tvReference.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tvReference.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_assistant_text_color));
            tvReference.setMaxLines(referenceMaxLines);
            tvReference.setEllipsize(TextUtils.TruncateAt.END);
            tvReference.setOnClickListener(view -> {
                if (referenceMaxLines == 3) {
                    referenceMaxLines = Integer.MAX_VALUE;
                } else {
                    referenceMaxLines = 3;
                }
                tvReference.setMaxLines(referenceMaxLines);
            });
        }
    }

    /**
     * After a success the result view sits in messageContainer, but after a timeout it sits in the
     * outer row, so it is removed from both. It is then replaced by a fresh view coloured like
     * tvMsg. The timeout stops and the button is re-enabled, while isFailed stays as is until the
     * next request clears it.
     */
    public void removeTranslate() {
        if (tvTranslateResult != null) {
            messageContainer.removeView(tvTranslateResult);
            removeView(tvTranslateResult);
            tvTranslateResult = null;
            tvTranslateResult = new TextView(getContext());
            tvTranslateResult.setTextColor(tvMsg.getCurrentTextColor());
            isTranslate = false;
        }
        if (subscribeTimer != null && !subscribeTimer.isDisposed()) {
            subscribeTimer.dispose();
        }
        btnTranslate.setClickable(true);
    }

    /**
     * Sets the divider of this outer row, between messageContainer and the button, rather than the
     * one inside messageContainer, which setDivideLineColor recolours. The quote and translation
     * text get the same colour, but a view later rebuilt by removeTranslate takes tvMsg's colour
     * instead.
     */
    public void setDividerLineColor(@ColorInt int lineColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(100, UtilsKt.getDp(1));
        drawable.setColor(lineColor);
        setDividerDrawable(drawable);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tvReference.setTextColor(lineColor);
        tvTranslateResult.setTextColor(lineColor);
    }

    public void setMessage(String msg) {
        if (msg.contains(MARK)) {
            // translate
            String[] result = msg.split(MARK, -1);
            String translate = result[1];
            addTranslateMessage(translate);
        }
    }

    /**
     * With a chat wall the header is built or shown again; otherwise an existing header is hidden
     * with GONE, not removed, so it can return cheaply.
     */
    public void setMessageContainerBackground(Drawable messageBg, boolean hasChatWall) {
        messageContainer.setBackground(messageBg);
        if (hasChatWall) {
            initMsgWall(messageContainer.getContext());
        } else if (null != msgWallContainer) {
            msgWallContainer.setVisibility(GONE);
        }
    }

    /**
     * Refreshes the drawable state only on a real change.
     */
    public void setStateChecked(boolean checked) {
        if (stateChecked != checked) {
            stateChecked = checked;
            refreshDrawableState();
        }
    }

    /**
     * Recolours the message text, its links and the current translation view; a translation view
     * rebuilt later copies tvMsg's colour at that time.
     */
    public void setTextColor(int color) {
        tvMsg.setTextColor(color);
        tvMsg.setLinkTextColor(color);
        tvTranslateResult.setTextColor(color);
    }

    /**
     * Starts the timeout like a button click, but without disabling the button or calling
     * OnProgressListener.
     */
    public void translateMessage() {
        isFailed = false;
        countDown();
    }

    public ChatMessageView(Context context) {
        this(context, null);
    }

    public ChatMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor runs init and then initListener, so the gesture detector exists before any
     * touch can reach tvMsg or the row.
     */
    public ChatMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
        initListener();
    }

    private void initListener() {
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), new LongPressListener());
    }

    public class LongPressListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Reports raw screen coordinates and whether the message is an image. messageModel is
         * dereferenced here, so setMessageModel must run before a long press whenever a listener
         * is set.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (chatMessageListener != null) {
                chatMessageListener.showMenu((int) e.getRawX(), (int) e.getRawY(), ChatMessageView.this, messageModel, messageModel.getMessageType() == LPConstants.MessageType.Image);
            }
        }
    }

    public LineHeightSpan getLineHeightSpan() {
        return lineHeightSpan;
    }

    public TextView getTextView() {
        return tvMsg;
    }

    public TextView getTvReference() {
        return tvReference;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    /**
     * Returning true claims the whole gesture from the down event onward, which the detector needs
     * to recognise a long press on parts of the row outside tvMsg.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetectorCompat.onTouchEvent(event);
        return true;
    }

    public void setChatMessageListener(IChatMessageListener messageListener) {
        chatMessageListener = messageListener;
    }

    /**
     * Recolours messageContainer's divider drawable in place.
     */
    public void setDivideLineColor(int line_color) {
        divideLineDrawable.setColor(line_color);
    }

    public void setLinkTextColor(@ColorInt int linkTextColor) {
        tvMsg.setLinkTextColor(linkTextColor);
    }

    public void setMessageColor(@ColorInt int textColor) {
        tvMsg.setTextColor(textColor);
    }

    public void setMessageModel(IMessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public void setOnProgressListener(OnProgressListener loadImgProgress) {
        this.onProgressListener = loadImgProgress;
    }

    /**
     * GONE frees the button's width for the message column while the button stays attached.
     */
    public void setTranslateButtonVisibility(boolean visibility) {
        btnTranslate.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public interface IChatMessageListener {
        void showMenu(int mouseX, int mouseY, View messageView, IMessageModel messageModel, boolean isPic);
    }

    /**
     * Called on a translate click after the timeout has started; a result delivered within five
     * seconds through addTranslateMessage or setMessage is shown.
     */
    public interface OnProgressListener {
        void onProgress();
    }
}
