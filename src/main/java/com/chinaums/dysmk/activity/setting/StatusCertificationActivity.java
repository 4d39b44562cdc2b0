/*
 * Shows the real-name and bank-card certification states as two list items, each labelled
 * certified or unauthorized, and opens RealNameCertificationActivity for an uncertified item when
 * it is tapped. An OK result from that screen makes initData rebuild both items, so the labels
 * refresh without leaving. Item height is itemHeight times density, and only initTitleBar assigns
 * density; until it runs density is 0.
 */
package com.chinaums.dysmk.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.mine.RealNameCertificationActivity;
import com.chinaums.dysmk.adapter.mine.StatusCertificationFunctionAdapter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.Function;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.view.MListView;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

public class StatusCertificationActivity extends BaseActivity implements
        AbsLayoutActivity.TitleBarLauncher, AdapterView.OnItemClickListener{

    @BindView(R.id.lv_status_cert) MListView lvStatusCert;

    private StatusCertificationFunctionAdapter mAdapter;

    /**
     * item的高度
     */
    private float itemHeight = 50f;

    /**
     * 屏幕密度
     */
    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentLayout receives this as the title-bar launcher, which is the path by which
        // initTitleBar and its density can run before initData.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_status_certification, this);
        initData();
    }


    /**
     * Builds a fresh list and adapter on each call, so a rerun after a result replaces the old
     * items rather than appending.
     */
    private void initData(){
        boolean isBankAuthorized;
        Class<? extends Activity> bankCert;
        String bankCertString;
        // The bank-card state comes only from UserInfoManager's permission check with code "2";
        // when it is certified the target class stays null.
        if(!UserInfoManager.getInstance().checkPermission("2")) {
            isBankAuthorized = false;
            bankCertString = getString(R.string.unauthorized);
            bankCert = RealNameCertificationActivity.class;
        } else {
            isBankAuthorized = true;
            bankCertString = getString(R.string.certified);
            bankCert = null;
        }

        boolean isVaAuthorized;
        String vaCertString;
        Class<? extends Activity> vaCert;
        // Both unauthorized branches point to the same RealNameCertificationActivity, so either
        // item opens that one screen.
        if(!Common.checkVAActive()){
            isVaAuthorized = false;
            vaCertString = getString(R.string.unauthorized);
            vaCert = RealNameCertificationActivity.class;
        }
        else {
            isVaAuthorized = true;
            vaCertString = getString(R.string.certified);
            vaCert = null;
        }


        List<MoreTextFunction> functionList = new ArrayList<>();
        // The real-name item is added first, so it sits at position 0 and the bank-card item at
        // position 1.
        functionList.add(new MoreTextFunction(R.string.real_name_certification,
                vaCertString,
                vaCert,
                true,
                !isVaAuthorized,
                isVaAuthorized));

        functionList.add(new MoreTextFunction(R.string.bank_card_certification,
                bankCertString,
                bankCert,
                true,
                !isBankAuthorized,
                isBankAuthorized));



        // With the default 50 and a density of 3 the adapter gets 150 pixels; with a density of 0
        // it gets 0.
        mAdapter = new StatusCertificationFunctionAdapter(this, functionList, R.layout.item_mine_info, itemHeight * density);

        lvStatusCert.setAdapter(mAdapter);

        lvStatusCert.setOnItemClickListener(this);

    }

    @Override
    public void initTitleBar(TitleBarBean mTitleBar) {
        density = ScreenUtils.getDensity(getApplicationContext());
        mTitleBar.getTv_titleText().setText(R.string.status_certification);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are cast to Function, so the adapter must only hold Function subclasses such as
        // MoreTextFunction.
        Function function = (Function) parent.getAdapter().getItem(position);
        if (function == null) {
            return;
        }
        // Certified items carry a null activity, so tapping them does nothing.
        if (function.activity != null) {
            Intent intent = new Intent(StatusCertificationActivity.this, function.activity);
            // Request code 1 is the value that onActivityResult matches to decide whether to
            // reload.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Cancelled or failed results keep the current labels.
                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
        }
    }
}
