/*
 * Builds the home screen: it hosts five child sections, a weather line, a scrolling notification
 * bar and the entry points that open business packs, the scanner, the browser and the scan-to-pay
 * service. initView wires clicks and adds the children, then posts a step that creates the
 * PackOpenHelper, requests location and binds the quick-pay service. A successful
 * LocationFinishEvent asks the presenter for weather, which comes back through
 * updateWeatherSuccess or updateWeatherFail. Notifications load at once and then every 30 minutes,
 * and error code 9955 also triggers a weather refresh. Activity results go to every child fragment
 * first and then to the presenter.
 */
package com.chinaums.dysmk.activitymvp.HomePage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.home.NotificationCenterActivity;
import com.chinaums.dysmk.activitymvp.AbsOpenBasicFragment;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.fragment.home.BusinessCardFragment;
import com.chinaums.dysmk.fragment.home.HeadAdsFragment;
import com.chinaums.dysmk.fragment.home.HomepageLifeServiceFragment;
import com.chinaums.dysmk.fragment.home.HomepageSelectedServiceFragment;
import com.chinaums.dysmk.fragment.home.RaffleFragment;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.model.EventMessage.LocationFinishEvent;
import com.chinaums.dysmk.net.dyaction.accountsys.GetNotificationAction;
import com.chinaums.dysmk.net.dyaction.other.GetWeatherAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.DateUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.HorizontalTextView;
import com.chinaums.dysmk.view.defineviews.VerticalSwitcherTextView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.pppay.quickpay.service.ServiceManager;
import com.chinaums.sddysmk.R;
import com.chinaums.zxing.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * View half of HomePageContract. The presenter comes from createPresenter, and the annotated views
 * are bound in onCreateView.
 */
public class HomePageFragment extends AbsOpenBasicFragment<HomePagePresenter>implements HomePageContract.View {
    @BindView(R.id.tv_weather_new)
    VerticalSwitcherTextView tvSwitcher;
    @BindView(R.id.tv_weather)
    TextView tvWeatherInfo;
    @BindView(R.id.ar_weather_container)
    AutoRelativeLayout arWeatherContainer;
    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.tv_notification)
    HorizontalTextView tvNotification;

    /**
     * Handle of the 30-minute notification poll started in initNotification; onDestroyView
     * disposes it.
     */
    private Disposable mSubscribe;
    /**
     * 商户号
     */
    public static final String MERCHANTID = "000000000000000";
    /**
     * 模式
     */
    public static final String MODE = "1";
    /**
     * 扫描二维码获取信息
     */
    public static final int GET_SCAN_INFO = 999;
    public static final int AGIAN_SCAN_INFO = 1000;

    public static final String QRCODE_TRANSFER_USERCODE = "qrcode_inUserCode";

    /**
     * Pack last fetched by showBizPackUi; checkBizPack checks this same pack again.
     */
    private BizPack bizpack;

    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_CODE_LOGIN = 101;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Stays null until the runnable posted in initView runs; showBizPackUi, checkBizPack and the
     * CheckResult handler all call it.
     */
    private PackOpenHelper helper;

    @Override
    protected HomePagePresenter createPresenter() {
        return HomePagePresenter.newInstance();
    }

    @Override
    protected void refreshData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }


    /**
     * 初始化界面
     */
    @Override
    protected void initView(View view) {
        // Pushes the weather row down by getStatusHeight() so it starts below the status bar.
        arWeatherContainer.setPadding(0, getStatusHeight(), 0, 0);
        // The click position is ignored: any switcher item, like the plain weather text, opens the
        // same weather pack.
        tvSwitcher.setOnItemClickListener(position -> showBizPackUi("BIZ-NATIONAL-WEATHER-FORECAST"));
        RxViewUtils.click(tvWeatherInfo, o -> showBizPackUi("BIZ-NATIONAL-WEATHER-FORECAST"));
        RxViewUtils.click(ivNotification, o -> {
            startActivity(new Intent(mActivity, NotificationCenterActivity.class));
        });
        addFragment(R.id.ll_raffle_Container,new RaffleFragment());
        addFragment(R.id.ll_headads_Container,new HeadAdsFragment());
        addFragment(R.id.selected_service_container,new HomepageSelectedServiceFragment());
        addFragment(R.id.business_card_container,new BusinessCardFragment());
        addFragment(R.id.life_service_container,new HomepageLifeServiceFragment());


        // Posted to the decor view, so the helper, the location request and the service binding
        // happen after initView returns rather than during it.
        mActivity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The helper is tagged with this class's name, and each pack's launch parameters
                // come from PackDecorator.
                helper= new PackOpenHelper(getActivity(), HomePageFragment.this.getClass().getName()) {
                    @Override
                    @Nullable
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
                //具体位置信息
                LocationManager.getLoaction(null);
                LogUtils.i(getLogTagName()+"start location");

                // Binds only when no service is held yet; showCscanBUi makes the same check before
                // paying.
                if (ServiceManager.getInstance().mUmsQuickPayService == null) {
                    ServiceManager.getInstance().bindQuickPayService(MyApplication.getAppContext());
                }
            }
        });
        // Runs directly rather than in the posted runnable, so the first notification request goes
        // out at once.
        initNotification();
    }



    /**
     *  天气服务刷新成功，刷新界面内容
     */
    @Override
    public void updateWeatherSuccess(GetWeatherAction.Response.DataBean weatherBean) {
        // A null bean returns without touching the container, so its visibility stays as it was.
        if (weatherBean == null) {
            return;
        }
        String info ;
        // Each of the four parts picks the day or night field. For example, by day "25", "Sunny",
        // "North", "Level 3" becomes "25 Sunny  North Level 3", with two spaces before the wind
        // direction.
        boolean daytime = DateUtils.isDaytime();
        GetWeatherAction.Response.DataBean.TodayBean today = weatherBean.getToday();
        //根据是白天还是晚上
        info = daytime ? today.getDayTemperature() : today.getNightTemperature();
        info += " " + (daytime ? today.getDayWeatherName() : today.getNightWeatherName());
        info += "  " + (daytime ? today.getDayWindDirectionName() : today.getNightWindDirectionName());
        info += " " + (daytime ? today.getDayWindForceName() : today.getNightWindForceName());
        tvWeatherInfo.setText(info);
        // Weather is shown only after a successful refresh; updateWeatherFail hides the whole row.
        arWeatherContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateWeatherFail() {
        arWeatherContainer.setVisibility(View.GONE);
    }

    @Override
    public void showCaptureUi() {
        //跳转至扫描页面
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        intent.putExtra("isFromHome",true);
        // The scan is started from the activity, so the result reaches the activity's
        // onActivityResult. This fragment's onActivityResult handles it only if the activity
        // passes it on.
        mActivity.startActivityForResult(intent, GET_SCAN_INFO);
    }

    @Override
    public void showBrowerUi(String url) {
        //调起系统浏览器打开网页
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void showBizPackUi(String bizName) {
        try {
            // On the normal path the dialog stays up after this method returns; only the exception
            // branch cancels it here.
            DialogUtil.showLoading(getActivity(),"",false);
            //获取业务组件并检查
            bizpack = DynamicResourceManager.getInstance().getBiz(bizName);
            // The check's outcome returns as a CheckResult event, which onEventMainThread hands to
            // helper.checkCallback.
            helper.checkBizPack(bizpack);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.cancelLoading();
        }
    }

    @Override
    public void showChinaPayUi(String url) {
        //银联卡助手界面跳转
        Intent intent = new Intent();
        intent.setClass(mActivity, HelpWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("helpCode", 124);
        startActivity(intent);
    }


    @Override
    public void showCscanBUi(String url) {
        //扫描二维码
        Bundle bundle = new Bundle();
        //扫描得到的url
        bundle.putString("scanCodeUrl", url);
        //传入用户id
        bundle.putString("merchantUserId", UserInfoManager.getInstance().getUserSysId());
        //手机号
        bundle.putString("mobile", UserInfoManager.getInstance().getPhone());
        //模式
        bundle.putString("mode", "4");
        //调用二维码扫B
        // Until the quick-pay service is bound the scan can't be paid: bind it and ask the user to retry.
        if (ServiceManager.getInstance().mUmsQuickPayService == null) {
            ServiceManager.getInstance().bindQuickPayService(MyApplication.getAppContext());
            showTipDialog("快捷支付服务未就绪，请稍后重试");
            return;
        }
        try {
            // The result bundle is only logged, and a null bundle is ignored. The user gets no
            // feedback from this callback.
            ServiceManager.getInstance().mUmsQuickPayService.getService().scanCodePay(bundle, resultBundle -> {
                if (resultBundle != null) {
                    LogUtils.e(getLogTagName()+"c scan b result: {}", CommonUtils.bunble2Str(resultBundle));
                }
            });
        } catch (RemoteException e) {
            // A failed remote call is only printed, and no dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void showBizPackUiWithPara(String bizName, String params) {
        // Uses the fragment's own loading view, not DialogUtil. It is dismissed on three paths:
        // the callback passed to BizCommonFun, the null-pack branch and the exception branch.
        showLoadingView();
        try {
            BizPack biz = DynamicResourceManager.getInstance().getBiz(bizName);
            // Returns early when the pack is missing, dismissing the loading view shown above.
            if (biz == null) {
                dissMissLoadingView();
                return;
            }
            // The caller's parameter string is attached to the pack before it is prepared and
            // opened.
            biz.setParams(params);

            // The fourth argument is the completion callback that removes the loading view once
            // the pack has been handled.
            new BizCommonFun(getActivity(), biz, null,()->dissMissLoadingView()).prepareNOpenPack();
        } catch (Exception e) {
            e.printStackTrace();
            dissMissLoadingView();
        }
    }

    @Override
    public void showAlerDialog(final String url, final String prompt) {
        // The confirm action depends on which prompt was passed. With the skip prompt it opens url
        // in a browser, with the copy prompt it copies url to the clipboard, and with any other
        // prompt it does nothing.
        DialogUtil.showHintReturnDialog(getActivity(), getString(R.string.prompt),url,prompt,getString(fenrevex.ebank.app.R.string.cancel), Gravity.CENTER,true, () -> {
                    if (prompt.equals(getResources().getString(R.string.activity_home_barcode_skip_prompt))) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if (prompt.equals(getResources().getString(R.string.activity_home_barcode_copy_prompt))) {
                        //复制到剪贴板
                        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip is plain text with a null label, holding url exactly as given.
                        clip.setPrimaryClip(ClipData.newPlainText(null, url));
                    }
        }, null).show();

    }


    @Override
    public void showTipDialog(String message) {
        // The single button closes the dialog with a no-op action.
        DialogUtil.showSingleBtnDialog(mActivity, getString(R.string.prompt), message, getString(fenrevex.ebank.app.R.string.ok), Gravity.CENTER, false, () -> {});
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Children receive the result before the presenter, and every child fragment gets it
        // whatever the request code.
        for (Fragment fragment : getChildFragmentManager().getFragments()){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        mPresenter.dealWithActivityResult(requestCode, resultCode, data);
    }



    /**
     * 定位结果返回
     */
    public void onEventMainThread(LocationFinishEvent event) {
        LogUtils.i(getLogTagName()+"receive location event");
        // A failed location leaves the weather row as it was; only success starts a refresh.
        if (event.isSuccess()) {
            LogUtils.i(getLogTagName()+"receive location success event and start refresh weather");
            //启动天气服务
            mPresenter.updateWather();
        }

    }


    /**
     * Completes a check started by showBizPackUi or checkBizPack.
     */
    public void onEventMainThread(CheckResult event) {
        helper.checkCallback(event);
    }

    /**
     * 检查业务组件的合法性
     */
    private void checkBizPack() {
        try {
            helper.checkBizPack(bizpack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            DialogUtil.cancelLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view that super.onCreateView inflated, so it must come after that
        // call.
        unbinder=ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the poll is stopped so that later ticks don't update views that are no
        // longer bound.
        unbinder.unbind();
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    private void initNotification(){
        // Clears and restarts the scrolling bar before the first fetch, so old text isn't shown
        // while the request is pending.
        tvNotification.setText("");
        tvNotification.init(getContext());
        tvNotification.startScroll();
        getNotification();
        // interval first fires after 30 minutes, not at once, so the direct call above covers
        // startup. Ticks are moved to the main thread because the callback updates views.
        mSubscribe = Flowable.interval(30, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getNotification();
                });
    }

    private void getNotification(){
        ServerAPI.getNotification(getContext(), false, new AbsNetCallToastListener<GetNotificationAction.Response>() {
            @Override
            public void onSuccess(Context context, GetNotificationAction.Response response) {
                // The response data is a JSON array string, parsed into one DataBean per
                // notification.
                List<GetNotificationAction.Response.DataBean> dataBeans = JSON.parseArray(response.getData(), GetNotificationAction.Response.DataBean.class);
                int i = 0;
                StringBuilder build = new StringBuilder();
                for (i = 0; i < dataBeans.size(); i++) {
                    // Numbers the items from 1. For example, "a" and "b" give "1、a   2、b   ". An
                    // empty list gives an empty string, but the bar is still shown.
                    build.append((i + 1) + "、" + dataBeans.get(i).getNotifyContent() + "   ");
                }
                tvNotification.setText(build.toString());
                tvNotification.init(getContext());
                tvNotification.startScroll();
                // On success the notification bar takes the place of the weather text; onError
                // swaps them back.
                tvNotification.setVisibility(View.VISIBLE);
                tvWeatherInfo.setVisibility(View.GONE);
            }

            @Override
            public void onError(Context context, String messageCode, String msg, GetNotificationAction.Response response) {
                tvNotification.setVisibility(View.GONE);
                tvWeatherInfo.setVisibility(View.VISIBLE);
                /**返回码为9955时刷新天气*/
               if("9955".equals(messageCode)){
                   mPresenter.updateWather();
               }
            }
        });
    }
}
