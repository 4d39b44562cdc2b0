/*
 * Request facade over OkHttpUtils. Its private constructor stores the given Activity in a static
 * field. postFiles is the one method fully written in Java: it logs the request, encrypts the
 * JSON, and posts a multipart form with the fixed Switch parameters and the given files. The other
 * request methods, getInstance, decodingResult and clearSession pass their arguments to
 * JniLib1555402563 with distinct indices.
 */
package fenrevex.ebank.base.network;

import android.app.Activity;
import android.view.View;

import com.misarel.andJni.JniLib1555402563;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import fenrevex.ebank.base.bean.FileInfo;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.okhttp.OkHttpUtils;
import fenrevex.ebank.base.okhttp.builder.PostFormBuilder;
import fenrevex.ebank.base.okhttp.callback.BitmapCallback;
import fenrevex.ebank.base.okhttp.callback.Callback;
import fenrevex.ebank.base.okhttp.callback.FileCallBack;
import fenrevex.ebank.base.okhttp.callback.StringCallback;
import fenrevex.ebank.base.utils.Switch;


public class SEHttpUtils {
    protected static Activity mActivity;
    private static final String TAG = SEHttpUtils.class.getSimpleName();
    protected static SEHttpUtils instance;
    public static HashMap<Integer, Long> postTimeMap;

    /**
     * mActivity is static, so it is shared by every instance and replaced by each construction.
     */
    private SEHttpUtils(Activity activity) {
        super();
        mActivity = activity;
    }

    public void postFiles(String url, int id, String jsonString, FileInfo[] fileInfos, final StringCallback callback) {
        // Newlines are inserted after each comma, brace and bracket only to build log text. This
        // also affects such characters inside string values. For example, {"a":1} logs as "{",
        // then "a":1,... on separate lines. The unmodified jsonString is what gets encrypted.
        String jsonstrTmp = jsonString.replace(",", ",\n");

        jsonstrTmp = jsonstrTmp.replace("{", "{\n");
        jsonstrTmp = jsonstrTmp.replace("[", "[\n");
        jsonstrTmp = jsonstrTmp.replace("]", "]\n");
        jsonstrTmp = jsonstrTmp.replace("}", "}\n");

        recordRequestLog(url, jsonstrTmp);
        SELog.v("nettrace", "post request with data: *********************************start with url:\n" + url + "\n" + jsonstrTmp + "**************************************over***\n");

        String jsonData = "";
        try {
            // If encryption throws, jsonData stays "" and the form is still posted with an empty
            // jsonData.
            jsonData = encryptJsonData(callback, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("jsonData", jsonData);
        params.put("enc", Switch.enc);
        params.put("rqId", Switch.rqId);
        params.put("requestChannel", Switch.requestChannel);
        Map<String, String> headers = new HashMap<String, String>();

        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        // Null entries in fileInfos are skipped, but a null array throws here. Each part takes the
        // file's own name as its filename.
        for (FileInfo fileInfo : fileInfos) {
            if (null != fileInfo) {
                postFormBuilder.addFile(fileInfo.getKeyParam(), fileInfo.getFile().getName(), fileInfo.getFile());
            }
        }
        // The id is passed through to the callback, so one callback can tell several requests
        // apart.
        postFormBuilder.url(url).id(id).params(params).headers(headers).build().execute(callback);
    }

    public void post(String url, int id, String jsonString, final Callback callback) {
        JniLib1555402563.cV(this, url, id, jsonString, callback, 71);
    }

    public static String decodingResult(String result, String mac) {
        return (String) JniLib1555402563.cL(result, mac, 73);
    }


    private String encryptJsonData(Callback callback, String jsonString) throws Exception {
        return (String) JniLib1555402563.cL(this, callback, jsonString, 74);
    }

    public static SEHttpUtils getInstance(Activity activity) {
        return (SEHttpUtils) JniLib1555402563.cL(activity, 75);
    }

    private void recordRequestLog(String url, String jsonstrTmp) {
        JniLib1555402563.cV(this, url, jsonstrTmp, 76);
    }


    public void clearSession(View view) {
        JniLib1555402563.cV(this, view, 64);
    }



    public void downloadFile(String url, int id, final String jsonData,
                             final File file, final FenrevexFileCallback callback) {
        JniLib1555402563.cV(this, url, id, jsonData, file, callback, 65);
    }


    public void downloadFile(String url, int id, final FileCallBack callback) {
        JniLib1555402563.cV(this, url, id, callback, 66);
    }


    public void getHtml(final String url, int id, final StringCallback callback) {
        JniLib1555402563.cV(this, url, id, callback, 67);
    }


    public void getImage(String url, int id, BitmapCallback callback) {
        JniLib1555402563.cV(this, url, id, callback, 69);
    }


    public void uploadFile(String url, int id, String fieldName,
                           String fileName, File file, Callback callback) {
        JniLib1555402563.cV(this, url, id, fieldName, fileName, file, callback, 72);
    }


    public void getImage(String url, int id, final String jsonData,
                         BitmapCallback callback) {
        JniLib1555402563.cV(this, url, id, jsonData, callback, 68);
    }

    public void loginPost(String url, final int id, String jsonString, final Callback callback,
                          String enc, String rqId) {
        JniLib1555402563.cV(this, url, id, jsonString, callback, enc, rqId, 70);
    }
}
