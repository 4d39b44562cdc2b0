/*
 * Binds seven LoginActivity fields to views found under a root view and sends clicks on five views
 * to the activity's onViewClicked, which switches on the view id. Clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind clears the activity's fields, then
 * those listeners, and may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; that null is how a second call is rejected.
	 */
	private LoginActivity target;

	/**
	 * Views whose listeners unbind must remove. They are null until the constructor assigns them
	 * and again after unbind.
	 */
	private View view2131296415;

	private View view2131296437;

	private View view2131296455;

	private View view2131298337;

	private View view2131296456;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// Searches the whole window starting from its decor view. The content view must be set
		// first, or the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		// Plain lookups with a type check and no listener. A missing id or a view of the wrong
		// type throws, naming the quoted field.
		target.topMsg = Utils.findRequiredViewAsType(source, R.id.top_msg, "field 'topMsg'", TextView.class);
		target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_userName, "field 'edtUserName'", EditText.class);
		target.edtPasswd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edtPasswd'", ClearEditText.class);
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
		view2131296437 = view;
		// Debounced listener that forwards to onViewClicked; all five clickable views share that
		// one method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_registByMobile, "field 'btnRegistByMobile' and method 'onViewClicked'");
		target.btnRegistByMobile = Utils.castView(view, R.id.btn_registByMobile, "field 'btnRegistByMobile'", TextView.class);
		view2131296455 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_appeal, "field 'btnAppeal' and method 'onViewClicked'");
		target.btnAppeal = Utils.castView(view, R.id.btn_appeal, "field 'btnAppeal'", TextView.class);
		view2131296415 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forgetPWD, "field 'tvForgetPWD' and method 'onViewClicked'");
		target.tvForgetPWD = Utils.castView(view, R.id.tv_forgetPWD, "field 'tvForgetPWD'", TextView.class);
		view2131298337 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// btn_register has no activity field, only a click handler, so this view is kept solely so
		// unbind can detach it.
		view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
		view2131296456 = view;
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
		LoginActivity target = this.target;
		// Throws on a second call instead of reaching the view fields below, which that call would
		// find already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topMsg = null;
		target.edtUserName = null;
		target.edtPasswd = null;
		target.btnLogin = null;
		target.btnRegistByMobile = null;
		target.btnAppeal = null;
		target.tvForgetPWD = null;

		// Detaching the listeners releases the references they hold to the activity.
		view2131296437.setOnClickListener(null);
		view2131296437 = null;
		view2131296455.setOnClickListener(null);
		view2131296455 = null;
		view2131296415.setOnClickListener(null);
		view2131296415 = null;
		view2131298337.setOnClickListener(null);
		view2131298337 = null;
		view2131296456.setOnClickListener(null);
		view2131296456 = null;
	}
}
