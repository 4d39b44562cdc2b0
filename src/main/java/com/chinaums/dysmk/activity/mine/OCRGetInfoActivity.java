/*
 * Lets the user photograph both sides of an ID card, sends the two images for OCR, and then,
 * depending on where the screen was opened from, either returns right away or goes on to a live
 * face check compared against the card. Photo results come back through onActivityResult into
 * setImage, which builds the idCardZhengBitmap and idCardFanBitmap fields that the compare button
 * needs. A successful OCR opens EleIdCardActivity to confirm the recognised fields and keeps the
 * card head image in mOcrResultHeadImg. A confirmed result then either finishes with RESULT_OK or
 * runs startLive followed by startTwoCardOneFace. A cancelled confirmation clears both images so
 * they must be taken again.
 */
package com.chinaums.dysmk.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.cloudwalk.libproject.FaceDetectEntrance;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.ImgUtil;
import cn.cloudwalk.libproject.util.ScreenUtils;
import cn.cloudwalk.libproject.util.ToasterUtil;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.card.EleIdCardActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.realnamesys.CompareTwoCardWithFaceAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.ImgUtils;
import com.chinaums.sddysmk.R;
import com.wildma.idcardcamera.camera.CameraActivity;

import java.io.IOException;

import kernal.sun.misc.BASE64Decoder;

public class OCRGetInfoActivity extends BaseActivity implements View.OnClickListener, AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request codes. setImage sends REQ_PHOTO1 and REQ_CAMERA1 to the front image and REQ_PHOTO2
     * and REQ_CAMERA2 to the back image, but onActivityResult only passes on results for
     * REQ_CAMERA1 and REQ_CAMERA2.
     */
    private static final int REQ_PHOTO1 = 1;// OCR图库照片
    private static final int REQ_CAMERA1 = 2;// OCR照相机拍照
    private static final int REQ_PHOTO2 = 3;// OCR图库照片
    private static final int REQ_CAMERA2 = 4;// 照相机拍照
    private static final int OCRRESULTREQUEST = 101;// OCR识别用户信息的请求码

    /**
     * Compared in onActivityResult with "AccountInfoInputAndActivateActivity" and
     * "EleIdCardActivity". A match returns straight after OCR confirmation; any other value, null
     * included, goes on to the live face check.
     */
    private String mFrom;//从何处进入这个页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ocrget_info, this);
        initView();
        // These extras are null when the caller leaves them out; of the four, only mCertId and
        // mRealName are used later, in startTwoCardOneFace.
        mCertId = getIntent().getStringExtra("certId");
        mRealName = getIntent().getStringExtra("realName");
        mBankCardNo = getIntent().getStringExtra("bankCardNo");
        mPhone = getIntent().getStringExtra("phone");
        mFrom = getIntent().getStringExtra("from");
    }

    ImageView mIv_tianj1;
    ImageView mIv_tianj2;
    Button mBt_compare;

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText("OCR识别");
    }

    private void initView() {
        mIv_tianj1 = (ImageView) findViewById(R.id.iv_tianj1);
        mIv_tianj1.setOnClickListener(this);
        mIv_tianj2 = (ImageView) findViewById(R.id.iv_tianj2);
        mIv_tianj2.setOnClickListener(this);
        mBt_compare = (Button) findViewById(R.id.bt_compare);
        mBt_compare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tianj1:
                // The iv_tianj1 request comes back as REQ_CAMERA1, so its picture becomes the
                // front image; the iv_tianj2 call below carries REQ_CAMERA2 and ends up as the
                // back image.
                CameraActivity.toCameraActivity(this, REQ_CAMERA1, 2);
                break;
            case R.id.iv_tianj2:
                CameraActivity.toCameraActivity(this, REQ_PHOTO1, REQ_CAMERA2);
                break;
            case R.id.bt_compare:
                //身份证正反面都选了，才进行OCR识别
                if (idCardZhengBitmap != null && idCardFanBitmap != null) {
                    // Compressed as JPEG at quality 80 and Base64-encoded; removing the newlines
                    // keeps each image string on a single line for the request.
                    idCardZhengBase64 = Base64Util.encode(ImgUtil.bitmapToByte(idCardZhengBitmap, Bitmap.CompressFormat.JPEG, 80));
                    //去掉换行符
                    idCardZhengBase64 = idCardZhengBase64.replace("\n", "");

                    idCardFanBase64 = Base64Util.encode(ImgUtil.bitmapToByte(idCardFanBitmap, Bitmap.CompressFormat.JPEG, 80));
                    //去掉换行符
                    idCardFanBase64 = idCardFanBase64.replace("\n", "");

                    startOCR(idCardZhengBase64, idCardFanBase64);
                } else {//图片未选全
                    ToasterUtil.showToast(OCRGetInfoActivity.this, null, "请选择图片");
                }
                break;
        }
    }

    String idCardZhengBase64;//身份证的base64信息
    String idCardFanBase64;//身份证背的base64信息

    private void startOCR(String frontBase64, String backBase64) {
        // Fixed codes sent with every OCR request; the inline comments limit it to ID cards.
        String logozjlx1 = "64";//只支持身份证
        String usage = "812";//身份证
        //调用接口
        ServerAPI.ocrIdCardInfo(frontBase64, backBase64, logozjlx1, usage, OCRGetInfoActivity.this, true, new AbsNetCallToastListener<CompareTwoCardWithFaceAction.Response>() {
            @Override
            public void onSuccess(Context context, CompareTwoCardWithFaceAction.Response response) {
                // Every recognised field goes to EleIdCardActivity for confirmation, and its
                // result comes back under OCRRESULTREQUEST.
                CompareTwoCardWithFaceAction.OCRResult ocrResult = response.getDataObj();
                Intent intent = new Intent(OCRGetInfoActivity.this, EleIdCardActivity.class);
                intent.putExtra("from", "OCRGetInfoActivity");
                intent.putExtra("address", ocrResult.getAddress());
                intent.putExtra("authority", ocrResult.getAuthority());
                intent.putExtra("birthday", ocrResult.getBirthday());
                intent.putExtra("cardno", ocrResult.getCardno());
                intent.putExtra("folk", ocrResult.getFolk());
                intent.putExtra("name", ocrResult.getName());
                intent.putExtra("sex", ocrResult.getSex());
                intent.putExtra("validdate", ocrResult.getValiddate());
                startActivityForResult(intent, OCRRESULTREQUEST);
                // Saved after the confirmation screen is launched, so it is ready before the user
                // confirms; startTwoCardOneFace sends it as the card photo.
                mOcrResultHeadImg = ImgUtils.bitmapToBase64(ImgUtils.getImage(ocrResult.getHeadImg(), 128));
            }
        });

    }

    private String mOcrResultHeadImg;//OCR识别出的身份证照片

    String faceBase64;
    Bitmap faceBitmap;

    /**
     * 启动活体检测
     */
    private void startLive() {
        // Only a non-empty imgRGB starts the comparison. It is decoded from Base64 and re-encoded
        // with Base64Util, and the newlines are removed so its format matches the card images.
        FaceDetectEntrance.getInstance().startFaceDetect(this, (imgRGB, faceInfo) -> {
            if (imgRGB != null && imgRGB.length() > 0) {
                try {
                    faceBase64 = Base64Util.encode(new BASE64Decoder().decodeBuffer(imgRGB));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                faceBase64 = faceBase64.replace("\n", "");
                startTwoCardOneFace();
            }
        });
    }

    /**
     * Sends the certificate id and name from the launching intent, the OCR head image and the live
     * face, plus fixed codes. Only a successful response ends this screen with RESULT_OK;
     * otherwise the listener's default handling applies.
     */
    private void startTwoCardOneFace() {
        //请求服务器
        ServerAPI.compareTwoCardWithFace(mCertId, mRealName, "0200", mOcrResultHeadImg, faceBase64, "0412", "812", "05", "812081103KT6", "0", this, true, new AbsNetCallToastListener() {
            @Override
            public void onSuccess(Context context, BaseResponse response) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    private String mRealName;
    private String mPhone;
    private String mBankCardNo;
    private String mCertId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQ_CAMERA1 || requestCode == REQ_CAMERA2) {
            // Besides RESULT_OK, result code 18 from the camera screen is accepted; an empty image
            // path is ignored, so the previous image stays.
            if (resultCode == 18 || resultCode == RESULT_OK) {
                String path = CameraActivity.getImagePath(intent);
                if (!TextUtils.isEmpty(path)) {
                    setImage(requestCode, path);
                }
            }
        } else if (requestCode == OCRRESULTREQUEST) {
            if (resultCode == RESULT_OK) {
                // Callers named in mFrom only need the OCR confirmation. The early return skips
                // the super call at the end of this method.
                if (TextUtils.equals(mFrom, "AccountInfoInputAndActivateActivity") || TextUtils.equals
                        (mFrom, "EleIdCardActivity")) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else {
                    startLive();

                }
            } else if (resultCode == RESULT_CANCELED) {//确认页面取消，回到此页面重新进行OCR身份证识别
                //将image置空
                mIv_tianj1.setImageDrawable(null);
                mIv_tianj2.setImageDrawable(null);

                if (idCardZhengBitmap != null) {
                    idCardZhengBitmap.recycle();
                    idCardZhengBitmap = null;
                }
                if (idCardFanBitmap != null) {
                    idCardFanBitmap.recycle();
                    idCardFanBitmap = null;
                }
                if (faceBitmap != null) {
                    faceBitmap.recycle();
                    faceBitmap = null;
                }
            }
        }
        // Reached for every request except the early return above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    Bitmap idCardZhengBitmap;//身份证正面的bitmap
    Bitmap idCardFanBitmap;//身份证反面的bitmap

    private void setImage(int requestCode, String path) {
        // Integer division: a 1080x2340 screen gives 2340/1080 = 2, so the target height is 1280;
        // a 1080x1920 screen gives 1, so 640.
        int ScreenRatio = ScreenUtils.getScreenHeight(this) / ScreenUtils.getScreenWidth(this);
        switch (requestCode) {
            case REQ_PHOTO1:
            case REQ_CAMERA1:
                //查询旋转角度
                int bitmapDegree = ImgUtil.readPictureDegree(path);
                // Only a positive EXIF rotation triggers a rotation of the scaled bitmap;
                // otherwise the scaled bitmap is used as it is.
                if (bitmapDegree > 0) {
                    Bitmap ocrBitmap = ImgUtil.zoomPic(path, 640, ScreenRatio * 640, Bitmap.Config.RGB_565);
                    //旋转正
                    idCardZhengBitmap = ImgUtil.rotaingImageView(bitmapDegree, ocrBitmap);
                } else {
                    idCardZhengBitmap = ImgUtil.zoomPic(path, 640, ScreenRatio * 640, Bitmap.Config.RGB_565);
                }
                // When decoding fails the field is already null, so the compare button will reject
                // the pair even though the old preview may still be visible.
                if (null == idCardZhengBitmap) {
                    return;
                }
                mIv_tianj1.setImageDrawable(new BitmapDrawable(idCardZhengBitmap));
                break;
            case REQ_PHOTO2:
            case REQ_CAMERA2:
                int bitmapDegree1 = ImgUtil.readPictureDegree(path);
                if (bitmapDegree1 > 0) {
                    Bitmap ocrBitmap = ImgUtil.zoomPic(path, 640, ScreenRatio * 640, Bitmap.Config.RGB_565);
                    //旋转正
                    idCardFanBitmap = ImgUtil.rotaingImageView(bitmapDegree1, ocrBitmap);
                } else {
                    idCardFanBitmap = ImgUtil.zoomPic(path, 640, ScreenRatio * 640, Bitmap.Config.RGB_565);
                }
                if (null == idCardFanBitmap) {
                    return;
                }
                // Same scaling and rotation as the front image, stored in idCardFanBitmap for the
                // back.
                mIv_tianj2.setImageDrawable(new BitmapDrawable(idCardFanBitmap));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Recycles any bitmaps still held, the same cleanup a cancelled confirmation performs.
        if (idCardZhengBitmap != null) {
            idCardZhengBitmap.recycle();
            idCardZhengBitmap = null;
        }
        if (idCardFanBitmap != null) {
            idCardFanBitmap.recycle();
            idCardFanBitmap = null;
        }
        if (faceBitmap != null) {
            faceBitmap.recycle();
            faceBitmap = null;
        }

        // Explicit garbage collection and finalization after recycling, before handing over to the
        // base class.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Tells the caller that the flow was abandoned before the default back handling closes the
        // screen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
