/*
 * Makes a button that counts down once per second after resetTime is called. While it counts it is
 * disabled and gray and shows the remaining seconds plus a suffix; afterwards it is enabled and
 * orange again with its original label. The countdown runs on a java.util.Timer thread, which only
 * changes the shared seconds counter. Every view change is posted through the handler to the
 * thread that built the button. The four-argument resetTime also clears an input field, then fills
 * it from an incoming SMS and can click a follow-up button.
 */
package com.chinaums.pppay.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.pppay.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends Button {

    /**
     * Created on the thread that constructs the button, which is normally the UI thread, so the
     * runnables the timer posts may safely touch the view.
     */
    private Handler handler = new Handler();
    /**
     * Holds the seconds still to display, and -1 means no countdown is pending; resetTime writes
     * it and the timer thread decrements it.
     */
    private int seconds = -1;
    private String text;
    private Timer timer;
    private SMSMessageInfo mMessageInfo;

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public TimerButton(Context context) {
        super(context);
        initText();
    }

    private void initText() {
        // Copies the label once, at construction; the countdown overwrites the shown text, and
        // this copy is what it restores.
        text = getText().toString();
    }

    private synchronized void startTimer() {
        if (timer != null) {
            // Cancelling the old timer first keeps two tasks from decrementing seconds when
            // resetTime is called again mid-count.
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                final String taskText;
                if (seconds >= 0) {
                    taskText = seconds + getContext().getResources().getString(R.string.timer_count_down_str_tail);
                    handler.post(new Runnable() {
                        public void run() {
                            setText(taskText);
                            setTextColor(getResources().getColor(R.color.public_color_textcolor_gray));
                            setEnabled(false);
                        }
                    });
                    // Decremented after display, so resetTime(60) shows 60 at once and 0 after
                    // sixty seconds, then the label on the next tick; each later tick reapplies
                    // the label.
                    seconds--;
                } else {
                    handler.post(new Runnable() {
                        public void run() {
                            setText(text);
                            setTextColor(getResources().getColor(R.color.orange_ea5a18));
                            setEnabled(true);
                        }
                    });
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    @Override
    protected synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an unfinished countdown restarts; seconds does not change while detached, so the
        // count resumes where it paused.
        if (timer == null && seconds >= 0) {
            startTimer();
        }
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        // Stops ticks for a view that is out of its window, and the reset to null lets a later
        // attach start a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void resetTime(int timeout) {
        seconds = timeout;
        setTextColor(getResources().getColor(R.color.public_color_textcolor_gray));
        setEnabled(false);
        startTimer();
    }

    /**
     * 重置倒计时并从短信内容内获取验证码自动填充
     */
    public void resetTime(Context context, int timeout, final EditText inputText, final Button nextButton) {
        resetTime(timeout);
        // SMS reading starts only when both context and field are given, while the countdown above
        // runs either way.
        if (inputText != null && context != null) {//开启验证码读取服务
            if (mMessageInfo == null) {
                // Created lazily once and reused by later calls.
                mMessageInfo = new SMSMessageInfo(context);
            }
            inputText.setText("");
            // The callback writes the received text into the field and, if a next button was
            // given, clicks it to submit.
            mMessageInfo.getSmsMessage(new Date().getTime(), null, new SMSMessageInfo.IGetMessageResult() {
                @Override
                public void handleMessageResult(String messageContent) {
                    inputText.setText(messageContent);
                    if (nextButton != null) {
                        nextButton.performClick();
                    }
                }
            });
        }
    }
}
