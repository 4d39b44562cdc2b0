/*
 * Cycles a TextSwitcher through a list of strings one at a time, sliding each new line up from
 * below while the old one leaves through the top. A Handler drives the loop: a start message
 * advances currentId, shows the item at currentId modulo the list size and reposts itself after
 * the stay time, and a stop message removes pending start messages. Clicks on the generated
 * TextViews report the index of the currently shown item to an OnItemClickListener. initData
 * creates the handler, so it has to run before startAutoScroll or stopAutoScroll.
 */
package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import fenrevex.ebank.base.R;

public class VerticalSwitcherTextView extends TextSwitcher implements
        ViewSwitcher.ViewFactory {

    private ArrayList<String> textList;
    // 文字停留时间
    private static final int TEXT_STAY_TIME = 5000;
    // 进入及退出动画的时间
    private static final int IN_OR_OUT_TIME = 300;
    private Handler handler;
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    /**
     * Counts items shown since the last setTextList and is only ever incremented; -1 means nothing
     * shown yet. With 3 items, a counter of 4 shows index 4 % 3 = 1.
     */
    private int currentId = -1;
    //定义变量，判断是否停止滚动
    private Boolean isScrolling = false;

    private Context mContext;
    private OnItemClickListener itemClickListener;

    public VerticalSwitcherTextView(Context context) {
        super(context);
        this.mContext = context;
        initData();
    }

    public VerticalSwitcherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData();
    }

    @Override
    public View makeView() {
        // The switcher calls this once for each child view it creates when the factory is set;
        // mContext is already assigned by then because the constructors set it before initData.
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(R.color.white));
        int verticalPadding = (int) mContext.getResources().getDimension(com.chinaums.sddysmk.R.dimen.size_5dp);
        int horizontalPadding = (int) mContext.getResources().getDimension(com.chinaums.sddysmk.R.dimen.size_10dp);
        tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tv.setMaxLines(1);
        tv.setTextColor(mContext.getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setClickable(true);

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored when there is no listener, the list is empty, or nothing
                // has been shown since the last setTextList.
                if (itemClickListener != null && textList.size() > 0 && VerticalSwitcherTextView.this.currentId != -1) {
                    itemClickListener.onItemClick(VerticalSwitcherTextView.this.currentId % textList.size());
                }
            }
        });
        return tv;

    }


    public void initData() {
        textList = new ArrayList<>();
        this.setFactory(this);
        setTextStillTime(TEXT_STAY_TIME);
        setAnimTime(IN_OR_OUT_TIME);
    }

    public void setAnimTime(long time) {
        // The time value is also used as a pixel offset: with the default 300 the new text starts
        // 300 px below and the old one moves 300 px up, each over 300 ms.
        Animation in = new TranslateAnimation(0.0f, 0.0f, (time), 0.0f);
        in.setDuration(time);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(time));
        out.setDuration(time);
        out.setInterpolator(new AccelerateInterpolator());
        this.setInAnimation(in);
        this.setOutAnimation(out);

    }


    public void setTextStillTime(final long time) {
        // Each call builds a new Handler that captures the given stay time; start and stop
        // messages go to whichever handler is current.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        isScrolling = true;
                        if (textList.size() > 0) {
                            // The first tick after setTextList moves the counter from -1 to 0 and
                            // shows element 0.
                            currentId++;

                            setText(textList.get(currentId % textList.size()));

                        }
                        // The message is reposted even while the list is empty, so the loop keeps
                        // running and picks up a list set later.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);//停留时间

                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        // Removing the queued advance ends the loop; the text shown at that moment
                        // stays on screen.
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        isScrolling = false;
                        break;
                    default:
                        break;

                }
            }
        };
    }

    public void setTextList(ArrayList<String> list) {
        synchronized (this) {
            textList.clear();
            textList.addAll(list);
            // Resetting to -1 makes the next tick show element 0 of the new list.
            currentId = -1;
        }
    }


    /**
     * 开始滚动*
     */
    public void startAutoScroll() {

        synchronized (this) {
            // The queue check covers the gap between sending the first message and handling it,
            // when isScrolling is still false, and stops a second self-posting chain from starting
            // and doubling the advance rate.
            if (isScrolling || handler.hasMessages(FLAG_START_AUTO_SCROLL)) {
                return;
            }
            handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        }
    }


    /**
     * 停止滚动*
     */
    public void stopAutoScroll() {

        synchronized (this) {
            // The stop request is queued behind pending messages, and isScrolling stays true until
            // it is handled, so a startAutoScroll made right after this returns early.
            handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
        }
    }

    /**
     * 获取滚动状态*
     */
    public Boolean getScrolling() {
        synchronized (this) {
            // Reflects the last message the handler processed, not requests still waiting in the
            // queue.
            return isScrolling;
        }

    }

    /**
     * 点击事件监听
     **/
    public interface OnItemClickListener {
        /**
         * The index is a position in the list passed to setTextList.
         */
        void onItemClick(int currentIndex);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
