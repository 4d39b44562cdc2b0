package com.chinaums.dysmk.manager.updateapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.chinaums.dysmk.utils.FileUtil;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The client-update pack tells of a newer version; its package is downloaded and checked before install. */
@RunWith(RobolectricTestRunner.class)
public class AutoAPKUpdateManagerTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void sameVersionNeedsNoUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        new AutoAPKUpdateManager(activity, callback(events)).autoUpdate();
        idleUntil(() -> events.contains("noNeed") || events.contains("cancel"));
        assertEquals("[begin, return, noNeed]", events.toString());
    }

    @Test
    public void olderVersionDownloadsTheNewPackageWhichIsCheckedBeforeInstall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "3.0.5";
        List<String> events = new ArrayList<>();
        new AutoAPKUpdateManager(activity, callback(events)).autoUpdate();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(com.chinaums.pppay.R.id.btn_ok).performClick();

        File apk = new File(FileUtil.getTmpDir(), "dysmk-3.0.6.apk");
        idleUntil(() -> events.contains("finished"));
        assertTrue(apk.isFile() && apk.length() > 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() != offer);
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
    }

    /** 忽略此版本, checked before 取消, keeps the newer version from being offered again. */
    @Test
    public void anIgnoredVersionIsNotOfferedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "3.0.5";
        List<String> events = new ArrayList<>();
        new AutoAPKUpdateManager(activity, callback(events)).autoUpdate();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        CheckBox ignore = offer.findViewById(R.id.cb_ignort_version);
        assertEquals("忽略此版本", ignore.getText().toString());
        ignore.performClick();
        offer.findViewById(R.id.btn_cancel).performClick();
        idleUntil(() -> events.contains("cancel"));

        events.clear();
        new AutoAPKUpdateManager(activity, callback(events)).autoUpdate();
        idleUntil(() -> events.contains("cancel"));
        assertEquals("[begin, return, cancel]", events.toString());
        assertTrue(ShadowDialog.getLatestDialog() == offer);
    }

    private static AutoAPKUpdateManager.IAutoAPKUpdateCallback callback(List<String> events) {
        return new AutoAPKUpdateManager.IAutoAPKUpdateCallback() {
            public void updateUpdateListBegin() { events.add("begin"); }
            public void updateUpdateListReturn() { events.add("return"); }
            public void updateCancel() { events.add("cancel"); }
            public void updateNoNeeded() { events.add("noNeed"); }
            public void updateFinished() { events.add("finished"); }
        };
    }
}
