package com.chinaums.dysmk.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 生活缴费 (service "BIZ-LOCAL-SD_DY-SHJF"): the user's utility cards by group; a card opens the
 * payment service "BIZ-LOCAL-SD_DY-ZLSJF" with its settings.
 */
public class LivingPaymentActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private final List<QueryVirtualGroupAction.Response.CardListBean> cards = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private PackOpenHelper openBizPackControl;
    private Disposable disposable;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("生活缴费");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_living_payment, this);
        openBizPackControl = new PackOpenHelper(this, getClass().getName());
        ListView listView = (ListView) findViewById(R.id.lv_living_payment);
        listView.setEmptyView(findViewById(R.id.tv_living_payment_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openBizPackControl
                .openPackWithExtraParas("BIZ-LOCAL-SD_DY-ZLSJF", cards.get(position).getPropJson(), "0"));
        loadGroups();
    }

    private void loadGroups() {
        disposable = ServerAPI.queryVirtualGroupList().subscribe(groups -> {
            cards.clear();
            rows.clear();
            for (QueryVirtualGroupAction.Response group : groups) {
                if (group.getCardList() == null) {
                    continue;
                }
                for (QueryVirtualGroupAction.Response.CardListBean card : group.getCardList()) {
                    if (card.getPropJson() == null) {
                        continue;
                    }
                    cards.add(card);
                    rows.add(group.getGroupName() + "  " + billName(card.getPropJson().getSubType())
                            + "  " + card.getPropJson().getNumber());
                }
            }
            adapter.notifyDataSetChanged();
        }, error -> ((TextView) findViewById(R.id.tv_living_payment_empty)).setText(
                TextUtils.isEmpty(error.getMessage()) ? "查询失败" : error.getMessage()));
    }

    private static String billName(String subType) {
        if ("POWER".equals(subType)) {
            return "电费";
        } else if ("WATER".equals(subType)) {
            return "水费";
        }
        return subType == null ? "" : subType;
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        openBizPackControl.onDestroy();
        super.onDestroy();
    }
}
