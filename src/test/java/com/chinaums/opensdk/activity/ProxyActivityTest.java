package com.chinaums.opensdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A page's file input is answered with picked images or a photo, through ProxyActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProxyActivityTest {

    private Activity host;
    private AbsBizWebView webView;
    private final Uri[][] received = new Uri[1][];
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        OpenSdkTestSupport.start();
        Intent intent = new Intent().putExtra("to", "https://citycard.example:9443/h5/news/index.html");
        host = Robolectric.buildActivity(Activity.class, intent).setup().get();
        webView = BizWebViewFactory.createBizWebView(host, new Handler(Looper.getMainLooper()));
        webView.config();
    }

    /** The page asks for a file: the web view's chooser hands its callback to a started ProxyActivity. */
    private ProxyActivity choose(final boolean capture) {
        WebChromeClient chrome = Shadows.shadowOf(webView).getWebChromeClient();
        ValueCallback<Uri[]> callback = value -> {
            answered = true;
            received[0] = value;
        };
        chrome.onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(capture ? "cameraImage" : "choseImage", started.getStringExtra("requestType"));
        return Robolectric.buildActivity(ProxyActivity.class, started).setup().get();
    }

    @Test
    public void pickedImagesGoBackToPage() {
        ProxyActivity proxy = choose(false);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri a = Uri.parse("content://media/external/images/media/11");
        Uri b = Uri.parse("content://media/external/images/media/12");
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        data.setClipData(clip);
        Shadows.shadowOf(proxy).receiveResult(picker.intent, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{a, b}, received[0]);
        assertTrue(proxy.isFinishing());
        assertNull(ProxyActivity.uploadMessageRecall);
    }

    @Test
    public void cancelledPickAnswersNull() {
        ProxyActivity proxy = choose(false);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(proxy).getNextStartedActivityForResult();
        Shadows.shadowOf(proxy).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered);
        assertNull(received[0]);
        assertTrue(proxy.isFinishing());
    }

    /** The system's media provider, which the platform asks to scan the camera's output file. */
    public static class MediaProvider extends ContentProvider {
        static String scanned;

        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/99"));
            return out;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void photoTakenIsTheFileTheCameraWrote() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ProxyActivity proxy = choose(true);
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ProxyActivity.REQUEST_TAKE_CAMERA, camera.requestCode);
        File photo = new File(MediaProvider.scanned);
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        Shadows.shadowOf(proxy).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, received[0]);
    }

    /** A camera that also hands back its own content URI: the photo still reaches the page. */
    @Test
    public void photoTakenByACameraThatAnswersAUriReachesThePage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ProxyActivity proxy = choose(true);
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(proxy).getNextStartedActivityForResult();
        File photo = new File(MediaProvider.scanned);
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        Intent data = new Intent().setData(Uri.parse("content://media/external/images/media/99"));
        Shadows.shadowOf(proxy).receiveResult(camera.intent, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, received[0]);
    }
}
