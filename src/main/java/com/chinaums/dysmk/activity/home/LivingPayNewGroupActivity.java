/*
 * Collects a name and an address for a new group and submits them through
 * ServerAPI.createVirtualGroup. The next button stays enabled only while both fields hold
 * non-blank text. A successful response sets RESULT_OK for the caller and closes the screen.
 */
package com.chinaums.dysmk.activity.home;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.immigration.CreateVirtualGroupAction;
import com.chinaums.dysmk.utils.immigration.JsonObserverWithLoading;
import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class LivingPayNewGroupActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.et_living_new_group_name)
    ClearEditText etLivingNewGroupName;
    @BindView(R.id.et_living_new_group_address)
    ClearEditText etLivingNewGroupAddress;
    @BindView(R.id.tv_next)
    NoDoubleClickButton tvNext;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("新增分组");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_living_pay_new_group, this);
        // initView works on the bound views, so it is called only after the content layout is set.
        initView();
    }

    private void initView() {
        // combineLatest re-evaluates on every edit of either field, and textChanges emits the
        // current text on subscribe, so the button state is set at once. The lambda reads trimmed
        // text from the views rather than its arguments, so input such as "  " counts as empty and
        // keeps the button disabled.
        Observable.combineLatest(RxTextView.textChanges(etLivingNewGroupName), RxTextView.textChanges(etLivingNewGroupAddress)
                , (charSequence, charSequence2) -> !(TextUtils.isEmpty(etLivingNewGroupName.getText().toString().trim())
                        || TextUtils.isEmpty(etLivingNewGroupAddress.getText().toString().trim()))).subscribe(aBoolean -> tvNext.setEnabled(aBoolean));
        // Each click sends the trimmed values. Only onSuccess is overridden, so every other
        // outcome is left to JsonObserverWithLoading.
        RxViewUtils.click(tvNext, avoid -> ServerAPI.createVirtualGroup(etLivingNewGroupName.getText().toString().trim(), etLivingNewGroupAddress.getText().toString().trim())
                .subscribe(new JsonObserverWithLoading<CreateVirtualGroupAction.Response>(LivingPayNewGroupActivity.this) {
                    @Override
                    public void onSuccess(CreateVirtualGroupAction.Response response) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }
}
