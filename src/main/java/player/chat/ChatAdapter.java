/*
 * Renders a playback chat list in a RecyclerView: each IMessageModel becomes a text, emoji or
 * image row, chosen by getItemViewType from the message type, and onCreateViewHolder inflates the
 * matching layout. Text rows combine a coloured sender name with either a reward line from
 * buildRewardText or content whose bracketed tokens parseEmojiText replaces with expression images
 * looked up through the ChatVM. Emoji and image rows load message.getUrl() with Glide, and tapping
 * an image passes its URL to the ImageActionListener. setChatVM must be called before any text row
 * binds, setMessages and setTheme supply the list and bubble style, and destroy drops the context
 * and listener.
 */
package player.chat;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageActionListener;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.syvonia.videoplayer.ui.R;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import span.DrawableSpan;
import span.EmojiDrawable;
import span.FontMetricsSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; TYPE_TEXT
     * is also the fallback for any other value.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * The adapter owns this list; setMessages replaces its contents, not the reference.
     */
    public List<IMessageModel> messages = new ArrayList<>();


    public Context context;
    public int emojiSize;
    public ImageActionListener imageLoader;
    public ChatVM chatVM;

    public ChatAdapter(Context context, ImageActionListener imageAction) {
        this.context = context;
        // Emoji rows are drawn 32 dp square: for example, density 3.0 gives 96 px, cast down to an
        // int.
        emojiSize = (int) (DisplayUtils.getScreenDensity(context) * 32.0F);
        this.imageLoader = imageAction;
    }

    /**
     * Scans content for tokens like [smile] and looks up the text inside the brackets (smile) in
     * the ChatVM expression map. When a non-empty path comes back, an image span sized from the
     * TextView's text size covers the whole token, brackets included; tokens with no entry stay as
     * plain text. chatVM is read without a null check, so setChatVM must come first.
     */
    public final SpannableStringBuilder parseEmojiText(String content, TextView textView) {
        // 创建正则匹配模式r
        Pattern r = Pattern.compile("\\[[a-zA-Z0-9\u4e00-\u9fa5]+]");
        // 创建 matcher 对象
        Matcher m = r.matcher(content);
        // The builder starts as the whole original text, so m.start() and m.end() index it
        // directly and no offset shifting is needed as spans are added.
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        while (m.find()) {
            String rs = m.group();
            String path = chatVM.getExpressions().get(rs.substring(1, rs.length() - 1));

            if (!TextUtils.isEmpty(path)) {
                Drawable drawable = new EmojiDrawable(textView, textView.getTextSize())
                        .loadDrawable(path);
                DrawableSpan drawableSpan = new DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                span.setSpan(drawableSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                span.removeSpan(rs);
            }
        }
        return span;
    }

    /**
     * Releases the context and listener and empties the list. onCreateViewHolder, onBindViewHolder
     * and previewImage read these fields without null checks, so the adapter must not bind rows or
     * receive image taps afterwards.
     */
    public void destroy() {
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (context != null) {
            context = null;
        }
        messages.clear();
    }

    /**
     * Without a gift name the line reads prefix, space, ￥, price, space, suffix, and the bold
     * range runs from prefix.length()+1 to prefix.length()+price.length()+2: with a 4-character
     * prefix and price "10" that is 5..8, exactly "￥10". With a gift name, the name is bolded
     * right after the gift prefix. A space and the suffix follow, and an image span loaded from
     * giftImg is laid over the suffix characters, so the gift image shows in their place.
     */
    public final SpannableStringBuilder buildRewardText(IMessageModel item, TextView textView) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        String giftPrefix = textView.getContext().getResources().getString(R.string.bjy_player_show_reward_gift_prefix);
        String cashPrefix = textView.getContext().getResources().getString(R.string.bjy_player_show_reward_cash_prefix);
        String cashSuffix = textView.getContext().getResources().getString(R.string.bjy_player_show_reward_cash_suffix);
        if (TextUtils.isEmpty(item.getData().giftName)) {
            span.append(cashPrefix).append(" ").append("￥").append(item.getData().price).append(" ").append(cashSuffix);
            span.setSpan(new StyleSpan(Typeface.BOLD), cashPrefix.length() + 1, cashPrefix.length() + item.getData().price.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            span.append(giftPrefix).append(item.getData().giftName);
            span.setSpan(new StyleSpan(Typeface.BOLD), giftPrefix.length(), giftPrefix.length() + item.getData().giftName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.append(" ").append(cashSuffix);
            Drawable drawable = new EmojiDrawable(textView, textView.getTextSize())
                    .loadDrawable(item.getData().giftImg);
            DrawableSpan drawableSpan = new DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            span.setSpan(drawableSpan, giftPrefix.length() + item.getData().giftName.length() + 1, giftPrefix.length() + item.getData().giftName.length() + cashSuffix.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.removeSpan(cashSuffix);
        }
        return span;
    }

    /**
     * Copies the given list into the adapter's own list but does not notify the RecyclerView; the
     * caller must trigger a notify call for rows to redraw.
     */
    public void setMessages(List<IMessageModel> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
    }

    /**
     * All row kinds share the sender header: the name is blue for teachers and uses the
     * non-teacher colour for everyone else. It ends with a full-width colon and a newline, so the
     * message body starts on its own line.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IMessageModel message = messages.get(position);
        int nameColor = message.getFrom().getType() == LPConstants.LPUserType.Teacher ? ContextCompat
                .getColor(context, R.color.pb_live_blue) : ContextCompat
                .getColor(context, R.color.pb_float_message_name_not_teacher_text);

        String name = UtilsKt.getEncodePhoneNumber(message.getFrom().getName()) + "：\n";
        SpannableString spanName = new SpannableString(name);
        spanName.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(spanName);
            if (message.getMessageType() == LPConstants.MessageType.Reward) {
                span.append(buildRewardText(message, TextViewHolder.getTextView(textViewHolder)));
            } else {
                span.append(parseEmojiText(message.getContent(), TextViewHolder.getTextView(textViewHolder)));
            }
            Paint.FontMetricsInt fontMetricsInt = TextViewHolder.getTextView(textViewHolder).getPaint().getFontMetricsInt();
            // The range stops one character short of the end. It can never be empty, because the
            // name header alone adds at least the colon and the newline.
            span.setSpan(new FontMetricsSpan(fontMetricsInt, 6), 0, span.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TextViewHolder.getTextView(textViewHolder).setText(span);
            // Only teacher and assistant messages get clickable web and email links; for all other
            // senders the auto-link mask is set to 0.
            if (message.getFrom().getType() == LPConstants.LPUserType.Teacher || message.getFrom().getType() == LPConstants.LPUserType.Assistant)
                Linkify.addLinks(TextViewHolder.getTextView(textViewHolder), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            else
                TextViewHolder.getTextView(textViewHolder).setAutoLinkMask(0);

            // Theme 2 selects the blue bubble with white text; any other value, including the
            // default 0, selects the standard bubble and primary text colour. Both branches set
            // the text colour, so a recycled row never keeps the other theme's colour.
            if (theme == 2) {
                TextViewHolder.getTextView(textViewHolder).setBackgroundResource(R.drawable.kqzj_shape_pb_live_item_chat_blue_bg);
                TextViewHolder.getTextView(textViewHolder).setTextColor(ContextCompat.getColor(context, R.color.pb_live_white));
            } else {
                TextViewHolder.getTextView(textViewHolder).setBackgroundResource(R.drawable.kqzj_shape_pb_live_item_chat_bg);
                TextViewHolder.getTextView(textViewHolder).setTextColor(ContextCompat.getColor(context, R.color.pb_primary_text));
            }
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Clears the click listener left by an earlier binding of this recycled holder before
            // the new load starts.
            imageViewHolder.imageView.setOnClickListener(null);
            imageViewHolder.nameView.setText(spanName);
            // Images are fitted inside a 200 × 150 dp box.
            RequestOptions options = new RequestOptions().fitCenter().override(UtilsKt.getDp(200), UtilsKt.getDp(150));
            // The listener only shows or hides the exclamation marker. Returning false from both
            // callbacks lets Glide still deliver the image or the failure to the ImageView target.
            Glide.with(context).load(message.getUrl()).listener(new RequestListener<Drawable>() {
                @Override public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    imageViewHolder.exclamationView.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    imageViewHolder.exclamationView.setVisibility(View.GONE);
                    return false;
                }
            }).apply(options).into(imageViewHolder.imageView);
            // A tap opens a preview by sending this message's URL to the ImageActionListener.
            imageViewHolder.imageView.setOnClickListener(v -> previewImage(message, v));
            if (theme == 2) {
                ImageViewHolder.getGroupView(imageViewHolder).setBackgroundResource(R.drawable.kqzj_shape_pb_live_item_chat_blue_bg);
            } else {
                ImageViewHolder.getGroupView(imageViewHolder).setBackgroundResource(R.drawable.kqzj_shape_pb_live_item_chat_bg);
            }
        } else if (holder instanceof EmojiViewHolder) {
            EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
            emojiViewHolder.nameView.setText(spanName);
            // Emoji are loaded at the square emojiSize set in the constructor, with emoji_error
            // shown if the load fails.
            RequestOptions options = new RequestOptions().fitCenter().error(R.drawable.emoji_error).override(emojiSize, emojiSize);
            Glide.with(context).load(message.getUrl()).apply(options).into(emojiViewHolder.emojiView);
            if (theme == 2) {
                emojiViewHolder.groupView.setBackgroundResource(R.drawable.kqzj_shape_pb_live_item_chat_blue_bg);
            } else {
                emojiViewHolder.groupView.setBackgroundResource(R.drawable.kqzj_shape_pb_live_item_chat_bg);
            }
        }
    }

    /**
     * Unknown view types fall through to the text layout, matching the TYPE_TEXT fallback in
     * getItemViewType.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_IMAGE:
                return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.kqzj_pb_item_chat_image, parent, false));
            case TYPE_EMOJI:
                return new EmojiViewHolder(LayoutInflater.from(context).inflate(R.layout.kqzj_pb_item_chat_emoji, parent, false));
            case TYPE_TEXT:
            default:
                return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.kqzj_pb_item_chat_text, parent, false));
        }
    }

    /**
     * Needs imageLoader to be non-null, which holds only until destroy is called.
     */
    private void previewImage(IMessageModel msg, View view) {
        imageLoader.displayImage(msg.getUrl());
    }

    public void setChatVM(ChatVM vm) {
        chatVM = vm;
    }

    @Override public int getItemCount() {
        return messages.size();
    }

    /**
     * Emoji and EmojiWithName map to the emoji row and Image maps to the image row; every other
     * type, Reward included, is drawn as a text row.
     */
    @Override public int getItemViewType(int position) {
        IMessageModel message = messages.get(position);
        switch (message.getMessageType()) {
            case Emoji:
            case EmojiWithName:
                return TYPE_EMOJI;
            case Image:
                return TYPE_IMAGE;
        }

        return TYPE_TEXT;
    }

    /**
     * Holds the views of an image row, looked up once when the holder is created so that each bind
     * reuses them.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView imageView;
        public TextView exclamationView;
        public LinearLayout groupView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.pb_item_chat_image_name);
            imageView = itemView.findViewById(R.id.pb_item_chat_image);
            exclamationView = itemView.findViewById(R.id.pb_item_chat_image_exclamation);
            groupView = itemView.findViewById(R.id.pb_item_chat_image_group);
        }

        public static LinearLayout getGroupView(ImageViewHolder imageViewHolder) {
            return imageViewHolder.groupView;
        }
    }

    /**
     * Holds the name, emoji image and bubble container of an emoji row, looked up once at
     * creation.
     */
    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView emojiView;
        public LinearLayout groupView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.pb_item_chat_emoji_name);
            emojiView = itemView.findViewById(R.id.pb_item_chat_emoji);
            groupView = itemView.findViewById(R.id.pb_item_chat_emoji_group);
        }
    }

    /**
     * Holds the single TextView that shows a text row's name and body together.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.pb_item_chat_text);
        }

        public static TextView getTextView(TextViewHolder textViewHolder) {
            return textViewHolder.textView;
        }
    }

    /**
     * Bubble style read on every bind, where 2 means the blue style. setTheme does not rebind
     * existing rows, so set it before rows are bound or notify the adapter afterwards.
     */
    public int theme;

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
