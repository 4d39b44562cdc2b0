/*
 * Runs a once-per-second java.util.Timer whose task posts label changes to the UI thread through a
 * Handler. While seconds is zero or above the button shows the resend count, stays disabled and
 * counts down. Once seconds drops below zero it re-enables with either its first label or a plain
 * resend label. resetTime(int) arms a new countdown. The four-argument overload also clears an
 * input field and passes SMSMessageInfo a callback that fills it and can click a next button. The
 * timer is cancelled on detach and rebuilt on attach.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.pppay.util.SMSMessageInfo;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Button that shows a "resend" countdown, ticking once per second on its own Timer.
 */
public class TimerButton extends Button {
    /**
     * Per instance, so each TimerButton counts down independently.
     */
    private Timer timer;
    /**
     * Countdown value shared by the timer thread and UI-thread callers; -1 means idle.
     */
    private int seconds;
    /**
     * Captured once from the label; restored when idle if isFristTime is true.
     */
    private String text;
    private Handler handler;
    private SMSMessageInfo mMessageInfo;
    /**
     * Only the two-argument constructor sets this; other constructors leave it false, so when idle
     * they show the plain resend label.
     */
    private boolean isFristTime;
    public TimerButton(Context context) {
        super(context);
        this.seconds = -1;
        // The Handler binds to the constructing thread's Looper, so Timer-thread updates run there
        // instead of touching the view off the UI thread.
        handler = new Handler();
        startTimer();
    }
    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.seconds = -1;
        handler = new Handler();
        this.isFristTime = true;
        startTimer();
    }
    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.seconds = -1;
        handler = new Handler();
        startTimer();
    }

    public void resetTime(int seconds) {
        this.seconds = seconds;
        // Sets the label at once instead of waiting up to a second for the next tick.
        String tempText="重新发送(" + this.seconds + ")";
        this.isFristTime = false;
        this.setText(tempText);
        this.setEnabled(false);
    }
    public void resetTime(String seconds) {
        this.setText(seconds);
        this.setEnabled(true);
    }
    public void resetTime(Context context, int seconds, final EditText inputText, final Button nextButton) {
        resetTime(seconds);
        if(inputText!=null && context!=null) {
            if (mMessageInfo == null) {
                mMessageInfo = new SMSMessageInfo(context);
            }
            // The field is emptied before the listener is registered, so an old code isn't
            // mistaken for the new one.
            inputText.setText("");
            // The current time in milliseconds is passed as the request's start time.
            mMessageInfo.getSmsMessage(new Date().getTime(), handler, new SMSMessageInfo.IGetMessageResult() {
                @Override
                public void handleMessageResult(String message) {
                    inputText.setText(message);
                    // With a null nextButton the message is only filled in.
                    if (nextButton != null) {
                        nextButton.performClick();
                    }
                }
            });
        }
    }

    private synchronized void startTimer() {
        // Cancelling first keeps a single task ticking.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        if (text == null) {
            // Later restarts keep the first captured label.
            text = this.getText().toString();
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (seconds >= 0) {
                // The string is built before the decrement, so from 3 the posts show 3, 2, 1, 0,
                // and at -1 the idle branch runs.
                final String tempText="重新发送(" + seconds + ")";
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TimerButton.this.setText(tempText);
                            TimerButton.this.setEnabled(false);
                        }
                    });
                    seconds--;
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Idle posts repeat every second, so these lines keep resetting the
                            // label and enabled state.
                            if(isFristTime){
                                TimerButton.this.setText(text);
                            }else{
                                TimerButton.this.setText("重新发送");
                            }

                            TimerButton.this.setEnabled(true);
                        }
                    });
                }

            }
        };
        // Starts immediately and runs while attached, posting an idle update every second.
        timer.scheduleAtFixedRate(timerTask,0,1000);
    }

    @Override
    protected synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a timer, so this only restarts one that detach cleared.
        if (timer == null) {
            startTimer();
        }
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            // Nulling lets onAttachedToWindow tell that a new timer is needed.
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
