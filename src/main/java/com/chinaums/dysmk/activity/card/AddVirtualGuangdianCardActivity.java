/*
 * Shows a form for binding a card of type GUANGDIANCARD, with name, identity number and phone
 * prefilled from UserInfoManager and the card number typed by the user. Every text change in the
 * four inputs reruns updateUI, which enables the next button only when all four hold a value.
 * Clicking the button sends the inputs through ServerAPI.bindGuangdianCard. On success,
 * doAfterBindCard flags VirtualCardNumManager as dirty, sets RESULT_OK and closes the screen.
 */
package com.chinaums.dysmk.activity.card;

import android.annotation.SuppressLint;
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

/**
 * 增加虚拟卡
 * 广电通卡
 */

public class AddVirtualGuangdianCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * These fields are assigned by AddVirtualGuangdianCardActivity_ViewBinding and are null before
     * binding and after unbind.
     */
    @BindView(R.id.et_card_person_name)
    ClearEditText etCardPersonName;
    @BindView(R.id.et_card_id_card)
    IdentityCardClearEditText etCardIdCard;
    @BindView(R.id.et_card_phone)
    PhoneClearEditText etCardPhone;
    @BindView(R.id.et_card_number)
    ClearEditText etCardNumber;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound view fields, so it has to run after the content layout is in
        // place.
        setContentLayout(R.layout.activity_virtual_guangdian_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_add_guangdian_card_category));
    }
    @SuppressLint("CheckResult")
    private void initView() {
        etCardPersonName.setText(UserInfoManager.getInstance().getRealName());
        etCardIdCard.setText(UserInfoManager.getInstance().getCertifID());
        etCardPhone.setText(UserInfoManager.getInstance().getPhone());

        // Focus goes to the card number, the one input this method does not prefill.
        etCardNumber.requestFocus();
        // 监听输入框内容改变
        Consumer<CharSequence> update = charSequence -> updateUI();
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so updateUI
        // already runs here and the button starts in the right state. For example, with name,
        // identity number and phone prefilled and no card number, it starts disabled.
        RxTextView.textChanges(etCardPersonName).subscribe(update);
        RxTextView.textChanges(etCardIdCard).subscribe(update);
        RxTextView.textChanges(etCardPhone).subscribe(update);
        RxTextView.textChanges(etCardNumber).subscribe(update);
        RxViewUtils.click(btnNext, o -> bindCard());
    }

    /**
     * 更新UI，确定按钮狀态
     */
    private void updateUI() {
        // 确认按钮，所有输入框都有内容时可点击
        boolean enable = UmsStringUtils.hasValue(etCardPersonName.getText().toString()) &&
                UmsStringUtils.hasValue(etCardIdCard.getText().toString()) &&
                UmsStringUtils.hasValue(etCardNumber.getText().toString()) &&
                UmsStringUtils.hasValue(etCardPhone.getText().toString());
        btnNext.setEnabled(enable);
    }
    /**
     * 绑定虚拟卡
     */
    private void bindCard() {
        // The identity number and phone are sent from getInputNumString rather than the raw text.
        // Only onSuccess is overridden, so failures go to AbsNetCallToastListener's own handling
        // and the form stays open.
        ServerAPI.bindGuangdianCard(etCardNumber.getText().toString(),etCardIdCard.getInputNumString(),etCardPersonName.getText().toString(), VCardModel.vCardType.GUANGDIANCARD.value(),etCardPhone.getInputNumString(), this,true,new AbsNetCallToastListener<BindFoodCardAction.Response>(){
            @Override
            public void onSuccess(Context context, BindFoodCardAction.Response response) {
                doAfterBindCard(true);
            }
        });
    }
    /**
     * Only a true flag has an effect, and the one caller passes true.
     */
    private void doAfterBindCard(boolean isSuccess){
        if(isSuccess){
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(RESULT_OK);
            finish();
        }
    }
}
