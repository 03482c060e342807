/*
 * Shows a list of picture URLs full screen in a pager inside a black dialog, starting at a given
 * index. newInstance stores the URLs and the start position in the arguments; init reads them
 * back, gives the pager a PicturePagerAdapter and jumps to the position. Each page inflates its
 * own item and loads its picture with Glide. A tap on the page dismisses the dialog, and a long
 * press passes that page's URL to the callback's save. Pages are added to and removed from the
 * pager's container when the pager asks for them.
 */
package com.baijiayun.livebase.widgets.dialog.preview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.databinding.ItemChatImagePreviewBinding;
import com.baijiayun.livebase.databinding.LayoutChatImagePreviewBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

/**
 * The chat pictures full screen, one per page, zoomable. A tap closes the view; a long press
 * offers the picture to the callback to save.
 */
public class ChatPictureViewFragment extends BaseDialogFragment {
    /**
     * Argument keys written by newInstance and read back in init.
     */
    private static final String URLS = "urls";
    private static final String POSITION = "position";

    /**
     * What the viewer hands back; override what is needed.
     */
    public abstract static class SimpleChatPicCallback {
        /**
         * Does nothing by default, so without an override a long press is only consumed.
         */
        public void save(String url) {
        }
    }

    private SimpleChatPicCallback callback;

    public static ChatPictureViewFragment newInstance(ArrayList<String> urls) {
        // Starts at the first picture.
        return newInstance(urls, 0);
    }

    public static ChatPictureViewFragment newInstance(ArrayList<String> urls, int position) {
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        Bundle args = new Bundle();
        // The list goes into the arguments as given; a null list makes init fall back to an empty
        // pager.
        args.putStringArrayList(URLS, urls);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The long-press handler reads this field at the moment of the press, so a callback set while
     * the viewer is open still takes effect.
     */
    public void setCallback(SimpleChatPicCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chat_image_preview;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        contentBackgroundColor(Color.BLACK);
        ArrayList<String> urls = arguments == null ? null : arguments.getStringArrayList(URLS);
        LayoutChatImagePreviewBinding binding = LayoutChatImagePreviewBinding.bind(contentView);
        // A null list becomes an empty one, so getCount returns 0 and no page is built.
        binding.chatPreviewViewpager.setAdapter(new PicturePagerAdapter(urls == null ? new ArrayList<>() : urls));
        // Without arguments this shows the first page; ViewPager clamps an index past the end to
        // the last page.
        binding.chatPreviewViewpager.setCurrentItem(arguments == null ? 0 : arguments.getInt(POSITION));
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        // The window fills the screen and uses its own open and close animation style.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.windowAnimations = R.style.BJYViewBigPicAnim;
    }

    private class PicturePagerAdapter extends PagerAdapter {
        private final ArrayList<String> urls;

        PicturePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // Never null here, because init substitutes an empty list.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view itself as the key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToParent is false; the root is added by hand below and removed again in
            // destroyItem.
            ItemChatImagePreviewBinding item = ItemChatImagePreviewBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            String url = urls.get(position);
            // The item layout's extra button is not used in this viewer.
            item.pictureToCoursewareBtn.setVisibility(View.GONE);
            // The label shows the loading text until Glide either delivers the picture or reports
            // a failure.
            item.lpDialogBigPictureLoadingLabel.setVisibility(View.VISIBLE);
            item.lpDialogBigPictureLoadingLabel.setText(R.string.live_image_loading);
            // A CustomViewTarget lets each callback handle the label itself: hide it on success,
            // or change its text on failure.
            Glide.with(item.lpDialogBigPictureImg).load(url).into(new CustomViewTarget<View, Drawable>(item.lpDialogBigPictureImg) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    item.lpDialogBigPictureLoadingLabel.setVisibility(View.GONE);
                    item.lpDialogBigPictureImg.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // On failure the label stays visible with the failure text, and the image
                    // keeps whatever it showed before.
                    item.lpDialogBigPictureLoadingLabel.setText(R.string.live_image_loading_fail);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    // When Glide releases the picture, the view switches to the placeholder (which
                    // may be null), so a released drawable does not stay on screen.
                    item.lpDialogBigPictureImg.setImageDrawable(placeholder);
                }
            });
            // A confirmed single tap closes the viewer; a double tap is handled by the attacher
            // instead. dismissAllowingStateLoss also works after the state has been saved.
            item.lpDialogBigPictureImg.setOnViewTapListener((view, x, y) -> dismissAllowingStateLoss());
            // Returns true even without a callback, so the press is always consumed. url is the
            // URL of this page, captured when the page was built.
            item.lpDialogBigPictureImg.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.save(url);
                }
                return true;
            });
            container.addView(item.getRoot());
            return item.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the root view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
