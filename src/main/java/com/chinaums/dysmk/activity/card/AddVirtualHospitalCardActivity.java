/*
 * Shows a form for binding a hospital card. The user's name and identity number are prefilled, a
 * hospital is picked from a list, and the card number is typed by the user. Half a second after
 * setup, the supported hospitals are fetched into two parallel lists of names and codes. If that
 * fetch fails, a retry text appears, and tapping it fetches again. A bottom dialog shows the
 * names, and the tapped index is kept in selectPosition. bindCard later uses that index to pair
 * the shown name with its code in the request. On success the card-count manager is flagged dirty,
 * RESULT_OK is set and the screen closes.
 */
package com.chinaums.dysmk.activity.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.BindHospitalCardAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.other.GetHospitalListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 增加虚拟卡
 * 医院卡
 */

public class AddVirtualHospitalCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * These fields are assigned by AddVirtualHospitalCardActivity_ViewBinding. tvCardHospitalName
     * is a plain TextView that only receives text from the selection dialog.
     */
    @BindView(R.id.tv_card_hospital_user)
    ClearEditText tvCardHospitalUser;
    @BindView(R.id.tv_card_hospital_cert)
    IdentityCardClearEditText tvCardHospitalCert;
    @BindView(R.id.tv_card_hospital_name)
    TextView tvCardHospitalName;
    @BindView(R.id.et_card_number)
    ClearEditText etCardNumber;
    @BindView(R.id.tv_supportCardList)
    TextView tvSupportCardList;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;

    @BindView(R.id.tv_bind_dsc)
    TextView tvBindDsc;
    /**
     * A Handler created during field initialisation, used for the delayed hospital-list query.
     * onDestroy drops its pending posts.
     */
    Handler mHandler = new Handler();

    /**
     * nameList and codeList are parallel lists: index i in one belongs with index i in the other,
     * because getHospitalSupport appends to both in the same loop step.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<String> codeList = new ArrayList<>();
    /**
     * Index into both lists of the hospital tapped in the dialog. It starts at 0 and is changed
     * only by a dialog tap.
     */
    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_hospital_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_add_hospital_card_category));
    }

    private void initView() {
        tvCardHospitalUser.setText(UserInfoManager.getInstance().getRealName());
        tvCardHospitalCert.setText(UserInfoManager.getInstance().getCertifID());

        // 监听输入框内容改变
        Consumer<CharSequence> update = charSequence -> updateUI();
        // Only the three editable inputs are watched. The hospital name is set from the dialog,
        // which calls updateUI itself.
        RxTextView.textChanges(tvCardHospitalUser).subscribe(update);
        RxTextView.textChanges(tvCardHospitalCert).subscribe(update);
        RxTextView.textChanges(etCardNumber).subscribe(update);
        RxViewUtils.click(btnNext, o -> bindCard());
        RxViewUtils.click(tvCardHospitalName, o -> showSelectDialog());
        RxViewUtils.click(tvBindDsc, o -> getHospitalSupport());
        // Besides binding, the view clicks open the hospital picker, retry the list query, and
        // open SupportHospitalCardActivity. The list query is then posted with a 500 ms delay.
        RxViewUtils.click(tvSupportCardList, o-> startActivity(new Intent(AddVirtualHospitalCardActivity.this, SupportHospitalCardActivity.class)));
        // 延迟查询支持的医院列表
        mHandler.postDelayed(() -> getHospitalSupport(), 500);
    }

    /**
     * The retry text is hidden while a request runs. Each failure callback below shows it again
     * with the same retry message, so a tap on it calls this method once more.
     */
    private void getHospitalSupport() {
        tvBindDsc.setVisibility(View.GONE);
        ServerAPI.querySupportHospitalList(this,true,new AbsNetCallLoadingViewListener<GetHospitalListAction.Response>(this,true){
            @Override
            public void onSuccess(Context context, GetHospitalListAction.Response response) {
                // Every item appends its name and its code at the same index. The lists are not
                // cleared first, so entries from a later successful call are added after the
                // existing ones.
                for (GetHospitalListAction.ResponseData.TradeInfoBean.LoopBean.LoopItemBean bean : response.getMexTest().getTradeInfo().getLoop().getLoopItem()) {
                    nameList.add(bean.getHospitalName());
                    codeList.add(bean.getHospitalCode());
                }
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg, GetHospitalListAction.Response response) {
                tvBindDsc.setText("获取医院支持列表失败，请点击重试");
                tvBindDsc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetError(Context context, String message, String dismissType, int code) {
                tvBindDsc.setText("获取医院支持列表失败，请点击重试");
                tvBindDsc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTimeout(Context context) {
                tvBindDsc.setText("获取医院支持列表失败，请点击重试");
                tvBindDsc.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showSelectDialog() {
        // The dialog lists nameList as it is when the picker opens. If the query has not succeeded
        // yet, the list is empty.
        Dialog dialog = new Dialog(this, R.style.POSPassportDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_single_select, null);
        ListView listView = inflate.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_simple_text1, nameList));
        // Tapping row i stores i, shows that name, and reruns updateUI, because the name field has
        // no text-change subscription.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            selectPosition = i;
            tvCardHospitalName.setText(nameList.get(i));
            updateUI();
            dialog.dismiss();
        });
        dialog.setContentView(inflate);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The dialog is shown before its window is adjusted, and both the window and its
        // attributes are null-checked before use.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // The window gets a fixed height of 550 pixels, full width and bottom gravity, and
                // opens with the show_bottom_dialog animation.
                lp.height = 550;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.show_bottom_dialog);
            }
        }
    }

    /**
     * 更新UI，确定按钮狀态
     */
    private void updateUI() {
        // 确认按钮，所有输入框都有内容时可点击
        boolean enable = UmsStringUtils.hasValue(tvCardHospitalName.getText().toString()) &&
                UmsStringUtils.hasValue(tvCardHospitalUser.getText().toString()) &&
                UmsStringUtils.hasValue(tvCardHospitalCert.getText().toString()) &&
                UmsStringUtils.hasValue(etCardNumber.getText().toString());
        // For example, with user and identity number prefilled and a card number typed but no
        // hospital picked, the name check fails and the button stays disabled.
        btnNext.setEnabled(enable);
    }

    /**
     * 绑定虚拟卡
     */
    private void bindCard() {
        // The request takes the user, identity number from getInputNumString, card number, the
        // hospital_card string as card type, and the shown hospital name. hospCode is read from
        // codeList at selectPosition, which pairs with the name tapped in the dialog.
        BindHospitalCardAction.Request request = new BindHospitalCardAction.Request();
        request.userName = tvCardHospitalUser.getText().toString();
        request.certNo = tvCardHospitalCert.getInputNumString();
        request.cardNo = etCardNumber.getText().toString();
        request.cardType = getString(R.string.hospital_card);
        request.hospName = tvCardHospitalName.getText().toString();
        request.hospCode = codeList.get(selectPosition);
        ServerAPI.bindVirtualCard(this, request, true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                doAfterBindCard(true);
            }
            @Override
            public void onError(Context context, String errorCode, String errorMsg, BaseResponse response) {
                // Only a server message exactly equal to this card-check text is replaced by a
                // toast about the reserved identity information. Any other message goes to the
                // parent listener's handling.
                if(TextUtils.equals(errorMsg,"卡验证失败，请确认输入是否正确")){
                    AddVirtualHospitalCardActivity.this.showToast("您预留的身份信息有误，请到医院窗口修改或补录相关信息。");
                }else {
                    super.onError(context, errorCode, errorMsg, response);
                }
                // Every failure path ends in doAfterBindCard(false), which does nothing, so the
                // form stays open for another attempt.
                doAfterBindCard(false);
            }

            @Override
            public void onNetError(Context context, String message, String dismissType, int code) {
                super.onNetError(context, message, dismissType, code);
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
     * Success flags VirtualCardNumManager as dirty, shows a toast, returns RESULT_OK to the caller
     * and finishes.
     */
    private void doAfterBindCard(boolean isSuccess){
        if(isSuccess){
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the delayed list query if it has not run yet, so getHospitalSupport is not
        // started for a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}
