/*
 * Steps a counter up or down by a fixed interval on the main thread, calling a listener after each
 * step and once more when the count runs out. start sets the counter and sends the first message
 * at once. Each handled message moves the counter and schedules the next one with send, until the
 * bound is passed. Only stop ends the chain early.
 */
package com.chinaums.cscanb.views.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SmsTimerHandler {
    public static enum ORDER {ASC, DESC}

    ;

    //间隔时间
    private long intervals = 0;
    //总耗时
    private long total = 0;
    //当前时间
    private long time = 0;

    private ORDER order;
    private TimerChangedListener listener;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread and may touch views.
     * Messages are tagged with the outer object's hashCode.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (order == ORDER.ASC) {
                if (time < total) {
                    time += intervals;
                    if (listener != null)
                        listener.onChange(time);
                    send();
                } else {
                    if (listener != null)
                        listener.onStop();
                }
            } else if (order == ORDER.DESC) {
                // With total 3000 and interval 1000, DESC reports 2000 at once, then 1000 and 0,
                // and calls onStop one interval after 0. A total that is not a multiple of the
                // interval ends on a negative value: 2500 gives 1500, 500, then -500.
                if (time > 0) {
                    time -= intervals;
                    if (listener != null)
                        listener.onChange(time);
                    send();
                } else {
                    if (listener != null)
                        listener.onStop();
                }
            }
        }
    };

    public interface TimerChangedListener {
        void onChange(long time);

        void onStop();
    }

    public SmsTimerHandler(long intervals, long total, ORDER order, TimerChangedListener listener) {
        this.intervals = intervals;
        this.listener = listener;
        this.order = order;
        this.total = total;
    }

    public SmsTimerHandler(long intervals, long total, TimerChangedListener listener) {
        this(intervals, total, ORDER.ASC, listener);
    }

    public void start() {
        if (this.order == ORDER.ASC)
            this.time = 0;
        else
            this.time = this.total;
        // Dropping pending ticks first keeps a second start from running two chains at once.
        this.handler.removeMessages(hashCode());
        this.handler.sendEmptyMessage(hashCode());
        // Hands SmsTimeManager the starting value: 0 for ASC, total for DESC.
        SmsTimeManager.startTimer(time);
    }

    public void stop() {
        // onStop is called directly here, because removing the pending tick keeps handleMessage
        // from ever reaching its own onStop.
        this.handler.removeMessages(this.hashCode());
        if (this.listener != null)
            this.listener.onStop();
    }

    private void send() {
        handler.sendEmptyMessageDelayed(hashCode(), intervals);
    }
}
