/*
 * Serves the unbind request. The calling app passes its user as JSON under STR_COMMON_DATA_TAG,
 * and that becomes the session user before BankCardListPresenter loads the bound cards. The
 * presenter supplies a list adapter, and setViewState switches between the empty text and the
 * list. postRecall answers the unbind recall registered with ExtPPLAPI at most once: with an input
 * error when the data tag is missing, or with success when the user backs out.
 */
package com.chinaums.cscanb.views.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.chinaums.cscanb.extInterface.ExtPPLAPI;
import com.chinaums.cscanb.extInterface.ExtPPLConst;
import com.chinaums.cscanb.extInterface.ExtPPLRecall;
import com.chinaums.cscanb.manager.SessionManager;
import com.chinaums.cscanb.views.contract.BankCardListContract;
import com.chinaums.cscanb.views.presenter.BankCardListPresenter;
import com.chinaums.sddysmk.R;
import com.galdara.netconnect.utils.Convert;
import com.galdara.paypluginlib.extInterface.ExtPPLRequest;

/**
 * ExtPPLAPI.unBindCard: the bound cards; a card's "解绑" asks for the pay PIN and unbinds it.
 * Leaving the screen answers the unbind recall.
 */
public class BankCardListActivity extends BaseHintActivity implements BankCardListContract.View {
    private BankCardListPresenter presenter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscanb_bank_card_list);
        listView = (ListView) findViewById(R.id.bank_card_list);
        String dataTag = getIntent().getStringExtra(ExtPPLConst.STR_COMMON_DATA_TAG);
        // Without user data nothing can be loaded. The caller is told of the input error and the
        // screen closes. presenter stays null, which is why onDestroy checks it.
        if (TextUtils.isEmpty(dataTag)) {
            postRecall(ExtPPLConst.INT_RESULT_INPUT_ERROR, "输入数据错误");
            finish();
            return;
        }
        SessionManager.setUserInfo(Convert.fromJson(dataTag, ExtPPLRequest.BankCardRequest.class));
        presenter = new BankCardListPresenter(this);
        presenter.attachView(this);
        presenter.getBindCardList();
    }

    @Override
    public void setQuickCardListAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        // A null adapter or a count of 0 selects state 0, which shows the empty text and hides the
        // list; a count of 1 or more shows the list.
        setViewState(adapter == null || adapter.getCount() == 0 ? 0 : 1);
    }

    /**
     * 0: no card bound; 1: the list.
     */
    @Override
    public void setViewState(int type) {
        findViewById(R.id.empty_tv).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        listView.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Success is reported before the default back handling finishes the screen.
        postRecall(ExtPPLConst.INT_RESULT_SUCCESS, null);
        super.onBackPressed();
    }

    private void postRecall(int code, String error) {
        // The recall is cleared before it is invoked. A later postRecall, such as a back press
        // after an error, then finds null and reports nothing.
        ExtPPLRecall.CommonResultRecall recall = ExtPPLAPI.getUnBindCardRecall();
        if (recall != null) {
            Bundle data = new Bundle();
            data.putString(ExtPPLConst.TAG_ERROR_INO, error);
            ExtPPLAPI.setUnBindCardRecall(null);
            recall.commonResult(code, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
