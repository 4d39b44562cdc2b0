/*
 * Disables itself while a countdown from SmsTimerHandler runs, showing the seconds left, and
 * re-enables with a resend label when the countdown ends. Each constructor starts the countdown
 * unless MyApplication.getTime() equals exactly 60000. The handler reports ticks through onChange
 * and the end through onStop. onStop swaps in a fresh handler, so the next startWaiting counts
 * down from the full wait.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.utils.SmsTimerHandler;
import com.chinaums.sddysmk.R;

public class SendSmsCodeButton extends NoDoubleClickButton implements SmsTimerHandler.TimerChangedListener{
    private long _desIntervals = 1000; // 1s
    /**
     * 1000 × 60 = 60000 ms, the same value the constructors compare MyApplication.getTime()
     * against.
     */
    private long _waitingTime = _desIntervals * 60 ; //60s
    /**
     * Built during field initialisation, so the handler takes whatever MyApplication.getTime()
     * returns at construction; onStop replaces it with one of the full _waitingTime.
     */
    private SmsTimerHandler _timerHandler = createTimerHander();
    private Context _context;
    public SendSmsCodeButton(Context context) {
        super(context);
        this._context = context;
        // With exactly 60000 no countdown starts, and the button keeps its default enabled state
        // and layout text.
        if(MyApplication.getTime()==60000L){
            return;
        }
        startWaiting();
    }

    public SendSmsCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        if(MyApplication.getTime()==60000L){
            return;
        }
        startWaiting();
    }

    public SendSmsCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this._context = context;
        if(MyApplication.getTime()==60000L){
            return;
        }
        startWaiting();
    }

    private SmsTimerHandler createTimerHander(){
        return new SmsTimerHandler(_desIntervals, MyApplication.getTime(), SmsTimerHandler.ORDER.DESC, this);
    }


    @Override
    public void onChange(long restSeconds) {
        // Integer division by 1000 turns the millisecond value into whole seconds, e.g. 45999
        // gives 45, placed between the left and right resend strings.
        long show = restSeconds / 1000;
        setText(_context.getString(R.string.register_resend_l) + show + _context.getString(R.string.register_resend_r));
    }

    @Override
    public void onStop() {
        this.setEnabled(true);
        setText(R.string.register_resend_sms);
        // A button built during a countdown ran from the time left; a new request waits the full time.
        _timerHandler = new SmsTimerHandler(_desIntervals, _waitingTime, SmsTimerHandler.ORDER.DESC, this);
    }

    public void startRequest(){
        // Only disables; no timer runs, so in this class the button comes back only through onStop
        // after a startWaiting countdown.
        this.setEnabled(false);
    }

    public void startWaiting(){
        this.setEnabled(false);
        // Starts whichever handler is current: the one from construction, or the full-length one
        // onStop installed.
        _timerHandler.start();
    }

    public void stopWaitingOrRequest(){
        _timerHandler.stop();
    }
}
