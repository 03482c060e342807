/*
 * Shows the key frames of the current online video on a bookmark over the player. When the status
 * event reports the video initialized, it requests the key-frame model for the video's id. The
 * answer is delivered on the main thread, where it fills the adapter and shows the bookmark only
 * if the list is non-empty. The position event keeps the adapter's current offset up to date. A
 * tap on an item seeks the player through requestSeek.
 */
package com.syvonia.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;

import app.keyframe.KeyFrameAdapter;
import app.ui.binding.KeyframeComponentBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The key frames of an online video: once the video is initialized its key frames are asked for;
 * when it has some, the bookmark shows and opens their list, which follows the
 * playing time (seconds) and seeks to a key frame that is tapped.
 */
public class KeyframeComponent extends BaseComponent {
    private KeyframeComponentBinding binding;
    private KeyFrameAdapter adapter;
    /**
     * The pending key-frame request. It is disposed when a new video initializes and in destroy,
     * so an older answer cannot overwrite the current list or touch the views afterwards.
     */
    private Disposable keyFrames;

    public KeyframeComponent(Context context) {
        super(context);
    }

    @Override
    public void setComponentTag() {
        componentTag = "keyframe_sign_component";
    }

    @Override
    public View createView(Context context) {
        binding = KeyframeComponentBinding.inflate(LayoutInflater.from(context));
        // The tapped item's timeOffset is converted to seconds and passed as int_data to
        // requestSeek, which calls player.seek. The callback returns Unit because the adapter
        // takes a Kotlin function.
        adapter = new KeyFrameAdapter(context, 0, info -> {
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", adapter.parseTimeToSeconds(info.timeOffset));
            requestSeek(bundle);
            return kotlin.Unit.INSTANCE;
        });
        binding.keyframeRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.keyframeRecycler.setAdapter(adapter);
        adapter.setRecyclerView(binding.keyframeRecycler);
        // The bookmark and the list stay hidden until an answer holds key frames.
        binding.keyframeBookmark.setVisibility(View.GONE);
        binding.keyframeRecyclerContainer.setVisibility(View.GONE);
        binding.keyframeBookmark.setOnClickListener(v -> binding.keyframeRecyclerContainer.setVisibility(
                binding.keyframeRecyclerContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        return binding.getRoot();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        IBJYVideoPlayer player = getStateGetter();
        if (player == null) {
            return;
        }
        // Only an initialized status for a video that has info and is not played locally starts a
        // request.
        if (eventCode == -99031 && bundle.getSerializable("serializable_data") == PlayerStatus.STATE_INITIALIZED
                && player.getVideoInfo() != null && !player.isPlayLocalVideo()) {
            if (keyFrames != null) {
                keyFrames.dispose();
            }
            keyFrames = player.getObservableOfRequestKeyFrameModel(String.valueOf(player.getVideoInfo().getVideoId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        boolean hasKeyFrames = model.list != null && !model.list.isEmpty();
                        // A null or empty list gives the adapter an empty list, so frames from an
                        // earlier video disappear and the bookmark hides.
                        adapter.setData(hasKeyFrames ? new ArrayList<KeyFrameBean>(model.list) : new ArrayList<>());
                        binding.keyframeBookmark.setVisibility(hasKeyFrames ? View.VISIBLE : View.GONE);
                    }, Throwable::printStackTrace);
        } else if (eventCode == -99019) {
            // int_data of -99019 becomes the adapter's current offset.
            adapter.setCurrentOffset(bundle.getInt("int_data"));
        }
    }

    @Override
    public void destroy() {
        // The request is disposed before super.destroy clears the container.
        if (keyFrames != null) {
            keyFrames.dispose();
        }
        super.destroy();
    }
}
