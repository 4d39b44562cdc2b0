/*
 * Runs a repeating count on the main thread. start() resets time and posts one message; each
 * handled message steps time by intervals, reports it through onChange and reposts itself one
 * interval later, until the bound is reached and onStop fires. ASC counts up from 0 toward total,
 * and DESC counts down from total toward 0. stop() cancels the pending message and calls onStop at
 * once. start() also passes the starting value to MyApplication.startTimer.
 */
package com.chinaums.dysmk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chinaums.dysmk.app.MyApplication;

/**
 * 验证码倒计时计时器
 */
public class SmsTimerHandler {
    private Handler handler;
    private long intervals = 0;
    private long total = 0;
    private long time = 0;
    private TimerChangedListener listener;
    private ORDER order;

    public enum ORDER {ASC, DESC}

    public SmsTimerHandler(long intervals, long total, ORDER order, TimerChangedListener listener) {
        // Bound to the main looper, so listener callbacks run on the UI thread. The fields are set
        // after the handler is built; no message is handled before start posts one.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (order == ORDER.ASC) {
                    // With intervals 1000 and total 3000, onChange gets 1000, 2000 and 3000. The
                    // next tick finds time no longer below total and calls onStop.
                    if (time < SmsTimerHandler.this.total) {
                        time += SmsTimerHandler.this.intervals;
                        if (SmsTimerHandler.this.listener != null)
                            SmsTimerHandler.this.listener.onChange(time);
                        send();
                    } else {
                        if (SmsTimerHandler.this.listener != null)
                            SmsTimerHandler.this.listener.onStop();
                    }
                } else if (order == ORDER.DESC) {
                    // Counting down stops only once time is at or below 0. For example, total 2500
                    // with intervals 1000 reports 1500, 500 and -500, then stops.
                    if (time > 0) {
                        time -= SmsTimerHandler.this.intervals;
                        if (SmsTimerHandler.this.listener != null)
                            SmsTimerHandler.this.listener.onChange(time);
                        send();
                    } else {
                        if (SmsTimerHandler.this.listener != null)
                            SmsTimerHandler.this.listener.onStop();
                    }
                }
            }
        };
        this.intervals = intervals;
        this.listener = listener;
        this.order = order;
        this.total = total;
    }

    public SmsTimerHandler(long intervals, long total, TimerChangedListener listener) {
        this(intervals, total, ORDER.ASC, listener);
    }

    public void start() {
        if (order == ORDER.ASC) {
            time = 0;
        } else {
            time = total;
        }
        // The message code is this object's hashCode, so removing it cancels any pending tick
        // before the chain restarts.
        handler.removeMessages(hashCode());
        handler.sendEmptyMessage(hashCode());
        MyApplication.startTimer(time);
    }

    public void stop() {
        handler.removeMessages(hashCode());
        if (listener != null)
            listener.onStop();
    }

    private void send() {
        handler.sendEmptyMessageDelayed(hashCode(), intervals);
    }

    public interface TimerChangedListener {
        void onChange(long time);

        void onStop();
    }

}
