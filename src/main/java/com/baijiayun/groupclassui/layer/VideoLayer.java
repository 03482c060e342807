/*
 * A video layer that also carries a small music-play indicator pinned to the top end corner,
 * created hidden in init and toggled by showMusicPlayIcon and hideMusicPlayIcon.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoLayer extends BaseLayerOfProfessionalClass {
    private ImageView imgMusicPlay;
    public VideoLayer(@NonNull Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        // The icon exists only after init, so the show and hide calls assume init has run.
        imgMusicPlay = new ImageView(getContext());
        imgMusicPlay.setImageResource(R.drawable.ic_music_play);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity END pins the icon to the end side, and getDp converts the 4 dp margins to
        // pixels.
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = UtilsKt.getDp(4);
        layoutParams.rightMargin = UtilsKt.getDp(4);
        addView(imgMusicPlay, layoutParams);
        hideMusicPlayIcon();
    }

    public VideoLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public void hideMusicPlayIcon() {
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        imgMusicPlay.setVisibility(GONE);
    }
    public void showMusicPlayIcon() {
        imgMusicPlay.setVisibility(VISIBLE);
    }
}
