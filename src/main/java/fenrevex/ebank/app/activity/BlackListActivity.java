/*
 * Lets a customer ask to be taken off a login blacklist by proving who they are: two ID card scans
 * through an OCR camera activity, a hand-held ID photo that is taken or picked and then cropped,
 * and an SMS code. The get-code button posts request 9009 and keeps the returned check id. The
 * submit button checks the form, then posts the form JSON with three image files as request 9007.
 * One MyFenrevexCallback receives every request and switches on its id, handing messages meant for
 * the screen to MyHandler. Scan and photo results arrive in onActivityResult and fill the fields
 * and image paths that submit later reads.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.libproject.util.BitmapUtil;

import com.kernal.bankcard.utils.AppManager;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;

import kernal.idcard.android.ResultMessage;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.service.ServerUpdateService;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.app.util.FenrevexStringCallBackUtil;
import fenrevex.ebank.app.view.Title;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.app.view.dialog.NoticeAlertDialog;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.bean.FileInfo;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 功能：黑名单
 */

public class BlackListActivity extends SEBaseBankActivity implements View.OnClickListener {

    /**
     * Request code for the portrait-side ID scan. ocrRecognize passes it together with flag 0, and
     * onActivityResult reads the scanned certificate number under it.
     */
    private static final int PASSPORTRESULTCODE_NUM = 102;
    /**
     * Set to true by the first get-code click that reaches the network call. Submit refuses to
     * proceed until it is set, although it never checks that the code request succeeded.
     */
    private boolean mbClicked;
    private EditText mMsgCode;
    private TextView mGetMsg;
    /**
     * Prefix that turns an absolute storage path into a file URI string. The permission callback
     * prepends it to the external storage directory when it builds both temp locations.
     */
    private String fIndex = "file://";
    private static final String blackListCatch = "black_list_catch.jpg";
    private static final String black_list_hand = "black_list_hand.jpg";
    protected String IMAGE_FILE_LOCATION_HAND;//temp file
    /**
     * URI of the cropped hand-held ID photo. Crop results are written here, submit checks that its
     * file exists, and the file is uploaded as the third part. It stays null until the permission
     * callback has run.
     */
    Uri imageUri;
    protected String IMAGE_FILE_LOCATION_CATCH;//temp file
    /**
     * URI the camera writes its full-size capture to. The image is then cropped from here into
     * imageUri, so it is only an intermediate file.
     */
    Uri imageUri_catch;
    /**
     * Request codes for the two photo paths. The camera takes TAKE_BIG_PICTURE_2 and then
     * CROP_BIG_PICTURE_2, while the gallery takes CHOOSE_BIG_PICTURE_1 and then
     * CROP_BIG_PICTURE_1. Both crops write to imageUri.
     */
    protected static final int TAKE_BIG_PICTURE_2 = 141;
    protected static final int CROP_BIG_PICTURE_2 = 142;
    protected static final int CHOOSE_BIG_PICTURE_1 = 143;
    protected static final int CROP_BIG_PICTURE_1 = 144;
    private Title mTitle;
    private TextView mDeZhoutTip;
    private FileUtils fileu;
    private FileUtils fileUtils;
    private Button mSubmit;
    private TextView mShowNumber;//银行卡尾号
    private TextView mGreeting;
    private EditText mShowName;
    /**
     * Placeholder until initView reads the stored customer name, which then replaces it
     * unconditionally, even when the stored value is empty.
     */
    private String mName = "***";
    /**
     * The value "****" acts as a sentinel. initView restores it when no account number is stored,
     * and the get-code click compares against it to refuse sending a code.
     */
    private String mNumber = "****";
    private ProgramingDialog pd;
    private EditText mCertNo;
    private EditText mBandAccountNo;
    /**
     * Handler message codes, handled in MyHandler.handleMessage: a plain prompt dialog, a timeout
     * dialog, a CommonUtils.showHuiDuDialog prompt, and the success dialog after upload.
     */
    private static final int MSG_SHOW_TOAST = 275;
    private static final int MSG_SHOW_TIMEOUT_TOAST = 276;
    private static final int MSG_HUIDU_UPDATE = 277;


    private static final int MSG_SEND_SUCCESS = 114;
    private static final int MSG_SEND_FAILED = 117;
    private static final int CHECK_NEW_DEVICE_MSG_SUCCESS = 115;//手机设备登陆校验返回
    private static final int MSG_UPLOAD_BLACKLIST_PIC = 116;
    /**
     * 签名错误
     */
    private static final int QILEBAO_SIGN_MSG_FAIL = 109;
    /**
     * Local file path of the portrait-side scan, taken from the OCR result extra "imagePath". It
     * is uploaded as the second file.
     */
    private String identityPositivePic;
    /**
     * Local file path of the emblem-side scan. Submit rejects the form while it is null, and the
     * file is uploaded first.
     */
    private String identityNegativePic;
    /**
     * Request code for the emblem-side scan, sent with flag 1. Its result fills the validity
     * period field.
     */
    private static final int PASSPORTRESULTCODE_DATE = 104;
    private static final String PHOTO_PATH_DIR = "BLACK_LIST_IMG_CACHE";
    /**
     * Reused by both scan results. Each result rebuilds it as "field:value," pairs before they are
     * parsed.
     */
    private String recogResultString = "";
    private ImageView mPositivePic;
    private ImageView mNagetivePic;
    private LinearLayout llHand;
    private ImageView ivHand;
    private LinearLayout llPositive;
    private LinearLayout llNagetive;
    private TableLayout mCommonTip;
    private boolean isRememberPhone;
    private EditText mDate;
    /**
     * Check id returned by a successful code request 9009. Submit sends it as msgChkUniqId
     * alongside the typed code, so a new code request replaces it.
     */
    private String mReMsgChkUniqId;
    /**
     * 灰度提示--普通提示
     */
    public static String grayMsg;

    /**
     * 灰度提示--强制升级提示
     */
    public static String grayForceMsg;

    /**
     * The callback runs whatever isAllGranted reports and only derives the two temp file URIs on
     * external storage. Until it runs, imageUri and imageUri_catch stay null.
     */
    @Override
    protected SEBaseBankActivity.CheckPermissionInterface getCheckPermissionInterface() {
        return new SEBaseBankActivity.CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean isAllGranted) {
                // 手持身份证照片的临时文件
                IMAGE_FILE_LOCATION_HAND = fIndex + Environment.getExternalStorageDirectory() + "/" + black_list_hand;
                IMAGE_FILE_LOCATION_CATCH = fIndex + Environment.getExternalStorageDirectory() + "/" + blackListCatch;
                imageUri = Uri.parse(IMAGE_FILE_LOCATION_HAND);
                imageUri_catch = Uri.parse(IMAGE_FILE_LOCATION_CATCH);
            }
        };
    }

    @Override
    protected View getLayout() {
        // The layout is inflated with no parent, so its root layout parameters are left to whoever
        // attaches the view.
        return getLayoutInflater().inflate(R.layout.activity_black_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so the title and
        // fullscreen setup comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (enableStatusBarTransparent) {
            Switch.statusBarTransparentAlpha = 0;
        }
        // initView looks up views from the layout this activity supplies through getLayout, so it
        // runs only after the base onCreate.
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().finishAllActivity();
        initView();
    }

    /**
     * Binds every view, fills the greeting, name and account tail from stored preferences, and
     * wires the three capture areas, the get-code button and submit. Fields the user cannot type
     * into are filled only by OCR or by stored data.
     */
    private void initView() {
        mTitle = (Title) findViewById(R.id.activity_login_title);
        mMsgCode = (EditText) findViewById(R.id.relieve_black_list__msg_code_et);
        mGetMsg = (TextView) findViewById(R.id.relieve_black_list_get_msg_code_tv);
        mSubmit = (Button) findViewById(R.id.relieve_black_list_submit);
        mShowName = (EditText) findViewById(R.id.relieve_black_list_name);
        mShowNumber = (TextView) findViewById(R.id.relieve_black_list_bank_tail);
        mBandAccountNo = (EditText) findViewById(R.id.relieve_black_list_bank_card);
        mCertNo = (EditText) findViewById(R.id.relieve_black_list_idcard);
        mGreeting = (TextView) findViewById(R.id.black_list_greeting);
        mDeZhoutTip = (TextView) findViewById(R.id.black_list_dezhou_tip);
        llPositive = (LinearLayout) findViewById(R.id.black_list_ll_positive);
        llNagetive = (LinearLayout) findViewById(R.id.black_list_ll_nagetive);
        llHand = (LinearLayout) findViewById(R.id.black_list_ll_hand);
        ivHand = (ImageView) findViewById(R.id.black_list_iv_hand);
        mDate = (EditText) findViewById(R.id.relieve_black_list_date);
        mCommonTip = (TableLayout) findViewById(R.id.black_list_common_tip);
        mPositivePic = (ImageView) findViewById(R.id.black_list_iv_positive);
        mNagetivePic = (ImageView) findViewById(R.id.black_list__iv_nagetive);
        bankCardLayout = ((LinearLayout) findViewById(R.id.bankcardlayout));
        // For bank id "812" the bank card row is hidden. Submit then skips the empty-card check,
        // because that check also requires the row to be visible.
        if ("812".equals(Switch.bankID)) {//此银行不需要输入银行卡号
            bankCardLayout.setVisibility(View.GONE);
        }
        mCommonTip.setVisibility(View.VISIBLE);
        mDeZhoutTip.setVisibility(View.GONE);

        // The certificate number can only be set by the portrait-side scan result. Because of
        // this, a non-empty number also means identityPositivePic has been set.
        mCertNo.setEnabled(false);//设置不可输入,只能扫描身份证
        mCertNo.setHint("");//设置无提示文字
        mShowName.setEnabled(false);
        mName = SPUtil.getData(this, "cstNameShow");//客户名称
        mGreeting.setText("尊敬的" + mName + "先生/女士：");
        llPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 makes the OCR camera scan the portrait side. Its result comes back under
                // PASSPORTRESULTCODE_NUM.
                ocrRecognize(PASSPORTRESULTCODE_NUM, 0);
            }
        });
        llNagetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocrRecognize(PASSPORTRESULTCODE_DATE, 1);
            }
        });
        llHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list dialog offers camera, gallery or cancel. The chosen source ends up as
                // the cropped file behind imageUri.
                AlertDialog dialog = (AlertDialog) createListDialog();
                dialog.show();

            }
        });

        mTitle.setTitle("身份验证");
        mTitle.setBackVisibility(View.VISIBLE);
        mShowName.setText(mName);
        mNumber = SPUtil.getData(this, "recAccountNo");//我行银行卡
        if (TextUtils.isEmpty(mNumber)) {
            mNumber = "****";
        }
        mShowNumber.setText(mNumber);
        mbClicked = false;
        mTitle.setOnTitleClickListener(new Title.OnTitleClickListener() {

            @Override
            public void onBackClicked() {
                finish();
            }
        });

        mGetMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button stays disabled after this click; a request that fails enables it
                // again.
                mGetMsg.setEnabled(false);
                // Without a stored account number, a dialog is shown and pressing its button
                // closes this screen. In that case no request is sent and the button stays
                // disabled.
                if (mNumber.equals("****")) {
                    CommonDialog dialog = new CommonDialog(
                            BlackListActivity.this,
                            getResources().getString(R.string.prompt_dialog_title),
                            "当前手机号码无手机号，请重新输入", "确定", "",
                            new CommonDialog.DialogBtnListenner() {
                                @Override
                                public void onBtnListenner(int btnIndex, AlertDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }, "");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    return;
                }

                // Set before the request is sent, so submit counts a code as requested even if
                // this request later fails.
                mbClicked = true;
                showProgramingDialog(true);
                // Id 9009 routes the answer to the code branch in MyFenrevexCallback.onResponse.
                // On failure, onError and onResponse re-enable the button.
                SEHttpUtils.getInstance(BlackListActivity.this).post(URLManager.getBaseUrl() + "/ebus_DBsendMsg.do", 9009,
                        getMsgSendReqHead(BlackListActivity.this), mFenrevexCallback);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation is done in a fixed order and only the first failure is shown. The
                // upload path returns early, and every other path ends in the dialog at the
                // bottom.
                String msg;
                if (mbClicked) {
                    String mMsgCodeStr = mMsgCode.getText().toString();
                    String mBankCard = mBandAccountNo.getText().toString().trim();
                    String mCertNoStr = mCertNo.getText().toString().trim();
                    String startDate = "";
                    String endDate = "";
                    String mCertDate= mDate.getText().toString().trim();
                    // The validity text is split on "-". For example, "2010.01.01-2030.01.01"
                    // gives a start of 2010.01.01 and an end of 2030.01.01. A single part fills
                    // both, and three or more parts leave both empty.
                    String[] dates = TextUtils.isEmpty(mCertDate) ? null : mCertDate.split("-");
                    if (dates != null) {
                        if (dates.length == 2) {
                            startDate = dates[0];
                            endDate = dates[1];
                        } else if (dates.length == 1) {
                            startDate = dates[0];
                            endDate = dates[0];
                        }
                    }
                    // Checked first: the emblem-side scan must have produced both a date and an
                    // image path.
                    if (TextUtils.isEmpty(mCertDate) || identityNegativePic == null) {
                        msg = "身份证有效期不正确，请重新扫描身份证国徽面";
                    } else if (TextUtils.isEmpty(mMsgCodeStr)) {
                        msg = "请输入短信验证码";
                    } else if (TextUtils.isEmpty(mBankCard) && bankCardLayout.getVisibility() == View.VISIBLE) {
                        msg = "请输入已绑定的银行卡号";
                    } else if (TextUtils.isEmpty(mCertNoStr)) {
                        msg = getResources().getString(R.string.relieve_black_list_cerno);
                    } else if (imageUri == null || !new File(imageUri.getPath()).exists()) {
                        msg = "请上传手持身份证照片";
                    } else {
                        showProgramingDialog(true);

                        JSONObject jsonObjectReq = new JSONObject();
                        JSONObject reqData = new JSONObject();
                        JSONObject reqHead = PublicReqHead.getPublicParameter(BlackListActivity.this);
                        JSONObject reqBody = new JSONObject();
                        // If building the JSON fails, data stays null and the upload is still
                        // posted with it.
                        String data = null;
                        try {
                            // The public head gets the bank id, operation id and session id. Form
                            // values go under reqData, and the body nests both as reqHead and
                            // reqData.
                            reqHead.put("bkId", MenuManager.getInstance(BlackListActivity.this).getBkId());
                            reqHead.put("opId", "ebus_CancelLogonBlackList");
                            reqHead.put("sid", SPUtil.getData(BlackListActivity.this, "sid"));

                            reqData.put("startDate", startDate);
                            reqData.put("endDate", endDate);
                            reqData.put("customerId", DataCache.customerId);
                            reqData.put("certNo", mCertNoStr);
                            reqData.put("bindAccountNo", mBankCard);
                            reqData.put("transId", "201027");
                            reqData.put("msgChkCode", mMsgCodeStr);
                            reqData.put("msgChkUniqId", mReMsgChkUniqId);
                            reqData.put("modifyFlag", "1");

                            reqBody.put("reqHead", reqHead);
                            reqBody.put("reqData", reqData);
                            data = reqBody.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The emblem-side file comes first and the portrait-side file second. Each
                        // index of files, fileNames and keys forms one upload part, so the three
                        // arrays must stay in the same order.
                        File mFileFront = new File(identityNegativePic);
                        File mFileBack = new File(identityPositivePic);
                        File mFileFromHand = new File(imageUri.getPath());

                        File[] files = new File[]{mFileFront, mFileBack, mFileFromHand};
                        FileInfo[] fileInfos = new FileInfo[3];
                        String[] fileNames = new String[]{"idcard_frond.png", "idcard_back.png", "idcard_hand.png"};
                        String[] keys = new String[]{"positiveIDUploadFile", "negativeIDUploadFile", "handheldIDUploadFile"};
                        for (int i = 0; i < fileNames.length; i++) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFile(files[i]);
                            fileInfo.setFileTextName(fileNames[i]);
                            fileInfo.setKeyParam(keys[i]);
                            fileInfos[i] = fileInfo;
                        }

                        // Id 9007 routes the answer to the upload branch in onResponse. The
                        // loading dialog stays up until onResponse or onError hides it.
                        SEHttpUtils.getInstance(BlackListActivity.this).postFiles(URLManager.getBaseUrl() + "/ebus_DBcancelBlacklistPicUp.do", 9007, data, fileInfos, mFenrevexCallback);
                        return;
                    }
                } else {
                    // Reached when no code has been requested yet. Submit gives this prompt before
                    // checking any other field.
                    msg = "请点击获取验证码";
                }
                CommonDialog dialog = new CommonDialog(BlackListActivity.this, getResources().getString(R.string.prompt_dialog_title),
                        msg, "确定", "", new CommonDialog.DialogBtnListenner() {

                    @Override
                    public void onBtnListenner(int btnIndex, AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }, "");
                // The prompt cannot be dismissed by the back key, only by its button.
                dialog.setCancelable(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 选择照片
     */
    private void chooseBigImage() {
        // Opens the system picker over external images. Its result goes to onActivityResult as
        // CHOOSE_BIG_PICTURE_1, where the picked URI is cropped into imageUri.
        Intent choose = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choose, CHOOSE_BIG_PICTURE_1);
    }

    /**
     * Item indexes follow the order of the select_dialog_items array: 0 opens the camera, 1 opens
     * the gallery, and 2 only dismisses the dialog.
     */
    private Dialog createListDialog() {
        Dialog listDialog = new AlertDialog.Builder(BlackListActivity.this).setTitle(R.string.select_dialog)
                .setItems(R.array.select_dialog_items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (whichButton == 1) {
                            chooseBigImage();
                        } else if (whichButton == 0) {
                            try {
                                // From API 21 the camera gets a FileProvider content URI for the
                                // capture file, with an authority of the package name plus
                                // ".provider". Older versions get the raw file URI.
                                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                                if (currentapiVersion >= 21) {
                                    // Converts the file URI string back to a File. If
                                    // imageUri_catch is still null, the exception is caught below
                                    // and no camera opens.
                                    File mfile = new File(new URI(imageUri_catch.toString()));
                                    Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    Uri contentUri = FileProvider.getUriForFile(BlackListActivity.this, getPackageName() + ".provider", mfile);
                                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                                    startActivityForResult(newIntent, TAKE_BIG_PICTURE_2);
                                } else {
                                    Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_catch);
                                    startActivityForResult(newIntent, TAKE_BIG_PICTURE_2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (whichButton == 2) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        return listDialog;
    }

    /**
     * Starts the system crop activity on uri and asks it to write a JPEG to output instead of
     * returning the bitmap. Any failure is printed and no crop result arrives.
     */
    private void cropImageUri(Uri uri, Uri output, int outputX, int outputY, int requestCode) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // File URIs are converted to a media store content URI first. Gallery picks usually
            // already arrive as content URIs and are passed through unchanged.
            if (uri.toString().startsWith("file:")) {
                Uri uri1 = getImageContentUri(new File(new URI(uri.toString())));
                intent.setDataAndType(uri1, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // With return-data false, the cropped image is read back from the output file rather
            // than from the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 调用识别SDK
     */
    protected void ocrRecognize(int requestCode, int flag) {
        // Creates the helper lazily and keeps it for later scans.
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        String AndroidWT = "AndroidWT";
        // Deletes the AndroidWT folder under the storage root before each scan, so images left by
        // an earlier recognition run do not remain.
        fileUtils.deleteSDRootDir(AndroidWT);  //清楚识别过程中产生的图片
        Intent through = new Intent(BlackListActivity.this, CameraActivity.class);
        // devcode and the flag from the caller travel with the intent. The flag picks the side: 0
        // for the portrait side and 1 for the emblem side.
        through.putExtra("nMainId", 2);
        through.putExtra("devcode", Devcode.devcode);
        through.putExtra("flag", flag);

        startActivityForResult(through, requestCode);
    }

    /**
     * Decodes at two bytes per pixel, half the memory of ARGB_8888. It falls back to
     * BitmapUtil.decodeBitmap only when opening or decoding throws. A stream that decodes to null
     * is returned as null without trying the fallback.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            } finally {
                // The stream is closed in finally, so a failed decode does not leave it open.
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e1) {
            try {
                bitmap = BitmapUtil.decodeBitmap(uri, this);
            } catch (Exception e) {

            }


        }
        return bitmap;
    }

    /**
     * Routes each request code to its step in the photo or scan flows. After the switch, any
     * result code 5, whatever the request, sets result 2 and finishes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_BIG_PICTURE_2:
                // A cancelled camera leaves the earlier cropped photo as it is.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Any earlier cropped photo is deleted first, so the crop writes a fresh file.
                File file = new File(imageUri.getPath());
                if (file.exists()) {
                    file.delete();
                }
                // Crops the camera capture into imageUri at 300 by 200 pixels. The finished crop
                // returns as CROP_BIG_PICTURE_2.
                cropImageUri(imageUri_catch, imageUri, 300, 200, CROP_BIG_PICTURE_2);

                break;
            case CROP_BIG_PICTURE_2:
                // Runs whatever the crop result code was. The image view is only updated when a
                // bitmap could be decoded from imageUri.
                if (imageUri != null) {
                    Bitmap bitmap = decodeUriAsBitmap(imageUri);
                    if (bitmap != null) {
                        ivHand.setImageBitmap(bitmap);
                    }
                }
                break;
            case CHOOSE_BIG_PICTURE_1:
                // A cancelled pick returns null data, and then nothing is cropped.
                if (data != null) {
                    cropImageUri(data.getData(), imageUri, 300, 200, CROP_BIG_PICTURE_1);
                }
                break;
            case CROP_BIG_PICTURE_1:

                if (imageUri != null) {
                    Bitmap bitmap = decodeUriAsBitmap(imageUri);
                    if (bitmap != null) {
                        ivHand.setImageBitmap(bitmap);
                    }
                }
                break;
            case PASSPORTRESULTCODE_NUM:
                // Result code 16 is the one this code treats as a finished scan. Any other code
                // with data shows a toast carrying that code.
                if (resultCode == 16) {
                    if (data != null) {
                        ResultMessage result;
                        result = (ResultMessage) data.getSerializableExtra("ocresult");
                        String[] key = result.GetFieldName;
                        String[] value = result.GetRecogResult;
                        recogResultString = "";
                        // Index 0 is skipped, and fields with null values are left out. For
                        // example, two fields valued A and B become "姓名:A,性别:B,".
                        for (int i = 1; i < key.length; i++) {
                            if (value[i] != null) {
                                if (!recogResultString.equals("")) {
                                    recogResultString += key[i] + ":" + value[i] + ",";
                                } else {
                                    recogResultString = key[i] + ":" + value[i] + ",";
                                }
                            }
                        }

                        if (TextUtils.isEmpty(recogResultString)) {
                            Toast.makeText(this, "身份证识别失败，请重新扫描。", Toast.LENGTH_LONG).show();
                        } else {
                            // The presence of a name field marks the portrait side. Without it,
                            // the user is asked to scan the portrait side and nothing is stored.
                            if (recogResultString.contains("姓名")) {
                                identityPositivePic = data.getStringExtra("imagePath");
                                // Each "key:value" part is split at its first colon. A key that
                                // matches several of the contains checks writes several entries.
                                String[] data0 = recogResultString.split(",");
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    for (int i = 0; i < data0.length; i++) {
                                        if (data0[i].contains("姓名")) {
                                            jsonObject1.put("name", data0[i].substring(data0[i].indexOf(":") + 1));
                                        }
                                        if (data0[i].contains("性别")) {
                                            jsonObject1.put("sex", data0[i].substring(data0[i].indexOf(":") + 1));

                                        }
                                        if (data0[i].contains("公民身份号码")) {
                                            jsonObject1.put("certNo", data0[i].substring(data0[i].indexOf(":") + 1));

                                        }
                                        if (data0[i].contains("出生")) {
                                            jsonObject1.put("birthday", data0[i].substring(data0[i].indexOf(":") + 1));

                                        }
                                        if (data0[i].contains("住址")) {
                                            jsonObject1.put("address", data0[i].substring(data0[i].indexOf(":") + 1));

                                        }
                                        if (data0[i].contains("民族")) {
                                            jsonObject1.put("nation", data0[i].substring(data0[i].indexOf(":") + 1));
                                        }
                                    }
                                    // Only certNo is copied to the screen. A missing value gives
                                    // an empty string through optString, which submit then
                                    // rejects.
                                    mCertNo.setText(jsonObject1.optString("certNo"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // From API 21 the scan is read into bytes and decoded. Older
                                    // versions let the view load the file URI itself.
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        File f = new File(identityPositivePic);
                                        Bitmap mBitmap = BitmapUtil.Bytes2Bimap(FileUtils.File2byte(f));
                                        mPositivePic.setImageBitmap(mBitmap);
                                    } else {
                                        mPositivePic.setImageURI(Uri.fromFile(new File(identityPositivePic)));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                CommonDialog dialog = new CommonDialog(this, "温馨提示", "请扫描身份证人像面", "确认", null,
                                        new CommonDialog.DialogBtnListenner() {

                                            @Override
                                            public void onBtnListenner(int btnIndex, AlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }, new String[0]);
                                dialog.setCancelable(false);
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }

                        }

                    }
                } else if (data != null) {
                    Toast.makeText(this, "OCR识别异常,请重试 " + resultCode, Toast.LENGTH_LONG).show();
                }

                break;
            case PASSPORTRESULTCODE_DATE:
                if (resultCode == 16) {
                    if (data != null) {
                        ResultMessage result;
                        result = (ResultMessage) data.getSerializableExtra("ocresult");
                        String[] key = result.GetFieldName;
                        String[] value = result.GetRecogResult;
                        recogResultString = "";
                        for (int i = 1; i < key.length; i++) {
                            if (value[i] != null) {
                                if (!recogResultString.equals("")) {
                                    recogResultString += key[i] + ":" + value[i] + ",";
                                } else {
                                    recogResultString = key[i] + ":" + value[i] + ",";
                                }
                            }
                        }

                        if (TextUtils.isEmpty(recogResultString)) {
                            Toast.makeText(this, "身份证识别失败，请重新扫描。", Toast.LENGTH_LONG).show();
                        } else {
                            // The presence of the validity period field marks the emblem side.
                            // Only then are the image path and date stored.
                            if (recogResultString.contains("有效期限")) {
                                identityNegativePic = data.getStringExtra("imagePath");
                                JSONObject jsonObject1 = new JSONObject();
                                String[] data0 = recogResultString.split(",");
                                try {
                                    for (int i = 0; i < data0.length; i++) {
                                        if (data0[i].contains("有效期至")) {
                                            jsonObject1.put("dateEnd", data0[i].substring(data0[i].indexOf(":") + 1));
                                        }
                                        if (data0[i].contains("签发日期")) {
                                            jsonObject1.put("getDate", data0[i].substring(data0[i].indexOf(":") + 1));
                                        }
                                        if (data0[i].contains("签发机关")) {
                                            jsonObject1.put("getAddress", data0[i].substring(data0[i].indexOf(":") + 1));
                                        }
                                        if (data0[i].contains("有效期限")) {
                                            jsonObject1.put("date", data0[i].substring(data0[i].indexOf(":") + 1));
                                        }
                                    }
                                    // The date text filled here is what submit later splits on "-"
                                    // into startDate and endDate.
                                    mDate.setText(jsonObject1.optString("date"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        File f = new File(identityNegativePic);
                                        Bitmap mBitmap = BitmapUtil.Bytes2Bimap(FileUtils.File2byte(f));
                                        mNagetivePic.setImageBitmap(mBitmap);
                                    } else {
                                        mNagetivePic.setImageURI(Uri.fromFile(new File(identityNegativePic)));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                CommonDialog dialog = new CommonDialog(this, "温馨提示",
                                        "请扫描身份证国徽面", "确认", null,
                                        new CommonDialog.DialogBtnListenner() {
                                            @Override
                                            public void onBtnListenner(int btnIndex, AlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }, new String[0]);
                                dialog.setCancelable(false);
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        }
                    }
                } else if (data != null) {
                    Toast.makeText(this, "OCR识别异常,请重试 " + resultCode, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        if (resultCode == 5) {
            setResult(2);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Switch.deviceLoginAuth decides whether the next screen is device authorisation or the login
     * screen.
     */
    private void dispatchToBind() {
        Intent intentToBind = null;
        if (Switch.deviceLoginAuth) { // 控制是否校验设备进行绑定和更换流程
            intentToBind = new Intent(this, DeviceOpenAuthActivity.class);
        } else {
            intentToBind = new Intent(this, DBLoginActivity.class);
        }

        startActivity(intentToBind);
    }

    /**
     * Builds the body for device check 9010. It uses the same reqHead and reqData nesting as the
     * other requests, with fixed "0" values for card and certificate, and returns null if JSON
     * building fails.
     */
    private String getCheckDeviceReqHead(Activity activity) {

        JSONObject jsonObjectReq = new JSONObject();
        JSONObject jsonObjectBody = new JSONObject();
        JSONObject jsonObjectHead = PublicReqHead.getPublicParameter(activity);

        try {
            jsonObjectHead.put("bkId", MenuManager
                    .getInstance(activity).getBkId());
            jsonObjectHead.put("opId", "ebus_CancelDeviceCheck");
            jsonObjectHead.put("sid", SPUtil.getData(activity, "sid"));

            jsonObjectBody.put("customerId", DataCache.customerId);
            jsonObjectBody.put("transId", "201026");
            jsonObjectBody.put("bindAccountNo", "0");            // 默认传0
            jsonObjectBody.put("certNo", "0");                    // 默认传0
            jsonObjectBody.put("channelId", "1");

            jsonObjectReq.put("reqHead", jsonObjectHead);
            jsonObjectReq.put("reqData", jsonObjectBody);

            return jsonObjectReq.toString();
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the body for code request 9009. The dates come from shared preferences with an empty
     * default, and recPhoneNum is the stored account value held in mNumber.
     */
    private String getMsgSendReqHead(Activity activity) {

        JSONObject jsonObjectReq = new JSONObject();
        JSONObject jsonObjectBody = new JSONObject();
        JSONObject jsonObjectHead = PublicReqHead.getPublicParameter(activity);

        try {
            jsonObjectHead.put("bkId", MenuManager
                    .getInstance(activity).getBkId());
            jsonObjectHead.put("opId", "ebus_DBsendMsg");
            jsonObjectHead.put("sid", SPUtil.getData(activity, "sid"));

            jsonObjectBody.put("startDate", getSharedPreferences().getString("sp_start_time", ""));
            jsonObjectBody.put("endDate", getSharedPreferences().getString("sp_end_time", ""));
            jsonObjectBody.put("customerId", DataCache.customerId);
            jsonObjectBody.put("recPhoneNum", mNumber);
            jsonObjectBody.put("transId", "201025");

            jsonObjectReq.put("reqHead", jsonObjectHead);
            jsonObjectReq.put("reqData", jsonObjectBody);

            return jsonObjectReq.toString();
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return null;
    }

    private LinearLayout bankCardLayout;

    /**
     * 登录成功
     */
    private void loginSuccess() {
        // A registered static listener takes over completely. Otherwise, an empty session id leads
        // to NewMainActivity, and a logged-in user goes to the menu entry with id "11" if the menu
        // has one. If it does not, nothing happens.
        if (null != loginListener) {
            loginListener.OnLoginSuccess();
        } else {
            // 如果用户没有登陆，则 sid 获取不到
            if (TextUtils.isEmpty(DataCache.sessionID)) {
                startActivity(new Intent(this, NewMainActivity.class));
            } else {
                //如果已经登陆成功，则跳转到初始登陆页的下一级页面，即首页
                MenuManager manager = MenuManager.getInstance(this);
                // 判断是否包含 首页
                Intent intent = manager.getIntentFromMenu("11");
                if (null != intent) {
                    intent.putExtra("fromPage", "BlackListActivity");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static, so a listener set through setLoginListener stays in effect for every later instance
     * until it is replaced.
     */
    static LoginListener loginListener;
    ServerUpdateService mServerUpdateService;//升级服务


    /**
     * 登录成功实体方法
     */
    public static void setLoginListener(LoginListener listener) {
        // Replaces any earlier listener. Passing null brings back the default navigation in
        // loginSuccess.
        loginListener = listener;
    }


    /**
     * Bound from onResponse only when a response carries a message and no service is held yet.
     * Once it connects, the service is kept and later responses call it directly.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ServerUpdateService.MyBinder binder = (ServerUpdateService.MyBinder) service;
            mServerUpdateService = binder.getService();
            // Passes the static values current at connect time, which may be newer than those of
            // the response that started the bind.
            mServerUpdateService.toastMsg(grayMsg, grayForceMsg);
        }
    };


    /**
     * 显示加载dialog
     */
    private void showProgramingDialog(Boolean mShowDialog) {
        // The dialog is created once and reused, and repeated show calls reuse the same instance.
        if (mShowDialog) {
            if (pd == null) {
                pd = new ProgramingDialog(this);
                pd.setCanceledOnTouchOutside(false);
            }
            pd.show();
        } else {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Neither super nor the bundle is called here, so this activity saves no state when it is
     * destroyed and recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Static, and holds the activity only weakly, so queued messages do not keep a finished screen
     * in memory.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BlackListActivity> mActivity;

        public MyHandler(BlackListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BlackListActivity activity = mActivity.get();

            // Called before the null check, so the utility also receives messages that arrive
            // after the activity is gone.
            FenrevexStringCallBackUtil.handlerMessageControl(activity, msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {

                case MSG_SHOW_TOAST:
                    CommonUtils.showDialog(activity, (String) msg.obj);
                    break;

                case MSG_SHOW_TIMEOUT_TOAST:
                    CommonUtils.showTimeOutDialog(activity, (String) msg.obj);
                    break;
                case MSG_HUIDU_UPDATE:
                    CommonUtils.showHuiDuDialog(activity, (String) msg.obj);
                    break;
                // The success dialog has no cancel path. Its button finishes the screen for bank
                // "812" and calls loginSuccess for every other bank.
                case MSG_UPLOAD_BLACKLIST_PIC:
                    CommonDialog dialog = new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title),
                            "审核提交成功",
                            "确定", "", new CommonDialog.DialogBtnListenner() {
                        @Override
                        public void onBtnListenner(int btnIndex, AlertDialog dialog) {
                            if ("812".equals(Switch.bankID)) {
                                activity.finish();
                            } else {
                                activity.loginSuccess();
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                // Only a non-empty string payload is shown, in a NoticeAlertDialog.
                case 280:
                    if (msg.obj instanceof String && msg.obj != null && ((String) msg.obj).length() > 0) {
                        NoticeAlertDialog noticeAlert = new NoticeAlertDialog(activity);
                        noticeAlert.show((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private final MyHandler mHandler = new MyHandler(this);


    /**
     * Handles the answers to requests 9009, 9007 and 9010, all of which are sent with this one
     * instance. The request id chooses the branch, and rspHead.rspCd chooses the outcome.
     */
    public class MyFenrevexCallback extends FenrevexCallback {

        @Override
        public void onResponse(String response, int requestId) {
            showProgramingDialog(false);
            JSONObject jsonRsp = null;
            JSONObject jsonRspData = null;
            JSONObject jsonRspHead = null;

            String rspCode = null;
            try {
                jsonRsp = new JSONObject(response);
                // A body that is not JSON, or has no rspHead, throws here and leaves rspCode null.
                rspCode = jsonRsp.getJSONObject("rspHead").optString("rspCd");
                jsonRspData = jsonRsp.optJSONObject("rspData");
                jsonRspHead = jsonRsp.optJSONObject("rspHead");
                // The raw response and the handler are also passed to FenrevexStringCallBackUtil
                // before the screen's own handling.
                FenrevexStringCallBackUtil.response(response, mHandler);
                //下面是通用对灰度提示的处理
                grayMsg = jsonRspHead.optString("grayMsg");
                grayForceMsg = jsonRspHead.optString("grayForceMsg");

                ServerUpdateService.setGrayMsg(grayMsg);
                ServerUpdateService.setGrayForceMsg(grayForceMsg);
                if (LoginUtil.isLogined()) {
                    if (!TextUtils.isEmpty(grayMsg) || !TextUtils.isEmpty(grayForceMsg)) {
                        if (mServerUpdateService != null) {
                            mServerUpdateService.toastMsg(grayMsg, grayForceMsg);
                        } else {
                            Intent i = new Intent();
                            i.setClass(BlackListActivity.this, ServerUpdateService.class);
                            bindService(i, conn, Context.BIND_AUTO_CREATE);
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A code request that fails or cannot be read lets the user ask for a code again.
            if (requestId == 9009 && !"S000A000".equals(rspCode)) {
                mGetMsg.setEnabled(true);
            }
            // An unreadable answer is treated as onError treats a failure: nothing more is done.
            if (rspCode == null) {
                return;
            }

            switch (requestId) {
                case 9009:


                    // On success no message is sent, and the check id is kept for submit. Every
                    // failure sends one message carrying rspHead.msg.
                    Message message = new Message();
                    message.what = MSG_SHOW_TOAST;
                    if ("S000A000".equals(rspCode)) {
                        mReMsgChkUniqId = jsonRspData.optString("reMsgChkUniqId");
                    } else if ("EBLN1000|EBLN1001|EBLN1002|EBLN0008".contains(rspCode)) {
                        message.what = MSG_SHOW_TIMEOUT_TOAST;
                        message.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(message);
                    } else if ("EBLN0074".equals(rspCode)) {
                        message.what = MSG_HUIDU_UPDATE;
                        message.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(message);
                    } else {
                        message.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(message);
                    }


                    break;

                case 9007:
                    if ("S000A000".equals(rspCode)) {
                        // After a successful upload, banks whose id appears in this text go on to
                        // device check 9010. All others get the success dialog at once.
                        if ("802&866&816".contains(Switch.bankID)) {
                            SEHttpUtils.getInstance(BlackListActivity.this).post(URLManager.getBaseUrl() + "/ebus_DBDeviceCheck.do", 9010, getCheckDeviceReqHead(BlackListActivity.this), mFenrevexCallback);
                        } else {
                            mHandler.sendEmptyMessage(MSG_UPLOAD_BLACKLIST_PIC);
                        }
                    } else if ("EBLN1000|EBLN1001|EBLN1002|EBLN0008".contains(rspCode)) {
                        Message msg = new Message();
                        msg.what = MSG_SHOW_TIMEOUT_TOAST;
                        msg.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(msg);
                    } else if ("EBLN0074".equals(rspCode)) {
                        Message msg = new Message();
                        msg.what = MSG_HUIDU_UPDATE;
                        msg.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_SHOW_TOAST;
                        msg.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(msg);
                    }
                    break;
                case 9010:
                    if ("S000A000".equals(rspCode)) {
                        // deviceLodeFlg "0" ends in loginSuccess. Any other value, or a missing
                        // one, goes to dispatchToBind.
                        if ("0".equals(DataCache.getRspValue("deviceLodeFlg", response))) {//获取rspData下的deviceLodeFlg
                            BlackListActivity.this.loginSuccess();
                        } else {
                            BlackListActivity.this.dispatchToBind();
                        }
                    } else if ("EBLN1000|EBLN1001|EBLN1002|EBLN0008".contains(rspCode)) {
                        Message msg = new Message();
                        msg.what = MSG_SHOW_TIMEOUT_TOAST;
                        msg.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(msg);
                    } else if ("EBLN0074".equals(rspCode)) {
                        Message msg = new Message();
                        msg.what = MSG_HUIDU_UPDATE;
                        msg.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_SHOW_TOAST;
                        msg.obj = jsonRsp.optJSONObject("rspHead").optString("msg");
                        mHandler.sendMessage(msg);
                    }
                    break;


                default:
                    break;
            }

        }

        @Override
        public void inProgress(float progress, long total, int id) {

        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors hide the progress dialog and let a failed code request be made again; no
            // message is shown.
            showProgramingDialog(false);
            if (id == 9009) {
                mGetMsg.setEnabled(true);
            }

        }

    }

    /**
     * Created when the activity is constructed and shared by all three requests, which is why
     * onResponse must switch on requestId.
     */
    private MyFenrevexCallback mFenrevexCallback = new MyFenrevexCallback();
}
