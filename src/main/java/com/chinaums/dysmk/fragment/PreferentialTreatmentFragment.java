/*
 * Builds a two-page tabbed screen: initView makes an item fragment for each title, each holding
 * one TitleBean with an empty data list, and hands the first two fragments to a ViewPagerAdapter
 * together with the titles array. It then links the ViewPager and the MagicIndicator both ways.
 * Page events are forwarded to the indicator, and a click on a title moves the pager to that
 * index. The titles array sets the page count for both the pager adapter and the navigator, so it
 * has to stay in step with the fragments list. addNeed and addNeed2 build menu bean lists that
 * pair a label with a PreferentialAdapter.Type.
 */
package com.chinaums.dysmk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.ViewPagerAdapter;
import com.chinaums.dysmk.adapter.preferential.PreferentialAdapter;
import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 惠企政策、金融超市
 */
public class PreferentialTreatmentFragment extends OpenBasicFragment {
    /**
     * Tab labels by index; the pager adapter and the navigator both read this array, so its order
     * must match the order of the fragments added in initView.
     */
    String[] titles = new String[]{"惠企政策", "金融超市"};
    /**
     * Replaced by a fresh list in initView before any fragment is added.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The tab indicator; it and viewPager are looked up in initView, so both are null until it
     * runs.
     */
    MagicIndicator tabHost;
    ViewPager viewPager;

    ImageView mplayer;

    MediaPlayer mMediaPlayer;


    @Override protected int getLayoutId() {
        return R.layout.fragment_preferential;
    }

    @Override
    protected void initView(View view) {
        // rootView is the inflated layout held by the base fragment; getLayoutId supplies that
        // layout.
        tabHost = (MagicIndicator)rootView.findViewById(R.id.magic);
        // The pager id comes from the library's R class, not the app's own R.
        viewPager = (ViewPager) rootView.findViewById(com.lib.dybanksec.R.id.viewpager);
        fragments = new ArrayList<Fragment>();
        // Each tab gets its own single-element list: one TitleBean with a name, showRight 1 and an
        // empty data list from initDatas.
        List<ClassAdapter.TitleBean> list2 = new ArrayList<>();
        ClassAdapter.TitleBean titleBean1 = new ClassAdapter.TitleBean();
        titleBean1.setName("惠企政策");
        titleBean1.setShowRight(1);
        titleBean1.setList(initDatas());
        list2.add(titleBean1);
        ItemPreFerentialPolicyFragment tab1 = new ItemPreFerentialPolicyFragment(list2, PreferentialAdapter.Type.POLICY);
        List<ClassAdapter.TitleBean> list3 = new ArrayList<>();
        ClassAdapter.TitleBean titleBean2 = new ClassAdapter.TitleBean();
        titleBean2.setName("金融超市");
        titleBean2.setShowRight(1);
        titleBean2.setList(initDatas());
        list3.add(titleBean2);
        ItemPreFerentialFragment tab2 = new ItemPreFerentialFragment(list3, PreferentialAdapter.Type.FINAN);
        List<ClassAdapter.TitleBean> list4 = new ArrayList<>();
        ClassAdapter.TitleBean titleBean3 = new ClassAdapter.TitleBean();
        titleBean3.setName("企业直通车");
        titleBean3.setShowRight(1);
        titleBean3.setList(initDatas());
        list4.add(titleBean3);
        ItemPreFerentialFragment tab3  = new ItemPreFerentialFragment(list4,PreferentialAdapter.Type.COMPANY);

        fragments.add(tab1);
        fragments.add(tab2);
        // The array is sized exactly two, matching the two fragments added above, so toArray fills
        // it; index i of this array is paired with titles[i].
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments.toArray(new Fragment[2]), titles);
        viewPager.setAdapter(viewPagerAdapter);
        // Forwarding all three callbacks keeps the indicator's line and title clip moving with a
        // finger swipe; without it the indicator would only change on title clicks.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Read once when the listener is created; the adapter has just been set, so this is 2
            // here.
            int count = viewPager.getAdapter().getCount();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabHost.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("fragment", "position:" + position);
                tabHost.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("fragment", "state:" + state);
                tabHost.onPageScrollStateChanged(state);
            }
        });

        // The navigator carries the other direction: a title click calls setCurrentItem, and the
        // resulting page change reaches tabHost through the listener above.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Taken from titles, so the navigator and the pager both report 2 pages.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The clip title draws the label in black and repaints the part under the current
                // selection in theme_blue as the pager scrolls.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);

                clipPagerTitleView.setText(titles[index]);

                clipPagerTitleView.setTextColor(Color.BLACK);
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.theme_blue));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each title view moves the
                        // pager to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of the
                // title's width; the accelerate and decelerate interpolators move the line's two
                // ends at different rates during a scroll.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.theme_blue));
                return indicator;
            }
        });
        // Attached only after its adapter is set, so the indicator is built with both titles.
        tabHost.setNavigator(commonNavigator);
    }

    @SuppressLint("ValidFragment")
    public ItemPreFerentialFragment createFragment(String fragmentName, PreferentialAdapter.Type type) {
        return new ItemPreFerentialFragment(null, type);
    }

    /**
     * Returns a new empty list on each call, so every TitleBean gets its own list instance.
     */
    public List<Map> initDatas() {
        return new ArrayList();
    }

    /**
     * Four menu entries, each with an empty first argument, the same two placeholder drawables and
     * a Type tag that tells the entries apart.
     */
    public List<MenuImgView.Bean<PreferentialAdapter.Type>> addNeed() {
        List<MenuImgView.Bean<PreferentialAdapter.Type>> list = new ArrayList<>();
        list.add(new MenuImgView.Bean<PreferentialAdapter.Type>("", "惠企政策", getResources().getDrawable(com.lib.dybanksec.R.drawable.default_gesture_user_head), getResources().getDrawable(R.drawable.bg_circle_red_small), PreferentialAdapter.Type.POLICY));
        list.add(new MenuImgView.Bean<PreferentialAdapter.Type>("", "技术大厅", getResources().getDrawable(com.lib.dybanksec.R.drawable.default_gesture_user_head), getResources().getDrawable(R.drawable.bg_circle_red_small), PreferentialAdapter.Type.TECHNOLOGY));
        list.add(new MenuImgView.Bean<PreferentialAdapter.Type>("", "金融超市", getResources().getDrawable(com.lib.dybanksec.R.drawable.default_gesture_user_head), getResources().getDrawable(R.drawable.bg_circle_red_small), PreferentialAdapter.Type.FINAN));
        list.add(new MenuImgView.Bean<PreferentialAdapter.Type>("", "人才市场", getResources().getDrawable(com.lib.dybanksec.R.drawable.default_gesture_user_head), getResources().getDrawable(R.drawable.bg_circle_red_small), PreferentialAdapter.Type.TALENTS));
        return list;
    }

    /**
     * Builds a single entry tagged COMPANY, laid out the same way as the entries in addNeed.
     */
    public List<MenuImgView.Bean<PreferentialAdapter.Type>> addNeed2() {
        List<MenuImgView.Bean<PreferentialAdapter.Type>> list = new ArrayList<>();
        list.add(new MenuImgView.Bean<PreferentialAdapter.Type>("", "企业直通车", getResources().getDrawable(com.lib.dybanksec.R.drawable.default_gesture_user_head), getResources().getDrawable(R.drawable.bg_circle_red_small), PreferentialAdapter.Type.COMPANY));
        return list;
    }





    @Override protected void refreshData() throws Exception {

    }
}
