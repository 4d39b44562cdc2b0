/*
 * Attaches VerifySmsCodeActivity's four view fields to views looked up by resource id under a root
 * view, and sends clicks on its two buttons to onViewClicked through DebouncingOnClickListener.
 * The one-argument constructor uses the activity window's decor view as that root. unbind nulls
 * those fields, removes both listeners and clears the target, so a second unbind throws.
 */
package com.chinaums.dysmk.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.SMSCodeEditText;
import com.chinaums.dysmk.view.SendSmsCodeButton;
import com.chinaums.dysmk.view.TopHintLineView;
import com.chinaums.sddysmk.R;

public class VerifySmsCodeActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields. Once cleared to null, a later unbind call
     * fails.
     */
    private VerifySmsCodeActivity target;

    /**
     * References to the two clickable buttons, kept so unbind can detach their listeners.
     */
    private View view2131297785;
    private View view2131297833;

    @UiThread
    public VerifySmsCodeActivity_ViewBinding(VerifySmsCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifySmsCodeActivity_ViewBinding(final VerifySmsCodeActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent or the view has another type. The quoted field name appears
        // in that error.
        target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.ppplugin_input_verifycode_prompt, "field 'tvTopHint'", TopHintLineView.class);
        target.edtSMScode = Utils.findRequiredViewAsType(source, R.id.ppplugin_input_verifycode, "field 'edtSMScode'", SMSCodeEditText.class);
        // The clickable views go through findRequiredView and then castView, so one lookup
        // supplies both the typed field and the view that gets the click listener.
        view = Utils.findRequiredView(source, R.id.ppplugin_get_verifycode_again_btn, "field 'btnGetSMScode' and method 'onViewClicked'");
        target.btnGetSMScode = Utils.castView(view, R.id.ppplugin_get_verifycode_again_btn, "field 'btnGetSMScode'", SendSmsCodeButton.class);
        view2131297785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ppplugin_input_verifycode_btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.ppplugin_input_verifycode_btn_next, "field 'btnNext'", NoDoubleClickButton.class);
        view2131297833 = view;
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
        VerifySmsCodeActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopHint = null;
        target.edtSMScode = null;
        target.btnGetSMScode = null;
        target.btnNext = null;

        // Removing the listeners stops clicks from calling onViewClicked on an activity whose
        // fields are now null.
        view2131297785.setOnClickListener(null);
        view2131297785 = null;
        view2131297833.setOnClickListener(null);
        view2131297833 = null;
    }
}
