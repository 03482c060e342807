/*
 * Configures the shared floating chat adapter for group class: rounded, stroked item backgrounds
 * from the theme, group layouts for text and image rows, at most 3 messages, and the sender name
 * added to text. Tapping an item publishes true on the DisplayChat subject to open the full chat
 * window. The two holders bind the group layouts' view ids into the common base holders.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

public class FloatChatMessageAdapter extends FloatChatMessageCommonAdapter {
    private final IRouter router;

    public FloatChatMessageAdapter(Context context, IRouter router) {
        super(context, router.getLiveRoom());
        this.router = router;
    }

    @Override
    public Drawable setItemBackground() {
        // The fill is the theme's window background color, with a 1 dp stroke and 6 dp rounded
        // corners.
        return new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_bg_color))
                .strokeColor(ContextCompat.getColor(getContext(), R.color.bjysc_bg_stroke_10))
                .strokeWidth(UtilsKt.getDp(1))
                .cornerRadius(UtilsKt.getDp(6)).build();
    }

    @Override
    public boolean filterWhenMsgAdd(@NonNull IMessageModel messageModel) {
        // Returns true for any message, without looking at its content.
        return true;
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.ImageViewHolder createImageViewHolder(ViewGroup viewGroup) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, viewGroup, false));
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.TextViewHolder createTextViewHolder(ViewGroup viewGroup) {
        return new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, viewGroup, false));
    }

    @Override
    public int maxChatCount() {
        // Caps the floating list at three messages.
        return 3;
    }

    @Override
    public int setDisplayTime() {
        // Display time passed to the common adapter for each floating message.
        return 5000;
    }

    @Override
    public void setItemViewClickListener(View view) {
        view.setOnClickListener(v -> {
            // Publishing true is the same signal that ChatPresenter reads to reset the unread
            // count.
            router.getSubjectByKey(EventKey.DisplayChat).onNext(true);
        });
    }


    @Override
    public boolean shouldNameAppendToTextContent() {
        return true;
    }

    public static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder {

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            setContentTextView(itemView.findViewById(R.id.float_chat_content_tv));
        }
    }

    public static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            setContentImageView(itemView.findViewById(R.id.float_img_msg_iv));
            setUserNameTextView(itemView.findViewById(R.id.float_chat_user_tv));
        }
    }
}
