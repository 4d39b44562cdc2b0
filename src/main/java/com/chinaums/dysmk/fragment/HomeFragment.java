/*
 * Home screen fragment that assembles a banner carousel, a two-page tab pager, shortcut tiles that
 * open downloaded business packs, a weather label and a city label. initView wires every view and
 * listener, registers the fragment with the workspace-change and login-status observables, and
 * starts weather, service and location requests; onDestroy unregisters both observers. Business
 * packs are opened through a PackOpenHelper that is created only inside a Runnable posted to the
 * activity's decor view, so every click path that calls helper relies on that Runnable having run.
 * Results of a pack check arrive in onEventMainThread and are passed back to the same helper.
 */
package com.chinaums.dysmk.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.dysmk.activity.MyCardActivity;
import com.chinaums.dysmk.activity.SearchActivity;
import com.chinaums.dysmk.activity.ServiceActivity;
import com.chinaums.dysmk.activity.home.MessageCenterActivity;
import com.chinaums.dysmk.adapter.ViewPagerAdapter;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.ILoginStatusChangeObserver;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.net.dyaction.other.GetWeatherAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.DateUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.dysmk.view.banner.GlideImageLoader;
import com.chinaums.dysmk.view.defineviews.HorizontalSwitcherTextView;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.dysmk.view.defineviews.TableLineLayout;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.TempPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.pppay.quickpay.service.ServiceManager;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as an observer twice over: workspace changes trigger a weather refetch (updateFun0) and
 * login changes update the avatar (updateFun1).
 */
public class HomeFragment extends OpenBasicFragment implements IResWorkSpaceChangeObserver, ILoginStatusChangeObserver {
    RelativeLayout dzsbk;
    RelativeLayout shbzcx;
    HorizontalSwitcherTextView txtTopic;
    @Override
    protected void refreshData() throws Exception {

    }

    @Override
    protected void initView(View view) {
        // Each registration here is matched by an unRegisterObserver call in onDestroy, which
        // drops the observables' reference to this fragment.
        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
        LoginStatusChangeManager.getInstance().registerObserver(this);
        pager = rootView.findViewById(R.id.home_pager);
        tabline = rootView.findViewById(R.id.tableline);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The tapped tab's tag is unboxed as the target page index, so each clickable tab in
        // TableLineLayout must carry an Integer tag.
        tabline.setOnClickListener(v -> {
            int postion = (int) v.getTag();
            pager.setCurrentItem(postion);
        });
        // The two titles line up by index with the two entries in fragments, and 212-213 read them
        // back to label the tab line.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"服务推荐", "服务专区"});
        pager.setAdapter(adapter);

        // Swiping pages updates the tab highlight, and the listener at 81 moves pages on tab taps,
        // so the two stay in step either way.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tabline.setSelect(i);
            }
        });

        banner = rootView.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        list_path = new ArrayList<>();
        list_path.clear();

        list_path.add("https://cityservice.example/img/image/dyzst/banner001.png");
        list_path.add("https://cityservice.example/img/image/dyzst/banner002.png");
        list_path.add("https://cityservice.example/img/image/dyzst/banner003.png");
        list_path.add("https://cityservice.example/img/image/dyzst/banner004.png");
        list_path.add("https://cityservice.example/img/image/dyzst/dongying_bank.png");
        banner.setImages(list_path);
        // Each banner slide stays for 5000 ms before the carousel advances.
        banner.setDelayTime(5000);
        banner.start();
        txtWeather = rootView.findViewById(R.id.txt_weather);
        text_more = rootView.findViewById(R.id.text_more);


        text_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pack lookup returns null when this code is not available locally, which
                // produces the "removed" toast and stops there.
                BizPack pack = DynamicResourceManager.getInstance()
                        .getBiz("BIZ-LOCAL-SD-DY-BM-DZZZ");
                if(pack == null) {
                    ToastUtils.show(getContext(), "功能已下架！");
                    return;
                }
                // Opens the pack only when the precondition check passes. Unlike the two cards
                // below, it opens by pack code with openPackWithExtraParas rather than through
                // checkBizPack.
                boolean b = BizPackPreconditionChecker.ischeckPreconditions(getActivity(), pack, "1");
                if (b) {
                    helper.openPackWithExtraParas("BIZ-LOCAL-SD-DY-BM-DZZZ", null);
                }
            }
        });
        shbzcx = rootView.findViewById(R.id.shbzcx);
        dzsbk = rootView.findViewById(R.id.dzsbk);
        // The cast requires dzsbk's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dzsbk.getLayoutParams();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Each card is the display width minus 60 px, e.g. 1080 px gives 1020 px. A height of -1
        // is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        layoutParams.width = width-60;
        layoutParams.height = -1;// 控件的高强制设置-1
        layoutParams.setMargins(10,10,10,10);
        dzsbk.setLayoutParams(layoutParams);

        //社会保障信息 BIZ-LOCAL-SD-DY-BM-SBQYZM
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) shbzcx.getLayoutParams();
        layoutParams1.width = width-60;
        layoutParams1.height = -1;// 控件的高强制设置-1
        // This card's left margin is 0, so the gap between the two cards comes only from the first
        // card's 10 px right margin.
        layoutParams1.setMargins(0,10,10,10);
        shbzcx.setLayoutParams(layoutParams1);

        dzsbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizPack pack = DynamicResourceManager.getInstance()
                        .getBiz("BIZ_NATIVE_ESSC");
                if(pack == null) {
                    ToastUtils.show(getContext(), "功能已下架！");
                    return;
                }
                boolean b = BizPackPreconditionChecker.ischeckPreconditions(getActivity(), pack, "1");
                if (b) {
                    helper.checkBizPack(pack);
                }
            }
        });

        //社会保障信息
        shbzcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizPack pack = DynamicResourceManager.getInstance()
                        .getBiz("BIZ-LOCAL-SD-DY-BM-SBQYZM");
                if(pack == null) {
                    ToastUtils.show(getContext(), "功能已下架！");
                    return;
                }
                boolean b = BizPackPreconditionChecker.ischeckPreconditions(getActivity(), pack, "1");
                if (b) {
                    helper.checkBizPack(pack);
                }
            }
        });
        imgHead = rootView.findViewById(R.id.img_head);
        imgScan = rootView.findViewById(R.id.img_scan);

        imgScan.setOnClickListener(v->{
            startActivity(new Intent(mActivity, MessageCenterActivity.class));
        });

        //个人中心
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission "1", the user is sent to login; otherwise the personal card
                // screen opens.
                if(!UserInfoManager.getInstance().checkPermission("1")) {
                    Common.jumpLogin(getContext());
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getContext(), MyCardActivity.class);
                    startActivity(intent1);
                }
            }
        });

        searchView = rootView.findViewById(R.id.lin_search);
        searchView.setOnClickListener(v->{
            startActivity(new Intent(getContext(), SearchActivity.class));
        });
        menuFind = rootView.findViewById(R.id.menu_find);
        menuHandle = rootView.findViewById(R.id.menu_handle);
        menuAppoint = rootView.findViewById(R.id.menu_appoint);
        menuPayment = rootView.findViewById(R.id.menu_payment);
        // All four menu tiles share one listener, which tells them apart by view id.
        menuFind.setOnClickListener(menuClick);
        menuHandle.setOnClickListener(menuClick);
        menuAppoint.setOnClickListener(menuClick);
        menuPayment.setOnClickListener(menuClick);

        tabline.setTxtLeft(adapter.getPageTitle(0).toString());
        tabline.setTxtRight(adapter.getPageTitle(1).toString());
        // Adds the status bar height to the bar's height and uses it as top padding, so the bar's
        // contents start below the status bar. For example, a 48 px bar with a 63 px status bar
        // becomes 111 px tall, with its content starting at 63 px.
        int barh = ScreenUtils.getStatusHeight(getContext());
        LinearLayout bar = rootView.findViewById(R.id.lin_bar);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height += barh;
        bar.setLayoutParams(params);
        bar.setPadding(0, barh, 0, 0);

        txtAddr = rootView.findViewById(R.id.txt_addr);
        txtAddr.setOnClickListener(addrClick);
        getWeather();

        ServerAPI.getAllServices(getContext());
        // Posting defers this block until the view hierarchy has processed its pending work. The
        // helper is created here, not at field initialisation.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                helper = new PackOpenHelper(getActivity(), HomeFragment.this.getClass().getName());
                // The city is read right after the location request. An empty result is replaced
                // by a fixed default city name.
                LocationManager.getLoaction(null);
                txtAddr.setText(LocationManager.getCity());
                if (txtAddr.getText().toString().equals("")) {
                    txtAddr.setText("东营市");
                }
                Log.e("basicfragment","getLayoutId:fragment_home" + LocationManager.getCity());
                // Binds the quick pay service only when no service instance is held yet, so
                // repeated view creation does not bind again.
                if(ServiceManager.getInstance().mUmsQuickPayService == null) {
                    ServiceManager.getInstance().bindQuickPayService(MyApplication.getAppContext());
                }
            }
        });
        // Only the pull-down refresh gesture is turned off on this layout.
        refreshLayout.setEnableRefresh(false);

    }

    public void getWeather() {
        // On success the response data goes to updateWeatherSuccess. On error the weather label is
        // cleared instead of keeping stale text.
        ServerAPI.getWeather(getContext(), false, new AbsNetCallToastListener<GetWeatherAction.Response>() {
            @Override
            public void onSuccess(Context context, GetWeatherAction.Response response) {
                GetWeatherAction.Response.DataBean data = response.getDataObj();
                updateWeatherSuccess(data);
            }

            @Override
            public void onError(Context context, String errorCode, String msg, GetWeatherAction.Response response) {
                txtWeather.setText("");
            }
        });
    }
    @Override
    protected int getLayoutId() {
        Log.e("basicfragment","getLayoutId:fragment_home");
        return R.layout.fragment_home;
    }
    /**
     * Returns without touching the label when the data object is null. Otherwise
     * DateUtils.isDaytime selects the day or night set of today's fields.
     */
    public void updateWeatherSuccess(GetWeatherAction.Response.DataBean dataObj) {
        if (null == dataObj) {
            return;
        }
        // 气温
        String temperature = "";
        // 天气状况名称
        String weatherName = "";
        // 风向
        String windDirectionName = "";
        // 风力
        String windForceName = "";
        boolean isDaytime = DateUtils.isDaytime();
        GetWeatherAction.Response.DataBean.TodayBean todayBean = dataObj.getToday();
        temperature = isDaytime ? todayBean.getDayTemperature() : todayBean.getNightTemperature();
        weatherName = isDaytime ? todayBean.getDayWeatherName() : todayBean.getNightWeatherName();
        windDirectionName = isDaytime ? todayBean.getDayWindDirectionName()
                : todayBean.getNightWindDirectionName();
        windForceName = isDaytime ? todayBean.getDayWindForceName()
                : todayBean.getNightWindForceName();
        // Only temperature and weather name are shown, joined by a space. For example, "18" and
        // "晴" give "18 晴".
        String sb = temperature + " " + weatherName;
        txtWeather.setText(sb);
        // Tapping the weather label shows a loading dialog and then checks the forecast pack. Any
        // exception, including one raised while logging a missing pack, is printed and the dialog
        // is cancelled so it does not stay on screen.
        RxViewUtils.click(txtWeather, v -> {
            try {
                DialogUtil.showLoading(getActivity(), "", false);
                BizPack pack = DynamicResourceManager.getInstance()
                        .getBiz("BIZ-NATIONAL-WEATHER-FORECAST");
                Log.e("homefragment","pack:"+pack.getClass().getSimpleName());
                helper.checkBizPack(pack);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.cancelLoading();
            }
        });
    }
    private PackOpenHelper helper;
    /**
     * Receives CheckResult events and passes them to helper.checkCallback. This pairs with the
     * helper.checkBizPack calls made from the cards, the weather label and the recommend page.
     */
    public void onEventMainThread(CheckResult event) {
        helper.checkCallback(event);
        Log.e("homefragment","onEventMainThread  checkCallback:"+event);
    }

    ImageView imgHead; //头像
    ImageView imgScan; //扫码
    View searchView; //搜索框
    SmartRefreshLayout refreshLayout;
    MenuImgView menuFind;
    MenuImgView menuHandle;
    MenuImgView menuAppoint;
    MenuImgView menuPayment;

    /**
     * Each tile opens ServiceActivity with a title and a numeric pcode from 11 to 14. For example,
     * tapping menu_handle sends title "办理" and pcode 12. A view id outside the switch starts the
     * activity with no extras.
     */
    View.OnClickListener menuClick = v -> {
        Intent intent = new Intent(getContext(), ServiceActivity.class);
        switch (v.getId()) {
            case R.id.menu_find:
                intent.putExtra("title", "查询");
                intent.putExtra("pcode", 11);
                break;
            case R.id.menu_handle:
                intent.putExtra("title", "办理");
                intent.putExtra("pcode", 12);
                break;

            case R.id.menu_appoint:
                intent.putExtra("title", "预约");
                intent.putExtra("pcode", 13);
                break;
            case R.id.menu_payment:
                intent.putExtra("title", "缴费");
                intent.putExtra("pcode", 14);
                break;
        }
        startActivity(intent);
    };

    private ArrayList<String> list_path;
    Banner banner;
    TextView txtWeather,text_more;

    TextView txtAddr; //地址
    TableLineLayout tabline;
    ViewPager pager;
    ViewPagerAdapter adapter;
    Integer[] guide_imgs = {R.drawable.banner001, R.drawable.banner002, R.drawable.banner003, R.drawable.banner004, R.drawable.dongying_bank};
    /**
     * These page fragments are built during field initialisation, before initView runs. Tapping an
     * icon on the recommend page returns immediately for a null IconPack; otherwise it hands the
     * pack to helper.checkBizPack.
     */
    Fragment[] fragments = {new RecommandFragment(new ResPonse<IconPack>() {
        @Override
        public void doSomething(IconPack iconPack) {
                BasePack iconPackPack = new TempPack();
                iconPackPack.setStatus("NORMAL");
                iconPackPack.setType("web");
                iconPackPack.setApiLevel(1);
                Map<String, Object> params = new HashMap<>();
                params.put("url", "https://www.baidu.com/");
                params.put("isFullscreen", false);
                params.put("isShowBottomToolbar", false);
                params.put("needLogin", "0");
                params.put("isNeedArea", true);
                iconPackPack.setParams(new Gson().toJson(params));
            if(iconPack == null) {
                return;
            }
            helper.checkBizPack(iconPack);
        }
    }), new AreaFragment()};
    public int mOffset;//偏移量

    /**
     * Tapping the address opens a HomeBottomFragment bottom sheet on the fragment manager.
     */
    public View.OnClickListener addrClick = v -> {
        new HomeBottomFragment().show(getFragmentManager(), R.id.bottomsheet);
    };

    /**
     * Pager adapter whose pages are prebuilt ImageViews held in a list.
     */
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mViews.get(position));
        }

        /**
         * Adds the view at this position and returns that same view as the page key.
         * isViewFromObject can then match by identity, and destroyItem removes the view by
         * position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }
    }
    /**
     * Unregisters from both observables to balance the registrations made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(this);
        LoginStatusChangeManager.getInstance().unRegisterObserver(this);
    }

    /**
     * Called on a workspace change and refetches the weather text.
     */
    @Override
    public void updateFun0() {
        getWeather();
    }

    @Override
    public void updateFun1(LoginStatusModel.eLoginStatus status) {
        switch (status) {
            case LOG_IN:
                imgHead.setImageResource(R.drawable.yh02);
                break;
            case LOG_OUT:
                imgHead.setImageResource(R.drawable.yh02);
                break;
        }
    }

    public static void printPack(BasePack pack) {
        if (pack == null)
            return;
    }
}
