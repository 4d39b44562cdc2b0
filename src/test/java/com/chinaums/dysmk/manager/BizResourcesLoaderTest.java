package com.chinaums.dysmk.manager;

import com.chinaums.dysmk.net.model.CityCode;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The service resource packs are fetched, switched in, and the area's display list (path A) applied. */
@RunWith(RobolectricTestRunner.class)
public class BizResourcesLoaderTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @Test
    public void packsAreFetchedAndTheAreasDisplayListApplied() throws Exception {
        DynamicResourceManager drm = DynamicResourceManager.getInstance();
        drm.destroy(); // a prepare of an earlier test (other files dir) must not count here
        BizConfigManager.setNeedAsynPrepare();
        BizResourcesLoader.getInstance().doPrepareBizData();
        for (int i = 0; i < 200 && drm.getFlag() == DynamicAsynPrepareFlag.Runing; i++) {
            Thread.sleep(25);
        }
        assertEquals(DynamicAsynPrepareFlag.Success, drm.getFlag());
        drm.changeWorkspace();
        assertNotNull(drm.getBiz("BIZ-LOCAL-BUS"));

        CityCode dongying = new CityCode();
        dongying.city_code = "370500";
        UserInfoManager.getInstance().locatedCity = dongying;
        AtomicReference<Object> done = new AtomicReference<>();
        drm.updateDisplayBizList(DynamicResourceWorkspace.ACTIVE, new ResourceManagerListener() {
            @Override
            public void onUpdated(Resource resource) {
                done.set("ok");
            }

            @Override
            public void onError(Resource resource, boolean isProcessError, String message, Exception e) {
                done.set(message);
            }

            @Override
            public void onProgress(Resource resource, String phase, int percent) {
            }
        });
        for (int i = 0; i < 200 && done.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("ok", done.get());
        List<String> codes = new ArrayList<>();
        for (BasePack p : drm.getLastAllDisplayBizList()) {
            codes.add(p.getCode());
        }
        assertEquals("[BIZ-LOCAL-BUS, BIZ-LOCAL-ADVICE_DETAIL, BIZ-REMOTE-NEWS]", codes.toString());
    }
}
