/*
 * Starts a Matisse media picker or the system camera, chosen by the "requestType" intent extra,
 * and hands the resulting URIs to the static uploadMessageRecall callback. The launching code must
 * set that callback before starting this activity. onActivityResult matches the request code,
 * builds the URI array and calls recallData or recallEmpty. Each of these delivers at most once,
 * clears the callback and finishes the activity.
 */
package com.chinaums.opensdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.chinaums.opensdk.util.FileHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProxyActivity extends Activity {


    /**
     * Request codes that onActivityResult uses to tell a camera result from a picker result.
     */
    public static final int REQUEST_TAKE_CAMERA = 10011;
    public static final int REQUEST_CODE_CHOOSE = 10012;

    /**
     * Static so the launching code can hand it over without an intent; cleared after one delivery
     * so it receives a single result.
     */
    public static ValueCallback<Uri[]> uploadMessageRecall = null;

    /**
     * Absolute path the camera is asked to write to; it is saved in onSaveInstanceState so a
     * recreated activity can still find the photo.
     */
    private String cameraFielPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        String type = getIntent().getStringExtra("requestType");

        // On recreation only the path is restored, so the picker or camera is not launched a
        // second time while its result is pending.
        if (savedInstanceState != null) {
            cameraFielPath = savedInstanceState.getString("cameraFielPath", "");
        } else if ("choseImage".equals(type)) {//选择图片
            toChooseImage();
        } else if ("cameraImage".equals(type)) {//拍照图片
            toTakeCameraImage();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFielPath", cameraFielPath);
    }

    /**
     * uris may be null, for example when the camera produced neither a file nor a data URI.
     */
    private void recallData(Uri[] uris) {
        if (ProxyActivity.uploadMessageRecall != null) {
            ProxyActivity.uploadMessageRecall.onReceiveValue(uris);
            ProxyActivity.uploadMessageRecall = null;
        }
        finish();
    }

    /**
     * Passing null tells the callback that nothing was chosen.
     */
    private void recallEmpty() {
        if (ProxyActivity.uploadMessageRecall != null) {
            ProxyActivity.uploadMessageRecall.onReceiveValue(null);
            ProxyActivity.uploadMessageRecall = null;
        }
        finish();
    }

    /**
     * Up to nine items of any MIME type; the result returns under REQUEST_CODE_CHOOSE.
     */
    private void toChooseImage() {
        Matisse.from(this)
                .choose(MimeType.allOf()) // 选择选择的媒体类型(图片、视频)
                .countable(true) //累加选择
                .maxSelectable(9) // 最大选择数量。
                .restrictOrientation(-1) // 屏幕方向
                .thumbnailScale(0.85f) // 缩放
                .imageEngine(new GlideEngine()) // 使用的图片加载引擎。
                .forResult(REQUEST_CODE_CHOOSE); // 设置作为标记的请求代码。

    }


    /**
     * 拍摄
     */
    private void toTakeCameraImage() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  // "android.media.action.IMAGE_CAPTURE"
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The name has one-second resolution, so two captures within the same second get the
            // same file name.
            String fileName = "/upload_"+new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                    .format(new Date())+".jpg";
            // 加载路径
            cameraFielPath = Environment.getExternalStorageDirectory() + fileName;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFielPath)));
            startActivityForResult(intent, REQUEST_TAKE_CAMERA);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation or any other non-OK result delivers null, whatever the request code.
        if (resultCode != RESULT_OK) {
            recallEmpty();
            return;
        }

        Uri[] uris = null;

        int index = 0;
        switch (requestCode){
            case REQUEST_TAKE_CAMERA: {
                // The file written to EXTRA_OUTPUT is delivered; a data URI from the camera is used
                // when that file is missing.
                Uri result = (data != null && data.getData() != null) ? data.getData() : null;
                // The EXTRA_OUTPUT file takes precedence; the data URI is only a fallback.
                if (FileHelper.hasFile(cameraFielPath)) {
                    uris = new Uri[1];
                    uris[0] = Uri.fromFile(new File(cameraFielPath));
                } else if (result != null) {
                    uris = new Uri[]{result};
                }
                recallData(uris);
                return;
            }
            case REQUEST_CODE_CHOOSE: {
                List<Uri> mSelected = Matisse.obtainResult(data);
                if (mSelected.size() == 0) {
                    recallEmpty();
                    return;
                }

                // The array is filled in the order Matisse returns the selections.
                uris = new Uri[mSelected.size()];

                for (Uri current : mSelected) {
                    uris[index] = current;
                    index++;
                }
                recallData(uris);
            } break;
        }



    }
}
