/*
 * Shows an award overlay with a medal image and caption, a looping star frame animation, a
 * rotating golden shine and a sound, then shrinks the view away, optionally sliding it toward a
 * target point, and hides it. startAnim is the entry point: the first call builds everything
 * through initAnim, and later calls rewind the existing animators. Both paths schedule
 * animRunnable three seconds ahead and play the sound. When the scale-out ends, its listener tears
 * down the animators and audio and sets the view GONE; cancelAnim does the same teardown at once
 * on a click or on detach.
 */
package com.baijiayun.liveuibase.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.FrameAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.core.content.ContextCompat;

public class AwardView extends FrameLayout {

    /**
     * Medal kinds for setAwardMedal; TYPE_AWARD_CUSTOM has no case there, so with an empty url it
     * shows the user default icon.
     */
    public static final int TYPE_AWARD_USER = 1;
    public static final int TYPE_AWARD_GROUP = 2;
    public static final int TYPE_AWARD_ALL = 3;
    public static final int TYPE_AWARD_CUSTOM = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AwardType {
    }

    /**
     * Created by playAudio and freed by releaseAudio, which unloads soundId only when it is
     * non-zero.
     */
    private SoundPool soundPool;
    private int soundId;
    /**
     * Read from the music stream on each playAudio and passed as both the left and right volume.
     */
    private float volumeCurrent = 1;

    private ImageView starIv, goldenShineIv, medalIv;
    private AnimatorSet scaleInAnimatorSet, scaleOutAnimatorSet;
    private ObjectAnimator rotationAnimator;
    private FrameAnimation frameAnimation;
    /**
     * Filled from getLocationOnScreen on the first scale-out run while its x is still 0, then
     * reused as the origin for the slide toward endPointLocation.
     */
    private int[] startPointLocation = new int[2];  //起始位置
    /**
     * Target screen point given by the caller; while null, the scale-out only shrinks in place.
     */
    private int[] endPointLocation;//终点位置
    /**
     * Set by startAnim just before it cancels a running scale-out, so the end listener that the
     * cancel triggers clears the flag and skips the teardown.
     */
    private boolean endAnimByMyself = false;
    private TextView awardTextTv;

    /**
     * Shared by every scale-in; startAnim rewinds them to play time 0 instead of building new
     * ones.
     */
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX",
            0.0f, 1.0f), scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.0f,
            1.0f);

    public AwardView(@NonNull Context context) {
        this(context, null);
    }

    public AwardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.uibase_layout_award, this);
        starIv = findViewById(R.id.award_start_iv);
        goldenShineIv = findViewById(R.id.golden_light_iv);
        medalIv = findViewById(R.id.award_medal_iv);
        awardTextTv = findViewById(R.id.award_medal_text);
        setWillNotDraw(false);
        // A click anywhere on the overlay stops all animation and audio and hides it.
        setOnClickListener(v -> cancelAnim());
    }

    public void setAwardText(String text) {
        awardTextTv.setText(text);
    }

    public void setAwardMedal(@AwardType int type) {
        setAwardMedal(type, null);
    }

    /**
     * @param url 如果是用户，需要传入头像的url；为空时显示默认图标
     */
    public void setAwardMedal(@AwardType int type, String url) {
        // The user icon is the fallback, so custom and unknown types show it when url is empty.
        Drawable defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.base_ic_award_user);
        switch (type) {
            case TYPE_AWARD_GROUP:
                defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.base_ic_awrad_group);
                break;
            case TYPE_AWARD_ALL:
                defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.base_ic_awrad_all);
                break;
            case TYPE_AWARD_USER:
                // Glide loads the avatar into medalIv; the case then falls through to default,
                // which does nothing.
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(medalIv).load(url).into(medalIv);
                }
            default:
                break;
        }
        // The default icon is set only when no url is given, so a loaded avatar is not
        // overwritten.
        if (TextUtils.isEmpty(url)) {
            medalIv.setImageDrawable(defaultDrawable);
        }

    }


    public void setEndPointLocation(int[] point) {
        this.endPointLocation = point;
    }


    /**
     * Starts the star frames from getRes, the shine rotating 0 to 360 degrees over 10 s and back
     * again because of REVERSE, repeating forever, and a 500 ms decelerating scale from 0 to 1. It
     * then schedules the scale-out 3 s later.
     */
    public void initAnim() {
        frameAnimation = new FrameAnimation(starIv, getRes(), 33, true);
        frameAnimation.start();
        rotationAnimator = ObjectAnimator.ofFloat(goldenShineIv, "rotation", 0f, 360f);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rotationAnimator.start();

        scaleInAnimatorSet = new AnimatorSet();
        scaleInAnimatorSet.setDuration(500);
        scaleInAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleInAnimatorSet.playTogether(scaleX, scaleY);
        scaleInAnimatorSet.start();

        postDelayed(animRunnable, 3000);
    }

    private Runnable animRunnable = () -> {

        // Example: endPointLocation (800, 100), start (200, 300) and a measured size of 400 by 200
        // give a translation of 800-200-200 = 400 and 100-300-100 = -300. This moves the view's
        // top-left corner so that its centre lands on the target.
        if (startPointLocation[0] == 0)
            getLocationOnScreen(startPointLocation);

        scaleOutAnimatorSet = new AnimatorSet();
        ObjectAnimator outScaleX = ObjectAnimator.ofFloat(this, "scaleX",
                1.0f, 0.0f), outScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f,
                0.0f);
        scaleOutAnimatorSet.setInterpolator(new DecelerateInterpolator());
        // Without a target no duration is set on the set, so the two scale animators keep their
        // own default duration; with a target, all four run for 500 ms.
        if (endPointLocation == null) {
            scaleOutAnimatorSet.play(outScaleX).with(outScaleY);
        } else {
            ObjectAnimator outTranslationX = ObjectAnimator.ofFloat(this, "translationX",
                    0.0f, endPointLocation[0]
                            - startPointLocation[0] - getMeasuredWidth() / 2),
                    outTranslationY = ObjectAnimator.ofFloat(this, "translationY", 0.0f,
                            endPointLocation[1]
                                    - startPointLocation[1] - getMeasuredHeight() / 2);
            scaleOutAnimatorSet.setDuration(500);
            scaleOutAnimatorSet.play(outScaleX).with(outScaleY).with(
                    outTranslationX).with(outTranslationY);
        }
        scaleOutAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting X and Y back to the layout left and top clears the translation, so a
                // later show starts from the original spot.
                AwardView.this.setX(AwardView.this.getLeft());
                AwardView.this.setY(AwardView.this.getTop());
                if (endAnimByMyself) {
                    endAnimByMyself = false;
                    return;
                }
                // Nulling frameAnimation here makes the next startAnim rebuild everything through
                // initAnim.
                if (frameAnimation != null) {
                    frameAnimation.stop();
                    frameAnimation = null;
                }
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                    rotationAnimator = null;
                }
                releaseAudio();
                if (scaleInAnimatorSet != null) {
                    scaleInAnimatorSet.cancel();
                    scaleInAnimatorSet.removeAllListeners();
                    scaleInAnimatorSet = null;
                }
                AwardView.this.setVisibility(GONE);

            }
        });
        scaleOutAnimatorSet.start();
    };


    /**
     * Removes the pending scale-out, frees the sound, cancels and drops every animator, then hides
     * the view. Listeners are removed after cancel, so the scale-out teardown does not run a
     * second time.
     */
    private void cancelAnim() {
        removeCallbacks(animRunnable);
        releaseAudio();
        if (scaleOutAnimatorSet != null) {
            scaleOutAnimatorSet.cancel();
            scaleOutAnimatorSet.removeAllListeners();
            scaleOutAnimatorSet = null;
        }
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (scaleInAnimatorSet != null) {
            scaleInAnimatorSet.cancel();
            scaleInAnimatorSet.removeAllListeners();
            scaleInAnimatorSet = null;
        }
        setVisibility(GONE);
    }


    /**
     * Reads the resource ids of the star frames from a typed array; entries without a resource
     * become -1. The array is recycled before returning.
     */
    private int[] getRes() {
        TypedArray a = getResources().obtainTypedArray(R.array.bjy_base_award_star);
        int len = a.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = a.getResourceId(i, -1);
        }
        a.recycle();
        return resIds;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(animRunnable);
        cancelAnim();
    }

    public void startAnim() {
        // A non-null frameAnimation means the animators from an earlier initAnim are still alive,
        // so they are rewound to play time 0 and restarted.
        if (frameAnimation != null) {
            frameAnimation.restartAnimation();
            rotationAnimator.setCurrentPlayTime(0);
            rotationAnimator.start();
            scaleX.setCurrentPlayTime(0);
            scaleY.setCurrentPlayTime(0);
            scaleInAnimatorSet.start();
            // A scale-out already in progress is cancelled so it cannot hide the view that was
            // just restarted.
            if (scaleOutAnimatorSet != null && scaleOutAnimatorSet.isStarted()) {
                endAnimByMyself = true;
                scaleOutAnimatorSet.cancel();
                scaleOutAnimatorSet.removeAllListeners();
                scaleOutAnimatorSet = null;
            }
            // The pending run is removed before reposting, so only one scale-out is queued and a
            // restart gives the overlay another full 3 s.
            removeCallbacks(animRunnable);
            postDelayed(animRunnable, 3000);
        } else {
            initAnim();
        }
        playAudio();
    }


    /**
     * Any previous pool is released first, so at most one award sound exists at a time.
     */
    private void playAudio() {
        releaseAudio();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeCurrent = currentVolume;
        }
        // The pool allows one stream; loading is asynchronous, so playback starts in the load
        // listener, once with no loop at normal rate.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(getContext(), R.raw.award, 1);
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundPool.play(
                soundId, volumeCurrent, volumeCurrent, 0, 0, 1));
    }

    private void releaseAudio() {
        if (soundPool != null) {
            if (soundId != 0) {
                soundPool.unload(soundId);
            }
            soundPool.release();
            soundPool = null;
        }
    }
}
