package com.chinaums.dysmk.activity.card;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chinaums.pppay.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's list of supported banks is asked of the plug-in's front server (79903194); the request stops at MposLib. */
@RunWith(RobolectricTestRunner.class)
public class PlugInSupportActivityTest {

    @Test
    public void supportedBanksRequestStopsAtMposLib() throws Exception {
        login("13900000086");
        // the plug-in's modules, as its own screens set them up when the plug-in starts
        com.chinaums.pppay.app.AppManager2.init(org.robolectric.RuntimeEnvironment.getApplication());
        Intent start = new Intent().putExtra("pageFrom", "bindCard");
        Robolectric.buildActivity(PlugInSupportActivity.class, start).setup();
        assertTrue(waitUntil(() -> DialogUtil.dialogLoading == null
                && "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowLog.getLogsForTag("NetManager0").get(0).msg.contains("mpos"));
    }
}
