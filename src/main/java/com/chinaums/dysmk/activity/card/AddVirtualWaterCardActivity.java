/*
 * Binds a water card using a holder name, a card number and a county chosen from a fixed spinner.
 * The next button is enabled only while both text fields have a value, and extra taps within one
 * second are dropped. The bind request carries the county code and name looked up from the
 * spinner's selected index. A successful bind marks VirtualCardNumManager dirty, returns RESULT_OK
 * and closes the screen, while failures leave it open.
 */
package com.chinaums.dysmk.activity.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.Spinner_item;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.action.BindWaterCardAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;

/**
 * 添加虚拟水卡
 */

public class AddVirtualWaterCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.et_card_person_name)
    ClearEditText etCardPersonName;
    @BindView(R.id.et_card_number)
    ClearEditText etCardNumber;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;
    @BindView(R.id.et_card_county)
    NiceSpinner et_card_county;
    /**
     * Holds code/name pairs, while spinnervalue holds only the display names. Both lists must keep
     * the same order, because the spinner's selected index is used to read from this list.
     */
    private List<Spinner_item> spinnerItemList;
    private List<String> spinnervalue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_water_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(getString(R.string.title_add_water_card_category));
    }

    private void initView() {
        spinnerItemList = new ArrayList<>();
        // Codes run from "11" to "16" in display order, so picking the third entry (index 2) sends
        // code "13".
        spinnerItemList.add(new Spinner_item("11", "东营区"));
        spinnerItemList.add(new Spinner_item("12", "开发区"));
        spinnerItemList.add(new Spinner_item("13", "垦利区"));
        spinnerItemList.add(new Spinner_item("14", "广饶县"));
        spinnerItemList.add(new Spinner_item("15", "利津县"));
        spinnerItemList.add(new Spinner_item("16", "河口区"));
        spinnervalue.add("东营区");
        spinnervalue.add("开发区");
        spinnervalue.add("垦利区");
        spinnervalue.add("广饶县");
        spinnervalue.add("利津县");
        spinnervalue.add("河口区");
        // The spinner shows only spinnervalue, so adding or reordering a county means changing
        // both lists together.
        et_card_county.attachDataSource(spinnervalue);
        et_card_county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                } //当spinner点击时做什么

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            } //当spinner什么都没选中时做什么
        });
        // One consumer serves both fields, because updateUI rereads both texts on every change.
        Consumer<CharSequence> observer = (CharSequence text) -> {
            updateUI();
        };
        // textChanges emits the current text on subscription, so the button state is set at once
        // and stays disabled while either field is empty.
        RxTextView.textChanges(etCardPersonName).subscribe(observer);
        RxTextView.textChanges(etCardNumber).subscribe(observer);
        // throttleFirst lets the first click through and ignores further clicks for one second,
        // which limits duplicate bind requests.
        RxView.clicks(btnNext).throttleFirst(1, TimeUnit.SECONDS).subscribe(x -> {
            bindCard();
        });
    }

    private void updateUI() {
        boolean canNext = UmsStringUtils.hasValue(etCardPersonName.getText().toString())
                && UmsStringUtils.hasValue(etCardNumber.getText().toString());
        btnNext.setEnabled(canNext);
    }

    /**
     * 绑卡
     */
    private void bindCard() {
        BindWaterCardAction.Request request = new BindWaterCardAction.Request();
        request.vCardNo = etCardNumber.getText().toString();
        request.name = etCardPersonName.getText().toString();
        // Key and value are read from the same spinner index, so the code and name always come
        // from one entry.
        request.countyCode = spinnerItemList.get(et_card_county.getSelectedIndex()).getKey();
        request.countyName = spinnerItemList.get(et_card_county.getSelectedIndex()).getValue();
        ServerAPI.bindVirtualCard(this, request, true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                doAfterBindCard(true);
            }

            @Override
            public void onError(Context context, String errcode, String errmsg, BaseResponse response) {
                super.onError(context, errcode, errmsg, response);
                // After the base handler runs, doAfterBindCard(false) does nothing, so the user
                // can correct the input and retry.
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
     * 绑定水卡后
     */
    private void doAfterBindCard(boolean isSuccess) {
        if (isSuccess) {
            // Marks the manager dirty and returns RESULT_OK before finishing, so the caller can
            // tell a card was added.
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
