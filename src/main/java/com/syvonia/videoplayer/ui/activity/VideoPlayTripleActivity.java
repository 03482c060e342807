/*
 * Adds the tripartite screen to the video player. createContent builds three panes, puts a fresh
 * BJYVideoView and an ImageView for the PPT page into them, and returns the video view to the base
 * activity. hasTripartiteScreen observes the screen data and the playing time, and both feed
 * showPage. showPage maps the time to an outline item and loads that page's image only when its
 * URL changes. The switched flag records whether the video and the page have swapped containers,
 * and setLandscape undoes a swap before it hides everything but the video pane.
 */
package com.syvonia.videoplayer.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.baijiayun.videoplayer.bean.TripartiteScreen;
import com.baijiayun.videoplayer.event.BundlePool;
import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;

import java.util.List;

import app.ui.binding.VideoPlayTripleBinding;
import ppt.outline.TripartiteFragment;
import ppt.util.ContentIndexFinder;

/**
 * A video with its tripartite screen: the PPT page that belongs to the playing time on the left,
 * the video at the top right and the outline / preview tabs below it. The switch button swaps the
 * video and the PPT page; full screen shows the video alone.
 */
public class VideoPlayTripleActivity extends VideoPlayActivity {
    private VideoPlayTripleBinding binding;
    private ImageView pageView;
    private TripartiteScreen screen;
    /**
     * The URL last handed to Glide, null until the first page loads; getShownPageUrl exposes it.
     */
    private String shownPageUrl;
    /**
     * True while the video sits in leftContainer and the page in videoRootContainer.
     */
    private boolean switched;

    @Override
    protected BJYVideoView createContent() {
        binding = VideoPlayTripleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BJYVideoView view = new BJYVideoView(this);
        binding.videoRootContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageView = new ImageView(this);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        binding.leftContainer.addView(pageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // commitNow runs the transaction synchronously, so the outline fragment is attached before
        // createContent returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.right_bottom_container, new TripartiteFragment())
                .commitNow();
        binding.switchIv.setOnClickListener(v -> switchVideoAndPage());
        return view;
    }

    @Override
    protected boolean hasTripartiteScreen() {
        // Screen data can arrive after playback has started, so the page for the current time (0
        // when no time has been posted yet) is shown at once instead of on the next tick.
        viewModel.getTripartiteScreenLive().observe(this, tripartiteScreen -> {
            screen = tripartiteScreen;
            showPage(viewModel.getPlayingTimeLive().getValue() == null ? 0 : viewModel.getPlayingTimeLive().getValue());
        });
        viewModel.getPlayingTimeLive().observe(this, time -> {
            if (time != null) {
                showPage(time);
            }
        });
        return true;
    }

    /**
     * Loads the page of the outline item that the time falls in, when it is not shown already.
     */
    private void showPage(int time) {
        // Returns quietly while any part is missing; a later screen update calls this again.
        if (screen == null || screen.getTxt() == null || screen.getPpt() == null) {
            return;
        }
        List<TripartiteScreen.ContentBean> contents = screen.getTxt().getContent();
        if (contents == null || contents.isEmpty()) {
            return;
        }
        // The item whose index ContentIndexFinder.find returns for the time; its page number
        // selects the image.
        TripartiteScreen.ContentBean content = contents.get(ContentIndexFinder.find(contents, time));
        TripartiteScreen.PPTBean ppt = screen.getPpt();
        // Base URL, "/", then fid_sn_page.png; e.g. fid 12, sn 3 and page 5 give base/12_3_5.png.
        String url = ppt.getUrl().getBaseUrl() + "/" + ppt.getFid() + "_" + ppt.getSn() + "_" + content.getPage() + ".png";
        // Time ticks that stay on the same page build the same URL and start no new load.
        if (!url.equals(shownPageUrl)) {
            shownPageUrl = url;
            Glide.with(this).load(url).into(pageView);
        }
    }

    public String getShownPageUrl() {
        return shownPageUrl;
    }

    private void switchVideoAndPage() {
        switched = !switched;
        ViewGroup videoParent = switched ? binding.leftContainer : binding.videoRootContainer;
        ViewGroup pageParent = switched ? binding.videoRootContainer : binding.leftContainer;
        ((ViewGroup) videoView.getParent()).removeView(videoView);
        ((ViewGroup) pageView.getParent()).removeView(pageView);
        videoParent.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageParent.addView(pageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setLandscape(boolean landscape) {
        isLandscape = landscape;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A swap is undone first so that the video returns to videoRootContainer, the only pane
        // left visible in landscape; back in portrait it stays unswapped.
        if (switched) {
            switchVideoAndPage();
        }
        int others = landscape ? View.GONE : View.VISIBLE;
        binding.leftContainer.setVisibility(others);
        binding.rightBottomContainer.setVisibility(others);
        binding.switchIv.setVisibility(others);
        // Passes the new screen mode to the components as the -80006 command.
        videoView.sendCustomEvent(-80006, BundlePool.obtain(landscape));
    }
}
