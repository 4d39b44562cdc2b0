/*
 * Shows the user's bills as a paged, pull-to-refresh list, filtered by a category picked from a
 * dropdown popup under the top navigator. refreshData resets to page 1 and empties the static
 * orderListDatas, then getBillList asks ServerAPI for one page of COUNT_PER_PAGE entries using the
 * operType mapped from the selected label. The success callback appends the page, advances page,
 * sets the footer and empty view, and rewrites the pinned month header. Reaching the list end
 * calls onLastLoad, which fetches the next page only while hasMoreData holds. A tap opens a detail
 * screen, and a long press offers a server-side delete that removes the row at delPosition on
 * success.
 */
package com.chinaums.dysmk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.secondpay.view.PinnedReFreshHeaderListView;
import com.chinaums.dysmk.activity.secondpay.view.RefreshableListView;
import com.chinaums.dysmk.adapter.mine.OrderCategoryListAdapter;
import com.chinaums.dysmk.adapter.mine.OrderListAdapter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.other.OrderQueryListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.sddysmk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderManagerActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher,
        AdapterView.OnItemClickListener, View.OnTouchListener, RefreshableListView.OnRefreshListener,
        RefreshableListView.OnLastLoadListener, AdapterView.OnItemLongClickListener {

    public static final String E_CARD_TAG = "e卡通移动支付";
    public static final String QUAN_MING_FU_TAG = "全民付移动支付";
    public static final String TYPE_WANGGOU = "6,10,20,23,41";
    /**
     * Static, so every instance shares it and it stays reachable after this activity finishes;
     * initView replaces it with a new empty list each time the activity is created.
     */
    public static ArrayList<OrderQueryListAction.Response.DataBean> orderListDatas;

    /**
     * Page size sent with each request, and the threshold for hasMoreData: a returned page of 20
     * means more may follow, while 19 or fewer means this was the last page.
     */
    private static final int COUNT_PER_PAGE = 20;
    /**
     * Labels offered in the category popup; the selected label is shown as the title and is also
     * the key that getOperType maps to a request type.
     */
    private String[] strArr = new String[]{"全部账单", "公共缴费", "扫码支付"};
    private String select = strArr[0];

    /**
     * 是否还有更多数据
     */
    private boolean hasMoreData = false;

    private OrderListAdapter orderAdapter;
    private OrderCategoryListAdapter orderCatergroyListAdapter;
    private static final int FORBILLDETAIL = 101;
    private View view;
    /**
     * popwindow
     */
    private PopupWindow popMenu;
    /**
     * Index into orderListDatas of the row awaiting deletion; the long-press confirm action sets
     * it before sending the request, and the success callback reads it.
     */
    private int delPosition = 0;
    /**
     * Page number of the next page to request, starting at 1; onSuccess advances it whenever it
     * appends a result.
     */
    private int page = 1;
    public static OrderQueryListAction.Response.DataBean item;

    @BindView(R.id.uptl_return)
    ImageView uptlReturn;
    @BindView(com.chinaums.pppay.R.id.uptl_icon)
    RelativeLayout uptlIcon;
    @BindView(R.id.uptl_title)
    TextView uptlTitle;
    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @BindView(R.id.upivl_down_arrow)
    LinearLayout titleDownArrow;
    @BindView(R.id.title_certain)
    Button titleCertain;

    @BindView(R.id.ll_top_navigater)
    LinearLayout llTopNavigater;
    @BindView(R.id.rl_noorder_view)
    RelativeLayout rlNoOrderlistContainer;
    @BindView(R.id.ci_ilife_mygroupbuy_list_pay)
    PinnedReFreshHeaderListView lvOrders;
    @BindView(R.id.fl_order_container)
    FrameLayout fllOrderListContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the TitleBarLauncher leads to initTitleBar, which hides the shared title
        // bar because this screen draws its own top navigator.
        setContentLayout(R.layout.activity_orderlist_manage, this);
        // When launched with the extra "from" equal to "lifePay", the popup offers only the
        // public-payment category, so every request is filtered to PUBLIC_PAY.
        if ("lifePay".equals(getIntent().getStringExtra("from"))) {
            strArr = new String[]{"公共缴费"};
            select = strArr[0];
        }
        // initView must run before refreshData, because it creates orderListDatas and
        // orderAdapter, which refreshData clears and updates.
        initView();//初始化布局信息
        refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts a reload from page 1 by emptying the shared list and the adapter first, so the next
     * response replaces the list instead of being appended to the old rows.
     */
    private void refreshData() {
        page = 1;
        orderListDatas.clear();
        orderAdapter.updateList(orderListDatas);
        orderAdapter.notifyDataSetChanged();
        // Puts the footer in state 3 while the request runs; resetFooter later switches it to 1 or
        // 2.
        lvOrders.setFootViewState(3);
        getBillList(getOperType(select));
    }

    //设置头
    private void setHead() {
        // Sets the pinned header from the first entry's billTime, which must begin in "yyyy-MM"
        // form for the prefix and the 5..7 substring to work.
        if (orderListDatas.size() > 0) {
            lvOrders.setVisibility(View.VISIBLE);
            String dismes = new SimpleDateFormat("yyyy-MM").format(new Date());
            ((TextView) view.findViewById(R.id.head_text)).getPaint().setFakeBoldText(true);
            // If the first seven characters equal the current year-month, the header shows the
            // this-month label; otherwise a month of "03" loses its leading zero and shows as "3"
            // with the month suffix, while "11" is kept whole.
            if (dismes.equals(orderListDatas.get(0).getBillTime().subSequence(0, 7))) {
                ((TextView) view.findViewById(R.id.head_text)).setText("本月");
            } else {
                String monthTemp = orderListDatas.get(0).getBillTime().substring(5, 7);
                if (monthTemp.charAt(0) == '0') {
                    ((TextView) view.findViewById(R.id.head_text)).setText(monthTemp.charAt(1) + "月");
                } else {
                    ((TextView) view.findViewById(R.id.head_text)).setText(monthTemp + "月");
                }
            }
        }
    }

    /**
     * Toggles between the empty-state view and the list container, and ends any running
     * pull-to-refresh so the indicator stops even when a request fails.
     */
    private void updateUI(boolean hasData) {
        rlNoOrderlistContainer.setVisibility(hasData ? View.GONE : View.VISIBLE);
        fllOrderListContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (lvOrders.isRunningState()) {
            lvOrders.onRefreshComplete();
        }
    }

    /**
     * Fetches page number page of the given type and shows the current label as the title; results
     * are appended, so callers reset page and the list first when they need a fresh load.
     */
    private void getBillList(String type) {
        uptlTitle.setText(select);
        ServerAPI.queryOrderList(this, String.valueOf(page), String.valueOf(COUNT_PER_PAGE), type,
                new AbsNetCallLoadingViewListener<OrderQueryListAction.Response>(this, true) {
                    @Override
                    public void onSuccess(Context context, OrderQueryListAction.Response o) {
                        super.onSuccess(context, o);
                        // The response carries the entries as a JSON array string; a null parse
                        // result falls to the else branch, which shows the empty view and sets
                        // footer state 2.
                        List<OrderQueryListAction.Response.DataBean> list = JSON.parseArray(o.getData(), OrderQueryListAction.Response.DataBean.class);
                        if (list != null) {
                            // An empty page shows the empty view only when nothing has been loaded
                            // yet; an empty page after earlier pages goes to the else branch,
                            // where hasMoreData becomes false and footer state 2 ends paging.
                            if (list.size() == 0 && orderListDatas.size() <= 0) {
                                updateUI(false);
                            } else {
                                // For example, 20 rows returned make hasMoreData true and the next
                                // onLastLoad fetches page + 1, while 7 rows make it false.
                                hasMoreData = list.size() >= COUNT_PER_PAGE;
                                page++;
                                resetFooter(hasMoreData);
                                orderListDatas.addAll(list);
                                updateUI(orderListDatas.size() > 0);
                                orderAdapter.updateList(orderListDatas);
                                orderAdapter.notifyDataSetChanged();
                                if (lvOrders.isRunningState()) {
                                    lvOrders.onRefreshComplete();
                                }
                                setHead();
                            }
                        } else {
                            updateUI(false);
                            resetFooter(false);
                        }
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMessage, OrderQueryListAction.Response o) {
                        super.onError(context, errorCode, errorMessage, o);
                        // A failed request keeps any rows already loaded on screen and shows the
                        // empty view only if none exist; page is unchanged, so the next attempt
                        // asks for the same page.
                        updateUI(orderListDatas.size() > 0);
                    }

                    @Override
                    public void onNetError(Context context, String errorCode, String errorMessage, int retcode) {
                        super.onNetError(context, errorCode, errorMessage, retcode);
                        updateUI(orderListDatas.size() > 0);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        super.onTimeout(context);
                        updateUI(orderListDatas.size() > 0);
                    }
                }, true);
    }

    private void initView() {
        llTopNavigater.setVisibility(View.VISIBLE);
        uptlReturn.setVisibility(View.VISIBLE);
        uptlTitle.setText(strArr[0]);
        uptlTitle.setClickable(true);
        fllOrderListContainer.setVisibility(View.GONE);
        // The adapter below receives this same list instance, which every later updateList call
        // passes back in.
        orderListDatas = new ArrayList<>();

        lvOrders.setDividerHeight(0);
        // Inflated with lvOrders as parent only for layout parameters and not attached; it becomes
        // the pinned header whose text setHead rewrites.
        view = LayoutInflater.from(this).inflate(R.layout.listview_head, lvOrders, false);
        orderAdapter = new OrderListAdapter(this, orderListDatas);
        lvOrders.setAdapter(orderAdapter);
        lvOrders.setOnItemClickListener(this);
        lvOrders.setOnItemLongClickListener(this);
        lvOrders.setPinnedHeaderView(view);
        lvOrders.setOnRefreshListener(this);
        lvOrders.setOnLastLoadListener(this);

        // The popup content is built once here; the category adapter receives strArr, which
        // onCreate may already have reduced to a single entry.
        View typeView=LayoutInflater.from(this).inflate(R.layout.popup_listview,null);
        ListView listView=(ListView)typeView.findViewById(R.id.lv_data);
        orderCatergroyListAdapter=new OrderCategoryListAdapter(this, strArr);
        listView.setAdapter(orderCatergroyListAdapter);
        typeView.findViewById(R.id.title_certain).setOnClickListener(this::onViewClicked);

        popMenu=new PopupWindow(typeView,LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable, outside touch and focus lets a touch outside it
        // or the back key dismiss it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setOutsideTouchable(true);
        popMenu.setFocusable(true);

        // Runs on every dismissal: it turns the arrow back from 180 to 0 degrees and restores full
        // window alpha, undoing what showPopmenu set.
        popMenu.setOnDismissListener(()->{
            ivArrowDown.startAnimation(getRotateAnimation(180.0f, 0.0f,300));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });

        // Choosing a category ignores empty labels, marks the row as checked, stores the label in
        // select, closes the popup and reloads from page 1.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if(strArr[position].equals("")){
                return;
            }
            orderCatergroyListAdapter.setCheckedPosition(position);
            orderCatergroyListAdapter.notifyDataSetChanged();
            select=strArr[position];
            popMenu.dismiss();
            refreshData();
        });
    }

    @OnClick({R.id.uptl_return, R.id.uptl_title, R.id.upivl_down_arrow, R.id.title_certain})
    public void onViewClicked(View view) {
        // isFastClick drops rapid repeated taps, so one double tap cannot show and then hide the
        // popup.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.uptl_return:
                finish();
                break;
            case R.id.uptl_title:
            case R.id.upivl_down_arrow:
                if (popMenu.isShowing()) {
                    popMenu.dismiss();

                } else {
                    showPopmenu();
                }
                break;
            // The popup's confirm button is wired here through the binding and also by hand in
            // initView; dismissing also triggers the dismiss listener's reverse rotation.
            case R.id.title_certain:
                ivArrowDown.startAnimation(getRotateAnimation(0.0f, 180.0f,300));
                popMenu.dismiss();
                break;
        }
    }

    private void resetFooter(boolean hasMore) {
        // State 1 when more pages may exist, otherwise 2.
        lvOrders.setFootViewState(hasMore ? 1 : 2);
    }

    private Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
        // Rotates about the view's centre, and fill-after keeps the final angle, so the arrow
        // stays turned until the next animation.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillAfter(true);
        return rotate;
    }

    private void showPopmenu() {
        ivArrowDown.startAnimation(getRotateAnimation(0.0f, 180.0f,300));
        // Drops the popup below the top navigator and sets the window alpha to 0.4 while it is
        // open.
        popMenu.showAsDropDown(llTopNavigater);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the footer row is ignored.
        if (view == lvOrders.getFootView()) {
            return;
        }
        int pos = position;
        // Positions above 0 shift down by one to skip the header row, so positions 0 and 1 both
        // map to index 0.
        if (pos > 0) {
            pos--;
        }
        // Only entries with a non-null tradeRemark open the detail screen; the entry goes in the
        // "OrderDetail" extra under request code FORBILLDETAIL.
        if (orderListDatas.get(pos).getTradeRemark() != null) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("OrderDetail", orderListDatas.get(pos));
            startActivityForResult(intent, FORBILLDETAIL);
        }
    }

    private void deleteSomeOrderRequest(String orderID) {
        // On success this removes the row at delPosition, so delPosition must be set before the
        // call, as the long-press confirm action does.
        ServerAPI.deleteOrderByBillNo(this,orderID,true, new AbsNetCallLoadingViewListener(this,true){
            @Override
            public void onSuccess(Context context, BaseResponse o) {
                showToast("删除订单成功");
                orderListDatas.remove(delPosition);
                orderAdapter.updateList(orderListDatas);
                orderAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == orderListDatas.size() + 1) {// 最后一个条目为加载更多
            return true;
        }
        // Only entries with a non-null tradeRemark offer deletion; the dialog shows the remark and
        // the last four characters of billNo, and a billNo shorter than four characters would make
        // substring throw.
        if (orderListDatas.get(position - 1).getTradeRemark() != null) {
            final String orderid = orderListDatas.get(position - 1).getBillNo();
            Common.showHintDialog(this, null, orderListDatas.get(position - 1).getTradeRemark() + " 尾号" + orderid.substring(orderid.length() - 4), getResources().getString(R.string.delete), getResources().getString(fenrevex.ebank.app.R.string.cancel), Gravity.CENTER,
                    () -> {
                        // The confirm action maps the position with the same header shift as
                        // onItemClick, records item and delPosition, and sends the entry's
                        // merOrderId.
                        int pos = position;
                        if (pos > 0) {
                            pos--;
                        }
                        item = orderListDatas.get(pos);
                        delPosition = pos;
                        deleteSomeOrderRequest(item.getMerOrderId());
                        return;
                    },
                    () -> {
                    });

        }
        // Returning true consumes the long press, so the list does not also fire a normal item
        // click.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 根据类型来判断返回 operType值
     */
    private String getOperType(String typ) {
        // Maps a category label to the request's operType; for example "扫码支付" gives "SCAN_PAY",
        // while "全部账单" and any unknown label give the empty string.
        String type = "";
        if (typ.equals("手机充值")) {
            type = "MOBILE_PAY";
        } else if (typ.equals("公共缴费")) {
            type = "PUBLIC_PAY";
        } else if (typ.equals("应用支付")) {
            type = "APP_PAY";
        } else if (typ.equals("扫码支付")) {
            type = "SCAN_PAY";
        } else if (typ.equals("全部账单")) {
            type = "";
        }
        return type;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, and only leaves the screen when no popup is showing.
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getRoot_container().setVisibility(View.GONE);
    }

    @Override
    public void onLastLoad() {
        // Loads the next page only if the last page was full; page was already advanced in
        // onSuccess, so no increment is needed here.
        if (hasMoreData) {
            getBillList(getOperType(select));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page of the current category; refreshData resets
        // page again.
        page = 1;
        refreshData();
    }
}
