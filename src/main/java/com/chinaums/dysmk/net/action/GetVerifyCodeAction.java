/*
 * Ties the SMS code request to the send button. The button enters its request state before the
 * call, starts its countdown only on success, and is reset by stopWaitingOrRequest on each of the
 * three failure paths.
 */
package com.chinaums.dysmk.net.action;

import android.content.Context;
import android.widget.Toast;

import com.chinaums.dysmk.net.dyaction.usrsys.UserSMSVerifyAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

/**
 * 获取短信验证码: sends the SMS request for a phone and runs the button's countdown once it is sent.
 */
public class GetVerifyCodeAction {

    public static void getSMSVerifyCode(Context context, final SendSmsCodeButton button, String phone) {
        // Runs before the call so the button is already in its request state when any callback
        // arrives.
        button.startRequest();
        ServerAPI.getUserSMSCode(phone, context, true, new AbsNetCallToastListener<UserSMSVerifyAction.Response>() {
            @Override
            public void onSuccess(Context context, UserSMSVerifyAction.Response response) {
                button.startWaiting();
                Toast.makeText(context, R.string.hint_verify_sms_send_succeed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Context context, String code, String msg, UserSMSVerifyAction.Response response) {
                // Each failure callback keeps the base handling and then resets the button;
                // leaving the reset out of any one of them would leave the button stuck after that
                // failure.
                super.onError(context, code, msg, response);
                button.stopWaitingOrRequest();
            }

            @Override
            public void onNetError(Context context, String code, String msg, int status) {
                super.onNetError(context, code, msg, status);
                button.stopWaitingOrRequest();
            }

            @Override
            public void onTimeout(Context context) {
                super.onTimeout(context);
                button.stopWaitingOrRequest();
            }
        });
    }
}
