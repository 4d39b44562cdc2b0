/*
 * Binds a library card to the user's account, optionally registering one first. The name and
 * card-number fields are prefilled from UserInfoManager, and the next button is enabled only while
 * all three inputs are non-empty. The next button binds with the typed password. The register link
 * first calls the registration service; on success it sets hasCheckRegister, so the bind uses a
 * password derived from the stored certificate ID instead of the typed one. A successful bind
 * marks VirtualCardNumManager dirty, returns RESULT_OK and closes the screen, while failed binds
 * leave it open.
 */
package com.chinaums.dysmk.activity.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.secondpay.util.EncryptUtil;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.BindLibraryCardAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.other.LibraryCardRegisterAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * 添加简易图书馆
 */

public class AddVirtualLibraryCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.et_card_person_name)
    ClearEditText etCardPersonName;
    @BindView(R.id.et_card_number)
    ClearEditText etCardNumber;
    @BindView(R.id.et_card_psswd)
    ClearEditText etCardPsswd;
    @BindView(R.id.btn_next)
    NoDoubleClickButton tvNext;
    @BindView(R.id.tv_card_register)
    TextView tvCardRegister;

    // 本次会话，是否已经做过注册操作
    boolean hasCheckRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_library_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(getString(R.string.title_add_library_card_category));
    }

    private void initView() {
        String realname = UserInfoManager.getInstance().getRealName();
        // Falls back to an empty string when UmsStringUtils.hasValue rejects the stored real name.
        etCardPersonName.setText(!UmsStringUtils.hasValue(realname) ? "" : realname);
        etCardNumber.setText(UserInfoManager.getInstance().getCertifID());

        // RxTextView.textChanges emits each field's current text on subscription, so combineLatest
        // yields a value at once: the button starts enabled only if the prefilled name and number
        // and the password are all non-empty, and every later edit recomputes it.
        Observable.combineLatest(RxTextView.textChanges(etCardPersonName), RxTextView.textChanges(etCardNumber),
                RxTextView.textChanges(etCardPsswd),
                (CharSequence cardNum, CharSequence cardPsswd, CharSequence Repsswd) -> !TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(cardPsswd) && !TextUtils.isEmpty(Repsswd))
                .subscribe((Boolean aBoolean) -> {
                    tvNext.setEnabled(aBoolean);
                });
        RxViewUtils.click(tvNext, v -> bindLibraryCard());
        RxViewUtils.click(tvCardRegister, v -> regeistLibrary());
    }

    /**
     * 处理图书馆注册
     */
    private void regeistLibrary() {
        // A registration already succeeded in this session, so the service call is skipped and the
        // bind goes ahead with the derived password.
        if (hasCheckRegister) {
            bindLibraryCard();
            return;
        }
        // Registration sends the stored certificate ID and real name, not what is currently typed
        // in the fields.
        ServerAPI.registerLibraryCard(UserInfoManager.getInstance().getCertifID(), UserInfoManager.getInstance().getRealName(),
                this, true, new AbsNetCallLoadingViewListener<LibraryCardRegisterAction.Response>(this, false) {
                    @Override
                    public void onSuccess(Context context, LibraryCardRegisterAction.Response response) {
                        handleRegisterSuccess();
                    }

                    @Override
                    public void onError(Context context, String errcode, String errmsg, LibraryCardRegisterAction.Response response) {
                        handleRegisterError(errmsg);
                    }

                    @Override
                    public void onNetError(Context context, String errcode, String errmsg, int code) {
                        handleRegisterError(errmsg);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        // Clearing the flag on timeout makes the next tap on the register link
                        // retry the registration request instead of binding.
                        super.onTimeout(context);
                        hasCheckRegister = false;
                    }
                });
    }

    /**
     * 注册成功后的处理
     */
    private void handleRegisterSuccess() {
        // The flag must be set before bindLibraryCard runs, because that method reads it to choose
        // where the password comes from.
        hasCheckRegister = true;
        bindLibraryCard();
    }

    /**
     * 注册失败后的处理
     */
    private void handleRegisterError(String message) {
        hasCheckRegister = false;
        showToast(message);
    }

    /**
     * 绑卡
     */
    private void bindLibraryCard() {
        String psswd;
        if (hasCheckRegister) { // 本地已知密码，无需进行输入密码界面
            psswd = getDefaultPassd(UserInfoManager.getInstance().getCertifID());
        } else {
            psswd = etCardPsswd.getText().toString();
        }
        String cardNum = etCardNumber.getText().toString();
        BindLibraryCardAction.Request request = new BindLibraryCardAction.Request();
        request.vCardNo = cardNum;
        // The server receives only the lowercase MD5 hex of the password; after a registration
        // this is the hash of the value derived from the certificate ID.
        request.password = EncryptUtil.getMD5Str(psswd).toLowerCase();

        ServerAPI.bindVirtualCard(this, request, true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                doAfterBindCard(true);
            }

            @Override
            public void onError(Context context, String errcode, String errmsg, BaseResponse response) {
                // After the base handler runs, doAfterBindCard(false) does nothing, so the screen
                // stays open for another attempt.
                super.onError(context, errcode, errmsg, response);
                doAfterBindCard(false);
            }

            @Override
            public void onNetError(Context context, String errcode, String errmsg, int code) {
                super.onNetError(context, errcode, errmsg, code);
                doAfterBindCard(false);
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                doAfterBindCard(false);
            }
        });
    }

    /**
     * Derives the default password from the certificate ID by its length. For 18 characters it
     * takes the eight at positions 6–13, so "AAAAAABBBBBBBBCCCC" gives "BBBBBBBB". For 15
     * characters it puts "19" before the six at positions 6–11, which also gives eight characters.
     * Any other length yields an empty string, which is still hashed and sent.
     */
    private static String getDefaultPassd(String certifID) {
        if (certifID.length() == 18) {
            return certifID.substring(6, 14);
        } else if (certifID.length() == 15) {
            return "19" + certifID.substring(6, 12);
        }
        return "";
    }

    /**
     * 绑定图书馆卡后
     */
    private void doAfterBindCard(boolean isSuccess) {
        if (isSuccess) {
            // Marks the manager dirty and returns RESULT_OK before finishing, so the caller can
            // tell a card was added.
            VirtualCardNumManager.getInstance().setDirty(true);
            // After a registration, a long toast tells the user the initial password is the
            // eight-digit birthday; a plain bind shows a short success toast.
            if(hasCheckRegister) {
                Toast.makeText(AddVirtualLibraryCardActivity.this, "注册绑卡成功，初始密码为8位生日", Toast.LENGTH_LONG).show();
            }else {
                showToast("绑卡成功");
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
