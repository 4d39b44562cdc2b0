/*
 * Lists the hospital names returned by ServerAPI.querySupportHospitalList. The ListView is bound
 * once, before the request, to an ArrayAdapter over nameList. The success callback appends to that
 * same list and notifies the adapter, so the view updates without a new adapter. initTitleBar
 * supplies the screen title.
 */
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
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持就诊卡绑定的医院列表
 */
public class SupportHospitalCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private ListView lvHospitals;

    /**
     * Final and shared with the adapter. Names must be added to this list, not to a new one, for
     * the adapter to see them.
     */
    private final List<String> nameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_support_hospital_card, this);
        lvHospitals = (ListView) findViewById(R.id.lv_hospitals);
        lvHospitals.setAdapter(new ArrayAdapter<>(this, R.layout.item_simple_text1, nameList));
        ServerAPI.querySupportHospitalList(this, true, new AbsNetCallLoadingViewListener<GetHospitalListAction.Response>(this, true) {
            @Override
            public void onSuccess(Context context, GetHospitalListAction.Response response) {
                // Walks the nested response down to its loop items and appends each hospital name
                // in the server's order. The list is never cleared first.
                for (GetHospitalListAction.ResponseData.TradeInfoBean.LoopBean.LoopItemBean bean : response.getMexTest().getTradeInfo().getLoop().getLoopItem()) {
                    nameList.add(bean.getHospitalName());
                }
                ((ArrayAdapter) lvHospitals.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_support_hospital));
    }
}
