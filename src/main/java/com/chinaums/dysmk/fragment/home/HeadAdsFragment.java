/*
 * Shows a one-line ad title strip that stays hidden until its scroll timer first fires.
 * setTextStillTime schedules a MyTask on a Timer. Each tick runs on the Timer's thread and only
 * sends message 1 to mHandler, which then shows the strip, calls setTextStillTime again and
 * advances with next(). initView registers with the event bus and builds the PackOpenHelper, and
 * onDestroy undoes both and stops the timer. Incoming CheckResult events are passed to that
 * helper.
 */
package com.chinaums.dysmk.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.utils.DisplayUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.opensdk.download.model.AdsPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页广告滚动条
 */
public class HeadAdsFragment extends OpenBasicFragment implements View.OnClickListener {
    /**
     * Created in initView, so a CheckResult event must not arrive before initView has run;
     * released in onDestroy.
     */
    private PackOpenHelper helper;

    private static final String ADS_URLTYPE_BIZPACK = "self";
    private static final String ADS_URLTYPE_WEBPAGE = "other";
    private static final String ADS_URLTYPE_THIRD_PARTY_HTML = "2";

    private Gson gson;
    private Timer timer;
    private TextSwitcher ts_ad_title;
    private int mCurrentPos;
    private int totalPageNum;
    private List<AdsPack> ads;
    private String[] strs;
    private int curStr = 0;
    private MyTask mTask;
    /**
     * Guards scheduling. setTextStillTime is called on every tick, but only the first call
     * schedules a MyTask, so only one task runs and later time values are ignored.
     */
    private boolean hasStartScroll = false;

    private boolean isFrist = true;
    /**
     * A Handler built without a Looper uses the constructing thread's Looper, normally the main
     * one. View work in handleMessage therefore runs on the UI thread even though the messages
     * come from the Timer thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                rootView.setVisibility(View.VISIBLE);
                // After the first tick this is a no-op because hasStartScroll is already true. The
                // period set by the first call, here 3000 ms, stays in force.
                setTextStillTime(3000);
                next();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head_ads;
    }

    @Override
    protected void initView(View rootView) {

        UmsEventBusUtils.register(this);

        // Hidden until the first timer message makes it visible again.
        rootView.setVisibility(View.GONE);

        ts_ad_title = (TextSwitcher) rootView.findViewById(R.id.ads_textSwitcher);

        helper = new PackOpenHelper(getActivity(), getClass().getName()) {
            @Override
            @Nullable
            protected String getPackParams(BasePack pack) {
                // Each pack opened through this helper gets its parameters from the analytics
                // decorator for this fragment's activity.
                return PackDecorator.analyticsEvent(HeadAdsFragment.this.getActivity(), pack);
            }
        };

        ts_ad_title.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getActivity());
                tv.setTextSize(DisplayUtil.dip2px(getActivity(), 5));
                // 将色值转换为android可识别的
                tv.setTextColor(getActivity().getResources().getColor(R.color.black_4c5858));
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        });

        ts_ad_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    private void getData(final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    @Override
    protected void refreshData() {
        LogUtils.i(getLogTagName());

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);
    }

    // 服务端包下载，检查回调
    public void onEventMainThread(final CheckResult result) {
        // Forwarded to the helper created in initView.
        helper.checkCallback(result);
    }

    class MyTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message and leaves all
            // view changes to mHandler.
            mHandler.sendEmptyMessage(1);
        }
    }

    private void next() {
    }

    // 设置停留时间
    private void setTextStillTime(long time) {
        if (!hasStartScroll) {
            hasStartScroll = true;
            if (timer == null) {
                timer = new Timer();
            }
            mTask = new MyTask();
            // The first run comes after 1 ms, then one every time ms. With fixed-rate scheduling,
            // runs that were delayed are made up in quick succession.
            timer.scheduleAtFixedRate(mTask, 1, time);
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the whole strip. It stays hidden until the next message 1 makes it visible again.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The task and the Timer are cancelled; any queued handler messages are left.
        super.onDestroy();
        UmsEventBusUtils.unregister(this);
        // The task is cancelled before the timer, and the timer reference is then dropped so its
        // thread can end.
        if (mTask != null) {
            mTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (helper != null) {
            helper.onDestroy();
        }

    }
}
