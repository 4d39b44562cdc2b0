/*
 * Binds LegalRgisterActivity's fields to views found under a root view and routes clicks on nine
 * of them to the activity's single onViewClicked method; unbind undoes all of it. For each
 * clickable view, the constructor looks up the id, assigns the typed view to the activity field,
 * keeps the raw view in a private field and attaches a debouncing listener. unbind needs those
 * private fields to detach the listeners. So construction must finish before unbind, and unbind
 * may run only once.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.dysmk.view.defineviews.LinearLayoutWithText;
import com.chinaums.sddysmk.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class LegalRgisterActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled. unbind sets it to null, and that null is how a second
	 * unbind call is detected.
	 */
	private LegalRgisterActivity target;

	/**
	 * This and each View field below hold one clicked view so that unbind can remove its listener.
	 * They are null before the constructor runs and again after unbind.
	 */
	private View view2131297287;

	private View view2131297296;

	private View view2131297286;

	private View view2131297291;

	private View view2131297292;

	private View view2131297293;

	private View view2131298525;

	private View view2131298511;

	private View view2131298503;

	@UiThread
	public LegalRgisterActivity_ViewBinding(LegalRgisterActivity target) {
		// Uses the window's decor view as the search root, so every id is looked up across the
		// whole window. The content view must already be set, or the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LegalRgisterActivity_ViewBinding(final LegalRgisterActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException when the id is absent, with the quoted
		// description in the message. A layout missing any of these ids therefore fails at bind
		// time, not at first use.
		view = Utils.findRequiredView(source, R.id.lin_type, "field 'linType' and method 'onViewClicked'");
		// castView checks that the found view is a LinearLayoutWithText and throws if it is
		// another type.
		target.linType = Utils.castView(view, R.id.lin_type, "field 'linType'", LinearLayoutWithText.class);
		view2131297296 = view;
		// All nine listeners forward to the same onViewClicked, which must tell the source apart
		// from the view it is passed. The debouncing base class suppresses rapid repeated clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_com, "field 'linCom' and method 'onViewClicked'");
		target.linCom = Utils.castView(view, R.id.lin_com, "field 'linCom'", LinearLayoutWithText.class);
		view2131297287 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_code, "field 'linCode' and method 'onViewClicked'");
		target.linCode = Utils.castView(view, R.id.lin_code, "field 'linCode'", LinearLayoutWithText.class);
		view2131297286 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_legal, "field 'linLegal' and method 'onViewClicked'");
		target.linLegal = Utils.castView(view, R.id.lin_legal, "field 'linLegal'", LinearLayoutWithText.class);
		view2131297291 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_legal_id, "field 'linLegalID' and method 'onViewClicked'");
		target.linLegalID = Utils.castView(view, R.id.lin_legal_id, "field 'linLegalID'", LinearLayoutWithText.class);
		view2131297292 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_legal_phone, "field 'linLegalPhone' and method 'onViewClicked'");
		target.linLegalPhone = Utils.castView(view, R.id.lin_legal_phone, "field 'linLegalPhone'", LinearLayoutWithText.class);
		view2131297293 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The three edit fields, the check box, the bottom sheet and the show-password button are
		// bound without a click listener, so none of them needs a saved view for unbind.
		target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'editCode'", EditText.class);
		target.editPwd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'editPwd'", EditText.class);
		target.editPeatPwd = Utils.findRequiredViewAsType(source, R.id.edt_peat_passwd, "field 'editPeatPwd'", EditText.class);
		// Although txtSubmit is a plain TextView, it is still routed to onViewClicked like the
		// rows above.
		view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onViewClicked'");
		target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
		view2131298525 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onViewClicked'");
		// The view at this id must be a SendSmsCodeButton or a subclass of it, otherwise castView
		// throws.
		target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", SendSmsCodeButton.class);
		view2131298511 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.checkAgrea = Utils.findRequiredViewAsType(source, R.id.check_agrea, "field 'checkAgrea'", CheckBox.class);
		target.bottomsheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
		view = Utils.findRequiredView(source, R.id.txt_agrea, "field 'txtAgrea' and method 'onViewClicked'");
		target.txtAgrea = Utils.castView(view, R.id.txt_agrea, "field 'txtAgrea'", TextView.class);
		view2131298503 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.btnShowPwd = Utils.findRequiredViewAsType(source, R.id.btn_showPassword, "field 'btnShowPwd'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LegalRgisterActivity target = this.target;
		// target is nulled before anything else, so a repeated unbind throws here. It never
		// reaches the view fields below, which are already null by then.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears every activity field the constructor set, so the activity no longer references
		// these views after unbinding.
		target.linType = null;
		target.linCom = null;
		target.linCode = null;
		target.linLegal = null;
		target.linLegalID = null;
		target.linLegalPhone = null;
		target.editCode = null;
		target.editPwd = null;
		target.editPeatPwd = null;
		target.txtSubmit = null;
		target.txtGetCode = null;
		target.checkAgrea = null;
		target.bottomsheet = null;
		target.txtAgrea = null;
		target.btnShowPwd = null;

		// Removing each listener drops the anonymous listener's captured reference to the
		// activity. Nulling the view field right after releases the binding's own reference to the
		// view.
		view2131297296.setOnClickListener(null);
		view2131297296 = null;
		view2131297287.setOnClickListener(null);
		view2131297287 = null;
		view2131297286.setOnClickListener(null);
		view2131297286 = null;
		view2131297291.setOnClickListener(null);
		view2131297291 = null;
		view2131297292.setOnClickListener(null);
		view2131297292 = null;
		view2131297293.setOnClickListener(null);
		view2131297293 = null;
		view2131298525.setOnClickListener(null);
		view2131298525 = null;
		view2131298511.setOnClickListener(null);
		view2131298511 = null;
		view2131298503.setOnClickListener(null);
		view2131298503 = null;
	}
}
