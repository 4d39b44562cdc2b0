/*
 * Hosts a web page through JsWebBaseActivity and turns the title bar's menu text into a log-out
 * button. The generated binding class fills the bound view, color and strings. initView shows and
 * styles the button, and a tap opens a hint dialog whose callback removes the web cookies and
 * closes the page.
 */
package com.chinaums.dysmk.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.chinaums.dysmk.activity.base.JsWebBaseActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.sddysmk.R;

public class HelloBikeWebViewActivity extends JsWebBaseActivity {

    @BindView(com.chinaums.opensdk.R.id.tv_menuText)
    TextView tvLogOut;

    @BindColor(R.color.black_title_bar_text)
    int logOutTextColor;

    @BindString(R.string.hint_log_out_hellobike)
    String logOutHint;

    @BindString(R.string.title_log_out)
    String logOutTitle;

    @Override
    protected void initView() {
        super.initView();
        // The menu text view is otherwise not used by this page, so it is made visible and given
        // the log-out title and color.
        tvLogOut.setVisibility(View.VISIBLE);
        tvLogOut.setTextColor(logOutTextColor);
        tvLogOut.setText(logOutTitle);
    }

    @Override
    protected int getJsObjectType() {
        // Hands JS object type 1 to the base class, which decides what that value selects.
        return 1;
    }

    @OnClick(com.chinaums.opensdk.R.id.tv_menuText)
    public void onClick() {
        // Cookie removal and finishing happen only inside the dialog's callback, so dismissing the
        // dialog without it running keeps the session.
        Common.showHintDialogNoTitle(this, logOutHint, () -> {
            webCookieManager.removeCookie();
            cleanAndFinishActivity();
        });
    }
}
