/*
 * Shows the appeal instructions. The complete button opens AppealGetUserInfoActivity with all of
 * this screen's incoming extras and then closes this screen.
 */
package com.chinaums.dysmk.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

/**
 * 描述：账号申诉说明页
 */
public class AppealInstructionActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.btn_complete)
    public NoDoubleClickButton btn_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_appeal_instruction, this);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText("账号申诉");
    }

    @OnClick(R.id.btn_complete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                Intent intent = new Intent(AppealInstructionActivity.this, AppealGetUserInfoActivity.class);
                // Forwarding the extras keeps curRole, which the next screen uses to choose its
                // uniqueness check and appeal type.
                intent.putExtras(getIntent());
                startActivity(intent);
                // finish() takes this screen off the back stack, so pressing back on the info
                // screen does not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
