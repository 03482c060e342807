/*
 * Rewrites the spans of parsed rich text so that links and images get the click handling from a
 * RichConfig. processSpans first checks for PlaceholderSpan markers, then rewrites URL spans, then
 * image spans; the markers decide which path each step takes. Without markers, plain ImageSpans
 * become ClickableImageSpans with loaded drawables; with markers, the existing ClickableImageSpans
 * are rebuilt with fresh drawables and listeners.
 */
package app.richtext;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.zzhoujay.richtext.spans.LongClickableURLSpan;

import java.util.ArrayList;

import core.LinkHolder;
import core.RichConfig;

import callback.LinkFixCallback;
import callback.OnImageClickListener;
import callback.OnImageLongClickListener;

import span.ClickableImageSpan;

public class RichTextSpans {

    /**
     * 处理图片Span
     *
     * @param drawableLoader DrawableLoader
     * @param spannable      Spannable
     * @param hasImage       hasPlaceholder
     */
    public final int replaceImageSpans(SpannableStringBuilder spannable, DrawableLoader drawableLoader, RichConfig config, boolean hasImage) {

        // Without placeholders, and unless config.noImage is set, each ImageSpan is turned into a
        // ClickableImageSpan over the same range.
        if (!hasImage) {
            if (!config.noImage) {
                ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
                if (imageSpans != null && imageSpans.length > 0) {//clear all ClickableSpans
                    // Filled as the loop runs and handed to each new span together with that
                    // span's own index into it.
                    ArrayList<String> sources = new ArrayList<>(imageSpans.length);
                    for (int index = 0; index < imageSpans.length; index++) {
                        ImageSpan imageSpan = imageSpans[index];
                        final String source = imageSpan.getSource();
                        sources.add(source);
                        int start = spannable.getSpanStart(imageSpan);
                        int end = spannable.getSpanEnd(imageSpan);
                        // Every clickable span overlapping the image range is removed; because
                        // handleUrlSpans runs first, this includes link spans it has just set over
                        // an image.
                        ClickableSpan[] clickableSpans = spannable.getSpans(start, end, ClickableSpan.class);
                        if (clickableSpans != null && clickableSpans.length != 0) {
                            for (ClickableSpan clickableSpan : clickableSpans) {
                                spannable.removeSpan(clickableSpan);
                            }
                        }

                        OnImageClickListener imageSize = null;
                        OnImageLongClickListener imageAlignment = null;
                        // Image listeners are attached only when clickable is above zero, while
                        // links stay clickable at zero; imageSize holds the click listener and
                        // imageAlignment holds the long-click one.
                        if (config.clickable > 0) {
                            imageAlignment = config.imageLongClickListener;
                            imageSize = config.imageClickListener;
                        }

                        Drawable drawable = drawableLoader.getDrawable(source);
                        if (drawable == null) {
                            // A missing drawable becomes a transparent ColorDrawable, so the span
                            // still has something to draw.
                            drawable = new ColorDrawable(Color.TRANSPARENT);
                        }
                        ClickableImageSpan myImageSpan = new ClickableImageSpan(drawable, sources, index, imageSize, imageAlignment);
                        // Start and end were read before removal, since a removed span no longer
                        // has a position.
                        spannable.removeSpan(imageSpan);
                        spannable.setSpan(myImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    return imageSpans.length;
                }
            }
        } else {
            // With placeholders present, each existing ClickableImageSpan is rebuilt from the old
            // one with a newly loaded drawable and the current listeners.
            ClickableImageSpan[] spans = spannable.getSpans(0, spannable.length(), ClickableImageSpan.class);
            if (spans != null && spans.length > 0) {
                for (ClickableImageSpan target : spans) {
                    int start = spannable.getSpanStart(target);
                    int end = spannable.getSpanEnd(target);
                    spannable.removeSpan(target);

                    OnImageClickListener imageSize = null;
                    OnImageLongClickListener imageAlignment = null;
                    if (config.clickable > 0) {
                        imageAlignment = config.imageLongClickListener;
                        imageSize = config.imageClickListener;
                    }
                    Drawable drawable = drawableLoader.getDrawable(target.getSource());
                    if (drawable == null) {
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    }
                    ClickableImageSpan replacement = new ClickableImageSpan(drawable, target, imageSize, imageAlignment);
                    spannable.setSpan(replacement, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                return spans.length;
            }
        }

        // Reached when noImage is set or no matching image spans exist.
        return 0;
    }

    /**
     * 移除占位Span
     *
     * @param spannable Spannable
     */
    public final void removePlaceholderSpans(SpannableStringBuilder spannable) {
        // Once these markers are gone, hasImageSpans returns false, and a later processSpans call
        // takes the plain ImageSpan path.
        PlaceholderSpan[] spans = spannable.getSpans(0, spannable.length(), PlaceholderSpan.class);
        if (spans != null && spans.length > 0) {
            for (PlaceholderSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * Checks for PlaceholderSpan markers, not for ImageSpans; processSpans passes the result on as
     * hasImage.
     */
    public final boolean hasImageSpans(SpannableStringBuilder spannable) {
        PlaceholderSpan[] spans = spannable.getSpans(0, spannable.length(), PlaceholderSpan.class);

        return spans != null && spans.length > 0;
    }

    /**
     * 添加URL的Span
     * 处理可点击 Span
     *
     * @param spannable Spannable
     * @param config    RichConfig
     * @param hasImage  hasPlaceholder
     */
    public final void handleUrlSpans(SpannableStringBuilder spannable, RichConfig config, boolean hasImage) {
        // With placeholders present, the existing LongClickableURLSpans are rebuilt from the
        // current config.
        if (hasImage) {
            LongClickableURLSpan[] xSpans = spannable.getSpans(0, spannable.length(), LongClickableURLSpan.class);
            if (xSpans != null && xSpans.length > 0) {
                for (LongClickableURLSpan span : xSpans) {
                    replaceUrlSpan(spannable, config, span);
                }
            }
        } else {
            // A clickable value of zero or more keeps the links and rewraps them with the config's
            // listeners; a negative value strips every URL span and leaves plain text.
            if (config.clickable >= 0) {
                URLSpan[] sources = spannable.getSpans(0, spannable.length(), URLSpan.class);
                final int length = sources == null ? 0 : sources.length;
                for (int index = 0; index < length; index++) {
                    URLSpan target = sources[index];
                    replaceUrlSpan(spannable, config, target);
                }
            } else {
                URLSpan[] sources = spannable.getSpans(0, spannable.length(), URLSpan.class);
                final int length = sources == null ? 0 : sources.length;
                for (int index = 0; index < length; index++) {
                    URLSpan target = sources[index];
                    spannable.removeSpan(target);
                }
            }
        }
    }

    public final void replaceUrlSpan(SpannableStringBuilder spannable, RichConfig config, URLSpan target) {
        // The range is read before removal, because a removed span has no position.
        int start = spannable.getSpanStart(target);
        int end = spannable.getSpanEnd(target);
        spannable.removeSpan(target);
        // The URL is wrapped in a LinkHolder so that linkFixCallback can adjust it before the new
        // span is built.
        LinkHolder targetUrlDrawable = new LinkHolder(target.getURL());
        LinkFixCallback callback = config.linkFixCallback;
        if (callback != null) {
            callback.fix(targetUrlDrawable);
        }

        LongClickableURLSpan xSpan = new LongClickableURLSpan(targetUrlDrawable, config.urlClickListener, config.urlLongClickListener);
        spannable.setSpan(xSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * 对spans进行处理
     *
     * @param spannable      Spannable
     * @param drawableLoader DrawableLoader
     * @param config         RichConfig
     */
    public int processSpans(SpannableStringBuilder spannable, DrawableLoader drawableLoader, RichConfig config) {
        // URLs are handled first, so in the ImageSpan path any link overlapping an image is
        // removed again by replaceImageSpans; the result is the number of image spans replaced.
        boolean hasImage = hasImageSpans(spannable);
        handleUrlSpans(spannable, config, hasImage);
        return replaceImageSpans(spannable, drawableLoader, config, hasImage);
    }


    /**
     * Empty marker; only its presence in the text matters to hasImageSpans.
     */
    public static class PlaceholderSpan {

    }
}
