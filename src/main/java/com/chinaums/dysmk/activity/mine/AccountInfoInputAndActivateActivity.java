/*
 * Collects the registry type, job and marriage status and a six-digit password to activate the
 * user's second account. On creation it queries the account and, when the OCR status is "0", first
 * sends the user to OCR capture, closing this page if that capture is cancelled. Each choice field
 * opens a bottom list dialog that shows the label and stores the matching code in the field's
 * content description. The next button's enabled state follows reactive checks on the fields, and
 * tapping it sends the encrypted password plus the three stored codes to the activation service.
 */
package com.chinaums.dysmk.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.accountsys.SecondAccountQueryAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 第二账户信息录入激活页面
 */

public class AccountInfoInputAndActivateActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request code for the OCR capture launch, matched again in onActivityResult.
     */
    private static final int OCR_REGISTER = 2;

    @BindView(R.id.tv_account_register)
    TextView     tvAccountRegister;
    @BindView(R.id.et_account_job)
    TextView     etAccountJob;
    @BindView(R.id.et_account_marriage)
    TextView     etAccountMarriage;
    @BindView(R.id.et_account_psw)
    ClearEditText     etAccountPsw;
    @BindView(R.id.et_account_psw_confirm)
    ClearEditText     etAccountPswConfirm;
    @BindView(R.id.ppplugin_setpwd_btn_next)
    Button       btnNext;

    /**
     * Each label array pairs by index with the code array after it, so the two must stay the same
     * length and order; for example, choosing "外籍" at index 2 stores code "3".
     */
    private String[] accountArray      = {"本省", "外省市", "外籍", "其他"};
    private String[] accountTypeArray  = {"1", "2", "3", "4"};
    private String[] marriageArray     = {"未婚", "已婚", "初婚", "再婚", "复婚", "丧偶", "离婚", "未说明"};
    private String[] marriageTypeArray = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private String[] professionArray   = {"各类专业，技术人员", "国家机关，党组织，企事业单位", "办事人员和有关人员", "商业工作人员",
                                          "服务性工作人员", "农林牧渔劳动者", "生产工人，运输工人和有关人员", "军人", "学生", "离退休人员", "无职业"};
    /**
     * Index 9 pairs "离退休人员" with "29"; codes are sent exactly as written here.
     */
    private String[] professionTypeArray = {"01", "02", "03", "04", "05", "06", "07", "0X", "26", "29", "30"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_second_account_info, this);
        initView();
        queryAccount();
    }

    private void queryAccount(){
        // A successful query with any OCR status other than "0" leaves the user on this page to
        // fill the form.
        ServerAPI.secondAccountQuery(this, true, new AbsNetCallToastListener<SecondAccountQueryAction.Response>() {
            @Override
            public void onSuccess(Context context, SecondAccountQueryAction.Response baseResponse) {
                // TextUtils.equals tolerates a null status, but getDataObj() is used without a
                // null check.
                if (TextUtils.equals(baseResponse.getDataObj().getOcrStatus(), "0")){
                    Intent intent = new Intent(AccountInfoInputAndActivateActivity.this, OCRGetInfoActivity.class);
                    // The OCR page receives the stored identity number, real name and phone, plus
                    // a "from" tag naming this page.
                    intent.putExtra("certId", UserInfoManager.getInstance().getCertifID());
                    intent.putExtra("realName", UserInfoManager.getInstance().getRealName());
                    intent.putExtra("phone", UserInfoManager.getInstance().getPhone());
                    intent.putExtra("from", "AccountInfoInputAndActivateActivity");
                    startActivityForResult(intent, OCR_REGISTER);
                }
            }
        });
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.activate_account);
    }

    private void initView() {
        // A choice field counts as filled once it shows any text, which only a dialog pick or the
        // layout can set.
        Function<CharSequence, Boolean> function1 = e -> !TextUtils.isEmpty(e);
        // RxTextView.textChanges emits the current text on subscription, so the button state is
        // computed right away, not only after the first edit.
        Observable<Boolean> table = RxTextView.textChanges(tvAccountRegister).map(function1);
        Observable<Boolean> job = RxTextView.textChanges(etAccountJob).map(function1);
        Observable<Boolean> marriage = RxTextView.textChanges(etAccountMarriage).map(function1);
        Observable.combineLatest(table, job, marriage, (t, j, m) -> t && j && m).subscribe(aBoolean -> {
            btnNext.setEnabled(aBoolean);
        });

        // The password must be exactly six characters, so "12345" maps to false and "123456" to
        // true; content is not checked here.
        Function<CharSequence, Boolean> function = e -> !TextUtils.isEmpty(e) && e.toString().length() == 6;
        Observable<Boolean> psw = RxTextView.textChanges(etAccountPsw).map(function);
        Observable<Boolean> pswConfirm = RxTextView.textChanges(etAccountPswConfirm).map(function);
        // Combines all five fields, so the button needs every choice made and both passwords six
        // characters long.
        Observable.combineLatest(table, job, marriage, psw, pswConfirm, (t, j, m, p, pc) -> t && j && m && p && pc).subscribe(b -> {
            btnNext.setEnabled(b);
        });

        // Each click opens the list for that field with its own label and code arrays.
        RxViewUtils.click(tvAccountRegister, v -> showSelectDialog(tvAccountRegister, accountArray, accountTypeArray));
        RxViewUtils.click(etAccountJob, v -> showSelectDialog(etAccountJob, professionArray, professionTypeArray));
        RxViewUtils.click(etAccountMarriage, v -> showSelectDialog(etAccountMarriage, marriageArray, marriageTypeArray));

        RxViewUtils.click(btnNext, v -> activateAccount());
    }

    private void activateAccount(){
        // The length check cannot show that the two entries match, so this comparison runs before
        // any network call.
        if (!TextUtils.equals(etAccountPsw.getText().toString(), etAccountPswConfirm.getText().toString())){
            showToast(getString(R.string.psw_no_pls_input));
            return ;
        }
        // The three codes are read from the content descriptions that showSelectDialog stores, not
        // from the visible labels.
        ServerAPI.secondAccountActivate(this,
                XmEncryptUtils.getEncryptHexStringWithSecond(etAccountPsw.getText().toString()),
                tvAccountRegister.getContentDescription().toString(),
                etAccountMarriage.getContentDescription().toString(),
                etAccountJob.getContentDescription().toString(),
                true, new AbsNetCallToastListener() {
                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        // The local second-account state is updated before moving to the account
                        // page and finishing, so this page leaves the back stack.
                        UserInfoManager.getInstance().setDySecondAccountState("2");
                        showToast(getString(R.string.activate_success));
                        startActivity(new Intent(AccountInfoInputAndActivateActivity.this, AccountMyActivity.class));
                        finish();
                    }
                });
    }


    /**
     * Builds a new dialog on every call; the chosen row writes into the given TextView and then
     * dismisses the dialog.
     */
    private void showSelectDialog(TextView textView, String[] strArray, String[] typeArray) {
        Dialog dialog = new Dialog(this, R.style.POSPassportDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_single_select, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_simple_text1, strArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The same position indexes both arrays, so the label and code always come from one
            // pair.
            textView.setText(strArray[position]);
            textView.setContentDescription(typeArray[position]);
            dialog.dismiss();
        });

        dialog.setContentView(view);
        dialog.show();
        // After showing, the window is anchored to the bottom at full width with a fixed height of
        // 550 pixels and a slide animation.
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = 550;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.show_bottom_dialog);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and any result except RESULT_CANCELED keeps the page
        // open for input.
        if (requestCode == OCR_REGISTER){
            // Leaving OCR capture with RESULT_CANCELED also closes this page, since activation
            // needs OCR first.
            if (resultCode == RESULT_CANCELED){
                finish();
            }
        }
    }

}
