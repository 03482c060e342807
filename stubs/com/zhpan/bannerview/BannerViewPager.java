/* Stand-in for BannerViewPager (com.zhpan.bannerview, zhpanvip's banner: not served here): a
 * ViewPager2 of the adapter's pages with an indicator over its bottom. With the loop on it turns to
 * the next page every interval and from the last back to the first; page clicks go to the listener. */
package com.zhpan.bannerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.IIndicator;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    /** Page style of several pages side by side: the neighbours stay laid out to show at the sides. */
    public static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private IIndicator indicator;
    private boolean canLoop;
    private boolean autoPlay;
    private int interval = 3000;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // When looping, the library's adapter reports a large item count so paging runs
                // on; here the count is the real page count, and the modulo wraps the last page to
                // the first (3 pages go 0, 1, 2, 0).
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
    }

    public void setData(List<T> list) {
        adapter.data.clear();
        if (list != null) {
            adapter.data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.setPageSize(adapter.data.size());
            indicator.onPageSelected(0);
        }
        viewPager.setCurrentItem(0, false);
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public void startLoop() {
        removeCallbacks(turnPage);
        if (canLoop && autoPlay) {
            postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        removeCallbacks(turnPage);
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        if (this.indicator instanceof View) {
            removeView((View) this.indicator);
        }
        this.indicator = indicator;
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | indicatorGravity));
        }
        return this;
    }

    /**
     * The slide mode is ignored here, unlike the library, which passes it to the indicator.
     */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        if (indicator instanceof View) {
            ((View) indicator).setVisibility(visibility);
        }
        return this;
    }

    /** 0 centre, 2 start, 4 end. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        indicatorGravity = gravity == 2 ? Gravity.START : gravity == 4 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        if (indicator instanceof View) {
            ((LayoutParams) ((View) indicator).getLayoutParams()).gravity = Gravity.BOTTOM | indicatorGravity;
        }
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        viewPager.setPageTransformer(new MarginPageTransformer(margin));
        return this;
    }

    /** How much of the neighbouring pages shows on each side. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        pages.setPadding(revealWidth, 0, revealWidth, 0);
        pages.setClipToPadding(false);
        return this;
    }

    /**
     * Only the offscreen limit changes here; the library's multi-page scale style also shrinks the
     * side pages.
     */
    public BannerViewPager<T> setPageStyle(int pageStyle) {
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            viewPager.setOffscreenPageLimit(1);
        }
        return this;
    }

    /**
     * The listener goes straight onto the adapter, so setAdapter must come first here; the library
     * keeps it on the banner itself.
     */
    public void setOnPageClickListener(OnPageClickListener listener) {
        adapter.pageClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
