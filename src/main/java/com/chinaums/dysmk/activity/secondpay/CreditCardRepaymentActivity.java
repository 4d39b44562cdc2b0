/*
 * Drives a transfer or repayment from one bound card (the pay card) to another (the receive card),
 * from typing the amount through to the payment result. Setup reads both cards from the intent,
 * shows their details and the pay card's limits, and attaches a watcher that reformats the amount
 * field. Tapping pay checks the amount, creates an order and opens a six-digit password dialog.
 * When the password widget broadcasts that six digits are in, a handler message fetches a server
 * timestamp, encrypts the password with it, and chains the channel query, pay-prepare and pay
 * requests. Fields carry the order id, password, channel and prepare request between these
 * callbacks.
 */
package com.chinaums.dysmk.activity.secondpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.secondpay.util.PinKeyboardUtil;
import com.chinaums.dysmk.callback.HandleDialogData;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.GetTimeStampAction;
import com.chinaums.dysmk.net.action.SecondBizChannelAction;
import com.chinaums.dysmk.net.action.SecondOrderAction;
import com.chinaums.dysmk.net.action.SecondPayAction;
import com.chinaums.dysmk.net.action.ThirdBizPayPrepareAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.ViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.dialog.BasicDialog;
import com.chinaums.sddysmk.R;
import com.melvitix.powerenter.PEEditText;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Screen that lets the user enter an amount and pay it from payAcc to receiveAcc; it also supplies
 * its own title bar through TitleBarLauncher.
 */
public class CreditCardRepaymentActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {


    @BindView(R.id.pay_bank_icon)
    ImageView payBankIcon;
    @BindView(R.id.pay_bank)
    TextView payBank;
    @BindView(R.id.pay_bank_tail_number)
    TextView payBankTailNumber;
    @BindView(R.id.receive_bank_icon)
    ImageView receiveBankIcon;
    @BindView(R.id.receive_bank)
    TextView receiveBank;
    @BindView(R.id.receive_bank_tail_number)
    TextView receiveBankTailNumber;
    @BindView(R.id.pay_money)
    ClearEditText payMoney;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.transferType)
    TextView transferType;
    // 最大金额
    private double maxValue = 9999999999.99;
    /**
     * Starts at 0 but initView replaces it with the smallest configured limit of the pay card, or
     * with maxValue when none is set; sendOrder rejects any amount above it.
     */
    private double minValue = 0;

    @BindView(R.id.limitMoney)
    TextView limitMoney;

    /**
     * Card that receives the money, read from the "receive" intent extra; its debitCreditFlag
     * decides both the label shown and whether RESULT_OK is returned.
     */
    BindBankCard receiveAcc;
    /**
     * Card that pays, read from the "pay" intent extra; its limitDetail, bankCode and cardPhone
     * steer the limit text, the issuer sent to the server and whether an order is placed.
     */
    BindBankCard payAcc;
    /**
     * Set only after a pay response with respCode "00" and no error, so onBackPressed can report
     * the result.
     */
    boolean isSuccess = false;

    /**
     * Filled with the pay card's fields when that card has no phone number; nothing in this class
     * reads it afterwards.
     */
    BindBankCard item = new BindBankCard();

    /**
     * Request code matched in onActivityResult to pick up a phone number for the pay card.
     */
    private int ADD_CARD_PHONE = 101;

    /**
     * Formats amounts with exactly two decimals and at least one integer digit, e.g. 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#####0.00");

    /**
     * Kept in a field so onDestroy can unregister the same instance that registerBroadcastReciver
     * registered.
     */
    private BroadcastReceiver receiver;

    //验密控件
    PEEditText passwordEd;
    /**
     * Built in queryBizChannel and kept so the later pay request can copy its required and
     * optional factors, call flow and billsMID.
     */
    ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest payPrepareRequest;
    /**
     * Password dialog made fresh for each order in sendOrder; the broadcast receiver and
     * showSecondPayDialog both act on whichever instance is current.
     */
    Dialog mDialog;
    /**
     * Order id from the order response, sent again in both the prepare and the pay request.
     */
    String orderId;
    /**
     * Password value taken from passwordEd with the server timestamp, sent as personIdData in
     * prepare and pay.
     */
    String password;
    /**
     * Channel chosen by the channel query, sent again in prepare and pay.
     */
    String payChannel;
    /**
     * Server time in milliseconds as a string, used only as the input for passwordEd.getValue.
     */
    private String timeStamp;


    /**
     * Sets the layout with this activity as its title-bar launcher before init binds data to the
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.second_pay, this);

        init();
    }


    /**
     * Order matters: initData must fill receiveAcc and payAcc before initView reads them, and the
     * receiver is registered last, once the click path that creates mDialog exists.
     */
    private void init() {
        initData();
        initView();
        initClick();
        registerBroadcastReciver();
    }


    /**
     * Both extras must be present; initView dereferences the two cards without a null check.
     */
    private void initData() {
        receiveAcc = (BindBankCard) getIntent().getSerializableExtra("receive");
        payAcc = (BindBankCard) getIntent().getSerializableExtra("pay");
    }


    /**
     * Hides the keyboard before sendOrder so the confirm dialog is not covered by it.
     */
    private void initClick() {
        RxViewUtils.click(btnPay, (o) -> {
            ViewUtils.hiddenSoftInput(CreditCardRepaymentActivity.this, payMoney);
            sendOrder();
        });
    }


    /**
     * Listens for the password widget's broadcast and starts the payment chain once the entered
     * length reaches six.
     */
    private void registerBroadcastReciver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Length of the password typed so far; a broadcast without the extra counts as 0
                // and is ignored.
                int cardNum = intent.getIntExtra("length", 0);

                if (cardNum == 6) {
                    // The 50 ms delay and the isShowing check mean a dialog already closed by the
                    // user does not start the timestamp request.
                    myHandler.postDelayed(() -> {
                        if (mDialog.isShowing()) {
                            Message m = new Message();
                            m.obj = mDialog;
                            m.what = 0;
                            myHandler.sendMessage(m);
                        }
                    }, 50);
                }
            }
        };
        // Action string broadcast by the password widget's package.
        IntentFilter filter = new IntentFilter("com.melvitix.powerenter.action.Send_msg");
        // Registers with a permission built from this app's own package name, so only senders that
        // hold that permission can reach the receiver.
        registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    /**
     * Runs on the main thread; what 0 starts the timestamp request and dismisses the password
     * dialog passed in obj, what 1 shows and what 2 hides the view passed in obj (one password
     * dot).
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 获取时间戳
            if (msg.what == 0) {
                // The request is started before the dismiss; its callbacks arrive later, so the
                // dismissed dialog's passwordEd is still read in getTimeStamp.
                getTimeStamp();
                Dialog dialog = (Dialog) (msg.obj);
                dialog.dismiss();
            } else if (msg.what == 1) {
                View tv = (View) (msg.obj);
                tv.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                View tv = (View) (msg.obj);
                tv.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Fills both card rows, works out the amount limit, builds the limit text and attaches the
     * amount formatter.
     */
    @SuppressLint("NewApi")
    private void initView() {
        // Receive bank names longer than four characters are cut to their first four, e.g. a
        // six-character name shows only four.
        receiveBank.setText(receiveAcc.bankName.length() > 4 ? receiveAcc.bankName.substring(0, 4) : receiveAcc.bankName);
        payBank.setText(payAcc.bankName);

        // Both card numbers must have at least four characters, since the tail is the last four
        // digits after the prompt text.
        receiveBankTailNumber.setText(getString(com.chinaums.pppay.R.string.ppplugin_cardtail_prompt) + receiveAcc.bankCardNo.substring(receiveAcc.bankCardNo.length() - 4));
        payBankTailNumber.setText(getString(com.chinaums.pppay.R.string.ppplugin_cardtail_prompt) + payAcc.bankCardNo.substring(payAcc.bankCardNo.length() - 4));
        // Background colour comes from BankCode looked up by the card's bank code.
        payBankIcon.setBackgroundResource(BankCode.getBank(payAcc.bankCode).colorResId);
        receiveBankIcon.setBackgroundResource(BankCode.getBank(receiveAcc.bankCode).colorResId);
        // Reset to the largest allowed amount so each limit below can only lower it.
        minValue = maxValue;

        StringBuffer sb = new StringBuffer();
        // 匹配限额
        String singleamount = payAcc.limitDetail.get("0");
        // limitDetail keys "0", "1" and "2" hold the single, daily and monthly limits, each
        // converted with Common.moneyTran mode 1 before it is parsed.
        String dailyamount = payAcc.limitDetail.get("1");
        String monthlyamount = payAcc.limitDetail.get("2");
        // An empty map gives the plain transfer prompt; otherwise the text lists each present
        // limit, joined by commas.
        if (payAcc.limitDetail.size() == 0) {
            sb.append(getResources().getString(R.string.second_pay_transfer_prompt));
        }

        if (!TextUtils.isEmpty(singleamount)) {
            // Keeps the smaller of the current bound and this limit; e.g. single 5000.00 and daily
            // 20000.00 leave minValue at 5000.0, and adding a monthly 3000.00 would lower it to
            // 3000.0.
            minValue = Double.parseDouble(Common.moneyTran(singleamount, 1)) < minValue ? Double.parseDouble(Common.moneyTran(singleamount, 1)) : minValue;
            sb.append(getResources().getString(R.string.second_pay_single_quota_prompt) + df.format(Double.parseDouble(Common.moneyTran(singleamount, 1))) + getResources().getString(R.string.unit_yuan));
        }
        if (!TextUtils.isEmpty(dailyamount)) {
            minValue = Double.parseDouble(Common.moneyTran(dailyamount, 1)) < minValue ? Double.parseDouble(Common.moneyTran(dailyamount, 1)) : minValue;
            // A comma is added only when earlier text exists, so the first present limit starts
            // the text with no separator.
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(getResources().getString(R.string.second_pay_single_day_quota_prompt) + df.format(Double.parseDouble(Common.moneyTran(dailyamount, 1))) + getResources().getString(R.string.unit_yuan));
        }
        if (!TextUtils.isEmpty(monthlyamount)) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            minValue = Double.parseDouble(Common.moneyTran(monthlyamount, 1)) < minValue ? Double.parseDouble(Common.moneyTran(monthlyamount, 1)) : minValue;
            sb.append(getResources().getString(R.string.second_pay_single_month_quota_prompt) + df.format(Double.parseDouble(Common.moneyTran(monthlyamount, 1))) + getResources().getString(R.string.unit_yuan));
        }
        // The same limit text is used as the hint of the empty amount field and in the label.
        payMoney.setHint(sb.toString());
        limitMoney.setText(sb.toString());
        // 金额回显
        if (!TextUtils.isEmpty(receiveAcc.invoiceAmount) && Integer.valueOf(receiveAcc.invoiceAmount) > 0) {
            // Only a positive integer invoiceAmount is shown again, converted with mode 1 and
            // formatted to two decimals; a non-numeric value makes Integer.valueOf throw here.
            payMoney.setText(df.format(Double.valueOf(Common.moneyTran(receiveAcc.invoiceAmount.trim(), 1))));
        }

        // Attached after the preset amount is written, so that amount is not run through the
        // formatter.
        initPayMoneyInput();

        // Flag "1" on the receive card labels the screen as a repayment; any other value labels it
        // as a transfer.
        transferType.setText("1".equals(receiveAcc.debitCreditFlag) ? getString(R.string.repayment) : getString(R.string.transfer));

    }


    /**
     * 获得时间戳
     */
    public void getTimeStamp() {
        // Requests the server time for the logged-in account; the pVer value is sent as written.
        GetTimeStampAction.GetTimeStampRequest request = new GetTimeStampAction.GetTimeStampRequest();
        request.accountNo = UserInfoManager.getInstance().getAccountNo();
        request.pVer = "1.0";

        // On success this continues the payment chain; on an error response only errInfo is shown
        // and the chain stops there.
        ServerAPI.umsRequest(this, request, true, new RequestCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                GetTimeStampAction.GetTimeStampResponse res = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
                if (!res.hasError()) {
                    // The timestamp must be set before getValue, which takes it as its argument.
                    timeStamp = String.valueOf(res.unixTimestampInMilliseconds);
                    // Reads passwordEd, so this must run while the dialog's widget is still alive,
                    // before onDestroy destroys it.
                    password = passwordEd.getValue(timeStamp);
                    queryBizChannel();
                } else {
                    // Error responses without errInfo end with no message at all.
                    if (!TextUtils.isEmpty(res.errInfo)) {
                        showToast(res.errInfo);
                    }
                }
            }
        });
    }


    // 金额输入格式限制：最多两位小数，去掉前导零，不超过最大金额
    private void initPayMoneyInput() {
        // Long click is turned off so the copy/paste menu cannot be used to put text into the
        // field.
        payMoney.setLongClickable(false);
        // Reformats the amount as it is typed: caps the value at maxValue, removes leading zeros,
        // adds "0" before a leading dot and keeps at most two decimals.
        payMoney.addTextChangedListener(new TextWatcher() {
            // Guards against recursion: true only between the user's length-changing edit and its
            // own reformat, so the setText inside afterTextChanged does not run the reformat
            // again.
            private boolean isChange = false;
            private String buffer = new String();
            private int num, beforeTextLengh;


            // Copies the new text into buffer and sets isChange true only when the length changed
            // and no reformat is under way; a change while isChange is already true is the
            // watcher's own setText and resets it.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num = s.length();
                buffer = s.toString();
                // Emptying the field stops any reformat.
                if (0 == num) {
                    isChange = false;
                    return;
                } else if (num != beforeTextLengh) {
                    if (!isChange) {
                        isChange = true;
                        return;
                    } else {
                        isChange = false;
                    }
                } else {
                    // Edits that keep the length, such as replacing one digit, are not
                    // reformatted.
                    isChange = false;
                    return;
                }
            }

            // Records the length before the edit so afterTextChanged can tell deletion from
            // insertion.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLengh = s.length();
                // Clears the previous snapshot so buffer only ever holds the text of the change
                // being handled.
                if (buffer.length() > 0) {
                    buffer = "";
                }
            }

            // Runs the reformat only when isChange is set; parse failures from Double.valueOf are
            // caught and logged, leaving the text as typed.
            public void afterTextChanged(Editable s) {
                try {
                    // len is the raw length and p the raw cursor; both are needed to move the
                    // cursor by the number of characters the reformat adds or removes.
                    if (isChange) {
                        int len = buffer.length();
                        int p = payMoney.getSelectionEnd();
                        // Text that is empty or starts with a dot is not compared to the cap;
                        // anything larger than maxValue is trimmed by deleteText instead of
                        // reformatted.
                        if (!(TextUtils.isEmpty(buffer) || buffer.startsWith("."))
                                && Double.valueOf(buffer) > maxValue) {
                            // A shorter text than before means the user deleted, so trailing
                            // characters are trimmed; otherwise the character before the cursor is
                            // removed.
                            if (beforeTextLengh > len) {
                                deleteText(payMoney, true);
                            } else {
                                deleteText(payMoney, false);
                            }
                            isChange = false;
                            return;
                        }
                        // Decimal input: e.g. "." becomes "0.0", ".5" becomes "0.5", ".567"
                        // becomes "0.56", "007.5" becomes "7.5" and "12.345" becomes "12.34".
                        if (buffer.contains(".")) {
                            int index = buffer.indexOf(".");
                            // A leading dot keeps at most the two characters after it, behind a
                            // "0".
                            if (index == 0) {
                                if (buffer.length() > 1) {
                                    if (buffer.length() > 3) {
                                        buffer = "0." + buffer.substring(1, 3);
                                    } else {
                                        buffer = "0." + buffer.substring(1);
                                    }
                                } else {
                                    buffer = "0.0";
                                }
                            } else if (index > 0) {
                                // Integer part before the first dot; leading zeros are removed but
                                // one digit is always kept, so "00" becomes "0".
                                String integerPart = buffer.substring(0, index);
                                if (TextUtils.isEmpty(integerPart)) {
                                    integerPart = "0";
                                } else if (integerPart.length() > 1 && integerPart.startsWith("0")) {
                                    StringBuffer sb = new StringBuffer(integerPart);
                                    while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                                        sb.deleteCharAt(0);
                                    }
                                    integerPart = sb.toString();
                                }
                                // Any further dots in the fraction are dropped before it is cut to
                                // two digits.
                                String fractionPart = buffer.substring(index + 1, buffer.length()).replace(".", "");
                                if (fractionPart.length() > 2) {
                                    fractionPart = fractionPart.substring(0, 2);
                                    // Adds one to the cursor to make up for the character cut from
                                    // the fraction; the clamp below keeps it inside the text.
                                    p += 1;
                                }
                                buffer = "";
                                buffer = integerPart + "." + fractionPart;
                            }
                        } else {
                            // Whole numbers lose leading zeros, e.g. typing "5" after "0" gives
                            // "05", which becomes "5".
                            if (buffer.startsWith("0") && buffer.length() > 1) {
                                StringBuffer sb = new StringBuffer(buffer);
                                while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                                    sb.deleteCharAt(0);
                                }
                                buffer = sb.toString();
                            }
                        }
                        // Moves the cursor by the change in length; for "05" to "5", len 2 and p 2
                        // give addLength -1 and p 1, the end of "5".
                        int addLength = buffer.length() - len;
                        p = p + addLength;
                        // The cursor is clamped to the new text so setSelection never gets an
                        // index outside it.
                        if (p > buffer.length()) {
                            p = buffer.length();
                        } else if (p < 0) {
                            p = 0;
                        }
                        // This setText fires the watcher again; with isChange still true, the
                        // nested onTextChanged resets it and the nested afterTextChanged does
                        // nothing.
                        payMoney.setText(buffer);
                        Selection.setSelection(payMoney.getText(), p);
                        // Cleared so the next user edit starts a fresh reformat.
                        isChange = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Cursor start, used as the end of the range deleteText removes.
            private int getEditTextCursorIndex(EditText editText) {
                return editText.getSelectionStart();
            }

            // Removes characters one at a time until the value is no larger than maxValue or the
            // field is empty, then moves the cursor to the end.
            private void deleteText(EditText editText, boolean flag) {
                String s = buffer;
                // On an insert, the character just before the cursor is removed each round, which
                // undoes the newly typed digit.
                if (!flag) {
                    while (!TextUtils.isEmpty(editText.getText().toString())
                            && (Double.valueOf(s) > maxValue)) {
                        editText.getText().delete(
                                getEditTextCursorIndex(editText) - 1,
                                getEditTextCursorIndex(editText));
                        s = editText.getText().toString();
                    }
                } else {
                    // On a deletion, characters are taken off the end instead, and leading zeros
                    // are then stripped from what is left.
                    while (!TextUtils.isEmpty(editText.getText().toString())
                            && (Double.valueOf(s) > maxValue)) {
                        String text = editText.getText().toString();
                        editText.getText().delete(text.length() - 1, text.length());
                        s = editText.getText().toString();
                    }
                    // Keeps at least one character, so "000" becomes "0".
                    StringBuffer sb = new StringBuffer(s);
                    while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                        sb.deleteCharAt(0);
                    }
                    editText.setText(sb.toString());
                }
                // The cursor always ends at the end of the trimmed text.
                Selection.setSelection(editText.getText(), editText.getText()
                        .length());
            }
        });
    }


    /**
     * Checks the amount, and when the pay card has a phone number creates the order and opens the
     * password dialog; the rest of the payment starts from the password widget's broadcast.
     */
    final void sendOrder() {
        // Each check below shows a message and returns before any request is sent.
        if (TextUtils.isEmpty(payMoney.getText().toString().trim())) {
            showToast(getResources().getString(R.string.second_pay_money_empty_prompt));
            return;
        } else {
            // A bare "0." or any amount starting with a dot resets the field to "0".
            if (payMoney.getText().toString().trim().equals("0.") || payMoney.getText().toString().trim().charAt(0) == '.') {
                payMoney.setText("0");
                showToast(getResources().getString(R.string.repay_waring_input_money_wrong_prompt));
                return;
            }
            // Zero amounts such as "0" or "0.00" are refused.
            if (Double.valueOf(payMoney.getText().toString().trim()) == 0) {
                showToast(getResources().getString(R.string.second_pay_money_wrong_prompt));
                return;
            }


            // The message includes the bound, e.g. with a single limit of 5000.00 an amount of
            // 6000 is refused and 5000.0 is shown.
            if (Double.valueOf(payMoney.getText().toString().trim()) > minValue) {
                showToast(getResources().getString(R.string.repay_waring_input_money_prompt) + minValue);
                return;
            }
            // A trailing dot is filled out, so "12." is sent and shown as "12.00".
            if (payMoney.getText().toString().endsWith(".")) {
                payMoney.setText(payMoney.getText().toString() + "00");
            }

            // Repeats the range check on the text after the trailing-dot fill.
            if (Double.parseDouble(payMoney.getText().toString().trim()) <= 0 || Double.parseDouble(payMoney.getText().toString().trim()) > minValue) {
                showToast("请输入金额");
                return;
            }

            // Without a phone number on the pay card no order is created; the card fields are only
            // copied into item.
            if (!TextUtils.isEmpty(payAcc.cardPhone)) {
                SecondOrderAction.SecondOrderRequest request = new SecondOrderAction.SecondOrderRequest();
                // Amount converted with Common.moneyTran mode 0, the same conversion
                // queryBizChannel sends.
                request.amount = Common.moneyTran(payMoney.getText().toString().trim(), 0);
                request.transferAccount = receiveAcc.bankCardNo;
                request.transferCardType = receiveAcc.debitCreditFlag;
                request.userName = UserInfoManager.getInstance().getRealName();
                request.bankName = payAcc.bankName;
                request.transferBankName = receiveAcc.bankName;
                // Sends only six characters of the certificate number, taken by getUserId.
                request.userId = getUserId(UserInfoManager.getInstance().getCertifID());
                request.certType = UserInfoManager.getInstance().getCertifType();
                ServerAPI.umsRequest(this, request, true, new RequestCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        SecondOrderAction.SecondOrderResponse res = response.fromJsonString(SecondOrderAction.SecondOrderResponse.class);

                        // On an error response no dialog is made, so mDialog and passwordEd keep
                        // their earlier values.
                        if (res.hasError()) {
                            if (!TextUtils.isEmpty(res.errInfo)) {
                                showToast(res.errInfo);
                            }
                            return;
                        }
                        // Saved for the prepare and pay requests that follow the password entry.
                        orderId = res.orderId;
                        // A new dialog and password widget are made for each order, replacing the
                        // ones kept in the fields.
                        mDialog = DialogUtil.getDialog(CreditCardRepaymentActivity.this);
                        // 密码框初始
                        mDialog.setContentView(R.layout.dialog_pay);
                        // Field holding the widget that getTimeStamp reads and queryBizChannel
                        // clears.
                        passwordEd = (PEEditText) mDialog.findViewById(R.id.pay_password);
                        // The six dot views, one per password digit, in display order.
                        final ArrayList<TextView> tvArr = new ArrayList<>();
                        tvArr.add((TextView) mDialog.findViewById(R.id.pwd1));
                        tvArr.add((TextView) mDialog.findViewById(R.id.pwd2));
                        tvArr.add((TextView) mDialog.findViewById(R.id.pwd3));
                        tvArr.add((TextView) mDialog.findViewById(R.id.pwd4));
                        tvArr.add((TextView) mDialog.findViewById(R.id.pwd5));
                        tvArr.add((TextView) mDialog.findViewById(R.id.pwd6));
                        // 弹出确认金额对话框
                        showSecondPayDialog();
                        // 给密码框设置监听
                        passwordEd.addTextChangedListener(new TextWatcher() {
                            // length and beforeLength are the text lengths after and before each
                            // change, used to find which dot to show or hide.
                            int length = 0;
                            int beforeLength = 0;

                            @SuppressLint("NewApi")
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                // Each dot change is posted to myHandler instead of done here;
                                // clearing the text hides all six at once.
                                length = s.length();
                                if (length == 0) {
                                    for (int i = 0; i < 6; i++) {
                                        tvArr.get(i).setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    Message m = new Message();
                                    // A longer text shows the dot for the new last digit, e.g.
                                    // going from 2 to 3 digits shows pwd3 (index 2); a shorter
                                    // text hides the dot at the new length.
                                    if (beforeLength < length) {
                                        m.what = 1;
                                        m.obj = tvArr.get(length - 1);
                                        myHandler.sendMessage(m);
                                    } else if (beforeLength > length) {
                                        m.what = 2;
                                        m.obj = tvArr.get(length);
                                        myHandler.sendMessage(m);
                                    }
                                }
                            }

                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {
                                beforeLength = s.length();
                            }

                            public void afterTextChanged(Editable s) {
                            }

                        });
                    }
                });
            } else {
                // The copy makes no request and shows nothing, so the tap ends here.
                item.bankName = payAcc.bankName;
                item.cardPhone = payAcc.cardPhone;
                item.bankCardNo = payAcc.bankCardNo;
                item.bankCode = payAcc.bankCode;
                item.debitCreditFlag = payAcc.debitCreditFlag;
            }

        }


    }

    /**
     * 确认金额
     */
    final void showSecondPayDialog() {
        // Shows mDialog with passwordEd, the title, the amount prefixed by the currency mark and
        // formatted to two decimals, placed at the bottom; the handler passed in does nothing.
        DialogUtil.showSecondPayDialog(CreditCardRepaymentActivity.this, mDialog,
                passwordEd, 8, getResources().getString(com.chinaums.pppay.R.string.ppplugin_inputpwddialog_title_prompt),
                "", getResources().getString(R.string.second_pay_select_repayment_amount),
                getResources().getString(R.string.identification_yuan) + df.format(Double.valueOf(payMoney.getText().toString())), Gravity.BOTTOM, new HandleDialogData() {
                    @Override
                    public void handle() {
                    }
                });
    }

    /**
     * Returns six characters of the certificate number: if it contains X or x, the six before the
     * last character, e.g. "...1234567X" gives "234567", otherwise the last six, e.g. "...123456"
     * gives "123456".
     */
    private String getUserId(String idNo) {
        if (idNo.contains("X") || idNo.contains("x")) {
            return idNo.substring(idNo.length() - 7, idNo.length() - 1);
        }

        return idNo.substring(idNo.length() - 6);
    }

    /**
     * After a successful repayment to a card flagged "1", back returns RESULT_OK; otherwise
     * default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if (isSuccess && receiveAcc.debitCreditFlag.equals("1")) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tears down in the order the payment chain depends on: the password widget, the broadcast
     * receiver, then any queued handler messages.
     */
    @Override
    protected void onDestroy() {
        // passwordEd is still null here if no order dialog was ever made.
        PinKeyboardUtil.destoryPeEditText(passwordEd);
        unregisterReceiver(receiver);
        // Removing all callbacks and messages stops the 50 ms delayed check and the dot messages
        // from running after the activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Stores a phone number returned for ADD_CARD_PHONE on the pay card, so the next sendOrder
     * takes the order path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, as are a missing or empty "mobile" extra.
        if (requestCode == ADD_CARD_PHONE) {
            if (data != null && !TextUtils.isEmpty( data.getStringExtra("mobile"))) {
                payAcc.cardPhone =  data.getStringExtra("mobile");
            }
        }
    }


    /**
     * Back goes through onBackPressed so the title bar shares the same result logic; the title
     * text comes from the "type" intent extra.
     */
    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        RxViewUtils.click(titleBarBean.getIv_back(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onBackPressed();
            }
        });
        titleBarBean.getTv_titleText().setText(getIntent().getStringExtra("type"));
    }

    /**
     * Runs after the password is read: queries the pay channel, then sends a pay-prepare request,
     * then the pay request, each only when the previous response has no error.
     */
    private void queryBizChannel() {
        SecondBizChannelAction.SecondBizChannelRequest request = new SecondBizChannelAction.SecondBizChannelRequest();
        // The amount is converted with Common.moneyTran(..., 0), the same conversion used for the
        // order.
        request.amount = Common.moneyTran(payMoney.getText().toString().trim(), 0);
        // Both the channel query and the prepare request use saleType "34"; the pay request uses
        // "36".
        request.pAccount = payAcc.bankCardNo;
        request.saleType = "34";
        ServerAPI.umsRequest(this, request, true, new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                SecondBizChannelAction.SecondBizChannelResponse res = response.fromJsonString(SecondBizChannelAction.SecondBizChannelResponse.class);

                // The channel response supplies the channel, the required and optional factors,
                // callFlow and billsMID for the prepare request.
                if (!res.hasError()) {
                    payChannel = res.payChannel;
                    //做第三业务预准备
                    payPrepareRequest = new ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest();
                    payPrepareRequest.pAccount = payAcc.bankCardNo;
                    payPrepareRequest.accountNo = UserInfoManager.getInstance().getAccountNo();
                    payPrepareRequest.payChannel = payChannel;
                    payPrepareRequest.issuerNo = payAcc.bankCode;
                    payPrepareRequest.orderId = orderId;
                    // The password read with the timestamp in getTimeStamp is sent as personIdData
                    // here and again in the pay request.
                    payPrepareRequest.personIdData = password;
                    payPrepareRequest.requiredFactor = res.requiredFactor;
                    payPrepareRequest.optionalFactor = res.optionalFactor;
                    payPrepareRequest.callFlow = res.callFlow;
                    payPrepareRequest.billsMID = res.billsMID;
                    payPrepareRequest.voucherId = UserInfoManager.getInstance().getCertifID();
                    payPrepareRequest.saleType = "34";

                    // A requiredFactor containing "NM" adds the user's real name; an "ID" match
                    // adds nothing.
                    String requiredFactor = res.requiredFactor;
                    if (!TextUtils.isEmpty(requiredFactor) && requiredFactor.contains("NM")) {
                        payPrepareRequest.userName = UserInfoManager.getInstance().getRealName();
                    }
                    if (!TextUtils.isEmpty(requiredFactor) && requiredFactor.contains("ID")) {
                    }

                    // Prepare must succeed before the pay request is built; a prepare error only
                    // shows its errInfo.
                    ServerAPI.umsRequest(CreditCardRepaymentActivity.this, payPrepareRequest, true, new RequestCallback() {

                        @Override
                        public void onSuccess(BaseResponse response) {
                            ThirdBizPayPrepareAction.ThirdBizPayPrepareResponse res = response.fromJsonString(ThirdBizPayPrepareAction.ThirdBizPayPrepareResponse.class);
                            if (!res.hasError()) {
                                //开始第三业务支付
                                SecondPayAction.SecondPayRequest secondPayRequest = new SecondPayAction.SecondPayRequest();
                                // The widget is cleared before paying, which through the dot
                                // watcher hides all six dots.
                                passwordEd.clear();
                                secondPayRequest.personIdData = password;
                                secondPayRequest.pAccount = payAcc.bankCardNo;
                                secondPayRequest.payChannel = payChannel;
                                secondPayRequest.saleType = "36";
                                secondPayRequest.orderId = orderId;
                                secondPayRequest.accountNo = UserInfoManager.getInstance().getAccountNo();
                                secondPayRequest.mobileId = UserInfoManager.getInstance().getPhone();
                                // Factors, call flow and billsMID come from the kept prepare
                                // request, so pay repeats what was sent in prepare.
                                secondPayRequest.requiredFactor = payPrepareRequest.requiredFactor;
                                secondPayRequest.optionalFactor = payPrepareRequest.optionalFactor;
                                secondPayRequest.callFlow = payPrepareRequest.callFlow;
                                secondPayRequest.billsMID = payPrepareRequest.billsMID;

                                ServerAPI.umsRequest(CreditCardRepaymentActivity.this, secondPayRequest, true, new RequestCallback() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        SecondPayAction.SecondPayResponse secondPayResponse = response.fromJsonString(SecondPayAction.SecondPayResponse.class);

                                        String respCode = secondPayResponse.respCode;
                                        // Success needs no error and respCode exactly "00";
                                        // closing the success dialog finishes the screen and
                                        // returns RESULT_OK for a card flagged "1".
                                        if (!secondPayResponse.hasError() && !TextUtils.isEmpty(respCode) && respCode.equals("00")) {
                                            isSuccess = true;
                                            BasicDialog dialog = (BasicDialog) DialogUtil.getWarningDialog(CreditCardRepaymentActivity.this, "交易成功", true, "确定", new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Same result rule as onBackPressed, so both exits
                                                    // report the repayment.
                                                    if (receiveAcc.debitCreditFlag.equals("1")) setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            });
                                            dialog.show();
                                            dialog.hiddenCloseView();
                                        } else {
                                            if (!TextUtils.isEmpty(secondPayResponse.errInfo)) {
                                                // Other non-error results with errInfo offer to
                                                // reopen the same password dialog through
                                                // showSecondPayDialog; the cancel button does
                                                // nothing.
                                                showDialog(secondPayResponse.errInfo, false, getResources().getString(R.string.again_enter), getResources().getString(fenrevex.ebank.app.R.string.cancel), () -> showSecondPayDialog(), null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(BaseResponse response, String errorCode, String errorMessage) {
                                        SecondPayAction.SecondPayResponse secondPayResponse = response.fromJsonString(SecondPayAction.SecondPayResponse.class);
                                        String respCode = secondPayResponse.respCode;
                                        // On a request error with respCode "HQ" the retry button
                                        // runs sendOrder again; the second button's action is
                                        // empty.
                                        if (!TextUtils.isEmpty(respCode) && respCode.equals("HQ")) {
                                            showDialog(secondPayResponse.errInfo, false, getResources().getString(R.string.again_enter), getResources().getString(R.string.ppplugin_forgetpwd_prompt), () -> sendOrder(), () -> {

                                            });
                                        } else {
                                            // Any other error with errInfo offers to pay again
                                            // through sendOrder, which creates a new order and a
                                            // new password dialog.
                                            if (!TextUtils.isEmpty(secondPayResponse.errInfo)) {
                                                showDialog(secondPayResponse.errInfo, false, getResources().getString(R.string.again_pay), getResources().getString(fenrevex.ebank.app.R.string.cancel), () -> sendOrder(), null);
                                            }
                                        }
                                    }
                                });

                            } else {

                                // Prepare errors without errInfo end silently.
                                if (!TextUtils.isEmpty(res.errInfo)) {
                                    showToast(res.errInfo);
                                }
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(res.errInfo)) {
                        showToast(res.errInfo);
                    }
                }
            }
        });

    }

    /**
     * Shows a warning dialog with two buttons bound to r1 and r2, passes flag through to
     * DialogUtil and hides its close view.
     */
    final void showDialog(String errorMsg, boolean flag, String LeftBtnTxt, String rightBtnTxt, Runnable r1, Runnable r2) {
        BasicDialog dialog = (BasicDialog) DialogUtil.getWarningDialog(CreditCardRepaymentActivity.this, errorMsg, flag, LeftBtnTxt, rightBtnTxt, r1, r2);
        dialog.show();
        dialog.hiddenCloseView();
    }


}
