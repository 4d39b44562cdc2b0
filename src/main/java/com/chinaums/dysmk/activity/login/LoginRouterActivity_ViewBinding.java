/*
 * Wires LoginRouterActivity's two bound fields and its onViewClicked handler to the activity
 * layout. Four views get debouncing click listeners. The register and btn_login views also fill
 * the fields registerMsg and btnLogin. The finish and btn_legal_person_login views are bound for
 * clicks only. Each clicked view is kept in a field here so unbind can detach its listener. unbind
 * must run once, after which the activity's bound fields are null.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class LoginRouterActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind is detected.
     */
    private LoginRouterActivity target;

    private View registerClickView;
    private View loginClickView;
    private View finishClickView;
    private View legalPersonLoginClickView;

    @UiThread
    public LoginRouterActivity_ViewBinding(LoginRouterActivity target) {
        // Searches the whole window's decor view, so the ids must exist somewhere in the activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginRouterActivity_ViewBinding(final LoginRouterActivity target, View source) {
        this.target = target;
        View view;
        // The description names both the field and the method so that a missing id reports every
        // use of that view.
        view = Utils.findRequiredView(source, R.id.register, "field 'registerMsg' and method 'onViewClicked'");
        target.registerMsg = Utils.castView(view, R.id.register, "field 'registerMsg'", TextView.class);
        registerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        // The cast fails at bind time if the layout's btn_login is not a NoDoubleClickButton.
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", NoDoubleClickButton.class);
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The finish view needs no activity field; only its listener is tracked for unbind.
        view =
            Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
        finishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view =
            Utils.findRequiredView(source, R.id.btn_legal_person_login, "method 'onViewClicked'");
        legalPersonLoginClickView = view;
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
        LoginRouterActivity target = this.target;
        // A repeated unbind throws here instead of failing on the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerMsg = null;
        target.btnLogin = null;

        // Clearing the listeners stops the views from keeping callbacks that reference the
        // activity.
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        finishClickView.setOnClickListener(null);
        finishClickView = null;
        legalPersonLoginClickView.setOnClickListener(null);
        legalPersonLoginClickView = null;
    }
}
