/*
 * Shows the "person" group of service categories from the server in a vertical RecyclerView and
 * opens the service that is tapped. onCreate registers for UmsEventBus events and sets the layout
 * manager. It also posts a task to the decor view that creates the PackOpenHelper, shows loading,
 * and then posts a second task that requests the services. The callback builds a ServiceAdapter
 * whose item taps pass the item's IconPack to helper.checkBizPack. CheckResult events arriving on
 * the main thread go back to the same helper through checkCallback, and onDestroy releases the
 * helper and unregisters.
 */
package com.chinaums.dysmk.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.ServiceAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.sddysmk.R;

import java.util.List;
import java.util.Map;

public class MoreBizActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.recyclerView)
    RecyclerView recycler;

    private static final int MAX_CATEGORY = 10;
    private PackOpenHelper helper;
    final String TAG = "MoreBizActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_recycler, this);
        UmsEventBusUtils.register(this);
        // Because this is posted to the decor view, the helper and the request start only after
        // the current main-thread work, including this onCreate, has finished. setLayoutManager
        // below therefore runs before the adapter is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override public void run() {
                helper = new PackOpenHelper(MoreBizActivity.this, MoreBizActivity.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack packD) {
                        // Each pack's launch parameters come from PackDecorator.
                        return PackDecorator.decorate(packD);
                    }
                };
                showLoading();
                getWindow().getDecorView().post(new Runnable() {
                    @Override public void run() {
                        ServerAPI.getAllServicesByLegal((BaseActivity) mContext, new ResPonse<Map<String, List<ClassAdapter.TitleBean>>>() {
                            @Override
                            public void doSomething(Map<String, List<ClassAdapter.TitleBean>> map) {
                                // Only the list stored under the "person" key is shown.
                                final List<ClassAdapter.TitleBean> beanList = map.get("person");
                                ServiceAdapter serviceAdapter = new ServiceAdapter(beanList, null,new ResPonse<MenuImgView.Bean>(){
                                    // The tapped item's payload is cast to IconPack; a payload of
                                    // any other type throws ClassCastException here.
                                    @Override public void doSomething(MenuImgView.Bean bean) {
                                        helper.checkBizPack((IconPack) bean.getT());
                                    }
                                });
                                recycler.setAdapter(serviceAdapter);
                                // The loading shown in the outer task is dismissed only in this
                                // success callback.
                                dismissLoading();
                            }
                        });
                    }
                });
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Hands each check result to the helper that started the check.
     */
    public void onEventMainThread(CheckResult result) {
        Log.e(TAG, "result:" + result);
        helper.checkCallback(result);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // helper is still null if the activity is destroyed before the posted task has run.
        if (helper != null) {
            helper.onDestroy();
        }
        UmsEventBusUtils.unregister(this);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(R.string.title_life_all_service);
        // Adds 40 pixels of right padding to the menu text.
        titleBarBean.getTv_menuText().setPadding(0, 0, 40, 0);
    }
}
