/*
 * Base screen for a paged list of virtual cards. Resume, refresh and load-more set the page
 * counter and call loadData, which asks the server for pages of ten cards. On success, bindData
 * turns the raw cards into display items through the subclass's getVirtualDisplay before the
 * adapter is notified. upDataUI switches between the card list, empty and error panels depending
 * on each request's outcome. The shared page field is incremented by load-more before the request,
 * rolled back by onLoadFailed, and page 0 replaces rather than extends the displayed list.
 */
package com.chinaums.dysmk.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chinaums.dysmk.callback.HandleDialogData;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.net.action.QueryVirtualCardListAction;
import com.chinaums.dysmk.net.action.UnbindVirtualCardAction;
import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.adapter.BaseVirtualCardBagAdapter;
import com.chinaums.dysmk.view.adapter.BaseVirtualCardDisplay;
import com.chinaums.dysmk.viewcommand.ViewClickCommand;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.sddysmk.R;
import com.example.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewActivity extends BaseActivity implements View.OnClickListener,
        BaseVirtualCardBagAdapter.OnClickListener, AbsLayoutActivity.TitleBarLauncher, XRecyclerView.LoadingListener {
    //页码
    protected int page = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // 从添加、登录等界面返回时重新加载第一页
        page = 0;
        // onResume runs after onCreate, so the views and adapter that loadData touches are already
        // set up.
        loadData();
    }

    private XRecyclerView listView;
    private LinearLayout lLHaveCard;//有卡时界面
    private LinearLayout lLEmpty;//无卡时界面
    private LinearLayout lLError;//错误时界面

    private Button btnReload;//重新加载
    private NoDoubleClickButton btnAddButton; // 添加卡按钮

    protected List<BaseVirtualCardDisplay> listDisplayCard;//显示的列表
    protected List<BaseVirtualCard> listRawData;//网络加载回来的原始列表
    private BaseVirtualCardBagAdapter adapter;


    protected PackOpenHelper openBizPackControl;
    protected PackDecorator.VirtualCardPackInfo infoPara;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initView looks up its views, and initView must run
        // before initData because initData configures listView.
        setContentLayout(R.layout.activity_listview, this);

        initView();
        initData();
    }

    /**
     * View states for upDataUI; each value shows exactly one of the three panels.
     */
    protected static final int EMPTY = 0;
    protected static final int HAVE = 1;
    protected static final int ERROR = 2;

    @Override
    public void onClick(View v) {
        // The title-bar menu icon and the add button share the same add path.
        if (v == titleBar.getIv_menu() || v == btnAddButton) {// 添加卡
            if (UserInfoManager.getInstance().checkPermission("1")) {
                addCard();
            } else {
                showToast(R.string.logged_off_tip);
                // A click command keyed by this activity's hash code is registered before leaving
                // for login.
                ViewCommandManager.getInstance().registerCommand(String.valueOf(hashCode()), new ViewClickCommand());
                jumpLogin(1); // 跳转登录
            }
        } else if (v == btnReload) {
            loadData();
        }
    }

    @Override
    public void onClick(View parentView, View childView, final BaseVirtualCardDisplay data) {
        // Clicks on any other child id are ignored.
        switch (childView.getId()) {
            case R.id.tv_delete:
                // The unbind request is sent only after the user confirms the dialog.
                Common.showHintDialogNoTitle(this, getString(R.string.virtual_card_delete_hint), new HandleDialogData() {
                    @Override
                    public void handle() {
                        unbindVirtulaCard(data);
                    }
                });
                break;
            case R.id.tv_go_to_pay: // 点击去支付
                payCard(data);
                break;
        }
    }

    private void initView() {
        titleBar.getIv_menu().setImageResource(R.drawable.icon_add_black);
        titleBar.getIv_menu().setVisibility(View.VISIBLE);

        listView = ((XRecyclerView) findViewById(R.id.lv_content));
        lLHaveCard = ((LinearLayout) findViewById(R.id.ll_have_card));
        lLEmpty = ((LinearLayout) findViewById(R.id.ll_empty));
        lLError = ((LinearLayout) findViewById(R.id.ll_error));
        btnReload = ((Button) findViewById(R.id.btn_reload));
        btnAddButton = ((NoDoubleClickButton) findViewById(R.id.btn_add_card));

        titleBar.getIv_menu().setOnClickListener(this);
        btnReload.setOnClickListener(this);
        btnAddButton.setOnClickListener(this);

        // The card panel is shown until the first load decides otherwise.
        upDataUI(HAVE);
    }

    private void initData() {
        listDisplayCard = new ArrayList<>();
        adapter = getAdapter();
        // If the subclass returns null, the list gets no adapter, layout manager or loading
        // listener.
        if (adapter != null) {
            listView.setAdapter(adapter);
            // layout的管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(layoutManager);
            // 设置上下拉加载更多监听器
            listView.setLoadingListener(this);
            adapter.setOnClickListener(this);
        }
        // The helper is keyed by the concrete subclass's class name, not this base class.
        openBizPackControl = new PackOpenHelper(this, getClass().getName());
        infoPara = new PackDecorator.VirtualCardPackInfo();
    }

    /**
     * A panel is VISIBLE only when tyep equals its constant, so a value outside 0 to 2 hides all
     * three.
     */
    protected void upDataUI(int tyep) {
        lLHaveCard.setVisibility(tyep == HAVE ? View.VISIBLE : View.GONE);
        lLEmpty.setVisibility(tyep == EMPTY ? View.VISIBLE : View.GONE);
        lLError.setVisibility(tyep == ERROR ? View.VISIBLE : View.GONE);
    }

    protected void loadData() {
        // Without permission "1" no request is sent and the empty panel is shown.
        if (!UserInfoManager.getInstance().checkPermission("1")) {
            upDataUI(EMPTY);
            return;
        }
        QueryVirtualCardListAction.Request request = new QueryVirtualCardListAction.Request();
        request.vCardType = getCardType();
        request.page = page;
        // bindData uses the same count of ten to detect the last page.
        request.size = 10;
        ServerAPI.downloadVirtualCardList(this, request, true, new AbsNetCallLoadingViewListener<QueryVirtualCardListAction.Response>(this, true) {
            @Override
            public void onSuccess(Context context, QueryVirtualCardListAction.Response result) {
                // A null result changes neither the list nor the panels and does not end the
                // refresh indicator.
                if (result != null) {
                    listRawData = result.cards;
                    // A total of zero shows the empty panel and records a count of 0 without
                    // calling bindData, so listDisplayCard keeps its earlier items.
                    if (result.totalElements == 0) {
                        listView.refreshComplete();
                        upDataUI(EMPTY);
                        setCardBagData(0);
                        return;
                    }
                    bindData(listDisplayCard, listRawData);
                    // The stored count is the server's total across all pages, not the size of
                    // this page.
                    setCardBagData(result.totalElements);
                    adapter.notifyDataSetChanged();
                    upDataUI(HAVE);
                }

            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, QueryVirtualCardListAction.Response response) {
                super.onError(context, errorCode, errorMessage, response);
                // Each failure callback ends the refresh, undoes a load-more page step and shows
                // the error panel.
                onLoadFailed();
                upDataUI(ERROR);
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMessage, int netPhase) {
                super.onNetError(context, errorCode, errorMessage, netPhase);
                onLoadFailed();
                upDataUI(ERROR);
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                onLoadFailed();
                upDataUI(ERROR);
            }
        });
    }

    /**
     * This undoes the increment from onLoadMore so that a retry asks for the same page. For
     * example, a failure on page 2 sets page back to 1, and page 0 stays 0.
     */
    private void onLoadFailed() {
        listView.refreshComplete();
        if (page > 0) {
            page--;
        }
    }

    protected void unbindVirtulaCard(BaseVirtualCardDisplay data) {
        UnbindVirtualCardAction.Request request = new UnbindVirtualCardAction.Request();
        request.id = data.getId();
        ServerAPI.unbindVirtualCard(this, request, true, new AbsNetCallToastListener<UnbindVirtualCardAction.Response>() {
            @Override
            public void onSuccess(Context context, UnbindVirtualCardAction.Response result) {
                showToast("删除成功");
                // After a successful unbind the list reloads from page 0, which also refreshes the
                // stored card count; failures get only the toast listener's default handling.
                page = 0;
                loadData();
            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, UnbindVirtualCardAction.Response response) {
                super.onError(context, errorCode, errorMessage, response);
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMessage, int netPhase) {
                super.onNetError(context, errorCode, errorMessage, netPhase);
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
            }
        });
    }

    /**
     * 设置我的卡包条数
     *
     * @param size
     */
    private void setCardBagData(int size) {
        // The count is stored in a shared manager under this screen's card type.
        VirtualCardNumManager.getInstance().setVirtualWaterCardNum(getCardType(), size);
    }

    /**
     * 绑定数据
     *
     * @param displayCard
     * @param rawCard
     */
    protected void bindData(List<BaseVirtualCardDisplay> displayCard, List<BaseVirtualCard> rawCard) {
        // Page 0 clears earlier items before appending. On a later page, fewer than 10 cards (say
        // 7) calls noMoreLoading, while a full page of 10 only ends the current load.
        if (page == 0) {
            displayCard.clear();
            listView.refreshComplete();
        } else {
            if (rawCard.size() < 10) {
                listView.noMoreLoading();
            } else {
                listView.refreshComplete();
            }
        }
        // Each raw card is converted by the subclass and appended in server order.
        for (int i = 0; i < rawCard.size(); i++) {
            displayCard.add(getVirtualDisplay(rawCard.get(i)));
        }
        listView.requestFocus();
    }


    /**
     * Sent as the query's card type and used as the key for the stored card count.
     */
    protected abstract String getCardType();

    /**
     * Called only when the user holds permission "1".
     */
    protected abstract void addCard();

    /**
     * Called once from initData.
     */
    protected abstract BaseVirtualCardBagAdapter getAdapter();

    /**
     * Called when a row's go-to-pay view is clicked.
     */
    protected abstract void payCard(BaseVirtualCardDisplay virtualCardDisplay);

    //    ------------------------------------具体虚拟卡实现-----------------------------------------

    @NonNull
    protected abstract BaseVirtualCardDisplay getVirtualDisplay(BaseVirtualCard rawCard);


    @Override
    public void onRefresh() {
        // Pull-down restarts from the first page, so bindData clears the list.
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, and onLoadFailed reverts it if the request
        // fails.
        page++;
        loadData();
    }

    public static final int ADD_LIBRARY_CARD = 1001;//添加图书卡
    public static final int ADD_PROPERTY_CARD = 1002;//添加物业卡
    public static final int ADD_WATER_CARD = 1003;//添加水卡
    public static final int ADD_BIKE_CARD = 1004;//添加自行车
    public static final int ADD_HOSPITAL_CARD = 1005;//添加医院卡
    public static final int ADD_DRIVING_CARD = 1006;//添加驾驶卡
    public static final int ADD_FOOD_CARD = 1007;//添加点餐卡
    public static final int ADD_GUANGDIAN_CARD = 1008;//添加光电卡
    public static final int ADD_EDU_CARD = 1009;//添加教育缴费卡

}
