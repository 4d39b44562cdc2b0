/*
 * Shows the user's living-payment groups in a RecyclerView backed by the groups list, which
 * loadGroups fills from ServerAPI.queryVirtualGroupList. Tapping a row opens the pack
 * "BIZ-LOCAL-SD_DY-ZLSJF" with that group's id and name, and the title menu starts
 * LivingPayNewGroupActivity for result. loadGroups runs once in onCreate. It runs again when the
 * new-group screen returns RESULT_OK, or when the group manager returns with any result. onDestroy
 * releases the pending query and the PackOpenHelper.
 */
package com.chinaums.dysmk.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.home.LifePayListAdapter;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.smartcity.commonlib.retrofitnet.exception.ServerException;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 生活缴费 (service "BIZ-LOCAL-SD_DY-SHJF"): the user's utility cards by group (LifePayListAdapter);
 * a card opens the payment service "BIZ-LOCAL-SD_DY-ZLSJF", a group's menu adds a payment to it or
 * opens the group manager, "新增分组" creates a group.
 */
public class LivingPaymentActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request codes for the two child screens; they must stay distinct, because onActivityResult
     * tells the screens apart only by these values.
     */
    public static final int REQUEST_NEW_GROUP = 1;
    /**
     * LivingPayManagerActivity.Companion.start also launches with this code.
     */
    public static final int REQUEST_MANAGE_GROUP = 2;

    /**
     * Final and shared with the adapter: loadGroups clears and refills this same instance and then
     * notifies the adapter. Replacing it with a new list would leave the adapter showing the old
     * one.
     */
    private final List<QueryVirtualGroupAction.Response> groups = new ArrayList<>();
    private LifePayListAdapter adapter;
    private PackOpenHelper openBizPackControl;
    /**
     * Holds the subscription of the most recent loadGroups call so that onDestroy can dispose it.
     */
    private Disposable disposable;
    private TextView emptyView;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("生活缴费");
        titleBarBean.getTv_menuText().setText("新增分组");
        titleBarBean.getTv_menuText().setVisibility(View.VISIBLE);
        // Only the new-group result is checked against RESULT_OK in onActivityResult, so
        // cancelling that screen triggers no reload.
        titleBarBean.getTv_menuText().setOnClickListener(v -> startActivityForResult(
                new Intent(this, LivingPayNewGroupActivity.class), REQUEST_NEW_GROUP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_living_payment, this);
        openBizPackControl = new PackOpenHelper(this, getClass().getName());
        emptyView = (TextView) findViewById(R.id.tv_living_payment_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_living_payment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same groups list plus a PopupWindow created for this activity.
        adapter = new LifePayListAdapter(this, groups, new PopupWindow(this));
        // position indexes into groups. The group id and name go into the extra JSON object, while
        // the other two arguments are an empty JSONObject and the string "1", passed as shown.
        adapter.serOnLifeClickLister(position -> {
            JSONObject ext = new JSONObject();
            ext.put("groupId", groups.get(position).getGroupId());
            ext.put("groupName", groups.get(position).getGroupName());
            openBizPackControl.openPackWithExtraParas("BIZ-LOCAL-SD_DY-ZLSJF", new JSONObject(), "1", ext);
        });
        recyclerView.setAdapter(adapter);
        loadGroups();
    }

    private void loadGroups() {
        // Each success replaces the whole list: three returned groups give a list of three with
        // the empty text hidden, and zero groups show "暂无缴费分组". The callbacks run on whatever
        // thread queryVirtualGroupList delivers on, because no scheduler is set here.
        disposable = ServerAPI.queryVirtualGroupList().subscribe(list -> {
            groups.clear();
            groups.addAll(list);
            adapter.notifyDataSetChanged();
            emptyView.setText("暂无缴费分组");
            emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            // A ServerException shows its own message field; any other error shows its Throwable
            // message. A null or empty message falls back to "查询失败". groups is not cleared on
            // error, so rows from an earlier load stay listed under the visible error text.
            String msg = error instanceof ServerException ? ((ServerException) error).message : error.getMessage();
            emptyView.setText(TextUtils.isEmpty(msg) ? "查询失败" : msg);
            emptyView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads as (new group and RESULT_OK) or (manage group).
        // For example, a cancelled new-group screen returns RESULT_CANCELED and skips the reload,
        // while the manager screen always triggers one.
        if (requestCode == REQUEST_NEW_GROUP && resultCode == RESULT_OK || requestCode == REQUEST_MANAGE_GROUP) {
            loadGroups();
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if onDestroy runs before loadGroups has assigned a subscription.
        if (disposable != null) {
            disposable.dispose();
        }
        // The helper is released before super.onDestroy, while the activity is still inside its
        // own destroy callback.
        openBizPackControl.onDestroy();
        super.onDestroy();
    }
}
