/*
 * Collects school, address, name and ID number for an education card, suggesting schools from a
 * server lookup as the school field is typed and binding the card to the picked suggestion. Text
 * changes in any of the four fields recompute whether Next is enabled. School-field changes, while
 * isSelect is false, query school names and open a dropdown popup of the reply. Picking a row
 * records selectPosition, fills school and address and moves focus on. Next sends the picked
 * entry's ids with the typed fields; on success it returns RESULT_OK and finishes.
 */
package com.chinaums.dysmk.activity.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.SchoolAdapter;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.dyaction.accountsys.BindFoodCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.QuerySchoolNameAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.IdentityCardClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddVirtualEducationCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {


    @BindView(R.id.et_edu_school)
    ClearEditText etEduSchool;
    @BindView(R.id.et_edu_address)
    ClearEditText etEduAddress;
    @BindView(R.id.et_edu_person_name)
    ClearEditText etEduPersonName;
    @BindView(R.id.et_edu_id_card)
    IdentityCardClearEditText etEduIdCard;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;

    /**
     * Latest suggestion list from the school query; null until the first reply with data, and
     * replaced by each later one.
     */
    List<QuerySchoolNameAction.DataBean.OBNAMELISTBean> mObNameList;
    /**
     * Index into mObNameList of the picked row; bindCard uses it even when the user never tapped a
     * row.
     */
    private int selectPosition = 0;
    /**
     * Kept so a newer reply can dismiss the dropdown still on screen before showing its own.
     */
    private PopupWindow popMenu;
    /**
     * When true, school text changes do not query; it is set by a row pick and by the school field
     * losing focus.
     */
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_virtual_edu_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_add_edu_card_category));
    }


    @SuppressLint("CheckResult")
    private void initView() {

        // One consumer serves all four fields; textChanges also emits the current text on
        // subscribe, so the button gets its state at start.
        Consumer c = new Consumer() {
            public void accept(Object sequence) {
                updateUI();
            }
        };
        RxTextView.textChanges(etEduSchool).subscribe(c);
        RxTextView.textChanges(etEduAddress).subscribe(c);
        RxTextView.textChanges(etEduPersonName).subscribe(c);
        RxTextView.textChanges(etEduIdCard).subscribe(c);
        RxViewUtils.click(btnNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bindCard();
            }
        });

        // Gaining focus clears isSelect so typing queries again; losing focus sets it, so later
        // text changes there stay quiet.
        etEduSchool.setOnFocusChangeListener((v, hasFocus) -> {
            isSelect = !hasFocus;
        });
        RxTextView.textChanges(etEduSchool).subscribe(new Consumer() {
            @Override
            public void accept(Object s) throws Exception {
                // Empty text and programmatic fills after a pick are skipped, so setting the
                // picked name does not reopen the popup.
                if (!TextUtils.isEmpty((CharSequence) s) && !isSelect) {
                    ServerAPI.querySchoolName(s.toString().trim(), AddVirtualEducationCardActivity.this,
                            false, new AbsNetCallToastListener<QuerySchoolNameAction.Response>() {

                                @Override
                                public void onSuccess(Context ctx, QuerySchoolNameAction.Response response) {
                                    QuerySchoolNameAction.DataBean dataBean = null;
                                    // If reading the data throws, it is logged and treated as no
                                    // data, leaving the old list and popup as they were.
                                    try {
                                        dataBean = response.getDataObj();
                                    } catch (Exception e) {
                                        LogUtils.e("CardBag", e.getCause());
                                    }
                                    if (dataBean != null) {
                                        // Each successful reply replaces the list and opens a new
                                        // popup; the pick starts again at the first suggestion.
                                        mObNameList = dataBean.getOB_NAME_LIST();
                                        selectPosition = 0;
                                        showListPopulWindow();
                                    }
                                }

                            });

                }
            }
        });

    }

    /**
     * 更新按钮状态
     */
    private void updateUI() {
        // Enabled only when all four fields have a value; the school need not match a suggestion
        // for this check.
        boolean isEnable = UmsStringUtils.hasValue(etEduSchool.getText().toString()) && UmsStringUtils.hasValue(etEduAddress.getText().toString())
                && UmsStringUtils.hasValue(etEduPersonName.getText().toString()) && UmsStringUtils.hasValue(etEduIdCard.getText().toString());
        btnNext.setEnabled(isEnable);
    }


    private void bindCard() {

        // Ids, type and merchant number come from the picked suggestion (the first one if none was
        // picked), not the typed text; selectPosition indexes into the current mObNameList.
        if (mObNameList == null || selectPosition >= mObNameList.size()) {
            showToast("请选择学校");
            return;
        }
        // The typed school name is sent next to the picked entry's ids, so an edited name can go
        // with another school's ids.
        QuerySchoolNameAction.DataBean.OBNAMELISTBean beanDTO = mObNameList.get(selectPosition);
        ServerAPI.bindEducationCard(beanDTO.getCommunityId(), beanDTO.getSchoolType(),
                beanDTO.getMerchNo(), etEduSchool.getText().toString(),
                etEduAddress.getText().toString(), etEduPersonName.getText().toString().trim(),
                etEduIdCard.getInputNumString(), VCardModel.vCardType.EDUCATIONCARD.value(),
                this, true, new AbsNetCallToastListener<BindFoodCardAction.Response>() {
                    @Override
                    public void onSuccess(Context ctx, BindFoodCardAction.Response baseResponse) {
                        doAfterBindCard(true);
                    }
                });
    }


    /**
     * Only the true case does anything: it flags the card count manager dirty, reports success and
     * closes with RESULT_OK.
     */
    private void doAfterBindCard(boolean isSuccess) {
        if (isSuccess) {
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Builds a fresh list view and adapter over mObNameList on each call, so the popup always
     * shows the latest reply.
     */
    final void showListPopulWindow() {


        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_listview_edu, null);
        ListView lv_menuLv = (ListView) contentView.findViewById(R.id.lv_data);
        lv_menuLv.setAdapter(new SchoolAdapter(this, mObNameList,
                R.layout.item_edu_school));
        // Dismissed first so at most one dropdown is on screen while replies arrive in turn.
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        }
        // Width matches the school field so the list lines up under it as a dropdown.
        popMenu = new PopupWindow(contentView, etEduSchool.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets a touch outside the popup close it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setOutsideTouchable(true);

        lv_menuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectPosition = position;
                // Set before setText so the text change it fires is ignored by the query
                // subscriber.
                isSelect = true;
                etEduSchool.setText(mObNameList.get(position).getCommNm());
                String provinceName = mObNameList.get(position).getProvinceName();
                String cityName = mObNameList.get(position).getCityName();
                String countyName = mObNameList.get(position).getCountyName();
                // Parts are joined with no separator, e.g. province "A", city "B", county "C" give
                // "ABC".
                etEduAddress.setText(provinceName + cityName + countyName);
                // Moving focus away from the school field also fires its focus listener, which
                // keeps isSelect true.
                etEduPersonName.requestFocus();
                popMenu.dismiss();
            }
        });

        popMenu.showAsDropDown(etEduSchool);
    }

}
