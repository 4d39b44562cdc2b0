/*
 * Shows a pager of ad images taken from the dynamic resource manager's latest ad list and opens
 * whichever ad the user taps. refreshData merges every list in the returned map into one ad list,
 * collects their image URLs in the same order, reveals the root view and installs an endless
 * adapter that maps each page onto an ad by modulo. A touch listener on the pager tells a tap from
 * a swipe; a tap parses the ad's JSON params and opens an in-app web page, checks a business pack
 * through PackOpenHelper, or sends a VIEW intent. The fragment subscribes to workspace changes in
 * initView and unsubscribes in onDestroy, and each change reloads the ads.
 */
package com.chinaums.dysmk.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinaums.dysmk.activity.home.WebViewActivity;
import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.opensdk.download.model.AdsPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RaffleFragment extends OpenBasicFragment implements IResWorkSpaceChangeObserver {
    private ViewPager mVpAds;
    private LinearLayout mLlMarks;
    private static final int DELAY_MILLIS = 3000;
    private AdPagerAdapter mAdPagerAdapter;
    private int mPos;

    private int prePosition = 0;
    /**
     * ads and scrollsAdsUrl are parallel: entry i of scrollsAdsUrl is the image URL of ads.get(i),
     * and refreshData replaces both together.
     */
    private List<AdsPack> ads;
    private Gson gson;
    private ArrayList<String> scrollsAdsUrl;

    private static final String ADS_URL_TYPE_BIZ_PACK = "self";
    private static final String ADS_URL_TYPE_WEB_PAGE = "other";
    // 广告类型：为第三方html格式：赋值为 2
    private static final String ADS_URL_TYPE_THIRD_PARTY_HTML = "2";
    private PackOpenHelper helper;
    /**
     * Lets initIndicator queue its first delayed message only once, however many times the ads are
     * refreshed.
     */
    private boolean hasStartScroll = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The delayed messages are only queued; no message triggers any action here.
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View view) {
        // Stays hidden until refreshData finds at least one ad.
        rootView.setVisibility(View.GONE);
        mVpAds = (ViewPager) view.findViewById(R.id.vp_ads);
        mLlMarks = (LinearLayout) view.findViewById(R.id.ll_marks);
        mLlMarks.setVisibility(View.GONE);
        mVpAds.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Drops any queued delayed message while a finger is down; a new one is
                        // queued on release.
                        mHandler.removeCallbacksAndMessages(null);
                        downX = (int) event.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Counts as a tap only if released within 500 ms and moved under 30 px
                        // horizontally, e.g. 300 ms with 12 px drift opens the ad, while 40 px is
                        // treated as a swipe.
                        if (System.currentTimeMillis() - downTime < 500 && Math.abs(downX - event.getX()) < 30
                                && ads != null && !ads.isEmpty()) {
                            // The adapter's positions run far past the ad count, so they wrap:
                            // current item 7 with 3 ads gives index 1.
                            mPos = mVpAds.getCurrentItem() % ads.size();
                            AdsPack adsPack = ads.get(mPos);
                            openAdsPack(adsPack);
                        }

                        mHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
                        break;
                }


                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
        // The helper adds analytics parameters built by PackDecorator to each pack it opens.
        helper=new PackOpenHelper(getActivity(), getClass().getName()) {
            @Override
            @Nullable
            protected String getPackParams(BasePack pack) {
                return PackDecorator.analyticsEvent(RaffleFragment.this.getActivity(), pack);
            }
        };
        tryRefresh();
        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(this);
        if(helper!=null){
            helper.onDestroy();
        }
    }

    private class AdPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The huge count lets the user keep swiping in either direction; instantiateItem wraps
            // each position back onto the URL list.
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView ivIcon = new ImageView(getActivity());
            ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Cannot divide by zero: the adapter is only attached after refreshData has put at
            // least one URL in the list.
            int index = position % scrollsAdsUrl.size();

            // Images are cached on disk only and decoded as RGB_565, which uses two bytes per
            // pixel instead of four.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(scrollsAdsUrl.get(index), ivIcon, options);
            container.addView(ivIcon);
            return ivIcon;
        }
    }

    private void initAdapter() {

        initIndicator();

        mAdPagerAdapter = new AdPagerAdapter();
        mVpAds.setAdapter(mAdPagerAdapter);
        // The start position is set again after the adapter is attached, because ViewPager needs
        // an adapter before it can change pages.
        mVpAds.setCurrentItem(-1);
    }

    private void initIndicator() {
        if (scrollsAdsUrl.size() != 0) {
            mVpAds.setCurrentItem(0);
        }

        if (hasStartScroll) {
            hasStartScroll = false;
            mHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
        }
    }


    /**
     * Swallows and logs any failure, so neither initView nor a workspace-change callback crashes
     * the fragment.
     */
    private void tryRefresh() {
        try {
            refreshData();
        }catch (Exception e){
            LogUtils.e("165  "+e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_raffle;
    }



    /**
     * Forwards check results to the helper, which completes the business-pack check started in
     * openAdsPack.
     */
    public void onEventMainThread(CheckResult event) {
        helper.checkCallback(event);
    }


    @Override
    protected void refreshData() {
        LogUtils.i(getLogTagName());
        Map<String, List<AdsPack>> maps = null;
        try {
            maps = DynamicResourceManager.getInstance().getLastAdsList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty map returns early and leaves the previously shown ads in place.
        if (maps == null) return;
        if (maps.size() <= 0) return;
        List<AdsPack> newAds = new ArrayList<>();
        // Merges the lists of all keys into one list, in the map's iteration order.
        Iterator<Map.Entry<String, List<AdsPack>>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<AdsPack>> next = iterator.next();
            newAds.addAll(next.getValue());
        }
        if (newAds.isEmpty()) return;
        scrollsAdsUrl=new ArrayList<>();
        ads = newAds;
        // openAdsPack relies on this instance; a tap only reaches it when ads is non-empty, which
        // means this line has already run.
        gson=new GsonBuilder().enableComplexMapKeySerialization().create();
        boolean hasAd=ads!=null&&!ads.isEmpty();
        if(hasAd){
            for (int i = 0; i <ads.size() ; i++) {
                AdsPack adsPack = ads.get(i);
                String imageUrl = adsPack.getImageUrl();
                scrollsAdsUrl.add(imageUrl);
            }
        }
        if (hasAd){
            rootView.setVisibility(View.VISIBLE);
            // Each successful refresh attaches a new adapter, so the pager rebuilds its pages from
            // the new URL list.
            initAdapter();
        }

    }


    private void openAdsPack(AdsPack adsPack) {
        // The loading dialog is cancelled on every path: in the inner and outer catch blocks and
        // again after dispatch.
        DialogUtil.showLoading(getActivity(), R.string.connect_internet, false);
        try {
            // A missing or malformed params string throws here or on the lookups below and is
            // caught by the outer handler.
            Map<String,String>params=gson.fromJson(adsPack.getParams(), new TypeToken<Map<String,String>>(){}.getType());
            //设置跳转的类型
            String openType = params.get("openType");
            //设置需要跳转的地址
            String openUrl = params.get("openUrl");

            if (ADS_URL_TYPE_BIZ_PACK.equals(openType)) {
                // For a non-http address the second-to-last path segment is the pack code, e.g.
                // "a/b/code/index.html" yields "code"; fewer than two segments throws and is
                // caught below.
                String[] split = openUrl.split("/");
                // A "self" ad whose address is a web link is still shown in the app's own
                // WebViewActivity.
                if(openUrl.startsWith("http")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", openUrl);
                    this.startActivity(intent);
                }else {
                    try {
                        helper.checkBizPack(split[split.length-2]);
                    }catch (Exception e){
                        LogUtils.e(e.getMessage());
                        DialogUtil.cancelLoading();
                    }
                }
            } else if (ADS_URL_TYPE_WEB_PAGE.equals(openType) || ADS_URL_TYPE_THIRD_PARTY_HTML.equals(openType)) {
                // Web-page and third-party HTML ads are handed to whichever app handles the URI,
                // usually a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(openUrl));
                this.startActivity(intent);
            }
        }catch (Exception e){
            DialogUtil.cancelLoading();
            LogUtils.e("165  "+e.getMessage());
        }
        DialogUtil.cancelLoading();
    }

    @Override
    public void updateFun0() {
        tryRefresh();
    }
}
