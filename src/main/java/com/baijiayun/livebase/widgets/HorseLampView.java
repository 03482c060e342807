/*
 * Shows moving overlay text across this layout in one of two modes chosen by the lamp's
 * displayMode. In "roll" mode a text view starts just past the right edge and slides left across
 * the full width. Rx chains fed by captured emitters start each new pass after a delay, and with
 * count 2 a second lane in the bottom half follows the top one. In any other mode the text sits at
 * a random spot and jumps to a new one every displayBlinkDuration seconds. startHorseLamp and
 * onSizeChanged both (re)start the cycle through startMarqueeTape, and detaching cancels the
 * animators and subscriptions.
 */
package com.baijiayun.livebase.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.models.LPHorseLamp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;


public class HorseLampView extends RelativeLayout {

    /**
     * Blink-mode text views, kept so a restart can remove the old ones before adding new ones.
     */
    private TextView textViewBlink, textViewBlinkDouble;
    /**
     * Current roll animators for the top or single lane and for the bottom lane, kept so they can
     * be cancelled.
     */
    private ObjectAnimator objectAnimator, objectAnimatorDouble;
    private LPHorseLamp horseLamp;
    private Disposable disposeOfMarquee, disposeOfMarqueeDouble;
    private final Random random = new Random();
    /**
     * Captured when the first roll chain is subscribed; each value pushed into it schedules
     * another top or single-lane pass after displayRollDuration seconds.
     */
    ObservableEmitter<Boolean> marqueeEmitter;
    /**
     * Captured when the count-2 chain is subscribed; each value schedules a bottom-lane pass two
     * seconds later.
     */
    ObservableEmitter<Boolean> secondMarqueeEmitter;


    public HorseLampView(Context context) {
        this(context, null);
    }

    public HorseLampView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorseLampView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HorseLampView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Animator.cancel() also runs each listener's onAnimationEnd, so the current text view is
     * removed and its end logic runs before the listeners are dropped.
     */
    private void cancelMarqueeTapeAnimation() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator.removeAllListeners();
        }
        if (objectAnimatorDouble != null) {
            objectAnimatorDouble.cancel();
            objectAnimatorDouble.removeAllListeners();
        }
    }

    /**
     * Builds a styled text view, adds it to this layout and picks its vertical slot within the
     * lane.
     */
    private TextView getTextView(LPHorseLamp marquee, boolean hasDouble) {
        TextView textView = new TextView(getContext());
        textView.setText(marquee.value);
        // Opacity is scaled from 0..1 to an alpha byte, e.g. 0.5 gives round(127.5) = 128.
        textView.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor(marquee.color), Math.round(marquee.opacity * 255)));
        textView.setTextSize(marquee.fontSize);
        textView.setSingleLine(true);
        textView.setPadding(20, 10, 20, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(marquee.backgroundColor), Math.round(marquee.backgroundOpacity * 255)));
        boolean hasFontBold = marquee.fontBold == 1;
        textView.getPaint().setFakeBoldText(hasFontBold);
        // Size measured before layout; the code treats index 0 as width and index 1 as height.
        int[] viewSize = DisplayUtils.getUnDisplayViewSize(textView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int dv = getHeight() / 2;
        // One lane uses the full height, and two lanes split it at dv, with hasDouble selecting
        // the bottom half. Text too tall for its lane is clamped and pinned to the lane's top.
        // Otherwise the top margin is random within the lane: with height 300, count 2, text 60
        // tall, bottom lane, nextInt(90) + 150 gives 150..239.
        if (marquee.count == 1) {
            if (viewSize[1] >= getHeight()) {
                textView.setHeight(getHeight());
                viewSize[1] = getHeight();
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = random.nextInt(Math.abs(getHeight() - viewSize[1]));
            }
        } else {
            if (viewSize[1] >= dv) {
                textView.setHeight(dv);
                viewSize[1] = dv;
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                layoutParams.topMargin = hasDouble ? dv : 0;
            } else {
                layoutParams.topMargin = random.nextInt(Math.abs(dv - viewSize[1])) + (hasDouble ? dv : 0);
            }
        }

        layoutParams.addRule(ALIGN_PARENT_END);
        // Aligned to the right edge with a negative margin equal to its own width, so it starts
        // just outside the visible area.
        layoutParams.rightMargin = -viewSize[0];
        addView(textView, layoutParams);
        return textView;
    }

    private void showMarqueeTapeRoll(LPHorseLamp marquee, boolean hasDouble) {
        TextView textView = getTextView(marquee, hasDouble);
        //整个跑马灯跑出屏幕的距离 = 控件宽度 + 文字宽度
        int[] size = DisplayUtils.getUnDisplayViewSize(textView);
        int distance = getMeasuredWidth() + size[0];
        //按每秒30像素计算跑完全程的秒数
        int speed = distance / 30;
        // Moving left by container width plus text width carries the text from just past the right
        // edge to just past the left edge; e.g. 1080 + 300 = 1380 px at 30 px/s gives 46 s, and
        // integer division turns a distance under 30 px into a zero duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "translationX", -distance);
        objectAnimator.setDuration(speed * 1000L);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The finished view is removed. With one lane its end re-arms the next pass. With
                // two lanes only the bottom lane's end re-arms the top lane, whose start in turn
                // arms the bottom lane.
                removeView(textView);
                if (marquee.count == 1) {
                    marqueeEmitter.onNext(false);
                } else if (hasDouble) {
                    marqueeEmitter.onNext(false);
                }
            }
        });
        objectAnimator.start();

        // The top lane of a count-2 lamp schedules the bottom lane to follow two seconds after it
        // starts.
        if (hasDouble) {
            this.objectAnimatorDouble = objectAnimator;
        } else {
            this.objectAnimator = objectAnimator;
            if (marquee.count == 2) {
                secondMarqueeEmitter.onNext(false);
            }
        }
    }


    /**
     * Creates the blink text view and returns the subscription that keeps moving it; dv is the
     * lane height. The view's first tick replaces the slot getTextView gave it.
     */
    private Disposable startMarqueeBlinkAnimator(final LPHorseLamp marquee, final int dv, final boolean hasDouble) {
        TextView textView = getTextView(marquee, hasDouble);
        int[] size = DisplayUtils.getUnDisplayViewSize(textView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (hasDouble) {
            textViewBlinkDouble = textView;
        } else {
            textViewBlink = textView;
        }

        // interval fires its first tick at 0, so the first random placement happens right away,
        // then every displayBlinkDuration seconds.
        return Observable.interval(0, marquee.displayBlinkDuration, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            int top = hasDouble ? dv : 0;

            if (size[1] >= dv) {
                layoutParams.topMargin = top;
            } else {
                layoutParams.topMargin = random.nextInt(Math.abs(dv - size[1])) + top;
            }
            // When the text is at least as wide as the view, the left margin comes from the text
            // width: for width 400 and randomWidth 200, -(50 * 3) + 100 = -50, over a range of
            // -197..100. Otherwise it is random within the leftover space.
            if (getMeasuredWidth() <= size[0]) {
                int randomWidth = random.nextInt(Math.abs(size[0]));
                layoutParams.leftMargin = -(randomWidth / 4 * 3) + size[0] / 4;
            } else {
                layoutParams.leftMargin = random.nextInt(Math.abs(getWidth() - size[0]));
            }
            textView.setLayoutParams(layoutParams);
            textView.invalidate();
        });
    }

    private void startMarqueeTape() {
        RxUtils.dispose(disposeOfMarquee);
        RxUtils.dispose(disposeOfMarqueeDouble);
        if("roll".equals(horseLamp.displayMode)){
            cancelMarqueeTapeAnimation();
            // Observable.create runs its callback on subscribe, so both emitters are set before
            // the showMarqueeTapeRoll call below needs them. The second chain must exist before
            // the first pass calls secondMarqueeEmitter.
            disposeOfMarquee = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> marqueeEmitter = emitter).delay(horseLamp.displayRollDuration,TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> showMarqueeTapeRoll(horseLamp, aBoolean));
            if (horseLamp.count == 2) {
                disposeOfMarqueeDouble = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> secondMarqueeEmitter = emitter).delay(2,TimeUnit.SECONDS).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> showMarqueeTapeRoll(horseLamp, true));
            }
            showMarqueeTapeRoll(horseLamp, false);
        } else {
            // Old blink views are removed first so a restart from onSizeChanged does not stack
            // copies.
            if(textViewBlink != null){
                removeView(textViewBlink);
            }
            int viewHeight = getMeasuredHeight();
            if (horseLamp.count == 1) {
                disposeOfMarquee = startMarqueeBlinkAnimator(horseLamp,viewHeight,false);
            } else {
                if (textViewBlinkDouble != null) {
                    removeView(textViewBlinkDouble);
                }
                disposeOfMarquee = startMarqueeBlinkAnimator(horseLamp, viewHeight / 2, false);
                disposeOfMarqueeDouble = startMarqueeBlinkAnimator(horseLamp,viewHeight / 2,true);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelMarqueeTapeAnimation();
        RxUtils.dispose(disposeOfMarquee);
        RxUtils.dispose(disposeOfMarqueeDouble);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that views are added and animations started after the current layout pass
        // rather than during it.
        post(() -> {
            if (horseLamp != null) {
                startMarqueeTape();
            }
        });
    }

    /**
     * A null lamp only clears the stored field, without stopping a cycle that is already running.
     */
    public void startHorseLamp(LPHorseLamp horseLamp) {
        this.horseLamp = horseLamp;
        if (horseLamp != null) {
            startMarqueeTape();
        }
    }
}
