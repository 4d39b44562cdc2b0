/*
 * Serves a JavaScript-bridge request for images, either by launching the camera to write into a
 * fresh JPEG cache file or by opening a gallery chooser. handle stores the request's source type,
 * compression level, count and callback in fields, then creates the cache file and its URI before
 * starting any activity. compressImage later writes to that same cache file, so handle must run
 * first. bitmapToBase64 turns a bitmap into a data-URI string for the page. Static helpers save
 * and read files and build a content or file URI depending on the platform level.
 */
package com.fenrevex.jsbridge.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.log.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 图片选择处理器
 */

public class ImageChooseHandler extends RequestHandler {
    /**
     * The level strings below match the literals that compressImage compares against.
     */
    private final String SOURCE_TYPE_CAMERA = "camera";
    private final String SOURCE_TYPE_ALBUM = "album";
    private final String COMPRESS_LEVEL_L = "L";
    private final String COMPRESS_LEVEL_M = "M";
    private final String COMPRESS_LEVEL_H = "H";
    private static final String TAG = "ImageChooseHandler";
    private static final int REQUEST_CODE_IMAGES = 100;
    private static final int REQUEST_CODE_CAPTURE = 200;
    private static final int REQUEST_CODE_PERMISSIONS = 300;
    /**
     * Overwritten on every handle call, so only the most recent request's callback is kept.
     */
    private WebViewJavaScriptBridgeBase.WVJBResponseCallback mResponseCallback;
    private String sourceType;  //来源
    private String compressLevel;   //压缩级别
    private int imageCount;  //拾取图片数量
    /**
     * Set by each handle call; null if the cache file could not be created.
     */
    private File photoCache;    //照相缓存
    private Uri photoCacheUri;  // 照相缓存Uri
    /**
     * Evaluated once when the class loads, not on each request.
     */
    public static final String SD_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String CACHE_IMAGE_PATH = File.separator + "fenrevex_cache";

    // 供压缩回调类读取结果回调
    static WebViewJavaScriptBridgeBase.WVJBResponseCallback access$000(ImageChooseHandler handler) {
        // Returns null until handle has stored a callback.
        return handler.mResponseCallback;
    }

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback callback) {
        log(getHandlerName(), data.toString());
        // optString and optInt return an empty string or 0 for missing keys, so an absent
        // sourceType matches neither branch and no activity is started.
        sourceType = data.optString("sourceType");
        compressLevel = data.optString("compressLevel");
        imageCount = data.optInt("count");
        // The cache file is created even for album picks, because compressImage writes its output
        // there whatever the source.
        photoCache = createRandomCacheImage();
        if (photoCache != null)
            photoCacheUri = getUriForFile(mContext, photoCache);
        mResponseCallback = callback;
        //照相
        if (SOURCE_TYPE_CAMERA.equals(sourceType)) {
            Intent intentImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Directs the camera app to write the full-size photo into the cache file instead of
            // returning a thumbnail.
            intentImage.putExtra(MediaStore.EXTRA_OUTPUT,photoCacheUri);
            mBridgeInterface.startActivityForResult(this, intentImage,REQUEST_CODE_CAPTURE);
        }
        //相册
        else if (SOURCE_TYPE_ALBUM.equals(sourceType)) {
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
            intentFromGallery.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Each branch uses its own request code (200 for camera, 100 for album) so the result
            // can be told apart.
            mBridgeInterface.startActivityForResult(this, Intent.createChooser(intentFromGallery,"选取图片"), REQUEST_CODE_IMAGES);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1551062800.cV(this, requestCode, resultCode, data, 142);
    }

    private String getPath() {
        return (String) JniLib1551062800.cL(this, 145);
    }

    private void compressImgToWeb(String filePath) {
        JniLib1551062800.cV(this, filePath, 144);
    }

    /**
     * 压缩图片(质量压缩,效果无法保证)
     *
     * @param bitmap 二进制图片
     * @param level  压缩级别(H：质量80、上限1500K，M：质量50、上限500K，L：质量20、上限200K，默认：质量100、上限200K)
     * @return 返回从缓存文件读回的图片
     */
    public Bitmap compressImage(Bitmap bitmap, String level) {
        // options is the first JPEG quality and saveSize the cap in KB; an unknown or empty level
        // keeps quality 100 with a 200 KB cap.
        int options = 100;
        int saveSize =200;
        int quality = 50;
        if ("H".equals(level)) {
            options = 80;
            saveSize=1500;
        } else if ("M".equals(level)) {
            options = 50;
            saveSize=500;
        } else if ("L".equals(level)) {
            options = 20;
            saveSize=200;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法
        // Sizes are truncated to whole KB, so 500 KB plus 1023 bytes still passes a 500 KB cap.
        // For level M the loop retries at quality 50, then 30, and stops once quality drops to 10,
        // which may leave the result over the cap.
        while (baos.toByteArray().length / 1024 > saveSize && quality>=20) { // 超过上限时从质量50开始逐步重新压缩
            baos.reset();// 重置baos,清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 20;// 每次都减少20
        }
        KLog.e("ImageChooseHandler", "imageCache size(kb): " + baos.toByteArray().length / 1024);
        FileOutputStream fos = null;
        try {
            //生成本地缓存，然后从缓存读回bitmap
            fos = new FileOutputStream(photoCache);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            byte[] compressed = baos.toByteArray();
            return BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
        } finally {
            // Closes the stream when write or flush threw before the explicit close.
            closeQuietly(fos);
        }
        return BitmapFactory.decodeFile(photoCache.getPath());
    }
    /**
     * bitmap转base64
     * @param bitmap
     * @return
     */
    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap returns only this prefix, with no encoded data.
        String result = "data:image/*;base64,";
        ByteArrayOutputStream bos = null;
        try {
            if (null != bitmap) {
                bos = new ByteArrayOutputStream();//将bitmap放入字节数组流中
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);//将bitmap压缩成PNG编码，质量为100%存储
                byte[] bitmapBytes = bos.toByteArray();//将bitmap转化为字节数组
                // Base64.DEFAULT inserts line breaks into long output, so the returned string
                // contains newlines.
                result =result+ Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();//刷新此缓冲区的输出流
                    bos.close();//关闭此输出流并释放与此流有关的所有系统资源
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将Bitmap以JPEG格式保存到imagePath
     *
     * @param bitmap
     * @param imagePath
     * @return
     */
    public static boolean saveImage(Bitmap bitmap, String imagePath) {
        FileOutputStream fout = null;
        try {
            File image = new File(imagePath);
            if (!image.exists()) {
                // The returned flag comes only from whether writing and compressing throw, not
                // from createNewFile's result.
                image.createNewFile();
            }

            fout = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            fout.flush();
            fout.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including creating the file or encoding the bitmap, returns false
            // instead of throwing.
            System.gc();
            return false;
        } finally {
            closeQuietly(fout);
        }
    }

    private static void closeQuietly(java.io.Closeable stream) {
        // Lets callers pass a stream that was never opened.
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 产生一个随机的图片缓存文件
     *
     * @return
     */
    private File createRandomCacheImage() {
        String imageCacheDir = SD_DIRECTORY + CACHE_IMAGE_PATH;
        File imageCacheFile = new File(imageCacheDir);
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }
        //拼接文件地址
        imageCacheFile = new File(imageCacheDir + File.separator + System.currentTimeMillis() + ".jpg");
        try {
            // An existing file of that name is reused instead of being replaced.
            if (!imageCacheFile.exists()) {
                imageCacheFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must handle null, as handle does before building a URI.
            imageCacheFile = null;
        }
        return imageCacheFile;
    }

    /**
     * 把文件转成二进制数据
     *
     * @return
     */
    public byte[] File2byte(File tradeFile) {
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(tradeFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies the file in 1024-byte chunks; a 2500-byte file takes three reads of 1024,
            // 1024 and 452 bytes.
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        // Null when the file is missing or unreadable.
        return buffer;
    }
    /**
     * Convenience method to retrieve a {@link Uri} for the specified {@link File} using the
     * authority "packageName.fileprovider".
     *
     * @param context context
     * @param file    the file to retrieve the uri for
     * @return the uri for the specified file
     */
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = context.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @SuppressLint("NewApi")
    public static Bitmap base64ToBitmap(String base64Data) {
        return (Bitmap) JniLib1551062800.cL(base64Data, 143);
    }

    public static String getPath(final Context context, final Uri uri) {
        return (String) JniLib1551062800.cL(context, uri, 146);
    }
}
