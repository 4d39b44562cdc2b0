/*
 * Account-binding screen where the user enters a mobile number or personal ID and a password. On
 * valid input it encrypts the password, posts a BindMessageEvent with the name and ciphertext on
 * the default EventBus, and closes. The registration link instead opens a web module in
 * BaseCordovaActivity. onCreate depends on getLayout having assigned rootLayout, because every
 * view is looked up from it after super.onCreate. Progress calls pass through a chain of private
 * wrappers that end in messages sent to the handler.
 */
package fenrevex.ebank.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.BindMessageEvent;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.PatternP;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.secret.RSACerPlusForPwd;
import fenrevex.ebank.base.secret.SecurityUtils;
import fenrevex.ebank.base.utils.ActivitySkipUtil;

public class BindActivity extends SEBaseBankActivity implements View.OnClickListener {
    public static final int MSG_DISMISS_PROGRAMING_DIALOG = 101;
    public static final int MSG_SHOW_PROGRAMING_DIALOG = 102;
    protected static final int BIND_LOGIN_FAIL = 103;

    private View rootLayout;
    private EditText etAccount, etPsw;
    private Button btnBind;
    private TextView tvReg;
    private Title mTitle;

    /**
     * 获取布局文件
     */
    protected View getLayout() {
        rootLayout = getLayoutInflater().inflate(R.layout.account_bind, null);
        return rootLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etAccount = (EditText) rootLayout.findViewById(R.id.et_account);
        etPsw = (EditText) rootLayout.findViewById(R.id.et_psw);
        mTitle = (Title) rootLayout.findViewById(R.id.title);
        mTitle.setTitle("社交账号登录");
        mTitle.setBackVisibility(View.VISIBLE);
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener() {
            @Override
            public void onBackClicked() {
                exit();
            }
        });
        btnBind = (Button) rootLayout.findViewById(R.id.btn_bind);
        tvReg = (TextView) rootLayout.findViewById(R.id.tv_reg);
        btnBind.setOnClickListener(this);
        tvReg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // When CommonUtils.preventRepeatClick reports true, the click is ignored for both buttons.
        if (CommonUtils.preventRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.btn_bind) {
            String pswEncode = null;

            if (etAccount.getText().toString().equals(null) || etAccount.getText().toString().equals("")) {
                Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            String username = etAccount.getText().toString().trim();
            // The trimmed name must match either the mobile-number pattern or the personal-ID
            // pattern; if it matches neither, the format error is shown.
            if (!PatternP.isMobileNO(username) && !PatternP.personIdValidation(username)) {
                Toast.makeText(this, "您输入的用户名格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if ((etPsw.getText().toString().equals(null)) || (etPsw.getText().toString().equals(""))) {
                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            // This checks the length of the trimmed name: 11 for a mobile number, 18 for a
            // personal ID.
            if (username.length() != 11 && username.length() != 18) {
                Toast.makeText(this, "您输入的用户名格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            // The trimmed password is measured, so 6 to 20 characters pass. For example, " abc12 "
            // trims to 5 characters and is rejected.
            if (etPsw.getText().toString().trim().length() < 6 || etPsw.getText().toString().trim().length() > 20) {
                Toast.makeText(this, "密码必须为6-20位数字和字母组合！", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                SecurityUtils.xorEn(etPsw.getText().toString().getBytes("UTF-8"));
                // The trimmed password is encrypted by the RSACerPlusForPwd singleton. Any
                // exception leaves pswEncode null, in which case nothing is posted and the screen
                // stays open.
                pswEncode = RSACerPlusForPwd.getInstance(this).doEncrypt(
                        new String(etPsw.getText().toString().trim()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pswEncode != null) {
                SELog.i("BaseAccountLoginActivity", username);
                // Subscribers to BindMessageEvent receive the username and the encrypted password,
                // and the screen finishes right after posting.
                EventBus.getDefault().post(new BindMessageEvent(username, pswEncode));
                finish();
            }
        } else if (v.getId() == R.id.tv_reg) {
            // The registration link opens module 2040010 with its page path in PARAM_FullUrl and
            // an empty extra id. After the start call it sets the static view flags to hide the
            // bottom menu and show the title.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("PARAM_ModuleID", "2040010");
            map.put("PARAM_ExtraID", "");
            map.put("PARAM_FullUrl", "2040010/2040010.html");
            ActivitySkipUtil.skipAnotherActivity(BindActivity.this, BaseCordovaActivity.class, map);
            BaseCordovaActivity.showBottomMenuView(false);
            BaseCordovaActivity.showTitleView(true);
        }
    }

    /**
     * The static nested class holds the activity only through a WeakReference, so queued messages
     * do not keep a closed activity reachable.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BindActivity> mActivity;



        public MyHandler(BindActivity activity) {
            mActivity = new WeakReference<BindActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }

    }

    /**
     * The handler is built during instance construction, so it is bound to the looper of the
     * thread that creates the activity, which on Android is the main thread.
     */
    private final MyHandler handler = new MyHandler(this);

    public void showProgramingDialog() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRAMING_DIALOG);
    }

    public void dismissProgramingDialog() {
        handler.sendEmptyMessage(MSG_DISMISS_PROGRAMING_DIALOG);
    }


    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        // Permission results, granted or not, trigger nothing on this screen.
        return new CheckPermissionInterface() {

            @Override
            public void isAllGranted(boolean isAllGranted) {

            }
        };
    }

    /**
     * Called by the title back button. It dismisses progress through hideProgressBar,
     * disProgressDialog and dismissProgramingDialog, which sends MSG_DISMISS_PROGRAMING_DIALOG,
     * and then finishes.
     */
    private void exit() {
        hideProgressBar();
        this.finish();
    }

    private void hideProgressBar() {
        disProgressDialog();
    }

    private void showProgressBar() {
        showProgressDialog();
    }

    private void disProgressDialog() {
        dismissProgramingDialog();
    }

    private void showProgressDialog() {
        showProgramingDialog();
    }
}
