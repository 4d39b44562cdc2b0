/*
 * Shared login flow for personal and legal-person accounts. login and legalLogin send credentials
 * through ServerAPI; on success they store user info, save credentials and gesture counters with
 * SpUtils, then call setSuccessResult, which marks the app as logged in, opens gesture creation
 * when none is set up and finishes with RESULT_OK. Error code "7704" instead opens a confirmation
 * dialog leading to DeviceCertificationActivity, whose RESULT_OK returns through onActivityResult
 * and completes the login. Subclasses implement loginSuccess and loginFail and set logintype.
 */
package com.chinaums.dysmk.activity.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.login.DeviceCertificationActivity;
import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginBaseActivity extends BaseActivity {
    /**
     * userName and passwdToken are captured when a login starts, so the certification screen and
     * onActivityResult can reuse them after the async callbacks.
     */
    protected String userName;
    protected String passwd;
    protected String passwdToken;
    /**
     * Request codes matched in onActivityResult.
     */
    protected final int REQUEST_DEVICE = 0x02;// 设备认证
    protected final int REQUEST_REGIST = 0x03; // 注册请求码
    protected final int GESTURE_REQUEST = 0x04; //跳转手势密码请求码
    protected final int REQUEST_CODE_GESTURE = 0x05; //创建手势密码请求码

    /**
     * Only read in toDeviceCertification: 0 sends userName as the mobile number, and any other
     * value sends legaltel.
     */
    protected int logintype = 0;
    /**
     * Set from the "phone" field of the "7704" error data in legalLogin; if that data cannot be
     * parsed, it keeps its previous value.
     */
    public String legaltel = "";
    /**
     * 实际登录
     *
     * @param tel
     * @param passwd
     */
    protected void login(final String tel, final String passwd) {
        this.userName = tel;
        this.passwdToken = passwd;

        ServerAPI.login(tel, passwd, null, this, true, new AbsNetCallToastListener<UserLoginAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLoginAction.Response result) {
                showToast(getString(R.string.login_success));
                loginSuccess();
                // Personal credentials are saved with role 0 before user info is set;
                // setSuccessResult calls finish, but finish does not return, so tag parsing below
                // still runs.
                saveLoginInfo(tel, passwd,0);
                UserInfoManager.getInstance().setInfo(result.getDataObj());
                setSuccessResult(tel);
                String tags = result.getDataObj().getDyUserInfo().getTags();
                // Blank tags skip setUserTags entirely.
                if (!UmsStringUtils.isNotBlank(tags)) {
                    return;
                }
                List<String> results = new ArrayList<>();
                StringBuilder tag = new StringBuilder();
                // Splits on commas by hand and keeps empty pieces: "a,,b" gives ["a","","b"] and
                // "a," gives ["a",""], whereas String.split would drop the trailing empty string.
                for (int index = 0; index < tags.length(); index++) {
                    char c = tags.charAt(index);
                    if (c != ',') {
                        tag.append(tags.charAt(index));
                    } else {
                        results.add(tag.toString());
                        tag = new StringBuilder();
                    }
                }
                // Adds the piece after the last comma, or the whole string if there is no comma.
                results.add(tag.toString());

                String[] splitTags = new String[results.size()];
                for (int index = 0; index < results.size(); index++) {
                    splitTags[index] = results.get(index);
                }

                setUserTags(splitTags);
            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, UserLoginAction.Response response) {
                // Does not call super.onError; other codes go to the subclass's loginFail with the
                // original credentials.
                if (TextUtils.equals(errorCode, "7704")) { // TODO 设备认证
                    passwdToken = passwd;
                    showDeviceIdChangedDialog();
                } else {
                    loginFail(tel, passwd, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 法人登录
     *
     * @param tel
     * @param passwd
     */
    protected void legalLogin(final String tel, final String passwd) {
        this.userName = tel;
        this.passwdToken = passwd;

        ServerAPI.legalLogin(tel, passwd, null, this, true, new AbsNetCallToastListener<UserLegalLoginAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLegalLoginAction.Response result) {
                showToast(getString(R.string.login_success));
                loginSuccess();
                saveLoginInfo(tel, passwd,1);
                UserInfoManager.getInstance().setInfo(result.getDataObj());
                // A legal login also saves the whole data object as JSON and the user's region.
                SpUtils.saveString(LoginBaseActivity.this, "data_key_user_legal", new Gson().toJson(result.getDataObj()));
                SpUtils.saveString(LoginBaseActivity.this, "region", result.getDataObj().getDyUserInfo().getRegion());
                setSuccessResult(tel);
                // Starts the main activity after setSuccessResult has already called finish.
                Intent intent = new Intent();
                intent.setClass(context,DysmkMainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, UserLegalLoginAction.Response response) {
                if (TextUtils.equals(errorCode, "7704")) { // TODO 设备认证
                    String data = response.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        legaltel = jsonObject.getString("phone");
                    }catch (JSONException ex){

                    }
                    passwdToken = passwd;
                    showDeviceIdChangedDialog();
                } else {
                    loginFail(tel, passwd, errorCode, errorMessage);
                }
            }
        });
    }

    protected void setSuccessResult(String account) {
        LoginStatusChangeManager.setLogin();
        Intent data = new Intent();
        // Reads the gesture state under account + "gesture_login_state"; when it is NONE, gesture
        // creation is launched, yet this activity still sets RESULT_OK and finishes right away.
        int type = SpUtils.getInt(this, account + "gesture_login_state");
        if(type==Consts.GestureState.NONE){
            Intent intent = new Intent(this, CreateGestureActivity.class);
            startActivityForResult(intent,REQUEST_CODE_GESTURE);
        }

        setResult(RESULT_OK, data);
        finish();
    }

    private void saveLoginInfo(String tel, String passwd,int logintype) {
        if(logintype==0){
            // A count of 0 (the default is 5 when unset) marks this user's gesture login as CANCEL
            // before the count is reset to 5. For example, a stored 0 leads to CANCEL and then 5.
            if(SpUtils.getInt(this,"gesture_login_count", 5)==0){
                SpUtils.saveInt(this,userName + "gesture_login_state",Consts.GestureState.CANCEL);
            }
            SpUtils.saveString(this, "data_key_user_login_phone_number", tel);
            SpUtils.saveString(this, "data_key_user_login_password_token", passwd);
            SpUtils.saveInt(this,"gesture_login_count",5);
        }else {
            if(SpUtils.getInt(this,"gesture_login_count_legal_man", 5)==0){
                SpUtils.saveInt(this,userName + "gesture_login_state_legal_person",Consts.GestureState.CANCEL);
            }
            SpUtils.saveString(this, "data_key_user_login_phone_number_legal_man", tel);
            SpUtils.saveString(this, "data_key_user_login_password_token_legal_man", passwd);
            SpUtils.saveInt(this,"gesture_login_count_legal_man",5);
        }
        // The role is saved for both branches: 0 for personal, 1 for legal person.
        SpUtils.saveInt(this, "data_key_user_login_role", logintype);
    }


    /**
     * The dialog cannot be dismissed by tapping outside it, and only the confirm button opens
     * device certification.
     */
    private void showDeviceIdChangedDialog() {
        new SmkDialog.Builder(this)
                .setMessage(getString(R.string.text_login_on_other_device))
                .setCancelText(getString(fenrevex.ebank.app.R.string.cancel))
                .setConfrimText(getString(R.string.affirm))
                .setConfrimListener((dialog, which) -> toDeviceCertification())
                .setCancelable(false)
                .build().show();
    }

    protected abstract void loginSuccess();

    protected abstract void loginFail(String UserName, String Password, String errorCode, String errorMessage);



    private void toDeviceCertification() {
        Intent intent = new Intent(this, DeviceCertificationActivity.class);
        intent.putExtra("login_usrename", userName);
        intent.putExtra("login_passwd_token", passwdToken);
        // The personal flow sends the login name as the mobile number; the legal flow sends the
        // phone number taken from the error data.
        intent.putExtra("login_mobile", logintype == 0 ? userName : legaltel);
        intent.putExtra("curRole", logintype);
        startActivityForResult(intent, REQUEST_DEVICE);
    }
    /**
     * Empty and package-private, so only subclasses in this package can override it.
     */
    void setUserTags(String[] tags) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful device certification completes the login with the same stored userName.
        if (requestCode == REQUEST_DEVICE && resultCode == RESULT_OK) { // 设备认证回调
            setSuccessResult(userName);
        } else if (requestCode == REQUEST_REGIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == GESTURE_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CODE_GESTURE && resultCode == RESULT_OK) { // 设置手势成功
            // A successful gesture setup only finishes, because the result was already set in
            // setSuccessResult.
            finish();
        }
    }
}
