/*
 * Binds a virtual bike card by card number and password, or sends the user to a quick-register
 * screen instead. Changes in any of the three fields re-evaluate the Next button, which calls
 * bindCard, and the server callback routes to doAfterBindCard. A successful bind, or a RESULT_OK
 * return from VirtualBikeCardRegisterActivity, sets the VirtualCardNumManager dirty flag, reports
 * RESULT_OK to the caller and closes this screen.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.BindBikeCardAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

/**
 * 绑定虚拟物理实体卡
 */

public class AddVirtualBikeCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    /**
     * Request code that matches the register screen's result in onActivityResult.
     */
    public static final int BIKE_CARD_REGISTER = 101;

    @BindView(R.id.et_card_person_name)
    ClearEditText etCardPersonName;

    @BindView(R.id.et_card_number)
    IdentityCardClearEditText etCardNumber;

    @BindView(R.id.et_card_psswd)
    ClearEditText etCardPsswd;

    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;

    @BindView(R.id.tv_card_register)
    TextView tvCardRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_bike_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_add_bike_card_category));
    }

    private void initView() {
        // All three text streams share one consumer, so a change in any field rechecks the button
        // state.
        Consumer<CharSequence> charSequenceConsumer = charSequence -> updateUI();

        RxTextView.textChanges(etCardPersonName).subscribe(charSequenceConsumer);
        RxTextView.textChanges(etCardNumber).subscribe(charSequenceConsumer);
        RxTextView.textChanges(etCardPsswd).subscribe(charSequenceConsumer);

        RxViewUtils.click(btnNext, o -> bindCard());

        RxViewUtils.click(tvCardRegister, o -> quickRegister());

        // The name is filled in only when the stored real name has a value.
        if(UmsStringUtils.hasValue(UserInfoManager.getInstance().getRealName())) {
            etCardPersonName.setText(UserInfoManager.getInstance().getRealName());
        }
    }

    private void quickRegister() {
        Intent intent = new Intent(this, VirtualBikeCardRegisterActivity.class);
        startActivityForResult(intent, BIKE_CARD_REGISTER);
    }

    private void updateUI() {
        // Only the name and card number must have values; the password field is watched but is not
        // required to enable Next.
        boolean enable = UmsStringUtils.hasValue(etCardPersonName.getText().toString()) &&
                UmsStringUtils.hasValue(etCardNumber.getText().toString());
        btnNext.setEnabled(enable);
    }

    private void bindCard() {
        String psswd = etCardPsswd.getText().toString();
        // The card number comes from getInputNumString rather than the raw text, while the
        // password is sent exactly as typed.
        String vcardNo = etCardNumber.getInputNumString();
        BindBikeCardAction.Request request = new BindBikeCardAction.Request();
        request.vCardNo = vcardNo;
        request.password = psswd;
        ServerAPI.bindVirtualCard(this, request, true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                doAfterBindCard(true);
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, BaseResponse baseResponse) {
                // Each failure path first lets the base listener handle the error and then reports
                // failure. doAfterBindCard acts only on success, so a failed bind leaves the
                // screen open for another try.
                super.onError(context, errorCode, errorMsg, baseResponse);
                doAfterBindCard(false);
            }

            @Override
            public void onNetError(Context context, String errorCode, String errorMessage, int statusCode) {
                super.onNetError(context, errorCode, errorMessage, statusCode);
                doAfterBindCard(false);
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                doAfterBindCard(false);
            }
        });
    }

    private void doAfterBindCard(boolean success) {
        if(success) {
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the register screen is handled like a successful direct bind:
        // the same dirty flag, result and finish, with its own success toast.
        if(requestCode == BIKE_CARD_REGISTER && resultCode == RESULT_OK) {
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("注册并绑卡成功");
            setResult(RESULT_OK);
            finish();
        }
    }
}
