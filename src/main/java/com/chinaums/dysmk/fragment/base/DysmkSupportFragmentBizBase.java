/*
 * Lists business modules either from a list given through setList or, while none is set, from the
 * category code given through setBizPackCategoryCode. initView chooses the layout from
 * getItemFlag, attaches an empty adapter and loads once. Both setters must therefore be called
 * before the view is created, or the public refreshData must be called again. Each tap registers a
 * click command under a helper keyed by a random id, stores the tapped item and starts a pack
 * check. CheckResult events go back to the helper; onResume performs the command and onDestroy
 * removes it.
 */
package com.chinaums.dysmk.fragment.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.chinaums.dysmk.adapter.biz.BizItemAdapter;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.recyclerview.RecycleViewItemDecoration;
import com.chinaums.dysmk.viewcommand.BizItemAdapterItemClickCommand;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.ShowPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 功能描述: 专门为动态业务模块(JAappSupport)功能而创建的BaseFragment
 */

public abstract class DysmkSupportFragmentBizBase extends OpenBasicFragment {

    protected RecyclerView functionRV;
    protected BizItemAdapter<IconPack> functionAdapter;
    private ShowPack pack;
    private PackOpenHelper helper;
    private int flag = -1;

    //业务模块列表暂未获取时的空列表占位view
    private View ll_empty;
    //业务模块列表暂未获取时的空列表占位中的加载等待动画
    private ImageView progressBar;

    //未通过setList指定列表时，按该分类码获取业务模块
    private String bizPackCategoryCode;
    /**
     * When non-null, this list is shown instead of querying by bizPackCategoryCode.
     */
    private List<IconPack> iconPack;
    /**
     * 32 random printable ASCII characters, fixed for the instance's lifetime and used as the
     * helper's id.
     */
    private final String ID = RandomStringUtils.randomAscii(32);

    @Override
    protected void initView(View view) {

        functionRV = (RecyclerView) view.findViewById(R.id.common_service_list);
        RecyclerView.LayoutManager layoutManager;
        //未配置显示类型时,按服务列表样式显示
        flag = this.getItemFlag();
        // Flag 0 and the default branch both set up the placeholder and spinner, because
        // refreshData toggles them for flags 0 and 2; flag 1 leaves them null.
        switch (flag) {
            case 0:
                layoutManager = new GridLayoutManager(getActivity(), 4);
                ll_empty = view.findViewById(R.id.ll_empty);
                progressBar = ((ImageView) view.findViewById(R.id.progress_bar));
                setAnimation();
                break;
            case 1:
                layoutManager = new LinearLayoutManager(getActivity());
                break;
            default:
                layoutManager = new GridLayoutManager(getActivity(), 2);
                ll_empty = view.findViewById(R.id.ll_empty);
                progressBar = ((ImageView) view.findViewById(R.id.progress_bar));
                setAnimation();
        }

        layoutManager.setAutoMeasureEnabled(true);
        functionRV.setLayoutManager(layoutManager);
        // Grid dividers are drawn only for flag 2.
        if (flag == 2)
            functionRV.addItemDecoration(new RecycleViewItemDecoration(
                    mActivity, R.drawable.recyclerview_grid_divider));

        //初始化视图
        List<IconPack> packList = new ArrayList<>();
        functionAdapter = new BizItemAdapter<>(mActivity, packList, flag);
        functionRV.setAdapter(functionAdapter);

        //使用随机生成的ID作为PackOpenHelper的ID
        helper = new PackOpenHelper(getActivity(), ID) {
            @Nullable
            @Override
            protected String getPackParams(BasePack pack) {
                return DysmkSupportFragmentBizBase.this.getPackParams(pack);
            }
        };

        //注册业务模块点击跳转事件
        functionAdapter.setOnItemClickListener(new BizItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Taps that isFastClick rejects are dropped before any command is registered.
                if (isFastClick()) {
                    return;
                }
                //注册控制commend模式， 用于手势登录后重新跳转业务功能
                ViewCommandManager.getInstance().registerCommand(helper.getCheckId(),
                        new BizItemAdapterItemClickCommand(functionAdapter, pos));
                // Kept so checkBizPack knows which module to check.
                pack = functionAdapter.functions.get(pos);
                checkBizPack();
            }


            @Override
            public void onItemLongClick(int pos) {

            }
        });

        // The first load's errors are only logged, so view setup still completes.
        try {        //第一次加载数据
            refreshData();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        // Then performs any click command a tap registered under this helper's check id.
        super.onResume();
        //执行已注册的点击命令
        ViewCommandManager.getInstance().performCommand(helper.getCheckId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // helper is null if initView never ran.
        if (helper != null) {
            ViewCommandManager.getInstance().unRegisterCommand(helper.getCheckId());
            helper.onDestroy();
        }
    }

    /**
     * 刷新数据
     * 如果资源包不存在时，列表显示空数据
     */
    @Override
    public void refreshData() {
        //业务模块列表数据源
        List<IconPack> packList = null;
        LogUtils.i(this.getClass().getName() + " refreshData()");
        // A list from setList takes precedence. For example, setList with an empty list shows the
        // placeholder without querying the resource manager.
        if (iconPack == null) {
            try {
                //按分类码获取模块列表数据
                packList = DynamicResourceManager.getInstance().getIconPackByCategory(bizPackCategoryCode);
            } catch (Exception e) {
                // An exception leaves packList null, handled below like an empty result.
                e.printStackTrace();
            }
        } else {
            packList = iconPack;
        }

        //如果业务资源包不存在，业务模块列表内容视为空
        if (packList == null || packList.isEmpty()) {
            functionAdapter.update(new ArrayList<IconPack>());
            // Only the flags that own a placeholder toggle it; flag 1 only gets the cleared
            // adapter.
            if (flag == 2 || flag == 0) {
                setServicesVisible(false);
            }
            return;
        }
        functionAdapter.update(packList);
        if (flag == 2 || flag == 0) {
            setServicesVisible(true);
        }
    }

    @NonNull
    protected abstract int getItemFlag();


    @Nullable
    protected String getPackParams(BasePack pack) {
        return PackDecorator.decorate(pack);
    }

    private void setAnimation() {
        // Spins from 0 to 359 degrees about the view's centre (pivot 49% across, 50% down). With
        // 800 ms and a repeat count of -1 (infinite), it makes one turn every 0.8 s.
        RotateAnimation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.49F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(800);//设置动画持续时间
        animation.setRepeatCount(-1);//设置重复次数
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        progressBar.setAnimation(animation);
    }

    /**
     * 设置业务模块风格为服务形式时的布局显示
     *
     * @param isVisible
     */
    private void setServicesVisible(boolean isVisible) {
        // true hides the placeholder and shows the list; false does the reverse.
        ll_empty.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        functionRV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(CheckResult checkResult) {
        // Hands a CheckResult event back to the helper that issued the check.
        helper.checkCallback(checkResult);
    }

    private void checkBizPack() {
        try {
            // Exceptions from the check are only logged.
            helper.checkBizPack(pack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Read by refreshData only while no list has been set through setList. The first load happens
     * in initView, so set this before the view is created.
     */
    public void setBizPackCategoryCode(String code) {
        this.bizPackCategoryCode = code;
    }

    /**
     * Passing null makes refreshData fall back to the category code.
     */
    public void setList(List<IconPack> list) {
        iconPack = list;
    }

    /**
     * Returns only what setList stored, or null if it was never called.
     */
    public List<IconPack> getList() {
        return iconPack;
    }
}
