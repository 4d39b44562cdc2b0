/*
 * Launches camera activities that recognise bank cards and ID cards and returns the results to the
 * web page as JSON. Each launch first deletes the "AndroidWT" directory under the storage root and
 * starts the activity through the bridge with its own request code. onActivityResult routes on
 * that code: for a bank card it strips spaces from the card number, looks up the bank details and
 * sends them. For an ID card, compressedPic turns the recognised fields into JSON, blanks an
 * invalid ID number, adds a certType and a Base64 image, then sends it. Every response goes to the
 * callback field, which must be set before the activity returns.
 */
package fenrevex.ebank.app.jsbridge;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.BitmapUtil;

import com.misarel.andJni.JniLib1555402549;
import com.kernal.bankcard.BankCardRecogUtils;
import com.kernal.bankcard.camera.ScanCamera;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passportreader.sdk.CameraActivity;
import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.ResponseDataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import kernal.idcard.android.ResultMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.base.file.FileUtils;

/**
 * 三方接口控制器
 */
public class ThirdLibHandler extends RequestHandler {
    private final static String TAG = ThirdLibHandler.class.getCanonicalName();
    private String typeCode;
    private String typeName;
    private String count;
    private String width;
    private String height;
    private FileUtils fileUtils;
    /**
     * Starts empty and grows by one "name:value," entry for each recognised field, across every
     * compressedPic call.
     */
    private String recogResultString="";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult's
     * switch.
     */
    private static final int BANKCARDERESULTCODE = 101;//银行卡识别返回码
    private static final int PASSPORTRESULTCODE_POSITIVE = 102;//身份证正面识别返回码
    /**
     * Response target for both recognition results sent from onActivityResult and compressedPic.
     */
    private WebViewJavaScriptBridgeBase.WVJBResponseCallback callback;

    /**
     * 数据请求头
     *
     * @param json                 请求json数据
     * @param wvjbResponseCallback 返回数据对应的对象
     */
    @Override
    public void handle(JSONObject json, WebViewJavaScriptBridgeBase.WVJBResponseCallback wvjbResponseCallback) {
        JniLib1555402549.cV(this, json, wvjbResponseCallback, 648);
    }

    /**
     * 切换到特定页面
     */
    private void changeTabBarItem(JSONObject jsonObject) {
        JniLib1555402549.cV(this, jsonObject, 649);
    }

    /**
     * 人脸识别
     */
    private void faceDetect() {
        JniLib1555402549.cV(this, 650);
    }

    /**
     * 打开或跳转到对应的页面
     *
     * @param jsonObject 数据内容
     */
    private void goCordovaPage(JSONObject jsonObject) {
        JniLib1555402549.cV(this, jsonObject, 651);
    }

    /**
     * 启动OCR识别
     *
     * @param jsonObject 数据内容
     */
    private void startOcrScan(JSONObject jsonObject) {
        JniLib1555402549.cV(this, jsonObject, 652);
    }

    /**
     * 开始启动银行卡识别
     */
    private void startBankCardRec() {
        // FileUtils is created once, on first use, and reused by both recognition launches.
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        fileUtils.deleteSDRootDir("AndroidWT");
        Intent mIntent = new Intent(mContext, ScanCamera.class);
        mIntent.putExtra("devcode", Devcode.devcode);
        // The result arrives in onActivityResult under BANKCARDERESULTCODE.
        mBridgeInterface.startActivityForResult(ThirdLibHandler.this, mIntent, BANKCARDERESULTCODE);
    }
    /**
     * 开始启动身份证识别
     */
    private void startPassportRec() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        fileUtils.deleteSDRootDir("AndroidWT");
        Intent mainIntent = new Intent(mContext, CameraActivity.class);
        //指定识别类型
        mainIntent.putExtra("nMainId", 2);
        mainIntent.putExtra("devcode", Devcode.devcode);
        //flag标记是否启动自动识别
        mainIntent.putExtra("flag", 0);
        //nCropType用于指定裁剪类型
        mainIntent.putExtra("nCropType", 0);
        // The result arrives in onActivityResult under PASSPORTRESULTCODE_POSITIVE.
        mBridgeInterface.startActivityForResult(ThirdLibHandler.this, mainIntent, PASSPORTRESULTCODE_POSITIVE);
    }

    /**
     * 处理返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  请求的结果码
     * @param data        数据内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the two recognition codes get only the superclass handling.
        switch (requestCode) {
            case BANKCARDERESULTCODE:
                // This branch does not check resultCode; any returned Intent that carries
                // bankcardinfo is processed.
                if (data != null) {
                    //获取银行卡识别返回的数据
                    String[] bankcardinfo = data.getStringArrayExtra("bankcardinfo");
                    if (bankcardinfo!=null){
                        // Element 1 holds the spaced card number; splitting on spaces and joining
                        // turns "1234 5678 9012" into "123456789012".
                        String[] spacedcardid = String.valueOf(bankcardinfo[1]).split(" ");
                        StringBuffer sb = new StringBuffer();
                        for (int i=0;i<spacedcardid.length;i++){
                            sb.append(spacedcardid[i]);
                        }
                        String cardNumber = sb.toString();//银行卡卡号

                        //获取银行卡详细信息，包括银行信息、银行卡信息
                        BankCardRecogUtils bankCardRecogUtils = new BankCardRecogUtils(mContext);
                        // The lookup array is read by position: 0 bank name, 1 card name, 2 bank
                        // code, 3 card type.
                        String[] bankInfo = bankCardRecogUtils.getBankInfo(Devcode.devcode, cardNumber);
                        JSONArray getBankInfoArray = new JSONArray();
                        JSONObject getBankInfoObject = new JSONObject();

                        try {
                            getBankInfoObject.put("bankCode",bankInfo[2]);//银行Code
                            getBankInfoObject.put("bankName", bankInfo[0]);//银行名称
                            getBankInfoObject.put("cardName", bankInfo[1]);//银行卡名称
                            getBankInfoObject.put("cardNumber",cardNumber);//银行卡卡号
                            getBankInfoObject.put("cardType", bankInfo[3]);//银行卡类型
                            Log.e(TAG,"bank card recognized");
                            // The response is sent only if every put succeeds; on a JSONException
                            // nothing is sent.
                            ResponseDataUtil.sendDataToJs(true, getBankInfoObject,callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case PASSPORTRESULTCODE_POSITIVE:
                // Only result code 16 is handled; any other result sends no response to the page.
                if (resultCode == 16) {
                    if (data!=null){
                        //imagePath是识别图片保存的地址
                        String imagePath = data.getStringExtra("imagePath");
                        File file = new File(imagePath);
                        if (file != null && file.exists()) {
                            // compressedPic reads the recognised fields from the same Intent and
                            // the image from imagePath.
                            compressedPic(imagePath,data);

                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the ID-card response from the serialized ResultMessage in data, pairing each field
     * name with its result from index 1 upward and skipping null results. It then reads,
     * compresses and Base64-encodes the image at imgPath and sends everything with success true.
     */
    public void  compressedPic(String imgPath,Intent data){
        /**
         * ResultMessage：记录OCR识别的结果信息
         *  GetFieldName：字符串数组，存放OCR识别返回的信息字段名称
         *  GetRecogResult：字符串数组，存放与GetFieldName对应的识别结果
         */
        ResultMessage ocrResultMessage = (ResultMessage) data.getSerializableExtra("ocresult");
        //取出识别信息字段名称
        String[] fieldNames = ocrResultMessage.GetFieldName;
        //取出对应字段的识别结果
        String[] recogResults = ocrResultMessage.GetRecogResult;
        JSONObject  jsonObject= new JSONObject();
        //下标从1开始
        for (int i = 1; i < fieldNames.length; i++) {
            if (recogResults[i]!=null){
                // Each field is appended to recogResultString before the ID-number check below, so
                // the string keeps the value as it was recognised.
                if (!recogResultString.equals("")){
                    recogResultString = recogResultString+fieldNames[i]+ ":" + recogResults[i]+",";
                }else {
                    recogResultString = fieldNames[i]+ ":" + recogResults[i]+",";
                }
                // For the ID number, "11010519491231002X" is kept because its X is the last of 18
                // characters, while "1101051949X2310021" or anything shorter than 18 characters is
                // replaced with "".
                if ( fieldNames[i].equals("公民身份号码")){
                    String fieldRecogResult = recogResults[i].toUpperCase();
                    //号码不足18位或X不在末位时视为无效
                    if (TextUtils.isEmpty(fieldRecogResult) || fieldRecogResult.length() < 18
                            || fieldRecogResult.contains("X") &&  fieldRecogResult.indexOf("X") < (fieldRecogResult.length() - 1)) {
                        // The blanked value is still written to the JSON below, so the page
                        // receives the key with an empty string.
                        recogResults[i] = "";
                    }
                }
                try {
                    jsonObject.put(fieldNames[i], recogResults[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        try {

            // The check runs on the whole serialized JSON, so "姓名" in any key or value selects
            // certType "2"; otherwise it is "3".
            if (jsonObject.toString().contains("姓名")){
                jsonObject.put("certType","2");
            }else {
                jsonObject.put("certType","3");
            }
            // This calls the static FileUtils.File2byte, not this class's own File2byte.
            byte[] result = FileUtils.File2byte(new File(imgPath));
            Bitmap bitmap  = BitmapUtil.Bytes2Bimap(result);
            byte[]  imgByteArray = BitmapUtil.compressOcrImg(bitmap);
            // Line breaks are stripped so the Base64 text is one continuous string inside the
            // JSON.
            String  img64 = Base64Util.encode(imgByteArray).trim().replaceAll("\r|\n", "");
            jsonObject.put("imageBase64",img64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is sent even when a JSONException above left out certType or imageBase64.
        ResponseDataUtil.sendDataToJs(true, jsonObject,callback);
    }

    /**
     * Reads the whole file in 1024-byte chunks into memory; it returns null if the file is missing
     * or a read fails.
     */
    public byte[] File2byte(File file) {
        byte[] buffer = null;
        try {
            @SuppressWarnings("resource")
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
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
        }
        return buffer;
    }

    /**
     * Permission set for the ID-card scan; unlike BANK_CARD_PERMISSION it also lists
     * READ_PHONE_STATE and INTERNET.
     */
    public static final String[] PASSORT_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA
    };
    /**
     * Permission set for the bank-card scan: storage, camera and vibrate.
     */
    public static final String[] BANK_CARD_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.CAMERA
    };
}
