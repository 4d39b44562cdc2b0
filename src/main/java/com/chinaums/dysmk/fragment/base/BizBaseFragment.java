/*
 * Shows the business modules of one category in a RecyclerView whose layout comes from the
 * subclass's getItemFlag, and opens a tapped module through a PackOpenHelper. initView builds the
 * list, loads it once, then registers for workspace changes; updateFun0 reloads and onDestroy
 * unregisters. A tap stores the chosen pack and registers a click command under the helper's check
 * id, which onResume performs. A gesture-login event reruns the check for that pack. CheckResult
 * events are handed back to the helper.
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
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.model.EventMessage.GestureLoginEvent;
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

/**
 * 用于Home主页和"服务菜单"页面展示业务模块的Fragment基类
 * <p/>
 */
public abstract class BizBaseFragment extends OpenBasicFragment implements IResWorkSpaceChangeObserver {

    protected RecyclerView functionRV;
    protected BizItemAdapter<IconPack> functionAdapter;
    /**
     * Last tapped module; kept so the check can be rerun for it after gesture login. Null until
     * the first tap.
     */
    private IconPack pack;
    private PackOpenHelper helper;
    /**
     * Layout style: 0 is a four-column grid, 1 a vertical list, any other value a two-column grid
     * with a placeholder. It is -1 only until initView runs.
     */
    private int flag = -1;

    //业务模块列表暂未获取时的空列表占位view
    private View ll_empty;
    //业务模块列表暂未获取时的空列表占位中的加载等待动画
    private ImageView progressBar;

    @Override
    protected void initView(View view) {

        functionRV = (RecyclerView) view.findViewById(R.id.common_service_list);
        RecyclerView.LayoutManager layoutManager;
        //未配置显示类型时,按服务列表样式显示
        flag = this.getItemFlag();
        // Only the default branch looks up the placeholder and spinner, so ll_empty and
        // progressBar stay null for flags 0 and 1; refreshData touches them only when flag is 2.
        switch (flag) {
            case 0:
                layoutManager = new GridLayoutManager(getActivity(), 4);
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

        // Lets the layout manager measure the RecyclerView from the sizes of its children.
        layoutManager.setAutoMeasureEnabled(true);
        functionRV.setLayoutManager(layoutManager);
        // Grid dividers are drawn only for the service style, flag 2.
        if (flag == 2)
            functionRV.addItemDecoration(new RecycleViewItemDecoration(
                    mActivity, R.drawable.recyclerview_grid_divider));

        //初始化视图
        List<IconPack> packList = new ArrayList<>();
        // Starts empty; refreshData fills it through update.
        functionAdapter = new BizItemAdapter<>(mActivity, packList, flag);
        functionRV.setAdapter(functionAdapter);

        // The fragment's hash code as id ties the helper's check id to this instance.
        // getPackParams is routed back to the fragment so subclasses can override it.
        helper = new PackOpenHelper(getActivity(), String.valueOf(hashCode())) {
            @Nullable
            @Override
            protected String getPackParams(BasePack pack) {
                return BizBaseFragment.this.getPackParams(pack);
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
                // Stored so a later GestureLoginEvent reruns the check on the same module.
                pack = functionAdapter.functions.get(pos);
                checkBizPack();
            }


            @Override
            public void onItemLongClick(int pos) {

            }
        });

        // Loads once before observing workspace changes; a failed load is only logged, so view
        // setup still finishes.
        tryRefresh();
        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
    }

    private void tryRefresh() {
        try {        //第一次加载数据
            refreshData();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    //手势登录后重新打开所选业务模块
    public void onEventMainThread(GestureLoginEvent event) {
        checkBizPack();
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
        // helper is null if initView never ran; the command under its check id is removed before
        // the helper is released.
        if (helper != null) {
            ViewCommandManager.getInstance().unRegisterCommand(helper.getCheckId());
            helper.onDestroy();
        }
        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(this);
    }

    /**
     * 刷新数据
     * 如果资源包不存在时，列表显示空数据
     */
    @Override
    protected void refreshData() {
        //业务模块列表数据源
        List<IconPack> packList = null;
        LogUtils.i(getLogTagName());
        // An exception from the resource manager leaves packList null, which is then treated like
        // an empty category.
        try {
            //获取模块列表数据
            packList = DynamicResourceManager.getInstance().getIconPackByCategory(this.getCategoryCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果业务资源包不存在，业务模块列表内容视为空
        if (packList == null || packList.isEmpty()) {
            // A new empty list clears the adapter instead of passing null.
            functionAdapter.update(new ArrayList<IconPack>());
            //当为服务样式模块时，显示空列表占位
            if (flag == 2) {
                // Shows the placeholder with its spinner and hides the list.
                setServicesVisible(false);
            }
            return;
        }
        functionAdapter.update(packList);
        //当为服务样式模块时，显示对应布局
        if (flag == 2) {
            setServicesVisible(true);
        }
    }

    @NonNull
    protected abstract String getCategoryCode();

    protected abstract @NonNull
    int getItemFlag();


    @Nullable
    protected String getPackParams(BasePack pack) {
        return PackDecorator.decorate(pack);
    }

    private void setAnimation() {
        // Spins from 0 to 359 degrees about the view's centre (pivot 49% across, 50% down). With
        // 800 ms and a repeat count of -1 (infinite), it makes one turn every 0.8 s and restarts
        // at 0 each cycle.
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
        // true hides the placeholder and shows the list; false does the reverse, so exactly one of
        // the two is visible.
        ll_empty.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        functionRV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(CheckResult checkResult) {
        LogUtils.i(getLogTagName() + "checkCallback()");
        // Hands a CheckResult event back to the helper that issued the check.
        helper.checkCallback(checkResult);
    }

    private void checkBizPack() {
        try {
            LogUtils.i(getLogTagName());
            // Exceptions from the check are only logged, so a failed open does not escape the tap
            // handler.
            helper.checkBizPack(pack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void updateFun0() {
        // Reloads through tryRefresh, so a failing reload is only logged.
        tryRefresh();
    }
}
