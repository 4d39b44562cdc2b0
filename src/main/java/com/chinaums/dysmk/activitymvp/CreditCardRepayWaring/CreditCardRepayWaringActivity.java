/*
 * Edits the bill-day and repayment-reminder settings of one bound card. The presenter is built
 * from the "cardInfo" and "index" Intent extras and holds the card. initView copies that card into
 * the views, and three wheel pickers fill the day labels. The confirm button validates the amount,
 * then sendAddWaring turns the view state into a CreditRepaySettingRequest for the presenter. Day
 * values are read back from the labels by dropping their first two characters and last character,
 * so every label must keep that prefix-number-suffix shape. On success the updated card and index
 * go back to the caller as the activity result; on back, isChangeDate compares the views with the
 * stored card and offers to save or discard.
 */
package com.chinaums.dysmk.activitymvp.CreditCardRepayWaring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.secondpay.util.WheelPopwindow;
import com.chinaums.dysmk.activitymvp.AbsBaseActivity;
import com.chinaums.dysmk.activitymvp.CreditCardRepaySelect.CreditCardPepaySelectActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.CreditRepaySettingAction;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 账单和还款提醒
 */

public class CreditCardRepayWaringActivity extends AbsBaseActivity<CreditCardRepayWaringPresenter> implements CreditCardRepayWaringContract.View,
        AbsLayoutActivity.TitleBarLauncher {

    private WheelPopwindow mWheelPopwindow;
    /**
     * Day choices 1 to 28 shared by all three pickers; the reminder picker offers only the first
     * 15 of them.
     */
    private static final String[] dataArr = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日",
            "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日",
            "22日", "23日", "24日", "25日", "26日", "27日", "28日"};
    /**
     * Upper limit used both by the input watcher and by the confirm check; it is appended to the
     * error toast as a double, so it shows there as "50000.0".
     */
    private static final double maxValue =50000;

    @BindView(R.id.bank_icon)
    ImageView bankIcon;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_type)
    TextView bankType;
    @BindView(R.id.bank_tail_number)
    TextView bankTailNumber;
    @BindView(R.id.edtNotRepay)
    EditText edtMoney;
    @BindView(R.id.billDay)
    TextView billDay;
    @BindView(R.id.billDaySelect)
    LinearLayout billDaySelect;
    @BindView(R.id.billWaringSwitch)
    CheckBox billWaringSwitch;
    @BindView(R.id.repayDay)
    TextView repayDay;
    @BindView(R.id.repayDaySelect)
    LinearLayout repayDaySelect;
    @BindView(R.id.repaySwitch)
    CheckBox repaySwitch;
    @BindView(R.id.aboveWaringDataSelectLine)
    LinearLayout aboveWaringDataSelectLine;
    @BindView(R.id.waringData)
    TextView waringData;
    @BindView(R.id.waringDataSelect)
    LinearLayout waringDataSelect;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.add_waring_layout, this);
        initView();
    }

    private void initView() {
        // Reads the card the presenter was created with, so createPresenter must already have run;
        // isChangeDate reads this same object again later.
        BindBankCard waringCard = mPresenter.getWaringData();

        bankIcon.setBackgroundResource(BankCode.getBank(waringCard.bankCode).colorResId);
        // With long click off, the long-press text menu does not open on the amount field.
        edtMoney.setLongClickable(false);

        // Every edit of the amount passes through this watcher, including the setText done further
        // down when a stored amount is shown. The watcher caps the value at maxValue and the
        // decimals at two.
        edtMoney.addTextChangedListener(new MoenyEditTextWatcher(edtMoney,maxValue));
        // Each tap builds a new popup and overwrites the shared mWheelPopwindow field. The label
        // view is handed over both in the constructor and through setMtv, and the popup is shown
        // against the confirm button.
        RxViewUtils.click(billDaySelect, o -> {
            mWheelPopwindow = new WheelPopwindow(this, dataArr, billDay,
                    (ImageView) findViewById(R.id.bg), "请选择账单日");
            mWheelPopwindow.setMtv(billDay);
            mWheelPopwindow.showWheelPopwindow(btnConfirm);
        });
        RxViewUtils.click(repayDaySelect, o -> {
            mWheelPopwindow = new WheelPopwindow(this, dataArr, repayDay,
                    (ImageView) findViewById(R.id.bg), getResources().getString(R.string.repay_waring_select_repayment_date));
            mWheelPopwindow.setMtv(repayDay);
            mWheelPopwindow.showWheelPopwindow(btnConfirm);
        });
        RxViewUtils.click(waringDataSelect, o -> {
            // copyOfRange(0, 15) takes indexes 0 to 14, that is "1日" through "15日".
            mWheelPopwindow = new WheelPopwindow(this, Arrays.copyOfRange(dataArr, 0, 15), waringData,
                    (ImageView) findViewById(R.id.bg), getResources().getString(R.string.repay_waring_select_remind_date));
            mWheelPopwindow.setMtv(waringData);
            mWheelPopwindow.showWheelPopwindow(btnConfirm);
        });


        // An empty amount is sent as it is. Otherwise "0." or a leading '.' resets the field to
        // "0" and shows an error. A value above maxValue only shows a toast, and anything else is
        // sent.
        RxViewUtils.click(btnConfirm, o -> {
            if (TextUtils.isEmpty(edtMoney.getText().toString())){
                sendAddWaring();
            }else {
                if (edtMoney.getText().toString().trim().equals("0.")||edtMoney.getText().toString().trim().charAt(0)=='.' ){
                    edtMoney.setText("0");
                    showToast(getResources().getString(R.string.repay_waring_input_money_wrong_prompt));
                }else if (Double.valueOf(edtMoney.getText().toString().trim()) > maxValue) {
                    showToast(getResources().getString(R.string.repay_waring_input_money_prompt)+maxValue);
                }else {
                    sendAddWaring();
                }
            }
        });

        // RxBinding emits the current checked state on subscribe and then every change, so the
        // reminder-day row and its divider are visible only while the repayment switch is on.
        RxCompoundButton.checkedChanges(repaySwitch).subscribe((b) -> {
            aboveWaringDataSelectLine.setVisibility(b?android.view.View.VISIBLE:android.view.View.GONE);
            waringDataSelect.setVisibility(b?android.view.View.VISIBLE:android.view.View.GONE);
        });

        // Shows at most the first four characters of the bank name.
        bankName.setText(waringCard.bankName.length() > 4 ? waringCard.bankName.subSequence(0, 4) : waringCard.bankName);
        // A debitCreditFlag of "1" marks a credit card; any other value, null included, shows as a
        // debit card.
        bankType.setText("1".equals(waringCard.debitCreditFlag) ? getString(R.string.credit_card) : getString(R.string.debit_card));
        billWaringSwitch.setChecked("1".equals(waringCard.isSettleDateNotice));
        repaySwitch.setChecked("1".equals(waringCard.isDueDateNotice));
        waringDataSelect.setVisibility(repaySwitch.isChecked() ? android.view.View.VISIBLE : android.view.View.GONE);
        aboveWaringDataSelectLine.setVisibility(repaySwitch.isChecked() ? android.view.View.VISIBLE : android.view.View.GONE);
        // Shows the last four digits of the card number, which requires the number to have at
        // least four characters.
        bankTailNumber.setText(getResources().getString(R.string.thirdpay_cardtail_prompt) + waringCard.bankCardNo.substring(waringCard.bankCardNo.length() - 4));
        String dateSuffix=getResources().getString(R.string.repay_waring_date);
        // The three labels are filled only when a due date is stored; otherwise they keep their
        // layout text, which sendAddWaring and isChangeDate still parse.
        if (!TextUtils.isEmpty(waringCard.dueDate)){
            waringData.setText(getResources().getString(R.string.repay_waring_ti_qian)+waringCard.remindDay+dateSuffix);
            repayDay.setText(getResources().getString(R.string.repay_waring_month)+waringCard.dueDate+dateSuffix);
            billDay.setText(getResources().getString(R.string.repay_waring_month)+waringCard.settleDate+dateSuffix);
        }
        // An empty or negative stored amount leaves the field empty with a hint. Otherwise the
        // amount is converted by Common.moneyTran with flag 1 and formatted to two decimals, so
        // 1234.5 becomes "1234.50".
        if (TextUtils.isEmpty(waringCard.invoiceAmount)||Double.valueOf(waringCard.invoiceAmount)<0){
            edtMoney.setHint(getResources().getString(R.string.repay_waring_settings_hint));
        }else{
            DecimalFormat df = new DecimalFormat("#####0.00");
            edtMoney.setText(df.format(Double.valueOf(Common.moneyTran(waringCard.invoiceAmount,1))));
        }
    }

    @Override
    protected CreditCardRepayWaringPresenter createPresenter() {
        // Passes the card and its list index from the Intent to the presenter; index defaults to 0
        // when the extra is absent.
        BindBankCard cardInfo = (BindBankCard) getIntent().getSerializableExtra("cardInfo");
        int index = getIntent().getIntExtra("index", 0);
        return new CreditCardRepayWaringPresenter(cardInfo, index);
    }

    @Override
    public void initTitleBar(TitleBarBean bean) {
        // The back arrow goes through onBackPressed, so unsaved edits trigger the same prompt as
        // the system back key.
        RxViewUtils.click(bean.getIv_back(), v -> onBackPressed());
        bean.getTv_titleText().setText(getString(R.string.title_add_repay_waring));
    }

    @Override
    public void onBackPressed() {
        // When there are changes, the dialog's save action sends the request, and the screen
        // closes only when the server accepts it. The give-up action finishes without saving.
        if (isChangeDate()) {
            DialogUtil.getWarningDialog(this, getResources().getString(R.string.repay_waring_save_prompt), false,
                    getResources().getString(R.string.repay_waring_save), getResources().getString(R.string.repay_waring_give_up),
                    () -> sendAddWaring(),
                    () -> finish())
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void addWardingSuccess(BindBankCard cardInfo, int index) {
        showToast(getResources().getString(R.string.repay_waring_success));
        Intent intent = new Intent(CreditCardRepayWaringActivity.this, CreditCardPepaySelectActivity.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("index", index);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void sendAddWaring() {
        CreditRepaySettingAction.CreditRepaySettingRequest request = new CreditRepaySettingAction.CreditRepaySettingRequest();
        // Takes the number out of each label by removing its two-character prefix and
        // one-character suffix.
        request.settleDate = billDay.getText().toString().trim().substring(2, billDay.getText().toString().trim().length() - 1);
        request.dueDate = repayDay.getText().toString().trim().substring(2, repayDay.getText().toString().trim().length() - 1);
        // An empty amount field sends an empty string. Otherwise the text is converted by
        // Common.moneyTran with flag 0, the same form isChangeDate compares against the stored
        // amount.
        request.invoiceAmount = TextUtils.isEmpty(edtMoney.getText().toString().trim()) ? "" : Common.moneyTran(edtMoney.getText().toString().trim(),0);
        // Switch states are sent as "1" for on and "0" for off.
        request.isSettleDateNotice = billWaringSwitch.isChecked() ? "1" : "0";
        request.isDueDateNotice = repaySwitch.isChecked() ? "1" : "0";
        request.remindDay = repaySwitch.isChecked() ? waringData.getText().toString().trim().substring(2, waringData.getText().toString().trim().length() - 1) : "0";
        request.remindDay=waringData.getText().toString().trim().substring(2, waringData.getText().toString().trim().length() - 1);
        mPresenter.sendAddWaring(request);
    }

    /**
     * Returns true at the first field that differs from the stored card. It checks the settle
     * date, due date, amount, the two switches and the reminder day, in that order. A stored date
     * that is empty skips its comparison.
     */
    private boolean isChangeDate() {
        BindBankCard bindBankCard = mPresenter.getWaringData();
        if (!TextUtils.isEmpty(bindBankCard.settleDate)) {
            if (!bindBankCard.settleDate.equals(billDay.getText().toString().trim().substring(2, billDay.getText().toString().trim().length() - 1))) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(bindBankCard.dueDate)) {
            if (!bindBankCard.dueDate.equals(repayDay.getText().toString().trim().substring(2, repayDay.getText().toString().trim().length() - 1))) {
                return true;
            }
        }

        // The amount counts as changed in two cases: the field holds a value whose converted form
        // differs from the stored one, or the field is empty while a stored amount exists.
        if (!TextUtils.isEmpty(edtMoney.getText().toString().trim()) || !TextUtils.isEmpty(bindBankCard.invoiceAmount)) {
            if (!TextUtils.isEmpty(edtMoney.getText().toString().trim()) && !TextUtils.equals(bindBankCard.invoiceAmount, Common.moneyTran(edtMoney.getText().toString().trim(),0))) {
                return true;
            } else if (TextUtils.isEmpty(edtMoney.getText().toString().trim()) && !TextUtils.isEmpty(bindBankCard.invoiceAmount)) {
                return true;
            }
        }
        // A checked switch counts as changed unless the stored flag is "1". An unchecked switch
        // counts as changed only when the stored flag is set to something other than "0", so a
        // null or empty flag counts as off.
        if (billWaringSwitch.isChecked()) {
            if (!"1".equals(bindBankCard.isSettleDateNotice)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(bindBankCard.isSettleDateNotice) && !bindBankCard.isSettleDateNotice.equals("0")) {
            return true;
        }

        if (repaySwitch.isChecked()) {
            if (!"1".equals(bindBankCard.isDueDateNotice)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(bindBankCard.isDueDateNotice) && !bindBankCard.isDueDateNotice.equals("0")) {
            return true;
        }
        // A stored reminder day of "0" means no reminder, so the label comparison is skipped.
        if (!TextUtils.isEmpty(bindBankCard.remindDay)) {
            if (bindBankCard.remindDay.equals("0")) {
                return false;
            }
            if (!bindBankCard.remindDay.equals(waringData.getText().toString().trim().substring(2, waringData.getText().toString().trim().length() - 1))) {
                return true;
            }
        }
        return false;
    }
}
