/*
 * Collects a six-digit payment password through a secure keypad widget and then drives the payment
 * requests that follow. When the keypad broadcasts that it closed with six digits entered, the
 * fragment fetches a server timestamp and uses it as the key to read the password value from the
 * widget. It stores that value in the host activity's passWord and clears the field. It then
 * branches on the selected item type and the host's isDynamic flag: to the SMS-code screen, to a
 * prepare request followed by the dynamic pay request, straight to the dynamic pay request, or to
 * the quick pay request. Request fields are read from the shared host activity, and a successful
 * payment reports back through callbackAllPayCenter before leaving for the result page.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.activity.payCenter.PaySuccessActivity;
import com.chinaums.dysmk.activity.setting.CheckCardIdentifyStateActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.EncryptConstantDefine;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.GetTimeStampAction;
import com.chinaums.dysmk.net.action.PayCenterDynamicPayAction;
import com.chinaums.dysmk.net.action.PayCenterQuickPayAction;
import com.chinaums.dysmk.net.action.SecondPayAction;
import com.chinaums.dysmk.net.action.ThirdBizPayPrepareAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.PinKeyboardUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.sddysmk.R;
import com.melvitix.powerenter.PEEditText;

import java.util.ArrayList;

/**
 * 快捷支付输入密码模块
 */
public class InputPwdFragment extends BasicFragment {

    @BindView(R.id.pay_password) PEEditText passwordEd;
    @BindView(R.id.icon_back) ImageView iconBack;
    @BindView(R.id.tv_forget_pwd) TextView tvForgetPwd;

    private ArrayList<TextView> tvArr = new ArrayList<TextView>();
    private BroadcastReceiver peCloseReceiver;
    private NewPayCenterActivity mContext;
    //显示/隐藏密码位
    private Handler myHandler = new Handler() {
        // what 1 shows the dot view carried in obj and what 2 hides it. When the dot being shown
        // is pwd6, a toast is shown if the field's text length is not 6.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View v = (View) msg.obj;
            if (msg.what == 1) {
                v.setVisibility(View.VISIBLE);
                if (v.getId() == R.id.pwd6) {
                    if (passwordEd.getText().toString().length() != 6){
                        showToast(getString(R.string.paycenter_wrong_pwd_type_tip));
                    }
                }
            } else if (msg.what == 2) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void initView(View view) {
        initComponent(view);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a NewPayCenterActivity, or this cast throws. All later request fields
        // and results go through mContext.
        mContext = (NewPayCenterActivity) mActivity;
        // Registered on attach and unregistered in onDestroy, so the receiver lives for the whole
        // fragment lifetime, not just its view.
        registPeCloseReceiver();
    }

    private void registPeCloseReceiver() {
        peCloseReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // The keypad reports its state in the "PEKbdInfo" extra. Only "CloseInfo" with
                // exactly six characters entered starts the payment, so closing the keypad with
                // fewer digits does nothing.
                String action = intent.getStringExtra("PEKbdInfo");
                if (action != null) {
                    if ("CloseInfo".equals(action)) {
                        // 键盘关闭且已输入6位时发起支付流程
                        if (passwordEd.getLength()==6){
                            sendTimeStampRequest();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melvitix.powerenter.action.Send_msg");
        // The broadcast-permission argument means only senders holding this package-named
        // permission are delivered. A null scheduler runs onReceive on the main thread.
        mActivity.registerReceiver(peCloseReceiver, intentFilter, mActivity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_pwd;
    }

    /**
     * First step of every payment: the timestamp must arrive before the password can be read,
     * because it serves as the key passed to getValue.
     */
    protected void sendTimeStampRequest() {
        //获取时间戳用于密码加密
        GetTimeStampAction.GetTimeStampRequest request = new GetTimeStampAction.GetTimeStampRequest();
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.pVer = "1.0";
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                GetTimeStampAction.GetTimeStampResponse rsp = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
                if (!rsp.hasError()) {
                    // The millisecond timestamp is turned into its decimal string form and used as
                    // the key.
                    String key = String.valueOf(rsp.unixTimestampInMilliseconds);
                    // The value is kept on the host so that the quick, prepare and dynamic
                    // requests can all read it. The widget is cleared straight after.
                    mContext.passWord = passwordEd.getValue(key);
                    PinKeyboardUtil.clearEdit(passwordEd);
                    if (mContext.selectedCard.itemType == 0) {
                        // In a dynamic flow that requires "DC" with no SMS code yet, control goes
                        // to the SMS screen. That screen fills smsCode and switches back to
                        // "input_pwd", so the password is entered again and this branch is passed
                        // the second time.
                        if (mContext.isDynamic && mContext.requiredFactor.contains("DC") && TextUtils.isEmpty(mContext.smsCode)) {
                            mContext.changeFrament("input_sms_code");
                        } else {
                            if (mContext.isDynamic) {
                                sendPayPrepareRequest();
                            } else {
                                sendQuickPayRequest();
                            }
                        }
                    } else if (mContext.selectedCard.itemType == 1) {
                        if (mContext.isDynamic) {
                            sendDynamicPayRequest();
                        } else {
                            sendQuickPayRequest();
                        }
                    }
                } else {
                    // A server error with an empty errInfo shows nothing.
                    if (!TextUtils.isEmpty(rsp.errInfo)) {
                        showToast(rsp.errInfo);
                    }
                }
            }

            @Override
            public void error(BaseResponse response, String errCode, String errInfo) {
                // Transport errors are handled only by the base callback, and no dialog is shown
                // here.
                super.error(response, errCode, errInfo);
            }
        });
    }


    /**
     * Non-dynamic payment. Card data comes from the selected card, and identity data comes from
     * UserInfoManager. smsCode is sent as it stands, which may be empty.
     */
    protected void sendQuickPayRequest() {
        PayCenterQuickPayAction.PayCenterQuickPayRequest request = new PayCenterQuickPayAction.PayCenterQuickPayRequest();
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.carderMobileId = mContext.selectedCard.cardInfo.cardPhone;
        request.cardType = mContext.cardType;
        request.saleType = mContext.saleType;
        request.pAccount = mContext.selectedCard.cardInfo.bankCardNo;
        request.issuerNo = mContext.selectedCard.cardInfo.bankCode;
        request.mobileId = UserInfoManager.getInstance().getPhone();
        request.userName = UserInfoManager.getInstance().getRealName();
        request.personIdData = mContext.passWord;
        request.msgType = mContext.msgType;
        request.amount = Common.moneyTran(mContext.payAmount,0);
        request.orderId = mContext.orderId;
        request.smsCode = mContext.smsCode;
        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PayCenterQuickPayAction.PayCenterQuickPayResponse rsp = response.fromJsonString(PayCenterQuickPayAction.PayCenterQuickPayResponse.class);
                if (!rsp.hasError()) {
                    // Status 0 is reported to the host together with the server's code and text,
                    // before navigation.
                    mContext.callbackAllPayCenter(0, rsp.errCode, rsp.errInfo, mContext.isThirdPay, mContext.isThirdAppPay);
                    goToPayResultPage();
                } else {
                    showPayFailDialog(rsp.errInfo);
                }
            }

            @Override
            public void error(BaseResponse response, String errCode, String errInfo) {
                showPayFailDialog(errInfo);
            }
        });
    }

    private void showPayFailDialog(String errInfo) {
        DialogUtil.showSingleButtonNoTitleDialog(mContext, errInfo, getString(R.string.coupon_dialog_btn_cancle),
                false, null);
    }

    private void initComponent(View view) {
        RxViewUtils.click(iconBack,aVoid ->  mContext.onBackPressed());

        RxViewUtils.click(tvForgetPwd, aVoid -> {
            Intent intent = new Intent(mContext, CheckCardIdentifyStateActivity.class);
            startActivity(intent);
        });

        initPeEdit();
        // The order pwd1 to pwd6 matters: index i is the dot for digit i+1, and the watcher below
        // indexes by length.
        tvArr.add((TextView)view.findViewById(R.id.pwd1));
        tvArr.add((TextView)view.findViewById(R.id.pwd2));
        tvArr.add((TextView)view.findViewById(R.id.pwd3));
        tvArr.add((TextView)view.findViewById(R.id.pwd4));
        tvArr.add((TextView)view.findViewById(R.id.pwd5));
        tvArr.add((TextView)view.findViewById(R.id.pwd6));

        // beforeTextChanged records the old length, and onTextChanged compares it with the new
        // one. Typing a third digit (2 to 3) shows tvArr[2], deleting it (3 to 2) hides tvArr[2],
        // and reaching length 0 hides all six dots at once.
        passwordEd.addTextChangedListener(new TextWatcher() {

            int length = 0;
            int beforeLength = 0;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                length = s.length();
                if (length == 0) {
                    for (int i = 0; i < 6; i++) {
                        tvArr.get(i).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Dot changes are posted to myHandler rather than applied here, so they run
                    // after this callback returns.
                    Message msg = new Message();
                    if (beforeLength < length) {
                        msg.what = 1;
                        msg.obj = tvArr.get(length - 1);
                        myHandler.sendMessage(msg);
                    } else if (beforeLength > length) {
                        msg.what = 2;
                        msg.obj = tvArr.get(length);
                        myHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();

            }
        });

    }

    /**
     * 密码键盘初始化
     */
    public void initPeEdit() {
        if(passwordEd != null) {
            // The widget is keyed by the host class's simple name plus "password", and the
            // remaining arguments are passed through unchanged. The keypad opens as soon as the
            // view is built.
            PinKeyboardUtil.initPeEditText(true,mContext.getClass().getSimpleName() + "password",passwordEd,
                    EncryptConstantDefine.PARA_OLD_N_CER.value(), 8,false);
            passwordEd.openPEKbd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending dot messages so none touch views after they are destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        if (peCloseReceiver != null) {
            mActivity.unregisterReceiver(peCloseReceiver);
        }
        // Releases the keypad widget after the receiver is removed, so no late close broadcast
        // reaches a destroyed widget.
        PinKeyboardUtil.destoryPeEditText(passwordEd);
        super.onDestroy();
    }

    /**
     * 跳转支付成功页
     */
    private void goToPayResultPage(){
        // The result page opens only when the host asks for it. The host activity is finished
        // either way.
        if(mContext.isNeedShowPayCompleteView){
            Intent intent = new Intent(mContext,PaySuccessActivity.class);
            intent.putExtra("amount",mContext.payAmount);
            intent.putExtra("orderId", mContext.orderId);
            startActivity(intent);
        }
        mContext.finish();
    }

    /**
     * Reached only for card items in a dynamic flow. saleType is fixed to "34", and mobileId here
     * is the card's phone rather than the user's phone.
     */
    protected void sendPayPrepareRequest() {
        ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest request = new ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest();
        request.pAccount = mContext.selectedCard.cardInfo.bankCardNo;
        request.payCardNo = mContext.selectedCard.cardInfo.bankCardNo;
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.payChannel = mContext.payChannel;
        request.issuerNo = mContext.selectedCard.cardInfo.bankCode;
        request.orderId = mContext.orderId;
        request.personIdData = mContext.passWord;
        request.requiredFactor = mContext.requiredFactor;
        request.optionalFactor = mContext.optionalFactor;
        request.callFlow = mContext.callFlow;
        request.billsMID = mContext.billsMID;
        request.voucherId = UserInfoManager.getInstance().getCertifID();
        request.saleType = "34";
        request.mobileId = mContext.selectedCard.cardInfo.cardPhone;
        request.merOrderId = mContext.merOrderId;

        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The reply is parsed as a SecondPayResponse. Only errCode "0000" continues to the
                // dynamic pay request, and any other code shows errInfo in a dialog. Transport
                // errors fall to the base callback.
                SecondPayAction.SecondPayResponse rsp = response.fromJsonString(SecondPayAction.SecondPayResponse.class);
                if(!TextUtils.isEmpty(rsp.errCode) && rsp.errCode.equals("0000") ){
                    sendDynamicPayRequest();
                }else {
                    String errInfo = rsp.errInfo;
                    DialogUtil.showSingleButtonNoTitleDialog(mContext, errInfo, null, false, null);
                }

            }
        });
    }

    protected void sendDynamicPayRequest() {
        PayCenterDynamicPayAction.PayCenterDynamicPayRequest request = new PayCenterDynamicPayAction.PayCenterDynamicPayRequest();
        if (!TextUtils.isEmpty(mContext.msgType)) {
            request.msgType = mContext.msgType;
        }

        if (mContext.selectedCard.itemType == 0) {
            // debitCreditFlag "0" maps to cardType "0", and any other value maps to "1". equals is
            // called on the flag, so it must be non-null for card items.
            request.cardType = mContext.selectedCard.cardInfo.debitCreditFlag.equals("0") ? "0" : "1";
            request.pAccount = mContext.selectedCard.cardInfo.bankCardNo;
        } else {
            // Non-card items send an empty cardType and use the user's account number as pAccount.
            request.cardType = "";
            request.pAccount = UserInfoManager.getInstance().getAccountNo();
        }

        request.saleType = mContext.saleType;
        request.issuerNo = mContext.selectedCard.cardInfo.bankCode;
        request.mobileId = UserInfoManager.getInstance().getPhone();
        request.carderMobileId = mContext.selectedCard.cardInfo.cardPhone;
        // Sends an empty string when no SMS code was collected.
        request.acctAuthCode = !TextUtils.isEmpty(mContext.smsCode) ? mContext.smsCode : "";
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.payChannel = mContext.payChannel;
        request.personIdData = mContext.passWord;
        request.optionalFactor = mContext.optionalFactor;
        request.requiredFactor = mContext.requiredFactor;
        request.callFlow = mContext.callFlow;
        request.dcKey = "";
        request.voucherType = "";
        request.voucherId = "";
        request.billsMID = mContext.billsMID;
        request.orderId = mContext.orderId;
        request.merOrderId = mContext.merOrderId;

        ServerAPI.umsRequest(getContext(), request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                PayCenterDynamicPayAction.PayCenterDynamicPayResponse rsp = response.fromJsonString(PayCenterDynamicPayAction.PayCenterDynamicPayResponse.class);
                if (!rsp.hasError()) {
                    mContext.callbackAllPayCenter(0, rsp.errCode, rsp.errInfo, mContext.isThirdPay, mContext.isThirdAppPay);
                    goToPayResultPage();
                } else {
                    showPayFailDialog(rsp.errInfo);
                }
            }

            @Override
            public void error(BaseResponse response, String errCode, String errInfo) {
                showPayFailDialog(errInfo);
            }
        });
    }
}
