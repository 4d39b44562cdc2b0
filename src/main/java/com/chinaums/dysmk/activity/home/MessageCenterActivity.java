/*
 * Lists push notices fetched from the server, switching between an empty-state view and the list.
 * onCreate reads the page total from DbManager, builds the views and an adapter over the shared
 * mData list, requests the notices, and then registers on the greenrobot EventBus. Each successful
 * response with entries replaces mData and shows the list. A received-push event, delivered on the
 * main thread, clears and refetches when this screen is on top. Pull-up load-more requests again
 * while the page counter is below the stored total. Helpers read jump targets from a JSON extras
 * string and open a web page or a local business pack.
 */
package com.chinaums.dysmk.activity.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.adapter.home.NotificationAdapter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.model.EventMessage.EventJpushMessageReceived;
import com.chinaums.dysmk.model.JPushNotificationBean;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.GetNotificationAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.JsonUtil;
import com.chinaums.dysmk.view.refresh.PullableListView;
import com.chinaums.dysmk.view.refresh.abs.PullToRefreshLayout;
import com.chinaums.dysmk.view.refresh.abs.RefreshListener;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.sddysmk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Page counter for load-more; it starts at 1 to match the first request made in onCreate.
     */
    private int mCurrentPageNum = 1;

    private View notificationListContainer;

    private View emptyContainer;

    private PullToRefreshLayout refreshLayout;

    private PullableListView listView;

    private List<JPushNotificationBean> mData = new ArrayList<JPushNotificationBean>();

    private NotificationAdapter mNotificationAdapter;

    /**
     * Read once in onCreate from DbManager; onLoadMore compares the counter against it.
     */
    private int    totalPageNum;
    /**
     * Targets filled from a push extras string by handleExtras.
     */
    private String jumpUrl;
    private String promotion_biz;
    private String adviceId;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.meeeage_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_notification_center, this);
        totalPageNum = DbManager.getTotalPageNumber(this);
        initView();
        getData(1);
        // Registers after the first load; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        notificationListContainer = findViewById(R.id.ll_notification_list_container);
        emptyContainer = findViewById(R.id.empty_container);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.lv_notification_list);

        // Pulling down is switched off on the list, so only the load-more callback is handled on
        // this layout.
        listView.setPullDown(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // The post-increment passes the current value and then advances it. With counter 1
                // and total 3, getData(1) runs and the counter becomes 2. Once the counter equals
                // the total, only the no-more toast appears. When the counter is above the total,
                // for example with a total of 0, nothing is requested or shown.
                if (mCurrentPageNum < totalPageNum) {
                    getData(mCurrentPageNum++);
                } else if (mCurrentPageNum == totalPageNum) {
                    showToast(R.string.function_no_more_tip);
                }
                // The load-more indicator is closed right away with the success code, before the
                // request started above has answered.
                loadEnd(true, true);
            }
        });

        mNotificationAdapter = new NotificationAdapter(this, mData, R.layout.item_notification_center);
        listView.setAdapter(mNotificationAdapter);

        // The screen starts on the empty-state view; only a response with entries switches it to
        // the list.
        updateCurrentPage(1);

        Common.matchRootViewToParent(this);
    }

    private void getData(int pageNumber) {
        // A fresh list is made on each call and filled inside the callback, so entries from one
        // response never mix with another's.
        List<JPushNotificationBean> list = new ArrayList<>();
        ServerAPI.getNotification(MessageCenterActivity.this, false, new AbsNetCallToastListener<GetNotificationAction.Response>() {
            @Override
            public void onError(Context context, String errorCode, String errorMsg, GetNotificationAction.Response resp) {

            }

            @Override
            public void onSuccess(Context context, GetNotificationAction.Response resp) {
                // fastjson parses the response's data string as a JSON array of DataBean, and each
                // entry's create time and content become a notice's time and alert text.
                List<GetNotificationAction.Response.DataBean> notifyList = JSON.parseArray(resp.getData(), GetNotificationAction.Response.DataBean.class);
                String[] msg = new String[list.size()];
                for (int i = 0; i < notifyList.size(); i++) {
                    JPushNotificationBean jPushNotificationBean = new JPushNotificationBean();
                    jPushNotificationBean.time = notifyList.get(i).getCreateTime();
                    jPushNotificationBean.alert = notifyList.get(i).getNotifyContent();
                    list.add(jPushNotificationBean);
                }
                // Each response holds all the notices, so they replace the shown ones; the list
                // view is shown only when the response produced entries.
                if (!Common.isEmptyList(list)) {
                    MessageCenterActivity.this.mData.clear();
                    MessageCenterActivity.this.mData.addAll(list);
                    updateCurrentPage(2);
                    mNotificationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void refreshData() {
        // The shown notices are dropped before they are fetched again, so an answer without
        // notices leaves none shown.
        mData.clear();
        mNotificationAdapter.notifyDataSetChanged();
        getData(1);
    }

    /**
     * Reads url, bizCode and adviceId from a JSON string into the fields. If the string is not
     * valid JSON, the constructor throws, the trace is printed and the fields keep their earlier
     * values.
     */
    private void handleExtras(String extras) {

        try {
            JSONObject json = new JSONObject(extras);
            jumpUrl = JsonUtil.getString(json, "url");
            promotion_biz = JsonUtil.getString(json, "bizCode");
            adviceId = JsonUtil.getString(json, "adviceId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openURL(String url) {
        // Opens the given URL in HelpWebActivity under the notice-detail title, passing helpCode
        // 99 along with it.
        Intent intent = new Intent(MessageCenterActivity.this, HelpWebActivity.class);
        intent.putExtra("helpCode", 99);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.notification_detail));
        startActivity(intent);
    }

    private void startBiz(String bizCode) {
        // The pack is looked up by code and opened through BizCommonFun, and the loading dialog is
        // cancelled when BizCommonFun reports finishing. Any exception is printed and swallowed,
        // so the screen stays open.
        try {
            BizPack bizPack = DynamicResourceManager.getInstance().getBiz(bizCode);
            BizCommonFun bizCommonFun = new BizCommonFun(MessageCenterActivity.this, bizPack, null, new BizCommonFun.BizCommonCallback() {
                @Override
                public void onFinish() {
                    DialogUtil.cancelLoading();
                }
            });
            bizCommonFun.prepareNOpenPack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAdviceIdBiz(String adviceId) {
        // Null or empty ids are ignored. Otherwise the fixed advice-detail pack is opened with
        // {"adviceId": id} as its parameter string.
        if (TextUtils.isEmpty(adviceId)) {
            return;
        }
        String bizCode = "BIZ-LOCAL-ADVICE_DETAIL";
        JSONObject params = new JSONObject();
        try {
            params.put("adviceId", adviceId);
            BizPack bizPack = DynamicResourceManager.getInstance().getBiz(bizCode);
            bizPack.setParams(params.toString());
            BizCommonFun bizCommonFun = new BizCommonFun(MessageCenterActivity.this, bizPack, null, new BizCommonFun.BizCommonCallback() {
                @Override
                public void onFinish() {
                    DialogUtil.cancelLoading();
                }
            });
            bizCommonFun.prepareNOpenPack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCurrentPage(int pageNumber) {
        // A value of 1 shows only the empty view and 2 shows only the list; any other value hides
        // both.
        emptyContainer.setVisibility(pageNumber == 1 ? View.VISIBLE : View.GONE);
        notificationListContainer.setVisibility(pageNumber == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 实时更新消息
     */
    public void onEventMainThread(EventJpushMessageReceived event) {
        // Refreshes only when the running task's top activity is this class;
        // getRunningTasks(1) returns at most the top task.
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfoInfo = taskList.get(0);
        ComponentName componentName = taskInfoInfo.topActivity;
        if (MessageCenterActivity.class.getName().equals(componentName.getClassName())) {
            refreshData();
        }
    }

    private void loadEnd(boolean isLoadMore, boolean isLoadSuccess) {
        // Only load-more has an indicator to close here; the layout receives 0 on success and 1
        // otherwise.
        if (isLoadMore) {
            refreshLayout.loadmoreFinish(isLoadSuccess ? 0 : 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registration in onCreate, so push events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        mData.clear();
        super.onDestroy();
    }
}
