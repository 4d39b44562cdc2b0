/*
 * Shows the banks whose cards can be bound. AddBankCardSupportListPresenter gets this screen both
 * as constructor argument and as attached view. It is asked to query only after attachView, and it
 * hands back a ready SupportBankListAdapter through setListAdapter.
 */
package com.chinaums.cscanb.views.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.chinaums.cscanb.views.adapter.SupportBankListAdapter;
import com.chinaums.cscanb.views.contract.AddBankCardSupportListContract;
import com.chinaums.cscanb.views.presenter.AddBankCardSupportListPresenter;
import com.chinaums.sddysmk.R;

/**
 * The banks whose cards can be bound.
 */
public class AddBankCardSupportListActivity extends BaseHintActivity implements AddBankCardSupportListContract.View {
    private AddBankCardSupportListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_support_list);
        presenter = new AddBankCardSupportListPresenter(this);
        presenter.attachView(this);
        presenter.querySupportBanks();
    }

    /**
     * The ListView is looked up on each call instead of being kept in a field.
     */
    @Override
    public void setListAdapter(SupportBankListAdapter adapter) {
        ((ListView) findViewById(R.id.support_bank_list)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
