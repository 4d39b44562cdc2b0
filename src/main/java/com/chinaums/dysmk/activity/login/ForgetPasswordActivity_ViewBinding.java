/*
 * Connects ForgetPasswordActivity's view fields to the views in its layout and sends clicks on the
 * verify-code and complete buttons to the activity's onViewClicked. The one-argument constructor
 * searches under the window's decor view, so it can only find the views once the activity's
 * content has been set. unbind undoes the work in reverse: it clears the activity fields and
 * detaches both click listeners. Because the target is nulled first, a second unbind call throws.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.PhoneClearEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.sddysmk.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. A null value marks the bindings as already cleared and makes any repeated
     * unbind throw.
     */
    private ForgetPasswordActivity target;

    /**
     * Kept so that unbind can detach the click listener from the get-verify-code button.
     */
    private View view2131296433;
    /**
     * Kept so that unbind can detach the click listener from the complete button.
     */
    private View view2131296425;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing under source or the view has another
        // type. The quoted text names the field in that failure message.
        target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edtPhoneNumber'", PhoneClearEditText.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", ClearEditText.class);
        // Fetched first as a plain View because the same view is both stored in the field and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode' and method 'onViewClicked'");
        target.btnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'btnGetVerifyCode'", SendSmsCodeButton.class);
        view2131296433 = view;
        // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession,
        // then passes the clicked view on. Both buttons share the activity's onViewClicked
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtPasswd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edtPasswd'", ClearEditText.class);
        target.edtPasswdConfirm = Utils.findRequiredViewAsType(source, R.id.edt_passwdConfrim, "field 'edtPasswdConfirm'", ClearEditText.class);
        target.btnShowPassword = Utils.findRequiredViewAsType(source, R.id.btn_showPassword, "field 'btnShowPassword'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", NoDoubleClickButton.class);
        view2131296425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtCreditCode = Utils.findRequiredViewAsType(source, R.id.edt_creditCode, "field 'edtCreditCode'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before anything is cleared, which makes unbind
        // single-use.
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopHint = null;
        target.edtPhoneNumber = null;
        target.edtVerifyCode = null;
        target.btnGetVerifyCode = null;
        target.edtPasswd = null;
        target.edtPasswdConfirm = null;
        target.btnShowPassword = null;
        target.btnComplete = null;
        target.edtCreditCode = null;

        // Removing the listeners stops the buttons from holding references to the activity after
        // unbind.
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
    }
}
