/*
 * Counts time in fixed steps on the main thread and reports each new value to a listener. start
 * resets the count to 0 for ASC or to total for DESC, then posts a message. handleMessage moves
 * the count by one step, reports it and reposts itself after intervals until the bound is passed,
 * then calls onStop. stop removes pending messages and also calls onStop. Each message uses this
 * instance's hash code as its what.
 */
package com.chinaums.smartcity.commonlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 时间工具
 */
public class TimerHandler {

    private long intervals; // 毫秒
    private long total; // 毫秒
    private long time = 0;
    private TimerChangedListener listener;
    private ORDER order;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread calls
     * start.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // 顺序
            if (order == ORDER.ASC) {
                // The bound is checked before stepping, so intervals 300 and total 1000 report
                // 300, 600, 900, 1200 and then onStop; the last value overshoots when total isn't
                // a multiple of intervals.
                if (time < total) {
                    time = time + intervals;
                    if (listener != null) {
                        listener.onChange(time);
                    }
                    send();
                } else {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            } else if (order == ORDER.DESC) { // 倒序
                // Counting down from 1000 by 300 reports 700, 400, 100, -200 and then onStop.
                if (time > 0) {
                    time = time - intervals;
                    if (listener != null) {
                        listener.onChange(time);
                    }
                    send();
                } else {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            }
        }
    };

    /**
     * @param intervals 毫秒
     */
    public TimerHandler(long intervals, long total, ORDER order, TimerChangedListener listener) {
        this.intervals = intervals;
        this.listener = listener;
        this.order = order;
        this.total = total;
    }

    /**
     * @param intervals 毫秒
     */
    public TimerHandler(long intervals, long total, TimerChangedListener listener) {
        // Defaults to counting up.
        this(intervals, total, ORDER.ASC, listener);
    }

    public void start() {
        if (order == ORDER.ASC) {
            time = 0;
        } else {
            time = total;
        }
        // Clearing pending messages first keeps a restart from running two chains of ticks at
        // once.
        handler.removeMessages(this.hashCode());
        handler.sendEmptyMessage(this.hashCode());
    }

    public void stop() {
        // onStop fires here even if the timer never started or already stopped itself, so the
        // listener may see it twice.
        handler.removeMessages(this.hashCode());
        if (listener != null) {
            listener.onStop();
        }
    }

    private void send() {
        handler.sendEmptyMessageDelayed(this.hashCode(), intervals);
    }

    public interface TimerChangedListener {
        public void onChange(long time);

        public void onStop();
    }

    public static enum ORDER {
        ASC, DESC
    }
}
