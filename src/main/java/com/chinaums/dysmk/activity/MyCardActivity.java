/*
 * Shows the virtual card bag screen. onCreate inflates the shared frame layout, registers the
 * activity as its own title-bar launcher and puts a VirtualCardBagFragment into the frame, and
 * initTitleBar fills the title with the my_card string.
 */
package com.chinaums.dysmk.activity;

import android.os.Bundle;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.fragment.VirtualCardBagFragment;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.sddysmk.R;

public class MyCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this hands initTitleBar to the base layout as the title-bar callback.
        setContentLayout(R.layout.activity_frame, this);
        // The container id comes from the fenrevex.ebank.app resources, so activity_frame must hold a
        // view with that id.
        addFragment(fenrevex.ebank.app.R.id.framelayout, new VirtualCardBagFragment());
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.my_card);
    }
}
