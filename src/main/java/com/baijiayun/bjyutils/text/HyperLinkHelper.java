package com.baijiayun.bjyutils.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.bjyutils.kt.UtilsKt;

/**
 * Makes the web links in a TextView clickable. A click opens the link in the browser and is told
 * to the listener set with {@link #setClickListener}.
 */
public class HyperLinkHelper {

    public interface OnLinkClickListener {
        void onClick(View view, String url);
    }

    public static class HyperLinkSpan extends ClickableSpan {
        private final String url;
        private OnLinkClickListener listener;

        public HyperLinkSpan(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) listener.onClick(widget, url);
            UtilsKt.startActivityByUrl(widget.getContext(), url);
        }
    }

    /**
     * Replaces each web address in the text with a {@link HyperLinkSpan}.
     */
    public static void applyUrlSpan(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        if (!Linkify.addLinks(text, Linkify.WEB_URLS)) return;
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new HyperLinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setAutoLinkMask(0);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the listener on the link spans the text holds; a copy of a TextView's text shares its
     * spans, so the listener reaches the links shown.
     */
    public static void setClickListener(Spannable text, OnLinkClickListener listener) {
        for (HyperLinkSpan span : text.getSpans(0, text.length(), HyperLinkSpan.class)) {
            span.listener = listener;
        }
    }
}
