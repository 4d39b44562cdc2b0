/*
 * Downloads a file whose body is DES-encrypted, checks its integrity and writes it to `file`,
 * reporting the outcome through the abstract `onSuccess` and `onFail` hooks rather than
 * `onResponse`. `parseNetworkResponse` derives the DES key and IV from the "mac" field of the
 * `requestMac` JSON. It then decrypts the body, splits off a 15-byte head and a 32-byte digest,
 * and writes the rest only if its SHA1 encoding matches the digest. An `application/xml` body is
 * instead decoded as an encrypted error and passed to `onFail`.
 */
package fenrevex.ebank.base.network;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.okhttp.callback.Callback;
import fenrevex.ebank.base.secret.CryptographicUtilsJA;
import fenrevex.ebank.base.secret.DesUtil;

public abstract class FenrevexFileCallback extends Callback<File> {
    /**
     * Write target and return value of a successful parse; it must be set before the response
     * arrives.
     */
    public File file;
    private final String TAG = FenrevexFileCallback.class.getSimpleName();
    private final int HTTP_READ_BUF_SIZE = 20 * 1024;

    public abstract void onSuccess(String respHead, int id);

    public abstract void onFail(String failMessage, int id);

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        // A body of unknown length reports -1 here, which still counts as non-zero at the
        // `onSuccess` check.
        int contentLength = (int) (response.body().contentLength());
        String rsp = "";
        String contentType = response.body().contentType().type() + "/" + response.body().contentType().subtype();
        byte[] resp;
        resp = response.body().bytes();
        String humReps = "";
        try {
            SELog.e(TAG, "contentType: " + contentType);
            // An XML response carries an encrypted error message instead of the file
            if (contentType.trim().equals("application/xml")) {
                humReps = new String(resp, "UTF-8");
                byte[] temData = null;
                if (humReps.contains("<")) {
                    // A '<' in the text is turned back into '+' before Base64 decoding.
                    temData = Base64.decode(humReps.replace('<', '+'), Base64.DEFAULT);
                } else {
                    temData = Base64.decode(humReps, Base64.DEFAULT);
                }

                JSONObject j = new JSONObject(requestMac);
                String masterKey = j.optString("mac");
                // The key is the first 8 bytes of the mac string and the IV its last 8, so the
                // string needs at least 8 bytes.
                byte[] key = CryptographicUtilsJA.subarray(masterKey.getBytes(), 0, 8);
                byte[] iv = new byte[8];
                System.arraycopy(masterKey.getBytes(), masterKey.getBytes().length - 8,
                        iv, 0, 8);

                temData = DesUtil.getInstance().decrypt(temData, key, iv);
                String data1 = new String(temData);
                String xmlReps = new JSONObject(data1)
                        .getJSONObject("rspHead").getString("msg");
                // The error text comes from `rspHead.msg` of the decrypted JSON, and `null` is
                // returned as no file was written.
                onFail(xmlReps, id);
                return null;
            }
            SELog.e(TAG, "parseNetworkResponse: before Des requestMac:  " + requestMac);
            SELog.i(TAG, "============================================================================= ");
            JSONObject j = new JSONObject(requestMac);
            String masterKey = j.optString("mac");

            byte[] key = CryptographicUtilsJA.subarray(masterKey.getBytes("UTF-8"), 0, 8);
            byte[] iv = new byte[8];
            System.arraycopy(masterKey.getBytes("UTF-8"), masterKey.getBytes("UTF-8").length - 8,
                    iv, 0, 8);
            byte[] decryptByte = DesUtil.getInstance().decrypt(resp, key, iv);

            // Decrypted layout: bytes 0-14 response head, 15-46 digest, then the file data
            byte[] digest = CryptographicUtilsJA.subarray(decryptByte, 15, 47);
            byte[] responsData = CryptographicUtilsJA.subarray(decryptByte, 0, 15);
            // File length is the decrypted length minus 47; for example, 1047 decrypted bytes
            // leave 1000 bytes of file data.
            byte[] imgData = new byte[decryptByte.length - digest.length - responsData.length];
            System.arraycopy(decryptByte, 47, imgData, 0, decryptByte.length - digest.length - responsData.length);
            byte resphead[] = DesUtil.getInstance().MDEncode(imgData, "SHA1", false).getBytes("UTF-8");
            FileOutputStream fos = new FileOutputStream(file);
            // On a digest mismatch nothing is written and `onFail` gets the generic failure text.
            if (CryptographicUtilsJA.memcmp(resphead, digest)) {
                fos.write(imgData);
                if (contentLength != 0) {
                    rsp = new String(responsData);
                    onSuccess(rsp, id);
                }
                fos.flush();
                fos.close();
            } else {
                onFail("下载文件失败", id);
                fos.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail("下载文件失败", id);
        }

        return file;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Transport errors are only logged; `onFail` is not called for them.
        SELog.e(TAG, "FenrevexFileCallback onError: " + e.getMessage());
    }

    @Override
    public void onResponse(File response, int id) {

    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        // `total` is scaled by 100, cast to int, then divided by 10; for example, a total of 5
        // gives 50, which is logged because 50 % 10 is 0.
        int progre = (int) (total * 100) / 10;
        if (progre % 10 == 0)
            SELog.i(TAG, "文件下载进度： " + progre);
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return super.validateReponse(response, id);
    }


}
