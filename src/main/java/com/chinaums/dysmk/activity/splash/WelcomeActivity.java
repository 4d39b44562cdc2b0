/*
 * Shows a full-screen splash while business resources are prepared on the network executor, and in
 * parallel records screen sizes into DataManager. When preparation finishes or reports an error,
 * jumpToNext routes once on the UI thread. In a test API configuration it opens TestActivity.
 * Otherwise, if the stored startup version differs from the current one, it seeds three service
 * lists into DbManager and opens GuidanceActivity; if not, it opens DysmkMainActivity.
 */
package com.chinaums.dysmk.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.app.AppExecutors;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.config.ConfigUtils;
import com.chinaums.dysmk.manager.BizResourcesLoader;
import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.utils.DisplayUtil;
import com.chinaums.dysmk.utils.statusBar.StatusBarUtils;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

import test.TestActivity;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_copy);
        StatusBarUtils.translucentStatusBar(this, false);


        init();
    }

    private void init(){
        // The listener's callbacks are not posted back to the main thread here, which is why
        // jumpToNext switches threads itself.
        AppExecutors.networkIO().execute(
                () -> BizResourcesLoader.getInstance().prepareOpenBiz(new ResourceManagerMultiListener() {
                    @Override
                    public void onProgress(Resource resource, String url, int progress) {

                    }

                    @Override
                    protected void onTotalProgress(int totalProgress) {

                    }

                    @Override
                    protected void onUnableProcessError(String error, Exception e) {
                        // An error still moves on, so the app never waits on the splash for a
                        // resource that cannot be prepared.
                        jumpToNext();
                    }

                    @Override
                    protected void onFinish() {
                        jumpToNext();
                    }
                })
        );


        // Runs on the UI thread while preparation may already be progressing in the background.
        DataManager.getInstance().init();
        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        // Stores the width minus a 20dp margin on each side; if dip2px gives 40 for 20dp, a
        // 1080-pixel screen stores 1000.
        DataManager.saveScreen_width(dm.widthPixels - DisplayUtil.dip2px(this, 20) * 2);
        DataManager.saveScreen_width_full(dm.widthPixels);
        DataManager.saveScreen_height(dm.heightPixels);
    }

    public void nextActivity() {
        Intent next = new Intent(WelcomeActivity.this,
                DysmkMainActivity.class);
        startActivity(next);
        finish();
    }

    /** The prepare listener reports each failed part and then its end: only the first report moves on. */
    private boolean jumped;

    final void jumpToNext(){
        // The flag is read and set only on the UI thread, so an error followed by a finish report
        // cannot both start navigation.
        runOnUiThread(() -> {
            if (!jumped) {
                jumped = true;
                goToMainPage();
            }
        });
    }

    private void goToMainPage(){
        // The test branch skips both the first-start seeding and the guide.
        if(ConfigUtils.isTestAPI()){
            startActivity(new Intent(this, TestActivity.class));
            finish();
        }else {
            if (isFirstStartUp()) {
                //如果是第一次启动
                List<String> cityIds = new ArrayList<String>();
                // The string ids are stored exactly as written; the same list object is serialized
                // and then cleared before each next group.
                cityIds.add("BIZ-LOCAL-SD-DY-DYYH_YHZQ");
                cityIds.add("BIZ-LOCAL-SD-DY-BM-JKDA");
                cityIds.add("BIZ-LOCAL-SD-DY-BM-DZZZ");
                cityIds.add("BIZ-LOCAL-SD-DY-BM_BDC");
                cityIds.add("BIZ-LOCAL-SD-DY-BM_JZSY");
                cityIds.add("BIZ-LOCAL-SD_DY-WJW");
                cityIds.add("BIZ-LOCAL-SD_DY-GZCX");
                DbManager.insertService(this, JSON.toJSONString(cityIds));
                cityIds.clear();
                cityIds.add("BIZ-LOCAL-SD_DY-SBFW");
                cityIds.add("BIZ-LOCAL-SD_DY-GZCX");
                cityIds.add("BIZ-LOCAL-SD-DY-BM_BDC");
                cityIds.add("BIZ-LOCAL-SD_DY-GJJ");
                // The second and third groups are inserted with the extra values "11" and "12";
                // some ids appear in more than one group.
                DbManager.insertService(this, JSON.toJSONString(cityIds), "11");
                cityIds.clear();
                cityIds.add("BIZ-LOCAL-SD-DY-BM-GJJGMYSF");
                cityIds.add("BIZ-LOCAL-SD-DY-BM-GJJGMESF");
                cityIds.add("BIZ-LOCAL-SD-DY-BM-GJJSDWSZZTQ");
                cityIds.add("BIZ-LOCAL-DY-LIBRARY");
                DbManager.insertService(this, JSON.toJSONString(cityIds), "12");
                // The version is saved only when the guide is left through its buttons, so until
                // then each launch repeats this seeding.
                startActivity(new Intent(WelcomeActivity.this, GuidanceActivity.class));
                finish();

            } else {
                nextActivity();
            }
        }
    }


    private boolean isFirstStartUp() {
        String version = SpUtils.getString(this, "CHECK_FIRST_STARTUP");
        // Any stored value other than the running version name counts as a first start, so an
        // upgrade shows the guide and seeds again.
        return !MyApplication.getVersionName().equals(version);
    }


}
