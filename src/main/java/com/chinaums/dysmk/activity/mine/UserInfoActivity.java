/*
 * Builds the account settings screen from three ListViews, each fed a list of MoreTextFunction
 * rows through MoreTextFunctionAdapter2 with a fixed row height. onCreate sets the layout, looks
 * up the lists by id and then builds the rows. The title bar callback sets the title and reads the
 * screen density that the adapters use to turn the row height into pixels. Item clicks from all
 * three lists go to the single onItemClick.
 */
package com.chinaums.dysmk.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.mine.MoreTextFunctionAdapter2;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher, AdapterView.OnItemClickListener{

    private ListView lvUserName;

    private ListView lvUserInfo;

    private ListView lvUserSex;

    private MoreTextFunctionAdapter2 mAdapterUserName;
    private MoreTextFunctionAdapter2 mAdapterUserInfo;
    private MoreTextFunctionAdapter2 mAdapterUserSex;

    private float density;
    /**
     * Row height in dp; multiplied by density it becomes pixels, e.g. 50 at density 3.0 gives 150.
     */
    private float itemHeight = 50;	// 目标listitem的dp值
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_info2, this);

        initView();
        initData();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        // density stays 0 until this runs, and the adapters in initData multiply the row height by
        // it, so this has to run before initData.
        density = ScreenUtils.getDensity(getApplicationContext());

        titleBarBean.getTv_titleText().setText(R.string.accout_num_setting);
    }

    private void initView(){
        lvUserName = (ListView) this.findViewById(R.id.lv_user_name);
        lvUserInfo = (ListView) this.findViewById(R.id.lv_user_info);
        lvUserSex = (ListView) this.findViewById(R.id.lv_user_sex);
    }

    private void initData(){
        List<MoreTextFunction> info1 = new ArrayList<MoreTextFunction>();
        // The two profile rows, nick name and email, share one list; the sex row gets its own list
        // below.
        info1.add(new MoreTextFunction(R.string.nick_name, getString(R.string.edition), R.drawable.icon_nick_name, null, true, true,
                false));// null代表隐藏右侧textView
        info1.add(new MoreTextFunction(R.string.email, getString(R.string.edition), R.drawable.icon_email, null, true, true,
                false));// null代表隐藏右侧textView

        List<MoreTextFunction> sex = new ArrayList<MoreTextFunction>();
        sex.add(new MoreTextFunction(R.string.sex, getString(R.string.edition), R.drawable.icon_sex, null, true, true,
                false));// null代表隐藏右侧textView

        lvUserName.setAdapter(mAdapterUserName);
        lvUserName.setOnItemClickListener(this);

        mAdapterUserInfo = new MoreTextFunctionAdapter2(this, info1, R.layout.item_mine_info, itemHeight * density);
        lvUserInfo.setAdapter(mAdapterUserInfo);
        lvUserInfo.setOnItemClickListener(this);

        mAdapterUserSex = new MoreTextFunctionAdapter2(this, sex, R.layout.item_mine_info, itemHeight * density);
        lvUserSex.setAdapter(mAdapterUserSex);
        lvUserSex.setOnItemClickListener(this);
    }

    /**
     * Clicks from all three lists arrive here; parent tells which list was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
