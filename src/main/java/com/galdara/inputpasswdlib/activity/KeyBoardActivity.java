package com.galdara.inputpasswdlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.sddysmk.R;
import com.galdara.inputpasswdlib.encryption.method.XmEncryptUtils;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBConst;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRequest;
import com.galdara.inputpasswdlib.net.API.APIManger;
import com.galdara.inputpasswdlib.net.params.PinEncryptParams;
import com.galdara.inputpasswdlib.net.progressbar.ProgressSubscriber;
import com.galdara.inputpasswdlib.view.KeyBoardView;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.utils.Convert;

/**
 * The PIN keyboard that ExtPKBAPI.callEncryptKeyBoard opens. The request (ExtPKBRequest as JSON)
 * names the account; the digits go back to the caller's recall under "encry_data", or, when the
 * request asks for encryption ("1"), the cipher text the server exchanged for them.
 */
public class KeyBoardActivity extends Activity implements KeyBoardView.IKeyBoardViewCallback {
    private static KeyBoardActivity current;
    private ExtPKBRequest request;
    private KeyBoardView keyBoardView;

    public static void close(int resultCode) {
        if (current != null) {
            current.postResult(resultCode, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_board_passwdlib);
        current = this;
        keyBoardView = (KeyBoardView) findViewById(R.id.key_board_view);
        keyBoardView.addListener(this);
        String reqData = getIntent().getStringExtra(ExtPKBConst.TAG_REQUEST_DATA);
        try {
            request = TextUtils.isEmpty(reqData) ? null : Convert.fromJson(reqData, ExtPKBRequest.class);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null || TextUtils.isEmpty(request.accountNo)) {
            Bundle data = new Bundle();
            data.putString(ExtPKBConst.TAG_ERROR_INO, "输入数据错误");
            postResult(ExtPKBConst.INT_RESULT_INPUT_ERROR, data);
        }
    }

    @Override
    public void inputKeyFinish(String pin) {
        if (!"1".equals(request.encrypt)) {
            Bundle data = new Bundle();
            data.putString(ExtPKBConst.TAG_ENCRYPT_RESULT, pin);
            postResult(ExtPKBConst.INT_RESULT_SUCCESS, data);
            return;
        }
        String cipherText = XmEncryptUtils.getEncryptPassword(pin, request.accountNo);
        APIManger.getInstance().encryPasswd(request.userName, cipherText, request.accountNo, request.appid,
                request.sign, request.timeStamp, request.saltVal)
                .subscribeWith(new ProgressSubscriber<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        PinEncryptParams.Data result = ((PinEncryptParams.ResponseParams) baseResponse).data;
                        Bundle data = new Bundle();
                        data.putString(ExtPKBConst.TAG_ENCRYPT_RESULT, result == null ? "" : result.cipherText2);
                        postResult(ExtPKBConst.INT_RESULT_SUCCESS, data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        keyBoardView.clearText();
                        Bundle data = new Bundle();
                        data.putString(ExtPKBConst.TAG_ERROR_INO, t.getMessage());
                        postResult(ExtPKBConst.INT_RESULT_NET_ERROR, data);
                    }
                });
    }

    @Override
    public void closeKeyBoard() {
        postResult(ExtPKBConst.INT_RESULT_UNKNOW_ERROR, null);
    }

    private void postResult(int code, Bundle data) {
        ExtPKBRecall.CommonResultRecall recall = ExtPKBAPI.getEncryptDataRecall();
        ExtPKBAPI.clearRecall();
        finish();
        if (recall != null) {
            recall.comonResult(code, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
