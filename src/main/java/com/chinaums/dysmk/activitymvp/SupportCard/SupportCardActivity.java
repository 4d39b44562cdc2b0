/*
 * Screen that lists banks and whether each one supports credit and debit cards. createPresenter
 * reads the launching intent's extras into a presenter. onCreate then asks that presenter for one
 * of two card-list requests. The presenter answers through updateCardList with rows, or through
 * showToastHint with a message, and initTitleBar sets the screen title.
 */
package com.chinaums.dysmk.activitymvp.SupportCard;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activitymvp.AbsBaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.Map;

public class SupportCardActivity extends AbsBaseActivity<SupportCardPresenter> implements SupportCardContract.View, AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.ppplugin_support_card_list)
    ListView mListView;

    /**
     * Assigned only in createPresenter, from the "isPlugln" extra, and read by onCreate to choose
     * which request to send.
     */
    boolean hasPlugln;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardlist_support_copy, this);
        // This branch depends on createPresenter having already run, because hasPlugln is assigned
        // only there and mPresenter is used right away.
        if (hasPlugln) {
            mPresenter.getSupportCardPlugln();
        } else {
            mPresenter.getSupportCard();
        }
    }

    @Override
    protected SupportCardPresenter createPresenter() {
        // These defaults apply when the intent lacks the key. hasExtra is checked first, so an
        // absent extra keeps the default instead of becoming null.
        String mBusinessType = "10";
        String mCardType = "2";
        if (getIntent().hasExtra("businessType")) {
            mBusinessType = getIntent().getStringExtra("businessType");
        }
        if (getIntent().hasExtra("cardType")) {
            mCardType = getIntent().getStringExtra("cardType");
        }
        // The sub-business type stays null unless the plugin flag is set. With the flag, it
        // defaults to "02", and an "mSubBizType" extra overrides that.
        String mSubBizType = null;
        hasPlugln = getIntent().getBooleanExtra("isPlugln", false);
        if (hasPlugln) {
            mSubBizType = "02";
            if (getIntent().hasExtra("mSubBizType")) {
                mSubBizType = getIntent().getStringExtra("mSubBizType");
            }
        }
        return SupportCardPresenter.newInstance(this)
                .setmBusinessType(mBusinessType)
                .setmCardType(mCardType)
                .setmSubBizType(mSubBizType);
    }

    @Override
    public void updateCardList(ArrayList<Map<String, Object>> orderList) {
        // Each result builds a fresh adapter that replaces the earlier one, so the list shows only
        // the latest rows.
        SupportCardListAdapter mAdapter = new SupportCardListAdapter(this, orderList);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToastHint(String message) {
        showToast(message);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.ppplugin_fittable_bankcardlist_title);
    }

}
