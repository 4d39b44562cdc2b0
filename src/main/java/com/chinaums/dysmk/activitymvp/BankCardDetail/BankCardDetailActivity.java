/*
 * Shows the details of one bank card, passed in the launching Intent under the key "card", and
 * lets the user unbind it. onCreate sets the layout and then initView hands the card to the
 * presenter, reads it back through getDataObj and fills the card header views. Tapping the unbind
 * row opens a pay-password dialog, and the password entered is passed to the presenter's
 * unbindCard. The presenter then reports back through unbindSuccess or unbindFail. On success the
 * activity returns RESULT_OK to its caller and closes.
 */
package com.chinaums.dysmk.activitymvp.BankCardDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activitymvp.AbsBaseActivity;
import com.chinaums.dysmk.adapter.mine.MoreTextFunctionAdapter2;
import com.chinaums.dysmk.callback.HandleInputDialogData;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.Function;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.MListView;
import com.chinaums.sddysmk.R;
import com.chinaums.ucfa.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxAdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract View so the presenter can report unbind results, and TitleBarLauncher
 * because it passes itself to setContentLayout.
 */
public class BankCardDetailActivity extends AbsBaseActivity<BankCardDetailPresenter> implements BankCardDetailContract.View, AbsLayoutActivity.TitleBarLauncher {

    private MoreTextFunctionAdapter2 mAdapter1;

    @BindView(R.id.iv_card_icon)
    protected ImageView mIv_card_icon;
    @BindView(R.id.tv_card_name)
    protected TextView mTv_card_name;
    @BindView(R.id.tv_card_type)
    protected TextView mTv_card_type;
    @BindView(R.id.tv_card_num)
    protected TextView mTv_card_num;
    @BindView(R.id.tv_card_balance)
    protected TextView mTv_card_balance;
    @BindView(R.id.tv_card_organization)
    protected TextView mTv_card_organization;
    @BindView(R.id.ll_card_bg)
    protected LinearLayout mLl_card_bg;
    @BindView(R.id.iv_unbind_card)
    protected ImageView mIv_unbind_card;
    @BindView(R.id.tv_unbind_card)
    protected TextView mTv_unbind_card;
    @BindView(R.id.ll_unbind_card)
    protected LinearLayout mLl_unbind_card;
    @BindView(R.id.lv_mine1)
    protected MListView lvMine1;
    @BindView(R.id.ll_card_other)
    protected LinearLayout mLl_card_other;
    @BindView(R.id.lv_card_other)
    protected ListView mLv_card_other;
    @BindView(R.id.ll_card_other1)
    protected LinearLayout mLl_card_other1;

    private float density;
    /**
     * Row height in dp; initView multiplies it by the screen density to get pixels, so a density
     * of 2.0 gives rows of 100 px.
     */
    private float itemHeight = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // initView reads the bound views, so it must run after the content layout has been set.
        setContentLayout(R.layout.activity_base_card_bag_details, this);
        initView();
    }


    private void initView(){
        // The card has to be set on the presenter first, because getDataObj below reads it back.
        mPresenter.setCard((MyBankCardItemBean)getIntent().getSerializableExtra("card"));

        density = this.getDensity();

        MyBankCardItemBean dataObj = mPresenter.getDataObj();

        mTv_card_name.setText(dataObj.getBankName());
        mTv_card_type.setText(dataObj.getCardType());
        mTv_card_num.setText(Common.formatBankCardNO(dataObj.getCardNumber()));
        mLl_card_bg.setBackgroundResource(dataObj.getDetailBgId());
        mIv_card_icon.setImageResource(dataObj.getLogoId());

        mIv_unbind_card.setImageResource(R.drawable.unbind);
        mTv_unbind_card.setText(getResources().getString(R.string.unbind_bankcard));

        // The other-card sections and their list are hidden on this screen.
        mLl_card_other.setVisibility(View.GONE);
        mLv_card_other.setVisibility(View.GONE);
        mLl_card_other1.setVisibility(View.GONE);

        List<MoreTextFunction> mList1 = this.initList();

        // The adapter receives the row height already converted to pixels.
        mAdapter1 = new MoreTextFunctionAdapter2(this, mList1, R.layout.item_mine_info, itemHeight *density);
        lvMine1.setAdapter(mAdapter1);

        // Each click emits the clicked position. The item at that position is looked up, and a new
        // screen starts only when that entry names an activity class.
        RxAdapterView.itemClicks(lvMine1).subscribe(integer -> {
            Function function = mAdapter1.getItem(integer);
            if (function == null) {
                return;
            }

            if (function.activity != null) {
                startActivity(new Intent(BankCardDetailActivity.this, function.activity));
            }
        });

        // Unbinding asks for the pay password first, showing the current user's phone. The
        // password typed into the dialog is forwarded to the presenter.
        RxViewUtils.click(mLl_unbind_card, o -> {
            HandleInputDialogData callback = pwd -> {
                mPresenter.unbindCard(pwd);
            };
            Common.showInputPayPwdDialog(this, getString(R.string.hint_input_pay_pwd), UserInfoManager.getInstance().getPhone(), getString(fenrevex.ebank.app.R.string.ok), callback);
        });
    }


    /**
     * Builds the rows for the function list; it returns a new list with no entries.
     */
    private List<MoreTextFunction> initList(){
        return new ArrayList<>();
    }

    @Override
    protected BankCardDetailPresenter createPresenter(){
        return BankCardDetailPresenter.newInstance();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean){
        titleBarBean.getIv_menu().setImageResource(R.drawable.icon_add_black);
        titleBarBean.getTv_titleText().setText(R.string.bank_card);
    }

    @Override
    public void unbindSuccess(String message){
        ToastUtils.show(this, message);

        // RESULT_OK with an empty Intent tells the caller the unbind succeeded before this screen
        // closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void unbindFail(String message){
        // On failure only the message is shown, and the screen stays open so the user can try
        // again.
        ToastUtils.show(this, message);
    }
}
