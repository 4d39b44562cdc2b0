/*
 * A service page with a tab strip over two HomeServiceFragment pages plus a recommendation
 * fragment, all driven by the "pcode" and "title" intent extras. Taps in the recommendation
 * fragment open business packs through a PackOpenHelper, first sending a logged-out user to login
 * when the pack's needLogin parameter is "1". When pcode is 14 an extra row with two shortcuts
 * appears, each requiring login before starting its screen for result. The helper is created in a
 * Runnable posted to the decor view, so it is null until that Runnable runs.
 */
package com.chinaums.dysmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.home.BusTakingCodeOneActivity;
import com.chinaums.dysmk.adapter.ViewPagerAdapter;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.HomeServiceFragment;
import com.chinaums.dysmk.fragment.ServiceRecommandFragment;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.defineviews.TableLineLayout;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.lib.dybanksec.R;

public class ServiceActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    @BindView(com.chinaums.sddysmk.R.id.tableline)
    TableLineLayout tableline;
    @BindView(R.id.viewpager)
    ViewPager pager;
    protected LinearLayout qc,payqrcode,scan_code;

    String servicetype;
    PackOpenHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(com.chinaums.sddysmk.R.layout.layout_pager, this);
        // Creation runs after onCreate returns, which is why onDestroy null-checks helper.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                helper = new PackOpenHelper(ServiceActivity.this, ServiceActivity.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });
        qc= (LinearLayout)findViewById(com.chinaums.sddysmk.R.id.qc);
        payqrcode= (LinearLayout)findViewById(com.chinaums.sddysmk.R.id.payqrcode);
        scan_code= (LinearLayout)findViewById(com.chinaums.sddysmk.R.id.scan_code);

        Intent intentSource = getIntent();
        // A missing extra defaults to 11; only 14 shows the shortcut row.
        int pcode = intentSource.getIntExtra("pcode", 11);
        if (pcode == 14) {
            qc.setVisibility(View.VISIBLE);
            payqrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users get BusTakingCodeOneActivity with isFromHome set, started
                    // for request 999; others go to login with request 1000.
                    if (LoginStatusChangeManager.isLogin()) {
                        Intent intent = new Intent(ServiceActivity.this, BusTakingCodeOneActivity.class);
                        intent.putExtra("isFromHome", true);
                        startActivityForResult(intent, 999);
                    } else {
                        jumpLogin(1000);
                    }
                }
            });
            scan_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginStatusChangeManager.isLogin()) {

                        // The target class comes from the interceptor's nativeMap entry for
                        // "BIZ-NATIONAL-SCAN"; the same login gate and request codes as the other
                        // shortcut apply.
                        Intent intent = new Intent(ServiceActivity.this, NativePageInterceptor.getInstance(ServiceActivity.this).nativeMap.get("BIZ-NATIONAL-SCAN"));
                        intent.putExtra("isFromHome", true);
                        startActivityForResult(intent, 999);
                    } else {
                        jumpLogin(1000);
                    }



                }
            });
        }



        ServiceRecommandFragment s=new ServiceRecommandFragment(getIntent().getIntExtra("pcode",11),new ResPonse<IconPack>() {
            @Override
            public void doSomething(IconPack object) {
                // needLogin is read from the pack's parameter map; only the exact value "1" gates
                // on login, and any other value or a missing key opens the pack directly.
                String needLogin = BizPackPreconditionChecker.getBizPackParaMap(object).get("needLogin");
                if("1" .equals(needLogin)) {

                    if(LoginStatusChangeManager.isLogin()){
                        helper.prepareNOpenBizPack(object);
                    }else{
                        Common.jumpLogin(ServiceActivity.this,"1");
                    }

                }else{
                    helper.prepareNOpenBizPack(object);
                }
            }
        });
        // The recommendation fragment, given the same pcode, replaces whatever is in the recommand
        // container.
        getSupportFragmentManager().beginTransaction().replace(com.chinaums.sddysmk.R.id.recommand,s).commit();

        // Both tab labels reuse the title extra, each with its own fixed prefix.
        tableline.setTxtRight("法人" + getIntent().getStringExtra("title"));
        tableline.setTxtLeft("个人" + getIntent().getStringExtra("title"));
        tableline.setOnClickListener((View v) -> {
            // Each tab view carries its page index as an Integer tag, which the cast unboxes to
            // select the pager page.
            int position = (int) v.getTag();
            pager.setCurrentItem(position);
        });
        // Page 0 is a HomeServiceFragment of type 1 and page 1 one of type 2, both with the same
        // pcode.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), new HomeServiceFragment[]{new HomeServiceFragment(1,getIntent().getIntExtra("pcode",11)), new HomeServiceFragment(2,getIntent().getIntExtra("pcode",11))}, null);
        pager.setAdapter(adapter);
        // Mirroring page swipes into setSelect keeps the tab highlight in step with the pager; tab
        // clicks handle the other direction above.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tableline.setSelect(position);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helper is null if the activity is destroyed before the posted helper creation has run.
        if (helper != null) {
            helper.onDestroy();
        }
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        // The title bar shows the title extra after a fixed prefix; a missing extra shows as
        // "null" after it.
        titleBarBean.getTv_titleText().setText("我要" + getIntent().getStringExtra("title"));
    }
}
