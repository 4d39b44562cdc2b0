/*
 * Drives a fixed-step count on the main thread. start() sets time to 0 for ASC or to total for
 * DESC, then posts a message. Each message moves time by intervals, calls onChange and schedules
 * the next message after intervals milliseconds. When time passes the bound, onStop is called and
 * no further message is scheduled. stop() drops the pending message and calls onStop directly.
 */
package com.chinaums.dysmk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 验证码倒计时计时器
 */
public class TimerHandler {
    private Handler handler;
    private long intervals = 0;
    private long total = 0;
    private long time = 0;
    private TimerChangedListener listener;
    private ORDER order;
    public enum ORDER {ASC, DESC}

    public TimerHandler(long intervals, long total, ORDER order, TimerChangedListener listener){
        // Uses the main looper, so onChange and onStop always run on the UI thread. The fields
        // assigned below are read only when a message arrives, which happens only after start.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (order == ORDER.ASC){
                    // Intervals 500 and total 1500 give onChange 500, 1000 and 1500, then onStop
                    // one interval later.
                    if (time < TimerHandler.this.total){
                        time += TimerHandler.this.intervals;
                        if (TimerHandler.this.listener != null)
                            TimerHandler.this.listener.onChange(time);
                        send();
                    } else {
                        if (TimerHandler.this.listener != null)
                            TimerHandler.this.listener.onStop();
                    }
                } else if (order == ORDER.DESC){
                    // Stops once time is at or below 0. Total 1500 with intervals 1000 reports 500
                    // and -500, then stops.
                    if (time > 0){
                        time -= TimerHandler.this.intervals;
                        if (TimerHandler.this.listener != null)
                            TimerHandler.this.listener.onChange(time);
                        send();
                    } else {
                        if (TimerHandler.this.listener != null)
                            TimerHandler.this.listener.onStop();
                    }
                }
            }
        };
        this.intervals = intervals;
        this.listener = listener;
        this.order = order;
        this.total = total;
    }

    public TimerHandler(long intervals, long total, TimerChangedListener listener){
        this(intervals, total, ORDER.ASC, listener);
    }

    public void start(){
        if (order == ORDER.ASC) {
            time = 0;
        } else {
            time = total;
        }
        // Clearing messages with this object's hashCode as the code stops a second start from
        // running two tick chains at once.
        handler.removeMessages(hashCode());
        handler.sendEmptyMessage(hashCode());
    }

    public void stop(){
        handler.removeMessages(hashCode());
        if (listener != null)
            listener.onStop();
    }

    private void send(){
        handler.sendEmptyMessageDelayed(hashCode(), intervals);
    }

    public interface TimerChangedListener{
        void onChange(long time);
        void onStop();
    }
}
