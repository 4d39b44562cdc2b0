/*
 * Lets the user enter a bank card number, has the server look the card up, and then opens
 * InputCardInfoActivity with the card's bank, type, hint, bound channel and required verification
 * elements. onCreate reads the caller's pageFrom and statusCode extras and wires the next button
 * to verifyCard. verifyCard checks the length and the network, then sends a VerifyCardInfoAction
 * request through NetManager, and its success callback builds the next intent on the main thread.
 * Merchant id, merchant user id and phone come from WelcomeActivity's static fields, so those must
 * be set before this screen sends anything.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.DynamicElements;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.VerifyCardInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

/**
 * 添加银行卡：输入卡号，查询卡信息（发卡行、卡类型、需要的验证要素）后进入卡信息填写页。
 */
public class AddCardActivity extends BasicActivity {

    private EditText cardNumEdit;
    /**
     * Passed on unchanged to the next screen; it is "bindCard" when the caller gave no extra.
     */
    private String pageFrom;
    /**
     * Passed on unchanged to the next screen; it is an empty string when the caller gave no extra.
     */
    private String statusCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcard);
        pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "bindCard";
        statusCode = getIntent().hasExtra("statusCode") ? getIntent().getStringExtra("statusCode") : "";
        cardNumEdit = (EditText) findViewById(R.id.ppplugin_add_cardnum_input);
        Button next = (Button) findViewById(R.id.ppplugin_add_cardnum_btn_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCard();
            }
        });
    }

    private void verifyCard() {
        // Spaces are removed so that grouped input such as "6222 0000 1111 2222" counts as 16
        // characters.
        final String cardNum = cardNumEdit.getText().toString().replace(" ", "");
        // Only the length is checked here, 12 to 19 inclusive, and not whether each character is a
        // digit. For example, 11 characters show the toast and send nothing, while 19 characters
        // go on.
        if (cardNum.length() < 12 || cardNum.length() > 19) {
            DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_inputcardinfo_error_prompt));
            return;
        }
        // When this reports no connection, the method returns without sending a request.
        if (!Common.isNetworkConnected(this, true)) {
            return;
        }
        VerifyCardInfoAction.Request request = new VerifyCardInfoAction.Request();
        request.msgType = "71000681";
        request.bankCardNo = cardNum;
        request.merchantId = WelcomeActivity.merchantId;
        request.bizType = "1";
        // This four-argument overload shows the loading dialog, and SLOW sets a 30-second read
        // timeout. Only onSuccess is overridden here.
        NetManager.request(this, request, NetManager.TIMEOUT.SLOW, VerifyCardInfoAction.Response.class,
                new AbstractNetCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        // The cast matches the response class passed to NetManager above.
                        VerifyCardInfoAction.Response response = (VerifyCardInfoAction.Response) baseResponse;
                        Intent intent = new Intent(AddCardActivity.this, InputCardInfoActivity.class);
                        intent.putExtra("pageFrom", pageFrom);
                        intent.putExtra("statusCode", statusCode);
                        intent.putExtra("cardNum", cardNum);
                        intent.putExtra("cardType", response.cardType);
                        intent.putExtra("bankName", response.bankName);
                        intent.putExtra("bankCode", response.bankCode);
                        intent.putExtra("mobile", WelcomeActivity.mobile);
                        intent.putExtra("merchantId", WelcomeActivity.merchantId);
                        intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
                        intent.putExtra("addCardHint", response.tips);
                        intent.putExtra("key_cardBoundChannel", response.boundChannel);
                        DynamicElements elements = response.dynamicElements;
                        // The five element extras are set only when the reply has dynamicElements;
                        // otherwise the next screen receives none of them.
                        if (elements != null) {
                            intent.putExtra("key_certNo", elements.certNo);
                            intent.putExtra("key_bankCardPin", elements.bankCardPin);
                            intent.putExtra("key_cvn2", elements.cvn2);
                            intent.putExtra("key_cardExpire", elements.cardExpire);
                            intent.putExtra("key_cardPhone", elements.cardPhone);
                        }
                        startActivity(intent);
                    }
                });
    }
}
