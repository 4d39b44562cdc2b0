/*
 * Fades in a message, keeps it up for a TimerHandler countdown, then fades it out and hides the
 * view. show passes non-empty text to the fade-in, whose end starts the 10-second timer. The
 * timer's onStop triggers the fade-out, which sets GONE when it ends. isShowing and isDisapearing
 * are set by the animation listeners, so a second fade of the same kind started while one runs
 * returns at once.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.chinaums.dysmk.utils.StringUtil;
import com.chinaums.dysmk.utils.TimerHandler;

public class TopHintLineView extends AppCompatTextView implements TimerHandler.TimerChangedListener {
    /**
     * Duration in milliseconds of both the fade-in and the fade-out.
     */
    private static final int _END_TIME = 400;
    private boolean isShowing;
    private boolean isDisapearing;
    private long _desIntervals = 1000;
    /**
     * 1000 × 10 = 10000 ms that the message stays fully shown.
     */
    private long _waitingTime = _desIntervals * 10;
    private TimerHandler _timerHandler = createTimeHandler();

    public TopHintLineView(Context context) {
        super(context);
        isShowing = false;
        isDisapearing = false;
    }

    public TopHintLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isShowing = false;
        isDisapearing = false;
    }

    public TopHintLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isShowing = false;
        isDisapearing = false;
    }

    private TimerHandler createTimeHandler() {
        return new TimerHandler(_desIntervals, _waitingTime, TimerHandler.ORDER.DESC, this);
    }

    @Override
    public void onChange(long restSeconds) {

    }

    @Override
    public void onStop() {
        disapearWithAnimation();
    }


    public void show(String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        showWithAnimation(msg);
    }

    private synchronized void setShowing(boolean showing){
        isShowing = showing;
    }

    private synchronized void setDisapearing(boolean disapearing){
        isDisapearing = disapearing;
    }

    private void showWithAnimation(String text) {
        // Text and visibility change even during a fade-in, so a new message replaces the old one
        // without restarting the animation.
        setText(text);
        setVisibility(VISIBLE);
        if(isShowing){
            return;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(_END_TIME);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setShowing(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The display countdown starts only once the view is fully opaque.
                _timerHandler.start();
                setShowing(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(alphaAnimation);
    }

    private void disapearWithAnimation() {
        // A second request during a fade-out is dropped.
        if(isDisapearing){
            return;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setDuration(_END_TIME);

        // The single alpha fade is wrapped in a set, with its listener attached to the set.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setDisapearing(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the view would return to full opacity after the fade, so it is
                // hidden here.
                setVisibility(GONE);
                setDisapearing(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animationSet);
    }

}
