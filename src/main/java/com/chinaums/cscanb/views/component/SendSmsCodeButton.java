/*
 * A button that counts down before another SMS code may be requested. It disables itself and runs
 * a descending SmsTimerHandler with one-second ticks. The timer's onChange shows the seconds left;
 * its onStop re-enables the button, restores the label and arms a fresh 60-second timer. Each
 * constructor builds its timer from SmsTimeManager.getTime() and resumes counting at once when
 * that value differs from 60000 ms, so a countdown started elsewhere carries on in a newly built
 * button.
 */
package com.chinaums.cscanb.views.component;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.chinaums.sddysmk.R;

public class SendSmsCodeButton extends AppCompatButton implements SmsTimerHandler.TimerChangedListener {

    private SmsTimerHandler _timerHandler;
    /**
     * Declared before _waitingTime because field initializers run in order. Both are set before
     * any constructor body calls createTimerHander.
     */
    private long _desIntervals = 1000;
    private long _waitingTime = _desIntervals * 60;
    private Context _context;

    public SendSmsCodeButton(Context context) {
        super(context);
        this._context = context;
        _timerHandler = createTimerHander();
        if (SmsTimeManager.getTime() != 60 * 1000) {
            startWaiting();
        }
    }

    public SendSmsCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        _timerHandler = createTimerHander();
        if (SmsTimeManager.getTime() != 60 * 1000) {
            startWaiting();
        }
    }

    public SendSmsCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this._context = context;
        _timerHandler = createTimerHander();
        if (SmsTimeManager.getTime() != 60 * 1000) {
            startWaiting();
        }
    }

    private SmsTimerHandler createTimerHander() {
        SmsTimerHandler handler = new SmsTimerHandler(
                _desIntervals,
                SmsTimeManager.getTime(),
                SmsTimerHandler.ORDER.DESC,
                this
        );
        return handler;
    }


    @Override
    public void onChange(long time) {
        // time is in milliseconds, so 59000 shows as "(59" followed by the resend text.
        this.setText("(" + time / 1000 + _context.getString(R.string.ppl_register_resend_r));

    }

    @Override
    public void onStop() {
        this.setEnabled(true);
        this.setText(R.string.ppl_register_resend_sms);
        // A button built during a countdown ran from the time left; a new request waits the full time.
        _timerHandler = new SmsTimerHandler(_desIntervals, _waitingTime, SmsTimerHandler.ORDER.DESC, this);
    }

    /**
     * Only disables the button, which stays disabled until startWaiting's timer ends or
     * stopWaitingOrRequest runs.
     */
    public void startRequest() {
        this.setEnabled(false);
    }

    public void startWaiting() {
        this.setEnabled(false);
        _timerHandler.start();
    }

    public void stopWaitingOrRequest() {
        // stop calls onStop, which re-enables the button and replaces the timer, so this also ends
        // a request started by startRequest.
        _timerHandler.stop();
    }
}
