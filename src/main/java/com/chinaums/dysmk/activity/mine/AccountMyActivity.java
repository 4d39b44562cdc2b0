/*
 * Loads and shows the signed-in user's electronic account on a titled screen. onCreate sets the
 * layout and starts one secondAccountQuery request. The success callback copies the account
 * number, holder name, bound card and balance into four text views. The card number goes through
 * Common.formatBankCardNO and the balance through Common.moneyTran with mode 1 before display.
 */
package com.chinaums.dysmk.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.SecondAccountQueryAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.sddysmk.R;

/**
 * 我的账户: the user's electronic (second-class) account after activation — account number,
 * holder, bound card and balance.
 */
public class AccountMyActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("我的账户");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_my, this);
        // The callback runs on success only. Its field writes use findViewById on this activity,
        // so the layout set on the line above must already be in place.
        ServerAPI.secondAccountQuery(this, true, new AbsNetCallToastListener<SecondAccountQueryAction.Response>() {
            @Override
            public void onSuccess(Context context, SecondAccountQueryAction.Response resp) {
                SecondAccountQueryAction.SecondAccountBean bean = resp.getDataObj();
                // A response with no data object leaves all four fields as the layout defines
                // them.
                if (bean == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tv_account_my_no)).setText(bean.getElecAccount());
                ((TextView) findViewById(R.id.tv_account_my_name)).setText(bean.getUserRealName());
                ((TextView) findViewById(R.id.tv_account_my_card)).setText(Common.formatBankCardNO(bean.getBindCardNo()));
                ((TextView) findViewById(R.id.tv_account_my_amount)).setText(Common.moneyTran(bean.getAccountAmt(), 1));
            }
        });
    }
}
