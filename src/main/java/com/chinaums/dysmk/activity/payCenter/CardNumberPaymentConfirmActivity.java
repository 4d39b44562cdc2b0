/*
 * Collects the card details a card-number payment still needs, then submits the payment in one of
 * two flows chosen by param.isDynamicCardPay. Which input rows are shown comes from param: in the
 * dynamic flow each code in requiredFactor turns on one row, otherwise cardType chooses between
 * expiry plus CVN2 and a password. Every edit re-runs checkInput, which validates the visible
 * rows, copies their values into the shared param and enables or disables the next button.
 * Pressing next fetches a server timestamp and uses it to read the encrypted password and CVN2
 * from the secure fields. It then sends the normal pay request directly, or sends a prepare
 * request whose success triggers the dynamic pay request. A sixty-second timer locks the SMS
 * button after each send.
 */
package com.chinaums.dysmk.activity.payCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.secondpay.util.CustomDatePicker;
import com.chinaums.dysmk.callback.BaseDialogCallBack;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.EncryptConstantDefine;
import com.chinaums.dysmk.manager.PayCenterManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.CardPayRelatedParam;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.DynamicNoCardPayPrepareAction;
import com.chinaums.dysmk.net.action.DynamicNoCardPaySmsAction;
import com.chinaums.dysmk.net.action.GetTimeStampAction;
import com.chinaums.dysmk.net.action.NoCardPayAction;
import com.chinaums.dysmk.net.action.NormalNoCardPaySmsAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.DisplayUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PinKeyboardUtil;
import com.chinaums.dysmk.utils.encrypt.EncryptUtil;
import com.chinaums.dysmk.utils.listener.InsertSpaceTextWatcher;
import com.chinaums.sddysmk.R;
import com.melvitix.powerenter.PEEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 无卡支付确认页面
 */
public class CardNumberPaymentConfirmActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {
    private TextView tvTopHint;//短信发送成功信息
    private TextView tvCardNo;//富文本银行卡
    private TextView tvGetSms;//获取短信验证码
    private TextView tvValidityDate;//有效期
    private TextView nextBtn;//下一步
    private EditText ev_name;
    private EditText ev_id_number;
    private EditText ev_Sms;
    private PEEditText pePwd;
    private PEEditText peCvn2;
    private ImageView ivValidityTip;
    private ImageView ivCvn2Tip;
    private View username_container;
    private View id_number_container;
    private View validityContainer;//有效期信息
    private View cvn2Container;//安全码信息
    private View pwd_container;//密码信息
    private View sms_container;//短信认证信息
    private View validityDateParent;//选择有效期
    /**
     * Shared state for the whole screen. Layout and requests read it, and checkInput and the
     * timestamp step write userName, voucherId, smsCode, encryptedPwd and encryptedCvn2 into it
     * before any pay request reads them back.
     */
    private CardPayRelatedParam param;//其他页面传递到的参数
    /**
     * Two-digit year followed by two-digit month, e.g. 2703. It stays null until the picker's
     * confirm button runs, so checkInput fails while the expiry row is visible and no date has
     * been picked.
     */
    private String validityDate;//有效期
    /**
     * Created in initComponent, started on each SMS button press and cancelled in onDestroy.
     */
    private MobileVerifyCountDownTimer mobileVerifyCountDownTimer;


    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_cardnumber_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardnumber_payment_confirm, this);

        // The order matters. updateUI reads both param and the views, so getData and initComponent
        // must run first. Listeners are attached last because checkInput branches on the
        // visibility that updateUI sets.
        getData(); //获取上个页面传入的参数
        initComponent();//获取组件
        updateUI();//更新界面
        initListener();
    }


    private void getData() {
        // Expects a CardPayRelatedParam under the key data. If it is absent, param is null and
        // updateUI fails on its first use of it.
        param = (CardPayRelatedParam) getIntent().getSerializableExtra("data");
    }

    private void initComponent() {
        tvTopHint = (TextView) findViewById(R.id.input_verifycode_prompt);
        tvCardNo = (TextView) findViewById(R.id.tvcardNum);
        tvGetSms = (TextView) findViewById(R.id.tv_getVerifyCode);
        tvValidityDate = (TextView) findViewById(R.id.tv_validity);
        nextBtn = (TextView) findViewById(R.id.tv_next);
        ev_name = (EditText) findViewById(R.id.et_user_name);
        ev_id_number = (EditText) findViewById(R.id.et_id_number);
        ev_Sms = (EditText) findViewById(R.id.ev_sms);
        pePwd = (PEEditText) findViewById(R.id.ev_pwd);
        peCvn2 = (PEEditText) findViewById(R.id.ev_cvn2);
        ivValidityTip = (ImageView) findViewById(R.id.iv_validity_tip);
        ivCvn2Tip = (ImageView) findViewById(R.id.iv_cvn2_tip);
        username_container = findViewById(R.id.username_container);
        id_number_container = findViewById(R.id.id_number_container);
        validityContainer = findViewById(R.id.validity_container);
        cvn2Container = findViewById(R.id.cvn2_container);
        pwd_container = findViewById(R.id.pwd_container);
        sms_container = findViewById(R.id.sms_container);
        validityDateParent = findViewById(R.id.rl_validity_prompt);
        // Sixty seconds in one-second ticks, which is the lock period of the SMS button.
        mobileVerifyCountDownTimer = new MobileVerifyCountDownTimer(60000, 1000);
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        tvCardNo.setText(formatCardNum());
        //判断是动态支付还是非动态支付，显示不同的界面
        if (param.isDynamicCardPay) {
            // Each code is tested with String.contains, so the codes may sit anywhere in
            // requiredFactor. NM, ID, CE, CV, PW and DC switch on the name, ID number, expiry,
            // CVN2, password and SMS rows in that order, and a missing code hides its row.
            username_container.setVisibility(param.requiredFactor.contains("NM") ? View.VISIBLE : View.GONE);
            id_number_container.setVisibility(param.requiredFactor.contains("ID") ? View.VISIBLE : View.GONE);
            validityContainer.setVisibility(param.requiredFactor.contains("CE") ? View.VISIBLE : View.GONE);
            cvn2Container.setVisibility(param.requiredFactor.contains("CV") ? View.VISIBLE : View.GONE);
            pwd_container.setVisibility(param.requiredFactor.contains("PW") ? View.VISIBLE : View.GONE);
            sms_container.setVisibility(param.requiredFactor.contains("DC") ? View.VISIBLE : View.GONE);
        } else {
            // Outside the dynamic flow the name and ID rows are never shown and SMS is always
            // shown. cardType 1 needs expiry and CVN2, cardType 0 needs the password, and any
            // other value hides all three.
            username_container.setVisibility(View.GONE);
            id_number_container.setVisibility(View.GONE);
            validityContainer.setVisibility(param.cardType.equals("1") ? View.VISIBLE : View.GONE);
            cvn2Container.setVisibility(param.cardType.equals("1") ? View.VISIBLE : View.GONE);
            pwd_container.setVisibility(param.cardType.equals("0") ? View.VISIBLE : View.GONE);
            sms_container.setVisibility(View.VISIBLE);
        }
        Common.matchRootViewToParent(this);
        // Must follow the visibility changes above, because initPeEdit only sets up the secure
        // fields whose rows are now visible.
        initPeEdit();
    }

    private void initListener() {
        tvGetSms.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        validityDateParent.setOnClickListener(this);
        ivCvn2Tip.setOnClickListener(this);
        ivValidityTip.setOnClickListener(this);

        // Each watcher below re-runs checkInput after any change, so the next button's enabled
        // state keeps tracking the current input of all visible rows.
        ev_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nextBtn.setEnabled(checkInput());
            }
        });

        // checkInput removes every space from the ID number before storing it, so any spacing
        // shown in the field never reaches param.voucherId.
        ev_id_number.addTextChangedListener(new InsertSpaceTextWatcher(ev_id_number, false, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                nextBtn.setEnabled(checkInput());
            }
        });

        ev_Sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nextBtn.setEnabled(checkInput());
            }
        });

        pePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nextBtn.setEnabled(checkInput());
            }
        });


        peCvn2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nextBtn.setEnabled(checkInput());
            }
        });

    }

    //初始化密码和安全码的安全键盘输入框
    private void initPeEdit() {

        // A hidden row's field is never set up, which is why every later read of pePwd or peCvn2
        // sits behind the same visibility check. Both fields use the same key constant and are
        // named after this class plus a suffix, which keeps the two distinct.
        if (pwd_container.getVisibility() == View.VISIBLE)
            PinKeyboardUtil.initPeEditText(true, this.getClass().getSimpleName() + "password", pePwd, EncryptConstantDefine.PARA_OLD_N_CER.value(), 8, true);
        if (cvn2Container.getVisibility() == View.VISIBLE)
            PinKeyboardUtil.initPeEditText(false, this.getClass().getSimpleName() + "cvn2", peCvn2, EncryptConstantDefine.PARA_OLD_N_CER.value(), 7, true);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id for the five views registered in initListener.
        switch (v.getId()) {
            case R.id.iv_cvn2_tip:
                showPopWindow(false);
                break;
            case R.id.iv_validity_tip:
                showPopWindow(true);
                break;
            case R.id.rl_validity_prompt:
                showDatePickDialog();
                break;
            case R.id.tv_getVerifyCode:
                //获取短信验证码的操作
                if (param.isDynamicCardPay) {
                    sendDynamicSmsRequest();
                } else {
                    sendNormalSmsRequest();
                }
                // The timer starts as soon as the request is sent, before any reply, so the button
                // stays locked for the full minute even if sending fails.
                mobileVerifyCountDownTimer.start();
                break;

            case R.id.tv_next:
                //下一步操作
                if (checkInput()) {
                    sendTimeStampRequest();
                }
                break;
        }
    }

    /**
     * 显示提示的弹框
     *
     * @param isValidityTip true显示有效期提示，false显示安全码提示
     */
    private void showPopWindow(boolean isValidityTip) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_cardpayment_tip, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_img);
        TextView tip = (TextView) view.findViewById(fenrevex.ebank.app.R.id.tv_tip);
        StringBuilder sb = new StringBuilder();
        if (isValidityTip) {
            image.setImageResource(R.drawable.img_card_avalible_date);
            sb.append(getString(R.string.validity_input_tip_front)).append(getString(R.string.validity_input_tip_after));
            tip.setText(sb.toString());
            tip.setVisibility(View.GONE);
        } else {
            image.setImageResource(R.drawable.image_cvn2_tip);
            sb.append(getString(R.string.cvn2_input_tip_front)).append(getString(R.string.cvn2_input_tip_after));
            tip.setText(sb.toString());
            tip.setVisibility(View.GONE);
        }
        // The popup is fixed at 230 by 210 dp, converted to pixels for this screen's density.
        PopupWindow window = new PopupWindow(view, DisplayUtil.dip2px(this, 230), DisplayUtil.dip2px(this, 210), true);
        //表示点击空白处时，弹窗隐藏，没有这句代码，点击空白处不会隐藏
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        // Returning false lets every touch reach the popup normally. Outside taps are handled by
        // setOutsideTouchable above.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_small_corners));
        int width = ivValidityTip.getMeasuredWidth();
        // The x offset is ivValidityTip's measured width minus the popup width. With a 24 px icon
        // and 230 dp at density 2 (460 px), the popup moves 436 px left of the anchor's left edge.
        // It sits 7 dp below whichever icon was tapped.
        window.showAsDropDown(isValidityTip ? ivValidityTip : ivCvn2Tip, width - DisplayUtil.dip2px(this, 230), DisplayUtil.dip2px(this, 7));
    }

    /**
     * 日期选择器弹窗
     */
    private void showDatePickDialog() {
        final CustomDatePicker datePicker = new CustomDatePicker(this);
        datePicker.setDayOption(false);
        new AlertDialog.Builder(this)
                .setTitle("选择有效期")
                .setView(datePicker)
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String year = datePicker.getYear() + "";
                        String month = (datePicker.getMonth() + 1) + "";
                        // Example: year 2027 and picker month 2 give month 3, which is padded to
                        // 03. validityDate then becomes 2703 and the label shows 03 / 2027. Taking
                        // the last two characters of the year needs a year of at least two digits.
                        if (month.length() < 2) {
                            month = "0" + month;
                        }
                        validityDate = year.substring(year.length() - 2, year.length()) + month;
                        tvValidityDate.setText(month + " / " + datePicker.getYear());
                        // The picker is the only place validityDate changes, so the button state
                        // has to be refreshed here.
                        nextBtn.setEnabled(checkInput());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * 获取普通无卡直接发送验证码
     */
    private void sendNormalSmsRequest() {
        // Only the phone number and amount are sent. The reply only updates the top hint and
        // leaves param unchanged.
        final NormalNoCardPaySmsAction.NormalNoCardPaySmsRequest request = new NormalNoCardPaySmsAction.NormalNoCardPaySmsRequest();
        request.mobileNo = param.cardPhone;
        request.amount = param.payAmount;
        ServerAPI.umsRequest(CardNumberPaymentConfirmActivity.this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse umsResponse) {
                DynamicNoCardPaySmsAction.DynamicNoCardPaySmsResponse response = umsResponse.fromJsonString(DynamicNoCardPaySmsAction.DynamicNoCardPaySmsResponse.class);
                // On success the hint shows the masked number between two string resources. On
                // error it shows errInfo only when that is non-empty; otherwise the hint keeps its
                // previous text.
                if (!response.hasError()) {
                    showTopHint(true, getString(R.string.text_received_phone_top) +
                            Common.changePhoneNumber(request.mobileNo) + getString(R.string.text_received_phone_tail));
                } else {
                    if (!TextUtils.isEmpty(response.errInfo)) {
                        showTopHint(true, response.errInfo);
                    }
                }
            }
        });
    }

    /**
     * needToast decides only visibility; the text is set either way.
     */
    private void showTopHint(boolean needToast, String hint) {
        tvTopHint.setText(hint);
        tvTopHint.setVisibility(needToast ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取动态无卡验证码
     */
    private void sendDynamicSmsRequest() {
        // Sends the card number, phone, both factor strings and callFlow from param. The reply is
        // handled exactly as in sendNormalSmsRequest.
        final DynamicNoCardPaySmsAction.DynamicNoCardPaySmsRequest request = new DynamicNoCardPaySmsAction.DynamicNoCardPaySmsRequest();
        request.payCardNo = param.cardNo;
        request.mobileNo = param.cardPhone;
        request.requiredFactor = param.requiredFactor;
        request.optionalFactor = param.optionalFactor;
        request.callFlow = param.callFlow;
        ServerAPI.umsRequest(CardNumberPaymentConfirmActivity.this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse umsResponse) {
                DynamicNoCardPaySmsAction.DynamicNoCardPaySmsResponse response = umsResponse.fromJsonString(DynamicNoCardPaySmsAction.DynamicNoCardPaySmsResponse.class);
                if (!response.hasError()) {
                    showTopHint(true, getString(R.string.text_received_phone_top) +
                            Common.changePhoneNumber(request.mobileNo) + getString(R.string.text_received_phone_tail));
                } else {
                    if (!TextUtils.isEmpty(response.errInfo)) {
                        showTopHint(true, response.errInfo);
                    }
                }
            }
        });
    }

    /**
     * 判断输入是否合法，并返回判断的结果
     */
    private boolean checkInput() {
        // Rows are checked in a fixed order and the method returns at the first failure, so on
        // that call later rows are not copied into param. Only a full pass leaves userName,
        // voucherId and smsCode all current.
        if (username_container.getVisibility() == View.VISIBLE) {
            // The name is trimmed at both ends, so an all-space name counts as empty.
            param.userName = ev_name.getText().toString().trim();
            if (TextUtils.isEmpty(param.userName)) {
                return false;
            }
        }
        if (id_number_container.getVisibility() == View.VISIBLE) {
            // Spaces are removed anywhere in the value, not just at the ends.
            param.voucherId = ev_id_number.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(param.voucherId)) {
                return false;
            }
        }
        if (pwd_container.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(pePwd.getText().toString().replace(" ", ""))) {
                return false;
            }
            // The password must be exactly six characters once spaces are removed: five or seven
            // fail, six passes.
            if (pePwd.getText().toString().replace(" ", "").length() != 6) {
                return false;
            }
        }
        if (sms_container.getVisibility() == View.VISIBLE) {
            param.smsCode = ev_Sms.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(param.smsCode)) {
                return false;
            }
            // The SMS code must also be exactly six characters after spaces are stripped. The
            // stripped value is what param keeps.
            if (param.smsCode.length() != 6) {
                return false;
            }
        }

        if (validityContainer.getVisibility() == View.VISIBLE) {
            // The expiry is not a text field. It is set only by the picker's confirm button, which
            // re-runs checkInput.
            if (TextUtils.isEmpty(validityDate)) {
                return false;
            }
        }
        if (cvn2Container.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(peCvn2.getText().toString().replace(" ", ""))) {
                return false;
            }
            // CVN2 must be exactly three characters after spaces are stripped.
            if (peCvn2.getText().toString().replace(" ", "").length() != 3) {
                return false;
            }
        }
        // Hidden rows are skipped entirely, so with every row hidden the method returns true.
        return true;
    }

    /**
     * 提交获取时间戳的请求
     */
    private void sendTimeStampRequest() {
        final GetTimeStampAction.GetTimeStampRequest request = new GetTimeStampAction.GetTimeStampRequest();
        // The account number comes from the logged-in user, and pVer is a fixed value.
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.pVer = "1.0";
        ServerAPI.umsRequest(CardNumberPaymentConfirmActivity.this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse umsResponse) {
                GetTimeStampAction.GetTimeStampResponse response = umsResponse.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
                if (!response.hasError()) {
                    // The server time in milliseconds, as a decimal string, is what the secure
                    // fields use to produce their encrypted values, so reading them has to wait
                    // for this reply.
                    String timeStamp = String.valueOf(response.unixTimestampInMilliseconds);
                    if (cvn2Container.getVisibility() == View.VISIBLE) {
                        param.encryptedCvn2 = peCvn2.getValue(timeStamp);
                        // Each secure field is read once here and then handed to
                        // PinKeyboardUtil.clearEdit. The encrypted copy in param is what the pay
                        // requests send.
                        PinKeyboardUtil.clearEdit(peCvn2);
                    }
                    if (pwd_container.getVisibility() == View.VISIBLE) {
                        param.encryptedPwd = pePwd.getValue(timeStamp);
                        PinKeyboardUtil.clearEdit(pePwd);
                    }
                    // The flows branch here. Dynamic goes to the prepare request, which triggers
                    // the dynamic pay request itself; normal pays directly.
                    if (param.isDynamicCardPay) {
                        sendNoCardDynamicPrepareRequest();
                    } else {
                        sendNormalNoCardPayRequest();
                    }
                } else {
                    // On a timestamp error the secure fields are not read, and a toast appears
                    // only when errInfo is non-empty.
                    if (!TextUtils.isEmpty(response.errInfo)) {
                        showToast(response.errInfo);
                    }
                }
            }
        });
    }

    /**
     * 发送无卡非动态支付请求
     */
    private void sendNormalNoCardPayRequest() {
        NoCardPayAction.NormalNoCardPayRequest request = new NoCardPayAction.NormalNoCardPayRequest();
        request.pAccount = param.cardNo;
        // userName carries the logged-in account number, not a name typed on this screen.
        request.userName = UserInfoManager.getInstance().getAccountNo();
        request.carderMobileId = param.cardPhone;
        request.smsCode = param.smsCode;
        request.msgType = param.msgType;
        request.orderId = param.orderId;
        request.amount = Common.moneyTran(param.payAmount, 0);
        // cardType 1 uses the NOCARD_CREDITCARD sale type with encrypted expiry and CVN2. Every
        // other card type uses NOCARD and sends the encrypted password as personIdData.
        if (param.cardType.equals("1")) {
            request.saleType = PayCenterManager.SaleType.NOCARD_CREDITCARD;
            // The YYMM string is RSA-encrypted with the two key constants and then Base64-encoded.
            // expiDate stays unset when no date was picked. UTF-8 is always supported in Java, so
            // the catch only prints a trace.
            try {
                //对有效期的加密
                if (!TextUtils.isEmpty(validityDate))
                    request.expiDate = EncryptUtil.encodeFromBase64(EncryptUtil.encryptFromRSA_BC(validityDate.getBytes("UTF-8"), EncryptConstantDefine.PARA_OLD_N_CER.value(), EncryptConstantDefine.PARA_OLD_E_CER.value()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            request.cvn2 = param.encryptedCvn2;
        } else {
            request.saleType = PayCenterManager.SaleType.NOCARD;
            request.personIdData = param.encryptedPwd;
        }
        // The env map tells the server which JSON paths hold secure-keyboard ciphertext; see
        // dynamicOperation.
        request.setEnvMap(dynamicOperation());
        ServerAPI.umsRequest(CardNumberPaymentConfirmActivity.this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse umsResponse) {
                //无卡普通支付请求返回
                LogUtils.e(umsResponse.toString());
                final NoCardPayAction.NormalNoCardPayResponse resp = umsResponse.fromJsonString(NoCardPayAction.NormalNoCardPayResponse.class);
                if (!resp.hasError()) {
                    //展示支付成功结果
                    DialogUtil.showSingleButtonNoTitleDialog(CardNumberPaymentConfirmActivity.this, getString(R.string.pay_success), "知道了", false, new BaseDialogCallBack() {
                        @Override
                        public void onConfirm() {
                            // Third-party payments report through callbackThirdBizPay with 0, and
                            // others through callbackCenterPay with -1. Both pass the server's
                            // errCode and errInfo.
                            if (param.is3rdPay) {
                                callbackThirdBizPay(0, resp.errCode, resp.errInfo);
                            } else {
                                callbackCenterPay(-1, resp.errCode, resp.errInfo);
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    showPayFailDialog(resp.errInfo);
                }
            }

            @Override
            public void onError(BaseResponse umsResponse, String errCode, String errMsg) {
                // onError and onTimeOut both end in the same failure dialog with errMsg. The
                // timeout path runs the base handling first.
                LogUtils.e(umsResponse.toString());
                //展示支付结果失败
                showPayFailDialog(errMsg);
            }

            @Override
            public void onTimeOut(BaseResponse umsResponse, String errCode, String errMsg) {
                super.onTimeOut(umsResponse, errCode, errMsg);
                LogUtils.e(umsResponse.toString());
                //展示支付结果失败
                showPayFailDialog(errMsg);
            }
        });
    }

    /**
     * The dialog has no callback, so dismissing it leaves the screen open for another attempt.
     */
    private void showPayFailDialog(String errMsg) {
        DialogUtil.showSingleButtonNoTitleDialog(this, errMsg, "知道了", false, null);
    }

    /**
     * 发送无卡动态支付请求
     */
    private void sendDynamicNoCardPayRequest() {
        NoCardPayAction.DynamicNoCardPayRequest request = new NoCardPayAction.DynamicNoCardPayRequest();
        request.pAccount = param.cardNo;
        request.requiredFactor = param.requiredFactor;
        request.mobileId = param.cardPhone;
        // msgType uses param's value only when it is non-empty, else a fixed default. saleType is
        // always the fixed value.
        request.msgType = TextUtils.isEmpty(param.msgType) ? "21000564" : param.msgType;
        request.saleType = "35";
        request.callFlow = param.callFlow;
        request.cardType = param.cardType;
        request.dcKey = param.dcKey;
        request.orderId = param.orderId;
        request.billsMID = param.billsMID;
        request.payChannel = param.payChannel;
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.optionalFactor = param.optionalFactor;
        // Inputs are attached only when their code is in requiredFactor, matching the rows
        // updateUI showed. For requiredFactor CV,DC only cvn2 and smsCode are added, and
        // voucherId, userName, expiDate and personIdData stay unset.
        if (request.requiredFactor.contains("ID")) {
            request.voucherId = param.voucherId;
        }
        if (request.requiredFactor.contains("NM")) {
            request.userName = param.userName;
        }
        // As in the normal flow, expiDate stays unset when no date was picked on this screen.
        if (request.requiredFactor.contains("CE")) {
            try {
                //对有效期的加密
                if (!TextUtils.isEmpty(validityDate))
                    request.expiDate = EncryptUtil.encodeFromBase64(EncryptUtil.encryptFromRSA_BC(validityDate.getBytes("UTF-8"), EncryptConstantDefine.PARA_OLD_N_CER.value(), EncryptConstantDefine.PARA_OLD_E_CER.value()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (request.requiredFactor.contains("CV")) {
            request.cvn2 = param.encryptedCvn2;
        }
        if (request.requiredFactor.contains("DC")) {
            request.smsCode = param.smsCode;
        }
        if (request.requiredFactor.contains("PW")) {
            request.personIdData = param.encryptedPwd;
        }
        request.setEnvMap(dynamicOperation());
        ServerAPI.umsRequest(CardNumberPaymentConfirmActivity.this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse umsResponse) {
                final NoCardPayAction.DynamicNoCardPayResponse resp = umsResponse.fromJsonString(NoCardPayAction.DynamicNoCardPayResponse.class);
                if (!resp.hasError()) {
                    DialogUtil.showSingleButtonNoTitleDialog(CardNumberPaymentConfirmActivity.this, getString(R.string.pay_success), "知道了", false, new BaseDialogCallBack() {
                        @Override
                        public void onConfirm() {
                            // Reports the result the same way as the normal flow, then closes with
                            // RESULT_OK once the dialog is confirmed.
                            if (param.is3rdPay) {
                                callbackThirdBizPay(0, resp.errCode, resp.errInfo);
                            } else {
                                callbackCenterPay(-1, resp.errCode, resp.errInfo);
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    //展示支付结果失败
                    showPayFailDialog(resp.errInfo);
                }
            }

            // Unlike the normal flow, nothing is logged here, and the timeout path does not call
            // the base handling.
            @Override
            public void onError(BaseResponse umsResponse, String errCode, String errMsg) {
                //展示支付结果失败
                showPayFailDialog(errMsg);
            }

            @Override
            public void onTimeOut(BaseResponse umsResponse, String errCode, String errMsg) {
                //展示支付结果失败
                showPayFailDialog(errMsg);
            }
        });
    }

    /**
     * 发送无卡动态准备请求
     */
    private void sendNoCardDynamicPrepareRequest() {
        final DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareRequest request = new DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareRequest();
        request.cardType = param.cardType;
        request.pAccount = param.cardNo;
        request.issuerNo = param.bankCode;
        request.mobileId = param.cardPhone;
        // The SMS code is sent only when the SMS row was visible; otherwise an empty string is
        // sent.
        request.smsCode = sms_container.getVisibility() == View.VISIBLE ? param.smsCode : "";
        request.payChannel = param.payChannel;
        try {
            // This encrypts the validityDate chosen in the picker on this screen, or param.expiDate
            // when none was chosen. When both are empty, expiDate is left unset.
            String expiDate = TextUtils.isEmpty(validityDate) ? param.expiDate : validityDate;
            if (!TextUtils.isEmpty(expiDate))
                request.expiDate = EncryptUtil.encodeFromBase64(EncryptUtil.encryptFromRSA_BC(expiDate.getBytes("UTF-8"), EncryptConstantDefine.PARA_OLD_N_CER.value(), EncryptConstantDefine.PARA_OLD_E_CER.value()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //加密后的安全码
        request.cvn21 = param.encryptedCvn2;
        //加密后的无卡密码
        request.personIdData = param.encryptedPwd;
        // voucherId and userName are sent whatever their state. checkInput only refreshes them in
        // param when their rows were visible, and otherwise they hold what the previous screen
        // passed.
        request.optionalFactor = param.optionalFactor;
        request.requiredFactor = param.requiredFactor;
        request.callFlow = param.callFlow;
        request.billsMID = param.billsMID;
        request.orderId = param.orderId;
        request.merOrderId = param.merOrderId;
        request.voucherId = param.voucherId;
        request.userName = param.userName;
        request.setEnvMap(dynamicOperation());
        ServerAPI.umsRequest(CardNumberPaymentConfirmActivity.this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse umsResponse) {
                final DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareResponse response = umsResponse.fromJsonString(DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareResponse.class);
                // Only a successful prepare leads to the pay request. On error a toast shows
                // errInfo when it is non-empty, and the chain stops there.
                if (!response.hasError()) {
                    //准备请求成功之后，发送无卡动态支付请求
                    sendDynamicNoCardPayRequest();
                } else {
                    if (!TextUtils.isEmpty(response.errInfo)) {
                        showToast(response.errInfo);
                    }
                }
            }
        });
    }


    //动态密钥：指明需要解包的加密字段
    private HashMap<String, Object> dynamicOperation() {
        // Builds {dynamicOperation: [{operation: UNPACK-CSII-PIN, fields: [...]}]} with one BASE64
        // entry per visible secure field, pointing at $.personIdData or $.cvn2. With both rows
        // hidden, fields is an empty list but the operation entry is still sent.
        HashMap<String, Object> element = new HashMap<>();
        ArrayList<HashMap<String, String>> fields = new ArrayList<>();
        element.put("operation", "UNPACK-CSII-PIN");
        if (pwd_container.getVisibility() == View.VISIBLE) {
            HashMap<String, String> pin = new HashMap<>();
            pin.put("encoding", "BASE64");
            pin.put("path", "$.personIdData");
            fields.add(pin);
        }
        if (cvn2Container.getVisibility() == View.VISIBLE) {
            HashMap<String, String> cvn = new HashMap<>();
            cvn.put("encoding", "BASE64");
            cvn.put("path", "$.cvn2");
            fields.add(cvn);
        }
        element.put("fields", fields);
        ArrayList<HashMap<String, Object>> elements = new ArrayList<>();
        elements.add(element);
        HashMap<String, Object> envMap = new HashMap<String, Object>();
        envMap.put("dynamicOperation", elements);
        return envMap;
    }

    private String formatCardNum() {
        // Uses cardType the same way as updateUI. For type 0 each 11-digit run in the phone, e.g.
        // 13800001111, becomes 138****1111 between two prompt strings, and a phone with no such
        // run is shown unchanged. Any other type gives an empty string.
        if (param.cardType.equals("1")) {
            return getString(R.string.info_safe_tip);
        } else if (param.cardType.equals("0")) {
            return getString(R.string.input_phone_prompt) +
                    param.cardPhone.replaceAll(
                            "(\\d{3})\\d{4}(\\d{4})", "$1****$2") +
                    getString(R.string.input_smscode_prompt_after);

        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from touching views after the activity is gone.
        // The secure fields are released before the base class finishes destruction.
        mobileVerifyCountDownTimer.cancel();
        PinKeyboardUtil.destoryPeEditText(pePwd);
        PinKeyboardUtil.destoryPeEditText(peCvn2);
        super.onDestroy();
    }


    //倒计时，用于控制获取验证码按钮状态
    class MobileVerifyCountDownTimer extends CountDownTimer {

        public MobileVerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute runs out, the button returns to the plain resend label and is
            // enabled again.
            tvGetSms.setText(R.string.again_send);
            tvGetSms.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds are truncated, so 42300 ms left shows 42s. Each tick also keeps the
            // button disabled, so it cannot be tapped until onFinish runs.
            tvGetSms.setText(getResources().getString(R.string.again_send) + "(" + millisUntilFinished / 1000 + "s)");
            tvGetSms.setEnabled(false);
        }
    }
}
