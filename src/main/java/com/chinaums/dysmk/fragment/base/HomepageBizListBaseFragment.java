/*
 * Shows a homepage grid of business icons and opens the tapped pack through a PackOpenHelper. The
 * grid order comes from a JSON array of pack codes saved through DbManager. When nothing is saved,
 * the subclass's category is loaded and its codes are saved, so later refreshes take the saved
 * path. Each tap on a pack registers a replayable command under the helper's check id and asks the
 * helper to check and open the pack. onResume replays that command, CheckResult events go back to
 * the helper, and a GestureLoginEvent repeats the check for the last tapped pack. The fragment
 * also refreshes whenever the resource workspace changes, and editing the order in
 * PersonMadeActivity (request 100) reloads the grid.
 */
package com.chinaums.dysmk.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.home.MoreBizActivity;
import com.chinaums.dysmk.activity.home.PersonMadeActivity;
import com.chinaums.dysmk.adapter.home.BizFunctionAdapter;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.workspacechange.IResWorkSpaceChangeObserver;
import com.chinaums.dysmk.manager.workspacechange.ResWorkSpaceChangeObservable;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.model.EventMessage.GestureLoginEvent;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.viewcommand.AdapterViewClickCommand;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HomepageBizListBaseFragment extends OpenBasicFragment implements IResWorkSpaceChangeObserver {

    private GridView gv_action;
    private View ll_empty;
    /**
     * A tap at position bizList.size() is treated as the "more" cell only while the list holds
     * fewer than 8 items. For example, with 5 items a tap at position 5 opens MoreBizActivity;
     * with 8 items every position is read as a pack.
     */
    public final int MAX_COUNT = 8;
    private PackOpenHelper helper;

    /**
     * refreshData may replace this reference instead of filling it, so the adapter is always
     * passed the current list through update().
     */
    private List<IconPack> bizList = new ArrayList<IconPack>();

    /**
     * Last tapped pack, checked again when a GestureLoginEvent arrives.
     */
    BasePack pack;

    private BizFunctionAdapter<IconPack> functionAdapter;
    private ImageView progressBar;
    private TextView categoryTitle;

    @Override
    protected void initView(View view) {

        gv_action = (GridView) view.findViewById(R.id.gv_action);
        ll_empty = view.findViewById(R.id.ll_empty);
        progressBar = (ImageView) view.findViewById(R.id.progress_bar);
        categoryTitle = (TextView) view.findViewById(R.id.category_title);
        RxViewUtils.click(view.findViewById(R.id.category_manager), v -> {
            toPersonMadeActivity();
        });

        categoryTitle.setText(getCategoryTitle());

        initAnimation();
        functionAdapter = new BizFunctionAdapter<IconPack>(mActivity, bizList, 0.2);
        gv_action.setAdapter(functionAdapter);

        // The check id comes from this fragment's hashCode, so each instance registers, replays
        // and unregisters its own command.
        helper = new PackOpenHelper(getActivity(), String.valueOf(hashCode())) {
            @Override
            @Nullable
            protected String getPackParams(BasePack basePack) {
                return HomepageBizListBaseFragment.this.getPackParams(basePack);
            }
        };
        gv_action.setOnItemClickListener((parent, view1, position, id) -> {
            // Repeated quick taps are dropped before any command is registered.
            if (isFastClick()) return;
            // Registered before acting so that onResume can replay this click through
            // performCommand under the same id.
            ViewCommandManager.getInstance().registerCommand(helper.getCheckId(), new AdapterViewClickCommand(gv_action, view1, position, id));
            if (position==bizList.size()&&bizList.size()<MAX_COUNT){
                startActivity(new Intent(mActivity, MoreBizActivity.class));
            }else{
                pack = (BasePack) functionAdapter.getItem(position);
                checkBizPack();
            }
        });

        tryRefresh();

        // Registered after the first refresh; from then on each updateFun0 callback refreshes the
        // grid again.
        ResWorkSpaceChangeObservable.getInstance().registerObserver(this);
    }

    private void tryRefresh() {
        try {
            refreshData();
        } catch (Exception e) {
            // Refresh failures are only logged, so neither initView nor the observer callback
            // fails.
            LogUtils.e(e.getMessage());
        }
    }


    @Override
    public void updateFun0() {
        tryRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        ViewCommandManager.getInstance().performCommand(helper.getCheckId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is created in initView, so this check covers a fragment destroyed before its
        // view was built.
        if(helper != null) {
            ViewCommandManager.getInstance().unRegisterCommand(helper.getCheckId());
            helper.onDestroy();
        }
        ResWorkSpaceChangeObservable.getInstance().unRegisterObserver(HomepageBizListBaseFragment.this);
    }



    public void onEventMainThread(CheckResult result) {
        // Hands the result of a pack check back to the helper that started it.
        helper.checkCallback(result);
    }

    @Override
    protected void refreshData() {
        // 做自己的刷新操作
        LogUtils.i(getClass().getName() + " refreshData()");
        //设置显示顺序
        String service = DbManager.querySettingService(getActivity());
        // A saved "[]" is treated like no saved order, so the category defaults are loaded and
        // saved again.
        if (!TextUtils.isEmpty(service) && !TextUtils.equals(service, "[]")) {
            List<String> strings = JSON.parseArray(service, String.class);
            List<IconPack> packs = new ArrayList<>();
            for (String code : strings) {
                try {
                    // Each saved code maps to its first shown pack; codes that have no pack or
                    // throw are skipped. For example, saved ["a","b","c"] with "b" unresolved
                    // gives the grid [a, c].
                    List<IconPack> shwoPacks = ResourceManager.getInstance().getShowStdIconPacks(null, code);

                    if (shwoPacks.size()>0)
                        packs.add(shwoPacks.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If no saved code resolves, the previous grid contents stay.
            if (packs.size()>0) {
                bizList.clear();
                bizList.addAll(packs);
            }
        } else {
            try {
                // On failure the previous list is kept, and its codes are what gets saved below.
                bizList = DynamicResourceManager.getInstance().getIconPackByCategory(getCategoryCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<String> packs = new ArrayList<>();
            for (IconPack pack : bizList) {
                packs.add(pack.getCode());
            }

            // Saving the default codes makes the next refresh take the saved-order branch.
            DbManager.insertService( getActivity(),JSON.toJSONString(packs));
        }

        if (bizList!= null && !bizList.isEmpty()) {
            setServicesVisible(true);
            functionAdapter.update(bizList);
        } else {
            setServicesVisible(false);
        }
    }

    private void setServicesVisible(boolean isVisible){
        ll_empty.setVisibility(isVisible?View.GONE:View.VISIBLE);
        gv_action.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    private void initAnimation() {
        // Spins the progress image about its own centre.
        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.49f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画时间
        animation.setDuration(800);
        // 设置重复次数
        animation.setRepeatCount(Animation.INFINITE);
        // 设置重复模式，这里设置RESTART表示每次从头执行动画
        animation.setRepeatMode(Animation.RESTART);
        // 设置插值器为线性插值
        animation.setInterpolator(new LinearInterpolator());
        progressBar.setAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by toPersonMadeActivity, and only a RESULT_OK return
        // reloads the grid.
        if (requestCode==100 && resultCode==Activity.RESULT_OK){
            String service = DbManager.querySettingService(getActivity());
            // Unlike refreshData, "[]" is not excluded here: it parses to an empty list, resolves
            // no packs and falls through to the category fallback.
            if (!TextUtils.isEmpty(service)) {
                List<String> strings = JSON.parseArray(service, String.class);
                List<IconPack> packs = new ArrayList<>();
                for (String code : strings) {
                    try {
                        // An empty result makes get(0) throw; the exception is caught, so that
                        // code is skipped.
                        packs.add(ResourceManager.getInstance().getShowStdIconPacks(null, code).get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (packs.size()>0) {
                    bizList.clear();
                    bizList.addAll(packs);
                    try {
                        functionAdapter.update(bizList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When none of the saved codes resolve, the grid falls back to this fragment's
                    // own category. If that category is empty too, the current list stays.
                    try {
                        List<IconPack> iconPacks = DynamicResourceManager.getInstance().getIconPackByCategory(getCategoryCode());
                        if (iconPacks!=null&& !iconPacks.isEmpty()) {
                            bizList.clear();
                            bizList.addAll(iconPacks);
                            functionAdapter.update(bizList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void checkBizPack() {
        try {
            helper.checkBizPack(pack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }


    public void onEventMainThread(GestureLoginEvent event) {
        checkBizPack();
    }


    private void toPersonMadeActivity() {
        Intent intent = new Intent(getContext(), PersonMadeActivity.class);
        startActivityForResult(intent, 100);
    }

    @Nullable
    protected String getPackParams(BasePack basePack) {
        return PackDecorator.decorate(basePack);
    }


    @NonNull
    protected abstract String getCategoryCode();

    @NonNull
    protected abstract String getCategoryTitle();

}
