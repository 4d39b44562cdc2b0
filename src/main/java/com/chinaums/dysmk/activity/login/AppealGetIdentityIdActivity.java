/*
 * Lets a user photograph the front and back of an identity card with the system camera, then
 * submit both images with appeal details to the server. Tapping either image checks the storage
 * and camera permissions, creates an empty JPEG file, and launches the camera with that file as
 * its output. The file's Uri is kept in one field that both taps share, and it is saved across
 * activity recreation. onActivityResult turns the Uri back into a file path, and setImage decodes
 * the file into the bitmap field chosen by the request code, shows it, then deletes the file. The
 * submit button needs both bitmaps, then sends one of two appeal requests, chosen by the curRole
 * extra, carrying the two images as Base64 JPEG text plus identity and phone extras.
 */
package com.chinaums.dysmk.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cloudwalk.libproject.util.FileUtil;
import cn.cloudwalk.libproject.util.ImgUtil;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.usrsys.UserAppealAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalAppealAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPIConfig;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.idcardcamera.global.Constant;
import com.wildma.idcardcamera.utils.FileUtils;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class AppealGetIdentityIdActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher{
    /**
     * Request codes passed to startActivityForResult; setImage switches on them, so the front side
     * uses 2 and the back uses 4, and the two values must stay distinct.
     */
    private final int REQ_CAMERA1 = 2;
    private final int REQ_CAMERA2 = 4;
    /**
     * Output Uri of the latest camera launch. Both card sides write it, so a result is always read
     * from whichever side was tapped last. It is saved in onSaveInstanceState because the activity
     * may be recreated while the camera app is in front.
     */
    private Uri uri;
    @BindView(R.id.iv_front_photo)
    public ImageView ivFrontPhoto;
    @BindView(R.id.iv_back_photo)
    public ImageView ivBackPhoto;
    @BindView(R.id.bt_compare)
    public NoDoubleClickButton btn_complete;

    /**
     * Decoded photos, null until a capture is decoded. Submission needs both to be non-null; each
     * is recycled before it is replaced and again in onDestroy.
     */
    private Bitmap idCardFrontBitmap;
    private Bitmap idCardBackBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore the pending camera Uri so onActivityResult can still find the photo file after
        // the activity is recreated.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        // Passing this as the TitleBarLauncher gives the base layout the object whose initTitleBar
        // sets the title text.
        setContentLayout(R.layout.activity_ocr_from_idcard,this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("账号申诉");
    }

    @OnClick({R.id.iv_front_photo,R.id.iv_back_photo,R.id.bt_compare})
    public void onViewClicked(View view) {
        // A new RxPermissions per click; its request emits a single true only when every listed
        // permission is granted.
        RxPermissions rxPermission = new RxPermissions(AppealGetIdentityIdActivity.this);

        switch (view.getId()) {

            case R.id.iv_front_photo:
                rxPermission
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    boolean isExists = FileUtils.createOrExistsDir(Constant.DIR_ROOT);//判断文件夹是否存在
                                    if (isExists) {//如果存在
                                        StringBuffer fileFullPath = new StringBuffer();
                                        // Fixed name per side, giving DIR_ROOT followed by
                                        // "dysmkCamera.idCardFrontCrop.jpg", so each front capture
                                        // reuses the same file.
                                        fileFullPath.append(Constant.DIR_ROOT).append("dysmkCamera").append(".").append("idCardFrontCrop.jpg");
                                        File file = new File(fileFullPath.toString());
                                        try {
                                            //判断图片是否存在,存在则删除后重新创建文件
                                            if (file.exists()) {
                                                // Deleting and recreating leaves an empty file for
                                                // the camera to fill, so an earlier photo never
                                                // stays under this name.
                                                file.delete();
                                            }
                                            file.createNewFile();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                uri = FileProvider.getUriForFile(AppealGetIdentityIdActivity.this, "com.chinaums.dysmk.fileprovider", file);
                                            } else {
                                                uri = Uri.fromFile(file);
                                            }
                                            //打开摄像头，开始拍照
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);//调用前置摄像头
                                            intent.putExtra("autofocus", true);//自动对焦
                                            intent.putExtra("fullScreen", false);//非全屏
                                            intent.putExtra("showActionIcons", false);
                                            // If the directory can't be created, or creating the
                                            // file throws IOException, the camera is not launched
                                            // and the user sees no message.
                                            startActivityForResult(intent, REQ_CAMERA1);
                                        }catch (IOException e){
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Reached when any of the three permissions is refused.
                                    DialogUtil.showSingleButtonNoTitleDialog(AppealGetIdentityIdActivity.this, "您的相机权限未开启，请开启后重试", null, false, null);
                                }
                            }
                        });
                break;

            case R.id.iv_back_photo:
                rxPermission
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    boolean isExists = FileUtils.createOrExistsDir(Constant.DIR_ROOT);//判断文件夹是否存在
                                    if (isExists) {//如果存在
                                        StringBuffer fileFullPath = new StringBuffer();
                                        // Same flow as the front photo, but with its own file name
                                        // and REQ_CAMERA2, so the result lands in
                                        // idCardBackBitmap.
                                        fileFullPath.append(Constant.DIR_ROOT).append("dysmkCamera").append(".").append("idCardBackCrop.jpg");
                                        File file = new File(fileFullPath.toString());
                                        try {
                                            //判断图片是否存在,存在则删除后重新创建文件
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                            file.createNewFile();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                uri = FileProvider.getUriForFile(AppealGetIdentityIdActivity.this, "com.chinaums.dysmk.fileprovider", file);
                                            } else {
                                                uri = Uri.fromFile(file);
                                            }
                                            //打开摄像头，开始拍照
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);//调用前置摄像头
                                            intent.putExtra("autofocus", true);//自动对焦
                                            intent.putExtra("fullScreen", false);//非全屏
                                            intent.putExtra("showActionIcons", false);
                                            startActivityForResult(intent, REQ_CAMERA2);
                                        }catch (IOException e){
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    DialogUtil.showSingleButtonNoTitleDialog(AppealGetIdentityIdActivity.this, "您的相机权限未开启，请开启后重试", null, false, null);
                                }
                            }
                        });
                break;
            case R.id.bt_compare:
                // Both sides must be decoded first. A curRole of 0, or no such extra at all, sends
                // the user appeal; 1 sends the legal appeal; any other value does nothing.
                if(idCardFrontBitmap!= null && idCardBackBitmap!=null){
                    if(getIntent().getIntExtra("curRole",0)==0){
                        startUserAppeal();
                    }else if(getIntent().getIntExtra("curRole",0)==1){
                        startUserLegalAppeal();
                    }

                }else{
                    showToast("请提供本人手持身份证照片！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Encodes both bitmaps as quality-100 JPEG in Base64 and sends them with the card number,
     * name, old and new phone numbers and verification code, all read from the launching Intent.
     */
    private void startUserAppeal() {
        Bitmap bitmap = idCardFrontBitmap;
        byte[] frontFaceBytes = bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
        // Base64.DEFAULT adds a newline after every 76 output characters, which is every 57 input
        // bytes; removing them gives one continuous string.
        String base64StrFrontFace = Base64.encodeToString(frontFaceBytes, Base64.DEFAULT).replace("\n", "");

        Bitmap bitmap2 = idCardBackBitmap;
        byte[] backFaceBytes = bitmapToBytes(bitmap2, Bitmap.CompressFormat.JPEG, 100);
        String base64StrBackFace = Base64.encodeToString(backFaceBytes, Base64.DEFAULT).replace("\n", "");

        UserAppealAction.Request request = new UserAppealAction.Request();
        request.setUserFrontPhoto(base64StrFrontFace);
        request.setUserBackPhoto(base64StrBackFace);
        request.setCardNo(getIntent().getStringExtra("certNo"));
        request.setUserName(getIntent().getStringExtra("realName"));
        request.setNewPhone(getIntent().getStringExtra("newPhoneNo"));
        request.setOldPhone(getIntent().getStringExtra("oldPhoneNo"));
        request.setAuthCode(getIntent().getStringExtra("verifyCode"));
        ServerAPIConfig.serverRequestCommonConfigAPI(this, request, true, new AbsNetCallToastListener<UserAppealAction.Response>() {
            @Override
            public void onSuccess(Context context, UserAppealAction.Response action) {
                showToast("申诉成功，请等待审核结果。");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Same payload and success handling as startUserAppeal, but built as a UserLegalAppealAction
     * request for curRole 1.
     */
    private void startUserLegalAppeal() {
        Bitmap bitmap = idCardFrontBitmap;
        byte[] frontFaceBytes = bitmapToBytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
        String base64StrFrontFace = Base64.encodeToString(frontFaceBytes, Base64.DEFAULT).replace("\n", "");

        Bitmap bitmap2 = idCardBackBitmap;
        byte[] backFaceBytes = bitmapToBytes(bitmap2, Bitmap.CompressFormat.JPEG, 100);
        String base64StrBackFace = Base64.encodeToString(backFaceBytes, Base64.DEFAULT).replace("\n", "");

        UserLegalAppealAction.Request request = new UserLegalAppealAction.Request();
        request.setUserFrontPhoto(base64StrFrontFace);
        request.setUserBackPhoto(base64StrBackFace);
        request.setCardNo(getIntent().getStringExtra("certNo"));
        request.setUserName(getIntent().getStringExtra("realName"));
        request.setNewPhone(getIntent().getStringExtra("newPhoneNo"));
        request.setOldPhone(getIntent().getStringExtra("oldPhoneNo"));
        request.setAuthCode(getIntent().getStringExtra("verifyCode"));
        ServerAPIConfig.serverRequestCommonConfigAPI(this, request, true, new AbsNetCallToastListener<UserLegalAppealAction.Response>() {
            @Override
            public void onSuccess(Context context, UserLegalAppealAction.Response action) {
                showToast("申诉成功，请等待审核结果。");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Returns null for a null bitmap, otherwise the compressed bytes. Both callers are only
     * reached after both bitmaps were checked non-null, so the Base64 step gets bytes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        byte[] bytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, quality, baos);
            bytes = baos.toByteArray();
        }
        return bytes;
    }


    /**
     * Decodes the photo at path into the bitmap for reqCode, shows it, and deletes the file
     * whether or not decoding worked. A reqCode other than the two known ones only deletes the
     * file.
     */
    private void setImage(int reqCode,String path){
        try {
            switch (reqCode) {
                case REQ_CAMERA1:
                    try {
                        // Recycling the old bitmap first frees its pixel memory before the new
                        // decode allocates more.
                        if(idCardFrontBitmap!=null){
                            idCardFrontBitmap.recycle();
                            idCardFrontBitmap = null;
                        }
                        // The image is scaled to fit within 660×660 in RGB_565, which uses 2 bytes
                        // per pixel. For example, a full 660×660 image takes about 871 KB, half of
                        // ARGB_8888. If decoding throws, the field stays null.
                        idCardFrontBitmap = ImgUtil.zoomPic(path, 660, 660, Bitmap.Config.RGB_565);
                        ivFrontPhoto.setImageBitmap(idCardFrontBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQ_CAMERA2:
                    try {
                        if(idCardBackBitmap!=null){
                            idCardBackBitmap.recycle();
                            idCardBackBitmap = null;
                        }
                        idCardBackBitmap = ImgUtil.zoomPic(path, 660, 660, Bitmap.Config.RGB_565);
                        ivBackPhoto.setImageBitmap(idCardBackBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }finally {
            // the captured photo is only needed for decoding
            FileUtil.deleteFile(new File(path));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures and other request codes are ignored, so any earlier bitmap for that
        // side stays.
        if ((requestCode == REQ_CAMERA1 || requestCode == REQ_CAMERA2) && resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and later the uri is a FileProvider content Uri, whose path is the
                    // provider's path rather than a file path, so FileUtils.getRootPath() is put
                    // in front to form the location handed to setImage.
                    String path = FileUtils.getRootPath() + uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        setImage(requestCode,path);
                    }
                } else {
                    // Before N the uri came from Uri.fromFile, so its path is already the file's
                    // path.
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                       setImage(requestCode,path);
                    }
                }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling here frees pixel memory as soon as the screen is destroyed instead of waiting
        // for garbage collection.
        if(idCardFrontBitmap!=null){
            idCardFrontBitmap.recycle();
            idCardFrontBitmap = null;
        }
        if(idCardBackBitmap!=null){
            idCardBackBitmap.recycle();
            idCardBackBitmap = null;
        }
    }
}
