package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;

/**
 * 付款信息（种子）过期时由CardService打开：先输入支付密码，ActivityInputPayPassword按pageFrom带回密文（keyData、keyId）。
 * 用密文更新付款信息的请求不在本工程中，带回后本页结束。
 */
public class SeedDueIdentifyActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ActivityInputPayPassword.class);
        intent.putExtra("pageFrom", SeedDueIdentifyActivity.class.getSimpleName());
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
