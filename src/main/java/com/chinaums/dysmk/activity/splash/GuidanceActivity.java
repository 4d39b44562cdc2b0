/*
 * Runs a four-page swipe guide whose pages are prebuilt image views, with a row of dots that
 * tracks the selected page. onPageSelected moves the highlight using oldPosition and swaps the
 * skip text for the experience text on the last page. Either text stores the current version name
 * under "CHECK_FIRST_STARTUP", which is the value WelcomeActivity compares to decide whether this
 * guide runs, then opens DysmkMainActivity. The back key is ignored, so the two texts are the only
 * exits.
 */
package com.chinaums.dysmk.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.statusBar.StatusBarUtils;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuidanceActivity extends Activity implements ViewPager.OnPageChangeListener {

    private TextView experienceTv;
    private TextView skipTv;
    private ViewPager mViewPager;
    private boolean isPlay =false;
    private ImageView imgAnimation; //引导页动画
    /**
     * Its length sets both the page count and the index of the last page tested in onPageSelected.
     */
    private int[] guide_imgs = {R.drawable.dongying_guide1, R.drawable.dongying_guide2, R.drawable.dongying_guide3, R.drawable.dongying_guide4};//引导图片资源
    /**
     * Must not be less than guide_imgs.length, because onPageSelected indexes mDots by page
     * position and a missing dot would throw.
     */
    private static final int GUIDEPAGESIZE = 4;
    private List<View> mDots = new ArrayList<View>();// 装点点的ImageView数组
    /**
     * Starts at 0 to match the dot that showGuideDots highlights first.
     */
    private int oldPosition = 0;// 记录上一次点的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongying_guide);
        StatusBarUtils.translucentStatusBar(this, true);
        experienceTv = (TextView)findViewById(R.id.tv_experience);
        skipTv = (TextView)findViewById(R.id.tv_skip_guide);

        // The status bar is translucent, so this top padding keeps the skip text below it.
        skipTv.setPadding(0, ScreenUtils.getStatusHeight(this),0,0);
        experienceTv.setOnClickListener(homeListener);
        skipTv.setOnClickListener(homeListener);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        List<ImageView> mViews = new ArrayList<ImageView>();
        // Each page gets its own ImageView, and the adapter reuses these same instances when a
        // page is added again.
        for (int i = 0; i < guide_imgs.length; i++) {
            imgAnimation = new ImageView(this);
            imgAnimation.setBackgroundResource(guide_imgs[i]);
            mViews.add(imgAnimation);
        }
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(mViews);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        showGuideDots();
    }

    /**
     * Left empty on purpose so that back cannot leave the guide without the version being stored.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 构造引导页的点点
     */
    private void showGuideDots() {
        LinearLayout layout_dots = (LinearLayout) findViewById(R.id.layout_dots_guide);
        for (int i = 0; i < GUIDEPAGESIZE; i++) {
            // 每次初始化ImageView,不然重复添加同一个ImageView,会导致后面添加的ImageView不显示
            ImageView mDot = new ImageView(this);
            mDot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels and are not scaled by density.
            layoutParam.setMargins(5, 0, 5, 0);
            mDot.setLayoutParams(layoutParam);

            if (i == 0) {
                mDot.setBackgroundResource(R.drawable.player_indicator_selected);
            } else {
                mDot.setBackgroundResource(R.drawable.player_indicator_normal);
            }
            mDots.add(mDot);// 初始化当前界面点点数组
            layout_dots.addView(mDot);
        }
        layout_dots.setVisibility(View.VISIBLE);
    }

    /**
     * 体验进入首页的点击监听
     */
    private View.OnClickListener homeListener = (v) -> skipToHome();

    private void skipToHome() {
        // After this save, isFirstStartUp in WelcomeActivity returns false until the app version
        // changes.
        SpUtils.saveString(this, "CHECK_FIRST_STARTUP", MyApplication.getVersionName());
        Intent intent = new Intent();
        intent.setClass(this, DysmkMainActivity.class);
        startActivity(intent);
        // Finishing the guide means back from the main screen does not return to it.
        finish();
    }

    // 适配
    class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> mViews;
        public ImagePagerAdapter(List<ImageView> mViews) {
            this.mViews = mViews;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt view that instantiateItem added for this position.
            container.removeView((View) mViews.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            // The view is its own key object, which is why isViewFromObject compares by identity.
            return mViews.get(position);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    public void onPageSelected(int position) {
        // Going from page 1 to page 2 resets dot 1 to normal and highlights dot 2.
        mDots.get(oldPosition).setBackgroundResource(R.drawable.player_indicator_normal);
        mDots.get(position).setBackgroundResource(R.drawable.player_indicator_selected);
        oldPosition = position;

        // With four images this is page 3, the only page that shows the experience text instead of
        // skip.
        if(position == guide_imgs.length-1){
            experienceTv.setVisibility(View.VISIBLE);
            skipTv.setVisibility(View.GONE);
        }else{
            experienceTv.setVisibility(View.GONE);
            skipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
