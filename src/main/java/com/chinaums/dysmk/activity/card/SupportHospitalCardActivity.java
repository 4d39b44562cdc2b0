package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.other.GetHospitalListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hospitals whose medical cards can be bound.
 */
public class SupportHospitalCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("支持的医院");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_support_hospital_card, this);
        ListView listView = (ListView) findViewById(R.id.lv_support_hospital);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        ServerAPI.querySupportHospitalList(this, true, new AbsNetCallToastListener<GetHospitalListAction.Response>() {
            @Override
            public void onSuccess(Context context, GetHospitalListAction.Response response) {
                names.clear();
                for (GetHospitalListAction.ResponseData.TradeInfoBean.LoopBean.LoopItemBean bean
                        : response.getMexTest().getTradeInfo().getLoop().getLoopItem()) {
                    names.add(bean.getHospitalName());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
