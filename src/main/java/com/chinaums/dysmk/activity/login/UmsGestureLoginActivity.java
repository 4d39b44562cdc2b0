/*
 * Lets a returning user sign in by drawing a gesture pattern instead of typing a password, for
 * either the personal account (saved role 0) or the legal-person account (role 1). initViews reads
 * the saved role and phone number from SpUtils, masks the number for display, loads the stored
 * pattern and attaches patternListener. Each finished pattern is turned into a digit string and
 * compared, which drives updateStatus. A wrong pattern decrements that role's remaining-attempts
 * counter in preferences, and reaching zero forces password login. A match resets the counter to 5
 * and starts a token login, and a successful LoginResultEvent closes the screen.
 */
package com.chinaums.dysmk.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.LoginBaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.LoginHelper;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.EventMessage.LoginResultEvent;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.statusBar.StatusBarUtils;
import com.chinaums.dysmk.view.LockPatternView;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.sddysmk.R;

import java.util.List;

public class UmsGestureLoginActivity extends LoginBaseActivity {
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_pwd_forgot)
    TextView tvPwdForgot;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gesture_error)
    TextView tvGestureError;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;

    /**
     * Milliseconds a wrong pattern stays shown in error mode before it is cleared.
     */
    private static final long DELAY_TIME = 600L;
    /**
     * Saved pattern for the current account as a string of cell indices; stays null if initViews
     * matches no role.
     */
    private String gesturePassword;

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending delayed clear from a previous wrong attempt so it cannot wipe the
            // pattern being drawn now.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                // Concatenates cell indices in drawing order, e.g. cells with indices 0, 4 and 8
                // give "048", which is then compared with gesturePassword as text.
                StringBuilder stringBuilder = new StringBuilder();
                for (LockPatternView.Cell cell : pattern) {
                    stringBuilder.append(cell.getIndex());
                }
                // The built string is never null, so a null gesturePassword never matches and
                // counts as an error.
                if (TextUtils.equals(stringBuilder.toString(), gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews, which reads the view fields.
        setContentLayout(R.layout.activity_ums_gesture_login, null);
        initViews();
        StatusBarUtils.setStatusBar(this, fenrevex.ebank.base.R.color.white, true);
    }

    private void initViews() {
        // 显示上次登录的账号
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            String phoneNumber = SpUtils.getString(this,"data_key_user_login_phone_number","");
            // Only an 11-character number is masked, keeping the first three and last four digits:
            // 13812345678 shows as 138****5678; other lengths show unchanged.
            if (phoneNumber.length() == 11) {
                phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
            }
            tvUserName.setText(phoneNumber);
            RxViewUtils.click(tvPwdLogin, view -> loginWithPwd());

            // Captured once for the dialog callbacks, which store the CANCEL gesture state under
            // this number plus a suffix.
            final String phoneNumberC = SpUtils.getString(this,"data_key_user_login_phone_number","");
            RxViewUtils.click(tvPwdForgot, view -> DialogUtil.showBlueStyleDoubleBtnDialog(this, getString(R.string.forget_gesture_psw), getString(R.string.psw_login), null, (dialogInterface, i) -> {
                SpUtils.saveInt(UmsGestureLoginActivity.this, phoneNumberC + "gesture_login_state", Consts.GestureState.CANCEL);
                loginWithPwd();
            }, null, false));
            // Attempts may already be used up from an earlier session; in that case a dialog at
            // once pushes the user to password login.
            if (SpUtils.getInt(this, "gesture_login_count") <= 0) {
                Common.showSingleBtnDialog(this, "提示", getString(R.string.forget_gesture_psw), "确定", false, () -> {
                    SpUtils.saveInt(UmsGestureLoginActivity.this, phoneNumberC + "gesture_login_state", Consts.GestureState.CANCEL);
                    showToast("手势登录失败，请使用账号密码登录。");
                    loginWithPwd();
                });
            }
            // The stored pattern is looked up using the phone number itself as the key.
            gesturePassword = SpUtils.getString(this, SpUtils.getString(this,"data_key_user_login_phone_number",""));
            lockPatternView.setOnPatternListener(patternListener);
            updateStatus(Status.DEFAULT);
        }else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
            String phoneNumber = SpUtils.getString(this,"data_key_user_login_phone_number_legal_man","");
            if (phoneNumber.length() == 11) {
                phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
            }
            tvUserName.setText(phoneNumber);
            RxViewUtils.click(tvPwdLogin, view -> loginWithPwd());
            final String phoneNumberC = SpUtils.getString(this,"data_key_user_login_phone_number_legal_man","");
            RxViewUtils.click(tvPwdForgot, view -> DialogUtil.showBlueStyleDoubleBtnDialog(this, getString(R.string.forget_gesture_psw), getString(R.string.psw_login), null, (dialogInterface, i) -> {
                SpUtils.saveInt(UmsGestureLoginActivity.this, phoneNumberC + "gesture_login_state_legal_person", Consts.GestureState.CANCEL);
                loginWithPwd();
            }, null, false));
            if (SpUtils.getInt(this, "gesture_login_count_legal_man") <= 0) {
                Common.showSingleBtnDialog(this, "提示", getString(R.string.forget_gesture_psw), "确定", false, () -> {
                    SpUtils.saveInt(UmsGestureLoginActivity.this, phoneNumberC + "gesture_login_state_legal_person", Consts.GestureState.CANCEL);
                    showToast("手势登录失败，请使用账号密码登录。");
                    loginWithPwd();
                });
            }
            // The legal-person pattern is stored under the legal-person number with "legal"
            // appended, keeping it apart from a personal pattern for the same number.
            gesturePassword = SpUtils.getString(this, SpUtils.getString(this,"data_key_user_login_phone_number_legal_man","") + "legal");
            lockPatternView.setOnPatternListener(patternListener);
            updateStatus(Status.DEFAULT);
        }
    }

    private void loginWithPwd() {
        // Finishing here closes the gesture screen once password login has been started.
        LoginHelper.loginWithPsw(this, 4);
        finish();
    }

    private void updateStatus(Status status) {
        // Cleared first so that text from a previous status is not left behind.
        tvGestureError.setText("");
        switch (status) {
            case DEFAULT:
                if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
                    lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                    // Shows the remaining attempts, read from this role's counter, as the format
                    // argument.
                    tvGestureError.setText(getResources().getString(R.string.gesture_input_times, SpUtils.getInt(UmsGestureLoginActivity.this, "gesture_login_count")));
                } else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
                    lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                    tvGestureError.setText(getResources().getString(R.string.gesture_input_times, SpUtils.getInt(UmsGestureLoginActivity.this, "gesture_login_count_legal_man")));
                }

                break;
            case ERROR:
                if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
                    // The counter is decremented only while positive, so it bottoms out at 0: from
                    // 1, a wrong pattern saves 0, shows 0 and opens the dialog; further errors
                    // keep it at 0.
                    int flag = SpUtils.getInt(this, "gesture_login_count");
                    if (flag > 0) {
                        flag--;
                        SpUtils.saveInt(UmsGestureLoginActivity.this, "gesture_login_count", flag);
                    }
                    lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                    // The error pattern stays visible for DELAY_TIME before the view clears it.
                    lockPatternView.postClearPatternRunnable(DELAY_TIME);
                    int count = flag;
                    tvGestureError.setText(getResources().getString(status.strId, count));
                    tvGestureError.setTextColor(getResources().getColor(com.lib.dybanksec.R.color.red));
                    // Out of attempts: the dialog's button marks gesture login cancelled and
                    // switches to password login.
                    if (count <= 0) {
                        Common.showSingleBtnDialog(this, "提示", getString(R.string.forget_gesture_psw), "确定", false, () -> {
                            SpUtils.saveInt(UmsGestureLoginActivity.this, userName + "gesture_login_state", Consts.GestureState.CANCEL);
                            loginWithPwd();
                        });
                    }
                } else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
                    int flag = SpUtils.getInt(this, "gesture_login_count_legal_man");
                    if (flag > 0) {
                        flag--;
                        SpUtils.saveInt(UmsGestureLoginActivity.this, "gesture_login_count_legal_man", flag);
                    }
                    lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                    lockPatternView.postClearPatternRunnable(DELAY_TIME);
                    int count = flag;
                    tvGestureError.setText(getResources().getString(status.strId, count));
                    tvGestureError.setTextColor(getResources().getColor(com.lib.dybanksec.R.color.red));
                    if (count <= 0) {
                        Common.showSingleBtnDialog(this, "提示", getString(R.string.forget_gesture_psw), "确定", false, () -> {
                            SpUtils.saveInt(UmsGestureLoginActivity.this, userName + "gesture_login_state_legal_person", Consts.GestureState.CANCEL);
                            loginWithPwd();
                        });
                    }
                }

                break;
            case CORRECT:
                // Matching pattern: the view returns to normal mode and login starts; the screen
                // closes only when a successful LoginResultEvent arrives.
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
            default:
                break;
        }
    }

    private void loginGestureSuccess() {
        if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 0) {
            // A correct pattern restores the full five attempts before the login result is known,
            // then logs in with the saved phone number and password token.
            SpUtils.saveInt(UmsGestureLoginActivity.this, "gesture_login_count", 5);
            String token = SpUtils.getString(this, "data_key_user_login_password_token");
            login(SpUtils.getString(this, "data_key_user_login_phone_number"), token);
        } else if (SpUtils.getInt(this, "data_key_user_login_role", 0) == 1) {
            SpUtils.saveInt(UmsGestureLoginActivity.this, "gesture_login_count_legal_man", 5);
            String token = SpUtils.getString(this, "data_key_user_login_password_token_legal_man");
            legalLogin(SpUtils.getString(this, "data_key_user_login_phone_number_legal_man"), token);
        }
    }

    /**
     * Only a successful login result closes the screen with RESULT_OK; a failure leaves it open,
     * and loginFail shows the message.
     */
    public void onEventMainThread(LoginResultEvent resultEvent) {
        if (!resultEvent.issuccess) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        // Registration lets onEventMainThread receive login results; it lasts until onStop
        // unregisters.
        UmsEventBusUtils.register(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        UmsEventBusUtils.unregister(this);
        super.onStop();
    }

    //-----------------------------------------fail to login---------------------------------------------------------------

    @Override
    protected void loginSuccess() {

    }

    @Override
    protected void loginFail(String code, String errorMsg, String failType, String uiInfo) {
        // Shows uiInfo as given; a failed token login does not change the attempt counter, which
        // was already reset to 5.
        showToast(uiInfo);
    }


    /**
     * Pairs each display state with a string resource and a color resource; ERROR's string takes
     * the remaining-attempt count as a format argument.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, fenrevex.ebank.base.R.color.white),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, fenrevex.ebank.base.R.color.white);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
