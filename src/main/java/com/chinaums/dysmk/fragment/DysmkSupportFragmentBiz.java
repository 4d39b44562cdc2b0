/*
 * Shows one business pack category: its tag colour on the header marker and its description as the
 * title, with the manage label hidden. setData must run before initView, because initView reads
 * data to style the header. The fragment registers with ResWorkSpaceChangeObservable in initView
 * and unregisters in onDestroy. Each updateFun0 notification reloads the data through tryRefresh,
 * and pack parameters come from PackDecorator.analyticsEvent.
 */
package com.chinaums.dysmk.fragment;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.fragment.base.DysmkSupportFragmentBizBase;
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.model.BizPackCategoryData;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.sddysmk.R;

public class DysmkSupportFragmentBiz extends DysmkSupportFragmentBizBase implements IResWorkSpaceChangeObserver {
    @BindView(R.id.category_title_color)
    @NonNull
    View titleLeftColor;
    @NonNull
    @BindView(R.id.category_title)
    TextView tvTitle;
    @NonNull
    @BindView(R.id.category_manager)
    TextView categoryManager;

    @NonNull
    private BizPackCategoryData data;

    @Override
    @Nullable
    protected String getPackParams(BasePack basePack) {
        return PackDecorator.analyticsEvent(getActivity(), basePack);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ((GradientDrawable) titleLeftColor.getBackground()).setColor(data.getTagColor());
        tvTitle.setText(data.getBizCategoryDes());
        categoryManager.setVisibility(View.GONE);

        tryRefresh();

        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
    }

    /**
     * Any exception from refreshData is printed and dropped, so a failed reload never propagates
     * out of initView or the observer callback.
     */
    private void tryRefresh() {
        try {
            refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateFun0() {
        tryRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(this);
    }

    @Override
    @NonNull
    protected int getItemFlag() {
        // A constant flag of 0 handed to the base class.
        return 0;
    }

    @NonNull
    public BizPackCategoryData getData() {
        return data;
    }

    public void setData(@NonNull BizPackCategoryData data) {
        // Passes the category code to the base class before storing the whole category for
        // initView and getData.
        setBizPackCategoryCode(data.getBizCategoryCode());
        this.data = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_support_biz_gv;
    }
}
