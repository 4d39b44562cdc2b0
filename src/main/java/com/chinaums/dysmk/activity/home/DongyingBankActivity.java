/*
 * Lists the mini-program icons of one category in a single untitled section of a RecyclerView and
 * opens the tapped one through a PackOpenHelper. The helper is created in a Runnable posted to the
 * decor view, after the list is set up. A tap goes to checkBizPack, and the check result returns
 * as a CheckResult event that onEventMainThread passes to checkCallback. onDestroy releases the
 * helper and unregisters from the event bus.
 */
package com.chinaums.dysmk.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.ClassAdapter;
import com.chinaums.dysmk.adapter.DongyingBankAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

public class DongyingBankActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    final String TAG = "DongyingBankActivity";
    private RecyclerView rv_biz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dongyingbank, this);
        // This registration is matched by the unregister call in onDestroy.
        UmsEventBusUtils.register(this);
        initview();
    }

    private void initview() {
        // The helper is created only when this posted Runnable runs; taps and CheckResult events
        // both use it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //第一步，new PackOpenHelper
                helper = new PackOpenHelper(DongyingBankActivity.this, DongyingBankActivity.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack item) {
                        //第二步，自定义小程序打开时所需要的参数
                        return PackDecorator.decorate(item);
                    }
                };
            }
        });
        rv_biz = (RecyclerView) findViewById(R.id.rv_biz);
        rv_biz.setLayoutManager(new LinearLayoutManager(this));
        initdata();
    }

    private void initdata() {
        List<MenuImgView.Bean> bizBeen = new ArrayList<>();
        List<ClassAdapter.TitleBean> list = new ArrayList<>();
    
        // Icons keep the category's order, except one code that is moved to the front. Example: A,
        // the matched code, B becomes the matched code, A, B.
        for (IconPack iconPack : DynamicResourceManager.getInstance().getIconPackByCategory("5300500000018")) {
            if (iconPack.getCode().equals("BIZ-LOCAL-SD-DY-DYYH_YHJJ")){
                bizBeen.add(0,new MenuImgView.Bean(DongyingBankActivity.this,iconPack));
            }else {
                bizBeen.add(new MenuImgView.Bean(DongyingBankActivity.this,iconPack));
            }
        
        }
        // Every icon goes into one section with an empty name and no border.
        ClassAdapter.TitleBean titleBean = new ClassAdapter.TitleBean<MenuImgView.Bean>();
        titleBean.setName("");
        titleBean.setShow_border(false);
        titleBean.setShowRight(2);
        titleBean.setList(bizBeen);
        list.add(titleBean);
        
        // The tapped bean's payload is cast to IconPack, matching what initdata put into every
        // bean.
        DongyingBankAdapter dongyingBankAdapter = new DongyingBankAdapter(list, null, new ResPonse<MenuImgView.Bean>() {
            @Override
            public void doSomething(MenuImgView.Bean pdata) {
                helper.checkBizPack((IconPack) pdata.getT());
            }
        });
        rv_biz.setAdapter(dongyingBankAdapter);
        rv_biz.setNestedScrollingEnabled(false);
        rv_biz.setFocusableInTouchMode(true);
        rv_biz.setFocusable(true);
    
    }

    @Override
    public void initTitleBar(TitleBarBean bean) {
        bean.getTv_titleText().setText(R.string.dybank);
    }

    //第三步，接收验证结果callback
    public void onEventMainThread(CheckResult result) {
        Log.e(TAG, "result:" + result);
        helper.checkCallback(result);
    }

    //第四步，销毁PackOpenHelper资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.onDestroy();
        }
        UmsEventBusUtils.unregister(this);
    }

    /**
     * Null until the posted Runnable in initview runs; onDestroy checks for null before releasing
     * it.
     */
    private PackOpenHelper helper;

}
