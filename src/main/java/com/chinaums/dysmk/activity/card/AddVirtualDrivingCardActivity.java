/*
 * Collects driving-card details in a form, keeps the next button enabled only while the document
 * number, vehicle number, vehicle type and engine number fields all hold text, and submits them to
 * bind a virtual driving card. Text-change streams on those four fields feed updateUI. The type
 * field opens a bottom dialog, and a pick there sets both the shown name and selectPosition.
 * bindCard reads selectPosition to send the matching code from codeList. On a successful response
 * the virtual card count is marked dirty, a toast is shown and the activity finishes with
 * RESULT_OK.
 */
package com.chinaums.dysmk.activity.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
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

public class AddVirtualDrivingCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(R.id.tv_drive_cert)
    IdentityCardClearEditText tvDriveCert;
    @BindView(R.id.tv_drive_doc_num)
    ClearEditText tvDriveDocNum;
    @BindView(R.id.tv_drive_num)
    ClearEditText tvDriveNum;
    @BindView(R.id.tv_drive_type)
    TextView tvDriveType;
    @BindView(R.id.tv_drive_engine_num)
    ClearEditText tvDriveEngineNum;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;
    /**
     * Only touched in onDestroy, where its pending callbacks and messages are cleared.
     */
    Handler mHandler = new Handler();
    /**
     * nameList and codeList are parallel: the name at index i is shown in the picker and the code
     * at the same index is sent on bind, so entries must be appended to both in the same order.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<String> codeList = new ArrayList<>();
    /**
     * Index into nameList and codeList. It starts at 0, so bindCard reads the first code until the
     * user picks an item in the dialog.
     */
    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the view fields, so it runs after the content layout is set.
        setContentLayout(R.layout.activity_virtual_driving_card_add, this);
        initView();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.title_add_driving_card_category));
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // The certificate field is prefilled from the stored user info and is not part of the
        // button enable check.
        tvDriveCert.setText(UserInfoManager.getInstance().getCertifID());
        // One shared consumer, so a change in any watched field re-runs updateUI. RxBinding's
        // textChanges emits the current text on subscribe, which sets the button state once right
        // away.
        Consumer c = new Consumer() {
            public void accept(Object sequence) {
                updateUI();
            }
        };
        RxTextView.textChanges(tvDriveDocNum).subscribe(c);
        RxTextView.textChanges(tvDriveNum).subscribe(c);
        RxTextView.textChanges(tvDriveType).subscribe(c);
        RxTextView.textChanges(tvDriveEngineNum).subscribe(c);
        RxViewUtils.click(btnNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bindCard();
            }
        });
        // The type field is filled by picking from a list rather than by typing.
        RxViewUtils.click(tvDriveType, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showSelectDialog();
            }
        });
        // The lists are filled after the subscriptions, which is fine because they are only read
        // when the dialog opens or the button is tapped.
        nameList.add("大型汽车");
        nameList.add("小型汽车");
        nameList.add("拖拉机");
        nameList.add("挂车");
        codeList.add("01");
        codeList.add("02");
        codeList.add("14");
        codeList.add("15");
    }

    /**
     * Builds a fresh dialog on each tap, listing nameList. A pick stores the index, writes the
     * name into the type field and dismisses. Writing the name also fires that field's text
     * stream, so updateUI re-checks the button.
     */
    private void showSelectDialog() {
        final Dialog dialog = new Dialog(this, R.style.POSPassportDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_single_select, null);
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_simple_text1, nameList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition = position;
                tvDriveType.setText((CharSequence) nameList.get(position));
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        // Window attributes are applied after show(). The padding is removed and the window is set
        // to a 550-pixel height and full width, anchored at the bottom with a slide animation
        // style.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            if (attributes != null) {
                attributes.height = 550;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(attributes);
                dialogWindow.setWindowAnimations(R.style.show_bottom_dialog);
            }
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateUI() {
        // Each of the four fields must pass UmsStringUtils.hasValue for the button to enable.
        boolean isEnable = UmsStringUtils.hasValue(tvDriveDocNum.getText().toString())
                && UmsStringUtils.hasValue(tvDriveNum.getText().toString())
                && UmsStringUtils.hasValue(tvDriveType.getText().toString())
                && UmsStringUtils.hasValue(tvDriveEngineNum.getText().toString());
        btnNext.setEnabled(isEnable);
    }

    private void bindCard() {
        // Sends the card type, vehicle number, engine number, type code and document number. For
        // example, picking the second list item sets selectPosition to 1 and sends
        // codeList.get(1), which is "02". Only success is handled here; other outcomes fall to
        // AbsNetCallToastListener.
        ServerAPI.bindDrivingCard(VCardModel.vCardType.DRIVINGCARD.value(),
                tvDriveNum.getText().toString(),
                tvDriveEngineNum.getText().toString(),
                codeList.get(selectPosition),
                tvDriveDocNum.getText().toString(),
                this, true, new AbsNetCallToastListener() {
                    @Override
                    public void onSuccess(Context ctx, BaseResponse baseResponse) {
                        doAfterBindCard(true);
                    }
                });
    }

    /**
     * Called only with true, so the false branch does nothing.
     */
    private void doAfterBindCard(boolean isSuccess) {
        if (isSuccess) {
            // Flags the virtual card count as dirty so it is reloaded elsewhere.
            VirtualCardNumManager.getInstance().setDirty(true);
            showToast("绑卡成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

}
