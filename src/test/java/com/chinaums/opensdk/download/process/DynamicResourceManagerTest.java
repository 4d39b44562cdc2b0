/*
 * Checks the resource manager singleton against the packs served in tests. `setUp` destroys
 * earlier state, runs `asynPrepare`, waits until the flag leaves `Runing`, requires `Success`,
 * then calls `changeWorkspace`; the first test then sees `Ready`. The tests read bizs, icon packs
 * and areas, open a pack through `BizCommonFun`, give `prepareBizPack` a wrong sign, and fetch the
 * client-update list.
 */
package com.chinaums.opensdk.download.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.util.BizCommonFun;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DynamicResourceManagerTest {

    private DynamicResourceManager manager;

    @Before
    public void setUp() throws Exception {
        OpenSdkTestSupport.start();
        // The same instance serves every test, so it is destroyed before each prepare.
        manager = DynamicResourceManager.getInstance();
        manager.destroy();
        manager.asynPrepare();
        // `asynPrepare` returns at once; the wait polls the flag until preparation has ended one
        // way or the other.
        OpenSdkTestSupport.waitFor(() -> manager.getFlag() != DynamicAsynPrepareFlag.Runing);
        assertEquals(DynamicAsynPrepareFlag.Success, manager.getFlag());
        manager.changeWorkspace();
    }

    /** Splash prepare: the biz list, icons and areas come from the server's packs into the workspace. */
    @Test
    public void preparedPacksAreLoaded() throws Exception {
        assertEquals("公交查询", manager.getBiz("BIZ-LOCAL-BUS").getName());
        assertEquals(2, manager.getIconPackByCategory("5300500000").size());
        // The area looked up by code must have a parent named 东营市.
        assertEquals("东营市", manager.getAreaByCode("370502").getParent().getAreaName());
        assertEquals(DynamicAsynPrepareFlag.Ready, manager.getFlag());
        // an unknown code gives null: the home screens then show "功能已下架"
        assertNull(manager.getBiz("NO-SUCH-BIZ"));
    }

    /** Opening a service: the local pack is downloaded, checked, unpacked and opened in the host's container. */
    @Test
    public void openingLocalPackStartsContainerWithUnpackedEntry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BizPack pack = manager.getBiz("BIZ-LOCAL-BUS");
        AtomicBoolean finished = new AtomicBoolean();
        // Opening runs asynchronously; the runnable passed last sets `finished`, and the test
        // waits on it before reading the started intent.
        new BizCommonFun(activity, pack, null, () -> finished.set(true)).prepareNOpenPack();
        OpenSdkTestSupport.waitFor(finished::get);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenSdkTestSupport.HostBizActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("BIZ-LOCAL-BUS", started.getStringExtra("code"));
        // The `to` extra is a URI of the unpacked entry page, and its path must be an existing
        // file.
        File entry = new File(Uri.parse(started.getStringExtra("to")).getPath());
        assertTrue(entry.isFile());
    }

    /** A pack whose bytes do not match its sign is refused and never unpacked. */
    @Test
    public void packWithWrongSignIsRefused() throws Exception {
        BizPack pack = manager.getBiz("BIZ-LOCAL-ADVICE_DETAIL");
        // A sign of "00" cannot match the pack's bytes. `prepareBizPack` must throw
        // `SecurityException`, and `fail()` is reached only if it returns.
        pack.setResSign("00");
        try {
            manager.prepareBizPack(pack, null);
            fail();
        } catch (SecurityException expected) {
        }
        // The biz directory must not exist afterwards, so the sign is checked before anything is
        // unpacked.
        assertTrue(!manager.getBizDir(pack.getCode()).exists());
    }

    /** APK update: the client-update pack gives the newest version. */
    @Test
    public void clientUpdateListGivesNewestVersion() {
        AtomicBoolean done = new AtomicBoolean();
        // Both `onUpdated` and `onError` end the wait, so an error shows up as a failed version
        // assertion rather than an endless wait.
        manager.updateClientUpdateList(new ResourceManagerListener() {
            public void onUpdated(Resource resource) { done.set(true); }
            public void onError(Resource resource, boolean p, String message, Exception e) { done.set(true); }
            public void onProgress(Resource resource, String s, int n) { }
        });
        OpenSdkTestSupport.waitFor(done::get);
        // `getMax` must pick 3.0.6 as the newest entry of the list.
        assertEquals("3.0.6", manager.getClientUpdateList().getMax().getClientVersion());
    }
}
