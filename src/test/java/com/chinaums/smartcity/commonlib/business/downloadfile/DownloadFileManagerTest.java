package com.chinaums.smartcity.commonlib.business.downloadfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import stubserver.BackEnd;
import stubserver.OpenSdkArea;
import stubserver.Reply;

/** The client package is downloaded from the server with a progress notification. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DownloadFileManagerTest {

    private final List<Integer> percents = new ArrayList<>();
    private volatile File finished;
    private volatile Exception error;
    /** The download that the listener cancels, as the user does, once its percent reaches cancelAt. */
    private volatile DownloadFileManager cancelled;
    private volatile int cancelAt = Integer.MAX_VALUE;

    private final DownloadListener listener = new DownloadListener() {
        public void downloadBegin() { }
        public void downloadUpdate(int percent) {
            percents.add(percent);
            if (percent >= cancelAt) cancelled.cancelDownload();
        }
        public void downloadFinish(File file) { finished = file; }
        public void downloadError(Exception e) { error = e; }
    };

    /** Waits, up to the given time, for the download thread to get there. */
    private static void await(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadsPackageWithProgressAndClearsNotification() throws Exception {
        BackEnd.get();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "dysmk-3.0.6.apk");
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        DownloadFileManager manager = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/client/dysmk-3.0.6.apk", target.getPath(), context, listener);
        manager.setSmallIcon(R.drawable.sccl_progress_drawable_white_passwdlib);
        ShadowNotificationManager notifications = Shadows.shadowOf(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        manager.startDownload();
        await(() -> finished != null, 15000);
        // the thread's messages wait on the main looper: first the notification is shown, at the end it goes
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, notifications.size());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // the old file was replaced by the whole package, not appended to
        assertArrayEquals(OpenSdkArea.clientApkBytes("3.0.6"), Files.readAllBytes(finished.toPath()));
        assertEquals(100, (int) percents.get(percents.size() - 1));
        assertEquals(0, notifications.size());
    }

    @Test
    public void targetThatCannotBeCreatedIsReportedAndNotDownloaded() throws Exception {
        BackEnd.get();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(new File(context.getFilesDir(), "no-such-dir"), "dysmk-3.0.6.apk");
        DownloadFileManager manager = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/client/dysmk-3.0.6.apk", target.getPath(), context, listener);
        manager.startDownload();
        await(() -> error != null, 5000);
        assertNotNull(error);
        assertFalse(target.exists());
    }

    @Test
    public void downloadedPackageIsNotLeftOpen() throws Exception {
        BackEnd.get();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "dysmk-3.0.6-closed.apk");
        DownloadFileManager manager = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/client/dysmk-3.0.6.apk", target.getPath(), context, listener);
        manager.startDownload();
        await(() -> finished != null, 15000);
        assertNotNull(finished);
        // once the download has ended the process holds no descriptor of the package
        await(() -> openDescriptors(target) == 0, 2000);
        assertEquals(0, openDescriptors(target));
    }

    private static int openDescriptors(File file) throws IOException {
        String path = file.getCanonicalPath();
        int open = 0;
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    if (path.equals(Files.readSymbolicLink(fd).toString())) {
                        open++;
                    }
                } catch (IOException closedMeanwhile) {
                    // the descriptor was closed while the folder was listed
                }
            }
        }
        return open;
    }

    @Test
    public void connectionThatEndsBeforeAnyByteOfThePackageIsReported() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        BackEnd.get().handle("/bcsres/cut/", call -> {
            byte[] apk = OpenSdkArea.clientApkBytes("3.0.6");
            if (call.header("Range") == null) {
                return Reply.bytes(apk, "application/vnd.android.package-archive");
            }
            attempts.incrementAndGet();
            // the answer announces its body in chunks and the connection ends before the first one
            Reply cut = Reply.bytes(new byte[0], "application/vnd.android.package-archive");
            cut.status = 206;
            cut.reason = "Partial Content";
            cut.headers.put("Transfer-Encoding", "chunked");
            return cut;
        });
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "dysmk-3.0.6-cut.apk");
        DownloadFileManager manager = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/cut/dysmk-3.0.6.apk", target.getPath(), context, listener);
        try {
            manager.startDownload();
            await(() -> error != null, 5000);
            assertNotNull(error);
            assertEquals(1, attempts.get());
            assertNull(finished);
        } finally {
            manager.cancelDownload();
        }
    }

    @Test
    public void packageTheServerDoesNotHaveIsReportedAndNotOffered() throws Exception {
        BackEnd.get();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "dysmk-9.9.9.apk");
        DownloadFileManager manager = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/client/dysmk-9.9.9.apk", target.getPath(), context, listener);
        manager.startDownload();
        await(() -> error != null || finished != null, 5000);
        assertNull(finished);
        assertNotNull(error);
    }

    @Test
    public void downloadCancelledBeforeTheReadingEndsIsNotReportedAsFinished() throws Exception {
        BackEnd.get();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "dysmk-3.0.6-cancelled.apk");
        cancelled = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/client/dysmk-3.0.6.apk", target.getPath(), context, listener);
        // the user cancels as the bar reaches its end, before the download has ended
        cancelAt = 100;
        cancelled.startDownload();
        await(() -> error != null || finished != null, 15000);
        assertNull(finished);
        assertNotNull(error);
    }

    @Test
    public void downloadThatFailsMidwayLeavesNoConnectionInUse() throws Exception {
        BackEnd.get();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "dysmk-3.0.6-midway.apk");
        cancelled = new DownloadFileManager(
                "https://citycard.example:9443/bcsres/client/dysmk-3.0.6.apk", target.getPath(), context, listener);
        // the attempt ends in an IOException after its first bytes, here the one a cancel gives
        cancelAt = 0;
        cancelled.startDownload();
        await(() -> error != null || finished != null, 15000);
        assertNotNull(error);
        Field thread = DownloadFileManager.class.getDeclaredField("downloadFileThread");
        thread.setAccessible(true);
        Field client = DownloadFileThread.class.getDeclaredField("client");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(thread.get(cancelled))).connectionPool();
        assertEquals(pool.idleConnectionCount(), pool.connectionCount());
    }
}
