/*
 * Binds a LoginIdentityActivity's view fields and routes clicks on five views to its
 * onViewClicked, then undoes both in unbind. The constructor looks up each required view by id
 * under a root view and writes typed references into the activity's fields. It also keeps every
 * clicked view in its own fields so that unbind can detach the listeners later. Call unbind once
 * only: it nulls the activity fields, clears every listener and throws if called again.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.ClearEditText;
import com.chinaums.sddysmk.R;

public class LoginIdentityActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    private LoginIdentityActivity target;

    /**
     * These click views are kept apart from the activity fields because btn_register has no
     * activity field, yet its listener must still be removed in unbind.
     */
    private View loginClickView;
    private View registByMobileClickView;
    private View appealClickView;
    private View forgetPwdClickView;
    private View registerClickView;

    @UiThread
    public LoginIdentityActivity_ViewBinding(LoginIdentityActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginIdentityActivity_ViewBinding(final LoginIdentityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has another type, so layout mismatches show up at bind time.
        target.topMsg = Utils.findRequiredViewAsType(source, R.id.top_msg, "field 'topMsg'", TextView.class);
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_userName, "field 'edtUserName'", EditText.class);
        target.edtPasswd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edtPasswd'", ClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginClickView = view;
        // Butter Knife's debouncing listener ignores repeated clicks that arrive in quick
        // succession, so a burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_registByMobile, "field 'btnRegistByMobile' and method 'onViewClicked'");
        target.btnRegistByMobile = Utils.castView(view, R.id.btn_registByMobile, "field 'btnRegistByMobile'", TextView.class);
        registByMobileClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appeal, "field 'btnAppeal' and method 'onViewClicked'");
        target.btnAppeal = Utils.castView(view, R.id.btn_appeal, "field 'btnAppeal'", TextView.class);
        appealClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgetPWD, "field 'tvForgetPWD' and method 'onViewClicked'");
        target.tvForgetPWD = Utils.castView(view, R.id.tv_forgetPWD, "field 'tvForgetPWD'", TextView.class);
        forgetPwdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_register is bound only for its click; no activity field receives it.
        view =
            Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        registerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginIdentityActivity target = this.target;
        // Guards against a double unbind, which would otherwise hit the already-nulled click
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topMsg = null;
        target.edtUserName = null;
        target.edtPasswd = null;
        target.btnLogin = null;
        target.btnRegistByMobile = null;
        target.btnAppeal = null;
        target.tvForgetPWD = null;

        // Removing the listeners stops these views from holding anonymous listeners that reference
        // the activity.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        registByMobileClickView.setOnClickListener(null);
        registByMobileClickView = null;
        appealClickView.setOnClickListener(null);
        appealClickView = null;
        forgetPwdClickView.setOnClickListener(null);
        forgetPwdClickView = null;
        registerClickView.setOnClickListener(null);
        registerClickView = null;
    }
}
