/*
 * Shows push notifications stored in the local database as a paged list. Each page is read on a
 * background thread and appended to mData through mHandler on the main thread. The list stays
 * hidden behind an empty view until the first non-empty page arrives. Pulling up loads the next
 * page while mCurrentPageNum is below totalPageNum, and an EventBus event reloads from page 1 when
 * this activity is on top. Tapping an item reads its JSON params and opens a web page, a business
 * pack or an advice detail pack, in that order of preference.
 */
package com.chinaums.dysmk.activity.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.adapter.home.NotificationAdapter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.model.EventMessage.EventJpushMessageReceived;
import com.chinaums.dysmk.model.JPushNotificationBean;
import com.chinaums.dysmk.model.TitleBarBean;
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
public class NotificationCenterActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    /**
     * 1-based index of the last page requested; onLoadMore increments it before asking for the
     * next page, and refreshData resets it to 1.
     */
    private int mCurrentPageNum = 1;

    /**
     * Read from DbManager in onCreate and again on each refresh; paging stops once mCurrentPageNum
     * reaches it.
     */
    private int totalPageNum;

    // listView 展示的内容
    private List<JPushNotificationBean> mData = new ArrayList<>();

    private NotificationAdapter mNotificationAdapter;

    private View notificationListContainer;

    private View emptyContainer;

    private String jumpUrl;

    private String adviceId;// 部分订单详情跳转

    private String promotion_biz;

    private PullToRefreshLayout refreshLayout;

    private PullableListView listView;

    /**
     * Message 1 carries one page of beans from getData, so every change to mData and the adapter
     * happens on the main thread. A page is only sent when it is non-empty, so switching to the
     * list view with updateCurrentPage(2) means at least one item exists.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mData.addAll((List<JPushNotificationBean>) msg.obj);
                    mNotificationAdapter.notifyDataSetChanged();
                    updateCurrentPage(2);
                    // On page 1, loadEnd(false, ...) does nothing because no pull-up is pending;
                    // later pages close the pull-up footer with success.
                    if (mCurrentPageNum == 1) {
                        //第一次加载
                        loadEnd(false, true);
                    } else if (mCurrentPageNum > 1) {
                        loadEnd(true, true);
                    }
                    break;
            }
        }
    };

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.notification_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_notification_center, this);
        // totalPageNum must be known before the first load and before any pull-up compares against
        // it.
        totalPageNum = DbManager.getTotalPageNumber(this);
        initView();
        getData(1);
        // Registered after the first load has started and unregistered in onDestroy;
        // onEventMainThread receives new-push events.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        notificationListContainer = findViewById(R.id.ll_notification_list_container);
        emptyContainer = findViewById(R.id.empty_container);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.lv_notification_list);

        // Only pull-up (load more) is used; pull-down refresh is turned off.
        listView.setPullDown(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPageNum 3 and page 1 shown, a pull-up increments to 2 and
                // loads page 2, and at page 3 the no-more toast shows. If totalPageNum is 0,
                // neither branch runs.
                if (mCurrentPageNum  < totalPageNum) {
                    getData(++mCurrentPageNum);
                } else if (mCurrentPageNum == totalPageNum){
                    //已经是最后一页了
                    showToast(R.string.function_no_more_tip);
                }
                // The footer is closed right away, whether or not a page was requested.
                loadEnd(true, true);
            }
        });
        mNotificationAdapter = new NotificationAdapter(this, mData, R.layout.item_notification_center);
        listView.setAdapter(mNotificationAdapter);

        // Starts on the empty view; mHandler switches to the list once a page has been added.
        updateCurrentPage(1);

        Common.matchRootViewToParent(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JPushNotificationBean jPushNotificationBean = mData.get(position);
                String extras = jPushNotificationBean.params;
                jumpUrl = null;
                promotion_biz = null;
                adviceId = null;
                if (!Common.isNullOrEmpty(extras)) {
                    handleExtras(extras);
                }

                // jumpUrl, promotion_biz and adviceId are cleared on each click, so only this
                // item's params are used.
                if(!TextUtils.isEmpty(jumpUrl)){
                    openURL(jumpUrl);
                }else if(!TextUtils.isEmpty(promotion_biz)){
                    String bizCode = promotion_biz;
                    startBiz(bizCode);
                }else if(!TextUtils.isEmpty(adviceId)){
                    startAdviceIdBiz(adviceId);
                }
            }
        });
    }

    private void getData(final int pageNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the page is handed to mHandler, which appends it to
                // mData on the main thread.
                List<JPushNotificationBean> jPushNotificationBeen = DbManager.queryNotificationList(NotificationCenterActivity.this, pageNo);
                // An empty or missing page sends nothing, so the view and the paging state stay as
                // they are.
                if (!Common.isEmptyList(jPushNotificationBeen)) {
                    mHandler.obtainMessage(1, jPushNotificationBeen).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Waits 200 ms on the main thread, then empties mData, resets to page 1, re-reads the page
     * count and loads page 1 again.
     */
    private void refreshData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                mCurrentPageNum = 1;
                totalPageNum = DbManager.getTotalPageNumber(NotificationCenterActivity.this);
                getData(1);
            }
        }, 200);
    }

    /**
     * Fills jumpUrl, promotion_biz and adviceId from the keys url, bizCode and adviceId. If the
     * text is not valid JSON, the fields keep the nulls set by the click handler, so nothing
     * opens.
     */
    private void handleExtras(String extras) {
        try {
            JSONObject jsonObject = new JSONObject(extras);
            jumpUrl = JsonUtil.getString(jsonObject, "url");
            promotion_biz = JsonUtil.getString(jsonObject, "bizCode");
            adviceId = JsonUtil.getString(jsonObject, "adviceId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openURL(String url) {
        Intent intent = new Intent(this, HelpWebActivity.class);
        // Opens HelpWebActivity with helpCode 99, the given url and the notification detail title
        // as extras.
        intent.putExtra("helpCode", 99);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.notification_detail));
        startActivity(intent);
    }


    /**
     * Looks up the pack for bizCode and opens it through BizCommonFun, which hides the loading
     * dialog when it finishes; any exception while looking up or opening is only printed.
     */
    private void startBiz(String bizCode) {
        try {
            BizPack temp = DynamicResourceManager.getInstance().getBiz(bizCode);
            new BizCommonFun(this, temp, null, new BizCommonFun.BizCommonCallback() {
                @Override
                public void onFinish() {
                    DialogUtil.cancelLoading();
                }
            }).prepareNOpenPack();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the id as a JSON object with key adviceId and sets it as the params of the
     * BIZ-LOCAL-ADVICE_DETAIL pack, then opens it the same way as startBiz.
     */
    private void startAdviceIdBiz(String adviceId) {
        if(TextUtils.isEmpty(adviceId)){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adviceId",adviceId);
            BizPack temp = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-ADVICE_DETAIL");
            temp.setParams(jsonObject.toString());
            new BizCommonFun(NotificationCenterActivity.this, temp, null, new BizCommonFun.BizCommonCallback() {
                @Override
                public void onFinish() {
                    DialogUtil.cancelLoading();
                }
            }).prepareNOpenPack();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *   更新显示的界面
     * @param page
     */
    private void updateCurrentPage(int page) {
        // Page 1 shows only the empty container and page 2 shows only the list; any other value
        // hides both.
        emptyContainer.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        notificationListContainer.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 接受到消息  刷新列表
     * @param event
     */
    public void onEventMainThread(EventJpushMessageReceived event) {
        // EventBus calls handlers named onEventMainThread on the main thread, so refreshData can
        // safely post to mHandler from here.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Looks at the task's top activity and reloads only when it is this activity.
        ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
        // 当前显示的是消息中心
        if (componentName.getClassName().equals(NotificationCenterActivity.class.getName())) {
            refreshData();
        }
    }


    /**
     * 上拉加载完成
     */
    private void loadEnd(boolean callparent, boolean succeed) {
        // succeed maps to 0 and failure to 1 for loadmoreFinish; callparent false skips the footer
        // entirely.
        if (callparent) {
            refreshLayout
                    .loadmoreFinish(
                            succeed ? 0 : 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops push events from reaching a finished
        // activity.
        EventBus.getDefault().unregister(this);
        mData.clear();
        super.onDestroy();
    }
}
