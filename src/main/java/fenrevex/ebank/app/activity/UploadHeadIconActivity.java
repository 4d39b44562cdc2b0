package fenrevex.ebank.app.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudwalk.libproject.util.BitmapUtil;

import com.misarel.andJni.JniLib1555402549;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.GlideUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 上传新头像页
 */
public class UploadHeadIconActivity extends SEBaseBankActivity {
    private static final String TAG = "UploadHeadIconActivity";

    /**
     * Values for Message.what posted to mHandler; onResponse sends MSG_SHOW_TOAST with the toast
     * text in msg.obj.
     */
    private static final int MSG_SHOW_TOAST = 275;
    private static final int MSG_SHOW_ALERT = 280;

    private static final String imageCacheDir = "fenrevex_ebank_cache";// SD卡缓存文件夹
    private static final String image_head = "head_icon.jpg";// SD卡缓存头像
    /**
     * Request codes for startActivityForResult; the code comes back in onActivityResult so each
     * result can be told apart.
     */
    private static final int CROP_PHOTO_PICTURE = 14;// 请求码
    private static final int TAKE_PHOTO_PICTURE = 12;
    private static final int PHOTOZOOM = 15;
    private static final int PICK_FROM_GALLERY = 10;

    private Title mTitle;
    private ImageView imgcatch;
    private ImageView iv_head_icon;
    private ImageView indicator_01;
    private ImageView indicator_02;
    TextView progressText;

    private RelativeLayout photoButton;
    private RelativeLayout selectBut;
    private FileUtils fileUtils;

    private Bitmap headImageDownload = null;// 网络下载的头像

    /**
     * Only file names, not paths; onCreate sets both from the current time.
     */
    private String image_photo;// SD卡原图
    private String image_crop;// SD卡剪裁图

    Uri imageUri_catch;
    Uri mImageUriPositive;
    private String fileIndex = "file://";

    /**
     * Static, so one value is shared by every instance of this activity.
     */
    static UploadHeadCallBack uploadHeadCallBack;

    private Bitmap mMyPicture;
    private ProgramingDialog mProgramDialog;
    JSONObject rspData = null;// 上传头像返回数据
    private String headUrl;
    /**
     * The handler holds only a weak reference to the activity, so queued messages do not keep a
     * finished activity in memory.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * An inner, non-static class, so its onResponse can read and write headUrl, rspData,
     * iv_head_icon and mHandler of this activity.
     */
    private MyFenrevexCallback myFenrevexCallback = new MyFenrevexCallback();

    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        // isAllGranted hands the grant result on to JniLib1555402549.cV.
        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean allGranted) {
                JniLib1555402549.cV(this, allGranted, 367);
            }
        };
    }

    @Override
    protected View getLayout() {
        return getLayoutInflater().inflate(R.layout.layout_upload_head_icon, null);
    }

    /*
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 进入手机相册选择头像
            if (v.getId() == R.id.selectphoto || v.getId() == R.id.selectphoto_indicate) {
                pickFromGallery();
            }
            // 拍照
            else if (v.getId() == R.id.cameraphoto || v.getId() == R.id.cameraphoto_indicate) {
                try {
                    // 5.0 及以上系统拍照输出地址不使用file格式的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        File imageFile = new File(new URI(imageUri_catch.toString()));
                        // 通过FileProvider创建一个content类型的Uri
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The authority is the package name plus ".provider"; it must match a
                        // FileProvider declared for this app, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri contentUri = FileProvider.getUriForFile(UploadHeadIconActivity.this, getPackageName() + ".provider", imageFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        startActivityForResult(intent, TAKE_PHOTO_PICTURE);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_catch);
                        startActivityForResult(intent, TAKE_PHOTO_PICTURE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoButton = (RelativeLayout) findViewById(R.id.cameraphoto);
        selectBut = (RelativeLayout) findViewById(R.id.selectphoto);
        mTitle = (Title) findViewById(R.id.top_layout);
        imgcatch = (ImageView) findViewById(R.id.imageView1);
        iv_head_icon = (ImageView) findViewById(R.id.head_icon);
        indicator_01 = (ImageView) findViewById(R.id.selectphoto_indicate);
        indicator_02 = (ImageView) findViewById(R.id.cameraphoto_indicate);
        progressText = (TextView) findViewById(R.id.progress_text);

        photoButton.setOnClickListener(clickListener);
        selectBut.setOnClickListener(clickListener);

        mTitle.setBackVisibility(View.VISIBLE);
        mTitle.setTitle(getString(R.string.head_modify_title));
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener() {
            @Override
            public void onBackClicked() {
                JniLib1555402549.cV(this, 368);
            }
        });
        fileUtils = new FileUtils();
        // 在SD卡中创建一个用于存储头像的文件夹
        fileUtils.creatSDDir(imageCacheDir);
        // Both names come from the clock; adding 10 to the second keeps them apart when both calls
        // return the same millisecond, e.g. 1000.jpg and 1010.jpg.
        image_photo = System.currentTimeMillis() + ".jpg";
        image_crop = (System.currentTimeMillis() + 10) + ".jpg";
        // 在缓存文件夹中创建原图和剪裁图文件
        try {
            File file1 = fileUtils.createFileInSDCard(image_photo, imageCacheDir);
            File file2 = fileUtils.createFileInSDCard(image_crop, imageCacheDir);
            imageUri_catch = Uri.parse(fileIndex + file1.toString());
            mImageUriPositive = Uri.parse(fileIndex + file2.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The extra should hold a JSON array whose first object has a headSrc field.
        headUrl = getIntent().getStringExtra("HeadUrl");

        String headSrc = "";
        // A malformed array or a missing headSrc is swallowed, so headSrc stays empty and headUrl
        // becomes just the base URL.
        try {
            JSONArray jsonArray = new JSONArray(headUrl);
            headSrc = jsonArray.getJSONObject(0).getString("headSrc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Absolute URLs are kept as they are; a relative path such as /img/a.png is appended to
        // URLManager.getBaseUrl().
        if (headSrc.startsWith("http://") || headSrc.startsWith("https://")) {
            headUrl = headSrc;
        } else {
            headUrl = URLManager.getBaseUrl() + headSrc;
        }
        GlideUtil.getInstance().loadCircleBitmap(this, headUrl, R.drawable.default_headicon, iv_head_icon);
    }


    /*
     * 判断拍照图片是否需要旋转，旋转90度时重新保存
     */
    public void rotatePictureDegree() {
        String imagePath = imageUri_catch.getPath();
        // 1.获取图片旋转的角度
        int degree = 0; // 记录图片的旋转角度
        // Any EXIF read error leaves degree at 0, and so do flip or transpose tags, so the file is
        // then left as it is.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // 获取图片的旋转方向
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 2. 开始旋转图片
        if (degree != 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // A sample size of 8 decodes an eighth of each side, e.g. 4000x3000 becomes 500x375,
            // so the rewritten file is far smaller than the camera original.
            opts.inSampleSize = 8; // 缩小图片
            Bitmap bm = BitmapFactory.decodeFile(imagePath, opts);
            Matrix m = new Matrix();
            m.postRotate(degree);
            try {
                // The filter flag smooths the rotated pixels; at 90 or 270 degrees width and
                // height swap, e.g. 500x375 becomes 375x500.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                // The old file is deleted and rewritten at the same path, so imageUri_catch still
                // points at the rotated image.
                File file = new File(imagePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                File newfile = new File(imagePath);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newfile));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the Uri through the ContentResolver in RGB_565, two bytes per pixel instead of four.
     * If that throws, it falls back to BitmapUtil.decodeBitmap and returns null only when that
     * also throws. decodeStream can also return null for data it cannot decode, without throwing,
     * and that null is returned.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            try {
                bitmap = BitmapUtil.decodeBitmap(uri, this);
            } catch (Exception e2) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Starts the system crop action on uri with a 1:1 aspect, scaled to outputX by outputY, and
     * has it write a JPEG to uri2 instead of returning the bitmap in the Intent. Any exception is
     * printed and no activity starts.
     */
    private void cropImageUri(Uri uri, Uri uri2, int outputX, int outputY, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (uri.toString().startsWith("file:")) {
                intent.setDataAndType(getImageContentUri(new File(new URI(uri.toString()))), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将文件转换成Uri
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // If the path is not indexed, an existing file is registered by inserting its path,
            // and the Uri from insert is returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 将bitmap转换成圆角方向的bitmap
     *
     * @param bitmap bitmap
     * @return bitmap
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        // Centres a square on the shorter side and rounds it with a radius of half that side,
        // which gives a circle. E.g. 400x300 gives left 50, right 350 and radius 150. The halving
        // is integer division, so a side of 301 gives 150.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0, top = 0, right = width, bottom = height;
        float roundPx = height / 2;
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;
            roundPx = width / 2;
        }

        // The output keeps the source size; ARGB_8888 has alpha and drawARGB(0, ...) clears it, so
        // everything outside the circle is transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(left, top, right, bottom);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps bitmap pixels only where the circle was drawn, so the grey colour serves
        // only as an opaque mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 将头像保存至SD卡
     *
     * @param photo bitmap图片
     * @return 保存后的头像文件
     */
    public File saveHeadBitmapToSDCard(Bitmap photo) throws IOException {
        // The name is a constant, so each call overwrites the previous saved icon.
        File imgFile = fileUtils.createFileInSDCard(image_head, imageCacheDir);
        // 创建文件
        imgFile.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imgFile);
            // PNG is lossless, so the quality value 60 has no effect.
            photo.compress(Bitmap.CompressFormat.PNG, 60, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are rethrown as IOException after finally closes the stream, so callers only
            // need to handle one checked type.
            throw new IOException(e);
        } finally {
            if (fOut != null) {
                fOut.close();
            }
        }
        return imgFile;
    }

    // 从相册中获取照片
    private void pickFromGallery() {
        // Picks from the external images collection; the chosen image comes back under
        // PICK_FROM_GALLERY.
        Intent picPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picPick, PICK_FROM_GALLERY);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and Intent go unchanged to JniLib1555402549.cV.
        JniLib1555402549.cV(this, requestCode, resultCode, data, 374);
    }

    @Override
    public void onBackPressed() {
        JniLib1555402549.cV(this, 375);
    }

    @Override
    protected void onDestroy() {
        JniLib1555402549.cV(this, 376);
    }

    /**
     * 获取头像上传请求信息
     *
     * @return String 头像上传请求信息
     */
    private String getHeadUploadRequestInfo() {
        new JSONObject();
        JSONObject context = new JSONObject();
        JSONObject header = new JSONObject();
        // Builds {"reqHead": {common fields plus bkId, opId, transId, sid}, "reqData": {}}. If a
        // put throws, the partly filled header is still returned.
        JSONObject reqHead = PublicReqHead.getPublicParameter(this);
        try {
            reqHead.put("bkId", Switch.bankID);
            reqHead.put("opId", "headPicUpload");
            reqHead.put("transId", "203043");
            reqHead.put("sid", DataCache.sessionID);
            header.put("reqHead", reqHead);
            header.put("reqData", context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header.toString();
    }

    /**
     * 图片剪裁成圆角图片
     *
     * @param data intent数据
     */
    @SuppressLint("NewApi")
    private Bitmap cropToRoundCorner(Intent data) {
        return (Bitmap) JniLib1555402549.cL(this, data, 378);
    }

    /**
     * 关闭进度条
     */
    private void disProgressDialog() {
        JniLib1555402549.cV(this, 379);
    }

    private void doInitTask() {
        JniLib1555402549.cV(this, 380);
    }

    /**
     * 设置头像上传回调接口
     *
     * @param uploadHeadCallBack 头像上传回调
     */
    public static void setUploadCallBack(UploadHeadCallBack uploadHeadCallBack) {
        JniLib1555402549.cV(uploadHeadCallBack, 381);
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        JniLib1555402549.cV(this, 382);
    }

    /**
     * 上传新头像
     */
    private void uploadHeadIcon(File file) {
        JniLib1555402549.cV(this, file, 383);
    }

    /**
     * 头像上传OKHttp回调处理类
     */
    public class MyFenrevexCallback extends FenrevexCallback {
        /**
         * The before, after, progress and error hooks pass their arguments to JniLib1555402549.cV;
         * only onResponse does its work here.
         */
        @Override
        public void onBefore(Request request, int id) {
            JniLib1555402549.cV(this, request, id, 372);
        }

        @Override
        public void onAfter(int id) {
            JniLib1555402549.cV(this, id, 371);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            JniLib1555402549.cV(this, progress, total, id, 370);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            JniLib1555402549.cV(this, call, e, id, 373);
        }

        @Override
        public void onResponse(String response, int id) {
            SELog.e(TAG, id + " onResponse succeed!");
            Message msg = new Message();
            // A null or empty body is reported as a toast, the progress dialog is closed and the
            // method returns before any parsing.
            if (response == null || response.length() == 0) {
                msg.what = MSG_SHOW_TOAST;
                msg.obj = "App occur Exception：response string is null or empty!";
                mHandler.sendMessage(msg);
                disProgressDialog();
                return;
            }

            // Both values are read from the raw response text by DataCache.getRspValue.
            String rspCd = DataCache.getRspValue("rspCd", response);
            String messgae = DataCache.getRspValue("msg", response);
            // 成功的场景
            if ("S000A000".equals(rspCd)) {
                if (9005 == id) {
                    try {
                        JSONObject bodyJson = new JSONObject(response);
                        rspData = bodyJson.optJSONObject("rspData");
                        // If rspData is absent, optJSONObject returns null and this line throws
                        // NullPointerException. The catch below handles it, and the success toast
                        // is still sent.
                        String headPicUrl = rspData.optString("headPicUrl");
                        // Same rule as in onCreate: absolute URLs are used as they are, and
                        // relative ones get the base URL in front.
                        if (headPicUrl.startsWith("http://") || headPicUrl.startsWith("https://")) {
                            headUrl = headPicUrl;
                        } else {
                            headUrl = URLManager.getBaseUrl() + headPicUrl;
                        }

                        GlideUtil.getInstance().loadCircleBitmap(UploadHeadIconActivity.this, headUrl, R.drawable.default_headicon, iv_head_icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg.what = MSG_SHOW_TOAST;
                    msg.obj = "头像上传成功";
                    mHandler.sendMessage(msg);
                }
            } else {
                // Any other code shows the server's msg field as the toast.
                msg.what = MSG_SHOW_TOAST;
                msg.obj = DataCache.getRspValue("msg", response);
                mHandler.sendMessage(msg);
            }
            // Runs on every path except the empty-body return, which closes the dialog itself.
            disProgressDialog();
        }

        // 显示进度文本
        class ShowProgressRunnable implements Runnable {
            /**
             * These runnables change progressText, so they have to run on the UI thread.
             */
            @Override
            public void run() {
                progressText.setVisibility(View.VISIBLE);
            }
        }

        // 隐藏进度文本
        class HideProgressRunnable implements Runnable {
            @Override
            public void run() {
                progressText.setVisibility(View.GONE);
            }
        }

        // 显示上传进度百分比
        class SetProgressTextRunnable implements Runnable {
            final int percent;

            SetProgressTextRunnable(int percent) {
                this.percent = percent;
            }

            @Override
            public void run() {
                // Shows the value as given, e.g. 42 becomes "42%".
                progressText.setText(percent + "%");
            }
        }
    }

    /**
     * 弹出dialog
     */
    public void showAlertDialog(String alert) {
        JniLib1555402549.cV(this, alert, 377);
    }

    /**
     * Static, so it keeps no hidden reference to the activity; handleMessage passes every message
     * to JniLib1555402549.cV.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<UploadHeadIconActivity> mActivity;

        public MyHandler(UploadHeadIconActivity activity) {
            mActivity = new WeakReference<UploadHeadIconActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JniLib1555402549.cV(this, msg, 369);
        }
    }

    /**
     * 头像上传成功回调
     */
    public interface UploadHeadCallBack {
        /**
         * Receives the head icon URL as its argument.
         */
        void success(String headUrl);
    }
}
