/*
 * Binds a food card. The holder's name, ID number and phone are prefilled from UserInfoManager,
 * and the name and ID fields are locked. The next button enables only when all four fields hold
 * text. bindCard submits the ID, name, card type, phone and card number; on success the card count
 * is marked dirty, a toast is shown and the activity finishes with RESULT_OK.
 */
package com.chinaums.dysmk.activity.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.dyaction.accountsys.BindFoodCardAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

public class AddVirtualFoodCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {


    @BindView(R.id.et_card_id_card)
    IdentityCardClearEditText etCardIdCard;
    @BindView(R.id.et_card_person_name)
    ClearEditText etCardPersonName;
    @BindView(R.id.et_card_no)
    ClearEditText etCardNo;
    @BindView(R.id.et_card_phone)
    PhoneClearEditText etCardPhone;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_food_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_add_food_card_category));
    }


    @SuppressLint("CheckResult")
    private void initView() {
        // The name and ID are taken from the stored profile and disabled, so the user edits only
        // the phone and the card number; focus starts on the phone.
        etCardPersonName.setText(UserInfoManager.getInstance().getRealName());
        etCardIdCard.setText(UserInfoManager.getInstance().getCertifID());
        etCardPhone.setText(UserInfoManager.getInstance().getPhone());
        etCardPersonName.setEnabled(false);
        etCardIdCard.setEnabled(false);
        etCardPhone.requestFocus();

        // The locked fields are watched too, and the values set above are seen in the first
        // emission on subscribe, so the initial button state counts them.
        Consumer c = new Consumer() {
            public void accept(Object sequence) {
                updateUI();
            }
        };
        RxTextView.textChanges(etCardPersonName).subscribe(c);
        RxTextView.textChanges(etCardIdCard).subscribe(c);
        RxTextView.textChanges(etCardPhone).subscribe(c);
        RxTextView.textChanges(etCardNo).subscribe(c);
        RxViewUtils.click(btnNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bindCard();
            }
        });
    }

    /**
     * 更新按钮状态
     */
    private void updateUI() {
        // Enable requires all four fields, including the two prefilled, locked ones, to pass
        // hasValue.
        boolean isEnable = UmsStringUtils.hasValue(etCardPersonName.getText().toString())
                && UmsStringUtils.hasValue(etCardIdCard.getText().toString())
                && UmsStringUtils.hasValue(etCardNo.getText().toString())
                && UmsStringUtils.hasValue(etCardPhone.getText().toString());
        btnNext.setEnabled(isEnable);
    }

    private void bindCard() {
        // Arguments in order are ID digits, name, card type, phone digits and the trimmed card
        // number. Only success is handled here; other outcomes fall to AbsNetCallToastListener.
        ServerAPI.bindFoodCard1(etCardIdCard.getInputNumString(),
                etCardPersonName.getText().toString(), VCardModel.vCardType.FOODCARD.value(),
                etCardPhone.getInputNumString(), etCardNo.getText().toString().trim(),
                this, true, new AbsNetCallToastListener<BindFoodCardAction.Response>() {
                    @Override
                    public void onSuccess(Context ctx, BindFoodCardAction.Response baseResponse) {
                        doAfterBindCard(true);
                    }
                });
    }

    /**
     * Called only with true from onSuccess, so the false branch does nothing.
     */
    private void doAfterBindCard(boolean isSuccess) {
        if (isSuccess) {
            // Marks the virtual card count dirty so it is refreshed elsewhere.
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }



}
